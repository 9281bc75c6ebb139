package lq.com.mgr;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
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
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import lq.com.entity.AddIpPojo;
import lq.com.entity.GateWayEntity;
import lq.com.utils.LjfEthUtil;
import lq.com.utils.LjfGetModBusCRCUtil;
import lq.com.utils.LjfUDPSendUtil;

public class Mgr {
    /**
     * true selects mapLagChinese, false selects mapLagEnglish. It is static, so every dialog
     * shares it.
     */
    static Boolean langType = true;
    static Map<String, String> mapLagChinese = new HashMap<>();
    static Map<String, String> mapLagEnglish = new HashMap<>();
    private JComboBox<Object> objectJComboBox;
    private String ipAddrSendStr = "";
    private String ipAndMaskEthStr = "";
    static JFrame jFrame = null;
    private static AddIpConfigTableModel addIpConfigTableModel;
    private JTable tblAddIpConfig = null;
    private ArrayList lstAddIpConfig;

    private JPanel pnlAddIpConfigTop = null;


    private JButton btnAddAddIpConfig = new JButton("添加");

    private JButton btnDelAddIpConfig = new JButton("删除");

    private JButton btnRefreshAddIpConfig = new JButton("刷新");

    private JScrollPane jScrollPaneAddIpConfig = null;

    private JPanel jPanelAddIpConfig = null;

    class AddIpConfigJTable extends JDialog {

        public AddIpConfigTableModel getTmdAddIpConfig() {
            // The model is static, so only the first call binds it to lstAddIpConfig and picks
            // column titles from langType. Later calls, including from later dialogs, return the
            // same model with its rows and titles unchanged.
            if (null == addIpConfigTableModel) {
                addIpConfigTableModel = new AddIpConfigTableModel(lstAddIpConfig);
                if (langType) {
                    String[] col = {mapLagChinese.get("ip11"), mapLagChinese.get("ip12")};
                    addIpConfigTableModel.setColumn(col);
                } else {
                    String[] col = {mapLagEnglish.get("ip11"), mapLagEnglish.get("ip12")};
                    addIpConfigTableModel.setColumn(col);
                }
                return addIpConfigTableModel;
            } else
                return addIpConfigTableModel;
        }

