package lq.com.utils;

/**
 * 启动时删除遗留文件。
 * 代码里没有任何地方说明要删哪些文件，所以两个方法都不删除任何东西（最小实现）。
 */
public class LjfDeleteUtil {

    /**
     * 删除遗留的程序文件：代码未给出文件名，不做任何操作
     */
    public static void deletePbox() {
    }

    /**
     * 删除说明文件：代码未给出文件名，不做任何操作
     */
    public static void deleteReadMe() {
    }
}
