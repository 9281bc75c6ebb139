package lq.com.mgr;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import lq.com.entity.ReadLogsPojo;
import lq.com.entity.RubStatusPojo;
import lq.com.utils.LjfGetModBusCRCUtil;
import lq.com.utils.LjfGetRunStatusUtil;
import lq.com.utils.LjfGetStrUtil;
import lq.com.utils.LjfIDTransFormUtil;
import lq.com.utils.LjfReadUtil;
import lq.com.utils.LjfSendTcpUtil;
import lq.com.utils.LjfStrToHexUtil;
import lq.com.utils.LjfTransFormUtil;

public class Mgr {

	/**
	 * Each selected gateway gets its own pool thread, so downloads run at the same time.
	 */
	private static ExecutorService cachedThreadPool = Executors.newCachedThreadPool();
	
	private Xzs.XzsJTable xzsJTable;
	private Xzs.XzsTableModel xzsTableModel = null; // 数据模型
	private ArrayList lstXzs = null;// 下装表数据
	private JTable tblReadLogs;// 日志表
	private JTable tblXzs;// 下装表
	
	private static Boolean xzsFg = true;
	
	static JFrame jFrame = null;
	private static JTable tblIpConfig = null;
	
/*******************************************************Start 下装*********************************************************/
	private class Xzs extends JDialog {