        /**
         * This method initializes jTable
         *
         * @return javax.swing.JTable
         */
        public JTable getTblAddIpConfig() {
            if (null == tblAddIpConfig) {

                tblAddIpConfig = new JTable(getTmdAddIpConfig());
                tblAddIpConfig.setEnabled(true);
                tblAddIpConfig.setRowHeight(36);
                // The header is given the same 36-pixel height as the rows.
                Dimension size = tblAddIpConfig.getTableHeader().getPreferredSize();
                size.height = 36;
                tblAddIpConfig.getTableHeader().setPreferredSize(size);
                tblAddIpConfig.getTableHeader().setReorderingAllowed(false);
                // Ends an open cell edit when focus leaves the table, so a typed value is stored
                // before a button acts on the rows.
                tblAddIpConfig.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);

                DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
                renderer.setHorizontalAlignment(SwingConstants.CENTER);// 内容水平居中
                tblAddIpConfig.getColumnModel().getColumn(0).setCellRenderer(renderer);
                tblAddIpConfig.getColumnModel().getColumn(1).setCellRenderer(renderer);

                // 单击掩码列且掩码为空时，按IP首段自动填入默认掩码
                tblAddIpConfig.addMouseListener(new MouseAdapter() {
                    public void mousePressed(MouseEvent e) {
                        // The mask is filled only on a single click in column 1 when the IP cell
                        // is non-null and the mask cell is null or blank. A mask that is already
                        // there is never overwritten.
                        if (tblAddIpConfig.getSelectedColumn() == 1 & e.getClickCount() == 1) {
                            Object o = tblAddIpConfig.getValueAt(tblAddIpConfig.getSelectedRow(), 0);
                            if (o != null) {
                                if (tblAddIpConfig.getValueAt(tblAddIpConfig.getSelectedRow(), 1) == null
                                        || "".equals(tblAddIpConfig.getValueAt(tblAddIpConfig.getSelectedRow(), 1).toString().trim())) {
                                    // After spaces are removed, text of three characters or fewer
                                    // gets no default mask.
                                    if (o.toString().replace(" ", "").length() > 3) {
                                        String[] tempStr = o.toString().replace(" ", "").split("\\.");
                                        // Text such as "...." passes the length check but splits
                                        // into zero pieces, so no mask is set.
                                        if (tempStr.length > 0) {
                                            try {
                                                int i = Integer.parseInt(tempStr[0]);
                                                if (i >= 0 && i <= 127) {
                                                    tblAddIpConfig.setValueAt("255.0.0.0", tblAddIpConfig.getSelectedRow(), 1);
                                                } else if (i >= 128 && i <= 191) {
                                                    tblAddIpConfig.setValueAt("255.255.0.0", tblAddIpConfig.getSelectedRow(), 1);
                                                } else {
                                                    tblAddIpConfig.setValueAt("255.255.255.0", tblAddIpConfig.getSelectedRow(), 1);
                                                }
                                                // The model's setValueAt fires no change event, so
                                                // the table is repainted here to show the filled-in
                                                // mask.
                                                tblAddIpConfig.repaint();
                                            } catch (NumberFormatException e2) {
                                                // If the first piece is not a number, the mask cell
                                                // stays empty.
                                                return;
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                });

                return tblAddIpConfig;
            } else
                return tblAddIpConfig;
        }

        /**
         * Setting preferred, max and min to the same width keeps the column from being resized.
         */
        private void setIpConfigWidth(Integer col, Integer width) {
            TableColumn tableColumn;
            tableColumn = tblAddIpConfig.getColumnModel().getColumn(col);
            tableColumn.setPreferredWidth(width);
            tableColumn.setMaxWidth(width);
            tableColumn.setMinWidth(width);
        }

        /**
         * This method initializes pnlAddIpConfigTop
         *
         * @return javax.swing.JPanel
         */
        public JPanel getPnlAddIpConfigTop() {
            if (null == pnlAddIpConfigTop) {
                pnlAddIpConfigTop = new JPanel();
                FlowLayout flowLayout = new FlowLayout(FlowLayout.CENTER);

                pnlAddIpConfigTop.setLayout(flowLayout);
                pnlAddIpConfigTop.add(getLblAddIpConfigName());
                pnlAddIpConfigTop.add(getBtnAddAddIpConfig());
                pnlAddIpConfigTop.add(getBtnDelAddIpConfig());
                pnlAddIpConfigTop.add(getBtnRefreshAddIpConfig());


                return pnlAddIpConfigTop;
            } else
                return pnlAddIpConfigTop;
        }

        /**
         * This method creates the gateway IP label
         *
         * @return javax.swing.JLabel
         */
        public JLabel getLblAddIpConfigName() {
            JLabel lblName = new JLabel("网关IP : ");
            if (langType) {
                lblName.setText(mapLagChinese.get("ip13"));
            } else {
                lblName.setText(mapLagEnglish.get("ip13"));
            }
            return lblName;
        }

        /**
         * Goes through the getter, so the table is built on first use.
         */
        private Object getData(Integer row, Integer col) {
            Object object = getTblAddIpConfig().getValueAt(row, col);
            return object;
        }

        /**
         * This method initializes btnAddAddIpConfig
         *
         * @return javax.swing.JButton
         */
        public JButton getBtnAddAddIpConfig() {
            // The buttons are fields of Mgr, so each call to this getter adds one more listener.
            // The panel getter caches its panel, so for one Mgr this runs only once.
            ImageIcon ig = new ImageIcon(getClass().getResource("img/add.png"));
            if (langType) {
                btnAddAddIpConfig.setText(mapLagChinese.get("add1"));
            } else {
                btnAddAddIpConfig.setText(mapLagEnglish.get("add1"));
            }

            btnAddAddIpConfig.setIcon(ig);
            btnAddAddIpConfig.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent e){
                    AddIpPojo addIpPojo = new AddIpPojo();
                    addIpPojo.setIpAddr(null);
                    addIpPojo.setMask(null);
                    // Appends an empty row whose IP and mask are null, to be filled in by editing.
                    addIpConfigTableModel.addList2(addIpPojo);
                }
            });
            return btnAddAddIpConfig;
        }

        /**
         * This method initializes btnDelAddIpConfig
         *
         * @return javax.swing.JButton
         */
        public JButton getBtnDelAddIpConfig() {
            // Like the Add button, each call adds another listener to the same button.
            ImageIcon ig = new ImageIcon(getClass().getResource("img/delete.png"));
            if (langType) {
                btnDelAddIpConfig.setText(mapLagChinese.get("delete"));
            } else {
                btnDelAddIpConfig.setText(mapLagEnglish.get("delete"));
            }
            btnDelAddIpConfig.setIcon(ig);
            btnDelAddIpConfig.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent e){
                    int[] is = getTblAddIpConfig().getSelectedRows();
                    for (int i = 0; i < is.length; i++) {
                        // getSelectedRows returns indexes in ascending order, and each removal
                        // shifts the later rows up by one, so the number already removed is
                        // subtracted. For example, selected rows 2 and 5 are deleted as index 2,
                        // then index 4.
                        getTmdAddIpConfig().deleteList(is[i]-i);
                    }
                }
            });
            return btnDelAddIpConfig;
        }

