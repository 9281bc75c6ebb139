package lq.com.mgr;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.filechooser.FileNameExtensionFilter;
import lq.com.utils.LjfBatchBinUtil;
import lq.com.utils.LjfGetModBusCRCUtil;
import lq.com.utils.LjfGetStrUtil;
import lq.com.utils.LjfHlIdUtil;
import lq.com.utils.LjfIDTransFormUtil;
import lq.com.utils.LjfStrToHexUtil;
import lq.com.utils.LjfTransFormUtil;
import lq.com.utils.LjfUnicodeUtil;

public class Mgr {

    private Boolean mainBreakDownFlag = false;
    private String proIndexTable = null; //协议
    /**
     * true selects the Chinese map and false the English one for every text.
     */
    static Boolean langType = true;
    static Map<String, String> mapLagChinese = new HashMap<String, String>();
    static Map<String, String> mapLagEnglish = new HashMap<String, String>();
    private static boolean threadSendFlagMain = false;
    private static String lastIpAddrStr;
    static JFrame jFrame = null;
    private String mainPath = null;
    private JButton btnMainDelete = new JButton("删除");

    class IpConfigJTable extends JFrame {

        private class Maintenance extends JDialog {

            class MainJTable extends JDialog {

                //主程序升级
                class JProgressBarMain extends JDialog implements ActionListener, ChangeListener{
                    String uploadFilePath = "";
                    int sendTimes = 0;
                    javax.swing.JProgressBar progressbar;
                    JLabel label;
                    Timer timer;
                    Runnable runnable;
                    JButton b;
                    public JProgressBarMain(String title, Boolean fb) {
                        // 窗体初始化
                        super(jFrame, title, true);
                        setIconImage(new ImageIcon(this.getClass().getResource("img/bottling.png")).getImage());
                        Container contentPane = getContentPane();
                        label = new JLabel(" ",JLabel.CENTER);
                        progressbar = new javax.swing.JProgressBar();
                        progressbar.setOrientation(javax.swing.JProgressBar.HORIZONTAL);   // 设置进度条的方向。
                        progressbar.setMinimum(0);
                        progressbar.setMaximum(100);
                        progressbar.setValue(0);
                        progressbar.setStringPainted(true);
                        progressbar.addChangeListener(this);
                        progressbar.setPreferredSize (new Dimension (300, 20));
                        progressbar.setBorderPainted (true);
                        b = new JButton("确定");
                        JLabel choseJlable = new JLabel("选择文件路径:");
                        if(langType){
                            b.setText(mapLagChinese.get("isButtn"));
                            choseJlable.setText(mapLagChinese.get("msg177") + ":");
                        } else {
                            b.setText(mapLagEnglish.get("isButtn"));
                            choseJlable.setText(mapLagEnglish.get("msg177") + ":");
                        }
                        b.setEnabled(false);
                        b.addActionListener(this);
                        
                        JPanel jPanel = new JPanel();
                        JTextField jTextField = new JTextField(18);
                        jTextField.setEditable(false);
                        uploadFilePath = jTextField.getText();
                        JButton jButton = new JButton("选择...");
                        if (langType) {
                            jButton.setText(mapLagChinese.get("select") + "...");
                        } else {
                            jButton.setText(mapLagEnglish.get("select") + "...");
                        }
                        // When fb is false, no file can be chosen and the path stays empty.
                        if (!fb) {
                            jButton.setEnabled(false);
                            jTextField.setText(null);
                        }
                        jButton.addActionListener(new ActionListener() {
                            public void actionPerformed(ActionEvent e) {
                                JFileChooser jfcOp = new JFileChooser();
                                if (langType) {
                                    jfcOp.setDialogTitle(mapLagChinese.get("msg177"));
                                } else {
                                    jfcOp.setDialogTitle(mapLagEnglish.get("msg177"));
                                }
                                // The chooser reopens at the last chosen file. mainPath is shared
                                // across dialogs of this Mgr.
                                if (mainPath != null) {
                                    jfcOp.setCurrentDirectory(new File(mainPath));
                                }
                                FileNameExtensionFilter filter;
                                if (langType) {
                                    filter = new FileNameExtensionFilter("仅能打开 .bin文件", "bin");
                                } else {
                                    filter = new FileNameExtensionFilter("Only .bin files can be opened", "bin");
                                }
                                jfcOp.setFileFilter(filter);
                                jfcOp.setFileSelectionMode(JFileChooser.FILES_ONLY);
                                // uploadFilePath and mainPath change only on approval, so
                                // cancelling keeps the earlier choice.
                                int result = jfcOp.showOpenDialog(JProgressBarMain.this);
                                if (result == JFileChooser.APPROVE_OPTION) {
                                    File selectedFile = jfcOp.getSelectedFile();// 从文件对话框获得选择的文件
                                    jTextField.setText(selectedFile.toString());
                                    uploadFilePath = jTextField.getText();
                                    mainPath = uploadFilePath;
                                }
                            }
                        });
                        jPanel.add(choseJlable);
                        jPanel.add(jTextField);
                        jPanel.add(jButton);
                        
                        JPanel jPaneBtn = new JPanel();
                        if (!fb) {
                            jPaneBtn.setEnabled(false);
                        }
                        JButton jButtonStart = new JButton("开始下载");
                        JButton jButtonNoSend = new JButton("取消");
                        if (langType) {
                            jButtonStart.setText(mapLagChinese.get("startUpload"));
                            jButtonNoSend.setText(mapLagChinese.get("noButtn"));
                        } else {
                            jButtonStart.setText(mapLagEnglish.get("startUpload"));
                            jButtonNoSend.setText(mapLagEnglish.get("noButtn"));
                        }
                        
                        jPaneBtn.add(jButtonStart);
                        jPaneBtn.add(jButtonNoSend);
                        
                        contentPane.add(jPanel, "North");
                        contentPane.add(progressbar, "Center");
                        contentPane.add(jPaneBtn,"South");
                        pack();
                        
                        jButtonNoSend.addActionListener(e -> {
                            dispose();
                        });
                        
                        jButtonStart.addActionListener(new ActionListener() {
                            
                            @Override
                            public void actionPerformed(ActionEvent e) {
                                
                                File f = new File(uploadFilePath);
                                // firstConn must return a task id before any data is sent. With
                                // null, no thread starts and msg336 is shown.
                                Integer taskId = LjfBatchBinUtil.firstConn(proIndexTable, lastIpAddrStr, f.getName());
                                if (taskId != null) {
                                    // The flag is cleared before each run, so a stop request left
                                    // from an earlier run does not end the new one at its first
                                    // packet.
                                    mainBreakDownFlag = false;
                                    ZipSendMain zipSendMain = new ZipSendMain(taskId);
                                    // The upload runs off the event thread so that the dialog
                                    // stays responsive while it waits for replies.
                                    Thread thread = new Thread(zipSendMain);
                                    // The bar is reset before the thread starts, so a second run
                                    // begins from 0.
                                    if (progressbar != null) {
                                        progressbar.setValue(0);
                                    }
                                    thread.start();
                                } else {
                                    JOptionPane.showMessageDialog(null, langType ? mapLagChinese.get("msg336") : mapLagEnglish.get("msg336"),
                                            langType ? mapLagChinese.get("tip2"): mapLagEnglish.get("tip2"),
                                            JOptionPane.ERROR_MESSAGE);
                                }
                            }
                        });
                        
                        addWindowListener(new WindowAdapter() {
                            public void windowClosing(WindowEvent e) {
                                threadSendFlagMain = true;
                                dispose();
                            }
                        });
                        
                        Toolkit kit = Toolkit.getDefaultToolkit(); // 定义工具包
                        Dimension screensize = kit.getScreenSize(); // 获取屏幕的尺寸
                        int screenheight = screensize.height;
                        int screenwidth = screensize.width;
                        // The dialog is centred for a 300 by 80 window, not for its packed size.
                        setLocation((screenwidth - 300) / 2, (screenheight - 80) / 2);
                        setVisible(true);
                    }

