package stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.management.ManagementFactory;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 网关设备替身（stand-in for the gateway device）: TCP 19000（EC-LL 命令）与 TCP 19003（JSON 命令）。
 * 每个应答一次写出（TCP_NODELAY）；一问一答的命令应答后关闭连接，分帧传输（201D、101F）、白名单分页、
 * 批量增删（2012）与透传数据（2017 act 3）在同一连接上继续。
 */
final class DeviceTcp {

    private DeviceTcp() {
    }

    /** 一个应答 */
    static final class Reply {
        final byte[] data;
        final boolean keep;
        final String note;

        Reply(byte[] data, boolean keep, String note) {
            this.data = data;
            this.keep = keep;
            this.note = note;
        }
    }

    /** 连接内的分帧上传 */
    static final class Upload {
        ByteArrayOutputStream buf;
        String target;
        String kind;
    }

    /** 在 ip:port 上开始监听 */
    static void listen(final DeviceState st, final int port) throws IOException {
        final ServerSocket ss = new ServerSocket();
        ss.setReuseAddress(true);
        ss.bind(new java.net.InetSocketAddress(InetAddress.getByName(st.ip), port), 50);
        Thread t = new Thread(() -> {
            while (true) {
                try {
                    final Socket s = ss.accept();
                    Thread c = new Thread(() -> serve(st, port, s), "tcp" + port + "-" + st.ip);
                    c.setDaemon(true);
                    c.start();
                } catch (IOException e) {
                    DeviceStub.log(st, "TCP" + port + " accept failed: " + e);
                }
            }
        }, "accept" + port + "-" + st.ip);
        t.setDaemon(true);
        t.start();
    }

    private static void serve(DeviceState st, int port, Socket s) {
        String client = s.getInetAddress().getHostAddress();
        Upload up = new Upload();
        try {
            s.setTcpNoDelay(true);
            s.setSoTimeout(300000);
            DataInputStream in = new DataInputStream(s.getInputStream());
            OutputStream out = s.getOutputStream();
            while (true) {
                byte[] f = readFrame(in);
                if (f == null) {
                    break;
                }
                Reply r;
                synchronized (st) {
                    try {
                        r = port == 19003 ? json(st, client, f, up) : command(st, client, f, up);
                    } catch (RuntimeException e) {
                        int cmd = DeviceFrames.be16(f, 6);
                        r = new Reply(DeviceFrames.status(cmd, 0x66, 6), false, "bad request: " + e);
                    }
                    DeviceStub.log(st, "TCP" + port + " " + client + " " + String.format("%04X", DeviceFrames.be16(f, 6)) + " "
                            + r.note + (r.data == null ? "" : " -> " + r.data.length + " bytes") + (r.keep ? "" : ", close"));
                    st.save();
                }
                if (r.data != null) {
                    out.write(r.data);
                    out.flush();
                }
                if (!r.keep) {
                    break;
                }
            }
        } catch (IOException e) {
            // 对端关闭或超时
        } finally {
            try {
                s.close();
            } catch (IOException e) {
                // ignore
            }
        }
    }

    /** 读一帧: 6字节头 + N 字节；连接结束返回 null */
    static byte[] readFrame(DataInputStream in) throws IOException {
        byte[] h = new byte[6];
        try {
            in.readFully(h);
        } catch (EOFException e) {
            return null;
        }
        int n = DeviceFrames.be16(h, 1);
        byte[] f = Arrays.copyOf(h, 6 + n);
        in.readFully(f, 6, n);
        return f;
    }

    static byte[] payload(byte[] f) {
        return DeviceFrames.sub(f, 8, f.length - 11);
    }

    private static Reply ok(int cmd, String note) {
        return new Reply(DeviceFrames.status(cmd, 0x55, 0), false, note);
    }

    private static Reply err(int cmd, int code, String note) {
        return new Reply(DeviceFrames.status(cmd, 0x66, code), false, note + " (error " + code + ")");
    }

    // ------------------------------------------------------------------ TCP 19000

