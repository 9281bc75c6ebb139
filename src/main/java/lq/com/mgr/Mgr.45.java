package lq.com.mgr;

import com.alibaba.fastjson.JSON;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import lq.com.entity.GateWayEntity;
import lq.com.entity.SoftVersionEntity;
import lq.com.utils.AddGateWayPojo;
import lq.com.utils.LjfReadUtil;
import lq.com.utils.LjfTcpSendUtil;
import lq.com.utils.LjfWriteUtil;

public class Mgr {
    static Boolean langType = true;// 当前语言类型
    // 要显示的语言
    static Map<String, String> mapLagChinese = new HashMap<String, String>();
    static Map<String, String> mapLagEnglish = new HashMap<String, String>();
    static JFrame jFrame = null;// 父容器
    private static AddGateWayTableModel addGateWayTableModel;
    private ArrayList lstAddGateWay = null;
    private JTable tblAddGateWay = null;
    private javax.swing.JPanel pnlAddGateWayTop = null;
    private JButton btnAddAddGateWay = new JButton("添加");
    private JButton btnDelAddGateWay = new JButton("删除");
    private JButton btnRefreshAddGateWay = new JButton("刷新");
    private javax.swing.JScrollPane jScrollPaneAddGateWay = null;
    private javax.swing.JPanel jPanelAddGateWay = null;
    private JButton upgradationJButton=new JButton("升级");

    class AddGateWayJTable extends javax.swing.JDialog {

        public AddGateWayJTable(String title) {
            super(Mgr.jFrame, title, true); // 模式对话框
            this.setIconImage(new ImageIcon(getClass().getResource("img/pass.png")).getImage());

            // 初始化数据
            initData();
            // 设置关闭
            setDefaultCloseOperation(DISPOSE_ON_CLOSE);
            jScrollPaneAddGateWay = new javax.swing.JScrollPane();
            jScrollPaneAddGateWay.setPreferredSize(new java.awt.Dimension(500, 183));
            jScrollPaneAddGateWay.setViewportView(getTblAddGateWay());
            if (jPanelAddGateWay == null) {
                jPanelAddGateWay = new javax.swing.JPanel();
            }
            java.awt.GridBagLayout gridBagLayout = new java.awt.GridBagLayout();
            java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
            jPanelAddGateWay.setLayout(gridBagLayout);
            gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.gridwidth = 0;
            gridBagLayout.setConstraints(getPnlAddGateWayTop(), gridBagConstraints);
            jPanelAddGateWay.add(getPnlAddGateWayTop());
            jPanelAddGateWay.add(jScrollPaneAddGateWay);
            java.awt.FlowLayout f = new java.awt.FlowLayout(1);
            this.setLayout(f);
        }

        public AddGateWayTableModel getTmdAddGateWay() {
            if (null == addGateWayTableModel) {
                addGateWayTableModel = new AddGateWayTableModel(lstAddGateWay);
                if (langType) {// 中文环境
                    String[] col = { mapLagChinese.get("gate1"), mapLagChinese.get("gate2") };
                    addGateWayTableModel.setColumn(col);
                } else {
                    String[] col = { mapLagEnglish.get("gate1"), mapLagEnglish.get("gate2") };
                    addGateWayTableModel.setColumn(col);
                }
                return addGateWayTableModel;
            } else {
                return addGateWayTableModel;
            }
        }

        public JTable getTblAddGateWay() {
            if (null == tblAddGateWay) {
                tblAddGateWay = new JTable(getTmdAddGateWay());
                tblAddGateWay.setEnabled(true);
                tblAddGateWay.setRowHeight(36);
                // 设置表头的大小
                Dimension size = tblAddGateWay.getTableHeader().getPreferredSize();
                size.height = 36;
                tblAddGateWay.getTableHeader().setPreferredSize(size);
                tblAddGateWay.getTableHeader().setReorderingAllowed(false);
                tblAddGateWay.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
                DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
                renderer.setHorizontalAlignment(SwingConstants.CENTER);// 设置对其语句
                tblAddGateWay.getColumnModel().getColumn(0).setCellRenderer(renderer);
                tblAddGateWay.getColumnModel().getColumn(1).setCellRenderer(renderer);

                return tblAddGateWay;
            } else {
                return tblAddGateWay;
            }

        }

