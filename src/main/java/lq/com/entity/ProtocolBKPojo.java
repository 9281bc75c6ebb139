/*
 * Pairs a category string with a protocol-name string in two mutable fields; nothing is checked,
 * so either may be null.
 */
package lq.com.entity;

public class ProtocolBKPojo {
    private String cat; //类型
    private String p_list; //协议名称

    public ProtocolBKPojo() {
        super();
    }

    /**
     * Argument order is cat, then p_list; both are Strings, so swapping them still compiles.
     */
    public ProtocolBKPojo(String cat, String p_list) {
        this.cat = cat;
        this.p_list = p_list;
    }

    public String getCat() {
        return cat;
    }

    public void setCat(String cat) {
        this.cat = cat;
    }

    public String getP_list() {
        return p_list;
    }

    public void setP_list(String p_list) {
        this.p_list = p_list;
    }

    @Override
    public String toString() {
        return "ProtocolBKPojo{" +
                "cat='" + cat + '\'' +
                ", p_list='" + p_list + '\'' +
                '}';
    }
}
