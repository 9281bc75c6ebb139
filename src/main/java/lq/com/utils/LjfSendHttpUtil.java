/*
 * Talks to the update server over HttpURLConnection. post sends JSON to the server's base address
 * plus a path and returns the body, getUrl turns that body into firmware entries, and downLoadBin
 * fetches a file to a fixed location under the working folder. post is package-private and also
 * used by LjfGetDriversUtil. Each call asks LjfReadUtil for the base address, so every request
 * uses whatever it returns at that moment.
 */
package lq.com.utils;

import com.alibaba.fastjson.JSON;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lq.com.entity.GwFirmwareEntity;

/**
 * 固件/更新服务器（HTTP）。
 * 服务器地址 base = LjfReadUtil.readServerAddr("http://203.0.113.10:9017")（conf/server.json，无则用默认值）。
 * 路径：
 * POST base/firmware 请求 {"model":"型号","version":"当前版本"}（version 为空时不带），
 *     应答 JSON 数组 [{"fileVersion":"…","fileDesc":"…","fileUrl":"完整下载地址"}]，旧版本在前（调用方倒序显示）
 * GET  fileUrl（或 LjfGetDriversUtil 给的驱动地址），应答 HTTP 200 和文件内容，保存为 user.dir/conf/ioserver_bin.tar.gz
 * POST base/renewsofttip（LjfTcpSendUtil.getTip）、POST base/driver（LjfGetDriversUtil.getDriver）见各自的类
 */
public class LjfSendHttpUtil {

    /**
     * 默认的服务器地址
     */
    static final String SERVER = "http://203.0.113.10:9017";

    /**
     * 获取型号的固件列表，出错或没有时返回空列表（不返回null）
     */
    public static List<GwFirmwareEntity> getUrl(String model, Object version) {
        List<GwFirmwareEntity> list = new ArrayList<>();
        Map<String, String> map = new HashMap<String, String>();
        map.put("model", model);
        // A null version leaves the key out entirely rather than sending null; any other value is
        // sent through toString.
        if (version != null) {
            map.put("version", version.toString());
        }
        try {
            String temp = post("/firmware", JSON.toJSONString(map));
            // An empty or whitespace-only body skips parsing and returns the empty list.
            if (!"".equals(temp.trim())) {
                List<GwFirmwareEntity> objects = JSON.parseArray(temp, GwFirmwareEntity.class);
                // parseArray can yield null, for example for the text "null", so the empty list is
                // kept in that case.
                if (objects != null) {
                    list = objects;
                }
            }
        } catch (Exception e) {
            // Network and parse errors are only printed, so the caller cannot tell them apart from
            // a model with no firmware.
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 下载文件到 user.dir/conf/ioserver_bin.tar.gz
     *
     * @return 成功返回1，失败返回0
     */
    public static int downLoadBin(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // The 10 s read timeout applies to each blocking read, not to the whole download.
            connection.setConnectTimeout(2000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("GET");
            // Any status other than 200 returns 0 before the output file is opened, so an earlier
            // download is left untouched.
            if (connection.getResponseCode() != 200) {
                connection.disconnect();
                return 0;
            }
            InputStream in = connection.getInputStream();
            String property = System.getProperty("user.dir");
            // The fixed name means each download overwrites the previous one; if the conf folder
            // is missing, FileOutputStream throws and 0 is returned.
            FileOutputStream out = new FileOutputStream(property + File.separator + "conf" + File.separator + "ioserver_bin.tar.gz");
            byte[] buffer = new byte[8192];
            int len = 0;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.close();
            in.close();
            connection.disconnect();
            // 1 is returned only after the whole body has been written and the file closed.
            return 1;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 向服务器 base+path 提交JSON，返回应答正文（多行拼接）
     */
    static String post(String path, String json) throws IOException {
        // The path begins with a slash, so a base that ends in a slash produces a double slash in
        // the URL.
        URL url = new URL(LjfReadUtil.readServerAddr(SERVER) + path);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setDoInput(true);
        connection.setDoOutput(true);
        connection.setConnectTimeout(2000);
        // Both timeouts are 2 s, so a slow server makes this throw SocketTimeoutException to the
        // caller instead of blocking.
        connection.setReadTimeout(2000);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
        OutputStream os = connection.getOutputStream();
        // The body is encoded as UTF-8 to match the charset declared in the Content-Type header.
        os.write(json.getBytes("utf-8"));
        os.flush();
        os.close();
        // getInputStream throws IOException on an HTTP error status, so callers see server errors
        // as exceptions rather than as an error body.
        BufferedReader br = new BufferedReader(new InputStreamReader(connection.getInputStream(), "utf-8"));
        String temp = "";
        String line = "";
        while ((line = br.readLine()) != null) {
            // Line breaks are dropped when lines are joined, so "a" and "b" on two lines become
            // "ab".
            temp += line;
        }
        br.close();
        connection.disconnect();
        return temp;
    }
}