                    //主程序升级
                    class ZipSendMain implements Runnable{
                        
                        private Integer taskId;//文件任务id
                        
                        public ZipSendMain(Integer taskId) {
                            super();
                            this.taskId = taskId;
                        }

                        @Override
                        public void run() {
                            
                            File source = new File(uploadFilePath);
                            InputStream fileIn = null;
                            try {
                                // A missing or unreadable file ends the run here with msg178,
                                // before any socket is opened.
                                fileIn = new FileInputStream(source);
                            } catch (FileNotFoundException e1) {
                                String msg;
                                String title;
                                if(langType){
                                    msg = mapLagChinese.get("msg178");
                                    title = mapLagChinese.get("tip3");
                                }else{
                                    msg = mapLagEnglish.get("msg178");
                                    title = mapLagEnglish.get("tip3");
                                }
                                JOptionPane.showMessageDialog(null, msg, title, JOptionPane.WARNING_MESSAGE);
                                return;
                            }
                            try {
                                byte[] data = new byte[1024];
                                // This is the packet count rounded up. 2500 bytes gives 2499 /
                                // 1024 + 1 = 3. An empty file gives 1, because -1 / 1024 truncates
                                // to 0.
                                Integer times = Math.toIntExact((source.length() - 1) / data.length + 1);
                                
                                Socket client2 = new Socket();
                                // Upgrade and delete both use port 19003 on lastIpAddrStr, with a
                                // 3 s connect timeout.
                                SocketAddress endpoint2 = new InetSocketAddress(lastIpAddrStr, 19003);
                                client2.connect(endpoint2, 3000);
                                client2.setSoTimeout(10000);

                                OutputStream osOut = client2.getOutputStream();
                                InputStream in = null;
                                // The task id is appended as plain 8-digit hex, not passed through
                                // getIDStr like the counter fields.
                                String hexTaskId = String.format("%08x", taskId);//文件任务id
                                Boolean sendFlag = true;
                                Integer errorCode = null;// 错误码
                                Long alreadySent = 0L;// 已发送长度
                                Long lastSend = source.length();// 剩余长度
                                for (Integer index = 0; index < times; index++) {
                                    sendTimes++;
                                    int read = fileIn.read(data);
                                    String bufHexStr = LjfTransFormUtil.getBufHexStr(data);
                                    // The util hex-encodes the whole 1024-byte buffer, two
                                    // characters per byte, so a short last read must be cut to
                                    // read*2 characters or stale bytes from the previous packet
                                    // would be sent. A 2500-byte file ends with a 452-byte read,
                                    // which keeps 904 characters.
                                    if (read * 2 != bufHexStr.length())
                                        bufHexStr = bufHexStr.substring(0, read * 2);
                                    
                                    // 数据包的完整数据（201d）
                                    String header = "201d "
                                            + LjfIDTransFormUtil.getIDStr(String.format("%08x", times))// 总包数
                                            + LjfIDTransFormUtil.getIDStr(String.format("%08x", sendTimes))// 当前包标识
                                            + LjfIDTransFormUtil.getIDStr(String.format("%08x", alreadySent))// 已发送字节数
                                            + LjfIDTransFormUtil.getIDStr(String.format("%08x", lastSend))// 剩余字节数
                                            + LjfIDTransFormUtil.getIDStr(String.format("%08x", source.length())) // 文件字节总数
                                            + hexTaskId// 文件任务id
                                            + bufHexStr;// 当前包数据
                                    
                                    // 上次已发字节数 + 此次已发字节数
                                    alreadySent += bufHexStr.length() / 2;
                                    // These are updated only after the header is built, so each
                                    // packet reports the bytes sent before it. For a 2500-byte
                                    // file, packet 2 carries 1024 already sent and 1476 remaining.
                                    lastSend = source.length() - alreadySent;
                                    
                                    // The length is written twice between two ec bytes. It counts
                                    // the header bytes plus 3 for what follows the header: the CRC
                                    // and the closing 16. The one space in "201d " makes the
                                    // string length odd, and the integer division drops it,
                                    // provided the other parts are even-length hex.
                                    String sendPre = "ec " + String.format("%04x", header.length() / 2 + 3)
                                            + String.format("%04x", (header.length() / 2) + 3) + " ec ";
                                    // The CRC covers the header and data only, not the ec length
                                    // prefix. Spaces are removed first so that only hex digits are
                                    // checksummed.
                                    String crc = LjfGetModBusCRCUtil.getModBusCRCStr(header.replace(" ", "").trim());
                                    String send = sendPre + header + crc + "16";
                                    // Spaces are removed because getHEX receives one unbroken hex
                                    // string.
                                    osOut.write(LjfStrToHexUtil.getHEX(send.replace(" ", "").trim()));

                                    // 接受返回情况，出错时继续读取直到流结束
                                    byte[] recvBuf = new byte[64];
                                    in = client2.getInputStream();
                                    int len;
                                    // The read blocks for at most the 10 s set by setSoTimeout. A
                                    // timeout throws, and the outer catch reports it as msg337.
                                    while ((len = in.read(recvBuf)) != -1) {
                                        String receiveStr = LjfStrToHexUtil.getStr(recvBuf).replace(" ", "").substring(0, len * 2);
                                        // A reply counts as success only if it is exactly 36 bytes
                                        // and byte 8 (hex characters 16 to 18) is 55. That breaks
                                        // out of the read loop and sends the next packet. Byte 8
                                        // equal to 66 marks an error, with the code in byte 9.
                                        // Anything else is stored as -1.
                                        if ((len == 36) && receiveStr.substring(16, 18).equals("55")) {
                                            // Progress is rounded from the packet number. With 3
                                            // packets, packet 2 shows round(33.33 * 2) = 67, and
                                            // the last packet always shows 100.
                                            progressbar.setValue(Math.round((float) (100.0 / times) * sendTimes));
                                            errorCode = null;
                                            break;
                                        } else if ((receiveStr.length() >= 18) && receiveStr.substring(16, 18).equals("66")) {
                                            errorCode = Integer.parseInt(receiveStr.substring(18, 20), 16);
                                            sendFlag = false;
                                        } else {
                                            errorCode = -1;
                                            sendFlag = false;
                                        }
                                    }
                                    // The loop stops after the current packet's reply handling
                                    // when a reply was bad or mainBreakDownFlag was set. The flag
                                    // is checked only here, between packets.
                                    if (!sendFlag || mainBreakDownFlag)
                                        break;
                                }
                                if (in != null)
                                    in.close();
                                osOut.close();
                                client2.close();
                                // A non-null errorCode means the last reply handled was an error
                                // or an unrecognised frame. Only the success path closes this
                                // dialog.
                                if (errorCode != null) {
                                    if (langType) {
                                        JOptionPane.showMessageDialog(null, LjfGetStrUtil.getErrorCode(errorCode) + ",请求下发文件失败！",
                                                "错误 ", JOptionPane.ERROR_MESSAGE);
                                    } else {
                                        JOptionPane.showMessageDialog(null,
                                                LjfGetStrUtil.getErrorCodeE(errorCode) + ",File distribution failed ！", "Error ",
                                                JOptionPane.ERROR_MESSAGE);
                                    }
                                } else {
                                    JOptionPane.showMessageDialog(null, langType ? mapLagChinese.get("msg169") : mapLagEnglish.get("msg169"),
                                            langType ? mapLagChinese.get("tip1") : mapLagEnglish.get("tip1"),
                                            JOptionPane.PLAIN_MESSAGE);
                                    JProgressBarMain.this.dispose();
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                                JOptionPane.showMessageDialog(null, langType ? Mgr.mapLagChinese.get("msg337"): Mgr.mapLagEnglish.get("msg337"),
                                        langType ? mapLagChinese.get("tip2"): mapLagEnglish.get("tip2"),
                                        JOptionPane.ERROR_MESSAGE);
                            } finally {
                                try {
                                    // fileIn is never null here, because a failed open returns
                                    // before this try.
                                    fileIn.close();
                                } catch (IOException e) {
                                }
                            }
                        }
                    }
                    
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        if (e.getSource() == b) {
                            dispose();
                        }
                    }

