package lq.com.mgr;

import com.alibaba.fastjson.JSON;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTable;
import lq.com.entity.GwFirmwareEntity;
import lq.com.entity.TcpMsgPojo;
import lq.com.utils.LjfGetModBusCRCUtil;
import lq.com.utils.LjfGetStrUtil;
import lq.com.utils.LjfHlIdUtil;
import lq.com.utils.LjfMd5Utils;
import lq.com.utils.LjfReadUtil;
import lq.com.utils.LjfSendHttpUtil;
import lq.com.utils.LjfSendTcpUtil;
import lq.com.utils.LjfStrToHexUtil;
import lq.com.utils.LjfStringToHexUtil;

public class Mgr {

	// 语言类型切换中文/英文
	static Boolean langType = true;
	static Map<String, String> mapLagChinese = new HashMap<>();
	static Map<String, String> mapLagEnglish = new HashMap<>();
	
	private static Integer xhVersion = 1270;
	private static Integer reSendTimes = 0;
	private static String lastIpAddrStr;
	//升级时使用的设备product id（取自表格第16列）
	private static Object jqxh = "";
	private static JTable tblIpConfig = null;
	
	private JButton updateBinJButton = new JButton("固件升级");
	
	class IpConfigJTable extends JFrame {
		
		/**
		 * 固件升级
		 * @return 固件升级按钮
		 */
		public JButton getBtnUpdateBinIpConfig(){
			ImageIcon imageIconAdd = new ImageIcon(getClass().getResource("img/udb.png"));
			if(langType)
				updateBinJButton.setText(mapLagChinese.get("FirmwareUpdate"));
			else
				updateBinJButton.setText(mapLagEnglish.get("FirmwareUpdate"));
			updateBinJButton.setIcon(imageIconAdd);
			updateBinJButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					int selectedRow = tblIpConfig.getSelectedRow();
					if (selectedRow != -1) {
						Object ipValue = tblIpConfig.getValueAt(selectedRow, 1);
						Object versionValue = tblIpConfig.getValueAt(selectedRow, 4);
						Object productValue = tblIpConfig.getValueAt(selectedRow, 16);
						//如果没获取到数据就不更新固件
						if (productValue == null || "".equals(productValue.toString())) {
							if(langType)
								JOptionPane.showMessageDialog(null, mapLagChinese.get("msg139"), mapLagChinese.get("tip3"), JOptionPane.WARNING_MESSAGE);
							else
								JOptionPane.showMessageDialog(null, mapLagEnglish.get("msg139"), mapLagEnglish.get("tip3"), JOptionPane.WARNING_MESSAGE);
							return;
						}
						jqxh = productValue;
						if(ipValue != null && !"".equals(ipValue.toString())) {
					        int xhVersion1 = 1270;
					        if(versionValue != null) {
						        String v = versionValue.toString().replace("V", "").replace(".", "");
						        if(v.length() != 4)
						        	v = v + "0";
						        xhVersion1 = Integer.parseInt(v);
					        }
							if(xhVersion1 >= 1270) {
								xhVersion = xhVersion1;
								lastIpAddrStr = ipValue.toString();
								String path = null;
								//获取当前升级文件
								TcpMsgPojo msgPojo = new TcpMsgPojo();
								//验证密码
								String result = "f";
								Socket client = null;
								try{
							        client = new Socket();
							        SocketAddress endpoint = new InetSocketAddress(lastIpAddrStr, 19000);
			                        client.connect(endpoint, 3000);
			                        //读取超时时间（毫秒），优先使用配置中的project值
			                        Map<String, Integer> mapSoTimeOut = LjfReadUtil.readSoTimeOut();
			                        if(mapSoTimeOut.get("project") != null)
			                        	client.setSoTimeout(mapSoTimeOut.get("project"));
			                        else
			                        	client.setSoTimeout(3000);//响应的最长时间（毫秒）
							        //2.向服务器发送数据
									OutputStream output = client.getOutputStream();
									output.write(LjfStrToHexUtil.getHEX("ec00070007ec20000100740a16"));
									
									//3.读取服务器响应的数据
									InputStream input = client.getInputStream();
									byte[] recvBuf = new byte[1024];
                                    int len = 0;
                                    if((len = input.read(recvBuf)) != -1) {
                                    	if (len == 141) {
                                    		// 接收到的当前网关固件路径
                                    		String reciveStr = LjfStrToHexUtil.getStr(recvBuf).replace(" ", "").substring(0, 282);
                                    		if (reciveStr.substring(16, 18).equals("55")) {
                                    			path = LjfStringToHexUtil.convertHexToString(reciveStr.replace(" ", "").substring(20, 274));
	                    						String scode = LjfGetStrUtil.binaryValue(Integer.parseInt(reciveStr.substring(18, 20), 16)+ "");
	                    						msgPojo.setPath(path);
                        						msgPojo.setCode(scode.substring(0, 1));
                                    		}
                                    	}  else if (len >= 13) {
                                 			String reciveStr = LjfStrToHexUtil.getStr(recvBuf).replace(" ", "").substring(0, 26);
                         						//设备要求输入密码
                         						if(reciveStr.substring(16, 18).equals("66") && reciveStr.substring(18, 20).equals("08")){
                         							JPasswordField pwd = new JPasswordField();
													String m1, m2;
													if(langType) {
														m1 = mapLagChinese.get("msg133");
														m2 = mapLagChinese.get("msg134");
													} else {
														m1 = mapLagEnglish.get("msg133");
														m2 = mapLagEnglish.get("msg134");
													}
													Object[] message = {
														m1,
														pwd };
													int op = JOptionPane.showConfirmDialog(null, message, m2, JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
													String pwdStr = new String(pwd.getPassword());
													if (op == JOptionPane.OK_OPTION) {
														if (pwdStr != null && !"".equals(pwdStr.replace(" ", ""))) {
															//密码转换
															Map<String, String> map = new HashMap<>();
											                map.put("cmd", "chkPsd");
											                map.put("psd", LjfMd5Utils.md5(pwdStr.replace(" ", "")));
											                // 转成json字符串
											                String jsonStr = JSON.toJSONString(map);
											                
											                //2.将string转化成byte
									        		        byte[] bytes = jsonStr.getBytes();
									        		        //3.将byte[]转化成16进制
									        		        String hexStr = LjfStrToHexUtil.byteArrToHex(bytes);
									        		        String countStr = LjfHlIdUtil.getCountStr((hexStr.length() / 2) + 5);
									        	        	String send = "EC" + countStr + countStr + "EC101C" + hexStr + LjfGetModBusCRCUtil.getModBusCRCStr("101C" + hexStr) + 16;
															//2.向服务器发送数据
											        		result = LjfSendTcpUtil.getPwd(lastIpAddrStr, send);
											        		if (result.equals("f")) {
											        			if(langType)
																	JOptionPane.showMessageDialog(null, mapLagChinese.get("msg135"), mapLagChinese.get("tip2"), JOptionPane.ERROR_MESSAGE);
																else
																	JOptionPane.showMessageDialog(null, mapLagEnglish.get("msg135"), mapLagEnglish.get("tip2"), JOptionPane.ERROR_MESSAGE);
												                output.close();
												                input.close();
												                client.close();
												                return;
											        		} else if (result.equals("t")) {
											        			//获取当前升级文件
											        			msgPojo = LjfSendTcpUtil.getPath(lastIpAddrStr, false);
											        		} else {
											        			if(langType)
																	JOptionPane.showMessageDialog(null, result, "错误 ", JOptionPane.ERROR_MESSAGE);
																else
																	JOptionPane.showMessageDialog(null, result, "Error ", JOptionPane.ERROR_MESSAGE);
											        			output.close();
											                    input.close();
											                    client.close();
											        			return;
											        		}
														}
													} else {
														output.close();
								                        input.close();
								                        client.close();
														return;
													}
												} 
										}
		         					}
                                    output.close();
                                    input.close();
	                                client.close();
								} catch (IOException e1) {
									e1.printStackTrace();
									if(langType)
										JOptionPane.showMessageDialog(null, mapLagChinese.get("msg136"), mapLagChinese.get("tip2"), JOptionPane.ERROR_MESSAGE);
									else
										JOptionPane.showMessageDialog(null, mapLagEnglish.get("msg136"), mapLagEnglish.get("tip2"), JOptionPane.ERROR_MESSAGE);
									return;
								} finally {
									if(client != null)
										try {
											client.close();
										} catch (IOException e1) {
											e1.printStackTrace();
										}
								}
								if (msgPojo.getPath() == null) {
			        				if(langType)
										JOptionPane.showMessageDialog(null, mapLagChinese.get("msg140"), mapLagChinese.get("tip2"), JOptionPane.ERROR_MESSAGE);
									else
										JOptionPane.showMessageDialog(null, mapLagEnglish.get("msg140"), mapLagEnglish.get("tip2"), JOptionPane.ERROR_MESSAGE);
				                    return;
			        			}
								//根据类型和版本号来获取bin文件
								List<GwFirmwareEntity> firmwareList = LjfSendHttpUtil.getUrl(productValue.toString(), versionValue);
								//反转列表
								Collections.reverse(firmwareList);
					        	String[] names = new String[firmwareList.size()];
					        	if (firmwareList.size() > 0) {
					        		for (int i = 0; i < firmwareList.size() ; i++) {
						        		names[i] = "V" + firmwareList.get(i).getFileVersion() + " (" + firmwareList.get(i).getFileDesc() + ")";
						        	}
					        		String m1, m2;
									if(langType) {
										m1 = mapLagChinese.get("msg142");
										m2 = mapLagChinese.get("msg143");
									} else {
										m1 = mapLagEnglish.get("msg142");
										m2 = mapLagEnglish.get("msg143");
									}
					        		Object obj = JOptionPane.showInputDialog(null, m1 + " " + versionValue, m2, JOptionPane.INFORMATION_MESSAGE, null, names, names[0]);
					    			if(obj != null) {
					    				for (GwFirmwareEntity gwFirmwareEntity : firmwareList) {
					        				if (("V" + gwFirmwareEntity.getFileVersion() + " (" + gwFirmwareEntity.getFileDesc() + ")").equals(obj.toString())) {
						        				//开始下载
						        				int downInt = LjfSendHttpUtil.downLoadBin(gwFirmwareEntity.getFileUrl());
						        				if (downInt == 1) {
						        					//下载成功后升级
						        					if (msgPojo.getCode() != null && msgPojo.getCode().equals("1")) {
						        						if (langType)
						        							new JProgressBar(mapLagChinese.get("FirmwareUpdate"), false);
						        						else
						        							new JProgressBar(mapLagEnglish.get("FirmwareUpdate"), false);
						        					} else {
						        						if (langType)
						        							new JProgressBarBinSSH(msgPojo.getPath(), false, mapLagChinese.get("FirmwareUpdate"));
						        						else
						        							new JProgressBarBinSSH(msgPojo.getPath(), false, mapLagEnglish.get("FirmwareUpdate"));
						        					}
						        				} else {
						        					if(langType)
														JOptionPane.showMessageDialog(null, mapLagChinese.get("msg141"), mapLagChinese.get("tip1"), JOptionPane.ERROR_MESSAGE);
													else
														JOptionPane.showMessageDialog(null, mapLagEnglish.get("msg141"), mapLagEnglish.get("tip1"), JOptionPane.ERROR_MESSAGE);
					        					}
						        				break;
					        				}
					        			}
					    			} 
					        	} else {
					        		if(langType)
										JOptionPane.showMessageDialog(null, mapLagChinese.get("msg141"), mapLagChinese.get("tip1"), JOptionPane.ERROR_MESSAGE);
									else
										JOptionPane.showMessageDialog(null, mapLagEnglish.get("msg141"), mapLagEnglish.get("tip1"), JOptionPane.ERROR_MESSAGE);
					        		return;
					        	}
							} else {
								//如果版本小于1270，则从服务器上下载bin文件
								//根据类型和版本号来获取bin文件
								List<GwFirmwareEntity> firmwareList = LjfSendHttpUtil.getUrl(productValue.toString(), versionValue);
								//反转列表
								Collections.reverse(firmwareList);
					        	String[] names = new String[firmwareList.size()];
					        	if (firmwareList.size() > 0) {
					        		for (int i = 0; i < firmwareList.size() ; i++) {
						        		names[i] = "V" + firmwareList.get(i).getFileVersion() + " (" + firmwareList.get(i).getFileDesc() + ")";
						        	}
					        		String m1, m2;
									if(langType) {
										m1 = mapLagChinese.get("msg142");
										m2 = mapLagChinese.get("msg143");
									} else {
										m1 = mapLagEnglish.get("msg142");
										m2 = mapLagEnglish.get("msg143");
									}
					        		Object obj = JOptionPane.showInputDialog(null, m1 + " " + versionValue, m2, JOptionPane.INFORMATION_MESSAGE, null, names, names[0]);
					    			if(obj != null) {
					    				for (GwFirmwareEntity gwFirmwareEntity : firmwareList) {
					        				if (("V" + gwFirmwareEntity.getFileVersion() + " (" + gwFirmwareEntity.getFileDesc() + ")").equals(obj.toString())) {
						        				//开始下载
						        				int downInt = LjfSendHttpUtil.downLoadBin(gwFirmwareEntity.getFileUrl());
						        				if (downInt == 1) {
						        					//下载成功后升级
						        					lastIpAddrStr = ipValue.toString();
						        					reSendTimes = 0;
						        					if (langType)
						        						new JProgressBar(mapLagChinese.get("FirmwareUpdate"), false);
						        					else
						        						new JProgressBar(mapLagEnglish.get("FirmwareUpdate"), false);
						        				} else {
						        					if(langType)
														JOptionPane.showMessageDialog(null, mapLagChinese.get("msg141"), mapLagChinese.get("tip2"), JOptionPane.ERROR_MESSAGE);
													else
														JOptionPane.showMessageDialog(null, mapLagEnglish.get("msg141"), mapLagEnglish.get("tip2"), JOptionPane.ERROR_MESSAGE);
					        					}
						        				break;
					        				}
					        			}
					    			} 
					        	} else {
					        		lastIpAddrStr = ipValue.toString();
					        		reSendTimes = 0;
					        		if (langType)
				        				new JProgressBar(mapLagChinese.get("FirmwareUpdate"), false);
			        				else
			        					new JProgressBar(mapLagEnglish.get("FirmwareUpdate"), false);
					        	}
							}
						} else {
							if(langType)
								JOptionPane.showMessageDialog(null, mapLagChinese.get("msg138"), mapLagChinese.get("tip2"), JOptionPane.ERROR_MESSAGE);
							else
								JOptionPane.showMessageDialog(null, mapLagEnglish.get("msg138"), mapLagEnglish.get("tip2"), JOptionPane.ERROR_MESSAGE);
							return;
						}
					} else {
						if(langType)
							JOptionPane.showMessageDialog(null, mapLagChinese.get("msg82"), mapLagChinese.get("tip2"), JOptionPane.ERROR_MESSAGE);
						else
							JOptionPane.showMessageDialog(null, mapLagEnglish.get("msg82"), mapLagEnglish.get("tip2"), JOptionPane.ERROR_MESSAGE);
						return;
					}
				}
			});
			
			return updateBinJButton;
		}
	}
}
