package lq.com.mgr;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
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
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.AbstractTableModel;
import lq.com.entity.MainDevPojo;
import lq.com.utils.LjfGetModBusCRCUtil;
import lq.com.utils.LjfGetStrUtil;
import lq.com.utils.LjfHlIdUtil;
import lq.com.utils.LjfStrToHexUtil;
import lq.com.utils.LjfUnicodeUtil;

@SuppressWarnings("serial")
public class Mgr {

	private Integer comIndexTable = 1; // 连接的串口号
	private String proIndexTable = null;
	static Boolean langType = true;// 中文：T , 英文：F ,默认中文
	static Map<String, String> mapLagChinese = new HashMap<String, String>();
	static Map<String, String> mapLagEnglish = new HashMap<String, String>();
	private static String lastIpAddrStr;

	static JFrame jFrame=null;

	private static IpConfigJTable.Maintenance.MainTableModel mainTableModel; // 表格模型

	@SuppressWarnings("rawtypes")
	private ArrayList lstMain = null;

	private JTable tblMain = null;

	private JButton btnSearchMain = new JButton("搜索设备"); // 搜索设备

	private JTextField jTextFieldStartAddr = new JTextField(2);

	private JTextField jTextFieldSearchCount = new JTextField(3);

	private JScrollPane jScrollPaneMain = null;

	private JPanel jPanelMain = null;

	class IpConfigJTable extends JFrame {

		private class Maintenance extends JDialog {

			class MainJTable extends JDialog {

