package lq.com.mgr;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.HashMap;
import java.util.Map;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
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
import lq.com.utils.LjfUtil;

public class Mgr {
    static Boolean langType = true;
    static Map<String, String> mapLagChinese = new HashMap<>();
    static Map<String, String> mapLagEnglish = new HashMap<>();
    private static JTextField jTextFieldNat;
    private static JTextField jTextFieldNatEnc;
    private static JComboBox natJcb;
    private static JCheckBox chkNat;
    static JFrame jFrame = null;

    class IpConfigJTable extends JFrame {
        //NAT设置
        class NatState extends JDialog {

            /**
             * Builds a modal dialog for the NAT settings of the device at ipAddr, port 19000. It
             * queries the current values in the background and sends new values with the set
             * button.
             */
            public NatState(String t, String ipAddr) {
                super(Mgr.jFrame, t, true);

                //窗体大小设置
                this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
                this.setIconImage(new ImageIcon(getClass().getResource("img/nat.png")).getImage());

                Toolkit kit = Toolkit.getDefaultToolkit(); // 定义工具包
                Dimension screensize = kit.getScreenSize(); // 获取屏幕的尺寸
                int screenheight = screensize.height; // 获取屏幕的高
                int screenwidth = screensize.width; // 获取屏幕的宽
                // The size depends on the language, and each size is centered on the screen.
                if (langType) {
                    this.setSize(399, 188); // 窗体居中显示
                    this.setLocation((screenwidth - 399) / 2, (screenheight - 188) / 2);
                } else {
                    this.setSize(466, 150); // 窗体居中显示
                    this.setLocation((screenwidth - 466) / 2, (screenheight - 150) / 2);
                }

                //布局设置
                FlowLayout flowLayout = new FlowLayout(FlowLayout.CENTER);
                this.setLayout(flowLayout);


                //标签设置
                JLabel jLabel1 = new JLabel("出口网卡名称 : ");

                JLabel jLabel2 = new JLabel("出口IP地址 : ");

                JLabel jLabel3 = new JLabel("本端加密设备IP地址 : ");

                //按钮设置
                JButton jButton0 = new JButton("刷新");
                JButton jButton1 = new JButton("关闭");
                JButton jButton2 = new JButton("设置");


                //网卡下拉框设置
                natJcb = new JComboBox<String>();
                natJcb.addItem("usb0");
                natJcb.addItem("ppp0");
                natJcb.setPreferredSize(new Dimension(180, 24));

                JPanel jPanel1 = new JPanel();
                jPanel1.setLayout(new GridLayout(1, 2));
                jPanel1.add(jLabel1);
                jPanel1.add(natJcb);
                this.add(jPanel1);


                //IP 文本框设置
                jTextFieldNat = new JTextField(16);
                JPanel jPanel2 = new JPanel();
                jPanel2.setLayout(new GridLayout(1, 2));
                jPanel2.add(jLabel2);
                jPanel2.add(jTextFieldNat);
                this.add(jPanel2);


                jTextFieldNatEnc = new JTextField(16);
                JPanel jPanel3 = new JPanel();
                jPanel3.setLayout(new GridLayout(1, 2));
                jPanel3.add(jLabel3);
                jPanel3.add(jTextFieldNatEnc);
                this.add(jPanel3);


                JPanel jPanelBut = new JPanel();

                //启用复选框设置
                chkNat = new JCheckBox("启用", false);

                jPanelBut.add(chkNat);
                jPanelBut.add(jButton0);

                jPanelBut.add(jButton2);
                jPanelBut.add(jButton1);


                this.add(jPanelBut);

                jButton0.setIcon(new ImageIcon(getClass().getResource("img/flush.png")));
                jButton1.setIcon(new ImageIcon(getClass().getResource("img/no.png")));

                jButton2.setIcon(new ImageIcon(getClass().getResource("img/szntp.jpg")));


                // Static fields above now point at this dialog's components. The query thread
                // writes into whichever components they hold when its reply arrives.
                TcpNatMsg tcpNatMsg = new TcpNatMsg(ipAddr);
                new Thread(tcpNatMsg).start();


                this.addWindowListener(new WindowAdapter() {
                    @Override
                    public void windowOpened(WindowEvent e) {
                        jButton0.requestFocus();//确保窗体一打开,刷新按钮就处于获得焦点状态。
                    }
                });


                jButton2.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        //设置事件
                        String text1 = jTextFieldNat.getText();
                        String text2 = jTextFieldNatEnc.getText();
                        // Both addresses must be non-blank and pass checkIpUtil, or nothing is
                        // sent.
                        if (!"".equals(text1.trim()) && !"".equals(text2.trim()) && LjfUtil.checkIpUtil(text1.trim()) && LjfUtil.checkIpUtil(text2.trim())) {

                            Socket client = null;
                            try {
                                Map<String, Object> map = new HashMap<>();
                                map.put("cmd", "setNat");
                                map.put("eth", natJcb.getSelectedItem());
                                map.put("out_ip", text1.trim());
                                map.put("enc_ip", text2.trim());

                                boolean isSelected = chkNat.isSelected();
                                if (isSelected) {
                                    map.put("enable", 1);
                                } else {
                                    map.put("enable", 0);
                                }
                                String s = JSON.toJSONString(map);
                                // Uses the platform default charset to encode the JSON.
                                byte[] bytes = s.getBytes();
                                String sed = LjfStrToHexUtil.byteArrToHex(bytes);
                                // The count covers every byte after the second EC: 2 command
                                // bytes, the payload, 2 CRC bytes and the end byte. For example,
                                // 40 JSON bytes give 80 hex chars and a count of 45.
                                String countStr = LjfHlIdUtil.getCountStr(5 + sed.length() / 2);


                                // Frame layout is EC, the count twice, EC, command 2020, the JSON
                                // bytes as hex, the CRC of command plus payload, then 16. The
                                // trailing + 16 appends the text "16".
                                String sendStr = "EC" + countStr + countStr + "EC2020" + sed + LjfGetModBusCRCUtil.getModBusCRCStr("2020" + sed) + 16;

                                client = new Socket();
                                SocketAddress socketAddress = new InetSocketAddress(ipAddr, 19000);
                                client.connect(socketAddress, 3000);
                                client.setSoTimeout(2000);
                                OutputStream os = client.getOutputStream();//字节输出流
                                os.write(LjfStrToHexUtil.getHEX(sendStr));
                                InputStream in = client.getInputStream();
                                byte[] b = new byte[1024];
                                int len = 0;
                                // Replies other than a 12-byte one with status 55 keep the loop
                                // reading. If the device stays silent, the 2000 ms read timeout
                                // throws an IOException and the failure warning is shown. If it
                                // closes the connection instead, no message appears.
                                while ((len = in.read(b)) != -1) {
                                    if (len == 12) {

                                        String s1 = LjfStrToHexUtil.getStr(b).replace(" ", "");
                                        // Byte 8 is read as the status. "55" is the only value
                                        // that shows the success message.
                                        if (s1.substring(16, 18).equals("55")) {
                                            String msg1;
                                            String tit1;
                                            if (langType) {

                                                msg1 = mapLagChinese.get("msg153");
                                                tit1 = mapLagChinese.get("tip1");
                                            } else {

                                                msg1 = mapLagEnglish.get("msg153");
                                                tit1 = mapLagEnglish.get("tip1");
                                            }
                                            JOptionPane.showMessageDialog(null, msg1, tit1, JOptionPane.PLAIN_MESSAGE);
                                            break;
                                        }

                                    }

                                }
                                in.close();
                                os.close();
                                client.close();
                            } catch (IOException ex) {
                                String msg1;
                                String tit1;
                                if (langType) {
                                    msg1 = mapLagChinese.get("msg154");
                                    tit1 = mapLagChinese.get("tip3");

                                } else {
                                    msg1 = mapLagEnglish.get("msg154");
                                    tit1 = mapLagEnglish.get("tip3");
                                }

                                JOptionPane.showMessageDialog(null, msg1, tit1, JOptionPane.WARNING_MESSAGE);
                            } finally {
                                // Runs on every path. Closing a socket that is already closed has
                                // no effect, so the earlier close is harmless.
                                if (client != null) {
                                    try {
                                        client.close();
                                    } catch (IOException e1) {
                                        e1.printStackTrace();
                                    }
                                }
                            }
                        } else {


                            JOptionPane.showMessageDialog(null, "设置失败,IP格式错误！", "错误 ", JOptionPane.ERROR_MESSAGE);
                        }


                    }
                });

