package lq.com.mgr;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import lq.com.listener.TableCellListener;
import lq.com.utils.LjfGetModBusCRCUtil;
import lq.com.utils.LjfStrToHexUtil;
import lq.com.utils.LjfTimeCheckUtil;

public class Mgr {

	/**
	 * true selects the Chinese map and false selects the English map, for headers and dialogs.
	 */
	static Boolean langType = true;
	static Map<String, String> mapLagChinese = new HashMap<>();
	static Map<String, String> mapLagEnglish = new HashMap<>();
	/**
	 * 存放密码，以编号列的值为键；界面上的密码以******显示，双击时从此map取回真实密码
	 */
	private static Map<String, String> gateIPAndPwdMap = new HashMap<>();

	/**
	 * Table 数据模型。
	 */
	private static IpConfigTableModel ipConfigTableModel;
	private ArrayList lstIpConfig = null;

	/**
	 * 自定义IP配置列表。
	 */
	private static JTable tblIpConfig = null;

	/**
	 * This frame holds lazy getters for the shared static table and model, so every instance
	 * returns the same objects.
	 */
	class IpConfigJTable extends JFrame {

		/**
		 * 自定义IP配置列表数据模型。
		 */
		public IpConfigTableModel getTmdIpConfig() {
			// The model is static and built only once, so the value of langType at the first call
			// decides the headers until the program exits.
			if( null == ipConfigTableModel ) {
				ipConfigTableModel = new IpConfigTableModel( lstIpConfig );
				String property = System.getProperty("user.dir");
				File file = new File(property + File.separator + "conf", "HKBoxMgrTool");
				
				// When the conf/HKBoxMgrTool file exists, the fixed Chinese header is used and the
				// language maps are ignored. That header has 17 names, while both map branches
				// give 19.
				if (file.exists()) {
					String[] col = { "编号", "IP",
							"密码", 
							"机器型号",
							"软件版本","CPU负载",
							"运行内存","磁盘占用","系统版本",
							"信号强度", "ICCID", "时钟",
							"备注",
							"状态",
							"状态码", "免密(分钟)",
							"机器"};
					ipConfigTableModel.setColumn(col);
				} else {
					if(langType) {
						String[] col = { mapLagChinese.get("sn"), mapLagChinese.get("ip"), mapLagChinese.get("password"),mapLagChinese.get("model"),
								mapLagChinese.get("SoftwareVersion"),mapLagChinese.get("CpuLoad"),
								mapLagChinese.get("RunningMemory"),mapLagChinese.get("DiskOccupancy"),mapLagChinese.get("SystemVersion"),
								mapLagChinese.get("signalIntensity"), mapLagChinese.get("ICCID"), mapLagChinese.get("GatewayClock"), 
								mapLagChinese.get("remarks"),mapLagChinese.get("state"),
								mapLagChinese.get("stateCode"), mapLagChinese.get("ConfidentialityFree(minutes)"), mapLagChinese.get("device"),
								mapLagChinese.get("CpuLoad"),
								mapLagChinese.get("RunningMemory")};
						ipConfigTableModel.setColumn(col);
					}else {
						String[] col = { mapLagEnglish.get("sn"), mapLagEnglish.get("ip"), mapLagEnglish.get("password"),  mapLagEnglish.get("model"),  
								mapLagEnglish.get("SoftwareVersion"),  mapLagEnglish.get("CpuLoad"),  
								mapLagEnglish.get("RunningMemory"), mapLagEnglish.get("DiskOccupancy"), mapLagEnglish.get("SystemVersion"),
								mapLagEnglish.get("signalIntensity"), mapLagEnglish.get("ICCID"), mapLagEnglish.get("GatewayClock"), 
								mapLagEnglish.get("remarks"),mapLagEnglish.get("state"),
								mapLagEnglish.get("stateCode"), mapLagEnglish.get("ConfidentialityFree(minutes)"), mapLagEnglish.get("device"),
								mapLagEnglish.get("CpuLoad"),
								mapLagEnglish.get("RunningMemory")};
						ipConfigTableModel.setColumn(col);
					}
				}
				return ipConfigTableModel;
			}
			return ipConfigTableModel;
		}

