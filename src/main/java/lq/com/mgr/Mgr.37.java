package lq.com.mgr;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.swing.DefaultCellEditor;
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
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import lq.com.entity.BatchBinPojo;
import lq.com.entity.GateWayEntity;
import lq.com.entity.WiFiPojo;
import lq.com.utils.LjfBatchBinUtil;

public class Mgr
{
	// 线程
	private static ExecutorService cachedThreadPool = Executors.newCachedThreadPool(); // java.util.concurrent.ExecutorService
	/**
	 * 主窗口
	 */
	static JFrame jFrame = null;

	/**
	 * 批量固件升级
	 */
	private static BatchBinTableModel  batchBinTableModel;
	private JTable tblBatchBin = null; // Table

	private ArrayList lstBatchBin = null; // list
	private JPanel pnlBatchBinTop = null; // 上部 按键区域的 面板
	private JButton btnBatchBinReStart = new JButton("重启");
	private JScrollPane jScrollPaneBatchBin = null; // scroll for table
	private JPanel jPanelBatchBin = null; // 批量区域的面板

	/************************************************************************
	 * ............... 批量......................................................
	 ************************************************************************/
	class BatchBinTableModel extends AbstractTableModel
	{
		/**
		 * Table model for the batch firmware upgrade rows. It keeps one BatchBinPojo per row, and
		 * the column order 0 to 4 is sn, ip, schedule, operation, enableStart.
		 */
		int       i               = 0;

		private ArrayList listBatchBin = new ArrayList(); 	//  数据

		private String[]  column; 	// head
		public String[] getColumn()
		{
			return column;
		}

		public BatchBinTableModel()
		{
			super();
		}

		public BatchBinTableModel(ArrayList listBatchBin)
		{
			this();
			setList(listBatchBin);
		}

		@Override
		public int getColumnCount()
		{
			// The column array must be set through setColumn before a JTable queries this model.
			// getTmdBatchBin does that before building the table.
			return column.length;
		}

		@Override
		public int getRowCount()
		{
			return listBatchBin.size();
		}

		@Override
		public Object getValueAt(int rowIndex, int columnIndex)
		{
			// A row index past the end of the list yields null instead of throwing. Negative
			// indexes are not checked.
			if (listBatchBin.size() > rowIndex)
			{
				BatchBinPojo pojo = (BatchBinPojo) listBatchBin.get(rowIndex);
				return getPropertyValueByCol(pojo, columnIndex);
			}
			return null;
		}

		public void setValueAt(Object value, int rowIndex, int columnIndex)
		{
			BatchBinPojo pojo = (BatchBinPojo) listBatchBin.get(rowIndex);
			// These cases must stay in the same order as getPropertyValueByCol and the header
			// array in getTmdBatchBin. A null value throws on toString.
			switch (columnIndex)
			{
				case 0:
				{
					pojo.setSn(value.toString());
				}
					break;
				case 1:
				{
					pojo.setIp(value.toString());
				}
					break;
				case 2:
				{
					pojo.setSchedule(value.toString());
				}
					break;
				case 3:
				{
					pojo.setOperation(value.toString());
				}
					break;
				case 4:
				{
					pojo.setEnableStart(value.toString());
				}
					break;
			}

			// AbstractTableModel.setValueAt is empty, so no change event is fired from this
			// method.
			super.setValueAt(value, rowIndex, columnIndex);

		}

		public void addList(int index, BatchBinPojo pojo)
		{
			// The index argument is not used. The row is always appended at the end.
			listBatchBin.add(pojo);
			fireTableRowsInserted(listBatchBin.size(), listBatchBin.size());
		}

		public boolean deleteList(int index)
		{
			if (index >= 0 && index < listBatchBin.size())
			{
				listBatchBin.remove(index);
				fireTableRowsDeleted(index, index);
				return true;
			}
			return false;
		}

