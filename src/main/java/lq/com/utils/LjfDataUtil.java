/*
 * Formats times as yyyy-MM-dd HH:mm:ss in the JVM's default time zone.
 */
package lq.com.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LjfDataUtil {

    /**
     * 秒数转时间字符串 yyyy-MM-dd HH:mm:ss
     *
     */
    public static String getDataStr(int seconds) {
        // Multiplying by 1000L works in long, so large second counts do not overflow int; 0 gives
        // the epoch shown in local time.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(seconds * 1000L));
    }

    /**
     * 当前本地时间 yyyy-MM-dd HH:mm:ss(校时发送给网关)
     *
     */
    public static String getDataStrTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
