/*
 * Holds three strings named cof, mgr and clt, the same shape as SfNamePojo, with a getter and
 * setter for each.
 */
package lq.com.entity;

public class TitleNamePojo {
    private String cof;
    private String mgr;
    private String clt;  //客户端的名称

    public TitleNamePojo() {
        super();
    }

    /**
     * Argument order is cof, mgr, clt; all are Strings, so a swap still compiles.
     */
    public TitleNamePojo(String cof, String mgr, String clt) {
        this.cof = cof;
        this.mgr = mgr;
        this.clt = clt;
    }

    public String getCof() {
        return cof;
    }

    public void setCof(String cof) {
        this.cof = cof;
    }

    public String getMgr() {
        return mgr;
    }

    public void setMgr(String mgr) {
        this.mgr = mgr;
    }

    public String getClt() {
        return clt;
    }

    public void setClt(String clt) {
        this.clt = clt;
    }

    @Override
    public String toString() {
        return "SfNamePojo{" +
                "cof='" + cof + '\'' +
                ", mgr='" + mgr + '\'' +
                ", clt='" + clt + '\'' +
                '}';
    }
}