				public JButton getBtnSearch() {
					ImageIcon imageIconAdd = new ImageIcon(getClass().getResource("img/add.png"));
					btnSearchMain.setEnabled(false);
					btnSearchMain.setIcon(imageIconAdd);
					// Each call adds another listener to the same shared button. Calling this
					// twice makes one click run the search twice.
					btnSearchMain.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							// Rows shift up after each removal, so deleting index 0 once per
							// selected row empties the model. This relies on the table showing
							// every model row.
							tblMain.selectAll();
							int num[] = tblMain.getSelectedRows();
							for (int row : num) {
								mainTableModel.deleteList(0);
							}
							Map<String, Object> map = new HashMap<String, Object>();
							map.put("protocol", proIndexTable);
							List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
							Map<String, Object> objectMap = new HashMap<String, Object>();
							objectMap.put("com", comIndexTable);
							objectMap.put("type", 3);
							// These parses run before the try block. Empty or non-numeric input
							// throws out of the handler, and nothing is sent.
							objectMap.put("pos", Integer.parseInt(jTextFieldStartAddr.getText()));
							objectMap.put("num", Integer.parseInt(jTextFieldSearchCount.getText()));
							list.add(objectMap);
							map.put("interface", list);
							String str = JSON.toJSONString(map);
							// getBytes uses the platform default charset, so non-ASCII text in the
							// JSON depends on that setting.
							byte B[] = str.getBytes();
							String asd = LjfStrToHexUtil.byteArrToHex(B);

							// The length counts 5 bytes plus the payload bytes. Hex has two
							// characters per byte, so 10 JSON bytes give 20 characters and a count
							// of 15.
							String tt = LjfHlIdUtil.getCountStr(5 + asd.length() / 2);
							// The frame is built in this order: "EC", the length twice, "EC",
							// command "2011", the payload hex, then a CRC over "2011" plus the
							// payload. The int 16 is appended as the text "16", which becomes the
							// final byte 0x16.
							String sendStr = "EC" + tt + tt + "EC2011" + asd + LjfGetModBusCRCUtil.getModBusCRCStr("2011" + asd)
									+ 16;// 命令封装
							Socket client = null;
							try {
								client = new Socket();
								SocketAddress endpoint = new InetSocketAddress(lastIpAddrStr, 19003);
								client.connect(endpoint, 3000);
								// Connecting waits up to 3 s, and the single read below waits up
								// to 60 s.
								client.setSoTimeout(60 * 1000);
								OutputStream out = client.getOutputStream();
								out.write(LjfStrToHexUtil.getHEX(sendStr));
								InputStream input = client.getInputStream();
								byte[] buffer = new byte[2352];
								// 读取数据
								int len = 0;
								// Only one read is made. The reply must arrive in that read and
								// fit in 2352 bytes; anything beyond that is not parsed.
								if ((len = input.read(buffer)) != -1) {
									String reciverString = LjfStrToHexUtil.byteArrToHex(buffer);
									// The reply is hex-encoded from the whole buffer, so hex index
									// = 2 × byte index. This skips the first 8 bytes and drops the
									// last 3 of the bytes read. For example, len 50 keeps hex
									// 16..94, bytes 8..46. A reply shorter than 11 bytes makes the
									// end index fall below 16. The substring call then throws, and
									// the catch below shows the overtime message.
									String data = reciverString.substring(16, (len - 3) * 2);
									String string = LjfUnicodeUtil.toUnicode(data);
									JSONObject jsonObject = JSONObject.parseObject(string);
									if (jsonObject.get("results") != null) {
										Object jsonObject2 = jsonObject.get("results");
										if (jsonObject2 != null) {
											JSONArray jsonArray = JSONArray.parseArray(jsonObject2.toString());
											if (jsonArray.size() > 0) {
												Object jsonObject3 = jsonArray.get(0);
												if (jsonObject3 != null) {
													JSONObject jsonObject4 = JSONObject
															.parseObject(jsonObject3.toString());
													Object jsonObject5 = jsonObject4.get("result");
													if (jsonObject5 != null) {
														// A result of "0" means success. Any other value is
														// parsed as an int for the error text; a non-numeric
														// value throws and ends in the overtime message.
														if (jsonObject5.toString().equals("0")) {
															Object jsonObject6 = jsonObject4.get("data");
															if (jsonObject6 != null) {
																JSONArray jsonArray2 = JSONArray.parseArray(jsonObject6.toString());
																Integer mi = 0;
																for (Object object : jsonArray2) {
																	if (object != null) {
																		JSONObject jsonObject8 = JSONObject.parseObject(object.toString());
																		Object dspVer = jsonObject8.get("dsp_ver");
																		Object model = jsonObject8.get("model");
																		Object addr = jsonObject8.get("addr");
																		Object lcdVer = jsonObject8.get("lcd_ver");
																		Object modelType=jsonObject8.get("mtype");
																		MainDevPojo mdp = new MainDevPojo();
																		// Row ids count from 1 and skip null entries, so ids
																		// stay consecutive.
																		mi++;
																		if (addr != null) {
																			mdp.setAddr(addr.toString());
																		}
																		if (dspVer != null) {
																			mdp.setDsp(dspVer.toString());
																		}
																		if (lcdVer != null) {
																			mdp.setLcd(lcdVer.toString());
																		}
																		if (model != null) {
																			mdp.setModel(model.toString());
																		}
																		if (modelType != null) {
																			mdp.setModelType(modelType.toString());
																		}else{
																			// A device without "mtype" is shown with model type
																			// "0".
																			mdp.setModelType("0");
																		}
																		mdp.setId(mi + "");
																		mainTableModel.addList2(mdp);

																	}
																}
															}
														} else {
															String eCode=langType ? LjfGetStrUtil.getErrorCode(Integer.valueOf(Integer.parseInt(jsonObject5.toString())))
																	: LjfGetStrUtil.getErrorCodeE(Integer.valueOf(Integer.parseInt(jsonObject5.toString())));
															JOptionPane.showMessageDialog(
																	null, (langType != false ? mapLagChinese.get("msg341")
																			: mapLagEnglish.get("msg341"))+","+eCode,
																	"错误 ", JOptionPane.ERROR_MESSAGE);
														}
													}
												}
											}
										}
									} else {
										JOptionPane.showMessageDialog(null,
												langType != false ? mapLagChinese.get("msg340") : mapLagEnglish.get("msg340"),
												langType != false ? mapLagChinese.get("tip2") : mapLagEnglish.get("tip2"),
												JOptionPane.ERROR_MESSAGE);
									}
								}

								input.close();
								out.close();
								client.close();
							} catch (Exception e1) {
								// Every exception in the exchange lands here, not only timeouts.
								JOptionPane.showMessageDialog(null, langType != false ? "超时！" : "Overtime ",
										langType != false ? mapLagChinese.get("tip2") : mapLagEnglish.get("tip2"),
										JOptionPane.ERROR_MESSAGE);
							}
						}
					});
					return btnSearchMain;
				}

				/**
				 * 初始化表格
				 */
				@SuppressWarnings("rawtypes")
				public void initData() {
					lstMain = new ArrayList();
				}

