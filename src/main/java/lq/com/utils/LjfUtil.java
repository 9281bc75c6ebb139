/*
 * Static helpers that check IPv4 text, turn a hex string holding IEEE-754 single-precision bits
 * into a float, and create the JSON or plain-text files that the tool keeps under the conf folder
 * of the working directory (user.dir). Hex decoding is a chain: HexString2binaryString expands
 * each hex digit to four bits, then BinaryStringToFloat pads the bits to 32 with LeftPad and
 * rebuilds sign, exponent and mantissa by arithmetic. Each init method builds its data in memory,
 * serializes structured data with fastjson and writes it as UTF-8. Most write only when their file
 * is missing, while iniLanguageEnglish and initCommandConf rewrite their file on every call. None
 * of them creates the conf directory, so it must exist first.
 */
package lq.com.utils;

import com.alibaba.fastjson.JSON;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lq.com.entity.CommandPojo;

/*
 *    此类作为工具类
 * */
public class LjfUtil {

    //    判断ip地址格式
    public static Boolean checkIpUtil(String ip) {
        //  定义正则表达式
        String pattern = "^((25[0-5]|2[0-4][0-9]|1[0-9]{2}|[1-9][0-9]|[0-9])\\.){3}(25[0-5]|2[0-4][0-9]|1[0-9]{2}|[1-9][0-9]|[0-9])$";
        // 创建 Pattern 对象
        Pattern regexPattern = Pattern.compile(pattern);
        // 创建 Matcher 对象
        Matcher matcher = regexPattern.matcher(ip);
        // 进行匹配
        return matcher.matches();
    }

    //    将十六进制的浮点值转换为十进制
    public static float HexString2binaryString(String hexString) {
        // Shortcut for an all-zero word. Without it the decoder below would still add the implicit
        // leading 1 and return 1.0 × 2^-127, about 5.9e-39, instead of 0.0. Only this exact
        // eight-character spelling hits the shortcut: "0000" or "80000000" still go through the
        // general path and come out as that tiny positive or negative value.
        if (hexString != null && hexString.equals("00000000")) {
            return 0.0f;
        }

        // Even length is the only shape check. A character that is not a hex digit makes
        // Integer.parseInt throw NumberFormatException out of this method, while null and
        // odd-length input take the else branch and return 0.0f. That 0.0f looks the same as a
        // real zero reading.
        if (hexString != null && hexString.length() % 2 == 0) {
            // Collects four bits per hex digit, most significant digit first, so eight digits give
            // exactly the 32-bit pattern of the float.
            String bString = "";

            //        遍历解析最终结果如：11000001101001011110000101010000
            for (int i = 0; i < hexString.length(); i++) {
                // Integer.toBinaryString drops leading zeros, so "3" becomes "11". Four zeros are
                // put in front and the next line keeps only the last four characters: "3" →
                // "000011" → "0011", and "F" → "00001111" → "1111".
                String tmp = "0000" + Integer.toBinaryString(Integer.parseInt(hexString.substring(i, i + 1), 16));
                // Taking the last four characters keeps every digit exactly four bits wide, so bit
                // positions line up with the IEEE-754 layout; eight digits give a 32-character
                // string.
                bString += tmp.substring(tmp.length() - 4);
            }

            // Worked example: "3F800000" expands to 0011 1111 1000 0000 followed by sixteen zeros.
            // The decoder reads sign +1, exponent 127 - 127 = 0 and mantissa 1.0, which gives
            // 1.0f. A short even string such as "3F80" is left-padded there, so it is read as the
            // pattern 0x00003F80, not as the upper half of a float. Strings longer than eight
            // digits keep only their first 32 bits, because the decoder reads fixed positions.
            return BinaryStringToFloat(bString);
        } else {
            // Null or odd-length input ends here with 0.0f and no exception: "ABC" gives 0.0f,
            // while "ABCD" would be decoded.
            return 0.0f;
        }
    }

    //    将二进制转换为10进制，并且返回
    static float BinaryStringToFloat(String binaryString) {
        // LeftPad only makes strings longer. A string of 32 or more characters comes back
        // unchanged, and the fixed indexes below read its first 32 characters. A shorter string
        // gets zeros on the left, which keeps the numeric value of the bit pattern.
        String stringValue = LeftPad(binaryString, '0', 32);

        // Bit 0 is the IEEE-754 sign bit: '0' gives +1 and anything else gives -1.
        int sign = (stringValue.charAt(0) == '0') ? 1 : -1;
        // Bits 1 to 8 form the 8-bit biased exponent, because the end index of substring is
        // exclusive.
        String exponentStr = stringValue.substring(1, 9);
        // Removing the single-precision bias of 127 maps the stored range 0..255 onto -127..128. A
        // stored 255 becomes 2^128, and the float cast at the end turns that into positive or
        // negative infinity.
        int exponent = Integer.parseInt(exponentStr, 2) - 127;
        // Bits 9 to 31 are the 23 stored fraction bits. A "1" goes in front as the implicit
        // leading bit, so the string has 24 characters. This bit is added even when the exponent
        // field is zero, which is why the caller needs its own zero shortcut.
        String mantissaStr = "1".concat(stringValue.substring(9, 32));
        // A double accumulator keeps the 24 weighted terms exact before the single cast to float
        // at the end.
        double mantissa = 0.0;

        // Position i has weight 2^-i. The implicit bit at i = 0 counts 1, the first fraction bit
        // 0.5, and so on down to 2^-23 for the last, so the sum always lies in [1, 2).
        for (int i = 0; i < mantissaStr.length(); i++) {
            // Character.getNumericValue turns '0' into 0 and '1' into 1. The string built by
            // HexString2binaryString holds only those two characters.
            int intValue = Character.getNumericValue(mantissaStr.charAt(i));
            mantissa += intValue * Math.pow(2, -i);
        }


        // The result is sign × 2^exponent × mantissa. For the pattern 1 10000011 0100101111...,
        // the example shown in HexString2binaryString, the sign is -1, the exponent is 131 - 127 =
        // 4 and the mantissa is about 1.29594, which gives roughly -20.735.
        return (float) (sign * Math.pow(2, exponent) * mantissa);

    }

    //    左侧补位 从高位开始补位
    static String LeftPad(String str, char padChar, int length) {
        // Number of pad characters needed. It is zero or negative when str already has the target
        // length or more.
        int repeat = length - str.length();
        // Nothing is cut off, so the result has max(length, str.length()) characters. Examples:
        // LeftPad("101", '0', 5) returns "00101", and LeftPad("101", '0', 2) returns "101"
        // unchanged.
        if (repeat <= 0) {
            return str;
        }

        // The pad block is built once and put in front, so the original characters keep their
        // order at the right end.
        char[] buf = new char[repeat];
        // Fills every slot with padChar. For a target of 32 and an 8-character input, this writes
        // 24 pad characters.
        for (int i = 0; i < buf.length; i++) {
            buf[i] = padChar;
        }

        // new String(buf) copies the array, so the pad buffer is not shared with the returned
        // string.
        return new String(buf).concat(str);
    }

    //    读取软件相关的名称然后写到sftName中作为初始化读取的表头
    public static void initSftName() {
        //        读取项目下的Consf
        String property = System.getProperty("user.dir");
//        读取项目下的文件路径
        File filePath = new File(property + File.separator + "conf", "sfName.json");
        // Runs only when sfName.json is missing. An existing file is left untouched, even one with
        // other values, so edits made there survive restarts.
        if (!filePath.exists()) {
            // Default values for the three keys. They are replaced together below when the marker
            // jar is found in the working directory.
            String cof = "PBoxConfig";
            String mgr = "PBoxMgrTool";
            String clt = "PBoxClient";
            //        判斷是否存在hk的jar包
            File file = new File(property + File.separator, "HKBoxConfig.jar");
//        存在hk的jar包那么就用hk做名称
            if (file.exists()) {
                // The jar is looked for in the working directory itself, not in conf. All three
                // names switch together, so the file never mixes the two name sets.
                cof = "HKBoxConfig";
                mgr = "HKBoxMgrTool";
                clt = "HKBoxClient";
            }
            // The map has the keys cof, mgr and clt. iniTitletName writes titleName.json with the
            // same three keys, so the two files line up key for key.
            Map<String, String> map = new HashMap<>();
            map.put("cof", cof);
            map.put("mgr", mgr);
            map.put("clt", clt);
//            转为json格式
            String s = JSON.toJSONString(map);
            // filePath.createNewFile throws IOException when the conf directory does not exist.
            // The catch only prints the stack trace, so the method returns normally, no file is
            // written, and the next call tries again because the file is still missing.
            try {
//                创建文件
                filePath.createNewFile();
//                    写出
                BufferedWriter bufferedWriter = new BufferedWriter(
                        new OutputStreamWriter(
                                new FileOutputStream(new File(property + File.separator + "conf", "sfName.json")), "utf-8"));
                // FileOutputStream on the same folder and name creates the file if needed and
                // truncates it otherwise. The explicit utf-8 charset fixes the encoding whatever
                // the platform default is.
                bufferedWriter.write(s);
                bufferedWriter.flush();
                // Closing the BufferedWriter also closes the OutputStreamWriter and
                // FileOutputStream it wraps, which releases the file handle.
                bufferedWriter.close();
            } catch (IOException e) {
                // The failure is only printed, so the caller cannot tell that sfName.json was not
                // written.
                e.printStackTrace();
            }
        }
    }

