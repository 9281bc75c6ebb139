package lq.com.mgr;

import com.alibaba.fastjson.JSON;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTable;
import lq.com.entity.TcpMsgPojo;
import lq.com.utils.LjfGetModBusCRCUtil;
import lq.com.utils.LjfGetStrUtil;
import lq.com.utils.LjfHlIdUtil;
import lq.com.utils.LjfMd5Utils;
import lq.com.utils.LjfReadUtil;
import lq.com.utils.LjfSendTcpUtil;
import lq.com.utils.LjfStrToHexUtil;
import lq.com.utils.LjfStringToHexUtil;

public class Mgr {

	static Boolean langType = true;// 文件语言:true中文，false英文
	static Map<String, String> mapLagChinese = new HashMap<String, String>();
	static Map<String, String> mapLagEnglish = new HashMap<String, String>();

	private static String sshProjectFileeName = "";
	private static String sshLogFileeName = "";

	private static Boolean projectFlagStop = true;
	private static Boolean logFlagStop = true;

	private IpConfigJTable.JProgressBarProject jProgressBarProject;//进度条


	private static Integer projectSendTimes ;//读工程发送次数
	private static Boolean uploadProjectFlag = true;
	private static Boolean uploadProjectFlagHaveData = true;// 是否有数据

	private static Map<Integer, String> uploadProjectMap;
	private static String uploadProjectPathStr;
	private static String uploadProjectPathNoNameStr;

	private IpConfigJTable.JProgressBarLog jProgressBarLog;//进度条

	private static Integer logSendTimes ;
	private static Boolean uploadLogFlag = true;
	private static Boolean uploadLogFlagHaveData = true;// 是否有数据

	private static Map<Integer, String> uploadLogMap;
	private static String uploadLogPathStr;
	private static String uploadLogPathNoNameStr;

	private static StringBuffer stringBuffer;

	private static String ipAddrSendUploadStr = "";
	private static Object jqxh = "";
	private static JTable tblIpConfig = null;
	private JButton uploadProjectJButton = new JButton("读取工程");
	private JButton uploadLogJButton = new JButton("读取日志");

