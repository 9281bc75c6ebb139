/*
 * Checks that LjfDecompressUtil.unCompressArchiveGz unpacks a gzip-compressed tar next to the
 * archive itself. The test builds the archive here with commons-compress: a bare directory entry,
 * a text file and a binary file, placed under two different subfolders. It then unpacks the
 * archive and compares each file byte for byte.
 */
package lq.com.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;
import org.apache.commons.compress.compressors.gzip.GzipCompressorOutputStream;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LjfDecompressUtilTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** 解压到压缩包所在的文件夹，保留子目录和文件内容 */
    @Test
    public void unpacksIntoTheArchiveFolder() throws Exception {
        File dir = tmp.newFolder("61850ICD");
        File archive = new File(dir, "ioserver_icd.tar.gz");
        byte[] a = "<SCL/>".getBytes("utf-8");
        // The binary content holds 0x00 and 0xff, so any text decoding or byte stripping during
        // unpacking would change it.
        byte[] b = new byte[]{0, 1, 2, (byte) 0xff};
        TarArchiveOutputStream out = new TarArchiveOutputStream(new GzipCompressorOutputStream(new FileOutputStream(archive)));
        // Only icd/ gets a directory entry and sub/ has none, so the unpacker must create the
        // parent folder of sub/b.bin itself.
        out.putArchiveEntry(new TarArchiveEntry("icd/"));
        out.closeArchiveEntry();
        put(out, "icd/dev.icd", a);
        put(out, "sub/b.bin", b);
        out.close();

        LjfDecompressUtil.unCompressArchiveGz(archive.getAbsolutePath());

        assertArrayEquals(a, Files.readAllBytes(new File(dir, "icd/dev.icd").toPath()));
        assertArrayEquals(b, Files.readAllBytes(new File(dir, "sub/b.bin").toPath()));
        assertTrue(archive.exists());
    }

    private static void put(TarArchiveOutputStream out, String name, byte[] data) throws Exception {
        TarArchiveEntry entry = new TarArchiveEntry(name);
        // Without the size the tar header records zero bytes, and commons-compress then rejects
        // the write on the next line.
        entry.setSize(data.length);
        out.putArchiveEntry(entry);
        out.write(data);
        out.closeArchiveEntry();
    }
}
