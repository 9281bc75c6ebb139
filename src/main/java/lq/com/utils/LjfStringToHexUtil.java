/*
 * Converts strings to and from hex text through LjfStrToHexUtil; the padded forms produce
 * fixed-width fields.
 */
package lq.com.utils;

import java.nio.charset.StandardCharsets;

public class LjfStringToHexUtil {

    /**
     * 十六进制转字符串(每字节一个字符,遇到 00 结束),内容为空时返回 null
     *
     */
    public static String convertHexToString(String hex) {
        StringBuilder sb = new StringBuilder();
        byte[] bytes = LjfStrToHexUtil.getHEX(hex);
        for (int i = 0; i < bytes.length && bytes[i] != 0; i++) {
            // Each byte becomes the char with the same value, so multi-byte UTF-8 text comes out
            // as separate Latin-1 characters.
            sb.append((char) (bytes[i] & 0xFF));
        }
        if (sb.length() == 0) {
            return null;
        }
        return sb.toString();
    }

    /**
     * 字符串转十六进制,补 00 至20字节(40位)
     *
     */
    public static String convertStringToHex20(String str) {
        return convertStringToHex(str, 20);
    }

    /**
     * 字符串转十六进制,补 00 至32字节(64位)
     *
     */
    public static String convertStringToHex32(String str) {
        return convertStringToHex(str, 32);
    }

    /**
     * 字符串(UTF-8)转十六进制,每字节2位,无空格
     *
     */
    public static String strTo16(String str) {
        return LjfStrToHexUtil.byteArrToHex(str.getBytes(StandardCharsets.UTF_8));
    }

    private static String convertStringToHex(String str, int len) {
        // getBytes uses the platform charset, unlike strTo16, which always uses UTF-8.
        StringBuilder sb = new StringBuilder(LjfStrToHexUtil.byteArrToHex(str.getBytes()));
        while (sb.length() < len * 2) {
            sb.append("00");
        }
        // Longer input is cut to len bytes: a 25-character ASCII string keeps only its first 20
        // bytes in convertStringToHex20, and a multi-byte character can be split at the cut.
        return sb.substring(0, len * 2);
    }
}
