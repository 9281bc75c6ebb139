/*
 * Answers UDP datagrams for each device identity, using one socket bound to its address on 16666
 * and one on 19000, plus a wildcard 16666 socket that passes every broadcast to all identities.
 * Each socket has a daemon thread that receives into a 64 KB buffer and calls handle. handle drops
 * frames shorter than 8 bytes. It then locks the identity's DeviceState, dispatches by port, logs
 * the first 8 bytes with the result note, and saves the state. Port 16666 covers discovery and
 * reads of info, IP config, APN and mobile status. Port 19000 covers IP and APN sets, chunked
 * project and log reads, legacy chunked uploads collected in parts until the 0x66 mark, and legacy
 * restart. Each reply goes from the receiving port's socket to the sender's UDP 19000.
 */
package stub;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 网关设备替身（stand-in for the gateway device）: UDP 16666（发现与 EC-EC 查询）和 UDP 19000（EC-EC 设置与上传/读取）。
 * 每个身份有绑定自己地址的套接字（单播与发送用），另有一个通配地址的 16666 套接字接收广播（绑定具体地址的套接字在 Linux
 * 上收不到广播），广播由每个身份从自己的地址回答。所有应答发往发送方 IP 的 UDP 19000。
 */
final class DeviceUdp {

    /** 读取时每个数据报的数据字节数（数据报不超过程序的 1024 字节缓冲区） */
    static final int READ_CHUNK = 1000;

    private final DeviceState st;
    private final DatagramSocket s16666;
    private final DatagramSocket s19000;
    /** 旧版 UDP 上传（2000 工程 / 2001 固件）的分包 */
    private final Map<Integer, byte[]> parts = new HashMap<>();

    private DeviceUdp(DeviceState st) throws IOException {
        this.st = st;
        s16666 = bind(st.ip, 16666);
        s19000 = bind(st.ip, 19000);
    }

    static DatagramSocket bind(String ip, int port) throws IOException {
        DatagramSocket s = new DatagramSocket(null);
        s.setReuseAddress(true);
        s.bind(new InetSocketAddress(InetAddress.getByName(ip), port));
        return s;
    }

    /** 为所有身份开始接收；返回各身份的 UDP 处理者 */
    static List<DeviceUdp> start(List<DeviceState> all) throws IOException {
        final List<DeviceUdp> list = new ArrayList<>();
        for (DeviceState st : all) {
            final DeviceUdp u = new DeviceUdp(st);
            list.add(u);
            loop(u.s16666, "udp16666-" + st.ip, p -> u.handle(p, 16666));
            loop(u.s19000, "udp19000-" + st.ip, p -> u.handle(p, 19000));
        }
        DatagramSocket any = bind("0.0.0.0", 16666);
        loop(any, "udp16666-any", p -> {
            for (DeviceUdp u : list) {
                u.handle(p, 16666);
            }
        });
        return list;
    }

    interface Handler {
        void on(DatagramPacket p) throws IOException;
    }

    private static void loop(final DatagramSocket s, String name, final Handler h) {
        Thread t = new Thread(() -> {
            byte[] buf = new byte[65536];
            while (true) {
                DatagramPacket p = new DatagramPacket(buf, buf.length);
                try {
                    s.receive(p);
                    h.on(p);
                } catch (IOException | RuntimeException e) {
                    System.out.println("UDP " + name + " error: " + e);
                }
            }
        }, name);
        t.setDaemon(true);
        t.start();
    }

    private void handle(DatagramPacket p, int port) throws IOException {
        byte[] d = DeviceFrames.sub(p.getData(), p.getOffset(), p.getLength());
        String from = p.getAddress().getHostAddress();
        if (d.length < 8) {
            return;
        }
        synchronized (st) {
            String note = port == 16666 ? on16666(d, from) : on19000(d, from);
            DeviceStub.log(st, "UDP" + port + " " + from + " " + DeviceFrames.hex(d, 0, Math.min(d.length, 8)) + " " + note);
            st.save();
        }
    }

    private void send(DatagramSocket s, String to, byte[] frame) throws IOException {
        s.send(new DatagramPacket(frame, frame.length, InetAddress.getByName(to), 19000));
    }