		public boolean updateList(int index, BatchBinPojo entity)
		{
			if (index >= 0 && index < listBatchBin.size())
			{
				listBatchBin.set(index, entity);
				fireTableRowsUpdated(index, index);
				return true;
			}
			return false;
		}

		public BatchBinPojo getList(int index)
		{
			if (index >= 0 && index < listBatchBin.size())
			{
				return (BatchBinPojo) listBatchBin.get(index);
			}
			return null;
		}

		public ArrayList getList()
		{
			return listBatchBin;
		}

		public void setList(ArrayList listBatchBin)
		{
			// The given list becomes the backing list itself rather than a copy. In getTmdBatchBin
			// that list is lstBatchBin.
			this.listBatchBin = listBatchBin;
			fireTableDataChanged();
		}

		public String getColumnName(int i)
		{
			return column[i];
		}

		public void setColumn(String[] column)
		{
			this.column = column;
		}

		public Object getPropertyValueByCol(BatchBinPojo pojo, int col)
		{

			switch (col)
			{
				case 0:
					return pojo.getSn();
				case 1:
					return pojo.getIp();
				case 2:
					return pojo.getSchedule();
				case 3:
					return pojo.getOperation();
				case 4:
					return pojo.getEnableStart();
				default:
					break;
			}
			return null;
		}

		@Override
		public boolean isCellEditable(int row, int column)
		{
			// Only the auto restart column is editable, through the combo box editor set up in
			// setUpSportColumn4.
			switch (column)
			{
				case 4:
				{
					return true;
				}

				default:
					return false;
			}

		}
	}

	class BatchBinJTable extends JDialog
	{

		public BatchBinTableModel getTmdBatchBin()
		{
			// The model is static, so it is built once and shared by every dialog. Later
			// lstBatchBin lists are not picked up by it.
			if (null == batchBinTableModel)
			{
				batchBinTableModel = new BatchBinTableModel(lstBatchBin);
				String col[] =
				{ "网关编号", "网关IP", "升级进度", "信息", "自动重启" };
				batchBinTableModel.setColumn(col);
				return batchBinTableModel;
			}
			return batchBinTableModel;
		}

		public JTable getTblBatchBin()
		{
			if (null == tblBatchBin)
			{
				tblBatchBin = new JTable(getTmdBatchBin());
				tblBatchBin.setEnabled(true);
				tblBatchBin.setRowHeight(36);

				Dimension d = tblBatchBin.getTableHeader().getPreferredSize();
				d.height = 36; // 这里用来设置Table头部高度
				tblBatchBin.getTableHeader().setPreferredSize(d);

				// 表头不可重排
				tblBatchBin.getTableHeader().setReorderingAllowed(false);
				// 设置表格的各列宽度
				setBatchBinWidth(2, 88);
				setBatchBinWidth(4, 66);

				// Stops an open combo edit when the table loses focus. This way a pending value is
				// written to the model before another control, such as the restart button, acts.
				tblBatchBin.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
				// 数据居中对齐
				DefaultTableCellRenderer r = new DefaultTableCellRenderer();
				r.setHorizontalAlignment(JLabel.CENTER);
				tblBatchBin.getColumnModel().getColumn(0).setCellRenderer(r);
				tblBatchBin.getColumnModel().getColumn(1).setCellRenderer(r);
				tblBatchBin.getColumnModel().getColumn(2).setCellRenderer(r);
				// Column 3 keeps the default left-aligned renderer.
				tblBatchBin.getColumnModel().getColumn(4).setCellRenderer(r);
				setUpSportColumn4(tblBatchBin, tblBatchBin.getColumnModel().getColumn(4));

			}
			return tblBatchBin;
		}

		private void setUpSportColumn4(JTable table, TableColumn sportColumn)
		{
			// Set up the editor for the sport cells.
			JComboBox comboBox = new JComboBox();
			comboBox.addItem("是");
			comboBox.addItem("否");
			DefaultCellEditor dce = new DefaultCellEditor(comboBox);
			// A cell needs a double click before the combo box opens.
			dce.setClickCountToStart(2);
			sportColumn.setCellEditor(dce);

		}

