package lq.com.mgr;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.HashMap;
import java.util.Map;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import lq.com.utils.LjfGetModBusCRCUtil;
import lq.com.utils.LjfHlIdUtil;
import lq.com.utils.LjfStrToHexUtil;
import lq.com.utils.LjfUnicodeUtil;

/**
 * Holds the language flag, the Chinese and English text maps keyed by the same names, and the WiFi
 * widgets shared by the dialog and its listeners.
 */
public class Mgr {

    /**
     * Chooses which map every label and message is read from.
     */
    static Boolean langType = true; //true为中文，false为英文
    static Map<String, String> mapLagChinese = new HashMap<String, String>();
    static Map<String, String> mapLagEnglish = new HashMap<String, String>();

    private JPanel jPanelWf = null;
    /**
     * Static, so the table and its model outlive one dialog and are shared by all.
     */
    private static WiFiTableModel wiFiTableModel;
    private static WiFiJTable wiFiJTable = null;
    private static String wfName = null;
    private JTextField wfjTu1;
    private JComboBox wfjCheckBox2;
    private JTextField wfjt3;
    private JLabel wfjLabel2;
    private JComboBox wfjCheckBox3;
    static JFrame jFrame = null;

    /**
     * Frame type that holds the WiFi dialog.
     */
    class IpConfigJTable extends JFrame {

        /**
         * Modal dialog that reads and writes the WiFi settings of the device at ipAddrWiFiStr,
         * port 19000, and shows a WiFi table.
         */
        private class WiFiJd extends JDialog {
            public WiFiJd(final String ipAddrWiFiStr, String title) {
                // Modal with jFrame as owner, so setVisible(true) at the end blocks until the
                // dialog is closed.
                super(jFrame, title, true);
                setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);//只关闭窗体，不关闭程序
                ImageIcon icon = new ImageIcon(getClass().getResource("img/wf.png"));
                Image a1Image = icon.getImage();
                setIconImage(a1Image);
                Toolkit kit = Toolkit.getDefaultToolkit();
                Dimension screensize = kit.getScreenSize();//得到屏幕的长度 高度
                int screenheight = screensize.height;
                int screenwidth = screensize.width;

                setSize(566, 636);//设置窗体的大小
                // Centres the window; on a 1920x1080 screen it sits at (677, 222).
                setLocation((screenwidth - 566) / 2, (screenheight - 636) / 2);
                //设置流式布局
                FlowLayout flowLayout = new FlowLayout(FlowLayout.CENTER);//流式布局
                setLayout(flowLayout);//设置流式面板

                JPanel jPanelU = new JPanel();
                JPanel jPanelU1 = new JPanel();
                JPanel jPanelU2 = new JPanel();
                JPanel jPanelU3 = new JPanel();
                JPanel jPanelU4 = new JPanel();
                JPanel jPanelU5 = new JPanel();
                JButton getWiFiButtn = new JButton("刷新");
                JButton setWiFiButtn = new JButton("设置");
                JLabel ju1 = new JLabel(" 名称:");
                wfjCheckBox2 = new JComboBox();
                wfjLabel2 = new JLabel(" 信号值:0");
                wfjCheckBox3 = new JComboBox();
                JLabel jLabel3 = new JLabel(" 密码:");