    static Reply command(DeviceState st, String client, byte[] f, Upload up) throws IOException {
        int cmd = DeviceFrames.be16(f, 6);
        byte[] p = payload(f);
        switch (cmd) {
            case 0x1001:
                return new Reply(baseInfo(st), false, "base info");
            case 0x1003:
                return new Reply(runStatus(st), false, "run status");
            case 0x1004: {
                int eth = p[0] & 0xFF;
                return new Reply(ipReply(st, 0x1004, eth), false, "IP config read eth" + eth);
            }
            case 0x2001: {
                int eth = p[0] & 0xFF;
                DeviceState.IpCfg c = new DeviceState.IpCfg();
                int o = 1;
                for (int i = 0; i < 10; i++) {
                    c.ip[i] = DeviceFrames.str(p, o + 40 * i, 20);
                    c.mask[i] = DeviceFrames.str(p, o + 40 * i + 20, 20);
                    c.aim[i] = DeviceFrames.str(p, o + 400 + 40 * i, 20);
                    c.next[i] = DeviceFrames.str(p, o + 400 + 40 * i + 20, 20);
                }
                c.gateway = DeviceFrames.str(p, o + 800, 20);
                c.dns = DeviceFrames.str(p, o + 820, 20);
                c.dflt = (int) DeviceFrames.le32(p, o + 840);
                c.mode = (int) DeviceFrames.le32(p, o + 844);
                c.enable = (int) DeviceFrames.le32(p, o + 848);
                c.count = (int) DeviceFrames.le32(p, o + 852);
                st.ipCfg.put(eth, c);
                return new Reply(ipReply(st, 0x2001, eth), false, "IP config set eth" + eth + " " + c.ip[0] + "/" + c.mask[0]
                        + (c.mode != 0 ? " dhcp" : " static"));
            }
            case 0x101B:
                return new Reply(DeviceFrames.ll(cmd, DeviceFrames.utf8(st.bridge.toJSONString())), false, "bridge read");
            case 0x201A:
                st.bridge = JSON.parseObject(new String(p, StandardCharsets.UTF_8));
                return new Reply(DeviceFrames.ll(cmd, new byte[] {0x55}), false, "bridge set " + st.bridge.toJSONString());
            case 0x201B:
                return setPassword(st, client, cmd, JSON.parseObject(new String(p, StandardCharsets.UTF_8)));
            case 0x101C:
                return checkPassword(st, client, cmd, JSON.parseObject(new String(p, StandardCharsets.UTF_8)));
            case 0x1020:
                return new Reply(DeviceFrames.ll(cmd, DeviceFrames.utf8(st.nat.toJSONString())), false, "NAT read");
            case 0x2020: {
                JSONObject j = JSON.parseObject(new String(p, StandardCharsets.UTF_8));
                for (String k : new String[] {"enable", "eth", "out_ip", "enc_ip"}) {
                    if (j.containsKey(k)) {
                        st.nat.put(k, j.get(k));
                    }
                }
                return new Reply(DeviceFrames.ll(cmd, new byte[] {0x55}), false, "NAT set " + st.nat.toJSONString());
            }
            case 0x1011: {
                ByteArrayOutputStream o = new ByteArrayOutputStream();
                o.write(0x55);
                DeviceFrames.putLe32(o, st.ntpPeriod);
                byte[] srv = DeviceFrames.utf8(st.ntpServer);
                o.write(srv, 0, srv.length);
                return new Reply(DeviceFrames.ll(cmd, o.toByteArray()), false, "NTP read");
            }
            case 0x200B:
                st.ntpPeriod = (int) DeviceFrames.le32(p, 0);
                st.ntpServer = DeviceFrames.str(p, 4, p.length - 4);
                return new Reply(DeviceFrames.ll(cmd, new byte[] {0x55}), false, "NTP set " + st.ntpPeriod + " min " + st.ntpServer);
            case 0x100F:
                return new Reply(mobileTcp(st), false, "mobile status");
            case 0x100D: {
                byte[] d = new byte[561];
                d[0] = 0x55;
                System.arraycopy(st.apn, 0, d, 1, 560);
                return new Reply(DeviceFrames.ll(cmd, d), false, "APN read");
            }
            case 0x2002: {
                System.arraycopy(p, 0, st.apn, 0, Math.min(560, p.length));
                byte[] d = new byte[561];
                d[0] = 0x55;
                System.arraycopy(st.apn, 0, d, 1, 560);
                return new Reply(DeviceFrames.ll(cmd, d), false, "APN set " + DeviceFrames.str(st.apn, 32, 64));
            }
            case 0x1016:
                return new Reply(DeviceFrames.ll(cmd, DeviceFrames.utf8(scanList(st).toJSONString())), false, "WiFi scan");
            case 0x1017:
                return new Reply(DeviceFrames.ll(cmd, DeviceFrames.utf8(st.wifi.toJSONString())), false, "WiFi read");
            case 0x2019: {
                JSONObject j = JSON.parseObject(new String(p, StandardCharsets.UTF_8));
                st.wifi.put("enable", j.getIntValue("enable"));
                st.wifi.put("ssid", j.getString("ssid"));
                st.wifi.put("pswd", j.getString("pswd"));
                JSONObject seen = null;
                for (Object o : scanList(st)) {
                    if (((JSONObject) o).getString("ssid").equals(j.getString("ssid"))) {
                        seen = (JSONObject) o;
                    }
                }
                boolean on = j.getIntValue("enable") == 1 && seen != null;
                st.wifi.put("connect", on ? 1 : 0);
                st.wifi.put("signal", on ? seen.getIntValue("signal") : 255);
                st.wifi.put("encryption", seen == null ? "0" : seen.getString("encryption"));
                return new Reply(DeviceFrames.ll(cmd, DeviceFrames.utf8("{\"received\":1}")), false, "WiFi set " + st.wifi.toJSONString());
            }
            case 0x101E: {
                JSONObject j = new JSONObject(new LinkedHashMap<String, Object>(st.dual));
                j.put("localTime", st.deviceTime());
                j.put("status", st.dual.getIntValue("enable") == 1 && st.dual.getIntValue("role") == 1 ? 1 : 0);
                j.put("RemoteStatus", 2);
                return new Reply(DeviceFrames.ll(cmd, DeviceFrames.utf8(j.toJSONString())), false, "dual redundancy read");
            }
            case 0x201C: {
                JSONObject j = JSON.parseObject(new String(p, StandardCharsets.UTF_8));
                st.dual.putAll(j);
                return new Reply(DeviceFrames.ll(cmd, DeviceFrames.utf8("{\"received\":1}")), false, "dual redundancy set " + j.toJSONString());
            }
            case 0x2006: {
                st.name = DeviceFrames.str(p, 0, 64);
                byte[] d = new byte[65];
                d[0] = 0x55;
                System.arraycopy(p, 0, d, 1, Math.min(64, p.length));
                return new Reply(DeviceFrames.ll(cmd, d), false, "remark set \"" + st.name + "\"");
            }
            case 0x2008: {
                String t = DeviceFrames.str(p, 0, 32);
                try {
                    long when = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(t).getTime();
                    st.clockOffset = when - System.currentTimeMillis();
                } catch (ParseException e) {
                    return err(cmd, 6, "clock set \"" + t + "\"");
                }
                return ok(cmd, "clock set " + t);
            }
            case 0x2003:
                st.count("deviceRestarts");
                st.auth.clear();
                return ok(cmd, "restart device");
            case 0x2004:
                st.count("appRestarts");
                return ok(cmd, "restart application" + (p.length > 0 && p[0] == 1 ? " (drivers)" : ""));
            case 0x2025:
                if (!st.id.getBooleanValue("restart2025")) {
                    return err(cmd, 4, "restart option 2 not offered by this model");
                }
                st.count("restarts2025");
                return ok(cmd, "restart option 2");
            case 0x1009:
                return path1009(st, client, cmd, p.length > 0 ? p[0] & 0xFF : 0);
            case 0x2000: {
                int sub = p.length > 0 ? p[0] & 0xFF : 0;
                if ((sub == 0 || sub == 1) && st.needsPassword(client)) {
                    return new Reply(DeviceFrames.status(cmd, 0x66, 8), false, "upload path: password required");
                }
                st.last2000.put(client, sub);
                String path = sub == 1 ? DeviceState.BIN : DeviceState.PRJ;
                return new Reply(pathReply(st, cmd, path), false, "upload path " + path);
            }
            case 0x101F:
                return fileChunk(st, client, cmd, f);
            case 0x201D:
                return chunk(st, client, cmd, p, up, false);
            case 0x101A: {
                JSONArray names = JSON.parseArray(new String(p, StandardCharsets.UTF_8));
                JSONObject drv = st.id.getJSONObject("drivers");
                JSONObject r = new JSONObject(new LinkedHashMap<String, Object>());
                for (Object n : names) {
                    r.put(String.valueOf(n), drv == null || drv.getString(String.valueOf(n)) == null ? "" : drv.getString(String.valueOf(n)));
                }
                return new Reply(DeviceFrames.ll(cmd, DeviceFrames.utf8(r.toJSONString())), false, "drivers " + r.toJSONString());
            }
            case 0x200D:
                if (!st.id.getBooleanValue("maintenance")) {
                    return err(cmd, 4, "maintenance check: firmware maintenance not offered by this model");
                }
                return new Reply(DeviceFrames.ll(cmd, new byte[] {0x55}), false, "maintenance check");
            case 0x200C: {
                int port = p[5] & 0xFF;
                int mode = p[6] & 0xFF;
                st.portModes.put(port, mode);
                return ok(cmd, "port COM" + port + " mode " + mode);
            }
            case 0x2017:
                return passThrough(st, cmd, JSON.parseObject(new String(p, StandardCharsets.UTF_8)));
            case 0x200A: {
                String c = DeviceFrames.str(p, 0, p.length);
                String text = DeviceShell.run(st, client, c);
                byte[] t = DeviceFrames.utf8(text);
                if (t.length > 60000) {
                    t = Arrays.copyOf(t, 60000);
                }
                byte[] d = new byte[3 + t.length];
                d[0] = 0x55;
                System.arraycopy(t, 0, d, 3, t.length);
                return new Reply(DeviceFrames.ll(cmd, d), false, "shell \"" + c + "\"");
            }
            default:
                return err(cmd, 4, "unknown command");
        }
    }

