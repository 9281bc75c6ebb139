package stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.GZIPOutputStream;

/**
 * 网关设备替身（stand-in for the gateway device）: 一个身份的状态。
 * 身份来自 devices.json；设备被告知的内容（IP、APN、NAT、NTP、WiFi、备注、时钟、密码、白名单、子设备、上传的文件）
 * 保存在这里，读请求由此应答。每次处理后写出 dir/state.json，文件放在 dir/root（也是 SFTP 根目录）。
 */
final class DeviceState {

    /** 程序 LjfMd5Utils 加在密码后的盐（两端必须相同） */
    static final String SALT = "SALT_PLACEHOLDER";
    /** 连续输错几次后锁定 */
    static final int MAX_FAILS = 5;
    /** 锁定秒数（devices.json 的 lockSeconds 可改） */
    static final int LOCK_SECONDS = 60;
    static final String PRJ = "/data/tmp/ioserver_prj.tar.gz";
    static final String LOG = "/data/tmp/ioserver_log.tar.gz";
    static final String ICD = "/data/tmp/ioserver_icd.tar.gz";
    static final String BIN = "/data/tmp/ioserver_bin.tar.gz";

    final JSONObject id;
    final String ip;
    final File dir;
    final File root;
    final long started = System.currentTimeMillis();

    String name;
    String plainPassword;
    String pwdDigest;
    String encryption;
    int pwdFree;
    long clockOffset;
    int fails;
    long lockUntil;
    final Map<String, Long> auth = new HashMap<>();
    final Map<String, Integer> last1009 = new HashMap<>();
    final Map<String, Integer> last2000 = new HashMap<>();

    final Map<Integer, IpCfg> ipCfg = new TreeMap<>();
    JSONObject bridge;
    final byte[] apn = new byte[560];
    JSONObject nat;
    int ntpPeriod;
    String ntpServer;
    JSONObject wifi;
    JSONObject dual;
    final Map<Integer, Integer> portModes = new TreeMap<>();
    final Map<Integer, JSONObject> openPorts = new TreeMap<>();
    final Map<Integer, Boolean> wlEnable = new TreeMap<>();
    final Map<Integer, List<String>> whiteList = new TreeMap<>();
    final JSONArray subDevices;
    /** upg_type -> 文件名 -> {size,time} */
    final Map<Integer, Map<String, JSONObject>> bins = new TreeMap<>();
    final Map<Integer, JSONObject> tasks = new HashMap<>();
    int nextTask = 1;
    /** "com/protocol/upg_type" -> 升级任务 */
    final Map<String, JSONObject> upgrades = new HashMap<>();
    final Map<String, String> passThrough = new HashMap<>();
    final JSONObject counters = new JSONObject(new LinkedHashMap<String, Object>());
    final JSONArray uploads = new JSONArray();
    final List<String> log = new ArrayList<>();

    /** 一个网口的IP配置 */
    static final class IpCfg {
        String[] ip = new String[10];
        String[] mask = new String[10];
        String[] aim = new String[10];
        String[] next = new String[10];
        String gateway = "";
        String dns = "";
        int dflt;
        int mode;
        int enable = 1;
        int count;
    }

    DeviceState(JSONObject id, File base) throws IOException {
        this.id = id;
        this.ip = id.getString("ip");
        this.dir = new File(base, ip);
        this.root = new File(dir, "root");
        new File(root, "data/tmp").mkdirs();
        name = id.getString("name");
        plainPassword = id.getString("password");
        encryption = id.getString("encryption") == null ? "00" : id.getString("encryption");
        pwdDigest = plainPassword == null || plainPassword.isEmpty() ? null : md5(plainPassword);
        pwdFree = id.getIntValue("passwordFreeMinutes");
        JSONObject net = id.getJSONObject("net");
        IpCfg c = new IpCfg();
        c.ip[0] = ip;
        c.mask[0] = net == null ? "255.255.255.0" : net.getString("mask");
        c.gateway = net == null ? "" : net.getString("gateway");
        c.dns = net == null ? "" : net.getString("dns");
        c.count = 1;
        ipCfg.put(0, c);
        bridge = new JSONObject(new LinkedHashMap<String, Object>());
        bridge.put("eth", new JSONArray());
        bridge.put("ppp", JSONArray.parseArray("[0]"));
        JSONArray ipInfo = new JSONArray();
        JSONObject one = new JSONObject(new LinkedHashMap<String, Object>());
        one.put("ip", ip);
        one.put("mask", c.mask[0]);
        ipInfo.add(one);
        bridge.put("ip_info", ipInfo);
        bridge.put("mode", "static");
        bridge.put("enable", 0);
        bridge.put("defailt", 0);
        bridge.put("gateway", c.gateway);
        bridge.put("route_info", new JSONArray());
        bridge.put("dns", c.dns);
        nat = new JSONObject(new LinkedHashMap<String, Object>());
        nat.put("enable", 0);
        nat.put("eth", "usb0");
        nat.put("out_ip", "");
        nat.put("enc_ip", "");
        ntpPeriod = 60;
        ntpServer = "";
        wifi = new JSONObject(new LinkedHashMap<String, Object>());
        wifi.put("enable", 0);
        wifi.put("ssid", "");
        wifi.put("pswd", "");
        wifi.put("connect", 0);
        wifi.put("signal", 255);
        wifi.put("encryption", "0");
        dual = new JSONObject(new LinkedHashMap<String, Object>());
        dual.put("enable", 0);
        dual.put("role", 1);
        dual.put("remote", "");
        dual.put("local", ip);
        dual.put("trigger", 3);
        subDevices = id.getJSONArray("subDevices") == null ? new JSONArray() : id.getJSONArray("subDevices");
        for (String k : new String[] {"deviceRestarts", "appRestarts", "restarts2025", "legacyRestarts"}) {
            counters.put(k, 0);
        }
        seed();
    }