		/**
		 * Setting preferred, min and max to the same width keeps the column from being resized.
		 */
		private void setBatchBinWidth(Integer col, Integer width)
		{
			TableColumn column = tblBatchBin.getColumnModel().getColumn(col);
			column.setPreferredWidth(width);
			column.setMaxWidth(width);
			column.setMinWidth(width);
		}

		public JPanel getPnlBatchBinTop()
		{
			if (null == pnlBatchBinTop)
			{
				pnlBatchBinTop = new JPanel();
				pnlBatchBinTop.setLayout(new FlowLayout(FlowLayout.CENTER));
				pnlBatchBinTop.add(getLblBatchBin());
				pnlBatchBinTop.add(getBtnReStart());

				return pnlBatchBinTop;
			}
			return pnlBatchBinTop;
		}

		public JLabel getLblBatchBin()
		{
			JLabel lblBatchBin = new JLabel("批量固件升级");
			return lblBatchBin;
		}

		// 获取数据表的值
		private Object getData(Integer row, Integer col)
		{
			Object value = getTblBatchBin().getValueAt(row, col);
			return value;
		}

		public JButton getBtnReStart()
		{
			// Every call adds one more listener to the shared button. It is only called once, from
			// the lazy getPnlBatchBinTop. The image path is resolved relative to this class's
			// package.
			ImageIcon contentIcon = new ImageIcon(this.getClass().getResource("img/restart.png"));// 加载图片
			btnBatchBinReStart.setIcon(contentIcon);
			btnBatchBinReStart.setToolTipText("将重启选中行...");
			btnBatchBinReStart.addActionListener(new ActionListener()
			{
				
				@Override
				public void actionPerformed(ActionEvent e)
				{
					int[] selectedRows = tblBatchBin.getSelectedRows();
					if (selectedRows.length > 0)
					{
						// Each selected row is restarted on its own pool thread, so restarts run
						// concurrently. The row index is final so the Runnable can capture it.
						for (final int selectedRow : selectedRows)
						{

							cachedThreadPool.execute(new Runnable()
							{

								@Override
								public void run()
								{

									// Column 1 holds the gateway IP. The row index is the one
									// selected when the button was clicked.
									Object ip = tblBatchBin.getValueAt(selectedRow, 1);
									LjfBatchBinUtil.restartGw((ip.toString()), tblBatchBin, selectedRow);

								}
							});

						}
					}
					else
					{
						JOptionPane.showMessageDialog(null, "未选中任何数据行!", "提示", JOptionPane.INFORMATION_MESSAGE);
					}

				}
			});
			return btnBatchBinReStart;
		}

		public void addBatchBinBean(BatchBinPojo a)
		{

			// getSelectedRow returns -1 when nothing is selected. addList ignores the index
			// anyway.
			getTmdBatchBin().addList(getTblBatchBin().getSelectedRow(), a);

		}

		public void initData()
		{
			// This must run before getTblBatchBin in the constructor, because the first model is
			// built from lstBatchBin.
			lstBatchBin = new ArrayList();

		}

		public BatchBinJTable(String title)
		{
			// A modal dialog owned by jFrame, so setVisible(true) blocks the caller until the
			// dialog closes.
			super(jFrame, title, true);
			Image image = new ImageIcon(this.getClass().getResource("img/pass.png")).getImage();
			this.setIconImage(image);
			this.initData();

			this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
			jScrollPaneBatchBin = new JScrollPane();
			jScrollPaneBatchBin.setViewportView(getTblBatchBin());

			jScrollPaneBatchBin.setPreferredSize(new Dimension(836, 366));
			if (jPanelBatchBin == null)
				jPanelBatchBin = new JPanel();
			GridBagLayout gbag = new GridBagLayout();
			GridBagConstraints c = new GridBagConstraints();
			jPanelBatchBin.setLayout(gbag);
			c.fill = GridBagConstraints.BOTH;
			c.weightx = 1.0;
			// REMAINDER ends the grid row after the top panel, so the scroll pane is placed below
			// it.
			c.gridwidth = GridBagConstraints.REMAINDER; // 换行
			gbag.setConstraints(getPnlBatchBinTop(), c);
			jPanelBatchBin.add(getPnlBatchBinTop());
			jPanelBatchBin.add(jScrollPaneBatchBin);
			FlowLayout flowLayout = new FlowLayout(FlowLayout.CENTER);
			this.setLayout(flowLayout);

		}
	}