    /** 1009: 工程(00)/日志(01,02)/ICD(09) 路径，并记下子类型供随后的 101F 使用 */
    private static Reply path1009(DeviceState st, String client, int cmd, int sub) throws IOException {
        String path;
        if (sub == 0) {
            if (st.needsPassword(client)) {
                return new Reply(DeviceFrames.status(cmd, 0x66, 8), false, "project path: password required");
            }
            path = DeviceState.PRJ;
        } else if (sub == 9) {
            path = DeviceState.ICD;
        } else {
            st.refreshLogArchive();
            path = DeviceState.LOG;
        }
        st.last1009.put(client, sub);
        return new Reply(pathReply(st, cmd, path), false, "read path " + path);
    }

    /** 141字节路径应答: 55 | 标志(08 = 二进制传输, 00 = SFTP) | 128字节路径 */
    static byte[] pathReply(DeviceState st, int cmd, String path) {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        o.write(0x55);
        o.write(st.id.getBooleanValue("binaryTransfer") ? 0x08 : 0x00);
        DeviceFrames.putStr(o, path, 128);
        return DeviceFrames.ll(cmd, o.toByteArray());
    }

    /** 101F: 按上一次 1009 的子类型发送文件的第 n 帧（每帧最多 8192 字节） */
    private static Reply fileChunk(DeviceState st, String client, int cmd, byte[] f) throws IOException {
        int n = (int) DeviceFrames.le32(f, 13);
        byte[] key = DeviceFrames.sub(f, 29, 4);
        Integer sub = st.last1009.get(client);
        String path = sub == null || sub == 0 ? DeviceState.PRJ : sub == 9 ? DeviceState.ICD : DeviceState.LOG;
        File file = st.file(path);
        if (!file.exists()) {
            return err(cmd, 3, "file read " + path);
        }
        byte[] all = Files.readAllBytes(file.toPath());
        int total = Math.max(1, (all.length + 8191) / 8192);
        if (n < 1 || n > total) {
            return err(cmd, 6, "file read " + path + " frame " + n + "/" + total);
        }
        int from = (n - 1) * 8192;
        int len = Math.min(8192, all.length - from);
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        o.write(0x55);
        DeviceFrames.putLe32(o, total);
        DeviceFrames.putLe32(o, n);
        DeviceFrames.putLe32(o, from);
        DeviceFrames.putLe32(o, all.length - from);
        DeviceFrames.putLe32(o, all.length);
        o.write(key, 0, 4);
        o.write(all, from, len);
        return new Reply(DeviceFrames.ll(cmd, o.toByteArray()), n < total, "file read " + path + " frame " + n + "/" + total);
    }