                //按钮事件
                jButton0.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        //发送 ec 00 05 00 05 ec 10 20 a8 0d 16
                        TcpNatMsg tcpNatMsg = new TcpNatMsg(ipAddr);
                        new Thread(tcpNatMsg).start();
                    }
                });
                jButton1.addActionListener(e -> {

                    dispose();
                });
                // The dialog is modal, so this call returns only after the dialog is disposed.
                // That is why the first query thread is started before it.
                this.setVisible(true);

            }

            /**
             * Sends the fixed query frame and copies enable, eth, out_ip and enc_ip from the JSON
             * reply into the dialog.
             */
            private class TcpNatMsg implements Runnable {
                private String tcppSendIp;

                public TcpNatMsg(String tcppSendIp) {
                    this.tcppSendIp = tcppSendIp;
                }

                @Override
                public void run() {
                    // Fixed query frame. Its count 00 05 covers the five bytes after the second
                    // ec, and 10 20 is the query command.
                    String sendStr = "ec 00 05 00 05 ec 10 20 a8 0d 16";
                    //写入tcp协议
                    Socket client = null;
                    try {
                        client = new Socket();
                        SocketAddress socketAddress = new InetSocketAddress(tcppSendIp, 19000);
                        client.connect(socketAddress, 3000);
                        client.setSoTimeout(3000);
                        OutputStream os = client.getOutputStream();//字节输出流
                        os.write(LjfStrToHexUtil.getHEX(sendStr));
                        InputStream in = client.getInputStream();
                        byte[] b = new byte[1024];
                        int len = 0;
                        // Only one read is made, so the whole reply must arrive in a single read.
                        if ((len = in.read(b)) != -1) {
                            String reciveStr = LjfStrToHexUtil.byteArrToHex(b);
                            // Bytes 6-7 must echo the query command 1020. The indices assume two
                            // hex chars per byte.
                            if (reciveStr.substring(12, 16).equalsIgnoreCase("1020") && len > 9) {
                                // Bytes 1-2 hold the count. The frame is accepted only when count
                                // plus the 6 header bytes equals the bytes read, so a reply split
                                // over several reads is ignored and the fields stay unchanged.
                                int int1 = Integer.parseInt(reciveStr.substring(2, 6), 16);
                                if (int1 + 6 == len) {
                                    // Payload is from byte 8 to len-3, which drops the 2 CRC bytes
                                    // and the end byte. For example, len 50 gives count 44 and hex
                                    // chars 16 to 94, which is 39 payload bytes.
                                    String s = LjfUnicodeUtil.toUnicode(reciveStr.substring(16, (len - 3) * 2));
                                    JSONObject jsonObject = JSONObject.parseObject(s);
                                    Object o1 = jsonObject.get("enable");
                                    Object o2 = jsonObject.get("eth");
                                    Object o3 = jsonObject.get("out_ip");
                                    Object o4 = jsonObject.get("enc_ip");
                                    // Only "1" checks the box. A missing or any other value clears
                                    // it. This matches the 1/0 written when settings are applied.
                                    if (o1 != null && o1.toString().equals("1")) {
                                        chkNat.setSelected(true);
                                    } else {
                                        chkNat.setSelected(false);
                                    }
                                    // Only a reply of "usb0" changes the selection. Any other
                                    // value leaves the current choice, which is usb0 when the
                                    // dialog is new.
                                    if (o2 != null && o2.toString().trim().equals("usb0")) {
                                        natJcb.setSelectedItem(o2);
                                    }
                                    if (o3 != null) {
                                        jTextFieldNat.setText(o3.toString());
                                    }
                                    if (o4 != null) {
                                        jTextFieldNatEnc.setText(o4.toString());
                                    }
                                }
                            }

                        }
                        in.close();
                        os.close();
                        client.close();
                    } catch (Exception io) {
                        io.printStackTrace();

                        JOptionPane.showMessageDialog(null, "获取NAT设置信息失败！", "错误 ", JOptionPane.ERROR_MESSAGE);
                    } finally {
                        if (client != null) {
                            try {
                                client.close();
                            } catch (IOException e1) {
                                e1.printStackTrace();
                            }
                        }
                    }

                }

            }
        }

    }

}