        /**
         * This method initializes btnRefreshAddIpConfig
         *
         * @return javax.swing.JButton
         */
        public JButton getBtnRefreshAddIpConfig() {
            // Like the Add button, each call adds another listener to the same button.
            ImageIcon ig = new ImageIcon(getClass().getResource("img/flush.png"));
            if (langType) {
                btnRefreshAddIpConfig.setText(mapLagChinese.get("flujButton"));
            } else {
                btnRefreshAddIpConfig.setText(mapLagEnglish.get("flujButton"));
            }
            btnRefreshAddIpConfig.setIcon(ig);
            btnRefreshAddIpConfig.addActionListener(new ActionListener(){
                public void actionPerformed(ActionEvent e){
                    // Needs an item selected in objectJComboBox.
                    String ethName = objectJComboBox.getSelectedItem().toString();
                    String ethCode = LjfEthUtil.getEthCode(ethName);
                    //网卡
                    String sendStrBefore = "ecec1001"+"0000"+"0002"+"01"+ethCode;
                    // The CRC covers the whole prefix, so any change to the prefix must happen
                    // before this call.
                    String modBusCRCStr = LjfGetModBusCRCUtil.getModBusCRCStr(sendStrBefore);
                    String sendStr = sendStrBefore + modBusCRCStr;
                    ipAndMaskEthStr = sendStr;
                    // Sent over UDP to ipAddrSendStr on port 16666. The last request stays in
                    // ipAndMaskEthStr.
                    LjfUDPSendUtil.send(ipAddrSendStr, ipAndMaskEthStr,16666);
                }
            });
            return btnRefreshAddIpConfig;
        }

        /**
         * 增加IP配置
         *
         * @param entity
         */
        public void addIpConfigBean(AddIpPojo entity) {
            // addList ignores the row argument, so the entry is always appended at the end.
            getTmdAddIpConfig().addList(getTblAddIpConfig().getSelectedRow(), entity);
        }

        public void initData() {
            lstAddIpConfig = new ArrayList();
        }

