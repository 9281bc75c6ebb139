/*
 * Serialized through its getters, so renaming getIp or getMask changes the JSON keys produced.
 */
package lq.com.entity;

/**
 * @Description:桥接配置中的一条IP,fastjson 经 getter 写成 {"ip":…,"mask":…}
 */
public class IpInfoPojo {
    private String ip;   //IP地址
    private String mask; //子网掩码

    public IpInfoPojo() {
        super();
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public String getMask() {
        return mask;
    }

    public void setMask(String mask) {
        this.mask = mask;
    }
}
