package lq.com.mgr;
import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.swing.ImageIcon;
import javax.swing.JButton;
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
import lq.com.entity.ReadLogsPojo;
import lq.com.entity.TcpMsgPojo;
import lq.com.utils.LjfFtpsFileUtil;
import lq.com.utils.LjfGetStrUtil;
import lq.com.utils.LjfStrToHexUtil;
import lq.com.utils.LjfStringToHexUtil;

public class Mgr  {

    private static ExecutorService cachedThreadPool = Executors.newCachedThreadPool();
    static Boolean langType = true;
    static Map<String, String> mapLagChinese = new HashMap();
    static Map<String, String> mapLagEnglish = new HashMap();
    private ReadLogs.ReadLogsJTable readLogsJTable;
    private ReadLogs.ReadLogsTableModel readLogsTableModel = null;
    private ArrayList lstReadLogs = null;
    private JTable tblReadLogs;
    static JFrame jFrame = null;
    private static JTable tblIpConfig = null;
    private class ReadLogs extends JDialog {
        public ReadLogs(String fileName){
            // This dialog is modal to jFrame.
            super(jFrame,"批量读取日志---" + fileName,true);
            this.setIconImage(new ImageIcon(this.getClass().getResource("img/log.png")).getImage()); //更改小图标
            Toolkit kit = Toolkit.getDefaultToolkit(); // 定义工具包
            Dimension screensize = kit.getScreenSize(); // 获取屏幕的尺寸
            int screenheight = screensize.height; // 获取屏幕的高
            int screenwidth = screensize.width; // 获取屏幕的宽
            // The size is 666 by 536 pixels.
            this.setSize(444*3/2,268*2); // 设置编辑窗体的大小.
            // For example, on a 1920 by 1080 screen the dialog is placed at (627, 272).
            this.setLocation((screenwidth - 444*3/2)/2, (screenheight - 268*2) / 2); // 使窗体居中显示.
            this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
            JPanel jPanelCerterRight=new JPanel();//创建右jPanel
            JScrollPane jScrollPaneRight=new JScrollPane();//创建右编辑 jScrollPane列表
            if (readLogsJTable==null){
                readLogsJTable=new ReadLogsJTable();
            }
            readLogsJTable.getTblReadLogs().removeAll();
            // Nulling the field makes getTblReadLogs build a new JTable for each dialog. The model
            // and its list persist in the Mgr fields and are reused.
            tblReadLogs=null;
            jScrollPaneRight.setViewportView(readLogsJTable.getTblReadLogs());//将列表加入 jScrollPane
            GridBagLayout gridBagLayoutR = new GridBagLayout();
            GridBagConstraints gridBagConstraintsR = new GridBagConstraints();
            jPanelCerterRight.setLayout(gridBagLayoutR);
            gridBagConstraintsR.fill = GridBagConstraints.BOTH;//组件填满显示区域
            gridBagConstraintsR.weightx = 1;        //列宽，和多个组件在水平方向上的采用比例有关，此处取1。
            gridBagConstraintsR.gridwidth = GridBagConstraints.REMAINDER;
            gridBagLayoutR.setConstraints(jScrollPaneRight, gridBagConstraintsR);
            jPanelCerterRight.add(jScrollPaneRight);
            add(jPanelCerterRight, BorderLayout.CENTER);//添加 jScrollPane到中部
            int[] selectedRows = tblIpConfig.getSelectedRows();
            int row=0;
            // Every row left from an earlier dialog is selected, and row 0 is deleted once per
            // row, which empties the shared model. tblReadLogs is non-null here because the line
            // above rebuilt it.
            tblReadLogs.selectAll();
            int[] selectedRows1 = tblReadLogs.getSelectedRows();
            if(selectedRows1.length>0){
                for (int i : selectedRows1) {
                    readLogsTableModel.deleteList(0);//清空
                }
            }

            for (int selectedRow : selectedRows) {
                Object v0 = tblIpConfig.getValueAt(selectedRow, 0);
                Object v1 = tblIpConfig.getValueAt(selectedRow, 1);
                // Selected rows with an empty sn or IP are skipped and get no row in the log
                // table.
                if(v0==null||v1==null){
                    continue;
                }
                ReadLogsPojo rlp=new ReadLogsPojo();
                rlp.setSn(v0.toString());
                rlp.setIp(v1.toString());
                rlp.setSt("<html><font color='blue'>读取中</font>");
                readLogsTableModel.addList(row,rlp);
                // caRow must match the model index of this row. row advances only for rows that
                // are actually added, and the model was emptied above, so each addList appends at
                // index row.
                final int caRow=row;
                row++;
                tblReadLogs.repaint();
                // Each selected gateway is read on the shared cached pool. The tasks are queued
                // before setVisible because the dialog is modal and setVisible(true) blocks until
                // it is disposed.
                cachedThreadPool.execute(new Runnable() {
                    @Override
                    public void run() {
                        TcpMsgPojo tmp= new TcpMsgPojo();
                        Socket client=null;
                        try {
                            client = new Socket();
                            SocketAddress endpoint = new InetSocketAddress(v1.toString(), 19000);
                            // The connect attempt gives up after 2000 ms.
                            client.connect(endpoint, 2000);
                            // A read that blocks longer than 20 seconds throws
                            // SocketTimeoutException. That is an IOException, so it lands in the
                            // catch below and the row ends as failed.
                            client.setSoTimeout(20000);//读取错时20秒
                            OutputStream os=client.getOutputStream();
                            os.write(LjfStrToHexUtil.getHEX("ec00070007ec1009010076d516"));
                            InputStream in=client.getInputStream();
                            byte[] b= new byte[1024];
                            byte[] b2 = new byte[1024];
                            int len = 0;
                            int len2 = 0;
                            int len3 = 0;
                            while ((len=in.read(b))!=-1){
                                len2+=len;
                                System.arraycopy(b, 0, b2, len3, len);
                                // The reply is 141 bytes. Parsing starts only once the running
                                // total reaches exactly that count, and each chunk is copied into
                                // b2 at offset len3.
                                if (len2==141){
                                    //收齐141字节的应答后解析
                                    String reciveStr=LjfStrToHexUtil.getStr(b2).replace(" ", "").substring(0,282);
                                    // Characters 16 to 18 are reply byte 8. The path and code are
                                    // taken only when that byte reads "55". Otherwise the path
                                    // stays null and the row is marked failed.
                                    if (reciveStr.substring(16,18).equals("55")) {
                                        // Characters 20 to 274 are reply bytes 10 through 136,
                                        // which is 127 bytes turned into the path text.
                                        String path=LjfStringToHexUtil.convertHexToString(reciveStr.replace(" ", "").substring(20, 274));
                                        // Byte 9 is parsed from hex into an int and passed on as a
                                        // decimal string. Only the first character of the
                                        // binaryValue result is kept as the code.
                                        String scode = LjfGetStrUtil.binaryValue(Integer.parseInt(reciveStr.substring(18,20),16)+"");
                                        tmp.setPath(path);
                                        tmp.setCode(scode.substring(0,1));
                                    }
                                    break;
                                }else {
                                    len3+=len;
                                }
                            }
                            in.close();
                            os.close();
                            client.close();
                        } catch (IOException e1) {
                            // langType true selects the Chinese text map, and false selects the
                            // English one.
                            JOptionPane.showMessageDialog(null,langType==true?mapLagChinese.get("msg146"):mapLagEnglish.get("msg146"),langType==true?mapLagChinese.get("tip2"):mapLagEnglish.get("tip2"),JOptionPane.ERROR_MESSAGE);
                        }
                        // A null path means the request failed or the reply was not accepted, so
                        // no file transfer is tried.
                        if (tmp.getPath()!=null){
                            try {
                                // The result is requested by IP into fileName and named after the
                                // row's sn with ".tar.gz" added.
                                Boolean aBoolean = LjfFtpsFileUtil.readProJectBinary(v1.toString(), fileName, v0.toString() + ".tar.gz");
                                if (aBoolean) {
                                    tblReadLogs.setValueAt("<html><font color='green'>读取成功</font>", caRow, 2);
                                } else {
                                    tblReadLogs.setValueAt("<html><font color='red'>读取失败</font>", caRow, 2);
                                }
                            } catch (Exception e) {
                                tblReadLogs.setValueAt("<html><font color='red'>读取失败</font>", caRow, 2);
                            }
                        }else {
                            tblReadLogs.setValueAt("<html><font color='red'>读取失败</font>", caRow, 2);
                        }
                        tblReadLogs.repaint();
                    }
                });
            }

            //按钮面板
            JPanel jPanelBut=new JPanel();
            JButton jButton0=new JButton("打开文件夹");
            JButton jButton1=new JButton("关闭");
            jPanelBut.add(jButton0);
            jPanelBut.add(jButton1);
            add(jPanelBut, BorderLayout.SOUTH);//添加 jPanelBut到南部

            jButton0.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // The array form of exec passes fileName to explorer.exe as a single argument,
                    // so spaces in the path do not split it.
                    String[] cmdDir={"explorer.exe",fileName};
                    try {
                        Runtime.getRuntime().exec(cmdDir);
                    } catch (IOException eee) {
                        String msg,tit;
                        if(langType){
                            msg= mapLagChinese.get("msg46");tit= mapLagChinese.get("tip2");
                        }else {
                            msg=mapLagEnglish.get("msg46");tit=mapLagEnglish.get("tip2");
                        }
                        JOptionPane.showMessageDialog(null,  msg,tit, JOptionPane.ERROR_MESSAGE);
                    }
                }
            });

            jButton1.addActionListener(e -> dispose());
            this.setVisible(true);
        }
        class ReadLogsJTable{
            public ReadLogsTableModel getTmdReadLogs() {
                // The model is created once and labelled with the three columns. getColumnCount
                // reads column, so setColumn must run before the model is attached to a table.
                if (null == readLogsTableModel) {
                    readLogsTableModel = new ReadLogsTableModel(lstReadLogs);
                    String[] col = { "网关编号", "IP地址", "读取状态" };
                    readLogsTableModel.setColumn(col);
                } else {
                    return readLogsTableModel;
                }
                return readLogsTableModel;
            }

            public JTable getTblReadLogs() {
                if (null == tblReadLogs) {
                    tblReadLogs = new JTable(getTmdReadLogs());
                    tblReadLogs.setEnabled(true);
                    tblReadLogs.setRowSelectionAllowed(true);
                    tblReadLogs.setRowHeight(30);
                    Dimension size = tblReadLogs.getTableHeader().getPreferredSize();
                    size.height = 30;

                    setTagsWidth(0,136);

                    DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
                    renderer.setHorizontalAlignment(JLabel.CENTER);
                    tblReadLogs.getColumnModel().getColumn(1).setCellRenderer(renderer);
                    tblReadLogs.getColumnModel().getColumn(0).setCellRenderer(renderer);
                    tblReadLogs.getColumnModel().getColumn(2).setCellRenderer(renderer);

                    tblReadLogs.getTableHeader().setReorderingAllowed(false);

                } else {
                    return tblReadLogs;
                }
                return tblReadLogs;
            }

            /**
             * Setting the preferred, max and min widths to the same value fixes the column width.
             * Column 0 is held at 136 pixels.
             */
            private void setTagsWidth(Integer colm,Integer width){
                TableColumn column = tblReadLogs.getColumnModel().getColumn(colm);
                column.setPreferredWidth(width);
                column.setMaxWidth(width);
                column.setMinWidth(width);
            }

            private Object getData(Integer row,Integer tagsCol){
                Object valueAt = getTblReadLogs().getValueAt(row, tagsCol);
                return valueAt;
            }

            /**
             * A fresh list is made only when a ReadLogsJTable is constructed. Because
             * readLogsJTable is cached, this happens once.
             */
            public void initData(){
                lstReadLogs=new ArrayList();
            }
            public ReadLogsJTable(){
                initData();
            }
        }
        class ReadLogsTableModel extends AbstractTableModel {
            private ArrayList listReadLogs = new ArrayList();
            private String[] column;

            public String[] getColumn() {
                return column;
            }

            public ReadLogsTableModel() {
            }

            public ReadLogsTableModel(ArrayList listReadLogs) {
                this();
                setList(listReadLogs);
            }

            public int getColumnCount() {
                return column.length;
            }

            public int getRowCount() {
                return listReadLogs.size();
            }

            public Object getValueAt(int arg0, int arg1) {
                ReadLogsPojo t = null;
                if (arg0 >= 0) {
                    t = (ReadLogsPojo) listReadLogs.get(arg0);
                }
                return getPropertyValueByCol(t, arg1);
            }

            public void setValueAt(Object arg0, int arg1, int arg2) {
                ReadLogsPojo t = (ReadLogsPojo) listReadLogs.get(arg1);
                switch (arg2) {
                    case 0:
                        t.setSn(arg0.toString());
                        break;
                    case 1:
                        t.setIp(arg0.toString());
                        break;
                    case 2:
                        t.setSt(arg0.toString());
                        break;
                    default:
                        super.setValueAt(arg0, arg1, arg2);
                }
            }

            /**
             * An index inside the current range inserts at that position. Any other index,
             * including one equal to size, appends at the end.
             */
            public void addList(int index, ReadLogsPojo t) {
                if (index >= 0 && index <= listReadLogs.size() - 1) {
                    listReadLogs.add(index, t);
                    fireTableRowsInserted(index, index);
                } else {
                    listReadLogs.add(t);
                    fireTableRowsInserted(listReadLogs.size(),listReadLogs.size());
                }
            }

            public boolean deleteList(int index) {
                if (index >= 0 && index < listReadLogs.size()) {
                    listReadLogs.remove(index);
                    fireTableRowsDeleted(index, index);
                    return true;
                } else {
                    return false;
                }
            }
            /**
             * This removes the first index rows. An index of 0 removes nothing, and size removes
             * all rows.
             */
            public boolean deleteList2(int index) {
                if (index >= 0 && index <=listReadLogs.size()) {
                    listReadLogs.subList(0, index).clear();
                    fireTableRowsDeleted(0, index);
                    return true;
                } else {
                    return false;
                }
            }

            public boolean updateList(int index, ReadLogsPojo t) {
                if (index >= 0 && index < listReadLogs.size()) {
                    listReadLogs.set(index, t);
                    fireTableRowsUpdated(index, index);
                    return true;
                } else {
                    return false;
                }
            }

            public ReadLogsPojo getList(int index) {
                if (index >= 0 && index < listReadLogs.size()) {
                    return (ReadLogsPojo) listReadLogs.get(index);
                }
                return null;
            }

            /**
             * The live backing list is returned, not a copy, so changes to it bypass the table
             * events.
             */
            public ArrayList getList() {
                return listReadLogs;
            }

            /**
             * The given list becomes the backing list by reference.
             */
            public void setList(ArrayList listTags) {
                listReadLogs = listTags;
                fireTableDataChanged();
            }

            public String getColumnName(int i) {
                return column[i];
            }

            public void setColumn(String[] column) {
                this.column = column;
            }

            /**
             * Column 0 is sn, 1 is IP and 2 is status. Any other column gives null.
             */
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

            /**
             * Column indexes are never -1, so every cell is read-only. Status text changes only
             * through setValueAt.
             */
            public boolean isCellEditable(int row, int column) {
                return column == -1 ? true : false;
            }
        }
    }
}
