package stub;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 网关设备替身（stand-in for the gateway device）: 入口。
 * 用法: java -cp stubs/target/stubs.jar:stubs/target/lib/* stub.DeviceStub stubs/devices.json [状态文件夹]
 * devices.json 中每个身份在自己的地址上服务: UDP 16666/19000、TCP 19000/19003、SSH 22。
 * 状态文件夹（第二个参数，或环境变量 DEVICE_STUB_STATE_DIR，否则新建临时文件夹）下每个身份一个子文件夹 &lt;ip&gt;:
 * state.json（设备保存的设置，每次请求后更新）和 root/（收到的文件，也是 SFTP 根目录）。
 * 每个处理过的请求在标准输出打印一行。
 * 环境变量 LLDP_SEND（stubs/lldpsend 程序）和 LLDP_IF（网卡）都有时，每个身份还启动一个 LLDP 发送进程。
 */
public final class DeviceStub {

    private static final int LOG_KEEP = 500;

    private DeviceStub() {
    }

    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: DeviceStub devices.json [stateDir]");
            System.exit(2);
        }
        JSONObject conf = JSON.parseObject(new String(Files.readAllBytes(new File(args[0]).toPath()), StandardCharsets.UTF_8));
        String dir = args.length > 1 ? args[1] : System.getenv("DEVICE_STUB_STATE_DIR");
        File base = dir != null && !dir.isEmpty() ? new File(dir) : Files.createTempDirectory("device-stub").toFile();
        base.mkdirs();
        List<DeviceState> all = new ArrayList<>();
        JSONArray devices = conf.getJSONArray("devices");
        for (Object o : devices) {
            DeviceState st = new DeviceState((JSONObject) o, base);
            all.add(st);
        }
        for (DeviceState st : all) {
            DeviceTcp.listen(st, 19000);
            DeviceTcp.listen(st, 19003);
            DeviceSsh.start(st);
            st.save();
        }
        DeviceUdp.start(all);
        // LLDP: 每个身份一个发送进程（stubs/lldpsend，Java 发不了原始以太网帧），在 netns.sh 给的网卡上
        String lldp = System.getenv("LLDP_SEND");
        String lldpIf = System.getenv("LLDP_IF");
        if (lldp != null && lldpIf != null) {
            for (DeviceState st : all) {
                new ProcessBuilder(lldp, lldpIf, st.id.getString("mac"), st.id.getString("sn"), st.ip, "eth0",
                        st.id.getString("model") + " " + st.id.getString("softVersion") + " " + st.id.getString("hardVersion"))
                        .inheritIO().start();
            }
        }
        for (DeviceState st : all) {
            log(st, "ready: sn " + st.id.getString("sn") + ", model " + st.id.getString("model") + ", version "
                    + st.id.getString("softVersion") + ", state " + new File(st.dir, "state.json").getAbsolutePath());
        }
        System.out.println("DeviceStub state folder: " + base.getAbsolutePath());
        System.out.flush();
        Thread.currentThread().join();
    }

    /** 一行日志（标准输出），同时记入设备日志（日志压缩包的内容） */
    static void log(DeviceState st, String msg) {
        String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()) + " [" + st.ip + "] " + msg;
        synchronized (DeviceStub.class) {
            System.out.println(line);
            System.out.flush();
        }
        synchronized (st.log) {
            st.log.add(line);
            if (st.log.size() > LOG_KEEP) {
                st.log.remove(0);
            }
        }
    }
}
