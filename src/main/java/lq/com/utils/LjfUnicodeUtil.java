/*
 * Turns hex text into bytes and decodes them as UTF-8 up to the first zero byte.
 */
package lq.com.utils;

import java.nio.charset.StandardCharsets;

public class LjfUnicodeUtil {

    /**
     * 十六进制转 UTF-8 字符串(遇到 00 结束),不返回 null
     *
     */
    public static String toUnicode(String hex) {
        byte[] bytes = LjfStrToHexUtil.getHEX(hex);
        int len = 0;
        // Bytes 41 42 00 43 stop at index 2 and give "AB".
        while (len < bytes.length && bytes[len] != 0) {
            len++;
        }
        return new String(bytes, 0, len, StandardCharsets.UTF_8);
    }
}