                if (langType) {
                    getWiFiButtn.setText(mapLagChinese.get("flujButton"));
                    setWiFiButtn.setText(mapLagChinese.get("msg158"));
                    ju1.setText(" " + mapLagChinese.get("name") + ":");
                    wfjCheckBox2.addItem(mapLagChinese.get("wifi1"));
                    wfjCheckBox2.addItem(mapLagChinese.get("ip7"));
                    // The signal label starts at 0 until a refresh reports a value.
                    wfjLabel2.setText(" " + mapLagChinese.get("wifi2") + 0);
                    wfjCheckBox3.addItem(mapLagChinese.get("gprs14"));
                    wfjCheckBox3.addItem(mapLagChinese.get("gprs12"));
                    jLabel3.setText(" " + mapLagChinese.get("wifi3") + ";");
                } else {
                    getWiFiButtn.setText(mapLagEnglish.get("flujButton"));
                    setWiFiButtn.setText(mapLagEnglish.get("msg158"));
                    ju1.setText(mapLagEnglish.get("name") + ":");
                    wfjCheckBox2.addItem(mapLagEnglish.get("wifi1"));
                    wfjCheckBox2.addItem(mapLagEnglish.get("ip7"));
                    wfjLabel2.setText(mapLagEnglish.get("wifi2") + 0);
                    wfjCheckBox3.addItem(mapLagEnglish.get("gprs14"));
                    wfjCheckBox3.addItem(mapLagEnglish.get("gprs12"));
                    jLabel3.setText(mapLagEnglish.get("wifi3") + ";");

                }

                getWiFiButtn.setIcon(new ImageIcon(getClass().getResource("img/hq.png")));
                setWiFiButtn.setIcon(new ImageIcon(getClass().getResource("img/szntp.jpg")));


                wfjTu1 = new JTextField(10);
                jPanelU1.add(ju1);
                jPanelU1.add(wfjTu1);

                jPanelU2.add(wfjCheckBox2);

                jPanelU3.add(wfjLabel2);


                wfjt3 = new JTextField(10);
                // This placeholder is sent as the password unless the user replaces it or a
                // refresh fills in the device value.
                wfjt3.setText("********");//设置文本框内容
                jPanelU4.add(wfjCheckBox3);

                jPanelU5.add(jLabel3);
                jPanelU5.add(wfjt3);

                jPanelU.add(jPanelU1);
                jPanelU.add(jPanelU3);
                jPanelU.add(jPanelU5);

                final JPanel jPanelC = new JPanel();
                jPanelC.add(jPanelU2);
                jPanelC.add(jPanelU4);
                jPanelC.add(getWiFiButtn);
                jPanelC.add(setWiFiButtn);

                // Started before the listeners are attached and before the dialog is shown.
                WiFiThredSend wiFiThredSend = new WiFiThredSend();
                new Thread(wiFiThredSend).start();


