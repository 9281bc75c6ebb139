package lq.com.mgr;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.awt.Dimension;
import java.awt.GridLayout;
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
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import lq.com.entity.WhiteListLeftPojo;
import lq.com.entity.WhiteListRightPojo;
import lq.com.utils.LjfGetModBusCRCUtil;
import lq.com.utils.LjfGetSePortUtil;
import lq.com.utils.LjfHlIdUtil;
import lq.com.utils.LjfStrToHexUtil;
import lq.com.utils.LjfStringToHexUtil;
import lq.com.utils.LjfUnicodeUtil;

@SuppressWarnings("serial")
public class Mgr {
	
	/**
	 * true selects mapLagChinese for every label and message, and false selects mapLagEnglish.
	 */
	static Boolean langType = true;
	
	static Map<String,String> mapLagChinese = new HashMap<String,String>();
	static Map<String,String> mapLagEnglish = new HashMap<String,String>();
	
	private IpConfigJTable.WhiteList.WhiteListLeftTableModel whiteListLeftTableModel = null;
	private ArrayList lstWhiteListLeft = null;
	private JTable tblWhiteListLeft;
	private JPanel pnlWhiteListLeftTop = null;
	private JButton jButtonWhiteListLeftFlush = null;
	private JButton jButtonWhiteListLeftRestart = null;
	private IpConfigJTable.WhiteList.WhiteListRightTableModel whiteListRightTableModel = null;
	
	class IpConfigJTable extends JFrame {
		class WhiteList extends JDialog {
			class WhiteListLeftJTable{
				/**
				 * The model is created once and reused. Column 1 keeps the fixed header
				 * "modBusID", while the others follow langType.
				 */
				public WhiteListLeftTableModel getTmdWhiteListLeft() {
					if (null == whiteListLeftTableModel) {
						whiteListLeftTableModel = new WhiteListLeftTableModel(lstWhiteListLeft);
						String[] col =  new String[] {
								langType==true?mapLagChinese.get("msg312"):mapLagEnglish.get("msg312"),
								"modBusID",
								langType==true?mapLagChinese.get("msg313"):mapLagEnglish.get("msg313")};
						whiteListLeftTableModel.setColumn(col);
						return whiteListLeftTableModel;
					} else {
						return whiteListLeftTableModel;
					}
				}
				/**
				 * initData must run before the model is first built. The model takes whichever
				 * list lstWhiteListLeft holds at that moment.
				 */
				public WhiteListLeftJTable() {
					this.initData();
				}
				public void initData() {
					lstWhiteListLeft = new ArrayList();
				}
				public JTable getTblWhiteList() {
					if (null == tblWhiteListLeft) {
						tblWhiteListLeft = new JTable(getTmdWhiteListLeft());
						tblWhiteListLeft.setEnabled(true);
						tblWhiteListLeft.setRowSelectionAllowed(true);
						tblWhiteListLeft.setRowHeight(30);
						Dimension size = tblWhiteListLeft.getTableHeader().getPreferredSize();
						size.height = 30;
						// Columns 0 and 1 are pinned at 66 px by equal min, max and preferred
						// widths. Column 2 takes the remaining space.
						setTagsWidth0(0, 66);
						setTagsWidth0(1, 66);
						DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
						renderer.setHorizontalAlignment(SwingConstants.CENTER); // 居中显示
						tblWhiteListLeft.getColumnModel().getColumn(0).setCellRenderer(renderer);
						tblWhiteListLeft.getColumnModel().getColumn(1).setCellRenderer(renderer);
						tblWhiteListLeft.getColumnModel().getColumn(2).setCellRenderer(renderer);
						tblWhiteListLeft.getTableHeader().setReorderingAllowed(false); // 是否可移动
						return tblWhiteListLeft;
					} else {
						return tblWhiteListLeft;
					}
				}
				/**
				 * @description: 固定指定列的宽度
				 */
				private void setTagsWidth0(Integer colm, Integer width) {
					TableColumn column = tblWhiteListLeft.getColumnModel().getColumn(colm);
					column.setPreferredWidth(width);
					column.setMaxWidth(width);
					column.setMinWidth(width);
				}
				public JPanel getPnlWhiteListTop() {
					if (null == pnlWhiteListLeftTop) {
						pnlWhiteListLeftTop = new JPanel();
						JLabel jLabel = new JLabel("当前入网节点");
						jButtonWhiteListLeftFlush = new JButton("刷新");
						jButtonWhiteListLeftRestart = new JButton("重启PLC");
						if(langType) {
							jLabel.setText(mapLagChinese.get("msg314"));
							jButtonWhiteListLeftFlush.setText(mapLagChinese.get("flujButton"));
							jButtonWhiteListLeftRestart.setText(mapLagChinese.get("msg315"));
						}else{
							jLabel.setText(mapLagEnglish.get("msg314"));
							jButtonWhiteListLeftFlush.setText(mapLagEnglish.get("flujButton"));
							jButtonWhiteListLeftRestart.setText(mapLagEnglish.get("msg315"));
						}
						// The icons are resolved relative to this class's package.
						jButtonWhiteListLeftFlush.setIcon(new ImageIcon(getClass().getResource("img/flush.png")));
						jButtonWhiteListLeftRestart.setIcon(new ImageIcon(getClass().getResource("img/rst.png")));
						JPanel jPanel = new JPanel();
						jPanel.setLayout(new GridLayout(1,3));
						jPanel.add(jLabel);
						jPanel.add(jButtonWhiteListLeftFlush);
						jPanel.add(jButtonWhiteListLeftRestart);
						pnlWhiteListLeftTop.add(jPanel);
						return pnlWhiteListLeftTop;
					} else {
						return pnlWhiteListLeftTop;
					}
				}

