package lq.com.mgr;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.text.SimpleDateFormat;
import java.util.Date;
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
import lq.com.utils.NumberLenghtLimitedDmt;

public class Mgr {
    /**
     * Target host for every request in this dialog, always on port 19000.
     */
    private static String lastIpAddrStr;
    static JFrame jFrame = null;

    class IpConfigJTable extends JFrame {
        /**
         * Dual-redundancy settings dialog. It opens with a background read, 获取 reads again, 确定
         * sends the settings and then closes whatever the outcome, and 取消 just closes.
         */
        class DualRedundancy extends JDialog {
            /**
             * Reads the current dual-redundancy settings from the host at lastIpAddrStr once and
             * fills the dialog fields. Each JSON key is applied only when present, so an absent
             * key leaves that field as it was.
             */
            private class TcpDualRedundancy implements Runnable {
                private JCheckBox enableBox;
                private JComboBox localRoleBox;
                private JComboBox remoteRoleBox;
                private JTextField remoteIpField;
                private JTextField triggerField;
                private JLabel localStatusLabel;
                private JLabel remoteStatusLabel;
                private JLabel timeLabel;
                private JTextField localIpField;


                public TcpDualRedundancy(JCheckBox enableBox, JComboBox localRoleBox, JComboBox remoteRoleBox, JTextField remoteIpField, JTextField triggerField, JLabel localStatusLabel, JLabel remoteStatusLabel, JLabel timeLabel, JTextField localIpField) {
                    this.enableBox = enableBox;
                    this.localRoleBox =  localRoleBox;
                    this.remoteRoleBox = remoteRoleBox;
                    this.remoteIpField =  remoteIpField;
                    this.triggerField =  triggerField;
                    this.localStatusLabel =  localStatusLabel;
                    this.remoteStatusLabel = remoteStatusLabel;
                    this.timeLabel = timeLabel;
                    this.localIpField = localIpField;
                }

