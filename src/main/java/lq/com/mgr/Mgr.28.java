package lq.com.mgr;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import lq.com.utils.NumberLenghtLimitedDmt;

public class Mgr {
	static Boolean langType = true;
	static Map<String,String> mapLagChinese =new HashMap<String,String>();
	static Map<String,String> mapLagEnglish =new HashMap<String,String>();
	/**
	 * The model is static, so every instance shares one table model, and its headers are fixed by
	 * langType at the first getTmdMain call.
	 */
	private static IpConfigJTable.Maintenance.MainTableModel mainTableModel;
	private ArrayList lstMain = null;
	private JTable tblMain = null;
	private JPanel pnlMainTop = null;
	private JButton btnSearchMain = new JButton("搜索设备");
	private JButton btnDownload = new JButton("下载");
	private JButton btnLcd = new JButton("升级LCD");
	private JButton btnDsp = new JButton("升级DSP");
	private JButton btnMainDelete = new JButton("删除");
	private JLabel jlableStartAddr = new JLabel("起始地址:");
	private JLabel jlableSearchCount = new JLabel("查询数量:");
	private JLabel jlableRetryTimes = new JLabel("最大重试次数:");
	private JLabel jlableTimeOut = new JLabel("升级超时时间(ms):");
	private JTextField jTextFieldRetryTimes = new JTextField(2);
	private JTextField jTextFieldTimeOut = new JTextField(5);
	private JTextField jTextFieldStartAddr = new JTextField(2);
	private JTextField jTextFieldSearchCount = new JTextField(3);
	
	@SuppressWarnings("serial")
	class IpConfigJTable extends JFrame {
		@SuppressWarnings("serial")
		private class Maintenance extends JDialog {
			class MainJTable extends JDialog {

				public MainTableModel getTmdMain() {
					if (null == mainTableModel) {
						mainTableModel = new MainTableModel(lstMain);
						// langType true picks the Chinese headers; false reads them from
						// mapLagEnglish, where a missing key yields a null header.
						if(langType) {
						String[] col = { "序号", "地址", "DSP版本", "LCD版本",
								"Model类型" ,"逆变器型号" ,"信息" , "升级进度"};
						mainTableModel.setColumn(col);
						}else {
							String[] col = { mapLagEnglish.get("proId"), mapLagEnglish.get("regAddress"), mapLagEnglish.get("msg330"), mapLagEnglish.get("msg331"),
									mapLagEnglish.get("msg332") ,mapLagEnglish.get("msg333") ,mapLagEnglish.get("tip1") , mapLagEnglish.get("msg334")};
							mainTableModel.setColumn(col);
						}
						return mainTableModel;
					} else {
						return mainTableModel;
					}

				}

				public JTable getTblMain() {
					if (null == tblMain) {
						// The table and panel are built once, so changing langType later does not
						// relabel or resize them.
						tblMain = new JTable(getTmdMain());
						tblMain.setEnabled(true);
						tblMain.setRowHeight(36);
						Dimension size = tblMain.getTableHeader()
								.getPreferredSize();
						// The header height is set to 36 to match the row height of 36.
						size.height = 36;
						tblMain.getTableHeader().setPreferredSize(size);
						// 失去焦点禁用单元格编辑
						tblMain.putClientProperty("terminateEditOnFocusLost",
								Boolean.TRUE);

						DefaultTableCellRenderer r = new DefaultTableCellRenderer();
						r.setHorizontalAlignment(JLabel.CENTER);
						tblMain.getColumnModel().getColumn(0)
								.setCellRenderer(r);
						tblMain.getColumnModel().getColumn(1)
								.setCellRenderer(r);
						tblMain.getColumnModel().getColumn(2)
								.setCellRenderer(r);
						tblMain.getColumnModel().getColumn(3)
								.setCellRenderer(r);
						tblMain.getColumnModel().getColumn(4)
								.setCellRenderer(r);
						tblMain.getColumnModel().getColumn(5)
						.setCellRenderer(r);
						tblMain.getColumnModel().getColumn(6)
						.setCellRenderer(r);
						tblMain.getColumnModel().getColumn(7)
						.setCellRenderer(r);

						DefaultTableCellRenderer rend = new DefaultTableCellRenderer();
						rend.setHorizontalAlignment(JLabel.CENTER);
						tblMain.getColumnModel().getColumn(0)
								.setCellRenderer(rend);
						tblMain.getColumnModel().getColumn(1)
								.setCellRenderer(rend);
						// Min, max and preferred widths are all set equal, so columns 0 to 4
						// cannot be resized. Columns 5 to 7 share the remaining width. The English
						// layout widens columns 1 to 4.
						if(!langType) {
							setGateWayWidth(0, 36);
							setGateWayWidth(1, 106);
							setGateWayWidth(2, 96);
							setGateWayWidth(3, 96);
							setGateWayWidth(4, 96);
						}else {
							setGateWayWidth(0, 36);
							setGateWayWidth(1, 36);
							setGateWayWidth(2, 66);
							setGateWayWidth(3, 66);
							setGateWayWidth(4, 66);
						}
						
						return tblMain;
					} else {
						return tblMain;
					}
				}