        private void setGateWayWidth(Integer colm, Integer width) {
            TableColumn column = tblAddGateWay.getColumnModel().getColumn(colm);
            column.setPreferredWidth(width);
            column.setMaxWidth(width);
            column.setMinWidth(width);
        }

        public javax.swing.JPanel getPnlAddGateWayTop() {
            if (null == pnlAddGateWayTop) {
                pnlAddGateWayTop = new javax.swing.JPanel();
                FlowLayout fl = new FlowLayout(FlowLayout.CENTER);
                pnlAddGateWayTop.setLayout(fl);
                pnlAddGateWayTop.add(getLblAddGateWayName());
                pnlAddGateWayTop.add(getBtnAddAddGateWay());
                pnlAddGateWayTop.add(getBtnDelAddGateWay());
                pnlAddGateWayTop.add(getBtnRefreshAddGateWay());
                return pnlAddGateWayTop;
            } else {
                return pnlAddGateWayTop;
            }
        }

        public JLabel getLblAddGateWayName() {
            JLabel jLabelName = new JLabel("网关路由 : ");
            // 设置不同语言
            if (langType) {// 中文环境
                jLabelName.setText(mapLagChinese.get("gate3"));
            } else {
                jLabelName.setText(mapLagEnglish.get("gate3"));
            }
            return jLabelName;
        }

        private Object getData(Integer row, Integer col) {
            Object valueAt = this.getTblAddGateWay().getValueAt(row, col);
            return valueAt;
        }