                @Override
                public void run() {
                    // Fixed read request: EC, the length 5 twice, EC, command 10 1E, then three
                    // more bytes ending in 16. The 5 counts the five bytes from the command to the
                    // end, the same rule the reply check uses.
                    String sendStr = "ec 00 05 00 05 ec 10 1e 78 8c 16";
                    Socket client = null;
                    try {
                        client = new Socket();
                        SocketAddress endpoint = new InetSocketAddress(lastIpAddrStr, 19000);
                        client.connect(endpoint, 3000);
                        client.setSoTimeout(2000);
                        OutputStream os = client.getOutputStream();
                        os.write(LjfStrToHexUtil.getHEX(sendStr));
                        //接收服务器的响应
                        InputStream in = client.getInputStream();
                        byte[] b = new byte[512];
                        int len = 0;

                        while ((len = in.read(b)) != -1) {
                            // The hex text covers the whole 512-byte buffer, not just the len
                            // bytes read, so the fixed substring offsets below never go out of
                            // range even on a short read. len > 9 is what shows the header bytes
                            // really arrived in this read. Bytes from an earlier read stay in the
                            // buffer past len.
                            String reciveStr = LjfStrToHexUtil.byteArrToHex(b);
                            //响应数据
                            if (reciveStr.substring(12, 16).equalsIgnoreCase("101e") && len > 9) {
                                // Bytes 1-2 hold the frame length minus the six header bytes. A
                                // frame is accepted only when one read returned exactly that many
                                // bytes. A reply split over two reads, or longer than the 512-byte
                                // buffer (a length over 506), fails here.
                                int int1 = Integer.parseInt(reciveStr.substring(2, 6), 16);
                                if ((int1 + 6) == len) {
                                    //取出json
                                    String s = LjfUnicodeUtil.toUnicode(reciveStr.substring(16, (len - 3) * 2));
                                    JSONObject jsonObject = JSONObject.parseObject(s);
                                    Object o1 = jsonObject.get("enable");
                                    Object o2 = jsonObject.get("localTime");
                                    Object o3 = jsonObject.get("status");
                                    Object o4 = jsonObject.get("RemoteStatus");
                                    Object o5 = jsonObject.get("role");
                                    Object o6 = jsonObject.get("trigger");
                                    Object o7 = jsonObject.get("remote");
                                    Object o8 = jsonObject.get("local");
                                    if (o1 != null) {
                                        if (Integer.parseInt(o1.toString()) == 1) {
                                            enableBox.setSelected(true);
                                        } else {
                                            enableBox.setSelected(false);
                                        }
                                    }
                                    if (o2 != null) {
                                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                        // localTime is epoch milliseconds. SimpleDateFormat.format
                                        // accepts the Long as a Number and renders it in this
                                        // machine's default time zone.
                                        String format = simpleDateFormat.format(Long.parseLong(o2.toString()));
                                        timeLabel.setText("当前本机时间 :       " + format);
                                    }
                                    if (o3 != null) {
                                        int i = Integer.parseInt(o3.toString());
                                        localStatusLabel.setText("当前本机状态 :       " + ((i == 1) ? "采集" : "待机"));
                                    }
                                    if (o4 != null) {
                                        int i = Integer.parseInt(o4.toString());
                                        // The remote status has three states: 1 collecting, 0
                                        // standby, anything else offline. The local status above
                                        // treats everything but 1 as standby.
                                        remoteStatusLabel.setText("当前对端状态 :       " + ((i == 1) ? "采集" : ((i == 0) ? "待机" : "离线")));
                                    }
                                    if (o5 != null) {
                                        int i = Integer.parseInt(o5.toString());//role:主备类型1主，0备
                                        // Any role other than 1 makes this host the backup. The
                                        // remote box is always set to the opposite role, the same
                                        // rule the item listener keeps.
                                        if (i == 1) {
                                            localRoleBox.setSelectedItem("主服务器");
                                            remoteRoleBox.setSelectedItem("备用服务器");
                                        } else {
                                            localRoleBox.setSelectedItem("备用服务器");
                                            remoteRoleBox.setSelectedItem("主服务器");
                                        }
                                    }
                                    if (o6 != null) {
                                        int i = Integer.parseInt(o6.toString());
                                        triggerField.setText(i + "");
                                    }
                                    if (o7 != null) {
                                        remoteIpField.setText(o7.toString());
                                    }
                                    if (o8 != null) {
                                        localIpField.setText(o8.toString());
                                    }
                                } else {
                                    javax.swing.JOptionPane.showMessageDialog(null, "获取双机冗余信息失败！", "错误 ", JOptionPane.ERROR_MESSAGE);
                                }
                            } else {
                                //不是所需的响应,继续读取
                                continue;
                            }
                            // Reached after the first frame with the right command, whether it
                            // parsed or not, so only one reply is handled. If the peer closes
                            // without sending one, the loop ends with no message.
                            in.close();
                            os.close();
                            client.close();
                            break;
                        }
                    } catch (Exception io) {
                        // Connect timeout (3 s), read timeout (2 s), a non-numeric value for a
                        // numeric key and a JSON parse failure all land here. Fields already set
                        // before the failure keep their new values.
                        javax.swing.JOptionPane.showMessageDialog(null, "获取双机冗余信息失败！", "错误 ", JOptionPane.ERROR_MESSAGE);

                    } finally {
                        // Closing an already closed socket has no effect, so this covers the
                        // normal path as well as every exception path.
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

            public DualRedundancy(String t) {
                // Modal, owned by the shared static jFrame.
                super(jFrame, t, true); // true表示模式对话框
                setDefaultCloseOperation(DISPOSE_ON_CLOSE);
                setIconImage(new ImageIcon(getClass().getResource("img/ry.png")).getImage());
                //获取工具包对象
                Toolkit kit = Toolkit.getDefaultToolkit();
                //使用工具包对象获取屏幕大小
                Dimension screensize = kit.getScreenSize();
                //获取屏幕高度
                int screenheight = screensize.height;
                //获取屏幕宽度
                int screenwidth = screensize.width;
                setSize(300, 388);
                //设置窗口左上角点坐标
                setLocation((screenwidth - 300) / 2, (screenheight - 388) / 2);
                FlowLayout flowLayout = new FlowLayout(FlowLayout.CENTER);
                setLayout(flowLayout);
                JPanel jPanel1 = new JPanel();
                JPanel jPanel2 = new JPanel();
                JPanel jPanel3 = new JPanel();
                JPanel jPanel4 = new JPanel();
                JPanel jPanel5 = new JPanel();
                JPanel jPanel6 = new JPanel();
                JPanel jPanel7 = new JPanel();
                JPanel jPanel8 = new JPanel();
                JPanel jPanel9 = new JPanel();
                JCheckBox jp1 = new JCheckBox("  启用双机冗余功能 ", false);
                JLabel jl2l = new JLabel("本机身份 :                 ");
                JComboBox jl2r = new JComboBox();
                jl2r.addItem("主服务器");
                jl2r.addItem("备用服务器");
                JLabel jl3l = new JLabel("冗余服务器身份 :     ");
                JComboBox jl3r = new JComboBox();
                jl3r.addItem("备用服务器");
                jl3r.addItem("主服务器");
                JLabel jllo = new JLabel("本机IP地址 :               ");

                JLabel jl4l = new JLabel("冗余服务器IP地址 : ");
                JLabel jl5l = new JLabel("持续");
                JLabel jl5r = new JLabel("毫秒离线或异常时切换");
                jPanel1.add(jp1);
                this.add(jPanel1);
                jPanel2.setLayout(new GridLayout(1, 2));
                jPanel2.add(jl2l);
                jPanel2.add(jl2r);
                this.add(jPanel2);
                // The remote role is never picked by hand. It only follows the local role through
                // the listener below and the values from a reply.
                jl3r.setEnabled(false);
                jPanel3.setLayout(new GridLayout(1, 2));
                jPanel3.add(jl3l);
                jPanel3.add(jl3r);
                this.add(jPanel3);

                JPanel jplo = new JPanel();
                JTextField jtfLo = new JTextField("192.168.11.200");
                jplo.setLayout(new GridLayout(1, 2));
                jplo.add(jllo);
                jplo.add(jtfLo);
                this.add(jplo);

                JTextField jl4r = new JTextField(9);
                jPanel4.setLayout(new GridLayout(1, 2));
                jPanel4.add(jl4l);
                jPanel4.add(jl4r);
                this.add(jPanel4);

                JTextField jl5m = new JTextField(4);
                //设置只能输入数字
                jl5m.setDocument(new NumberLenghtLimitedDmt(10));
                jl5m.setText("3000");
                jPanel5.add(jl5l);
                jPanel5.add(jl5m);
                jPanel5.add(jl5r);
                this.add(jPanel5);

                // Placeholder text shown until a reply fills in the local status.
                JLabel jl6l = new JLabel("当前本机状态 :       运行");
                jPanel6.add(jl6l);
                this.add(jPanel6);

                JLabel jl7l = new JLabel("当前对端状态 :       未知");
                jPanel8.add(jl7l);
                this.add(jPanel8);

                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                String format = simpleDateFormat.format(new Date());
                // Shows this machine's time until a reply replaces it with the device's localTime.
                JLabel jl9l = new JLabel("当前本机时间 :       " + format);
                jPanel9.add(jl9l);
                this.add(jPanel9);

                TcpDualRedundancy tcpDualRedundancy = new TcpDualRedundancy(jp1, jl2r, jl3r, jl4r, jl5m, jl6l, jl7l, jl9l, jtfLo);
                // The query must start before setVisible(true), because on this modal dialog that
                // call blocks the constructor until the dialog is disposed.
                new Thread(tcpDualRedundancy).start();

                jl2r.addItemListener(new ItemListener() {
                    @Override
                    public void itemStateChanged(ItemEvent e) {
                        // Keeps the two roles opposite: local primary forces remote backup and
                        // vice versa. The strings must match the addItem texts exactly, and so
                        // must the ones the reply handlers and the save button compare.
                        if (jl2r.getSelectedItem().toString().equals("主服务器")) {
                            if (jl3r.getSelectedItem().toString().equals("主服务器")) {
                                jl3r.setSelectedItem("备用服务器");
                            }
                        } else {
                            if (jl3r.getSelectedItem().toString().equals("备用服务器")) {
                                jl3r.setSelectedItem("主服务器");
                            }
                        }
                    }
                });
                JButton jButton0 = new JButton("确定");
                JButton jButton1 = new JButton("取消");
                JButton jButton2 = new JButton("获取");
                jButton0.setIcon(new ImageIcon(getClass().getResource("img/szntp.jpg")));
                jButton1.setIcon(new ImageIcon(getClass().getResource("img/no.png")));
                jButton2.setIcon(new ImageIcon(getClass().getResource("img/flush.png")));
                jPanel7.add(jButton2);
                jPanel7.add(jButton0);
                jPanel7.add(jButton1);
                this.add(jPanel7);
                setResizable(true);
                jButton2.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        String sendStr = "ec 00 05 00 05 ec 10 1e 78 8c 16";
                        Socket client = null;
                        try {
                            client = new Socket();
                            SocketAddress endpoint = new InetSocketAddress(lastIpAddrStr, 19000);
                            client.connect(endpoint, 3000);
                            client.setSoTimeout(2000);
                            OutputStream os = client.getOutputStream();
                            os.write(LjfStrToHexUtil.getHEX(sendStr));
                            //接收服务器的响应
                            InputStream in = client.getInputStream();
                            byte[] b = new byte[512];
                            int len = 0;

                            while ((len = in.read(b)) != -1) {
                                String reciveStr = LjfStrToHexUtil.byteArrToHex(b);

                                //响应数据
                                if (reciveStr.substring(12, 16).equalsIgnoreCase("101e") && len > 9) {
                                    int int1 = Integer.parseInt(reciveStr.substring(2, 6), 16);
                                    if ((int1 + 6) == len) {
                                        //取出json
                                        String s = LjfUnicodeUtil.toUnicode(reciveStr.substring(16, (len - 3) * 2));
                                        JSONObject jsonObject = JSONObject.parseObject(s);
                                        Object o1 = jsonObject.get("enable");
                                        Object o2 = jsonObject.get("localTime");
                                        Object o3 = jsonObject.get("status");
                                        Object o4 = jsonObject.get("RemoteStatus");
                                        Object o5 = jsonObject.get("role");
                                        Object o6 = jsonObject.get("trigger");
                                        Object o7 = jsonObject.get("remote");
                                        Object o8 = jsonObject.get("local");

                                        if (o1 != null) {
                                            if (Integer.parseInt(o1.toString()) == 1) {
                                                jp1.setSelected(true);
                                            } else {
                                                jp1.setSelected(false);
                                            }
                                        }
                                        if (o2 != null) {
                                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                            String format = simpleDateFormat.format(Long.parseLong(o2.toString()));
                                            jl9l.setText("当前本机时间 :       " + format);
                                        }
                                        if (o3 != null) {
                                            int i = Integer.parseInt(o3.toString());
                                            jl6l.setText("当前本机状态 :       " + ((i == 1) ? "采集" : "待机"));
                                        }
                                        if (o4 != null) {
                                            int i = Integer.parseInt(o4.toString());
                                            jl7l.setText("当前对端状态 :       " + ((i == 1) ? "采集" : ((i == 0) ? "待机" : "离线")));
                                        }
                                        if (o5 != null) {
                                            int i = Integer.parseInt(o5.toString());//role:主备类型1主，0备
                                            if (i == 1) {
                                                jl2r.setSelectedItem("主服务器");
                                                jl3r.setSelectedItem("备用服务器");
                                            } else {
                                                jl2r.setSelectedItem("备用服务器");
                                                jl3r.setSelectedItem("主服务器");
                                            }
                                        }
                                        if (o6 != null) {
                                            int i = Integer.parseInt(o6.toString());
                                            jl5m.setText(i + "");
                                        }
                                        if (o7 != null) {
                                            jl4r.setText(o7.toString());
                                        }
                                        if (o8 != null) {
                                            jtfLo.setText(o8.toString());
                                        }
                                    } else {
                                        javax.swing.JOptionPane.showMessageDialog(null, "获取双机冗余信息失败！", "错误 ", JOptionPane.ERROR_MESSAGE);
                                    }
                                } else {
                                    //不是所需的响应,继续读取
                                    continue;
                                }
                                in.close();
                                os.close();
                                client.close();
                                break;
                            }
                        } catch (Exception io) {
                            javax.swing.JOptionPane.showMessageDialog(null, "获取双机冗余信息失败！", "错误 ", JOptionPane.ERROR_MESSAGE);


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
                });
                jButton0.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        boolean pa1 = jp1.isSelected();
                        Object pa2 = jl2r.getSelectedItem();
                        String pa4 = jl4r.getText();
                        String pa5 = jl5m.getText();
                        String pa6 = jtfLo.getText();
                        Map<String, Object> mapLocal = new HashMap<>();
                        if (pa1) {
                            mapLocal.put("enable", 1);
                        } else {
                            mapLocal.put("enable", 0);
                        }
                        // Anything but the primary text, including null, is sent as role 0
                        // (backup), which mirrors how a reply's role is read.
                        if (pa2 != null && pa2.toString().equals("主服务器")) {
                            mapLocal.put("role", 1);
                        } else {
                            mapLocal.put("role", 0);
                        }
                        mapLocal.put("remote", pa4);
                        mapLocal.put("local", pa6);
                        if (pa5 != null) {
                            mapLocal.put("trigger", Integer.parseInt(pa5.toString()));
                        }

                        if (mapLocal.size() > 0) {
                            String s = JSON.toJSONString(mapLocal);
                            // The JSON is sent as bytes in the platform default charset,
                            // hex-encoded two characters per byte.
                            byte[] bytes = s.getBytes();
                            String sed = LjfStrToHexUtil.byteArrToHex(bytes);
                            // The count is every byte after the six-byte header: 2 command bytes,
                            // the JSON, 2 CRC bytes and 1 trailing byte. A 40-byte JSON gives sed
                            // of 80 hex chars and a count of 45, so the frame is 51 bytes, the
                            // same rule the reading code checks with int1 + 6 == len.
                            String countStr = LjfHlIdUtil.getCountStr(5 + sed.length()/2);
                            // Appending the int 0x10 to a String adds its decimal text "16", so
                            // the frame ends in the byte 0x16, the same last byte as the fixed
                            // read request. The length goes in twice after the leading EC. The CRC
                            // covers only the command 201C plus the JSON bytes.
                            String sendStr = "EC" + countStr + countStr + "EC201C" + sed + LjfGetModBusCRCUtil.getModBusCRCStr("201C" + sed) + 0x10;
                            Socket client = null;
                            try {
                                client = new Socket();
                                SocketAddress endpoint = new InetSocketAddress(lastIpAddrStr, 19000);

                                client.connect(endpoint, 3000);

                                client.setSoTimeout(2000);
                                OutputStream os = client.getOutputStream();
                                os.write(LjfStrToHexUtil.getHEX(sendStr));
                                //接收服务器的响应
                                InputStream in = client.getInputStream();
                                byte[] b = new byte[32];
                                int len = 0;
                                // Only one read is made. A reply that arrives in pieces or is not
                                // exactly 25 bytes shows no message at all, and the dialog still
                                // closes afterwards.
                                if ((len = in.read(b)) != -1) {
                                    String reciveStr = LjfStrToHexUtil.byteArrToHex(b);

                                    //响应数据
                                    if (len == 25) {
                                        String s1 = LjfUnicodeUtil.toUnicode(reciveStr.substring(16, (len - 3) * 2));
                                        JSONObject jsonObject = JSONObject.parseObject(s1);
                                        if (jsonObject.get("received") != null && jsonObject.get("received").toString().equals("1")) {
                                            javax.swing.JOptionPane.showMessageDialog(null, "设置成功,重启网关或应用后生效！", "提示", JOptionPane.PLAIN_MESSAGE);
                                        } else {
                                            javax.swing.JOptionPane.showMessageDialog(null, "设置失败！", "错误 ", JOptionPane.ERROR_MESSAGE);
                                        }
                                    }
                                }
                                in.close();
                                os.close();
                                client.close();
                            } catch (Exception io) {
                                // Every exception in the write, including a refused connection or
                                // a bad reply, is reported as a timeout.
                                javax.swing.JOptionPane.showMessageDialog(null, "超时,设置失败！", "错误 ", JOptionPane.ERROR_MESSAGE);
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
                        //事件发生时，关闭窗口
                        dispose();
                    }
                });
                jButton1.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        dispose();
                    }
                });
                setVisible(true);
            }
        }
    }
}
