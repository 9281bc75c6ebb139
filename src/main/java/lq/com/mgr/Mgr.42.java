package lq.com.mgr;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import lq.com.entity.TcpMsgPojo;
import lq.com.utils.LjfFtpUtil;
import lq.com.utils.LjfFtpsFileUtil;
import lq.com.utils.LjfGetDriversUtil;
import lq.com.utils.LjfGetModBusCRCUtil;
import lq.com.utils.LjfGetStrUtil;
import lq.com.utils.LjfHlIdUtil;
import lq.com.utils.LjfIDTransFormUtil;
import lq.com.utils.LjfMd5Utils;
import lq.com.utils.LjfReadUtil;
import lq.com.utils.LjfSendHttpUtil;
import lq.com.utils.LjfSendTcpUtil;
import lq.com.utils.LjfStrToHexUtil;
import lq.com.utils.LjfStringToHexUtil;
import lq.com.utils.LjfTransFormUtil;

public class Mgr {

	static Boolean langType = true;// true 是中文，false是英文
	static Map<String, String> mapLagChinese = new HashMap<String, String>();// 中文文案集合
	static Map<String, String> mapLagEnglish = new HashMap<String, String>();// 英文文案集合
	private static Integer xhVersion = 1270;
	private static String alInputPassword = null;// 校验设备密码时使用
	private static String lastLocalNameStrCompress;
	private static String lastIpAddrStr;

	// 下发文件进度条窗口
	static class JProgressBar extends JDialog implements ActionListener, ChangeListener {

		int sendTimes = 0;// 下发文件发送次数

		javax.swing.JProgressBar progressbar;
		JLabel label;
		JButton b;

		@Override
		public void actionPerformed(ActionEvent e) {

			if (e.getSource() == b) {

				JProgressBar.this.dispose();

			}
		}

		@Override
		public void stateChanged(ChangeEvent e) {
			int value = progressbar.getValue();
			if (e.getSource() == progressbar) {
				if (langType) {
					label.setText(mapLagChinese.get("msg189") + Integer.toString(value) + " %");
				} else {
					label.setText(mapLagEnglish.get("msg189") + Integer.toString(value) + " %");
				}
			}
		}

		class ZipSend2 implements Runnable {

			private Boolean fb;

			Boolean qdFlag = false;