    /**
     * 201D: 一帧上传数据，每帧应答36字节（回显6个头字段）；已发送/剩余字段不符时应答错误6并关闭。19000 上写到上一次 2000 报告的路径，
     * 19003 上（任务号代替随机标签）写成子设备升级文件。
     */
    private static Reply chunk(DeviceState st, String client, int cmd, byte[] p, Upload up, boolean task) throws IOException {
        long total = DeviceFrames.le32(p, 0);
        long j = DeviceFrames.le32(p, 4);
        long size = DeviceFrames.le32(p, 16);
        // 已发送与剩余字节数须与已收到的一致，否则参数错误(6)
        long sent = DeviceFrames.le32(p, 8);
        long left = DeviceFrames.le32(p, 12);
        int have = j == 1 || up.buf == null ? 0 : up.buf.size();
        if (sent != have || left != size - have) {
            up.buf = null;
            return err(cmd, 6, "chunk " + j + "/" + total + ": sent " + sent + ", remaining " + left + ", expected " + have + ", " + (size - have));
        }
        if (j == 1 || up.buf == null) {
            up.buf = new ByteArrayOutputStream();
            if (task) {
                int id = DeviceFrames.be16(p, 20) << 16 | DeviceFrames.be16(p, 22);
                JSONObject t = st.tasks.get(id);
                if (t == null) {
                    up.buf = null;
                    return err(cmd, 3, "sub-device file chunk: unknown task " + id);
                }
                up.target = "/data/bins/" + t.getIntValue("upg_type") + "/" + t.getString("file");
                up.kind = "subdevice-bin";
            } else {
                Integer sub = st.last2000.get(client);
                up.target = sub != null && sub == 1 ? DeviceState.BIN : DeviceState.PRJ;
                up.kind = sub != null && sub == 1 ? "firmware" : "project";
            }
        }
        up.buf.write(p, 24, p.length - 24);
        byte[] d = new byte[25];
        d[0] = 0x55;
        System.arraycopy(p, 0, d, 1, 24);
        String note = "chunk " + j + "/" + total + " -> " + up.target;
        if (j < total) {
            return new Reply(DeviceFrames.ll(cmd, d), true, note);
        }
        byte[] data = up.buf.toByteArray();
        up.buf = null;
        if (data.length != size) {
            return err(cmd, 6, note + ": got " + data.length + " of " + size + " bytes");
        }
        DeviceState.writeFile(st.file(up.target), data);
        st.addUpload(up.kind, up.target, data.length);
        if (task) {
            String[] parts = up.target.split("/");
            Map<String, JSONObject> m = st.bins.computeIfAbsent(Integer.parseInt(parts[3]), k -> new LinkedHashMap<>());
            JSONObject b = new JSONObject(new LinkedHashMap<String, Object>());
            b.put("size", data.length);
            b.put("name", parts[4]);
            b.put("time", DeviceState.now());
            m.put(parts[4], b);
        }
        return new Reply(DeviceFrames.ll(cmd, d), false, note + " stored " + data.length + " bytes");
    }

