package lq.com.mgr;

import com.alibaba.fastjson.JSON;
import java.awt.Color;
import java.awt.Component;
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
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import lq.com.utils.LjfGetModBusCRCUtil;
import lq.com.utils.LjfHlIdUtil;
import lq.com.utils.LjfIDTransFormUtil;
import lq.com.utils.LjfMd5Utils;
import lq.com.utils.LjfStrToHexUtil;
import lq.com.utils.NumberLenghtLimitedDmt;

public class Mgr {
    static Boolean langType = true;
    static Map<String, String> mapLagChinese = new HashMap<>();
    static Map<String, String> mapLagEnglish = new HashMap<>();
    private static String lastIpAddrStr;
    static JFrame jFrame = null;

    class IpConfigJTable extends JFrame {

        class SetPwd extends JDialog {
            public SetPwd( final Object code, final Object pwdT ,  String t) {

                super(jFrame, t, true);
                setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
                setIconImage(new ImageIcon(getClass().getResource("img/pd.png")).getImage());//标题图标
                Toolkit kit = Toolkit.getDefaultToolkit();
                Dimension screensize = kit.getScreenSize();
                int screenheight = screensize.height;
                int screenwidth = screensize.width;

                if(langType){
                    // 中文窗体属性设置
                    setSize(466,188);//窗口大小
                    setLocation((screenwidth-466)/2, (screenheight-188)/2);//窗口出现位置
                }else{
                    // 英文窗体属性设置
                    setSize(600,188);//窗口大小
                    setLocation((screenwidth-600)/2, (screenheight-188)/2);//窗口出现位置
                }


                FlowLayout flowLayout = new FlowLayout(FlowLayout.CENTER);
                setLayout(flowLayout); //设置流式布局

                JPanel jPanel1 = new JPanel();
                JPanel jPanel2 = new JPanel();
                JPanel jPanel3 = new JPanel();
                JPanel jPanel4 = new JPanel();
                JPanel jPanel5 = new JPanel();
                jPanel1.setLayout(new GridLayout(1,2)); //设置网格布局
                jPanel2.setLayout(new GridLayout(1,2)); //设置网格布局
                jPanel3.setLayout(new GridLayout(1,2)); //设置网格布局
                jPanel5.setLayout(new GridLayout(1,2)); //设置网格布局

                JLabel jLabel1 = new JLabel("<html>原密码 <font color='red'>(无密码不填写)</font> : </html>");
                JLabel jLabel11 = new JLabel("(首次不填)");
                jLabel11.setForeground(Color.RED);
                JLabel jLabel2 = new JLabel("新密码 : ");
                JLabel jLabel3 = new JLabel("确认密码 : ");
                JLabel jLabel4 = new JLabel("<html>免输密码时长 <font color='red'>(0-240)</font>分钟 : </html>");
                jLabel1.setToolTipText("第一次设置此处不填");
                JButton jButton0 = new JButton("确定");
                JButton jButton1 = new JButton("取消");

                if(langType){
                    jLabel1.setText(mapLagChinese.get("pwdSet"));
                    jLabel11.setText(mapLagChinese.get("pwd1"));
                    jLabel2.setText(mapLagChinese.get("pwd2"));
                    jLabel3.setText(mapLagChinese.get("pwd3"));
                    jLabel4.setText(mapLagChinese.get("pwd4"));
                    jLabel1.setToolTipText(mapLagChinese.get("pwd5"));
                    jButton0.setText(mapLagChinese.get("isButtn"));
                    jButton1.setText(mapLagChinese.get("noButtn"));
                }else{
                    jLabel1.setText(mapLagEnglish.get("pwdSet"));
                    jLabel11.setText(mapLagEnglish.get("pwd1"));
                    jLabel2.setText(mapLagEnglish.get("pwd2"));
                    jLabel3.setText(mapLagEnglish.get("pwd3"));
                    jLabel4.setText(mapLagEnglish.get("pwd4"));
                    jLabel1.setToolTipText(mapLagEnglish.get("pwd5"));
                    jButton0.setText(mapLagEnglish.get("isButtn"));
                    jButton1.setText(mapLagEnglish.get("noButtn"));
                }

                JPasswordField jp1 = new JPasswordField(18);
                JPasswordField jp2;
                JPasswordField jp3;
                JTextField jp4;

                if(langType){
                    // 中文窗体属性设置
                    jp2 = new JPasswordField(18);
                    jp3 = new JPasswordField(18);
                    jp4 = new JTextField(18);
                }else{
                    // 英文窗体属性设置
                    jp2 = new JPasswordField(24);
                    jp3 = new JPasswordField(24);
                    jp4 = new JTextField(24);
                }

                jp4.setDocument(new NumberLenghtLimitedDmt(3));


                jp1.setEchoChar('*');//输入密码显示密码显示形式'*'
                jp2.setEchoChar('*');//输入密码显示密码显示形式'*'
                jp3.setEchoChar('*');//输入密码显示密码显示形式'*'

                // 更改密码默认免输入时间 3分钟
                if(code!=null) {
                    if(code.toString().equals("01")) {
                        jp1.setText("abc123");
                        jp4.setText("3");
                    }else if(code.equals("02") && pwdT!=null){
                        jp4.setText(pwdT.toString());
                    }
                }

                jPanel1.add(jLabel1);   jPanel1.add(jp1);
                jPanel2.add(jLabel2);   jPanel2.add(jp2);
                jPanel3.add(jLabel3);   jPanel3.add(jp3);
                jPanel4.add(jButton0);  jPanel4.add(jButton1);
                jPanel5.add(jLabel4);   jPanel5.add(jp4);

                add(jPanel1);
                add(jPanel2);
                add(jPanel3);
                add(jPanel5);
                add(jPanel4);

                jButton0.setIcon(new ImageIcon(this.getClass().getResource("img/szntp.jpg")));
                jButton1.setIcon(new ImageIcon(this.getClass().getResource("img/no.png")));


                setResizable(true);//窗口是否大小可调整

                addWindowListener(new WindowAdapter(){
                    public void windowOpened(WindowEvent e){
                        jp2.requestFocus();         // 设置该属性可以使输入光标直接定位
                    }
                });

                jButton0.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // 获取在文本框中输入的密码，char数组方式,Password
                        String p1, p2, p3;
                        char[] password1 = jp1.getPassword();
                        char[] password2 = jp2.getPassword();
                        char[] password3 = jp3.getPassword();
                        p1 = new String(password1);
                        p2 = new String(password2);
                        p3 = new String(password3);
                        String msg1, tit1;
                        Map<String,Object> map = new HashMap<>();

                        if ("".equals(p1.replace(" ",""))) {
                            //原密码为空
                            if(!"".equals(p2.replace(" ","")) && !"".equals(p3.replace(" ","")) && p2.replace(" ","").equals(p3.replace(" ",""))) {
                                String text = jp4.getText(); // 获取文本框中输入的字符串
                                if (text == null || "".equals(text.replace(" ",""))) {
                                    // 输入框没填的信息
                                    if (langType) {
                                        msg1 = mapLagChinese.get("msg148");
                                        tit1 = mapLagChinese.get("tip2");
                                    } else {
                                        msg1 = mapLagEnglish.get("msg148");
                                        tit1 = mapLagEnglish.get("tip2");
                                    }
                                    JOptionPane.showMessageDialog((Component)null, msg1, tit1, 0);
                                    return;
                                }else{
                                    try {
                                        int i = Integer.parseInt(text.replace(" ",""));
                                        map.put("useful",i);
                                    } catch (NumberFormatException e1) {
                                        // 输入框没填的信息
                                        if (langType) {
                                            msg1 = mapLagChinese.get("msg148");
                                            tit1 = mapLagChinese.get("tip2");
                                        } else {
                                            msg1 = mapLagEnglish.get("msg148");
                                            tit1 = mapLagEnglish.get("tip2");
                                        }
                                        JOptionPane.showMessageDialog((Component)null, msg1, tit1, 0);
                                        return;
                                    }
                                }
                                //设置密码
                                map.put("cmd","setPsd");
                                map.put("newPsd",LjfMd5Utils.md5(p2));
                                map.put("oldPsd","");
                            }else{
                                // 新密码与确认密码不一致的信息
                                if (langType) {
                                    msg1 = mapLagChinese.get("msg149");
                                    tit1 = mapLagChinese.get("tip2");
                                } else {
                                    msg1 = mapLagEnglish.get("msg149");
                                    tit1 = mapLagEnglish.get("tip2");
                                }
                                JOptionPane.showMessageDialog((Component)null, msg1, tit1, 0);
                                return;
                            }
                        } else {
                            //原密码不为空
                            if(!"".equals(p2.replace(" ","")) && !"".equals(p3.replace(" ",""))){
                                //新密码不为空
                                if(p1.replace(" ","").equals(p3.replace(" ",""))){
                                    //原密码与新密码一致的信息
                                    if (langType) {
                                        msg1 = mapLagChinese.get("msg150");
                                        tit1 = mapLagChinese.get("tip2");
                                    } else {
                                        msg1 = mapLagEnglish.get("msg150");
                                        tit1 = mapLagEnglish.get("tip2");
                                    }
                                    JOptionPane.showMessageDialog((Component)null, msg1, tit1, 0);
                                    return;
                                }else if(p2.replace(" ","").equals(p3.replace(" ",""))){
                                    // 判断两次密码是否相同都不为空
                                    String text = jp4.getText(); // 获取文本框中输入的字符串
                                    if (text == null || "".equals(text.replace(" ",""))) {
                                        // 输入框没填的信息
                                        if (langType) {
                                            msg1 = mapLagChinese.get("msg148");
                                            tit1 = mapLagChinese.get("tip2");
                                        } else {
                                            msg1 = mapLagEnglish.get("msg148");
                                            tit1 = mapLagEnglish.get("tip2");
                                        }
                                        JOptionPane.showMessageDialog((Component)null, msg1, tit1, 0);
                                        return;
                                    }else{
                                        try {
                                            int i = Integer.parseInt(text.replace(" ",""));
                                            map.put("useful",i);
                                        } catch (NumberFormatException e1) {
                                            // 输入框没填的信息
                                            if (langType) {
                                                msg1 = mapLagChinese.get("msg148");
                                                tit1 = mapLagChinese.get("tip2");
                                            } else {
                                                msg1 = mapLagEnglish.get("msg148");
                                                tit1 = mapLagEnglish.get("tip2");
                                            }
                                            JOptionPane.showMessageDialog((Component)null, msg1, tit1, 0);
                                            return;
                                        }
                                    }

                                    //修改密码
                                    map.put("cmd","upPsd");
                                    map.put("oldPsd",LjfMd5Utils.md5(p1));
                                    map.put("newPsd",LjfMd5Utils.md5(p2));
                                }else{
                                    // 新密码与确认密码不一致的信息
                                    if (langType) {
                                        msg1 = mapLagChinese.get("msg149");
                                        tit1 = mapLagChinese.get("tip2");
                                    } else {
                                        msg1 = mapLagEnglish.get("msg149");
                                        tit1 = mapLagEnglish.get("tip2");
                                    }
                                    JOptionPane.showMessageDialog((Component)null, msg1, tit1, 0);
                                }
                            }else if("".equals(p2.replace(" ","")) && "".equals(p3.replace(" ",""))){
                                //提示是否删除密码
                                if (langType) {
                                    msg1 = mapLagChinese.get("msg151");
                                    tit1 = mapLagChinese.get("tip1");
                                } else {
                                    msg1 = mapLagEnglish.get("msg151");
                                    tit1 = mapLagEnglish.get("tip1");
                                }

                                int confirmDialog = JOptionPane.showConfirmDialog(null, msg1, tit1, JOptionPane.YES_NO_OPTION);
                                if (confirmDialog != JOptionPane.YES_OPTION)
                                    return;

                                    //删除密码
                                    map.put("cmd","delPsd");
                                    map.put("oldPsd",LjfMd5Utils.md5(p1));
                                    map.put("newPsd","");
                            }else{
                                // 新密码或确认密码只填了一个的信息
                                if (langType) {
                                    msg1 = mapLagChinese.get("msg152");
                                    tit1 = mapLagChinese.get("tip2");
                                } else {
                                    msg1 = mapLagEnglish.get("msg152");
                                    tit1 = mapLagEnglish.get("tip2");
                                }
                                JOptionPane.showMessageDialog((Component)null, msg1, tit1, 0);
                            }
                        }

                        if(map.size()>0){
                            String s = JSON.toJSONString(map); // json 转 发送
                            byte[] bytes = s.getBytes();
                            String sed = LjfStrToHexUtil.byteArrToHex(bytes);
                            String countStr = LjfHlIdUtil.getCountStr((sed.length()/2)+5);
                            String sendStr = "EC"+countStr + countStr + "EC"+"201B"+sed+ LjfGetModBusCRCUtil.getModBusCRCStr("201B"+sed)+16;

                            Socket client = null;
                            try {
                                client = new Socket();     //创建新客户端

                                SocketAddress endpoint = new InetSocketAddress(lastIpAddrStr, 19000);
                                client.connect(endpoint , 3000);      //连接指定服务器IP 和 端口
                                client.setSoTimeout(2000);     //设置超时时间
                                OutputStream os = client.getOutputStream();//获取输出流
                                os.write(LjfStrToHexUtil.getHEX(sendStr));             //向服务器发送数据

                                InputStream in = client.getInputStream();           //获取输入流
                                byte[] b = new byte[16];            //创建字节数组
                                int len = 0;
                                if ((len = in.read(b)) != -1) {            //有数据时候
                                    // 第9字节为55表示成功，第10字节为09表示网关被锁定
                                    String reciveStr= LjfStrToHexUtil.byteArrToHex(b);
                                    if(len>=9 && reciveStr.substring(16,18).equals("55")) {
                                        if (langType) {
                                            msg1 = mapLagChinese.get("msg153");
                                            tit1 = mapLagChinese.get("tip1");
                                        } else {
                                            msg1 = mapLagEnglish.get("msg153");
                                            tit1 = mapLagEnglish.get("tip1");
                                        }
                                        JOptionPane.showMessageDialog((Component)null, msg1, tit1, -1);
                                    }else if(len>=14 && reciveStr.substring(18,20).equals("09")) {
                                        int i = Integer.parseInt(LjfIDTransFormUtil.getIDStr(reciveStr.substring(20,28)),16);
                                        if(langType){
                                            JOptionPane.showMessageDialog(null, "输入错误次数过多,网关已被锁定,请在 "+i+" 秒后重试!", "错误 ",JOptionPane.ERROR_MESSAGE);
                                        }else{
                                            JOptionPane.showMessageDialog(null, "Too many input errors. The gateway has been locked. Please try again after "+i+" seconds!", "错误 ",JOptionPane.ERROR_MESSAGE);
                                        }
                                    }else{
                                        if (langType) {
                                            msg1 = mapLagChinese.get("msg154");
                                            tit1 = mapLagChinese.get("tip2");
                                        } else {
                                            msg1 = mapLagEnglish.get("msg154");
                                            tit1 = mapLagEnglish.get("tip2");
                                        }
                                        JOptionPane.showMessageDialog((Component)null, msg1, tit1, 0);
                                    }
                                }

                                in.close();     //关闭
                                os.close();     //关闭
                                client.close(); //关闭

                            }catch(Exception io){
                                if (langType) {
                                    msg1 = mapLagChinese.get("msg155");
                                    tit1 = mapLagChinese.get("tip2");
                                } else {
                                    msg1 = mapLagEnglish.get("msg155");
                                    tit1 = mapLagEnglish.get("tip2");
                                }
                                JOptionPane.showMessageDialog((Component)null, msg1, tit1, 0);
                            }finally{
                                // 释放资源
                                if(client != null){
                                    try {
                                        client.close();
                                    } catch (IOException e1) {
                                        e1.printStackTrace();
                                    }
                                }
                            }

                            dispose();
                        }

                    }
                });
                jButton1.addActionListener(e -> dispose());
                setVisible(true);   //窗口是否可见
            }
        }
    }
}