    //    创建addrs.json
    public static void initIps() {

        //        读取项目下的Consf
        String property = System.getProperty("user.dir");
//        读取项目下的文件路径
        File filePath = new File(property + File.separator + "conf", "addrs.json");

        // Creates addrs.json only when it is missing. An existing address list is never
        // overwritten here.
        if (!filePath.exists()) {
            // The content is the empty string, so a new addrs.json has zero bytes rather than an
            // empty JSON array or object. Anything that reads this file must accept empty content.
            String s = "";
            // Same create-then-write sequence as initSftName. If conf is missing, createNewFile
            // throws, the catch prints the error, and addrs.json stays absent, so the next call
            // tries again.
            try {
//                创建文件
                filePath.createNewFile();
//                    写出
                BufferedWriter bufferedWriter = new BufferedWriter(
                        new OutputStreamWriter(
                                new FileOutputStream(new File(property + File.separator + "conf", "addrs.json")), "utf-8"));
                bufferedWriter.write(s);
                bufferedWriter.flush();
                bufferedWriter.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    //    创建刷新时间
    public static void initFlush() {
        //        读取项目下的Consf
        String property = System.getProperty("user.dir");
//        读取项目下的文件路径
        File filePath = new File(property + File.separator + "conf", "reflush.json");

        // Writes only when reflush.json is missing, so a changed value stays in place across runs.
        if (!filePath.exists()) {
            // The file holds this bare number text and is written without fastjson. A reader gets
            // the characters 10000 with no JSON object or key around them.
            String s = "10000";
            try {
//                创建文件
                filePath.createNewFile();
//                    写出
                BufferedWriter bufferedWriter = new BufferedWriter(
                        new OutputStreamWriter(
                                new FileOutputStream(new File(property + File.separator + "conf", "reflush.json")), "utf-8"));
                // The five characters sit in the writer's buffer and reach the file on flush and
                // close.
                bufferedWriter.write(s);
                bufferedWriter.flush();
                bufferedWriter.close();
            } catch (IOException e) {
                // If createNewFile was what failed, reflush.json stays absent and the next call
                // writes the default again.
                e.printStackTrace();
            }
        }
    }

    //    创建下发命令
    public static void initCommandConf() {
        //        读取项目下路径
        String property = System.getProperty("user.dir");
        //        命令配置文件
        File filePath = new File(property + File.separator + "conf", "commndConf.json");
        // Two paths. When commndConf.json is missing, the default command list is built and
        // written. When it exists, the file is read back, one entry is patched and the whole list
        // is written again, so this method writes the file on every call.
        if (!filePath.exists()) {
//            准备数据
            List<Map<String, Object>> list = new ArrayList<>();
            // Each entry is a map with command, chn, eng and an integer type. Every type 0 and
            // type 2 entry here also has a text value, while no type 1 entry has a text key at
            // all.
            Map<String, Object> map1 = new HashMap<>();
            map1.put("command", "ping");
            // chn and eng are the two labels of one command, so each JSON object carries both
            // languages together.
            map1.put("chn", "网络测试");
            map1.put("eng", "Network test");
            // type is an Integer, so it is written as a JSON number, not a string.
            map1.put("type", 0);
            // text holds the argument that goes with the command; for the network test it is a
            // host name.
            map1.put("text", "baidu.com");
            Map<String, Object> map2 = new HashMap<>();
            map2.put("command", "Telnet");
            map2.put("chn", "端口探测");
            map2.put("eng", "Port detection");
            map2.put("type", 0);
            // For the port probe, text holds a host and a port separated by a space, as one
            // string.
            map2.put("text", "192.168.11.177 22");
            Map<String, Object> map3 = new HashMap<>();
            map3.put("command", "ifconfig");
            map3.put("chn", "查看IP地址");
            map3.put("eng", "View IP address");
            // Type 1 entries such as this one have no text key, so their JSON object has four
            // fields instead of five.
            map3.put("type", 1);
            Map<String, Object> map4 = new HashMap<>();
            map4.put("command", "route");
            map4.put("chn", "查看路由表");
            map4.put("eng", "View dial list");
            map4.put("type", 0);
            // Option flags are stored in text as they are: "-n" here, like "-h" for df and "-tuln"
            // for netstat.
            map4.put("text", "-n");
            Map<String, Object> map5 = new HashMap<>();
            map5.put("command", "ls");
            map5.put("chn", "查看文件列表");
            map5.put("eng", "View file list");
            map5.put("type", 1);
            Map<String, Object> map6 = new HashMap<>();
            map6.put("command", "ps");
            map6.put("chn", "查看进程列表");
            map6.put("eng", "View process list");
            map6.put("type", 1);
            Map<String, Object> map13 = new HashMap<>();
            map13.put("command", "uptime");
            map13.put("chn", "查看时间信息");
            map13.put("eng", "View time information");
            map13.put("type", 1);
            Map<String, Object> map16 = new HashMap<>();
            map16.put("command", "df");
            map16.put("chn", "查看磁盘占用");
            map16.put("eng", "View disk usage");
            map16.put("type", 0);
            map16.put("text", "-h");
            Map<String, Object> map17 = new HashMap<>();
            map17.put("command", "netstat");
            map17.put("chn", "查看端口占用");
            map17.put("eng", "View port usage");
            map17.put("type", 0);
            map17.put("text", "-tuln");

            Map<String, Object> map18 = new HashMap<>();
            map18.put("command", "openSSH");
            map18.put("chn", "开启风险端口");
            map18.put("eng", "Enable risk port");
            // openSSH, closeSSH, safeModel and normalModel all use type 1, so none of them has a
            // text argument.
            map18.put("type", 1);
            Map<String, Object> map19 = new HashMap<>();
            map19.put("command", "openSSH");
            map19.put("chn", "开启风险端口");
            map19.put("eng", "Enable risk port");
            map19.put("type", 1);
            Map<String, Object> map20 = new HashMap<>();
            map20.put("command", "closeSSH");
            map20.put("chn", "关闭风险端口");
            map20.put("eng", "Disable risk port");
            map20.put("type", 1);

            // safeModel and normalModel form one on/off pair with matching labels.
            Map<String, Object> map21 = new HashMap<>();
            map21.put("command", "safeModel");
            map21.put("chn", "开启网安模式");
            map21.put("eng", "Enable the network security mode");
            map21.put("type", 1);
            Map<String, Object> map22 = new HashMap<>();
            map22.put("command", "normalModel");
            map22.put("chn", "关闭网安模式");
            map22.put("eng", "Disable the network security mode");
            map22.put("type", 1);

            // The driver-version entry passes a comma-separated list of names in its text.
            Map<String, Object> map23 = new HashMap<>();
            map23.put("command", "get_pro_ver");
            map23.put("chn", "查看驱动版本号");
            map23.put("eng", "View the driver version");
            map23.put("type", 0);
            map23.put("text", "modbusrtu,104client");
            Map<String, Object> map24 = new HashMap<>();
            map24.put("command", "cat");
            map24.put("chn", "查看机器码");
            map24.put("eng", "View machine code");
            map24.put("type", 0);
            map24.put("text", "/tmp/machine.enc");
            // This command value contains a space, so command values are free strings rather than
            // single words.
            Map<String, Object> map25 = new HashMap<>();
            map25.put("command", "rm protocols");
            map25.put("chn", "释放磁盘空间[需重新下发工程]");
            map25.put("eng", "Free disk space [needs to download project again]");
            map25.put("type", 0);
            // The text is a wildcard path. This class stores it as a plain string and expands
            // nothing.
            map25.put("text", "/data/protocols/*");


            // map7 to map12, map14, map15, map26 and map27 all use the command tail with type 2
            // and a log file path in text. They differ only in their labels and paths, so the chn
            // label is what tells them apart, and that is also what the existing-file branch below
            // matches on.
            Map<String, Object> map7 = new HashMap<>();
            map7.put("command", "tail");
            map7.put("chn", "查看拨号日志");
            map7.put("eng", "View dial list");
            map7.put("type", 2);
            map7.put("text", "/logs/dial-daemon.log");
            Map<String, Object> map8 = new HashMap<>();
            map8.put("command", "tail");
            map8.put("chn", "查看采集日志");
            map8.put("eng", "View collection log");
            map8.put("type", 2);
            map8.put("text", "/logs/ioserver.log");
            Map<String, Object> map9 = new HashMap<>();
            map9.put("command", "tail");
            map9.put("chn", "查看远程维护日志");
            map9.put("eng", "View Remote Maintenance Log");
            map9.put("type", 2);
            map9.put("text", "/logs/iosysmgr.log");
            Map<String, Object> map10 = new HashMap<>();
            map10.put("command", "tail");
            map10.put("chn", "查看重启操作日志");
            map10.put("eng", "View restart operation log");
            map10.put("type", 2);
            map10.put("text", "/logs/reboot.log");
            Map<String, Object> map11 = new HashMap<>();
            map11.put("command", "tail");
            map11.put("chn", "查看升级操作日志");
            map11.put("eng", "View upgrade operation log");
            map11.put("type", 2);
            map11.put("text", "/logs/update.log");
            Map<String, Object> map12 = new HashMap<>();
            map12.put("command", "tail");
            map12.put("chn", "查看syslog日志");
            map12.put("eng", "View syslog log");
            map12.put("type", 2);
            map12.put("text", "/logs/syslog-ng/remote.log");
            Map<String, Object> map26 = new HashMap<>();
            map26.put("command", "tail");
            map26.put("chn", "查看snmp日志");
            map26.put("eng", "View snmp log");
            map26.put("type", 2);
            map26.put("text", "/logs/snmpd/snmptrapd.log");
            Map<String, Object> map27 = new HashMap<>();
            map27.put("command", "tail");
            map27.put("chn", "查看agent日志");
            map27.put("eng", "View agentlog");
            map27.put("type", 2);
            // This agent log path is the same value the existing-file branch forces onto the entry
            // labelled 查看agent日志, so new and patched files agree on it.
            map27.put("text", "/logs/agent/agent_master.log");

            Map<String, Object> map14 = new HashMap<>();
            map14.put("command", "tail");
            map14.put("chn", "查看本地维护日志");
            map14.put("eng", "View local maintenance logs");
            map14.put("type", 2);
            map14.put("text", "/logs/cfgserve.log");
            Map<String, Object> map15 = new HashMap<>();
            map15.put("command", "tail");
            map15.put("chn", "查看子设备维护日志");
            map15.put("eng", "View sub device maintenance logs");
            map15.put("type", 2);
            map15.put("text", "/logs/subdevmgr.log");
//            将map添加到list中
            list.add(map1);
            list.add(map2);
            list.add(map3);
            list.add(map4);
            list.add(map5);
            list.add(map6);
            list.add(map7);
            list.add(map8);
            list.add(map9);
            list.add(map10);
            list.add(map11);
            list.add(map12);
            list.add(map13);
            list.add(map14);
            list.add(map15);
            list.add(map16);
            list.add(map17);
            list.add(map18);
            list.add(map19);
            list.add(map20);
            list.add(map21);
            list.add(map22);
            list.add(map23);
            list.add(map24);
            list.add(map25);
            list.add(map26);
            // map27 is added last, so the agent log entry ends the default array.
            list.add(map27);
//            将此list转为JSON
            String s = JSON.toJSONString(list);
            // Both branches use the same createNewFile-then-FileOutputStream sequence. An
            // IOException in either leaves only a printed stack trace.
            try {
//                    创建文件
                filePath.createNewFile();
//                    写出
                BufferedWriter bufferedWriter = new BufferedWriter(
                        new OutputStreamWriter(
                                new FileOutputStream(new File(property + File.separator + "conf", "commndConf.json")), "utf-8"));
                bufferedWriter.write(s);
                bufferedWriter.flush();
                bufferedWriter.close();
            } catch (IOException e) {
                // If createNewFile failed, commndConf.json is still absent and the next call takes
                // the defaults branch again.
                e.printStackTrace();
            }
        } else {
            // Existing-file path: the entries already in the file are loaded through
            // LjfMakeFileUtil.readCommandConf, kept, and written back.
            List<CommandPojo> commandPojoList = LjfMakeFileUtil.readCommandConf();
            // The loop matches on the chn label, not on command, because several entries share the
            // command tail.
            for (CommandPojo commandPojo :commandPojoList) {
                // String.equals compares against the exact Chinese label. An entry whose label was
                // changed in the file is no longer patched, and every entry with this label gets
                // the agent_master.log path, whatever it held before.
                if (commandPojo.getChn().equals("查看agent日志")){
                    // setText changes only the object in memory. The change reaches disk through
                    // the rebuild and write that follow.
                    commandPojo.setText("/logs/agent/agent_master.log");
                }
            }
            // Each CommandPojo becomes a map again with the same five keys as the defaults, so
            // only these five properties end up in the rewritten file.
            List<Map<String, Object>> list = new ArrayList<>();
            for (CommandPojo cp : commandPojoList) {
                // A new HashMap for each entry. Reusing one map would make every element of the
                // list the same object, holding the last entry's values.
                Map<String, Object> map = new HashMap<>();
                map.put("command", cp.getCommand());
                map.put("chn", cp.getChn());
                map.put("eng", cp.getEng());
                map.put("type", cp.getType());
                map.put("text", cp.getText());
                list.add(map);
            }
            // The rebuilt list keeps the order it had in readCommandConf's result.
            String s = JSON.toJSONString(list);
            // createNewFile returns false here because the file already exists. The
            // FileOutputStream that follows truncates it before the new JSON is written.
            try {
//                    创建文件
                filePath.createNewFile();
//                    写出
                BufferedWriter bufferedWriter = new BufferedWriter(
                        new OutputStreamWriter(
                                new FileOutputStream(new File(property + File.separator + "conf", "commndConf.json")), "utf-8"));
                // The rebuilt JSON replaces the whole previous content, not just the patched
                // entry.
                bufferedWriter.write(s);
                bufferedWriter.flush();
                bufferedWriter.close();
            } catch (IOException e) {
                // A failure is only printed and the in-memory patch is lost; the next call repeats
                // the read and patch.
                e.printStackTrace();
            }
        }
    }

    //    根据不同的项目加载不同的根节点名称
    public static void iniTitletName() {
        //        读取项目下的用户路径
        String property = System.getProperty("user.dir");
        //        名称
        File filePath = new File(property + File.separator + "conf", "titleName.json");
        // The three values start empty but are always set inside the missing-file branch before
        // they are used, so empty titles are never written.
        String cof = "";
        String mgr = "";
        String clt = "";
        // As in the other init methods, an existing titleName.json is kept as it is.
        if (!filePath.exists()) {
            //        如果是hk文件那么加载hk文件名称
            File fileHK = new File(property, "HKBoxMgrTool.jar");
            // The two branches differ only in mgr; cof and clt get the same titles either way.
            if (fileHK.exists()) {
                cof = "数据配置工具";
                mgr = "管理工具";
                clt = "实时监控与调试工具";
            } else {
                cof = "数据配置工具";
                mgr = "网关管理工具";
                clt = "实时监控与调试工具";
            }
            // Same cof, mgr and clt keys as sfName.json, but the values here are display titles,
            // not names.
            Map<String, String> map = new HashMap<>();
            map.put("cof", cof);
            map.put("mgr", mgr);
            map.put("clt", clt);
//            装换为JSON
            String s = JSON.toJSONString(map);
            try {
                filePath.createNewFile();
//                    写出
                BufferedWriter bufferedWriter = new BufferedWriter(
                        new OutputStreamWriter(
                                new FileOutputStream(new File(property + File.separator + "conf", "titleName.json")), "utf-8"));
                // The title map is written as one flat JSON object with three string values.
                bufferedWriter.write(s);
                bufferedWriter.flush();
                bufferedWriter.close();
            } catch (IOException e) {
                // titleName.json stays missing if createNewFile failed, and the next call tries
                // again.
                e.printStackTrace();
            }

        }
    }

    //    初始化languageENglish
    public static void iniLanguageEnglish() {
        // No existence check here. Every call builds the full map and overwrites english.json, so
        // hand edits to that file are lost on the next run. chinese.json, by contrast, is written
        // only when it is missing.
        String property = System.getProperty("user.dir");
        File filePath = new File(property + File.separator + "conf", "english.json");
        // Keys are lookup names shared with chinese.json and values are the English text.
        // HashMap.put replaces the value of a repeated key, so only the last put of a key
        // survives.
        Map<String, String> map = new HashMap<>();
        map.put("frame", "DataBase-Configuration");
        map.put("chinese", "Chinese");
        map.put("english", "English");
        map.put("langrage", "Language");
        map.put("fileJMenu", "File");
        map.put("opSoftJMenu", "Open");
        map.put("opClinet", "Open ClientTool");
        map.put("opMgr", "Open MgrTool");
        map.put("help", "Help");
        map.put("about", "About");
        map.put("opFile", "Open file location");
        map.put("newBotton", "New");
        map.put("openBotton", "Open");
        map.put("saveBotton", "Save");
        map.put("flujButton", "Refresh");
        map.put("exitBotton", "Exit");
        map.put("scriptJButton", "EditScript");
        map.put("calculusJButton", "Integral");
        map.put("certificateJButton", "UploadCertificate");
        map.put("MoveUp", "MoveUp");
        map.put("MoveDown", "MoveDown");
        map.put("formulaJButton", "FormulaCalculation");
        map.put("gateWayJButton", "MgrTool");
        map.put("clientJButton", "ClinetTool");
        map.put("formulaTsJButton", "FormulaList");
        map.put("configNew", "DataBaseConfiguration-New");
        map.put("configOpen", "DataBaseConfiguration-Open");
        map.put("hostNameLable", "HostName");
        map.put("sltBtn", "SelectFile");
        map.put("noButtn", "Cancel");
        map.put("isButtn", "Ok");
        map.put("delelte", "Delete");
        map.put("fullChannelAddition", "AddAllChannel");
        map.put("deleteAllChannel", "DeleteAllChannel");
        map.put("transmitConfiguration", "TransmitConfiguration");
        map.put("jtableRowCountsText", "Count of this page");
        map.put("jtableSelectedRowCountsText", "Check Count");
        map.put("jtableTagCountsText", "Total Tags");
        map.put("dataLocLabelOp", "LocalDataSource");
        map.put("dataLangRageOp", "RemoteDataSource");
        map.put("dataSaveOp", "DataStorageLocation");
        map.put("sltBtnOp", "Browse");
        map.put("sltBtnOpR", "Browse");
        // msg keys are numbered, but the numbering has gaps: there is no msg203 to msg284, msg308,
        // msg320 to msg322, msg325, msg326 or msg342. Code must not loop over a numeric range
        // expecting every key to exist.
        map.put("msg1", "The database already exists.Do you want to overwrite it ？");
        map.put("tip1", "Tips");
        map.put("msg2", "IP address cannot be empty !");
        map.put("tip2", "Error");
        map.put("tip3", "Warning");
        map.put("treeTitle", "Task-List");
        map.put("all", "All");
        map.put("funCode", "FunctionCode");
        map.put("coefficient", "CoefficientK");
        map.put("regAddress", "RegisterAddress");
        map.put("dataType", "DataType");
        map.put("dataFormat", "DataFormat");
        // These four keys differ from hhAlarmMsg and the others further down only by letter case,
        // for example HhalarmMsg and hhAlarmMsg. JSON keys are case-sensitive, so all eight exist
        // side by side.
        map.put("HhalarmMsg", "High high alarm message");
        map.put("HalarmMsg", "High alarm message");
        map.put("LalarmMsg", "Low alarm message");
        map.put("LlalarmMsg", "Low low alarm message");
        map.put("chlName", "ChannelName");
        map.put("add", "Address");
        map.put("desc", "Description");
        map.put("backCha", "BackChannel");
        // General keys such as type, add, desc and port are single entries; changing one value
        // changes the text for every lookup of that key.
        map.put("type", "Type");
        map.put("protocol", "Protocol");
        map.put("protocolType", "ProtocolType");
        map.put("interFreq", "InteractionFrequency(ms)");
        map.put("framFreq", "EachFrameInterval(ms)");
        map.put("role", "Role");
        map.put("ipaddr", "IP-address");
        map.put("port", "Port");
        map.put("timeout", "Timeout(ms)");
        map.put("portName", "SerialPortName");
        map.put("baud", "BaudRate");
        map.put("dataBit", "DataBit");
        map.put("stopBit", "StopBit");
        map.put("checkBit", "CheckBit");
        map.put("re0", "Reserved field0");
        map.put("re1", "Reserved field1");
        map.put("re2", "Reserved field2");
        map.put("re3", "Reserved field3");
        map.put("udpPort", "UDP Send Port");
        map.put("isBroadcast", "IsBroadcast");
        map.put("idOri", "id");
        map.put("isVal", "IsValid");
        map.put("backIp", "BackupIP");
        map.put("backPort", "BackupPort");
        map.put("backTimeOut", "BackupTimeout");
        // Keys that start with a digit, such as 104Trans and 32Signed, are ordinary string keys.
        // They are valid in JSON even though they would not be valid Java identifiers.
        map.put("104Trans", "IEC104Slave");
        map.put("serverAcc", "WaitingForAccess(server)");
        map.put("104Coll", "IEC104Master");
        map.put("cleAcc", "ActiveConnection(client)");
        map.put("serial", "SerialPort");
        map.put("increase", "Increase");
        map.put("decrement", "Decrement");
        map.put("identical", "TheSame");
        map.put("isall", "AllTrue");
        map.put("noall", "AllFalse");
        map.put("stepSize", "StepSize");
        // copy and paste carry a letter in parentheses, while copyB and pasteB hold the same words
        // without it. They are separate keys.
        map.put("copy", "Copy(C)");
        map.put("paste", "Paste(P)");
        map.put("copyB", "Copy");
        map.put("pasteB", "Paste");
        map.put("bulkAddress", "BulkAddress");
        map.put("BatchK", "BatchK");
        map.put("tagImport", "TagImport");
        map.put("104Import", "104Import");
        map.put("Import", "Import");
        map.put("Export", "Export");
        map.put("tagExport", "TagExport");
        map.put("DeviceImport", "DeviceImport");
        map.put("DeviceExport", "DeviceExport");
        map.put("tere", "Telecontrol&Regulating");
        map.put("relTag", "TagRelation");
        map.put("rpName", "ReplacementNames");
        map.put("msg3", "Please modify the collection (forwarding) type of the tag table. If there is no data, please ignore it!");
        map.put("close", "Close");
        map.put("open", "Open");
        map.put("collectChannel", "CollectChannel");
        map.put("transmitChannel", "TransmitChannel");
        map.put("systemChannel", "SystemChannel");
        map.put("none", "None");
        // The parity names none, even, odd, mark and space are display labels only; no parity
        // setting is derived from them here.
        map.put("even", "EvenParity");
        map.put("odd", "OddParity");
        map.put("mark", "mark");
        map.put("space", "Space");
        map.put("is", "Is");
        map.put("no", "No");
        map.put("channelJTable", "Channel-Info :");
        map.put("ICDImport", "ICDImport");
        map.put("ICDOutport", "ICDOutport");
        map.put("msg4", "The current protocol has no protocol data !");
        map.put("msg5", "The current channel has no protocol data!");
        map.put("msg6", "Please select the channel first!");
        map.put("msg7", "The current data type has no protocol data!");
        map.put("msg8", "ICD import failed. Data already exists in the current channel. Please delete and try again!");
        map.put("msg9", "Only .icd files can be opened!");
        map.put("msg10", "ICD import failed, iedName error!");
        map.put("msg11", "ICD import failed, DoType.json configuration file error!");
        map.put("msg12", "ICD import failed, DaType.json configuration file error!");
        map.put("msg13", "ICD import failed !");
        map.put("msg14", "ICD import succeeded!");
        map.put("msg15", "ICD import succeeded. Some measuring point identification register addresses failed. Please check the ieccon.json file!");
        map.put("msg16", "The current protocol does not support IEC import!");
        map.put("msg17", "No collectChannel selected!");
        map.put("icdDev", "ICD Export - Device List");
        map.put("selectAll", "SelectAll");
        // selectAll1 differs from selectAll only by a trailing space in its value. Both keys are
        // separate and kept.
        map.put("selectAll1", "SelectAll ");
        map.put("selectNone", "SelectNone");
        map.put("saveTo", "Save To :");
        map.put("select", "Select");
        map.put("forwardName", "Forward ICD custom name : ");
        map.put("msg18", "Save path cannot be empty...");
        map.put("msg19", "Forwarding ICD custom name cannot be empty ...");
        // 32Signed, 32Unsigned and float name data types as text only. The key float1 further down
        // is a separate key with the same English value.
        map.put("32Signed", "32 Bits Signed");
        map.put("32Unsigned", "32 Bits Unsigned");
        map.put("float", "Float");
        map.put("msg20", "ICD export succeeded. Do you want to open the folder?");
        map.put("msg21", "Failed to open folder !");
        map.put("msg22", "ICD export failed ...");
        map.put("msg23", "No device selected ...");
        map.put("msg24", "ICD export failed, channel name is empty...");
        map.put("msg25", "ICD export failed. Data already exists under the selected channel...");
        map.put("msg26", "No collection device...");
        map.put("msg27", "The current protocol does not support ICD export!");
        map.put("msg28", "ICD export failed, no data row selected...");
        map.put("msg29", "SystemChannel is not allowed to be added");
        map.put("msg30", "Are you sure to delete?");
        map.put("msg31", "Internal channel cannot be deleted!");
        map.put("msg32", "The current data has not been saved. Opening will close the current connection. Do you want to continue?");
        map.put("msg33", "Opening will close the current connection. Do you want to continue?");
        map.put("msg34", "The data has not been saved. Do you want to close the current connection?");
        map.put("msg35", "Whether to close the current connection?");
        map.put("saveData", "SavaData");
        map.put("savef", "Failed to save. The point name is duplicate!");
        // formula1 and formula2 describe two scaling orders. For val 10, k 2 and b 3, the first
        // gives 10 × 2 + 3 = 23 and the second gives (10 + 3) × 2 = 26.
        map.put("formula1", "val * k + b");
        map.put("formula2", "(val + b) * k");
        map.put("msg36", "Failed to save. The associated collection point was not found!");
        map.put("msg37", "Failed to save the data. Please reselect the project save path!");
        map.put("msg38", "The data has not been saved. Do you want to continue to exit this program?");
        map.put("upCer", "UploadCertificate");
        map.put("bCha", "BindChannel:");
        map.put("cliCerfi", "ClientCertificateFile:");
        map.put("caFile", "CA File : ");
        map.put("cliCerKey", "ClientKeyFile : ");
        map.put("msg39", "Please select a file...");
        map.put("msg40", "Please select the collect tags!");
        map.put("msg41", "Collect tags error!");
        map.put("msg42", "No collection tags selected!");
        map.put("msg43", "No collection tags!");
        //计算公式
        map.put("+", "Accumulation");
        map.put("-", "Regressive");
        map.put("*", "Multiplicative");
        map.put("/", "Division");
        map.put("gte", "GroupTone(equal)");
        map.put("gta", "GroupTone(average)");
        map.put("gc", "GroupControl");
        map.put("se", "Select->");
        map.put("ms", "ms");
        map.put("cyc", "Cycle");
        map.put("number", "Number");
        map.put("aim", "TargetTag");
        map.put("formula", "Formula");
        map.put("retrieval", "Retrieval:");
        map.put("delete", "Delete");
        map.put("RestoreDefault", "RestoreDefault");
        map.put("msg44", "Failed to open, no collection tag！");
        map.put("msg45", "Please enter a new IP connection address！");
        map.put("msg46", "Fail to open file！");
        map.put("msg47", "Request to read project failed!");
        map.put("msg48", "Input password");
        map.put("msg49", "Password error!");
        map.put("msg50", "The project file is damaged!");
        map.put("msg51", "SystemChannel cannot be modified!");
        map.put("msg52", "Failed to select. Data already exists under the current channel. Please delete and try again!");
        map.put("msg53", "Channel name cannot be empty!");
        map.put("msg54", "Channel name exceeds the maximum length!");
        map.put("msg55", "Channel name cannot be duplicate!");
        // The English step value has no padding, while the Chinese step value has leading spaces.
        // Each file's values are stored exactly as written.
        map.put("customText", "CustomText");
        map.put("step", "Step : ");
        map.put("integer", "Integer");
        map.put("float1","Float");
        map.put("string", "String");
        map.put("hexadecimal", "Hexadecimal");
        map.put("decimal", "Decimal");
        map.put("octal", "Octal");
        map.put("binary", "Binary");
        // Device table headers. devDesc and desc both read Description here but are separate keys.
        map.put("devId", "DeviceId");
        map.put("channel", "Channel");
        map.put("devName", "DeviceName");
        map.put("devDesc", "Description");
        map.put("devAddr", "CommunicationAddress");
        map.put("devPubAddr", "PublicAddress");
        map.put("val", "IsValid");
        map.put("plant", "CompatibilityPlatform");
        map.put("devType", "DeviceModel");
        map.put("devConf", "DeviceConfigTable:");
        map.put("msg56", "No data selected!");
        map.put("msg57", "Paste failed. The current device is an system device. Please select again!");
        map.put("msg58", "Please enter the pasting quantity");
        map.put("msg59", "Paste failed, quantity is empty!");
        map.put("msg60", "Paste failed, quantity format error!");
        map.put("msg61", "Failed to add. The current system device cannot be added!");
        map.put("selDev", "SelectDevice");
        map.put("typeMatching", "TypeMatching:");
        map.put("msg62", "Failed to add. The system device cannot be added!");
        map.put("msg63", "Failed to add. The collect device cannot be added!");
        map.put("bulkImport", "BulkImport");
        map.put("msg64", "Whether to append the device name as a prefix?");
        map.put("msg65", "Unsupported file!");
        map.put("msg66", "Import succeeded!");
        map.put("msg67", "Import failed. The systemChannel is not allowed to be added!");
        map.put("msg68", "Another program is using this file, and the process cannot access it!");
        map.put("msg69", "Import failed, file not recognized!");
        map.put("msg70", "Import failed. The device name is duplicate!");
        map.put("msg71", "Import failed. The current protocol does not support 104 fast import!");
        map.put("msg72", "Import failed. The current channel does not allow 104 fast import!");
        map.put("msg73", "Please select a device type!");
        map.put("msg74", "Select device type");
        map.put("msg75", "Wrong file type!");
        map.put("msg76", "Template error!");
        map.put("msg77", "Are you sure you want to delete?");
        map.put("msg78", "Failed to delete. The  systemDevice  cannot be deleted!");
        map.put("msg79", "SystemDevice cannot be modified!");
        map.put("msg80", "Device name cannot be empty!");
        map.put("msg81", "The current tag is't a collect point, please re-select!");
        map.put("msg82", "Unchecked!");
        map.put("msg83", "Duplicate tagName!");
        map.put("msg84", "Invalid replication selection");
        map.put("msg85", "Paste failed. The current channel is a transmit channel. Please reselect!");
        map.put("msg86", "Please select the collectTag！");
        map.put("msg87", "No matching collectTag!");
        map.put("msg88", "Name is empty!");
        map.put("msg89", "Unsupported file!");
        map.put("msg90", "The currently selected row is already at the top level!");
        map.put("msg91", "Unsupported operation!");
        map.put("msg92", "Are you sure you want to delete?");
        map.put("msg93", "The selected point in the left table is the currently selected transmit tag control open, please enter the control open  value !");
        map.put("msg94", "Successfully added control open!");
        map.put("msg95", "The selected point in the left table is the currently selected transmit tag control close, please enter the control close value !");
        map.put("msg96", "Successfully added control close!");
        map.put("msg97", "Please enter a value!");
        map.put("msg98", "Please select the tags!");
        map.put("msg99", "The current data hasn't been saved. Do you want to continue?");
        map.put("msg100", "The script name cannot be empty!");
        map.put("msg101", "The integral variable (output) is repeated, please select again!");
        map.put("msg102", "The average value (output) is duplicate, please select again!");
        map.put("msg103", "The maximum value (output) is duplicate, please select again!");
        map.put("msg104", "The minimum  value (output) is duplicate, please select again！");
        map.put("msg105", "The variance  value (output) is duplicate, please select again！");
        map.put("msg106", "The integralTimes (output) is duplicate, please select again！");
        map.put("msg107", "Integral variable (input) cannot be empty!");
        map.put("msg108", "System initialization, opening....");
        map.put("msg109", "Is the new version updated?");
        map.put("msg110", "The length range of custom name is exceeded!");
        map.put("msg111", "Set name successfully!");
        map.put("msg112", "Failed to modify custom name!");
        // The date pattern in msg113 is only message text; this class does not use it as a format
        // string.
        map.put("msg113", "Failed to set time, format is yyyy-MM-dd HH: mm: ss!");
        map.put("msg114", "Set time successfully!");
        map.put("msg115", "Failed to set the time!!");
        map.put("msg116", "Please select IP!");
        map.put("msg117", "The current version doesn't support obtaining NTP information!");
        map.put("msg118", "The current version doesn't support getting WiFi information!");
        map.put("msg119", "Whether to set the current system time as the gateway time?");
        map.put("msg120", "Successfully set gateway time!");
        map.put("msg121", "Failed to set gateway time!");
        map.put("msg122", "Failed to get basic information!");
        map.put("msg123", "Please enter IP address:");
        map.put("msg124", "IP information");
        map.put("msg125", "Not supported in this version");
        map.put("msg126", "Are you sure to restart the application?");
        map.put("msg127", "Restart succeeded!");
        map.put("msg128", "Restart failed!");
        map.put("msg129", "Are you sure to restart the gateway?");
        map.put("msg130", "Restart failed!");
        map.put("msg131", "Restart succeeded!");
        map.put("msg132", "Password setting is not supported in this version!");
        map.put("msg133", "Input password:");
        map.put("msg134", "Please input a password");
        map.put("msg135", "Password error");
        map.put("msg136", "Failed to get the connection. Please try again later!");
        map.put("msg137", "Request to unload failed!");
        map.put("msg138", "Version error, please reselect!");
        map.put("msg139", "Unsupported operation, please contact the administrator to upgrade!");
        map.put("msg140", "Please contact the administrator to upgrade!");
        map.put("msg141", "Failed to download firmware from cloud!");
        map.put("msg142", "Current version");
        map.put("msg143", "Select Version");
        map.put("msg144", "Select File Save Path");
        map.put("msg145", "Request to read ICD file failed!");
        map.put("msg146", "Request link failed!");
        map.put("msg147", "Request to read failed!");
        // Number ranges in messages, such as 1-240 here, 0-240 in pwd4 and 1-300 in msg200, are
        // text only. This class enforces none of them.
        map.put("msg148", "Please enter a number between 1-240 for the duration of password free!");
        map.put("msg149", "Passwords do not match!");
        map.put("msg150", "Same as the original password!");
        map.put("msg151", "This operation will delete the password. Do you want to continue?");
        map.put("msg152", "Password setting error");
        map.put("msg153", "Set successfully!");
        map.put("msg154", "Setting failed!");
        map.put("msg155", "overtime,setting failed!");
        // msg156 to msg158 hold label texts rather than messages, as do msg312 to msg319. The msg
        // prefix has no meaning in this code.
        map.put("msg156", "TimeSynchronizationPeriod(minutes):");
        map.put("msg157", "TimeSynchronizationServerAddress:");
        map.put("msg158", "SetUp");
        map.put("msg159", "Wrong timing cycle type!");
        map.put("msg160", "Setting failed. The time synchronization period is empty");
        map.put("msg161", "Failed to get NTP timing information!");
        map.put("msg162", "Failed to get mobile network status!");
        map.put("msg163", "Refresh will overwrite the original data. Do you want to continue?");
        map.put("msg164", "Failed to obtain APN information!");
        map.put("cover", "Cover");
        map.put("append", "Append");
//      测点表头
        map.put("tagId", "TagId");
        map.put("dev", "Devname");
        map.put("name", "TagName");
        map.put("tagdesc", "ModelIdentification(TagDescription)");
        map.put("proCode", "FunctionCode");
        map.put("tproCode", "FunctionCode(Transmit)");
        map.put("rw", "R/W attribute");
        map.put("k", "CoefficientK");
        map.put("b", "OffsetK");
        map.put("units", "Unit");
        map.put("group", "Group");
        map.put("addr", "RegisterAddress");
        map.put("dataFormt", "DataFormt");
        map.put("initVal", "InitialValue");
        map.put("turnTo", "EnableInvert");
        map.put("dataTrans", "NumericConversion");
        map.put("oriVal", "OriginalReadValue");
        map.put("turnVal", "TurnTo");
        map.put("source", "Source");
        map.put("bitRes", "BitResolution");
        map.put("startBit", "FromStartBit");
        map.put("endBit", "ToEndBit");
        map.put("enableAlarm", "EnableAlarmFunction");
        map.put("enableAlarmHh", "EnableHighHighAlarm");
        map.put("enableAlarmH", "EnableHighAlarm");
        map.put("enableAlarmL", "EnableLowAlarm");
        map.put("enableAlarmLl", "EnableLowLowAlarm");
        map.put("hhAlarmLim", "HighHighAlarmLimit");
        map.put("hAlarmLim", "HighAlarmLimit");
        map.put("lAlarmLim", "LowAlarmLimit");
        map.put("llAlarmLim", "LowLowAlarmLimit");
        map.put("hhAlarmMsg", "HighHighAlarmMessage");
        map.put("hAlarmMsg", "HighAlarmMessage");
        map.put("lAlarmMsg", "LowAlarmMessage");
        map.put("llAlarmMsg", "LowLowAlarmMessage");
        map.put("alarmDeadArea", "AlarmDeadZone");
        map.put("On-OffAlarmType", "On/OffAlarmType");
        map.put("On-OffAlarmMsg", "On/OffAlarmMessage");
        map.put("alarmLevel", "AlarmLevel");
        map.put("dataSave", "EnableDataSave");
        map.put("saveType", "SaveType");
        map.put("saveInt", "SaveInterval(s)");
        map.put("compAcc", "CompressionAccuracy");
        map.put("isUpload", "EnableUpload");
        map.put("assPa", "AsisistParam");
        map.put("pvFlag", "PvFlag");
        map.put("enableLim", "EnableUpper&LowerLimit");
        map.put("max", "UpperLimit");
        map.put("min", "LowerLimit");
        map.put("beToDev", "DeviceSource");
        map.put("enableNeg", "TelecontrolRelation");
        map.put("enableNegConf", "TelecontrolRelation-SelectedCollectTag");
        map.put("logicalOperator", "LogicalOperator:");
        map.put("value", "Value:");
        map.put("seTag", "SelectTag:");
        map.put("seTag1", "-SelectTag-:");
        map.put("enableMl", "EnableMinLimit");
        map.put("selectExecute", "SelectExecute");
        map.put("directExecution", "DirectExecution");
        map.put("Telemetry", "Telemetry");
        map.put("Telecommand", "Telecommand");
        map.put("ElectricallDegree", "ElectricallDegree");
        map.put("Telecontrol", "Telecontrol");
        map.put("Regulating", "Regulating");
        map.put("tagConf", "TagConfiguration");
        map.put("fwconf", "TransmitChannelConfiguration-CurrentChannel:");
        map.put("fdev", " Device:");
        map.put("add1", " Add");
        map.put("add1Fir", "Add(transmit)");
        map.put("coll", "CollectTag");
        map.put("trans", "TransmitTag");
        map.put("sysy", "SystemTag");
        map.put("sourceChannel", "SourceChannel:");
        map.put("sourceChannel1", "---SelectChannel---");
        map.put("sourceDevice", "SourceDevice:");
        map.put("sourceDevice1", "---SelectDevice---");
        map.put("allDev", "AllDevice");
        map.put("fwcon", "CurrentChannel:");
        map.put("conOp", "ControlOpen");
        map.put("conCl", "ControlClose");
//        脚本
        map.put("scriptId", "ScriptId");
        map.put("scriptName", "ScriptName");
        map.put("scriptRemarks", "ScriptRemarks");
        map.put("scriptType", "ScriptType");
        map.put("executionCycle", "ExecutionCycle(ms)");
        map.put("triggerCondition", "TriggerCondition");
        map.put("reserved1", "Reserved1");
        map.put("reserved2", "Reserved2");
        map.put("reserved3", "Reserved3");
        //  下拉列表的数据
        map.put("periodicExecution", "PeriodicExecution");
        map.put("conditionalExecution", "ConditionalExecution");
//提示
        map.put("savedSuccessfully", "Saved successfully!");
//        积分窗格
        map.put("EditScriptFunctions", "EditScriptFunctions");
        map.put("ScriptEditor", "ScriptEditor");
        map.put("signOut", "SignOut");
        map.put("ScriptContent", "ScriptContent");
        map.put("ScriptProperties", "ScriptProperties");
        //    下表字符串输入变量
        map.put("IntegralVariable(input)", "IntegralVariable(input)");
        map.put("EnableInteger", "EnableInteger");
        map.put("SamplingInterval", "SamplingInterval");
        map.put("IntegralDuration", "IntegralDuration");
        //    输出变量
        map.put("IntegralVariable(output)", "IntegralVariable(output)");
        map.put("Average(output)", "Average(output)");
        map.put("Max(output)", "Max(output)");
        map.put("Min(output)", "Min(output)");
        map.put("Variance(output)", "Variance(output)");
        map.put("IntegralTimes(output)", "IntegralTimes(output)");
        map.put("IntegralOperation", "IntegralOperation");
//  积分时长的单位
        map.put("Minute", "Minute");
        map.put("Hour", "Hour");
        map.put("Day", "Day");
        map.put("Week", "Week");
        map.put("Month", "Month");
        map.put("Season", "Season");
        map.put("Year", "Year");
        map.put("Permanent", "Permanent");
//          协议设置
        map.put("proId", "ID");
        map.put("ParameterDescription", "ParameterDescription");
        map.put("ParameterType", "ParameterType");
        map.put("ParameterValue", "ParameterValue");
        map.put("ProtocolFeatureConfiguration", "ProtocolFeatureConfiguration");

//    批量修改地址
        map.put("BatchModifyAddress", "BatchModifyAddress");
        map.put("tagType", "TagType: ");
        map.put("increase/decrement", "Increase/Decrement");
        map.put("plus/subtract", "Plus/Subtract");
        map.put("StartValue", "StartValue:");
        map.put("StepValue", "StepValue:");
        map.put("PlusMinusValue", "PlusMinusValue:");
        map.put("BatchModifyFactor", "BatchModifyFactor");
        map.put("Statute", "ProtocolData");
        // Status page headers. The lowercase ip and password keys are separate from ipaddr and
        // from the pwd keys.
        map.put("rows","rows");
        map.put("sn","SN");
        map.put("ip","IP");
        map.put("password","Password");
        map.put("model","Model");
        map.put("SoftwareVersion","SoftwareVersion");
        map.put("CpuLoad","CPU-Load");
        map.put("RunningMemory","RunningMemory");
        map.put("DiskOccupancy","DiskOccupancy");
        map.put("SystemVersion","SystemVersion");
        map.put("signalIntensity","SignalIntensity");
        map.put("ICCID","ICCID");
        map.put("GatewayClock","GatewayClock");
        map.put("remarks","Remarks");
        map.put("state","State");
        map.put("stateCode","StateCode");
        map.put("ConfidentialityFree(minutes)","ConfidentialityFree(minutes))");
  //控制面板
        map.put("device","Device");
        map.put("IP-configuration","IP-Configuration");
        map.put("restartDevice","RestartDevice");
        map.put("SetPassword","SetPassword");
        map.put("restartApplication","RestartApplication");
        map.put("transformed","Transformed");
        map.put("FirmwareUpdate","FirmwareUpdate");
        map.put("batchFirmwareUpdate","BatchFirmwareUpdate");
        map.put("ReadICD","ReadICD");
        map.put("ReadProject","ReadProject");
        map.put("ReadLog","ReadLog");
        map.put("ReadLogs","BatchReadLog");
        map.put("debug","Debug");
 //   右键
        map.put("APNsettings","APN-Settings");
        map.put("MobileNetworkStatus","MobileNetworkStatus");
        map.put("NTPtime","NTP-Timing");
        map.put("WiFiconfiguration","WiFi-Configuration");
        map.put("basicInformation","BasicInformation");
        map.put("ClockSynchronization","ClockSynchronization");
        map.put("opConfig","Open ConfigTool");
        map.put("algorithm","Algorithm");
        map.put("DualRedundancy","DualRedundancy");
        map.put("Networkcardselection","NetworkCardSelection:");
//        密码配置
        map.put("pwdSet","<html>OriginalPassword <font color='red'>(Do not fill in if No password)</font> : </html>");
        map.put("pwd1","(Do not fill in for the first time)");
        map.put("pwd2","NewPassword : ");
        map.put("pwd3","ConfirmPassword : ");
        map.put("pwd4","<html>Password-free duration <font color='red'>(0-240)</font> Min : </html>");
        map.put("pwd5","The first setting is not filled here");
//移动网络状态
        map.put("gprs1","OnlineTime(minutes):");
        map.put("gprs2","ConnectionStatus:");
        map.put("gprs3","SIM-CardStatus:");
        map.put("gprs4","SignalIntensity:");
        map.put("gprs5","NetworkType:");
        map.put("gprs6","IP-Address:");
        map.put("gprs7","DomainNameServer:");
        map.put("gprs8","BaseStation-LAC : ");
        map.put("gprs9","VillageID:");
        map.put("gprs10","ModuleModel:");
        map.put("gprs11","Operator:");
        map.put("gprs12","Connected");
        map.put("gprs13","Connecting");
        map.put("gprs14","NotConnected");
        map.put("gprs15","NoCard");
        map.put("gprs16","Ready");
        map.put("gprs17","Uninitialized");
//        apn设置
        map.put("apn1","InterfaceName:");
        map.put("apn2","NetworkAccessPoint:");
        map.put("apn3","ServiceCode:");
        map.put("apn4","Username:");
        map.put("apn5","Password:");
        map.put("apn6","NetworkType:");
//        ip设置
        map.put("ip1","Type: ");
        map.put("ip2","NetworkCardBridging");
        map.put("ip3","NetworkCard:");
        map.put("ip4","StaticIP");
        map.put("ip5","SetAsDefaultGateway");
        map.put("ip6","ActiveAndStandbyMode");
        map.put("ip7","Enable");
        map.put("ip8","IPcquisitionMethod:");
        map.put("ip9","Gateway:");
        map.put("ip10","Route:");
        map.put("ip11","IP-Address");
        map.put("ip12","Mask");
        map.put("ip13","GatewayIP:");
        map.put("msg165","Failed to get bridge information!");
        map.put("msg166","Gateway routing error!");
        map.put("msg167","Gateway IP error!");
        map.put("msg168","At least one IP address needs to be entered!");
        map.put("msg169","File download completed!");
        map.put("msg170","Open folder?");
        map.put("msg171","Failed to read file!");
//        icd文件界面
        map.put("icd1","Path:");
        map.put("icd2","Downloading...");
        map.put("msg172","Download failed, please check the network environment!");
        //        wifi界面的表头
        map.put("msg173","Failed to get data. Please try again later!");
        map.put("wifi1","Disable");
        map.put("wifi2","SignalValue");
        map.put("wifi3","Password");
        map.put("wifi4","Unknown");
        map.put("wifi5","Passwordless");
        map.put("wifi6","WithPassword");
        map.put("wifi7","WiFi-Name");
        map.put("wifi8","WhetherToEncrypt");
        map.put("wifi9","Scan WiFi: ");
        map.put("wifi10","Scanning");
        map.put("msg174","Disabling WiFi may cause network disconnection. Do you want to continue?");
        map.put("msg175","Set successfully, please refresh later!");
        map.put("msg176","Failed to parse data！");
        map.put("msg177","Select file path");
        map.put("startUpload","Start downloading");
        map.put("msg178","file does not exist!");
        map.put("msg179","Upgrade completed!");
        map.put("msg180","The upgrade has been completed. Do you want to restart？");
        map.put("msg181","Firmware upgrade failed");
        map.put("msg182","The file is illegal");
        map.put("msg183","Unloading completed");
        map.put("msg184","Unloading failed,Please check the network environment!");
        map.put("msg185","Unloading has been completed, please select one of them");
        map.put("msg186","Unloading failed");
        map.put("msg187","Do you want to restart after uninstallation?");
        map.put("msg188","Firmware upgrade failed. Please check the network environment!");
        map.put("msg189","The progress has been completed:");
        map.put("msg190","Do not open it again. Port 19000 is occupied...");
        //        串口调试的界面按钮窗口
        map.put("commd1","OpenSerialPort");
        map.put("commd2","Wrap");
        map.put("commd3","DisplayTime");
        map.put("commd4","CopyContent");
        map.put("commd5","ClearDisplay");
        map.put("commd6","SendData");
        map.put("commd7","Repeat(ms)");
        map.put("commd8","SerialPortDebugging");
        map.put("commd9","SerialPortDebuggingWindow");
        map.put("commd10","CloseSerialPort");
        map.put("commd11","Send    → ");
        map.put("commd12","Receive ← ");
        map.put("commd13","Command");
        map.put("commd14","Send");
        map.put("commd15","ping(Network test)");
        map.put("commd16","Telnet(Port detection)");
        map.put("commd17","ifconfig(View IP address)");
        map.put("commd18","route(View routing table)");
        map.put("commd19","ls(View file list)");
        map.put("commd20","ps(View process list)");
        map.put("commd21","tail(View dial list)");
        map.put("commd22","tail(View collection log)");
        map.put("commd23","tail(View Remote Maintenance Log)");
        map.put("commd24","tail(View restart operation log)");
        map.put("commd25","uptime(View time information)");
        map.put("commd26","Command line debugging");
        map.put("commd27","Command Line Debug Window");

//        串口文字流序添加
        map.put("msg191","Please enter the sending content...");
        map.put("msg192","Copy succeeded!");
        map.put("msg193","Copy failed, no content...");
        map.put("msg194","Failed to set channel status!");
        map.put("msg195","Failed to open serial port!");
        map.put("msg196","Failed to close the serial port. Do you want to exit the serial port debugging?");
        map.put("msg197","Sending data error, please re-enter!");
        map.put("msg198","Failed to receive data!");
        map.put("msg199","Sending data format error!");
        map.put("msg200","Input format error, please enter 1-300 integer!");
        map.put("msg201","The lower computer replies data timeout!");
        map.put("msg202","Please close the serial port!");
//        网关路由
        map.put("gate1","Target");
        map.put("gate2","NextHop");
        map.put("gate3","GatewayRouting");
//        读写日志
        map.put("rw1","Operation");
        map.put("rw2","SetUp");
        map.put("rw3","Transmission");
        map.put("rw4","Read");
        map.put("rw5","Open");
        map.put("msg285","Please restart the application or the gateway!");
        map.put("msg286","Timeout, unit: ms");
        map.put("msg287","Failed to enter maintenance mode!");
        map.put("msg288","Serial port opened successfully!");
        map.put("msg289","Serial port closed successfully!");
        map.put("msg290","Failed to close the serial port!");
        map.put("msg291","Please close the serial port before exiting!");
        // msg292, msg295 and msg296 each hold a complete status line, label included, so each
        // state is one fixed string rather than a label key plus a state key.
        map.put("msg292","WhiteListStatus : Unknown");
        map.put("msg293","ConfigurationWizard");
        map.put("msg294","Please open the serial port first!");
        map.put("msg295","WhiteListStatus : Enabled");
        map.put("msg296","WhiteListStatus : Disabled");
        map.put("msg297","Failed to get the whitelist status!");
        map.put("msg298","Failed to enable the whitelist!");
        map.put("msg299","Restart request failed!");
        map.put("msg300","Failed to disable the whitelist!");
        map.put("msg301","Failed to get the access nodes!");
        map.put("msg302","PLC restarted successfully!");
        map.put("msg303","Failed to get the whitelist!");
        map.put("msg304","Whitelist cleared successfully!");
        map.put("msg305","Failed to clear the whitelist!");
        map.put("msg306","Whitelist deleted successfully!");
        map.put("msg307","Failed to delete the whitelist!");
        map.put("msg309","The whitelist is empty!");
        map.put("msg310","Whitelist set successfully!");
        map.put("msg311","Failed to set the whitelist!");
        map.put("msg312","Index");
        map.put("msg313","SN");
        map.put("msg314","CurrentAccessNodes");
        map.put("msg315","RestartPLC");
        map.put("msg316","CurrentWhiteList");
        map.put("msg317","Query");
        map.put("msg318","DeleteWhiteList");
        map.put("msg319","ClearWhiteList");
        map.put("msg323","Batch upgrade only supports gateways of the same model!");
        map.put("msg324","FirmwareMaintenance");
        map.put("msg327","The current version doesn't support firmware maintenance!");
        map.put("msg328","Protocol");
        map.put("msg329","The serial port is not closed. Do you want to exit?");
        map.put("msg330","DSPVersion");
        map.put("msg331","LCDVersion");
        map.put("msg332","ModelType");
        map.put("msg333","InverterModel");
        map.put("msg334","UpgradeProgress");
        map.put("msg335","UpgradeFile");
        map.put("msg336","File distribution request failed!");
        map.put("msg337","File distribution failed, please check the network environment!");
        map.put("msg338","Please select the type of file to delete");
        map.put("msg339","No upgrade file on the gateway!");
        map.put("msg340","Abnormal reply data!");
        map.put("msg341","Failed to search devices");
        map.put("msg343","ForceRestart");
        map.put("msg344","Please select the restart mode");
        map.put("msg345","BatchTransformed");
//        白名单
        map.put("whiteList","WhiteList");
        map.put("whiteListConf","WhiteListConfiguration");
        map.put("plcAddr","MainPLCAddress");
        map.put("timeOutWl","Timeout");


        // 将语言配置文件写出到本地系统
        String s = JSON.toJSONString(map);
        try {
//                    创建文件
            filePath.createNewFile();
//                    写出
            BufferedWriter bufferedWriter = new BufferedWriter(
                    new OutputStreamWriter(
                            new FileOutputStream(new File(property + File.separator + "conf", "english.json")), "utf-8"));
            // The serialized map is written in one call into the freshly truncated file, which
            // fully replaces the previous english.json. The utf-8 charset matters even here,
            // because some messages contain full-width marks such as ？ and ！.
            bufferedWriter.write(s);
            bufferedWriter.flush();
            bufferedWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the Chinese counterpart of the English map under the same kind of keys and writes
     * chinese.json, but only when that file does not exist yet. An edited chinese.json is
     * therefore kept, while english.json is regenerated on every call.
     */
    public static void iniLanguageChinese() {
//        本地的中文语言配置文件
        String property = System.getProperty("user.dir");
        File filePath = new File(property + File.separator + "conf", "chinese.json");
        // Building the map also happens inside this check, so an existing file costs nothing at
        // startup.
        if (!filePath.exists()) {
            // A key must appear in both this map and the English one for a lookup to find text in
            // both languages. The order of puts here differs from the English method, which has no
            // effect on a HashMap.
            Map<String, String> map = new HashMap<>();
            map.put("frame", "数据配置工具");
            map.put("chinese", "中文");
            map.put("english", "英文");
            map.put("langrage", "语言");
            map.put("fileJMenu", "文件");
            map.put("opSoftJMenu", "打开");
            map.put("opClinet", "打开运行工具");
            map.put("opMgr", "打开搜索工具");
            map.put("help", "帮助");
            map.put("about", "关于");
            map.put("opFile", "打开文件所在位置");
            map.put("newBotton", "新建");
            map.put("openBotton", "打开");
            map.put("saveBotton", "保存");
            map.put("flujButton", "刷新");
            map.put("exitBotton", "关闭");
            map.put("scriptJButton", "编辑脚本");
            map.put("calculusJButton", "积分");
            map.put("certificateJButton", "上传证书");
            map.put("MoveUp", "上移");
            map.put("MoveDown", "下移");
            map.put("formulaJButton", "公式计算");
            map.put("gateWayJButton", "下装");
            map.put("clientJButton", "监视");
            map.put("formulaTsJButton", "公式列表");
            map.put("configNew", "数据配置工具-新建");
            map.put("configOpen", "数据配置工具-打开");
            map.put("hostNameLable", "主机名");
            map.put("sltBtn", "选择文件....");
            map.put("noButtn", "取消");
            map.put("isButtn", "确定");
            map.put("delelte", "删除");
            // delete sits next to delelte here; they are separate keys with the same text.
            map.put("delete", "删除");
            map.put("RestoreDefault", "恢复默认");
            map.put("fullChannelAddition", "全通道添加");
            map.put("deleteAllChannel", "全通道删除");
            map.put("transmitConfiguration", "转发配置表");
            map.put("jtableRowCountsText", "本页计数");
            map.put("jtableSelectedRowCountsText", "选中计数");
            map.put("jtableTagCountsText", "总测点计数");
            map.put("dataLocLabelOp", "本地数据源");
            map.put("dataLangRageOp", "远程数据源");
            // A few values here end with a colon and padding, such as dataSaveOp, or with dots,
            // such as sltBtnOp. The English values for these keys have neither, so the stored text
            // differs in shape as well as language.
            map.put("dataSaveOp", "数据存储位置 : ");
            map.put("sltBtnOp", "浏览 ... ");
            map.put("sltBtnOpR", "浏览 ... ");
            map.put("msg1", "已经存在该数据库是否覆盖？");
            map.put("tip1", "信息提示");
            map.put("msg2", " IP地址不能为空! ");
            map.put("tip2", "错误");
            map.put("tip3", "警告");
            // Values can include layout padding or separators, such as the dashes in treeTitle,
            // and these are stored as written.
            map.put("treeTitle", "数据配置工具---任务树");
            map.put("all", "全部");
            map.put("funCode", "功能码");
            map.put("coefficient", "系数K");
            map.put("regAddress", "地址");
            map.put("dataType", "数据类型");
            map.put("dataFormat", "高低位顺序");
            map.put("HhalarmMsg", "高高报警");
            map.put("HalarmMsg", "高报警");
            map.put("LalarmMsg", "低报警");
            map.put("LlalarmMsg", "低低报警");
            map.put("chlName", "通道名称");
            map.put("add", "地址");
            map.put("desc", "描述");
            map.put("backCha", "备用通道");
            map.put("type", "类型");
            map.put("protocol", "协议");
            map.put("protocolType", "协议类型");
            map.put("interFreq", "交互频率(ms)");
            map.put("framFreq", "每帧间隔(ms)");
            map.put("role", "角色");
            map.put("ipaddr", "IP地址");
            map.put("port", "端口");
            map.put("timeout", "超时(ms)");
            map.put("portName", "串口名称");
            map.put("baud", "波特率");
            map.put("dataBit", "数据位");
            map.put("stopBit", "停止位");
            map.put("checkBit", "校验位");
            map.put("re0", "保留0");
            map.put("re1", "保留1");
            map.put("re2", "保留2");
            map.put("re3", "保留3");
            map.put("udpPort", "udp发送端口");
            map.put("isBroadcast", "是否广播");
            map.put("idOri", "id来源");
            map.put("isVal", "有效性");
            map.put("backIp", "备用IP");
            map.put("backPort", "备用端口");
            map.put("backTimeOut", "备用超时");
            map.put("104Trans", "104从站转发(IEC)");
            map.put("serverAcc", "等待接入(服务端)");
            map.put("104Coll", "104主站采集(IEC)");
            map.put("cleAcc", "主动连接(客户端)");
            map.put("serial", "串口");
            map.put("increase", "递增");
            map.put("decrement", "递减");
            map.put("identical", "相同");
            map.put("isall", "全是");
            map.put("noall", "全否");
            map.put("stepSize", "设置步长");
            map.put("copy", "复制(C)");
            map.put("copyB", "复制");
            map.put("pasteB", "粘贴");
            map.put("paste", "粘贴(P)");
            map.put("bulkAddress", "批量地址");
            map.put("BatchK", "批量系数");
            map.put("tagImport", "测点导入");
            map.put("104Import", "104导入");
            map.put("Import", "导入");
            map.put("Export", "导出");
            map.put("DeviceImport", "导入");
            map.put("DeviceExport", "导出");
            map.put("tagExport", "测点导出");
            map.put("tere", "遥控遥调");
            map.put("relTag", "关联测点");
            map.put("rpName", "批量替换名称");
            map.put("msg3", "请修改测点表采集(转发)类型,若无数据请忽略！");
            map.put("close", "关闭");
            map.put("open", "开启");
            map.put("collectChannel", "采集通道");
            map.put("transmitChannel", "转发通道");
            map.put("systemChannel", "内部通道");
            map.put("none", "无校验");
            map.put("even", "偶校验");
            map.put("odd", "奇校验");
            map.put("mark", "mark校验");
            map.put("space", "Space校验");
            map.put("is", "是");
            map.put("no", "否");
            map.put("channelJTable", "通道配置表:");
            map.put("ICDImport", "ICD导入");
            map.put("ICDOutport", "ICD导出");
            map.put("msg4", "当前协议无规约数据!");
            map.put("msg5", "当前通道无规约数据!");
            map.put("msg6", "请先选中通道!");
            map.put("msg7", "当前数据类型无规约数据!");
            map.put("msg8", "ICD导入失败,当前通道已存在数据,请删除后重试!");
            map.put("msg9", "仅能打开 .icd文件!");
            map.put("msg10", "ICD导入失败,iedName错误!");
            map.put("msg11", "ICD导入失败,DoType.json配置文件错误!");
            map.put("msg12", "ICD导入失败,DaType.json配置文件错误!");
            map.put("msg13", "ICD导入失败!");
            map.put("msg14", "ICD导入成功!");
            map.put("msg15", "ICD导入成功,部分测点识别寄存器地址失败,请校验ieccon.json文件!");
            map.put("msg16", "当前协议不支持IEC导入!");
            map.put("msg17", "未选采集通道!");
            map.put("icdDev", "ICD导出-设备列表");
            map.put("selectAll", "全选");
            map.put("selectAll1", "全选 ");
            map.put("selectNone", "全不选");
            map.put("saveTo", "保存到:");
            map.put("select", "选择");
            map.put("forwardName", "转发ICD自定义名称 : ");
            map.put("msg18", "保存路径不能为空...");
            map.put("msg19", "转发ICD自定义名称不能为空...");
            // float and float1 hold different Chinese texts here, even though both English values
            // are Float.
            map.put("32Signed", "32位有符号");
            map.put("32Unsigned", "32位无符号");
            map.put("float", "单精度浮点数");
            map.put("msg20", "ICD导出成功,是否打开文件夹？");
            map.put("msg21", "打开文件夹失败 !");
            map.put("msg22", "ICD导出失败... ");
            map.put("msg23", "未选中设备...");
            map.put("msg24", "ICD导出失败,通道名称为空...");
            map.put("msg25", "ICD导出失败,选中通道下已存在数据...");
            map.put("msg26", "无采集设备...");
            map.put("msg27", "当前协议不支持ICD导出 !");
            map.put("msg28", "ICD导出失败,未选数据行...");
            map.put("msg29", "内部通道不允许添加");
            map.put("msg30", "确定要删除吗?");
            map.put("msg31", "内部通道不允许删除!");
            map.put("msg32", "当前数据尚未保存,打开将关闭当前连接,是否继续？");
            map.put("msg33", "打开将关闭当前连接,是否继续？");
            map.put("msg34", "数据尚未保存,是否关闭当前连接？");
            map.put("msg35", "是否关闭当前连接？");
            map.put("saveData", "保存数据");
            map.put("savef", "保存失败,测点名重复");
            // The Chinese versions of the two scaling formulas spell out value, coefficient and
            // offset in words, with the same order of operations as the English formula1 and
            // formula2.
            map.put("formula1", "原始值 * 系数 + 偏移");
            map.put("formula2", "(原始值 + 偏移) * 系数");
            map.put("msg36", "保存失败,未找到关联采集点！");
            map.put("msg37", "数据保存失败,请重新选择项目保存路径！");
            map.put("msg38", "数据尚未保存,是否继续退出该程序？");
            map.put("upCer", "上传证书");
            map.put("bCha", "绑定通道 : ");
            map.put("cliCerfi", "客户端证书文件 : ");
            map.put("caFile", "CA 文件 : ");
            map.put("cliCerKey", "客户端秘钥文件 : ");
            map.put("msg39", "请选择文件...");
            map.put("msg40", "请选择采集点!");
            map.put("msg41", "采集点错误!");
            map.put("msg42", "未选中采集点!");
            map.put("msg43", "暂无采集点!");
//            计算公式的JTOggleButton
            map.put("+","累加");
            map.put("-","累减");
            map.put("*","累乘");
            map.put("/","累除");
            map.put("gte","群调(相等)");
            map.put("gta","群调(平均)");
            map.put("gc","群控");
            map.put("se","选择->");
            map.put("ms","毫秒");
            map.put("cyc","周期");
            map.put("number","序号");
            map.put("aim","目标点");
            map.put("formula","公式");
            map.put("retrieval","检索 : ");
            map.put("del","删除");
            map.put("msg44","打开失败,暂无采集点！");
            map.put("msg45","请输入新的IP连接地址！");
            map.put("msg46","打开文件失败！");
            map.put("msg47","请求读取工程失败！");
            map.put("msg48","输入密码");
            map.put("msg49","密码错误!");
            map.put("msg50","工程文件损坏!");
            map.put("msg51","内部通道不能修改!");
            map.put("msg52","选择失败，当前通道下已存在数据,请删除后重试!");
            map.put("msg53","通道名称不能为空!");
            map.put("msg54","通道名称超出最大长度!");
            map.put("msg55","通道名称不能重复!");
            map.put("customText","自定义文本 ");
            // step has leading spaces inside its value; they are part of the stored string.
            map.put("step","    步    长:");
            map.put("integer","整型");
            map.put("float1","浮点型");
            map.put("string","字符串");
            map.put("hexadecimal","十六进制");
            map.put("decimal","十进制");
            map.put("octal","八进制");
            map.put("binary","二进制");
            map.put("devId","设备序号");
            map.put("channel","所属通道");
            map.put("devName","设备名称");
            map.put("devDesc","设备描述");
            map.put("devAddr","设备通讯地址");
            map.put("devPubAddr","设备公共地址");
            map.put("val","有效性");
            map.put("plant","兼容平台");
            map.put("devType","设备类型");
            map.put("devConf","设备配置表 : ");
            map.put("msg56","未选中任何数据行!");
            map.put("msg57","粘贴失败,当前设备是内部设备,请重新选择!");
            map.put("msg58","请输入粘贴数量");
            map.put("msg59","粘贴失败,数量为空!");
            map.put("msg60","粘贴失败,数量格式错误!");
            map.put("msg61","添加失败,当前设备是内部设备,不允许添加!");
            map.put("selDev","选择设备");
            map.put("typeMatching","类型匹配:");
            map.put("msg62","添加失败,当前设备是内部设备,不允许添加!");
            map.put("msg63","添加失败,当前设备是采集设备,不允许添加!");
            map.put("bulkImport","批量导入");
            map.put("msg64","是否将设备名称追加为前缀?");
            map.put("msg66","导入成功!");
            map.put("msg67","导入失败,当前内部通道不允许添加!");
            map.put("msg68","另一个程序正在使用此文件，进程无法访问!");
            map.put("msg69","导入失败,未识别文件!");
            map.put("msg70","导入失败,设备名称重复!");
            map.put("msg71","导入失败,当前协议不支持104快速导入!");
            map.put("msg72","导入失败,当前通道不允许104快速导入!");
            map.put("msg73","请选择设备类型!");
            map.put("msg74","选择设备类型");
            map.put("msg75","文件类型错误!");
            map.put("msg76","模板错误!");
            map.put("msg77","确定要删除吗?");
            map.put("msg78","删除失败,当前设备是内部设备,不允许删除!");
            map.put("msg79","内部设备不能修改!");
            map.put("msg80","设备名称不能为空!");
            map.put("msg81","当前测点不是采集点,请重新选择!");
            map.put("msg82","未选中!");
            map.put("msg83","测点名称重复!");
            map.put("msg84","无效的复制选择");
            map.put("msg85","粘贴失败,当前通道是转发通道,请重新选择!");
            map.put("msg86","当前测点不是采集点,请重新选择！");
            map.put("msg87","没有匹配采集点!");
            map.put("msg88","名称为空!");
            map.put("msg89","不支持的文件!");
            map.put("msg90","当前选中行已经在最顶层!");
            map.put("msg91","不支持的操作!");
            map.put("msg92","确定要删除吗!");
            map.put("msg93","左表选中点为当前选中转发点控分点,请在下方输入控分值!");
            map.put("msg94","添加控分成功!");
            map.put("msg95","左表选中点为当前选中转发点控合点,请在下方输入控合值!");
            map.put("msg96","添加控合成功!");
            map.put("msg97","请输入值!");
            map.put("msg98","请选择测点!");
            map.put("msg99","当前数据尚未保存,是否继续？");
            //            脚本和积分
            map.put("msg100","脚本名称不能为空!");
            map.put("msg101","积分变量(输出) 重复,请重新选择!");
            map.put("msg102","平均值(输出) 重复,请重新选择!");
            map.put("msg103","最大值(输出) 重复,请重新选择！");
            map.put("msg104","最小值(输出) 重复,请重新选择！");
            map.put("msg105","方差(输出) 重复,请重新选择！");
            map.put("msg106","积分次数(输出) 重复,请重新选择！");
            map.put("msg107","积分变量(输入) 不能为空！");
            //主页面
            map.put("msg108","系统初始化,正在打开....");
            map.put("msg109","发现新版本是否更新?");
            map.put("msg110","失败,超出自定义名称长度范围!");
            map.put("msg111","设置名称成功!");
            map.put("msg112","修改自定义名称失败!");
            // The date pattern in msg113 is message text only, as in the English map.
            map.put("msg113","设置网关时间失败,格式为yyyy-MM-dd HH:mm:ss!");
            map.put("msg114","设置网关时间成功!");
            map.put("msg115","设置网关时间失败!");
            map.put("msg116","请选择IP!");
            map.put("msg117","当前版本不支持获取NTP信息!");
            map.put("msg118","当前版本不支持获取WiFi信息!");
            map.put("msg119","是否将当前系统时间设为网关时间?");
            map.put("msg120","设置网关时间成功!");
            map.put("msg121","设置网关时间失败!");
            map.put("msg122","获取基本信息失败!");
            map.put("msg123","请输入IP地址:");
            map.put("msg124","网关IP信息");
            map.put("msg125","此版本暂不支持");
            map.put("msg126","是否确认重启应用?");
            map.put("msg127","重启应用成功!");
            map.put("msg128","重启应用失败!");
            map.put("msg129","是否确认重启网关?");
            map.put("msg130","重启失败!");
            map.put("msg131","重启成功!");
            map.put("msg132","此版本不支持密码设置!");
            map.put("msg133","输入密码:");
            map.put("msg134","请输入密码");
            map.put("msg135","密码错误");
            map.put("msg136","获取连接失败，请稍后重试!");
            map.put("msg137","请求下装失败!");
            map.put("msg138","通讯网关软件版本错误，请重新选择!");
            map.put("msg139","不支持的操作,请联系管理员升级!");
            map.put("msg140","请联系管理员升级!");
            map.put("msg141","云端下载固件失败!");
            map.put("msg142","当前版本");
            map.put("msg143","选择版本");
            map.put("msg144","选择文件保存路径");
            map.put("msg145","请求读取ICD文件失败!");
            map.put("msg146","请求链接失败!");
            map.put("msg147","请求读取失败!");
            map.put("msg148","免输密码时长,请输入1-240之间的数字!");
            map.put("msg149","密码不匹配!");
            map.put("msg150","与原密码相同!");
            map.put("msg151","此操作将删除密码,是否继续?");
            map.put("msg152","密码设置错误");
            map.put("msg153","设置成功!");
            map.put("msg154","设置失败!");
            map.put("msg155","超时,设置失败!");
            map.put("msg156","对时周期(分钟) : ");
            map.put("msg157","对时服务器地址 : ");
            map.put("msg158","设置");
            map.put("msg159","对时周期类型错误!");
            map.put("msg160","设置失败,对时周期为空！");
            map.put("msg161","获取NTP对时信息失败！");
            map.put("msg162","获取移动网络状态失败!");
            map.put("msg163","刷新将覆盖原有数据,是否继续?");
            map.put("msg164","获取APN信息失败!");
            map.put("cover","覆盖");
            map.put("append","追加");
            //测点表
            map.put("tagId","测点序号");
            map.put("dev","所属设备");
            map.put("name","名称");
            map.put("tagdesc","物模型标识(测点描述)");
            map.put("proCode","采集类型(功能码)");
            map.put("tproCode","转发类型(功能码)");
            map.put("rw","读写属性");
            map.put("k","系数K");
            map.put("b","偏移B");
            map.put("units","变量单位");
            map.put("group","测点分组");
            map.put("addr","寄存器地址");
            map.put("dataFormt","高低位顺序");
            map.put("initVal","初始值");
            map.put("turnTo","是否取反");
            map.put("dataTrans","数值转换");
            map.put("oriVal","原始值");
            map.put("turnVal","转换值");
            map.put("source","来源");
            map.put("bitRes","按位取值");
            map.put("startBit","取值起始位");
            map.put("endBit","取值终止位");
            map.put("enableAlarm","报警使能");
            map.put("enableAlarmHh","是否开启高高报警");
            map.put("enableAlarmH","是否开启高报警");
            map.put("enableAlarmL","是否开启低报警");
            map.put("enableAlarmLl","是否开启低低报警");
            map.put("hhAlarmLim","高高报警限值");
            map.put("hAlarmLim","高报警限值");
            map.put("lAlarmLim","低报警限值");
            map.put("llAlarmLim","低低报警限值");
            map.put("hhAlarmMsg","高高报警消息");
            map.put("hAlarmMsg","高报警消息");
            map.put("lAlarmMsg","低报警消息");
            map.put("llAlarmMsg","低低报警消息");
            map.put("alarmDeadArea","报警死区");
            map.put("On-OffAlarmType","开关报警类型");
            map.put("On-OffAlarmMsg","开关报警消息");
            map.put("alarmLevel","报警等级");
            map.put("dataSave","存储使能");
            map.put("saveType","存储类型");
            map.put("saveInt","存储间隔(s)");
            map.put("compAcc","压缩存储精度");
            map.put("isUpload","是否上传");
            map.put("assPa","辅助参数");
            map.put("pvFlag","PV上传标识");
            map.put("enableLim","限制使能");
            map.put("max","最大值");
            map.put("min","最小值");
            map.put("beToDev","设备来源");
            map.put("enableNeg","遥控关联");
            map.put("enableNegConf","遥控关联设置---已选中采集点");
            map.put("logicalOperator","选择逻辑运算符:");
            map.put("value","值:");
            map.put("seTag","选择测点:");
            map.put("seTag1","-请选择测点-:");
            map.put("enableMl","开启下限");
            map.put("selectExecute","选择执行");
            map.put("directExecution","直接执行");
            map.put("Telemetry","遥测");
            map.put("Telecommand","遥信");
            map.put("ElectricallDegree","遥脉");
            map.put("Telecontrol","遥控");
            map.put("Regulating","遥调");
            //            测点配置
            map.put("tagConf"," 测点配置表 ");
            map.put("add1","添加");
            map.put("add1Fir","添加(转发)");
            map.put("fwconf","转发配置---当前转发通道:");
            map.put("fdev","  设备:");
            map.put("coll","采集点");
            map.put("trans","转发点");
            map.put("sysy","系统点");
            map.put("sourceChannel","源通道:");
            map.put("sourceChannel1","---选择通道---");
            map.put("sourceDevice","源设备:");
            map.put("sourceDevice1","---选择设备---");
            map.put("allDev","所有设备");
            map.put("fwcon","当前转发通道:");
            map.put("conOp","控分");
            map.put("conCl","控合");
//            脚本
            map.put("scriptId","脚本ID");
            map.put("scriptName","脚本名称");
            map.put("scriptRemarks","脚本备注");
            map.put("scriptType","脚本类型");
            map.put("executionCycle","执行周期(ms)");
            map.put("triggerCondition","触发条件");
            map.put("reserved1","预留1");
            map.put("reserved2","预留2");
            map.put("reserved3","预留3");
//            下拉列表的数据
            map.put("periodicExecution","周期执行");
            map.put("conditionalExecution","条件执行");
//提示
            map.put("savedSuccessfully","保存成功!");
//          积分窗格
            map.put("EditScriptFunctions","编辑脚本函数");
            map.put("ScriptEditor","脚本编辑器");
            map.put("signOut","退出");
            map.put("ScriptContent","脚本内容");
            map.put("ScriptProperties","脚本属性");
//    积分字符
            map.put("IntegralVariable(input)","积分变量(输入)");
            map.put("EnableInteger","积分使能");
            map.put("SamplingInterval","采样间隔");
            map.put("IntegralDuration","积分时长");
//    积分变量
            map.put("IntegralVariable(output)","积分变量(输出)");
            map.put("Average(output)","平均值(输出)");
            map.put("Max(output)","最大值(输出)");
            map.put("Min(output)","最小值(输出)");
            map.put("Variance(output)","方差(输出)");
            map.put("IntegralTimes(output)","积分次数(输出)");
            map.put("IntegralOperation","积分运算");
//            积分单位
            map.put("Minute","分");
            map.put("Hour","时");
            map.put("Day","天");
            map.put("Week","周");
            map.put("Month","月");
            map.put("Season","季");
            map.put("Year","年");
            map.put("Permanent","永久");
//            协议设置中的表头内容
            map.put("proId","序号");
            map.put("ParameterDescription","参数描述");
            map.put("ParameterType","参数类型");
            map.put("ParameterValue","参数值");
            map.put("ProtocolFeatureConfiguration","规约特征配置");
//            批量修改地址
            map.put("BatchModifyAddress","批量修改地址");
            map.put("tagType","测点类型: ");
            map.put("increase/decrement","递增/减");
            map.put("plus/subtract","加/减");
            map.put("StartValue","起始值:");
            map.put("StepValue","步长值:");
            map.put("PlusMinusValue","加减值:");
            map.put("BatchModifyFactor","批量修改系数");
            map.put("Statute","规约");
//左下角总记录
            map.put("rows","条");
//statusPage中的表头
            map.put("sn","网关编号");
            map.put("ip","网关IP");
            map.put("password","网关密码");
            map.put("model","机器型号");
            map.put("SoftwareVersion","软件版本");
            map.put("CpuLoad","CPU负载");
            map.put("RunningMemory","运行内存");
            map.put("DiskOccupancy","磁盘占用");
            map.put("SystemVersion","系统版本");
            map.put("signalIntensity","信号强度");
            map.put("ICCID","ICCID");
            map.put("GatewayClock","网关时钟");
            map.put("remarks","网关备注");
            map.put("state","状态");
            map.put("stateCode","状态码");
            map.put("ConfidentialityFree(minutes)","免密(分钟)");
//            控制面板
            map.put("device","机器");
            map.put("IP-configuration","IP配置");
            map.put("restartDevice","重启网关");
            map.put("SetPassword","设置密码");
            map.put("restartApplication","重启应用");
            map.put("transformed","下装");
            map.put("FirmwareUpdate","固件升级");
            map.put("batchFirmwareUpdate","批量固件升级");
            map.put("ReadICD","读取ICD");
            map.put("ReadProject","读取工程");
            map.put("ReadLog","读取日志");
            map.put("ReadLogs","批量读取日志");
            map.put("debug","调试");
//            右键菜单
            map.put("APNsettings","APN设置");
            map.put("MobileNetworkStatus","移动网络状态");
            map.put("NTPtime","NTP对时");
            map.put("WiFiconfiguration","WiFi配置");
            map.put("basicInformation","基本信息");
            map.put("ClockSynchronization","时钟同步");
//            opConfig
            map.put("opConfig","打开配置工具");
            map.put("algorithm","算法");
            map.put("DualRedundancy","双机冗余");
            map.put("Networkcardselection","网卡选择 : ");
//        密码配置
            map.put("pwdSet","<html>原密码 <font color='red'>(无密码不填写)</font> : </html>");
            map.put("pwd1","(首次不填)");
            map.put("pwd2","新密码 : ");
            map.put("pwd3","确认密码 : ");
            map.put("pwd4","<html>免输密码时长 <font color='red'>(0-240)</font>分钟 : </html>");
            map.put("pwd5","第一次设置此处不填");
//移动网络状态
            map.put("gprs1","在线时间(分钟) : ");
            map.put("gprs2","连接状态 : ");
            map.put("gprs3","SIM卡状态 : ");
            map.put("gprs4","信号强度 : ");
            map.put("gprs5","网络类型 : ");
            map.put("gprs6","IP地址 : ");
            map.put("gprs7","域名服务器 : ");
            map.put("gprs8","基站LAC : ");
            map.put("gprs9","小区ID : ");
            map.put("gprs10","模组型号 : ");
            map.put("gprs11","运营商 : ");
            map.put("gprs12","已连接");
            map.put("gprs13","连接中");
            map.put("gprs14","未连接");
            map.put("gprs15","无卡");
            map.put("gprs16","已就绪");
            map.put("gprs17","未初始化");
//        apn设置
            map.put("apn1","接口名称 : ");
            map.put("apn2","网络接入点 : ");
            map.put("apn3","服务代码 : ");
            map.put("apn4","用户名 : ");
            map.put("apn5","密码 : ");
            map.put("apn6","网络类型:");
//        ip设置
            map.put("ip1","设置类型: ");
            map.put("ip2","网卡桥接");
            map.put("ip3","网卡:");
            map.put("ip4","静态IP");
            map.put("ip5","设为默认网关");
            map.put("ip6","主备模式");
            map.put("ip7","启用");
            map.put("ip8","IP获取方式:");
            map.put("ip9","网关:");
            map.put("ip10","路由:");
            map.put("ip11","IP地址");
            map.put("ip12","掩码");
            map.put("ip13","网关IP : ");
            map.put("msg165","获取桥接信息失败!");
            map.put("msg166","网关路由错误!");
            map.put("msg167","网关IP错误!");
            map.put("msg168","至少需要输入一个IP地址!");
            map.put("msg169","已完成文件下载!");
            map.put("msg170","是否打开文件夹?");
            map.put("msg171","读取文件失败!");
//        icd文件界面
            map.put("icd1","路径:");
            map.put("icd2","下载中...");
            map.put("msg172","下载失败,请检查网络环境!");
            //        wifi界面的表头
            map.put("msg173","获取数据失败，请稍后重试！");
            map.put("wifi1","禁用");
            map.put("wifi2","信号值");
            map.put("wifi3","密码");
            map.put("wifi4","未知");
            map.put("wifi5","无密码");
            map.put("wifi6","有密码");
            map.put("wifi7","WiFi名称");
            map.put("wifi8","是否有密码");
            map.put("wifi9","扫描 WiFi : ");
            map.put("wifi10","扫描");
            map.put("msg174","禁用 WiFi 可能导致断网,是否继续？");
            map.put("msg175","设置成功,请稍后刷新！");
            map.put("msg176","解析数据失败！");
            map.put("msg177","选择文件路径");
            map.put("startUpload","开始下载");
            map.put("msg178","文件不存在!");
            map.put("msg179","升级已完成!");
            map.put("msg180","升级已完成,是否重启？");
            map.put("msg181","固件升级失败");
            map.put("msg182","文件不合法");
            map.put("msg183","下装已完成");
            map.put("msg184","下装失败,请检查网络环境!");
            map.put("msg185","下装已完成,请选择其中的一项");
            map.put("msg186","下装失败");
            map.put("msg187","下装已完成是否重启？");
            map.put("msg188","固件升级失败失败,请检查网络环境！");
            map.put("msg189","目前已完成进度:");
            map.put("msg190","请勿重复打开,端口19000已被占用...");
            //        串口调试的界面
            map.put("commd1","打开串口");
            map.put("commd2","自动换行");
            map.put("commd3","显示时间");
            map.put("commd4","复制内容");
            map.put("commd5","清除显示");
            map.put("commd6","发送数据");
            map.put("commd7","重复(ms)");
            map.put("commd8","串口调试");
            map.put("commd9","串口调试窗口");
            map.put("commd10","关闭串口");
            map.put("commd11","发送 → ");
            map.put("commd12","接收 ← ");
            map.put("commd13","命令");
            map.put("commd14","发送");
            map.put("commd15","ping(网络测试)");
            map.put("commd16","Telnet(端口探测)");
            map.put("commd17","ifconfig(查看IP地址)");
            map.put("commd18","route(查看路由表)");
            map.put("commd19","ls(查看文件列表)");
            map.put("commd20","ps(查看进程列表)");
            map.put("commd21","tail(查看拨号日志)");
            map.put("commd22","tail(查看采集日志)");
            map.put("commd23","tail(查看远程维护日志)");
            map.put("commd24","tail(查看重启操作日志)");
            map.put("commd25","uptime(查看时间信息)");
            map.put("commd26","命令行调试");
            map.put("commd27","命令行调试窗口");
//        串口文字流序添加
            map.put("msg191","请输入发送内容...");
            map.put("msg192","复制成功!");
            map.put("msg193","复制失败,无内容...");
            map.put("msg194","设置通道状态失败!");
            map.put("msg195","打开串口失败!");
            map.put("msg196","关闭串口失败,是否退出串口调试？");
            map.put("msg197","发送数据错误,请重新输入!");
            map.put("msg198","接收数据失败!");
            map.put("msg199","发送数据格式错误!");
            map.put("msg200","输入格式错误,请输入1-300整数!");
            map.put("msg201","下位机回复数据超时!");
            map.put("msg202","请关闭串口!");
//            网关路由
            map.put("gate1","目标");
            map.put("gate2","下一跳");
            map.put("gate3","网关路由");
//        读写日志
            map.put("rw1","操作");
            map.put("rw2","设置");
            map.put("rw3","传输");
            map.put("rw4","读取");
            map.put("rw5","打开");
            map.put("msg285","请选择重启应用或重启网关!");
            map.put("msg286","超时时间,单位:毫秒");
            map.put("msg287","进入维护模式失败!");
            map.put("msg288","打开串口成功!");
            map.put("msg289","关闭串口成功!");
            map.put("msg290","关闭串口失败!");
            map.put("msg291","请先关闭串口再退出!");
            map.put("msg292","白名单状态 : 未知");
            map.put("msg293","配置向导");
            map.put("msg294","请先打开串口!");
            map.put("msg295","白名单状态 : 已启用");
            map.put("msg296","白名单状态 : 已禁用");
            map.put("msg297","获取白名单状态失败!");
            map.put("msg298","启用白名单失败!");
            map.put("msg299","重启请求失败!");
            map.put("msg300","禁用白名单失败!");
            map.put("msg301","获取入网节点失败!");
            map.put("msg302","重启PLC成功!");
            map.put("msg303","获取白名单失败!");
            map.put("msg304","清空白名单成功!");
            map.put("msg305","清空白名单失败!");
            map.put("msg306","删除白名单成功!");
            map.put("msg307","删除白名单失败!");
            map.put("msg309","白名单为空!");
            map.put("msg310","设置白名单成功!");
            map.put("msg311","设置白名单失败!");
            map.put("msg312","序号");
            map.put("msg313","SN");
            map.put("msg314","当前入网节点");
            map.put("msg315","重启PLC");
            map.put("msg316","当前白名单");
            map.put("msg317","查询");
            map.put("msg318","删除白名单");
            map.put("msg319","清空白名单");
            map.put("msg323","批量升级只能选择同一型号的网关!");
            map.put("msg324","固件维护");
            map.put("msg327","当前版本不支持固件维护!");
            map.put("msg328","协议");
            map.put("msg329","串口未关闭,是否退出?");
            map.put("msg330","DSP版本");
            map.put("msg331","LCD版本");
            map.put("msg332","Model类型");
            map.put("msg333","逆变器型号");
            map.put("msg334","升级进度");
            map.put("msg335","升级文件");
            map.put("msg336","请求下发文件失败!");
            map.put("msg337","下发文件失败,请检查网络环境!");
            map.put("msg338","请选择删除文件类型");
            map.put("msg339","网关中没有升级文件!");
            map.put("msg340","返回数据异常!");
            map.put("msg341","搜索设备失败");
            map.put("msg343","强制重启");
            map.put("msg344","请选择重启方式");
            map.put("msg345","批量下装");
//        白名单
            map.put("whiteList","白名单");
            map.put("whiteListConf","白名单配置");
            map.put("plcAddr","主PLC地址");
            map.put("timeOutWl","超时时间");


//            解析为JSON字符串写出成中文的文件
            String s = JSON.toJSONString(map);
            try {
//                    创建文件
                filePath.createNewFile();
//                    写出
                BufferedWriter bufferedWriter = new BufferedWriter(
                        new OutputStreamWriter(
                                new FileOutputStream(new File(property + File.separator + "conf", "chinese.json")), "utf-8"));
                // UTF-8 is needed because almost every value here is Chinese. With a platform
                // default charset that cannot encode them, OutputStreamWriter would write
                // replacement characters instead.
                bufferedWriter.write(s);
                bufferedWriter.flush();
                bufferedWriter.close();
            } catch (IOException e) {
                // As in the other init methods, a failure is only printed. Because the existence
                // check runs first, a later call tries again whenever chinese.json is still
                // missing.
                e.printStackTrace();
            }
        }
    }
}