                setWiFiButtn.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {


                        Object enable = wfjCheckBox2.getSelectedItem();
                        String ssid = wfjTu1.getText();
                        String pswd = wfjt3.getText();

                        // The Chinese "wifi1" text has to read 禁用 for this test to match in
                        // Chinese mode, because only the English map is consulted here.
                        if (enable.toString().equals("禁用") || enable.toString().equals(mapLagEnglish.get("wifi1"))) {

                            String msg1, tit1;

                            if (langType) {
                                msg1 = mapLagChinese.get("msg174");
                                tit1 = mapLagChinese.get("tip1");
                            } else {
                                msg1 = mapLagEnglish.get("msg174");
                                tit1 = mapLagEnglish.get("tip1");
                            }

                            int intTips = JOptionPane.showConfirmDialog(null, msg1, tit1, JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE);

                            // Anything but YES (0), including closing the dialog (-1), cancels the
                            // change.
                            if (intTips != 0) {
                                return;
                            }
                        }


                        String send = null;

                        Map<String, Object> map = new HashMap<>();
                        // The same test as above decides the flag: 0 for the disabled item, 1 for
                        // any other choice.
                        if (enable.toString().equals("禁用") || enable.toString().equals(mapLagEnglish.get("wifi1"))) {
                            map.put("enable", 0);
                        } else {
                            map.put("enable", 1);
                        }


                        map.put("ssid", ssid);
                        map.put("pswd", pswd);
                        String s = JSON.toJSONString(map);

                        // Stays empty if encoding fails, but the Java platform always supports
                        // UTF-8, so the catch is not reached.
                        byte[] bytes = new byte[0];
                        try {
                            bytes = s.getBytes("UTF-8");
                        } catch (UnsupportedEncodingException e1) {
                            e1.printStackTrace();
                        }

                        String sed = LjfStrToHexUtil.byteArrToHex(bytes);
                        // The length passed on is 5 plus the payload byte count, since sed holds
                        // two hex characters per byte; a 20-byte JSON gives 40 characters and a
                        // count of 25.
                        String countStr = LjfHlIdUtil.getCountStr(5 + sed.length() / 2);
                        // The frame is "EC", the length field twice, "EC", command 2019, the JSON
                        // bytes as hex, a Modbus CRC taken over command plus payload only, and a
                        // trailing 16 (an int, appended as the text "16").
                        send = "EC" + countStr + countStr + "EC2019" + sed + LjfGetModBusCRCUtil.getModBusCRCStr("2019" + sed) + 16;


                        Socket client = null;
                        try {
                            client = new Socket();
                            SocketAddress endpoint = new InetSocketAddress(ipAddrWiFiStr, 19000);
                            // Connect waits at most 2 s and each read 6 s; a timeout is an
                            // IOException and lands in the catch below.
                            client.connect(endpoint, 2000);
                            client.setSoTimeout(6000);

                            OutputStream os = client.getOutputStream();
                            os.write(LjfStrToHexUtil.getHEX(send));

                            InputStream in = client.getInputStream();
                            // One read of up to 1024 bytes; replies are not reassembled across
                            // reads.
                            byte[] b = new byte[1024];
                            int len = 0;
                            while ((len = in.read(b)) != -1) {
                                String reciveStr = LjfStrToHexUtil.byteArrToHex(b);

                                // Characters 12 to 16 hold the command code, so only replies to
                                // command 2019 are handled and any other frame leads to another
                                // read.
                                if (!reciveStr.substring(12, 16).equalsIgnoreCase("2019")) {
                                    continue;
                                }
                                if (len < 15) {
                                    continue;
                                }

                                String substring = reciveStr.replace(" ", "");
                                // With spaces removed, characters 2 to 6 hold the length field,
                                // read as hex.
                                String substring1 = substring.substring(2, 6);
                                int i = Integer.parseInt(substring1, 16);
                                // The payload runs from character 16 to i*2+6; with i = 25 it ends
                                // at 56, giving 40 hex characters, the same 20 bytes that 5 +
                                // payload produced when sending.
                                String ss1 = substring.substring(16, i * 2 + 6);
                                String s1 = LjfUnicodeUtil.toUnicode(ss1);

                                try {
                                    JSONObject jsonObject = JSONObject.parseObject(s1);
                                    // A reply without "received" is ignored and reading goes on;
                                    // only a "received" reply reaches the break, so if none comes
                                    // the 6 s read timeout ends in the IOException branch.
                                    if (null == jsonObject.get("received")) {
                                        continue;
                                    } else {
                                        String msg1, tit1;

                                        if (langType) {
                                            msg1 = mapLagChinese.get("msg175");
                                            tit1 = mapLagChinese.get("tip1");
                                        } else {
                                            msg1 = mapLagEnglish.get("msg175");
                                            tit1 = mapLagEnglish.get("tip1");
                                        }
                                        //信息提示框
                                        JOptionPane.showMessageDialog(null, msg1, tit1, JOptionPane.PLAIN_MESSAGE);
                                    }
                                } catch (Exception e1) {

                                    // A fresh WiFiThredSend thread is started on each failed set,
                                    // as at dialog start.
                                    WiFiThredSend wiFiThredSend = new WiFiThredSend();
                                    new Thread(wiFiThredSend).start();

                                    String msg1, tit1;

                                    if (langType) {
                                        msg1 = mapLagChinese.get("msg176");
                                        tit1 = mapLagChinese.get("tip3");
                                    } else {
                                        msg1 = mapLagEnglish.get("msg176");
                                        tit1 = mapLagEnglish.get("tip3");
                                    }

                                    JOptionPane.showMessageDialog(null, "解析数据失败！", "警告", JOptionPane.WARNING_MESSAGE);

                                    continue;
                                }


                                // Stop after the first confirmed reply; parse failures above
                                // continue reading instead.
                                break;
                            }
                            in.close();
                            os.close();
                            client.close();
                        } catch (IOException e1) {

                            // Connection, write and timeout failures all restart WiFiThredSend and
                            // show msg154.
                            WiFiThredSend wiFiThredSend = new WiFiThredSend();
                            new Thread(wiFiThredSend).start();

                            String msg1, tit1;

                            if (langType) {
                                msg1 = mapLagChinese.get("msg154");
                                tit1 = mapLagChinese.get("tip3");
                            } else {
                                msg1 = mapLagEnglish.get("msg154");
                                tit1 = mapLagEnglish.get("tip3");
                            }

                            JOptionPane.showMessageDialog(null, msg1, tit1, JOptionPane.WARNING_MESSAGE);

                        } finally {
                            if (client != null) {
                                try {
                                    client.close();
                                } catch (IOException ett) {
                                    ett.printStackTrace();
                                }
                            }
                        }
                    }
                });
                getWiFiButtn.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // Fixed request frame whose reply carries command 1017, checked below.
                        String sendStr = "ec 00 07 00 07 ec 10 17 00 00 e0 b4 16";


