package lq.com.mgr;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import lq.com.utils.LjfGetModBusCRCUtil;
import lq.com.utils.LjfStrToHexUtil;
import lq.com.utils.LjfUDPSendUtil;

/**
 * Holds the shared state and the APN configuration dialog, which reads and writes
 * network access point settings and sends them to the device over UDP or TCP.
 */
public class Mgr {
    /**
     * true selects the Chinese texts (mapLagChinese), false the English ones.
     */
    static Boolean langType=true;
    static Map<String  ,  String> mapLagChinese=new HashMap<>();
    static Map<String  ,  String> mapLagEnglish=new HashMap<>();

    static   private  Boolean setAPNFlag=false;
    /**
     * These fields are static and are replaced each time a dialog is built. The listeners read
     * them, so they always act on the most recently built dialog.
     */
    private static JTextField jTextFieldApn1;
    private static JTextField jTextFieldApn2;
    private static JTextField jTextFieldApn3;
    private static JTextField jTextFieldApn4;
    private static JTextField jTextFieldApn5;
    private static JTextField jTextFieldApn6;

    private static JComboBox<Object> objectJComboBox7;
    private static JComboBox<Object> objectJComboBox12;

    private static JTextField jTextFieldApn9;
    private static JTextField jTextFieldApn10;
    private static JTextField jTextFieldApn11;
    private static String lastIpAddrStr;
    class IpConfigJTable extends JFrame {

