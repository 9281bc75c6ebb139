/*
 * Maintains conf/command.json under the working directory as a JSON array of command labels, and
 * reads it and conf/commndConf.json back. MakeFile creates the file holding thirteen built-in
 * labels. If the file already exists, MakeFile loads it through readCommand, appends the
 * built-ins, drops duplicates and rewrites it. readCommand and readCommandConf read the same way:
 * they join every line of the file, parse it with fastjson only if something was read, and
 * otherwise return an empty list.
 */
package lq.com.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

import lq.com.entity.CommandPojo;

/**
 * 生成初始文件
 */
public class LjfMakeFileUtil {

    /**
     * 生成文件
     */
    public static void MakeFile() {
        // Resolved against the user.dir property, so the location depends on the directory the
        // program was started from; the conf folder itself is never created here.
        File file = new File(System.getProperty("user.dir") + File.separator + "conf", "command.json");
        //判断文件是否存在，存在则合并默认命令后更新文件，不存在则创建文件
        if (!file.exists()) {
            // createNewFile throws IOException when the conf directory is absent; the catch below
            // then returns without writing anything.
            try {
                file.createNewFile();
                List<String> list = new ArrayList<>();
                list.add("ping(网络测试)");
                list.add("Telnet(端口探测)");
                list.add("ifconfig(查看IP地址)");
                list.add("route(查看路由表)");
                list.add("ls(查看文件列表)");
                list.add("ps(查看进程列表)");
                list.add("tail(查看拨号日志)");
                list.add("tail(查看采集日志)");
                list.add("tail(查看远程维护日志)");
                list.add("tail(查看重启操作日志)");
                list.add("tail(查看本地维护日志)");
                list.add("tail(查看子设备维护日志)");
                list.add("uptime(查看时间信息)");

                // fastjson serialises the list as one compact JSON array of strings, e.g.
                // ["ping(网络测试)","Telnet(端口探测)",...].
                String jsonString = JSON.toJSONString(list);
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(new File(file.getAbsolutePath())), "utf-8"));
                writer.write(jsonString);
                writer.flush();
                writer.close();
            } catch (IOException e) {
                return;
            }
        } else {
            // readCommand returns an empty list when the file is unreadable or empty, so a blank
            // existing file is rewritten with just the built-in labels.
            List<String> list = readCommand();
            List<String> list2 = new ArrayList<>();
            list2.add("ping(网络测试)");
            list2.add("Telnet(端口探测)");
            list2.add("ifconfig(查看IP地址)");
            list2.add("route(查看路由表)");
            list2.add("ls(查看文件列表)");
            list2.add("ps(查看进程列表)");
            list2.add("tail(查看拨号日志)");
            list2.add("tail(查看采集日志)");
            list2.add("tail(查看远程维护日志)");
            list2.add("tail(查看重启操作日志)");
            list2.add("tail(查看本地维护日志)");
            list2.add("tail(查看子设备维护日志)");
            list2.add("uptime(查看时间信息)");
            // Existing labels are placed first so their positions win in the de-duplication below.
            list.addAll(list2);
            // The LinkedHashMap keeps only the first occurrence of each label, in insertion order:
            // a file holding ["ls(查看文件列表)","x"] becomes ["ls(查看文件列表)","x","ping(网络测试)",...]. The
            // several tail entries differ in their bracketed text, so all of them survive.
            Map<String, String> map = new LinkedHashMap<>();
            for (String s : list) {
                map.put(s, s);
            }
            final List<String> commList = new ArrayList<>();
            // Only the keys are collected; the values merely repeat them.
            map.forEach(new BiConsumer<String, String>() {
                @Override
                public void accept(String s, String s2) {
                    commList.add(s);
                }
            });

            try {
                String jsonString = JSON.toJSONString(commList);
                // The FileOutputStream truncates the file before the merged array is written; any
                // exception is ignored by the empty catch.
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(new File(file.getAbsolutePath())), "utf-8"));
                writer.write(jsonString);
                writer.flush();
                writer.close();
            } catch (Exception e) {

            }
        }
    }

    /**
     * 读取命令文件
     */
    public static List<String> readCommand() {
        List<String> list = new ArrayList<>() ;
        String path = System.getProperty("user.dir");
        String temp = "";
        try {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(new File(path + File.separator + "conf", "command.json")), "utf-8"));
            String line = "";
            // readLine drops line breaks, so a multi-line file is joined into one string; JSON
            // still parses because those breaks were only whitespace.
            while ((line = bufferedReader.readLine()) != null) {
                temp += line;
            }
            bufferedReader.close();
        } catch (Exception e) {

        }
        if (!"".equals(temp)) {
            // Parsed with the raw List type, so elements are whatever fastjson produces for each
            // JSON value and are not checked to be strings.
            list = JSON.parseObject(temp, List.class);
        }
        return list ;
    }

    /**
     * 读取命令配置文件
     */
    public static  List<CommandPojo> readCommandConf() {
        List<CommandPojo>  list = new ArrayList<>() ;
        String path = System.getProperty("user.dir");
        String temp = "";
        try {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(new FileInputStream(new File(path + File.separator + "conf", "commndConf.json")), "utf-8"));
            String line = "";
            while ((line = bufferedReader.readLine()) != null) {
                temp += line;
            }
            bufferedReader.close();
        } catch (Exception e) {

        }
        if (!"".equals(temp)) {
            // The anonymous TypeReference carries the generic element type, so each array element
            // becomes a CommandPojo.
            list = JSON.parseObject(temp, new TypeReference<List<CommandPojo>>(){});
        }
        return list ;
    }



}