        public AddIpConfigJTable(String title) {
            // Modal dialog owned by the static jFrame, which may still be null.
            super(jFrame, title, true);
            Image image = new ImageIcon(getClass().getResource("img/pass.png")).getImage();
            setIconImage(image);

            // Must run before getTblAddIpConfig below, so the model is built over a non-null list.
            // getRowCount reads that list directly.
            initData();

            setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

            jScrollPaneAddIpConfig = new JScrollPane();
            jScrollPaneAddIpConfig.setViewportView(getTblAddIpConfig());
            jScrollPaneAddIpConfig.setPreferredSize(new java.awt.Dimension(500, 183));
            if (jPanelAddIpConfig == null) {
                jPanelAddIpConfig = new JPanel();
            }
            GridBagLayout gridBagLayout = new GridBagLayout();
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            jPanelAddIpConfig.setLayout(gridBagLayout);

            gridBagConstraints.fill = GridBagConstraints.BOTH;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.gridwidth = 0;
            // gridwidth 0 is GridBagConstraints.REMAINDER, so the top panel ends its row and the
            // scroll pane starts a new one.
            gridBagLayout.setConstraints(getPnlAddIpConfigTop(), gridBagConstraints);
            jPanelAddIpConfig.add(getPnlAddIpConfigTop());

            jPanelAddIpConfig.add(jScrollPaneAddIpConfig);
            FlowLayout flowLayout = new FlowLayout(FlowLayout.CENTER);
            setLayout(flowLayout);
        }

    }

    // 内部表格模型
    class AddIpConfigTableModel extends AbstractTableModel {

        int i = 0;

        /**
         * Rows are AddIpPojo objects. Column 0 is the IP address and column 1 is the mask.
         */
        private ArrayList listAddIpConfig = new ArrayList();

        private String[] column;

        public String[] getColumn() {
            return column;
        }

        public AddIpConfigTableModel() {

        }

        /**
         * setList fires a data-changed event, but no table is listening yet at this point.
         */
        public AddIpConfigTableModel(ArrayList list) {
            this();
            setList(list);
        }

        /**
         * column must be set before a JTable is built on this model. getTmdAddIpConfig sets it
         * right after construction.
         */
        public int getColumnCount() {
            return column.length;
        }

        public int getRowCount() {
            return listAddIpConfig.size();
        }

        public Object getValueAt(int rowIndex, int columnIndex) {
            // Rows at or past the list size read as null.
            if (listAddIpConfig.size() > rowIndex) {
                AddIpPojo addIpPojo = (AddIpPojo) listAddIpConfig.get(rowIndex);
                return getPropertyValueByCol(addIpPojo, columnIndex);
            } else
                return null;
        }

        public void setValueAt(Object aValue, int rowIndex, int columnIndex) {

            // Expects a non-null aValue, because toString is called on it.
            AddIpPojo addIpPojo = (AddIpPojo) listAddIpConfig.get(rowIndex);
            switch (columnIndex) {
                case 0: {
                    addIpPojo.setIpAddr(aValue.toString());
                    break;
                }
                case 1: {
                    addIpPojo.setMask(aValue.toString());
                    break;
                }
                default: {
                    super.setValueAt(aValue, rowIndex, columnIndex);
                    break;
                }
            }

        }

        /**
         * 增加对象
         *
         * @param addIpPojo
         */
        public void addList(int row, AddIpPojo addIpPojo) {
            // The row argument is not used, and the entry is always appended.
            listAddIpConfig.add(addIpPojo);
            fireTableRowsInserted(listAddIpConfig.size(), listAddIpConfig.size());
        }

        /**
         * 增加对象
         *
         * @param addIpPojo
         */
        public void addList2(AddIpPojo addIpPojo) {
            listAddIpConfig.add(addIpPojo);
            fireTableRowsInserted(listAddIpConfig.size(), listAddIpConfig.size());
        }


        /**
         * 增加列表
         *
         * @param list
         */
        public void addList3(List<AddIpPojo> list) {
            for (AddIpPojo addIpPojo : list) {
                listAddIpConfig.add(addIpPojo);
                // One insert event is fired per added item.
                fireTableRowsInserted(listAddIpConfig.size(), listAddIpConfig.size());
            }
        }

        /**
         * 删除单个对象
         *
         * @param index
         * @return
         */
        public boolean deleteList(int index) {
            // An index out of range returns false and leaves the list unchanged.
            if (index >= 0 & index < listAddIpConfig.size()) {
                listAddIpConfig.remove(index);
                fireTableRowsDeleted(index, index);
                return true;
            } else {
                return false;
            }
        }


        /**
         * 更新对象
         *
         * @param index
         * @param gateWay
         * @return
         */
        public boolean updateList(int index, GateWayEntity gateWay) {
            if (index >= 0 & index < listAddIpConfig.size()) {
                listAddIpConfig.set(index, gateWay);
                fireTableRowsUpdated(index, index);
                return true;
            } else {
                return false;
            }
        }