	class WiFiTableModel extends AbstractTableModel
	{
		int       i       = 0;

		private ArrayList listWiFi = new ArrayList(); 	// 数据

		private String[]  column; 	// head
		public String[] getColumn()
		{
			return column;
		}

		public WiFiTableModel()
		{
			super();
		}

		public WiFiTableModel(ArrayList listWiFi)
		{
			this();
			setList(listWiFi);
		}

		@Override
		public int getColumnCount()
		{
			return column.length;
		}

		@Override
		public int getRowCount()
		{
			return listWiFi.size();
		}

		@Override
		public Object getValueAt(int rowIndex, int columnIndex)
		{
			if (listWiFi.size() > rowIndex)
			{
				WiFiPojo pojo = (WiFiPojo) listWiFi.get(rowIndex);
				return getPropertyValueByCol(pojo, columnIndex);
			}
			return null;
		}

		public void setValueAt(Object value, int rowIndex, int columnIndex)
		{
			WiFiPojo pojo = (WiFiPojo) listWiFi.get(rowIndex);
			switch (columnIndex)
			{
				case 0:
				{
					pojo.setSsid(value.toString());
				}
					break;
				case 1:
				{
					pojo.setEncryption(value.toString());
				}
					break;
				case 2:
				{
					pojo.setSignal(value.toString());
				}
					break;

			}

			super.setValueAt(value, rowIndex, columnIndex);

		}

		public void addList(int index, WiFiPojo pojo)
		{
			listWiFi.add(pojo);
			fireTableRowsInserted(listWiFi.size(), listWiFi.size());
		}

		public void addList2(List<WiFiPojo> list)
		{
			// Sorts the caller's list in place by WiFiPojo's natural ordering. One insert event is
			// fired per element.
			Collections.sort(list);
			for (WiFiPojo wiFiPojo : list)
			{
				listWiFi.add(wiFiPojo);
				fireTableRowsInserted(listWiFi.size(), listWiFi.size());
			}
		}

		public boolean deleteList(int index)
		{
			if (index >= 0 && index < listWiFi.size())
			{
				listWiFi.remove(index);
				fireTableRowsDeleted(index, index);
				return true;
			}
			return false;
		}

		public boolean updateList(int index, GateWayEntity entity)
		{
			if (index >= 0 && index < listWiFi.size())
			{
				listWiFi.set(index, entity);
				fireTableRowsUpdated(index, index);
				return true;
			}
			return false;
		}

		public WiFiPojo getList(int index)
		{
			if (index >= 0 && index < listWiFi.size())
			{
				return (WiFiPojo) listWiFi.get(index);
			}
			return null;
		}

		public ArrayList getList()
		{
			return listWiFi;
		}

		public void setList(ArrayList listWiFi)
		{
			this.listWiFi = listWiFi;
			fireTableDataChanged();
		}

		public String getColumnName(int i)
		{
			return column[i];
		}

		public void setColumn(String[] column)
		{
			this.column = column;
		}

		public Object getPropertyValueByCol(WiFiPojo pojo, int col)
		{

			switch (col)
			{
				case 0:
					return pojo.getSsid();
				case 1:
					return pojo.getEncryption();
				case 2:
					return pojo.getSignal();

			}
			return null;
		}

		@Override
		public boolean isCellEditable(int row, int column)
		{
			// Every WiFi cell is read-only.
			switch (column)
			{
				default:
					return false;
			}
		}

	}

}
