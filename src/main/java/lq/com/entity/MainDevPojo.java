/*
 * Row bean for the table of devices attached to a gateway. Every column is held as a String so a
 * table model can show it directly, and nothing here validates or converts the values.
 */
package lq.com.entity;

/**
 * @Description:网关下挂设备表中的一行
 */
public class MainDevPojo {
    /**
     * The row number is text, so sorting by it as a string is lexical: "10" sorts before "9".
     */
    private String id;        //序号
    /**
     * The device address is also stored as text, so callers convert it when they need a number.
     */
    private String addr;      //设备地址
    private String dsp;       //dsp版本
    private String lcd;       //lcd版本
    private String modelType; //型号类型
    private String model;     //型号
    private String msg;       //状态信息
    /**
     * Progress is kept as text formatted by whoever sets it, and the class does no conversion.
     */
    private String progStr;   //进度

    public MainDevPojo() {
        super();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getDsp() {
        return dsp;
    }

    public void setDsp(String dsp) {
        this.dsp = dsp;
    }

    public String getLcd() {
        return lcd;
    }

    public void setLcd(String lcd) {
        this.lcd = lcd;
    }

    public String getModelType() {
        return modelType;
    }

    public void setModelType(String modelType) {
        this.modelType = modelType;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getProgStr() {
        return progStr;
    }

    public void setProgStr(String progStr) {
        this.progStr = progStr;
    }
}
