/*
 * Reverses byte order by copying two-character pairs from the end of the string.
 */
package lq.com.utils;

public class LjfIDTransFormUtil {

    /**
     * 十六进制字符串按字节倒序(大端小端互换),如 12345678 -> 78563412
     *
     */
    public static String getIDStr(String hex) {
        StringBuilder sb = new StringBuilder();
        // With an odd length the first character is dropped: "abc" gives "bc".
        for (int i = hex.length(); i >= 2; i -= 2) {
            sb.append(hex, i - 2, i);
        }
        return sb.toString();
    }
}