    private String on16666(byte[] d, String from) throws IOException {
        int b0 = d[0] & 0xFF;
        int b1 = d[1] & 0xFF;
        if (b0 == 0xEC && b1 != 0xEC && DeviceFrames.be16(d, 6) == 0x1001) {
            byte[] r = DeviceTcp.baseInfo(st);
            send(s16666, from, r);
            return "discovery -> base info " + r.length + " bytes";
        }
        if (b0 != 0xEC || b1 != 0xEC) {
            return "ignored";
        }
        int cmd = DeviceFrames.be16(d, 2);
        switch (cmd) {
            case 0x200E: {
                byte[] r = info1007();
                send(s16666, from, r);
                return "discovery (200E) -> 1007 info " + r.length + " bytes";
            }
            case 0x1001: {
                int eth = d[9] & 0xFF;
                byte[] r = ipUdp(eth);
                send(s16666, from, r);
                st.count("udpIpReads");
                return "IP config read eth" + eth + " -> " + r.length + " bytes";
            }
            case 0x100D: {
                byte[] r = apnUdp(0x100D);
                send(s16666, from, r);
                return "APN read -> " + r.length + " bytes";
            }
            case 0x100F: {
                byte[] body = DeviceTcp.mobileBody(st, false);
                byte[] r = DeviceFrames.ecec(0x100F, body.length, body);
                send(s16666, from, r);
                return "mobile status -> " + r.length + " bytes";
            }
            default:
                return "ignored";
        }
    }

    private String on19000(byte[] d, String from) throws IOException {
        if ((d[0] & 0xFF) != 0xEC || (d[1] & 0xFF) != 0xEC) {
            return "ignored";
        }
        int cmd = DeviceFrames.be16(d, 2);
        switch (cmd) {
            case 0x2003: {
                int eth = d[8] & 0xFF;
                DeviceState.IpCfg c = new DeviceState.IpCfg();
                for (int i = 0; i < 10; i++) {
                    c.ip[i] = DeviceFrames.str(d, 9 + 64 * i, 32);
                    c.mask[i] = DeviceFrames.str(d, 9 + 64 * i + 32, 32);
                }
                c.aim[0] = DeviceFrames.str(d, 649, 32);
                c.next[0] = DeviceFrames.str(d, 681, 32);
                c.dns = DeviceFrames.str(d, 713, 32);
                c.dflt = (int) DeviceFrames.le32(d, 745);
                c.mode = (int) DeviceFrames.le32(d, 749);
                c.enable = (int) DeviceFrames.le32(d, 753);
                c.count = (int) DeviceFrames.le32(d, 757);
                // UDP 帧不带网关（TCP 的网关字段），保留原值
                DeviceState.IpCfg old = st.ipCfg.get(eth);
                c.gateway = old == null ? "" : old.gateway;
                st.ipCfg.put(eth, c);
                byte[] r = ipUdp(eth);
                send(s19000, from, r);
                return "IP config set eth" + eth + " " + c.ip[0] + "/" + c.mask[0] + " -> " + r.length + " bytes";
            }
            case 0x100E: {
                int n = DeviceFrames.be16(d, 6);
                if (d.length != n + 10 || DeviceFrames.crc(d, 0, n + 8) != DeviceFrames.be16(d, n + 8)) {
                    return "APN set: length " + n + " but " + (d.length - 10) + " bytes carried, ignored";
                }
                System.arraycopy(d, 8, st.apn, 0, Math.min(560, n));
                byte[] r = apnUdp(0x100E);
                send(s19000, from, r);
                return "APN set " + DeviceFrames.str(st.apn, 32, 64) + " -> " + r.length + " bytes";
            }
            case 0x2014:
            case 0x2015: {
                String path = cmd == 0x2014 ? DeviceState.PRJ : DeviceState.LOG;
                boolean first = d[7] == 1;
                if (first && cmd == 0x2015) {
                    st.refreshLogArchive();
                }
                long k = first ? 0 : DeviceFrames.le32(d, 8);
                File f = st.file(path);
                if (!f.exists()) {
                    return "read " + path + ": no file";
                }
                byte[] all = Files.readAllBytes(f.toPath());
                int total = Math.max(1, (all.length + READ_CHUNK - 1) / READ_CHUNK);
                if (k >= total) {
                    return "read " + path + " chunk " + k + ": beyond end";
                }
                int from0 = (int) k * READ_CHUNK;
                int len = Math.min(READ_CHUNK, all.length - from0);
                ByteArrayOutputStream o = new ByteArrayOutputStream();
                DeviceFrames.putLe32(o, all.length);
                o.write((int) (k >> 8));
                o.write((int) k);
                o.write(k == total - 1 ? 0x66 : 0x55);
                o.write(all, from0, len);
                send(s19000, from, DeviceFrames.ecec(cmd, len + 12, o.toByteArray()));
                return "read " + path + " chunk " + k + "/" + total;
            }
            case 0x2000:
            case 0x2001: {
                int len = DeviceFrames.be16(d, 6) - 3;
                int seq = DeviceFrames.be16(d, 8);
                int mark = d[10] & 0xFF;
                if (seq == 0) {
                    parts.clear();
                }
                parts.put(seq, DeviceFrames.sub(d, 11, Math.max(0, len)));
                byte[] ack = DeviceFrames.ecec(cmd, 3, new byte[] {(byte) (seq >> 8), (byte) seq, 0x55});
                if (mark != 0x66) {
                    send(s19000, from, ack);
                    return "upload chunk " + seq;
                }
                ByteArrayOutputStream o = new ByteArrayOutputStream();
                for (int i = 0; i <= seq; i++) {
                    byte[] b = parts.get(i);
                    if (b == null) {
                        return "upload last chunk " + seq + ": chunk " + i + " missing";
                    }
                    o.write(b, 0, b.length);
                }
                parts.clear();
                String path = cmd == 0x2000 ? DeviceState.PRJ : DeviceState.BIN;
                DeviceState.writeFile(st.file(path), o.toByteArray());
                st.addUpload(cmd == 0x2000 ? "project" : "firmware", path, o.size());
                send(s19000, from, ack);
                return "upload last chunk " + seq + ", stored " + o.size() + " bytes in " + path;
            }
            case 0x2007:
                st.count("legacyRestarts");
                return "restart (legacy)";
            default:
                return "ignored";
        }
    }