        public JButton getBtnAddAddGateWay() {
            ImageIcon imageIconAdd = new ImageIcon(getClass().getResource("img/add.png"));
            if (langType) {// 中文环境
                btnAddAddGateWay.setText(mapLagChinese.get("add1"));
            } else {
                btnAddAddGateWay.setText(mapLagEnglish.get("add1"));
            }
            btnAddAddGateWay.setIcon(imageIconAdd);
            btnAddAddGateWay.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    AddGateWayPojo addGateWayPojo=new AddGateWayPojo();
                    addGateWayPojo.setAim(null);
                    addGateWayPojo.setNext(null);
                    addGateWayTableModel.addList2(addGateWayPojo);
                }
            });
            return btnAddAddGateWay;
        }


        public JButton getBtnDelAddGateWay() {
            ImageIcon imageIconAdd = new ImageIcon(getClass().getResource("img/delete.png"));
            if (langType) {// 中文环境
                btnDelAddGateWay.setText(mapLagChinese.get("delete"));
            } else {
                btnDelAddGateWay.setText(mapLagEnglish.get("delete"));
            }
            btnDelAddGateWay.setIcon(imageIconAdd);
            btnDelAddGateWay.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    //循环获取要删除的元素  选择框的索引
                    int[] arr = getTblAddGateWay().getSelectedRows();
                    for (int i = 0; i < arr.length; i++) {
                        getTmdAddGateWay().deleteList(arr[i]-i);
                    }

                }
            });
            return btnDelAddGateWay;
        }


        public JButton getBtnRefreshAddGateWay() {
            ImageIcon imageIconAdd = new ImageIcon(getClass().getResource("img/flush.png"));
            if (langType) {// 中文环境
                btnRefreshAddGateWay.setText(mapLagChinese.get("flujButton"));
            } else {
                btnRefreshAddGateWay.setText(mapLagEnglish.get("flujButton"));
            }
            btnRefreshAddGateWay.setIcon(imageIconAdd);
            btnRefreshAddGateWay.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                }
            });
            return btnRefreshAddGateWay;
        }

        // 添加网关路由数据
        public void addGateWayBean(AddGateWayPojo gateWay) {
            getTmdAddGateWay().addList(getTblAddGateWay().getSelectedRow(), gateWay);
        }

        // 数据初始化
        public void initData() {
            lstAddGateWay = new ArrayList();

        }
    }

    class AddGateWayTableModel extends AbstractTableModel {
        int i = 0;
        private ArrayList listAddGateWay = new ArrayList();
        private String[] column;

        public String[] getColumn() {
            return column;
        }

        public AddGateWayTableModel() {

        }

        public AddGateWayTableModel(ArrayList listAddGateWay) {
            this();
            setList(listAddGateWay);
        }

        @Override
        public int getColumnCount() {
            return column.length;
        }

        @Override
        public int getRowCount() {
            return listAddGateWay.size();
        }

        @Override
        public Object getValueAt(int rowIndex, int columnIndex) {
            if (listAddGateWay.size() > rowIndex) {
                AddGateWayPojo g = (AddGateWayPojo) listAddGateWay.get(rowIndex);
                return getPropertyValueByCol(g, columnIndex);
            }
            return null;
        }

        public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
            AddGateWayPojo g = (AddGateWayPojo) listAddGateWay.get(rowIndex);
                switch (columnIndex) {
                    case 0://目的地址 aim
                        g.setAim(aValue.toString());
                        break;
                    case 1://下一路由 next
                        g.setNext(aValue.toString());
                        break;
                    default:
                        super.setValueAt(aValue, rowIndex, columnIndex);
                }
        }

        public void addList(int index, AddGateWayPojo g) {
            listAddGateWay.add(g);
            fireTableRowsInserted(listAddGateWay.size(), listAddGateWay.size());
        }
        public void addList2(AddGateWayPojo g) {
            listAddGateWay.add(g);
            fireTableRowsInserted(listAddGateWay.size(), listAddGateWay.size());
        }
        public void addList3(List<AddGateWayPojo> list) {
            for (int i = 0; i < list.size(); i++) {
                AddGateWayPojo g=list.get(i);
                listAddGateWay.add(g);
                fireTableRowsInserted(listAddGateWay.size(), listAddGateWay.size());
            }
        }
        public boolean deleteList(int index) {
            if (index >= 0 && index < listAddGateWay.size()) {
                listAddGateWay.remove(index);
                fireTableRowsDeleted(index, index);
                return true;
            } else {
                return false;
            }
        }

        public boolean updateList(int index, GateWayEntity d) {
            if (index >= 0 && index < listAddGateWay.size()) {
                listAddGateWay.set(index, d);
                fireTableRowsUpdated(index, index);
                return true;
            } else {
                return false;
            }
        }

        public AddGateWayPojo getList(int index) {
            if (index >= 0 && index < listAddGateWay.size()) {
                return (AddGateWayPojo) listAddGateWay.get(index);
            } else {
                return null;
            }
        }

        public ArrayList getList() {
            return listAddGateWay;
        }

        //网关信息赋值
        public void setList(ArrayList listAddGateWay) {
            this.listAddGateWay = listAddGateWay;
            fireTableDataChanged();
        }

        public String getColumnName(int i) {
            return this.column[i];
        }

        public void setColumn(String[] column) {
            this.column = column;
        }

        public Object getPropertyValueByCol(AddGateWayPojo g, int col) {
            switch (col) {
                case 0:
                    return g.getAim();
                case 1:
                    return g.getNext();
                default:
                    return null;
            }
        }

        public boolean isCellEditable(int row, int column) {
            return true;
        }
    }

    public static class IsReNew extends Thread {
        @Override
        public void run() {
            SoftVersionEntity sfe = LjfReadUtil.readSV();
            // 判断版本
            URL url = null;
            try {
                url = new URL("http://203.0.113.10:9017/renewsoftis");
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.setDoOutput(true);
                connection.setConnectTimeout(2000);
                connection.setReadTimeout(2000);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
                Map<String, String> map = new HashMap<String, String>();
                if (sfe != null) {
                    map.put("softName", "PBoxMgrTool");
                    map.put("softVersion", sfe.getMgrVersion());
                }
                PrintWriter pw = new PrintWriter(new BufferedOutputStream(connection.getOutputStream()));
                pw.write(JSON.toJSONString(map));
                pw.flush();
                pw.close();
                BufferedReader br = new BufferedReader(new InputStreamReader(connection.getInputStream(), "utf-8"));
                String line = null;
                StringBuilder result = new StringBuilder();

                // 只读取第一行应答
                if ((line = br.readLine()) != null) {
                    result.append(line);
                }
                connection.disconnect();// 将Http连接关闭掉
                if (result.toString().equals("is")) {// 发现新版本
                    // 判断是否更新
                    String tip = LjfTcpSendUtil.getTip();
                    int i=0;
                    if((tip!=null)&&(!tip.contains("nodata"))){
                        String str=tip.replace("ljf", "\r\n");
                         i = JOptionPane.showConfirmDialog(null,"发现新版本是否更新？"+str,
                                "更新提示", JOptionPane.YES_NO_OPTION);
                    }else{
                         i = JOptionPane.showConfirmDialog(null,"发现新版本是否更新？",
                                "更新提示", JOptionPane.YES_NO_OPTION);
                    }
                    if (i == 0) {// 确认更新
                        LjfWriteUtil.writeSoftName();
                        String property = System.getProperty("user.dir");
                        Runtime runtime = Runtime.getRuntime();
                        // 启动另一个jar包
                        try {
                            runtime.exec(new String[] { "java", "-jar", property + File.separator + "conf"
                                    + File.separator + "online.jar" });
                            System.exit(0);
                        } catch (Exception ee) {
                            JOptionPane.showMessageDialog(null, "更新失败！", "警告", JOptionPane.WARNING_MESSAGE);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    // 检查是否有新版本，有则启用升级按钮
    public class IsUpGred extends Thread {

        @Override
        public void run() {
            SoftVersionEntity sfe = LjfReadUtil.readSV();
            // 判断版本
            URL url = null;
            try {
                url = new URL("http://203.0.113.10:9017/renewsoftis");
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.setDoOutput(true);
                connection.setConnectTimeout(2000);
                connection.setReadTimeout(5000);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
                Map<String, String> map = new HashMap<String, String>();
                if (sfe != null) {
                    map.put("softName", "PBoxMgrTool");
                    map.put("softVersion", sfe.getMgrVersion());
                }
                PrintWriter pw = new PrintWriter(new BufferedOutputStream(connection.getOutputStream()));
                pw.write(JSON.toJSONString(map));
                pw.flush();
                pw.close();
                BufferedReader br = new BufferedReader(new InputStreamReader(connection.getInputStream(), "utf-8"));
                String line = null;
                StringBuilder result = new StringBuilder();

                // 只读取第一行应答
                if ((line = br.readLine()) != null) {
                    result.append(line);
                }
                connection.disconnect();// 将Http连接关闭掉
                if (result.toString().equals("is")) {
                    // 发现新版本
                    upgradationJButton.setEnabled(true);
                    upgradationJButton.setForeground(Color.RED);
                    upgradationJButton.setToolTipText("发现新版本点击升级!");
                }
            } catch (Exception e) {
                // 检查失败时不做处理
            }
        }
    }

    static class ImageRenderer implements TableCellRenderer {
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                int row, int column) {
            if (value == null) {
                return null;
            }
            int i = Integer.parseInt(value.toString());
            if (i == 0) {
                JLabel jLabel = new JLabel(new ImageIcon(getClass().getResource("img/xd0.png")));
                jLabel.setText(i + "");
                jLabel.setForeground(Color.red);
                jLabel.setOpaque(true);
                // 设置表格渲染的背景颜色
                if (isSelected) {
                    jLabel.setBackground(table.getSelectionBackground());
                } else {
                    jLabel.setBackground(Color.white);
                }

                return jLabel;
            } else if (i > 0 && i <= 10) {
                JLabel jLabel = new JLabel(new ImageIcon(getClass().getResource("img/xd1.png")));
                jLabel.setText(i + "");
                jLabel.setOpaque(true);
                jLabel.setForeground(Color.MAGENTA);
                // 设置表格渲染的背景颜色
                if (isSelected) {
                    jLabel.setBackground(table.getSelectionBackground());
                } else {
                    jLabel.setBackground(Color.white);
                }
                return jLabel;

            } else if (i > 10 && i <= 15) {

                JLabel jLabel = new JLabel(new ImageIcon(getClass().getResource("img/xd2.png")));
                jLabel.setText(i + "");
                jLabel.setForeground(Color.PINK);
                jLabel.setOpaque(true);
                // 设置表格渲染的背景颜色
                if (isSelected) {
                    jLabel.setBackground(table.getSelectionBackground());
                } else {
                    jLabel.setBackground(Color.white);
                }
                return jLabel;

            } else if (i > 15 && i <= 20) {
                JLabel jLabel = new JLabel(new ImageIcon(getClass().getResource("img/xd3.png")));
                jLabel.setText(i + "");
                jLabel.setForeground(new Color(128, 128, 0));
                jLabel.setOpaque(true);
                // 设置表格渲染的背景颜色
                if (isSelected) {
                    jLabel.setBackground(table.getSelectionBackground());
                } else {
                    jLabel.setBackground(Color.white);
                }
                return jLabel;

            } else if (i > 20 && i <= 25) {
                JLabel jLabel = new JLabel(new ImageIcon(getClass().getResource("img/xd4.png")));
                jLabel.setText(i + "");
                jLabel.setForeground(new Color(34, 139, 34));
                jLabel.setOpaque(true);
                // 设置表格渲染的背景颜色
                if (isSelected) {
                    jLabel.setBackground(table.getSelectionBackground());
                } else {
                    jLabel.setBackground(Color.white);
                }
                return jLabel;

            } else if (i > 25 && i <= 40) {
                JLabel jLabel = new JLabel(new ImageIcon(getClass().getResource("img/xd5.png")));
                jLabel.setText(i + "");
                jLabel.setForeground(Color.blue);
                jLabel.setOpaque(true);
                // 设置表格渲染的背景颜色
                if (isSelected) {
                    jLabel.setBackground(table.getSelectionBackground());
                } else {
                    jLabel.setBackground(Color.white);
                }
                return jLabel;

            } else if (i == 255) {
                JLabel jLabel = new JLabel(new ImageIcon(getClass().getResource("img/internet.png")));
                if (langType) {
                    jLabel.setText("有线上网");
                } else {
                    jLabel.setText("Wired");
                }
                jLabel.setOpaque(true);
                // 设置表格渲染的背景颜色
                if (isSelected) {
                    jLabel.setBackground(table.getSelectionBackground());
                } else {
                    jLabel.setBackground(Color.white);
                }
                return jLabel;

            } else if ((i + "").length() >= 3) {
                String substring = (i + "").substring(0, 3);
                String s = "";
                if ((i + "").length() == 3) {
                    s = "0";
                } else {
                    s = (i + "").substring(3, (i + "").length());
                }
                if (substring.equals("254")) {
                    JLabel jLabel = new JLabel(new ImageIcon(getClass().getResource("img/wf.png")));
                    if (s.equals("255")) {
                        if (langType) {// 中文环境
                            jLabel.setText(mapLagChinese.get("gprs14"));
                        } else {
                            jLabel.setText(mapLagEnglish.get("gprs14"));
                        }
                    } else {
                        jLabel.setText(s);
                    }
                    jLabel.setOpaque(true);
                    // 设置表格渲染的背景颜色
                    if (isSelected) {
                        jLabel.setBackground(table.getSelectionBackground());
                    } else {
                        jLabel.setBackground(Color.white);
                    }
                    return jLabel;

                }
            }
            return null;
        }
    }

}