                    public void stateChanged(ChangeEvent e) {
                        int value = progressbar.getValue();
                        if (e.getSource() == progressbar) {
                            if (langType) {
                                label.setText(mapLagChinese.get("msg189") + Integer.toString(value) + " %");
                            } else {
                                label.setText(mapLagEnglish.get("msg189") + Integer.toString(value) + " %");
                            }
                        }
                    }
                }

                //主程序删除
                public JButton getBtnDelete(){
                    btnMainDelete.setEnabled(false);
                    btnMainDelete.addActionListener(new ActionListener() {

                        @Override
                        public void actionPerformed(ActionEvent e) {
                            // The order of options fixes the upg_type numbering below.
                            String[] options = { "DSP", "LCD"};
                            int dspOrLcd = JOptionPane.showOptionDialog(null, langType ? mapLagChinese.get("msg338") : mapLagEnglish.get("msg338"), langType ? mapLagChinese.get("tip1"): mapLagEnglish.get("tip1"), 
                                    JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE, null, options, options[0]);
                            if(dspOrLcd != -1){
                                List<String> list = new ArrayList<String>();
                                //获取bin文件名
                                Map<String, Object> map = new HashMap<>();
                                map.put("protocol", proIndexTable);
                                // Option index 0 is DSP and 1 is LCD, so upg_type is 1 or 2. A
                                // closed dialog returns -1 and nothing is sent.
                                map.put("upg_type", dspOrLcd + 1);
                                String s = JSON.toJSONString(map);
                                // getBytes uses the platform default charset, so non-ASCII text in
                                // the protocol value is encoded by that charset.
                                byte[] bytes = s.getBytes();
                                String sed = LjfStrToHexUtil.byteArrToHex(bytes);
                                String countStr = LjfHlIdUtil.getCountStr(5 + sed.length() / 2);
                                // The int 16 is concatenated as the text "16", the closing byte.
                                // The count adds 5 to the JSON bytes: the two command bytes 1021
                                // plus the same 3 trailing bytes as in the upgrade frame.
                                String sendStr = "EC" + countStr + countStr + "EC1021" + sed + LjfGetModBusCRCUtil.getModBusCRCStr("1021" + sed) + 16;
                                Socket client = null;
                                try {
                                    client = new Socket();
                                    SocketAddress endpoint = new InetSocketAddress(lastIpAddrStr, 19003);
                                    client.connect(endpoint, 3000);
                                    // The listing reply may take up to 60 s, longer than the 10 s
                                    // allowed per upgrade packet.
                                    client.setSoTimeout(60000);
                                    OutputStream os = client.getOutputStream();
                                    os.write(LjfStrToHexUtil.getHEX(sendStr));
                                    InputStream in = client.getInputStream();
                                    byte[] b = new byte[2352];
                                    int len = 0;
                                    // Only one read is made, so the whole reply must arrive in it
                                    // and fit in 2352 bytes.
                                    if ((len = in.read(b)) != -1) {
                                        String reciveStr = LjfStrToHexUtil.byteArrToHex(b);

                                        // The JSON is taken from byte 8 up to, but not including,
                                        // the last 3 bytes. byteArrToHex covers the full buffer,
                                        // so the bounds come from len. For len = 100 this is
                                        // characters 16 to 194, that is bytes 8 to 96.
                                        int index = len - 3;
                                        String s1 = LjfUnicodeUtil.toUnicode(reciveStr.substring(16, index * 2));
                                        JSONObject jsonObject = JSONObject.parseObject(s1);
                                        // Only result "0" is success. A bin is listed only when
                                        // its size, name and time are all present.
                                        if (jsonObject.get("result") != null && jsonObject.get("result").toString().equals("0")) {
                                            Object binsValue = jsonObject.get("bins");
                                            if (binsValue != null) {
                                                JSONArray jsonArray = JSONArray.parseArray(binsValue.toString());
                                                if(jsonArray.size() > 0){
                                                    for (Object binEntry : jsonArray) {
                                                        if(binEntry != null){
                                                            JSONObject jsonObject1 = JSONObject.parseObject(binEntry.toString());
                                                            Object size = jsonObject1.get("size");
                                                            Object name = jsonObject1.get("name");
                                                            Object time = jsonObject1.get("time");
                                                            if (size != null && name != null && time != null) {
                                                                list.add(name.toString());
                                                            }
                                                        }
                                                    }
                                                }else{
                                                    JOptionPane.showMessageDialog(null, langType ? mapLagChinese.get("msg339") : mapLagEnglish.get("msg339"),
                                                            langType ? mapLagChinese.get("tip2"): mapLagEnglish.get("tip2"),
                                                            JOptionPane.ERROR_MESSAGE);
                                                }
                                            } else {
                                                JOptionPane.showMessageDialog(null, langType ? mapLagChinese.get("msg339") : mapLagEnglish.get("msg339"),
                                                        langType ? mapLagChinese.get("tip2"): mapLagEnglish.get("tip2"),
                                                        JOptionPane.ERROR_MESSAGE);
                                            }
                                        } else {
                                            JOptionPane.showMessageDialog(null, langType ? mapLagChinese.get("msg340") : mapLagEnglish.get("msg340"),
                                                    langType ? mapLagChinese.get("tip2"): mapLagEnglish.get("tip2"),
                                                    JOptionPane.ERROR_MESSAGE);
                                        }
                                    }
                                    in.close();
                                    os.close();
                                    client.close();
                                } catch (Exception io) {
                                    JOptionPane.showMessageDialog(null, langType ? "超时！" : "Overtime !",
                                            langType ? mapLagChinese.get("tip2"): mapLagEnglish.get("tip2"),
                                            JOptionPane.ERROR_MESSAGE);
                                }
                                String upname = null;
                                // An empty list means either a failed request or no bins, so no
                                // selection or delete request follows.
                                if (list.size() > 0) {
                                    String[] options2 = list.toArray(new String[list.size()]);
                                    Object chosen = JOptionPane.showInputDialog(null,
                                            langType ? mapLagChinese.get("msg39"): mapLagEnglish.get("msg39"),
                                            langType ? mapLagChinese.get("msg335"): mapLagEnglish.get("msg335"), JOptionPane.INFORMATION_MESSAGE, null,
                                            options2, options2[0]);
                                    if (chosen != null) {
                                        upname = chosen.toString();
                                        Map<String, Object> paramMap = new HashMap<>();
                                        paramMap.put("protocol", proIndexTable);
                                        paramMap.put("upg_type", dspOrLcd + 1);
                                        paramMap.put("bin", upname);
                                        // The delete request repeats protocol and upg_type from
                                        // the listing request and adds the chosen bin name.
                                        LjfBatchBinUtil.deleteMain(JSON.toJSONString(paramMap), lastIpAddrStr);
                                    } 
                                }
                            }
                        }
                    });
                    return btnMainDelete;
                }
            }
        }
    }

}
