package lq.com.mgr;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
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
import java.text.DecimalFormat;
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
import lq.com.utils.LjfIDTransFormUtil;
import lq.com.utils.LjfStrToHexUtil;
import lq.com.utils.LjfUDPSendUtil;
import lq.com.utils.LjfUnicodeUtil;
import lq.com.utils.LjfUtil;

public class Mgr {
/**
 * true selects mapLagChinese for all text in the dialog and false selects mapLagEnglish.
 */
static Boolean langType = true;
	
	static Map<String,String> mapLagChinese = new HashMap<String,String>();
	static Map<String,String>  mapLagEnglish = new HashMap<String,String> ();	

	/*****************正在联网信息主页start*******************/
	private static JTextField jTextFieldGprs1;
	private static JTextField jTextFieldGprs2;
	private static JTextField jTextFieldGprs3;
	private static JTextField jTextFieldGprs4;
	private static JTextField jTextFieldGprs5;
	private static JTextField jTextFieldGprs6;
	private static JTextField jTextFieldGprs7;
	private static JTextField jTextFieldGprs8;
	private static JTextField jTextFieldGprs9;
	private static JTextField jTextFieldGprs10;
	private static JTextField jTextFieldGprs11;
	private static JTextField jTextFieldGprs12;
	private static JTextField jTextFieldGprs13;
	private static JTextField jTextFieldGprs14;
	private static JTextField jTextFieldGprs15;
	private static JTextField jTextFieldGprs16;
	/**
	 * Address that both the initial query and refresh are sent to. It is read each time a query is
	 * made.
	 */
	private static String lastIpAddrStr;//最后一个ip地址

