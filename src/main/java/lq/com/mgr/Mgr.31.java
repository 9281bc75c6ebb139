package lq.com.mgr;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import lq.com.entity.LoadPojo;
import lq.com.utils.LjfBatchBinUtil;
import lq.com.utils.LjfGetModBusCRCUtil;
import lq.com.utils.LjfHlIdUtil;
import lq.com.utils.LjfStrToHexUtil;
import lq.com.utils.LjfUnicodeUtil;

public class Mgr {

	private static ExecutorService cachedThreadPool = Executors.newCachedThreadPool();
	/**
	 * Set to true to stop the progress polling loop started after an upgrade is issued.
	 */
	private Boolean mainBreakFlag = false;
	private Integer comIndexTable = 1;
	private String proIndexTable = null;
	static Boolean langType = true;
	static Map<String, String> mapLagChinese = new HashMap<>();
	static Map<String, String> mapLagEnglish = new HashMap<>();
	/**
	 * Device host used for the bin query on port 19003 and for the upgrade and progress calls.
	 */
	private static String lastIpAddrStr;
	private JTable tblMain = null;
	private JButton btnLcd = new JButton("升级LCD");
	private JTextField jTextFieldRetryTimes = new JTextField(2);
	private JTextField jTextFieldTimeOut = new JTextField(5);

	class IpConfigJTable extends JFrame {
		private class Maintenance extends JDialog {

			class MainJTable extends JDialog {

