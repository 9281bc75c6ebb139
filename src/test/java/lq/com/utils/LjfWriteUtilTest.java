/*
 * Checks two LjfWriteUtil writers. writeProjectToFile must turn a hex string into raw file bytes.
 * writeIpData must store addresses in conf/ip.json so that LjfReadUtil.readIpMsg reads them back
 * in insertion order.
 */
package lq.com.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LjfWriteUtilTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** 写入的正好是十六进制表示的字节，并覆盖原有的更长内容 */
    @Test
    public void writeProjectToFileWritesExactlyTheHexBytes() throws Exception {
        File file = tmp.newFile("log.tar.gz");
        // Starting from 100 zero bytes proves that the file is truncated, not patched in place.
        // The hex string mixes upper and lower case and contains 7f, 80 and ff to catch sign
        // errors.
        Files.write(file.toPath(), new byte[100]);

        LjfWriteUtil.writeProjectToFile(file.getAbsolutePath(), "1f8B0800ff7f80");

        assertArrayEquals(new byte[]{0x1f, (byte) 0x8b, 0x08, 0x00, (byte) 0xff, 0x7f, (byte) 0x80},
                Files.readAllBytes(file.toPath()));
    }

    /** writeIpData 写的 conf/ip.json 能被 readIpMsg 读回，同一IP不重复 */
    @Test
    public void writeIpDataIsReadBackByReadIpMsgWithoutDuplicates() throws Exception {
        String old = System.getProperty("user.dir");
        // Both utilities find conf under user.dir, so it points at the temp folder here. It is
        // restored in finally so that later tests see the real value.
        System.setProperty("user.dir", tmp.getRoot().getAbsolutePath());
        try {
            tmp.newFolder("conf");
            LjfWriteUtil.writeIpData(LjfReadUtil.readIpMsg(), "192.0.2.5");
            LjfWriteUtil.writeIpData(LjfReadUtil.readIpMsg(), "192.0.2.6");
            LjfWriteUtil.writeIpData(LjfReadUtil.readIpMsg(), "192.0.2.5");
            assertEquals(Arrays.asList("192.0.2.5", "192.0.2.6"), LjfReadUtil.readIpMsg());
        } finally {
            System.setProperty("user.dir", old);
        }
    }
}
