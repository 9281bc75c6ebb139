/*
 * Checks a timestamp in two stages: a regex fixes the exact shape, then a non-lenient
 * SimpleDateFormat rejects dates that cannot exist.
 */
package lq.com.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class LjfTimeCheckUtil {

    /**
     * 校验时间格式是否为 yyyy-MM-dd HH:mm:ss 且为有效时间
     *
     */
    public static boolean getTimeCheck(String time) {
        if (!time.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}")) {
            return false;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Non-lenient parsing turns "2021-02-30 10:00:00" into false; that string passes the
        // regex, and a lenient parser would roll it over to March 2.
        sdf.setLenient(false);
        try {
            sdf.parse(time);
            return true;
        } catch (ParseException e) {
            return false;
        }
    }
}