    /** 新设备的初始文件: 工程与ICD压缩包（启动时生成） */
    private void seed() throws IOException {
        File prj = file(PRJ);
        if (!prj.exists()) {
            Map<String, byte[]> m = new LinkedHashMap<>();
            JSONObject p = new JSONObject(new LinkedHashMap<String, Object>());
            p.put("sn", id.getString("sn"));
            p.put("model", id.getString("model"));
            p.put("created", now());
            m.put("ioserver_prj/project.json", DeviceFrames.utf8(p.toJSONString()));
            writeFile(prj, tarGz(m));
        }
        File icd = file(ICD);
        if (!icd.exists()) {
            Map<String, byte[]> m = new LinkedHashMap<>();
            m.put(id.getString("sn") + ".icd", DeviceFrames.utf8("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<SCL><Header id=\""
                    + id.getString("sn") + "\"/><IED name=\"" + id.getString("sn") + "\" type=\"" + id.getString("model") + "\"/></SCL>\n"));
            writeFile(icd, tarGz(m));
        }
    }

    /** 日志压缩包: 当前的请求日志 */
    void refreshLogArchive() throws IOException {
        StringBuilder sb = new StringBuilder();
        synchronized (log) {
            for (String s : log) {
                sb.append(s).append('\n');
            }
        }
        Map<String, byte[]> m = new LinkedHashMap<>();
        m.put("ioserver_log/ioserver.log", DeviceFrames.utf8(sb.toString()));
        writeFile(file(LOG), tarGz(m));
    }

    File file(String path) {
        return new File(root, path.startsWith("/") ? path.substring(1) : path);
    }