	class IpConfigJTable extends JFrame {
		// 读取工程
		private JButton getBtnUploadProject() {
			ImageIcon imageIconAdd = new ImageIcon(this.getClass().getResource("img/pro.png"));
			if (langType) {
				uploadProjectJButton.setText(mapLagChinese.get("ReadProject"));
			} else {
				uploadProjectJButton.setText(mapLagEnglish.get("ReadProject"));
			}
			uploadProjectJButton.setIcon(imageIconAdd);
			uploadProjectJButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					int selectedRow = getTblIpConfig().getSelectedRow();
					if (selectedRow < 0) {
						String msg1, tit1;
						if (langType) {
							msg1 = mapLagChinese.get("msg116");
							tit1 = mapLagChinese.get("tip1");
						} else {
							msg1 = mapLagEnglish.get("msg116");
							tit1 = mapLagEnglish.get("tip1");
						}
						JOptionPane.showMessageDialog(null, msg1, tit1,
								JOptionPane.INFORMATION_MESSAGE);
					} else if (getTblIpConfig().getValueAt(selectedRow, 1) != null) {
						ipAddrSendUploadStr = getTblIpConfig().getValueAt(selectedRow, 1).toString().trim();
						jqxh = getTblIpConfig().getValueAt(selectedRow, 3);
						String property = System.getProperty("user.dir");
						JFileChooser jfc = new JFileChooser(new File(property));// 文件选择器
						String tit;
						if (langType) {
							tit = mapLagChinese.get("msg144");
						} else {
							tit = mapLagEnglish.get("msg144");
						}
						jfc.setDialogTitle(tit);
						jfc.setSelectedFile(new File("ioserver_prj"));
						JFrame jFrameReadPro = new JFrame();
						jFrameReadPro
								.setIconImage(new ImageIcon(this.getClass().getResource("img/pro.png")).getImage());
						int result = jfc.showSaveDialog(jFrameReadPro);
						jfc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
						if (result == JFileChooser.APPROVE_OPTION) {// 选择确认（yes , ok）后返回该值
							uploadProjectPathStr = jfc.getSelectedFile().getAbsolutePath();
							// 处理文件名
							uploadProjectPathStr = uploadProjectPathStr.replace(".tar.gz", "") + ".tar.gz";

							uploadProjectMap = new LinkedHashMap<>();
							uploadProjectFlag = true;
							uploadProjectFlagHaveData = true;
							stringBuffer = null;
							stringBuffer = new StringBuffer();
							projectSendTimes = 0;//发送次数置零
							projectFlagStop = true;
							File file = new File(uploadProjectPathStr);
							uploadProjectPathNoNameStr = file.getParent();
							sshProjectFileeName = jfc.getSelectedFile().getName().replace(".tar.gz", "");

							// 版本号转成四位数字，例如 V1.2.7 -> 1270
							Object valueAt4 = tblIpConfig.getValueAt(selectedRow, 4);
							int version;
							if (valueAt4 != null) {
								String v = valueAt4.toString().replace("V", "").replace(".", "");
								if (v.length() != 4) {
									v = v + "0";
								}
								version = Integer.parseInt(v);
							} else {
								version = 1270;
							}
							if (version >= 1270) {
								String fg = "f";
								String path = null;
								TcpMsgPojo tmp = new TcpMsgPojo();
								Socket client = null;
								try {
									client = new Socket();
									SocketAddress endpoint = new InetSocketAddress(ipAddrSendUploadStr, 19000);
									client.connect(endpoint, 3000);
									Map<String, Integer> mapSoTimeOut = LjfReadUtil.readSoTimeOut();
									if (mapSoTimeOut.get("project") != null) {
										client.setSoTimeout(mapSoTimeOut.get("project"));
									} else {
										client.setSoTimeout(3000);
									}
									OutputStream os = client.getOutputStream();
									String str = "ec00070007ec10090000e6d416";
									os.write(LjfStrToHexUtil.getHEX(str));
									InputStream in = client.getInputStream();
									// 每次拿到的数据
									byte[] recvBuf = new byte[1024];
									// 接收所有的数据
									byte[] allBuf = new byte[1024];
									// 本次收到的长度
									int len = 0;
									// 已经接收到数据记录
									int totalLen = 0;
									int bufOffset = 0;
									if ((len = in.read(recvBuf)) != -1) {
										if (len == 141) {
											String recvStr = LjfStrToHexUtil.getStr(recvBuf).replace(" ", "")
													.substring(0, 282);
											if (recvStr.substring(16, 18).equals("55")) {
												path = LjfStringToHexUtil
														.convertHexToString(recvStr.replace(" ", "").substring(20, 274));
												String scode = LjfGetStrUtil
														.binaryValue(Integer.parseInt(recvStr.substring(18, 20), 16)
																+ "");
												tmp.setPath(path);
												tmp.setCode(scode.substring(0, 1));
											}
										} else if (len >= 13) {
											String recvStr = LjfStrToHexUtil.getStr(recvBuf).replace(" ", "")
													.substring(0, 26);
											if (recvStr.substring(16, 18).equals("66")
													&& recvStr.substring(18, 20).equals("08")) {
												String m1, m2;
												JPasswordField pwd = new JPasswordField();
											
												if (langType) {
													m1 = mapLagChinese.get("msg133");
													m2 = mapLagChinese.get("msg134");
												} else {
													m1 = mapLagEnglish.get("msg133");
													m2 = mapLagEnglish.get("msg134");
												}
												Object[] message = { m1, pwd };
												int option = JOptionPane.showConfirmDialog(null, message, m2,
														JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
												String s5 = new String(pwd.getPassword());
												if (option != JOptionPane.OK_OPTION) {
													in.close();
													os.close();
													client.close();
													return;
												}
												if (s5 != null && !"".equals(s5.replace(" ", ""))) {
													// 验证密码
													Map<String, String> map1 = new HashMap<>();
													map1.put("cmd", "chkPsd");
													String pwd121 = LjfMd5Utils.md5(s5.replace(" ", ""));

													map1.put("psd", pwd121);
													String s11 = JSON.toJSONString(map1);
													byte[] bytes = s11.getBytes();
													// json转16进制字符串
													String sed = LjfStrToHexUtil.byteArrToHex(bytes);

													String countStr = LjfHlIdUtil.getCountStr(5 + sed.length() / 2);
													String send = "EC" + countStr + countStr + "EC101C" + sed
															+ LjfGetModBusCRCUtil.getModBusCRCStr("101C" + sed) + "16";

													// TCP 发送
													fg = LjfSendTcpUtil.getPwd(ipAddrSendUploadStr, send);

													if (fg.equals("f")) {
														String msg1, tit1;
														if (langType) {
															msg1 = mapLagChinese.get("msg135");
															tit1 = mapLagChinese.get("tip2");
														} else {
															msg1 = mapLagEnglish.get("msg135");
															tit1 = mapLagEnglish.get("tip2");
														}
														JOptionPane.showMessageDialog(null, msg1, tit1,
																JOptionPane.ERROR_MESSAGE);
														in.close();
														os.close();
														client.close();
														return;
													} else if (!fg.equals("t")) {
														JOptionPane.showMessageDialog(null, fg, "错误 ",
																JOptionPane.ERROR_MESSAGE);
														in.close();
														os.close();
														client.close();
														return;
													}
													tmp = LjfSendTcpUtil.getPath2(ipAddrSendUploadStr, true);
												}
											}
										}
									}
									in.close();
									os.close();
									client.close();
								} catch (IOException e1) {
									e1.printStackTrace();
									String msg1, tit1;
									if (langType) {
										msg1 = mapLagChinese.get("msg147");
										tit1 = mapLagChinese.get("tip2");
									} else {
										msg1 = mapLagEnglish.get("msg147");
										tit1 = mapLagEnglish.get("tip2");
									}
									JOptionPane.showMessageDialog(null, msg1, tit1,
											JOptionPane.ERROR_MESSAGE);
								} finally {
									if (client != null) {
										try {
											client.close();
										} catch (IOException e1) {
											e1.printStackTrace();
										}
									}
								}
								if (tmp.getPath() != null) {
									path = tmp.getPath();
									String t;
									if (langType) {
										t = mapLagChinese.get("ReadProject");
									} else {
										t = mapLagEnglish.get("ReadProject");
									}
									if (tmp.getCode() != null && tmp.getCode().equals("1")) {

										try {
											new JProgressBarProjectSSH(path, t, true);
										} catch (Exception e1) {
											e1.printStackTrace();
										}
									} else {
										new JProgressBarProjectSSH(path, t, false);
									}
								} else {
									String msg1, tit1;
									if (langType) {
										msg1 = mapLagChinese.get("msg147");
										tit1 = mapLagChinese.get("tip2");
									} else {
										msg1 = mapLagEnglish.get("msg147");
										tit1 = mapLagEnglish.get("tip2");
									}
									JOptionPane.showMessageDialog(null, msg1, tit1,
											JOptionPane.ERROR_MESSAGE);
								}

							} else {
								if (file.exists()) {
									file.delete();
									try {
										file.createNewFile();
									} catch (IOException e1) {
										e1.printStackTrace();
									}
								} else {
									try {
										file.createNewFile();
									} catch (IOException e1) {
										e1.printStackTrace();
									}
								}

								jProgressBarProject = null;
								String t;
								if (langType) {
									t = mapLagChinese.get("ReadProject");
								} else {
									t = mapLagEnglish.get("ReadProject");
								}
								jProgressBarProject = new JProgressBarProject(t);// 进度条
							}
						}
					}
				}
			});
			return uploadProjectJButton;
		}

		// 读取日志
		private JButton getBtnUploadLog() {
			ImageIcon imageIconAdd = new ImageIcon(this.getClass().getResource("img/log.png"));
			if (langType) {
				uploadLogJButton.setText(mapLagChinese.get("ReadLog"));
			} else {
				uploadLogJButton.setText(mapLagEnglish.get("ReadLog"));
			}
			uploadLogJButton.setIcon(imageIconAdd);
			uploadLogJButton.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					int selectedRow = getTblIpConfig().getSelectedRow();
					if (selectedRow < 0) {
						String msg1, tit1;
						if (langType) {
							msg1 = mapLagChinese.get("msg116");
							tit1 = mapLagChinese.get("tip1");
						} else {
							msg1 = mapLagEnglish.get("msg116");
							tit1 = mapLagEnglish.get("tip1");
						}
						JOptionPane.showMessageDialog(null, msg1, tit1,
								JOptionPane.INFORMATION_MESSAGE);
					} else {
						if (getTblIpConfig().getValueAt(selectedRow, 1) != null) {
							ipAddrSendUploadStr = getTblIpConfig().getValueAt(selectedRow, 1).toString().trim();
							jqxh = getTblIpConfig().getValueAt(selectedRow, 3);
						}
						String property = System.getProperty("user.dir");
						JFileChooser jfc = new JFileChooser(new File(property));// 文件选择器
						String tit;
						if (langType) {
							tit = mapLagChinese.get("msg144");
						} else {
							tit = mapLagEnglish.get("msg144");
						}
						jfc.setDialogTitle(tit);
						jfc.setSelectedFile(new File("log"));
						JFrame jFrameReadLog = new JFrame();
						jFrameReadLog
								.setIconImage(new ImageIcon(this.getClass().getResource("img/log.png")).getImage());
						int result = jfc.showSaveDialog(jFrameReadLog);
						jfc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
						if (result == JFileChooser.APPROVE_OPTION) {// 选择确认（yes , ok）后返回该值
							uploadLogPathStr = jfc.getSelectedFile().getAbsolutePath();
							// 处理文件名
							uploadLogPathStr = uploadLogPathStr.replace(".tar.gz", "") + ".tar.gz";

							uploadLogMap = new LinkedHashMap<>();
							uploadLogFlag = true;
							logSendTimes = 0;// 发送次数置零
							logFlagStop = true;
							uploadLogFlagHaveData = true;
							stringBuffer = null;
							stringBuffer = new StringBuffer();
							File file = new File(uploadLogPathStr);
							uploadLogPathNoNameStr = file.getParent();

							sshLogFileeName = jfc.getSelectedFile().getName().replace(".tar.gz", "");

							// 版本号转成四位数字，例如 V1.2.7 -> 1270
							Object valueAt4 = tblIpConfig.getValueAt(selectedRow, 4);
							int version;
							if (valueAt4 != null) {
								String v = valueAt4.toString().replace("V", "").replace(".", "");
								if (v.length() != 4) {
									v = v + "0";
								}
								version = Integer.parseInt(v);
							} else {
								version = 1270;
							}
							if (version >= 1270) {
								String path = null;
								TcpMsgPojo tmp = new TcpMsgPojo();
								Socket client = null;
								try {
									client = new Socket();
									SocketAddress endpoint = new InetSocketAddress(ipAddrSendUploadStr, 19000);
									client.connect(endpoint, 2000);
									client.setSoTimeout(20000);
									OutputStream os = client.getOutputStream();
									String str = "ec00070007ec1009020086d516";
									os.write(LjfStrToHexUtil.getHEX(str));
									InputStream in = client.getInputStream();
									// 每次拿到的数据
									byte[] recvBuf = new byte[1024];
									// 接收所有的数据
									byte[] allBuf = new byte[1024];
									// 本次收到的长度
									int len = 0;
									// 已经接收到数据记录
									int totalLen = 0;
									int bufOffset = 0;
									// 累计接收，直到收满 141 字节
									while ((len = in.read(recvBuf)) != -1) {
										if (bufOffset + len > allBuf.length) {
											break;
										}
										totalLen += len;
										System.arraycopy(recvBuf, 0, allBuf, bufOffset, len);
										if (totalLen == 141) {
											String recvStr = LjfStrToHexUtil.getStr(allBuf).replace(" ", "")
													.substring(0, 282);
											if (recvStr.substring(16, 18).equals("55")) {
												path = LjfStringToHexUtil
														.convertHexToString(recvStr.replace(" ", "").substring(20, 274));
												String scode = LjfGetStrUtil
														.binaryValue(Integer.parseInt(recvStr.substring(18, 20), 16)
																+ "");
												tmp.setPath(path);
												tmp.setCode(scode.substring(0, 1));
											}
											break;
										} else {
											bufOffset += len;
										}
									}
									in.close();
									os.close();
									client.close();
								} catch (IOException e1) {
									e1.printStackTrace();
									String msg1, tit1;
									if (langType) {
										msg1 = mapLagChinese.get("msg146");
										tit1 = mapLagChinese.get("tip2");
									} else {
										msg1 = mapLagEnglish.get("msg146");
										tit1 = mapLagEnglish.get("tip2");
									}
									JOptionPane.showMessageDialog(null, msg1, tit1,
											JOptionPane.ERROR_MESSAGE);
								} finally {
									if (client != null) {
										try {
											client.close();
										} catch (IOException e1) {
											e1.printStackTrace();
										}
									}
								}
								if (tmp != null && tmp.getPath() != null) {
									path = tmp.getPath();
									String t;
									if (langType) {
										t = mapLagChinese.get("ReadLog");
									} else {
										t = mapLagEnglish.get("ReadLog");
									}
									if (tmp.getCode() != null && tmp.getCode().equals("1")) {
										new JProgressBarLogSSH(path, t, true);
									} else {
										new JProgressBarLogSSH(path, t, false);
									}
								} else {
									String msg1, tit1;
									if (langType) {
										msg1 = mapLagChinese.get("msg147");
										tit1 = mapLagChinese.get("tip2");
									} else {
										msg1 = mapLagEnglish.get("msg147");
										tit1 = mapLagEnglish.get("tip2");
									}
									JOptionPane.showMessageDialog(null, msg1, tit1,
											JOptionPane.ERROR_MESSAGE);
								}

							} else {
								if (file.exists()) {
									file.delete();
									try {
										file.createNewFile();
									} catch (IOException e1) {
										e1.printStackTrace();
									}
								} else {
									try {
										file.createNewFile();
									} catch (IOException e1) {
										e1.printStackTrace();
									}
								}

								jProgressBarLog = null;
								String t;
								if (langType) {
									t = mapLagChinese.get("ReadLog");
								} else {
									t = mapLagEnglish.get("ReadLog");
								}
								jProgressBarLog = new JProgressBarLog(t);// 进度条
							}
						}
					}
				}
			});
			return uploadLogJButton;
		}
	}
}
