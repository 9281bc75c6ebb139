package lq.com.mgr;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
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
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextField;
import lq.com.entity.AddIpPojo;
import lq.com.entity.GwInfoPojo;
import lq.com.entity.IpInfoPojo;
import lq.com.entity.RouteInfoPojo;
import lq.com.utils.AddGateWayPojo;
import lq.com.utils.LjfEthUtil;
import lq.com.utils.LjfGetModBusCRCUtil;
import lq.com.utils.LjfHlIdUtil;
import lq.com.utils.LjfIpFromatUtil;
import lq.com.utils.LjfReadUtil;
import lq.com.utils.LjfStrToHexUtil;
import lq.com.utils.LjfStringToHexUtil;
import lq.com.utils.LjfUDPSendUtil;

/**
 * Widget references are static, so the handlers and later dialogs share them. Each new dialog
 * replaces them with its own widgets.
 */
public class Mgr{
    /**
     * true selects the Chinese text map and false the English one. Every label, message and mode
     * item follows this flag.
     */
    static Boolean langType = true;
    static Map<String, String> mapLagChinese = new HashMap<>();
    static Map<String, String> mapLagEnglish = new HashMap<>();

    private List<GwInfoPojo> gwInfoPojoList = null;

    private static Boolean isReciveIPFlag = false;//接收数据标志
    //IP配置
    private static JTextField jTextField4;//网关
    private static JTextField jTextField5;//路由
    private static JCheckBox chkbox42;//设为默认网关/主备模式
    private static JCheckBox chkbox1;//启用
    private static JTextField jTextField1111;//dns
    /**
     * true in static mode. While false (DHCP), device replies leave the IP table empty.
     */
    private static Boolean addFlag = true;
    private static String sss;
    private JComboBox<Object> objectJComboBox;//选择网卡的下拉框
    private static JComboBox<Object> objectJComboBoxIp;//IP获取方式下拉框

    /**
     * Device host for TCP port 19000 and UDP ports 16666 and 19000. When it is empty, the Set
     * button sends nothing.
     */
    private String ipAddrSendStr = "";
    /**
     * Built to exactly 800 hex digits for the TCP frame and 1280 for the UDP frame.
     */
    private String ipAndMaskStr = "";//存放ip和子网掩码的变量
    private String aimAndNextStr = "";//存放目的地址和下一跳的变量
    private Integer ipAndMaskInt = 0;//ip和子网掩码的个数计数器

    private String ipAndMaskEthStr = "";//查询网卡地址的报文

    /**
     * In UDP mode the Set button reports success only if this is true 500 ms after sending.
     */
    private static boolean sendAddConfigIpFlag = false;//判断是否成功发送添加ip配置

    static JFrame jFrame = null;

    //添加ip配置
    private static AddIpConfigTableModel addIpConfigTableModel;
    private static AddIpConfigJTable addIpConfigJTable = null;
    private JTable tblAddIpConfig = null;
    private JButton btnAddAddIpConfig = new JButton( "添加");
    private JPanel jPanelAddIpConfig = null;

//添加网关
    private static AddGateWayTableModel addGateWayTableModel;
    private static AddGateWayJTable addGateWayJTable = null;
    private JTable tblAddGateWay = null;

    private JPanel jPanelAddGateWay = null;


    //ip设置界面
    class IpConfigJTable extends JFrame {

