package lq.com.mgr;
import java.awt.Color;
import java.awt.Font;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import lq.com.utils.LjfIDTransFormUtil;
import lq.com.utils.LjfStrToHexUtil;
import lq.com.utils.LjfUnicodeUtil;
import lq.com.utils.LjfUtil;

/**
 * Shared state for the nested dialogs: the language flag, both language maps and the gprs text
 * fields that the status reader fills in.
 */
public class Mgr {

	static Boolean langType = true;// 语言类型  默认中文
	
	static Map<String, String> mapLagChinese = new HashMap<String, String>();//中文语言包
	static Map<String, String> mapLagEnglish = new HashMap<String, String>();//英文语言包
	
	/**
	 * gprs设备信息
	 */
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
	
	
	
	
	class IpConfigJTable extends JFrame {
		class GprsState extends JDialog {
			
			/**
			 * tcp客户端 读取gprs信息的状态
			 *
			 */
			private class TcpGprsStatuMsg implements Runnable {
				private String tcppSendIp;
				/**
				 * tcppSendIp is the device host; the query always goes to port 19000 on it.
				 */
				public TcpGprsStatuMsg(String tcppSendIp) {
					this.tcppSendIp =tcppSendIp;
				}
				// 启动程序
				@SuppressWarnings("resource")
				@Override
				public void run() {
					// The fixed request frame is sent once per run. LjfStrToHexUtil.getHEX turns
					// its hex text into bytes before it is written.
					String sendStr="EC 00 07 00 07 EC 10 0F 00 00 E7 34 16";
					Socket client = null;
					try {
						client = new Socket();
						SocketAddress endpoint = new InetSocketAddress(tcppSendIp, 19000);
						// The connect waits at most 3 s. A refused or timed-out connect goes
						// straight to the catch block and its error dialog.
						client.connect(endpoint, 3000);
						// Each read waits at most 2 s. The loop below ends only when the device
						// closes the connection. If the device keeps it open and stays silent,
						// read throws SocketTimeoutException and the error dialog appears, even
						// after the fields were filled.
						client.setSoTimeout(2000);
						
						OutputStream os = client.getOutputStream();
						os.write(LjfStrToHexUtil.getHEX(sendStr));
						
						InputStream in = client.getInputStream();
						// Every read fills the buffer from index 0, so each chunk replaces the
						// previous one and a frame split across reads is never joined.
						byte[] b = new byte[10240];//接收缓冲区 10240字节
						int len = 0;
						// 读取设备返回的数据，直到连接关闭
						while((len =in.read(b))!=-1)
						{
							// Only two read sizes are decoded: exactly 324 bytes, which fills
							// fields 1 to 14, or at least 388 bytes, which fills fields 1 to 16.
							// Every other size is skipped.
							if (len==324)
							{
								// 将接收的字节转换为十六进制字符串
								String reciveStr = LjfStrToHexUtil.byteArrToHex(b);
								// 特征码为55且命令字为100F时才解析
								if (reciveStr.substring(16, 18).equals("55") && reciveStr.substring(12, 16).equalsIgnoreCase("100F") ) {
									// All substring offsets count hex characters, two per byte.
									// For example, 16-18 is byte 8, the 55 marker, and 12-16 is
									// bytes 6-7, the 100F command.
									DecimalFormat fnum = new DecimalFormat("##0.0");    
									// Bytes 9 to 12 give the time value. "##0.0" keeps one
									// decimal, so 12.34 shows as "12.3" before the minute suffix
									// is added.
									Float f = LjfUtil.HexString2binaryString(LjfIDTransFormUtil.getIDStr(reciveStr.substring(18,26)));
									String s1=fnum.format(f);
									String s2 = null ;
									String s3;
									if (langType) {//中文
										// Byte 13 picks the text for s2: 02 gives gprs12, 01 gives
										// gprs13 and any other value gives gprs14.
										if (reciveStr.substring(26, 28).equals("02")) {
											s2 = mapLagChinese.get("gprs12");
											}else if (reciveStr.substring(26, 28).equals("01")) {
												s2 = mapLagChinese.get("gprs13");
												}else {
													s2 = mapLagChinese.get("gprs14");
													}
										// Byte 14 picks the text for s3 the same way: 00 gives
										// gprs15, 01 gives gprs16 and anything else gives gprs17.
										if (reciveStr.substring(28, 30).equals("00")) {
											s3 = mapLagChinese.get("gprs15");
											}else if (reciveStr.substring(28, 30).equals("01")) {
												s3 = mapLagChinese.get("gprs16");
												}else {
													s3 = mapLagChinese.get("gprs17");
													}
									}else {
										if (reciveStr.substring(26, 28).equals("02")) {
											s2 = mapLagEnglish.get("gprs12");
												}else if (reciveStr.substring(26, 28).equals("01")) {
													s2 = mapLagEnglish.get("gprs13");
													}else {
														s2 = mapLagEnglish.get("gprs14");
														}
										if (reciveStr.substring(28, 30).equals("00")) {
												s3 = mapLagEnglish.get("gprs15");
												}else if (reciveStr.substring(28, 30).equals("01")) {
													s3 = mapLagEnglish.get("gprs16");
													}else {
														s3 = mapLagEnglish.get("gprs17");
														}
										}
									
									
									// Bytes 15 and 16 give value. Four hex digits parse to
									// 0..65535, so value is never negative.
									int value =Integer.parseInt(LjfIDTransFormUtil.getIDStr(reciveStr.substring(30,34)), 16);
									// Each text field is 32 bytes (64 hex characters), except s7,
									// which is 16 bytes (162-194). s14 ends at character 642, i.e.
									// byte 321, which fits inside a 324-byte read.
									String s5=LjfUnicodeUtil.toUnicode(reciveStr.substring(34,98));
									String s6=LjfUnicodeUtil.toUnicode(reciveStr.substring(98,162));
									String s7=LjfUnicodeUtil.toUnicode(reciveStr.substring(162,194));
									String s8=LjfUnicodeUtil.toUnicode(reciveStr.substring(194,258));
									String s9=LjfUnicodeUtil.toUnicode(reciveStr.substring(258,322));
									String s10=LjfUnicodeUtil.toUnicode(reciveStr.substring(322,386));
									String s11=LjfUnicodeUtil.toUnicode(reciveStr.substring(386,450));
									String s12=LjfUnicodeUtil.toUnicode(reciveStr.substring(450,514));
									String s13=LjfUnicodeUtil.toUnicode(reciveStr.substring(514,578));
									String s14=LjfUnicodeUtil.toUnicode(reciveStr.substring(578,642));
									Font font = new Font(null, Font.BOLD, 13); 
									// A field that is still null is skipped, so the other values
									// are shown even when only some fields exist.
									if (jTextFieldGprs1 != null) {
										if (langType) {
											jTextFieldGprs1.setText(s1+" (分钟)");
											}else {jTextFieldGprs1.setText(s1+" (minute)");
												}
										jTextFieldGprs1.setFont(font);
										}
									if (jTextFieldGprs2 != null) {
										jTextFieldGprs2.setText(s2);
										jTextFieldGprs2.setFont(font);
										}
									if (jTextFieldGprs3 != null) {
										jTextFieldGprs3.setText(s3);
										jTextFieldGprs3.setFont(font);
									}
									if (jTextFieldGprs4 != null) {
										jTextFieldGprs4.setText(value+"");
										// Colour bands: 0 red, 1-9 magenta, 10-14 pink, 15-19
										// olive, 20-24 green, 25-39 blue. At 40 or more no colour
										// is set, so the field keeps the colour of the previous
										// reading.
										if (value==0) {
											jTextFieldGprs4.setForeground(Color.RED);
										}else if(value>=0&&value<10){
											jTextFieldGprs4.setForeground(Color.MAGENTA);
										}else if(value>=10&&value<15){
											jTextFieldGprs4.setForeground(Color.PINK);
										}else if(value>=15&&value<20){
											jTextFieldGprs4.setForeground(new Color(128,128,0));
										}else if(value>=20&&value<25){
											jTextFieldGprs4.setForeground(new Color(34,139,34));
										}else if(value>=25&&value<40){
											jTextFieldGprs4.setForeground(Color.BLUE);
										}
										jTextFieldGprs4.setFont(font);
									}
									if (jTextFieldGprs5 != null) {
										jTextFieldGprs5.setText(s5);
										jTextFieldGprs5.setFont(font);
									}
									if (jTextFieldGprs6 != null) {
										jTextFieldGprs6.setText(s6);
										jTextFieldGprs6.setFont(font);
									}
									if (jTextFieldGprs7 != null) {
										jTextFieldGprs7.setText(s7);
										jTextFieldGprs7.setFont(font);
									}
									if (jTextFieldGprs8 != null) {
										jTextFieldGprs8.setText(s8);
										jTextFieldGprs8.setFont(font);
									}
									if (jTextFieldGprs9 != null) {
										jTextFieldGprs9.setText(s9);
										jTextFieldGprs9.setFont(font);
									}
									if (jTextFieldGprs10 != null) {
										jTextFieldGprs10.setText(s10);
										jTextFieldGprs10.setFont(font);
									}
									if (jTextFieldGprs11 != null) {
										jTextFieldGprs11.setText(s11);
										jTextFieldGprs11.setFont(font);
									}
									if (jTextFieldGprs12 != null) {
										jTextFieldGprs12.setText(s12);
										jTextFieldGprs12.setFont(font);
									}
									if (jTextFieldGprs13 != null) {
										jTextFieldGprs13.setText(s13);
										jTextFieldGprs13.setFont(font);
									}
									if (jTextFieldGprs14 != null) {
										jTextFieldGprs14.setText(s14);
										jTextFieldGprs14.setFont(font);
									}
								}
							}
							else if (len<388) {
								// A read shorter than 388 bytes that is not exactly 324 is
								// dropped, and the loop waits for the next read.
								continue;
								}else {
									// 将接收的字节转换为十六进制字符串
									String reciveStr = LjfStrToHexUtil.byteArrToHex(b);
									// 特征码为55且命令字为100F时才解析
									if (reciveStr.substring(16, 18).equals("55") && reciveStr.substring(12, 16).equalsIgnoreCase("100F") ) {
										// This is the same decoding as the 324-byte case, with s15
										// and s16 added.
										DecimalFormat fnum = new DecimalFormat("##0.0");    
										Float f = LjfUtil.HexString2binaryString(LjfIDTransFormUtil.getIDStr(reciveStr.substring(18,26)));
										String s1=fnum.format(f);
										String s2 = null ;
										String s3;
										if (langType) {//中文
											if (reciveStr.substring(26, 28).equals("02")) {
												s2 = mapLagChinese.get("gprs12");
												}else if (reciveStr.substring(26, 28).equals("01")) {
													s2 = mapLagChinese.get("gprs13");
													}else {
														s2 = mapLagChinese.get("gprs14");
														}
											if (reciveStr.substring(28, 30).equals("00")) {
												s3 = mapLagChinese.get("gprs15");
												}else if (reciveStr.substring(28, 30).equals("01")) {
													s3 = mapLagChinese.get("gprs16");
													}else {
														s3 = mapLagChinese.get("gprs17");
														}
										}else {
											if (reciveStr.substring(26, 28).equals("02")) {
												s2 = mapLagEnglish.get("gprs12");
													}else if (reciveStr.substring(26, 28).equals("01")) {
														s2 = mapLagEnglish.get("gprs13");
														}else {
															s2 = mapLagEnglish.get("gprs14");
															}
											if (reciveStr.substring(28, 30).equals("00")) {
													s3 = mapLagEnglish.get("gprs15");
													}else if (reciveStr.substring(28, 30).equals("01")) {
														s3 = mapLagEnglish.get("gprs16");
														}else {
															s3 = mapLagEnglish.get("gprs17");
															}
											}
										
										
										int value =Integer.parseInt(LjfIDTransFormUtil.getIDStr(reciveStr.substring(30,34)), 16);
										String s5=LjfUnicodeUtil.toUnicode(reciveStr.substring(34,98));
										String s6=LjfUnicodeUtil.toUnicode(reciveStr.substring(98,162));
										String s7=LjfUnicodeUtil.toUnicode(reciveStr.substring(162,194));
										String s8=LjfUnicodeUtil.toUnicode(reciveStr.substring(194,258));
										String s9=LjfUnicodeUtil.toUnicode(reciveStr.substring(258,322));
										String s10=LjfUnicodeUtil.toUnicode(reciveStr.substring(322,386));
										String s11=LjfUnicodeUtil.toUnicode(reciveStr.substring(386,450));
										String s12=LjfUnicodeUtil.toUnicode(reciveStr.substring(450,514));
										String s13=LjfUnicodeUtil.toUnicode(reciveStr.substring(514,578));
										String s14=LjfUnicodeUtil.toUnicode(reciveStr.substring(578,642));
										// s15 and s16 end at character 770, i.e. byte 385, which
										// lies within the 388-byte minimum for this branch.
										String s15=LjfUnicodeUtil.toUnicode(reciveStr.substring(642,706));
										String s16=LjfUnicodeUtil.toUnicode(reciveStr.substring(706,770));
										Font font = new Font(null, Font.BOLD, 13); 
										if (jTextFieldGprs1 != null) {
											if (langType) {
												jTextFieldGprs1.setText(s1+" (分钟)");
												}else {jTextFieldGprs1.setText(s1+" (minute)");
													}
											jTextFieldGprs1.setFont(font);
											}
										if (jTextFieldGprs2 != null) {
											jTextFieldGprs2.setText(s2);
											jTextFieldGprs2.setFont(font);
											}
										if (jTextFieldGprs3 != null) {
											jTextFieldGprs3.setText(s3);
											jTextFieldGprs3.setFont(font);
										}
										if (jTextFieldGprs4 != null) {
											jTextFieldGprs4.setText(value+"");
											if (value==0) {
												jTextFieldGprs4.setForeground(Color.RED);
											}else if(value>=0&&value<10){
												jTextFieldGprs4.setForeground(Color.MAGENTA);
											}else if(value>=10&&value<15){
												jTextFieldGprs4.setForeground(Color.PINK);
											}else if(value>=15&&value<20){
												jTextFieldGprs4.setForeground(new Color(128,128,0));
											}else if(value>=20&&value<25){
												jTextFieldGprs4.setForeground(new Color(34,139,34));
											}else if(value>=25&&value<40){
												jTextFieldGprs4.setForeground(Color.BLUE);
											}
											jTextFieldGprs4.setFont(font);
										}
										if (jTextFieldGprs5 != null) {
											jTextFieldGprs5.setText(s5);
											jTextFieldGprs5.setFont(font);
										}
										if (jTextFieldGprs6 != null) {
											jTextFieldGprs6.setText(s6);
											jTextFieldGprs6.setFont(font);
										}
										if (jTextFieldGprs7 != null) {
											jTextFieldGprs7.setText(s7);
											jTextFieldGprs7.setFont(font);
										}
										if (jTextFieldGprs8 != null) {
											jTextFieldGprs8.setText(s8);
											jTextFieldGprs8.setFont(font);
										}
										if (jTextFieldGprs9 != null) {
											jTextFieldGprs9.setText(s9);
											jTextFieldGprs9.setFont(font);
										}
										if (jTextFieldGprs10 != null) {
											jTextFieldGprs10.setText(s10);
											jTextFieldGprs10.setFont(font);
										}
										if (jTextFieldGprs11 != null) {
											jTextFieldGprs11.setText(s11);
											jTextFieldGprs11.setFont(font);
										}
										if (jTextFieldGprs12 != null) {
											jTextFieldGprs12.setText(s12);
											jTextFieldGprs12.setFont(font);
										}
										if (jTextFieldGprs13 != null) {
											jTextFieldGprs13.setText(s13);
											jTextFieldGprs13.setFont(font);
										}
										if (jTextFieldGprs14 != null) {
											jTextFieldGprs14.setText(s14);
											jTextFieldGprs14.setFont(font);
										}
										if (jTextFieldGprs15 != null) {
											jTextFieldGprs15.setText(s15);
											jTextFieldGprs15.setFont(font);
										}
										if (jTextFieldGprs16 != null) {
											jTextFieldGprs16.setText(s16);
											jTextFieldGprs16.setFont(font);
										}
									}
									
								}
						
						}
						// This point is reached only after the device has closed the connection.
						in.close();
	                	os.close();
	                	client.close();
					} catch (Exception ex) {
						// Every failure shows the same msg162/tip2 dialog in the current language.
						// This covers a failed connect, a read timeout, an I/O error, or a frame
						// whose fields do not parse.
						String msg1;
						String tit1;
						if (langType) {
							msg1 = mapLagChinese.get("msg162");
							tit1 = mapLagChinese.get("tip2");
						}else {
							msg1 = mapLagEnglish.get("msg162");
							tit1 = mapLagEnglish.get("tip2");
						}
						JOptionPane.showMessageDialog(null,msg1
								, tit1
								, JOptionPane.ERROR_MESSAGE);
					} finally {
						// This runs on every path, including after the normal close above. Calling
						// Socket.close on an already closed socket has no effect.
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
