/*
 * Converts between hex text and bytes in both directions; getHEX is the parser that the CRC and
 * string helpers build on.
 */
package lq.com.utils;

public class LjfStrToHexUtil {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    /**
     * 十六进制字符串转字节数组(去掉空格,不区分大小写)
     *
     */
    public static byte[] getHEX(String hexStr) {
        String s = hexStr.replace(" ", "");
        // Integer division ignores an odd trailing digit: "1A2" gives the single byte 0x1A.
        byte[] bytes = new byte[s.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            // A non-hex character makes parseInt throw NumberFormatException; the byte cast keeps
            // values above 127 as negative bytes with the same bits.
            bytes[i] = (byte) Integer.parseInt(s.substring(i * 2, i * 2 + 2), 16);
        }
        return bytes;
    }

    /**
     * 字节数组转十六进制字符串(大写,每字节之间以空格分隔)
     *
     */
    public static String getStr(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < b.length; i++) {
            if (i > 0) {
                sb.append(' ');
            }
            // Masking with 0x0F after the shift removes the sign bits, so byte -1 prints as FF.
            sb.append(HEX[(b[i] >> 4) & 0x0F]).append(HEX[b[i] & 0x0F]);
        }
        return sb.toString();
    }

    /**
     * 字节数组转十六进制字符串(小写,无空格)
     *
     */
    public static String byteArrToHex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < b.length; i++) {
            sb.append(String.format("%02x", b[i] & 0xFF));
        }
        return sb.toString();
    }
}
