package lq.com.mgr;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.HashMap;
import java.util.Map;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableColumn;
import lq.com.entity.GateWayEntity;
import lq.com.utils.LjfSendBroadcastUtil;

/**
 * 窗口
 */
public class Mgr {

    /** 语言类型 Language type */
    static Boolean langType = true;

    static Map<String, String> mapLagChinese = new HashMap();


    static Map<String, String> mapLagEnglish = new HashMap();

    private static Boolean isReciveIPFlag = false;


    private static Boolean addFlag = true;

    /** 所选ICD路径 Selected ICD path */
    private static String uploadIcdPathStr;

    /** 设置IP的地址值 The address value of the setting IP */
    private String ipAddrSendStr = "";

    /** 上传目标设备的IP地址 IP address of the upload target device */
    private static String ipAddrSendUploadStr = "";

    private static Object jqxh = "";

    private static Map<String, Integer> addIpMap = new HashMap();

    private static Map<String, Integer> addSnMap = new HashMap();

    /** IP 配置表格 IP configuration table */
    private static IpConfigTableModel ipConfigTableModel;

    private static JTable tblIpConfig = null;

    /** IP 配置主面板 IP configuration main panel */
    private JPanel pnlIpConfigTop = null;

    /** 添加按钮 Add buttons */
    private JButton btnAddIpConfig = new JButton("添加");

    /** 刷新IP表格 Refresh IP table */
    private JButton btnFlushIpConfig = new JButton("刷新");

    /** 刷新列表中key值 Refresh list key values */
    private static Map<String, Integer> flushMap = new HashMap();

    /** 设置IP 按钮 Set IP Button */
    private JButton btnSetIpConfig = new JButton("IP配置");

    /** 读取ICD按钮 Read ICD Button */
    private JButton uploadIcdJButton = new JButton("读取ICD");

    private IpConfigJTable.SetIpConfig setIpConfig;

    private static AddGateWayTableModel addGateWayTableModel;

    /** 添加网关 Add Gateway */
    private static AddGateWayJTable addGateWayJTable = null;

    /** IP配置中的添加界面表格 Add form table in IP configuration */
    private static AddIpConfigTableModel addIpConfigTableModel;

    private static AddIpConfigJTable addIpConfigJTable = null;

    /** IP 配置添加界面中的添加按钮 Add button in IP configuration add form */
    private JButton btnAddAddIpConfig = new JButton("添加");

    /**
     * Window for the IP configuration toolbar. Its buttons act on the row selected in tblIpConfig.
     */
    class IpConfigJTable extends JFrame {
        /**
         * 设置表格列宽
         * @param colm 列
         * @param width 列宽
         */
        private void setIpConfigWidth(Integer colm,Integer width){
            // Setting the preferred, maximum and minimum width to the same value fixes the column
            // width so it cannot be resized.
            TableColumn column = tblIpConfig.getColumnModel().getColumn(colm);
            column.setPreferredWidth(width);
            column.setMaxWidth(width);
            column.setMinWidth(width);
        }

        public JPanel getPnlIpConfigTop() {
            // The panel is built once. langType is read only here, so changing the language later
            // does not change which buttons are shown.
            if (null == pnlIpConfigTop) {
                pnlIpConfigTop = new JPanel();
                pnlIpConfigTop.setLayout(new FlowLayout(FlowLayout.CENTER));
                pnlIpConfigTop.add(getBtnFlushIpConfig());
                pnlIpConfigTop.add(getBtnAddIpConfig());
                pnlIpConfigTop.add(getBtnSetIpConfig());
                pnlIpConfigTop.add(getBtnRestartIpConfig());
                pnlIpConfigTop.add(getBtnPwdConfig());
                pnlIpConfigTop.add(getBtnRestartYy());
                pnlIpConfigTop.add(getBtnBottlingIpConfig());
                // These buttons appear only when langType is true.
                if(langType) {
                    pnlIpConfigTop.add(getBtnUpdateBinIpConfig());
                    pnlIpConfigTop.add(getBtnUploadIcd());
                }
                pnlIpConfigTop.add(getBtnUploadProject());
                pnlIpConfigTop.add(getBtnUploadLog());
                pnlIpConfigTop.add(getBtnCommand());
                if(langType) {
                    pnlIpConfigTop.add(getBtnGPRS());

                }
                pnlIpConfigTop.add(getBtnBaseMsg());
                pnlIpConfigTop.add(getBtnConfig());
                pnlIpConfigTop.add(getBtnClient());
                return pnlIpConfigTop;
            } else {
                return pnlIpConfigTop;
            }
        }