        /**
         * Modal IP settings dialog. flagIpConfig chooses TCP frames with a 869-byte reply when
         * true, and UDP frames when false. The constructor builds the form, wires the handlers,
         * sends the first query and then blocks in setVisible until the dialog closes.
         */
        class SetIpConfig extends JDialog {
            public SetIpConfig(Boolean flagIpConfig,String t) {
                super(jFrame, t,true);
                setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
                //设置图标
                setIconImage(new ImageIcon(getClass().getResource("img/ip.png")).getImage());
                Toolkit kit = Toolkit.getDefaultToolkit();
                Dimension screensize = kit.getScreenSize();
                int screenheight = screensize.height;
                int screenwidth = screensize.width;
                //按语言设置窗口大小并居中
                if(langType) {
                    // The window is centred. Example: on a 1920x1080 screen the 588x726 window
                    // goes to (666, 177).
                    this.setSize(588, 726);
                    this.setLocation((screenwidth - 588) / 2, (screenheight - 726) / 2);
                }else {
                    this.setSize(666, 726);
                    this.setLocation((screenwidth - 666) / 2, (screenheight - 726) / 2);
                }
                FlowLayout flowLayout = new FlowLayout(FlowLayout.CENTER);
                this.setLayout(flowLayout);

                //总面板1
                JPanel mainUp = new JPanel();
                mainUp.setLayout(new GridLayout(2,3));
                //设置类型选择框面板
                JPanel typePanel = new JPanel();
                JLabel labelType = new JLabel("设置类型：");
                JRadioButton rb1 = new JRadioButton("IP设置",true);
                JRadioButton rb2 = new JRadioButton("网卡桥接");
                JLabel jLabel1 = new JLabel("网卡:");
                //初始化下拉框
                objectJComboBox = new JComboBox<>();
                //切换语言
                if(langType) {
                    labelType.setText(mapLagChinese.get("ip1"));
                    rb1.setText(mapLagChinese.get("IP-configuration"));
                    rb2.setText(mapLagChinese.get("ip2"));
                    jLabel1.setText(mapLagChinese.get("ip3"));
                }else {
                    labelType.setText(mapLagEnglish.get("ip1"));
                    rb1.setText(mapLagEnglish.get("IP-configuration"));
                    rb2.setText(mapLagEnglish.get("ip2"));
                    jLabel1.setText(mapLagEnglish.get("ip3"));
                }
                // The group keeps exactly one mode selected. A change fires the listener of both
                // buttons, and each acts only when its own button is selected.
                ButtonGroup group = new ButtonGroup();
                group.add(rb1);
                group.add(rb2);
                typePanel.add(labelType);
                typePanel.add(rb1);
                typePanel.add(rb2);
                //网卡桥接设置
                JCheckBox cb1 = new JCheckBox("NET1");
                JCheckBox cb2 = new JCheckBox("NET2");
                JCheckBox cb3 = new JCheckBox("NET3");
                JCheckBox cb4 = new JCheckBox("NET4");
                JCheckBox cb5 = new JCheckBox("NET5");
                JCheckBox cb6 = new JCheckBox("NET6");
                JCheckBox cb7 = new JCheckBox("NET7");
                JCheckBox cb8 = new JCheckBox("NET8");
                JCheckBox cb9 = new JCheckBox("拨号");
                //默认都不可用
                cb1.setEnabled(false);
                // The eight port boxes start disabled until bridge mode enables them by model. The
                // dial-up box is never disabled.
                cb2.setEnabled(false);
                cb3.setEnabled(false);
                cb4.setEnabled(false);
                cb5.setEnabled(false);
                cb6.setEnabled(false);
                cb7.setEnabled(false);
                cb8.setEnabled(false);
                JPanel jPanelNets = new JPanel();
                jPanelNets.add(cb1);
                jPanelNets.add(cb2);
                jPanelNets.add(cb3);
                jPanelNets.add(cb4);
                jPanelNets.add(cb5);
                jPanelNets.add(cb6);
                jPanelNets.add(cb7);
                jPanelNets.add(cb8);
                jPanelNets.add(cb9);

                //总面板13右下角
                JPanel jPanel1111 = new JPanel();

                JPanel jPanel3 = new JPanel();
                JPanel jPanel5 = new JPanel();
                jPanel5.setLayout(new FlowLayout(FlowLayout.LEFT));
                JPanel jPanel6 = new JPanel();
                JPanel jPanel7 = new JPanel(new FlowLayout(FlowLayout.CENTER));
                //网卡下拉框
                objectJComboBox.setPreferredSize(new Dimension(66,20));
                //取得表格被选中行的索引
                int selectedRow = getTblIpConfig().getSelectedRow();
                //添加监听
                objectJComboBox.addActionListener(new ActionListener() {
                    // Adding the first item to an empty JComboBox selects it and fires this
                    // listener. So the first query runs while the constructor is still adding
                    // ports, before this dialog's check boxes, text fields and mode combo are
                    // built. At that moment the static widget fields are null on the first dialog,
                    // or still point at an earlier dialog's widgets. The null checks below cover
                    // this.
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        if (flagIpConfig == true) {
                            isReciveIPFlag = false;
                            String ethCode = LjfEthUtil.getEthCode(objectJComboBox.getSelectedItem().toString());
                            //查询本网卡地址
                            String sendStrBefore = "1004" + ethCode + "00";
                            // The CRC is taken over the body only, between the fixed leading bytes
                            // and the trailing 16.
                            String sendStr = "ec00070007ec" + sendStrBefore + LjfGetModBusCRCUtil.getModBusCRCStr(sendStrBefore) + "16";
                            Socket client = null;
                            try {
                                client = new Socket();
                                // TCP port 19000 with a 1000 ms connect timeout and a 1000 ms read
                                // timeout. This runs on the event thread, so the dialog can stall
                                // for about two seconds.
                                SocketAddress endpoint = new InetSocketAddress(ipAddrSendStr, 19000);
                                client.connect(endpoint, 1000);
                                client.setSoTimeout(1000);
                                OutputStream os = client.getOutputStream();
                                os.write(LjfStrToHexUtil.getHEX(sendStr));
                                InputStream in = client.getInputStream();
                                // The 2048-byte buffer holds the 869-byte reply with room to
                                // spare.
                                byte[] b1 = new byte[2048];
                                int len = 0;
                                while ((len = in.read(b1)) != -1) {
                                    // Only a single read of exactly 869 bytes is accepted. Reads
                                    // of other sizes are ignored and reading continues until the
                                    // stream ends or the 1000 ms read timeout throws.
                                    if (len == 869) {
                                        // 869 bytes print as 1738 hex digits, two per byte, once
                                        // the spaces are removed. The cut drops the rest of the
                                        // 2048-byte buffer.
                                        String reciveStr = LjfStrToHexUtil.getStr(b1).replace(" ", "").substring(0, 1738);

                                        // Hex digits 16-17 are the ninth byte. The fields are
                                        // applied only when it is 0x55. Either way, the loop
                                        // breaks after the first 869-byte read.
                                        if (reciveStr.substring(16, 18).equals("55")) {
                                            // The mode flag is the 4 bytes at 1708-1716. All zeros
                                            // means static; any other value means DHCP.
                                            String substringIPOr = reciveStr.substring(1708,1716);
                                            if(langType) {
                                                sss = substringIPOr.equals("00000000") ? "静态IP" : "DHCP";
                                            }else {
                                                sss = substringIPOr.equals("00000000") ? mapLagEnglish.get("ip4") : "DHCP";
                                            }
                                            if(objectJComboBoxIp != null)
                                                objectJComboBoxIp.setSelectedItem(sss);

                                            //IP1
                                            String substringIP1 = reciveStr.substring(20,60);
                                            // Reply layout in hex digits: ten IP/mask pairs run
                                            // from 20 to 820, and each part is 40 digits (20
                                            // bytes). Pair n therefore starts at 20 + 80*(n-1).
                                            // Example: IP3 sits at 180-220 and its mask at
                                            // 220-260.
                                            String substringMask1 = reciveStr.substring(60,100);
                                            AddIpPojo o1 = new AddIpPojo();
                                            // The converter is called twice. A null result leaves
                                            // the field null; otherwise the text is trimmed.
                                            o1.setIpAddr(LjfStringToHexUtil.convertHexToString(substringIP1) == null?null:LjfStringToHexUtil.convertHexToString(substringIP1).trim());
                                            o1.setMask(LjfStringToHexUtil.convertHexToString(substringMask1) == null?null:LjfStringToHexUtil.convertHexToString(substringMask1).trim());
                                            //IP2
                                            String substringIP2 = reciveStr.substring(100,140);
                                            String substringMask2 = reciveStr.substring(140,180);
                                            AddIpPojo o2 = new AddIpPojo();
                                            o2.setIpAddr(LjfStringToHexUtil.convertHexToString(substringIP2) == null?null:LjfStringToHexUtil.convertHexToString(substringIP2).trim());
                                            o2.setMask(LjfStringToHexUtil.convertHexToString(substringMask2) == null?null:LjfStringToHexUtil.convertHexToString(substringMask2).trim());
                                            //IP3
                                            String substringIP3 = reciveStr.substring(180,220);
                                            String substringMask3 = reciveStr.substring(220,260);
                                            AddIpPojo o3 = new AddIpPojo();
                                            o3.setIpAddr(LjfStringToHexUtil.convertHexToString(substringIP3) == null?null:LjfStringToHexUtil.convertHexToString(substringIP3).trim());
                                            o3.setMask(LjfStringToHexUtil.convertHexToString(substringMask3) == null?null:LjfStringToHexUtil.convertHexToString(substringMask3).trim());
                                            //IP4
                                            String substringIP4 = reciveStr.substring(260,300);
                                            String substringMask4 = reciveStr.substring(300,340);
                                            AddIpPojo o4 = new AddIpPojo();
                                            o4.setIpAddr(LjfStringToHexUtil.convertHexToString(substringIP4) == null?null:LjfStringToHexUtil.convertHexToString(substringIP4).trim());
                                            o4.setMask(LjfStringToHexUtil.convertHexToString(substringMask4) == null?null:LjfStringToHexUtil.convertHexToString(substringMask4).trim());
                                            //IP5
                                            String substringIP5 = reciveStr.substring(340,380);
                                            String substringMask5 = reciveStr.substring(380,420);
                                            AddIpPojo o5 = new AddIpPojo();
                                            o5.setIpAddr(LjfStringToHexUtil.convertHexToString(substringIP5) == null?null:LjfStringToHexUtil.convertHexToString(substringIP5).trim());
                                            o5.setMask(LjfStringToHexUtil.convertHexToString(substringMask5) == null?null:LjfStringToHexUtil.convertHexToString(substringMask5).trim());
                                            //IP6
                                            String substringIP6 = reciveStr.substring(420,460);
                                            String substringMask6 = reciveStr.substring(460,500);
                                            AddIpPojo o6 = new AddIpPojo();
                                            o6.setIpAddr(LjfStringToHexUtil.convertHexToString(substringIP6) == null?null:LjfStringToHexUtil.convertHexToString(substringIP6).trim());
                                            o6.setMask(LjfStringToHexUtil.convertHexToString(substringMask6) == null?null:LjfStringToHexUtil.convertHexToString(substringMask6).trim());
                                            //IP7
                                            String substringIP7 = reciveStr.substring(500,540);
                                            String substringMask7 = reciveStr.substring(540,580);
                                            AddIpPojo o7 = new AddIpPojo();
                                            o7.setIpAddr(LjfStringToHexUtil.convertHexToString(substringIP7) == null?null:LjfStringToHexUtil.convertHexToString(substringIP7).trim());
                                            o7.setMask(LjfStringToHexUtil.convertHexToString(substringMask7) == null?null:LjfStringToHexUtil.convertHexToString(substringMask7).trim());
                                            //IP8
                                            String substringIP8 = reciveStr.substring(580,620);
                                            String substringMask8 = reciveStr.substring(620,660);
                                            AddIpPojo o8 = new AddIpPojo();
                                            o8.setIpAddr(LjfStringToHexUtil.convertHexToString(substringIP8) == null?null:LjfStringToHexUtil.convertHexToString(substringIP8).trim());
                                            o8.setMask(LjfStringToHexUtil.convertHexToString(substringMask8) == null?null:LjfStringToHexUtil.convertHexToString(substringMask8).trim());
                                            //IP9
                                            String substringIP9 = reciveStr.substring(660,700);
                                            String substringMask9 = reciveStr.substring(700,740);
                                            AddIpPojo o9 = new AddIpPojo();
                                            o9.setIpAddr(LjfStringToHexUtil.convertHexToString(substringIP9) == null?null:LjfStringToHexUtil.convertHexToString(substringIP9).trim());
                                            o9.setMask(LjfStringToHexUtil.convertHexToString(substringMask9) == null?null:LjfStringToHexUtil.convertHexToString(substringMask9).trim());
                                            //IP10
                                            String substringIP10 = reciveStr.substring(740,780);
                                            String substringMask10 = reciveStr.substring(780,820);
                                            AddIpPojo o10 = new AddIpPojo();
                                            o10.setIpAddr(LjfStringToHexUtil.convertHexToString(substringIP10) == null?null:LjfStringToHexUtil.convertHexToString(substringIP10).trim());
                                            o10.setMask(LjfStringToHexUtil.convertHexToString(substringMask10) == null?null:LjfStringToHexUtil.convertHexToString(substringMask10).trim());
                                            //aim1
                                            String aim1  = reciveStr.substring(820,860);
                                            // Ten route pairs follow from 820 to 1620 on the same
                                            // 80-digit stride. Example: route 10 is destination
                                            // 1540-1580 and next hop 1580-1620. After them come
                                            // the gateway at 1620-1660, DNS at 1660-1700, and
                                            // three 4-byte flags from 1700 to 1724.
                                            String next1  = reciveStr.substring(860,900);
                                            AddGateWayPojo g1 = new AddGateWayPojo();
                                            g1.setAim(LjfStringToHexUtil.convertHexToString(aim1) == null?null:LjfStringToHexUtil.convertHexToString(aim1).trim());
                                            g1.setNext(LjfStringToHexUtil.convertHexToString(next1) == null?null:LjfStringToHexUtil.convertHexToString(next1).trim());
                                            //aim2
                                            String aim2  = reciveStr.substring(900,940);
                                            String next2  = reciveStr.substring(940,980);
                                            AddGateWayPojo g2 = new AddGateWayPojo();
                                            g2.setAim(LjfStringToHexUtil.convertHexToString(aim2) == null?null:LjfStringToHexUtil.convertHexToString(aim2).trim());
                                            g2.setNext(LjfStringToHexUtil.convertHexToString(next2) == null?null:LjfStringToHexUtil.convertHexToString(next2).trim());
                                            //aim3
                                            String aim3  = reciveStr.substring(980,1020);
                                            String next3  = reciveStr.substring(1020,1060);
                                            AddGateWayPojo g3 = new AddGateWayPojo();
                                            g3.setAim(LjfStringToHexUtil.convertHexToString(aim3) == null?null:LjfStringToHexUtil.convertHexToString(aim3).trim());
                                            g3.setNext(LjfStringToHexUtil.convertHexToString(next3) == null?null:LjfStringToHexUtil.convertHexToString(next3).trim());
                                            //aim4
                                            String aim4  = reciveStr.substring(1060,1100);
                                            String next4  = reciveStr.substring(1100,1140);
                                            AddGateWayPojo g4 = new AddGateWayPojo();
                                            g4.setAim(LjfStringToHexUtil.convertHexToString(aim4) == null?null:LjfStringToHexUtil.convertHexToString(aim4).trim());
                                            g4.setNext(LjfStringToHexUtil.convertHexToString(next4) == null?null:LjfStringToHexUtil.convertHexToString(next4).trim());
                                            //aim5
                                            String aim5  = reciveStr.substring(1140,1180);
                                            String next5  = reciveStr.substring(1180,1220);
                                            AddGateWayPojo g5 = new AddGateWayPojo();
                                            g5.setAim(LjfStringToHexUtil.convertHexToString(aim5) == null?null:LjfStringToHexUtil.convertHexToString(aim5).trim());
                                            g5.setNext(LjfStringToHexUtil.convertHexToString(next5) == null?null:LjfStringToHexUtil.convertHexToString(next5).trim());
                                            //aim6
                                            String aim6  = reciveStr.substring(1220,1260);
                                            String next6  = reciveStr.substring(1260,1300);
                                            AddGateWayPojo g6 = new AddGateWayPojo();
                                            g6.setAim(LjfStringToHexUtil.convertHexToString(aim6) == null?null:LjfStringToHexUtil.convertHexToString(aim6).trim());
                                            g6.setNext(LjfStringToHexUtil.convertHexToString(next6) == null?null:LjfStringToHexUtil.convertHexToString(next6).trim());
                                            //aim7
                                            String aim7  = reciveStr.substring(1300,1340);
                                            String next7  = reciveStr.substring(1340,1380);
                                            AddGateWayPojo g7 = new AddGateWayPojo();
                                            g7.setAim(LjfStringToHexUtil.convertHexToString(aim7) == null?null:LjfStringToHexUtil.convertHexToString(aim7).trim());
                                            g7.setNext(LjfStringToHexUtil.convertHexToString(next7) == null?null:LjfStringToHexUtil.convertHexToString(next7).trim());
                                            //aim8
                                            String aim8  = reciveStr.substring(1380,1420);
                                            String next8  = reciveStr.substring(1420,1460);
                                            AddGateWayPojo g8 = new AddGateWayPojo();
                                            g8.setAim(LjfStringToHexUtil.convertHexToString(aim8) == null?null:LjfStringToHexUtil.convertHexToString(aim8).trim());
                                            g8.setNext(LjfStringToHexUtil.convertHexToString(next8) == null?null:LjfStringToHexUtil.convertHexToString(next8).trim());
                                            //aim9
                                            String aim9  = reciveStr.substring(1460,1500);
                                            String next9  = reciveStr.substring(1500,1540);
                                            AddGateWayPojo g9 = new AddGateWayPojo();
                                            g9.setAim(LjfStringToHexUtil.convertHexToString(aim9) == null?null:LjfStringToHexUtil.convertHexToString(aim9).trim());
                                            g9.setNext(LjfStringToHexUtil.convertHexToString(next9) == null?null:LjfStringToHexUtil.convertHexToString(next9).trim());
                                            //aim10
                                            String aim10  = reciveStr.substring(1540,1580);
                                            String next10  = reciveStr.substring(1580,1620);
                                            AddGateWayPojo g10 = new AddGateWayPojo();
                                            g10.setAim(LjfStringToHexUtil.convertHexToString(aim10) == null?null:LjfStringToHexUtil.convertHexToString(aim10).trim());
                                            g10.setNext(LjfStringToHexUtil.convertHexToString(next10) == null?null:LjfStringToHexUtil.convertHexToString(next10).trim());
                                            //设为默认网关
                                            if (chkbox42 != null) {
                                                // The flag counts as set only when it is exactly
                                                // 01000000. Any other value unchecks the box.
                                                if (reciveStr.substring(1700,1708).replace(" ", "").equals("01000000")) {
                                                    chkbox42.setSelected(true);
                                                } else {
                                                    chkbox42.setSelected(false);
                                                }
                                            }
                                            //启用
                                            if(chkbox1 != null) {
                                                if (reciveStr.substring(1716,1724).replace(" ","").equals("01000000")) {
                                                    chkbox1.setSelected(true);
                                                } else {
                                                    chkbox1.setSelected(false);
                                                }
                                            }
                                            //默认网关
                                            if (jTextField4 != null) {
                                                // The gateway is the 20 bytes at 1620-1660, and DNS
                                                // follows at 1660-1700.
                                                String gateWayStr = LjfStringToHexUtil.convertHexToString(reciveStr.substring(1620,1660));
                                                jTextField4.setText(gateWayStr == null?null:gateWayStr.trim());
                                            }
                                            //dns
                                            if(jTextField1111 != null) {
                                                String dnsStr = LjfStringToHexUtil.convertHexToString(reciveStr.substring(1660,1700));
                                                jTextField1111.setText(null);
                                                jTextField1111.setText(dnsStr == null?null:dnsStr.trim());
                                            }
                                            //tbl IP新增
                                            if (addIpConfigTableModel != null) {
                                                // Clears every row by selecting all and reading the
                                                // indexes in ascending order, then clears the
                                                // selection before deleting.
                                                if(addIpConfigJTable != null){
                                                    //设置行选中
                                                    addIpConfigJTable.getTblAddIpConfig().selectAll();
                                                    //获得要删除的行
                                                    int[] arr = addIpConfigJTable.getTblAddIpConfig()
                                                            .getSelectedRows();
                                                    addIpConfigJTable.getTblAddIpConfig().clearSelection();
                                                    for (int ii = 0; ii < arr.length; ii++) {
                                                        // Each delete shifts later rows up by one, so the
                                                        // index is reduced by the number of rows already
                                                        // removed. Example: selected rows 0, 1 and 2 become
                                                        // deleteList(0) three times.
                                                        addIpConfigTableModel.deleteList(arr[ii]-ii);
                                                    }
                                                }

                                                // The table was cleared above, so in DHCP it stays
                                                // empty.
                                                if (addFlag) {
                                                    // A slot is kept when either part is non-null, and
                                                    // slots keep their order from 1 to 10.
                                                    if(o1.getIpAddr() != null || o1.getMask() != null)
                                                        addIpConfigTableModel.addList2(o1);
                                                    if(o2.getIpAddr() != null || o2.getMask() != null)
                                                        addIpConfigTableModel.addList2(o2);
                                                    if(o3.getIpAddr() != null || o3.getMask() != null)
                                                        addIpConfigTableModel.addList2(o3);
                                                    if(o4.getIpAddr() != null || o4.getMask() != null)
                                                        addIpConfigTableModel.addList2(o4);
                                                    if(o5.getIpAddr() != null || o5.getMask() != null)
                                                        addIpConfigTableModel.addList2(o5);
                                                    if(o6.getIpAddr() != null || o6.getMask() != null)
                                                        addIpConfigTableModel.addList2(o6);
                                                    if(o7.getIpAddr() != null || o7.getMask() != null)
                                                        addIpConfigTableModel.addList2(o7);
                                                    if(o8.getIpAddr() != null || o8.getMask() != null)
                                                        addIpConfigTableModel.addList2(o8);
                                                    if(o9.getIpAddr() != null || o9.getMask() != null)
                                                        addIpConfigTableModel.addList2(o9);
                                                    if(o10.getIpAddr() != null || o10.getMask() != null)
                                                        addIpConfigTableModel.addList2(o10);
                                                }


                                            }
                                            //路由配置tbl
                                            if (addGateWayTableModel != null) {
                                                // The route table is cleared and refilled regardless
                                                // of addFlag.
                                                if(addGateWayJTable != null){
                                                    //设置行选中
                                                    addGateWayJTable.getTblAddGateWay().selectAll();
                                                    //获得要删除的行
                                                    int[] arr = addGateWayJTable.getTblAddGateWay()
                                                            .getSelectedRows();
                                                    addGateWayJTable.getTblAddGateWay().clearSelection();
                                                    for (int ii = 0; ii < arr.length; ii++) {
                                                        addGateWayTableModel.deleteList(arr[ii]-ii);
                                                    }
                                                }
                                                if (g1.getAim() != null || g1.getNext() != null){
                                                    addGateWayTableModel.addList2(g1);
                                                }
                                                if (g2.getAim() != null || g2.getNext() != null){
                                                    addGateWayTableModel.addList2(g2);
                                                }
                                                if (g3.getAim() != null || g3.getNext() != null){
                                                    addGateWayTableModel.addList2(g3);
                                                }
                                                if (g4.getAim() != null || g4.getNext() != null){
                                                    addGateWayTableModel.addList2(g4);
                                                }
                                                if (g5.getAim() != null || g5.getNext() != null){
                                                    addGateWayTableModel.addList2(g5);
                                                }
                                                if (g6.getAim() != null || g6.getNext() != null){
                                                    addGateWayTableModel.addList2(g6);
                                                }
                                                if (g7.getAim() != null || g7.getNext() != null){
                                                    addGateWayTableModel.addList2(g7);
                                                }
                                                if (g8.getAim() != null || g8.getNext() != null){
                                                    addGateWayTableModel.addList2(g8);
                                                }
                                                if (g9.getAim() != null || g9.getNext() != null){
                                                    addGateWayTableModel.addList2(g9);
                                                }
                                                if (g10.getAim() != null || g10.getNext() != null){
                                                    addGateWayTableModel.addList2(g10);
                                                }
                                            }

                                        }
                                        break;
                                    }
                                }
                                //关闭
                                in.close();
                                // Closing again in finally has no further effect once the socket
                                // is closed.
                                os.close();
                                client.close();
                            } catch (IOException e1) {
                            } finally{
                                // Failed connects and timeouts go through the empty catch above,
                                // so the form keeps its values and no message is shown.
                                if (client != null) {
                                    try {
                                        client.close();
                                    } catch (IOException e1) {
                                        e1.printStackTrace();
                                    }
                                }
                            }

                        }else{
                            // UDP query: the reply is not read here. The frame is kept in
                            // ipAndMaskEthStr.
                            isReciveIPFlag = false;
                            String ethCode = LjfEthUtil.getEthCode(objectJComboBox.getSelectedItem().toString());
                            //查询本网卡地址
                            String sendStrBefore = "ecec10010000000201"+ethCode;
                            // Unlike the TCP frames, this CRC is taken over the whole string,
                            // including the leading ecec bytes.
                            String sendStr = sendStrBefore+LjfGetModBusCRCUtil.getModBusCRCStr(sendStrBefore);
                            ipAndMaskEthStr = sendStr;
                            // UDP does not guarantee delivery. The frame goes out twice to port
                            // 16666, so the device may receive it twice.
                            LjfUDPSendUtil.send(ipAddrSendStr,ipAndMaskEthStr,16666);
                            LjfUDPSendUtil.send(ipAddrSendStr,ipAndMaskEthStr,16666);

                        }
                    }
                });
                // This needs a selected table row. getSelectedRow returns -1 when none is
                // selected, and getValueAt fails on -1.
                Object valueAt = getTblIpConfig().getValueAt(selectedRow,3);
                // A non-null value in column 16 replaces the column 3 value as the model looked up
                // below.
                Object valueAt2 = getTblIpConfig().getValueAt(selectedRow,16);
                Dimension dimension = new Dimension();
                dimension.setSize(66,20);
                objectJComboBox.setMaximumSize(dimension);
                objectJComboBox.setMinimumSize(dimension);
                // Model data is read once per Mgr instance from the working directory, then reused
                // by later dialogs.
                if (gwInfoPojoList == null) {
                    //获取项目路径
                    String property = System.getProperty("user.dir");
                    gwInfoPojoList = LjfReadUtil.readGwInfo(property);
                }
                //获取型号
                Integer netCount = 4;
                if (valueAt2 != null){
                    valueAt = valueAt2;
                }
                List<String> netList = new ArrayList<>();