        /**
         * This dialog edits the APN settings. On open it requests the current values, and Set
         * sends one fixed-width frame built from all fields.
         */
        class APNconfig extends JDialog {
            // 接口名称 网络接入点 服务代码 用户名 密码 pin 网络类型 dialSwitch
            public APNconfig(Boolean fg,String t) {
                // The dialog is modal over jFrame, so input to that frame is blocked while it is
                // open.
                super(jFrame,t, true);//父窗口为jFrame,名称为t,模态为true
                setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
                setIconImage(new ImageIcon(getClass().getResource("img/apn.png")).getImage());
                Toolkit kit = Toolkit.getDefaultToolkit();//获取执行工具类
                Dimension screensize = kit.getScreenSize();//获取屏幕的宽度和高度
                int screenheight = screensize.height;
                int screenwidth = screensize.width;
                // The English layout is 30 px taller. Centring example: on a 1920x1080 screen the
                // Chinese dialog is placed at (762, 357).
                if (langType){
                    this.setSize(396, 366);
                    this.setLocation((screenwidth -396)/2,(screenheight -366)/2);
                }else {
                    this.setSize(396, 396);
                    this.setLocation((screenwidth -396)/2,(screenheight -396)/2);
                }
                FlowLayout flowLayout = new FlowLayout(FlowLayout.CENTER);
                setLayout(flowLayout);
                JLabel jLabel1=new JLabel("接口名称 :");
                JLabel jLabel2=new JLabel("网络接入点 :");
                JLabel jLabel3=new JLabel("服务代码 :");
                JLabel jLabel4=new JLabel("用户名 :");
                JLabel jLabel5=new JLabel("密码 :");
                JLabel jLabel7 = new JLabel("网络类型:");
                // The Chinese texts set in the constructors above are only placeholders. The shown
                // text always comes from the language map for langType.
                if (langType){
                    jLabel1.setText(mapLagChinese.get("apn1"));//接口名称
                    jLabel2.setText(mapLagChinese.get("apn2"));//网络接入点
                    jLabel3.setText(mapLagChinese.get("apn3"));//服务代码
                    jLabel4.setText(mapLagChinese.get("apn4"));
                    jLabel5.setText(mapLagChinese.get("apn5"));
                    jLabel7.setText(mapLagChinese.get("apn6"));
                }else {
                    jLabel1.setText(mapLagEnglish.get("apn1"));//接口名称
                    jLabel2.setText(mapLagEnglish.get("apn2"));//网络接入点
                    jLabel3.setText(mapLagEnglish.get("apn3"));
                    jLabel4.setText(mapLagEnglish.get("apn4"));
                    jLabel5.setText(mapLagEnglish.get("apn5"));
                    jLabel7.setText(mapLagEnglish.get("apn6"));
                }

                jTextFieldApn1 = new JTextField(16);
                // The interface name is fixed to "ttyUSB3" and disabled, yet it is still sent in
                // every frame. The service code and PIN fields are also disabled but are sent as
                // well.
                jTextFieldApn1.setText("ttyUSB3");
                jTextFieldApn1.setEnabled(false);
                JPanel jPanel1 = new JPanel();
                jPanel1.setLayout(new GridLayout(1,2));
                jPanel1.add(jLabel1);
                jPanel1.add(jTextFieldApn1);
                add(jPanel1);

                jTextFieldApn2 = new JTextField(16);
                JPanel jPanel2 = new JPanel();
                jPanel2.setLayout(new GridLayout(1,2));
                jPanel2.add(jLabel2);
                jPanel2.add(jTextFieldApn2);
                add(jPanel2);


                jTextFieldApn3 = new JTextField(16);
                jTextFieldApn3.setEnabled(false);
                JPanel jPanel3 = new JPanel();
                jPanel3.setLayout(new GridLayout(1,2));
                jPanel3.add(jLabel3);
                jPanel3.add(jTextFieldApn3);
                add(jPanel3);

                jTextFieldApn4 = new JTextField(16);
                JPanel jPanel4 = new JPanel();
                jPanel4.setLayout(new GridLayout(1,2));
                jPanel4.add(jLabel4);
                jPanel4.add(jTextFieldApn4);
                add(jPanel4);

                jTextFieldApn5 = new JTextField(16);
                JPanel jPanel5 = new JPanel();
                jPanel5.setLayout(new GridLayout(1,2));
                jPanel5.add(jLabel5);
                jPanel5.add(jTextFieldApn5);
                add(jPanel5);

                JLabel jLabel6 = new JLabel("PIN :");
                jTextFieldApn6 = new JTextField(16);
                jTextFieldApn6.setEnabled(false);
                JPanel jPanel6 = new JPanel();
                jPanel6.setLayout(new GridLayout(1,2));
                jPanel6.add(jLabel6);
                jPanel6.add(jTextFieldApn6);
                add(jPanel6);



                JLabel jLabel9 = new JLabel("PING1:");
                jTextFieldApn9 = new JTextField(16);
                JPanel jPanel9 = new JPanel();
                jPanel9.setLayout(new GridLayout(1,2));
                jPanel9.add(jLabel9);
                jPanel9.add(jTextFieldApn9);
                add(jPanel9);

                JLabel jLabel10 = new JLabel("PING2:");
                jTextFieldApn10 = new JTextField(16);
                JPanel jPanel10 = new JPanel();
                jPanel10.setLayout(new GridLayout(1,2));
                jPanel10.add(jLabel10);
                jPanel10.add(jTextFieldApn10);
                add(jPanel10);

                JLabel jLabel1111 = new JLabel("PING3:");
                jTextFieldApn11 = new JTextField(16);
                JPanel jPanel11 = new JPanel();
                jPanel11.setLayout(new GridLayout(1,2));
                jPanel11.add(jLabel1111);
                jPanel11.add(jTextFieldApn11);
                add(jPanel11);

                JLabel jLabelDailMode = new JLabel("拨号方式:");
                objectJComboBox12 =new JComboBox<Object>();
                objectJComboBox12.setPreferredSize(new Dimension(180,24));
                if (langType){
                    objectJComboBox12.addItem("网关拨号");
                    objectJComboBox12.addItem("加密芯片拨号");
                }else {
                    jLabelDailMode.setText("DailMode");
                    objectJComboBox12.addItem("Gateway dial");
                    objectJComboBox12.addItem("Clipper chip dial");
                }



                JPanel jPanel12 = new JPanel();
                jPanel12.setLayout(new GridLayout(1,2));
                jPanel12.add(jLabelDailMode);
                jPanel12.add(objectJComboBox12);
                add(jPanel12);

                objectJComboBox7 = new JComboBox<Object>();

                objectJComboBox7.addItem("auto");
                objectJComboBox7.addItem("cdma");
                objectJComboBox7.addItem("edge");
                objectJComboBox7.addItem("wcdma");
                objectJComboBox7.addItem("td-scdma");
                objectJComboBox7.addItem("evdo");
                objectJComboBox7.addItem("lte");
                objectJComboBox7.addItem("NR5G");
                objectJComboBox7.addItem("NR5G-SA");
                objectJComboBox7.addItem("NR5G-NSA");

                JPanel jPanel7 = new JPanel();
                jPanel7.setLayout(new GridLayout(1,2));
                jPanel7.add(jLabel7);
                jPanel7.add(objectJComboBox7);
                add(jPanel7);


                new JLabel();

                new JLabel();




                JPanel jPanelBut = new JPanel();
                JButton jButton0 = new JButton("刷新");  //实例化按钮
                JButton jButton1 = new JButton("设置");
                JButton jButton2 = new JButton("取消");  //实例化按钮
                if (langType){
                    jButton0.setText(mapLagChinese.get("flujButton"));//刷新
                    jButton1.setText(mapLagChinese.get("msg158"));//设置
                    jButton2.setText(mapLagChinese.get("noButtn"));//取消
                }else {
                    jButton0.setText(mapLagEnglish.get("flujButton"));//刷新
                    jButton1.setText(mapLagEnglish.get("msg158"));//设置
                    jButton2.setText(mapLagEnglish.get("noButtn"));//取消
                }
                jPanelBut.add(jButton0);
                jPanelBut.add(jButton1);
                jPanelBut.add(jButton2);
                add(jPanelBut);

                setResizable(false);
                // fg picks the transport. On true, the current values are read over TCP on a
                // separate thread. On false, a fixed request is sent over UDP to lastIpAddrStr.
                if (fg){
                    TcpApnMsg tcpApnMsg=new TcpApnMsg(lastIpAddrStr);
                    new Thread(tcpApnMsg).start();
                }else {
                    LjfUDPSendUtil.send(lastIpAddrStr,"ecec100d0000000000f588",16666);
                }
                jButton0.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {

                        String msg1;
                        String tit1;
                        if (langType){
                            msg1=mapLagChinese.get("msg163");
                            tit1=mapLagChinese.get("tip1");
                        }else {
                            msg1=mapLagEnglish.get("msg163");
                            tit1=mapLagEnglish.get("tip1");                        }
                        int i = JOptionPane.showConfirmDialog(null, msg1, tit1, JOptionPane.YES_NO_OPTION );
                        // 0 is JOptionPane.YES_OPTION, so the refresh runs only on Yes.
                        if(i == 0){
                            if (fg){
                                TcpApnMsg tcpApnMsg=new TcpApnMsg(lastIpAddrStr);
                                new Thread(tcpApnMsg).start();
                            }else {
                                LjfUDPSendUtil.send(lastIpAddrStr,"ecec100d0000000000f588",16666);
                            }

                        }
                    }
                });

