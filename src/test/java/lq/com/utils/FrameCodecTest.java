/*
 * Pins the byte-level rules of the frame helpers to fixed values: the CRC over each frame type,
 * hex conversion both ways, byte-order reversal, NUL-padded fixed-width text fields, the clock
 * frame's layout, the time string check and the digit-limited text field. Each test feeds literal
 * strings or bytes to the helpers and compares their output, so a change in padding, letter case
 * or byte order in any helper shows up here.
 */
package lq.com.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;

import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

import org.junit.Test;

/** 帧编解码规则测试 */
public class FrameCodecTest {

    /** EC-LL 帧: 校验覆盖6字节头之后、校验与结束符 16 之前的字节(命令+数据) */
    private static final String[] EC_LL_FRAMES = {
        "ec 00 07 00 07 ec 10 01 00 00 24 55 16",
        "ec 00 07 00 07 ec 10 03 00 00 e4 f4 16",
        "EC 00 07 00 07 EC 10 0F 00 00 E7 34 16",
        "ec 00 05 00 05 ec 10 20 a8 0d 16",
        "ec00070007ec20040100b54b16",
        "ec00070007ec10090900b6d216",
    };

    /** EC-EC 帧: 校验覆盖从帧头开始、最后两字节之前的全部字节 */
    private static final String[] EC_EC_FRAMES = {
        "ec ec 20 07 00 00 00 01 aa b3 39",
        "ec ec 20 0e 00 00 00 01 01 95 78",
        "ec ec 20 14 00 00 02 01 00 00 00 00 37 5c",
        "ecec100f00000000001789",
    };

    @Test
    public void crcMatchesFixedFramesHighByteFirst() {
        // In EC-LL frames the last 6 hex chars are the 4-char CRC and the end byte 16, and the CRC
        // covers from char 12 up to them: the first frame has 26 chars, end is 20, substring(12,
        // 20) is 10010000 and its CRC 2455.
        for (String f : EC_LL_FRAMES) {
            // Spaces are removed and case lowered, so indexes count hex chars and the text matches
            // the helper's lower-case output.
            String h = f.replace(" ", "").toLowerCase();
            int end = h.length() - 6;
            assertEquals(f, h.substring(end, end + 4), LjfGetModBusCRCUtil.getModBusCRCStr(h.substring(12, end)));
        }
        for (String f : EC_EC_FRAMES) {
            String h = f.replace(" ", "").toLowerCase();
            // EC-EC frames have no end byte, so only the last 4 chars are the CRC, over everything
            // before them.
            int end = h.length() - 4;
            assertEquals(f, h.substring(end), LjfGetModBusCRCUtil.getModBusCRCStr(h.substring(0, end)));
        }
        // spaces and upper case in the input do not change the result
        assertEquals("2455", LjfGetModBusCRCUtil.getModBusCRCStr("10 01 00 00"));
        assertEquals("e734", LjfGetModBusCRCUtil.getModBusCRCStr("100F0000"));
        // standard check value of CRC-16/MODBUS over "123456789"
        assertEquals("4b37", LjfGetModBusCRCUtil.getModBusCRCStr(LjfStringToHexUtil.strTo16("123456789")));
        // zero-padded to 4 chars
        assertEquals("0040", LjfGetModBusCRCUtil.getModBusCRCStr("00bf"));
    }

    @Test
    public void hexBothWays() {
        byte[] expected = {(byte) 0xec, 0x00, 0x0a, (byte) 0xff, 0x16};
        // getHEX accepts spaces and mixed case.
        assertArrayEquals(expected, LjfStrToHexUtil.getHEX("EC 00 0a Ff 16"));
        assertArrayEquals(expected, LjfStrToHexUtil.getHEX("ec000AfF16"));
        assertEquals("ec000aff16", LjfStrToHexUtil.byteArrToHex(expected).toLowerCase());
        assertEquals("ec000aff16", LjfStrToHexUtil.getStr(expected).replace(" ", "").toLowerCase());
        // the whole buffer, 2 chars per byte, zero bytes included
        byte[] buf = new byte[1024];
        buf[1023] = 0x01;
        // A 1024-byte buffer gives 2048 chars; the trailing 0001 shows zero bytes are written as
        // 00, not dropped.
        String s = LjfTransFormUtil.getBufHexStr(buf);
        assertEquals(2048, s.length());
        assertTrue(s.endsWith("0001"));
    }

    @Test
    public void byteOrderReversal() {
        // Reverses byte order, not char order: 12345678 becomes 78563412.
        assertEquals("78563412", LjfIDTransFormUtil.getIDStr("12345678"));
        assertEquals("000a", LjfIDTransFormUtil.getIDStr("0a00"));
        // An int is written as 4 bytes, low byte first.
        assertEquals("01000000", LjfHlIdUtil.getIdStr(1));
        // Reversing 0a000000 gives 0000000a, which parses back to 10.
        assertEquals(0x0a, Integer.parseInt(LjfIDTransFormUtil.getIDStr("0a000000"), 16));
    }