                        Socket client = null;

                        try {
                            client = new Socket();
                            SocketAddress endpoint = new InetSocketAddress(ipAddrWiFiStr, 19000);
                            // Connect waits up to 3 s, each read 2 s; catching Exception also
                            // covers substring and hex-parse errors on short or odd replies.
                            client.connect(endpoint, 3000);
                            client.setSoTimeout(2000);

                            OutputStream os = client.getOutputStream();
                            os.write(LjfStrToHexUtil.getHEX(sendStr));

                            InputStream in = client.getInputStream();

                            byte[] b = new byte[10240];
                            int len = 0;


                            while ((len = in.read(b)) != -1) {

                                String reciveStr = LjfStrToHexUtil.byteArrToHex(b);
                                //注意b是被重复利用的，所以根据len判断
                                if (!reciveStr.substring(12, 16).equalsIgnoreCase("1017")) {
                                    continue;
                                }

                                if (len < 15) {
                                    continue;
                                }

                                String substring = reciveStr.replace(" ", "");

                                String substring1 = substring.substring(2, 6);
                                int i = Integer.parseInt(substring1, 16);
                                String ss1 = substring.substring(16, i * 2 + 6);
                                String s = LjfUnicodeUtil.toUnicode(ss1);

                                try {
                                    JSONObject jsonObject = JSONObject.parseObject(s);

                                    Object signal = jsonObject.get("signal");
                                    Object connect = jsonObject.get("connect");
                                    Object enable = jsonObject.get("enable");
                                    Object ssid = jsonObject.get("ssid");
                                    Object pswd = jsonObject.get("pswd");

                                    // Each field is applied only when present, so missing keys
                                    // leave the current widget values unchanged.
                                    if (null != ssid) {
                                        wfjTu1.setText(ssid.toString());
                                        // The last SSID read from the device is kept in the static
                                        // wfName.
                                        wfName = ssid.toString();
                                    }

                                    if (null != pswd) {
                                        wfjt3.setText(pswd.toString());
                                    }


                                    if (null != signal) {
                                        // A signal of 255 is shown as the gprs14 text in place of
                                        // a number.
                                        if (signal.toString().equals("255")) {
                                            if (langType) {
                                                wfjLabel2.setText(mapLagChinese.get("wifi2") + " : " + mapLagChinese.get("gprs14"));
                                            } else {
                                                wfjLabel2.setText(mapLagEnglish.get("wifi2") + ":" + mapLagEnglish.get("gprs14"));
                                            }
                                        } else {
                                            if (langType) {
                                                wfjLabel2.setText(mapLagChinese.get("wifi2") + " : " + signal);
                                            } else {
                                                wfjLabel2.setText(mapLagEnglish.get("wifi2") + " : " + signal);
                                            }

                                        }

                                    }

                                    if (null != connect) {
                                        // connect "0" selects gprs14; any other value selects
                                        // gprs12.
                                        if (connect.toString().equals("0")) {
                                            if (langType) {
                                                wfjCheckBox3.setSelectedItem(mapLagChinese.get("gprs14"));
                                            } else {
                                                wfjCheckBox3.setSelectedItem(mapLagEnglish.get("gprs14"));
                                            }
                                        } else {
                                            if (langType) {
                                                wfjCheckBox3.setSelectedItem(mapLagChinese.get("gprs12"));
                                            } else {
                                                wfjCheckBox3.setSelectedItem(mapLagEnglish.get("gprs12"));
                                            }

                                        }
                                    }

                                    if (null != enable) {
                                        // Only enable "1" selects ip7; any other value selects
                                        // wifi1.
                                        if (enable.toString().equals("1")) {
                                            if (langType) {
                                                wfjCheckBox2.setSelectedItem(mapLagChinese.get("ip7"));
                                            } else {
                                                wfjCheckBox2.setSelectedItem(mapLagEnglish.get("ip7"));
                                            }

                                        } else {
                                            if (langType) {
                                                wfjCheckBox2.setSelectedItem(mapLagChinese.get("wifi1"));
                                            } else {
                                                wfjCheckBox2.setSelectedItem(mapLagEnglish.get("wifi1"));
                                            }
                                        }
                                    }

                                } catch (Exception e1) {

                                    String msg1, tit1;

                                    if (langType) {
                                        msg1 = mapLagChinese.get("msg176");
                                        tit1 = mapLagChinese.get("tip2");
                                    } else {
                                        msg1 = mapLagEnglish.get("msg176");
                                        tit1 = mapLagEnglish.get("tip2");
                                    }

                                    JOptionPane.showMessageDialog(null, msg1, tit1, JOptionPane.ERROR_MESSAGE);

                                }

                                break;
                            }
                            in.close();
                            os.close();
                            client.close();
                        } catch (Exception io) {

                            String msg1, tit1;

                            if (langType) {
                                msg1 = mapLagChinese.get("msg173");
                                tit1 = mapLagChinese.get("tip2");
                            } else {
                                msg1 = mapLagEnglish.get("msg173");
                                tit1 = mapLagEnglish.get("tip2");
                            }

                            JOptionPane.showMessageDialog(null, msg1, tit1, JOptionPane.ERROR_MESSAGE);

                        } finally {
                            if (client != null) {
                                try {
                                    client.close();
                                } catch (IOException eyy) {
                                    eyy.printStackTrace();
                                }
                            }
                        }
                    }
                });

                add(jPanelC);
                add(jPanelU);
                // The table is static, so it is built once with the title of the language active
                // at that time and reused by later dialogs.
                if (wiFiJTable == null) {

                    String tit;

                    if (langType) {
                        tit = mapLagChinese.get("WiFiconfiguration");
                    } else {
                        tit = mapLagEnglish.get("WiFiconfiguration");
                    }

                    wiFiJTable = new WiFiJTable(tit);
                }

                add(jPanelWf);

                // Clears every row left in the shared table model before the new scan thread fills
                // it.
                if (wiFiTableModel != null) {
                    if (wiFiJTable != null) {
                        wiFiJTable.getTblWiFi().selectAll();
                        int[] arr = wiFiJTable.getTblWiFi().getSelectedRows();
                        wiFiJTable.getTblWiFi().clearSelection();
                        for (int ii = 0; ii < arr.length; ii++) {
                            // Each deletion moves the later rows up by one, so the index is
                            // reduced by the number already removed; selected rows [0,1,2] become
                            // deletes at 0, 0, 0.
                            wiFiTableModel.deleteList(arr[ii] - ii);
                        }
                    }
                }


                // Started before setVisible, because the modal dialog blocks this constructor once
                // shown.
                WiFiSmThredSend wiFiSmThredSend = new WiFiSmThredSend();
                new Thread(wiFiSmThredSend).start();


                setVisible(true);//设置窗体可见
            }
        }
    }
}
