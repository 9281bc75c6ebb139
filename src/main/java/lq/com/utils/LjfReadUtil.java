/*
 * Loads the tool's settings from JSON and text files in a conf folder, either under the user.dir
 * working directory or under a directory the caller passes. Every reader opens its file as UTF-8,
 * appends each line without its break, closes the file, then parses the text with fastjson or
 * returns it as is. The readers differ only in how they treat a missing or empty file: some return
 * null, an empty collection or a default, some show a Swing dialog, and the protocol and language
 * readers end the JVM with System.exit. No state is kept between calls; each call rereads its
 * file.
 */
package lq.com.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.TypeReference;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JOptionPane;

import lq.com.entity.GateWayEntity;
import lq.com.entity.GwInfoPojo;
import lq.com.entity.ProcotolPojo;
import lq.com.entity.ProtocolBKPojo;
import lq.com.entity.ProtocolGroupPojo;
import lq.com.entity.SfNamePojo;
import lq.com.entity.SoftVersionEntity;
import lq.com.entity.TitleNamePojo;

/**
 * 读取文件
 */
public class LjfReadUtil {

    /**
     * 读取库名称
     */
    public static List<String> readLibName() {
        String path = System.getProperty("user.dir");
        String temp = "";
        try {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(new File(path + File.separator + "conf", "libNames.json")), "utf-8"));
            String line = "";
            while ((line = bufferedReader.readLine()) != null) {
                temp += line;
            }
            bufferedReader.close();
        } catch (Exception e) {
            // Unlike most readers here, a read failure returns null at once, and an empty file
            // also ends in null below, so callers must check for null.
            return null;
        }
        if (!"".equals(temp)) {
            // Raw List parse; element types are whatever fastjson produces for each JSON value.
            return JSON.parseObject(temp, List.class);
        }
        return null;
    }

    /**
     * 读取工程的路径信息
     */
    public static String readAddrPath(String path) {
        String temp = "";
        try {
            // The root directory comes from the caller rather than user.dir; on a read error the
            // text gathered so far (usually "") is returned unparsed.
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(new File(path + File.separator + "conf", "pathJson.json")), "utf-8"));
            String line = "";
            while ((line = bufferedReader.readLine()) != null) {
                temp += line;
            }
            bufferedReader.close();
        } catch (Exception e) {

        }
        return temp;
    }

    /**
     * 读取客户端模式配置，为空时使用默认值，返回解密后的内容
     */
    public static String readCliendModel() {
        String path = System.getProperty("user.dir");
        String temp = "";
        try {
            File file = new File(path + File.separator + "conf", "clientModel.json");
            // A missing file is not an error: the text stays empty and the built-in value below is
            // used.
            if (file.exists()) {
                FileInputStream fileInputStream = new FileInputStream(file);
                InputStreamReader inputStreamReader = new InputStreamReader(fileInputStream, "utf-8");
                BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
                String line = "";
                while ((line = bufferedReader.readLine()) != null) {
                    temp += line;
                }
                bufferedReader.close();
            }
        } catch (Exception e) {
            // Any partial read is discarded, so the fallback applies instead of half a value.
            temp = "";
        }
        // Whitespace-only content also counts as empty, so a file holding only spaces falls back
        // too.
        if ("".equals(temp.trim())) {
            // Built-in ciphertext used when no configuration exists; it goes through the same
            // decrypt call as file content.
            temp = "~$wstx)B+\u007f#.%ksokmtxjn%>'v)\u0083";
        }
        // The trimmed text is handed to LjfDesUtil.decrypt and its result is returned unchanged.
        return LjfDesUtil.decrypt(temp.trim());
    }

    /**
     * 检查autoSoftFile.txt标记文件
     *
     * @return 文件不存在时创建并返回true，已存在返回false
     */
    public static Boolean readAutoSoftFile() {
        String path = System.getProperty("user.dir");
        File file = new File(path + File.separator + "conf" + File.separator + "autoSoftFile.txt");
        // Acts as a first-run marker: the first call creates the file and returns true, and every
        // later call finds it and returns false.
        if (file.exists()) {
            return false;
        } else {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // true is returned even when creation failed, so without a conf folder every call
            // reports a first run.
            return true;
        }
    }

    /**
     * 读取IP信息
     */
    public static List<String> readIpMsg() {
        List<String> list = new ArrayList<>();
        String path = System.getProperty("user.dir");
        String temp = "";
        try {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(new File(path + File.separator + "conf", "ip.json")), "utf-8"));
            String line = "";
            while ((line = bufferedReader.readLine()) != null) {
                temp += line;
            }
            bufferedReader.close();
        } catch (Exception e) {

        }
        // The text is parsed as an array even when nothing was read; if parseArray yields null,
        // the empty list is returned.
        JSONArray objects = JSON.parseArray(temp);
        if (objects == null) {
            return list;
        }
        for (Object o : objects) {
            // Each element is stored through toString, so numbers or nested objects are kept as
            // their string forms.
            list.add(o.toString());
        }
        return list;
    }

    /**
     * 读取协议信息
     */
    public static List<ProcotolPojo> readProtocolMsg(String path) {
        List<ProcotolPojo> list = new ArrayList<>();
        String temp = "";
        try {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(new File(path + File.separator + "conf", "protocol.json")), "utf-8"));
            String line = "";
            while ((line = bufferedReader.readLine()) != null) {
                temp += line;
            }
            bufferedReader.close();
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, "缺少protocol.json文件！", "错误 ", JOptionPane.ERROR_MESSAGE);
            // A missing or unreadable protocol.json ends the program after the dialog; this file
            // is treated as required.
            System.exit(0);
        }
        if (!"".equals(temp)) {
            List objects = JSON.parseObject(temp, List.class);
            // Two-level layout: each outer element is a ProtocolBKPojo whose p_list holds the JSON
            // text of another list. Every inner entry is parsed as a ProcotolPojo and appended, so
            // all groups are flattened into one list in file order.
            for (Object o : objects) {
                // Each element is turned back into JSON text with toString and parsed again into
                // the target class.
                ProtocolBKPojo protocolBKPojo = JSON.parseObject(o.toString(), ProtocolBKPojo.class);
                List listProtocolBKPojo = JSON.parseObject(protocolBKPojo.getP_list(), List.class);
                for (Object o1 : listProtocolBKPojo) {
                    ProcotolPojo procotolPojo = JSON.parseObject(o1.toString(), ProcotolPojo.class);
                    list.add(procotolPojo);
                }
            }
        } else {
            // An empty file is fatal as well, the same as a missing one.
            JOptionPane.showMessageDialog(null, "请联系版权方,protocol.json文件为空！", "错误 ", JOptionPane.ERROR_MESSAGE);
            System.exit(0);
            return list;
        }
        return list;
    }

    /**
     * 读取协议信息组
     */
    public static List<ProtocolGroupPojo> readProtocolGroupMsg(String path) {
        List<ProtocolGroupPojo> list = new ArrayList<>();
        String temp = "";
        try {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(new File(path + File.separator + "conf", "protocol_group.json")), "utf-8"));
            String line = "";
            while ((line = bufferedReader.readLine()) != null) {
                temp += line;
            }
            bufferedReader.close();
        } catch (Exception e) {
            JOptionPane.showMessageDialog(null, "缺少protocol_group.json文件！", "错误 ", JOptionPane.ERROR_MESSAGE);
            System.exit(0);
        }
        if (!"".equals(temp)) {
            List objects = JSON.parseObject(temp, List.class);
            for (Object o : objects) {
                // Each array element is converted through its JSON text into a ProtocolGroupPojo;
                // the list keeps file order.
                ProtocolGroupPojo protocolGroupPojo = JSON.parseObject(o.toString(), ProtocolGroupPojo.class);
                list.add(protocolGroupPojo);
            }
        } else {
            JOptionPane.showMessageDialog(null, "请联系版权方,protocol_group.json文件为空！", "错误 ", JOptionPane.ERROR_MESSAGE);
            System.exit(0);
            return list;
        }
        return list;
    }

    /*
     * 读取网关信息
     * */
    public static List<GwInfoPojo> readGwInfo(String path) {
        String temp = "";
        try {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(new File(path + File.separator + "conf", "gwInfo.json")), "utf-8"));
            String line = "";
            while ((line = bufferedReader.readLine()) != null) {
                temp += line;
            }
            bufferedReader.close();
        } catch (Exception e) {
            // Only a dialog is shown here; execution continues, and with nothing read the method
            // returns null.
            JOptionPane.showMessageDialog(null, "系统错误，缺少gwInfo.json文件！", "错误 ", JOptionPane.ERROR_MESSAGE);
        }
        if (!"".equals(temp)) {
            // parseArray maps the whole array to GwInfoPojo objects in file order.
            return JSON.parseArray(temp, GwInfoPojo.class);
        }
        return null;
    }

    /**
     * 读取版本号
     */
    public static SoftVersionEntity readSV() {
        String temp = "";
        String path = System.getProperty("user.dir");
        try {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(new File(path + File.separator + "conf", "softVersion.json")), "utf-8"));
            String line = "";
            while ((line = bufferedReader.readLine()) != null) {
                temp += line;
            }
            bufferedReader.close();
        } catch (Exception e) {
            // A missing softVersion.json is only a warning; the method then returns null.
            JOptionPane.showMessageDialog(null, "项目路径conf下无softVersion.json文件！", "警告", JOptionPane.WARNING_MESSAGE);
        }
        if (!"".equals(temp)) {
            SoftVersionEntity s = JSON.parseObject(temp, SoftVersionEntity.class);
            return s;
        }
        return null;
    }

    /**
     * 读取语言类型
     *
     * @return 文件内容为1时返回false，否则返回true
     */
    public static Boolean readLangeType(String path) {
        boolean tp = true;
        String temp = "";
        try {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(new File(path + File.separator + "conf", "language.json")), "utf-8"));
            String line = "";
            while ((line = bufferedReader.readLine()) != null) {
                temp += line;
            }
            bufferedReader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Exact comparison without trimming: "1" gives false, even with a trailing newline, since
        // readLine strips it. "1 ", "0" and an empty or missing file all give true.
        if (temp.equals("1")) {
            tp = false;
        }
        return tp;
    }

    /**
     * 获取sn号码信息
     */
    public static List<GateWayEntity> readSnData() {
        String path = System.getProperty("user.dir");
        String temp = "";
        try {
            // Reads the same gwInfo.json as readGwInfo but maps it to GateWayEntity and fails
            // silently without a dialog.
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(new File(path + File.separator + "conf", "gwInfo.json")), "utf-8"));
            String line = "";
            while ((line = bufferedReader.readLine()) != null) {
                temp += line;
            }
            bufferedReader.close();
        } catch (Exception e) {

        }
        if (!"".equals(temp)) {
            return JSON.parseArray(temp, GateWayEntity.class);
        }
        return null;
    }

    /**
     * 读取pid信息
     */
    public static String readPid() {
        String path = System.getProperty("user.dir");
        String temp = null;
        try {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(new File(path + File.separator + "conf", "pid.text")), "utf-8"));
            String line = "";
            while ((line = bufferedReader.readLine()) != null) {
                // temp stays null until a line is read, so a missing or zero-length file returns
                // null, while a file holding one blank line returns "".
                temp = (temp == null ? "" : temp) + line;
            }
            bufferedReader.close();
        } catch (Exception e) {

        }
        return temp;
    }

    /**
     * 获取超时时间配置
     */
    public static Map<String, Integer> readSoTimeOut() {
        Map<String, Integer> map = new HashMap<>();
        String path = System.getProperty("user.dir") + File.separator + "conf";
        String temp = "";
        try {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(new File(path, "timeOut.json")), "utf-8"));
            String line = "";
            while ((line = bufferedReader.readLine()) != null) {
                temp += line;
            }
            bufferedReader.close();
        } catch (Exception e) {

        }
        if (!"".equals(temp)) {
            // The TypeReference preserves the generic types so values come back as Integer; a
            // missing or empty file leaves the empty HashMap.
            map = JSON.parseObject(temp, new TypeReference<HashMap<String, Integer>>() {
            });
        }
        return map;
    }

    /**
     * 读取 sfName.json 配置
     */
    public static SfNamePojo readSfName() {
        String path = System.getProperty("user.dir") + File.separator + "conf";
        String temp = "";
        try {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(new File(path, "sfName.json")), "utf-8"));
            String line = "";
            while ((line = bufferedReader.readLine()) != null) {
                temp += line;
            }
            bufferedReader.close();
        } catch (Exception e) {

        }
        if (!"".equals(temp)) {
            // Missing or empty sfName.json yields null instead of an empty pojo.
            SfNamePojo pojo = JSON.parseObject(temp, SfNamePojo.class);
            return pojo;
        }
        return null;
    }

    /**
     * 读取地址文件
     */
    public static String readAddrs() {
        String path = System.getProperty("user.dir");
        String temp = null;
        try {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(new File(path + File.separator + "conf", "addrs.json")), "utf-8"));
            String line = "";
            while ((line = bufferedReader.readLine()) != null) {
                // Same null-until-read rule as readPid: a missing or zero-length addrs.json
                // returns null, not "".
                temp = (temp == null ? "" : temp) + line;
            }
            bufferedReader.close();
        } catch (Exception e) {

        }
        return temp;
    }

    /**
     * 读取更新服务器地址（conf/server.json），无配置时返回给定的默认地址
     */
    public static String readServerAddr(String defaultAddr) {
        String path = System.getProperty("user.dir");
        String temp = "";
        try {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(new File(path + File.separator + "conf", "server.json")), "utf-8"));
            String line = "";
            while ((line = bufferedReader.readLine()) != null) {
                temp += line;
            }
            bufferedReader.close();
        } catch (Exception e) {

        }
        // Surrounding whitespace is trimmed; empty, blank or unreadable content returns
        // defaultAddr, e.g. "  abc " gives "abc".
        return "".equals(temp.trim()) ? defaultAddr : temp.trim();
    }

    /**
     * 读取刷新配置，小于1000或无效时返回10000
     */
    public static Integer readReFlush() {
        String path = System.getProperty("user.dir");
        String temp = "";
        try {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(new File(path + File.separator + "conf", "reflush.json")), "utf-8"));
            String line = "";
            while ((line = bufferedReader.readLine()) != null) {
                temp += line;
            }
            bufferedReader.close();
        } catch (Exception e) {

        }
        if (!"".equals(temp.trim())) {
            try {
                // For example, "2500" returns 2500, "500" falls through to 10000 because it is
                // below 1000, and "abc" takes the NumberFormatException path, which also returns
                // 10000.
                int num = Integer.parseInt(temp.trim());
                if (num >= 1000) {
                    return num;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                return 10000 ;
            }
        }
        return 10000;
    }

    /**
     * 读取 标题名称
     */
    public static TitleNamePojo readTitleName() {
        String path = System.getProperty("user.dir") + File.separator + "conf";
        String temp = "";
        try {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(new File(path, "titleName.json")), "utf-8"));
            String line = "";
            while ((line = bufferedReader.readLine()) != null) {
                temp += line;
            }
            bufferedReader.close();
        } catch (Exception e) {

        }
        if (!"".equals(temp)) {
            // Missing or empty titleName.json yields null.
            TitleNamePojo pojo = JSON.parseObject(temp, TitleNamePojo.class);
            return pojo;
        }
        return null;
    }

    /**
     * 获取中文配置文件
     */
    public static Map<String, String> readLanguageChinese() {
        Map<String, String> map = new HashMap<>();
        String path = System.getProperty("user.dir") + File.separator + "conf";
        File file = new File(path, "chinese.json");
        // Existence is checked before reading, so a missing file ends the program after a
        // bilingual dialog, while an existing but unreadable or empty file returns an empty map
        // instead.
        if (!file.exists()) {
            JOptionPane.showMessageDialog(null, "无语言配置文件,请重启ConfigTool(No language configuration file, please restart ConfigTool)！", "错误 ", JOptionPane.ERROR_MESSAGE);
            System.exit(0);
        }
        String temp = "";
        try {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(new File(path, "chinese.json")), "utf-8"));
            String line = "";
            while ((line = bufferedReader.readLine()) != null) {
                temp += line;
            }
            bufferedReader.close();
        } catch (Exception e) {

        }
        if (!"".equals(temp)) {
            // The TypeReference keeps String keys and values; the parsed map replaces the empty
            // default.
            map = JSON.parseObject(temp, new TypeReference<HashMap<String, String>>() {
            });
        }
        return map;
    }

    /**
     * 获取 英文配置文件
     */
    public static Map<String, String> readLanguageEnglish() {
        Map<String, String> map = new HashMap<>();
        String path = System.getProperty("user.dir") + File.separator + "conf";
        File file = new File(path, "english.json");
        // Same existence check and exit as readLanguageChinese, applied to english.json.
        if (!file.exists()) {
            JOptionPane.showMessageDialog(null, "无语言配置文件,请重启ConfigTool(No language configuration file, please restart ConfigTool)！", "错误 ", JOptionPane.ERROR_MESSAGE);
            System.exit(0);
        }
        String temp = "";
        try {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(new File(path, "english.json")), "utf-8"));
            String line = "";
            while ((line = bufferedReader.readLine()) != null) {
                temp += line;
            }
            bufferedReader.close();
        } catch (Exception e) {

        }
        if (!"".equals(temp)) {
            map = JSON.parseObject(temp, new TypeReference<HashMap<String, String>>() {
            });
        }
        return map;
    }
}
