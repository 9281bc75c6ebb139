/*
 * Holds three strings named cof, mgr and clt, set through the constructor or setters and returned
 * unchanged; unset fields stay null.
 */
package lq.com.entity;

public class SfNamePojo {
    private String cof;
    private String mgr;
    private String clt;

    public SfNamePojo() {
        super();
    }

    /**
     * Argument order is cof, mgr, clt; all are Strings, so a swap still compiles.
     */
    public SfNamePojo(String cof, String mgr, String clt) {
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
        // Prints the three fields in declaration order.
        return "SfNamePojo{" +
                "cof='" + cof + '\'' +
                ", mgr='" + mgr + '\'' +
                ", clt='" + clt + '\'' +
                '}';
    }
}
