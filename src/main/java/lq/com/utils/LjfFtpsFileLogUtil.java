/*
 * Builds the remote path by appending a fixed archive name to src, so src must end with a
 * separator: "/data/tmp/" gives "/data/tmp/ioserver_log.tar.gz".
 */
package lq.com.utils;

import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.SftpException;

/**
 * 通过SFTP读取日志（二进制读取失败或不支持时使用）
 */
public class LjfFtpsFileLogUtil {

    /**
     * 下载远程目录 src（调用方传 "/data/tmp/"）下的 ioserver_log.tar.gz，
     * 保存为 localDownPath/localFileName.tar.gz；下载由 LjfFtpsFileUtil.getFile 完成
     */
    public static void getFile(String ipStr, String localDownPath, String src, String localFileName, Object jqxh) throws JSchException, SftpException {
        LjfFtpsFileUtil.getFile(ipStr, localDownPath, src + "ioserver_log.tar.gz", localFileName, jqxh);
    }
}
