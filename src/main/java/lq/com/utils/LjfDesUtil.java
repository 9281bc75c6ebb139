/*
 * decrypt ignores its argument and always throws UnsupportedOperationException, so every caller
 * must catch it or fail.
 */
package lq.com.utils;

/**
 * 客户端模式的解密。
 * 按项目所有者的规定，客户端模式（conf/clientModel.json 或 LjfReadUtil 中的默认值）是隐藏的，本项目不解码，
 * 所以这里没有解密：每次调用都抛出异常
 */
public class LjfDesUtil {

    /**
     * 不解码，总是抛出 UnsupportedOperationException
     */
    public static String decrypt(String str) {
        throw new UnsupportedOperationException("客户端模式按项目所有者的规定被隐藏，不予解码 (the client model is hidden by the owner's rule and is not decoded)");
    }
}