    /**
     * Owner of the modal GprsState dialog.
     */
    static JFrame jFrame = null;
    
/**
 * ip配置
 */
class IpConfigJTable extends JFrame{
	/**
	 * 远程联网信息页面start
	 */
    class GprsState extends JDialog{
        /**
         * Builds the networking-status dialog and sends one query to lastIpAddrStr before showing
         * it. tcpMode decides whether queries go over TCP port 19000 or UDP port 16666.
         */
        public GprsState(Boolean tcpMode,String title){
            // The third argument makes the dialog modal over jFrame.
            super(jFrame,title,true);
            setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
            // A relative resource name resolves against this class's package, so the image is
            // looked up under lq/com/mgr/img/.
            setIconImage(new ImageIcon(this.getClass().getResource("img/yd.png")).getImage());
            Toolkit kit = Toolkit.getDefaultToolkit(); //定义工具包
            Dimension screensize = kit.getScreenSize(); //获取屏幕的尺寸
            int screenheight = screensize.height; //获取屏幕的高
            int screenwidth = screensize.width; //获取屏幕的宽
            setSize(566,536);
            // This centres the 566x536 dialog. On a 1920x1080 screen it is placed at (677, 272).
            setLocation((screenwidth-566)/2, (screenheight - 536)/2);
            FlowLayout flowLayout = new FlowLayout(FlowLayout.CENTER);
            setLayout(flowLayout);
				JLabel jLabel1 = new JLabel("在线时间(分钟) : ");
		        JLabel jLabel2 = new JLabel("连接状态 : ");
		        JLabel jLabel3 = new JLabel("SIM卡状态 : ");
		        JLabel jLabel4 = new JLabel("信号强度 : ");
		        JLabel jLabel7 = new JLabel("网络类型 : ");
		        JLabel jLabel8 = new JLabel("IP地址 : ");
		        JLabel jLabel9 = new JLabel("域名服务器 : ");
		        JLabel jLabel10 = new JLabel("基站LAC : ");
		        JLabel jLabel11 = new JLabel("小区ID : ");
		        JLabel jLabel14 = new JLabel("模组型号 : ");
		        JLabel jLabel16 = new JLabel("运营商 : ");
		        JButton jButton0 = new JButton("刷新");
		        JButton jButton1 = new JButton("关闭");
            	// langType chooses which map supplies the label and button text. A key missing
            	// from the chosen map gives null text.
            	if (langType) {
    				jLabel1.setText(mapLagChinese.get("gprs1"));
    		        jLabel2.setText(mapLagChinese.get("gprs2"));
    		        jLabel3.setText(mapLagChinese.get("gprs3"));
    		        jLabel4.setText(mapLagChinese.get("gprs4"));
    		        jLabel7.setText(mapLagChinese.get("gprs5"));
    		        jLabel8.setText(mapLagChinese.get("gprs6"));
    		        jLabel9.setText(mapLagChinese.get("gprs7"));
    		        jLabel10.setText(mapLagChinese.get("gprs8"));
    		        jLabel11.setText(mapLagChinese.get("gprs9"));
    		        jLabel14.setText(mapLagChinese.get("gprs10"));
    		        jLabel16.setText(mapLagChinese.get("gprs11"));
    				jButton0.setText(mapLagChinese.get("flujButton"));
    		        jButton1.setText(mapLagChinese.get("close"));
    			}else {
    				jLabel1.setText(mapLagEnglish.get("gprs1"));
    		        jLabel2.setText(mapLagEnglish.get("gprs2"));
    		        jLabel3.setText(mapLagEnglish.get("gprs3"));
    		        jLabel4.setText(mapLagEnglish.get("gprs4"));
    		        jLabel7.setText(mapLagEnglish.get("gprs5"));
    		        jLabel8.setText(mapLagEnglish.get("gprs6"));
    		        jLabel9.setText(mapLagEnglish.get("gprs7"));
    		        jLabel10.setText(mapLagEnglish.get("gprs8"));
    		        jLabel11.setText(mapLagEnglish.get("gprs9"));
    		        jLabel14.setText(mapLagEnglish.get("gprs10"));
    		        jLabel16.setText(mapLagEnglish.get("gprs11"));
					jButton0.setText(mapLagEnglish.get("flujButton"));
					jButton1.setText(mapLagEnglish.get("close"));
    			}
            	/**
            	 * 在线时间
            	 */
                jTextFieldGprs1 =new JTextField(23);
                JPanel jPanel1 = new JPanel();
                jPanel1.setLayout(new GridLayout(1,2));
                jPanel1.add(jLabel1);
                jPanel1.add(jTextFieldGprs1);
                add(jPanel1);
                /**
                * 连接状态
                */
                jTextFieldGprs2 = new JTextField(23);
                JPanel jPanel2 = new JPanel();
                jPanel2.setLayout(new GridLayout(1,2));
                jPanel2.add(jLabel2);
                jPanel2.add(jTextFieldGprs2);
                add(jPanel2);
                /**
                * SIM卡状态
                */
                jTextFieldGprs3 =new JTextField(23);
                JPanel jPanel3 = new JPanel();
                jPanel3.setLayout(new GridLayout(1,2));
                jPanel3.add(jLabel3);
                jPanel3.add(jTextFieldGprs3);
                add(jPanel3);
                /**
                * 信号强度
                */
                jTextFieldGprs4 =new JTextField(23);
                JPanel jPanel4 = new JPanel();
                jPanel4.setLayout(new GridLayout(1,2));
                jPanel4.add(jLabel4);
                jPanel4.add(jTextFieldGprs4);
                add(jPanel4);
                /**
                * IMSI
                */
                JLabel jLabel5 = new JLabel("IMSI : ");
                jTextFieldGprs5 =new JTextField(23);
                JPanel jPanel5 = new JPanel();
                jPanel5.setLayout(new GridLayout(1,2));
                jPanel5.add(jLabel5);
                jPanel5.add(jTextFieldGprs5);
                add(jPanel5);
                /**
                * ICCID
                */
                JLabel jLabel6 = new JLabel("ICCID : ");
                jTextFieldGprs6 =new JTextField(23);
                JPanel jPanel6 = new JPanel();
                jPanel6.setLayout(new GridLayout(1,2));
                jPanel6.add(jLabel6);
                jPanel6.add(jTextFieldGprs6);
                add(jPanel6);
                /**
                * 网络类型
                */
                jTextFieldGprs7 = new JTextField(23);
                JPanel jPanel7 = new JPanel();
                jPanel7.setLayout(new GridLayout(1,2));
                jPanel7.add(jLabel7);
                jPanel7.add(jTextFieldGprs7);
                add(jPanel7);
                /**
                * IP地址
                */
                jTextFieldGprs8 =new JTextField(23);
                JPanel jPanel8 = new JPanel();
                jPanel8.setLayout(new GridLayout(1,2));
                jPanel8.add(jLabel8);
                jPanel8.add(jTextFieldGprs8);
                add(jPanel8);
                /**
                * 域名服务器
                */
                jTextFieldGprs9 = new JTextField(23);
                JPanel jPanel9 = new JPanel();
                jPanel9.setLayout(new GridLayout(1,2));
                jPanel9.add(jLabel9);
                jPanel9.add(jTextFieldGprs9);
                add(jPanel9);
                /**
                * 基站LAC
                */
                jTextFieldGprs10 = new JTextField(23);
                JPanel jPanel10 = new JPanel();
                jPanel10.setLayout(new GridLayout(1,2));
                jPanel10.add(jLabel10);
                jPanel10.add(jTextFieldGprs10);
                add(jPanel10);
                /**
                * 小区ID
                */
                jTextFieldGprs11 = new JTextField(23);
                JPanel jPanel11 = new JPanel();
                jPanel11.setLayout(new GridLayout(1,2));
                jPanel11.add(jLabel11);
                jPanel11.add(jTextFieldGprs11);
                add(jPanel11);
                /**
                * RSRP
                */
                JLabel jLabel12 = new JLabel("RSRP : ");
                jTextFieldGprs12 = new JTextField(23);
                JPanel jPanel12 = new JPanel();
                jPanel12.setLayout(new GridLayout(1,2));
                jPanel12.add(jLabel12);
                jPanel12.add(jTextFieldGprs12);
                add(jPanel12);
                /**
                * SINR
                */
                JLabel jLabel13 = new JLabel("SINR : ");
                jTextFieldGprs13 = new JTextField(23);
                JPanel jPanel13 = new JPanel();
                jPanel13.setLayout(new GridLayout(1,2));
                jPanel13.add(jLabel13);
                jPanel13.add(jTextFieldGprs13);
                add(jPanel13);
                /**
                * 模组型号
                */
                jTextFieldGprs14 = new JTextField(23);
                JPanel jPanel14 = new JPanel();
                jPanel14.setLayout(new GridLayout(1,2));
                jPanel14.add(jLabel14);
                jPanel14.add(jTextFieldGprs14);
                add(jPanel14);
                /**
                * IMEI
                */
                JLabel jLabel15 = new JLabel("IMEI : ");
                jTextFieldGprs15 = new JTextField(23);
                JPanel jPanel15 = new JPanel();
                jPanel15.setLayout(new GridLayout(1,2));
                jPanel15.add(jLabel15);
                jPanel15.add(jTextFieldGprs15);
                add(jPanel15);
                /**
                * 运营商
                */
                jTextFieldGprs16 = new JTextField(23);
                JPanel jPanel16 = new JPanel();
                jPanel16.setLayout(new GridLayout(1,2));
                jPanel16.add(jLabel16);
                jPanel16.add(jTextFieldGprs16);
                add(jPanel16);
				/**
				 * 刷新、关闭按钮
				 */
				JPanel jPanelBut = new JPanel();
				jPanelBut.add(jButton0);
        		jPanelBut.add(jButton1);
				add(jPanelBut);
				/**
				 * 图片和按钮
				 */
				jButton0.setIcon(new ImageIcon(this.getClass().getResource("img/flush.png")));
				jButton1.setIcon(new ImageIcon(this.getClass().getResource("img/no.png")));
				   
				// 窗体不可改变大小
				setResizable(false);

            // The first query is sent before the dialog is shown, because setVisible(true) on this
            // modal dialog blocks the constructor until it closes. In TCP mode the query runs on
            // its own thread. In UDP mode it is a single datagram to port 16666 at lastIpAddrStr.
            if (tcpMode) {
            	TcpGprsStatuMsg tcpGprsStatuMsg = new TcpGprsStatuMsg(lastIpAddrStr);
            	new Thread(tcpGprsStatuMsg).start();
			}else{
				LjfUDPSendUtil.send(lastIpAddrStr,"ecec100f00000000001789",16666);
			}
            
            // Refresh gets the initial focus when the window opens.
            addWindowListener(new WindowAdapter() {
	            public void windowOpened(WindowEvent e) {
	                jButton0.requestFocus();
	            }
	        });

            /**
             * 刷新按钮监听事件
             */
			jButton0.addActionListener(new ActionListener() {							
				public void actionPerformed(ActionEvent e){
					// This runs on the event dispatch thread. The dialog does not respond for up
					// to 3 s while connecting, plus up to 2 s for each read that waits.
					if (tcpMode) {
						// The request contains the same 10 0F code that the reply check expects.
						String sendStr = "EC 00 07 00 07 EC 10 0F 00 00 E7 34 16";
						Socket client = null;
						try {
							client = new Socket();
							SocketAddress endpoint = new InetSocketAddress(lastIpAddrStr,
									19000);
							// Connecting is limited to 3000 ms and each read to 2000 ms. A timeout
							// throws and lands in the catch below.
							client.connect(endpoint, 3000);
							client.setSoTimeout(2000);

							OutputStream os = client.getOutputStream();
							os.write(LjfStrToHexUtil.getHEX(sendStr));

							InputStream in = client.getInputStream();
							// Each read fills the buffer from index 0, so a reply only matches if
							// it arrives whole in a single read. A reply split across reads is
							// never recognised, and the loop waits until the 2 s read timeout ends
							// in the catch below.
							byte[] buffer = new byte[10240];
							int len = 0;
							// 读到一个有效应答包后即结束
							while (len != -1) {
								if ((len = in.read(buffer)) != -1) {
									// Offsets into reciveStr count hex digits, two per byte. A
									// 324-byte reply is 648 digits and holds the fields up to the
									// module model, which ends at digit 642. IMEI and operator are
									// not in it, so fields 15 and 16 keep their previous text.
									if (len == 324) {
										String reciveStr = LjfStrToHexUtil.byteArrToHex(buffer);
										// The reply must carry 10 0F at bytes 6..7, the code sent
										// in the request, and 55 at byte 8. Anything else is
										// skipped and the loop keeps reading.
										if (reciveStr.substring(16, 18).equals("55") && reciveStr.substring(12, 16).equalsIgnoreCase("100F")) {
											DecimalFormat fnum = new DecimalFormat("##0.0");
											Float f;
											// Bytes 9..12 (digits 18..26) give the online time.
											// "##0.0" always shows one decimal place, e.g. 7
											// becomes "7.0" and 1234.56 becomes "1234.6".
											f = LjfUtil.HexString2binaryString(LjfIDTransFormUtil.getIDStr(reciveStr.substring(18, 26)));
											//在线时间
											String onlineTime = fnum.format(f);
											//连接状态
											String linkState,simState;
											if (langType) {
												// Link state 02 maps to gprs12 and 01 to gprs13. Any
												// other value maps to gprs14.
												linkState = reciveStr.substring(26, 28).equals("02") ? mapLagChinese.get("gprs12") : (reciveStr.substring(26, 28).equals("01") ? mapLagChinese.get("gprs13"): mapLagChinese.get("gprs14"));
												//SIM卡状态
												simState = reciveStr.substring(28, 30).equals("00") ? mapLagChinese.get("gprs15") : (reciveStr.substring(28, 30).equals("01") ? mapLagChinese.get("gprs16"): mapLagChinese.get("gprs17"));
											}else {
												linkState = reciveStr.substring(26, 28).equals("02") ? mapLagEnglish.get("gprs12") : (reciveStr.substring(26, 28).equals("01") ? mapLagEnglish.get("gprs13"): mapLagEnglish.get("gprs14"));
												//SIM卡状态
												simState = reciveStr.substring(28, 30).equals("00") ? mapLagEnglish.get("gprs15") : (reciveStr.substring(28, 30).equals("01") ? mapLagEnglish.get("gprs16"): mapLagEnglish.get("gprs17"));
												
											}
											//信号强度
											int signalStrength=  Integer.parseInt(LjfIDTransFormUtil.getIDStr(reciveStr.substring(30, 34)),16);
											//IMSI
											String imsi = LjfUnicodeUtil.toUnicode(reciveStr.substring(34, 98));
											//ICCID
											String iccid = LjfUnicodeUtil.toUnicode(reciveStr.substring(98, 162));
											//网络类型
											String netType = LjfUnicodeUtil.toUnicode(reciveStr.substring(162, 194));
											//IP地址
											String ipAddr = LjfUnicodeUtil.toUnicode(reciveStr.substring(194, 258));
											//域名服务器
											String dnsServer = LjfUnicodeUtil.toUnicode(reciveStr.substring(258, 322));
											//基站LAC
											String lac = LjfUnicodeUtil.toUnicode(reciveStr.substring(322, 386));
											//小区ID
											String cellId = LjfUnicodeUtil.toUnicode(reciveStr.substring(386, 450));
											//RSRP
											String rsrp = LjfUnicodeUtil.toUnicode(reciveStr.substring(450, 514));
											//SINR
											String sinr = LjfUnicodeUtil.toUnicode(reciveStr.substring(514, 578));
											//模组型号
											String moduleModel = LjfUnicodeUtil.toUnicode(reciveStr.substring(578, 642));
											//显示GPRS联网信息
											Font font = new Font(null, Font.BOLD,13);
											// The text fields are static, so these writes go to
											// the dialog that was constructed most recently.
											if (jTextFieldGprs1 != null) {
												if (langType) {
													jTextFieldGprs1.setText(onlineTime+" (分钟)");
												}else {
													jTextFieldGprs1.setText(onlineTime+" (minute)");
												}
												jTextFieldGprs1.setFont(font);
											}
											if (jTextFieldGprs2 != null) {
												jTextFieldGprs2.setText(linkState);
												jTextFieldGprs2.setFont(font);
											}
											if (jTextFieldGprs3 != null) {
												jTextFieldGprs3.setText(simState);
												jTextFieldGprs3.setFont(font);
											}
											if (jTextFieldGprs4 != null) {
												jTextFieldGprs4.setText(signalStrength+"");
												//设置信号强度颜色start
												if (signalStrength == 0) { 
													jTextFieldGprs4.setForeground(Color.RED);
												}else if(signalStrength >=0 && signalStrength <10){
													jTextFieldGprs4.setForeground(Color.MAGENTA);
												}else if(signalStrength >=10 && signalStrength <15){
													jTextFieldGprs4.setForeground(Color.PINK);
												}else if(signalStrength >=15 && signalStrength <20) {
													jTextFieldGprs4.setForeground(new Color(128,128,0));
												}else if(signalStrength >=20 && signalStrength <25){
													jTextFieldGprs4.setForeground(new Color(34,139,34));
												}else if(signalStrength >=25 && signalStrength <40){
													jTextFieldGprs4.setForeground(Color.BLUE);
												}
												//设置信号强度颜色end
												jTextFieldGprs4.setFont(font);
											}
											if (jTextFieldGprs5 != null) {
												jTextFieldGprs5.setText(imsi);
												jTextFieldGprs5.setFont(font);
											}
											if (jTextFieldGprs6 != null) {
												jTextFieldGprs6.setText(iccid);
												jTextFieldGprs6.setFont(font);
											}
											if (jTextFieldGprs7 != null) {
												jTextFieldGprs7.setText(netType);
												jTextFieldGprs7.setFont(font);
											}
											if (jTextFieldGprs8 != null) {
												jTextFieldGprs8.setText(ipAddr);
												jTextFieldGprs8.setFont(font);
											}
											if (jTextFieldGprs9 != null) {
												jTextFieldGprs9.setText(dnsServer);
												jTextFieldGprs9.setFont(font);
											}
											if (jTextFieldGprs10 != null) {
												jTextFieldGprs10.setText(lac);
												jTextFieldGprs10.setFont(font);
											}
											if (jTextFieldGprs11 != null) {
												jTextFieldGprs11.setText(cellId);
												jTextFieldGprs11.setFont(font);
											}
											if (jTextFieldGprs12 != null) {
												jTextFieldGprs12.setText(rsrp);
												jTextFieldGprs12.setFont(font);
											}
											if (jTextFieldGprs13 != null) {
												jTextFieldGprs13.setText(sinr);
												jTextFieldGprs13.setFont(font);
											}
											if (jTextFieldGprs14 != null) {
												jTextFieldGprs14.setText(moduleModel);
												jTextFieldGprs14.setFont(font);
											}
											// Only a matching reply ends the loop early. Otherwise
											// it runs until the stream ends or a read times out.
											break;
										}
									}else if (len >= 388) {
										String reciveStr = LjfStrToHexUtil.byteArrToHex(buffer);
										if (reciveStr.substring(16, 18).equals("55") && reciveStr.substring(12, 16).equalsIgnoreCase("100F")) {
											DecimalFormat fnum = new DecimalFormat("##0.0");
											Float f;
											f = LjfUtil.HexString2binaryString(LjfIDTransFormUtil.getIDStr(reciveStr.substring(18, 26)));
											//在线时间
											String onlineTime = fnum.format(f);
											//连接状态
											String linkState,simState;
											if (langType) {
												linkState = reciveStr.substring(26, 28).equals("02") ? mapLagChinese.get("gprs12") : (reciveStr.substring(26, 28).equals("01") ? mapLagChinese.get("gprs13"): mapLagChinese.get("gprs14"));
												//SIM卡状态
												simState = reciveStr.substring(28, 30).equals("00") ? mapLagChinese.get("gprs15") : (reciveStr.substring(28, 30).equals("01") ? mapLagChinese.get("gprs16"): mapLagChinese.get("gprs17"));
											}else {
												linkState = reciveStr.substring(26, 28).equals("02") ? mapLagEnglish.get("gprs12") : (reciveStr.substring(26, 28).equals("01") ? mapLagEnglish.get("gprs13"): mapLagEnglish.get("gprs14"));
												//SIM卡状态
												simState = reciveStr.substring(28, 30).equals("00") ? mapLagEnglish.get("gprs15") : (reciveStr.substring(28, 30).equals("01") ? mapLagEnglish.get("gprs16"): mapLagEnglish.get("gprs17"));
												
											}
											//信号强度
											int signalStrength = Integer.parseInt(LjfIDTransFormUtil.getIDStr(reciveStr.substring(30, 34)),16);
											//IMSI
											String imsi = LjfUnicodeUtil.toUnicode(reciveStr.substring(34, 98));
											//ICCID
											String iccid = LjfUnicodeUtil.toUnicode(reciveStr.substring(98, 162));
											//网络类型
											String netType = LjfUnicodeUtil.toUnicode(reciveStr.substring(162, 194));
											//IP地址
											String ipAddr = LjfUnicodeUtil.toUnicode(reciveStr.substring(194, 258));
											//域名服务器
											String dnsServer = LjfUnicodeUtil.toUnicode(reciveStr.substring(258, 322));
											//基站LAC
											String lac = LjfUnicodeUtil.toUnicode(reciveStr.substring(322, 386));
											//小区ID
											String cellId = LjfUnicodeUtil.toUnicode(reciveStr.substring(386, 450));
											//RSRP
											String rsrp = LjfUnicodeUtil.toUnicode(reciveStr.substring(450, 514));
											//SINR
											String sinr = LjfUnicodeUtil.toUnicode(reciveStr.substring(514, 578));
											//模组型号
											String moduleModel = LjfUnicodeUtil.toUnicode(reciveStr.substring(578, 642));
											//IMEI
											String imei = LjfUnicodeUtil.toUnicode(reciveStr.substring(642, 706));
											//运营商
											String operator = LjfUnicodeUtil.toUnicode(reciveStr.substring(706, 770));
											//显示GPRS联网信息
											Font font = new Font(null, Font.BOLD,13);
											if (jTextFieldGprs1 != null) {
												if (langType) {
													jTextFieldGprs1.setText(onlineTime+" (分钟)");
												}else {
													jTextFieldGprs1.setText(onlineTime+" (minute)");
												}
												jTextFieldGprs1.setFont(font);
											}
											if (jTextFieldGprs2 != null) {
												jTextFieldGprs2.setText(linkState);
												jTextFieldGprs2.setFont(font);
											}
											if (jTextFieldGprs3 != null) {
												jTextFieldGprs3.setText(simState);
												jTextFieldGprs3.setFont(font);
											}
											if (jTextFieldGprs4 != null) {
												jTextFieldGprs4.setText(signalStrength+"");
												//设置信号强度颜色start
												if (signalStrength == 0) { 
													jTextFieldGprs4.setForeground(Color.RED);
												}else if(signalStrength >=0 && signalStrength <10){
													jTextFieldGprs4.setForeground(Color.MAGENTA);
												}else if(signalStrength >=10 && signalStrength <15){
													jTextFieldGprs4.setForeground(Color.PINK);
												}else if(signalStrength >=15 && signalStrength <20) {
													jTextFieldGprs4.setForeground(new Color(128,128,0));
												}else if(signalStrength >=20 && signalStrength <25){
													jTextFieldGprs4.setForeground(new Color(34,139,34));
												}else if(signalStrength >=25 && signalStrength <40){
													jTextFieldGprs4.setForeground(Color.BLUE);
												}
												//设置信号强度颜色end
												jTextFieldGprs4.setFont(font);
											}
											if (jTextFieldGprs5 != null) {
												jTextFieldGprs5.setText(imsi);
												jTextFieldGprs5.setFont(font);
											}
											if (jTextFieldGprs6 != null) {
												jTextFieldGprs6.setText(iccid);
												jTextFieldGprs6.setFont(font);
											}
											if (jTextFieldGprs7 != null) {
												jTextFieldGprs7.setText(netType);
												jTextFieldGprs7.setFont(font);
											}
											if (jTextFieldGprs8 != null) {
												jTextFieldGprs8.setText(ipAddr);
												jTextFieldGprs8.setFont(font);
											}
											if (jTextFieldGprs9 != null) {
												jTextFieldGprs9.setText(dnsServer);
												jTextFieldGprs9.setFont(font);
											}
											if (jTextFieldGprs10 != null) {
												jTextFieldGprs10.setText(lac);
												jTextFieldGprs10.setFont(font);
											}
											if (jTextFieldGprs11 != null) {
												jTextFieldGprs11.setText(cellId);
												jTextFieldGprs11.setFont(font);
											}
											if (jTextFieldGprs12 != null) {
												jTextFieldGprs12.setText(rsrp);
												jTextFieldGprs12.setFont(font);
											}
											if (jTextFieldGprs13 != null) {
												jTextFieldGprs13.setText(sinr);
												jTextFieldGprs13.setFont(font);
											}
											if (jTextFieldGprs14 != null) {
												jTextFieldGprs14.setText(moduleModel);
												jTextFieldGprs14.setFont(font);
											}
											if (jTextFieldGprs15 != null) {
												jTextFieldGprs15.setText(imei);
												jTextFieldGprs15.setFont(font);
											}
											if (jTextFieldGprs16 != null) {
												jTextFieldGprs16.setText(operator);
												jTextFieldGprs16.setFont(font);
											}
											break;
										}
									}
								}
							}
							in.close();
							os.close();
							client.close();
						} catch (Exception ex) {
							String msg1, tit1;
							if (langType) {
								msg1 = mapLagChinese.get("msg162");
								tit1 = mapLagChinese.get("tip2");
							} else {
								msg1 = mapLagEnglish.get("msg162");
								tit1 = mapLagEnglish.get("tip2");
							}
							JOptionPane.showMessageDialog(null, msg1, tit1,
									JOptionPane.ERROR_MESSAGE);
						}finally{
							// This close also runs on the success path, where the socket was
							// already closed. Closing a closed Socket has no effect.
							if (client != null) {
								try {
									client.close();
								} catch (IOException e1) {
									e1.printStackTrace();
								}
							}
						}
					}else{
						// In UDP mode the refresh only sends the query again. No reply is read
						// here.
						LjfUDPSendUtil.send(lastIpAddrStr,"ecec100f00000000001789",16666);
					}
				}
			});
			
			/**
			 * 关闭按钮监听事件
			 */
			jButton1.addActionListener(e -> dispose());
			// The dialog is modal, so this call blocks until dispose(). Every listener has to be
			// attached before it.
			setVisible(true);
        }
    }
    /**
	 * 远程联网信息页面end
	 */
}
}
