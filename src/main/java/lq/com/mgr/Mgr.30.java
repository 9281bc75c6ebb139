package lq.com.mgr;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import lq.com.entity.LoadPojo;
import lq.com.utils.LjfBatchBinUtil;
import lq.com.utils.LjfGetModBusCRCUtil;
import lq.com.utils.LjfHlIdUtil;
import lq.com.utils.LjfStrToHexUtil;
import lq.com.utils.LjfUnicodeUtil;

public class Mgr {

    /**
     * A cached pool gives each started upgrade its own polling thread.
     */
    private static ExecutorService cachedThreadPool = Executors.newCachedThreadPool();
    private Boolean mainBreakFlag = false;
    private Integer comIndexTable = 1;
    private String proIndexTable = null;
    static Boolean langType = true;
    static Map<String, String> mapLagChinese = new HashMap<>();
    static Map<String, String> mapLagEnglish = new HashMap<>();
    private static String lastIpAddrStr;
    private JTable tblMain = null;
    private JButton btnDsp = new JButton("升级DSP");
    private JTextField jTextFieldRetryTimes = new JTextField(2);
    private JTextField jTextFieldTimeOut = new JTextField(5);

    class IpConfigJTable extends JFrame {

        private class Maintenance extends JDialog {

            class MainJTable extends JDialog {