		/**
		 * 自定义IP配置列表。
		 */
		public JTable getTblIpConfig() {
			if( null == tblIpConfig ) {
				tblIpConfig = new JTable( getTmdIpConfig() );
				tblIpConfig.setEnabled(true);
		        tblIpConfig.setRowHeight( 36 );
		        Dimension tableHeaderDimension = tblIpConfig.getTableHeader().getPreferredSize();
		        tableHeaderDimension.height = 36;
		        tblIpConfig.getTableHeader().setPreferredSize(tableHeaderDimension);//表头尺寸
		      //不能移动列的顺序
				tblIpConfig.getTableHeader().setReorderingAllowed(false);
				setIpConfigWidth(2, 66);
				setIpConfigWidth(4, 68);
				setIpConfigWidth(17, 66);
				setIpConfigWidth(18, 66);
				setIpConfigWidth(8, 66);
				
				setIpConfigWidth(9, 108);
				
				setIpConfigWidth(10, 188);
				
				setIpConfigWidth(13, 36);
				
				setIpConfigWidth(15, 66);
				
				// This commits an edit when the table loses focus, so the cell listener still gets
				// the new value.
				tblIpConfig.putClientProperty( "terminateEditOnFocusLost", Boolean.TRUE );
				
				 DefaultTableCellRenderer   tcr   =   new   DefaultTableCellRenderer();   
			     tcr.setHorizontalAlignment(JLabel.CENTER);
			     tblIpConfig.getColumnModel().getColumn(1).setCellRenderer(tcr);
			     
			     
			     DefaultTableCellRenderer   zidengyitcr   =   new   DefaultTableCellRenderer();   
			     zidengyitcr.setHorizontalAlignment(JLabel.CENTER);
			     //设置不展示列
			     setHid(5);
			     setHid(6);
			     setHid(7);
			     setHid(14);
			     setHid(16);
			     
			     tblIpConfig.getColumnModel().getColumn(0).setCellRenderer(zidengyitcr);
			     tblIpConfig.getColumnModel().getColumn(2).setCellRenderer(zidengyitcr);
			     tblIpConfig.getColumnModel().getColumn(3).setCellRenderer(zidengyitcr);
			     tblIpConfig.getColumnModel().getColumn(4).setCellRenderer(zidengyitcr);
			     tblIpConfig.getColumnModel().getColumn(17).setCellRenderer(zidengyitcr);
			     tblIpConfig.getColumnModel().getColumn(18).setCellRenderer(zidengyitcr);
			     tblIpConfig.getColumnModel().getColumn(7).setCellRenderer(zidengyitcr);
			     tblIpConfig.getColumnModel().getColumn(8).setCellRenderer(zidengyitcr);
			     tblIpConfig.getColumnModel().getColumn(9).setCellRenderer(zidengyitcr);
			     tblIpConfig.getColumnModel().getColumn(10).setCellRenderer(zidengyitcr);
			     tblIpConfig.getColumnModel().getColumn(11).setCellRenderer(zidengyitcr);
			     tblIpConfig.getColumnModel().getColumn(12).setCellRenderer(zidengyitcr);
			     tblIpConfig.getColumnModel().getColumn(15).setCellRenderer(zidengyitcr);
			     
			     
				tblIpConfig.addMouseListener( new MouseAdapter() {
					@Override
					public void mouseClicked(MouseEvent e) {
						//双击密码列切换密码的显示与隐藏
						if( e.getClickCount() == 2 && tblIpConfig.getSelectedColumn() == 2 ) {
							Object oldData = getData(tblIpConfig.getSelectedRow(), 2 );
							if( oldData != null ) {
								String oldStr = oldData .toString();
								// "******" is the masked form. Unmasking looks up the real
								// password in gateIPAndPwdMap, keyed by the value in column 0 of
								// the same row.
								if(oldStr.equals("******")) {
									tblIpConfig.setValueAt( gateIPAndPwdMap.get(getData(tblIpConfig.getSelectedRow(), 0 )), tblIpConfig.getSelectedRow(), 2 );
								}else {
									tblIpConfig.setValueAt( "******", tblIpConfig.getSelectedRow(), 2 );
								}
								tblIpConfig.repaint();
							}
						} else if( e.getButton() == MouseEvent.BUTTON3 ){
							// The popup opens only while a row is selected.
							int row = tblIpConfig.getSelectedRow();
                            if( row > -1 ) {
                            	JPopupMenu popMenu = createPopupMenu();
                            	popMenu.show( tblIpConfig, e.getX(), e.getY() );
                            }
						}
					}
				} );
				//监听JTable上的修改Cell后事件
				AbstractAction action = new AbstractAction() {
					@Override
					public void actionPerformed(ActionEvent e) {
						TableCellListener tcl = (TableCellListener)e.getSource();
						
						// This runs only when neither value is null and the remark text has
						// changed. Re-entering the same text sends nothing.
						if(((TableCellListener)e.getSource()).getColumn() == 12
								&& tcl.getNewValue() != null && tcl.getOldValue() != null
								/** 只有设置了新的备注后才开始设置 */
								&& !tcl.getNewValue().toString().equals(tcl.getOldValue().toString())
								) {
							// The target IP is read from column 1 of the edited row.
							Object valueAt = tblIpConfig.getValueAt(tcl.getRow() , 1 );
							if( valueAt != null ) {
								String ip  = valueAt.toString();
								String val = tcl.getNewValue().toString();
								try {
									byte[] b = val.getBytes("UTF-8");
									//设置一次的限定是64字节
									if(b.length <= 64) {
										// The payload is a fixed 64-byte field padded with zero
										// bytes. For example, "abc" gives 3 bytes and 61 zeros,
										// which becomes 128 hex characters.
										byte[] bytes = new byte[64];
										System.arraycopy(b, 0, bytes, 0, b.length);
										String sendStr1 = "ec00450045ec";
										String sendStr2 = "2006";
										String sendStr3 = LjfStrToHexUtil.byteArrToHex(bytes);
										// The frame is a header, the command, the payload hex and
										// a CRC, followed by the text "16". The int 16 is appended
										// as characters because this is string concatenation. The
										// CRC covers only sendStr2 and sendStr3, not sendStr1.
										String sendStr = sendStr1 + sendStr2 + sendStr3 +LjfGetModBusCRCUtil.getModBusCRCStr(sendStr2 + sendStr3)+16;
										
										Socket client = null;    
										try {
											client = new Socket();
										    SocketAddress endpoint = new InetSocketAddress(ip,19000);  
											// Connecting waits at most 3000 ms, and each later
											// read waits at most 2000 ms. A timeout falls into the
											// catch below and shows the failure message. These
											// calls block the calling thread for that long.
											client.connect(endpoint,3000);  
											client.setSoTimeout(2000);  
											OutputStream os = client.getOutputStream();  
											os.write(LjfStrToHexUtil.getHEX(sendStr));  
											InputStream in = client.getInputStream();  
											byte[] bbbb = new byte[256];  
											int len=0;  
											//读取应答，直到收到成功应答或连接结束
											while((len = in.read(bbbb)) != -1) {  
												// Only a single read of exactly 76 bytes is
												// examined. Hex characters 16-17 are the ninth byte,
												// and "55" there means success. If the connection
												// ends with no match, no dialog is shown.
												if(len == 76) {
													String reciveStr = LjfStrToHexUtil.byteArrToHex(bbbb);
													if(reciveStr.substring(16, 18).equals("55")) {
														JOptionPane.showMessageDialog(null,langType? mapLagChinese.get("msg111"): mapLagEnglish.get("msg111"),
																langType? mapLagChinese.get("tip1"):mapLagEnglish.get("tip1") ,JOptionPane.PLAIN_MESSAGE);
														break;
													}
												}
											}  
											in.close();  
											os.close();  
											client.close();  
										} catch (Exception i) {  
											JOptionPane.showMessageDialog(null,langType? mapLagChinese.get("msg112"): mapLagEnglish.get("msg112"),
													langType? mapLagChinese.get("tip1"):mapLagEnglish.get("tip1"), JOptionPane.ERROR_MESSAGE);  
										}finally {
										    // The socket may already be closed by the normal path.
										    // Closing a closed Socket again has no effect.
										    if(client != null) {      //关闭Socket    
										        try {  
										            client.close();  
										        } catch (IOException e1) {  
										            e1.printStackTrace();  
										        }         
										    } 
										} 
									}else {
										JOptionPane.showMessageDialog(null,langType? mapLagChinese.get("msg110"): mapLagEnglish.get("msg110"),
												langType? mapLagChinese.get("tip2"):mapLagEnglish.get("tip2"), JOptionPane.ERROR_MESSAGE);  
									}
								} catch (UnsupportedEncodingException e1) {
									JOptionPane.showMessageDialog(null,langType? mapLagChinese.get("msg112"): mapLagEnglish.get("msg112"),
											langType? mapLagChinese.get("tip1"):mapLagEnglish.get("tip1"), JOptionPane.ERROR_MESSAGE);  
									
								}
							} 
						}else if(((TableCellListener)e.getSource()).getColumn() == 11
								&& tcl.getNewValue() != null && tcl.getOldValue() != null
								/** 只有时钟改变后才开始设置 */
								&& !tcl.getNewValue().toString().equals(tcl.getOldValue().toString())
								) {
							Object valueAt = tblIpConfig.getValueAt(tcl.getRow() , 1 );
							if( valueAt != null ) {
								String ip  = valueAt.toString();
								boolean timeCheck = LjfTimeCheckUtil.getTimeCheck(tcl.getNewValue().toString());
								if(timeCheck) {
									// getBytes() here uses the platform default charset, unlike
									// the UTF-8 remark path, so the 32-byte check depends on that
									// charset.
									byte[] b = tcl.getNewValue().toString().getBytes();
									if(b.length<=32) {
										byte[] bytes = new byte[32];
										System.arraycopy(b, 0, bytes, 0, b.length);
										
										String sendStr1 = "ec00250025ec";
										String sendStr2 = "2008";
										String sendStr3 = LjfStrToHexUtil.byteArrToHex(bytes);
										String sendStr = sendStr1 + sendStr2 + sendStr3 +LjfGetModBusCRCUtil.getModBusCRCStr(sendStr2 + sendStr3)+16;
										Socket client = null; 
										
										try {
											client = new Socket();
											SocketAddress endpoint = new InetSocketAddress(ip,19000);  
											client.connect(endpoint,3000);  
											client.setSoTimeout(2000);  
											OutputStream os = client.getOutputStream();  
											os.write(LjfStrToHexUtil.getHEX(sendStr));  
											
											InputStream in = client.getInputStream();  
											byte[] bbbb = new byte[20];  
											int len=0;  
											//读取应答，直到收到13字节的应答或连接结束
											while ((len = in.read(bbbb)) != -1) {  
												// The buffer is 20 bytes, so a longer reply arrives
												// over several reads. The first 13-byte read shows
												// success or failure and ends the loop.
												if(len == 13) {
													String reciveStr = LjfStrToHexUtil.byteArrToHex(bbbb);
													if(reciveStr.substring(16, 18).equals("55")) {
														JOptionPane.showMessageDialog(null,langType? mapLagChinese.get("msg114"): mapLagEnglish.get("msg114"),
																langType? mapLagChinese.get("tip1"):mapLagEnglish.get("tip1") ,JOptionPane.PLAIN_MESSAGE);
													}else {
														JOptionPane.showMessageDialog(null,langType? mapLagChinese.get("msg115"): mapLagEnglish.get("msg115"),
																langType? mapLagChinese.get("tip2"):mapLagEnglish.get("tip2"), JOptionPane.ERROR_MESSAGE);   
													}
													break;
												}
											}  
											in.close();  
											os.close();  
											client.close(); 
											
										} catch (Exception i) {  
											JOptionPane.showMessageDialog(null,langType? mapLagChinese.get("msg115"): mapLagEnglish.get("msg115"),
													langType? mapLagChinese.get("tip2"):mapLagEnglish.get("tip2"), JOptionPane.ERROR_MESSAGE);   
										}finally {
										    if(client != null) {      //关闭Socket    
										        try {  
										            client.close();  
										        } catch (IOException e1) {  
										            e1.printStackTrace();  
										        }         
										    } 
										} 
									}else {
										JOptionPane.showMessageDialog(null,langType? mapLagChinese.get("msg113"): mapLagEnglish.get("msg113"),
												langType? mapLagChinese.get("tip2"):mapLagEnglish.get("tip2"), JOptionPane.ERROR_MESSAGE);  
									}
								}
								else {
									JOptionPane.showMessageDialog(null,langType? mapLagChinese.get("msg113"): mapLagEnglish.get("msg113"),
											langType? mapLagChinese.get("tip2"):mapLagEnglish.get("tip2"), JOptionPane.ERROR_MESSAGE);  
								}
							}
						}
					}
				};
				@SuppressWarnings("unused")
				TableCellListener tcl = new TableCellListener(tblIpConfig, action);
				return tblIpConfig;
			}
			return tblIpConfig;
		}
		
		//设置列不展示。
		private void setHid(Integer col) {
			// The header column and the table column get the same zero widths, so the column and
			// its header stay hidden together. The data remains in the model.
			tblIpConfig.getTableHeader().getColumnModel().getColumn(col).setMaxWidth(0);
			tblIpConfig.getTableHeader().getColumnModel().getColumn(col).setMinWidth(0);
			TableColumn tableColumn =  tblIpConfig.getColumnModel().getColumn(col);
			tableColumn.setPreferredWidth(0);
			tableColumn.setMinWidth(0);
			tableColumn.setMaxWidth(0);
		}

	}
}