                // The table value matches a model only after spaces are removed, and it must equal
                // getModel() exactly.
                if (valueAt != null && gwInfoPojoList != null) {
                    for(GwInfoPojo gwInfoPojo : gwInfoPojoList) {
                        if (valueAt.toString().replace(" ","").equals(gwInfoPojo.getModel())) {
                            for (String s : gwInfoPojo.getNetwork()) {
                                objectJComboBox.addItem(s);
                                netList.add(s);
                            }
                        }
                    }
                    // If no model matches, netCount is 0. The combo still gets NET1-NET4 from the
                    // fallback below, but bridge mode then enables all eight boxes. When several
                    // entries match, all their ports are appended and counted.
                    netCount = netList.size();

                }else {
                    for (int i = 1;i <= 4;i ++ ) {
                        objectJComboBox.addItem("NET"+i);
                    }
                }
                // This keeps the combo from ever being empty, so getSelectedItem() is non-null for
                // the queries and the Set button.
                if (objectJComboBox.getItemCount() == 0) {
                    for (int i = 1;i <= 4;i ++ ) {
                        objectJComboBox.addItem("NET"+i);
                    }
                }
                //IP设置
                rb1.addItemListener(new ItemListener() {
                    // Fires on both select and deselect of rb1 and acts only on select. It hides
                    // the bridge boxes, re-enables the port combo and repeats the address query
                    // for the selected port.
                    @Override
                    public void itemStateChanged(ItemEvent e) {
                        if(rb1.isSelected()) {
                            if(langType){
                                chkbox42.setText("设为默认网关");
                            }else {
                                chkbox42.setText(mapLagEnglish.get("ip5"));
                            }
                            //隐藏 网卡桥接复选框
                            jPanelNets.setVisible(false);

                            //设置网卡下拉框可用
                            objectJComboBox.setEnabled(true);
                            //网卡桥接复选框不可用
                            cb1.setEnabled(false);
                            cb2.setEnabled(false);
                            cb3.setEnabled(false);
                            cb4.setEnabled(false);
                            cb5.setEnabled(false);
                            cb6.setEnabled(false);
                            cb7.setEnabled(false);
                            cb8.setEnabled(false);


                            if (flagIpConfig == true) {
                                isReciveIPFlag = false;
                                String ethCode = LjfEthUtil.getEthCode(objectJComboBox.getSelectedItem().toString());
                                //查询本网卡地址
                                String sendStrBefore = "1004" + ethCode + "00";
                                String sendStr = "ec00070007ec" + sendStrBefore + LjfGetModBusCRCUtil.getModBusCRCStr(sendStrBefore) + "16";
                                Socket client = null;
                                try {
                                    client = new Socket();
                                    SocketAddress endpoint = new InetSocketAddress(ipAddrSendStr, 19000);
                                    client.connect(endpoint, 1000);
                                    client.setSoTimeout(1000);
                                    OutputStream os = client.getOutputStream();
                                    os.write(LjfStrToHexUtil.getHEX(sendStr));
                                    InputStream in = client.getInputStream();
                                    byte[] b1 = new byte[2048];
                                    int len = 0;
                                    while ((len = in.read(b1)) != -1) {
                                        if (len == 869) {
                                            String reciveStr = LjfStrToHexUtil.getStr(b1).replace(" ", "").substring(0, 1738);

                                            if (reciveStr.substring(16, 18).equals("55")) {
                                                String substringIPOr = reciveStr.substring(1708,1716);
                                                if(langType) {
                                                    sss = substringIPOr.equals("00000000") ? "静态IP" : "DHCP";
                                                }else {
                                                    sss = substringIPOr.equals("00000000") ? mapLagEnglish.get("ip4") : "DHCP";
                                                }
                                                if(objectJComboBoxIp != null)
                                                    objectJComboBoxIp.setSelectedItem(sss);

                                                //IP1
                                                String substringIP1 = reciveStr.substring(20,60);
                                                String substringMask1 = reciveStr.substring(60,100);
                                                AddIpPojo o1 = new AddIpPojo();
                                                o1.setIpAddr(LjfStringToHexUtil.convertHexToString(substringIP1) == null?null:LjfStringToHexUtil.convertHexToString(substringIP1).trim());
                                                o1.setMask(LjfStringToHexUtil.convertHexToString(substringMask1) == null?null:LjfStringToHexUtil.convertHexToString(substringMask1).trim());
                                                //IP2
                                                String substringIP2 = reciveStr.substring(100,140);
                                                String substringMask2 = reciveStr.substring(140,180);
                                                AddIpPojo o2 = new AddIpPojo();
                                                o2.setIpAddr(LjfStringToHexUtil.convertHexToString(substringIP2) == null?null:LjfStringToHexUtil.convertHexToString(substringIP2).trim());
                                                o2.setMask(LjfStringToHexUtil.convertHexToString(substringMask2) == null?null:LjfStringToHexUtil.convertHexToString(substringMask2).trim());
                                                //IP3
                                                String substringIP3 = reciveStr.substring(180,220);
                                                String substringMask3 = reciveStr.substring(220,260);
                                                AddIpPojo o3 = new AddIpPojo();
                                                o3.setIpAddr(LjfStringToHexUtil.convertHexToString(substringIP3) == null?null:LjfStringToHexUtil.convertHexToString(substringIP3).trim());
                                                o3.setMask(LjfStringToHexUtil.convertHexToString(substringMask3) == null?null:LjfStringToHexUtil.convertHexToString(substringMask3).trim());
                                                //IP4
                                                String substringIP4 = reciveStr.substring(260,300);
                                                String substringMask4 = reciveStr.substring(300,340);
                                                AddIpPojo o4 = new AddIpPojo();
                                                o4.setIpAddr(LjfStringToHexUtil.convertHexToString(substringIP4) == null?null:LjfStringToHexUtil.convertHexToString(substringIP4).trim());
                                                o4.setMask(LjfStringToHexUtil.convertHexToString(substringMask4) == null?null:LjfStringToHexUtil.convertHexToString(substringMask4).trim());
                                                //IP5
                                                String substringIP5 = reciveStr.substring(340,380);
                                                String substringMask5 = reciveStr.substring(380,420);
                                                AddIpPojo o5 = new AddIpPojo();
                                                o5.setIpAddr(LjfStringToHexUtil.convertHexToString(substringIP5) == null?null:LjfStringToHexUtil.convertHexToString(substringIP5).trim());
                                                o5.setMask(LjfStringToHexUtil.convertHexToString(substringMask5) == null?null:LjfStringToHexUtil.convertHexToString(substringMask5).trim());
                                                //IP6
                                                String substringIP6 = reciveStr.substring(420,460);
                                                String substringMask6 = reciveStr.substring(460,500);
                                                AddIpPojo o6 = new AddIpPojo();
                                                o6.setIpAddr(LjfStringToHexUtil.convertHexToString(substringIP6) == null?null:LjfStringToHexUtil.convertHexToString(substringIP6).trim());
                                                o6.setMask(LjfStringToHexUtil.convertHexToString(substringMask6) == null?null:LjfStringToHexUtil.convertHexToString(substringMask6).trim());
                                                //IP7
                                                String substringIP7 = reciveStr.substring(500,540);
                                                String substringMask7 = reciveStr.substring(540,580);
                                                AddIpPojo o7 = new AddIpPojo();
                                                o7.setIpAddr(LjfStringToHexUtil.convertHexToString(substringIP7) == null?null:LjfStringToHexUtil.convertHexToString(substringIP7).trim());
                                                o7.setMask(LjfStringToHexUtil.convertHexToString(substringMask7) == null?null:LjfStringToHexUtil.convertHexToString(substringMask7).trim());
                                                //IP8
                                                String substringIP8 = reciveStr.substring(580,620);
                                                String substringMask8 = reciveStr.substring(620,660);
                                                AddIpPojo o8 = new AddIpPojo();
                                                o8.setIpAddr(LjfStringToHexUtil.convertHexToString(substringIP8) == null?null:LjfStringToHexUtil.convertHexToString(substringIP8).trim());
                                                o8.setMask(LjfStringToHexUtil.convertHexToString(substringMask8) == null?null:LjfStringToHexUtil.convertHexToString(substringMask8).trim());
                                                //IP9
                                                String substringIP9 = reciveStr.substring(660,700);
                                                String substringMask9 = reciveStr.substring(700,740);
                                                AddIpPojo o9 = new AddIpPojo();
                                                o9.setIpAddr(LjfStringToHexUtil.convertHexToString(substringIP9) == null?null:LjfStringToHexUtil.convertHexToString(substringIP9).trim());
                                                o9.setMask(LjfStringToHexUtil.convertHexToString(substringMask9) == null?null:LjfStringToHexUtil.convertHexToString(substringMask9).trim());
                                                //IP10
                                                String substringIP10 = reciveStr.substring(740,780);
                                                String substringMask10 = reciveStr.substring(780,820);
                                                AddIpPojo o10 = new AddIpPojo();
                                                o10.setIpAddr(LjfStringToHexUtil.convertHexToString(substringIP10) == null?null:LjfStringToHexUtil.convertHexToString(substringIP10).trim());
                                                o10.setMask(LjfStringToHexUtil.convertHexToString(substringMask10) == null?null:LjfStringToHexUtil.convertHexToString(substringMask10).trim());
                                                //aim1
                                                String aim1  = reciveStr.substring(820,860);
                                                String next1  = reciveStr.substring(860,900);
                                                AddGateWayPojo g1 = new AddGateWayPojo();
                                                g1.setAim(LjfStringToHexUtil.convertHexToString(aim1) == null?null:LjfStringToHexUtil.convertHexToString(aim1).trim());
                                                g1.setNext(LjfStringToHexUtil.convertHexToString(next1) == null?null:LjfStringToHexUtil.convertHexToString(next1).trim());
                                                //aim2
                                                String aim2  = reciveStr.substring(900,940);
                                                String next2  = reciveStr.substring(940,980);
                                                AddGateWayPojo g2 = new AddGateWayPojo();
                                                g2.setAim(LjfStringToHexUtil.convertHexToString(aim2) == null?null:LjfStringToHexUtil.convertHexToString(aim2).trim());
                                                g2.setNext(LjfStringToHexUtil.convertHexToString(next2) == null?null:LjfStringToHexUtil.convertHexToString(next2).trim());
                                                //aim3
                                                String aim3  = reciveStr.substring(980,1020);
                                                String next3  = reciveStr.substring(1020,1060);
                                                AddGateWayPojo g3 = new AddGateWayPojo();
                                                g3.setAim(LjfStringToHexUtil.convertHexToString(aim3) == null?null:LjfStringToHexUtil.convertHexToString(aim3).trim());
                                                g3.setNext(LjfStringToHexUtil.convertHexToString(next3) == null?null:LjfStringToHexUtil.convertHexToString(next3).trim());
                                                //aim4
                                                String aim4  = reciveStr.substring(1060,1100);
                                                String next4  = reciveStr.substring(1100,1140);
                                                AddGateWayPojo g4 = new AddGateWayPojo();
                                                g4.setAim(LjfStringToHexUtil.convertHexToString(aim4) == null?null:LjfStringToHexUtil.convertHexToString(aim4).trim());
                                                g4.setNext(LjfStringToHexUtil.convertHexToString(next4) == null?null:LjfStringToHexUtil.convertHexToString(next4).trim());
                                                //aim5
                                                String aim5  = reciveStr.substring(1140,1180);
                                                String next5  = reciveStr.substring(1180,1220);
                                                AddGateWayPojo g5 = new AddGateWayPojo();
                                                g5.setAim(LjfStringToHexUtil.convertHexToString(aim5) == null?null:LjfStringToHexUtil.convertHexToString(aim5).trim());
                                                g5.setNext(LjfStringToHexUtil.convertHexToString(next5) == null?null:LjfStringToHexUtil.convertHexToString(next5).trim());
                                                //aim6
                                                String aim6  = reciveStr.substring(1220,1260);
                                                String next6  = reciveStr.substring(1260,1300);
                                                AddGateWayPojo g6 = new AddGateWayPojo();
                                                g6.setAim(LjfStringToHexUtil.convertHexToString(aim6) == null?null:LjfStringToHexUtil.convertHexToString(aim6).trim());
                                                g6.setNext(LjfStringToHexUtil.convertHexToString(next6) == null?null:LjfStringToHexUtil.convertHexToString(next6).trim());
                                                //aim7
                                                String aim7  = reciveStr.substring(1300,1340);
                                                String next7  = reciveStr.substring(1340,1380);
                                                AddGateWayPojo g7 = new AddGateWayPojo();
                                                g7.setAim(LjfStringToHexUtil.convertHexToString(aim7) == null?null:LjfStringToHexUtil.convertHexToString(aim7).trim());
                                                g7.setNext(LjfStringToHexUtil.convertHexToString(next7) == null?null:LjfStringToHexUtil.convertHexToString(next7).trim());
                                                //aim8
                                                String aim8  = reciveStr.substring(1380,1420);
                                                String next8  = reciveStr.substring(1420,1460);
                                                AddGateWayPojo g8 = new AddGateWayPojo();
                                                g8.setAim(LjfStringToHexUtil.convertHexToString(aim8) == null?null:LjfStringToHexUtil.convertHexToString(aim8).trim());
                                                g8.setNext(LjfStringToHexUtil.convertHexToString(next8) == null?null:LjfStringToHexUtil.convertHexToString(next8).trim());
                                                //aim9
                                                String aim9  = reciveStr.substring(1460,1500);
                                                String next9  = reciveStr.substring(1500,1540);
                                                AddGateWayPojo g9 = new AddGateWayPojo();
                                                g9.setAim(LjfStringToHexUtil.convertHexToString(aim9) == null?null:LjfStringToHexUtil.convertHexToString(aim9).trim());
                                                g9.setNext(LjfStringToHexUtil.convertHexToString(next9) == null?null:LjfStringToHexUtil.convertHexToString(next9).trim());
                                                //aim10
                                                String aim10  = reciveStr.substring(1540,1580);
                                                String next10  = reciveStr.substring(1580,1620);
                                                AddGateWayPojo g10 = new AddGateWayPojo();
                                                g10.setAim(LjfStringToHexUtil.convertHexToString(aim10) == null?null:LjfStringToHexUtil.convertHexToString(aim10).trim());
                                                g10.setNext(LjfStringToHexUtil.convertHexToString(next10) == null?null:LjfStringToHexUtil.convertHexToString(next10).trim());
                                                //设为默认网关
                                                if (chkbox42 != null) {
                                                    if (reciveStr.substring(1700,1708).replace(" ", "").equals("01000000")) {
                                                        chkbox42.setSelected(true);
                                                    } else {
                                                        chkbox42.setSelected(false);
                                                    }
                                                }
                                                //启用
                                                if(chkbox1 != null) {
                                                    if (reciveStr.substring(1716,1724).replace(" ","").equals("01000000")) {
                                                        chkbox1.setSelected(true);
                                                    } else {
                                                        chkbox1.setSelected(false);
                                                    }
                                                }
                                                //默认网关
                                                if (jTextField4 != null) {
                                                    String gateWayStr = LjfStringToHexUtil.convertHexToString(reciveStr.substring(1620,1660));
                                                    jTextField4.setText(gateWayStr == null?null:gateWayStr.trim());
                                                }
                                                //dns
                                                if(jTextField1111 != null) {
                                                    String dnsStr = LjfStringToHexUtil.convertHexToString(reciveStr.substring(1660,1700));
                                                    jTextField1111.setText(null);
                                                    jTextField1111.setText(dnsStr == null?null:dnsStr.trim());
                                                }
                                                //tbl IP新增
                                                if (addIpConfigTableModel != null) {
                                                    if(addIpConfigJTable != null){
                                                        //设置行选中
                                                        addIpConfigJTable.getTblAddIpConfig().selectAll();
                                                        //获得要删除的行
                                                        int[] arr = addIpConfigJTable.getTblAddIpConfig()
                                                                .getSelectedRows();
                                                        addIpConfigJTable.getTblAddIpConfig().clearSelection();
                                                        for (int ii = 0; ii < arr.length; ii++) {
                                                            addIpConfigTableModel.deleteList(arr[ii]-ii);
                                                        }
                                                    }

                                                    if (addFlag) {
                                                        if(o1.getIpAddr() != null || o1.getMask() != null)
                                                            addIpConfigTableModel.addList2(o1);
                                                        if(o2.getIpAddr() != null || o2.getMask() != null)
                                                            addIpConfigTableModel.addList2(o2);
                                                        if(o3.getIpAddr() != null || o3.getMask() != null)
                                                            addIpConfigTableModel.addList2(o3);
                                                        if(o4.getIpAddr() != null || o4.getMask() != null)
                                                            addIpConfigTableModel.addList2(o4);
                                                        if(o5.getIpAddr() != null || o5.getMask() != null)
                                                            addIpConfigTableModel.addList2(o5);
                                                        if(o6.getIpAddr() != null || o6.getMask() != null)
                                                            addIpConfigTableModel.addList2(o6);
                                                        if(o7.getIpAddr() != null || o7.getMask() != null)
                                                            addIpConfigTableModel.addList2(o7);
                                                        if(o8.getIpAddr() != null || o8.getMask() != null)
                                                            addIpConfigTableModel.addList2(o8);
                                                        if(o9.getIpAddr() != null || o9.getMask() != null)
                                                            addIpConfigTableModel.addList2(o9);
                                                        if(o10.getIpAddr() != null || o10.getMask() != null)
                                                            addIpConfigTableModel.addList2(o10);
                                                    }


                                                }
                                                //路由配置tbl
                                                if (addGateWayTableModel != null) {
                                                    if(addGateWayJTable != null){
                                                        //设置行选中
                                                        addGateWayJTable.getTblAddGateWay().selectAll();
                                                        //获得要删除的行
                                                        int[] arr = addGateWayJTable.getTblAddGateWay()
                                                                .getSelectedRows();
                                                        addGateWayJTable.getTblAddGateWay().clearSelection();
                                                        for (int ii = 0; ii < arr.length; ii++) {
                                                            addGateWayTableModel.deleteList(arr[ii]-ii);
                                                        }
                                                    }
                                                    if (g1.getAim() != null || g1.getNext() != null){
                                                        addGateWayTableModel.addList2(g1);
                                                    }
                                                    if (g2.getAim() != null || g2.getNext() != null){
                                                        addGateWayTableModel.addList2(g2);
                                                    }
                                                    if (g3.getAim() != null || g3.getNext() != null){
                                                        addGateWayTableModel.addList2(g3);
                                                    }
                                                    if (g4.getAim() != null || g4.getNext() != null){
                                                        addGateWayTableModel.addList2(g4);
                                                    }
                                                    if (g5.getAim() != null || g5.getNext() != null){
                                                        addGateWayTableModel.addList2(g5);
                                                    }
                                                    if (g6.getAim() != null || g6.getNext() != null){
                                                        addGateWayTableModel.addList2(g6);
                                                    }
                                                    if (g7.getAim() != null || g7.getNext() != null){
                                                        addGateWayTableModel.addList2(g7);
                                                    }
                                                    if (g8.getAim() != null || g8.getNext() != null){
                                                        addGateWayTableModel.addList2(g8);
                                                    }
                                                    if (g9.getAim() != null || g9.getNext() != null){
                                                        addGateWayTableModel.addList2(g9);
                                                    }
                                                    if (g10.getAim() != null || g10.getNext() != null){
                                                        addGateWayTableModel.addList2(g10);
                                                    }
                                                }

                                            }
                                            break;
                                        }
                                    }
                                    //关闭
                                    in.close();
                                    os.close();
                                    client.close();
                                } catch (IOException e1) {
                                } finally{
                                    if (client != null) {
                                        try {
                                            client.close();
                                        } catch (IOException e1) {
                                            e1.printStackTrace();
                                        }
                                    }
                                }

                            }else{
                                isReciveIPFlag = false;
                                String ethCode = LjfEthUtil.getEthCode(objectJComboBox.getSelectedItem().toString());
                                //查询本网卡地址
                                String sendStrBefore = "ecec10010000000201"+ethCode;
                                String sendStr = sendStrBefore+LjfGetModBusCRCUtil.getModBusCRCStr(sendStrBefore);
                                ipAndMaskEthStr = sendStr;
                                LjfUDPSendUtil.send(ipAddrSendStr,ipAndMaskEthStr,16666);
                                LjfUDPSendUtil.send(ipAddrSendStr,ipAndMaskEthStr,16666);

                            }
                            //勾选框清空
                            cb1.setSelected(false);
                            // The bridge read only ever checks boxes and never clears them.
                            // Clearing them here stops ports from an earlier read staying checked
                            // when bridge mode is chosen again.
                            cb2.setSelected(false);
                            cb3.setSelected(false);
                            cb4.setSelected(false);
                            cb5.setSelected(false);
                            cb6.setSelected(false);
                            cb7.setSelected(false);
                            cb8.setSelected(false);
                            repaint();
                        }
                    }
                });
                //网卡桥接
                final Integer finalNetCount = netCount;
                // Fires on both select and deselect of rb2 and acts only on select. It reads the
                // current settings as JSON over TCP, fills the form and enables as many bridge
                // boxes as the model has ports.
                rb2.addItemListener(new ItemListener() {
                    @Override
                    public void itemStateChanged(ItemEvent e) {
                        if(rb2.isSelected()) {
                            if(langType) {
                                chkbox42.setText("主备模式");
                            }else {
                                chkbox42.setText(mapLagEnglish.get("ip6"));
                            }
                            //显示 网卡桥接复选框
                            jPanelNets.setVisible(true);
                            //读取配置 设置勾选框
                            Socket client = null;
                            // The port, timeouts and event-thread blocking are the same as in the
                            // address query.
                            try {
                                client = new Socket();
                                InetSocketAddress endpoit = new InetSocketAddress(ipAddrSendStr, 19000);
                                client.connect(endpoit, 1000);
                                client.setSoTimeout(1000);

                                OutputStream os = client.getOutputStream();
                                os.write(LjfStrToHexUtil.getHEX("ec 00 05 00 05 ec 10 1b 7b 4c 16"));
                                InputStream in = client.getInputStream();
                                byte[] b = new byte[1024];
                                int len = 0;
                                String reciveStr = null;
                                // Only one read is made. A reply split across several reads is
                                // decoded in part, fails JSON parsing and ends in the error
                                // dialog.
                                if ((len = in.read(b)) != -1) {
                                    // At least 11 bytes are required so the cut below never gets a
                                    // negative span. 11 bytes are 22 hex digits, and 22 - 6 = 16
                                    // leaves an empty payload.
                                    if (len >= 11) {
                                        byte[] bytes = new byte[len];
                                        System.arraycopy(b, 0, bytes, 0, len);
                                        String str = LjfStrToHexUtil.byteArrToHex(bytes);
                                        // This drops the first 8 bytes (16 digits) and the last 3
                                        // bytes (6 digits). The rest is decoded as JSON text.
                                        String substring = str.substring(16, str.length() - 6);

                                        reciveStr = LjfStringToHexUtil.convertHexToString(substring);

                                    }
                                }
                                //数据处理
                                if (reciveStr != null) {
                                    // reciveStr stays null when the stream ended at once or the
                                    // reply was shorter than 11 bytes. That goes to the error
                                    // dialog.
                                    JSONObject jsonObject = JSONObject.parseObject(reciveStr);
                                    Object o1 = jsonObject.get("eth");
                                    Object o2 = jsonObject.get("ip_info");
                                    Object o3 = jsonObject.get("mode");
                                    Object o4 = jsonObject.get("enable");
                                    Object o5 = jsonObject.get("defailt");
                                    Object o6 = jsonObject.get("gateway");
                                    Object o7 = jsonObject.get("route_info");
                                    Object o8 = jsonObject.get("dns");
                                    Object o9 = jsonObject.get("ppp");
                                    //数据设置
                                    //勾选框设置网卡桥接
                                    if (o1 != null) {
                                        JSONArray jsonArray = JSONArray.parseArray(o1.toString());
                                        for (Object o : jsonArray) {
                                            if (o != null) {
                                                // A non-numeric entry throws NumberFormatException,
                                                // which the catch below turns into the error dialog.
                                                // Boxes checked before it stay checked.
                                                int ethCode = Integer.parseInt(o.toString());
                                                // JSON indexes 0-7 map to NET1-NET8, the same
                                                // mapping the Set button writes. Other values are
                                                // ignored.
                                                switch (ethCode) {
                                                    case 0 :
                                                        cb1.setSelected(true);
                                                        break;
                                                    case 1 :
                                                        cb2.setSelected(true);
                                                        break;
                                                    case 2 :
                                                        cb3.setSelected(true);
                                                        break;
                                                    case 3 :
                                                        cb4.setSelected(true);
                                                        break;
                                                    case 4 :
                                                        cb5.setSelected(true);
                                                        break;
                                                    case 5 :
                                                        cb6.setSelected(true);
                                                        break;
                                                    case 6 :
                                                        cb7.setSelected(true);
                                                        break;
                                                    case 7 :
                                                        cb8.setSelected(true);
                                                        break;
                                                    default :
                                                        break;
                                                }
                                            }

                                        }
                                    }
                                    //拨号 只看第一个元素
                                    if (o9 != null) {
                                        JSONArray jsonArray = JSONArray.parseArray(o9.toString());
                                        for (Object o : jsonArray) {
                                            if (o != null) {
                                                Integer bhCode = Integer.parseInt(o.toString());
                                                if (bhCode != null){
                                                    if (bhCode == 1) {
                                                        cb9.setSelected(true);
                                                    }
                                                }
                                            }
                                            // The break sits outside the null check, so only the
                                            // first element is ever read, even when it is null.
                                            break;
                                        }
                                    }
                                    //ipAdd tbl
                                    if (o2 != null && addFlag ) {
                                        // Checked before the mode is applied below, so addFlag
                                        // here still reflects the mode from before this read.
                                        if (addIpConfigTableModel != null) {
                                            if(addIpConfigJTable != null){
                                                //设置行选中
                                                addIpConfigJTable.getTblAddIpConfig().selectAll();
                                                //获得要删除的行
                                                int[] arr = addIpConfigJTable.getTblAddIpConfig()
                                                        .getSelectedRows();
                                                addIpConfigJTable.getTblAddIpConfig().clearSelection();
                                                for (int ii = 0; ii < arr.length; ii++) {
                                                    addIpConfigTableModel.deleteList(arr[ii]-ii);
                                                }
                                            }
                                            JSONArray jsonArray = JSONArray.parseArray(o2.toString());
                                            List<AddIpPojo> addIpPojoLis = new ArrayList<>();
                                            for (Object o : jsonArray) {
                                                JSONObject jsonObject1 = JSONObject.parseObject(o.toString());
                                                Object oIp = jsonObject1.get("ip");
                                                Object omask = jsonObject1.get("mask");
                                                AddIpPojo aip = new AddIpPojo();
                                                if (oIp != null) {
                                                    aip.setIpAddr(oIp.toString());
                                                }
                                                if (omask != null) {
                                                    aip.setMask(omask.toString());
                                                }
                                                addIpPojoLis.add(aip);
                                            }
                                            // Every JSON entry is added, including one with
                                            // neither ip nor mask. The hex path skips such slots.
                                            addIpConfigTableModel.addList3(addIpPojoLis);
                                        }
                                    }
                                    //下拉框设置
                                    if (o3 != null) {
                                        String mode;
                                        // Only the exact text "static" selects static; any other
                                        // value selects DHCP. A missing mode key leaves the combo
                                        // as it is.
                                        if (o3.toString().equals("static")){
                                            if(langType) {
                                                mode = "静态IP";
                                            }else {
                                                mode = mapLagEnglish.get("ip4");
                                            }
                                        }else {
                                            mode = "DHCP";
                                        }
                                        // This runs after the IP table was filled from ip_info
                                        // above. Choosing DHCP here fires the mode listener, which
                                        // empties that table again and sets addFlag to false.
                                        // Choosing static resets the gateway field, and the
                                        // gateway step below then overwrites it when the reply has
                                        // one.
                                        if(objectJComboBoxIp != null)
                                            objectJComboBoxIp.setSelectedItem(mode);
                                    }
                                    //启用
                                    if (o4 != null && chkbox1 != null) {
                                        // Only "1" checks the box; any other value unchecks it.
                                        if (o4.toString().equals("1")){
                                            chkbox1.setSelected(true);
                                        }else {
                                            chkbox1.setSelected(false);
                                        }
                                    }
                                    //设为默认网关
                                    if (o5 != null && chkbox42 != null) {
                                        if (o5.toString().equals("1")){
                                            chkbox42.setSelected(true);
                                        }else {
                                            chkbox42.setSelected(false);
                                        }
                                    }
                                    //网关设置
                                    if (o6 != null && jTextField4 != null) {
                                        jTextField4.setText(o6.toString());
                                    }
                                    //路由配置表格设置
                                    if (o7 != null && addGateWayTableModel != null) {
                                        // JSON "route" fills the destination and "next" fills the
                                        // next hop. The list is built before the table is cleared,
                                        // so a parse error leaves the old rows in place.
                                        JSONArray jsonArray = JSONArray.parseArray(o7.toString());
                                        List<AddGateWayPojo> addGateWayPojoList = new ArrayList<>();
                                        for (Object o : jsonArray) {
                                            JSONObject jsonObject1 = JSONObject.parseObject(o.toString());
                                            Object oNext = jsonObject1.get("next");
                                            Object oRoute = jsonObject1.get("route");
                                            AddGateWayPojo awp = new AddGateWayPojo();
                                            if (oNext != null) {
                                                awp.setNext(oNext.toString());
                                            }
                                            if (oRoute != null) {
                                                awp.setAim(oRoute.toString());
                                            }

                                            addGateWayPojoList.add(awp);
                                        }
                                        if(addGateWayJTable != null){
                                            //设置行选中
                                            addGateWayJTable.getTblAddGateWay().selectAll();
                                            //获得要删除的行
                                            int[] arr = addGateWayJTable.getTblAddGateWay()
                                                    .getSelectedRows();
                                            addGateWayJTable.getTblAddGateWay().clearSelection();
                                            for (int ii = 0; ii < arr.length; ii++) {
                                                addGateWayTableModel.deleteList(arr[ii]-ii);
                                            }
                                        }
                                        addGateWayTableModel.addList3(addGateWayPojoList);

                                    }
                                    //dns
                                    if (o8 != null && jTextField1111 != null) {
                                        jTextField1111.setText(o8.toString());
                                    }
                                    repaint();
                                } else {
                                    String msg1;
                                    String tit1;
                                    if(langType) {
                                        msg1 = mapLagChinese.get("msg165");
                                        tit1 = mapLagChinese.get("tip2");
                                    }else {
                                        msg1 = mapLagEnglish.get("msg165");
                                        tit1 = mapLagEnglish.get("tip2");
                                    }
                                    JOptionPane.showMessageDialog(null, msg1, tit1, JOptionPane.ERROR_MESSAGE);
                                }
                                in.close();
                                os.close();
                                client.close();
                            } catch (Exception ex) {
                                // This catches connect failures, timeouts, JSON errors and number
                                // errors alike. All of them show the same message as an empty
                                // reply.
                                String msg1;
                                String tit1;
                                if(langType) {
                                    msg1 = mapLagChinese.get("msg165");
                                    tit1 = mapLagChinese.get("tip2");
                                }else {
                                    msg1 = mapLagEnglish.get("msg165");
                                    tit1 = mapLagEnglish.get("tip2");
                                }
                                JOptionPane.showMessageDialog(null, msg1, tit1, JOptionPane.ERROR_MESSAGE);
                            } finally {
                                if (client != null) {
                                    try {
                                        client.close();
                                    } catch (IOException e1) {
                                        e1.printStackTrace();
                                    }
                                }
                            }
                            //下拉框
                            objectJComboBox.setEnabled(false);
                            //网卡复选框
                            if (finalNetCount == 1) {
                                // Enables the first finalNetCount bridge boxes. Example: a model
                                // with 6 ports enables NET1-NET6. A count of 0, 8 or more falls to
                                // the last branch and enables all eight.
                                cb1.setEnabled(true);
                            }else if (finalNetCount == 2) {
                                cb1.setEnabled(true);
                                cb2.setEnabled(true);
                            }else if (finalNetCount == 3) {
                                cb1.setEnabled(true);
                                cb2.setEnabled(true);
                                cb3.setEnabled(true);
                            }else if (finalNetCount == 4) {
                                cb1.setEnabled(true);
                                cb2.setEnabled(true);
                                cb3.setEnabled(true);
                                cb4.setEnabled(true);
                            }else if (finalNetCount == 5) {
                                cb1.setEnabled(true);
                                cb2.setEnabled(true);
                                cb3.setEnabled(true);
                                cb4.setEnabled(true);
                                cb5.setEnabled(true);
                            }else if (finalNetCount == 6) {
                                cb1.setEnabled(true);
                                cb2.setEnabled(true);
                                cb3.setEnabled(true);
                                cb4.setEnabled(true);
                                cb5.setEnabled(true);
                                cb6.setEnabled(true);
                            }else if (finalNetCount == 7) {
                                cb1.setEnabled(true);
                                cb2.setEnabled(true);
                                cb3.setEnabled(true);
                                cb4.setEnabled(true);
                                cb5.setEnabled(true);
                                cb6.setEnabled(true);
                                cb7.setEnabled(true);
                            } else {
                                cb1.setEnabled(true);
                                cb2.setEnabled(true);
                                cb3.setEnabled(true);
                                cb4.setEnabled(true);
                                cb5.setEnabled(true);
                                cb6.setEnabled(true);
                                cb7.setEnabled(true);
                                cb8.setEnabled(true);
                            }

                        }
                    }
                });
                //网卡下拉框

