/*
 * Row of the pending whitelist table; it has only id and sn, and both stay null until set.
 */
package lq.com.entity;

/**
 * @Description:白名单右表(待写入的白名单)中的一行
 */
public class WhiteListRightPojo {
    private String id; //序号
    private String sn; //设备sn

    public WhiteListRightPojo() {
        super();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }
}