        /**
         * 获取单个对象
         *
         * @param index
         * @return
         */
        public AddIpPojo getList(int index) {
            if (index >= 0 & index < listAddIpConfig.size()) {
                return (AddIpPojo) listAddIpConfig.get(index);
            } else {
                return null;
            }
        }

        /**
         * 获取整个对象集合
         *
         * @return
         */
        public ArrayList getList() {
            // Returns the model's own list, not a copy.
            return listAddIpConfig;
        }

        public void setList(ArrayList list) {
            // Keeps the caller's list itself. Later outside changes show only after the next fire
            // event.
            listAddIpConfig = list;
            fireTableDataChanged();
        }

        public String getColumnName(int i) {
            return column[i];
        }

        public void setColumn(String[] columnName) {
            this.column = columnName;
        }

        public Object getPropertyValueByCol(AddIpPojo addIpPojo, int col) {
            switch (col) {
                case 0: {
                    return addIpPojo.getIpAddr();
                }
                case 1: {
                    return addIpPojo.getMask();
                }
                default: {
                    return null;
                }
            }
        }

        /**
         * Every cell in both columns can be edited.
         */
        public boolean isCellEditable(int row, int column) {
            return true;
        }
    }

    // 内部表格模型
    public class IpConfigTableModel extends AbstractTableModel {

        int i = 0;

        /**
         * Rows are GateWayEntity objects, with columns 0 to 18 mapped in getPropertyValueByCol.
         */
        private ArrayList listIpConfig = new ArrayList();

        private String[] column;

        public String[] getColumn() {
            return column;
        }

        public IpConfigTableModel() {

        }

        public IpConfigTableModel(ArrayList list) {
            this();
            setList(list);
        }

        public int getColumnCount() {
            return column.length;
        }

        public int getRowCount() {
            return listIpConfig.size();
        }

        public Object getValueAt(int rowIndex, int columnIndex) {
            if (listIpConfig.size() > rowIndex) {
                GateWayEntity gateWay = (GateWayEntity) listIpConfig.get(rowIndex);
                return getPropertyValueByCol(gateWay, columnIndex);
            } else
                return null;
        }

        public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
            // A null value is ignored, so the old field value stays.
            if (null == aValue) {
                return;
            }
            GateWayEntity gateWay = (GateWayEntity) listIpConfig.get(rowIndex);
            switch (columnIndex) {
                case 0: {
                    gateWay.setSn(aValue.toString());
                    break;
                }
                case 1: {
                    gateWay.setIpAddr(aValue.toString());
                    break;
                }
                case 2: {
                    gateWay.setPwd(aValue.toString());
                    break;
                }
                case 3: {
                    gateWay.setModel(aValue.toString());
                    break;
                }
                case 4: {
                    gateWay.setSoftVersion(aValue.toString());
                    break;
                }
                case 5: {
                    gateWay.setCpu(aValue.toString());
                    break;
                }
                case 6: {
                    gateWay.setMemory(aValue.toString());
                    break;
                }
                case 7: {
                    gateWay.setDisk(aValue.toString());
                    break;
                }
                case 8: {
                    gateWay.setSystemVersion(aValue.toString());
                    break;
                }
                case 9: {
                    gateWay.setSignal(aValue.toString());
                    break;
                }
                case 10: {
                    gateWay.setIccid(aValue.toString());
                    break;
                }
                case 11: {
                    gateWay.setGateWayTime(aValue.toString());
                    break;
                }
                case 12: {
                    gateWay.setGateWayDesc(aValue.toString());
                    break;
                }
                case 13: {
                    gateWay.setEncryption(aValue.toString());
                    break;
                }
                case 14: {
                    gateWay.setEncryptionCode(aValue.toString());
                    break;
                }
                case 15: {
                    if (aValue != null) {
                        gateWay.setPwdT(aValue.toString());
                    }
                    break;
                }
                case 16: {
                    if (aValue != null) {
                        gateWay.setNameVir(aValue.toString());
                    }
                    break;
                }
                case 17: {
                    // Columns 17 and 18 write the same cpu and memory fields as columns 5 and 6,
                    // so both pairs always show the same values.
                    gateWay.setCpu(aValue.toString());
                    break;
                }
                case 18: {
                    gateWay.setMemory(aValue.toString());
                    break;
                }
                default: {
                    super.setValueAt(aValue, rowIndex, columnIndex);
                    break;
                }
            }

        }