				private void setGateWayWidth(Integer colm, Integer width) {
					// Needs tblMain to be assigned already; it is only called from getTblMain
					// after the assignment.
					TableColumn tc = tblMain.getColumnModel().getColumn(colm);
					tc.setPreferredWidth(width);
					tc.setMaxWidth(width);
					tc.setMinWidth(width);
				}

				public JPanel getPnlMainTop() {
					if (null == pnlMainTop) {
						pnlMainTop = new JPanel();
						pnlMainTop.setLayout(new FlowLayout(FlowLayout.CENTER));
						// The documents are installed before setText because setDocument replaces
						// the document and drops any text set earlier. Each default fits its
						// argument: "1" fits 4, "10" fits 2, "3" fits 1 and "300" fits 4.
						jTextFieldStartAddr
								.setDocument(new NumberLenghtLimitedDmt(4));
						jTextFieldSearchCount
								.setDocument(new NumberLenghtLimitedDmt(2));
						jTextFieldRetryTimes
								.setDocument(new NumberLenghtLimitedDmt(1));
						jTextFieldTimeOut
								.setDocument(new NumberLenghtLimitedDmt(4));
						jTextFieldRetryTimes
								.setText(Integer
										.toString(3));
						jTextFieldTimeOut
								.setText(Integer
										.toString(300));
						jTextFieldStartAddr.setText("1");// 默认起始地址
						jTextFieldSearchCount.setText("10");// 默认查询数量
						if(!langType) {
							jlableStartAddr.setText("StartingAddress :");
							jlableSearchCount.setText("QueryQuantity :");
							btnSearchMain.setText("Search");
							btnDownload.setText("Download");
							btnMainDelete.setText("Delete");
							jlableRetryTimes.setText("MaxRetries :");
							jlableTimeOut.setText("UpgradeTimeout(ms) :");
							btnDsp.setText("UpgradeDSP");
							btnLcd.setText("UpgradeLCD");
						}

						pnlMainTop.add(jlableStartAddr);
						pnlMainTop.add(jTextFieldStartAddr);
						pnlMainTop.add(jlableSearchCount);
						pnlMainTop.add(jTextFieldSearchCount);
						// The button getters are called here once, when the panel is first built.
						pnlMainTop.add(getBtnSearch());
						pnlMainTop.add(getBtnDownload());
						pnlMainTop.add(getBtnDelete());
						pnlMainTop.add(jlableRetryTimes);
						pnlMainTop.add(jTextFieldRetryTimes);
						pnlMainTop.add(jlableTimeOut);
						pnlMainTop.add(jTextFieldTimeOut);
						pnlMainTop.add(getBtnDsp());
						pnlMainTop.add(getBtnLcd());

						return pnlMainTop;
					} else {
						return pnlMainTop;
					}
				}

				// 根据索引获取row行col列的数据
				private Object getData(Integer row, Integer col) {
					// Going through getTblMain builds the table if needed; row and col are view
					// indices.
					Object data = getTblMain().getValueAt(row, col);
					return data;
				}

	

				public JButton getBtnDownload() {
					// Every call disables the button and adds one more listener.
					btnDownload.setEnabled(false);
					btnDownload.addActionListener(new ActionListener() {
						// 按钮被点击时的响应事件
						@Override
						public void actionPerformed(ActionEvent e) {
							// msg335 is looked up in the map for the current language.
							new JProgressBarMain(langType?mapLagChinese.get("msg335"):mapLagEnglish.get("msg335"),true);
						}
					});
					return btnDownload;
				}
			}
		}
	}

}
