/*
 * Scan-result bean whose compareTo lets Collections.sort order entries by parsed signal value.
 */
package lq.com.entity;

/**
 * @Description:扫描到的一个WiFi
 * 自然顺序按信号值从大到小(强的在前),信号值不是数字(未知、未连接)的排在最后,
 * 同类之间保持原有顺序。
 */
public class WiFiPojo implements Comparable<WiFiPojo> {
    private String ssid;       //WiFi名称
    private String encryption; //是否有密码
    private String signal;     //信号值

    public WiFiPojo() {
        super();
    }

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getEncryption() {
        return encryption;
    }

    public void setEncryption(String encryption) {
        this.encryption = encryption;
    }

    public String getSignal() {
        return signal;
    }

    public void setSignal(String signal) {
        this.signal = signal;
    }

    @Override
    public int compareTo(WiFiPojo o) {
        Integer s1 = signalValue(this.signal);
        Integer s2 = signalValue(o.signal);
        // Null against null is equal, and null against a number returns 1, so the unknown entry
        // goes after the known one.
        if (s1 == null) {
            return s2 == null ? 0 : 1;
        }
        if (s2 == null) {
            return -1;
        }
        // The operands are swapped for descending order: with this at -40 and o at -70,
        // (-70).compareTo(-40) is -1, so -40 comes first.
        return s2.compareTo(s1);
    }

    /** 信号值转数字,不是数字时返回 null */
    private static Integer signalValue(String signal) {
        try {
            // trim lets " -55 " parse; a null signal throws NullPointerException, which the catch
            // also turns into null.
            return Integer.valueOf(signal.trim());
        } catch (Exception e) {
            return null;
        }
    }
}
