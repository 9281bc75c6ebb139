package lq.com.mgr;

import com.alibaba.fastjson.JSON;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import lq.com.entity.GateWayEntity;
import lq.com.entity.SfNamePojo;
import lq.com.utils.LjfReadUtil;
import lq.com.utils.LjfWriteUtil;

public class Mgr {
    /**
     * true selects the Chinese text map and false the English one. Every label and message lookup
     * branches on it.
     */
    static Boolean langType = true;//语 言
    /**
     * Both maps are keyed by the same message keys ("debug", "msg116", "tip1" and others). A key
     * missing from the active map yields a null label or message.
     */
    static Map<String, String> mapLagChinese = new HashMap<String, String>();
    static Map<String, String> mapLagEnglish = new HashMap<String, String>();
    private CommandTextFileOpener commandTextFileOpener;
    /**
     * These static fields are shared by all instances and overwritten by each button action. They
     * hold the IP from the last row the matching button acted on.
     */
    private static String lastIpAddrStr;
    private static String ipAddrCommandStr = "";
    private static String ipAddrWiFiStr = "";
    private static IpConfigTableModel ipConfigTableModel;
    private  static JTable tblIpConfig = null;

    private JButton commandJButton = new JButton("调试");
    private JButton APNconfigJButton = new JButton("APN设置");
    private JButton wifiJButton = new JButton("WiFi配置");
    private JButton deleteJButton = new JButton("删除");
    private JButton configJButton = new JButton("配置");
    private JButton clientJButton = new JButton("监视");
    private JButton algorithmJButton = new JButton("算法");//算法

    /**
     * Each getBtn method adds a new listener to a button field of the outer Mgr instance. Calling
     * one twice would make a single click run its action twice.
     */
    class IpConfigJTable extends JFrame{