		public Xzs(final File fileName) {
			
			super(jFrame, "批量下装", true);
			setIconImage(new ImageIcon(this.getClass().getResource("img/bottling.png")).getImage());// 设置左上角logo	
			
			Toolkit kit = Toolkit.getDefaultToolkit(); // 定义工具包
			Dimension screensize = kit.getScreenSize(); // 获取屏幕的尺寸
			int screenheight = screensize.height; // 获取屏幕的高
			int screenwidth = screensize.width; // 获取屏幕的宽
			this.setSize(666, 500);
			this.setLocation((screenwidth - 666) / 2, (screenheight - 500) / 2);
			// 2 is JDialog's DISPOSE_ON_CLOSE.
			this.setDefaultCloseOperation(2);			
			
			// 需要操作的数据
			JPanel jPanelCerterRight = new JPanel();
			// 创建并且设置滚动面板
			JScrollPane jScrollPaneRight = new JScrollPane();
			
			if (null == xzsJTable) {
				xzsJTable = new XzsJTable();
			}
			xzsJTable.getTblXzs().removeAll();
			// The next getTblXzs call builds a new JTable each time the dialog opens, but
			// xzsTableModel is kept, so rows from the last run stay until removed below.
			tblReadLogs = null;
			tblXzs = null;
			// 数据添加到右侧滚动面板中
			jScrollPaneRight.setViewportView(xzsJTable.getTblXzs());
			
			// 创建右侧操作面板操作面板
			GridBagLayout gridBagLayoutR = new GridBagLayout();
			GridBagConstraints gridBagConstraintsR = new GridBagConstraints();
			jPanelCerterRight.setLayout(gridBagLayoutR);
			// 设置组件填充显示区域
			gridBagConstraintsR.fill = GridBagConstraints.BOTH;
			// 设置拉伸权重比例
			gridBagConstraintsR.weightx = 1.0;
			// 设置显示当前列是最后一个
			gridBagConstraintsR.gridwidth = GridBagConstraints.REMAINDER;
			// 设置组织器
			gridBagLayoutR.setConstraints(jScrollPaneRight, gridBagConstraintsR);
			// 将滚动面板添加到操作面板
			jPanelCerterRight.add(jScrollPaneRight);
			// 将组件添加到 xzs
			this.add(jPanelCerterRight);
			
			final int[] selectedRows = tblIpConfig.getSelectedRows();
			int row = 0;
			
			// Removes every old row by deleting row 0 once per row, so the rows added next start
			// at index 0.
			tblXzs.selectAll();
			int[] selectedRows1 = tblXzs.getSelectedRows();
			if (selectedRows1.length > 0) {
				for (int i : selectedRows1) {
					xzsTableModel.deleteList(0);
				}
			}
			
			// xzsFg is static and only ever set to false here. Once an ioserver_bin file is
			// chosen, later dialogs in the same run use the second command set too.
			if (fileName.getName().contains("ioserver_bin")) {
				xzsFg = false;
			}
			
			// Rows with a null number or IP are skipped without advancing row, so caRow indexes
			// this dialog's table, not tblIpConfig.
			for (final int selectedRow : selectedRows) {
				final Object snValue = tblIpConfig.getValueAt(selectedRow, 0);
				final Object ipValue = tblIpConfig.getValueAt(selectedRow, 1);
				if (snValue != null && ipValue != null) {
					ReadLogsPojo rlp = new ReadLogsPojo();
					rlp.setSn(snValue.toString());
					rlp.setIp(ipValue.toString());
					rlp.setSt("<html><font color='blue'>请求下载中...</font>");
					xzsTableModel.addList(row, rlp);
					final int caRow = row;
					row++;
					tblXzs.repaint();
					cachedThreadPool.execute(new Runnable() {
						
						@Override
						public void run() {
							
							String sedCmd = "";
							if (xzsFg) {
								sedCmd = "ec00070007ec20000000e40b16";
							} else {
								sedCmd = "ec00070007ec20000100740a16";
							}
							
							try {
								// The pre-request must succeed before the data connection opens. A
								// false result or an IOException marks the row red and ends this
								// worker.
								Boolean preReq = LjfSendTcpUtil.getPreReq(ipValue.toString(), sedCmd);
								if (!preReq) {
									tblXzs.setValueAt("<html><font color='red'>前置请求失败</font>", caRow, 2);
									return;
								} else {
									tblXzs.setValueAt("<html><font color='green'>前置请求成功,下发中...</font>", caRow, 2);
								}
							} catch (IOException e2) {
								tblXzs.setValueAt("<html><font color='red'>前置请求失败</font>", caRow, 2);
								return;
							}
							
							Integer sendTimes = 0; // 发送次数，用于计算发送状态
							Integer reeorCode = null; // 异常状态码
							InputStream inputstream = null;
							Socket dataClient = null;
							OutputStream dataOut = null;
							InputStream dataIn = null;
							
							try {
								inputstream = new FileInputStream(fileName);
								byte[] data = new byte[8192]; // 每次读取的字节数
								// Chunk count is the file length divided by 8192, rounded up: a
								// 20000-byte file gives 19999/8192+1 = 3. Math.toIntExact throws
								// if the count does not fit in an int.
								Integer times = Math.toIntExact((fileName.length() - 1) / data.length + 1); // 发送次数
								
								dataClient = new Socket();
								SocketAddress endpoint = new InetSocketAddress(ipValue.toString(), 19000);
								dataClient.connect(endpoint, 3*1000); // 连接超时 3秒
								
								// The read timeout comes from the "project" entry when present,
								// else 30 s. A timeout ends the chunk loop through the catch
								// below.
								Map<String, Integer> map = LjfReadUtil.readSoTimeOut();
								if (map.get("project") != null) {
									dataClient.setSoTimeout(map.get("project"));
								} else {
									dataClient.setSoTimeout(30*1000); // 接收超时 30秒
								}
								
								dataOut = dataClient.getOutputStream();
								 
								String hexTag = LjfGetStrUtil.getHex();
								 
								Boolean sendFlag = true;
								 
								Long alreSend = 0L; // 已发送字节
								Long lastSend = fileName.length(); // 剩余字节
								
								for (Integer integer = 0; integer < times; integer++) {
									sendTimes++;
									int read = inputstream.read(data);
									String bufHexStr = LjfTransFormUtil.getBufHexStr(data);
									// getBufHexStr converts the whole 8192-byte buffer, two hex
									// chars per byte. A short last chunk is cut to read*2 chars so
									// stale bytes from the previous chunk are not sent. For
									// example, the last 3616 bytes of a 20000-byte file give 7232
									// chars.
									if (read * 2 != bufHexStr.length()) {
										bufHexStr = bufHexStr.substring(0, read * 2);
									}
									
									// Header fields, each formatted as 8 hex digits before
									// getIDStr: total chunks, 1-based chunk number, bytes sent
									// before this chunk, bytes left before this chunk, and file
									// length. For example, chunk 2 of a 20000-byte file carries 3,
									// 2, 8192, 11808 and 20000.
									String payload = "201d" + " " + LjfIDTransFormUtil.getIDStr(String.format("%08x", times)) + LjfIDTransFormUtil.getIDStr(String.format("%08x", sendTimes)) + LjfIDTransFormUtil.getIDStr(String.format("%08x", alreSend)) + LjfIDTransFormUtil.getIDStr(String.format("%08x", lastSend)) + LjfIDTransFormUtil.getIDStr(String.format("%08x", fileName.length())) + hexTag + bufHexStr;
									
									// Counters move only after the payload is built, so the header
									// always describes the state before this chunk.
									alreSend = alreSend + bufHexStr.length() / 2;
									lastSend = fileName.length() - alreSend;
									
									// The length field is the payload's byte count plus 3, written
									// twice as 4 hex digits. The CRC below covers only the
									// payload, not this prefix or the trailing 16.
									String sendPre = "ec" + " " + String.format("%04x", payload.length() / 2 + 3) + String.format("%04x", payload.length() / 2 + 3) + " " + "ec" + " ";
									
									String crc = LjfGetModBusCRCUtil.getModBusCRCStr(payload.replace(" ", "").trim());
									
									String send = sendPre + payload + crc + "16";
									
									dataOut.write(LjfStrToHexUtil.getHEX(send.replace(" ", "").trim()));
									
									byte[] b = new byte[64]; // 返回数据字节数组
									dataIn = dataClient.getInputStream();
									int len = 0;
									// 出错的应答不结束读取，继续读到成功应答、连接关闭或超时为止
									while ((len = dataIn.read(b)) != -1) {
										
										String receivedStr = LjfStrToHexUtil.getStr(b).replace(" ", "").substring(0, len * 2);
										// A chunk is accepted only by a 36-byte reply whose byte 8
										// (hex chars 16-18) is 0x55. A 0x66 reply carries its
										// error code in byte 9, and any other reply sets -1.
										if (len == 36 && receivedStr.substring(16, 18).equals("55")) {
											reeorCode = null;
											// Progress is rounded from 100/times*sendTimes: chunk
											// 2 of 3 shows 67%.
											tblXzs.setValueAt("<html><font color='green'>下发进度 " + Math.round((float) (100.0 / times) * sendTimes) + "%</font>", caRow, 2);
											break;
										} else if (receivedStr.length() >= 18 && receivedStr.substring(16, 18).equals("66")) {
											reeorCode = Integer.parseInt(receivedStr.substring(18, 20), 16);
											sendFlag = false;
										} else {
											reeorCode = -1;
											sendFlag = false;
										}
									}
									
									// Once any reply set sendFlag false, the remaining chunks are
									// not sent.
									if (!sendFlag) {
										break;
									}
									
								}
								
							} catch (Exception e) {
								e.printStackTrace();
							} finally {
								try {
									if (dataIn != null) {
										dataIn.close();
									}
									if (dataOut != null) {
										dataOut.close();
									}
									if (dataClient != null) {
										dataClient.close();
									}
									if (inputstream != null) {
										inputstream.close();
									}
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
							
							// A non-null code means the last reply was an error, or -1 for an
							// unrecognized reply. The row then shows the failure and no restart is
							// sent.
							if (reeorCode != null) {
								tblXzs.setValueAt("<html><font color='red'>" + LjfGetStrUtil.getErrorCode(reeorCode) + "下发文件失败</font>", caRow, 2);
								return;
							} else {
								tblXzs.setValueAt("<html><font color='green'>下发成功,正在重启...</font>", caRow, 2);
							}
							
							String restartStr = "";
							// The restart command uses the same flag as the pre-request, so both
							// commands match the file type.
							if (xzsFg) {
								restartStr = "ec00070007ec20040000254a16";
							} else {
								restartStr = "ec00070007ec20030000e4fb16";
							}
							
							Socket client = null;
							try {
								client = new Socket();
								SocketAddress endpoint = new InetSocketAddress(ipValue.toString(), 19000);
								client.connect(endpoint, 3*1000); // 连接超时 3秒
								client.setSoTimeout(2000); // 接收超时 2秒
								OutputStream os= client.getOutputStream();
								os.write(LjfStrToHexUtil.getHEX(restartStr)); // 发
								
								InputStream in = client.getInputStream();
								byte[] b = new byte[1024];// 接收内容字节数组
								int len = 0; // 数据字节个数
								while ((len = in.read(b)) != -1) { // 收
									// 校验返回码
									if (len == 13 && LjfStrToHexUtil.getStr(b).replace(" ", "").substring(16, 18).equals("55")) {
										tblXzs.setValueAt("<html><font color='green'>下装完成,重启成功</font>", caRow, 2);
										break;
									}
								}
								in.close();
								os.close();
								client.close();
								
							} catch (IOException e1) {
								tblXzs.setValueAt("<html><font color='red'>下装完成,重启失败</font>", caRow, 2);
							}
							
							tblXzs.repaint();
							
						}
					});
				}
			}
			// The dialog is modal, so this blocks until it is closed. The workers started above
			// update the table meanwhile.
			this.setVisible(true);
		}

		/**
		 * 下装 JTable 表格类
		 */
		class XzsJTable {

			// 方法-1：获取下装表模型
			public XzsTableModel getTmdXzs() {
				if (null == xzsTableModel) {
					xzsTableModel = new XzsTableModel(lstXzs);

					String[] col = { "网关编号", "IP地址", "下载状态" };
					xzsTableModel.setColumn(col);
					return xzsTableModel;
				} else {
					return xzsTableModel;
				}
			}

			// 方法-2：获取表格
			public JTable getTblXzs() {
				if (null == tblXzs) {
					tblXzs = new JTable(getTmdXzs());
					// 启用表格
					tblXzs.setEnabled(true);
					// 允许选择行
					tblXzs.setRowSelectionAllowed(true);
					tblXzs.setRowHeight(30);
					// 设置表头的高度
					Dimension size = tblXzs.getTableHeader().getPreferredSize();
					size.height = 30;
					// 设置列宽+++++++++++++
					setTagsWidth(0,136);
					
					// +++++++++++++居中显示单元格内的信息
					DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
					renderer.setHorizontalAlignment(JLabel.CENTER);
					tblXzs.getColumnModel().getColumn(1).setCellRenderer(renderer);
					tblXzs.getColumnModel().getColumn(0).setCellRenderer(renderer);
					tblXzs.getColumnModel().getColumn(2).setCellRenderer(renderer);
					
					
					
					// 禁止表头改变位置
					tblXzs.getTableHeader().setReorderingAllowed(false);
					return tblXzs;
				} else {
					return tblXzs;
				}
			}

			/**
			 * Setting min, max and preferred to one value keeps the user from resizing the column.
			 */
			private void setTagsWidth(Integer colm, Integer tagsWidth) {
				TableColumn column = tblXzs.getColumnModel().getColumn(colm);
				column.setPreferredWidth(tagsWidth);
				column.setMaxWidth(tagsWidth);
				column.setMinWidth(tagsWidth);
			}

			private Object getData(Integer row, Integer tagsCol) {
				Object valueAt = getTblXzs().getValueAt(row, tagsCol);
				return valueAt;
			}

			// 初始化JTable表格数据
			public void initData() {
				lstXzs = new ArrayList();
			}

			public XzsJTable() {
				initData();
			}

		}

		/**
		 * 下装表格模型
		 */
		class XzsTableModel extends AbstractTableModel {
			// 存放数据
			private ArrayList listXzs = new ArrayList();
			// 存放列名
			private String[] column;

			public String[] getColumn() {
				return column;
			}

			// 构造方法
			public XzsTableModel() {
			}

			public XzsTableModel(ArrayList listReadLogs) {
				this();
				setList(listReadLogs);
			}

			// 方法-1：获取列数
			@Override
			public int getColumnCount() {
				return column.length;
			}

			// 方法-2：获取行数
			@Override
			public int getRowCount() {
				return listXzs.size();
			}

			// 方法-3：获取每个cell的属性值
			@Override
			public Object getValueAt(int row, int col) {
				ReadLogsPojo t = null;
				if (row >= 0) {
					t = (ReadLogsPojo) listXzs.get(row);
				}
				return getPropertyValueByCol(t, col);
			}

			// 方法-4：设置每个cell的属性情况
			@Override
			public void setValueAt(Object value, int row, int col) {
				ReadLogsPojo t = (ReadLogsPojo) listXzs.get(row);
				switch (col) {
				case 0:
					t.setSn(value.toString());
					break;
				case 1:
					t.setIp(value.toString());
					break;
				case 2:
					t.setSt(value.toString());
					break;
				default:
					// AbstractTableModel's setValueAt does nothing, so columns past 2 ignore
					// writes.
					super.setValueAt(value, row, col);
				}
			}

			// 方法-5：添加行
			public void addList(int index, ReadLogsPojo t) {
				// An index inside the current rows inserts there. Any other index appends.
				if (index >= 0 && index <= listXzs.size() - 1) {
					listXzs.add(index, t);
					this.fireTableRowsInserted(index, index);
				} else {
					listXzs.add(t);
					this.fireTableRowsInserted(listXzs.size(), listXzs.size());
				}
			}

			// 方法-6：删除制定一行
			public boolean deleteList(int index) {
				if (index >= 0 && index < listXzs.size()) {
					listXzs.remove(index);
					this.fireTableRowsDeleted(index, index);
					return true;
				} else {
					return false;
				}
			}

			// 方法-7：删除0到Index行
			public boolean deleteList2(int index) {
				// Removes the first index rows. An index equal to the row count clears the table.
				if (index >= 0 && index <= listXzs.size()) {
					listXzs.subList(0, index).clear();
					this.fireTableRowsDeleted(0, index);
					return true;
				} else {
					return false;
				}
			}

			// 方法-8：修改行数据
			public boolean updateList(int index, ReadLogsPojo t) {
				if (index >= 0 && index < listXzs.size()) {
					listXzs.set(index, t);
					this.fireTableRowsUpdated(index, index);
					return true;
				} else {
					return false;
				}
			}

			// 方法-9：获取该行的数据
			public ReadLogsPojo getList(int index) {
				if (index >= 0 && index < listXzs.size()) {
					return (ReadLogsPojo) listXzs.get(index);
				} else {
					return null;
				}
			}

			// 方法-10：获取所有行的数据
			public ArrayList getList() {
				return listXzs;
			}

			// 方法-11：设置所有行的数据
			public void setList(ArrayList listXzs) {

				this.listXzs = listXzs;
				this.fireTableDataChanged();
			}

			// 方法-12：获取对应列的列名
			@Override
			public String getColumnName(int i) {
				return column[i];
			}

			public void setColumn(String[] column) {
				this.column = column;
			}

			// 方法-13：获取POJO中的某个字段的值
			public Object getPropertyValueByCol(ReadLogsPojo t, int col) {
				switch (col) {
				case 0:
					return t.getSn();
				case 1:
					return t.getIp();
				case 2:
					return t.getSt();
				default:
					return null;

				}
			}

			// 方法-14：设置该行数据是否可被编辑
			@Override
			public boolean isCellEditable(int rowIndex, int columnIndex) {
				// JTable never asks about column -1, so every cell is read-only. Status updates
				// come only through setValueAt.
				if (columnIndex == -1) {
					return true;
				} else {
					return false;
				}
			}
		}
	}
	
	private class TcpRunStatus implements Runnable {
		
		@Override
		public void run() {
			// Polls every 5 s whether or not the table exists or has rows. An interrupt is only
			// printed, and the loop keeps running.
			while (true) {
				if (tblIpConfig != null) {
					int rowCount = tblIpConfig.getRowCount();
					if (rowCount > 0) {
						for (int i = 0; i < rowCount; i++) {
							Object ipValue = tblIpConfig.getValueAt(i, 1);
							if (ipValue != null && !"".equals(ipValue.toString().trim())) {
								// A null field in the result leaves its cell unchanged: CPU goes
								// to column 17, memory 18, time 11, signal 9.
								RubStatusPojo runStatus = LjfGetRunStatusUtil.getRunStatus(ipValue.toString().trim());
								if (runStatus.getCpus() != null) {
									tblIpConfig.setValueAt(runStatus.getCpus(), i, 17);
								}
								if (runStatus.getMemorys() != null) {
									tblIpConfig.setValueAt(runStatus.getMemorys(), i, 18);
								}
								if (runStatus.getTimes() != null) {
									tblIpConfig.setValueAt(runStatus.getTimes(), i, 11);
								}
								if (runStatus.getSignal() != null) {
									tblIpConfig.setValueAt(runStatus.getSignal(), i, 9);
								}
							}
						}
						
						tblIpConfig.getColumnModel().getColumn(9).setCellRenderer(new ImageRenderer());
						
						tblIpConfig.repaint();
						
						try {
							Thread.sleep(5*1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						
					} else {
						try {
							Thread.sleep(5*1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
					}
				} else {
					try {
						Thread.sleep(5*1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
}