				/**
				 * @description: 根据行列号获取表格里面的值
				 */
				private Object getData(Integer row, Integer tagsCol) {
					// This goes through getTblWhiteList, so the table is built on first use.
					Object valueAt = getTblWhiteList().getValueAt(row, tagsCol);
					return valueAt;
				}
			}
			/**
			 * whiteListLeftTableModel must already exist, which getTmdWhiteListLeft ensures.
			 * Otherwise the first line throws a NullPointerException.
			 */
			private void requestAccessNode(JComboBox jComboBox,String ipAddr) {
				// Deleting index 0 rowCount times empties the table, because the remaining rows
				// shift down after each removal.
				int rowCount = whiteListLeftTableModel.getRowCount();
				for(int i=0;i<rowCount;i++) {
					whiteListLeftTableModel.deleteList(0);
				}
				List<WhiteListLeftPojo> listLeftPojos = new ArrayList<WhiteListLeftPojo>();
				Map<String, Object> map = new HashMap<String, Object>();
				Map<String,Object> map2 = new HashMap<String,Object>();
			    
			    map.put("protocol", "subDrvACPLC");
			    
			    // The selected item must map to a port code that parses as a decimal int.
			    // Otherwise parseInt throws, and that exception is not caught here.
			    map2.put("com", Integer.parseInt(LjfGetSePortUtil.transPortCode(jComboBox.getSelectedItem().toString())));
			    
			    // The two requests differ in type: 2 here, 1 in requestWhiteList. Both start at
			    // pos 0.
			    map2.put("type", 2);
			    
			    map2.put("pos", 0);
			    
			    List<Map<String, Object>> listPara = new ArrayList<Map<String, Object>>();
			    listPara.add(map2);
			    
			    map.put("interface", listPara);
				String jsonStr = LjfStringToHexUtil.strTo16(JSON.toJSONString(map));
				
				String portSendStr1 = "2011" + jsonStr.replace(" ", "").trim();
				
				// This is the byte count of portSendStr1 plus 3. For example, "2011" plus 36 hex
				// chars is 40 chars, giving 20 + 3 = 23.
				String portCountStr1 = LjfHlIdUtil.getCountStr(portSendStr1.length() / 2 + 3);
				
				// 帧：ec + 长度 + 长度 + ec + 数据 + CRC + 结束符
				String portSendStr = "ec" + portCountStr1 + portCountStr1 + "ec" 
									+ portSendStr1 + LjfGetModBusCRCUtil.getModBusCRCStr(portSendStr1)
									+ 0x10;
				
				Socket client = null;
				OutputStream os = null;
				InputStream in = null;
				
				try {
					client = new Socket();
					// Port 19003 with a 2 s connect timeout.
					InetSocketAddress endpoit = new InetSocketAddress(ipAddr, 19003);
					client.connect(endpoit, 2000);
					// Each read may block up to 100 s. A timeout raises an IOException and leads
					// to the error dialog below.
					client.setSoTimeout(100000);
					os = client.getOutputStream();
					os.write(LjfStrToHexUtil.getHEX(portSendStr));

					String reciveStr = "";
					
					in = client.getInputStream();
					byte[] b = new byte[1024 * 17];
					int len = 0;
					
					while((len = in.read(b)) != -1) {
						// Reads under 13 bytes are ignored. This also keeps the end index
						// (len-3)*2 above the start index 16.
						if(len < 13) {
							continue;
						}
						// The whole 17 KB buffer is converted, not just len bytes. Only the
						// substrings below, which are bounded by len, are used. Each read is
						// treated as one complete frame.
						reciveStr = LjfStrToHexUtil.byteArrToHex(b);
						// A frame whose byte 8 is 0x66 is skipped and reading goes on.
						if(reciveStr.substring(16, 18).equals("66")) {
							continue;
						}
						// Hex chars 16 to (len-3)*2 cover bytes 8 through len-4. This drops the
						// first eight bytes and the last three, leaving the JSON payload. For
						// example, len 50 gives substring(16, 94), which is bytes 8..46.
						reciveStr = LjfUnicodeUtil.toUnicode(reciveStr.substring(16, (len - 3) * 2));
						
						JSONObject root = JSONObject.parseObject(reciveStr);
						//得到results
						Object objResult = root.get("results");
						if(objResult == null) {
							continue;
						}
						
						JSONArray jsonArr1 = JSONArray.parseArray(objResult.toString());
						//判断results长度
						if(jsonArr1.size() <= 0) {
							continue;
						}
						//results第一项
						Object objO1 = jsonArr1.get(0);
						if(objO1 == null) {
							continue;
						}
						JSONObject jsonObjectO1 = JSONObject.parseObject(objO1.toString());
						Object result = jsonObjectO1.get("result");
						if(result != null && result.toString().equals("0")) {
							Object objItem = jsonObjectO1.get("item");
							if(objItem != null) {
								JSONArray jsonArr2 = JSONArray.parseArray(objItem.toString());
								Object obj2_sn,obj2_mod,obj2_id;
								JSONObject jsonObject1;
								for (Object object : jsonArr2) {
									if(object == null) {
										continue;
									}
									jsonObject1 = JSONObject.parseObject(object.toString());
									
									obj2_sn = jsonObject1.get("sn");
									// The reply's "index" field fills id and its "id" field fills
									// mod.
									obj2_id = jsonObject1.get("index");
									obj2_mod = jsonObject1.get("id");
									
									// Entries missing sn, index or id are dropped silently.
									if(obj2_sn == null || obj2_id == null || obj2_mod == null) {
										continue;
									}

									WhiteListLeftPojo wp = new WhiteListLeftPojo();
									wp.setSn(obj2_sn.toString());
									wp.setMod(obj2_mod.toString());
									wp.setId(obj2_id.toString());
									listLeftPojos.add(wp);
								}
							} else {
								JOptionPane.showMessageDialog(null, langType==true?mapLagChinese.get("msg301"):mapLagEnglish.get("msg301"), 
										langType==true?mapLagChinese.get("tip2"):mapLagEnglish.get("tip2"), JOptionPane.ERROR_MESSAGE);
							}
							// The first successful result ends the loop, even when it has no item
							// list.
							break;
						} else {
							Object err_info = jsonObjectO1.get("err_info");
							
							// A non-zero result without err_info is ignored and reading continues.
							if(err_info != null) {
								JOptionPane.showMessageDialog(null, err_info, 
										langType==true?mapLagChinese.get("tip2"):mapLagEnglish.get("tip2"), JOptionPane.ERROR_MESSAGE);
								break;
							}
						}
					}
					// On the normal path the streams and socket are closed before the table is
					// filled.
					in.close();
					os.close();
					client.close();
				
					// Rows are inserted in reply order at indexes 0, 1, 2 and so on.
					if(listLeftPojos.size() > 0 ) {
						int indexWl = 0;
						for (WhiteListLeftPojo listLeftPojo : listLeftPojos) {
							whiteListLeftTableModel.addList(indexWl++, listLeftPojo);
						}
					}
					
				} catch (IOException e1) {
					e1.printStackTrace();
					// Closing the socket also closes its streams on this error path.
					try { client.close(); } catch (IOException e) {}
					JOptionPane.showMessageDialog(null, langType==true?mapLagChinese.get("msg301"):mapLagEnglish.get("msg301"), 
							langType==true?mapLagChinese.get("tip2"):mapLagEnglish.get("tip2"), JOptionPane.ERROR_MESSAGE);
				}	
				
			}
						