				/**
				 * Every call adds another listener to the same shared button, so one press would
				 * send the request once per call; call this once. The button starts disabled and
				 * is enabled elsewhere.
				 */
				public JButton getBtnLcd() {
					btnLcd.setEnabled(false);
					btnLcd.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							int[] selectedRows = tblMain.getSelectedRows();
							if (selectedRows.length > 0) {
								List<String> list = new ArrayList<>();
								Map<String, Object> map = new HashMap<>();
								map.put("protocol", proIndexTable);
								map.put("upg_type", 2);
								String s = JSON.toJSONString(map);
								byte[] bytes = s.getBytes();
								String sed = LjfStrToHexUtil.byteArrToHex(bytes);
								// The length counts bytes, not hex characters: the JSON bytes plus
								// 5, which matches the "1021" (2 bytes), the CRC (2 bytes) and the
								// trailing 16 (1 byte). For example, a 20-byte JSON gives 40 hex
								// characters and a count for 25. The same count is written twice
								// in the header.
								String countStr = LjfHlIdUtil.getCountStr(5 + sed.length() / 2);
								// The CRC covers only "1021" and the payload, not the EC/length
								// header. The int 16 is appended as the text "16", which is one
								// byte.
								String sendStr = "EC" + countStr + countStr + "EC" + "1021" + sed
										+ LjfGetModBusCRCUtil.getModBusCRCStr("1021" + sed) + 16;
								Socket client = null;
								try {
									client = new Socket();
									SocketAddress endpoint = new InetSocketAddress(lastIpAddrStr, 19003);
									// A 3 s connect timeout and a 60 s read timeout; either one
									// throws into the catch below and shows the "Overtime"
									// message.
									client.connect(endpoint, 3000);
									client.setSoTimeout(60000);
									OutputStream os = client.getOutputStream();
									os.write(LjfStrToHexUtil.getHEX(sendStr));

									InputStream in = client.getInputStream();
									byte[] b = new byte[2352];
									int len = 0;
									// Only one read is made, so the whole reply must arrive in it
									// and fit in 2352 bytes.
									if ((len = in.read(b)) != -1) {
										// Every byte of the 2352-byte buffer is converted, but the
										// substring below uses len, so bytes past the reply are
										// never parsed.
										String reciveStr = LjfStrToHexUtil.byteArrToHex(b);
										// This drops the first 8 bytes (16 hex characters) and the
										// last 3 bytes of the reply. For len = 100 it keeps
										// characters 16..194, bytes 8..96. A reply shorter than 11
										// bytes makes substring throw, which also ends in the
										// timeout message.
										String s1 = LjfUnicodeUtil.toUnicode(reciveStr.substring(16, (len - 3) * 2));
										JSONObject jsonObject = JSONObject.parseObject(s1);
										// Comparing through toString accepts both a numeric 0 and
										// the string "0".
										if (jsonObject.get("result") != null
												&& jsonObject.get("result").toString().equals("0")) {
											Object o2 = jsonObject.get("bins");
											if (o2 != null) {
												JSONArray jsonArray = JSONArray.parseArray(o2.toString());
												if (jsonArray.size() > 0) {
													for (Object o11 : jsonArray) {
														if (o11 != null) {
															JSONObject jsonObject1 = JSONObject
																	.parseObject(o11.toString());
															Object size = jsonObject1.get("size");
															Object name = jsonObject1.get("name");
															Object time = jsonObject1.get("time");
															// Entries missing size, name or time are left out;
															// only the name is offered for selection.
															if (size != null && name != null && time != null) {
																list.add(name.toString());
															}
														}
													}
												} else {
													JOptionPane.showMessageDialog(null,
															langType ? mapLagChinese.get("msg339")
																	: mapLagEnglish.get("msg339"),
															langType ? mapLagChinese.get("tip2")
																	: mapLagEnglish.get("tip2"),
															JOptionPane.OK_OPTION);
												}
											} else {
												JOptionPane.showMessageDialog(null,
														langType ? mapLagChinese.get("msg339")
																: mapLagEnglish.get("msg339"),
														langType ? mapLagChinese.get("tip2") : mapLagEnglish.get("tip2"),
														JOptionPane.OK_OPTION);
											}
										} else {
											JOptionPane.showMessageDialog(null,
													langType ? mapLagChinese.get("msg340")
															: mapLagEnglish.get("msg340"),
													langType ? mapLagChinese.get("tip2") : mapLagEnglish.get("tip2"),
													JOptionPane.OK_OPTION);
										}
									}
									in.close();
									os.close();
									client.close();
								} catch (Exception io) {
									JOptionPane.showMessageDialog(null, langType ? "超时！" : "Overtime !",
											langType ? mapLagChinese.get("tip2") : mapLagEnglish.get("tip2"),
											JOptionPane.OK_OPTION);

								} finally {
									// the socket stays open if connecting or reading failed
									if (client != null && !client.isClosed()) {
										try {
											client.close();
										} catch (Exception ignored) {
										}
									}
								}

								// The list stays empty on any failure above, or when no bin entry
								// was complete; nothing more happens then.
								if (list.size() > 0) {
									String[] options = list.toArray(new String[list.size()]);
									Object o2 = JOptionPane.showInputDialog(null,
											langType ? mapLagChinese.get("msg39") : mapLagEnglish.get("msg39"),
											langType ? mapLagChinese.get("msg335") : mapLagEnglish.get("msg335"),
											JOptionPane.INFORMATION_MESSAGE, null, options, options[0]);
									if (o2 != null) {
										String upname = o2.toString();
										Map<String, Object> paramMap = new HashMap<>();
										paramMap.put("file_name", upname);
										paramMap.put("com", comIndexTable);
										paramMap.put("protocol", proIndexTable);
										paramMap.put("upg_type", 2);

										// Both fields must hold plain integers. parseInt throws
										// here, outside the try, and then no upgrade is issued.
										paramMap.put("timeout", Integer.parseInt(jTextFieldTimeOut.getText()));
										paramMap.put("retry_times", Integer.parseInt(jTextFieldRetryTimes.getText()));

										List<Map<String, Object>> paramList = new ArrayList<>();
										// Maps a device address (column 1) to its table row so
										// progress can be written back. With duplicate addresses
										// the last row wins, yet both still go into target_dev.
										Map<Integer, Integer> rowIndexMap = new HashMap<>();
										for (int selectedRow : selectedRows) {
											Object valueAt1 = tblMain.getValueAt(selectedRow, 1);
											Object valueAt4 = tblMain.getValueAt(selectedRow, 4);
											// Rows with no address or no type (column 4) are
											// neither sent nor tracked.
											if (valueAt1 != null && valueAt4 != null) {
												rowIndexMap.put(Integer.parseInt(valueAt1.toString().trim()),
														selectedRow);

												Map<String, Object> paramMain = new HashMap<>();
												paramMain.put("addr", Integer.parseInt(valueAt1.toString().trim()));
												paramMain.put("mtype", Integer.parseInt(valueAt4.toString().trim()));
												paramList.add(paramMain);
											}
										}
										paramMap.put("target_dev", paramList);
										String s1 = JSON.toJSONString(paramMap);
										Boolean uploadMain = LjfBatchBinUtil.getUploadMain(lastIpAddrStr, s1);
										if (uploadMain) {
											Map<String, Object> objectMap = new HashMap<>();
											objectMap.put("com", comIndexTable);
											objectMap.put("protocol", proIndexTable);
											objectMap.put("upg_type", 2);
											// 查询进度
											cachedThreadPool.execute(new Runnable() {
												public void run() {
													// Polls every 5 s. Column 6 gets the status text and
													// column 7 the percent. Status 3 and 4 show the
													// reported rate; 0 to 2 show 0 %.
													while (true) {
														List<LoadPojo> uploadMainCont = LjfBatchBinUtil
																.getUploadMainCont(lastIpAddrStr, JSON.toJSONString(objectMap));

														// An empty progress reply is taken as failure and
														// stops polling.
														if (uploadMainCont.size() > 0) {
															List<Integer> integerList = new ArrayList<>();
															for(LoadPojo loadPojo :uploadMainCont){
																if (rowIndexMap.get(loadPojo.getAddr()) != null) {
																	if (loadPojo.getStatus() == 3) {
																		if (langType) {
																			tblMain.setValueAt(
																					"<html><font color='green'>烧写中</font>",
																					rowIndexMap.get(loadPojo.getAddr()), 6);
																		} else {
																			tblMain.setValueAt(
																					"<html><font color='green'>Writing</font>",
																					rowIndexMap.get(loadPojo.getAddr()), 6);
																		}
																		tblMain.setValueAt("<html><font color='green'>"
																				+ loadPojo.getRate() + " %</font>",
																				rowIndexMap.get(loadPojo.getAddr()), 7);
																	} else if (loadPojo.getStatus() == 4) {
																		if (langType) {
																			tblMain.setValueAt(
																					"<html><font color='green'>升级中</font>",
																					rowIndexMap.get(loadPojo.getAddr()), 6);
																		} else {
																			tblMain.setValueAt(
																					"<html><font color='green'>Upgrading</font>",
																					rowIndexMap.get(loadPojo.getAddr()), 6);
																		}
																		tblMain.setValueAt("<html><font color='green'>"
																				+ loadPojo.getRate() + " %</font>",
																				rowIndexMap.get(loadPojo.getAddr()), 7);
																	} else if (loadPojo.getStatus() == 0) {
																		if (langType) {
																			tblMain.setValueAt(
																					"<html><font color='red'>初始化</font>",
																					rowIndexMap.get(loadPojo.getAddr()), 6);
																		} else {
																			tblMain.setValueAt(
																					"<html><font color='red'>Initializing</font>",
																					rowIndexMap.get(loadPojo.getAddr()), 6);
																		}
																		tblMain.setValueAt(
																				"<html><font color='red'>0 %</font>",
																				rowIndexMap.get(loadPojo.getAddr()), 7);
																	} else if (loadPojo.getStatus() == 1) {
																		if (langType) {
																			tblMain.setValueAt(
																					"<html><font color='red'>搜索中</font>",
																					rowIndexMap.get(loadPojo.getAddr()), 6);
																		} else {
																			tblMain.setValueAt(
																					"<html><font color='red'>Searching</font>",
																					rowIndexMap.get(loadPojo.getAddr()), 6);
																		}
																		tblMain.setValueAt(
																				"<html><font color='red'>0 %</font>",
																				rowIndexMap.get(loadPojo.getAddr()), 7);
																	} else if (loadPojo.getStatus() == 2) {
																		if (langType) {
																			tblMain.setValueAt(
																					"<html><font color='red'>擦除中</font>",
																					rowIndexMap.get(loadPojo.getAddr()), 6);
																		} else {
																			tblMain.setValueAt(
																					"<html><font color='red'>Erasing</font>",
																					rowIndexMap.get(loadPojo.getAddr()), 6);
																		}
																		tblMain.setValueAt(
																				"<html><font color='red'>0 %</font>",
																				rowIndexMap.get(loadPojo.getAddr()), 7);
																	} else if (loadPojo.getStatus() == 5){
																		integerList.add(0);
																		if (langType) {
																			tblMain.setValueAt(
																					"<html><font color='blue'>升级完成</font>",
																					rowIndexMap.get(loadPojo.getAddr()), 6);
																		} else {
																			tblMain.setValueAt(
																					"<html><font color='blue'>Upgrade completed</font>",
																					rowIndexMap.get(loadPojo.getAddr()), 6);
																		}
																		tblMain.setValueAt("<html><font color='blue'>100 %</font>",
																				rowIndexMap.get(loadPojo.getAddr()), 7);
																	} else {
																		integerList.add(0);
																		if (langType) {
																			tblMain.setValueAt(
																				"<html><font color='red'>升级失败</font>",
																				rowIndexMap.get(loadPojo.getAddr()), 6);
																		} else {
																			tblMain.setValueAt(
																					"<html><font color='red'>Upgrade failed</font>",
																					rowIndexMap.get(loadPojo.getAddr()), 6);
																		}
																		tblMain.setValueAt(
																				"<html><font color='red'>0 %</font>",
																				rowIndexMap.get(loadPojo.getAddr()), 7);
																	}
																	tblMain.repaint();
																}
															}
															// Only entries whose address is in rowIndexMap can
															// be counted as finished. Any other entry keeps the
															// loop running until mainBreakFlag is set.
															if (integerList.size() == uploadMainCont.size() || mainBreakFlag) {
																break;
															}
														} else {
															JOptionPane.showMessageDialog(null,
																	langType ? "升级失败！" : "Upgrade failed !",
																	langType ? "错误 " : "Error", JOptionPane.OK_OPTION);
															break;
														}
														try {
															Thread.sleep(5000);
														} catch (InterruptedException e1) {
															e1.printStackTrace();
														}
													}
												}
											});
										} else {
											JOptionPane.showMessageDialog(null,
													langType ? "下发升级失败！" : "Failed to issue upgrade !",
													langType ? "错误 " : "Error", JOptionPane.OK_OPTION);
										}

									}
								}

							} else {
								JOptionPane.showMessageDialog(null,
										langType ? mapLagChinese.get("msg82") : mapLagEnglish.get("msg82"),
										langType ? mapLagChinese.get("tip2") : mapLagEnglish.get("tip2"),
										JOptionPane.OK_OPTION);
							}

						}
					});

					return btnLcd;
				}
			}

		}
	}
}
