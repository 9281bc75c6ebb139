/*
 * Hands the whole buffer to LjfStrToHexUtil.byteArrToHex.
 */
package lq.com.utils;

public class LjfTransFormUtil {

    /**
     * 整个缓冲区转十六进制字符串(每字节2位,无空格)
     *
     */
    public static String getBufHexStr(byte[] buf) {
        return LjfStrToHexUtil.byteArrToHex(buf);
    }
}