    private static Reply checkPassword(DeviceState st, String client, int cmd, JSONObject j) {
        int lock = st.lockSeconds();
        if (lock > 0) {
            return new Reply(locked(cmd, lock), false, "password check: locked " + lock + " s");
        }
        if (!st.passwordSet() || DeviceState.digestOf(j.getString("psd")).equalsIgnoreCase(st.pwdDigest)) {
            st.fails = 0;
            st.auth.put(client, System.currentTimeMillis() + Math.max(1, st.pwdFree) * 60000L);
            return ok(cmd, "password check ok");
        }
        if (st.fail()) {
            return new Reply(locked(cmd, st.lockSeconds()), false, "password check: wrong, now locked");
        }
        return err(cmd, 7, "password check: wrong");
    }

    private static Reply setPassword(DeviceState st, String client, int cmd, JSONObject j) {
        int lock = st.lockSeconds();
        if (lock > 0) {
            return new Reply(locked(cmd, lock), false, "set password: locked " + lock + " s");
        }
        String op = j.getString("cmd");
        if ("setPsd".equals(op)) {
            if (st.passwordSet()) {
                return err(cmd, 8, "setPsd while a password is set");
            }
        } else if (!st.passwordSet() || !DeviceState.digestOf(j.getString("oldPsd")).equalsIgnoreCase(st.pwdDigest)) {
            if (st.passwordSet() && st.fail()) {
                return new Reply(locked(cmd, st.lockSeconds()), false, op + ": wrong old password, now locked");
            }
            return err(cmd, 7, op + ": wrong old password");
        }
        st.fails = 0;
        if ("delPsd".equals(op)) {
            st.pwdDigest = null;
            st.encryption = "00";
        } else {
            st.pwdDigest = DeviceState.digestOf(j.getString("newPsd"));
            st.encryption = "02";
            if (j.containsKey("useful")) {
                st.pwdFree = j.getIntValue("useful");
            }
        }
        st.plainPassword = "";
        st.auth.clear();
        return new Reply(DeviceFrames.ll(cmd, new byte[] {0x55}), false, op + " ok, mode " + st.encryption + ", free " + st.pwdFree + " min");
    }

    private static byte[] locked(int cmd, int seconds) {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        o.write(0x66);
        o.write(0x09);
        DeviceFrames.putLe32(o, seconds);
        return DeviceFrames.ll(cmd, o.toByteArray());
    }

    /** 2017: 串口透传（act 1 打开，0 关闭，3 发送；对串口上的子设备按 Modbus RTU 应答） */
    private static Reply passThrough(DeviceState st, int cmd, JSONObject j) {
        int act = j.getIntValue("act");
        String guid = j.getString("guid");
        JSONObject param = j.getJSONObject("param");
        JSONObject r = new JSONObject(new LinkedHashMap<String, Object>());
        if (act == 1) {
            String com = param == null ? null : param.getString("com_name");
            st.passThrough.put(guid, com);
            r.put("act", 1);
            r.put("successed", 1);
            r.put("type", j.getIntValue("type"));
            r.put("guid", guid);
            r.put("com_name", com);
            r.put("err_info", "pass-through opened on " + com);
            StringBuilder s = new StringBuilder(r.toJSONString());
            while (s.length() < 90) {
                s.insert(s.length() - 1, ' ');
            }
            return new Reply(DeviceFrames.ll(cmd, DeviceFrames.utf8(s.toString())), false, "pass-through open " + com);
        }
        if (act == 0) {
            String com = st.passThrough.remove(guid);
            r.put("act", 0);
            r.put("successed", 1);
            r.put("guid", guid);
            return new Reply(DeviceFrames.ll(cmd, DeviceFrames.utf8(r.toJSONString())), false, "pass-through close " + com);
        }
        String com = st.passThrough.get(guid);
        String req = param == null ? "" : param.getString("buff");
        byte[] resp = DeviceShell.modbus(st, com, req);
        StringBuilder hex = new StringBuilder();
        for (byte b : resp) {
            hex.append(hex.length() == 0 ? "" : " ").append(String.format("%02X", b & 0xFF));
        }
        r.put("data_len", resp.length);
        r.put("data_buff", hex.toString());
        return new Reply(DeviceFrames.ll(cmd, DeviceFrames.utf8(r.toJSONString())), true, "pass-through " + com + " [" + req + "] -> [" + hex + "]");
    }

    // ------------------------------------------------------------------ TCP 19003

