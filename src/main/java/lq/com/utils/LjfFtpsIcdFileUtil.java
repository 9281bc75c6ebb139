/*
 * Fetches the ICD archive over SFTP, then moves it into a 61850ICD folder and unpacks it there,
 * because LjfDecompressUtil extracts next to the archive.
 */
package lq.com.utils;

import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.SftpException;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * 通过SFTP读取ICD文件（二进制读取失败或没有工程时使用）
 */
public class LjfFtpsIcdFileUtil {

    /**
     * 下载网关的 /data/tmp/ioserver_icd.tar.gz（由 LjfFtpsFileUtil.getFile 完成），
     * 放到 localDownPath/61850ICD 下并解压，与二进制读取的结果相同。
     * 没有下载到文件时不创建 61850ICD（调用方以该文件夹是否存在判断成功）
     */
    public static void getFile(String ipStr, String localDownPath, Object jqxh) throws JSchException, SftpException, IOException {
        LjfFtpsFileUtil.getFile(ipStr, localDownPath, "/data/tmp/ioserver_icd.tar.gz", "ioserver_icd", jqxh);
        // The download saves localFileName with .tar.gz appended, so the file looked for here is
        // ioserver_icd.tar.gz in localDownPath.
        File file = new File(localDownPath, "ioserver_icd.tar.gz");
        // An empty file counts as no download, so 61850ICD is not created for it.
        if (file.exists() && file.length() > 0) {
            File dir = new File(localDownPath, "61850ICD");
            dir.mkdirs();
            File icd = new File(dir, "ioserver_icd.tar.gz");
            // REPLACE_EXISTING lets a repeated read overwrite an archive left in 61850ICD by an
            // earlier read.
            Files.move(file.toPath(), icd.toPath(), StandardCopyOption.REPLACE_EXISTING);
            LjfDecompressUtil.unCompressArchiveGz(icd.getAbsolutePath());
        }
    }
}