        /**
         * The label stays the one given where the field is created. Only the icon and listener are
         * set here.
         */
        private JButton getBtnAPN() {
            //先创建一个Icon类对象
            ImageIcon imageIconAdd = new ImageIcon(getClass().getResource("img/apn.png"));
            APNconfigJButton.setIcon(imageIconAdd);
            APNconfigJButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // A negative index means no row is selected.
                    int selectedRow = getTblIpConfig().getSelectedRow();
                    if (selectedRow < 0) {
                        JOptionPane.showMessageDialog(null,"请选择IP!","信息提示",JOptionPane.INFORMATION_MESSAGE);
                    } else {
                        // A selected row whose IP cell (column 1) is null is silently ignored,
                        // with no message.
                        if (getTblIpConfig().getValueAt(selectedRow, 1) != null) {
                            lastIpAddrStr = getTblIpConfig().getValueAt(selectedRow,1).toString();

                            int version;
                            // Column 4 is the firmware version cell, and it may be null.
                            Object versionTable = getTblIpConfig().getValueAt(selectedRow, 4);
                            if (versionTable != null) {
                                String verion = versionTable.toString().replace("V", "").replace(".", "");
                                if (verion.length()!=4){
                                    verion = verion + "0";
                                }
                                version = Integer.parseInt(verion);
                            } else {
                                version = 1270;
                            }
                            String tit;
                            if (langType) {
                                tit =  mapLagChinese.get("APNsettings");
                            } else {
                                tit = mapLagEnglish.get("APNsettings");
                            }

                            // The comparison works on the four-digit integer built above, so 1270
                            // stands for V1.2.7.0. A row with no version was given 1270, so it
                            // takes the newer path.
                            if (version >= 1270) {//V1.2.7.0 及以上版本
                                new APNconfig(true, tit);
                            } else {
                                new APNconfig(false, tit);
                            }
                        }
                    }
                }
            });
            return APNconfigJButton;
        }

        private JButton getBtnCommand() {
            //先创建一个Icon类对象
            ImageIcon imageIconAdd = new ImageIcon(getClass().getResource("img/Gateway.png"));
            if (langType) {
                commandJButton.setText(mapLagChinese.get("debug"));
            } else {
                commandJButton.setText(mapLagEnglish.get("debug"));
            }
            commandJButton.setIcon(imageIconAdd);
            commandJButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // With no row selected, msg116 is shown instead of opening the debug window.
                    int selectedRow = getTblIpConfig().getSelectedRow();
                    if (selectedRow < 0) {
                        String msg,tit;
                        if (langType) {
                            msg = mapLagChinese.get("msg116");
                            tit = mapLagChinese.get("tip1");
                        } else {
                            msg = mapLagEnglish.get("msg116");
                            tit = mapLagEnglish.get("tip1");
                        }
                        JOptionPane.showMessageDialog(null,msg,tit,JOptionPane.INFORMATION_MESSAGE);
                    } else {
                        if (getTblIpConfig().getValueAt(selectedRow, 1) != null) {
                            // The IP is trimmed before it is handed to the debug window.
                            ipAddrCommandStr = getTblIpConfig().getValueAt(selectedRow, 1).toString().trim();
                            commandTextFileOpener = null;
                            String t ;
                            if (langType) {
                                t = mapLagChinese.get("debug");
                            } else {
                                t = mapLagEnglish.get("debug");
                            }
                            // The SN from column 0 is shown in parentheses, or as an empty string
                            // when missing. The model from column 3 is passed as null when
                            // missing, not as "".
                            commandTextFileOpener = new CommandTextFileOpener(t,
                                    ipAddrCommandStr,
                                    (getTblIpConfig().getValueAt(selectedRow, 0) != null) ? "(" + getTblIpConfig().getValueAt(selectedRow, 0).toString() + ")" : "",
                                    (getTblIpConfig().getValueAt(selectedRow, 3) != null) ? getTblIpConfig().getValueAt(selectedRow, 3).toString() : null);

                        }
                    }
                }
            });
            return commandJButton;
        }

        private JButton getBtnDelete() {
            //先创建一个Icon类对象
            ImageIcon imageIconAdd = new ImageIcon(getClass().getResource("img/delete.png"));
            if (langType) {
                deleteJButton.setText(mapLagChinese.get("delelte"));
            } else {
                deleteJButton.setText(mapLagEnglish.get("delelte"));
            }
            deleteJButton.setIcon(imageIconAdd);
            deleteJButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // Rows are selected on tblIpConfig but removed through ipConfigTableModel by
                    // the same indices.
                    int[] rows = tblIpConfig.getSelectedRows();
                    if (rows.length > 0) {
                        for (int i = 0; i < rows.length; i++) {
                            // getSelectedRows returns indices in ascending order, and each
                            // deletion shifts every later row up by one, so the i-th removal is
                            // offset by the i rows already gone. For example, a selection of {2,
                            // 5, 7} deletes model rows 2, 4 and 5 in turn. Deleting in any other
                            // order would remove the wrong rows.
                            ipConfigTableModel.deleteList(rows[i] - i);
                        }
                    }

                    // The saved list is rebuilt from every row still in the table after deletion,
                    // so the file always mirrors the table. This runs even when nothing was
                    // selected, so the file is rewritten unchanged. Only columns 0, 1 and 3 are
                    // stored, and null cells are saved as null.
                    List<GateWayEntity> list = new ArrayList<GateWayEntity>();
                    //采用循环，遍历JTable接收数据
                    int rowCount = tblIpConfig.getRowCount();
                    for (int i = 0; i < rowCount; i++) {
                        GateWayEntity gateway = new GateWayEntity();
                        Object sned = tblIpConfig.getValueAt(i, 0);
                        Object ip = tblIpConfig.getValueAt(i, 1);
                        Object model = tblIpConfig.getValueAt(i, 3);
                        gateway.setSn((sned != null) ? sned.toString() : null);
                        gateway.setIpAddr((ip != null) ? ip.toString() : null);
                        gateway.setModel((model != null) ? model.toString() : null);
                        list.add(gateway);
                    }
                    try {
                        LjfWriteUtil.writeSnData(JSON.toJSONString(list));
                    } catch (IOException e1) {
                    }
                }
            });
            return deleteJButton;
        }

        private JButton getBtnWiFi() {
            //先创建一个Icon类对象
            ImageIcon imageIconAdd = new ImageIcon(getClass().getResource("img/wf.png"));
            if (langType) {
                wifiJButton.setText(mapLagChinese.get("WiFiconfiguration"));
            } else {
                wifiJButton.setText(mapLagEnglish.get("WiFiconfiguration"));
            }
            wifiJButton.setIcon(imageIconAdd);
            wifiJButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // With no row selected, the msg116 notice is shown, as for the debug button.
                    int selectedRow = getTblIpConfig().getSelectedRow();
                    if (selectedRow < 0) {
                        String msg,tit;
                        if (langType) {
                            msg = mapLagChinese.get("msg116");
                            tit = mapLagChinese.get("tip1");
                        } else {
                            msg = mapLagEnglish.get("msg116");
                            tit = mapLagEnglish.get("tip1");
                        }
                        JOptionPane.showMessageDialog(null,msg,tit,JOptionPane.INFORMATION_MESSAGE);
                    } else {
                        if (getTblIpConfig().getValueAt(selectedRow, 1) != null) {
                            ipAddrWiFiStr = getTblIpConfig().getValueAt(selectedRow, 1).toString().trim();

                            int version;
                            Object versionTable = getTblIpConfig().getValueAt(selectedRow, 4);
                            if (versionTable != null) {
                                // This is the same version normalisation as for the APN button:
                                // strip "V" and dots, pad a three-digit result with one zero. If
                                // one of the two is changed, the other must change the same way.
                                String verion = versionTable.toString().replace("V", "").replace(".", "");
                                if (verion.length()!=4){
                                    verion = verion + "0";
                                }
                                version = Integer.parseInt(verion);
                            } else {
                                version = 1270;
                            }

                            if (version >= 1270) {//V1.2.7.0 及以上版本
                                String t;
                                if (langType) {
                                    t = mapLagChinese.get("WiFiconfiguration");
                                } else {
                                    t = mapLagEnglish.get("WiFiconfiguration");
                                }
                                new WiFiJd(ipAddrWiFiStr, t);
                            } else {
                                String msg,tit;
                                if (langType) {
                                    msg = mapLagChinese.get("msg118");
                                    tit = mapLagChinese.get("tip2");
                                } else {
                                    msg = mapLagEnglish.get("msg118");
                                    tit = mapLagEnglish.get("tip2");
                                }
                                JOptionPane.showMessageDialog(null, msg, tit, JOptionPane.INFORMATION_MESSAGE);
                            }
                        }
                    }
                }
            });
            return wifiJButton;
        }

        private JButton getBtnConfig() {
            ImageIcon imageIconAdd;
            // An icon placed under user.dir/conf/img overrides the bundled resource. The bundled
            // image is used only when that file does not exist.
            File fileImgeConfig = new File(System.getProperty("user.dir")+File.separator+"conf"+File.separator+"img", "config16.png");
            if (fileImgeConfig.exists()){
                imageIconAdd = new ImageIcon(fileImgeConfig.getAbsolutePath());
            }else{
                imageIconAdd = new ImageIcon(getClass().getResource("img/PBoxConfig.png"));
            }
                if (langType) {
                configJButton.setText(mapLagChinese.get("opConfig"));
            } else {
                configJButton.setText(mapLagEnglish.get("opConfig"));
            }
            configJButton.setIcon(imageIconAdd);
            configJButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    String path = System.getProperty("user.dir");
                    SfNamePojo sf = LjfReadUtil.readSfName();
                    // A configured name takes priority over the built-in PBoxConfig/HKBoxConfig
                    // names. Only the .jar is checked for existence. On Windows the .bat with the
                    // same base name is what gets run, so both files are expected side by side.
                    if (sf != null && sf.getCof() != null){
                        File fileCon = new File(path + File.separator + sf.getCof() + ".jar");
                        if (fileCon.exists()){
                            Runtime rn = Runtime.getRuntime();
                            try {
                                String sys = System.getProperty("os.name");
                                // Matching "windows" in the lower-cased os.name selects the batch
                                // launcher. Every other OS runs the jar with java -jar.
                                if (sys.toLowerCase().contains("windows")) {
                                    rn.exec("cmd /c " + path + File.separator  + sf.getCof() + ".bat");
                                } else {
                                    rn.exec("java -jar " + path + File.separator  + sf.getCof() + ".jar");// 对于 Jar 文件
                                }
                            } catch (Exception e1) {
                                if (langType) {
                                    JOptionPane.showMessageDialog(null, "打开"+ sf.getCof() +"失败！", "警告", JOptionPane.WARNING_MESSAGE);
                                } else {
                                    JOptionPane.showMessageDialog(null, "Open " + sf.getCof() +" failed！", "Warning", JOptionPane.WARNING_MESSAGE);
                                }
                            }
                        }else{
                            if (langType) {
                                JOptionPane.showMessageDialog(null, "打开失败！", "警告", JOptionPane.WARNING_MESSAGE);
                            } else {
                                JOptionPane.showMessageDialog(null, "Open failed！", "Warning", JOptionPane.WARNING_MESSAGE);
                            }
                        }
                    }else{
                        // Without a configured name, the two fixed jar names in user.dir are
                        // tried.
                        File fileH = new File(path + File.separator + "PBoxConfig.jar");
                        File fileP = new File(path + File.separator + "HKBoxConfig.jar");
                        // When both fallback jars exist, PBoxConfig is launched and HKBoxConfig is
                        // ignored.
                        if (fileH.exists() || fileP.exists()){
                            Runtime rn = Runtime.getRuntime();
                            if (fileH.exists()) {
                                try {
                                    String sys = System.getProperty("os.name");
                                    if (sys.toLowerCase().contains("windows")) {
                                        rn.exec("cmd /c " + path + File.separator  + "PBoxConfig.bat");
                                    } else {
                                        rn.exec("java -jar " + path + File.separator  + "PBoxConfig.jar");// 对于 Jar 文件
                                    }
                                } catch (Exception e1) {
                                    if (langType) {
                                        JOptionPane.showMessageDialog(null, "打开PBoxConfig失败！", "警告", JOptionPane.WARNING_MESSAGE);
                                    } else {
                                        JOptionPane.showMessageDialog(null, "Open PBoxConfig failed！", "Warning", JOptionPane.WARNING_MESSAGE);
                                    }
                                }
                            } else {
                                try {
                                    String sys = System.getProperty("os.name");
                                    if (sys.toLowerCase().contains("windows")) {
                                        rn.exec("cmd /c " + path + File.separator  + "HKBoxConfig.bat");
                                    } else {
                                        rn.exec("java -jar " + path + File.separator  + "HKBoxConfig.jar");// 对于 Jar 文件
                                    }
                                } catch (Exception e1) {
                                    JOptionPane.showMessageDialog(null, "打开HKBoxConfig失败！", "警告", JOptionPane.WARNING_MESSAGE);
                                }
                            }
                        }else{
                            if (langType) {
                                JOptionPane.showMessageDialog(null, "打开失败！", "警告", JOptionPane.WARNING_MESSAGE);
                            } else {
                                JOptionPane.showMessageDialog(null, "Open failed！", "Warning", JOptionPane.WARNING_MESSAGE);
                            }
                        }
                    }
                }
            });
            return configJButton;
        }

        private JButton getBtnSf() {
            //先创建一个Icon类对象
            ImageIcon imageIconAdd = new ImageIcon(getClass().getResource("img/sf.png"));
            algorithmJButton.setIcon(imageIconAdd);
            algorithmJButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    String path = System.getProperty("user.dir");
                    String readAddrPath = LjfReadUtil.readAddrPath(path);
                    Runtime rn = Runtime.getRuntime();// 获取 Runtime 对象
                    Process process = null;
                    try {
                        // The path read by readAddrPath is appended as a single space-separated
                        // argument to the executable. Any exec failure is reported as the
                        // algorithm module being absent.
                        process = rn.exec(path + File.separator  + "LinkqiIEC.exe " + readAddrPath);
                    } catch (Exception e1) {
                        JOptionPane.showMessageDialog(null, "当前配置软件版本没有算法模块！", "警告", JOptionPane.WARNING_MESSAGE);
                    }
                }
            });
            return algorithmJButton;
        }

        private JButton getBtnClient() {
            ImageIcon imageIconAdd;
            // The client icon follows the same override rule as the config icon: conf/img first,
            // bundled image otherwise.
            File fileImgeConfig = new File(System.getProperty("user.dir")+File.separator+"conf"+File.separator+"img", "client16.png");
            if (fileImgeConfig.exists()){
                imageIconAdd = new ImageIcon(fileImgeConfig.getAbsolutePath());
            }else{
                imageIconAdd = new ImageIcon(getClass().getResource("img/PBoxClient.png"));
            }

            if (langType) {
                clientJButton.setText(mapLagChinese.get("opClinet"));
            } else {
                clientJButton.setText(mapLagEnglish.get("opClinet"));
            }

            clientJButton.setIcon(imageIconAdd);
            clientJButton.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    int selectedRow = tblIpConfig.getSelectedRow();
                    // The selected, non-blank IP is stored before the client starts so the client
                    // can pick it up. With no selection the client still launches and the stored
                    // IP is left as it was.
                    if (selectedRow > -1) {
                        // Column 1 of the selected row holds the IP. Null or empty cells are not
                        // saved.
                        Object ipStr = tblIpConfig.getValueAt(tblIpConfig.getSelectedRow(), 1);
                        if (ipStr != null && !ipStr.toString().equals("")) {
                            //保存要监视的IP
                            LjfWriteUtil.writeIpData(LjfReadUtil.readIpMsg(), ipStr.toString());
                        }
                    }

                    String path = System.getProperty("user.dir");
                    SfNamePojo sf = LjfReadUtil.readSfName();
                    // A configured client name takes priority over the built-in names. As with the
                    // config button, only the .jar is checked, while Windows runs the matching
                    // .bat.
                    if (sf != null && sf.getClt() != null){
                        File fileCon = new File(path + File.separator + sf.getClt() + ".jar");
                        if (fileCon.exists()){
                            Runtime rn = Runtime.getRuntime();
                            try {
                                String sys = System.getProperty("os.name");
                                if (sys.toLowerCase().contains("windows")) {
                                    rn.exec("cmd /c " + path + File.separator  + sf.getClt() + ".bat");
                                } else {
                                    rn.exec("java -jar " + path + File.separator  + sf.getClt() + ".jar");// 对于 Jar 文件
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                                if (langType) {
                                    JOptionPane.showMessageDialog(null, "打开"+ sf.getClt() +"失败！", "警告", JOptionPane.WARNING_MESSAGE);
                                } else {
                                    JOptionPane.showMessageDialog(null, "Open " + sf.getClt() +" failed！", "Warning", JOptionPane.WARNING_MESSAGE);
                                }
                            }
                        }else{
                            if (langType) {
                                JOptionPane.showMessageDialog(null, "打开失败！", "警告", JOptionPane.WARNING_MESSAGE);
                            } else {
                                JOptionPane.showMessageDialog(null, "Open failed！", "Warning", JOptionPane.WARNING_MESSAGE);
                            }
                        }
                    }else{
                        File fileH = new File(path + File.separator + "PBoxClient.jar");
                        File fileP = new File(path + File.separator + "HKBoxClient.jar");
                        // The fallback order matches the config button: PBoxClient wins over
                        // HKBoxClient when both jars are present.
                        if (fileH.exists() || fileP.exists()){
                            Runtime rn = Runtime.getRuntime();
                            if (fileH.exists()) {
                                try {
                                    String sys = System.getProperty("os.name");
                                    if (sys.toLowerCase().contains("windows")) {
                                        rn.exec("cmd /c " + path + File.separator  + "PBoxClient.bat");
                                    } else {
                                        rn.exec("java -jar " + path + File.separator  + "PBoxClient.jar");// 对于 Jar 文件
                                    }
                                } catch (Exception e1) {
                                    if (langType) {
                                        JOptionPane.showMessageDialog(null, "打开PBoxClient失败！", "警告", JOptionPane.WARNING_MESSAGE);
                                    } else {
                                        JOptionPane.showMessageDialog(null, "Open PBoxClient failed！", "Warning", JOptionPane.WARNING_MESSAGE);
                                    }
                                }
                            } else {
                                try {
                                    String sys = System.getProperty("os.name");
                                    if (sys.toLowerCase().contains("windows")) {
                                        rn.exec("cmd /c " + path + File.separator  + "HKBoxClient.bat");
                                    } else {
                                        rn.exec("java -jar " + path + File.separator  + "HKBoxClient.jar");// 对于 Jar 文件
                                    }
                                } catch (Exception e1) {
                                    JOptionPane.showMessageDialog(null, "打开HKBoxClient失败！", "警告", JOptionPane.WARNING_MESSAGE);
                                }
                            }
                        }else{
                            if (langType) {
                                JOptionPane.showMessageDialog(null, "打开失败！", "警告", JOptionPane.WARNING_MESSAGE);
                            } else {
                                JOptionPane.showMessageDialog(null, "Open failed！", "Warning", JOptionPane.WARNING_MESSAGE);
                            }
                        }
                    }

                }
            });
            return clientJButton;
        }
    }
}