    /** 1007 信息帧（应答 ec ec 20 0e 发现帧） */
    private byte[] info1007() {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        DeviceFrames.putStr(o, st.name, 51);
        DeviceFrames.putStr(o, st.id.getString("sn"), 16);
        DeviceFrames.putStr(o, st.plainPassword, 16);
        DeviceFrames.putStr(o, st.id.getString("model"), 16);
        DeviceFrames.putStr(o, st.id.getString("softVersion"), 8);
        DeviceFrames.putStr(o, st.id.getString("hardVersion"), 8);
        DeviceFrames.putStr(o, st.id.getString("iccid"), 32);
        o.write(st.id.getIntValue("csq"));
        DeviceFrames.putLe32(o, st.deviceTime() / 1000);
        DeviceFrames.putStr(o, st.id.getString("mac"), 32);
        DeviceFrames.put(o, null, 32);
        DeviceFrames.putLe32(o, 0);
        byte[] b = o.toByteArray();
        return DeviceFrames.ecec(0x1007, b.length, b);
    }

    /** IP配置(EC-EC 1001): 01 | eth | 10×(IP32+掩码32) | 目的32 | 下一跳32 | DNS32 | 默认网关 | 方式 | 启用 | 个数 */
    private byte[] ipUdp(int eth) {
        DeviceState.IpCfg c = st.ipCfg.get(eth);
        if (c == null) {
            c = new DeviceState.IpCfg();
        }
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        o.write(1);
        o.write(eth);
        for (int i = 0; i < 10; i++) {
            DeviceFrames.putStr(o, c.ip[i], 32);
            DeviceFrames.putStr(o, c.mask[i], 32);
        }
        DeviceFrames.putStr(o, c.aim[0], 32);
        DeviceFrames.putStr(o, c.next[0], 32);
        DeviceFrames.putStr(o, c.dns, 32);
        DeviceFrames.putLe32(o, c.dflt);
        DeviceFrames.putLe32(o, c.mode);
        DeviceFrames.putLe32(o, c.enable);
        DeviceFrames.putLe32(o, c.count);
        byte[] b = o.toByteArray();
        return DeviceFrames.ecec(0x1001, b.length, b);
    }

    /** APN(EC-EC 100D/100E): 接口32 APN64 用户64 密码64 服务64 PIN64 类型16 ping1 64 ping2 64 ping3 62 拨号2 */
    private byte[] apnUdp(int cmd) {
        return DeviceFrames.ecec(cmd, st.apn.length, st.apn);
    }
}