                JTextField jTextField1 = new JTextField(9);
                jTextField1.setEditable(false);
                JPanel jPanel11 = new JPanel();
                jPanel11.add(jLabel1);
                jPanel11.add(objectJComboBox);
                jPanel11.setLayout(new FlowLayout(FlowLayout.LEFT));
                //工作状态
                JPanel jPanel12 = new JPanel();
                // Static widget fields are replaced for each new dialog, and the handlers always
                // use the latest ones.
                chkbox1 =new JCheckBox ("启用",true);
                if(langType) {
                    chkbox1.setText(mapLagChinese.get("ip7"));
                }else {
                    chkbox1.setText(mapLagEnglish.get("ip7"));
                }
                jPanel12.add(chkbox1);
                //IP获取方式
                JPanel jPanel2 = new JPanel();
                jPanel2.setLayout(new FlowLayout(FlowLayout.LEFT));
                JPanel jPanelIP = new JPanel();
                //IP获取方式下拉框
                //初始化下拉框
                objectJComboBoxIp = new JComboBox<>();
                JLabel jLabel = new JLabel("IP获取方式:");

                if(langType) {
                    jLabel.setText(mapLagChinese.get("ip8"));
                    objectJComboBoxIp.addItem(mapLagChinese.get("ip4"));
                }else {
                    // The static item text comes from the ip4 entry. The listeners and reply
                    // handlers rely on "DHCP" being the only other item.
                    jLabel.setText(mapLagEnglish.get("ip8"));
                    objectJComboBoxIp.addItem(mapLagEnglish.get("ip4"));
                }
                // The first item added, static, starts out selected.
                objectJComboBoxIp.addItem("DHCP");
                jPanelIP.setLayout(new FlowLayout(FlowLayout.LEFT));
                jPanelIP.add(jLabel);
                jPanelIP.add(objectJComboBoxIp);
                jPanelIP.setLayout(new FlowLayout(FlowLayout.LEFT));
                jPanel2.add(jPanelIP);

