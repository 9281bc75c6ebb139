/*
 * Mutable record for one gateway in a batch firmware upgrade. It pairs identity fields (sn, ip)
 * with progress fields (schedule, operation, enableStart), which have setters so they can be
 * updated in place.
 */
package lq.com.entity;

/**
 * @Description:批量固件升级中一台网关的信息和进度
 */
public class BatchBinPojo {
    private String sn;          //网关编号
    private String ip;          //网关IP地址
    private String softVersion; //网关版本
    private String model;       //网关型号
    /**
     * schedule, operation and enableStart are free text, and the class imposes no set of allowed
     * values.
     */
    private String schedule;    //进度
    private String operation;   //当前操作
    private String enableStart; //是否启动

    public BatchBinPojo() {
        super();
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    /**
     * softVersion and model have setters but no getters, so nothing outside the class can read
     * them back.
     */
    public void setSoftVersion(String softVersion) {
        this.softVersion = softVersion;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getSchedule() {
        return schedule;
    }

    public void setSchedule(String schedule) {
        this.schedule = schedule;
    }

    public String getOperation() {
        return operation;
    }

    public void setOperation(String operation) {
        this.operation = operation;
    }

    public String getEnableStart() {
        return enableStart;
    }

    public void setEnableStart(String enableStart) {
        this.enableStart = enableStart;
    }
}
