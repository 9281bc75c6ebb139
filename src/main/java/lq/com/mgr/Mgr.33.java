package lq.com.mgr;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import lq.com.entity.GwInfoPojo;
import lq.com.entity.WhiteListLeftPojo;
import lq.com.entity.WhiteListRightPojo;
import lq.com.utils.LjfGetModBusCRCUtil;
import lq.com.utils.LjfGetSePortUtil;
import lq.com.utils.LjfHlIdUtil;
import lq.com.utils.LjfReadUtil;
import lq.com.utils.LjfStrToHexUtil;
import lq.com.utils.LjfStringToHexUtil;
import lq.com.utils.LjfUnicodeUtil;
import lq.com.utils.NumberLenghtLimitedDmt;

/**
 * Holds the shared language maps and the state reused by the whitelist dialog each time it opens.
 */
public class Mgr {
    /**
     * Holds the selected serial port as parsed from transPortCode. It is updated on every
     * selection and whenever the port is opened or closed.
     */
    private Integer wlComIndex = 1;
    /**
     * true selects mapLagChinese for every label and message, false selects mapLagEnglish.
     */
    static Boolean langType = true;
    /**
     * Keys such as msg294 are looked up in both maps. A missing key returns null, which appears as
     * the text "null" when concatenated into a label.
     */
    static Map<String, String> mapLagChinese = new HashMap<String, String>();
    static Map<String, String> mapLagEnglish = new HashMap<String, String>();

    static JFrame jFrame = null;

    /**
     * Read from the working directory the first time the dialog opens, then reused by every later
     * opening on this Mgr.
     */
    private List<GwInfoPojo> gwInfoPojoList = null;
    /**
     * The table holders are created only once per Mgr and reused each time the dialog opens.
     */
    private IpConfigJTable.WhiteList.WhiteListLeftJTable whiteListLeftJTable;
    private IpConfigJTable.WhiteList.WhiteListLeftTableModel whiteListLeftTableModel = null;
    private JTable tblWhiteListLeft;
    private JPanel pnlWhiteListLeftTop = null;
    private JButton jButtonWhiteListLeftFlush = null;
    private JButton jButtonWhiteListLeftRestart = null;
    private IpConfigJTable.WhiteList.WhiteListRightJTable whiteListRightJTable;
    private IpConfigJTable.WhiteList.WhiteListRightTableModel whiteListRightTableModel = null;
    JTable tblWhiteListRight;
    private JPanel pnlWhiteListRightTop = null;
    private JPanel pnlWhiteListRightBot = null;
    private JButton jButtonWhiteListRightSearch = null;
    private JButton jButtonWhiteListRightClean = null;
    private JButton jButtonWhiteListRightAdd = null;
    private JButton jButtonWhiteListRightDelete = null;
    private JButton jButtonWhiteListRightSetUp = null;
    private JButton jButtonWhiteListRightSetUpDelete = null;


    class IpConfigJTable extends JFrame {
        /**
         * Modal dialog that opens one serial port of the gateway at ipAddr and edits that port's
         * whitelist. Port 19000 carries the fixed-format port frames and restart requests; port
         * 19003 carries the JSON requests.
         */
        class WhiteList extends JDialog {

            /**
             * tit is the title and modelType chooses the serial port list. The constructor does
             * not return until the dialog is disposed.
             */
            public WhiteList(String tit, String modelType, String ipAddr) {
                // The dialog is modal, so setVisible at the end blocks until dispose. Every
                // listener must be attached before that call.
                super(jFrame, tit, true);
                // getResource with a relative name resolves inside this class's package. A missing
                // image makes getResource return null, and the ImageIcon constructor then throws.
                this.setIconImage(new ImageIcon(this.getClass().getResource("img/whiteList.png")).getImage());
                //居中显示----------
                Toolkit kit = Toolkit.getDefaultToolkit();
                Dimension screensize = kit.getScreenSize();
                int screenheight = screensize.height;
                int screenwidth = screensize.width;
                this.setSize(1026, 566);
                // Centres the fixed 1026 x 566 window. On a 1920 x 1080 screen its origin is (447,
                // 257).
                this.setLocation((screenwidth - 1026) / 2, (screenheight - 566) / 2);
                //---------居中显示

                // 创建窗口上的控件
                this.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);

                JPanel jpT1 = new JPanel();
                JPanel jpT2 = new JPanel();
                JPanel jpT3 = new JPanel();
                JPanel jpT4 = new JPanel();

                JPanel jpT5 = new JPanel();//状态
                JPanel jpT6 = new JPanel();//刷新
                JPanel jpT7 = new JPanel();//启用
                JPanel jpT8 = new JPanel();//禁用

                JLabel jLabel1 = new JLabel("串口名称 : ");
                if (langType) {
                    jLabel1.setText(mapLagChinese.get("portName") + " : ");
                } else {
                    jLabel1.setText(mapLagEnglish.get("portName") + ":");
                }

                //读出网关配置
                if (gwInfoPojoList == null) {
                    String path = System.getProperty("user.dir");
                    gwInfoPojoList = LjfReadUtil.readGwInfo(path);
                }

                Map<String, List<String>> comMap = new HashMap<String, List<String>>();
                // If two entries share a model, the later one replaces the earlier one.
                for (GwInfoPojo gwInfoPojo : gwInfoPojoList) {
                    comMap.put(gwInfoPojo.getModel(), gwInfoPojo.getUart());
                }
                JComboBox<String> jComboBox = new JComboBox<String>();
                // A model found in the config file uses its uart list as is, even an empty one.
                // The built-in counts apply only when the model is absent there, and an unknown or
                // null model gets COM1 to COM8.
                if (modelType != null) {
                    if (comMap.get(modelType) != null) {
                        for (String s : comMap.get(modelType)) {
                            jComboBox.addItem(s);
                        }
                    } else if (modelType.equals("PBox1121-4G")) {
                        for (int i = 1; i <= 3; i++) {
                            jComboBox.addItem("COM" + i);
                        }
                    } else if (modelType.equals("PBox6217-4G")) {
                        for (int i = 1; i <= 5; i++) {
                            jComboBox.addItem("COM" + i);
                        }
                    } else if (modelType.equals("PBox6218")) {
                        for (int i = 1; i <= 8; i++) {
                            jComboBox.addItem("COM" + i);
                        }
                    } else if (modelType.equals("PBox6219")) {
                        for (int i = 1; i <= 16; i++) {
                            jComboBox.addItem("COM" + i);
                        }
                    } else if (modelType.equals("PBox6220")) {
                        for (int i = 1; i <= 8; i++) {
                            jComboBox.addItem("COM" + i);
                        }
                    } else if (modelType.equals("JH-6102")) {
                        for (int i = 1; i <= 3; i++) {
                            jComboBox.addItem("COM" + i);
                        }
                    } else if (modelType.equals("QINC-8624")) {
                        for (int i = 1; i <= 5; i++) {
                            jComboBox.addItem("COM" + i);
                        }
                    } else if (modelType.equals("FBox280")) {
                        for (int i = 1; i <= 5; i++) {
                            jComboBox.addItem("COM" + i);
                        }
                    } else if (modelType.equals("JH-6204")) {
                        for (int i = 1; i <= 5; i++) {
                            jComboBox.addItem("COM" + i);
                        }
                    } else if (modelType.equals("QINC-8612")) {
                        for (int i = 1; i <= 3; i++) {
                            jComboBox.addItem("COM" + i);
                        }
                    } else if (modelType.equals("PBox1121A-4G")) {
                        for (int i = 1; i <= 3; i++) {
                            jComboBox.addItem("COM" + i);
                        }
                    } else if (modelType.equals("JH-6102A")) {
                        for (int i = 1; i <= 3; i++) {
                            jComboBox.addItem("COM" + i);
                        }
                    } else if (modelType.equals("C-L1200")) {
                        for (int i = 1; i <= 3; i++) {
                            jComboBox.addItem("COM" + i);
                        }
                    } else if (modelType.equals("C-L2400")) {
                        for (int i = 1; i <= 5; i++) {
                            jComboBox.addItem("COM" + i);
                        }
                    } else if (modelType.equals("C-L4800")) {
                        for (int i = 1; i <= 8; i++) {
                            jComboBox.addItem("COM" + i);
                        }
                    } else if (modelType.equals("DYGW03-M4")) {
                        for (int i = 1; i <= 5; i++) {
                            jComboBox.addItem("COM" + i);
                        }
                    } else if (modelType.equals("PBox6218")) {
                        for (int i = 1; i <= 8; i++) {
                            jComboBox.addItem("COM" + i);
                        }
                    } else if (modelType.equals("GQCT-312")) {
                        for (int i = 1; i <= 3; i++) {
                            jComboBox.addItem("COM" + i);
                        }
                    } else {
                        for (int i = 1; i <= 8; i++) {
                            jComboBox.addItem("COM" + i);
                        }
                    }
                } else {
                    for (int i = 1; i <= 8; i++) {
                        jComboBox.addItem("COM" + i);
                    }
                }
                // itemStateChanged fires once for the deselected item and once for the selected
                // one. Both calls read the current selection, so the stored port ends up the same.
                jComboBox.addItemListener(new java.awt.event.ItemListener() {
                    @Override
                    public void itemStateChanged(java.awt.event.ItemEvent e) {
                        wlComIndex = Integer.parseInt(LjfGetSePortUtil.transPortCode(jComboBox.getSelectedItem().toString()));
                    }
                });

                JLabel jLabel2 = new JLabel("波特率 : ");
                if (langType) {
                    jLabel2.setText(mapLagChinese.get("baud") + " : ");
                } else {
                    jLabel2.setText(mapLagEnglish.get("baud") + " : ");
                }

                // The first item added, 9600, becomes the default selection.
                JComboBox<Integer> jComboBox2 = new JComboBox<Integer>();
                jComboBox2.addItem(9600);
                jComboBox2.addItem(300);
                jComboBox2.addItem(600);
                jComboBox2.addItem(1200);
                jComboBox2.addItem(2400);
                jComboBox2.addItem(4800);
                jComboBox2.addItem(9600);
                jComboBox2.addItem(19200);
                jComboBox2.addItem(38400);
                jComboBox2.addItem(57600);
                jComboBox2.addItem(115200);
                jComboBox2.addItem(187500);

                JLabel jLabel3 = new JLabel("主PLC地址 : ");
                if (langType) {
                    jLabel3.setText(mapLagChinese.get("plcAddr") + " : ");
                } else {
                    jLabel3.setText(mapLagEnglish.get("plcAddr") + ":");
                }

                JTextField jTextField3 = new JTextField(6);
                // The document is set before the text because setDocument replaces the content;
                // text set earlier would be lost.
                jTextField3.setDocument(new NumberLenghtLimitedDmt(10));
                // The default address of 128 is sent as addr in the open request.
                jTextField3.setText("128");

                JLabel jLabelTime = new JLabel("超时时间 : ");
                if (langType) {
                    jLabelTime.setText(mapLagChinese.get("timeOutWl") + " : ");
                } else {
                    jLabelTime.setText(mapLagEnglish.get("timeOutWl") + ":");
                }

                JTextField jTextFieldTime = new JTextField(6);
                if (langType) {
                    jTextFieldTime.setToolTipText(mapLagChinese.get("msg286"));
                } else {
                    jTextFieldTime.setToolTipText(mapLagEnglish.get("msg286"));
                }

                jTextFieldTime.setDocument(new NumberLenghtLimitedDmt(5));
                // The default of 3000 ms is sent as timeout in the open request.
                jTextFieldTime.setText("3000");

                JLabel jLabelMs = new JLabel("ms");

                JButton jButton4 = new JButton("打开串口");
                if (langType) {
                    jButton4.setText(mapLagChinese.get("commd1"));
                } else {
                    jButton4.setText(mapLagEnglish.get("commd1"));
                }

                ImageIcon imageIconHHH = new ImageIcon(this.getClass().getResource("img/bop.png"));
                jButton4.setIcon(imageIconHHH);

                JLabel jLabel5 = new JLabel("白名单状态 : 未知");

