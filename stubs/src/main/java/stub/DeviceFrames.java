package stub;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * 网关设备替身（stand-in for the gateway device）: 帧工具。
 * EC-LL 帧: EC | N(2,BE) | N(2,BE) | EC | CMD(2) | DATA | CRC(2) | 16, N = 2 + DATA + 3,
 * CRC-16/Modbus 覆盖 CMD+DATA，高字节在前（与程序的 LjfGetModBusCRCUtil 相同）。
 * EC-EC 帧(UDP): EC EC | CMD(2) | 00 00 | LEN(2,BE) | DATA | CRC(2)，CRC 覆盖前面全部字节。
 */
final class DeviceFrames {

    private DeviceFrames() {
    }

    /** CRC-16/Modbus（初值 FFFF，多项式 A001） */
    static int crc(byte[] b, int off, int len) {
        int crc = 0xFFFF;
        for (int i = off; i < off + len; i++) {
            crc ^= b[i] & 0xFF;
            for (int j = 0; j < 8; j++) {
                crc = (crc & 1) != 0 ? (crc >> 1) ^ 0xA001 : crc >> 1;
            }
        }
        return crc;
    }

    /** EC-LL 帧 */
    static byte[] ll(int cmd, byte[] data) {
        int n = 2 + data.length + 3;
        byte[] f = new byte[n + 6];
        f[0] = (byte) 0xEC;
        f[1] = (byte) (n >> 8);
        f[2] = (byte) n;
        f[3] = (byte) (n >> 8);
        f[4] = (byte) n;
        f[5] = (byte) 0xEC;
        f[6] = (byte) (cmd >> 8);
        f[7] = (byte) cmd;
        System.arraycopy(data, 0, f, 8, data.length);
        int c = crc(f, 6, 2 + data.length);
        f[8 + data.length] = (byte) (c >> 8);
        f[9 + data.length] = (byte) c;
        f[10 + data.length] = 0x16;
        return f;
    }

    /** 13字节状态应答: 状态 55/66 + 代码 */
    static byte[] status(int cmd, int st, int code) {
        return ll(cmd, new byte[] {(byte) st, (byte) code});
    }

    /** EC-EC 帧(UDP)，lenField 为字节6-7的值 */
    static byte[] ecec(int cmd, int lenField, byte[] data) {
        byte[] f = new byte[8 + data.length + 2];
        f[0] = (byte) 0xEC;
        f[1] = (byte) 0xEC;
        f[2] = (byte) (cmd >> 8);
        f[3] = (byte) cmd;
        f[6] = (byte) (lenField >> 8);
        f[7] = (byte) lenField;
        System.arraycopy(data, 0, f, 8, data.length);
        int c = crc(f, 0, 8 + data.length);
        f[8 + data.length] = (byte) (c >> 8);
        f[9 + data.length] = (byte) c;
        return f;
    }

    /** 定长字段（不足补 00，超长截断） */
    static void put(ByteArrayOutputStream out, byte[] v, int width) {
        byte[] f = new byte[width];
        if (v != null) {
            System.arraycopy(v, 0, f, 0, Math.min(v.length, width));
        }
        out.write(f, 0, width);
    }

    static void putStr(ByteArrayOutputStream out, String s, int width) {
        put(out, s == null ? null : s.getBytes(StandardCharsets.UTF_8), width);
    }

    static void putLe32(ByteArrayOutputStream out, long v) {
        out.write((int) v);
        out.write((int) (v >> 8));
        out.write((int) (v >> 16));
        out.write((int) (v >> 24));
    }

    static long le32(byte[] b, int off) {
        return (b[off] & 0xFFL) | (b[off + 1] & 0xFFL) << 8 | (b[off + 2] & 0xFFL) << 16 | (b[off + 3] & 0xFFL) << 24;
    }

    static int be16(byte[] b, int off) {
        return (b[off] & 0xFF) << 8 | (b[off + 1] & 0xFF);
    }

    /** 定长文本字段（遇 00 结束，UTF-8） */
    static String str(byte[] b, int off, int width) {
        int end = off;
        while (end < off + width && end < b.length && b[end] != 0) {
            end++;
        }
        return new String(b, off, end - off, StandardCharsets.UTF_8).trim();
    }

    static byte[] sub(byte[] b, int off, int len) {
        byte[] r = new byte[Math.max(0, Math.min(len, b.length - off))];
        System.arraycopy(b, off, r, 0, r.length);
        return r;
    }

    static String hex(byte[] b, int off, int len) {
        StringBuilder sb = new StringBuilder();
        for (int i = off; i < off + len && i < b.length; i++) {
            sb.append(String.format("%02x", b[i] & 0xFF));
        }
        return sb.toString();
    }

    static byte[] utf8(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }
}
