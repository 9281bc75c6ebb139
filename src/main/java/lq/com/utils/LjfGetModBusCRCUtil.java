/*
 * Computes the CRC16 bit by bit over the bytes parsed from the hex text.
 */
package lq.com.utils;

public class LjfGetModBusCRCUtil {

    /**
     * 计算十六进制字符串的 ModBus CRC16 校验码(初值 FFFF,多项式 A001),
     * 返回4位十六进制,高字节在前
     *
     */
    public static String getModBusCRCStr(String hexStr) {
        byte[] bytes = LjfStrToHexUtil.getHEX(hexStr);
        int crc = 0xFFFF;
        for (int i = 0; i < bytes.length; i++) {
            // The & 0xFF stops sign extension, so byte 0x80 is folded in as 128, not -128.
            crc ^= bytes[i] & 0xFF;
            for (int j = 0; j < 8; j++) {
                if ((crc & 0x0001) != 0) {
                    crc = (crc >> 1) ^ 0xA001;
                } else {
                    crc = crc >> 1;
                }
            }
        }
        // %04x prints the register as one zero-padded lower-case number, so 0x0a5b gives 0a5b.
        return String.format("%04x", crc);
    }
}