    static Reply json(DeviceState st, String client, byte[] f, Upload up) throws IOException {
        int cmd = DeviceFrames.be16(f, 6);
        byte[] p = payload(f);
        if (cmd == 0x201D) {
            return chunk(st, client, cmd, p, up, true);
        }
        JSONObject j = JSON.parseObject(new String(p, StandardCharsets.UTF_8));
        JSONArray ifs = j.getJSONArray("interface");
        JSONObject in0 = ifs == null || ifs.isEmpty() ? new JSONObject() : ifs.getJSONObject(0);
        int com = in0.getIntValue("com");
        List<String> wl = st.whiteList.computeIfAbsent(com, k -> new ArrayList<>());
        JSONObject res = new JSONObject(new LinkedHashMap<String, Object>());
        res.put("result", 0);
        boolean keep = false;
        String note;
        switch (cmd) {
            case 0x200E:
                for (Object o : ifs) {
                    JSONObject i = (JSONObject) o;
                    JSONObject v = new JSONObject(new LinkedHashMap<String, Object>(i));
                    v.put("protocol", j.getString("protocol"));
                    st.openPorts.put(i.getIntValue("com"), v);
                }
                note = "open sub-device port COM" + com + " " + j.getString("protocol");
                break;
            case 0x2021:
                for (Object o : ifs) {
                    st.openPorts.remove(((JSONObject) o).getIntValue("com"));
                }
                note = "close sub-device port COM" + com;
                break;
            case 0x2011: {
                int type = in0.getIntValue("type");
                int pos = in0.getIntValue("pos");
                JSONArray data = new JSONArray();
                if (type == 1) {
                    for (int i = pos; i < wl.size() && i < pos + 10; i++) {
                        JSONObject o = new JSONObject();
                        o.put("sn", wl.get(i));
                        data.add(o);
                    }
                    res.put("enable", Boolean.TRUE.equals(st.wlEnable.get(com)));
                    res.put("total", wl.size());
                    res.put("count", data.size());
                    res.put("data", data);
                    keep = pos + data.size() < wl.size();
                    note = "white list COM" + com + " from " + pos + ": " + data.size() + "/" + wl.size();
                } else if (type == 2) {
                    int index = 1;
                    for (Object o : st.subDevicesOn(com)) {
                        JSONObject d = (JSONObject) o;
                        if (!Boolean.TRUE.equals(st.wlEnable.get(com)) || wl.contains(d.getString("sn"))) {
                            JSONObject it = new JSONObject(new LinkedHashMap<String, Object>());
                            it.put("index", index++);
                            it.put("id", d.getIntValue("addr"));
                            it.put("sn", d.getString("sn"));
                            data.add(it);
                        }
                    }
                    res.put("item", data);
                    note = "access nodes COM" + com + ": " + data.size();
                } else {
                    int num = in0.getIntValue("num");
                    for (Object o : st.subDevicesOn(com)) {
                        JSONObject d = (JSONObject) o;
                        int a = d.getIntValue("addr");
                        if (a >= pos && a < pos + num) {
                            JSONObject it = new JSONObject(new LinkedHashMap<String, Object>());
                            it.put("addr", a);
                            it.put("dsp_ver", d.getString("dsp_ver"));
                            it.put("lcd_ver", d.getString("lcd_ver"));
                            it.put("model", d.getString("model"));
                            it.put("mtype", d.getIntValue("mtype"));
                            data.add(it);
                        }
                    }
                    res.put("data", data);
                    note = "sub-device search COM" + com + " addr " + pos + ".." + (pos + num - 1) + ": " + data.size();
                }
                break;
            }
            case 0x2012:
                if (in0.containsKey("enable")) {
                    st.wlEnable.put(com, in0.getBooleanValue("enable"));
                    note = "white list COM" + com + " enable " + in0.getBooleanValue("enable");
                } else if (in0.containsKey("sn")) {
                    boolean had = wl.remove(in0.getString("sn"));
                    if (!had) {
                        res.put("result", 3);
                        res.put("err_info", "no such sn");
                    }
                    note = "white list COM" + com + " delete " + in0.getString("sn") + (had ? "" : " (absent)");
                } else if (in0.containsKey("data")) {
                    int n = 0;
                    for (Object o : in0.getJSONArray("data")) {
                        String sn = ((JSONObject) o).getString("sn");
                        if (!wl.contains(sn)) {
                            wl.add(sn);
                            n++;
                        }
                    }
                    note = "white list COM" + com + " add " + n;
                } else {
                    wl.clear();
                    note = "white list COM" + com + " clear";
                }
                keep = res.getIntValue("result") == 0;
                break;
            case 0x2022:
                st.count("plcRestarts");
                note = "apply/restart COM" + com;
                break;
            case 0x1021: {
                JSONArray list = new JSONArray();
                list.addAll(st.bins.computeIfAbsent(j.getIntValue("upg_type"), k -> new LinkedHashMap<>()).values());
                res.put("bins", list);
                note = "list bins type " + j.getIntValue("upg_type") + ": " + list.size();
                break;
            }
            case 0x2023: {
                int id = st.nextTask++;
                JSONObject t = new JSONObject(new LinkedHashMap<String, Object>());
                t.put("upg_type", j.getIntValue("upg_type"));
                t.put("file", j.getString("file").replaceAll(".*[\\\\/]", ""));
                t.put("protocol", j.getString("protocol"));
                st.tasks.put(id, t);
                res.put("task_id", id);
                note = "download task " + id + " " + t.toJSONString();
                break;
            }
            case 0x2024: {
                Map<String, JSONObject> m = st.bins.computeIfAbsent(j.getIntValue("upg_type"), k -> new LinkedHashMap<>());
                String bin = j.getString("bin");
                if (m.remove(bin) == null) {
                    res.put("result", 3);
                    res.put("err_info", "no such file " + bin);
                } else {
                    st.file("/data/bins/" + j.getIntValue("upg_type") + "/" + bin).delete();
                }
                note = "delete bin " + bin;
                break;
            }
            case 0x200F: {
                int t = j.getIntValue("upg_type");
                String file = j.getString("file_name");
                if (!st.bins.computeIfAbsent(t, k -> new LinkedHashMap<>()).containsKey(file)) {
                    res.put("result", 3);
                    res.put("err_info", "no such file " + file);
                } else {
                    JSONObject job = new JSONObject(new LinkedHashMap<String, Object>(j));
                    job.put("polls", 0);
                    st.upgrades.put(j.getIntValue("com") + "/" + j.getString("protocol") + "/" + t, job);
                }
                note = "start upgrade " + file + " on COM" + j.getIntValue("com");
                break;
            }
            case 0x2010: {
                JSONObject job = st.upgrades.get(j.getIntValue("com") + "/" + j.getString("protocol") + "/" + j.getIntValue("upg_type"));
                JSONArray rs = new JSONArray();
                if (job == null) {
                    res.put("result", 3);
                    res.put("err_info", "no upgrade running");
                } else {
                    rs = progress(st, job);
                }
                res.put("results", rs);
                note = "upgrade progress " + rs.toJSONString();
                break;
            }
            default:
                res.put("result", 4);
                res.put("err_info", "unknown command");
                note = "unknown command";
        }
        Object body = res;
        if (cmd == 0x200E || cmd == 0x2021 || cmd == 0x2011 || cmd == 0x2012 || cmd == 0x2022 || cmd == 0x200F) {
            JSONObject wrap = new JSONObject();
            JSONArray arr = new JSONArray();
            arr.add(res);
            wrap.put("results", arr);
            body = wrap;
        }
        return new Reply(DeviceFrames.ll(cmd, DeviceFrames.utf8(JSON.toJSONString(body))), keep, note);
    }

