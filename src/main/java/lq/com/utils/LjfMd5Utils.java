/*
 * Turns a string into a 64-character code. The code is the MD5 digest of the input plus a fixed
 * suffix, written as 32 hex digits, with a random character inserted after each digit.
 */
package lq.com.utils;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

/**
 * md5加密
 */
public class LjfMd5Utils {

    private static final SecureRandom RANDOM = new SecureRandom();

    public static String md5(String plainText) {
        plainText = plainText + "SALT_PLACEHOLDER";
        //定义一个字节数组
        byte[] secretBytes = null;
        try {
            // 生成一个MD5计算摘要
            MessageDigest md = MessageDigest.getInstance("md5");
            // getBytes() uses the platform default charset, so non-ASCII input can give different
            // digests on machines with different defaults.
            md.update(plainText.getBytes());
            // 获得摘要数据
            secretBytes = md.digest();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("没有md5这个算法！");
        }
        //将摘要数据转换为16进制数字
        String md5code = new BigInteger(1, secretBytes).toString(16);// 16进制数字
        // 如果生成数字未满32位，需要前面补0
        int padCount = 32 - md5code.length();
        // BigInteger drops leading zeros: a digest starting with byte 0x0f yields 31 digits, and
        // one "0" is prepended here.
        for (int i = 0; i < padCount; i++) {
            md5code = "0" + md5code;
        }

        // 在每个字符后插入一个随机字符
        StringBuilder stringBuilder = new StringBuilder(md5code);
        int length = md5code.length() ;
        // Works from the end so earlier positions stay valid. With length 32 it inserts at 32, 31,
        // ... 1, leaving digest digits at even indexes and random characters at odd ones.
        while (length > 0 ) {
            stringBuilder.insert(length , getString()) ;
            length = length -1 ;
        }
        return stringBuilder.toString();
    }


    private static String getString() {
        // nextInt(75) gives 0..74, so the character code lies in 48..122.
        int num = RANDOM.nextInt(75) + 48;
        char ch = (char)num  ;
        return String.valueOf(ch);
    }
}