    @Test
    public void fixedWidthTextFields() {
        String ip = "3139322e3136382e312e313030";
        // 13 chars give 26 hex chars, padded with 14 zeros to 40, a 20-byte field.
        String f20 = LjfStringToHexUtil.convertStringToHex20("192.168.1.100");
        assertEquals(40, f20.length());
        assertEquals(ip + "00000000000000", f20);
        String f32 = LjfStringToHexUtil.convertStringToHex32("192.168.1.100");
        assertEquals(64, f32.length());
        assertTrue(f32.startsWith(ip) && f32.substring(ip.length()).matches("0+"));
        // back from a NUL-padded field; an empty field is null
        assertEquals("192.168.1.100", LjfStringToHexUtil.convertHexToString(f20));
        assertNull(LjfStringToHexUtil.convertHexToString(LjfStringToHexUtil.convertStringToHex20("")));
        // JSON text: byte count = hex length / 2, UTF-8 both ways, padding removed
        String name = "{\"name\":\"网关1\"}";
        String hex = LjfStringToHexUtil.strTo16(name);
        // The length follows UTF-8, where each Chinese character takes 3 bytes.
        assertEquals(name.getBytes(StandardCharsets.UTF_8).length, hex.length() / 2);
        // Trailing 00 padding is removed when decoding.
        assertEquals(name, LjfUnicodeUtil.toUnicode(hex + "000000"));
        assertEquals("", LjfUnicodeUtil.toUnicode("00000000"));
    }

    @Test
    public void clockFrameCarriesTimeIn32ByteField() {
        String now = LjfDataUtil.getDataStrTime();
        assertTrue(now, LjfTimeCheckUtil.getTimeCheck(now));
        assertTrue(LjfTimeCheckUtil.getTimeCheck(LjfDataUtil.getDataStr(1700000000)));
        byte[] field = new byte[32];
        // The time string passes getTimeCheck, so it is 19 ASCII chars and fits the 32-byte field
        // with NUL padding.
        byte[] b = now.getBytes();
        System.arraycopy(b, 0, field, 0, b.length);
        String data = "2008" + LjfStrToHexUtil.byteArrToHex(field);
        // Adding the int 16 appends the text 16, the end byte; the length 0x25 = 37 counts 2
        // command bytes, 32 data bytes, 2 CRC bytes and the end byte.
        byte[] frame = LjfStrToHexUtil.getHEX("ec00250025ec" + data + LjfGetModBusCRCUtil.getModBusCRCStr(data) + 16);
        // The total is the 6-byte header plus that length, 43 bytes.
        assertEquals(0x25 + 6, frame.length);
        assertEquals(0x16, frame[frame.length - 1]);
    }

    @Test
    public void timeCheck() {
        assertTrue(LjfTimeCheckUtil.getTimeCheck("2024-02-29 23:59:59"));
        assertTrue(LjfTimeCheckUtil.getTimeCheck("2023-01-01 00:00:00"));
        // 2024-02-29 passes but 2023-02-29 fails, so days are checked against the calendar, not
        // only a pattern.
        assertFalse(LjfTimeCheckUtil.getTimeCheck("2023-02-29 10:00:00"));
        assertFalse(LjfTimeCheckUtil.getTimeCheck("2023-13-01 10:00:00"));
        assertFalse(LjfTimeCheckUtil.getTimeCheck("2023-01-01 24:00:00"));
        // Fields must be zero-padded, separated by one space, with nothing before or after.
        assertFalse(LjfTimeCheckUtil.getTimeCheck("2023-1-1 1:2:3"));
        assertFalse(LjfTimeCheckUtil.getTimeCheck("2023-01-01T10:00:00"));
        assertFalse(LjfTimeCheckUtil.getTimeCheck("2023-01-01 10:00:00 "));
        assertFalse(LjfTimeCheckUtil.getTimeCheck("abc"));
    }

    @Test
    public void digitLimitedDocument() throws BadLocationException {
        // A document that takes digits only, at most 4 in all.
        PlainDocument d = new LjfNumberLenghtLimitedDmt(4);
        d.insertString(0, "300", null);
        // An insert containing any non-digit is dropped whole, so 1a adds nothing, not even the 1.
        d.insertString(3, "x", null);
        d.insertString(3, "1a", null);
        d.insertString(3, "-", null);
        assertEquals("300", d.getText(0, d.getLength()));
        // An insert that would pass 4 chars is dropped whole rather than cut to fit.
        d.insertString(3, "00", null);
        assertEquals("300", d.getText(0, d.getLength()));
        d.insertString(3, "0", null);
        assertEquals("3000", d.getText(0, d.getLength()));
        // At the limit every insert is refused, even at the front.
        d.insertString(0, "1", null);
        assertEquals("3000", d.getText(0, d.getLength()));
    }
}