                public JButton getBtnDsp() {
                    // The button starts disabled. Every call adds one more listener, so a button
                    // obtained twice runs the whole upgrade twice per click.
                    btnDsp.setEnabled(false);
                    btnDsp.addActionListener(new ActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            int[] rowSelect = tblMain.getSelectedRows();
                            // With no rows selected, nothing is sent and msg82 is shown instead.
                            if (rowSelect.length > 0) {
                                List<String> fileNameList = new ArrayList<>();
                                Map<String, Object> stringObjectMap = new HashMap<>();
                                stringObjectMap.put("protocol", proIndexTable);
                                stringObjectMap.put("upg_type", 1);
                                String searchStr = JSON.toJSONString(stringObjectMap);
                                // getBytes uses the platform default charset, so non-ASCII values
                                // in the JSON depend on that setting.
                                byte[] bytes = searchStr.getBytes();
                                // Stringグループを16進数文字列に変換
                                String searchStrHex = LjfStrToHexUtil.byteArrToHex(bytes);
                                // The length counts the 5 bytes around the payload plus the
                                // payload bytes. A 40-byte JSON string gives 80 hex chars, so the
                                // count is 5 + 40 = 45.
                                String maiLen = LjfHlIdUtil.getCountStr(5 + searchStrHex.length() / 2);
                                // Frame layout is EC, the length twice, EC, 1021, the JSON
                                // payload, the CRC, then the int 16. The CRC covers only "1021"
                                // plus the payload, not the header or length fields. The int 16 is
                                // concatenated as the text "16", so it becomes the final hex pair
                                // of the frame.
                                String data1 = "EC" + maiLen + maiLen + "EC1021" + searchStrHex + LjfGetModBusCRCUtil.getModBusCRCStr("1021" + searchStrHex) + 16;
                                Socket client = null;
                                try {
                                    client = new Socket();
                                    // Both the listing request and the later upgrade calls go to
                                    // the address held in the static lastIpAddrStr.
                                    SocketAddress socketAddress = new InetSocketAddress(lastIpAddrStr, 19003);
                                    // 连接超时设置
                                    client.connect(socketAddress, 3000);
                                    // The connect wait is 3 seconds, but a reply may take up to 60
                                    // seconds before the read times out.
                                    client.setSoTimeout(60000);
                                    OutputStream os = client.getOutputStream();
                                    os.write(LjfStrToHexUtil.getHEX(data1));
                                    InputStream in = client.getInputStream();
                                    byte[] b = new byte[2352];
                                    int len = 0;
                                    // Only one read is made, so whatever arrives in that read is
                                    // treated as the whole reply.
                                    if ((len = in.read(b)) != -1) {
                                        // The whole 2352-byte buffer is hex-encoded, not just the
                                        // bytes read, so only the bounds below limit what is
                                        // parsed.
                                        String reciveStr = LjfStrToHexUtil.byteArrToHex(b);
                                        // This skips the first 8 bytes of the reply and drops its
                                        // last 3. For example, len 60 gives hex chars 16 to 114,
                                        // which is 49 bytes of JSON. A reply shorter than 11 bytes
                                        // makes substring throw, and the catch below then reports
                                        // it as a timeout.
                                        String dataHead = reciveStr.substring(16, (len - 3) * 2);
                                        String sendDataType = LjfUnicodeUtil.toUnicode(dataHead);
                                        JSONObject jsonObject = JSONObject.parseObject(sendDataType);
                                        // Comparing as text accepts both a numeric 0 and the
                                        // string "0" as success.
                                        if (jsonObject.get("result") != null && jsonObject.get("result").toString().equals("0")) {
                                            Object bins = jsonObject.get("bins");
                                            if (bins != null) {
                                                JSONArray jsonArray = JSONArray.parseArray(bins.toString());
                                                if (jsonArray.size() > 0) {
                                                    for (Object obj : jsonArray) {
                                                        if (obj != null) {
                                                            JSONObject jsobj = JSONObject.parseObject(obj.toString());
                                                            Object sizeObj = jsobj.get("size");
                                                            Object nameObj = jsobj.get("name");
                                                            Object timeObj = jsobj.get("time");
                                                            // Entries missing any of size, name or time are
                                                            // skipped without a message; only the name is kept.
                                                            if (sizeObj != null && nameObj != null && timeObj != null) {
                                                                fileNameList.add(nameObj.toString());
                                                            }
                                                        }
                                                    }
                                                } else {
                                                    // An empty bins array shows the same message as a
                                                    // missing bins field.
                                                    JOptionPane.showMessageDialog(null, langType ? mapLagChinese.get("msg339") : mapLagEnglish.get("msg339"), langType ? mapLagChinese.get("tip2") : mapLagEnglish.get("tip2"), // 对话框的标题
                                                            JOptionPane.ERROR_MESSAGE);
                                                }
                                            } else {
                                                JOptionPane.showMessageDialog(null, langType ? mapLagChinese.get("msg339") : mapLagEnglish.get("msg339"), langType ? mapLagChinese.get("tip2") : mapLagEnglish.get("tip2"), // 对话框的标题
                                                        JOptionPane.ERROR_MESSAGE);
                                            }
                                        } else {
                                            JOptionPane.showMessageDialog(null, langType ? mapLagChinese.get("msg340") : mapLagEnglish.get("msg340"), langType ? mapLagChinese.get("tip2") : mapLagEnglish.get("tip2"), // 对话框的标题
                                                    JOptionPane.ERROR_MESSAGE);
                                        }
                                    }
                                    in.close();
                                    os.close();
                                    client.close();
                                } catch (Exception io) {
                                    // Any exception lands here, including a bad frame or
                                    // unparsable JSON, and each one is shown as a timeout.
                                    JOptionPane.showMessageDialog(null, langType ? "超时！" : "Overtime !", langType ? mapLagChinese.get("tip2") : mapLagEnglish.get("tip2"), // 对话框的标题
                                            JOptionPane.ERROR_MESSAGE);

                                }
                                // If the listing failed, the list is still empty here and the
                                // click ends without further action.
                                if (fileNameList.size() > 0) {
                                    String[] ary = fileNameList.toArray(new String[fileNameList.size()]);
                                    // ary[0] always exists because the list is non-empty.
                                    // Cancelling returns null and stops the upgrade.
                                    Object name = JOptionPane.showInputDialog(null, langType ? mapLagChinese.get("msg39") : mapLagEnglish.get("msg39"), langType ? mapLagChinese.get("msg335") : mapLagEnglish.get("msg335"), JOptionPane.INFORMATION_MESSAGE, null, ary, ary[0]);
                                    if (name != null) {
                                        String upname = name.toString();
                                        Map<String, Object> stringObjectMap1 = new HashMap<>();
                                        stringObjectMap1.put("file_name", upname);
                                        stringObjectMap1.put("com", comIndexTable);
                                        stringObjectMap1.put("protocol", proIndexTable);
                                        stringObjectMap1.put("upg_type", 1);
                                        // Both fields must hold plain integers. Otherwise parseInt
                                        // throws, nothing catches it in this listener, and no
                                        // upgrade is sent.
                                        stringObjectMap1.put("timeout", Integer.parseInt(jTextFieldTimeOut.getText()));
                                        stringObjectMap1.put("retry_times", Integer.parseInt(jTextFieldRetryTimes.getText()));
                                        List<Map<String, Object>> mapList = new ArrayList<>();
                                        // Rows with a null address or type go into neither this
                                        // map nor target_dev. If two rows share an address, both
                                        // are sent, but only the later row receives progress
                                        // updates.
                                        Map<Integer, Integer> integerStringMap = new HashMap<>(); // 地址 -> 行号
                                        for (int list : rowSelect) {
                                            // Column 1 holds the device address and column 4 its
                                            // type. Columns 6 and 7 receive status and percentage
                                            // below.
                                            Object sys_l_addr = tblMain.getValueAt(list, 1); // 输入机地址
                                            Object main_type = tblMain.getValueAt(list, 4); // 主机类型
                                            if (sys_l_addr != null && main_type != null) {
                                                integerStringMap.put(Integer.parseInt(sys_l_addr.toString().trim()), list);
                                                Map<String, Object> stringObjectMap3 = new HashMap<>();
                                                stringObjectMap3.put("addr", Integer.parseInt(sys_l_addr.toString().trim()));
                                                stringObjectMap3.put("mtype", Integer.parseInt(main_type.toString().trim()));
                                                mapList.add(stringObjectMap3);
                                            }
                                        }
                                        // Only the devices collected above are targeted, even if
                                        // some selected rows were left out.
                                        stringObjectMap1.put("target_dev", mapList);
                                        String searchStr1 = JSON.toJSONString(stringObjectMap1);
                                        Boolean uploadMain = LjfBatchBinUtil.getUploadMain(lastIpAddrStr, searchStr1);
                                        if (uploadMain) {
                                            Map<String, Object> stringObjectMap2 = new HashMap<>();
                                            stringObjectMap2.put("com", comIndexTable);
                                            stringObjectMap2.put("protocol", proIndexTable);
                                            stringObjectMap2.put("upg_type", 1);
                                            // 每5秒轮询一次升级进度，直到全部结束或被中止
                                            cachedThreadPool.execute(new Runnable() {
                                                @Override
                                                public void run() {
                                                    while (true) {
                                                        // The poll request carries com, protocol and
                                                        // upg_type, but no file name or device list.
                                                        List<LoadPojo> uploadMainCont = LjfBatchBinUtil.getUploadMainCont(lastIpAddrStr, JSON.toJSONString(stringObjectMap2));
                                                        if (uploadMainCont.size() > 0) {
                                                            List<Integer> integerList = new ArrayList<>();
                                                            for (LoadPojo loadPojo : uploadMainCont) {
                                                                // Entries for addresses outside the selection are
                                                                // neither drawn nor counted toward completion.
                                                                if (integerStringMap.get(loadPojo.getAddr()) != null) {
                                                                    // Statuses 3 and 4 show the device's own rate.
                                                                    // Statuses 0, 1 and 2 always show 0 %.
                                                                    if (loadPojo.getStatus() == 3) {
                                                                        if (langType) {
                                                                            tblMain.setValueAt("<html><font color='green'>烧写中</font>", integerStringMap.get(loadPojo.getAddr()), 6);
                                                                        } else {
                                                                            tblMain.setValueAt("<html><font color='green'>Writing</font>", integerStringMap.get(loadPojo.getAddr()), 6);
                                                                        }
                                                                        tblMain.setValueAt("<html><font color='green'>" + loadPojo.getRate() + " %</font>", integerStringMap.get(loadPojo.getAddr()), 7);
                                                                    } else if (loadPojo.getStatus() == 4) {
                                                                        if (langType) {
                                                                            tblMain.setValueAt("<html><font color='green'>升级中</font>", integerStringMap.get(loadPojo.getAddr()), 6);
                                                                        } else {
                                                                            tblMain.setValueAt("<html><font color='green'>Upgrading</font>", integerStringMap.get(loadPojo.getAddr()), 6);
                                                                        }
                                                                        tblMain.setValueAt("<html><font color='green'>" + loadPojo.getRate() + " %</font>", integerStringMap.get(loadPojo.getAddr()), 7);
                                                                    } else if (loadPojo.getStatus() == 0) {
                                                                        if (langType) {
                                                                            tblMain.setValueAt("<html><font color='red'>初始化</font>", integerStringMap.get(loadPojo.getAddr()), 6);
                                                                        } else {
                                                                            tblMain.setValueAt("<html><font color='red'>Initializing</font>", integerStringMap.get(loadPojo.getAddr()), 6);
                                                                        }
                                                                        tblMain.setValueAt("<html><font color='red'>0 %</font>", integerStringMap.get(loadPojo.getAddr()), 7);
                                                                    } else if (loadPojo.getStatus() == 1) {
                                                                        if (langType) {
                                                                            tblMain.setValueAt("<html><font color='red'>搜索中</font>", integerStringMap.get(loadPojo.getAddr()), 6);
                                                                        } else {
                                                                            tblMain.setValueAt("<html><font color='red'>Searching</font>", integerStringMap.get(loadPojo.getAddr()), 6);
                                                                        }
                                                                        tblMain.setValueAt("<html><font color='red'>0 %</font>", integerStringMap.get(loadPojo.getAddr()), 7);
                                                                    } else if (loadPojo.getStatus() == 2) {
                                                                        if (langType) {
                                                                            tblMain.setValueAt("<html><font color='red'>擦除中</font>", integerStringMap.get(loadPojo.getAddr()), 6);
                                                                        } else {
                                                                            tblMain.setValueAt("<html><font color='red'>Erasing</font>", integerStringMap.get(loadPojo.getAddr()), 6);
                                                                        }
                                                                        tblMain.setValueAt("<html><font color='red'>0 %</font>", integerStringMap.get(loadPojo.getAddr()), 7);
                                                                    } else if (loadPojo.getStatus() == 5) { // blue
                                                                        // The added value is never read; only the list size
                                                                        // matters. Status 5 and every status outside 0 to 4
                                                                        // are terminal.
                                                                        integerList.add(0);
                                                                        if (langType) {
                                                                            tblMain.setValueAt("<html><font color='blue'>升级完成</font>", integerStringMap.get(loadPojo.getAddr()), 6);
                                                                        } else {
                                                                            tblMain.setValueAt("<html><font color='blue'>Upgrade completed</font>", integerStringMap.get(loadPojo.getAddr()), 6);
                                                                        }
                                                                        tblMain.setValueAt("<html><font color='blue'>100 %</font>", integerStringMap.get(loadPojo.getAddr()), 7);
                                                                    } else { // 其余状态：red 升级失败
                                                                        integerList.add(0);
                                                                        if (langType) {
                                                                            tblMain.setValueAt("<html><font color='red'>升级失败</font>", integerStringMap.get(loadPojo.getAddr()), 6);
                                                                        } else {
                                                                            tblMain.setValueAt("<html><font color='red'>Upgrade failed</font>", integerStringMap.get(loadPojo.getAddr()), 6);
                                                                        }
                                                                        tblMain.setValueAt("<html><font color='red'>0 %</font>", integerStringMap.get(loadPojo.getAddr()), 7);
                                                                    }
                                                                    tblMain.repaint();
                                                                }
                                                            }
                                                            // Only entries whose address was selected and whose
                                                            // status is terminal are counted. If the device
                                                            // reports an address outside the selection, the
                                                            // counts never match and only mainBreakFlag ends the
                                                            // loop. The flag is read once per poll, so a stop
                                                            // request can take up to 5 seconds to act.
                                                            if (integerList.size() == uploadMainCont.size() || mainBreakFlag) {
                                                                break;
                                                            } else {
                                                                try {
                                                                    // An interrupt is only printed, and polling
                                                                    // continues.
                                                                    Thread.sleep(5000);
                                                                } catch (InterruptedException interruptedException) {
                                                                    interruptedException.printStackTrace();
                                                                }
                                                            }
                                                        } else {
                                                            // An empty status list ends polling as a failure,
                                                            // even after earlier polls showed progress.
                                                            JOptionPane.showMessageDialog(null, langType ? "升级失败！" : "Upgrade failed !", langType ? "错误 " : "Error", // 对话框的标题
                                                                    JOptionPane.ERROR_MESSAGE);
                                                            break;
                                                        }
                                                    }
                                                }
                                            });
                                        } else {
                                            JOptionPane.showMessageDialog(null, langType ? "下发升级失败！" : "Failed to issue upgrade !", langType ? "错误 " : "Error", // 对话框的标题
                                                    JOptionPane.ERROR_MESSAGE);
                                        }
                                    }
                                }
                            } else {
                                JOptionPane.showMessageDialog(null, langType ? mapLagChinese.get("msg82") : mapLagEnglish.get("msg82"), langType ? mapLagChinese.get("tip2") : mapLagEnglish.get("tip2"), // 对话框的标题
                                        JOptionPane.ERROR_MESSAGE);
                            }
                        }
                    });
                    return btnDsp;
                }
            }
        }
    }
}
