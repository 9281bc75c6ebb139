/*
 * Table row for batch log reading or downloading. st holds HTML markup, so a component that
 * renders HTML shows it formatted, while plain text would show the tags.
 */
package lq.com.entity;

/**
 * @Description:批量读取日志/下装表中的一行
 */
public class ReadLogsPojo {
    private String sn; //网关编号
    private String ip; //网关IP地址
    private String st; //状态(html文本)

    public ReadLogsPojo() {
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

    public String getSt() {
        return st;
    }

    public void setSt(String st) {
        this.st = st;
    }
}
