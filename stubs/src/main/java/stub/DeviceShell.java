package stub;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 网关设备替身（stand-in for the gateway device）: 调试台的命令（200A）与串口透传（2017）。
 * 命令不在本机执行，而是由替身按它保存的状态回答（ifconfig、route、ls、cat、tail、ps、uptime、date、echo、ping、telnet）；
 * 透传按 Modbus RTU 由 devices.json 中该串口上的子设备应答。
 */
final class DeviceShell {

    private DeviceShell() {
    }

    static String run(DeviceState st, String client, String line) {
        String[] a = line.trim().split("\\s+");
        String c = a[0];
        StringBuilder sb = new StringBuilder();
        switch (c) {
            case "ifconfig":
                for (Map.Entry<Integer, DeviceState.IpCfg> e : st.ipCfg.entrySet()) {
                    DeviceState.IpCfg cfg = e.getValue();
                    for (int i = 0; i < 10; i++) {
                        if (cfg.ip[i] != null && !cfg.ip[i].isEmpty()) {
                            sb.append(i == 0 ? "eth" + e.getKey() : "eth" + e.getKey() + ":" + i)
                                    .append("\tinet addr:").append(cfg.ip[i]).append("  Mask:").append(cfg.mask[i]).append('\n');
                        }
                    }
                }
                sb.append("lo\tinet addr:127.0.0.1  Mask:255.0.0.0\n");
                break;
            case "route":
                sb.append("Destination     Gateway         Iface\n");
                for (Map.Entry<Integer, DeviceState.IpCfg> e : st.ipCfg.entrySet()) {
                    DeviceState.IpCfg cfg = e.getValue();
                    if (cfg.gateway != null && !cfg.gateway.isEmpty()) {
                        sb.append(String.format("%-16s%-16seth%d%n", "default", cfg.gateway, e.getKey()));
                    }
                    for (int i = 0; i < 10; i++) {
                        if (cfg.aim[i] != null && !cfg.aim[i].isEmpty()) {
                            sb.append(String.format("%-16s%-16seth%d%n", cfg.aim[i], cfg.next[i], e.getKey()));
                        }
                    }
                }
                break;
            case "ls": {
                File d = st.file(a.length > 1 ? a[a.length - 1] : "/data/tmp");
                String[] names = d.list();
                if (names == null) {
                    sb.append("ls: ").append(a.length > 1 ? a[a.length - 1] : "/data/tmp").append(": No such file or directory\n");
                } else {
                    Arrays.sort(names);
                    for (String n : names) {
                        File f = new File(d, n);
                        sb.append(String.format("%s %10d %s%n", f.isDirectory() ? "d" : "-", f.length(), n));
                    }
                }
                break;
            }
            case "cat":
            case "tail": {
                // Only the last word is used as the path, so options are ignored. A missing file
                // whose name ends in .log, or no argument at all, prints the in-memory request log
                // instead of an error, whereas cat with no argument reads its input.
                String path = a[a.length - 1];
                File f = st.file(path);
                List<String> lines;
                try {
                    if (f.isFile()) {
                        lines = Files.readAllLines(f.toPath(), StandardCharsets.UTF_8);
                    } else if (path.endsWith(".log") || a.length == 1) {
                        synchronized (st.log) {
                            lines = new java.util.ArrayList<>(st.log);
                        }
                    } else {
                        sb.append(c).append(": can't open '").append(path).append("': No such file or directory\n");
                        break;
                    }
                } catch (IOException e) {
                    sb.append(c).append(": ").append(path).append(": ").append(e.getMessage()).append('\n');
                    break;
                }
                // tail here always gives the last 20 lines, unlike tail, whose default is the last
                // 10.
                int from = "tail".equals(c) ? Math.max(0, lines.size() - 20) : 0;
                for (String s : lines.subList(from, lines.size())) {
                    sb.append(s).append('\n');
                }
                break;
            }
            case "ps":
                sb.append("  PID USER       COMMAND\n");
                sb.append("    1 root       init\n");
                sb.append(String.format("%5d root       device-stand-in %s (tcp 19000 19003 %d, udp 16666 19000)%n",
                        ProcessHandleCompat.pid(), st.ip, st.id.getIntValue("sshPort") == 0 ? 22 : st.id.getIntValue("sshPort")));
                break;
            case "uptime": {
                // The running time counts from when this state object was made and is shown as
                // hours:minutes only, unlike uptime, which also prints the user count and load
                // averages.
                long min = (System.currentTimeMillis() - st.started) / 60000;
                sb.append(new SimpleDateFormat("HH:mm:ss").format(new Date(st.deviceTime()))).append(" up ")
                        .append(min / 60).append(':').append(String.format("%02d", min % 60)).append('\n');
                break;
            }
            case "date":
                sb.append(new SimpleDateFormat("EEE MMM dd HH:mm:ss yyyy").format(new Date(st.deviceTime()))).append('\n');
                break;
            case "echo":
                sb.append(line.trim().substring(4).trim()).append('\n');
                break;
            case "ping": {
                String host = a[a.length - 1];
                // No packet is sent: a host counts as reachable only when it equals this device's
                // ip, the asking client or a 127. address, unlike ping, which probes the network.
                boolean up = host.equals(st.ip) || host.equals(client) || host.startsWith("127.");
                sb.append("PING ").append(host).append(": 56 data bytes\n");
                for (int i = 0; up && i < 4; i++) {
                    sb.append("64 bytes from ").append(host).append(": seq=").append(i).append(" ttl=64 time=0.1 ms\n");
                }
                sb.append("--- ").append(host).append(" ping statistics ---\n4 packets transmitted, ").append(up ? 4 : 0)
                        .append(" packets received, ").append(up ? 0 : 100).append("% packet loss\n");
                break;
            }
            case "telnet": {
                String host = a.length > 1 ? a[1] : "";
                String port = a.length > 2 ? a[2] : "23";
                // No connection is tried, unlike telnet, which opens a TCP connection: only this
                // device's own ip with port 19000, 19003 or 22 is reported as connected.
                boolean open = host.equals(st.ip) && Arrays.asList("19000", "19003", "22").contains(port);
                sb.append(open ? "Connected to " + host + "\n" : "telnet: can't connect to remote host (" + host + "): Connection refused\n");
                break;
            }
            default:
                sb.append("sh: ").append(c).append(": not found\n");
        }
        return sb.toString();
    }