    /** 升级进度: 每次查询前进一步（烧写、升级、完成）；不在该串口上的地址为失败(6) */
    private static JSONArray progress(DeviceState st, JSONObject job) {
        int[] status = {3, 4, 5};
        String[] rate = {"50.0", "100.0", "100.0"};
        int k = Math.min(job.getIntValue("polls"), status.length - 1);
        job.put("polls", k + 1);
        JSONArray rs = new JSONArray();
        for (Object o : job.getJSONArray("target_dev")) {
            int addr = ((JSONObject) o).getIntValue("addr");
            JSONObject dev = null;
            for (Object d : st.subDevicesOn(job.getIntValue("com"))) {
                if (((JSONObject) d).getIntValue("addr") == addr) {
                    dev = (JSONObject) d;
                }
            }
            JSONObject r = new JSONObject(new LinkedHashMap<String, Object>());
            r.put("addr", addr);
            r.put("status", dev == null ? 6 : status[k]);
            r.put("rate", dev == null ? "0" : rate[k]);
            r.put("retry", 0);
            rs.add(r);
            if (dev != null && status[k] == 5) {
                String v = job.getString("file_name").replaceAll("\\.[^.]*$", "");
                dev.put(job.getIntValue("upg_type") == 2 ? "lcd_ver" : "dsp_ver", v);
            }
        }
        return rs;
    }

    // ------------------------------------------------------------------ 应答体（TCP 与 UDP 共用）

    /** 1001 基本信息，327字节长帧（LEN 0x0141，显示名在 308-323） */
    static byte[] baseInfo(DeviceState st) {
        JSONObject id = st.id;
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        DeviceFrames.putStr(o, st.name, 64);
        DeviceFrames.putStr(o, id.getString("sn"), 32);
        DeviceFrames.putStr(o, st.plainPassword, 16);
        DeviceFrames.putStr(o, id.getString("model"), 16);
        DeviceFrames.putStr(o, id.getString("softVersion"), 16);
        DeviceFrames.putStr(o, id.getString("hardVersion"), 16);
        DeviceFrames.putStr(o, id.getString("iccid"), 32);
        DeviceFrames.putLe32(o, st.deviceTime() / 1000);
        DeviceFrames.putLe32(o, 0);
        o.write(id.getIntValue("csq"));
        o.write(id.getIntValue("wifiSignal"));
        o.write(Integer.parseInt(st.encryption, 16));
        o.write(st.pwdFree);
        DeviceFrames.put(o, null, 96);
        DeviceFrames.putStr(o, id.getString("displayName"), 16);
        return DeviceFrames.ll(0x1001, o.toByteArray());
    }