    static void writeFile(File f, byte[] data) throws IOException {
        f.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(f)) {
            os.write(data);
        }
    }

    static byte[] tarGz(Map<String, byte[]> entries) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        try (TarArchiveOutputStream tar = new TarArchiveOutputStream(new GZIPOutputStream(bos))) {
            for (Map.Entry<String, byte[]> e : entries.entrySet()) {
                TarArchiveEntry te = new TarArchiveEntry(e.getKey());
                te.setSize(e.getValue().length);
                te.setModTime(new Date());
                tar.putArchiveEntry(te);
                tar.write(e.getValue());
                tar.closeArchiveEntry();
            }
        }
        return bos.toByteArray();
    }

    static String md5(String plain) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            return String.format("%032x", new BigInteger(1, md.digest((plain + SALT).getBytes(StandardCharsets.UTF_8))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** 程序发送的64位密码（每位后插一个随机字符）取偶数位得到 MD5 */
    static String digestOf(String psd) {
        if (psd == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < psd.length(); i += 2) {
            sb.append(psd.charAt(i));
        }
        return sb.toString();
    }

    long deviceTime() {
        return System.currentTimeMillis() + clockOffset;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    boolean passwordSet() {
        return !"00".equals(encryption) && pwdDigest != null;
    }

    boolean needsPassword(String client) {
        if (!passwordSet()) {
            return false;
        }
        Long until = auth.get(client);
        return until == null || until < System.currentTimeMillis();
    }

    int lockSeconds() {
        long left = lockUntil - System.currentTimeMillis();
        return left > 0 ? (int) ((left + 999) / 1000) : 0;
    }

    /** 记一次密码错误，返回是否因此锁定 */
    boolean fail() {
        fails++;
        if (fails >= MAX_FAILS) {
            fails = 0;
            lockUntil = System.currentTimeMillis() + (id.containsKey("lockSeconds") ? id.getIntValue("lockSeconds") : LOCK_SECONDS) * 1000L;
            return true;
        }
        return false;
    }

    void count(String key) {
        counters.put(key, counters.getIntValue(key) + 1);
    }

    void addUpload(String kind, String path, int size) {
        JSONObject u = new JSONObject(new LinkedHashMap<String, Object>());
        u.put("kind", kind);
        u.put("path", path);
        u.put("size", size);
        u.put("time", now());
        uploads.add(u);
    }

    JSONArray subDevicesOn(int com) {
        JSONArray r = new JSONArray();
        for (Object o : subDevices) {
            JSONObject d = (JSONObject) o;
            if (d.getIntValue("com") == com) {
                r.add(d);
            }
        }
        return r;
    }

    /** 写出 state.json（测试读取设备保存的内容） */
    void save() {
        Map<String, Object> s = new LinkedHashMap<>();
        s.put("ip", ip);
        s.put("sn", id.getString("sn"));
        s.put("name", name);
        s.put("deviceTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(deviceTime())));
        s.put("clockOffsetSeconds", clockOffset / 1000);
        s.put("encryption", encryption);
        s.put("passwordMd5", pwdDigest);
        s.put("passwordFreeMinutes", pwdFree);
        s.put("lockedSeconds", lockSeconds());
        Map<String, Object> ips = new LinkedHashMap<>();
        for (Map.Entry<Integer, IpCfg> e : ipCfg.entrySet()) {
            IpCfg c = e.getValue();
            Map<String, Object> m = new LinkedHashMap<>();
            List<String> pairs = new ArrayList<>();
            List<String> routes = new ArrayList<>();
            for (int i = 0; i < 10; i++) {
                if (!empty(c.ip[i]) || !empty(c.mask[i])) {
                    pairs.add(nz(c.ip[i]) + "/" + nz(c.mask[i]));
                }
                if (!empty(c.aim[i]) || !empty(c.next[i])) {
                    routes.add(nz(c.aim[i]) + " via " + nz(c.next[i]));
                }
            }
            m.put("addresses", pairs);
            m.put("routes", routes);
            m.put("gateway", c.gateway);
            m.put("dns", c.dns);
            m.put("defaultGateway", c.dflt);
            m.put("dhcp", c.mode);
            m.put("enable", c.enable);
            m.put("count", c.count);
            ips.put("eth" + e.getKey(), m);
        }
        s.put("ipConfig", ips);
        s.put("bridge", bridge);
        Map<String, Object> a = new LinkedHashMap<>();
        String[] names = {"iface", "apn", "user", "password", "service", "pin", "netType", "ping1", "ping2", "ping3", "dial"};
        int[] offs = {0, 32, 96, 160, 224, 288, 352, 368, 432, 496, 558, 560};
        for (int i = 0; i < names.length; i++) {
            a.put(names[i], DeviceFrames.str(apn, offs[i], offs[i + 1] - offs[i]));
        }
        s.put("apn", a);
        s.put("nat", nat);
        Map<String, Object> ntp = new LinkedHashMap<>();
        ntp.put("period", ntpPeriod);
        ntp.put("server", ntpServer);
        s.put("ntp", ntp);
        s.put("wifi", wifi);
        s.put("dualRedundancy", dual);
        s.put("portModes", portModes);
        s.put("openPorts", openPorts);
        Map<String, Object> wl = new LinkedHashMap<>();
        for (Map.Entry<Integer, List<String>> e : whiteList.entrySet()) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("enable", wlEnable.get(e.getKey()));
            m.put("sn", e.getValue());
            wl.put("COM" + e.getKey(), m);
        }
        s.put("whiteList", wl);
        s.put("subDevices", subDevices);
        s.put("bins", bins);
        s.put("counters", counters);
        s.put("uploads", uploads);
        s.put("files", root.getAbsolutePath());
        try {
            File tmp = new File(dir, "state.json.tmp");
            writeFile(tmp, DeviceFrames.utf8(JSON.toJSONString(s, SerializerFeature.PrettyFormat, SerializerFeature.WriteMapNullValue)));
            Files.move(tmp.toPath(), new File(dir, "state.json").toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING,
                    java.nio.file.StandardCopyOption.ATOMIC_MOVE);
        } catch (IOException e) {
            System.out.println("[" + ip + "] state.json not written: " + e);
        }
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }
}
