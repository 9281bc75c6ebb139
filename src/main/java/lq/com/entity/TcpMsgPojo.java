/*
 * Carries a path and a one-character flag; code is stored as the String "1" or "0", so compare it
 * with equals, not numerically.
 */
package lq.com.entity;

/**
 * @Description:网关应答的路径信息
 */
public class TcpMsgPojo {
    private String path; //路径
    private String code; //应答标志(第10字节转二进制后的首位),"1" 或 "0"

    public TcpMsgPojo() {
        super();
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