    /** Modbus RTU: 03/04 读寄存器（值为寄存器地址）、06 写单个寄存器（回显）；串口上没有该地址时无应答 */
    static byte[] modbus(DeviceState st, String comName, String hex) {
        byte[] req;
        try {
            String h = hex == null ? "" : hex.replaceAll("[^0-9A-Fa-f]", "");
            req = new byte[h.length() / 2];
            for (int i = 0; i < req.length; i++) {
                req[i] = (byte) Integer.parseInt(h.substring(2 * i, 2 * i + 2), 16);
            }
        } catch (RuntimeException e) {
            return new byte[0];
        }
        if (req.length < 4 || comName == null) {
            return new byte[0];
        }
        int crc = DeviceFrames.crc(req, 0, req.length - 2);
        if ((req[req.length - 2] & 0xFF) != (crc & 0xFF) || (req[req.length - 1] & 0xFF) != (crc >> 8)) {
            return new byte[0];
        }
        int com;
        try {
            com = Integer.parseInt(comName.replace("COM", "").trim());
        } catch (NumberFormatException e) {
            return new byte[0];
        }
        int addr = req[0] & 0xFF;
        boolean present = false;
        for (Object o : st.subDevicesOn(com)) {
            present |= ((JSONObject) o).getIntValue("addr") == addr;
        }
        if (!present) {
            return new byte[0];
        }
        int fn = req[1] & 0xFF;
        byte[] body;
        if ((fn == 3 || fn == 4) && req.length >= 8) {
            int start = DeviceFrames.be16(req, 2);
            int qty = Math.min(125, DeviceFrames.be16(req, 4));
            body = new byte[3 + 2 * qty];
            body[0] = (byte) addr;
            body[1] = (byte) fn;
            body[2] = (byte) (2 * qty);
            for (int i = 0; i < qty; i++) {
                body[3 + 2 * i] = (byte) ((start + i) >> 8);
                body[4 + 2 * i] = (byte) (start + i);
            }
        } else if (fn == 6 && req.length >= 8) {
            return req;
        } else {
            body = new byte[] {(byte) addr, (byte) (fn | 0x80), 1};
        }
        byte[] r = Arrays.copyOf(body, body.length + 2);
        int c = DeviceFrames.crc(body, 0, body.length);
        r[body.length] = (byte) c;
        r[body.length + 1] = (byte) (c >> 8);
        return r;
    }

    /** 进程号（Java 8 兼容） */
    static final class ProcessHandleCompat {
        static long pid() {
            String n = java.lang.management.ManagementFactory.getRuntimeMXBean().getName();
            try {
                return Long.parseLong(n.substring(0, n.indexOf('@')));
            } catch (RuntimeException e) {
                return 0;
            }
        }
    }
}