                jPanel11.setLayout(new FlowLayout(FlowLayout.LEFT));
                jPanel12.setLayout(new FlowLayout(FlowLayout.LEFT));
                jPanel2.setLayout(new FlowLayout(FlowLayout.LEFT));

                // The 2x3 grid fills row by row: port, enable, mode, then gateway, default-gateway
                // box, DNS.
                mainUp.add(jPanel11);
                mainUp.add(jPanel12);
                mainUp.add(jPanel2);

                //jPanel3
                jPanel3.setLayout(new GridLayout(1,3));
                jPanel3.setLayout(new FlowLayout(FlowLayout.LEFT));
                JPanel jPanel41 = new JPanel();
                JPanel jPanel42 = new JPanel();
                JLabel jLabel4 = new JLabel("网关:");
                if(langType) {
                    jLabel4.setText(mapLagChinese.get("ip9"));
                }else {
                    jLabel4.setText(mapLagEnglish.get("ip9"));
                }
                jTextField4 = null;
                jTextField4 = new JTextField(9);
                jTextField4.setText("192.168.1.1");
                jPanel41.add(jLabel4);
                jPanel41.add(jTextField4);
                if(rb1.isSelected()) {
                    if(langType) {
                        chkbox42 = new JCheckBox(mapLagChinese.get("ip5"),false);
                    }else {
                        chkbox42 = new JCheckBox(mapLagEnglish.get("ip5"), false);
                    }
                }else {
                    if(langType) {
                        chkbox42 = new JCheckBox(mapLagChinese.get("ip6"),false);
                    }else {
                        chkbox42 = new JCheckBox(mapLagEnglish.get("ip6"), false);
                    }
                }
                jPanel42.add(chkbox42);
                jPanel41.setLayout(new FlowLayout(FlowLayout.LEFT));
                jPanel42.setLayout(new FlowLayout(FlowLayout.LEFT));
                jPanel5.setLayout(new FlowLayout(FlowLayout.LEFT));
                mainUp.add(jPanel41);
                mainUp.add(jPanel42);
                mainUp.add(jPanel1111);
                //dns
                JLabel jLabel1111 = new JLabel("DNS:");
                jTextField1111 = null;
                jTextField1111 = new JTextField(9);
                jTextField1111.setText("114.114.114.114");
                jPanel1111.add(jLabel1111);
                jPanel1111.add(jTextField1111);
                jPanel1111.setLayout(new FlowLayout(FlowLayout.LEFT));

