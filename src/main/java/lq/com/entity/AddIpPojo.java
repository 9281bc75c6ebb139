/*
 * Plain holder for one IP address and subnet mask pair; both fields start null and the setters
 * store any string without checking its format.
 */
package lq.com.entity;

/**
 * @Description:网关的一条IP配置(IP地址和子网掩码)
 */
public class AddIpPojo {
    private String ipAddr;  //IP地址
    private String mask;    //子网掩码

    public AddIpPojo() {
        super();
    }

    public String getIpAddr() {
        return ipAddr;
    }

    public void setIpAddr(String ipAddr) {
        this.ipAddr = ipAddr;
    }

    public String getMask() {
        return mask;
    }

    public void setMask(String mask) {
        this.mask = mask;
    }
}