			@Override
			public void run() {
				// 下发文件
				File source = new File(lastLocalNameStrCompress);
				if (lastLocalNameStrCompress != null && lastLocalNameStrCompress.contains("ioserver_bin")) {
					qdFlag = true;
					try {
						LjfSendTcpUtil.getPath(lastIpAddrStr, false);
					} catch (IOException e) {
						JOptionPane.showMessageDialog((Component) null, "请求下发文件失败！", "错误 ", JOptionPane.OK_OPTION);
						return;
					}
				}

				InputStream inputstream = null;
				try {
					inputstream = new FileInputStream(source);
				} catch (FileNotFoundException e1) {
					String msg = null;
					String tit = null;
					if (langType) {
						msg = mapLagChinese.get("msg178");
						tit = mapLagChinese.get("tip3");
					} else {
						msg = mapLagEnglish.get("msg178");
						tit = mapLagEnglish.get("tip3");
					}
					JOptionPane.showMessageDialog(null, msg, tit, JOptionPane.WARNING_MESSAGE);
					return;
				}
				try {

					/**
					 * 计算相应包的总数
					 */
					byte[] buf = new byte[8192];
					Integer packetTimes = Math.toIntExact((source.length() - 1) / buf.length + 1);
					Socket zipsocket = new Socket();
					SocketAddress bindPoint = new InetSocketAddress(lastIpAddrStr, 19000);
					zipsocket.connect(bindPoint, 3000);
					zipsocket.setSoTimeout(5 * 60000);
					OutputStream os = zipsocket.getOutputStream();
					InputStream in2 = null;
					String sKeyno = LjfGetStrUtil.getHex();
					int i;
					Boolean sendFlag = true;
					Integer reeorCode = null;
					Long alreadySendInt = 0L;
					Long surplusByteInt = source.length();
					Integer j = 0;
					// 组数据
					while (j < packetTimes) {
						sendTimes++;
						i = inputstream.read(buf);
						String str = LjfTransFormUtil.getBufHexStr(buf);
						if (i * 2 != str.length()) {
							str = str.substring(0, i * 2);
						}
						String sOpt = "201d ";
						String sIndexNo = LjfIDTransFormUtil.getIDStr(String.format("%08x", packetTimes));
						String sIndex = LjfIDTransFormUtil.getIDStr(String.format("%08x", sendTimes));
						// 已经发出的字节数
						String alreSend = LjfIDTransFormUtil.getIDStr(String.format("%08x", alreadySendInt));
						// 剩余发送字节数
						String surplusByte = LjfIDTransFormUtil.getIDStr(String.format("%08x", surplusByteInt));
						String sumByte = LjfIDTransFormUtil
								.getIDStr(String.format("%08x", source.length()));
						String sValue = sOpt + sIndexNo + sIndex + alreSend + surplusByte + sumByte + sKeyno + str;

						alreadySendInt += str.length() / 2;
						surplusByteInt = source.length() - alreadySendInt;

						String sSend = "ec " + String.format("%04x", (sValue.length() / 2) + 3)
								+ String.format("%04x", (sValue.length() / 2) + 3) + " " + "ec" + " ";
						String sValue2 = sValue.replace(" ", "").trim();
						String sCRC = LjfGetModBusCRCUtil.getModBusCRCStr(sValue2);
						String sBottom = "16";
						String sSendStr = sSend + sValue + sCRC + sBottom;
						os.write(LjfStrToHexUtil.getHEX(sSendStr.replace(" ", "").trim()));
						byte[] inbuff = new byte[64];
						// 判断返回值
						in2 = zipsocket.getInputStream();
						while ((i = in2.read(inbuff)) != -1) {
							String recieveStr = LjfStrToHexUtil.getStr(inbuff);
							recieveStr = recieveStr.replace(" ", "");
							recieveStr = recieveStr.substring(0, i * 2);

							// 正常情况
							if (i == 36 && recieveStr.substring(16, 18).equals("55")) {
								progressbar.setValue(Math.round((float) (100.0 / packetTimes) * (sendTimes)));
								reeorCode = null;
								break;

							} else if (recieveStr.length() >= 18 && recieveStr.substring(16, 18).equals("66")) {
								// 出错
								reeorCode = Integer.parseInt(recieveStr.substring(18, 20), 16);// 错误码
								sendFlag = false;
							} else {
								reeorCode = -1;
								sendFlag = false;
							}
						}
						if (!sendFlag) {
							break;
						}
						j++;
					}
					// 文件上传后续处理
					// 关闭相关流
					if (in2 != null)
						in2.close();
					os.close();
					zipsocket.close();
					if (reeorCode != null) {
						JOptionPane.showMessageDialog((Component) null,
								LjfGetStrUtil.getErrorCode(reeorCode) + ",请求下发文件失败！", "错误 ", JOptionPane.OK_OPTION);
						return;
					}

					// 下发工程文件时，获取并下发驱动

					Boolean yyType = false;

					if (lastLocalNameStrCompress != null && lastLocalNameStrCompress.contains("ioserver_prj")
							&& fb && langType) {
						TcpMsgPojo pathInfo = new TcpMsgPojo();
						Socket socketPath = new Socket();
						SocketAddress bindPointPath = new InetSocketAddress(lastIpAddrStr, 19000);
						String pwdResult = "f";
						try {
							socketPath.connect(bindPointPath, 3000);
							Map<String, Integer> mapSoTimeOut = LjfReadUtil.readSoTimeOut();
							if (mapSoTimeOut.get("project") != null) {
								socketPath.setSoTimeout(mapSoTimeOut.get("project"));
							} else {
								socketPath.setSoTimeout(3000);
							}
							OutputStream osPath = socketPath.getOutputStream();
							String psdStr = "ec00070007ec20000100740a16";
							osPath.write(LjfStrToHexUtil.getHEX(psdStr));
							// 解析返回值
							InputStream inRight = socketPath.getInputStream();
							byte[] byff = new byte[1024];
							int iRightInt = 0;
							if ((iRightInt = inRight.read(byff)) != -1) {
								if (iRightInt == 141) {
									String reciveStr = LjfStrToHexUtil.getStr(byff);
									reciveStr = reciveStr.replace(" ", "");

									reciveStr = reciveStr.substring(0, 282);
									if (reciveStr.substring(16, 18).equals("55")) {// 正常情况
										String path = LjfStringToHexUtil
												.convertHexToString(reciveStr.replace(" ", "").substring(20, 274));
										String scode = LjfGetStrUtil
												.binaryValue(Integer.parseInt(reciveStr.substring(18, 20), 16) + "");

										pathInfo.setPath(path);
										pathInfo.setCode(scode.substring(0, 1));
									}
								} else if (iRightInt >= 13) {

									String reciveStr3 = LjfStrToHexUtil.getStr(byff);
									reciveStr3 = reciveStr3.replace(" ", "");

									reciveStr3 = reciveStr3.substring(0, 26);

									if (reciveStr3.substring(16, 18).equals("66")// 标识位 出错
											&& reciveStr3.substring(18, 20).equals("08")) { // 是否需要验证密码
										String psdInput = null;

										if (alInputPassword != null) {
											psdInput = alInputPassword;
										}

										if (psdInput != null && !"".equals(psdInput.replace(" ", ""))) {

											Map<String, String> map = new HashMap<String, String>();
											map.put("cmd", "chkPsd");
											map.put("psd", LjfMd5Utils.md5(psdInput.replace(" ", "")));

											String s = JSON.toJSONString(map);
											byte[] bytes = s.getBytes();

											String sed = LjfStrToHexUtil.byteArrToHex(bytes);
											String count = LjfHlIdUtil.getCountStr(5 + sed.length() / 2);
											String send = "EC" + count + count + "EC101C" + sed
													+ LjfGetModBusCRCUtil.getModBusCRCStr("101C" + sed) + 16;

											// 解析密码是否正确
											pwdResult = LjfSendTcpUtil.getPwd(lastIpAddrStr, send);

											if (!pwdResult.equals("f") && pwdResult.equals("t")) {
												// 通过
												pathInfo = LjfSendTcpUtil.getPath(lastIpAddrStr, false);
											}
										}
									}
								}
							}
							inRight.close();
							osPath.close();
							socketPath.close();
						} catch (IOException e1) {
							e1.printStackTrace();
							int confirmDialog = JOptionPane.showConfirmDialog(null,
									"获取驱动链接失败,是否继续？", "驱动",
									JOptionPane.YES_NO_OPTION);
							if(confirmDialog==JOptionPane.NO_OPTION) {
								return;
							}
						} finally {
							if (socketPath != null) {
								try {
									socketPath.close();
								} catch (IOException e2) {
									e2.printStackTrace();
								}
							}
						}

						// 读取本地驱动库名称，然后下发
						List<String> list = LjfReadUtil.readLibName();
						if (list != null && list.size() > 0) {
							String libNameStr = JSON.toJSONString(list);
							String libnameStrtex = "101a" + LjfStringToHexUtil.strTo16(libNameStr);

							Integer count = libnameStrtex.length() / 2 + 3;
							String count2 = LjfHlIdUtil.getCountStr(count);
							String sendLibNamStr = "ec" + count2 + count2 + "ec" + libnameStrtex
									+ LjfGetModBusCRCUtil.getModBusCRCStr(libnameStrtex.replace(" ", "")) + "16";

							Socket socket = null;
							try {
								socket = new Socket();
								SocketAddress bindPointLib = new InetSocketAddress(lastIpAddrStr, 19000);
								socket.connect(bindPointLib, 3000);
								socket.setSoTimeout(2000);
								OutputStream os2 = socket.getOutputStream();
								os2.write(LjfStrToHexUtil.getHEX(sendLibNamStr));

								// 解析返回值
								InputStream in2Lib = socket.getInputStream();
								int len = 0;
								byte[] byffMore = new byte[2048];
								byte[] byffSum = new byte[2048];
								int alLen = 0;
								int alLenUp = 0;
								int alLenCount = 0;
								Integer downTrafficSize = 0;
								while ((len = in2Lib.read(byffMore)) != -1) {
									// 拼接所有数据
									alLen += len;
									if (alLenUp == 0) {
										byte[] bylibP = new byte[2];
										bylibP[0] = byffMore[1];
										bylibP[1] = byffMore[2];
										downTrafficSize = Integer.parseInt(LjfStrToHexUtil.byteArrToHex(bylibP), 16);
										if (downTrafficSize + 6 > byffSum.length) {
											throw new IOException("response length out of range");
										}
									}
									if (alLenCount + len > byffSum.length) {
										throw new IOException("response length out of range");
									}
									System.arraycopy(byffMore, 0, byffSum, alLenCount, len);
									alLenCount += len;
									if (alLen == downTrafficSize + 6) {
										break;
									}
									alLenUp++;
								}
								String reciveStr = LjfStrToHexUtil.getStr(byffSum);
								reciveStr = reciveStr.replace(" ", "");
								reciveStr = reciveStr.substring(0, (downTrafficSize + 6) * 2);

								if (reciveStr.length() < 18 || !reciveStr.substring(16, 18).equals("66")) {// 标识位
									String ddbStr = reciveStr.replace(" ", "");
									String realJson = LjfStringToHexUtil
											.convertHexToString(ddbStr.substring(16, ddbStr.length() - 6));

									in2Lib.close();
									os2.close();
									socket.close();
									try {
										JSONObject jsonObject = JSONObject.parseObject(realJson);
										String pathUrl = LjfGetDriversUtil.getDriver(jsonObject);
										if (!pathUrl.equals("no")) {
											// 调用http接口下载
											int downInt = LjfSendHttpUtil.downLoadBin(pathUrl);
											if (downInt == 1) {
												// 获取下位机文件路径
												String path = null;
												Socket zipsocket3 = null;
												try {
													zipsocket3 = new Socket();
													SocketAddress bindPoint3 = new InetSocketAddress(lastIpAddrStr,
															19000);
													zipsocket3.connect(bindPoint3, 3000);
													zipsocket3.setSoTimeout(2000);
													OutputStream os3 = zipsocket3.getOutputStream();
													String psdStr3 = "ec00070007ec20000100740a16";
													os3.write(LjfStrToHexUtil.getHEX(psdStr3));
													// 解析返回值
													InputStream in3 = zipsocket3.getInputStream();
													byte[] b3 = new byte[1024];
													byte[] b1Sum = new byte[1024];
													int len3 = 0;
													int alLen3 = 0;
													int alLenCount3 = 0;
													while ((len3 = in3.read(b3)) != -1) {
														alLen3 += len3;
														if (alLenCount3 + len3 > b1Sum.length) {
															throw new IOException("response length out of range");
														}
														System.arraycopy(b3, 0, b1Sum, alLenCount3, len3);
														if (alLen3 != 141) {
															alLenCount3 += len3;
															continue;
														}
														// 全部返回
														String reciveStr3 = LjfStrToHexUtil.getStr(b1Sum).replace(" ", "")
																.substring(0, 282);
														if (reciveStr3.substring(16, 18).equals("55")) {// 正常情况
															path = LjfStringToHexUtil.convertHexToString(reciveStr3
																	.replace(" ", "").substring(20, 274));
														}
														break;
													}
													in3.close();
													os3.close();
													zipsocket3.close();
												} catch (IOException e) {
													e.printStackTrace();
													int confirmDialog = JOptionPane.showConfirmDialog(null,
															"获取下位机驱动连接失败,是否继续？", "驱动",
															JOptionPane.YES_NO_OPTION);
													if(confirmDialog==JOptionPane.NO_OPTION) {
														return;
													}
												}

												if (path != null) {
													// 压缩文件路径
													String lastLocalNameStrCompress1 = System.getProperty("user.dir")
															+ File.separator + "conf" + File.separator + "ioserver_bin.tar.gz";
													if (pathInfo.getCode() != null && pathInfo.getCode().equals("1")) {
														Integer sniligPj = LjfFtpsFileUtil
																.sendBin(lastLocalNameStrCompress1, lastIpAddrStr);
														if (sniligPj != null) {
															JOptionPane.showMessageDialog((Component) null,
																	LjfGetStrUtil.getErrorCode(reeorCode) + ",请求下发文件失败！",
																	"错误 ", JOptionPane.OK_OPTION);
															return;
														}
														yyType = true;
													} else {
														LjfFtpUtil sftpLogin = null;
														int port = 22;
														String clientModelJson = LjfReadUtil.readCliendModel();
														JSONObject clientModel = JSONObject.parseObject(clientModelJson);
														String username = clientModel.get("u") == null ? ""
																: clientModel.get("u").toString();
														String password = clientModel.get("p") == null ? ""
																: clientModel.get("p").toString();
														String ftpSendPath = path.replace("/ioserver_bin.tar.gz", "")
																.replace(" ", "");
														sftpLogin = new LjfFtpUtil(lastIpAddrStr, port, username, password);
														sftpLogin.upload(ftpSendPath.trim(), lastLocalNameStrCompress1, false);
														sftpLogin.closeChannel();
														yyType = true;
													}

													// 删除压缩文件
													File fileTiTi = new File(System.getProperty("user.dir")
															+ File.separator + "conf" + File.separator + "ioserver_bin.tar.gz");

													if (fileTiTi.exists() && fileTiTi.isFile()) {
														fileTiTi.delete();
													}

												}
											} else {
												int confirmDialog = JOptionPane.showConfirmDialog(null,
														"云端获取驱动失败,是否继续？", "驱动",
														JOptionPane.YES_NO_OPTION);
												if(confirmDialog==JOptionPane.NO_OPTION) {
													return;
												}
											}
										}

									} catch (Exception e1) {
										e1.printStackTrace();

										int confirmDialog = JOptionPane.showConfirmDialog(null,
												"获取驱动失败,是否继续？", "驱动",
												JOptionPane.YES_NO_OPTION);
										if(confirmDialog==JOptionPane.NO_OPTION) {
											return;
										}
									}

								} else {
									in2Lib.close();
									os2.close();
									socket.close();
									int confirmDialog = JOptionPane.showConfirmDialog(null,
											"获取驱动数据失败,是否继续？", "驱动",
											JOptionPane.YES_NO_OPTION);
									if(confirmDialog==JOptionPane.NO_OPTION) {
										return;
									}
								}
							} catch (IOException e) {
								int confirmDialog = JOptionPane.showConfirmDialog(null,
										"获取驱动连接失败,是否继续？", "驱动",
										JOptionPane.YES_NO_OPTION);
								if(confirmDialog==JOptionPane.NO_OPTION) {
									return;
								}
							} finally {
								if (socket != null) {
									try {
										socket.close();
									} catch (IOException e1) {
										e1.printStackTrace();
									}
								}
							}

						}else {
							
							int confirmDialog = JOptionPane.showConfirmDialog(null,
									"未发现驱动数据,是否继续？", "驱动",
									JOptionPane.YES_NO_OPTION);
							if(confirmDialog==JOptionPane.NO_OPTION) {
								return;
							}
						}
					}
					// 下发整包业务处理
					if (xhVersion >= 1332) {

						String restartApplication = null;// 重启应用程序
						String restartDevise = null;// 重启设备程序
						String noButtn = null;// 取消按钮
						String msg185 = null;
						String tit1 = null;
						if (langType) {
							restartApplication = mapLagChinese.get("restartApplication");
							restartDevise = mapLagChinese.get("restartDevice");
							noButtn = mapLagChinese.get("noButtn");
						} else {
							restartApplication = mapLagEnglish.get("restartApplication");
							restartDevise = mapLagEnglish.get("restartDevice");
							noButtn = mapLagEnglish.get("noButtn");
						}

						// 确定提示信息
						String[] options = null;
						if (!fb) {
							options = new String[] { restartDevise, noButtn };

						} else {
							options = new String[] { restartApplication, restartDevise, noButtn };
						}

						if (qdFlag) {
							options = new String[] { restartDevise, noButtn };

						}

						if (langType) {
							msg185 = mapLagChinese.get("msg185");
							tit1 = mapLagChinese.get("tip1");
						} else {
							msg185 = mapLagEnglish.get("msg185");
							tit1 = mapLagEnglish.get("tip1");
						}

						if(options.length==2)  {

							// 显示弹出提示窗
							int isOrNoXiaZhang = JOptionPane.showOptionDialog(null, msg185, tit1,
									JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE, null, options,
									options[0]);

							if (isOrNoXiaZhang == 0) {
								// 发送重启设备协议

								Socket socket = null;
								try {
									socket = new Socket(lastIpAddrStr, 19000);
									OutputStream os3 = socket.getOutputStream();
									String OT = "ec00070007ec20030000e4fb16";
									os3.write(LjfStrToHexUtil.getHEX(OT));
									InputStream in3 = socket.getInputStream();
									byte[] b3 = new byte[1024];
									int len3 = 0;
									while ((len3 = in3.read(b3)) != -1) {
										// 判断返回是否正确
										if (len3 == 13) {
											String reciveStr = LjfStrToHexUtil.getStr(b3).replace(" ", "");
											if (reciveStr.substring(16, 18).equals("55")) {
												String msg131 = null;
												String tip1 = null;
												if (langType) {
													msg131 = mapLagChinese.get("msg131");
													tip1 = mapLagChinese.get("tip1");
												} else {
													msg131 = mapLagEnglish.get("msg131");
													tip1 = mapLagEnglish.get("tip1");
												}

												JOptionPane.showMessageDialog(null, msg131, tip1,
														JOptionPane.PLAIN_MESSAGE);
												break;
											}
										}
									}
									in3.close();
									os3.close();
									socket.close();
								} catch (IOException e1) {
									String msg130 = null;
									String tip3 = null;
									if (langType) {
										msg130 = mapLagChinese.get("msg130");
										tip3 = mapLagChinese.get("tip3");
									} else {
										msg130 = mapLagEnglish.get("msg130");
										tip3 = mapLagEnglish.get("tip3");
									}

									JOptionPane.showMessageDialog(null, msg130, tip3, JOptionPane.WARNING_MESSAGE);
								}

								JProgressBar.this.dispose();

							} else {
								JProgressBar.this.dispose();
							}

						}else {
						
							// 显示弹出提示窗
							int isOrNoXiaZhang = JOptionPane.showOptionDialog(null, msg185, tit1,
									JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE, null, options,
									options[0]);
	
							if ((fb && isOrNoXiaZhang == 1) || (!fb && (isOrNoXiaZhang == 0))) {
	
								// 发送重启设备协议
	
								Socket socket = null;
								try {
									socket = new Socket(lastIpAddrStr, 19000);
									OutputStream os3 = socket.getOutputStream();
									String OT = "ec00070007ec20030000e4fb16";
									os3.write(LjfStrToHexUtil.getHEX(OT));
									InputStream in3 = socket.getInputStream();
									byte[] b3 = new byte[1024];
									int len3 = 0;
									while ((len3 = in3.read(b3)) != -1) {
										// 判断返回是否正确
										if (len3 == 13) {
											String reciveStr = LjfStrToHexUtil.getStr(b3).replace(" ", "");
											if (reciveStr.substring(16, 18).equals("55")) {
												String msg131 = null;
												String tip1 = null;
												if (langType) {
													msg131 = mapLagChinese.get("msg131");
													tip1 = mapLagChinese.get("tip1");
												} else {
													msg131 = mapLagEnglish.get("msg131");
													tip1 = mapLagEnglish.get("tip1");
												}
	
												JOptionPane.showMessageDialog(null, msg131, tip1,
														JOptionPane.PLAIN_MESSAGE);
												break;
											}
										}
									}
									in3.close();
									os3.close();
									socket.close();
								} catch (IOException e1) {
									String msg130 = null;
									String tip3 = null;
									if (langType) {
										msg130 = mapLagChinese.get("msg130");
										tip3 = mapLagChinese.get("tip3");
									} else {
										msg130 = mapLagEnglish.get("msg130");
										tip3 = mapLagEnglish.get("tip3");
									}
	
									JOptionPane.showMessageDialog(null, msg130, tip3, JOptionPane.WARNING_MESSAGE);
								}
	
								JProgressBar.this.dispose();
	
							} else if ((fb && isOrNoXiaZhang == 0) || (!fb && (isOrNoXiaZhang == 1))) {
	
								// 发送重启应用程序协议
	
								Socket socket = null;
								try {
									socket = new Socket(lastIpAddrStr, 19000);
									OutputStream os3 = socket.getOutputStream();
									String OT = "ec00070007ec20040000254a16";
									// 已重新下发驱动时使用的标识
									if(yyType) {
										OT = "ec00070007ec20040100b54b16";
									}
									os3.write(LjfStrToHexUtil.getHEX(OT));
									InputStream in3 = socket.getInputStream();
									byte[] b3 = new byte[1024];
									int len3 = 0;
									if ((len3 = in3.read(b3)) != -1) {
										// 判断返回是否正确
										if (len3 == 13 && LjfStrToHexUtil.getStr(b3).replace(" ", "").substring(16, 18)
												.equals("55")) {
											String msg131 = null;
											String tip1 = null;
											if (langType) {
												msg131 = mapLagChinese.get("msg131");
												tip1 = mapLagChinese.get("tip1");
											} else {
												msg131 = mapLagEnglish.get("msg131");
												tip1 = mapLagEnglish.get("tip1");
											}
	
											JOptionPane.showMessageDialog(null, msg131, tip1,
													JOptionPane.PLAIN_MESSAGE);
										} else {// 返回异常
	
											String msg130 = null;
											String tip3 = null;
											if (langType) {
												msg130 = mapLagChinese.get("msg130");
												tip3 = mapLagChinese.get("tip3");
											} else {
												msg130 = mapLagEnglish.get("msg130");
												tip3 = mapLagEnglish.get("tip3");
											}
	
											JOptionPane.showMessageDialog(null, msg130, tip3, JOptionPane.WARNING_MESSAGE);
										}
									}
									in3.close();
									os3.close();
									socket.close();
								} catch (IOException e1) {
									String msg130 = null;
									String tip3 = null;
									if (langType) {
										msg130 = mapLagChinese.get("msg130");
										tip3 = mapLagChinese.get("tip3");
									} else {
										msg130 = mapLagEnglish.get("msg130");
										tip3 = mapLagEnglish.get("tip3");
									}
	
									JOptionPane.showMessageDialog(null, msg130, tip3, JOptionPane.WARNING_MESSAGE);
								}
	
								JProgressBar.this.dispose();
	
							} else {
								
								JProgressBar.this.dispose();
							}
						}

					} else {
						String msg187 = null;
						String tit1 = null;
						// 显示弹出提示窗
						if (langType) {
							msg187 = mapLagChinese.get("msg187");
							tit1 = mapLagChinese.get("tip1");
						} else {
							msg187 = mapLagEnglish.get("msg187");
							tit1 = mapLagEnglish.get("tip1");
						}

						int isOrNoXiaZhang = JOptionPane.showConfirmDialog(null, msg187, tit1, JOptionPane.YES_NO_OPTION);

						if (isOrNoXiaZhang == JOptionPane.YES_OPTION) {

							// 发送重启设备协议

							Socket socket = null;
							try {
								socket = new Socket(lastIpAddrStr, 19000);
								OutputStream os3 = socket.getOutputStream();
								String OT = "ec00070007ec20030000e4fb16";
								os3.write(LjfStrToHexUtil.getHEX(OT));
								InputStream in3 = socket.getInputStream();
								byte[] b3 = new byte[1024];
								int len3 = 0;
								if ((len3 = in3.read(b3)) != -1) {
									// 判断返回是否正确
									if (len3 == 13 && LjfStrToHexUtil.getStr(b3).replace(" ", "").substring(16, 18)
											.equals("55")) {// 返回正确
										String msg131 = null;
										String tip1 = null;
										if (langType) {
											msg131 = mapLagChinese.get("msg131");
											tip1 = mapLagChinese.get("tip1");
										} else {
											msg131 = mapLagEnglish.get("msg131");
											tip1 = mapLagEnglish.get("tip1");
										}

										JOptionPane.showMessageDialog(null, msg131, tip1,
												JOptionPane.PLAIN_MESSAGE);
									} else {// 返回异常
										String msg130 = null;
										String tip3 = null;
										if (langType) {
											msg130 = mapLagChinese.get("msg130");
											tip3 = mapLagChinese.get("tip3");
										} else {
											msg130 = mapLagEnglish.get("msg130");
											tip3 = mapLagEnglish.get("tip3");
										}
										JOptionPane.showMessageDialog(null, msg130, tip3, JOptionPane.WARNING_MESSAGE);
									}
								}
								in3.close();
								os3.close();
								socket.close();
							} catch (IOException e1) {
								String msg130 = null;
								String tip3 = null;
								if (langType) {
									msg130 = mapLagChinese.get("msg130");
									tip3 = mapLagChinese.get("tip3");
								} else {
									msg130 = mapLagEnglish.get("msg130");
									tip3 = mapLagEnglish.get("tip3");
								}

								JOptionPane.showMessageDialog(null, msg130, tip3, JOptionPane.WARNING_MESSAGE);
							}

							JProgressBar.this.dispose();

						} else {

							JProgressBar.this.dispose();
						}
					}
					JProgressBar.this.dispose();

				} catch (Exception e) {
					e.printStackTrace();
					JOptionPane.showMessageDialog((Component) null, "下发文件失败！", "错误 ", JOptionPane.OK_OPTION);
					return;
				}
				finally {
					try {
						inputstream.close();
					} catch (IOException e) {
					}
				}
			}
		}
	}

	static class ZipReceive implements Runnable {

		// 接收数据用的数据报套接字
		private DatagramSocket datagramSocket;

		public ZipReceive(DatagramSocket datagramSocket) {
			this.datagramSocket = datagramSocket;
		}

	}

}