                //路由 jPanel5
                JLabel jLabel5 = new JLabel("路由:");
                if(langType) {
                    jLabel5.setText(mapLagChinese.get("ip10"));
                }else {
                    jLabel5.setText(mapLagEnglish.get("ip10"));
                }
                jTextField5 = null;
                jTextField5 = new JTextField(9);
                jPanel5.add(jLabel5);
                jPanel5.add(jTextField5);
                JButton nojButton = new JButton("取消");
                JButton isjButton = new JButton("设置");
                if(langType) {
                    nojButton.setText(mapLagChinese.get("noButtn"));
                    isjButton.setText(mapLagChinese.get("msg158"));
                }else {
                    nojButton.setText(mapLagEnglish.get("noButtn"));
                    isjButton.setText(mapLagEnglish.get("msg158"));
                }

                jPanel7.add(isjButton);
                jPanel7.add(nojButton);
                //添加面板
                add(typePanel);
                add(jPanelNets);
                // Hidden until bridge mode is selected.
                jPanelNets.setVisible(false);
                add(mainUp);
                //显示
                if (addIpConfigJTable == null) {
                    String tit;
                    if(langType) {
                        tit = mapLagChinese.get("IP-configuration");
                    }else {
                        tit = mapLagEnglish.get("IP-configuration");
                    }
                    // Created once and then reused by later dialogs, so the title keeps the
                    // language that was active when it was first created.
                    addIpConfigJTable = new AddIpConfigJTable(tit);
                }
                if (addGateWayJTable == null) {
                    String tit;
                    if(langType) {
                        tit = mapLagChinese.get("IP-configuration");
                    }else {
                        tit = mapLagEnglish.get("IP-configuration");
                    }
                    addGateWayJTable = new AddGateWayJTable(tit);
                }

                //发送查询本网卡IP和子网掩码
                String ethCode = LjfEthUtil.getEthCode(objectJComboBox.getSelectedItem().toString());
                // This initial query is sent over UDP in both modes. In TCP mode the first port
                // added has already triggered a TCP query.
                String sendStrBefore = "ecec10010000000201"+ethCode;
                String sendStr = sendStrBefore+LjfGetModBusCRCUtil.getModBusCRCStr(sendStrBefore);
                ipAndMaskEthStr = sendStr;
                LjfUDPSendUtil.send(ipAddrSendStr,sendStr,16666);
                LjfUDPSendUtil.send(ipAddrSendStr,sendStr,16666);
                add(jPanelAddIpConfig);
                add(jPanelAddGateWay);
                add(jPanel7);
                addWindowListener(new WindowAdapter() {
                    @Override
                    public void windowOpened(WindowEvent e) {

                    }


                });

                // A combo ItemListener fires twice per change, once to deselect and once to
                // select. Both calls read the new selection, so this body must give the same
                // result when run twice.
                objectJComboBoxIp.addItemListener(new ItemListener() {
                    @Override
                    public void itemStateChanged(ItemEvent e) {
                        String selectedItem = objectJComboBoxIp.getSelectedItem().toString();
                        if (selectedItem.equals("DHCP")) {
                            // With addFlag false, replies leave the IP table empty after clearing
                            // it. The Set path then sends an all-zero address block.
                            addFlag = false;
                            //清空已设置的ip表格中的内容
                            if(addIpConfigJTable != null){
                                //设置行选中
                                addIpConfigJTable.getTblAddIpConfig().selectAll();
                                //获得要删除的行
                                int[] arr = addIpConfigJTable.getTblAddIpConfig()
                                        .getSelectedRows();
                                addIpConfigJTable.getTblAddIpConfig().clearSelection();
                                for (int ii = 0; ii < arr.length; ii++) {
                                    addIpConfigTableModel.deleteList(arr[ii]-ii);
                                }
                            }
                            // The add button is enabled only in static mode, in line with addFlag.
                            btnAddAddIpConfig.setEnabled(false);
                            //网关
                            jTextField4.setText("");
                            // In DHCP the gateway stays empty, so the TCP frame sends its 20-byte
                            // gateway slot as zeros.
                            jTextField4.setEditable(false);
                            //路由
                            jTextField5.setText("");
                            jTextField5.setEditable(false);
                            //设为默认网关
                            chkbox42.setSelected(false);
                            chkbox42.setEnabled(false);
                        }else {
                            addFlag = true;
                            btnAddAddIpConfig.setEnabled(true);
                            //网关
                            jTextField4.setText("192.168.1.1");
                            // Switching back to static restores the default gateway and clears the
                            // route field, so values typed earlier are lost.
                            jTextField4.setEditable(true);
                            //路由
                            jTextField5.setText("");
                            jTextField5.setEditable(true);
                            //设为默认网关
                            chkbox42.setSelected(false);
                            chkbox42.setEnabled(true);
                        }
                    }
                });



                //开启线程发送
                if (flagIpConfig == true) {
                    // The thread must start before setVisible(true). The dialog is modal, so that
                    // call blocks this constructor until the dialog closes. For the same reason,
                    // every listener has to be registered above that call.
                    TcpThredSend tcpThredSend = new TcpThredSend();
                    new Thread(tcpThredSend).start();
                }

