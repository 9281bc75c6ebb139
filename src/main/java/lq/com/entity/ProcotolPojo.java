/*
 * Bean for one protocol entry loaded by fastjson; the no-argument constructor and setters must
 * stay public for the keys to be filled.
 */
package lq.com.entity;

/**
 * @Description:协议信息,conf/protocol.json 中 p_list 的一项
 * fastjson 按 protocol、desc、nameEng、attribute 这几个键通过无参构造和 setter 填充。
 */
public class ProcotolPojo {
    /**
     * The protocol code is kept as text, so leading zeros survive: "01" stays "01" rather than
     * becoming 1.
     */
    private String protocol;  //协议编码
    private String desc;      //中文名称
    private String nameEng;   //英文名称
    /**
     * attribute is kept as an uninterpreted string.
     */
    private String attribute; //属性

    public ProcotolPojo() {
        super();
    }

    public String getProtocol() {
        return protocol;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getNameEng() {
        return nameEng;
    }

    public void setNameEng(String nameEng) {
        this.nameEng = nameEng;
    }

    public String getAttribute() {
        return attribute;
    }

    public void setAttribute(String attribute) {
        this.attribute = attribute;
    }
}