				public MainJTable() {
					// This is a modal dialog owned by jFrame, so it blocks that frame while open.
					super(jFrame, null, true);
					setIconImage(new ImageIcon(getClass().getResource("img/main.png")).getImage()); // 图标
					initData();
					setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
					jScrollPaneMain = new JScrollPane();
					if (Mgr.langType) {
						jScrollPaneMain.setPreferredSize(new Dimension(906, 399));
					} else {
						// English labels need the wider table.
						jScrollPaneMain.setPreferredSize(new Dimension(1066, 399));
					}
					jScrollPaneMain.setViewportView(getTblMain());
					if (jPanelMain == null) {
						jPanelMain = new JPanel();
					}
					GridBagLayout gridBagLayout = new GridBagLayout();
					GridBagConstraints c = new GridBagConstraints();
					jPanelMain.setLayout(gridBagLayout);
					c.fill = GridBagConstraints.BOTH;
					c.weightx = 1.0;
					c.gridwidth = GridBagConstraints.REMAINDER; // end row
					gridBagLayout.setConstraints(getPnlMainTop(), c);
					jPanelMain.add(getPnlMainTop());
					jPanelMain.add(jScrollPaneMain);
					FlowLayout flowLayout = new FlowLayout(FlowLayout.CENTER);
					setLayout(flowLayout);

				}

			}

			// 表格模型
			class MainTableModel extends AbstractTableModel {
				int i = 0;
				@SuppressWarnings("rawtypes")
				private ArrayList	listMain	= new ArrayList();
				private String[]	column;

				public String[] getColumn() {
					return column;
				}

				public MainTableModel() {
				}

				@SuppressWarnings("rawtypes")
				public MainTableModel(ArrayList listMain) {
					this();
					setList(listMain);
				}

				public int getColumnCount() {
					// setColumn must be called before the table asks for columns, or this throws
					// on a null array.
					return column.length;
				}

				public int getRowCount() {
					return listMain.size();
				}

				public Object getValueAt(int row, int col) {
					MainDevPojo dev = null;
					// A row past the end of the list shows as null instead of throwing.
					if (listMain.size() > row) {
						dev = (MainDevPojo) listMain.get(row);
						return getPropertyValueByCol(dev, col);
					}
					return null;
				}

				public void setValueAt(Object value, int row, int col) {
					MainDevPojo dev = (MainDevPojo) listMain.get(row);
					// The column order here must match getPropertyValueByCol: 0 id, 1 addr, 2 dsp,
					// 3 lcd, 4 model type, 5 model, 6 msg, 7 progress.
					switch (col) {
						case 0:
							dev.setId(value.toString());
							break;
						case 1:
							dev.setAddr(value.toString());
							break;
						case 2:
							dev.setDsp(value.toString());
							break;
						case 3:
							dev.setLcd(value.toString());
							break;
						case 4:
							dev.setModelType(value.toString());
							break;
						case 5:
							dev.setModel(value.toString());
							break;
						case 6:
							dev.setMsg(value.toString());
							break;
						case 7:
							dev.setProgStr(value.toString());
							break;
						default:
							// AbstractTableModel.setValueAt does nothing, so edits to other
							// columns are dropped.
							super.setValueAt(value, row, col);
					}
				}

				// 添加记录
				@SuppressWarnings("unchecked")
				public void addList(int index, MainDevPojo dev) {
					listMain.add(dev);
					fireTableRowsInserted(listMain.size(), listMain.size());
				}

				// 添加记录
				@SuppressWarnings("unchecked")
				public void addList2(MainDevPojo dev) {
					listMain.add(dev);
					fireTableRowsInserted(listMain.size(), listMain.size());
				}

				// 添加记录
				@SuppressWarnings("unchecked")
				public void addList3(List<MainDevPojo> list) {
					for (MainDevPojo upd : list) {
						listMain.add(upd);
						fireTableRowsInserted(listMain.size(), listMain.size());
					}
				}

				public boolean deleteList(int index) {
					if (index >= 0 && index < listMain.size()) {
						listMain.remove(index);
						fireTableRowsDeleted(index, index);
						return true;
					}
					return false;
				}

				// 修改记录
				@SuppressWarnings("unchecked")
				public boolean updateList(int index, MainDevPojo d) {
					if (index >= 0 && index < listMain.size()) {
						listMain.set(index, d);
						fireTableRowsUpdated(index, index);
						return true;
					}
					return false;
				}

				// 获取记录
				public MainDevPojo getList(int index) {
					MainDevPojo d = null;
					if (index >= 0 && index < listMain.size()) {
						d = (MainDevPojo) listMain.get(index);
					}
					return d;
				}

				@SuppressWarnings("rawtypes")
				public ArrayList getList() {
					return listMain;
				}

				@SuppressWarnings("rawtypes")
				public void setList(ArrayList listMain) {
					// The given list itself is kept, not a copy. Later changes made directly to it
					// fire no table events.
					this.listMain = listMain;
					this.fireTableDataChanged();
				}

				public String getColumnName(int col) {
					return column[col];
				}

				public void setColumn(String[] column) {
					this.column = column;
				}

				public Object getPropertyValueByCol(MainDevPojo dev, int col) {
					switch (col) {
						case 0:
							return dev.getId();
						case 1:
							return dev.getAddr();
						case 2:
							return dev.getDsp();
						case 3:
							return dev.getLcd();
						case 4:
							return dev.getModelType();
						case 5:
							return dev.getModel();
						case 6:
							return dev.getMsg();
						case 7:
							return dev.getProgStr();
						default:
							return null;
					}
				}

				@Override
				public boolean isCellEditable(int row, int column) {
					// Every cell accepts edits, and they go through setValueAt.
					return true;
				}

			}
		}
	}

}