                //设置按钮
                isjButton.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        //组包发送
                        if (flagIpConfig == true) {
                            Map<String,Object> dataSendMap = new HashMap<>();
                            List<IpInfoPojo> ipInfoPojoList = new ArrayList<>();
                            List<RouteInfoPojo> routeInfoPojoList = new ArrayList<>();
                            aimAndNextStr = "";
                            // Selecting all and reading the selection yields every row index in
                            // ascending order.
                            tblAddGateWay.selectAll();
                            int[] arr1 = tblAddGateWay.getSelectedRows();
                            tblAddGateWay.clearSelection();
                            // Only 1 to 10 route rows are encoded. Zero rows, or more than ten,
                            // send the all-zero block instead, and routeInfoPojoList stays empty.
                            if (arr1.length > 0 && arr1.length <= 10 ) {
                                for (int i = 0;i < arr1.length;i ++) {
                                    // A route row needs both destination and next hop. The first
                                    // incomplete row stops the whole send with an error.
                                    if (tblAddGateWay.getValueAt(arr1[i],0) == null || tblAddGateWay.getValueAt(arr1[i],1) == null) {
                                        String msg1;
                                        String tit1;
                                        if(langType) {
                                            msg1 = mapLagChinese.get("msg166");
                                            tit1 = mapLagChinese.get("tip2");
                                        }else {
                                            msg1 = mapLagEnglish.get("msg166");
                                            tit1 = mapLagEnglish.get("tip2");
                                        }
                                        JOptionPane.showMessageDialog(null, msg1, tit1, JOptionPane.ERROR_MESSAGE);
                                        return;
                                    }

                                    String s3 = tblAddGateWay.getValueAt(arr1[i], 0).toString();
                                    String[] split = s3.split("/");
                                    if (split.length == 2) {
                                        try {
                                            Integer.parseInt(split[1]);
                                        }catch(NumberFormatException ne) {
                                            String msg1;
                                            String tit1;
                                            if(langType) {
                                                msg1 = mapLagChinese.get("msg166");
                                                tit1 = mapLagChinese.get("tip2");
                                            }else {
                                                msg1 = mapLagEnglish.get("msg166");
                                                tit1 = mapLagEnglish.get("tip2");
                                            }
                                            JOptionPane.showMessageDialog(null, msg1, tit1, JOptionPane.ERROR_MESSAGE);
                                            return;
                                        }
                                        Boolean aBoolean = LjfIpFromatUtil.fromatIp(split[0]);
                                        if (!aBoolean) {
                                            String msg1;
                                            String tit1;
                                            if(langType) {
                                                msg1 = mapLagChinese.get("msg166");
                                                tit1 = mapLagChinese.get("tip2");
                                            }else {
                                                msg1 = mapLagEnglish.get("msg166");
                                                tit1 = mapLagEnglish.get("tip2");
                                            }
                                            JOptionPane.showMessageDialog(null, msg1, tit1, JOptionPane.ERROR_MESSAGE);
                                            return;
                                        }
                                    }else {
                                        String msg1;
                                        String tit1;
                                        if(langType) {
                                            msg1 = mapLagChinese.get("msg166");
                                            tit1 = mapLagChinese.get("tip2");
                                        }else {
                                            msg1 = mapLagEnglish.get("msg166");
                                            tit1 = mapLagEnglish.get("tip2");
                                        }
                                        JOptionPane.showMessageDialog(null, msg1, tit1, JOptionPane.ERROR_MESSAGE);
                                        return;
                                    }
                                    RouteInfoPojo routeInfoPojo = new RouteInfoPojo();
                                    routeInfoPojo.setRoute(tblAddGateWay.getValueAt(arr1[i], 0).toString());
                                    routeInfoPojo.setNext(tblAddGateWay.getValueAt(arr1[i], 1).toString());
                                    routeInfoPojoList.add(routeInfoPojo);
                                    //添加数据
                                    aimAndNextStr = aimAndNextStr+ LjfStringToHexUtil.convertStringToHex20(tblAddGateWay.getValueAt(arr1[i], 0).toString());
                                    // Each value is encoded into a 20-byte slot, so ten routes
                                    // times two values times 40 digits give 800 digits.
                                    aimAndNextStr = aimAndNextStr+ LjfStringToHexUtil.convertStringToHex20(tblAddGateWay.getValueAt(arr1[i], 1).toString());
                                }
                            }else {
                                // 200 pairs of zeros are 400 digits; the padding below brings this
                                // to 800.
                                for (int i = 0;i < 200;i++) {
                                    aimAndNextStr = aimAndNextStr +"00";
                                }
                            }
                            ipAndMaskStr = "";
                            ipAndMaskInt = 0;
                            tblAddIpConfig.selectAll();
                            int[] arr = tblAddIpConfig.getSelectedRows();
                            tblAddIpConfig.clearSelection();
                            // As with routes, only 1 to 10 address rows are encoded. Any other row
                            // count sends the zero block, which then fails the static-address
                            // check unless DHCP is chosen.
                            if (arr.length > 0 && arr.length <=10) {
                                for (int i = 0; i < arr.length; i++) {
                                    // The address is required and must pass fromatIp. The mask is
                                    // optional.
                                    if (tblAddIpConfig.getValueAt(arr[i],0) == null) {
                                        String msg1;
                                        String tit1;
                                        if(langType) {
                                            msg1 = mapLagChinese.get("msg167");
                                            tit1 = mapLagChinese.get("tip2");
                                        }else {
                                            msg1 = mapLagEnglish.get("msg167");
                                            tit1 = mapLagEnglish.get("tip2");
                                        }
                                        JOptionPane.showMessageDialog(null, msg1, tit1, JOptionPane.ERROR_MESSAGE);
                                        return;
                                    }else {
                                        Boolean aBoolean = LjfIpFromatUtil.fromatIp(tblAddIpConfig.getValueAt(arr[i],0).toString());
                                        if (!aBoolean) {
                                            String msg1;
                                            String tit1;
                                            if(langType) {
                                                msg1 = mapLagChinese.get("msg167");
                                                tit1 = mapLagChinese.get("tip2");
                                            }else {
                                                msg1 = mapLagEnglish.get("msg167");
                                                tit1 = mapLagEnglish.get("tip2");
                                            }
                                            JOptionPane.showMessageDialog(null, msg1, tit1, JOptionPane.ERROR_MESSAGE);
                                            return;
                                        }
                                    }
                                    IpInfoPojo ipInfoPojo = new IpInfoPojo();
                                    // Counts only the rows that were actually encoded. That count
                                    // becomes the count field below.
                                    ipAndMaskInt++;
                                    ipAndMaskStr = ipAndMaskStr + LjfStringToHexUtil.convertStringToHex20(tblAddIpConfig.getValueAt(arr[i], 0).toString());
                                    ipInfoPojo.setIp(tblAddIpConfig.getValueAt(arr[i], 0).toString());
                                    if (tblAddIpConfig.getValueAt(arr[i], 1) == null) {
                                        for (int i1 = 0; i1 < 10; i1++) {
                                            ipAndMaskStr = ipAndMaskStr + "00";
                                        }
                                    } else {
                                        ipInfoPojo.setMask(tblAddIpConfig.getValueAt(arr[i], 1).toString());
                                        ipAndMaskStr = ipAndMaskStr + LjfStringToHexUtil.convertStringToHex20(tblAddIpConfig.getValueAt(arr[i], 1).toString());
                                    }
                                    ipInfoPojoList.add(ipInfoPojo);
                                }
                            }else {
                                for (int i = 0; i < 200;i++) {
                                    ipAndMaskStr = ipAndMaskStr + "00";
                                }
                            }
                            //判断aimandnextstr长度是否够800
                            if(aimAndNextStr.replace(" ","").length() < 800){
                                //不够 用0补齐
                                Integer addLen = 800 - aimAndNextStr.replace(" ","").length();
                                // Pads with single '0' digits to exactly 800. Example: three
                                // routes are 240 digits, so 560 zeros are added. Anything longer
                                // than 800 is cut in the else-if.
                                for (Integer i = 0;i < addLen;i++){
                                    aimAndNextStr = aimAndNextStr + 0;
                                }
                            }else if (aimAndNextStr.replace(" ","").length() > 800) {
                                //大于800 截取
                                aimAndNextStr = aimAndNextStr.substring(0,800);
                            }
                            //判断ipandmaskStr长度
                            if(ipAndMaskStr.replace(" ","").length() < 800){
                                //不够 用0补齐
                                Integer addLen = 800 - ipAndMaskStr.replace(" ","").length();
                                // Same rule for the address block: exactly 800 digits, padded or
                                // cut.
                                for (Integer i = 0;i < addLen;i++){
                                    ipAndMaskStr = ipAndMaskStr + 0;
                                }
                            }else if (ipAndMaskStr.replace(" ","").length() > 800) {
                                //大于800 截取
                                ipAndMaskStr = ipAndMaskStr.substring(0,800);
                            }
                            List<Integer> ethList = new ArrayList<>();
                            // With no device address, nothing is built or sent and no message is
                            // shown.
                            if (ipAddrSendStr != null && !"".equals(ipAddrSendStr)) {
                                // ethCode is read from the port combo even in bridge mode, where
                                // that combo is disabled. Only the IP-mode frame uses it.
                                String ethCode = LjfEthUtil.getEthCode(objectJComboBox.getSelectedItem().toString());
                                //桥接的网卡
                                if (rb2.isSelected() == true){
                                    if (cb1.isSelected()) {
                                        ethList.add(0);
                                    }
                                    if (cb2.isSelected()) {
                                        ethList.add(1);
                                    }
                                    if (cb3.isSelected()) {
                                        ethList.add(2);
                                    }
                                    if (cb4.isSelected()) {
                                        ethList.add(3);
                                    }
                                    if (cb5.isSelected()) {
                                        ethList.add(4);
                                    }
                                    if (cb6.isSelected()) {
                                        ethList.add(5);
                                    }
                                    if (cb7.isSelected()) {
                                        ethList.add(6);
                                    }
                                    if (cb8.isSelected()) {
                                        ethList.add(7);
                                    }
                                }

                                //网关
                                String strIp5 = "";
                                for (int i = 0; i < 20; i++) {
                                    strIp5 = strIp5 + "00";
                                }
                                if (jTextField4.getText() != null && !"".equals(jTextField4.getText())) {
                                    strIp5 = LjfStringToHexUtil.convertStringToHex20(jTextField4.getText());
                                    // In bridge mode the gateway goes into the JSON only when the
                                    // field is non-empty. The hex field keeps 20 zero bytes
                                    // otherwise.
                                    if (rb2.isSelected() == true) {
                                        dataSendMap.put("gateway",jTextField4.getText());
                                    }
                                }
                                //dns
                                String strIp6 = "";
                                for (int i = 0; i < 20; i++) {
                                    strIp6 = strIp6 + "00";
                                }
                                if (jTextField1111.getText() != null && !"".equals(jTextField1111.getText())) {
                                    strIp6 = LjfStringToHexUtil.convertStringToHex20(jTextField1111.getText());
                                    if (rb2.isSelected() == true) {
                                        dataSendMap.put("dns",jTextField1111.getText());
                                    }
                                }
                                //默认网关(主备模式)
                                String strIp7 = "00000000";
                                if (chkbox42.isSelected()) {
                                    strIp7 = "01000000";
                                }
                                if (rb2.isSelected() == true) {
                                    if (chkbox42.isSelected()){
                                        // The key spelling matches the one the bridge read parses,
                                        // so both sides must use the same name.
                                        dataSendMap.put("defailt",1);
                                    }else {
                                        dataSendMap.put("defailt",0);
                                    }
                                }
                                //获取方式
                                if (rb2.isSelected() == true) {
                                    // The JSON mode is "dhcp" only when the combo shows exactly
                                    // "DHCP", and "static" otherwise. This also covers a null
                                    // selection.
                                    if (objectJComboBoxIp.getSelectedItem() != null && objectJComboBoxIp.getSelectedItem().toString().equals("DHCP")) {
                                        dataSendMap.put("mode", "dhcp");
                                    }else {
                                        dataSendMap.put("mode", "static");
                                    }
                                }

                                String strIp8 = "00000000";
                                if (objectJComboBoxIp.getSelectedItem() != null && objectJComboBoxIp.getSelectedItem().toString().equals("DHCP")) {
                                    strIp8 = "01000000";
                                }
                                //判断 如果静态ip为0 并且 dhcp没有勾选 提示用户
                                if(ipAndMaskStr.replace("0","").replace(" ","").trim().equals("") && strIp8.equals("00000000")) {
                                    // Reached in static mode when every encoded address digit is
                                    // zero, meaning no address row was encoded. This check applies
                                    // in bridge mode as well, before any frame is sent.
                                    String msg1;
                                    String tit1;
                                    if(langType) {
                                        msg1 = mapLagChinese.get("msg168");
                                        tit1 = mapLagChinese.get("tip2");
                                    }else {
                                        msg1 = mapLagEnglish.get("msg168");
                                        tit1 = mapLagEnglish.get("tip2");
                                    }
                                    JOptionPane.showMessageDialog(null, msg1, tit1, JOptionPane.ERROR_MESSAGE);
                                    return;
                                }
                                //启用
                                String strIp9 = "00000000";
                                if (chkbox1.isSelected()) {
                                    strIp9 = "01000000";
                                }
                                if (rb2.isSelected() == true) {
                                    if (chkbox1.isSelected()) {
                                        dataSendMap.put("enable",1);
                                    }else {
                                        dataSendMap.put("enable",0);
                                    }
                                }
                                //ip和掩码的个数
                                String strIp10;
                                // Counts 1 to 9 go in the first byte of a 4-byte field. Any count
                                // outside 1-10 sends all zeros.
                                if (ipAndMaskInt == 1) {
                                    strIp10 = "01000000";
                                } else if (ipAndMaskInt == 2) {
                                    strIp10 = "02000000";
                                } else if (ipAndMaskInt == 3) {
                                    strIp10 = "03000000";
                                } else if (ipAndMaskInt == 4) {
                                    strIp10 = "04000000";
                                } else if (ipAndMaskInt == 5) {
                                    strIp10 = "05000000";
                                } else if (ipAndMaskInt == 6) {
                                    strIp10 = "06000000";
                                } else if (ipAndMaskInt == 7) {
                                    strIp10 = "07000000";
                                } else if (ipAndMaskInt == 8) {
                                    strIp10 = "08000000";
                                } else if (ipAndMaskInt == 9) {
                                    strIp10 = "09000000";
                                } else if (ipAndMaskInt == 10) {
                                    strIp10 = "A0000000";
                                } else {
                                    strIp10 = "00000000";
                                }
                                //添加ip
                                dataSendMap.put("ip_info",ipInfoPojoList);
                                //添加路由
                                dataSendMap.put("route_info",routeInfoPojoList);
                                //添加eth网卡桥接
                                if (ethList.size() > 0) {
                                    // eth is sent only when at least one bridge box is checked.
                                    // The array follows checkbox order, with NET1 as 0 through
                                    // NET8 as 7.
                                    Integer [] eths = new Integer[ethList.size()];
                                    for (int i = 0;i < ethList.size();i++) {
                                        eths[i] = ethList.get(i);
                                        dataSendMap.put("eth",eths);
                                    }
                                }
                                //拨号
                                if (rb2.isSelected() == true) {
                                    // ppp is always a one-element list, [1] or [0], matching the
                                    // bridge read, which looks only at the first element.
                                    if (cb9.isSelected()){
                                        List<Integer> list = new ArrayList<>();
                                        list.add(1);
                                        dataSendMap.put("ppp",list);
                                    }else {
                                        List<Integer> list = new ArrayList<>();
                                        list.add(0);
                                        dataSendMap.put("ppp",list);
                                    }
                                }
                                //转为json String
                                String sendB;
                                if (rb2.isSelected() == true) {
                                    String s = JSON.toJSONString(dataSendMap);
                                    String s4 = "201a" + LjfStringToHexUtil.strTo16(s);
                                    // dataLen is the byte count of s4 plus 3. Example: an s4 of
                                    // 120 hex digits is 60 bytes, so dataLen is 63.
                                    Integer dataLen = s4.length()/2 + 3;
                                    String countStr = LjfHlIdUtil.getCountStr(dataLen);
                                    // countStr is written twice between the two ec markers. The
                                    // CRC is computed over s4 only.
                                    sendB = "ec" + countStr + countStr +
                                            "ec" + s4 + LjfGetModBusCRCUtil.getModBusCRCStr(s4.replace(" ", "")) + 16;
                                }else {
                                    // The field order matches the query reply: port code, then ten
                                    // IP/mask pairs (800 digits), then ten routes (800 digits).
                                    // These are followed by gateway, DNS, the default-gateway,
                                    // mode and enable flags, and finally the address count.
                                    String sendNeedJY = "2001"+ethCode+ipAndMaskStr+aimAndNextStr+strIp5+strIp6+strIp7+strIp8+strIp9+strIp10;
                                    // The CRC covers only the body, not the fixed leading frame
                                    // bytes. The trailing 16 is an int concatenated as the text
                                    // "16", the same as the literal used in the query frames.
                                    sendB = "ec035e035eec"+sendNeedJY+ LjfGetModBusCRCUtil.getModBusCRCStr(sendNeedJY.replace(" ", "")) + 16;
                                }
                                //发送
                                Socket client = null;
                                try {
                                    client = new Socket();
                                    InetSocketAddress endpoint = new InetSocketAddress(ipAddrSendStr, 19000);
                                    client.connect(endpoint, 1000);
                                    client.setSoTimeout(1000);
                                    OutputStream os = client.getOutputStream();
                                    os.write(LjfStrToHexUtil.getHEX(sendB));
                                    InputStream in = client.getInputStream();
                                    byte[] b = new byte[2048];
                                    int len = 0;

                                    // If the stream ends before any accepted read, the loop exits
                                    // and no message is shown.
                                    while ((len = in.read(b)) != -1) {
                                        if (rb2.isSelected() == true) {
                                            // Only the first 9 bytes are looked at. The status is
                                            // byte nine, as in the query reply.
                                            String reciveStr = LjfStrToHexUtil.getStr(b).replace(" ", "").substring(0, 18);
                                            if (reciveStr.substring(16, 18).equals("55")) {
                                                //设置成功
                                                String msg1;
                                                String tit1;
                                                if(langType) {
                                                    msg1 = mapLagChinese.get("msg153");
                                                    tit1 = mapLagChinese.get("tip1");
                                                }else {
                                                    msg1 = mapLagEnglish.get("msg153");
                                                    tit1 = mapLagEnglish.get("tip1");
                                                }
                                                JOptionPane.showMessageDialog(null, msg1, tit1, JOptionPane.DEFAULT_OPTION);
                                                return;
                                            } else {
                                                String msg1;
                                                String tit1;
                                                if(langType) {
                                                    msg1 = mapLagChinese.get("msg154");
                                                    tit1 = mapLagChinese.get("tip2");
                                                }else {
                                                    msg1 = mapLagEnglish.get("msg154");
                                                    tit1 = mapLagEnglish.get("tip2");
                                                }
                                                JOptionPane.showMessageDialog(null, msg1, tit1, JOptionPane.ERROR_MESSAGE);
                                                return;
                                            }
                                        } else {
                                            // In IP mode, success is judged only by a single read
                                            // of exactly 869 bytes, the same size as the query
                                            // reply. Any other read keeps the loop waiting, so a
                                            // missing reply ends in the timeout message below.
                                            if (len == 869) {
                                                //接收成功
                                                String msg1;
                                                String tit1;
                                                if(langType) {
                                                    msg1 = mapLagChinese.get("msg153");
                                                    tit1 = mapLagChinese.get("tip1");
                                                }else {
                                                    msg1 = mapLagEnglish.get("msg153");
                                                    tit1 = mapLagEnglish.get("tip1");
                                                }
                                                JOptionPane.showMessageDialog(null, msg1, tit1, JOptionPane.DEFAULT_OPTION);
                                                return;
                                            }
                                        }
                                    }
                                } catch (IOException ioe) {
                                    // Connect failures and the 1000 ms read timeout
                                    // (SocketTimeoutException is an IOException) both land here.
                                    String msg1;
                                    String tit1;
                                    if(langType) {
                                        msg1 = mapLagChinese.get("msg136");
                                        tit1 = mapLagChinese.get("tip2");
                                    }else {
                                        msg1 = mapLagEnglish.get("msg136");
                                        tit1 = mapLagEnglish.get("tip2");
                                    }
                                    JOptionPane.showMessageDialog(null, msg1, tit1, JOptionPane.ERROR_MESSAGE);
                                    return;
                                }
                            }

                        } else{
                            //recode ip and mask
                            ipAndMaskStr = "";
                            // The UDP frame uses 32-byte slots (64 digits). One IP/mask row is 128
                            // digits, so ten rows make the 1280-digit block.
                            ipAndMaskInt = 0;
                            tblAddIpConfig.selectAll();
                            int[] arr = tblAddIpConfig.getSelectedRows();
                            tblAddIpConfig.clearSelection();
                            if(arr.length > 0 && arr.length <=10 ) {
                                for (int i = 0; i < arr.length; i++) {
                                    if (tblAddIpConfig.getValueAt(arr[i], 0) == null) {
                                        // A row with no address writes a full zero pair of 128
                                        // digits and is not counted.
                                        for (int i1 = 0; i1 < 64; i1++) {
                                            ipAndMaskStr = ipAndMaskStr + "00";
                                        }
                                    }else {
                                        ipAndMaskInt++;
                                        ipAndMaskStr = ipAndMaskStr + LjfStringToHexUtil.convertStringToHex32(tblAddIpConfig.getValueAt(arr[i], 0).toString());
                                        if (tblAddIpConfig.getValueAt(arr[i], 1) == null) {
                                            // A missing mask writes one zero slot of 64 digits.
                                            for (int i1 = 0; i1 < 32; i1++) {
                                                ipAndMaskStr = ipAndMaskStr + "00";
                                            }
                                        } else {
                                            ipAndMaskStr = ipAndMaskStr + LjfStringToHexUtil.convertStringToHex32(tblAddIpConfig.getValueAt(arr[i], 1).toString());
                                        }
                                    }
                                }
                            }else {
                                // 640 pairs of zeros equal the full 1280 digits when the row count
                                // is 0 or above 10.
                                for (int i = 0; i < 640;i++) {
                                    ipAndMaskStr = ipAndMaskStr + "00";
                                }
                            }
                            //长度不够1280 用0补齐
                            //判断ipandmaskStr长度
                            if(ipAndMaskStr.replace(" ","").length() < 1280){
                                //不够 用0补齐
                                Integer addLen = 1280 - ipAndMaskStr.replace(" ","").length();
                                // Pads or cuts the block to exactly 1280 digits.
                                for (Integer i = 0;i < addLen;i++){
                                    ipAndMaskStr = ipAndMaskStr + 0;
                                }
                            }else if (ipAndMaskStr.replace(" ","").length() > 1280) {
                                //大于 截取
                                ipAndMaskStr = ipAndMaskStr.substring(0,1280);
                            }
                            if (ipAddrSendStr != null && !"".equals(ipAddrSendStr)) {
                                String ethCode = LjfEthUtil.getEthCode(objectJComboBox.getSelectedItem().toString());
                                String jiaoYanQian = "ecec2003000002F1"+ethCode;

                                //路由输入框
                                String strIp4 = "";
                                for (int i = 0; i < 32; i++) {
                                    strIp4 = strIp4 + "00";
                                }
                                if (jTextField5.getText() != null && !"".equals(jTextField5.getText())) {
                                    strIp4 = LjfStringToHexUtil.convertStringToHex32(jTextField5.getText());
                                }
                                //路由表第一行
                                String strIp5 = "";
                                for (int i = 0; i < 32; i++) {
                                    strIp5 = strIp5 + "00";
                                }
                                // Only the first route row's destination is sent here, in its own
                                // 32-byte slot after the route text field.
                                if (tblAddGateWay != null) {
                                    Object valueAt1 = tblAddGateWay.getValueAt(0, 0);
                                    if (valueAt1 != null) {
                                        strIp5 = LjfStringToHexUtil.convertStringToHex32(valueAt1.toString());
                                    }
                                }
                                //dns
                                String strIp6 = "";
                                for (int i = 0; i < 32; i++) {
                                    strIp6 = strIp6 + "00";
                                }
                                if (jTextField1111.getText() != null && !"".equals(jTextField1111.getText())) {
                                    strIp6 = LjfStringToHexUtil.convertStringToHex32(jTextField1111.getText());
                                }
                                //默认网关(主备模式)
                                String strIp7 = "00000000";
                                if (chkbox42.isSelected()) {
                                    strIp7 = "01000000";
                                }
                                //获取方式
                                String strIp8 = "00000000";
                                if (objectJComboBoxIp.getSelectedItem() != null && objectJComboBoxIp.getSelectedItem().toString().equals("DHCP")) {
                                    strIp8 = "01000000";
                                }

                                //判断 如果静态ip为0 并且 dhcp没有勾选 提示用户
                                if(ipAndMaskStr.replace("0","").replace(" ","").trim().equals("") && strIp8.equals("00000000")) {
                                    // Same rule as in TCP mode: static mode with no encoded
                                    // address is refused before sending.
                                    String msg1;
                                    String tit1;
                                    if(langType) {
                                        msg1 = mapLagChinese.get("msg168");
                                        tit1 = mapLagChinese.get("tip2");
                                    }else {
                                        msg1 = mapLagEnglish.get("msg168");
                                        tit1 = mapLagEnglish.get("tip2");
                                    }
                                    JOptionPane.showMessageDialog(null, msg1, tit1, JOptionPane.ERROR_MESSAGE);
                                    return;
                                }
                                //启用
                                String strIp9 = "00000000";
                                if (chkbox1.isSelected()) {
                                    strIp9 = "01000000";
                                }
                                //ip和掩码的个数
                                String strIp10;
                                if (ipAndMaskInt == 1) {
                                    strIp10 = "01000000";
                                } else if (ipAndMaskInt == 2) {
                                    strIp10 = "02000000";
                                } else if (ipAndMaskInt == 3) {
                                    strIp10 = "03000000";
                                } else if (ipAndMaskInt == 4) {
                                    strIp10 = "04000000";
                                } else if (ipAndMaskInt == 5) {
                                    strIp10 = "05000000";
                                } else if (ipAndMaskInt == 6) {
                                    strIp10 = "06000000";
                                } else if (ipAndMaskInt == 7) {
                                    strIp10 = "07000000";
                                } else if (ipAndMaskInt == 8) {
                                    strIp10 = "08000000";
                                } else if (ipAndMaskInt == 9) {
                                    strIp10 = "09000000";
                                } else if (ipAndMaskInt == 10) {
                                    strIp10 = "A0000000";
                                } else {
                                    strIp10 = "00000000";
                                }
                                // The order is prefix with port code, address block, route field,
                                // first table route, DNS, then the default-gateway, mode and
                                // enable flags, and the count.
                                String sendBefore = jiaoYanQian + ipAndMaskStr + strIp4 + strIp5 + strIp6 + strIp7 + strIp8 + strIp9 + strIp10;
                                // The CRC covers the whole string, including the prefix, as in the
                                // other UDP frames.
                                String sendStr = sendBefore + LjfGetModBusCRCUtil.getModBusCRCStr(sendBefore);
                                // This goes to UDP port 19000, the same number the TCP requests
                                // use. No reply is read here.
                                LjfUDPSendUtil.send(ipAddrSendStr,sendStr,19000);
                                // The flag is reset before the wait. Nothing in this method sets
                                // it back to true, so success depends on it becoming true
                                // elsewhere within the 500 ms.
                                sendAddConfigIpFlag = false;
                                try {
                                    // The sleep runs on the event thread, so the dialog does not
                                    // repaint or respond for 500 ms.
                                    Thread.sleep(500);
                                } catch (InterruptedException e1) {
                                    e1.printStackTrace();
                                }

                            }
                            // The flag is also still false when ipAddrSendStr is empty, because
                            // then nothing was sent. That case shows the failure message too.
                            if (sendAddConfigIpFlag == false) {
                                String msg1;
                                String tit1;
                                if(langType) {
                                    msg1 = mapLagChinese.get("msg154");
                                    tit1 = mapLagChinese.get("tip2");
                                }else {
                                    msg1 = mapLagEnglish.get("msg154");
                                    tit1 = mapLagEnglish.get("tip2");
                                }
                                JOptionPane.showMessageDialog(null, msg1, tit1, JOptionPane.ERROR_MESSAGE);
                            } else {
                                //接收成功
                                String msg1;
                                String tit1;
                                if(langType) {
                                    msg1 = mapLagChinese.get("msg153");
                                    tit1 = mapLagChinese.get("tip1");
                                }else {
                                    msg1 = mapLagEnglish.get("msg153");
                                    tit1 = mapLagEnglish.get("tip1");
                                }
                                JOptionPane.showMessageDialog(null, msg1, tit1, JOptionPane.DEFAULT_OPTION);

                            }
                        }
                    }
                });

                //取消按钮
                nojButton.addActionListener(e -> dispose());


                //设置窗口可见
                setVisible(true);
            }
        }
    }
}
