/*
 * Writes program state to files. writeProjectToFile writes raw bytes to any path, while the JSON
 * writers all go through writeConf, which overwrites a file in conf under the working directory as
 * UTF-8. writeSoftName builds the same name/version map that the HTTP tip request sends, and
 * writeIpData extends the caller's list before saving it. Most writers print an IOException and
 * carry on; writeSnData passes it to its caller.
 */
package lq.com.utils;

import com.alibaba.fastjson.JSON;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lq.com.entity.SoftVersionEntity;

/**
 * 写入文件（conf 下的文件都在 user.dir/conf，UTF-8）
 */
public class LjfWriteUtil {

    /**
     * 把十六进制字符串（无空格，每字节两位）转成字节写入文件，覆盖原文件
     */
    public static void writeProjectToFile(String path, String hex) {
        // Two hex digits make one byte and an odd trailing digit is dropped, so "0A1" gives the
        // single byte 0x0A; a non-hex pair throws NumberFormatException, which the IOException
        // catch does not cover.
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        try {
            FileOutputStream out = new FileOutputStream(new File(path));
            out.write(bytes);
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 写入本程序的名称和版本（conf/softName.json），供更新程序 conf/online.jar 读取。
     * 内容与更新检查提交的一样：{"softName":mgrName,"softVersion":mgrVersion}（取自 softVersion.json）
     */
    public static void writeSoftName() {
        SoftVersionEntity sfe = LjfReadUtil.readSV();
        Map<String, String> map = new HashMap<String, String>();
        if (sfe != null) {
            map.put("softName", sfe.getMgrName());
            map.put("softVersion", sfe.getMgrVersion());
        }
        try {
            writeConf("softName.json", JSON.toJSONString(map));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存要监视的IP（conf/ip.json，JSON字符串数组，LjfReadUtil.readIpMsg 读取），已有的不重复添加
     */
    public static void writeIpData(List<String> list, String ip) {
        // The caller's own list is changed, so it holds the ip afterwards; the whole list is
        // rewritten every time, even when nothing was added.
        if (!list.contains(ip)) {
            list.add(ip);
        }
        try {
            writeConf("ip.json", JSON.toJSONString(list));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 写入网关sn信息：[{"sn","ipAddr","model"}]。
     * 写到 conf/snData.json，不写 LjfReadUtil.readSnData 读的 gwInfo.json：
     * gwInfo.json 同时是 readGwInfo 读的网关接口配置（model/network/uart），写入会覆盖它。
     */
    public static void writeSnData(String json) throws IOException {
        writeConf("snData.json", json);
    }

    /**
     * 写入固件维护信息 {"ip":…,"in":…}（conf/mainTenance.json），供随后启动的升级程序读取
     */
    public static void writeMainTenance(String json) {
        try {
            writeConf("mainTenance.json", json);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 写 conf 下的文件（覆盖）
     */
    private static void writeConf(String name, String text) throws IOException {
        String path = System.getProperty("user.dir");
        // The conf folder is not created here; when it is missing, FileOutputStream throws
        // FileNotFoundException, which is an IOException.
        BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(new File(path + File.separator + "conf", name)), "utf-8"));
        bufferedWriter.write(text);
        bufferedWriter.flush();
        bufferedWriter.close();
    }
}