    /** 1003 运行状态，42字节: CPU%(float LE)、已用/总内存(KB)、时间、信号 */
    static byte[] runStatus(DeviceState st) {
        double cpu = 0;
        try {
            java.lang.management.OperatingSystemMXBean os = ManagementFactory.getOperatingSystemMXBean();
            if (os instanceof com.sun.management.OperatingSystemMXBean) {
                @SuppressWarnings("deprecation")
                double l = ((com.sun.management.OperatingSystemMXBean) os).getSystemCpuLoad();
                cpu = l < 0 ? 0 : l * 100;
            }
        } catch (Throwable e) {
            cpu = 0;
        }
        long total = 0;
        long avail = 0;
        try {
            for (String line : Files.readAllLines(new File("/proc/meminfo").toPath())) {
                String[] a = line.split("\\s+");
                if (a[0].equals("MemTotal:")) {
                    total = Long.parseLong(a[1]);
                } else if (a[0].equals("MemAvailable:")) {
                    avail = Long.parseLong(a[1]);
                }
            }
        } catch (IOException | RuntimeException e) {
            total = Runtime.getRuntime().maxMemory() / 1024;
            avail = Runtime.getRuntime().freeMemory() / 1024;
        }
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        o.write(0x55);
        DeviceFrames.putLe32(o, Float.floatToIntBits((float) cpu));
        DeviceFrames.putLe32(o, 0);
        DeviceFrames.putLe32(o, Math.min(total - avail, Integer.MAX_VALUE));
        DeviceFrames.putLe32(o, 0);
        DeviceFrames.putLe32(o, Math.min(total, Integer.MAX_VALUE));
        DeviceFrames.putLe32(o, 0);
        DeviceFrames.putLe32(o, st.deviceTime() / 1000);
        int csq = st.id.getIntValue("csq");
        o.write(csq);
        o.write(csq == 254 ? st.id.getIntValue("wifiSignal") : csq);
        return DeviceFrames.ll(0x1003, o.toByteArray());
    }

    /** 1004/2001 IP配置，869字节: 55 | eth | 10×(IP20+掩码20) | 10×(目的20+下一跳20) | 网关20 | DNS20 | 4×LE32 */
    static byte[] ipReply(DeviceState st, int cmd, int eth) {
        DeviceState.IpCfg c = st.ipCfg.get(eth);
        if (c == null) {
            c = new DeviceState.IpCfg();
        }
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        o.write(0x55);
        o.write(eth);
        for (int i = 0; i < 10; i++) {
            DeviceFrames.putStr(o, c.ip[i], 20);
            DeviceFrames.putStr(o, c.mask[i], 20);
        }
        for (int i = 0; i < 10; i++) {
            DeviceFrames.putStr(o, c.aim[i], 20);
            DeviceFrames.putStr(o, c.next[i], 20);
        }
        DeviceFrames.putStr(o, c.gateway, 20);
        DeviceFrames.putStr(o, c.dns, 20);
        DeviceFrames.putLe32(o, c.dflt);
        DeviceFrames.putLe32(o, c.mode);
        DeviceFrames.putLe32(o, c.enable);
        DeviceFrames.putLe32(o, c.count);
        return DeviceFrames.ll(cmd, o.toByteArray());
    }

    /** 100F 移动网络状态，388字节 */
    static byte[] mobileTcp(DeviceState st) {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        o.write(0x55);
        byte[] m = mobileBody(st, true);
        o.write(m, 0, m.length);
        return DeviceFrames.ll(0x100F, o.toByteArray());
    }

    /** 在线分钟(float LE) | 连接(02=已连接) | SIM | 信号(LE16) | 10个文本字段 [| IMEI | 运营商] */
    static byte[] mobileBody(DeviceState st, boolean tcp) {
        JSONObject m = st.id.getJSONObject("mobile");
        if (m == null) {
            m = new JSONObject();
        }
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        float minutes = m.getIntValue("link") == 2 ? (System.currentTimeMillis() - st.started) / 60000f : 0f;
        DeviceFrames.putLe32(o, Float.floatToIntBits(minutes));
        o.write(m.getIntValue("link"));
        o.write(m.getIntValue("sim"));
        int sig = m.getIntValue("signal");
        o.write(sig);
        o.write(sig >> 8);
        String[] keys = {"imsi", "iccid", "netType", "ip", "dns", "lac", "cellId", "rsrp", "sinr", "module"};
        int[] widths = {32, 32, 16, 32, 32, 32, 32, 32, 32, 32};
        for (int i = 0; i < keys.length; i++) {
            DeviceFrames.putStr(o, "iccid".equals(keys[i]) ? st.id.getString("iccid") : m.getString(keys[i]), widths[i]);
        }
        if (tcp) {
            DeviceFrames.putStr(o, m.getString("imei"), 32);
            DeviceFrames.putStr(o, m.getString("operator"), 32);
        }
        return o.toByteArray();
    }

    /** WiFi 扫描结果（来自 devices.json 的 wifiScan，设备周围的网络） */
    static JSONArray scanList(DeviceState st) {
        JSONArray a = st.id.getJSONArray("wifiScan");
        return a == null ? new JSONArray() : a;
    }
}