        private Object getData(Integer row,Integer deviceCol) {
            Object valueAt = getTblIpConfig().getValueAt(row, deviceCol);
            return valueAt;
        }

        /**
         * 添加IP配置 Add IP Configuration
         * @return
         */
        public JButton getBtnAddIpConfig() {
            // The image is looked up relative to this class's package. A missing file makes
            // getResource return null.
            ImageIcon imageIconAdd = new ImageIcon(getClass().getResource("img/add.png"));
            // The label comes from the language maps. A key absent from the map leaves the button
            // without text.
            btnAddIpConfig.setText(langType?mapLagChinese.get("add1"):mapLagEnglish.get("add1"));
            btnAddIpConfig.setIcon(imageIconAdd);
            // Each call adds another listener to the shared button. The lazy panel build calls
            // this getter only once, and a second call would make one click run the handler twice.
            btnAddIpConfig.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    Object value = JOptionPane.showInputDialog(
                            null,
                            langType?mapLagChinese.get("msg123"):mapLagEnglish.get("msg123"),
                            langType?mapLagChinese.get("msg124"):mapLagEnglish.get("msg124"),
                            JOptionPane.INFORMATION_MESSAGE,
                            null,
                            null,
                            "192.168.1.177");
                    // showInputDialog returns null when the dialog is cancelled. An empty entry is
                    // ignored as well.
                    if(value != null) {
                        String str = value.toString();
                        if(str != null && !"".equals(str)){
                            GateWayEntity gateWayEntity = new GateWayEntity();
                            gateWayEntity.setIpAddr(str);
                            // A manually added IP is recorded in addIpMap with the value 0.
                            addIpMap.put(str,0);
                            ipConfigTableModel.addList2(gateWayEntity);
                        }
                    }
                }
            });
            return btnAddIpConfig;
        }

        /**
         * 刷新Ip配置 Refresh Ip configuration
         * @return
         */
        public JButton getBtnFlushIpConfig() {
            ImageIcon imageIconAdd = new ImageIcon(getClass().getResource("img/flush.png"));
            if(langType){
                btnFlushIpConfig.setText(mapLagChinese.get("flujButton"));
            }else {
                btnFlushIpConfig.setText(mapLagEnglish.get("flujButton"));
            }
            btnFlushIpConfig.setIcon(imageIconAdd);
            btnFlushIpConfig.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    //移除既未刷新到也非手动添加的行
                    int rowCount = ipConfigTableModel.getRowCount();
                    // The loop runs from the last row to the first, so a deleteList call never
                    // shifts a row that has not been checked yet.
                    for(int i = rowCount - 1;i >= 0;i--) {
                        Object valueAt = ipConfigTableModel.getValueAt(i, 0);
                        if(valueAt != null) {
                            String sn = valueAt.toString();
                            // Column 0 may carry a suffix in brackets. Only the text before the
                            // first '[' is the key: "ABC[1]" gives "ABC".
                            if(valueAt.toString().contains("[")) {
                                String[] split = valueAt.toString().split("\\[");
                                sn = split[0];
                            }
                            //主动连接的过来的刷新表格，不移除，等待主动连接的或后续连接的
                            if(flushMap.get(sn) == null && addSnMap.get(sn) == null  ){
                                ipConfigTableModel.deleteList(i);

                            }
                        }
                    }
                    // flushMap is emptied after pruning and before the broadcast. The next refresh
                    // then judges rows only by keys entered after this point.
                    flushMap.clear();
                    LjfSendBroadcastUtil.sendBroadcast();
                }
            });
            return btnFlushIpConfig;
        }

        private JButton getBtnSetIpConfig() {
            if(langType){
                btnSetIpConfig.setText(mapLagChinese.get("IP-configuration"));
            }else {
                btnSetIpConfig.setText(mapLagEnglish.get("IP-configuration"));
            }
            ImageIcon imageIconAdd = new ImageIcon(getClass().getResource("img/ip.png"));
            btnSetIpConfig.setIcon(imageIconAdd);
            btnSetIpConfig.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    int selectedRow = getTblIpConfig().getSelectedRow();
                    // getSelectedRow returns -1 when no row is selected.
                    if (selectedRow < 0) {
                        String msg1;
                        String tit1;
                        if(langType) {
                            msg1 = mapLagChinese.get("msg116");
                            tit1 = mapLagChinese.get("tip1");
                        }else {
                            msg1 = mapLagEnglish.get("msg116");
                            tit1 = mapLagEnglish.get("tip1");
                        }
                        JOptionPane.showMessageDialog(null, msg1, tit1, JOptionPane.INFORMATION_MESSAGE);
                    } else {
                        //即使添加界面消失，里面的表格还有数据，这时需要清楚下table的表格数据
                        if(addGateWayTableModel != null && addGateWayJTable != null) {
                            addGateWayJTable.getTblAddGateWay().selectAll();
                            int[] arr = addGateWayJTable.getTblAddGateWay().getSelectedRows();
                            addGateWayJTable.getTblAddGateWay().clearSelection();
                            for (int i=0; i < arr.length; i++) {
                                // Each deletion shifts the later rows up by one, so the i-th
                                // original index is reduced by i. Selected rows [0, 1, 2] become
                                // deletions at 0, 0, 0.
                                int selectRow = arr[i]-i;
                                addGateWayTableModel.deleteList(selectRow);
                            }
                        }
                        // Column 4 holds the version text and column 1 the IP address.
                        Object versionValue = getTblIpConfig().getValueAt(selectedRow, 4);
                        if (getTblIpConfig().getValueAt(selectedRow, 1) != null) {
                            // If the IP cell is null, ipAddrSendStr keeps the value from the
                            // previous selection.
                            ipAddrSendStr = getTblIpConfig().getValueAt(selectedRow, 1).toString().trim();
                        }

                        if(addIpConfigJTable != null) {
                            addIpConfigJTable.getTblAddIpConfig().selectAll();
                            int[] arr = addIpConfigJTable.getTblAddIpConfig().getSelectedRows();
                            addIpConfigJTable.getTblAddIpConfig().clearSelection();
                            for (int i=0; i < arr.length; i++) {
                                // Same index shift as above: the i-th original row now sits i
                                // places higher.
                                int selectRow = arr[i]-i;
                                addIpConfigTableModel.deleteList(selectRow);
                            }
                        }

                        //重新启用IP配置界面的添加按钮
                        if(btnAddAddIpConfig != null) {
                            btnAddAddIpConfig.setEnabled(true);
                        }
                        String t;
                        if(langType) {
                            t = mapLagChinese.get("IP-configuration");
                        }else {
                            t = mapLagEnglish.get("IP-configuration");
                        }

                        if(versionValue != null){
                            // The version text must reduce to digits only, or parseInt throws.
                            // "V1.2.7" becomes "127", is padded to "1270" and counts as at least
                            // 1270; "V1.2.6" gives 1260 and takes the other dialog.
                            String v = versionValue.toString().replace("V","").replace(".","");
                            if(v.length() != 4) {
                                // Only one zero is appended, so a three-digit version is compared
                                // as four digits.
                                v = v + "0";
                            }
                            int i = Integer.parseInt(v);
                            // These flags are reset before each new dialog so it does not inherit
                            // state from the previous one. This happens only when a version is
                            // present.
                            setIpConfig = null;
                            addFlag = true;
                            isReciveIPFlag = false;
                            // 版本不低于约定版本时使用另一种IP配置界面
                            if( i >= 1270){
                                setIpConfig = new SetIpConfig(true,t);
                            }else {
                                setIpConfig = new SetIpConfig(false,t);
                            }
                        }else{
                            // A row without a version gets the same dialog as versions of 1270 and
                            // above.
                            setIpConfig = new SetIpConfig(true,t);
                        }

                    }
                }
            });
            return btnSetIpConfig;
        }

        private JButton getBtnUploadIcd() {
            ImageIcon imageIconAdd = new ImageIcon(getClass().getResource("img/icd.png"));
            if(langType){
                uploadIcdJButton.setText(mapLagChinese.get("ReadICD"));
            }else{
                uploadIcdJButton.setText(mapLagEnglish.get("ReadICD"));
            }
            uploadIcdJButton.setIcon(imageIconAdd);
            uploadIcdJButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    int selectedRow = getTblIpConfig().getSelectedRow();
                    if (selectedRow < 0) {
                        String msg1;
                        String tit1;
                        if(langType) {
                            msg1 = mapLagChinese.get("msg116");
                            tit1 = mapLagChinese.get("tip1");
                        }else {
                            msg1 = mapLagEnglish.get("msg116");
                            tit1 = mapLagEnglish.get("tip1");
                        }
                        JOptionPane.showMessageDialog(null, msg1, tit1, JOptionPane.INFORMATION_MESSAGE);
                    } else if (getTblIpConfig().getValueAt(selectedRow, 1) != null) {
                        // Column 1 is the target IP. Nothing happens when that cell is null.
                        ipAddrSendUploadStr = getTblIpConfig().getValueAt(selectedRow, 1).toString().trim();
                        jqxh = getTblIpConfig().getValueAt(selectedRow, 3);

                        //1.新建JFileChooser的对象
                        JFileChooser jfcOp = new JFileChooser();
                        String tit ;
                        if(langType){
                            tit = mapLagChinese.get("msg144");
                        }else {
                            tit = mapLagEnglish.get("msg144");
                        }
                        //2.设置JFileChooser对话框的标题
                        jfcOp.setDialogTitle(tit);
                        /** 获取当前工作目录 */
                        String property = System.getProperty("user.dir");
                        jfcOp.setCurrentDirectory(new File(property));
                        //3.设置显示文件的模式，可以让窗口只显示文件夹
                        jfcOp.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                        // The frame is never shown. It only serves as the dialog's parent so the
                        // dialog carries the ICD icon.
                        JFrame jFrameReadPro = new JFrame();
                        jFrameReadPro.setIconImage( new ImageIcon(getClass().getResource("img/icd.png")).getImage ());
                        if (jfcOp.showOpenDialog(jFrameReadPro)== JFileChooser.APPROVE_OPTION)
                        {
                            //文件路径
                            File selectedFile = jfcOp.getSelectedFile();
                            String path = selectedFile.toString();
                            // The absolute path is kept in a static field so it outlives this
                            // handler.
                            uploadIcdPathStr = jfcOp.getSelectedFile().getAbsolutePath();

                            if (path != null) {
                                //读取ICD到所选路径
                                String t ;
                                if(langType){
                                    t = mapLagChinese.get("ReadICD");
                                }else {
                                    t = mapLagEnglish.get("ReadICD");
                                }
                                new JProgressBarIcdSSH(path,t);

                            } else {
                                //没有获得路径
                                String msg1,tit1 ;
                                if(langType) {
                                    msg1 = mapLagChinese.get("msg145");
                                    tit1 = mapLagChinese.get("tip2");
                                }else {
                                    msg1 = mapLagEnglish.get("msg145");
                                    tit1 = mapLagEnglish.get("tip2");
                                }
                                JOptionPane.showMessageDialog(null, msg1,tit1 , JOptionPane.ERROR_MESSAGE);
                            }
                        }
                    }
                }
            });
            return uploadIcdJButton;
        }

    }

}