        /**
         * 增加对象
         *
         * @param gateWay
         */
        public void addList(int row, GateWayEntity gateWay) {
            listIpConfig.add(gateWay);
            fireTableRowsInserted(listIpConfig.size(), listIpConfig.size());
        }

        /**
         * 增加对象
         *
         * @param gateWay
         */
        public void addList2(GateWayEntity gateWay) {
            listIpConfig.add(gateWay);
            fireTableRowsInserted(listIpConfig.size(), listIpConfig.size());
        }

        /**
         * 删除单个对象
         *
         * @param index
         * @return
         */
        public boolean deleteList(int index) {
            // An index out of range returns false and leaves the list unchanged.
            if (index >= 0 & index < listIpConfig.size()) {
                listIpConfig.remove(index);
                fireTableRowsDeleted(index, index);
                return true;
            } else {
                return false;
            }
        }

        /**
         * 更新对象
         *
         * @param index
         * @param gateWay
         * @return
         */
        public boolean updateList(int index, GateWayEntity gateWay) {
            if (index >= 0 & index < listIpConfig.size()) {
                listIpConfig.set(index, gateWay);
                fireTableRowsUpdated(index, index);
                return true;
            } else {
                return false;
            }
        }

        /**
         * 获取单个对象
         *
         * @param index
         * @return
         */
        public GateWayEntity getList(int index) {
            if (index >= 0 & index < listIpConfig.size()) {
                return (GateWayEntity) listIpConfig.get(index);
            } else {
                return null;
            }
        }

        /**
         * 获取整个对象集合
         *
         * @return
         */
        public ArrayList getList() {
            // Returns the model's own list, not a copy.
            return listIpConfig;
        }

        public void setList(ArrayList list) {
            // Keeps the caller's list itself and tells the table to reload it.
            listIpConfig = list;
            fireTableDataChanged();
        }

        public String getColumnName(int i) {
            return column[i];
        }

        public void setColumn(String[] columnName) {
            this.column = columnName;
        }

        public Object getPropertyValueByCol(GateWayEntity gateWay, int col) {
            switch (col) {
                case 0: {
                    return gateWay.getSn();
                }
                case 1: {
                    return gateWay.getIpAddr();
                }
                case 2: {
                    return gateWay.getPwd();
                }
                case 3: {
                    return gateWay.getModel();
                }
                case 4: {
                    return gateWay.getSoftVersion();
                }
                case 5: {
                    return gateWay.getCpu();
                }
                case 6: {
                    return gateWay.getMemory();
                }
                case 7: {
                    return gateWay.getDisk();
                }
                case 8: {
                    return gateWay.getSystemVersion();
                }
                case 9: {
                    return gateWay.getSignal();
                }
                case 10: {
                    return gateWay.getIccid();
                }
                case 11: {
                    return gateWay.getGateWayTime();
                }
                case 12: {
                    return gateWay.getGateWayDesc();
                }
                case 13: {
                    return gateWay.getEncryption();
                }
                case 14: {
                    return gateWay.getEncryptionCode();
                }
                case 15: {
                    return gateWay.getPwdT();
                }
                case 16: {
                    return gateWay.getNameVir();
                }
                case 17: {
                    return gateWay.getCpu();
                }
                case 18: {
                    return gateWay.getMemory();
                }
                default: {
                    return null;
                }
            }
        }

        public boolean isCellEditable(int row, int column) {
            // Only the IP (1), time (11) and description (12) columns can be edited.
            if (column == 1 || column == 12 || column == 11) {
                return true;
            } else {
                return false;
            }
        }
    }

}