			final void requestWhiteList(JComboBox jComboBox,String ipAddr, JLabel JLabelRight) {
				// whiteListRightTableModel must be assigned before this is called.
				int rowCount = whiteListRightTableModel.getRowCount();
				for(int i=0;i<rowCount;i++) {
					whiteListRightTableModel.deleteList(0);
				}
				int pos = 0,alCount = 0;
				List<WhiteListRightPojo> listRightPojos = new ArrayList<WhiteListRightPojo>();
				Map<String, Object> map = new HashMap<String, Object>();
				Map<String,Object> map2 = new HashMap<String,Object>();
				
			    map.put("protocol", "subDrvACPLC");
			    
			    map2.put("com", Integer.parseInt(LjfGetSePortUtil.transPortCode(jComboBox.getSelectedItem().toString())));
			    
			    map2.put("type", 1);
			    
			    map2.put("pos", pos);
			    
			    List<Map<String, Object>> listPara = new ArrayList<Map<String, Object>>();
			    listPara.add(map2);
			    
			    map.put("interface", listPara);
				String jsonStr = LjfStringToHexUtil.strTo16(JSON.toJSONString(map));
				
				String portSendStr1 = "2011" + jsonStr.replace(" ", "").trim();
				
				String portCountStr1 = LjfHlIdUtil.getCountStr(portSendStr1.length() / 2 + 3);
				
				// The trailing 0x10 is an int joined to a String, so Java appends its decimal text
				// "16", not "10". The same holds for the frame built in requestAccessNode.
				String portSendStr = "ec" + portCountStr1 + portCountStr1 + "ec" 
									+ portSendStr1 + LjfGetModBusCRCUtil.getModBusCRCStr(portSendStr1)
									+ 0x10;
				
				Socket client = null;
				OutputStream os = null;
				InputStream in = null;
				
				try {
					client = new Socket();
					InetSocketAddress endpoit = new InetSocketAddress(ipAddr, 19003);
					client.connect(endpoit, 2000);
					client.setSoTimeout(100000);
					os = client.getOutputStream();
					os.write(LjfStrToHexUtil.getHEX(portSendStr));

					String reciveStr = "";
					
					in = client.getInputStream();
					byte[] b = new byte[1024 * 17];
					int len = 0;
					
					while((len = in.read(b)) != -1) {
						if(len < 13) {
							continue;
						}
						reciveStr = LjfStrToHexUtil.byteArrToHex(b);
						if(reciveStr.substring(16, 18).equals("66")) {
							continue;
						}
						reciveStr = LjfUnicodeUtil.toUnicode(reciveStr.substring(16, (len - 3) * 2));
						//得到Json
						JSONObject root = JSONObject.parseObject(reciveStr);
						//得到results
						Object objResult = root.get("results");
						if(objResult == null) {
							continue;
						}
						
						JSONArray jsonArr1 = JSONArray.parseArray(objResult.toString());
						//判断results长度
						if(jsonArr1.size() <= 0) {
							continue;
						}
						//results第一项
						Object objO1 = jsonArr1.get(0);
						if(objO1 == null) {
							continue;
						}
						JSONObject jsonObjectO1 = JSONObject.parseObject(objO1.toString());
						if(jsonObjectO1.get("result") != null &&  jsonObjectO1.get("result").toString().equals("0")) {
							Object objData = jsonObjectO1.get("data");
							Object objTotal = jsonObjectO1.get("total");
							Object objCount = jsonObjectO1.get("count");
							Object objEnable = jsonObjectO1.get("enable");

							// The enable flag updates the label on every successful page, whether
							// or not the data fields are present.
							if(objEnable != null) {
								if(objEnable.toString().equals("false")) {
									JLabelRight.setText(langType==true?mapLagChinese.get("msg296"):mapLagEnglish.get("msg296"));
								} else {
									JLabelRight.setText(langType==true?mapLagChinese.get("msg295"):mapLagEnglish.get("msg295"));
								}
							}
							
							// An incomplete reply shows an error but keeps reading. The loop then
							// waits for another frame or the read timeout.
							if(objData == null || objTotal == null || objCount == null) {
								JOptionPane.showMessageDialog(null, langType==true?mapLagChinese.get("msg303"):mapLagEnglish.get("msg303"), 
								langType==true?mapLagChinese.get("tip2"):mapLagEnglish.get("tip2"), JOptionPane.ERROR_MESSAGE);
								continue;
							}
							
							// alCount accumulates count across all pages of this call.
							alCount += (int)Integer.parseInt(objCount.toString());
							
							JSONArray jsonArr2 = JSONArray.parseArray(objData.toString());
							
							Object obj2_sn;
							JSONObject jsonObject1;
							for (Object object : jsonArr2) {
								if(object == null) {
									continue;
								}
								jsonObject1 = JSONObject.parseObject(object.toString());
								
								obj2_sn = jsonObject1.get("sn");
								if(obj2_sn == null) {
									continue;
								}
								
								WhiteListRightPojo wp = new WhiteListRightPojo();
								wp.setSn(obj2_sn.toString());
								listRightPojos.add(wp);
							}
							// 未取完时按 pos 分页继续请求
							if((int)Integer.parseInt(objTotal.toString()) > alCount) {
								pos += 10;
								map2.put("pos", pos);
								List<Map<String, Object>> listParaRe = new ArrayList<Map<String, Object>>();
								listParaRe.add(map2);
								// listPara already holds the same map2 that now carries the new
								// pos, so the updated offset is what gets sent.
								map.put("interface", listPara);
								jsonStr = LjfStringToHexUtil.strTo16(JSON.toJSONString(map));
								
								portSendStr1 = "2011" + jsonStr.replace(" ", "").trim();
								
								portCountStr1 = LjfHlIdUtil.getCountStr(portSendStr1.length() / 2 + 3);
								
								portSendStr = "ec" + portCountStr1 + portCountStr1 + "ec" 
													+ portSendStr1 + LjfGetModBusCRCUtil.getModBusCRCStr(portSendStr1)
													+ 0x10;
								
								// The next page is requested on the same open socket. The loop
								// then reads its reply.
								os.write(LjfStrToHexUtil.getHEX(portSendStr));
								continue;
							} else {
								break;
							}
						} else {
							Object objError = jsonObjectO1.get("err_info");
							if(objError != null) {
								JOptionPane.showMessageDialog(null, objError, 
										langType==true?mapLagChinese.get("tip2"):mapLagEnglish.get("tip2"), JOptionPane.ERROR_MESSAGE);
								break;
							}
						}
						
					}
					in.close();
					os.close();
					client.close();
					
					if(listRightPojos.size() > 0) {
						int indexWl = 0;
						for (WhiteListRightPojo listRightPojo : listRightPojos) {
							// Displayed ids are numbered from 1 in the order the entries arrived,
							// across all pages.
							listRightPojo.setId((indexWl + 1) + "");
							whiteListRightTableModel.addList(indexWl++, listRightPojo);
						}
					}
				} catch (IOException e1) {
					e1.printStackTrace();
					try { client.close(); } catch (IOException e) {}
					JOptionPane.showMessageDialog(null, langType==true?mapLagChinese.get("msg303"):mapLagEnglish.get("msg303"), 
							langType==true?mapLagChinese.get("tip2"):mapLagEnglish.get("tip2"), JOptionPane.ERROR_MESSAGE);
				}
			}
		}
	}
}
