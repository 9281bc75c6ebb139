package lq.com.mgr;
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
import javax.swing.JTextField;
import lq.com.utils.LjfGetModBusCRCUtil;
import lq.com.utils.LjfHlIdUtil;
import lq.com.utils.LjfIDTransFormUtil;
import lq.com.utils.LjfStrToHexUtil;
import lq.com.utils.LjfUnicodeUtil;

/**
 * Holds the shared language choice, the two label maps and the NTP text fields used by the nested
 * dialog classes.
 */
public class Mgr {

    /**
     * True selects mapLagChinese for every label and message, false selects mapLagEnglish.
     */
    static Boolean langType = true;

    static Map<String,String> mapLagChinese = new HashMap<>();
    static Map<String,String> mapLagEnglish = new HashMap<>();

    /**
     * Static so the background fetch and the button listeners reach the same fields; each new
     * NTPState replaces both.
     */
    private static JTextField jTextFieldNtp1 ;
    private static JTextField jTextFieldNtp2 ;
    /**
     * Device address used for port 19000. It is read when the dialog is built and again on every
     * button press.
     */
    private static String lastIpAddrStr;
    static JFrame jFrame = null;


    class IpConfigJTable extends JFrame {

        // Dialog that reads and writes the NTP time-sync settings of a device over TCP port 19000.
        class NTPState extends JDialog{
            /**
             * Builds the dialog, starts the first settings fetch and then shows it modally, so the
             * constructor returns only after the dialog is closed.
             */
            public NTPState(String t){
                super(jFrame,t,true);
                setDefaultCloseOperation(DISPOSE_ON_CLOSE);
                setIconImage(new ImageIcon(this.getClass().getResource("img/ntp.png")).getImage());
                //设置大小和位置
                Toolkit kit = Toolkit.getDefaultToolkit();
                Dimension screensize = kit.getScreenSize();
                int screenheight = screensize.height;
                int screenwidth = screensize.width;
                int width=0,height=0;
                // The English layout gets a wider window. Both sizes are centred on the screen.
                if(langType){
                    setSize(width=399,height=150);
                    setLocation((screenwidth - width) / 2, (screenheight - height) / 2);
                }else {
                    setSize(width=466,height=150);
                    setLocation((screenwidth - width) / 2, (screenheight - height) / 2);
                }

                //设置布局和组件
                FlowLayout flowLayout  = new FlowLayout(FlowLayout.CENTER);
                setLayout(flowLayout);
                // These literal texts are always overwritten below. A key missing from the chosen
                // map makes Map.get return null, which leaves the label or button blank.
                JLabel jLabel1 = new JLabel("对时周期(分钟) : ");
                JLabel jLabel2 = new JLabel("对时服务器地址 : ");
                JButton jButton0 = new JButton("刷新");
                JButton jButton1 = new JButton("关闭");
                JButton jButton2 = new JButton("设置");

                if(langType){
                    jLabel1.setText(mapLagChinese.get("msg156"));
                    jLabel2.setText(mapLagChinese.get("msg157"));
                    jButton0.setText(mapLagChinese.get("flujButton"));
                    jButton1.setText(mapLagChinese.get("exitBotton"));
                    jButton2.setText(mapLagChinese.get("msg158"));
                }else {
                    jLabel1.setText(mapLagEnglish.get("msg156"));
                    jLabel2.setText(mapLagEnglish.get("msg157"));
                    jButton0.setText(mapLagEnglish.get("flujButton"));
                    jButton1.setText(mapLagEnglish.get("exitBotton"));
                    jButton2.setText(mapLagEnglish.get("msg158"));
                }

                jTextFieldNtp1 = new JTextField(16);
                JPanel jPanel1 = new JPanel();
                jPanel1.setLayout(new GridLayout(1,2));
                jPanel1.add(jLabel1);
                jPanel1.add(jTextFieldNtp1);
                add(jPanel1);

                jTextFieldNtp2 = new JTextField(16);
                JPanel jPanel2 = new JPanel();
                jPanel2.setLayout(new GridLayout(1,2));
                jPanel2.add(jLabel2);
                jPanel2.add(jTextFieldNtp2);
                add(jPanel2);

                JPanel jPanelBut = new JPanel();
                jPanelBut.add(jButton0);
                jPanelBut.add(jButton2);
                jPanelBut.add(jButton1);
                add(jPanelBut);

                jButton0.setIcon(new ImageIcon(this.getClass().getResource("img/flush.png")));
                jButton1.setIcon(new ImageIcon(this.getClass().getResource("img/no.png")));
                jButton2.setIcon(new ImageIcon(this.getClass().getResource("img/szntp.jpg")));

                setResizable(false);
                // Must start before setVisible(true): a modal dialog blocks this constructor
                // there, so a fetch placed after it would run only once the dialog had closed.
                TcpNtpMsg tcpNtpMsg = new TcpNtpMsg(lastIpAddrStr);
                new Thread(tcpNtpMsg).start();

                addWindowListener(new WindowAdapter() {
                    @Override
                    public void windowOpened( WindowEvent e ){
                        // Puts the initial focus on the refresh button rather than in the period
                        // field.
                        jButton0.requestFocus();
                    }
                });


                jButton2.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        String text = jTextFieldNtp1.getText();
                        // An empty period is rejected before any connection is made. Non-numeric
                        // text is caught as NumberFormatException further down.
                        if(!("").equals(text)){
                            try{
                                int i = Integer.parseInt(text);
                                String idStr = LjfHlIdUtil.getIdStr(i);
                                String text1 = jTextFieldNtp2.getText();
                                String send="";
                                if(!("").equals(text1)){
                                    // getBytes() uses the platform default charset, so the byte
                                    // count, and with it the length field, depends on that charset
                                    // for non-ASCII text.
                                    byte[] bytes = text1.getBytes();
                                    String sed = LjfStrToHexUtil.byteArrToHex(bytes);
                                    String countStr = LjfHlIdUtil.getCountStr(9+(sed.length()/2));
                                    // Frame layout: EC, the length written twice, EC, then command
                                    // 200B, period, address, CRC and end byte 16. The CRC covers
                                    // only 200B through the address. The trailing +16 appends the
                                    // text "16" to the string.
                                    send = "EC"+countStr+countStr+"EC200B"+idStr+sed
                                            +LjfGetModBusCRCUtil.getModBusCRCStr("200B"+idStr+sed)+16;
                                }else {
                                    // With no address the same frame is sent with the length fixed
                                    // at 9, which is the formula above with zero address bytes.
                                    send = "EC00090009EC200B"+idStr+LjfGetModBusCRCUtil.getModBusCRCStr("200B"+idStr)+16;
                                }



                                Socket client = null;
                                try {
                                    client = new Socket();
                                    SocketAddress socketAddress = new InetSocketAddress(lastIpAddrStr,19000);
                                    // Gives up after 3 s if the connection cannot be made. Each
                                    // later read waits at most 2 s.
                                    client.connect(socketAddress, 3000);
                                    client.setSoTimeout(2000);
                                    OutputStream os = client.getOutputStream();

                                    os.write(LjfStrToHexUtil.getHEX(send));

                                    InputStream in = client.getInputStream();
                                    byte[] b=new byte[1024*10];
                                    int len =0;
                                    // keep reading until a 12-byte success reply arrives or the stream ends
                                    while((len=in.read(b))!=-1) {
                                        // Success is exactly 12 bytes with 55 at byte 8. getStr
                                        // produces spaced hex, hence the replace. Any other reply
                                        // keeps the loop reading until the 2 s timeout, which
                                        // lands in the failure message below.
                                        if(len==12&&LjfStrToHexUtil.getStr(b).replace(" ","").substring(16,18).equals("55")){
                                            String msg="";
                                            String tit="";
                                            if(langType){
                                                msg = mapLagChinese.get("msg153");
                                                tit = mapLagChinese.get("tip1");
                                            }else {
                                                msg = mapLagEnglish.get("msg153");
                                                tit = mapLagEnglish.get("tip1");
                                            }
                                            JOptionPane.showMessageDialog(null,msg,tit, JOptionPane.PLAIN_MESSAGE);
                                            break;
                                        }
                                    }
                                    // The finally block closes the socket again. Closing an
                                    // already closed Socket has no effect.
                                    in.close();
                                    os.close();
                                    client.close();
                                } catch (IOException e1) {
                                    String msg="";
                                    String tit="";
                                    if(langType){
                                        msg = mapLagChinese.get("msg154");
                                        tit = mapLagChinese.get("tip3");
                                    }else {
                                        msg = mapLagEnglish.get("msg154");
                                        tit = mapLagEnglish.get("tip3");
                                    }
                                    JOptionPane.showMessageDialog(null,msg,tit, JOptionPane.WARNING_MESSAGE);
                                }finally {
                                    if (client != null) {
                                        try {
                                            client.close();
                                        } catch (IOException e1) {
                                            e1.printStackTrace();
                                        }
                                    }
                                }
                            }catch (NumberFormatException e0){
                                String msg="";
                                String tit="";
                                if(langType){
                                    msg = mapLagChinese.get("msg159");
                                    tit = mapLagChinese.get("tip2");
                                }else {
                                    msg = mapLagEnglish.get("msg159");
                                    tit = mapLagEnglish.get("tip2");
                                }
                                JOptionPane.showMessageDialog(null,msg,tit, JOptionPane.ERROR_MESSAGE);
                            }
                        }else {
                            String msg="";
                            String tit="";
                            if(langType){
                                msg = mapLagChinese.get("msg160");
                                tit = mapLagChinese.get("tip2");
                            }else {
                                msg = mapLagEnglish.get("msg160");
                                tit = mapLagEnglish.get("tip2");
                            }
                            JOptionPane.showMessageDialog(null,msg,tit, JOptionPane.ERROR_MESSAGE);
                        }
                    }
                });

