package lq.com.mgr;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.HashMap;
import java.util.Map;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import lq.com.utils.LjfStrToHexUtil;
import lq.com.utils.LjfTransFormUtil;

/**
 * Texts shown to the user come from the two maps, looked up by message key; langType picks which
 * map is used on every lookup.
 */
public class Mgr {
	static Boolean langType=true;//true中文，false英文
	static Map<String,String> mapLagChinese=new HashMap<String, String>();
	static Map<String,String> mapLagEnglish=new HashMap<String, String>();
	private String ipAddrSendStr = "";//IP地址


	private JButton btnRestartIpConfig =new JButton("重启网关");
	private JButton btnRestartIpConfigHK =new JButton("重启");
	private JButton btnRestartYy =new JButton("重启应用");


	//IP地址配置
	class IpConfigJTable extends JFrame {

		/**
		 * Returns one of two shared buttons, picked by whether HKBoxMgrTool.jar is in the working
		 * directory. Each call adds another listener to that same button, so a second call would
		 * send the restart twice per click.
		 */
		public JButton getBtnRestartIpConfig() {//重启网关
			ImageIcon imageIconAdd = new ImageIcon(getClass().getResource("img/restart.png"));

			// Only the file's existence is checked here; its content is never read.
			File file = new File(System.getProperty("user.dir"), "HKBoxMgrTool.jar");

			if (file.exists()){
				btnRestartIpConfigHK.setIcon(imageIconAdd);
				btnRestartIpConfigHK.addActionListener(new ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent e) {
						int i = 0;//将版本号的转化成整数
						int selectedRow = getTblIpConfig().getSelectedRow();
						if (selectedRow < 0) {
							String msg1,tit1;
							if (langType){
								msg1=mapLagChinese.get("msg116");
								tit1=mapLagChinese.get("tip1");
							}else{
								msg1=mapLagEnglish.get("msg116");
								tit1=mapLagEnglish.get("tip1");
							}
							JOptionPane.showMessageDialog(null, msg1, tit1, JOptionPane.INFORMATION_MESSAGE);
							return;
						}
						// showConfirmDialog returns 0 for YES, so any other value, including
						// closing the dialog, cancels.
						int restartInt = JOptionPane.showConfirmDialog(null,"是否确认重启？", "重启提示", JOptionPane.YES_NO_OPTION);
						if (restartInt != 0) {
							return;
						} else {
							Object softwareVersionRestartHK = getTblIpConfig().getValueAt(selectedRow, 4);
							if (getTblIpConfig().getValueAt(selectedRow, 1) != null && softwareVersionRestartHK != null) {
								ipAddrSendStr = getTblIpConfig().getValueAt(selectedRow, 1).toString().trim();
								String iStr = softwareVersionRestartHK.toString().replace("V", "").replace(".", "");
								if (iStr.length() != 4) {
									iStr = iStr + "0";
								}
								// A version with characters other than "V", "." and digits throws
								// NumberFormatException here, which this listener does not catch.
								i = Integer.parseInt(iStr);
							}
							// A missing version is treated as 1270, so it always takes the TCP
							// path below.
							if (softwareVersionRestartHK == null){
								i=1270;
							}
							// Versions from 1270 up get the TCP command with a reply check; older
							// ones get a one-way UDP datagram on the same port.
							if (i >= 1270) {
								Socket client = null;
								try {
									client = new Socket();
									SocketAddress endpoint = new InetSocketAddress(ipAddrSendStr, 19000);
									// Connect waits up to 3 s. Each read then waits up to 2 s; a
									// timed-out read throws SocketTimeoutException, an
									// IOException, so a device that never answers ends in the
									// failure dialog.
									client.connect(endpoint, 3000);
									client.setSoTimeout(2000);
									OutputStream os = client.getOutputStream();
									String str = "ec00070007ec20030000e4fb16";
									os.write(LjfStrToHexUtil.getHEX(str));
									InputStream in = client.getInputStream();
									int len = 0;
									byte[] b = new byte[1024];
									// Reads until a 13-byte reply with "55" at the checked
									// position arrives, or the device closes the stream; other
									// replies are skipped without any message.
									while ((len = in.read(b)) != -1) {
										String rbyte = LjfStrToHexUtil.getStr(b).replace(" ", "");
										// Takes characters 16 to 17 of the hex text with spaces
										// removed. This is the ninth byte when each byte is
										// written as two hex characters.
										String restartStr = rbyte.substring(16, 18);
										if (len == 13 && restartStr.equals("55")) {
											JOptionPane.showMessageDialog(null, "重启成功！", "提示",JOptionPane.PLAIN_MESSAGE);
											break;
										}
									}
									in.close();
									os.close();
									client.close();
								} catch (IOException e1) {
									JOptionPane.showMessageDialog(null, "重启失败！", "警告", JOptionPane.WARNING_MESSAGE);
								} finally {
									if (client != null) {
										try {
											client.close();
										} catch (IOException e1) {
											e1.printStackTrace();
										}
									}
								}
							} else {
								// The UDP command gets no reply, so the user sees no message
								// either way; send errors are only printed.
								String xiaZhuang = "ec ec 20 07 00 00 00 01 aa b3 39";
								DatagramSocket datagramSocket = null;
								try {
									datagramSocket = new DatagramSocket();
									InetAddress destination = InetAddress.getByName(ipAddrSendStr);//目标ip
									byte[] bytes = LjfTransFormUtil.hexStringToByteArray(xiaZhuang.replace(" ", ""));
									DatagramPacket datagramPacket = new DatagramPacket(bytes, bytes.length, destination, 19000);//19000接收指令端口
									datagramSocket.send(datagramPacket);
								} catch (IOException  ee) {
									ee.printStackTrace();
								} finally {
									datagramSocket.close();
								}
							}
						}
					}
				});
				return btnRestartIpConfigHK;
			}else {
				if (langType){
					btnRestartIpConfig.setText(mapLagChinese.get("restartDevice"));
				}else{
					btnRestartIpConfig.setText(mapLagEnglish.get("restartDevice"));
				}

				btnRestartIpConfig.setIcon(imageIconAdd);
				btnRestartIpConfig.addActionListener(new ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent e) {
						int i = 0;//将版本号的转化成整数
						int selectedRow = getTblIpConfig().getSelectedRow();
						if (selectedRow < 0) {
							String msg1,tit1;
							if (langType){
								msg1=mapLagChinese.get("msg116");
								tit1=mapLagChinese.get("tip1");
							}else{
								msg1=mapLagEnglish.get("msg116");
								tit1=mapLagEnglish.get("tip1");
							}
							JOptionPane.showMessageDialog(null, msg1, tit1, JOptionPane.INFORMATION_MESSAGE);
							return;
						}else{
							// Column 16, when it is not null, replaces column 3 as the device type
							// used for the check below.
							Object softwareVersionRestart = getTblIpConfig().getValueAt(selectedRow, 3);
							Object DeviceTypeName=getTblIpConfig().getValueAt(selectedRow, 16);
							if (DeviceTypeName!=null){
								softwareVersionRestart = DeviceTypeName;
							}
							// Unlike the other branches, the address is read here without a null
							// check on column 1.
							ipAddrSendStr = getTblIpConfig().getValueAt(selectedRow, 1).toString().trim();
							// Only this device type gets the three-way choice; every other type
							// falls through to the version-based restart.
							if (softwareVersionRestart!=null && softwareVersionRestart.toString().equalsIgnoreCase("PBox6218E")){
								String[] options={langType ?mapLagChinese.get("restartDevice") : mapLagEnglish.get("restartDevice"),langType ? mapLagChinese.get("msg343") : mapLagEnglish.get("msg343"),langType ? mapLagChinese.get("noButtn") : mapLagEnglish.get("noButtn")};
								String msg1,tit1;
								if (langType){
									msg1=mapLagChinese.get("msg344");
									tit1=mapLagChinese.get("tip1");
								}else{
									msg1=mapLagEnglish.get("msg344");
									tit1=mapLagEnglish.get("tip1");
								}
								int isOrNoXiaZhang = JOptionPane.showOptionDialog(null, msg1, tit1,JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE,null,options,options[0]);
								// Index 0 is the gateway restart and 1 the alternate command. The
								// third button or a closed dialog (-1) returns without sending.
								if (isOrNoXiaZhang!=0 && isOrNoXiaZhang!=1){
									return;
								}else{
									String sendCmd="ec00070007ec20030000e4fb16";//重启网关
									if (isOrNoXiaZhang==1){
										sendCmd="EC00070007EC202500002F1A16";
									}
									Socket client = null;
									try {
										client = new Socket();
										SocketAddress endpoint = new InetSocketAddress(ipAddrSendStr, 19000);
										client.connect(endpoint, 3000);
										client.setSoTimeout(2000);
										OutputStream os = client.getOutputStream();
										os.write(LjfStrToHexUtil.getHEX(sendCmd));
										InputStream in = client.getInputStream();
										int len = 0;
										byte[] b = new byte[1024];
										while ((len = in.read(b)) != -1) {
											String rbyte = LjfStrToHexUtil.getStr(b).replace(" ", "");
											String restartStr = rbyte.substring(16, 18);
											if (len == 13 && restartStr.equals("55")) {
												String msg11,tit11;
												if (langType){
													msg11=mapLagChinese.get("msg131");
													tit11=mapLagChinese.get("tip1");
												}else{
													msg11=mapLagEnglish.get("msg131");
													tit11=mapLagEnglish.get("tip1");
												}
												JOptionPane.showMessageDialog(null, msg11, tit11, JOptionPane.PLAIN_MESSAGE);
												break;
											}
										}
										in.close();
										os.close();
										client.close();
									} catch (IOException e1) {
										String msg11,tit11;
										if (langType){
											msg11=mapLagChinese.get("msg130");
											tit11=mapLagChinese.get("tip3");
										}else{
											msg11=mapLagEnglish.get("msg130");
											tit11=mapLagEnglish.get("tip3");
										}
										JOptionPane.showMessageDialog(null, msg11, tit11, JOptionPane.WARNING_MESSAGE);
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
							}else{
								String msg1,tit1;
								if (langType){
									msg1=mapLagChinese.get("msg129");
									tit1=mapLagChinese.get("tip1");
								}else{
									msg1=mapLagEnglish.get("msg129");
									tit1=mapLagEnglish.get("tip1");
								}
								int restartInt = JOptionPane.showConfirmDialog(null, msg1, tit1, JOptionPane.YES_NO_OPTION);
								if (restartInt != 0) {
									return;
								}else{
									Object softwareVersionRestartHK = getTblIpConfig().getValueAt(selectedRow, 4);
									if (getTblIpConfig().getValueAt(selectedRow, 1) != null && softwareVersionRestartHK != null) {
										ipAddrSendStr = getTblIpConfig().getValueAt(selectedRow, 1).toString().trim();
										String iStr = softwareVersionRestartHK.toString().replace("V", "").replace(".", "");
										if (iStr.length() != 4) {
											iStr = iStr + "0";
										}
										i = Integer.parseInt(iStr);
									}
									if (softwareVersionRestartHK == null){
										i=1270;
									}
									// Same rule as the HK button: from 1270 up, or with no
									// version, TCP; below that, UDP.
									if (i >= 1270) {
										Socket client = null;
										try {
											client = new Socket();
											SocketAddress endpoint = new InetSocketAddress(ipAddrSendStr, 19000);
											client.connect(endpoint, 3000);
											client.setSoTimeout(2000);
											OutputStream os = client.getOutputStream();
											String str = "ec00070007ec20030000e4fb16";
											os.write(LjfStrToHexUtil.getHEX(str));
											InputStream in = client.getInputStream();
											int len = 0;
											byte[] b = new byte[1024];
											while ((len = in.read(b)) != -1) {
												String rbyte = LjfStrToHexUtil.getStr(b).replace(" ", "");
												String restartStr = rbyte.substring(16, 18);
												if (len == 13 && restartStr.equals("55")) {
													String msg11,tit11;
													if (langType){
														msg11=mapLagChinese.get("msg131");
														tit11=mapLagChinese.get("tip1");
													}else{
														msg11=mapLagEnglish.get("msg131");
														tit11=mapLagEnglish.get("tip1");
													}
													JOptionPane.showMessageDialog(null, msg11, tit11, JOptionPane.PLAIN_MESSAGE);
													break;
												}
											}
											in.close();
											os.close();
											client.close();
										} catch (IOException e1) {
											String msg11,tit11;
											if (langType){
												msg11=mapLagChinese.get("msg130");
												tit11=mapLagChinese.get("tip3");
											}else{
												msg11=mapLagEnglish.get("msg130");
												tit11=mapLagEnglish.get("tip3");
											}
											JOptionPane.showMessageDialog(null, msg11, tit11, JOptionPane.WARNING_MESSAGE);
										} finally {
											if (client != null) {
												try {
													client.close();
												} catch (IOException e1) {
													e1.printStackTrace();
												}
											}
										}
									} else {
										String xiaZhuang = "ec ec 20 07 00 00 00 01 aa b3 39";
										DatagramSocket datagramSocket = null;
										try {
											datagramSocket = new DatagramSocket();
											InetAddress destination = InetAddress.getByName(ipAddrSendStr);//目标ip
											byte[] bytes = LjfTransFormUtil.hexStringToByteArray(xiaZhuang.replace(" ", ""));
											DatagramPacket datagramPacket = new DatagramPacket(bytes, bytes.length, destination, 19000);//19000接收指令端口
											datagramSocket.send(datagramPacket);
										} catch (IOException  ee) {
											ee.printStackTrace();
										} finally {
											datagramSocket.close();
										}
									}
								}

							}
						}
					}
				});
				return btnRestartIpConfig;
			}
		}


		public JButton getBtnRestartYy() {

			ImageIcon imageIconAdd = new ImageIcon(getClass().getResource("img/restart.png"));
			if (langType){
				btnRestartYy.setText(mapLagChinese.get("restartApplication"));
			}else{
				btnRestartYy.setText(mapLagEnglish.get("restartApplication"));
			}
			btnRestartYy.setIcon(imageIconAdd);
			btnRestartYy.addActionListener(new ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					int i = 0;//将版本号的转化成整数
					int selectedRow = getTblIpConfig().getSelectedRow();
					if (selectedRow < 0) {
						String msg1,tit1;
						if (langType){
							msg1=mapLagChinese.get("msg116");
							tit1=mapLagChinese.get("tip1");
						}else{
							msg1=mapLagEnglish.get("msg116");
							tit1=mapLagEnglish.get("tip1");
						}
						JOptionPane.showMessageDialog(null, msg1, tit1, JOptionPane.INFORMATION_MESSAGE);
						return;
					} else {
						Object softwareVersionRestartYy = getTblIpConfig().getValueAt(selectedRow, 4);
						if (getTblIpConfig().getValueAt(selectedRow, 1) != null && softwareVersionRestartYy != null) {
							ipAddrSendStr = getTblIpConfig().getValueAt(selectedRow, 1).toString().trim();
							String iStr = softwareVersionRestartYy.toString().replace("V", "").replace(".", "");
							if (iStr.length() != 4) {
								iStr = iStr + "0";
							}
							i = Integer.parseInt(iStr);
						}

						// A missing version counts as 1270, which is below 1332, so these rows are
						// always refused.
						if (softwareVersionRestartYy == null) {
							i = 1270;
						}
						// No UDP fallback exists here; older devices only get a warning and
						// nothing is sent.
						if (i < 1332) {
							String msg1,tit1;
							if (langType){
								msg1=mapLagChinese.get("msg125");
								tit1=mapLagChinese.get("tip3");
							}else{
								msg1=mapLagEnglish.get("msg125");
								tit1=mapLagEnglish.get("tip3");
							}
							JOptionPane.showMessageDialog(null, msg1, tit1, JOptionPane.WARNING_MESSAGE);
							return;
						}else {
							String msg1,tit1;
							if (langType){
								msg1=mapLagChinese.get("msg126");
								tit1=mapLagChinese.get("tip1");
							}else{
								msg1=mapLagEnglish.get("msg126");
								tit1=mapLagEnglish.get("tip1");
							}
							int restartInt = JOptionPane.showConfirmDialog(null, msg1, tit1, JOptionPane.YES_NO_OPTION);
							if (restartInt != 0) {
								return;
							}else {
								Socket client = null;
								try {
									client = new Socket();
									SocketAddress endpoint = new InetSocketAddress(ipAddrSendStr, 19000);
									client.connect(endpoint, 3000);
									client.setSoTimeout(2000);
									OutputStream os = client.getOutputStream();
									// This command differs from the gateway restart command, but
									// the reply check is the same: 13 bytes with "55" at the same
									// position.
									String str = "ec00070007ec20040000254a16";
									os.write(LjfStrToHexUtil.getHEX(str));
									InputStream in = client.getInputStream();
									int len = 0;
									byte[] b = new byte[1024];
									while ((len = in.read(b)) != -1) {
										String rbyte = LjfStrToHexUtil.getStr(b).replace(" ", "");
										String restartStr = rbyte.substring(16, 18);
										if (len == 13 && restartStr.equals("55")) {
											String msg11,tit11;
											if (langType){
												msg11=mapLagChinese.get("msg131");
												tit11=mapLagChinese.get("tip1");
											}else{
												msg11=mapLagEnglish.get("msg131");
												tit11=mapLagEnglish.get("tip1");
											}
											JOptionPane.showMessageDialog(null, msg11, tit11, JOptionPane.PLAIN_MESSAGE);
											break;
										}
									}
									in.close();
									os.close();
									client.close();
								} catch (IOException e1) {

									String msg11,tit11;
									if (langType){
										msg11=mapLagChinese.get("msg130");
										tit11=mapLagChinese.get("tip3");
									}else{
										msg11=mapLagEnglish.get("msg130");
										tit11=mapLagEnglish.get("tip3");
									}
									JOptionPane.showMessageDialog(null, msg11, tit11, JOptionPane.WARNING_MESSAGE);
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
			});
			return btnRestartYy;
		}

	}





}