                jButton1.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {

                        String sed1="";
                        String sed2="";
                        String sed3="";
                        String sed4="";
                        String sed5="";
                        String sed6="";
                        String sed7="";
                        String sed9="";
                        String sed10="";
                        String sed11="";
                        String sed12="";
                        // These are the zero defaults sent when a field is skipped or its text is
                        // too long. They are hex characters, two per byte, so 64 zeros stand for
                        // the 32-byte interface name field.
                        for (int i = 0; i < 64; i++) {
                            sed1=sed1+"0";
                        }
                        for (int i = 0; i < 62; i++) {
                            sed11=sed11+"0";
                        }
                        for (int i = 0; i < 2; i++) {
                            sed12=sed12+"0";
                        }
                        for (int i = 0; i < 128; i++) {
                            sed2=sed2+"0";
                            sed3=sed3+"0";
                            sed4=sed4+"0";
                            sed5=sed5+"0";
                            sed6=sed6+"0";
                            sed9=sed9+"0";
                            sed10=sed10+"0";
                        }
                        // Only text that is exactly one space is skipped, and the check runs
                        // before trim. Empty text still goes through and yields an all-zero field.
                        if(!jTextFieldApn1.getText().equals(" ")){
                            String text=jTextFieldApn1.getText().trim();
                            // getBytes uses the platform default charset, so a non-ASCII character
                            // can take more than one byte of the field limit.
                            byte[] b = text.getBytes(); //String自带的方法
                            byte bt[] = new byte[32];
                            // Text longer than the field leaves the zero default in place, with no
                            // message shown. For example, "ttyUSB3" is 7 bytes: it is copied to
                            // the start of the 32-byte array, and the remaining 25 bytes stay
                            // zero.
                            if(b.length<=32){
                                System.arraycopy(b, 0, bt, 0, b.length);
                                String s = LjfStrToHexUtil.byteArrToHex(bt);
                                sed1=s;
                            }
                        }
                        if(!jTextFieldApn2.getText().equals(" ")){
                            String text=jTextFieldApn2.getText().trim();
                            byte[] b = text.getBytes(); //String自带的方法
                            byte bt[] = new byte[64];
                            if(b.length<=64){
                                System.arraycopy(b, 0, bt, 0, b.length);
                                String s = LjfStrToHexUtil.byteArrToHex(bt);
                                sed2=s;
                            }
                        }
                        if(!jTextFieldApn3.getText().equals(" ")){
                            String text=jTextFieldApn3.getText().trim();
                            byte[] b = text.getBytes(); //String自带的方法
                            byte bt[] = new byte[64];
                            if(b.length<=64){
                                System.arraycopy(b, 0, bt, 0, b.length);
                                String s = LjfStrToHexUtil.byteArrToHex(bt);
                                sed3=s;
                            }
                        }
                        if(!jTextFieldApn4.getText().equals(" ")){
                            String text=jTextFieldApn4.getText().trim();
                            byte[] b = text.getBytes(); //String自带的方法
                            byte bt[] = new byte[64];
                            if(b.length<=64){
                                System.arraycopy(b, 0, bt, 0, b.length);
                                String s = LjfStrToHexUtil.byteArrToHex(bt);
                                sed4=s;
                            }
                        }
                        if(!jTextFieldApn5.getText().equals(" ")){
                            String text=jTextFieldApn5.getText().trim();
                            byte[] b = text.getBytes(); //String自带的方法
                            byte bt[] = new byte[64];
                            if(b.length<=64){
                                System.arraycopy(b, 0, bt, 0, b.length);
                                String s = LjfStrToHexUtil.byteArrToHex(bt);
                                sed5=s;
                            }
                        }
                        if(!jTextFieldApn6.getText().equals(" ")){
                            String text=jTextFieldApn6.getText().trim();
                            byte[] b = text.getBytes(); //String自带的方法
                            byte bt[] = new byte[64];
                            if(b.length<=64){
                                System.arraycopy(b, 0, bt, 0, b.length);
                                String s = LjfStrToHexUtil.byteArrToHex(bt);
                                sed6=s;
                            }
                        }
                        if(!jTextFieldApn9.getText().equals(" ")){
                            String text=jTextFieldApn9.getText().trim();
                            byte[] b = text.getBytes(); //String自带的方法
                            byte bt[] = new byte[64];
                            if(b.length<=64){
                                System.arraycopy(b, 0, bt, 0, b.length);
                                String s = LjfStrToHexUtil.byteArrToHex(bt);
                                sed9=s;
                            }
                        }
                        if(!jTextFieldApn10.getText().equals(" ")){
                            String text=jTextFieldApn10.getText().trim();
                            byte[] b = text.getBytes(); //String自带的方法
                            byte bt[] = new byte[64];
                            if(b.length<=64){
                                System.arraycopy(b, 0, bt, 0, b.length);
                                String s = LjfStrToHexUtil.byteArrToHex(bt);
                                sed10=s;
                            }
                        }
                        if(!jTextFieldApn11.getText().equals(" ")){
                            String text=jTextFieldApn11.getText().trim();
                            byte[] b = text.getBytes(); //String自带的方法
                            // PING3 has a 62-byte limit, unlike the 64 bytes of the other text
                            // fields.
                            byte bt[] = new byte[62];
                            if(b.length<=62){
                                System.arraycopy(b, 0, bt, 0, b.length);
                                String s = LjfStrToHexUtil.byteArrToHex(bt);
                                sed11=s;
                            }
                        }
                        // The dial mode is encoded only under the same check as the PING3 field.
                        if(!jTextFieldApn11.getText().equals(" ")){
                            String text=jTextFieldApn11.getText().trim();
                            String seled=objectJComboBox12.getSelectedItem().toString();
                            String seleIndex;
                            // Both label sets are tested because the combo items depend on
                            // langType when the dialog is built.
                            if (seled.equals("网关拨号")||(seled.equals("Gateway dial"))){
                                seleIndex="0";
                            }else {
                                seleIndex ="1";
                            }
                            // The index is sent as the character '0' or '1' in a 2-byte field, not
                            // as a numeric value.
                            byte[] b = seleIndex.getBytes(); //String自带的方法
                            byte bt[] = new byte[2];
                            if(b.length<=2){
                                System.arraycopy(b, 0, bt, 0, b.length);
                                String s = LjfStrToHexUtil.byteArrToHex(bt);
                                sed12=s;
                            }
                        }
                        if(objectJComboBox7.getSelectedItem()!=null){
                            // Every network type item fits the 16-byte field. The longest ones,
                            // such as "td-scdma" and "NR5G-NSA", are 8 bytes.
                            byte[] b = objectJComboBox7.getSelectedItem().toString().trim().getBytes(); //String自带的方法
                            byte bt[] = new byte[16];
                            if(b.length<=16){
                                System.arraycopy(b, 0, bt, 0, b.length);
                                String s = LjfStrToHexUtil.byteArrToHex(bt);
                                sed7=s;
                            }
                        }

                        // The frame puts user name (sed4) and password (sed5) before the service
                        // code (sed3), so the order does not follow the field numbers. The TCP
                        // frame below uses the same order, so keep the two in step when changing
                        // it.
                        String sedStrB="ecec100e00000230"
                                   +sed1 //接口名称
                                   +sed2 //网络接入点
                                   +sed4 //用户名
                                   +sed5 //密码
                                   +sed3 //服务代码
                                   +sed6 //PIN
                                   +sed7 //网络类型
                                   +sed9//ping1
                                   +sed10//ping2
                                   +sed11;//ping3
                        String sedStr =sedStrB+LjfGetModBusCRCUtil.getModBusCRCStr(sedStrB);

                        // The flag is cleared before sending so that only a change made after this
                        // send counts. The UDP branch judges success only by whether the flag
                        // turned true during its 200 ms sleep, so a later reply is not seen.
                        setAPNFlag=false;
                        if (fg){
                            // Only the TCP frame carries sed12 (dial mode) at its end. The UDP
                            // frame above has no dial mode field.
                            String str="ec02350235ec2002"
                                       +sed1 //接口名称
                                       +sed2 //网络接入点
                                       +sed4 //用户名
                                       +sed5 //密码
                                       +sed3 //服务代码
                                       +sed6 //PIN
                                       +sed7 //网络类型
                                       +sed9//ping1
                                       +sed10//ping2
                                       +sed11//ping3
                                       +sed12//dailmode
                                       ;
                            // The CRC here covers only "2002" plus the payload, not the
                            // "ec02350235ec" in front. The string "16" is then joined after the
                            // CRC as text, not added as a number. The UDP frame instead takes its
                            // CRC over the whole of sedStrB, header included.
                            String sedStr1=str+LjfGetModBusCRCUtil.getModBusCRCStr("2002"+sed1+sed2+sed4+sed5+sed3+sed6+sed7+sed9+sed10+sed11+sed12)+16;
                            Socket client= null;
                            try {
                                client = new Socket();
                                SocketAddress endpoint = new InetSocketAddress(lastIpAddrStr, 19000);
                                {
                                    //作用:设置连接超时时间（单位: 毫秒）
                                    int timeout = 3000;
                                    // A connect attempt waits at most 3000 ms; past that it goes
                                    // to the catch block.
                                    client.connect(endpoint, timeout);
                                }
                              // The 2000 ms read timeout raises an IOException subclass, so a
                              // silent device ends in the catch block and shows the failure
                              // warning. The whole exchange runs on the event thread, so the
                              // dialog does not respond during the connect and the reads.
                              client.setSoTimeout(2000);
                                OutputStream os = client.getOutputStream();
                                os.write(LjfStrToHexUtil.getHEX(sedStr1));
                                //获得服务器返回的字节输入流
                                InputStream in = client.getInputStream();
                                byte[] b=new byte[10240];
                                int len = 0;
                                while((len = in.read(b))!= -1){
                                    // len is the count from a single read call, so the 572 bytes
                                    // must arrive in one read to be checked. Reads of any other
                                    // length are passed over, and the loop waits for more.
                                    if (len==572){// APN配置返回的数据长度
                                        // Success is judged by characters 16 and 17 of the reply
                                        // text with spaces removed being "55". If that never comes
                                        // and the peer closes the stream, the loop ends with no
                                        // message at all.
                                        String strResult=LjfStrToHexUtil.getStr(b).replace(" ","").substring(16,18);
                                        if (strResult.equals("55")){
                                            String msg1;
                                            String tit1;
                                            if (langType){
                                                msg1=mapLagChinese.get("msg153");
                                                tit1=mapLagChinese.get("tip1");
                                            }else {
                                                msg1=mapLagEnglish.get("msg153");
                                                tit1=mapLagEnglish.get("tip1");                        }
                                            JOptionPane.showMessageDialog(null,msg1  , tit1,JOptionPane.PLAIN_MESSAGE);

                                            break;
                                        }
                                    }
                                }

                                in.close();
                                os.close();
                                client.close();
                            } catch (IOException e1) {
                                String msg1;
                                String tit1;
                                if (langType){
                                    msg1=mapLagChinese.get("msg154");
                                    tit1=mapLagChinese.get("tip2");
                                }else {
                                    msg1=mapLagEnglish.get("msg154");
                                    tit1=mapLagEnglish.get("tip2");
                                }
                                JOptionPane.showMessageDialog(null,msg1  , tit1,JOptionPane.WARNING_MESSAGE);
                            } finally {
                                if(client != null){
                                    try {
                                        client.close();
                                    } catch (IOException e1) {
                                        e1.printStackTrace();
                                    }
                                }
                            }
                        }else {
                            // Settings go to port 19000 over both transports. The read request in
                            // the constructor uses port 16666.
                            LjfUDPSendUtil.send(lastIpAddrStr,sedStr,19000);
                            try {
                                Thread.sleep(200);
                            } catch (InterruptedException interruptedException) {
                            }
                            if (setAPNFlag){
                                String  msg1  ;
                                String  tit1 ;
                                if (langType){
                                    msg1=mapLagChinese.get("msg153");
                                    tit1=mapLagChinese.get("tip1");
                                }else {
                                    msg1=mapLagEnglish.get("msg153");
                                    tit1=mapLagEnglish.get("tip1");
                                }
                                JOptionPane.showMessageDialog(null,msg1  , tit1,JOptionPane.PLAIN_MESSAGE);
                                // Only the UDP success path closes the dialog. After TCP success
                                // the dialog stays open.
                                APNconfig.this.dispose();
                            }else {
                                String msg1;
                                String tit1;
                                if (langType){
                                    msg1=mapLagChinese.get("msg154");
                                    tit1=mapLagChinese.get("tip2");
                                }else {
                                    msg1=mapLagEnglish.get("msg154");
                                    tit1=mapLagEnglish.get("tip2");
                                }
                                JOptionPane.showMessageDialog(null,msg1  , tit1,JOptionPane.WARNING_MESSAGE);
                            }
                        }



                    }
                });

                jButton2.addActionListener(e -> APNconfig.this.dispose());


                // setVisible must stay last. On a modal dialog it blocks until the dialog closes,
                // so anything added after it would only run after close.
                setVisible(true);
            }
        }


    }
    static JFrame jFrame = null ;
}
