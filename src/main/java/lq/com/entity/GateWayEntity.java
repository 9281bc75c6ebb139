/*
 * Holds one gateway's details as 24 mutable string fields, with a getter and setter for each, an
 * all-argument constructor and a toString. Every field starts null and nothing is checked or
 * converted. In LjfDll the dll callback fills sn, ipAddr, softVersion, systemVersion, gateWayTime,
 * model and nameVir, then copies fields into fixed table columns. Fields it did not fill reach the
 * table as null.
 */
package lq.com.entity;

/**
 * Describe: 网关实体
 */
public class GateWayEntity {

    private String name;
    /**
     * Key for table rows and password map entries; for a gateway added as new, LjfDll rewrites it
     * to "serial[card]", so a value may carry a bracketed suffix.
     */
    private String sn;         //编号
    /**
     * LjfDll sets this to the mask "******" for new rows and keeps the real password in a separate
     * map.
     */
    private String pwd;
    /**
     * Shown in table column 3 by LjfDll, which also copies it into nameVir.
     */
    private String model;
    /**
     * Shown in table column 4.
     */
    private String softVersion;
    private String csq;
    private String time;
    private String mac0;
    private String mac1;
    private String enbaleGPRS;
    /**
     * Shown in table column 1; LjfDll fills it from the dll's ip text, trimmed.
     */
    private String ipAddr;
    /**
     * cpu, memory and disk go to table columns 5, 6 and 7 in LjfDll, which never sets them, so an
     * update writes null there.
     */
    private String cpu;
    private String memory;
    private String disk;
    /**
     * Shown in table column 8.
     */
    private String systemVersion;
    /**
     * signal and iccid go to table columns 9 and 10.
     */
    private String signal;
    private String iccid;
    /**
     * Filled from the dll's time text, trimmed, and shown in table column 11.
     */
    private String gateWayTime;
    /**
     * gateWayDesc, encryption, encryptionCode and pwdT go to table columns 12 to 15 in field
     * order.
     */
    private String gateWayDesc;
    private String wifiC;
    private String encryption;
    private String encryptionCode;
    private String pwdT;
    /**
     * Shown in table column 16; LjfDll sets it to the model string.
     */
    private String nameVir;

    public GateWayEntity() {
        super();
    }

    /**
     * Assigns arguments in declaration order; all 24 are Strings, so swapping two of them still
     * compiles and silently stores values in the wrong fields.
     */
    public GateWayEntity(String name, String sn, String pwd, String model, String softVersion, String csq, String time, String mac0, String mac1, String enbaleGPRS, String ipAddr, String cpu, String memory, String disk, String systemVersion, String signal, String iccid, String gateWayTime, String gateWayDesc, String wifiC, String encryption, String encryptionCode, String pwdT, String nameVir) {
        this.name = name;
        this.sn = sn;
        this.pwd = pwd;
        this.model = model;
        this.softVersion = softVersion;
        this.csq = csq;
        this.time = time;
        this.mac0 = mac0;
        this.mac1 = mac1;
        this.enbaleGPRS = enbaleGPRS;
        this.ipAddr = ipAddr;
        this.cpu = cpu;
        this.memory = memory;
        this.disk = disk;
        this.systemVersion = systemVersion;
        this.signal = signal;
        this.iccid = iccid;
        this.gateWayTime = gateWayTime;
        this.gateWayDesc = gateWayDesc;
        this.wifiC = wifiC;
        this.encryption = encryption;
        this.encryptionCode = encryptionCode;
        this.pwdT = pwdT;
        this.nameVir = nameVir;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSn() {
        return sn;
    }

    /**
     * No check is made, so a bracketed "serial[card]" value is stored as given.
     */
    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getSoftVersion() {
        return softVersion;
    }

    public void setSoftVersion(String softVersion) {
        this.softVersion = softVersion;
    }

    public String getCsq() {
        return csq;
    }

    public void setCsq(String csq) {
        this.csq = csq;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getMac0() {
        return mac0;
    }

    public void setMac0(String mac0) {
        this.mac0 = mac0;
    }

    public String getMac1() {
        return mac1;
    }

    public void setMac1(String mac1) {
        this.mac1 = mac1;
    }

    public String getEnbaleGPRS() {
        return enbaleGPRS;
    }

    public void setEnbaleGPRS(String enbaleGPRS) {
        this.enbaleGPRS = enbaleGPRS;
    }

    public String getIpAddr() {
        return ipAddr;
    }

    public void setIpAddr(String ipAddr) {
        this.ipAddr = ipAddr;
    }

    public String getCpu() {
        return cpu;
    }

    public void setCpu(String cpu) {
        this.cpu = cpu;
    }

    public String getMemory() {
        return memory;
    }

    public void setMemory(String memory) {
        this.memory = memory;
    }

    public String getDisk() {
        return disk;
    }

    public void setDisk(String disk) {
        this.disk = disk;
    }

    public String getSystemVersion() {
        return systemVersion;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public String getSignal() {
        return signal;
    }

    public void setSignal(String signal) {
        this.signal = signal;
    }

    public String getIccid() {
        return iccid;
    }

    public void setIccid(String iccid) {
        this.iccid = iccid;
    }

    public String getGateWayTime() {
        return gateWayTime;
    }

    public void setGateWayTime(String gateWayTime) {
        this.gateWayTime = gateWayTime;
    }

    public String getGateWayDesc() {
        return gateWayDesc;
    }

    public void setGateWayDesc(String gateWayDesc) {
        this.gateWayDesc = gateWayDesc;
    }

    public String getWifiC() {
        return wifiC;
    }

    public void setWifiC(String wifiC) {
        this.wifiC = wifiC;
    }

    public String getEncryption() {
        return encryption;
    }

    public void setEncryption(String encryption) {
        this.encryption = encryption;
    }

    public String getEncryptionCode() {
        return encryptionCode;
    }

    public void setEncryptionCode(String encryptionCode) {
        this.encryptionCode = encryptionCode;
    }

    public String getPwdT() {
        return pwdT;
    }

    public void setPwdT(String pwdT) {
        this.pwdT = pwdT;
    }

    public String getNameVir() {
        return nameVir;
    }

    public void setNameVir(String nameVir) {
        this.nameVir = nameVir;
    }

    @Override
    public String toString() {
        // Prints every field in declaration order, with unset fields shown as null.
        return "GateWayEntity{" +
                "name='" + name + '\'' +
                ", sn='" + sn + '\'' +
                ", pwd='" + pwd + '\'' +
                ", model='" + model + '\'' +
                ", softVersion='" + softVersion + '\'' +
                ", csq='" + csq + '\'' +
                ", time='" + time + '\'' +
                ", mac0='" + mac0 + '\'' +
                ", mac1='" + mac1 + '\'' +
                ", enbaleGPRS='" + enbaleGPRS + '\'' +
                ", ipAddr='" + ipAddr + '\'' +
                ", cpu='" + cpu + '\'' +
                ", memory='" + memory + '\'' +
                ", disk='" + disk + '\'' +
                ", systemVersion='" + systemVersion + '\'' +
                ", signal='" + signal + '\'' +
                ", iccid='" + iccid + '\'' +
                ", gateWayTime='" + gateWayTime + '\'' +
                ", gateWayDesc='" + gateWayDesc + '\'' +
                ", wifiC='" + wifiC + '\'' +
                ", encryption='" + encryption + '\'' +
                ", encryptionCode='" + encryptionCode + '\'' +
                ", pwdT='" + pwdT + '\'' +
                ", nameVir='" + nameVir + '\'' +
                '}';
    }
}
