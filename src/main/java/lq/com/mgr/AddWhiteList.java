/*
 * Shows a modal dialog where serial numbers are typed one per line. Each line is zero-padded or
 * cut to 16 characters and checked against the serial column of the main window's white-list
 * table, and the remaining entries are sent to ipAddr on TCP port 19003. Entries go out in frames
 * of at most ten, each a hex-encoded JSON request wrapped in fixed header, length and trailer
 * text, and the next frame is written only after the reply to the previous one reports result "0".
 * When no IOException occurs the table is then reloaded through whiteList.requestWhiteList. A
 * second single-frame request is sent on a new connection only when every frame was accepted.
 */
package lq.com.mgr;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
import javax.swing.JTextArea;

import lq.com.entity.WhiteListRightPojo;
import lq.com.utils.LjfGetModBusCRCUtil;
import lq.com.utils.LjfGetSePortUtil;
import lq.com.utils.LjfHlIdUtil;
import lq.com.utils.LjfStrToHexUtil;
import lq.com.utils.LjfStringToHexUtil;
import lq.com.utils.LjfUnicodeUtil;

//新增白名单弹出框
	class AddWhiteList extends JDialog {
		/**
		 * Its caption is compared with the "commd1" text of both languages, and a match blocks
		 * sending.
		 */
		JButton jButton4;
		JComboBox jComboBox;
		/**
		 * Host for both TCP connections made by the confirm button.
		 */
		String ipAddr;
		JLabel jLabel5;
		/**
		 * Used after the exchange to reload the table shown in the main window.
		 */
		Mgr.IpConfigJTable.WhiteList whiteList;
		// 主窗口中已有的白名单表格
		JTable tblWhiteListRight;
		
		/**
		 * Stores the collaborators, builds the layout and wires both buttons; the dialog is modal
		 * over Mgr.jFrame and titled jl.
		 */
		public AddWhiteList(Mgr.IpConfigJTable.WhiteList whiteList,String jl,JButton jButton4,JComboBox jComboBox,String ipAddr,JLabel jLabel5,JTable tblWhiteListRight) {
			super(Mgr.jFrame, jl, true);
			this.whiteList = whiteList;
			this.jButton4 = jButton4;
			this.jComboBox = jComboBox;
			this.ipAddr = ipAddr;
			this.jLabel5 = jLabel5;
			this.tblWhiteListRight = tblWhiteListRight;
			Image image = new ImageIcon(getClass().getResource("img/add.png")).getImage();
			setIconImage(image);// 设置窗口图标
			Toolkit kit = Toolkit.getDefaultToolkit();
			Dimension screensize = kit.getScreenSize();
			int screenheight = screensize.height; // 获取屏幕的高
			int screenwidth = screensize.width; // 获取屏幕的宽
			setSize(366, 566); // 设置窗口的高和宽
	       	// Centres the 366 by 566 window, so on a 1920 by 1080 screen it lands at (777, 257).
	       	setLocation((screenwidth - 366) / 2, (screenheight -566) / 2);
			setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE); 
	        
	        JPanel jPanelO = new JPanel();
	        GridBagLayout gridBagLayout = new GridBagLayout();
	        GridBagConstraints gridBagConstraints = new GridBagConstraints();
	        jPanelO.setLayout(gridBagLayout);
	        
	        JTextArea jTextAreaNd = new JTextArea();
	        jTextAreaNd.setLineWrap(true);
	        jTextAreaNd.setForeground(Color.BLACK);
	        jTextAreaNd.setFont(new Font(null, Font.PLAIN, 14));
	        jTextAreaNd.setBackground(new Color(247, 247, 247));// 修改文本域背景色
	        JScrollPane jspNd = new JScrollPane(jTextAreaNd);
	        
	        JPanel jPanelN = new JPanel();
			JButton jb1 = new JButton(Mgr.langType.booleanValue() ? (String) Mgr.mapLagChinese.get("isButtn") : (String) Mgr.mapLagEnglish.get("isButtn"));
			JButton jb2 = new JButton(Mgr.langType.booleanValue() ? (String) Mgr.mapLagChinese.get("noButtn") : (String) Mgr.mapLagEnglish.get("noButtn"));
			jPanelN.add(jb1);
			jPanelN.add(jb2);
			jb2.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					dispose();
				}
			});
			// GridBagLayout.setConstraints stores a copy, so one constraints object can be reused
			// and changed for the next component; the button row keeps weighty 0 and its natural
			// height.
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.weightx = 1;
			gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
	        gridBagLayout.setConstraints(jPanelN, gridBagConstraints);
	        
	        gridBagConstraints.gridwidth = 1;
	        // Only the scroll pane gets vertical weight, so extra height goes to the text area,
	        // which is added first and sits above the buttons.
	        gridBagConstraints.weighty = 1;
	        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
	        gridBagLayout.setConstraints(jspNd, gridBagConstraints);
	 
	        jPanelO.add(jspNd);
	        jPanelO.add(jPanelN);
	        add(jPanelO);
	        
	        // Runs on the event thread, including the blocking socket reads, so the window stays
	        // unresponsive while it waits for replies.
	        jb1.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					String nd = jTextAreaNd.getText();
					//白名单列表
					List<WhiteListRightPojo> listRightPojos = new ArrayList<WhiteListRightPojo>();
					//当前已有列表
					int rowCount = tblWhiteListRight.getRowCount();
					
					// Keys are the serials already in column 1 of the table, padded or cut the
					// same way as new input so both sides compare equal.
					Map<String, String> stringStringMap = new HashMap<>();
					if (rowCount > 0) {
						for (int i = 0; i < rowCount; i++) {
							Object valueAt = tblWhiteListRight.getValueAt(i, 1);
							if (valueAt != null) {
								// Left-pads with zeros to 16 characters or keeps only the first
								// 16, so "ABC123" becomes "0000000000ABC123".
								if(valueAt.toString().length()<16) {
									int lenstr = 16-valueAt.toString().length();
									for (int i2 = 0; i2 < lenstr; i2++) {
										valueAt = "0"+valueAt;
									}
								}else if(valueAt.toString().length()>16) {
									valueAt = valueAt.toString().substring(0, 16);
								}
								stringStringMap.put(valueAt.toString(), valueAt.toString());
							}
						}
					}
					
					
					if (nd != null && !"".equals(nd)) {
						String[] split = nd.split("\n");
						if (split.length > 0) {
							// New ids continue after the current rows: with 4 rows the first kept
							// entry gets id "5", and the counter advances only for kept entries.
							int rightRows = tblWhiteListRight.getRowCount() + 1;
							for (int i = 0; i < split.length; i++) {
								// Blank lines are skipped, and trimming also strips a trailing
								// carriage return left by the split on "\n".
								if (split[i] != null && !"".equals(split[i].trim())) {
									String snstr = split[i].trim();
									
										if(snstr.length()<16) {
											int lenstr = 16-snstr.length();
											for (int i2 = 0; i2 < lenstr; i2++) {
												snstr = "0"+snstr;
											}
										}else if(snstr.length()>16) {
											snstr = snstr.substring(0, 16);
										}
										// Lines matching a serial already in the table are
										// dropped.
										if(stringStringMap.get(snstr) == null) {
											WhiteListRightPojo wp = new WhiteListRightPojo();
											wp.setSn(snstr);
											wp.setId(rightRows + "");
											rightRows++;
											listRightPojos.add(wp);
										}
								}
							}
						}
					}
					// When nothing new remains, msg176 is shown and the dialog stays open.
					if(listRightPojos.size() > 0) {
						// A match in either language shows msg294 and returns before any
						// connection is made, leaving the dialog open.
						if (jButton4.getText().equals(Mgr.mapLagChinese.get("commd1")) || jButton4.getText().equals(Mgr.mapLagEnglish.get("commd1"))) {
							JOptionPane.showMessageDialog(null,
									Mgr.langType.booleanValue() ? (String) Mgr.mapLagChinese.get("msg294") : Mgr.mapLagEnglish.get("msg294"),
									Mgr.langType.booleanValue() ? (String) Mgr.mapLagChinese.get("tip2") : (String) Mgr.mapLagEnglish.get("tip2"),
									JOptionPane.ERROR_MESSAGE);
							return;
						}
						Boolean fgPlc = false;
						List<String> sendList = new ArrayList<String>();
						List<WhiteListRightPojo> list2 = new ArrayList<WhiteListRightPojo>();
						int listSize = listRightPojos.size();
						// Frames hold at most ten entries, so 23 entries give frames of 10, 10 and
						// 3, the last flushed by the i == listSize-1 test.
						int limit =10;
						for (int i = 0; i < listSize; i++) {
							list2.add(listRightPojos.get(i));
							if(limit == list2.size() || i == listSize-1) {
								List<Map<String,Object>> mapList = new ArrayList<>();
								for (WhiteListRightPojo wrp : list2) {
									Map<String, Object> objectMap = new HashMap<String, Object>();	
									objectMap.put("sn", wrp.getSn());
									objectMap.put("type", 73);
									objectMap.put("rev", 0);
									mapList.add(objectMap);
								}
								Map<String, Object> map = new HashMap<>();
								Map<String, Object> map2 = new HashMap<>();
								map.put("protocol", "subDrvACPLC");
								// The port code is two hex digits, so it is parsed in base 16.
								map2.put("com", Integer.parseInt(LjfGetSePortUtil.transPortCode(jComboBox.getSelectedItem().toString()), 16));
								map2.put("data", mapList);
								List<Map<String,Object>> listPara = new ArrayList<>();
								listPara.add(map2);
								map.put("interface", listPara);
								// The JSON text is hex-encoded, spaces are removed and "2012" is
								// put in front.
								String s1 = LjfStringToHexUtil.strTo16(JSON.toJSONString(map));
								String portSendStr1 = "2012"+s1.replace(" ", "").trim();
								// The argument is the payload byte count (two hex characters per
								// byte) plus 3, so a 200-character payload gives 103; the result
								// is written twice.
								String portCountStr1 = LjfHlIdUtil.getCountStr(portSendStr1.length()/2+3);
								// Appending the int 16 to a String adds the characters "16" after
								// the getModBusCRCStr value computed over the prefixed payload.
								String portSendStr = "ec"+portCountStr1+portCountStr1+"ec"+portSendStr1
										+LjfGetModBusCRCUtil.getModBusCRCStr(portSendStr1)+16;
								sendList.add(portSendStr);
								list2.clear();
							}
						}
						Socket client = null;
						try {
							client = new Socket();
							InetSocketAddress endpoit = new InetSocketAddress(ipAddr,19003);
							// Connect waits up to 2 seconds and each read up to 30; a timeout is
							// an IOException and lands in the msg311 branch below.
							client.connect(endpoit, 2000);
							client.setSoTimeout(30000);
							OutputStream os = client.getOutputStream();
							int sendCount = 0;
							// Only the first frame is written here, and later frames are written
							// from inside the read loop after each acceptance.
							os.write(LjfStrToHexUtil.getHEX(sendList.get(sendCount)));
							InputStream in = client.getInputStream();
							byte[] b = new byte[1024];
							int len = 0;
							while ((len = in.read(b)) != -1) {
								// Shorter reads are ignored; 13 bytes is the least that keeps the
								// slices below valid, since (13-3)*2 = 20 reaches past index 18.
								if(len < 13) {
									continue;
								}
								//若返回的是异常码
								String reciveStr = LjfStrToHexUtil.byteArrToHex(b);
								// Offsets count hex characters, two per byte, so 16..17 is byte 8;
								// a reply with 66 there is skipped and reading goes on.
								if(reciveStr.substring(16, 18).equals("66")) {
									continue;
								}
								// The JSON is taken from byte 8 up to the last three bytes, so
								// with len 50 that is hex characters 16 to 94.
								String s2 = LjfUnicodeUtil.toUnicode(reciveStr.substring(16, (len-3)*2));
								com.alibaba.fastjson.JSONObject jsonObject = JSONObject.parseObject(s2);
								Object o = jsonObject.get("results");
								if (o == null) {
									continue;
								}
								JSONArray jsonArray = JSONArray.parseArray(o.toString());
								if(jsonArray.size() <= 0) {
									continue;
								}
								Object o1 = jsonArray.get(0);
								if(o1 == null) {
									continue;
								}
								JSONObject jsonObjectO1 = JSONObject.parseObject(o1.toString());
								// Result "0" either sends the next frame and keeps reading, or
								// after the last frame sets fgPlc and reports success; any other
								// outcome with err_info shows it, and without err_info the loop
								// keeps reading until timeout or end of stream.
								if(jsonObjectO1.get("result") != null) {
									if (jsonObjectO1.get("result").toString().equals("0")) {
										if(sendList.size()-1 != sendCount) {
											sendCount=sendCount+1;
											os.write(LjfStrToHexUtil.getHEX(sendList.get(sendCount)));
											continue;
										}
										fgPlc = true;
										JOptionPane.showMessageDialog(null,
												Mgr.langType.booleanValue() ? (String) Mgr.mapLagChinese.get("msg310") : Mgr.mapLagEnglish.get("msg310"),
												Mgr.langType.booleanValue() ? (String) Mgr.mapLagChinese.get("tip1") : (String) Mgr.mapLagEnglish.get("tip1"),
												JOptionPane.PLAIN_MESSAGE);
									} else {
										if(jsonObjectO1.get("err_info") == null) {
											continue;
										}
										JOptionPane.showMessageDialog(null, jsonObjectO1.get("err_info"),
												Mgr.langType.booleanValue() ? (String) Mgr.mapLagChinese.get("tip2") : (String) Mgr.mapLagEnglish.get("tip2"),
												JOptionPane.ERROR_MESSAGE);
									}
								}else {
									if(jsonObjectO1.get("err_info") == null) {
										continue;
									}
									JOptionPane.showMessageDialog(null, jsonObjectO1.get("err_info"),
											Mgr.langType.booleanValue() ? (String) Mgr.mapLagChinese.get("tip2") : (String) Mgr.mapLagEnglish.get("tip2"),
											JOptionPane.ERROR_MESSAGE);
								}
								// Reached only after a message is shown, so no further frames go
								// out once one is rejected.
								break;
							}
							// Streams are closed only on this path; the catch below closes just
							// the socket.
							in.close();
							os.close();
							client.close();
							//重新加载表格
							whiteList.requestWhiteList(jComboBox, ipAddr,jLabel5);
							//当前有数据到plc
							if(fgPlc) {
								Map<String, Object> map = new HashMap<>();
								Map<String, Object> map2 = new HashMap<>();
								map.put("protocol", "subDrvACPLC");
								map2.put("com", Integer.parseInt(LjfGetSePortUtil.transPortCode(jComboBox.getSelectedItem().toString()), 16));
								map2.put("type", 1);
								List<Map<String,Object>> listPara = new ArrayList<>();
								listPara.add(map2);
								map.put("interface", listPara);
								String s1 = LjfStringToHexUtil.strTo16(JSON.toJSONString(map));
								// Same framing as the first exchange, with prefix "2022" and a
								// body carrying type 1 and no data list; it is sent once, with a
								// 3-second read timeout.
								String portSendStr1 = "2022"+s1.replace(" ", "").trim();
								String portCountStr1 = LjfHlIdUtil.getCountStr(portSendStr1.length()/2+3);
								String portSendStr = "ec"+portCountStr1+portCountStr1+"ec"+portSendStr1
										+LjfGetModBusCRCUtil.getModBusCRCStr(portSendStr1)+16;
								Socket clientPlc = null;
								try {
									clientPlc = new Socket();
									InetSocketAddress endpoitPlc = new InetSocketAddress(ipAddr,19003);
									clientPlc.connect(endpoitPlc, 2000);
									clientPlc.setSoTimeout(3000);
									OutputStream osPlc = clientPlc.getOutputStream();
									osPlc.write(LjfStrToHexUtil.getHEX(portSendStr));
									InputStream inPlc = clientPlc.getInputStream();
									byte[] bPlc = new byte[1024];
									int lenPlc = 0;
									while ((lenPlc = inPlc.read(bPlc)) != -1) {
										// Reply parsing matches the first exchange, and any reply
										// that gets past the checks ends the loop.
										if(lenPlc < 13) {
											continue;
										}
										//若返回的是异常码
										String reciveStr = LjfStrToHexUtil.byteArrToHex(bPlc);
										if(reciveStr.substring(16, 18).equals("66")) {
											continue;
										}
										String s2 = LjfUnicodeUtil.toUnicode(reciveStr.substring(16, (lenPlc-3)*2));
										com.alibaba.fastjson.JSONObject jsonObject = JSONObject.parseObject(s2);
										Object o4 = jsonObject.get("results");
										if(o4 == null) {
											continue;
										}
										JSONArray jsonArray = JSONArray.parseArray(o4.toString());
										if(jsonArray.size() <= 0) {
											continue;
										}
										Object o11 = jsonArray.get(0);
										if(o11 == null) {
											continue;
										}
										JSONObject jsonObjectO1 = JSONObject.parseObject(o11.toString());
										if(jsonObjectO1.get("result") != null) {
											if(jsonObjectO1.get("result").toString().equals("0")) {
												JOptionPane.showMessageDialog(null,
														Mgr.langType.booleanValue() ? (String) Mgr.mapLagChinese.get("msg302") : Mgr.mapLagEnglish.get("msg302"),
														Mgr.langType.booleanValue() ? (String) Mgr.mapLagChinese.get("tip1") : (String) Mgr.mapLagEnglish.get("tip1"),
														JOptionPane.PLAIN_MESSAGE);
											}else {
												if(jsonObjectO1.get("err_info") != null) {
													JOptionPane.showMessageDialog(null,jsonObjectO1.get("err_info"),
															Mgr.langType.booleanValue() ? (String) Mgr.mapLagChinese.get("tip2") : (String) Mgr.mapLagEnglish.get("tip2"),
															JOptionPane.ERROR_MESSAGE);
												}else {
													JOptionPane.showMessageDialog(null,
															Mgr.langType.booleanValue() ? (String) Mgr.mapLagChinese.get("msg130") : Mgr.mapLagEnglish.get("msg130"),
															Mgr.langType.booleanValue() ? (String) Mgr.mapLagChinese.get("tip2") : (String) Mgr.mapLagEnglish.get("tip2"),
															JOptionPane.ERROR_MESSAGE);
												}
											}
										}else {
											// A missing result without err_info shows nothing and
											// still breaks out of the loop.
											if(jsonObjectO1.get("err_info") != null) {
												JOptionPane.showMessageDialog(null,jsonObjectO1.get("err_info"),
														Mgr.langType.booleanValue() ? (String) Mgr.mapLagChinese.get("msg130") : (String) Mgr.mapLagEnglish.get("msg130"),
														JOptionPane.ERROR_MESSAGE);
											}
										}
										break;
									}
									inPlc.close();
									osPlc.close();
									clientPlc.close();

								} catch (IOException e1) {
									// Any connect, write or read failure here, including the
									// 3-second timeout, is reported as msg130.
									e1.printStackTrace();
									try {
										clientPlc.close();
									} catch (IOException e2) {}
									JOptionPane.showMessageDialog(null,
											Mgr.langType.booleanValue() ? (String) Mgr.mapLagChinese.get("msg130") : Mgr.mapLagEnglish.get("msg130"),
											Mgr.langType.booleanValue() ? (String) Mgr.mapLagChinese.get("tip2") : (String) Mgr.mapLagEnglish.get("tip2"),
											JOptionPane.ERROR_MESSAGE);
								}
							}
						} catch (IOException e1) {//通讯失败
							// A failure in the first exchange skips both the table reload and the
							// second request.
							e1.printStackTrace();
							try {
								client.close();
							} catch (IOException e2) {}
							JOptionPane.showMessageDialog(null, 
									Mgr.langType.booleanValue() ? (String) Mgr.mapLagChinese.get("msg311") : Mgr.mapLagEnglish.get("msg311"), 
									Mgr.langType.booleanValue() ? (String) Mgr.mapLagChinese.get("tip2") : (String) Mgr.mapLagEnglish.get("tip2"), 
									JOptionPane.ERROR_MESSAGE);
						}
					
						// Closes the dialog after the exchange, whether it succeeded or failed.
						dispose();
					}else {
						JOptionPane.showMessageDialog(null,
								Mgr.langType.booleanValue() ? (String) Mgr.mapLagChinese.get("msg176") : Mgr.mapLagEnglish.get("msg176"),
								Mgr.langType.booleanValue() ? (String) Mgr.mapLagChinese.get("tip2") : (String) Mgr.mapLagEnglish.get("tip2"),
								JOptionPane.ERROR_MESSAGE);
					}
				}
			});
			
			// For a modal dialog this call blocks until dispose, so the constructor returns only
			// after the dialog closes.
			setVisible(true);
		}
	}
