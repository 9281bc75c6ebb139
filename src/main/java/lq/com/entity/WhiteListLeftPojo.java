/*
 * Row of the gateway-side whitelist table with id, mod and sn as strings; it carries mod, unlike
 * the right-hand row type, so the two are not interchangeable.
 */
package lq.com.entity;

/**
 * @Description:白名单左表(网关上的白名单)中的一行
 */
public class WhiteListLeftPojo {
    private String id;  //序号
    private String mod; //编号
    private String sn;  //设备sn

    public WhiteListLeftPojo() {
        super();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMod() {
        return mod;
    }

    public void setMod(String mod) {
        this.mod = mod;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }
}