                jButton0.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {

                        // The same read-settings query the background fetch sends: command 1011
                        // framed like the set request.
                        String sendStr = "ec 00 05 00 05 ec 10 11 7c cc 16";
                        Socket client = null;
                        try {
                            client = new Socket();
                            SocketAddress socketAddress = new InetSocketAddress(lastIpAddrStr, 19000);
                            client.connect(socketAddress, 3000);
                            client.setSoTimeout(2000);
                            OutputStream os = client.getOutputStream();

                            os.write(LjfStrToHexUtil.getHEX(sendStr));

                            InputStream in = client.getInputStream();
                            byte[] b=new byte[1024*10];
                            int len =0;
                            String reciveStr="";
                            // keep reading until a valid NTP settings reply arrives or the stream ends
                            while((len=in.read(b))!=-1) {
                                // Converts the whole 10 KB buffer, not just len bytes. The fixed
                                // substrings below therefore never go out of range even on a short
                                // read, and the len test is what bounds the real data.
                                reciveStr = LjfStrToHexUtil.byteArrToHex(b);
                                // Hex offsets: characters 12-16 are bytes 6-7 (command echo 1011),
                                // and 16-18 is byte 8 (status 55).
                                if(reciveStr.substring(16,18).equals("55")&&reciveStr.substring(12,16).equalsIgnoreCase("1011")
                                &&len>=15){
                                    // Bytes 9-12 carry the period. It is reordered by getIDStr and
                                    // then parsed as hex.
                                    String minStr = reciveStr.substring(18, 26);
                                    int int1 = Integer.parseInt(LjfIDTransFormUtil.getIDStr(minStr), 16);
                                    String s5 = "";
                                    // The address runs from byte 13 up to the last three bytes,
                                    // which are CRC and end marker. For example, len 20 takes hex
                                    // 26-34, giving 4 address bytes.
                                    if (len > 15) {
                                        s5 = LjfUnicodeUtil.toUnicode(reciveStr.substring(26, (len * 2) - 6));
                                    }
                                    jTextFieldNtp1.setText(int1+"");
                                    jTextFieldNtp2.setText(s5);
                                    break;
                                }
                            }
                            in.close();
                            os.close();
                            client.close();
                        } catch (Exception io) {
                            String msg="";
                            String tit="";
                            if(langType){
                                msg = mapLagChinese.get("msg161");
                                tit = mapLagChinese.get("tip2");
                            }else {
                                msg = mapLagEnglish.get("msg161");
                                tit = mapLagEnglish.get("tip2");
                            }
                            JOptionPane.showMessageDialog(null,msg,tit, JOptionPane.ERROR_MESSAGE);
                        }finally {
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


                jButton1.addActionListener(e -> {
                    dispose();
                });
                setVisible(true);
            }

            /**
             * Runs the read-settings exchange off the event thread so the modal dialog can appear
             * while it waits. It uses the address captured when the dialog was built.
             */
            private class TcpNtpMsg implements Runnable{
                private String tcppSendIp;
                public TcpNtpMsg(String tcppSendIp){
                    this.tcppSendIp=tcppSendIp;
                }
                @Override
                public void run() {
                    String sendStr = "ec 00 05 00 05 ec 10 11 7c cc 16";
                    Socket client = null;
                    try {
                        client = new Socket();
                        SocketAddress socketAddress = new InetSocketAddress(tcppSendIp, 19000);
                        client.connect(socketAddress, 3000);
                        client.setSoTimeout(2000);
                        OutputStream os = client.getOutputStream();
                        os.write(LjfStrToHexUtil.getHEX(sendStr));
                        InputStream in = client.getInputStream();
                        byte[] b=new byte[1024*10];
                        int len =0;
                        String reciveStr="";
                        // keep reading until a valid NTP settings reply arrives or the stream ends
                        while((len=in.read(b))!=-1) {
                            // Same parsing as the refresh button: hex of the full buffer, command
                            // and status checked at fixed offsets.
                            reciveStr = LjfStrToHexUtil.byteArrToHex(b);
                            if(reciveStr.substring(16,18).equals("55")&&reciveStr.substring(12,16).equalsIgnoreCase("1011")
                                    &&len>=15){
                                String minStr = reciveStr.substring(18, 26);
                                int int1 = Integer.parseInt(LjfIDTransFormUtil.getIDStr(minStr), 16);
                                String s5 = "";
                                if (len > 15) {
                                    s5 = LjfUnicodeUtil.toUnicode(reciveStr.substring(26, (len * 2) - 6));
                                }
                                jTextFieldNtp1.setText(int1+"");
                                jTextFieldNtp2.setText(s5);
                                break;
                            }
                        }
                        in.close();
                        os.close();
                        client.close();
                    } catch (Exception io) {
                        String msg="";
                        String tit="";
                        if(langType){
                            msg = mapLagChinese.get("msg161");
                            tit = mapLagChinese.get("tip2");
                        }else {
                            msg = mapLagEnglish.get("msg161");
                            tit = mapLagEnglish.get("tip2");
                        }
                        JOptionPane.showMessageDialog(null,msg,tit, JOptionPane.ERROR_MESSAGE);
                    }finally {
                        if (client != null) {
                            try {
                                client.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }
    }
}
