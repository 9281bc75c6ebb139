/*
 * Extracts a gzip-compressed tar archive into the folder that contains it, streaming each file
 * entry through one shared buffer.
 */
package lq.com.utils;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;
import org.apache.commons.compress.compressors.gzip.GzipCompressorInputStream;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * 解压文件
 */
public class LjfDecompressUtil {

    /**
     * 解压 tar.gz 到压缩包所在的文件夹
     */
    public static void unCompressArchiveGz(String archive) throws IOException {
        File file = new File(archive);
        File outDir = file.getParentFile();
        TarArchiveInputStream tarIn = new TarArchiveInputStream(new GzipCompressorInputStream(new BufferedInputStream(new FileInputStream(file))));
        TarArchiveEntry entry;
        byte[] buffer = new byte[8192];
        // Canonical paths resolve ".." and links, giving the reference prefix that every entry is
        // checked against.
        String outDirPath = new File(outDir, "").getCanonicalPath();
        while ((entry = tarIn.getNextEntry()) != null) {
            File out = new File(outDir, entry.getName());
            String outPath = out.getCanonicalPath();
            // An entry that resolves outside the folder, such as ../x, stops extraction with an
            // IOException, and files written before it remain.
            if (!outPath.equals(outDirPath) && !outPath.startsWith(outDirPath + File.separator)) {
                tarIn.close();
                throw new IOException("Entry is outside of the target dir: " + entry.getName());
            }
            if (entry.isDirectory()) {
                out.mkdirs();
                continue;
            }
            // Parent folders are created because a tar may list a file before its directory entry,
            // or omit the directory entry altogether.
            out.getParentFile().mkdirs();
            OutputStream os = new FileOutputStream(out);
            int len;
            // Reading from tarIn returns only the current entry's bytes and then -1, so this loop
            // copies exactly one file.
            while ((len = tarIn.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
            os.close();
        }
        tarIn.close();
    }
}
