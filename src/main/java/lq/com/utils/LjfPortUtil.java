/*
 * Formats debug-port traffic for display, with a timestamp to the millisecond.
 */
package lq.com.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 调试口收发显示
 */
public class LjfPortUtil {

    /**
     * 当前时间，显示在收发记录前
     */
    public static String getTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date());
    }

    /**
     * 发送数据的显示形式：十六进制（无空格）转成大写、每字节用空格隔开
     */
    public static String getPortSend(String hex) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < hex.length(); i += 2) {
            if (i > 0) {
                sb.append(" ");
            }
            // Math.min keeps an odd trailing digit as its own group, so "abc" becomes "AB C".
            sb.append(hex.substring(i, Math.min(i + 2, hex.length())).toUpperCase());
        }
        return sb.toString();
    }
}