                jButton4.addActionListener(new java.awt.event.ActionListener() {
                    @Override
                    public void actionPerformed(java.awt.event.ActionEvent e) {
                        // The port's open/closed state lives in this button's text. Showing commd1
                        // in either language means closed, and any other text means open. Every
                        // handler in this dialog reads the state the same way, so changing these
                        // label keys changes how all of them behave.
                        if (jButton4.getText().equals(mapLagChinese.get("commd1")) || jButton4.getText().equals(mapLagEnglish.get("commd1"))) {
                            String cdex = "01";
                            // Every branch above adds at least three items, and the first item
                            // added to an empty JComboBox is selected, so this is non-null in
                            // practice. The fallback 01 applies only otherwise.
                            if (jComboBox.getSelectedItem() != null) {
                                cdex = LjfGetSePortUtil.transPortCode(jComboBox.getSelectedItem().toString());
                                wlComIndex = Integer.parseInt(cdex);
                            }
                            StringBuilder reStr = new StringBuilder();
                            // Pads the frame with 58 pairs of "00", that is 58 zero bytes or 116
                            // hex characters, after the port code and mode byte.
                            for (int i = 0; i < 58; i++) {
                                reStr.append("00");
                            }
                            // The two characters after the port code set the mode. This opening
                            // frame sends 02 there. The frames the code labels as closing the
                            // listener send 00 in the same place, with the same port code and
                            // padding.
                            String sendStr1 = "200c0100000000 " + cdex + "02" + reStr.toString();
                            // Two hex characters make one byte, so the count is the payload's byte
                            // length plus 3. For example, a 200-character hex payload gives 100 +
                            // 3 = 103 passed to getCountStr.
                            String countStr1 = LjfHlIdUtil.getCountStr(sendStr1.length() / 2 + 3);
                            // The frame is "ec", the count twice, "ec", the payload, the payload's
                            // CRC string, then the characters 16. The trailing + 16 is string
                            // concatenation, so it appends the text "16" and does no addition.
                            // Every request in this dialog is framed this way.
                            String sendStr = "ec" + countStr1 + countStr1 + "ec" + sendStr1 + LjfGetModBusCRCUtil.getModBusCRCStr(sendStr1) + 16;
                            Socket client = null;
                            try {
                                client = new Socket();
                                InetSocketAddress endpoit = new InetSocketAddress(ipAddr, 19000);
                                client.connect(endpoit, 2000);
                                client.setSoTimeout(2000);
                                OutputStream os = client.getOutputStream();
                                os.write(LjfStrToHexUtil.getHEX(sendStr));

                                InputStream in = client.getInputStream();
                                byte[] b = new byte[1024];
                                int len = 0;
                                // The loop ends only on a 55 reply, at end of stream, or when the
                                // 2000 ms read timeout throws SocketTimeoutException. That
                                // exception is an IOException, so it lands in the warning handler
                                // below.
                                while ((len = in.read(b)) != -1) {
                                    // Reads shorter than 12 bytes are ignored and the loop reads
                                    // again. The whole 1024-byte buffer is converted, not just the
                                    // len bytes read, so only offsets inside the current reply
                                    // mean anything.
                                    if (len >= 12) {
                                        // Spaces are stripped so that every byte is exactly two
                                        // characters. Characters 16 and 17 are then byte 8 of the
                                        // reply, and 55 there is taken to mean the port step
                                        // completed.
                                        String resDateString = LjfStrToHexUtil.getStr(b).replace(" ", "");
                                        if (resDateString.substring(16, 18).equals("55")) {//配置串口完成
                                            break;
                                        }
                                    }
                                }
                                in.close();
                                os.close();
                                client.close();
                            } catch (IOException es) {
                                String msg1 = langType ? (String) mapLagChinese.get("msg194") : (String) mapLagEnglish.get("msg194");
                                String tit1 = langType ? (String) mapLagChinese.get("tip3") : (String) mapLagEnglish.get("tip3");
                                JOptionPane.showMessageDialog(null, msg1, tit1, JOptionPane.WARNING_MESSAGE);
                                // Returning here leaves the button on its closed label, so nothing
                                // below runs. The finally block still closes the socket.
                                return;
                            } finally {
                                if (client != null) {
                                    try {
                                        // Socket.close on an already closed socket has no effect,
                                        // so closing again after the try block is harmless.
                                        client.close();
                                    } catch (IOException ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            }


                            // Second opening step: a fixed frame is written on port 19000 with a
                            // 1000 ms connect and read timeout, and no reply is read. Only a
                            // connect or write failure counts as failure here.
                            Socket clientMa = null;
                            try {
                                clientMa = new Socket();
                                InetSocketAddress endpoit = new InetSocketAddress(ipAddr, 19000);
                                clientMa.connect(endpoit, 1000);
                                clientMa.setSoTimeout(1000);
                                OutputStream os = clientMa.getOutputStream();
                                os.write(LjfStrToHexUtil.getHEX("ec 00 07 00 07 ec 20 0d 00 00 27 9a 16"));
                                os.close();
                                clientMa.close();
                            } catch (Exception ewh) {
                                if (langType) {
                                    JOptionPane.showMessageDialog(null, mapLagChinese.get("msg287"), (String) mapLagChinese.get("tip3"), JOptionPane.ERROR_MESSAGE);
                                } else {
                                    JOptionPane.showMessageDialog(null, mapLagEnglish.get("msg287"), (String) mapLagEnglish.get("tip3"), JOptionPane.ERROR_MESSAGE);
                                }
                                String sendStr1Hf = "200c0100000000 " + cdex + "00" + reStr.toString();//关闭监听
                                String strCount1Hf = LjfHlIdUtil.getCountStr(sendStr1Hf.length() / 2 + 3);
                                String splicingStrHf = "ec" + strCount1Hf + strCount1Hf + "ec" + sendStr1Hf + LjfGetModBusCRCUtil.getModBusCRCStr(sendStr1Hf) + 16;
                                Socket clientHf = null;
                                try {
                                    clientHf = new Socket();
                                    InetSocketAddress endpoit = new InetSocketAddress(ipAddr, 19000);
                                    clientHf.connect(endpoit, 2000);
                                    // The undo waits up to 10000 ms for its 55 reply, longer than
                                    // the opening step's 2000 ms.
                                    clientHf.setSoTimeout(10000);

                                    OutputStream os = clientHf.getOutputStream();
                                    os.write(LjfStrToHexUtil.getHEX(splicingStrHf));

                                    InputStream in = clientHf.getInputStream();
                                    byte[] b = new byte[1024];
                                    int len = 0;
                                    while ((len = in.read(b)) != -1) {
                                        if (len >= 12) {
                                            String resDateString = LjfStrToHexUtil.getStr(b).replace(" ", "");
                                            if (resDateString.substring(16, 18).equals("55")) {//配置串口完成
                                                break;
                                            }
                                        }
                                    }
                                    in.close();
                                    os.close();
                                    clientHf.close();
                                } catch (IOException es) {
                                    String msg1 = langType ? (String) mapLagChinese.get("msg194") : (String) mapLagEnglish.get("msg194");
                                    String tit1 = langType ? (String) mapLagChinese.get("tip3") : (String) mapLagEnglish.get("tip3");
                                    JOptionPane.showMessageDialog(null, msg1, tit1, JOptionPane.WARNING_MESSAGE);

                                    String se1 = langType ? (String) mapLagChinese.get("restartApplication") : (String) mapLagEnglish.get("restartApplication");
                                    String se2 = langType ? (String) mapLagChinese.get("restartDevice") : (String) mapLagEnglish.get("restartDevice");
                                    Object[] options = {se1, se2};
                                    String msg1333 = langType ? (String) mapLagChinese.get("msg285") : (String) mapLagEnglish.get("msg285");
                                    String tit1333 = langType ? (String) mapLagChinese.get("tip1") : (String) mapLagEnglish.get("tip1");
                                    // showOptionDialog returns 0 for the first button
                                    // (restartApplication), 1 for the second, and -1 when the
                                    // prompt is closed. Anything but 0, including closing the
                                    // prompt, takes the restartDevice branch.
                                    int isOrNoXiaZhang
                                            = JOptionPane.showOptionDialog(null, msg1333, tit1333,
                                            JOptionPane.CLOSED_OPTION,
                                            JOptionPane.INFORMATION_MESSAGE,
                                            null, options, options[0]);
                                    if (isOrNoXiaZhang == 0) {
                                        Socket clientYy = null;
                                        try {
                                            clientYy = new Socket();
                                            InetSocketAddress endpoitYy = new InetSocketAddress(ipAddr, 19000);
                                            clientYy.connect(endpoitYy, 2000);
                                            clientYy.setSoTimeout(3000);

                                            OutputStream os = clientYy.getOutputStream();
                                            // This fixed frame belongs to the restartApplication
                                            // choice. It is sent as is, with no computed count or
                                            // CRC.
                                            os.write(LjfStrToHexUtil.getHEX("ec00070007ec20040000254a16"));

                                            InputStream in = clientYy.getInputStream();
                                            byte[] b = new byte[1024];
                                            int len = 0;
                                            while ((len = in.read(b)) != -1) {
                                                // Only a read of exactly 13 bytes is inspected;
                                                // shorter or longer reads are skipped.
                                                if (len == 13) {
                                                    String receStrLl = LjfStrToHexUtil.getStr(b).replace(" ", "");
                                                    String receStrLlCode = receStrLl.substring(16, 18);
                                                    if (receStrLlCode.equals("55")) {

                                                        String msg = langType ? (String) mapLagChinese.get("msg131") : (String) mapLagEnglish.get("msg131");
                                                        String tit = langType ? (String) mapLagChinese.get("tip1") : (String) mapLagEnglish.get("tip1");
                                                        JOptionPane.showMessageDialog(null, msg, tit, JOptionPane.PLAIN_MESSAGE);
                                                        break;
                                                    }
                                                }
                                            }
                                            in.close();
                                            os.close();
                                            clientYy.close();
                                            // The dialog is disposed after the restartApplication
                                            // request whatever the reply, as long as nothing
                                            // threw.
                                            dispose();
                                        } catch (Exception eYy) {
                                            // Catches any Exception, including the read timeout.
                                            // It shows msg299 and disposes the dialog.
                                            String msg = langType ? (String) mapLagChinese.get("msg299") : (String) mapLagEnglish.get("msg299");
                                            String tit = langType ? (String) mapLagChinese.get("tip3") : (String) mapLagEnglish.get("tip3");
                                            try {
                                                clientYy.close();
                                            } catch (IOException ex) {

                                            }
                                            JOptionPane.showMessageDialog(null, msg, tit, JOptionPane.WARNING_MESSAGE);
                                            dispose();
                                        } finally {
                                            if (clientYy != null) {
                                                try {
                                                    clientYy.close();
                                                } catch (IOException ex) {
                                                    ex.printStackTrace();
                                                }
                                            }
                                        }

                                    } else {
                                        Socket clientDe = null;
                                        try {
                                            clientDe = new Socket();
                                            InetSocketAddress endpoitDe = new InetSocketAddress(ipAddr, 19000);
                                            clientDe.connect(endpoitDe, 2000);
                                            clientDe.setSoTimeout(3000);

                                            OutputStream os = clientDe.getOutputStream();
                                            // The restartDevice choice sends a different fixed
                                            // frame. On success the dialog stays open; it is
                                            // disposed only when this request fails.
                                            os.write(LjfStrToHexUtil.getHEX("ec00070007ec20030000e4fb16"));

                                            InputStream in = clientDe.getInputStream();
                                            byte[] b = new byte[1024];
                                            int len = 0;
                                            while ((len = in.read(b)) != -1) {
                                                if (len == 13) {
                                                    String receStrLl = LjfStrToHexUtil.getStr(b).replace(" ", "");
                                                    String receStrLlCode = receStrLl.substring(16, 18);
                                                    if (receStrLlCode.equals("55")) {//成功
                                                        String msg = langType ? (String) mapLagChinese.get("msg131") : (String) mapLagEnglish.get("msg131");
                                                        String tit = langType ? (String) mapLagChinese.get("tip1") : (String) mapLagEnglish.get("tip1");
                                                        JOptionPane.showMessageDialog(null, msg, tit, JOptionPane.PLAIN_MESSAGE);
                                                        break;
                                                    }
                                                }
                                            }
                                            in.close();
                                            os.close();
                                            clientDe.close();
                                        } catch (IOException eDe) {
                                            String msg = langType ? (String) mapLagChinese.get("msg299") : (String) mapLagEnglish.get("msg299");
                                            String tit = langType ? (String) mapLagChinese.get("tip3") : (String) mapLagEnglish.get("tip3");
                                            JOptionPane.showMessageDialog(null, msg, tit, JOptionPane.WARNING_MESSAGE);
                                            try {
                                                clientDe.close();
                                            } catch (IOException ex) {
                                                ex.printStackTrace();
                                            }
                                            dispose();
                                        } finally {
                                            if (clientDe != null) {
                                                try {
                                                    clientDe.close();
                                                } catch (IOException ex) {
                                                    ex.printStackTrace();
                                                }
                                            }
                                        }
                                    }
                                } finally {
                                    if (clientHf != null) {
                                        try {
                                            clientHf.close();
                                        } catch (IOException ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                }
                                // Leaves the handler after the undo and restart prompt, so the
                                // listener-opening steps below never run. The finally block below
                                // still closes clientMa.
                                return;

                            } finally {
                                if (clientMa != null) {
                                    try {
                                        clientMa.close();
                                    } catch (IOException ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            }

                            //---打开监听--
                            Map<String, Object> map = new HashMap<String, Object>();
                            Map<String, Object> map2 = new HashMap<String, Object>();

                            map.put("protocol", "subDrvACPLC");
                            map2.put("com", Integer.parseInt(LjfGetSePortUtil.transPortCode(jComboBox.getSelectedItem().toString())));
                            map2.put("baud", Integer.parseInt(jComboBox2.getSelectedItem().toString()));
                            // Data, stop and check bits are fixed at 8, 1 and 0. Only the port,
                            // baud, timeout and address come from the form.
                            map2.put("data_bit", 8);
                            map2.put("stop_bit", 1);
                            map2.put("check_bit", 0);
                            // Both fields go through Integer.parseInt, so an empty field throws
                            // NumberFormatException. The IOException handler below does not catch
                            // that.
                            map2.put("timeout", Integer.parseInt(jTextFieldTime.getText()));
                            map2.put("addr", Integer.parseInt(jTextField3.getText().toString()));

                            List<Map<String, Object>> listPara = new ArrayList<Map<String, Object>>();
                            listPara.add(map2);
                            map.put("interface", listPara);

                            // The JSON text is converted to hex, its spaces are removed, and the
                            // two-byte command 200e is put in front. The frame is then built
                            // exactly as in the first step.
                            String s1 = LjfStringToHexUtil.strTo16(JSON.toJSONString(map));
                            String portSendStr1 = "200e" + s1.replace(" ", "").trim();
                            String strCount1 = LjfHlIdUtil.getCountStr(portSendStr1.length() / 2 + 3);
                            String splicingStr1 = "ec" + strCount1 + strCount1 + "ec" + portSendStr1 + LjfGetModBusCRCUtil.getModBusCRCStr(portSendStr1) + 16;

                            try {
                                // Reuses the variable from the first step, whose socket is already
                                // closed, so a new socket is created.
                                client = new Socket();
                                InetSocketAddress endpoit = new InetSocketAddress(ipAddr, 19003);
                                client.connect(endpoit, 2000);
                                client.setSoTimeout(2000);
                                OutputStream os = client.getOutputStream();
                                os.write(LjfStrToHexUtil.getHEX(splicingStr1));

                                InputStream in = client.getInputStream();
                                byte[] b = new byte[1024];
                                int len = 0;
                                while ((len = in.read(b)) != -1) {
                                    if (len >= 13) {
                                        // The offsets below assume two hex characters per byte, as
                                        // in the port step.
                                        String receStrLl = LjfStrToHexUtil.byteArrToHex(b);
                                        String receStrLlCode = receStrLl.substring(16, 18);
                                        // A reply with 66 at byte 8 is skipped and the loop reads
                                        // again. Any other reply of at least 13 bytes is decoded
                                        // as JSON.
                                        if (!receStrLlCode.equals("66")) {
                                            // Takes the JSON from byte 8 up to, but not including,
                                            // the last 3 bytes of this read. For len = 40 that is
                                            // substring(16, 74), which is bytes 8 to 36. The send
                                            // side likewise ends each frame with the CRC string
                                            // and 16.
                                            String str1 = receStrLl.substring(16, (len - 3) * 2);
                                            String s2 = LjfUnicodeUtil.toUnicode(str1);
                                            JSONObject jsonObject = JSONObject.parseObject(s2);
                                            Object jsonObjectResults = jsonObject.get("results");
                                            if (jsonObjectResults != null) {
                                                JSONArray jsonArrayResults = JSONArray.parseArray(jsonObjectResults.toString());
                                                if (jsonArrayResults.size() > 0) {
                                                    Object reStrM = jsonArrayResults.get(0);
                                                    if (reStrM != null) {
                                                        JSONObject jsonObjectResults1 = JSONObject.parseObject(reStrM.toString());

                                                        // result is compared through toString, so both the
                                                        // number 0 and the string "0" count as success.
                                                        if (jsonObjectResults1.get("result") != null && jsonObjectResults1.get("result").toString().equals("0")) {
                                                            if (langType) {
                                                                JOptionPane.showMessageDialog(null, mapLagChinese.get("msg288"), (String) mapLagChinese.get("tip1"), JOptionPane.PLAIN_MESSAGE);
                                                            } else {
                                                                JOptionPane.showMessageDialog(null, mapLagEnglish.get("msg288"), (String) mapLagEnglish.get("tip1"), JOptionPane.PLAIN_MESSAGE);
                                                            }
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                in.close();
                                os.close();
                                client.close();
                            } catch (IOException es) {
                                try {
                                    client.close();
                                } catch (IOException ex) {
                                }
                                String msg1 = langType ? (String) mapLagChinese.get("msg195") : (String) mapLagEnglish.get("msg195");
                                String tit1 = langType ? (String) mapLagChinese.get("tip3") : (String) mapLagEnglish.get("tip3");
                                JOptionPane.showMessageDialog(null, msg1, tit1, JOptionPane.WARNING_MESSAGE);
                                String sendStr1Hf = "200c0100000000 " + cdex + "00" + reStr.toString();//关闭监听
                                String strCount1Hf = LjfHlIdUtil.getCountStr(sendStr1Hf.length() / 2 + 3);
                                String splicingStrHf = "ec" + strCount1Hf + strCount1Hf + "ec" + sendStr1Hf + LjfGetModBusCRCUtil.getModBusCRCStr(sendStr1Hf) + 16;
                                Socket clientHf = null;
                                try {
                                    clientHf = new Socket();
                                    InetSocketAddress endpoit = new InetSocketAddress(ipAddr, 19000);
                                    clientHf.connect(endpoit, 2000);
                                    // The undo after a failed open allows 10000 ms for its 55
                                    // reply.
                                    clientHf.setSoTimeout(10000);

                                    OutputStream os = clientHf.getOutputStream();
                                    os.write(LjfStrToHexUtil.getHEX(splicingStrHf));

                                    InputStream in = clientHf.getInputStream();
                                    byte[] b = new byte[1024];
                                    int len = 0;
                                    while ((len = in.read(b)) != -1) {
                                        if (len >= 12) {
                                            String resDateString = LjfStrToHexUtil.getStr(b).replace(" ", "");
                                            if (resDateString.substring(16, 18).equals("55")) {//配置串口完成
                                                break;
                                            }
                                        }
                                    }
                                    in.close();
                                    os.close();
                                    clientHf.close();
                                } catch (IOException eHf) {
                                    msg1 = langType ? (String) mapLagChinese.get("msg194") : (String) mapLagEnglish.get("msg194");
                                    tit1 = langType ? (String) mapLagChinese.get("tip3") : (String) mapLagEnglish.get("tip3");
                                    JOptionPane.showMessageDialog(null, msg1, tit1, JOptionPane.WARNING_MESSAGE);

                                    String se1 = langType ? (String) mapLagChinese.get("restartApplication") : (String) mapLagEnglish.get("restartApplication");
                                    String se2 = langType ? (String) mapLagChinese.get("restartDevice") : (String) mapLagEnglish.get("restartDevice");
                                    Object[] options = {se1, se2};
                                    String msg1333 = langType ? (String) mapLagChinese.get("msg285") : (String) mapLagEnglish.get("msg285");
                                    String tit1333 = langType ? (String) mapLagChinese.get("tip1") : (String) mapLagEnglish.get("tip1");
                                    // Same restart prompt as after the second step. Closing it
                                    // counts as restartDevice.
                                    int isOrNoXiaZhang
                                            = JOptionPane.showOptionDialog(null, msg1333, tit1333,
                                            JOptionPane.CLOSED_OPTION,
                                            JOptionPane.INFORMATION_MESSAGE,
                                            null, options, options[0]);
                                    if (isOrNoXiaZhang == 0) {
                                        Socket clientYy = null;
                                        try {
                                            clientYy = new Socket();
                                            InetSocketAddress endpoitYy = new InetSocketAddress(ipAddr, 19000);
                                            clientYy.connect(endpoitYy, 2000);
                                            clientYy.setSoTimeout(3000);

                                            OutputStream os = clientYy.getOutputStream();
                                            os.write(LjfStrToHexUtil.getHEX("ec00070007ec20040000254a16"));

                                            InputStream in = clientYy.getInputStream();
                                            byte[] b = new byte[1024];
                                            int len = 0;
                                            while ((len = in.read(b)) != -1) {
                                                if (len == 13) {
                                                    String receStrLl = LjfStrToHexUtil.getStr(b).replace(" ", "");
                                                    String receStrLlCode = receStrLl.substring(16, 18);
                                                    if (receStrLlCode.equals("55")) {

                                                        String msg = langType ? (String) mapLagChinese.get("msg131") : (String) mapLagEnglish.get("msg131");
                                                        String tit = langType ? (String) mapLagChinese.get("tip1") : (String) mapLagEnglish.get("tip1");
                                                        JOptionPane.showMessageDialog(null, msg, tit, JOptionPane.PLAIN_MESSAGE);
                                                        break;
                                                    }
                                                }
                                            }
                                            in.close();
                                            os.close();
                                            clientYy.close();
                                            dispose();
                                        } catch (Exception eYy) {
                                            String msg = langType ? (String) mapLagChinese.get("msg299") : (String) mapLagEnglish.get("msg299");
                                            String tit = langType ? (String) mapLagChinese.get("tip3") : (String) mapLagEnglish.get("tip3");
                                            try {
                                                clientYy.close();
                                            } catch (IOException ex1) {
                                            }
                                            JOptionPane.showMessageDialog(null, msg, tit, JOptionPane.WARNING_MESSAGE);
                                            dispose();
                                        } finally {
                                            if (clientYy != null) {
                                                try {
                                                    clientYy.close();
                                                } catch (IOException ex) {
                                                    ex.printStackTrace();
                                                }
                                            }
                                        }

                                    } else {
                                        Socket clientDe = null;
                                        try {
                                            clientDe = new Socket();
                                            InetSocketAddress endpoitDe = new InetSocketAddress(ipAddr, 19000);
                                            clientDe.connect(endpoitDe, 2000);
                                            clientDe.setSoTimeout(3000);

                                            OutputStream os = clientDe.getOutputStream();
                                            os.write(LjfStrToHexUtil.getHEX("ec00070007ec20030000e4fb16"));

                                            InputStream in = clientDe.getInputStream();
                                            byte[] b = new byte[1024];
                                            int len = 0;
                                            while ((len = in.read(b)) != -1) {
                                                if (len == 13) {
                                                    String receStrLl = LjfStrToHexUtil.getStr(b).replace(" ", "");
                                                    String receStrLlCode = receStrLl.substring(16, 18);
                                                    if (receStrLlCode.equals("55")) {//成功
                                                        String msg = langType ? (String) mapLagChinese.get("msg131") : (String) mapLagEnglish.get("msg131");
                                                        String tit = langType ? (String) mapLagChinese.get("tip1") : (String) mapLagEnglish.get("tip1");
                                                        JOptionPane.showMessageDialog(null, msg, tit, JOptionPane.PLAIN_MESSAGE);
                                                        break;
                                                    }
                                                }
                                            }
                                            in.close();
                                            os.close();
                                            clientDe.close();
                                        } catch (IOException eDe) {
                                            String msg = langType ? (String) mapLagChinese.get("msg299") : (String) mapLagEnglish.get("msg299");
                                            String tit = langType ? (String) mapLagChinese.get("tip3") : (String) mapLagEnglish.get("tip3");
                                            JOptionPane.showMessageDialog(null, msg, tit, JOptionPane.WARNING_MESSAGE);
                                            try {
                                                clientDe.close();
                                            } catch (IOException ex1) {
                                                ex1.printStackTrace();
                                            }
                                            dispose();
                                        } finally {
                                            if (clientDe != null) {
                                                try {
                                                    clientDe.close();
                                                } catch (IOException ex) {
                                                    ex.printStackTrace();
                                                }
                                            }
                                        }
                                    }
                                } finally {
                                    if (clientHf != null) {
                                        try {
                                            clientHf.close();
                                        } catch (IOException ex) {
                                            ex.printStackTrace();
                                        }
                                    }
                                }
                                return;
                            }

                            // Reached only when all three opening steps finished without an
                            // exception. From here on the button's label marks the port as open,
                            // and the other handlers check that label rather than a flag.
                            if (langType) {
                                jButton4.setText(mapLagChinese.get("commd10"));
                            } else {
                                jButton4.setText(mapLagEnglish.get("commd10"));
                            }
                            // Here this is the anonymous listener, whose class is in the same
                            // package, so the relative image path resolves as it does in the
                            // constructor.
                            jButton4.setIcon(new ImageIcon(this.getClass().getResource("img/bcl.png")));
                            // The serial settings stay locked while the port is open, so the form
                            // keeps matching what was sent until the port is closed.
                            jComboBox.setEnabled(false);
                            jComboBox2.setEnabled(false);
                            jTextField3.setEditable(false);
                            jTextFieldTime.setEditable(false);

                            //查节点
                            try {
                                // Pauses half a second before the node and whitelist queries. This
                                // handler runs on the Swing event thread, so the dialog does not
                                // repaint during this pause, nor during any socket wait in this
                                // dialog.
                                Thread.sleep(500);
                            } catch (InterruptedException epx) {
                                epx.printStackTrace();
                            }
                            requestAccessNode(jComboBox, ipAddr);
                            requestWhiteList(jComboBox, ipAddr, jLabel5);
                        } else {

                            //--串口关闭
                            Map<String, Object> map = new HashMap<String, Object>();
                            Map<String, Object> map2 = new HashMap<String, Object>();

                            map.put("protocol", "subDrvACPLC");
                            map2.put("com", Integer.parseInt(LjfGetSePortUtil.transPortCode(jComboBox.getSelectedItem().toString())));

                            List<Map<String, Object>> listPara = new ArrayList<Map<String, Object>>();
                            listPara.add(map2);
                            map.put("interface", listPara);

                            String s1 = LjfStringToHexUtil.strTo16(JSON.toJSONString(map));
                            String portSendStr1 = "2021" + s1.replace(" ", "").trim();
                            String strCount1 = LjfHlIdUtil.getCountStr(portSendStr1.length() / 2 + 3);
                            String splicingStr1 = "ec" + strCount1 + strCount1 + "ec" + portSendStr1 + LjfGetModBusCRCUtil.getModBusCRCStr(portSendStr1) + 16;
                            Socket client = null;
                            try {
                                client = new Socket();
                                InetSocketAddress endpoit = new InetSocketAddress(ipAddr, 19003);
                                client.connect(endpoit, 2000);
                                client.setSoTimeout(2000);
                                OutputStream os = client.getOutputStream();
                                os.write(LjfStrToHexUtil.getHEX(splicingStr1));

                                InputStream in = client.getInputStream();
                                byte[] b = new byte[1024];
                                int len = 0;
                                while ((len = in.read(b)) != -1) {
                                    if (len >= 13) {
                                        String receStrLl = LjfStrToHexUtil.byteArrToHex(b);
                                        String receStrLlCode = receStrLl.substring(16, 18);
                                        if (!receStrLlCode.equals("66")) {
                                            String str1 = receStrLl.substring(16, (len - 3) * 2);
                                            String s2 = LjfUnicodeUtil.toUnicode(str1);
                                            JSONObject jsonObject = JSONObject.parseObject(s2);
                                            Object jsonObjectResults = jsonObject.get("results");
                                            if (jsonObjectResults != null) {
                                                JSONArray jsonArrayResults = JSONArray.parseArray(jsonObjectResults.toString());
                                                if (jsonArrayResults.size() > 0) {
                                                    Object reStrM = jsonArrayResults.get(0);
                                                    if (reStrM != null) {
                                                        JSONObject jsonObjectResults1 = JSONObject.parseObject(reStrM.toString());
                                                        if (jsonObjectResults1.get("result") != null && jsonObjectResults1.get("result").toString().equals("0")) {
                                                            if (langType) {
                                                                JOptionPane.showMessageDialog(null, mapLagChinese.get("msg289"), (String) mapLagChinese.get("tip1"), JOptionPane.PLAIN_MESSAGE);
                                                            } else {
                                                                JOptionPane.showMessageDialog(null, mapLagEnglish.get("msg289"), (String) mapLagEnglish.get("tip1"), JOptionPane.PLAIN_MESSAGE);
                                                            }

                                                            // The button returns to the open label only on a
                                                            // result of 0. Any other outcome leaves the port
                                                            // shown as open.
                                                            if (langType) {
                                                                jButton4.setText(mapLagChinese.get("commd1"));
                                                            } else {
                                                                jButton4.setText(mapLagEnglish.get("commd1"));
                                                            }
                                                            jButton4.setIcon(new ImageIcon(this.getClass().getResource("img/bop.png")));
                                                            jComboBox.setEnabled(true);
                                                            jComboBox2.setEnabled(true);
                                                            jTextField3.setEditable(true);
                                                            jTextFieldTime.setEditable(true);
                                                            // Both tables are emptied because their rows
                                                            // belonged to the port just closed.
                                                            if (tblWhiteListRight != null) {
                                                                int rowCount = tblWhiteListRight.getRowCount();
                                                                for (int i = 0; i < rowCount; i++) {
                                                                    // deleteList(0) shifts the remaining rows up, so
                                                                    // removing index 0 rowCount times empties the table.
                                                                    // The count is taken before the loop because it
                                                                    // shrinks as rows go.
                                                                    whiteListRightTableModel.deleteList(0);
                                                                }
                                                            }
                                                            if (tblWhiteListLeft != null) {
                                                                int rowCount = tblWhiteListLeft.getRowCount();
                                                                for (int i = 0; i < rowCount; i++) {
                                                                    whiteListLeftTableModel.deleteList(0);
                                                                }
                                                            }
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                in.close();
                                os.close();
                                client.close();
                            } catch (IOException es) {
                                String msg1 = langType ? (String) mapLagChinese.get("msg290") : (String) mapLagEnglish.get("msg290");
                                String tit1 = langType ? (String) mapLagChinese.get("tip1") : (String) mapLagEnglish.get("tip1");
                                JOptionPane.showMessageDialog(null, msg1, tit1, JOptionPane.WARNING_MESSAGE);

                                String se1 = langType ? (String) mapLagChinese.get("restartApplication") : (String) mapLagEnglish.get("restartApplication");
                                String se2 = langType ? (String) mapLagChinese.get("restartDevice") : (String) mapLagEnglish.get("restartDevice");
                                Object[] options = {se1, se2};
                                String msg1333 = langType ? (String) mapLagChinese.get("msg285") : (String) mapLagEnglish.get("msg285");
                                String tit1333 = langType ? (String) mapLagChinese.get("tip1") : (String) mapLagEnglish.get("tip1");
                                // Same restart prompt as in the opening path; restartApplication
                                // also disposes the dialog.
                                int isOrNoXiaZhang
                                        = JOptionPane.showOptionDialog(null, msg1333, tit1333,
                                        JOptionPane.CLOSED_OPTION,
                                        JOptionPane.INFORMATION_MESSAGE,
                                        null, options, options[0]);
                                if (isOrNoXiaZhang == 0) {
                                    Socket clientYy = null;
                                    try {
                                        clientYy = new Socket();
                                        InetSocketAddress endpoitYy = new InetSocketAddress(ipAddr, 19000);
                                        clientYy.connect(endpoitYy, 2000);
                                        clientYy.setSoTimeout(3000);

                                        OutputStream os = clientYy.getOutputStream();
                                        os.write(LjfStrToHexUtil.getHEX("ec00070007ec20040000254a16"));

                                        InputStream in = clientYy.getInputStream();
                                        byte[] b = new byte[1024];
                                        int len = 0;
                                        while ((len = in.read(b)) != -1) {
                                            if (len == 13) {
                                                String receStrLl = LjfStrToHexUtil.getStr(b).replace(" ", "");
                                                String receStrLlCode = receStrLl.substring(16, 18);
                                                if (receStrLlCode.equals("55")) {
                                                    String msg = langType ? (String) mapLagChinese.get("msg131") : (String) mapLagEnglish.get("msg131");
                                                    String tit = langType ? (String) mapLagChinese.get("tip1") : (String) mapLagEnglish.get("tip1");
                                                    JOptionPane.showMessageDialog(null, msg, tit, JOptionPane.PLAIN_MESSAGE);
                                                    break;
                                                }
                                            }
                                        }
                                        in.close();
                                        os.close();
                                        clientYy.close();
                                        dispose();
                                    } catch (Exception eYy) {
                                        String msg = langType ? (String) mapLagChinese.get("msg299") : (String) mapLagEnglish.get("msg299");
                                        String tit = langType ? (String) mapLagChinese.get("tip3") : (String) mapLagEnglish.get("tip3");
                                        try {
                                            clientYy.close();
                                        } catch (IOException ex1) {
                                        }
                                        JOptionPane.showMessageDialog(null, msg, tit, JOptionPane.WARNING_MESSAGE);
                                        dispose();
                                    } finally {
                                        if (clientYy != null) {
                                            try {
                                                clientYy.close();
                                            } catch (IOException ex) {
                                                ex.printStackTrace();
                                            }
                                        }
                                    }

                                } else {
                                    Socket clientDe = null;
                                    try {
                                        clientDe = new Socket();
                                        InetSocketAddress endpoitDe = new InetSocketAddress(ipAddr, 19000);
                                        clientDe.connect(endpoitDe, 2000);
                                        clientDe.setSoTimeout(3000);

                                        OutputStream os = clientDe.getOutputStream();
                                        os.write(LjfStrToHexUtil.getHEX("ec00070007ec20030000e4fb16"));

                                        InputStream in = clientDe.getInputStream();
                                        byte[] b = new byte[1024];
                                        int len = 0;
                                        while ((len = in.read(b)) != -1) {
                                            if (len == 13) {
                                                String receStrLl = LjfStrToHexUtil.getStr(b).replace(" ", "");
                                                String receStrLlCode = receStrLl.substring(16, 18);
                                                if (receStrLlCode.equals("55")) {//成功
                                                    String msg = langType ? (String) mapLagChinese.get("msg131") : (String) mapLagEnglish.get("msg131");
                                                    String tit = langType ? (String) mapLagChinese.get("tip1") : (String) mapLagEnglish.get("tip1");
                                                    JOptionPane.showMessageDialog(null, msg, tit, JOptionPane.PLAIN_MESSAGE);
                                                    break;
                                                }
                                            }
                                        }
                                        in.close();
                                        os.close();
                                        clientDe.close();
                                    } catch (IOException eDe) {
                                        String msg = langType ? (String) mapLagChinese.get("msg299") : (String) mapLagEnglish.get("msg299");
                                        String tit = langType ? (String) mapLagChinese.get("tip3") : (String) mapLagEnglish.get("tip3");
                                        JOptionPane.showMessageDialog(null, msg, tit, JOptionPane.WARNING_MESSAGE);
                                        try {
                                            clientDe.close();
                                        } catch (IOException ex) {
                                            ex.printStackTrace();
                                        }
                                        dispose();
                                    } finally {
                                        if (clientDe != null) {
                                            try {
                                                clientDe.close();
                                            } catch (IOException ex) {
                                                ex.printStackTrace();
                                            }
                                        }
                                    }
                                }
                                return;
                            }
                            //---关闭监听--
                            String cdex = "01";
                            if (jComboBox.getSelectedItem() != null) {
                                cdex = LjfGetSePortUtil.transPortCode(jComboBox.getSelectedItem().toString());
                                wlComIndex = Integer.parseInt(cdex);
                            }
                            StringBuilder reStr = new StringBuilder();
                            for (int i = 0; i < 58; i++) {
                                reStr.append("00");
                            }
                            String sendStr1Hf = "200c0100000000 " + cdex + "00" + reStr.toString();
                            String strCount1Hf = LjfHlIdUtil.getCountStr(sendStr1Hf.length() / 2 + 3);
                            String splicingStrHf = "ec" + strCount1Hf + strCount1Hf + "ec" + sendStr1Hf + LjfGetModBusCRCUtil.getModBusCRCStr(sendStr1Hf) + 16;

                            Socket clientHf = null;
                            try {
                                clientHf = new Socket();
                                InetSocketAddress endpoit = new InetSocketAddress(ipAddr, 19000);
                                clientHf.connect(endpoit, 2000);
                                // The closing 00 step waits up to 10000 ms for its 55 reply.
                                clientHf.setSoTimeout(10000);

                                OutputStream os = clientHf.getOutputStream();
                                os.write(LjfStrToHexUtil.getHEX(splicingStrHf));

                                InputStream in = clientHf.getInputStream();
                                byte[] b = new byte[1024];
                                int len = 0;
                                while ((len = in.read(b)) != -1) {
                                    if (len >= 12) {
                                        String resDateString = LjfStrToHexUtil.getStr(b).replace(" ", "");
                                        if (resDateString.substring(16, 18).equals("55")) {
                                            break;
                                        }
                                    }
                                }
                                in.close();
                                os.close();
                                clientHf.close();
                            } catch (IOException eHf) {
                                String msg1 = langType ? (String) mapLagChinese.get("msg194") : (String) mapLagEnglish.get("msg194");
                                String tit1 = langType ? (String) mapLagChinese.get("tip3") : (String) mapLagEnglish.get("tip3");
                                JOptionPane.showMessageDialog(null, msg1, tit1, JOptionPane.WARNING_MESSAGE);

                                String se1 = langType ? (String) mapLagChinese.get("restartApplication") : (String) mapLagEnglish.get("restartApplication");
                                String se2 = langType ? (String) mapLagChinese.get("restartDevice") : (String) mapLagEnglish.get("restartDevice");
                                Object[] options = {se1, se2};
                                String msg1333 = langType ? (String) mapLagChinese.get("msg285") : (String) mapLagEnglish.get("msg285");
                                String tit1333 = langType ? (String) mapLagChinese.get("tip1") : (String) mapLagEnglish.get("tip1");
                                // If the closing 00 step fails, the same restart prompt is shown
                                // as when opening fails.
                                int isOrNoXiaZhang
                                        = JOptionPane.showOptionDialog(null, msg1333, tit1333,
                                        JOptionPane.CLOSED_OPTION,
                                        JOptionPane.INFORMATION_MESSAGE,
                                        null, options, options[0]);
                                if (isOrNoXiaZhang == 0) {
                                    Socket clientYy = null;
                                    try {
                                        clientYy = new Socket();
                                        InetSocketAddress endpoitYy = new InetSocketAddress(ipAddr, 19000);
                                        clientYy.connect(endpoitYy, 2000);
                                        clientYy.setSoTimeout(3000);

                                        OutputStream os = clientYy.getOutputStream();
                                        os.write(LjfStrToHexUtil.getHEX("ec00070007ec20040000254a16"));

                                        InputStream in = clientYy.getInputStream();
                                        byte[] b = new byte[1024];
                                        int len = 0;
                                        while ((len = in.read(b)) != -1) {
                                            if (len == 13) {
                                                String receStrLl = LjfStrToHexUtil.getStr(b).replace(" ", "");
                                                String receStrLlCode = receStrLl.substring(16, 18);
                                                if (receStrLlCode.equals("55")) {
                                                    String msg = langType ? (String) mapLagChinese.get("msg131") : (String) mapLagEnglish.get("msg131");
                                                    String tit = langType ? (String) mapLagChinese.get("tip1") : (String) mapLagEnglish.get("tip1");
                                                    JOptionPane.showMessageDialog(null, msg, tit, JOptionPane.PLAIN_MESSAGE);
                                                    break;
                                                }
                                            }
                                        }
                                        in.close();
                                        os.close();
                                        clientYy.close();
                                        dispose();
                                    } catch (Exception eYy) {
                                        String msg = langType ? (String) mapLagChinese.get("msg299") : (String) mapLagEnglish.get("msg299");
                                        String tit = langType ? (String) mapLagChinese.get("tip3") : (String) mapLagEnglish.get("tip3");
                                        try {
                                            clientYy.close();
                                        } catch (IOException ex1) {
                                        }
                                        JOptionPane.showMessageDialog(null, msg, tit, JOptionPane.WARNING_MESSAGE);
                                        dispose();
                                    } finally {
                                        if (clientYy != null) {
                                            try {
                                                clientYy.close();
                                            } catch (IOException ex) {
                                                ex.printStackTrace();
                                            }
                                        }
                                    }

                                } else {
                                    Socket clientDe = null;
                                    try {
                                        clientDe = new Socket();
                                        InetSocketAddress endpoitDe = new InetSocketAddress(ipAddr, 19000);
                                        clientDe.connect(endpoitDe, 2000);
                                        clientDe.setSoTimeout(3000);

                                        OutputStream os = clientDe.getOutputStream();
                                        os.write(LjfStrToHexUtil.getHEX("ec00070007ec20030000e4fb16"));

                                        InputStream in = clientDe.getInputStream();
                                        byte[] b = new byte[1024];
                                        int len = 0;
                                        while ((len = in.read(b)) != -1) {
                                            if (len == 13) {
                                                String receStrLl = LjfStrToHexUtil.getStr(b).replace(" ", "");
                                                String receStrLlCode = receStrLl.substring(16, 18);
                                                if (receStrLlCode.equals("55")) {
                                                    String msg = langType ? (String) mapLagChinese.get("msg131") : (String) mapLagEnglish.get("msg131");
                                                    String tit = langType ? (String) mapLagChinese.get("tip1") : (String) mapLagEnglish.get("tip1");
                                                    JOptionPane.showMessageDialog(null, msg, tit, JOptionPane.PLAIN_MESSAGE);
                                                    break;
                                                }
                                            }
                                        }
                                        in.close();
                                        os.close();
                                        clientDe.close();
                                    } catch (IOException eDe) {
                                        String msg = langType ? (String) mapLagChinese.get("msg299") : (String) mapLagEnglish.get("msg299");
                                        String tit = langType ? (String) mapLagChinese.get("tip3") : (String) mapLagEnglish.get("tip3");
                                        JOptionPane.showMessageDialog(null, msg, tit, JOptionPane.WARNING_MESSAGE);
                                        try {
                                            clientDe.close();
                                        } catch (IOException ex1) {
                                            ex1.printStackTrace();
                                        }
                                        dispose();
                                    } finally {
                                        if (clientDe != null) {
                                            try {
                                                clientDe.close();
                                            } catch (IOException ex) {
                                                ex.printStackTrace();
                                            }
                                        }
                                    }
                                }
                            } finally {
                                if (clientHf != null) {
                                    try {
                                        clientHf.close();
                                    } catch (IOException ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                });
                addWindowListener(new WindowAdapter() {
                    @Override
                    public void windowClosing(WindowEvent e) {
                        // DO_NOTHING_ON_CLOSE leaves the decision to this listener. While the port
                        // is open, the dialog refuses to close and shows msg291. Only when the
                        // port is closed does it clear both tables and dispose.
                        if (!jButton4.getText().equals(mapLagChinese.get("commd1")) && !jButton4.getText().equals(mapLagEnglish.get("commd1"))) {
                            if (langType) {
                                JOptionPane.showMessageDialog(null, mapLagChinese.get("msg291"), (String) mapLagChinese.get("tip2"), JOptionPane.ERROR_MESSAGE);
                            } else {
                                JOptionPane.showMessageDialog(null, mapLagEnglish.get("msg291"), (String) mapLagEnglish.get("tip2"), JOptionPane.ERROR_MESSAGE);
                            }
                        } else {
                            if (tblWhiteListRight != null) {
                                int rowCount = tblWhiteListRight.getRowCount();
                                for (int i = 0; i < rowCount; i++) {
                                    whiteListRightTableModel.deleteList(0);
                                }
                            }
                            if (tblWhiteListLeft != null) {
                                int rowCount = tblWhiteListLeft.getRowCount();
                                for (int i = 0; i < rowCount; i++) {
                                    whiteListLeftTableModel.deleteList(0);
                                }
                            }
                            dispose();
                        }
                    }
                });

                //---启用禁用
                String falsth = "刷新";
                JButton jButton50 = new JButton(falsth);
                jButton50.setIcon(new ImageIcon(this.getClass().getResource("img/flush.png")));
                String sttopkeyth = "启用";
                JButton jButton51 = new JButton(sttopkeyth);
                jButton51.setIcon(new ImageIcon(this.getClass().getResource("img/bene.png")));
                String eUpsth = "禁用";
                JButton jButton52 = new JButton(eUpsth);
                jButton52.setIcon(new ImageIcon(this.getClass().getResource("img/bune.png")));
                if (langType) {
                    jLabel5.setText(mapLagChinese.get("msg292"));
                    jButton50.setText(mapLagChinese.get("flujButton"));
                    jButton51.setText(mapLagChinese.get("ip7"));
                    jButton52.setText(mapLagChinese.get("wifi1"));
                } else {
                    jLabel5.setText(mapLagEnglish.get("msg292"));
                    jButton50.setText(mapLagEnglish.get("flujButton"));
                    jButton51.setText(mapLagEnglish.get("ip7"));
                    jButton52.setText(mapLagEnglish.get("wifi1"));
                }
                //---启用禁用

                JPanel jPaneTop = new JPanel();
                jPaneTop.setLayout(new GridLayout(2, 1));

                JPanel jPanelTop1 = new JPanel();
                JPanel jPanelTop2 = new JPanel();

                jpT1.add(jLabel1);
                jpT1.add(jComboBox);

                jpT2.add(jLabel2);
                jpT2.add(jComboBox2);

                jpT3.add(jLabel3);
                jpT3.add(jTextField3);

                jpT4.add(jLabelTime);
                jpT4.add(jTextFieldTime);
                jpT4.add(jLabelMs);

                jPanelTop1.add(jpT1);
                jPanelTop1.add(jpT2);
                jPanelTop1.add(jpT3);
                jPanelTop1.add(jpT4);
                jPanelTop1.add(jButton4);

                jpT5.add(jLabel5);
                jpT6.add(jButton50);
                jpT7.add(jButton51);
                jpT8.add(jButton52);

                jPanelTop2.add(jpT5);
                jPanelTop2.add(jpT6);
                jPanelTop2.add(jpT7);
                jPanelTop2.add(jpT8);

                jPaneTop.add(jPanelTop1);
                jPaneTop.add(jPanelTop2);

                add(jPaneTop, BorderLayout.NORTH);
                //---center
                String c1 = "覆盖→";

                JButton jBC1 = new JButton(c1);
                String c2 = "追加→";

                JButton jBC2 = new JButton(c2);

                String bc3 = "配置向导";

                JButton jBC3 = new JButton(bc3);
                if (langType) {
                    jBC1.setText(mapLagChinese.get("cover") + "→");
                    jBC2.setText(mapLagChinese.get("append") + "→");
                    jBC3.setText(mapLagChinese.get("msg293"));
                } else {
                    jBC1.setText(mapLagEnglish.get("cover") + "→");
                    jBC2.setText(mapLagEnglish.get("append") + "→");
                    jBC3.setText(mapLagEnglish.get("msg293"));
                }

                // Status query using command 2011 with type 1 and pos 0. This is the same body as
                // the first page of the right-side search.
                jButton50.addActionListener(new java.awt.event.ActionListener() {
                    @Override
                    public void actionPerformed(java.awt.event.ActionEvent e) {
                        if (!jButton4.getText().equals(mapLagChinese.get("commd1")) && !jButton4.getText().equals(mapLagEnglish.get("commd1"))) {
                            Map<String, Object> map = new HashMap<String, Object>();
                            Map<String, Object> map2 = new HashMap<String, Object>();

                            map.put("protocol", "subDrvACPLC");
                            map2.put("com", Integer.parseInt(LjfGetSePortUtil.transPortCode(jComboBox.getSelectedItem().toString())));
                            map2.put("type", 1);
                            map2.put("pos", 0);

                            List<Map<String, Object>> listPara = new ArrayList<Map<String, Object>>();
                            listPara.add(map2);
                            map.put("interface", listPara);

                            String s1 = LjfStringToHexUtil.strTo16(JSON.toJSONString(map));
                            String portSendStr1 = "2011" + s1.replace(" ", "").trim();
                            String strCount1 = LjfHlIdUtil.getCountStr(portSendStr1.length() / 2 + 3);
                            String splicingStr1 = "ec" + strCount1 + strCount1 + "ec" + portSendStr1 + LjfGetModBusCRCUtil.getModBusCRCStr(portSendStr1) + 16;

                            Socket client = null;
                            try {
                                client = new Socket();
                                InetSocketAddress endpoit = new InetSocketAddress(ipAddr, 19003);
                                client.connect(endpoit, 2000);
                                // The status query allows 10000 ms for its reply.
                                client.setSoTimeout(10000);
                                OutputStream os = client.getOutputStream();
                                os.write(LjfStrToHexUtil.getHEX(splicingStr1));

                                InputStream in = client.getInputStream();
                                byte[] b = new byte[1024];
                                int len = 0;
                                while ((len = in.read(b)) != -1) {
                                    if (len >= 13) {
                                        String receStrLl = LjfStrToHexUtil.byteArrToHex(b);
                                        String receStrLlCode = receStrLl.substring(16, 18);
                                        if (!receStrLlCode.equals("66")) {
                                            String str1 = receStrLl.substring(16, (len - 3) * 2);
                                            String s2 = LjfUnicodeUtil.toUnicode(str1);
                                            JSONObject jsonObject = JSONObject.parseObject(s2);
                                            Object jsonObjectResults = jsonObject.get("results");
                                            if (jsonObjectResults != null) {
                                                JSONArray jsonArrayResults = JSONArray.parseArray(jsonObjectResults.toString());
                                                if (jsonArrayResults.size() > 0) {
                                                    Object reStrM = jsonArrayResults.get(0);
                                                    if (reStrM != null) {
                                                        JSONObject jsonObjectResults1 = JSONObject.parseObject(reStrM.toString());
                                                        if (jsonObjectResults1.get("result") != null && jsonObjectResults1.get("result").toString().equals("0")) {

                                                            Object enable = jsonObjectResults1.get("enable");
                                                            // enable is compared as text, so both boolean false
                                                            // and the string "false" mean disabled. A missing
                                                            // enable shows the enabled text msg295.
                                                            if (enable != null && enable.toString().equals("false")) {//禁用
                                                                if (langType) {
                                                                    jLabel5.setText(mapLagChinese.get("msg296"));
                                                                } else {
                                                                    jLabel5.setText(mapLagEnglish.get("msg296"));
                                                                }
                                                            } else {
                                                                if (langType) {
                                                                    jLabel5.setText(mapLagChinese.get("msg295"));
                                                                } else {
                                                                    jLabel5.setText(mapLagEnglish.get("msg295"));
                                                                }
                                                            }
                                                            break;
                                                        } else if (jsonObjectResults1.get("err_info") != null) {
                                                            if (langType) {
                                                                JOptionPane.showMessageDialog(null, jsonObjectResults1.get("err_info"), (String) mapLagChinese.get("tip2"), JOptionPane.ERROR_MESSAGE);
                                                            } else {
                                                                JOptionPane.showMessageDialog(null, jsonObjectResults1.get("err_info"), (String) mapLagEnglish.get("tip2"), JOptionPane.ERROR_MESSAGE);
                                                            }
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                in.close();
                                os.close();
                                client.close();
                            } catch (IOException e1) {
                                e1.printStackTrace();
                                try {
                                    client.close();
                                } catch (IOException ex) {
                                }
                                if (langType) {
                                    JOptionPane.showMessageDialog(null, mapLagChinese.get("msg297"), (String) mapLagChinese.get("tip2"), JOptionPane.ERROR_MESSAGE);
                                } else {
                                    JOptionPane.showMessageDialog(null, mapLagEnglish.get("msg297"), (String) mapLagEnglish.get("tip2"), JOptionPane.ERROR_MESSAGE);
                                }
                            }
                        } else {
                            if (langType) {
                                JOptionPane.showMessageDialog(null, mapLagChinese.get("msg294"), (String) mapLagChinese.get("tip2"), JOptionPane.ERROR_MESSAGE);
                            } else {
                                JOptionPane.showMessageDialog(null, mapLagEnglish.get("msg294"), (String) mapLagEnglish.get("tip2"), JOptionPane.ERROR_MESSAGE);
                            }
                        }
                    }
                });

                // Command 2012 with enable true. The disable button sends the same request with
                // false.
                jButton51.addActionListener(new java.awt.event.ActionListener() {
                    @Override
                    public void actionPerformed(java.awt.event.ActionEvent e) {
                        if (!jButton4.getText().equals(mapLagChinese.get("commd1")) && !jButton4.getText().equals(mapLagEnglish.get("commd1"))) {
                            Map<String, Object> map = new HashMap<String, Object>();
                            Map<String, Object> map2 = new HashMap<String, Object>();

                            map.put("protocol", "subDrvACPLC");
                            map2.put("com", Integer.parseInt(LjfGetSePortUtil.transPortCode(jComboBox.getSelectedItem().toString())));
                            map2.put("enable", true);

                            List<Map<String, Object>> listPara = new ArrayList<Map<String, Object>>();
                            listPara.add(map2);
                            map.put("interface", listPara);

                            String s1 = LjfStringToHexUtil.strTo16(JSON.toJSONString(map));
                            String portSendStr1 = "2012" + s1.replace(" ", "").trim();
                            String strCount1 = LjfHlIdUtil.getCountStr(portSendStr1.length() / 2 + 3);
                            String splicingStr1 = "ec" + strCount1 + strCount1 + "ec" + portSendStr1 + LjfGetModBusCRCUtil.getModBusCRCStr(portSendStr1) + 16;

                            Socket client = null;
                            try {
                                client = new Socket();
                                InetSocketAddress endpoit = new InetSocketAddress(ipAddr, 19003);
                                client.connect(endpoit, 2000);
                                client.setSoTimeout(3000);
                                OutputStream os = client.getOutputStream();
                                os.write(LjfStrToHexUtil.getHEX(splicingStr1));

                                InputStream in = client.getInputStream();
                                byte[] b = new byte[1024];
                                int len = 0;
                                while ((len = in.read(b)) != -1) {
                                    if (len >= 13) {
                                        String receStrLl = LjfStrToHexUtil.byteArrToHex(b);
                                        String receStrLlCode = receStrLl.substring(16, 18);
                                        if (!receStrLlCode.equals("66")) {
                                            String str1 = receStrLl.substring(16, (len - 3) * 2);
                                            String s2 = LjfUnicodeUtil.toUnicode(str1);
                                            JSONObject jsonObject = JSONObject.parseObject(s2);
                                            Object jsonObjectResults = jsonObject.get("results");
                                            if (jsonObjectResults != null) {
                                                JSONArray jsonArrayResults = JSONArray.parseArray(jsonObjectResults.toString());
                                                if (jsonArrayResults.size() > 0) {
                                                    Object reStrM = jsonArrayResults.get(0);
                                                    if (reStrM != null) {
                                                        JSONObject jsonObjectResults1 = JSONObject.parseObject(reStrM.toString());
                                                        if (jsonObjectResults1.get("result") != null) {
                                                            if (jsonObjectResults1.get("result").toString().equals("0")) {
                                                                if (langType) {
                                                                    jLabel5.setText(mapLagChinese.get("msg295"));
                                                                } else {
                                                                    jLabel5.setText(mapLagEnglish.get("msg295"));
                                                                }
                                                                break;
                                                            } else if (jsonObjectResults1.get("err_info") != null) {
                                                                if (langType) {
                                                                    JOptionPane.showMessageDialog(null, jsonObjectResults1.get("err_info"), (String) mapLagChinese.get("tip2"), JOptionPane.ERROR_MESSAGE);
                                                                } else {
                                                                    JOptionPane.showMessageDialog(null, jsonObjectResults1.get("err_info"), (String) mapLagEnglish.get("tip2"), JOptionPane.ERROR_MESSAGE);
                                                                }
                                                            } else {
                                                                if (langType) {
                                                                    JOptionPane.showMessageDialog(null, mapLagChinese.get("msg298"), (String) mapLagChinese.get("tip2"), JOptionPane.ERROR_MESSAGE);
                                                                } else {
                                                                    JOptionPane.showMessageDialog(null, mapLagEnglish.get("msg298"), (String) mapLagEnglish.get("tip2"), JOptionPane.ERROR_MESSAGE);
                                                                }
                                                            }
                                                        } else if (jsonObjectResults1.get("err_info") != null) {
                                                            JOptionPane.showMessageDialog(null, jsonObjectResults1.get("err_info"), langType ? (String) mapLagChinese.get("tip2") : (String) mapLagEnglish.get("tip2"), JOptionPane.ERROR_MESSAGE);
                                                        }
                                                        // Any reply that carries a first results object ends
                                                        // the loop here, whatever its result. Only a success
                                                        // also updates the status label.
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                in.close();
                                os.close();
                                client.close();
                            } catch (IOException e1) {
                                e1.printStackTrace();
                                try {
                                    client.close();
                                } catch (IOException ex) {
                                }
                                // Both a refused connection and a read timeout end here with
                                // msg298.
                                JOptionPane.showMessageDialog(null, langType ? mapLagChinese.get("msg298") : mapLagEnglish.get("msg298"), langType ? (String) mapLagChinese.get("tip2") : (String) mapLagEnglish.get("tip2"), JOptionPane.ERROR_MESSAGE);
                            }
                        } else {
                            if (langType) {
                                JOptionPane.showMessageDialog(null, mapLagChinese.get("msg294"), (String) mapLagChinese.get("tip2"), JOptionPane.ERROR_MESSAGE);
                            } else {
                                JOptionPane.showMessageDialog(null, mapLagEnglish.get("msg294"), (String) mapLagEnglish.get("tip2"), JOptionPane.ERROR_MESSAGE);
                            }
                        }
                    }
                });

                // Handles replies like the enable button. Success shows msg296; a non-zero result
                // shows err_info, or msg300 when err_info is absent.
                jButton52.addActionListener(new java.awt.event.ActionListener() {
                    @Override
                    public void actionPerformed(java.awt.event.ActionEvent e) {
                        if (!jButton4.getText().equals(mapLagChinese.get("commd1")) && !jButton4.getText().equals(mapLagEnglish.get("commd1"))) {
                            Map<String, Object> map = new HashMap<String, Object>();
                            Map<String, Object> map2 = new HashMap<String, Object>();

                            map.put("protocol", "subDrvACPLC");
                            map2.put("com", Integer.parseInt(LjfGetSePortUtil.transPortCode(jComboBox.getSelectedItem().toString())));
                            map2.put("enable", false);

                            List<Map<String, Object>> listPara = new ArrayList<Map<String, Object>>();
                            listPara.add(map2);
                            map.put("interface", listPara);

                            String s1 = LjfStringToHexUtil.strTo16(JSON.toJSONString(map));
                            String portSendStr1 = "2012" + s1.replace(" ", "").trim();
                            String strCount1 = LjfHlIdUtil.getCountStr(portSendStr1.length() / 2 + 3);
                            String splicingStr1 = "ec" + strCount1 + strCount1 + "ec" + portSendStr1 + LjfGetModBusCRCUtil.getModBusCRCStr(portSendStr1) + 16;

                            Socket client = null;
                            try {
                                client = new Socket();
                                InetSocketAddress endpoit = new InetSocketAddress(ipAddr, 19003);
                                client.connect(endpoit, 2000);
                                client.setSoTimeout(3000);
                                OutputStream os = client.getOutputStream();
                                os.write(LjfStrToHexUtil.getHEX(splicingStr1));

                                InputStream in = client.getInputStream();
                                byte[] b = new byte[1024];
                                int len = 0;
                                while ((len = in.read(b)) != -1) {
                                    if (len >= 13) {
                                        String receStrLl = LjfStrToHexUtil.byteArrToHex(b);
                                        String receStrLlCode = receStrLl.substring(16, 18);
                                        if (!receStrLlCode.equals("66")) {
                                            String str1 = receStrLl.substring(16, (len - 3) * 2);
                                            String s2 = LjfUnicodeUtil.toUnicode(str1);
                                            JSONObject jsonObject = JSONObject.parseObject(s2);
                                            Object jsonObjectResults = jsonObject.get("results");
                                            if (jsonObjectResults != null) {
                                                JSONArray jsonArrayResults = JSONArray.parseArray(jsonObjectResults.toString());
                                                if (jsonArrayResults.size() > 0) {
                                                    Object reStrM = jsonArrayResults.get(0);
                                                    if (reStrM != null) {
                                                        JSONObject jsonObjectResults1 = JSONObject.parseObject(reStrM.toString());
                                                        if (jsonObjectResults1.get("result") != null) {
                                                            if (jsonObjectResults1.get("result").toString().equals("0")) {
                                                                jLabel5.setText(langType ? mapLagChinese.get("msg296") : mapLagEnglish.get("msg296"));
                                                                break;
                                                            } else if (jsonObjectResults1.get("err_info") != null) {
                                                                JOptionPane.showMessageDialog(null, jsonObjectResults1.get("err_info"), langType ? (String) mapLagChinese.get("tip2") : (String) mapLagEnglish.get("tip2"), JOptionPane.ERROR_MESSAGE);
                                                            } else {
                                                                JOptionPane.showMessageDialog(null, langType ? mapLagChinese.get("msg300") : mapLagEnglish.get("msg300"), langType ? (String) mapLagChinese.get("tip2") : (String) mapLagEnglish.get("tip2"), JOptionPane.ERROR_MESSAGE);
                                                            }
                                                        } else if (jsonObjectResults1.get("err_info") != null) {
                                                            JOptionPane.showMessageDialog(null, jsonObjectResults1.get("err_info"), langType ? (String) mapLagChinese.get("tip2") : (String) mapLagEnglish.get("tip2"), JOptionPane.ERROR_MESSAGE);
                                                        }
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                in.close();
                                os.close();
                                client.close();
                            } catch (IOException e1) {
                                e1.printStackTrace();
                                try {
                                    client.close();
                                } catch (IOException ex) {
                                }
                                JOptionPane.showMessageDialog(null, langType ? mapLagChinese.get("msg300") : mapLagEnglish.get("msg300"), langType ? (String) mapLagChinese.get("tip2") : (String) mapLagEnglish.get("tip2"), JOptionPane.ERROR_MESSAGE);
                            }
                        } else {
                            if (langType) {
                                JOptionPane.showMessageDialog(null, mapLagChinese.get("msg294"), (String) mapLagChinese.get("tip2"), JOptionPane.ERROR_MESSAGE);
                            } else {
                                JOptionPane.showMessageDialog(null, mapLagEnglish.get("msg294"), (String) mapLagEnglish.get("tip2"), JOptionPane.ERROR_MESSAGE);
                            }
                        }
                    }
                });

                jBC3.addActionListener(new java.awt.event.ActionListener() {
                    // 显示配置向导图片的模态窗口
                    class SetImg extends JDialog {
                        public SetImg(String title) {
                            super(jFrame, title, true);
                            // The picture window is modal and DISPOSE_ON_CLOSE, so new SetImg
                            // returns only after it is closed.
                            setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
                            setIconImage(new ImageIcon(getClass().getResource("img/pz.png")).getImage());
                            Toolkit kit = Toolkit.getDefaultToolkit();
                            Dimension screensize = kit.getScreenSize();
                            int screenheight = screensize.height;
                            int screenwidth = screensize.width;
                            if (langType) {
                                // The Chinese guide is shown at 246 x 860 and the English one at
                                // 246 x 966, each centred on the screen.
                                setSize(246, 860);
                                setLocation((screenwidth - 246) / 2, (screenheight - 860) / 2);
                                ImageIcon imageIcon = new ImageIcon(getClass().getResource("img/setup.png"));
                                JLabel jbImg = new JLabel(imageIcon);
                                getContentPane().add(jbImg);
                            } else {
                                setSize(246, 966);
                                setLocation((screenwidth - 246) / 2, (screenheight - 966) / 2);
                                ImageIcon imageIcon = new ImageIcon(getClass().getResource("img/setEng.png"));
                                JLabel jbImg = new JLabel(imageIcon);
                                getContentPane().add(jbImg);
                            }
                            setVisible(true);
                        }
                    }

                    @Override
                    public void actionPerformed(java.awt.event.ActionEvent e) {
                        String tit = langType ? (String) mapLagChinese.get("msg293") : (String) mapLagEnglish.get("msg293");
                        new SetImg(tit);
                    }
                });

                JPanel jpCmain = new JPanel();
                jpCmain.setLayout(new GridLayout(3, 1));

                JPanel jPanelTop1Certer = new JPanel();
                JPanel jPanelTop2Certer1 = new JPanel();
                JPanel jPanelTop2Certer2 = new JPanel();
                JPanel jPanelTop2Certer3 = new JPanel();

                jPanelTop2Certer1.add(jBC1);
                jPanelTop2Certer2.add(jBC2);

                jPanelTop1Certer.setLayout(new GridLayout(2, 1));
                jPanelTop1Certer.add(jPanelTop2Certer1);
                jPanelTop1Certer.add(jPanelTop2Certer2);

                // Empty labels fill the first and third rows of the 3 x 1 grid so that the two
                // buttons sit in the middle row.
                jpCmain.add(new JLabel());
                jpCmain.add(jPanelTop1Certer);
                jpCmain.add(new JLabel());

                add(jpCmain, BorderLayout.CENTER);
                //---center

                JPanel jPanelCerterLeft = new JPanel();
                JScrollPane jScrollPaneLeft = new JScrollPane();

                JPanel jPanelCerterRight = new JPanel();
                JScrollPane jScrollPaneRight = new JScrollPane();

                // Created only on the first opening; later openings reuse the same holders and
                // their buttons.
                if (whiteListLeftJTable == null) {
                    whiteListLeftJTable = new WhiteListLeftJTable();
                }

                if (whiteListRightJTable == null) {
                    whiteListRightJTable = new WhiteListRightJTable();
                }
                //---left
                whiteListLeftJTable.getTblWhiteList().removeAll();
                tblWhiteListLeft = null;

                jScrollPaneLeft.setViewportView(whiteListLeftJTable.getTblWhiteList());
                //---滚动面板
                GridBagLayout gridBagLayout = new GridBagLayout();
                GridBagConstraints gridBagConstraints = new GridBagConstraints();
                jPanelCerterLeft.setLayout(gridBagLayout);

                gridBagConstraints.fill = GridBagConstraints.BOTH; //设置组件填充，当空间大于组件时使组件充满整个区域
                gridBagConstraints.weightx = 1.0;
                gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER; //该组件是横向排列的最后一个
                whiteListLeftJTable.getPnlWhiteListTop().removeAll();
                pnlWhiteListLeftTop = null;

                gridBagLayout.setConstraints(whiteListLeftJTable.getPnlWhiteListTop(), gridBagConstraints);
                jPanelCerterLeft.add(whiteListLeftJTable.getPnlWhiteListTop());

                gridBagConstraints.gridwidth = 1;
                // weighty is set only after the top panel has been added, so only the scroll pane
                // takes the extra height.
                gridBagConstraints.weighty = 1.0;
                gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;

                gridBagLayout.setConstraints(jScrollPaneLeft, gridBagConstraints);
                jPanelCerterLeft.add(jScrollPaneLeft);

                //---right
                whiteListRightJTable.getTblWhiteList().removeAll();
                tblWhiteListRight = null;

                jScrollPaneRight.setViewportView(whiteListRightJTable.getTblWhiteList());
                //---滚动面板
                GridBagLayout gridBagLayoutR = new GridBagLayout();
                GridBagConstraints gridBagConstraintsR = new GridBagConstraints();
                jPanelCerterRight.setLayout(gridBagLayoutR);

                gridBagConstraintsR.fill = GridBagConstraints.BOTH; //设置组件填充，当空间大于组件时使组件充满整个区域
                gridBagConstraintsR.weightx = 1.0;
                gridBagConstraintsR.gridwidth = GridBagConstraints.REMAINDER; //该组件是横向排列的最后一个
                whiteListRightJTable.getPnlWhiteListTop().removeAll();

                pnlWhiteListRightTop = null;

                gridBagLayoutR.setConstraints(whiteListRightJTable.getPnlWhiteListTop(), gridBagConstraintsR);
                jPanelCerterRight.add(whiteListRightJTable.getPnlWhiteListTop());

                gridBagConstraintsR.gridwidth = 1;
                gridBagConstraintsR.weighty = 1.0;
                gridBagConstraintsR.gridwidth = GridBagConstraints.REMAINDER;

                gridBagLayoutR.setConstraints(jScrollPaneRight, gridBagConstraintsR);
                jPanelCerterRight.add(jScrollPaneRight);

                whiteListRightJTable.getPnlWhiteListBot().removeAll();
                pnlWhiteListRightBot = null;
                jPanelCerterRight.add(whiteListRightJTable.getPnlWhiteListBot());//底部面板

                // The right list sits in EAST and the left list in WEST, with the cover and append
                // buttons in CENTER between them.
                add(jPanelCerterRight, BorderLayout.EAST);

                add(jPanelCerterLeft, BorderLayout.WEST);

                //---left key事件处理
                jButtonWhiteListLeftFlush.addActionListener(new java.awt.event.ActionListener() {
                    @Override
                    public void actionPerformed(java.awt.event.ActionEvent e) {
                        if (!jButton4.getText().equals(mapLagChinese.get("commd1")) && !jButton4.getText().equals(mapLagEnglish.get("commd1"))) {
                            // The table is emptied before the request, so a failed request leaves
                            // it empty.
                            int rowCount = whiteListLeftTableModel.getRowCount();
                            for (int i = 0; i < rowCount; i++) {
                                whiteListLeftTableModel.deleteList(0);
                            }
                            List<WhiteListLeftPojo> listLeftPojos = new ArrayList<WhiteListLeftPojo>();

                            //发包
                            Map<String, Object> map = new HashMap<String, Object>();
                            Map<String, Object> map2 = new HashMap<String, Object>();

                            map.put("protocol", "subDrvACPLC");
                            map2.put("com", Integer.parseInt(LjfGetSePortUtil.transPortCode(jComboBox.getSelectedItem().toString())));
                            map2.put("type", 2);
                            map2.put("pos", 0);

                            List<Map<String, Object>> listPara = new ArrayList<Map<String, Object>>();
                            listPara.add(map2);
                            map.put("interface", listPara);

                            String s1 = LjfStringToHexUtil.strTo16(JSON.toJSONString(map));
                            String portSendStr1 = "2011" + s1.replace(" ", "").trim();
                            String strCount1 = LjfHlIdUtil.getCountStr(portSendStr1.length() / 2 + 3);
                            String splicingStr1 = "ec" + strCount1 + strCount1 + "ec" + portSendStr1 + LjfGetModBusCRCUtil.getModBusCRCStr(portSendStr1) + 16;


                            Socket client = null;
                            try {
                                client = new Socket();
                                InetSocketAddress endpoit = new InetSocketAddress(ipAddr, 19003);
                                client.connect(endpoit, 2000);
                                // Allows up to 100000 ms for the reply.
                                client.setSoTimeout(100000);
                                OutputStream os = client.getOutputStream();
                                os.write(LjfStrToHexUtil.getHEX(splicingStr1));

                                InputStream in = client.getInputStream();
                                // A single read can hold up to 17408 bytes. The JSON is taken from
                                // one read only, and pieces from separate reads are never joined.
                                byte[] b = new byte[1024 * 17];
                                int len = 0;
                                while ((len = in.read(b)) != -1) {
                                    if (len >= 13) {
                                        String receStrLl = LjfStrToHexUtil.byteArrToHex(b);
                                        String receStrLlCode = receStrLl.substring(16, 18);
                                        if (!receStrLlCode.equals("66")) {
                                            String str1 = receStrLl.substring(16, (len - 3) * 2);
                                            String s2 = LjfUnicodeUtil.toUnicode(str1);
                                            JSONObject jsonObject = JSONObject.parseObject(s2);
                                            Object jsonObjectResults = jsonObject.get("results");
                                            if (jsonObjectResults != null) {
                                                JSONArray jsonArrayResults = JSONArray.parseArray(jsonObjectResults.toString());
                                                if (jsonArrayResults.size() > 0) {
                                                    Object reStrM = jsonArrayResults.get(0);
                                                    if (reStrM != null) {
                                                        JSONObject jsonObjectResults1 = JSONObject.parseObject(reStrM.toString());
                                                        if (jsonObjectResults1.get("result") != null && jsonObjectResults1.get("result").toString().equals("0")) {

                                                            Object itemListO = jsonObjectResults1.get("item");
                                                            if (itemListO != null) {
                                                                JSONArray itemArray = JSONArray.parseArray(itemListO.toString());
                                                                for (Object itemListOM : itemArray) {
                                                                    if (itemListOM == null) {
                                                                        continue;
                                                                    }
                                                                    JSONObject jsonObjectItem = JSONObject.parseObject(itemListOM.toString());
                                                                    Object snO = jsonObjectItem.get("sn");
                                                                    // The JSON field index goes to setId and the JSON
                                                                    // field id goes to setMod. An item missing sn, index
                                                                    // or id is dropped.
                                                                    Object idO = jsonObjectItem.get("index");
                                                                    Object modO = jsonObjectItem.get("id");
                                                                    if (snO != null && idO != null && modO != null) {
                                                                        WhiteListLeftPojo wp = new WhiteListLeftPojo();
                                                                        wp.setSn(snO.toString());
                                                                        wp.setMod(modO.toString());
                                                                        wp.setId(idO.toString());
                                                                        listLeftPojos.add(wp);
                                                                    }
                                                                }
                                                            } else {
                                                                // A success reply with no item field shows msg301
                                                                // and still ends the loop.
                                                                if (langType) {
                                                                    JOptionPane.showMessageDialog(null, mapLagChinese.get("msg301"), (String) mapLagChinese.get("tip2"), JOptionPane.ERROR_MESSAGE);
                                                                } else {
                                                                    JOptionPane.showMessageDialog(null, mapLagEnglish.get("msg301"), (String) mapLagEnglish.get("tip2"), JOptionPane.ERROR_MESSAGE);
                                                                }
                                                            }
                                                            break;
                                                        } else if (jsonObjectResults1.get("err_info") != null) {
                                                            if (langType) {
                                                                JOptionPane.showMessageDialog(null, jsonObjectResults1.get("err_info"), (String) mapLagChinese.get("tip2"), JOptionPane.ERROR_MESSAGE);
                                                            } else {
                                                                JOptionPane.showMessageDialog(null, jsonObjectResults1.get("err_info"), (String) mapLagEnglish.get("tip2"), JOptionPane.ERROR_MESSAGE);
                                                            }
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                in.close();
                                os.close();
                                client.close();
                                // Rows are added only after the socket is closed, in reply order,
                                // at positions 0, 1, 2 and so on.
                                if (listLeftPojos.size() > 0) {//显示
                                    int indexWl = 0;
                                    for (WhiteListLeftPojo listLeftPojo : listLeftPojos) {
                                        whiteListLeftTableModel.addList(indexWl, listLeftPojo);
                                        indexWl++;
                                    }
                                }
                            } catch (IOException e1) {
                                e1.printStackTrace();
                                try {
                                    client.close();
                                } catch (IOException ex) {
                                }
                                if (langType) {
                                    JOptionPane.showMessageDialog(null, mapLagChinese.get("msg301"), (String) mapLagChinese.get("tip2"), JOptionPane.ERROR_MESSAGE);
                                } else {
                                    JOptionPane.showMessageDialog(null, mapLagEnglish.get("msg301"), (String) mapLagEnglish.get("tip2"), JOptionPane.ERROR_MESSAGE);
                                }
                            }
                        } else {
                            if (langType) {
                                JOptionPane.showMessageDialog(null, mapLagChinese.get("msg294"), (String) mapLagChinese.get("tip2"), JOptionPane.ERROR_MESSAGE);
                            } else {
                                JOptionPane.showMessageDialog(null, mapLagEnglish.get("msg294"), (String) mapLagEnglish.get("tip2"), JOptionPane.ERROR_MESSAGE);
                            }
                        }
                    }
                });
                // Command 2022 with type 1. The write-all, cover and append handlers send this
                // same request after a successful write.
                jButtonWhiteListLeftRestart.addActionListener(new java.awt.event.ActionListener() {
                    @Override
                    public void actionPerformed(java.awt.event.ActionEvent e) {
                        if (!jButton4.getText().equals(mapLagChinese.get("commd1")) && !jButton4.getText().equals(mapLagEnglish.get("commd1"))) {
                            //发包
                            Map<String, Object> map = new HashMap<String, Object>();
                            Map<String, Object> map2 = new HashMap<String, Object>();

                            map.put("protocol", "subDrvACPLC");
                            map2.put("com", Integer.parseInt(LjfGetSePortUtil.transPortCode(jComboBox.getSelectedItem().toString())));
                            map2.put("type", 1);

                            List<Map<String, Object>> listPara = new ArrayList<Map<String, Object>>();
                            listPara.add(map2);
                            map.put("interface", listPara);

                            String s1 = LjfStringToHexUtil.strTo16(JSON.toJSONString(map));
                            String portSendStr1 = "2022" + s1.replace(" ", "").trim();
                            String strCount1 = LjfHlIdUtil.getCountStr(portSendStr1.length() / 2 + 3);
                            String splicingStr1 = "ec" + strCount1 + strCount1 + "ec" + portSendStr1 + LjfGetModBusCRCUtil.getModBusCRCStr(portSendStr1) + 16;

                            Socket client = null;
                            try {
                                client = new Socket();
                                InetSocketAddress endpoit = new InetSocketAddress(ipAddr, 19003);
                                client.connect(endpoit, 2000);
                                client.setSoTimeout(3000);
                                OutputStream os = client.getOutputStream();
                                os.write(LjfStrToHexUtil.getHEX(splicingStr1));

                                InputStream in = client.getInputStream();
                                byte[] b = new byte[1024];
                                int len = 0;
                                while ((len = in.read(b)) != -1) {
                                    if (len >= 13) {
                                        String receStrLl = LjfStrToHexUtil.byteArrToHex(b);
                                        String receStrLlCode = receStrLl.substring(16, 18);
                                        if (!receStrLlCode.equals("66")) {
                                            String str1 = receStrLl.substring(16, (len - 3) * 2);
                                            String s2 = LjfUnicodeUtil.toUnicode(str1);
                                            JSONObject jsonObject = JSONObject.parseObject(s2);
                                            Object jsonObjectResults = jsonObject.get("results");
                                            if (jsonObjectResults != null) {
                                                JSONArray jsonArrayResults = JSONArray.parseArray(jsonObjectResults.toString());
                                                if (jsonArrayResults.size() > 0) {
                                                    Object reStrM = jsonArrayResults.get(0);
                                                    if (reStrM != null) {
                                                        JSONObject jsonObjectResults1 = JSONObject.parseObject(reStrM.toString());
                                                        if (jsonObjectResults1.get("result") != null) {
                                                            if (jsonObjectResults1.get("result").toString().equals("0")) {
                                                                JOptionPane.showMessageDialog(null, langType ? mapLagChinese.get("msg302") : mapLagEnglish.get("msg302"), langType ? (String) mapLagChinese.get("tip1") : (String) mapLagEnglish.get("tip1"), JOptionPane.PLAIN_MESSAGE);
                                                            } else if (jsonObjectResults1.get("err_info") != null) {
                                                                JOptionPane.showMessageDialog(null, jsonObjectResults1.get("err_info"), langType ? (String) mapLagChinese.get("tip2") : (String) mapLagEnglish.get("tip2"), JOptionPane.ERROR_MESSAGE);
                                                            } else {
                                                                JOptionPane.showMessageDialog(null, langType ? mapLagChinese.get("msg130") : mapLagEnglish.get("msg130"), langType ? (String) mapLagChinese.get("tip2") : (String) mapLagEnglish.get("tip2"), JOptionPane.ERROR_MESSAGE);
                                                            }
                                                        } else if (jsonObjectResults1.get("err_info") != null) {
                                                            JOptionPane.showMessageDialog(null, jsonObjectResults1.get("err_info"), langType ? (String) mapLagChinese.get("tip2") : (String) mapLagEnglish.get("tip2"), JOptionPane.ERROR_MESSAGE);
                                                        }
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                in.close();
                                os.close();
                                client.close();
                            } catch (IOException e1) {
                                e1.printStackTrace();
                                try {
                                    client.close();
                                } catch (IOException ex) {
                                }
                                JOptionPane.showMessageDialog(null, langType ? mapLagChinese.get("msg130") : mapLagEnglish.get("msg130"), langType ? (String) mapLagChinese.get("tip2") : (String) mapLagEnglish.get("tip2"), JOptionPane.ERROR_MESSAGE);
                            }
                        } else {
                            if (langType) {
                                JOptionPane.showMessageDialog(null, mapLagChinese.get("msg294"), (String) mapLagChinese.get("tip2"), JOptionPane.ERROR_MESSAGE);
                            } else {
                                JOptionPane.showMessageDialog(null, mapLagEnglish.get("msg294"), (String) mapLagEnglish.get("tip2"), JOptionPane.ERROR_MESSAGE);
                            }
                        }
                    }
                });
                //---left key事件处理

                //---right key事件处理
                jButtonWhiteListRightSearch.addActionListener(new java.awt.event.ActionListener() {
                    @Override
                    public void actionPerformed(java.awt.event.ActionEvent e) {
                        if (!jButton4.getText().equals(mapLagChinese.get("commd1")) && !jButton4.getText().equals(mapLagEnglish.get("commd1"))) {
                            // The table is emptied before the first page is requested.
                            int rowCount = whiteListRightTableModel.getRowCount();
                            for (int i = 0; i < rowCount; i++) {
                                whiteListRightTableModel.deleteList(0);
                            }
                            int pos = 0;
                            int alCount = 0;
                            List<WhiteListRightPojo> listRightPojos = new ArrayList<WhiteListRightPojo>();
                            //发包
                            Map<String, Object> map = new HashMap<String, Object>();
                            Map<String, Object> map2 = new HashMap<String, Object>();

                            map.put("protocol", "subDrvACPLC");
                            map2.put("com", Integer.parseInt(LjfGetSePortUtil.transPortCode(jComboBox.getSelectedItem().toString())));
                            map2.put("type", 1);
                            map2.put("pos", pos);

                            List<Map<String, Object>> listPara = new ArrayList<Map<String, Object>>();
                            listPara.add(map2);
                            map.put("interface", listPara);

                            String s1 = LjfStringToHexUtil.strTo16(JSON.toJSONString(map));
                            String portSendStr1 = "2011" + s1.replace(" ", "").trim();
                            String strCount1 = LjfHlIdUtil.getCountStr(portSendStr1.length() / 2 + 3);
                            String splicingStr1 = "ec" + strCount1 + strCount1 + "ec" + portSendStr1 + LjfGetModBusCRCUtil.getModBusCRCStr(portSendStr1) + 16;

                            Socket client = null;
                            try {
                                client = new Socket();
                                InetSocketAddress endpoit = new InetSocketAddress(ipAddr, 19003);
                                client.connect(endpoit, 2000);
                                // The 100000 ms read timeout applies to each page separately.
                                client.setSoTimeout(100000);
                                OutputStream os = client.getOutputStream();
                                os.write(LjfStrToHexUtil.getHEX(splicingStr1));

                                InputStream in = client.getInputStream();
                                byte[] b = new byte[1024 * 17];
                                int len = 0;
                                while ((len = in.read(b)) != -1) {
                                    if (len >= 13) {
                                        String receStrLl = LjfStrToHexUtil.byteArrToHex(b);
                                        String receStrLlCode = receStrLl.substring(16, 18);
                                        if (!receStrLlCode.equals("66")) {
                                            String str1 = receStrLl.substring(16, (len - 3) * 2);
                                            String s2 = LjfUnicodeUtil.toUnicode(str1);
                                            JSONObject jsonObject = JSONObject.parseObject(s2);
                                            Object jsonObjectResults = jsonObject.get("results");
                                            if (jsonObjectResults != null) {
                                                JSONArray jsonArrayResults = JSONArray.parseArray(jsonObjectResults.toString());
                                                if (jsonArrayResults.size() > 0) {
                                                    Object reStrM = jsonArrayResults.get(0);
                                                    if (reStrM != null) {
                                                        JSONObject jsonObjectResults1 = JSONObject.parseObject(reStrM.toString());
                                                        if (jsonObjectResults1.get("result") != null && jsonObjectResults1.get("result").toString().equals("0")) {

                                                            Object dataWL = jsonObjectResults1.get("data");
                                                            Object totalO1 = jsonObjectResults1.get("total");
                                                            Object countO1 = jsonObjectResults1.get("count");
                                                            if (dataWL != null && totalO1 != null && countO1 != null) {
                                                                // alCount sums each page's count, and the loop
                                                                // compares it against total after every page.
                                                                alCount += Integer.parseInt(countO1.toString());
                                                                JSONArray dataArray = JSONArray.parseArray(dataWL.toString());
                                                                for (Object dataArrayM : dataArray) {
                                                                    if (dataArrayM == null) {
                                                                        continue;
                                                                    }
                                                                    JSONObject jsonObjectItem = JSONObject.parseObject(dataArrayM.toString());
                                                                    Object snO = jsonObjectItem.get("sn");
                                                                    if (snO != null) {
                                                                        WhiteListRightPojo wp = new WhiteListRightPojo();
                                                                        wp.setSn(snO.toString());
                                                                        listRightPojos.add(wp);
                                                                    }
                                                                }
                                                                int totalWl = Integer.parseInt(totalO1.toString());
                                                                // pos advances by 10 per page. With total = 25, the
                                                                // requests use pos 0, 10 and 20, alCount reaches 10,
                                                                // 20 and 25, and the loop stops after the third
                                                                // page.
                                                                if (totalWl > alCount) {//继续发包
                                                                    pos += 10;
                                                                    // map2 is the same object already held inside
                                                                    // listPara and map, so updating pos here is enough
                                                                    // for the next JSON to carry the new value.
                                                                    map2.put("pos", pos);
                                                                    List<Map<String, Object>> listParaRe = new ArrayList<Map<String, Object>>();
                                                                    listParaRe.add(map2);
                                                                    map.put("interface", listPara);
                                                                    s1 = LjfStringToHexUtil.strTo16(JSON.toJSONString(map));
                                                                    portSendStr1 = "2011" + s1.replace(" ", "").trim();
                                                                    strCount1 = LjfHlIdUtil.getCountStr(portSendStr1.length() / 2 + 3);
                                                                    splicingStr1 = "ec" + strCount1 + strCount1 + "ec" + portSendStr1 + LjfGetModBusCRCUtil.getModBusCRCStr(portSendStr1) + 16;
                                                                    os.write(LjfStrToHexUtil.getHEX(splicingStr1));
                                                                } else {
                                                                    break;
                                                                }
                                                            } else {
                                                                // A success reply without data, total or count shows
                                                                // msg303 but does not leave the loop. Reading
                                                                // continues until another reply, end of stream, or
                                                                // the timeout.
                                                                if (langType) {
                                                                    JOptionPane.showMessageDialog(null, mapLagChinese.get("msg303"), (String) mapLagChinese.get("tip2"), JOptionPane.ERROR_MESSAGE);
                                                                } else {
                                                                    JOptionPane.showMessageDialog(null, mapLagEnglish.get("msg303"), (String) mapLagEnglish.get("tip2"), JOptionPane.ERROR_MESSAGE);
                                                                }
                                                            }
                                                        } else if (jsonObjectResults1.get("err_info") != null) {
                                                            if (langType) {
                                                                JOptionPane.showMessageDialog(null, jsonObjectResults1.get("err_info"), (String) mapLagChinese.get("tip2"), JOptionPane.ERROR_MESSAGE);
                                                            } else {
                                                                JOptionPane.showMessageDialog(null, jsonObjectResults1.get("err_info"), (String) mapLagEnglish.get("tip2"), JOptionPane.ERROR_MESSAGE);
                                                            }
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                in.close();
                                os.close();
                                client.close();
                                if (listRightPojos.size() > 0) {//显示
                                    int indexWl = 0;
                                    for (WhiteListRightPojo listRightPojo : listRightPojos) {
                                        // Ids are renumbered 1, 2, 3 and so on, in the order the
                                        // pages arrived.
                                        listRightPojo.setId((indexWl + 1) + "");
                                        whiteListRightTableModel.addList(indexWl, listRightPojo);
                                        indexWl++;
                                    }
                                }
                            } catch (IOException e1) {
                                e1.printStackTrace();
                                try {
                                    client.close();
                                } catch (IOException ex) {
                                }
                                if (langType) {
                                    JOptionPane.showMessageDialog(null, mapLagChinese.get("msg303"), (String) mapLagChinese.get("tip2"), JOptionPane.ERROR_MESSAGE);
                                } else {
                                    JOptionPane.showMessageDialog(null, mapLagEnglish.get("msg303"), (String) mapLagEnglish.get("tip2"), JOptionPane.ERROR_MESSAGE);
                                }
                            }
                        } else {
                            if (langType) {
                                JOptionPane.showMessageDialog(null, mapLagChinese.get("msg294"), (String) mapLagChinese.get("tip2"), JOptionPane.ERROR_MESSAGE);
                            } else {
                                JOptionPane.showMessageDialog(null, mapLagEnglish.get("msg294"), (String) mapLagEnglish.get("tip2"), JOptionPane.ERROR_MESSAGE);
                            }
                        }
                    }
                });
                // Empties the device whitelist for this port, then the right table.
                jButtonWhiteListRightClean.addActionListener(new java.awt.event.ActionListener() {
                    @Override
                    public void actionPerformed(java.awt.event.ActionEvent e) {
                        if (!jButton4.getText().equals(mapLagChinese.get("commd1")) && !jButton4.getText().equals(mapLagEnglish.get("commd1"))) {
                            //发包
                            Map<String, Object> map = new HashMap<String, Object>();
                            Map<String, Object> map2 = new HashMap<String, Object>();

                            map.put("protocol", "subDrvACPLC");
                            // Command 2012 with only the port number. The cover handler sends the
                            // same body to empty the device list before it writes.
                            map2.put("com", Integer.parseInt(LjfGetSePortUtil.transPortCode(jComboBox.getSelectedItem().toString())));

                            List<Map<String, Object>> listPara = new ArrayList<Map<String, Object>>();
                            listPara.add(map2);
                            map.put("interface", listPara);

                            String s1 = LjfStringToHexUtil.strTo16(JSON.toJSONString(map));
                            String portSendStr1 = "2012" + s1.replace(" ", "").trim();
                            String strCount1 = LjfHlIdUtil.getCountStr(portSendStr1.length() / 2 + 3);
                            String splicingStr1 = "ec" + strCount1 + strCount1 + "ec" + portSendStr1 + LjfGetModBusCRCUtil.getModBusCRCStr(portSendStr1) + 16;

                            Socket client = null;
                            try {
                                client = new Socket();
                                InetSocketAddress endpoit = new InetSocketAddress(ipAddr, 19003);
                                client.connect(endpoit, 2000);
                                client.setSoTimeout(3000);
                                OutputStream os = client.getOutputStream();
                                os.write(LjfStrToHexUtil.getHEX(splicingStr1));

                                InputStream in = client.getInputStream();
                                byte[] b = new byte[1024];
                                int len = 0;
                                while ((len = in.read(b)) != -1) {
                                    if (len >= 13) {
                                        String receStrLl = LjfStrToHexUtil.byteArrToHex(b);
                                        String receStrLlCode = receStrLl.substring(16, 18);
                                        if (!receStrLlCode.equals("66")) {
                                            String str1 = receStrLl.substring(16, (len - 3) * 2);
                                            String s2 = LjfUnicodeUtil.toUnicode(str1);
                                            JSONObject jsonObject = JSONObject.parseObject(s2);
                                            Object jsonObjectResults = jsonObject.get("results");
                                            if (jsonObjectResults != null) {
                                                JSONArray jsonArrayResults = JSONArray.parseArray(jsonObjectResults.toString());
                                                if (jsonArrayResults.size() > 0) {
                                                    Object reStrM = jsonArrayResults.get(0);
                                                    if (reStrM != null) {
                                                        JSONObject jsonObjectResults1 = JSONObject.parseObject(reStrM.toString());
                                                        if (jsonObjectResults1.get("result") != null) {
                                                            if (jsonObjectResults1.get("result").toString().equals("0")) {

                                                                // Local rows are removed only after the device
                                                                // confirms with a result of 0.
                                                                int rowCount = whiteListRightTableModel.getRowCount();
                                                                for (int i = 0; i < rowCount; i++) {
                                                                    whiteListRightTableModel.deleteList(0);
                                                                }

                                                                JOptionPane.showMessageDialog(null, langType ? mapLagChinese.get("msg304") : mapLagEnglish.get("msg304"), langType ? (String) mapLagChinese.get("tip1") : (String) mapLagEnglish.get("tip1"), JOptionPane.PLAIN_MESSAGE);
                                                                break;
                                                            } else if (jsonObjectResults1.get("err_info") != null) {
                                                                JOptionPane.showMessageDialog(null, jsonObjectResults1.get("err_info"), langType ? (String) mapLagChinese.get("tip2") : (String) mapLagEnglish.get("tip2"), JOptionPane.ERROR_MESSAGE);
                                                            } else {

                                                                JOptionPane.showMessageDialog(null, langType ? mapLagChinese.get("msg305") : mapLagEnglish.get("msg305"), langType ? (String) mapLagChinese.get("tip2") : (String) mapLagEnglish.get("tip2"), JOptionPane.ERROR_MESSAGE);
                                                                break;
                                                            }
                                                        } else if (jsonObjectResults1.get("err_info") != null) {
                                                            JOptionPane.showMessageDialog(null, jsonObjectResults1.get("err_info"), langType ? (String) mapLagChinese.get("tip2") : (String) mapLagEnglish.get("tip2"), JOptionPane.ERROR_MESSAGE);
                                                        }
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                                in.close();
                                os.close();
                                client.close();
                            } catch (IOException e1) {
                                e1.printStackTrace();
                                try {
                                    client.close();
                                } catch (IOException ex) {
                                }
                                JOptionPane.showMessageDialog(null, langType ? mapLagChinese.get("msg305") : mapLagEnglish.get("msg305"), langType ? (String) mapLagChinese.get("tip2") : (String) mapLagEnglish.get("tip2"), JOptionPane.ERROR_MESSAGE);
                            }
                        } else {
                            if (langType) {
                                JOptionPane.showMessageDialog(null, mapLagChinese.get("msg294"), (String) mapLagChinese.get("tip2"), JOptionPane.ERROR_MESSAGE);
                            } else {
                                JOptionPane.showMessageDialog(null, mapLagEnglish.get("msg294"), (String) mapLagEnglish.get("tip2"), JOptionPane.ERROR_MESSAGE);
                            }
                        }
                    }
                });
                // Deletes the selected SNs on the device, one request per SN, then reloads the
                // list.
                jButtonWhiteListRightSetUpDelete.addActionListener(new java.awt.event.ActionListener() {
                    @Override
                    public void actionPerformed(java.awt.event.ActionEvent e) {
                        if (!jButton4.getText().equals(mapLagChinese.get("commd1")) && !jButton4.getText().equals(mapLagEnglish.get("commd1"))) {
                            // Column 1 of the right table holds the SN. Rows whose SN is null or
                            // empty are skipped, and each remaining row gets its own 2012 request
                            // carrying that sn.
                            int[] selectedRows = tblWhiteListRight.getSelectedRows();
                            if (selectedRows.length > 0) {
                                List<String> sendStrList = new ArrayList<String>();
                                Integer integerMap = null;
                                for (int selectedRow : selectedRows) {
                                    Object data1 = whiteListRightJTable.getData(selectedRow, 1);
                                    if (data1 == null || "".equals(data1)) {
                                        continue;
                                    }

                                    if (integerMap == null) {
                                        integerMap = selectedRow;
                                    }
                                    //发包
                                    Map<String, Object> map = new HashMap<String, Object>();
                                    Map<String, Object> map2 = new HashMap<String, Object>();

                                    map.put("protocol", "subDrvACPLC");
                                    map2.put("com", Integer.parseInt(LjfGetSePortUtil.transPortCode(jComboBox.getSelectedItem().toString())));
                                    map2.put("sn", data1);

                                    List<Map<String, Object>> listPara = new ArrayList<Map<String, Object>>();
                                    listPara.add(map2);
                                    map.put("interface", listPara);

                                    String s1 = LjfStringToHexUtil.strTo16(JSON.toJSONString(map));
                                    String portSendStr1 = "2012" + s1.replace(" ", "").trim();
                                    String strCount1 = LjfHlIdUtil.getCountStr(portSendStr1.length() / 2 + 3);
                                    String splicingStr1 = "ec" + strCount1 + strCount1 + "ec" + portSendStr1 + LjfGetModBusCRCUtil.getModBusCRCStr(portSendStr1) + 16;
                                    sendStrList.add(splicingStr1);
                                }
                                // When every selected row had an empty SN, nothing is sent and
                                // msg82 is shown, as for an empty selection.
                                if (sendStrList.size() > 0) {
                                    Socket client = null;
                                    try {
                                        client = new Socket();
                                        InetSocketAddress endpoit = new InetSocketAddress(ipAddr, 19003);
                                        client.connect(endpoit, 2000);
                                        // Allows 10000 ms for each reply, and each delete waits
                                        // separately.
                                        client.setSoTimeout(10000);
                                        OutputStream os = client.getOutputStream();
                                        // Requests go out one at a time on a single connection.
                                        // The next one is written only after a result of 0 for the
                                        // previous one.
                                        os.write(LjfStrToHexUtil.getHEX(sendStrList.get(0)));

                                        InputStream in = client.getInputStream();
                                        byte[] b = new byte[1024];
                                        int len = 0;
                                        int sendCou = 0;
                                        while ((len = in.read(b)) != -1) {
                                            if (len >= 13) {
                                                String receStrLl = LjfStrToHexUtil.byteArrToHex(b);
                                                String receStrLlCode = receStrLl.substring(16, 18);
                                                if (!receStrLlCode.equals("66")) {
                                                    String str1 = receStrLl.substring(16, (len - 3) * 2);
                                                    String s2 = LjfUnicodeUtil.toUnicode(str1);
                                                    JSONObject jsonObject = JSONObject.parseObject(s2);
                                                    Object jsonObjectResults = jsonObject.get("results");
                                                    if (jsonObjectResults != null) {
                                                        JSONArray jsonArrayResults = JSONArray.parseArray(jsonObjectResults.toString());
                                                        if (jsonArrayResults.size() > 0) {
                                                            Object reStrM = jsonArrayResults.get(0);
                                                            if (reStrM != null) {
                                                                JSONObject jsonObjectResults1 = JSONObject.parseObject(reStrM.toString());
                                                                if (jsonObjectResults1.get("result") != null) {
                                                                    if (jsonObjectResults1.get("result").toString().equals("0")) {
                                                                        sendCou++;
                                                                        // sendCou counts confirmed deletes. Once it equals
                                                                        // the list size, the list is reloaded and the loop
                                                                        // ends; with three selected rows, the third 0 reply
                                                                        // ends it.
                                                                        if (sendCou == sendStrList.size()) {
                                                                            JOptionPane.showMessageDialog(null, langType ? mapLagChinese.get("msg306") : mapLagEnglish.get("msg306"), langType ? (String) mapLagChinese.get("tip1") : (String) mapLagEnglish.get("tip1"), JOptionPane.PLAIN_MESSAGE);
                                                                            requestWhiteList(jComboBox, ipAddr, jLabel5);
                                                                            break;
                                                                        } else {
                                                                            os.write(LjfStrToHexUtil.getHEX(sendStrList.get(sendCou)));
                                                                        }
                                                                    } else if (jsonObjectResults1.get("err_info") != null) {
                                                                        JOptionPane.showMessageDialog(null, jsonObjectResults1.get("err_info"), langType ? (String) mapLagChinese.get("tip2") : (String) mapLagEnglish.get("tip2"), JOptionPane.ERROR_MESSAGE);
                                                                        break;
                                                                    } else {
                                                                        JOptionPane.showMessageDialog(null, langType ? mapLagChinese.get("msg307") : mapLagEnglish.get("msg307"), langType ? (String) mapLagChinese.get("tip2") : (String) mapLagEnglish.get("tip2"), JOptionPane.ERROR_MESSAGE);
                                                                        break;
                                                                    }
                                                                } else if (jsonObjectResults1.get("err_info") != null) {
                                                                    // A reply without result but with err_info shows
                                                                    // msg307 rather than the device's text.
                                                                    JOptionPane.showMessageDialog(null, langType ? mapLagChinese.get("msg307") : mapLagEnglish.get("msg307"), langType ? (String) mapLagChinese.get("tip2") : (String) mapLagEnglish.get("tip2"), JOptionPane.ERROR_MESSAGE);
                                                                    break;
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        in.close();
                                        os.close();
                                        client.close();
                                    } catch (IOException e1) {
                                        e1.printStackTrace();
                                        try {
                                            client.close();
                                        } catch (IOException ex) {
                                        }
                                        JOptionPane.showMessageDialog(null, langType ? mapLagChinese.get("msg307") : mapLagEnglish.get("msg307"), langType ? (String) mapLagChinese.get("tip2") : (String) mapLagEnglish.get("tip2"), JOptionPane.ERROR_MESSAGE);
                                    }
                                } else {
                                    String msg1 = langType ? (String) mapLagChinese.get("msg82") : (String) mapLagEnglish.get("msg82");
                                    String tit1 = langType ? (String) mapLagChinese.get("tip1") : (String) mapLagEnglish.get("tip1");
                                    JOptionPane.showMessageDialog(null, msg1, tit1, JOptionPane.INFORMATION_MESSAGE);
                                }
                            } else {
                                String msg1 = langType ? (String) mapLagChinese.get("msg82") : (String) mapLagEnglish.get("msg82");
                                String tit1 = langType ? (String) mapLagChinese.get("tip1") : (String) mapLagEnglish.get("tip1");
                                JOptionPane.showMessageDialog(null, msg1, tit1, JOptionPane.INFORMATION_MESSAGE);
                            }
                        } else {
                            if (langType) {
                                JOptionPane.showMessageDialog(null, mapLagChinese.get("msg294"), (String) mapLagChinese.get("tip2"), JOptionPane.ERROR_MESSAGE);
                            } else {
                                JOptionPane.showMessageDialog(null, mapLagEnglish.get("msg294"), (String) mapLagEnglish.get("tip2"), JOptionPane.ERROR_MESSAGE);
                            }
                        }
                    }
                });
                // Only edits the local table. It sends nothing and works whether or not the port
                // is open.
                jButtonWhiteListRightDelete.addActionListener(new java.awt.event.ActionListener() {
                    @Override
                    public void actionPerformed(java.awt.event.ActionEvent e) {
                        int[] selectedRows = tblWhiteListRight.getSelectedRows();
                        if (selectedRows.length <= 0) {
                            String msg1 = langType ? (String) mapLagChinese.get("msg82") : (String) mapLagEnglish.get("msg82");
                            String tit1 = langType ? (String) mapLagChinese.get("tip1") : (String) mapLagEnglish.get("tip1");
                            JOptionPane.showMessageDialog(null, msg1, tit1, JOptionPane.INFORMATION_MESSAGE);
                        } else {
                            // Deleting from the highest index down keeps the lower indices valid.
                            // For selected rows 1 and 3, row 3 is removed first, then row 1.
                            for (int i = selectedRows.length - 1; i >= 0; i--) {
                                whiteListRightTableModel.deleteList(selectedRows[i]);
                            }
                        }
                    }
                });

                // 手动输入一个 SN 并追加到右侧白名单表格
                class AddWhiteList extends JDialog {
                    /**
                     * Adds one row to the local table only. Nothing is sent to the device until
                     * the write-all button runs.
                     */
                    public AddWhiteList(String title, JButton portButton, JComboBox<String> portComboBox, String ip, JLabel statusLabel) {
                        // Owned by the whitelist dialog, so it opens centred on it and blocks it
                        // while shown.
                        super(WhiteList.this, title, true);
                        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
                        setSize(360, 120);
                        setLocationRelativeTo(WhiteList.this);

                        JPanel jPanelAdd = new JPanel();
                        JTextField jTextFieldSn = new JTextField(18);
                        JButton jButtonOk = new JButton(langType ? mapLagChinese.get("add1") : mapLagEnglish.get("add1"));
                        jPanelAdd.add(new JLabel("SN : "));
                        jPanelAdd.add(jTextFieldSn);
                        jPanelAdd.add(jButtonOk);
                        add(jPanelAdd, BorderLayout.CENTER);

                        jButtonOk.addActionListener(new java.awt.event.ActionListener() {
                            @Override
                            public void actionPerformed(java.awt.event.ActionEvent e) {
                                String sn = jTextFieldSn.getText().trim();
                                // The SN is trimmed and stored as typed, without the 16-character
                                // padding the append path applies. An empty entry adds nothing,
                                // and the dialog closes either way.
                                if (!"".equals(sn)) {
                                    int rowCount = whiteListRightTableModel.getRowCount();
                                    WhiteListRightPojo wp = new WhiteListRightPojo();
                                    wp.setSn(sn);
                                    // The new row goes last, with an id one past the current row
                                    // count. With 4 rows, it is inserted at index 4 with id 5.
                                    wp.setId((rowCount + 1) + "");
                                    whiteListRightTableModel.addList(rowCount, wp);
                                }
                                dispose();
                            }
                        });
                        // The dialog is modal, so setVisible blocks until dispose and the
                        // constructor returns only after it closes.
                        setVisible(true);
                    }
                }

                jButtonWhiteListRightAdd.addActionListener(new java.awt.event.ActionListener() {
                    @Override
                    public void actionPerformed(java.awt.event.ActionEvent e) {
                        new AddWhiteList(langType ? (String) mapLagChinese.get("whiteListConf") + "---" + (String) mapLagChinese.get("add1") : (String) mapLagEnglish.get("whiteListConf") + "---" + (String) mapLagEnglish.get("add1"), jButton4, jComboBox, ipAddr, jLabel5);
                    }
                });
                // Writes every row of the right table to the device in packets of 10, then sends
                // the 2022 request.
                jButtonWhiteListRightSetUp.addActionListener(new java.awt.event.ActionListener() {
                    @Override
                    public void actionPerformed(java.awt.event.ActionEvent e) {
                        if (!jButton4.getText().equals(mapLagChinese.get("commd1")) && !jButton4.getText().equals(mapLagEnglish.get("commd1"))) {
                            // Takes every row, not only the selected ones; selectedRow holds the
                            // row count.
                            int selectedRow = tblWhiteListRight.getRowCount();//设置所有
                            if (selectedRow <= 0) {
                                JOptionPane.showMessageDialog(null, langType ? mapLagChinese.get("msg309") : mapLagEnglish.get("msg309"), langType ? (String) mapLagChinese.get("tip2") : (String) mapLagEnglish.get("tip2"), JOptionPane.ERROR_MESSAGE);
                            } else {
                                List<WhiteListRightPojo> listRightPojos = new ArrayList<WhiteListRightPojo>();
                                WhiteListRightPojo wp;
                                for (int i = 0; i < selectedRow; i++) {
                                    Object data1 = whiteListRightJTable.getData(i, 1);
                                    // Unlike the delete handler, this keeps an empty-string SN and
                                    // sends it.
                                    if (data1 != null) {
                                        wp = new WhiteListRightPojo();
                                        wp.setSn(data1.toString());
                                        listRightPojos.add(wp);
                                    }
                                }
                                if (listRightPojos.size() > 0) {
                                    Boolean fgPlc = false;
                                    List<String> sendList = new ArrayList<String>();
                                    List<WhiteListRightPojo> list2 = new ArrayList<WhiteListRightPojo>();
                                    int listSize = listRightPojos.size();
                                    int limit = 10;
                                    // 每 10 条 SN 组成一个数据包
                                    for (int i = 0; i < listSize; i++) {
                                        list2.add(listRightPojos.get(i));
                                        if (limit == list2.size() || i == (listSize - 1)) {
                                            List<Map<String, Object>> mapList = new ArrayList<Map<String, Object>>();
                                            for (WhiteListRightPojo wrp : list2) {
                                                Map<String, Object> objectMap = new HashMap<String, Object>();
                                                objectMap.put("sn", wrp.getSn());
                                                // Every entry carries type 73 and rev 0 as fixed
                                                // values.
                                                objectMap.put("type", 73);
                                                objectMap.put("rev", 0);
                                                mapList.add(objectMap);
                                            }
                                            Map<String, Object> map = new HashMap<String, Object>();
                                            Map<String, Object> map2 = new HashMap<String, Object>();

                                            map.put("protocol", "subDrvACPLC");
                                            map2.put("com", Integer.parseInt(LjfGetSePortUtil.transPortCode(jComboBox.getSelectedItem().toString())));
                                            map2.put("data", mapList);

                                            List<Map<String, Object>> listPara = new ArrayList<Map<String, Object>>();
                                            listPara.add(map2);
                                            map.put("interface", listPara);

                                            String s1 = LjfStringToHexUtil.strTo16(JSON.toJSONString(map));
                                            String portSendStr1 = "2012" + s1.replace(" ", "").trim();
                                            String strCount1 = LjfHlIdUtil.getCountStr(portSendStr1.length() / 2 + 3);
                                            String splicingStr1 = "ec" + strCount1 + strCount1 + "ec" + portSendStr1 + LjfGetModBusCRCUtil.getModBusCRCStr(portSendStr1) + 16;
                                            sendList.add(splicingStr1);
                                            list2.clear();
                                        }
                                    }
                                    Socket client = null;
                                    try {
                                        client = new Socket();
                                        InetSocketAddress endpoit = new InetSocketAddress(ipAddr, 19003);
                                        client.connect(endpoit, 2000);
                                        // Allows 30000 ms per reply. A non-zero result without
                                        // err_info sends nothing further, so the loop then waits
                                        // for this timeout, which ends in msg311.
                                        client.setSoTimeout(30000);
                                        OutputStream os = client.getOutputStream();
                                        int sendCount = 0;
                                        os.write(LjfStrToHexUtil.getHEX(sendList.get(sendCount)));

                                        InputStream in = client.getInputStream();
                                        byte[] b = new byte[1024];
                                        int len = 0;
                                        while ((len = in.read(b)) != -1) {
                                            if (len >= 13) {
                                                String receStrLl = LjfStrToHexUtil.byteArrToHex(b);
                                                String receStrLlCode = receStrLl.substring(16, 18);
                                                if (!receStrLlCode.equals("66")) {
                                                    String str1 = receStrLl.substring(16, (len - 3) * 2);
                                                    String s2 = LjfUnicodeUtil.toUnicode(str1);
                                                    JSONObject jsonObject = JSONObject.parseObject(s2);
                                                    Object jsonObjectResults = jsonObject.get("results");
                                                    if (jsonObjectResults != null) {
                                                        JSONArray jsonArrayResults = JSONArray.parseArray(jsonObjectResults.toString());
                                                        if (jsonArrayResults.size() > 0) {
                                                            Object reStrM = jsonArrayResults.get(0);
                                                            if (reStrM != null) {
                                                                JSONObject jsonObjectResults1 = JSONObject.parseObject(reStrM.toString());
                                                                if (jsonObjectResults1.get("result") != null) {
                                                                    if (jsonObjectResults1.get("result").toString().equals("0")) {
                                                                        // Only the reply to the last packet sets fgPlc. A
                                                                        // failed middle packet stops the sequence and leaves
                                                                        // fgPlc false.
                                                                        if ((sendList.size() - 1) == sendCount) {
                                                                            fgPlc = true;
                                                                            JOptionPane.showMessageDialog(null, langType ? mapLagChinese.get("msg310") : mapLagEnglish.get("msg310"), langType ? (String) mapLagChinese.get("tip1") : (String) mapLagEnglish.get("tip1"), JOptionPane.PLAIN_MESSAGE);
                                                                            break;
                                                                        } else {
                                                                            sendCount++;
                                                                            os.write(LjfStrToHexUtil.getHEX(sendList.get(sendCount)));
                                                                        }
                                                                    } else if (jsonObjectResults1.get("err_info") != null) {
                                                                        JOptionPane.showMessageDialog(null, jsonObjectResults1.get("err_info"), langType ? (String) mapLagChinese.get("tip2") : (String) mapLagEnglish.get("tip2"), JOptionPane.ERROR_MESSAGE);
                                                                        break;
                                                                    }
                                                                } else if (jsonObjectResults1.get("err_info") != null) {
                                                                    JOptionPane.showMessageDialog(null, jsonObjectResults1.get("err_info"), langType ? (String) mapLagChinese.get("tip2") : (String) mapLagEnglish.get("tip2"), JOptionPane.ERROR_MESSAGE);
                                                                    break;
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        in.close();
                                        os.close();
                                        client.close();
                                        // The 2022 request follows on a new connection, and only
                                        // after every packet was confirmed.
                                        if (fgPlc) {
                                            Map<String, Object> map = new HashMap<String, Object>();
                                            Map<String, Object> map2 = new HashMap<String, Object>();

                                            map.put("protocol", "subDrvACPLC");
                                            map2.put("com", Integer.parseInt(LjfGetSePortUtil.transPortCode(jComboBox.getSelectedItem().toString())));
                                            map2.put("type", 1);

                                            List<Map<String, Object>> listPara = new ArrayList<Map<String, Object>>();
                                            listPara.add(map2);
                                            map.put("interface", listPara);

                                            String s1 = LjfStringToHexUtil.strTo16(JSON.toJSONString(map));
                                            String portSendStr1 = "2022" + s1.replace(" ", "").trim();
                                            String strCount1 = LjfHlIdUtil.getCountStr(portSendStr1.length() / 2 + 3);
                                            String splicingStr1 = "ec" + strCount1 + strCount1 + "ec" + portSendStr1 + LjfGetModBusCRCUtil.getModBusCRCStr(portSendStr1) + 16;

                                            Socket clientPlc = null;
                                            try {
                                                clientPlc = new Socket();
                                                InetSocketAddress endpoitPlc = new InetSocketAddress(ipAddr, 19003);
                                                clientPlc.connect(endpoitPlc, 2000);
                                                // Allows 3000 ms for the reply to the 2022 request.
                                                clientPlc.setSoTimeout(3000);
                                                OutputStream osPlc = clientPlc.getOutputStream();
                                                osPlc.write(LjfStrToHexUtil.getHEX(splicingStr1));

                                                InputStream inPlc = clientPlc.getInputStream();
                                                byte[] bPlc = new byte[1024];
                                                int lenPlc = 0;
                                                while ((lenPlc = inPlc.read(bPlc)) != -1) {
                                                    if (lenPlc >= 13) {
                                                        String receStrLl = LjfStrToHexUtil.byteArrToHex(bPlc);
                                                        String receStrLlCode = receStrLl.substring(16, 18);
                                                        if (!receStrLlCode.equals("66")) {
                                                            String str1 = receStrLl.substring(16, (lenPlc - 3) * 2);
                                                            String s2 = LjfUnicodeUtil.toUnicode(str1);
                                                            JSONObject jsonObject = JSONObject.parseObject(s2);
                                                            Object jsonObjectResults = jsonObject.get("results");
                                                            if (jsonObjectResults != null) {
                                                                JSONArray jsonArrayResults = JSONArray.parseArray(jsonObjectResults.toString());
                                                                if (jsonArrayResults.size() > 0) {
                                                                    Object reStrM = jsonArrayResults.get(0);
                                                                    if (reStrM != null) {
                                                                        JSONObject jsonObjectResults1 = JSONObject.parseObject(reStrM.toString());
                                                                        if (jsonObjectResults1.get("result") != null) {
                                                                            if (jsonObjectResults1.get("result").toString().equals("0")) {
                                                                                JOptionPane.showMessageDialog(null, langType ? mapLagChinese.get("msg302") : mapLagEnglish.get("msg302"), langType ? (String) mapLagChinese.get("tip1") : (String) mapLagEnglish.get("tip1"), JOptionPane.PLAIN_MESSAGE);
                                                                            } else if (jsonObjectResults1.get("err_info") != null) {
                                                                                JOptionPane.showMessageDialog(null, jsonObjectResults1.get("err_info"), langType ? (String) mapLagChinese.get("tip2") : (String) mapLagEnglish.get("tip2"), JOptionPane.ERROR_MESSAGE);
                                                                            } else {
                                                                                JOptionPane.showMessageDialog(null, langType ? mapLagChinese.get("msg130") : mapLagEnglish.get("msg130"), langType ? (String) mapLagChinese.get("tip2") : (String) mapLagEnglish.get("tip2"), JOptionPane.ERROR_MESSAGE);
                                                                            }
                                                                        } else if (jsonObjectResults1.get("err_info") != null) {
                                                                            JOptionPane.showMessageDialog(null, jsonObjectResults1.get("err_info"), langType ? (String) mapLagChinese.get("msg130") : (String) mapLagEnglish.get("msg130"), JOptionPane.ERROR_MESSAGE);
                                                                        }
                                                                        break;
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                                inPlc.close();
                                                osPlc.close();
                                                clientPlc.close();
                                            } catch (IOException e1) {
                                                e1.printStackTrace();
                                                try {
                                                    clientPlc.close();
                                                } catch (IOException ex) {
                                                }
                                                JOptionPane.showMessageDialog(null, langType ? mapLagChinese.get("msg130") : mapLagEnglish.get("msg130"), langType ? (String) mapLagChinese.get("tip2") : (String) mapLagEnglish.get("tip2"), JOptionPane.ERROR_MESSAGE);
                                            }
                                        }
                                    } catch (IOException e1) {
                                        e1.printStackTrace();
                                        try {
                                            client.close();
                                        } catch (IOException ex) {
                                        }
                                        JOptionPane.showMessageDialog(null, langType ? mapLagChinese.get("msg311") : mapLagEnglish.get("msg311"), langType ? (String) mapLagChinese.get("tip2") : (String) mapLagEnglish.get("tip2"), JOptionPane.ERROR_MESSAGE);
                                    }
                                } else {
                                    JOptionPane.showMessageDialog(null, langType ? mapLagChinese.get("msg176") : mapLagEnglish.get("msg176"), langType ? (String) mapLagChinese.get("tip2") : (String) mapLagEnglish.get("tip2"), JOptionPane.ERROR_MESSAGE);
                                }
                            }
                        } else {
                            if (langType) {
                                JOptionPane.showMessageDialog(null, mapLagChinese.get("msg294"), (String) mapLagChinese.get("tip2"), JOptionPane.ERROR_MESSAGE);
                            } else {
                                JOptionPane.showMessageDialog(null, mapLagEnglish.get("msg294"), (String) mapLagEnglish.get("tip2"), JOptionPane.ERROR_MESSAGE);
                            }
                        }
                    }
                });
                //---right key事件处理

                //jBC1: 先清空设备白名单，再写入所选 SN
                jBC1.addActionListener(new java.awt.event.ActionListener() {
                    @Override
                    public void actionPerformed(java.awt.event.ActionEvent e) {
                        if (!jButton4.getText().equals(mapLagChinese.get("commd1")) && !jButton4.getText().equals(mapLagEnglish.get("commd1"))) {
                            int[] selectedRows = tblWhiteListLeft.getSelectedRows();
                            if (selectedRows.length > 0) {
                                //删除所有
                                Map<String, Object> map11 = new HashMap<String, Object>();
                                Map<String, Object> map12 = new HashMap<String, Object>();

                                map11.put("protocol", "subDrvACPLC");
                                map12.put("com", Integer.parseInt(LjfGetSePortUtil.transPortCode(jComboBox.getSelectedItem().toString())));
                                List<Map<String, Object>> listPara = new ArrayList<Map<String, Object>>();
                                listPara.add(map12);
                                map11.put("interface", listPara);

                                String s1 = LjfStringToHexUtil.strTo16(JSON.toJSONString(map11));
                                String portSendStr1 = "2012" + s1.replace(" ", "").trim();
                                String strCount1 = LjfHlIdUtil.getCountStr(portSendStr1.length() / 2 + 3);
                                String splicingStr1 = "ec" + strCount1 + strCount1 + "ec" + portSendStr1 + LjfGetModBusCRCUtil.getModBusCRCStr(portSendStr1) + 16;

                                Socket client = null;
                                try {
                                    client = new Socket();
                                    InetSocketAddress endpoit = new InetSocketAddress(ipAddr, 19003);
                                    client.connect(endpoit, 2000);
                                    client.setSoTimeout(3000);
                                    OutputStream os = client.getOutputStream();
                                    os.write(LjfStrToHexUtil.getHEX(splicingStr1));

                                    InputStream in = client.getInputStream();
                                    byte[] b = new byte[1024];
                                    int len = 0;
                                    while ((len = in.read(b)) != -1) {
                                        if (len >= 13) {
                                            String receStrLl = LjfStrToHexUtil.byteArrToHex(b);
                                            String receStrLlCode = receStrLl.substring(16, 18);
                                            if (!receStrLlCode.equals("66")) {
                                                String str1 = receStrLl.substring(16, (len - 3) * 2);
                                                String s2 = LjfUnicodeUtil.toUnicode(str1);
                                                JSONObject jsonObject = JSONObject.parseObject(s2);
                                                Object jsonObjectResults = jsonObject.get("results");
                                                if (jsonObjectResults != null) {
                                                    JSONArray jsonArrayResults = JSONArray.parseArray(jsonObjectResults.toString());
                                                    if (jsonArrayResults.size() > 0) {
                                                        Object reStrM = jsonArrayResults.get(0);
                                                        if (reStrM != null) {
                                                            JSONObject jsonObjectResults1 = JSONObject.parseObject(reStrM.toString());
                                                            if (jsonObjectResults1.get("result") != null) {
                                                                if (jsonObjectResults1.get("result").toString().equals("0")) {

                                                                    int rowCount = whiteListRightTableModel.getRowCount();
                                                                    for (int i = 0; i < rowCount; i++) {
                                                                        whiteListRightTableModel.deleteList(0);
                                                                    }

                                                                    JOptionPane.showMessageDialog(null, langType ? mapLagChinese.get("msg304") : mapLagEnglish.get("msg304"), langType ? (String) mapLagChinese.get("tip1") : (String) mapLagEnglish.get("tip1"), JOptionPane.PLAIN_MESSAGE);
                                                                    break;
                                                                } else if (jsonObjectResults1.get("err_info") != null) {
                                                                    JOptionPane.showMessageDialog(null, jsonObjectResults1.get("err_info"), langType ? (String) mapLagChinese.get("tip2") : (String) mapLagEnglish.get("tip2"), JOptionPane.ERROR_MESSAGE);
                                                                } else {

                                                                    JOptionPane.showMessageDialog(null, langType ? mapLagChinese.get("msg305") : mapLagEnglish.get("msg305"), langType ? (String) mapLagChinese.get("tip2") : (String) mapLagEnglish.get("tip2"), JOptionPane.ERROR_MESSAGE);
                                                                    break;
                                                                }
                                                            } else if (jsonObjectResults1.get("err_info") != null) {
                                                                JOptionPane.showMessageDialog(null, jsonObjectResults1.get("err_info"), langType ? (String) mapLagChinese.get("tip2") : (String) mapLagEnglish.get("tip2"), JOptionPane.ERROR_MESSAGE);
                                                            }
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    in.close();
                                    os.close();
                                    client.close();
                                } catch (IOException e1) {
                                    e1.printStackTrace();
                                    try {
                                        client.close();
                                    } catch (IOException ex) {
                                    }
                                    // A failed clear only shows msg305, and the write below still
                                    // runs.
                                    JOptionPane.showMessageDialog(null, langType ? mapLagChinese.get("msg305") : mapLagEnglish.get("msg305"), langType ? (String) mapLagChinese.get("tip2") : (String) mapLagEnglish.get("tip2"), JOptionPane.ERROR_MESSAGE);
                                }
                                //发送
                                int index = 1;
                                List<WhiteListRightPojo> listRightPojos = new ArrayList<WhiteListRightPojo>();
                                WhiteListRightPojo wp;
                                for (int selectedRow : selectedRows) {
                                    // Column 2 of the left table is read as the SN and sent
                                    // exactly as shown. Only the append handler pads SNs to 16
                                    // characters.
                                    Object valueAt = tblWhiteListLeft.getValueAt(selectedRow, 2);
                                    if (valueAt != null) {
                                        wp = new WhiteListRightPojo();
                                        wp.setSn(valueAt.toString());
                                        // Ids run 1, 2, 3 and so on, in selection order, and later
                                        // become table positions id - 1.
                                        wp.setId(index + "");
                                        listRightPojos.add(wp);
                                        index++;
                                    }
                                }

                                // Reached when no selected left row has an SN. By this point the
                                // clear request above has already been sent.
                                if (listRightPojos.size() <= 0) {
                                    JOptionPane.showMessageDialog(null, langType ? mapLagChinese.get("msg176") : mapLagEnglish.get("msg176"), langType ? (String) mapLagChinese.get("tip2") : (String) mapLagEnglish.get("tip2"), JOptionPane.ERROR_MESSAGE);
                                    return;
                                }
                                Boolean fgPlc = false;
                                List<String> sendList = new ArrayList<String>();
                                List<WhiteListRightPojo> list2 = new ArrayList<WhiteListRightPojo>();
                                int listSize = listRightPojos.size();
                                int limit = 10;
                                for (int i = 0; i < listSize; i++) {
                                    list2.add(listRightPojos.get(i));
                                    if (limit == list2.size() || i == (listSize - 1)) {
                                        List<Map<String, Object>> mapList = new ArrayList<Map<String, Object>>();
                                        for (WhiteListRightPojo wrp : list2) {
                                            Map<String, Object> objectMap = new HashMap<String, Object>();
                                            objectMap.put("sn", wrp.getSn());
                                            objectMap.put("type", 73);
                                            objectMap.put("rev", 0);
                                            mapList.add(objectMap);
                                        }
                                        Map<String, Object> map33 = new HashMap<String, Object>();
                                        Map<String, Object> map33D = new HashMap<String, Object>();

                                        map33.put("protocol", "subDrvACPLC");
                                        map33D.put("com", Integer.parseInt(LjfGetSePortUtil.transPortCode(jComboBox.getSelectedItem().toString())));
                                        map33D.put("data", mapList);

                                        List<Map<String, Object>> listPara33 = new ArrayList<Map<String, Object>>();
                                        listPara33.add(map33D);
                                        map33.put("interface", listPara33);

                                        String s133 = LjfStringToHexUtil.strTo16(JSON.toJSONString(map33));
                                        String portSendStr133 = "2012" + s133.replace(" ", "").trim();
                                        String strCount133 = LjfHlIdUtil.getCountStr(portSendStr133.length() / 2 + 3);
                                        String splicingStr133 = "ec" + strCount133 + strCount133 + "ec" + portSendStr133 + LjfGetModBusCRCUtil.getModBusCRCStr(portSendStr133) + 16;
                                        sendList.add(splicingStr133);
                                        list2.clear();
                                    }
                                }
                                Socket client333 = null;
                                try {
                                    client333 = new Socket();
                                    InetSocketAddress endpoit = new InetSocketAddress(ipAddr, 19003);
                                    client333.connect(endpoit, 2000);
                                    // Allows 30000 ms per packet reply, as in the write-all
                                    // handler.
                                    client333.setSoTimeout(30000);
                                    OutputStream os = client333.getOutputStream();
                                    int sendCount = 0;
                                    os.write(LjfStrToHexUtil.getHEX(sendList.get(sendCount)));

                                    InputStream in = client333.getInputStream();
                                    byte[] b = new byte[1024];
                                    int len = 0;
                                    while ((len = in.read(b)) != -1) {
                                        if (len >= 13) {
                                            String receStrLl = LjfStrToHexUtil.byteArrToHex(b);
                                            String receStrLlCode = receStrLl.substring(16, 18);
                                            if (!receStrLlCode.equals("66")) {
                                                String str1 = receStrLl.substring(16, (len - 3) * 2);
                                                String s2 = LjfUnicodeUtil.toUnicode(str1);
                                                JSONObject jsonObject = JSONObject.parseObject(s2);
                                                Object jsonObjectResults = jsonObject.get("results");
                                                if (jsonObjectResults != null) {
                                                    JSONArray jsonArrayResults = JSONArray.parseArray(jsonObjectResults.toString());
                                                    if (jsonArrayResults.size() > 0) {
                                                        Object reStrM = jsonArrayResults.get(0);
                                                        if (reStrM != null) {
                                                            JSONObject jsonObjectResults1 = JSONObject.parseObject(reStrM.toString());
                                                            if (jsonObjectResults1.get("result") != null) {
                                                                if (jsonObjectResults1.get("result").toString().equals("0")) {
                                                                    if ((sendList.size() - 1) == sendCount) {
                                                                        fgPlc = true;
                                                                        // Rows are inserted at id - 1, so the new list fills
                                                                        // positions 0 to n - 1 of the right table. If the
                                                                        // clear above failed, the old rows are pushed down
                                                                        // below them.
                                                                        for (WhiteListRightPojo listRightPojo : listRightPojos) {
                                                                            whiteListRightTableModel.addList(Integer.parseInt(listRightPojo.getId()) - 1, listRightPojo);
                                                                        }
                                                                        JOptionPane.showMessageDialog(null, langType ? mapLagChinese.get("msg310") : mapLagEnglish.get("msg310"), langType ? (String) mapLagChinese.get("tip1") : (String) mapLagEnglish.get("tip1"), JOptionPane.PLAIN_MESSAGE);
                                                                        break;
                                                                    } else {
                                                                        sendCount++;
                                                                        os.write(LjfStrToHexUtil.getHEX(sendList.get(sendCount)));
                                                                    }
                                                                } else if (jsonObjectResults1.get("err_info") != null) {
                                                                    JOptionPane.showMessageDialog(null, jsonObjectResults1.get("err_info"), langType ? (String) mapLagChinese.get("tip2") : (String) mapLagEnglish.get("tip2"), JOptionPane.ERROR_MESSAGE);
                                                                    break;
                                                                }
                                                            } else if (jsonObjectResults1.get("err_info") != null) {
                                                                JOptionPane.showMessageDialog(null, jsonObjectResults1.get("err_info"), langType ? (String) mapLagChinese.get("tip2") : (String) mapLagEnglish.get("tip2"), JOptionPane.ERROR_MESSAGE);
                                                                break;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    in.close();
                                    os.close();
                                    client333.close();
                                    // Sends the same follow-up 2022 request as the write-all
                                    // handler.
                                    if (fgPlc) {
                                        Map<String, Object> map444 = new HashMap<String, Object>();
                                        Map<String, Object> map444M = new HashMap<String, Object>();

                                        map444.put("protocol", "subDrvACPLC");
                                        map444M.put("com", Integer.parseInt(LjfGetSePortUtil.transPortCode(jComboBox.getSelectedItem().toString())));
                                        map444M.put("type", 1);

                                        List<Map<String, Object>> listPara444 = new ArrayList<Map<String, Object>>();
                                        listPara444.add(map444M);
                                        map444.put("interface", listPara444);

                                        String s444 = LjfStringToHexUtil.strTo16(JSON.toJSONString(map444));
                                        String portSendStr444 = "2022" + s444.replace(" ", "").trim();
                                        String strCount1444 = LjfHlIdUtil.getCountStr(portSendStr444.length() / 2 + 3);
                                        String splicingStr444444 = "ec" + strCount1444 + strCount1444 + "ec" + portSendStr444 + LjfGetModBusCRCUtil.getModBusCRCStr(portSendStr444) + 16;

                                        Socket clientPlc = null;
                                        try {
                                            clientPlc = new Socket();
                                            InetSocketAddress endpoitPlc = new InetSocketAddress(ipAddr, 19003);
                                            clientPlc.connect(endpoitPlc, 2000);
                                            clientPlc.setSoTimeout(3000);
                                            OutputStream osPlc = clientPlc.getOutputStream();
                                            osPlc.write(LjfStrToHexUtil.getHEX(splicingStr444444));

                                            InputStream inPlc = clientPlc.getInputStream();
                                            byte[] bPlc = new byte[1024];
                                            int lenPlc = 0;
                                            while ((lenPlc = inPlc.read(bPlc)) != -1) {
                                                if (lenPlc >= 13) {
                                                    String receStrLl = LjfStrToHexUtil.byteArrToHex(bPlc);
                                                    String receStrLlCode = receStrLl.substring(16, 18);
                                                    if (!receStrLlCode.equals("66")) {
                                                        String str1 = receStrLl.substring(16, (lenPlc - 3) * 2);
                                                        String s2 = LjfUnicodeUtil.toUnicode(str1);
                                                        JSONObject jsonObject = JSONObject.parseObject(s2);
                                                        Object jsonObjectResults = jsonObject.get("results");
                                                        if (jsonObjectResults != null) {
                                                            JSONArray jsonArrayResults = JSONArray.parseArray(jsonObjectResults.toString());
                                                            if (jsonArrayResults.size() > 0) {
                                                                Object reStrM = jsonArrayResults.get(0);
                                                                if (reStrM != null) {
                                                                    JSONObject jsonObjectResults1 = JSONObject.parseObject(reStrM.toString());
                                                                    if (jsonObjectResults1.get("result") != null) {
                                                                        if (jsonObjectResults1.get("result").toString().equals("0")) {
                                                                            JOptionPane.showMessageDialog(null, langType ? mapLagChinese.get("msg302") : mapLagEnglish.get("msg302"), langType ? (String) mapLagChinese.get("tip1") : (String) mapLagEnglish.get("tip1"), JOptionPane.PLAIN_MESSAGE);
                                                                        } else if (jsonObjectResults1.get("err_info") != null) {
                                                                            JOptionPane.showMessageDialog(null, jsonObjectResults1.get("err_info"), langType ? (String) mapLagChinese.get("tip2") : (String) mapLagEnglish.get("tip2"), JOptionPane.ERROR_MESSAGE);
                                                                        } else {
                                                                            JOptionPane.showMessageDialog(null, langType ? mapLagChinese.get("msg130") : mapLagEnglish.get("msg130"), langType ? (String) mapLagChinese.get("tip2") : (String) mapLagEnglish.get("tip2"), JOptionPane.ERROR_MESSAGE);
                                                                        }
                                                                    } else if (jsonObjectResults1.get("err_info") != null) {
                                                                        JOptionPane.showMessageDialog(null, jsonObjectResults1.get("err_info"), langType ? (String) mapLagChinese.get("msg130") : (String) mapLagEnglish.get("msg130"), JOptionPane.ERROR_MESSAGE);
                                                                    }
                                                                    break;
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                            inPlc.close();
                                            osPlc.close();
                                            clientPlc.close();
                                        } catch (IOException e1) {
                                            e1.printStackTrace();
                                            try {
                                                clientPlc.close();
                                            } catch (IOException ex) {
                                            }
                                            JOptionPane.showMessageDialog(null, langType ? mapLagChinese.get("msg130") : mapLagEnglish.get("msg130"), langType ? (String) mapLagChinese.get("tip2") : (String) mapLagEnglish.get("tip2"), JOptionPane.ERROR_MESSAGE);
                                        }
                                    }
                                } catch (IOException e1) {
                                    e1.printStackTrace();
                                    try {
                                        client333.close();
                                    } catch (IOException ex) {
                                    }
                                    JOptionPane.showMessageDialog(null, langType ? mapLagChinese.get("msg311") : mapLagEnglish.get("msg311"), langType ? (String) mapLagChinese.get("tip2") : (String) mapLagEnglish.get("tip2"), JOptionPane.ERROR_MESSAGE);
                                }
                            } else {
                                String msg1 = langType ? (String) mapLagChinese.get("msg82") : (String) mapLagEnglish.get("msg82");
                                String tit1 = langType ? (String) mapLagChinese.get("tip1") : (String) mapLagEnglish.get("tip1");
                                JOptionPane.showMessageDialog(null, msg1, tit1, JOptionPane.INFORMATION_MESSAGE);
                            }
                        } else {
                            if (langType) {
                                JOptionPane.showMessageDialog(null, mapLagChinese.get("msg294"), (String) mapLagChinese.get("tip2"), JOptionPane.ERROR_MESSAGE);
                            } else {
                                JOptionPane.showMessageDialog(null, mapLagEnglish.get("msg294"), (String) mapLagEnglish.get("tip2"), JOptionPane.ERROR_MESSAGE);
                            }
                        }
                    }
                });
                //jBC2: 追加右侧表格中尚未存在的 SN
                jBC2.addActionListener(new java.awt.event.ActionListener() {
                    @Override
                    public void actionPerformed(java.awt.event.ActionEvent e) {
                        if (!jButton4.getText().equals(mapLagChinese.get("commd1")) && !jButton4.getText().equals(mapLagEnglish.get("commd1"))) {
                            int[] selectedRows = tblWhiteListLeft.getSelectedRows();
                            if (selectedRows.length > 0) {
                                //发送
                                List<WhiteListRightPojo> listRightPojos = new ArrayList<WhiteListRightPojo>();
                                WhiteListRightPojo wp;
                                // Ids continue after the current right-table rows: with 5 rows,
                                // the first new SN gets id 6.
                                int selectedRightRows = tblWhiteListRight.getRowCount();
                                int index = selectedRightRows + 1;
                                Map<String, String> stringStringMap = new HashMap<String, String>();

                                // SN 统一为 16 位：不足左补 0，超出截断
                                for (int i = 0; i < selectedRightRows; i++) {
                                    Object valueAt = tblWhiteListRight.getValueAt(i, 1);
                                    if (valueAt != null) {
                                        if (valueAt.toString().length() < 16) {
                                            int lenstr = 16 - valueAt.toString().length();
                                            for (int lll = 0; lll < lenstr; lll++) {
                                                valueAt = "0" + valueAt;
                                            }
                                        } else if (valueAt.toString().length() > 16) {
                                            valueAt = valueAt.toString().substring(0, 16);
                                        }
                                        stringStringMap.put(valueAt.toString(), valueAt.toString());
                                    }
                                }

                                for (int selectedRow : selectedRows) {
                                    Object valueAt = tblWhiteListLeft.getValueAt(selectedRow, 2);
                                    if (valueAt != null) {
                                        if (valueAt.toString().length() < 16) {
                                            int lenstr = 16 - valueAt.toString().length();
                                            for (int lll = 0; lll < lenstr; lll++) {
                                                valueAt = "0" + valueAt;
                                            }
                                        } else if (valueAt.toString().length() > 16) {
                                            valueAt = valueAt.toString().substring(0, 16);
                                        }
                                        // Only SNs already in the right table are filtered out.
                                        // Two selected left rows with the same normalised SN are
                                        // both sent.
                                        if (stringStringMap.get(valueAt.toString()) == null) {
                                            wp = new WhiteListRightPojo();
                                            wp.setSn(valueAt.toString());
                                            wp.setId(index + "");
                                            listRightPojos.add(wp);
                                            index++;
                                        }
                                    }
                                }

                                // Every selected SN is already in the right table, so nothing is
                                // sent.
                                if (listRightPojos.size() <= 0) {
                                    JOptionPane.showMessageDialog(null, langType ? mapLagChinese.get("msg176") : mapLagEnglish.get("msg176"), langType ? (String) mapLagChinese.get("tip2") : (String) mapLagEnglish.get("tip2"), JOptionPane.ERROR_MESSAGE);
                                    return;
                                }
                                Boolean fgPlc = false;
                                List<String> sendList = new ArrayList<String>();
                                List<WhiteListRightPojo> list2 = new ArrayList<WhiteListRightPojo>();
                                int listSize = listRightPojos.size();
                                int limit = 10;
                                for (int i = 0; i < listSize; i++) {
                                    list2.add(listRightPojos.get(i));
                                    if (limit == list2.size() || i == (listSize - 1)) {
                                        List<Map<String, Object>> mapList = new ArrayList<Map<String, Object>>();
                                        for (WhiteListRightPojo wrp : list2) {
                                            Map<String, Object> objectMap = new HashMap<String, Object>();
                                            objectMap.put("sn", wrp.getSn());
                                            objectMap.put("type", 73);
                                            objectMap.put("rev", 0);
                                            mapList.add(objectMap);
                                        }
                                        Map<String, Object> map = new HashMap<String, Object>();
                                        Map<String, Object> map2 = new HashMap<String, Object>();

                                        map.put("protocol", "subDrvACPLC");
                                        map2.put("com", Integer.parseInt(LjfGetSePortUtil.transPortCode(jComboBox.getSelectedItem().toString())));
                                        map2.put("data", mapList);

                                        List<Map<String, Object>> listPara = new ArrayList<Map<String, Object>>();
                                        listPara.add(map2);
                                        map.put("interface", listPara);

                                        String s1 = LjfStringToHexUtil.strTo16(JSON.toJSONString(map));
                                        String portSendStr1 = "2012" + s1.replace(" ", "").trim();
                                        String strCount1 = LjfHlIdUtil.getCountStr(portSendStr1.length() / 2 + 3);
                                        String splicingStr1 = "ec" + strCount1 + strCount1 + "ec" + portSendStr1 + LjfGetModBusCRCUtil.getModBusCRCStr(portSendStr1) + 16;
                                        sendList.add(splicingStr1);
                                        list2.clear();
                                    }
                                }
                                Socket client = null;
                                try {
                                    client = new Socket();
                                    InetSocketAddress endpoit = new InetSocketAddress(ipAddr, 19003);
                                    client.connect(endpoit, 2000);
                                    client.setSoTimeout(30000);
                                    OutputStream os = client.getOutputStream();
                                    int sendCount = 0;
                                    os.write(LjfStrToHexUtil.getHEX(sendList.get(sendCount)));

                                    InputStream in = client.getInputStream();
                                    byte[] b = new byte[1024];
                                    int len = 0;
                                    while ((len = in.read(b)) != -1) {
                                        if (len >= 13) {
                                            String receStrLl = LjfStrToHexUtil.byteArrToHex(b);
                                            String receStrLlCode = receStrLl.substring(16, 18);
                                            if (!receStrLlCode.equals("66")) {
                                                String str1 = receStrLl.substring(16, (len - 3) * 2);
                                                String s2 = LjfUnicodeUtil.toUnicode(str1);
                                                JSONObject jsonObject = JSONObject.parseObject(s2);
                                                Object jsonObjectResults = jsonObject.get("results");
                                                if (jsonObjectResults != null) {
                                                    JSONArray jsonArrayResults = JSONArray.parseArray(jsonObjectResults.toString());
                                                    if (jsonArrayResults.size() > 0) {
                                                        Object reStrM = jsonArrayResults.get(0);
                                                        if (reStrM != null) {
                                                            JSONObject jsonObjectResults1 = JSONObject.parseObject(reStrM.toString());
                                                            if (jsonObjectResults1.get("result") != null) {
                                                                if (jsonObjectResults1.get("result").toString().equals("0")) {
                                                                    if ((sendList.size() - 1) == sendCount) {
                                                                        fgPlc = true;
                                                                        JOptionPane.showMessageDialog(null, langType ? mapLagChinese.get("msg310") : mapLagEnglish.get("msg310"), langType ? (String) mapLagChinese.get("tip1") : (String) mapLagEnglish.get("tip1"), JOptionPane.PLAIN_MESSAGE);
                                                                        break;
                                                                    } else {
                                                                        sendCount++;
                                                                        os.write(LjfStrToHexUtil.getHEX(sendList.get(sendCount)));
                                                                    }
                                                                } else if (jsonObjectResults1.get("err_info") != null) {
                                                                    JOptionPane.showMessageDialog(null, jsonObjectResults1.get("err_info"), langType ? (String) mapLagChinese.get("tip2") : (String) mapLagEnglish.get("tip2"), JOptionPane.ERROR_MESSAGE);
                                                                    break;
                                                                }
                                                            } else if (jsonObjectResults1.get("err_info") != null) {
                                                                JOptionPane.showMessageDialog(null, jsonObjectResults1.get("err_info"), langType ? (String) mapLagChinese.get("tip2") : (String) mapLagEnglish.get("tip2"), JOptionPane.ERROR_MESSAGE);
                                                                break;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    in.close();
                                    os.close();
                                    client.close();
                                    // Reloads the list after the write loop whether or not every
                                    // packet was confirmed, and before the 2022 step.
                                    requestWhiteList(jComboBox, ipAddr, jLabel5);
                                    if (fgPlc) {
                                        Map<String, Object> map444 = new HashMap<String, Object>();
                                        Map<String, Object> map444M = new HashMap<String, Object>();

                                        map444.put("protocol", "subDrvACPLC");
                                        map444M.put("com", Integer.parseInt(LjfGetSePortUtil.transPortCode(jComboBox.getSelectedItem().toString())));
                                        map444M.put("type", 1);

                                        List<Map<String, Object>> listPara = new ArrayList<Map<String, Object>>();
                                        listPara.add(map444M);
                                        map444.put("interface", listPara);

                                        String s444 = LjfStringToHexUtil.strTo16(JSON.toJSONString(map444));
                                        String portSendStr444 = "2022" + s444.replace(" ", "").trim();
                                        String strCount1444 = LjfHlIdUtil.getCountStr(portSendStr444.length() / 2 + 3);
                                        String splicingStr444444 = "ec" + strCount1444 + strCount1444 + "ec" + portSendStr444 + LjfGetModBusCRCUtil.getModBusCRCStr(portSendStr444) + 16;

                                        Socket clientPlc = null;
                                        try {
                                            clientPlc = new Socket();
                                            InetSocketAddress endpoitPlc = new InetSocketAddress(ipAddr, 19003);
                                            clientPlc.connect(endpoitPlc, 2000);
                                            clientPlc.setSoTimeout(3000);
                                            OutputStream osPlc = clientPlc.getOutputStream();
                                            osPlc.write(LjfStrToHexUtil.getHEX(splicingStr444444));

                                            InputStream inPlc = clientPlc.getInputStream();
                                            byte[] bPlc = new byte[1024];
                                            int lenPlc = 0;
                                            while ((lenPlc = inPlc.read(bPlc)) != -1) {
                                                if (lenPlc >= 13) {
                                                    String receStrLl = LjfStrToHexUtil.byteArrToHex(bPlc);
                                                    String receStrLlCode = receStrLl.substring(16, 18);
                                                    if (!receStrLlCode.equals("66")) {
                                                        String str1 = receStrLl.substring(16, (lenPlc - 3) * 2);
                                                        String s2 = LjfUnicodeUtil.toUnicode(str1);
                                                        JSONObject jsonObject = JSONObject.parseObject(s2);
                                                        Object jsonObjectResults = jsonObject.get("results");
                                                        if (jsonObjectResults != null) {
                                                            JSONArray jsonArrayResults = JSONArray.parseArray(jsonObjectResults.toString());
                                                            if (jsonArrayResults.size() > 0) {
                                                                Object reStrM = jsonArrayResults.get(0);
                                                                if (reStrM != null) {
                                                                    JSONObject jsonObjectResults1 = JSONObject.parseObject(reStrM.toString());
                                                                    if (jsonObjectResults1.get("result") != null) {
                                                                        if (jsonObjectResults1.get("result").toString().equals("0")) {
                                                                            JOptionPane.showMessageDialog(null, langType ? mapLagChinese.get("msg302") : mapLagEnglish.get("msg302"), langType ? (String) mapLagChinese.get("tip1") : (String) mapLagEnglish.get("tip1"), JOptionPane.PLAIN_MESSAGE);
                                                                        } else if (jsonObjectResults1.get("err_info") != null) {
                                                                            JOptionPane.showMessageDialog(null, jsonObjectResults1.get("err_info"), langType ? (String) mapLagChinese.get("tip2") : (String) mapLagEnglish.get("tip2"), JOptionPane.ERROR_MESSAGE);
                                                                        } else {
                                                                            JOptionPane.showMessageDialog(null, langType ? mapLagChinese.get("msg130") : mapLagEnglish.get("msg130"), langType ? (String) mapLagChinese.get("tip2") : (String) mapLagEnglish.get("tip2"), JOptionPane.ERROR_MESSAGE);
                                                                        }
                                                                    } else if (jsonObjectResults1.get("err_info") != null) {
                                                                        JOptionPane.showMessageDialog(null, jsonObjectResults1.get("err_info"), langType ? (String) mapLagChinese.get("msg130") : (String) mapLagEnglish.get("msg130"), JOptionPane.ERROR_MESSAGE);
                                                                    }
                                                                    break;
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                            inPlc.close();
                                            osPlc.close();
                                            clientPlc.close();
                                        } catch (IOException e1) {
                                            e1.printStackTrace();
                                            try {
                                                clientPlc.close();
                                            } catch (IOException ex) {
                                            }
                                            JOptionPane.showMessageDialog(null, langType ? mapLagChinese.get("msg130") : mapLagEnglish.get("msg130"), langType ? (String) mapLagChinese.get("tip2") : (String) mapLagEnglish.get("tip2"), JOptionPane.ERROR_MESSAGE);
                                        }
                                    }
                                } catch (IOException e1) {
                                    e1.printStackTrace();
                                    try {
                                        client.close();
                                    } catch (IOException ex) {
                                    }
                                    JOptionPane.showMessageDialog(null, langType ? mapLagChinese.get("msg311") : mapLagEnglish.get("msg311"), langType ? (String) mapLagChinese.get("tip2") : (String) mapLagEnglish.get("tip2"), JOptionPane.ERROR_MESSAGE);
                                }
                            } else {
                                String msg1 = langType ? (String) mapLagChinese.get("msg82") : (String) mapLagEnglish.get("msg82");
                                String tit1 = langType ? (String) mapLagChinese.get("tip1") : (String) mapLagEnglish.get("tip1");
                                JOptionPane.showMessageDialog(null, msg1, tit1, JOptionPane.INFORMATION_MESSAGE);
                            }
                        } else {
                            if (langType) {
                                JOptionPane.showMessageDialog(null, mapLagChinese.get("msg294"), (String) mapLagChinese.get("tip2"), JOptionPane.ERROR_MESSAGE);
                            } else {
                                JOptionPane.showMessageDialog(null, mapLagEnglish.get("msg294"), (String) mapLagEnglish.get("tip2"), JOptionPane.ERROR_MESSAGE);
                            }
                        }
                    }
                });
                // Blocks here until the dialog is disposed, because the dialog is modal.
                setVisible(true);
            }
        }
    }
}
