package lq.com.mgr;

import com.alibaba.fastjson.JSON;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.filechooser.FileNameExtensionFilter;
import lq.com.entity.BatchBinPojo;
import lq.com.entity.GateWayEntity;
import lq.com.entity.GwFirmwareEntity;
import lq.com.entity.SfNamePojo;
import lq.com.entity.TcpMsgPojo;
import lq.com.utils.LjfBatchBinUtil;
import lq.com.utils.LjfDataUtil;
import lq.com.utils.LjfGetModBusCRCUtil;
import lq.com.utils.LjfGetStrUtil;
import lq.com.utils.LjfHlIdUtil;
import lq.com.utils.LjfMd5Utils;
import lq.com.utils.LjfReadUtil;
import lq.com.utils.LjfSendBroadcastUtil;
import lq.com.utils.LjfSendHttpUtil;
import lq.com.utils.LjfSendTcpUtil;
import lq.com.utils.LjfStrToHexUtil;
import lq.com.utils.LjfStringToHexUtil;
import lq.com.utils.LjfTransFormUtil;
import lq.com.utils.LjfUnicodeUtil;
import lq.com.utils.LjfWriteUtil;

public class Mgr
{

    static Boolean langType = true;
    static Map<String, String> mapLagChinese = new HashMap<String, String>();
    static Map<String, String> mapLagEnglish = new HashMap<String, String>();
    private static Integer xhVersion = 1270;
    private static String sshProjectFileeName = "";
    private static String sshLogFileeName = "";

    private static Boolean isReciveIPFlag = false;

    private JPopupMenu jPopupMenu = null;//右击菜单

    private CommandTextFileOpener commandTextFileOpener;

    private IpConfigJTable.WhiteList whiteList;
    private static Boolean projectFlagStop = true;
    private static Boolean logFlagStop = true;
    private static Map<String ,String> gateIPAndPwdMap=new HashMap<String, String>();
    private static Boolean addFlag = true;
    private IpConfigJTable.JProgressBarProject jProgressBarProject;
    private static Integer projectSendTimes;//工程提取发包次数
    private static Boolean uploadProjectFlag = true;
    private static Boolean uploadProjectFlagHaveData = true;
    private static Map<Integer, String> uploadProjectMap;//文件字节数组
    private static String uploadProjectPathStr;//工程文件的路径
    private static String uploadIcdPathStr;
    private static String uploadProjectPathNoNameStr;//工程文件的上层路径

    private IpConfigJTable.JProgressBarLog jProgressBarLog;
    private static Integer logSendTimes;//程序启动日志提取发包次数
    private static Boolean uploadLogFlag=true;//控制日志发包循环
    private static Boolean uploadLogFlagHaveData=true;//控制日志发包循环
    private static Map<Integer, String> uploadLogMap;//文件字节数组
    private static String uploadLogPathStr;//日志提取的路径
    private static String uploadLogPathNoNameStr;//程序日志提取不带文件名的路径
    private static StringBuffer stringBuffer;//程序提取缓存数据
    private static Integer reSendTimes=0;//固件升级发包失败后重发次数
    private static String lastLocalNameStr;//上次选中的文件
    private static String lastIpAddrStr;//上次选中的ip地址
    private String ipAddrSendStr = "";
    private static String ipAddrSendUploadStr = "";
    private static Object jqxh = "";
    private static String ipAddrCommandStr = "";//中间变量
    private static String ipAddrWiFiStr = "";//中间变量
    private static Map<String, Integer> addIpMap=new HashMap<String, Integer>();//手动添加gateway通过IP查找是否添加
    private static Map<String, Integer> addSnMap=new HashMap<String, Integer>();//手动添加gateway通过sn查找是否添加
    private static IpConfigTableModel ipConfigTableModel;//表格数据
    private static JTable tblIpConfig=null;
    private static Map<String , Integer> flushMap = new HashMap<String, Integer>();//刷新
    private IpConfigJTable.SetIpConfig setIpConfig;//ip设置界面
    private static AddIpConfigTableModel addIpConfigTableModel;//表格数据
    private static BatchBinTableModel batchBinTableModel;//最新批次固件相关表格数据
    private static AddIpConfigJTable addIpConfigJTable = null;
    private JTable tblBatchBin=null;
    private JButton btnAddAddIpConfig = new JButton("添加");

    class IpConfigJTable extends JFrame
    {
        public JPopupMenu createPopupMenu()//添加右击
        {
            if (jPopupMenu == null)
            {
                jPopupMenu = new JPopupMenu();
                //初始化右击菜单中选项
                JMenuItem flushJMenu = new JMenuItem(langType ? mapLagChinese.get("flujButton") : mapLagEnglish.get("flujButton"));
                JMenuItem addJMenu = new JMenuItem(langType ? mapLagChinese.get("add1") : mapLagEnglish.get("add1"));
                JMenuItem ipJMenu = new JMenuItem(langType ? mapLagChinese.get("IP-configuration") : mapLagEnglish.get("IP-configuration"));
                JMenuItem restartJMenu = new JMenuItem(langType ? mapLagChinese.get("restartDevice") : mapLagEnglish.get("restartDevice"));
                JMenuItem pwdJMenu = new JMenuItem(langType ? mapLagChinese.get("SetPassword") : mapLagEnglish.get("SetPassword"));
                JMenuItem restartJMenuHK = new JMenuItem("重启");
                JMenuItem restartYyJMenu = new JMenuItem(langType ? mapLagChinese.get("restartApplication") : mapLagEnglish.get("restartApplication"));
                JMenuItem xzJMenu = new JMenuItem(langType ? mapLagChinese.get("transformed") : mapLagEnglish.get("transformed"));
                JMenuItem xzsJMenu = new JMenuItem(langType ? mapLagChinese.get("msg345") : mapLagEnglish.get("msg345"));
                JMenuItem updBinJMenu = new JMenuItem(langType ? mapLagChinese.get("FirmwareUpdate") : mapLagEnglish.get("FirmwareUpdate"));
                JMenuItem batchUpdBinJMenu = new JMenuItem(langType ? mapLagChinese.get("batchFirmwareUpdate") : mapLagEnglish.get("batchFirmwareUpdate"));
                JMenuItem icdJMenu = new JMenuItem(langType ? mapLagChinese.get("ReadICD") : mapLagEnglish.get("ReadICD"));
                JMenuItem proJMenu = new JMenuItem(langType ? mapLagChinese.get("ReadProject") : mapLagEnglish.get("ReadProject"));
                JMenuItem logJMenu = new JMenuItem(langType ? mapLagChinese.get("ReadLog") : mapLagEnglish.get("ReadLog"));
                JMenuItem logsJMenu = new JMenuItem(langType ? mapLagChinese.get("ReadLogs") : mapLagEnglish.get("ReadLogs"));
                JMenuItem gateWayJMenu = new JMenuItem(langType ? mapLagChinese.get("debug") : mapLagEnglish.get("debug"));
                JMenuItem APNconfigJMenu = new JMenuItem(langType ? mapLagChinese.get("APNsettings") : mapLagEnglish.get("APNsettings"));
                JMenuItem GprsStateJMenu = new JMenuItem(langType ? mapLagChinese.get("MobileNetworkStatus") : mapLagEnglish.get("MobileNetworkStatus"));
                JMenuItem ntpJMenu = new JMenuItem(langType ? mapLagChinese.get("NTPtime") : mapLagEnglish.get("NTPtime"));
                JMenuItem wiFiJMenu = new JMenuItem(langType ? mapLagChinese.get("WiFiconfiguration") : mapLagEnglish.get("WiFiconfiguration"));
                JMenuItem baseMsgJMenu = new JMenuItem(langType ? mapLagChinese.get("basicInformation") : mapLagEnglish.get("basicInformation"));
                JMenuItem timeJMenu = new JMenuItem(langType ? mapLagChinese.get("ClockSynchronization") : mapLagEnglish.get("ClockSynchronization"));
                JMenuItem deleteJMenu = new JMenuItem(langType ? mapLagChinese.get("delete") : mapLagEnglish.get("delete"));
                JMenuItem configJMenu = new JMenuItem(langType ? mapLagChinese.get("opConfig") : mapLagEnglish.get("opConfig"));
                JMenuItem clientJMenu = new JMenuItem(langType ? mapLagChinese.get("opClinet") : mapLagEnglish.get("opClinet"));
                JMenuItem sfJMenu = new JMenuItem(langType ? mapLagChinese.get("algorithm") : mapLagEnglish.get("algorithm"));
                JMenuItem ryJMenu = new JMenuItem(langType ? mapLagChinese.get("DualRedundancy") : mapLagEnglish.get("DualRedundancy"));
                JMenuItem mainJMenu = new JMenuItem(langType ? mapLagChinese.get("msg324") : mapLagEnglish.get("msg324"));
                JMenuItem whiteListJMenu = new JMenuItem(langType ? mapLagChinese.get("whiteList") : mapLagEnglish.get("whiteList"));
                JMenuItem natJMenu = new JMenuItem("NAT配置");

                flushJMenu.setIcon(new ImageIcon(getClass().getResource("img/flush.png")));//给菜单设置图标
                addJMenu.setIcon(new ImageIcon(getClass().getResource("img/add.png")));//给菜单设置图标
                ipJMenu.setIcon(new ImageIcon(getClass().getResource("img/ip.png")));//给菜单设置图标
                restartJMenu.setIcon(new ImageIcon(getClass().getResource("img/restart.png")));//给菜单设置图标
                pwdJMenu.setIcon(new ImageIcon(getClass().getResource("img/pd.png")));//给菜单设置图标
                restartJMenuHK.setIcon(new ImageIcon(getClass().getResource("img/restart.png")));//给菜单设置图标
                restartYyJMenu.setIcon(new ImageIcon(getClass().getResource("img/restart.png")));//给菜单设置图标
                xzJMenu.setIcon(new ImageIcon(getClass().getResource("img/bottling.png")));//给菜单设置图标
                xzsJMenu.setIcon(new ImageIcon(getClass().getResource("img/bottling.png")));//给菜单设置图标
                updBinJMenu.setIcon(new ImageIcon(getClass().getResource("img/udb.png")));//给菜单设置图标
                batchUpdBinJMenu.setIcon(new ImageIcon(getClass().getResource("img/udb.png")));//给菜单设置图标
                icdJMenu.setIcon(new ImageIcon(getClass().getResource("img/icd.png")));//给菜单设置图标
                proJMenu.setIcon(new ImageIcon(getClass().getResource("img/pro.png")));//给菜单设置图标
                logJMenu.setIcon(new ImageIcon(getClass().getResource("img/log.png")));//给菜单设置图标
                logsJMenu.setIcon(new ImageIcon(getClass().getResource("img/log.png")));//给菜单设置图标
                GprsStateJMenu.setIcon(new ImageIcon(getClass().getResource("img/yd.png")));//给菜单设置图标
                ntpJMenu.setIcon(new ImageIcon(getClass().getResource("img/ntp.png")));//给菜单设置图标
                wiFiJMenu.setIcon(new ImageIcon(getClass().getResource("img/wf.png")));//给菜单设置图标
                baseMsgJMenu.setIcon(new ImageIcon(getClass().getResource("img/base.png")));//给菜单设置图标
                APNconfigJMenu.setIcon(new ImageIcon(getClass().getResource("img/apn.png")));//给菜单设置图标
                gateWayJMenu.setIcon(new ImageIcon(getClass().getResource("img/Gateway.png")));//给菜单设置图标
                ryJMenu.setIcon(new ImageIcon(getClass().getResource("img/ry.png")));//给菜单设置图标
                mainJMenu.setIcon(new ImageIcon(getClass().getResource("img/main.png")));//给菜单设置图标
                whiteListJMenu.setIcon(new ImageIcon(getClass().getResource("img/whiteList.png")));//给菜单设置图标
                deleteJMenu.setIcon(new ImageIcon(getClass().getResource("img/delete.png")));//给菜单设置图标
                natJMenu.setIcon(new ImageIcon(getClass().getResource("img/nat.png")));//给菜单设置图标
                File fileImgeConfig = new File(System.getProperty("user.dir") + File.separator + "conf" + File.separator + "img", "config16.png");
                if (fileImgeConfig.exists()) {
                    configJMenu.setIcon(new ImageIcon(fileImgeConfig.getAbsolutePath()));
                } else {
                    configJMenu.setIcon(new ImageIcon(getClass().getResource("img/PBoxConfig.png")));//给菜单设置图标
                }
                File fileImgeClient = new File(System.getProperty("user.dir") + File.separator + "conf" + File.separator + "img", "client16.png");
                if (fileImgeClient.exists()) {
                    clientJMenu.setIcon(new ImageIcon(fileImgeClient.getAbsolutePath()));
                } else {
                    clientJMenu.setIcon(new ImageIcon(getClass().getResource("img/PBoxClient.png")));//给菜单设置图标
                }
                sfJMenu.setIcon(new ImageIcon(getClass().getResource("img/sf.png")));//给菜单设置图标
                timeJMenu.setIcon(new ImageIcon(getClass().getResource("img/ds.png")));//给菜单设置图标
                //向右击菜单中添加相应的选项
                jPopupMenu.add(flushJMenu);
                jPopupMenu.add(addJMenu);
                jPopupMenu.add(ipJMenu);
                File file = new File(System.getProperty("user.dir"),"HKBoxMgrTool.jar");
                if (file.exists()){
                    jPopupMenu.add(restartJMenuHK);
                }
                else {
                    jPopupMenu.add(restartJMenu);
                }

                jPopupMenu.add(pwdJMenu);
                jPopupMenu.add(restartYyJMenu);
                jPopupMenu.add(xzJMenu);
                jPopupMenu.add(xzsJMenu);
                if (langType){
                    jPopupMenu.add(updBinJMenu);
                    jPopupMenu.add(batchUpdBinJMenu);
                }
                jPopupMenu.add(icdJMenu);
                jPopupMenu.add(proJMenu);
                jPopupMenu.add(logJMenu);
                jPopupMenu.add(logsJMenu);
                jPopupMenu.add(APNconfigJMenu);
                jPopupMenu.add(gateWayJMenu);
                jPopupMenu.add(GprsStateJMenu);
                jPopupMenu.add(ntpJMenu);
                jPopupMenu.add(wiFiJMenu);
                jPopupMenu.add(baseMsgJMenu);
                jPopupMenu.add(timeJMenu);
                if (langType){
                    jPopupMenu.add(ryJMenu);
                    jPopupMenu.add(natJMenu);
                }
                jPopupMenu.add(mainJMenu);
                jPopupMenu.add(whiteListJMenu);
                jPopupMenu.add(deleteJMenu);
                jPopupMenu.add(configJMenu);
                jPopupMenu.add(clientJMenu);
                /**************白名单设置*********************/
                whiteListJMenu.addActionListener(new java.awt.event.ActionListener(){
                    public void actionPerformed(ActionEvent e)
                    {
                        whiteListJMenu.setText(langType ? mapLagChinese.get("whiteList") : mapLagEnglish.get("whiteList"));//白名单

                        int selectedRow = getTblIpConfig().getSelectedRow();
                        if (selectedRow<0){
                            JOptionPane.showMessageDialog(null,langType?mapLagChinese.get("msg116"):mapLagEnglish.get("msg116"),langType ? mapLagChinese.get("tip1") : mapLagEnglish.get("tip1"),JOptionPane.INFORMATION_MESSAGE);
                        }
                        else {
                            if (getTblIpConfig().getValueAt(selectedRow, 1)!=null) {
                                whiteList = null;
                                String ipAddr = getTblIpConfig().getValueAt(selectedRow, 1).toString().trim();
                                whiteList = new WhiteList(langType?mapLagChinese.get("whiteListConf"):mapLagEnglish.get("whiteListConf"),getTblIpConfig().getValueAt(selectedRow, 3) != null ? getTblIpConfig().getValueAt(selectedRow, 3).toString() : null,ipAddr);
                            }
                        }
                    }
                });
                /**************固件维护*********************/
                mainJMenu.addActionListener(new java.awt.event.ActionListener(){
                    public void actionPerformed(ActionEvent e)
                    {

                        int selectedRow = getTblIpConfig().getSelectedRow();
                        if (selectedRow<0){
                            JOptionPane.showMessageDialog(null,langType?mapLagChinese.get("msg116"):mapLagEnglish.get("msg116"),langType ? mapLagChinese.get("tip1") : mapLagEnglish.get("tip1"),JOptionPane.INFORMATION_MESSAGE);
                        }
                        else {
                            if (getTblIpConfig().getValueAt(selectedRow, 1)!=null) {
                                lastIpAddrStr = getTblIpConfig().getValueAt(selectedRow, 1).toString();//保存上次选中IP地址
                                Boolean main = LjfSendTcpUtil.getMain(lastIpAddrStr);
                                if (main){
                                    Object nameCell = tblIpConfig.getValueAt(selectedRow, 16);
                                    if (nameCell!=null && !"".equals(nameCell.toString())) {

                                        Map<String, Object> mapParam = new HashMap<String, Object>();
                                        mapParam.put("ip", lastIpAddrStr);
                                        mapParam.put("in", nameCell);
                                        LjfWriteUtil.writeMainTenance(JSON.toJSONString(mapParam));
                                        String propertyJar = System.getProperty("user.dir");
                                        File file = new File(propertyJar+File.separator+"PBoxUpgrade.jar");
                                        if (file.exists()){
                                            Runtime runtime = Runtime.getRuntime();
                                            try
                                            {
                                                runtime.exec("java -jar " + propertyJar+File.separator+"PBoxUpgrade.jar");
                                            }
                                            catch (Exception ee)
                                            {
                                                if (langType){
                                                    JOptionPane.showMessageDialog(null, "打开PBoxUpgrade失败！", "警告",
                                                            JOptionPane.WARNING_MESSAGE);
                                                }
                                                else {
                                                    JOptionPane.showMessageDialog(null, "Open PBoxUpgrade failed！", "Warning",
                                                            JOptionPane.WARNING_MESSAGE);
                                                }
                                            }
                                        }
                                        else {
                                            if (langType){
                                                JOptionPane.showMessageDialog(null, "打开失败！", "警告",
                                                        JOptionPane.WARNING_MESSAGE);
                                            }
                                            else {
                                                JOptionPane.showMessageDialog(null, "Open failed！", "Warning",
                                                        JOptionPane.WARNING_MESSAGE);
                                            }
                                        }
                                    }
                                    else {
                                        JOptionPane.showMessageDialog(null, langType?mapLagChinese.get("msg139"):mapLagEnglish.get("msg139"), langType?mapLagChinese.get("tip3"):mapLagEnglish.get("tip3"),
                                                JOptionPane.WARNING_MESSAGE);
                                    }
                                }
                                else {
                                    JOptionPane.showMessageDialog(null, langType?mapLagChinese.get("msg327"):mapLagEnglish.get("msg327"), langType?mapLagChinese.get("tip2"):mapLagEnglish.get("tip2"),
                                            JOptionPane.INFORMATION_MESSAGE);
                                }
                            }
                        }
                    }
                });
                /**************双机冗余*********************/
                ryJMenu.addActionListener(new java.awt.event.ActionListener(){
                    public void actionPerformed(ActionEvent e)
                    {
                        int selectedRow = getTblIpConfig().getSelectedRow();
                        if (selectedRow<0){
                            JOptionPane.showMessageDialog(null,langType?mapLagChinese.get("msg116"):mapLagEnglish.get("msg116"),langType ? mapLagChinese.get("tip1") : mapLagEnglish.get("tip1"),JOptionPane.INFORMATION_MESSAGE);
                        }
                        else {
                            if (getTblIpConfig().getValueAt(selectedRow, 1)!=null) {
                                lastIpAddrStr = getTblIpConfig().getValueAt(selectedRow, 1).toString();//保存上次选中IP地址
                                new DualRedundancy(langType?mapLagChinese.get("DualRedundancy"):mapLagEnglish.get("DualRedundancy"));
                            }
                        }
                    }
                });
                natJMenu.addActionListener(new java.awt.event.ActionListener(){
                    public void actionPerformed(ActionEvent e)
                    {
                        int selectedRow = getTblIpConfig().getSelectedRow();
                        if (selectedRow<0){
                            JOptionPane.showMessageDialog(null,langType?mapLagChinese.get("msg116"):mapLagEnglish.get("msg116"),langType ? mapLagChinese.get("tip1") : mapLagEnglish.get("tip1"),JOptionPane.INFORMATION_MESSAGE);
                        }
                        else {
                            if (getTblIpConfig().getValueAt(selectedRow, 1)!=null) {
                                String ipAddr = getTblIpConfig().getValueAt(selectedRow, 1).toString();
                                new NatState("NAT配置",ipAddr);
                            }
                        }
                    }
                });
                /**************NTP时间*********************/
                ntpJMenu.addActionListener(new java.awt.event.ActionListener(){
                    public void actionPerformed(ActionEvent e)
                    {
                        int selectedRow = getTblIpConfig().getSelectedRow();
                        if (selectedRow<0)
                        {
                            JOptionPane.showMessageDialog(null,langType?mapLagChinese.get("msg116"):mapLagEnglish.get("msg116"),langType ? mapLagChinese.get("tip1") : mapLagEnglish.get("tip1"),JOptionPane.INFORMATION_MESSAGE);
                        }
                        else
                        {
                            if (getTblIpConfig().getValueAt(selectedRow, 1) != null)
                            {
                                lastIpAddrStr = getTblIpConfig().getValueAt(selectedRow, 1).toString();//保存上次选中IP地址
                                Object versionCell = getTblIpConfig().getValueAt(selectedRow, 4);
                                int i = 1270;
                                if(versionCell != null){
                                    String v = versionCell.toString().replace("V", "").replace(".","");
                                    if (v.length() != 4){
                                        v = v + "0";
                                    }
                                    i = Integer.parseInt(v);
                                }
                                if (i >= 1270){
                                    new NTPState(langType?mapLagChinese.get("NTPtime"):mapLagEnglish.get("NTPtime"));
                                }
                                else {
                                    JOptionPane.showMessageDialog(null, langType?mapLagChinese.get("msg117"):mapLagEnglish.get("msg117"), langType?mapLagChinese.get("tip2"):mapLagEnglish.get("tip2"),
                                            JOptionPane.INFORMATION_MESSAGE);
                                }
                            }
                        }
                    }
                });
                /**************wifI配置*********************/
                wiFiJMenu.addActionListener(new java.awt.event.ActionListener(){
                    public void actionPerformed(ActionEvent e)
                    {
                        int selectedRow = getTblIpConfig().getSelectedRow();
                        if (selectedRow<0)
                        {
                            JOptionPane.showMessageDialog(null,langType?mapLagChinese.get("msg116"):mapLagEnglish.get("msg116"),langType ? mapLagChinese.get("tip1") : mapLagEnglish.get("tip1"),JOptionPane.INFORMATION_MESSAGE);
                        }
                        else
                        {
                            if (getTblIpConfig().getValueAt(selectedRow, 1) != null)
                            {
                                ipAddrWiFiStr = getTblIpConfig().getValueAt(selectedRow, 1).toString().trim();
                                Object versionCell = getTblIpConfig().getValueAt(selectedRow, 4);
                                int i = 1270;
                                if(versionCell != null){
                                    String v = versionCell.toString().replace("V", "").replace(".","");
                                    if (v.length() != 4){
                                        v = v + "0";
                                    }
                                    i = Integer.parseInt(v);
                                }
                                if (i >= 1270){
                                    new WiFiJd(ipAddrWiFiStr,langType?mapLagChinese.get("WiFiconfiguration"):mapLagEnglish.get("WiFiconfiguration"));
                                }
                                else {
                                    JOptionPane.showMessageDialog(null, langType?mapLagChinese.get("msg116"):mapLagEnglish.get("msg116"), langType?mapLagChinese.get("tip2"):mapLagEnglish.get("tip2"),
                                            JOptionPane.INFORMATION_MESSAGE);
                                }
                            }
                        }
                    }
                });
                /**************移动网络*********************/
                GprsStateJMenu.addActionListener(new java.awt.event.ActionListener(){
                    public void actionPerformed(ActionEvent e)
                    {
                        int selectedRow = getTblIpConfig().getSelectedRow();
                        if (selectedRow<0){
                            JOptionPane.showMessageDialog(null,langType?mapLagChinese.get("msg116"):mapLagEnglish.get("msg116"),langType ? mapLagChinese.get("tip1") : mapLagEnglish.get("tip1"),JOptionPane.INFORMATION_MESSAGE);
                        }
                        else {
                            if (getTblIpConfig().getValueAt(selectedRow, 1)!=null) {
                                lastIpAddrStr = getTblIpConfig().getValueAt(selectedRow, 1).toString();//保存上次选中IP地址
                                Object versionCell = getTblIpConfig().getValueAt(selectedRow, 4);
                                int i = 1270;
                                if(versionCell != null){
                                    String v = versionCell.toString().replace("V", "").replace(".","");
                                    if (v.length() != 4){
                                        v = v + "0";
                                    }
                                    i = Integer.parseInt(v);
                                }
                                if (i >= 1270){
                                    new GprsState(true,langType?mapLagChinese.get("MobileNetworkStatus"):mapLagEnglish.get("MobileNetworkStatus"));
                                }
                                else {
                                    new GprsState(false,langType?mapLagChinese.get("MobileNetworkStatus"):mapLagEnglish.get("MobileNetworkStatus"));
                                }
                            }
                        }
                    }
                });
                /**************时钟同步*********************/
                timeJMenu.addActionListener(new java.awt.event.ActionListener(){
                    public void actionPerformed(ActionEvent e)
                    {
                        int[] selectedRows = getTblIpConfig().getSelectedRows();
                        if (selectedRows.length <= 0)
                        {
                            JOptionPane.showMessageDialog(null, langType ? mapLagChinese.get("msg116") : mapLagEnglish.get("msg116"), langType ? mapLagChinese.get("tip1") : mapLagEnglish.get("tip1"), JOptionPane.INFORMATION_MESSAGE);
                        }
                        else
                        {
                            int timeInt = JOptionPane.showConfirmDialog(null, langType ? mapLagChinese.get("msg119") : mapLagEnglish.get("msg119"), langType ? mapLagChinese.get("tip1") : mapLagEnglish.get("tip1"), JOptionPane.YES_NO_OPTION);
                            for (int selectedRow : selectedRows)
                            {
                                if (getTblIpConfig().getValueAt(selectedRow, 1) != null)
                                {
                                    if (timeInt == JOptionPane.YES_OPTION)
                                    {
                                        String ip = getTblIpConfig().getValueAt(selectedRow, 1).toString();
                                        byte[] b = LjfDataUtil.getDataStrTime().getBytes();
                                        byte[] bytes = new byte[32];
                                        System.arraycopy(b, 0, bytes, 0, b.length);
                                        String sendStr1 = "ec" + "00" + "25" + "00" + "25" + "ec";
                                        String sendStr2 = "2008";
                                        String sendStr3 = LjfStrToHexUtil.byteArrToHex(bytes);
                                        String sendStr = sendStr1 + sendStr2 + sendStr3 + LjfGetModBusCRCUtil.getModBusCRCStr(sendStr2 + sendStr3) + 16;
                                        Socket client = null;
                                        try {
                                            client = new Socket();
                                            SocketAddress endpoint = new InetSocketAddress(ip, 19000);
                                            client.connect(endpoint, 3000);
                                            client.setSoTimeout(2000);
                                            OutputStream os = client.getOutputStream();
                                            os.write(LjfStrToHexUtil.getHEX(sendStr));
                                            InputStream in = client.getInputStream();
                                            byte[] buf = new byte[20];
                                            int len = 0;
                                            while ((len = in.read(buf)) != -1) {
                                                if (len == 13) {
                                                    String reciveStr = LjfStrToHexUtil.byteArrToHex(buf);
                                                    if (!reciveStr.substring(16, 18).equals("55")) {
                                                        String msg2, tit2;
                                                        if (langType) {
                                                            msg2 = mapLagChinese.get("msg121");
                                                            tit2 = mapLagChinese.get("tip2");
                                                        } else {
                                                            msg2 = mapLagEnglish.get("msg121");
                                                            tit2 = mapLagEnglish.get("tip2");
                                                        }
                                                        JOptionPane.showMessageDialog(null, ip + msg2, tit2, JOptionPane.ERROR_MESSAGE);
                                                    }
                                                    break;
                                                }
                                            }
                                            in.close();
                                            os.close();
                                            client.close();
                                        } catch (Exception io) {
                                            String msg2, tit2;
                                            if (langType) {
                                                msg2 = mapLagChinese.get("msg121");
                                                tit2 = mapLagChinese.get("tip2");
                                            } else {
                                                msg2 = mapLagEnglish.get("msg121");
                                                tit2 = mapLagEnglish.get("tip2");
                                            }
                                            JOptionPane.showMessageDialog(null, ip + msg2, tit2, JOptionPane.ERROR_MESSAGE);
                                        }
                                        finally {
                                            if (client != null) {
                                                try {
                                                    client.close();
                                                } catch (IOException e1) {
                                                    e1.printStackTrace();
                                                }
                                            }
                                        }
                                    }
                                }
                                flushTimeByIp(selectedRow);//刷新
                            }
                        }
                    }
                });
                /**************基本信息读取*********************/
                baseMsgJMenu.addActionListener(new java.awt.event.ActionListener(){
                    public void actionPerformed(ActionEvent e)
                    {
                        int selectedRow = getTblIpConfig().getSelectedRow();
                        if (selectedRow<0)
                        {
                            JOptionPane.showMessageDialog(null,langType?mapLagChinese.get("msg116"):mapLagEnglish.get("msg116"),langType ? mapLagChinese.get("tip1") : mapLagEnglish.get("tip1"),JOptionPane.INFORMATION_MESSAGE);
                        }
                        else
                        {
                            Object ipCell = getTblIpConfig().getValueAt(selectedRow, 1);
                            String sendSSS = "ec00070007ec10010000245516";
                            if (ipCell != null) {
                                lastIpAddrStr = ipCell.toString();//保存上次选中IP地址
                                Socket client = null;
                                try {
                                    client = new Socket();//创建套接字
                                    InetSocketAddress endpoit = new InetSocketAddress(lastIpAddrStr, 19000);//创建端点
                                    client.connect(endpoit, 1000);//连接TCP服务器
                                    client.setSoTimeout(1000);//超时时间
                                    OutputStream os = client.getOutputStream();//获取输出流
                                    os.write(LjfStrToHexUtil.getHEX(sendSSS));//发送信息Byte
                                    InputStream in = client.getInputStream();//获取输入流
                                    byte[] b = new byte[1024];//定义字节在数组存储
                                    int len = 0;//判断在循环中存储的长度
                                    while ((len = in.read(b)) != -1)//将数据读取
                                    {
                                        if (len < 199) {
                                            continue;
                                        }
                                        byte[] bytes = new byte[len];
                                        System.arraycopy(b, 0, bytes, 0, len);
                                        String hexStr = LjfStrToHexUtil.byteArrToHex(bytes);
                                        if (hexStr.substring(12, 16).replace(" ", "").toLowerCase().equals("1001")) {
                                            String reply = hexStr;
                                            String name16,sn16,pwd16,model16,softVersion16,hardVersion16,iccid16,time16,csq16,wifiC,pwds,nameV = null;
                                            if (len < 311) {
                                                name16 = reply.substring(16, 144);
                                                sn16 = reply.substring(144, 176);
                                                pwd16 = reply.substring(176, 208);
                                                model16 = reply.substring(208, 240);
                                                softVersion16 = reply.substring(240, 272);
                                                hardVersion16 = reply.substring(272, 304);
                                                iccid16 = reply.substring(304, 368);
                                                time16 = reply.substring(368, 376);
                                                String time16Bcd = reply.substring(376, 384);
                                                csq16 = reply.substring(384, 386);
                                                wifiC = reply.substring(386, 388);
                                                pwds = reply.substring(388, 390);
                                            }
                                            else {
                                                name16 = reply.substring(16, 144);
                                                sn16 = reply.substring(144, 208);
                                                pwd16 = reply.substring(208, 240);
                                                model16 = reply.substring(240, 272);
                                                softVersion16 = reply.substring(272, 304);
                                                hardVersion16 = reply.substring(304, 336);
                                                iccid16 = reply.substring(336, 400);
                                                time16 = reply.substring(400, 408);
                                                String time16Bcd = reply.substring(408, 416);
                                                csq16 = reply.substring(416, 418);
                                                wifiC = reply.substring(418, 420);
                                                pwds = reply.substring(420, 422);
                                                pwds = reply.substring(420, 422);

                                                if (reply.substring(2,6).toLowerCase().equals("0141")){
                                                    //硬件名称
                                                    nameV = reply.substring(616, 648);
                                                }
                                            }

                                            getTblIpConfig().setValueAt(LjfStringToHexUtil.convertHexToString(sn16) != null ? LjfStringToHexUtil.convertHexToString(sn16).trim() : null, selectedRow, 0);
                                            getTblIpConfig().setValueAt("******", selectedRow, 2);
                                            if (pwds != null) {
                                                getTblIpConfig().setValueAt(pwds, selectedRow, 14);
                                            }
                                            getTblIpConfig().setValueAt(LjfStringToHexUtil.convertHexToString(model16) != null ? LjfStringToHexUtil.convertHexToString(model16).trim() : null, selectedRow, 3);
                                            getTblIpConfig().setValueAt(LjfStringToHexUtil.convertHexToString(softVersion16) != null ? LjfStringToHexUtil.convertHexToString(softVersion16).trim() : null, selectedRow, 4);
                                            getTblIpConfig().setValueAt(LjfStringToHexUtil.convertHexToString(hardVersion16) != null ? LjfStringToHexUtil.convertHexToString(hardVersion16).trim() : "", selectedRow, 8);
                                            getTblIpConfig().setValueAt(Integer.parseInt(csq16, 16) + "", selectedRow, 9);//信号强度
                                            if (langType) {
                                                getTblIpConfig().setValueAt(LjfStringToHexUtil.convertHexToString(iccid16) != null ? LjfStringToHexUtil.convertHexToString(iccid16).trim() : "无", selectedRow, 10);
                                            } else {
                                                getTblIpConfig().setValueAt(LjfStringToHexUtil.convertHexToString(iccid16) != null ? LjfStringToHexUtil.convertHexToString(iccid16).trim() : "None", selectedRow, 10);
                                            }
                                            String s = LjfHlIdUtil.getHlStr(time16);
                                            int timeValue = Integer.parseInt(s, 16);
                                            getTblIpConfig().setValueAt(LjfDataUtil.getDataStr(timeValue), selectedRow, 11);
                                            getTblIpConfig().setValueAt(LjfUnicodeUtil.toUnicode(name16) != null ? LjfUnicodeUtil.toUnicode(name16).trim() : null, selectedRow, 12);
                                            if ((Integer.parseInt(csq16, 16) + "").equals("254")&&wifiC!=null) {
                                                getTblIpConfig().setValueAt("254"+Integer.parseInt(wifiC,16), selectedRow, 9);
                                            }
                                            if (nameV!=null) {
                                                String trim = LjfStringToHexUtil.convertHexToString(nameV).trim();
                                                getTblIpConfig().setValueAt(trim, selectedRow, 16);
                                            }
                                            else {
                                                getTblIpConfig().setValueAt(LjfStringToHexUtil.convertHexToString(model16) != null ? LjfStringToHexUtil.convertHexToString(model16).trim() : null, selectedRow, 16);
                                            }

                                            getTblIpConfig().repaint();//刷新表格中内容
                                            if (LjfStringToHexUtil.convertHexToString(sn16) != null && LjfStringToHexUtil.convertHexToString(pwd16) != null) {
                                                gateIPAndPwdMap.put(LjfStringToHexUtil.convertHexToString(sn16).trim(), LjfStringToHexUtil.convertHexToString(pwd16).trim());
                                            }
                                            if (addIpMap.get(lastIpAddrStr)!=null) {//判断手动添加的gateway是否存在
                                                addSnMap.put(LjfStringToHexUtil.convertHexToString(sn16).trim(),0);
                                            }
                                            List<GateWayEntity> list = new ArrayList<GateWayEntity>();
                                            int rowCount = tblIpConfig.getRowCount();
                                            GateWayEntity g;
                                            for(int i = 0 ; i < rowCount ; i++ ) {
                                                g = new GateWayEntity();
                                                Object valueAt0 = tblIpConfig.getValueAt(i, 0);
                                                Object valueAt1 = tblIpConfig.getValueAt(i, 1);
                                                Object valueAt3 = tblIpConfig.getValueAt(i, 3);
                                                g.setSn(valueAt0 != null ? valueAt0.toString() : null);
                                                g.setIpAddr(valueAt1 != null ? valueAt1.toString() : null);
                                                g.setModel(valueAt3 != null ? valueAt3.toString() : null);
                                                list.add(g);
                                            }
                                            try {
                                                LjfWriteUtil.writeSnData(JSON.toJSONString(list));
                                            } catch (IOException exc) {

                                            }
                                        }
                                        break;
                                    }
                                    in.close();
                                    os.close();
                                    client.close();
                                } catch (Exception eeee) {
                                    JOptionPane.showMessageDialog(null, langType?mapLagChinese.get("msg122"):mapLagEnglish.get("msg122"), langType?mapLagChinese.get("tip2"):mapLagEnglish.get("tip2"), JOptionPane.ERROR_MESSAGE);
                                }
                                finally {
                                    if (client != null) {
                                        try {
                                            client.close();
                                        } catch (IOException e1) {
                                            e1.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
                /**************APN 设置*********************/
                APNconfigJMenu.addActionListener(new java.awt.event.ActionListener()
                {
                    public void actionPerformed(ActionEvent e) {
                        int selectedRow = getTblIpConfig().getSelectedRow();
                        if (selectedRow<0){
                            JOptionPane.showMessageDialog(null,langType?mapLagChinese.get("msg116"):mapLagEnglish.get("msg116"),langType ? mapLagChinese.get("tip1") : mapLagEnglish.get("tip1"),JOptionPane.INFORMATION_MESSAGE);
                        }
                        else {
                            if (getTblIpConfig().getValueAt(selectedRow, 1)!=null) {
                                Object versionCell = getTblIpConfig().getValueAt(selectedRow, 4);
                                lastIpAddrStr = getTblIpConfig().getValueAt(selectedRow, 1).toString();//保存上次选中IP地址
                                int i = 1270;
                                if(versionCell != null){
                                    String v = versionCell.toString().replace("V", "").replace(".","");
                                    if (v.length() != 4){
                                        v = v + "0";
                                    }
                                    i = Integer.parseInt(v);
                                }
                                if (i >= 1270){
                                    new APNconfig(true,langType?mapLagChinese.get("APNsettings"):mapLagEnglish.get("APNsettings"));
                                }
                                else {
                                    new APNconfig(false,langType?mapLagChinese.get("APNsettings"):mapLagEnglish.get("APNsettings"));
                                }
                            }

                        }
                    }
                });
                /**************菜单删除功能*********************/
                deleteJMenu.addActionListener(new java.awt.event.ActionListener()
                {
                    public void actionPerformed(ActionEvent e) {
                        int[] selectedRows = tblIpConfig.getSelectedRows();
                        if (selectedRows.length>0) {
                            for (int i = 0; i < selectedRows.length; i++) {
                                ipConfigTableModel.deleteList(selectedRows[i] - i);
                            }
                        }
                        List<GateWayEntity> list = new ArrayList<GateWayEntity>();
                        int rowCount = tblIpConfig.getRowCount();
                        GateWayEntity g;
                        for(int i = 0 ; i < rowCount ; i++ ) {
                            g = new GateWayEntity();
                            Object snCell = tblIpConfig.getValueAt(i, 0);
                            Object ipCell = tblIpConfig.getValueAt(i, 1);
                            Object modelCell = tblIpConfig.getValueAt(i, 3);
                            g.setSn(snCell != null ? snCell.toString() : null);
                            g.setIpAddr(ipCell != null ? ipCell.toString() : null);
                            g.setModel(modelCell != null ? modelCell.toString() : null);
                            list.add(g);
                        }
                        try {
                            LjfWriteUtil.writeSnData(JSON.toJSONString(list));
                        } catch (IOException exc) {

                        }
                    }
                });
                /**************启动配置工具*********************/
                configJMenu.addActionListener(new java.awt.event.ActionListener()
                {
                    public void actionPerformed(ActionEvent e) {
                        String property = System.getProperty("user.dir");
                        SfNamePojo sfNamePojo = LjfReadUtil.readSfName();
                        if (sfNamePojo!=null&&sfNamePojo.getCof()!=null) {
                            File file = new File(property + File.separator + sfNamePojo.getCof()+ ".jar");
                            if (file.exists()) {
                                Runtime runtime = Runtime.getRuntime();
                                try {
                                    String sys = System.getProperty("os.name");//获取操作系统的名字
                                    String cmd;
                                    if (sys.toLowerCase().contains("windows")) {//判断是否是windows系统
                                        cmd = "cmd /c " + property + File.separator + sfNamePojo.getCof() + ".bat";
                                    } else {
                                        cmd = "java -jar " + property + File.separator + sfNamePojo.getCof() + ".jar";
                                    }
                                    runtime.exec(cmd);
                                } catch (Exception ee) {
                                    if (langType) {
                                        JOptionPane.showMessageDialog(null, "打开" + sfNamePojo.getCof() + "失败！", "警告",
                                                JOptionPane.WARNING_MESSAGE);
                                    } else {
                                        JOptionPane.showMessageDialog(null, "Open " + sfNamePojo.getCof() + " failed！", "Warning",
                                                JOptionPane.WARNING_MESSAGE);
                                    }
                                }
                            } else {
                                if (langType) {
                                    JOptionPane.showMessageDialog(null, "打开失败！", "警告",
                                            JOptionPane.WARNING_MESSAGE);
                                } else {
                                    JOptionPane.showMessageDialog(null, "Open failed！", "Warning",
                                            JOptionPane.WARNING_MESSAGE);
                                }
                            }
                        }
                        else {
                            File file = new File(property+File.separator+"PBoxConfig.jar");
                            File file2 = new File(property+File.separator+"HKBoxConfig.jar");
                            if (file.exists()||file2.exists()){
                                Runtime runtime = Runtime.getRuntime();
                                if (file.exists()) {
                                    try {
                                        String sys = System.getProperty("os.name");//获取操作系统的名字
                                        String cmd;
                                        if (sys.toLowerCase().contains("windows")){//判断是否是windows系统
                                            cmd = "cmd /c "+property+ File.separator+"PBoxConfig.bat";
                                        }
                                        else {
                                            cmd = "java -jar "+property+File.separator+"PBoxConfig.jar";
                                        }
                                        runtime.exec(cmd);
                                    } catch (Exception ee) {
                                        if (langType){
                                            JOptionPane.showMessageDialog(null, "打开PBoxConfig失败！", "警告",
                                                    JOptionPane.WARNING_MESSAGE);
                                        }
                                        else {
                                            JOptionPane.showMessageDialog(null, "Open PBoxConfig failed！", "Warning",
                                                    JOptionPane.WARNING_MESSAGE);
                                        }
                                    }
                                }
                                else {
                                    try {
                                        String sys = System.getProperty("os.name");//获取操作系统的名字
                                        String cmd;
                                        if (sys.toLowerCase().contains("windows")){//判断是否是windows系统
                                            cmd = "cmd /c "+property+ File.separator+"HKBoxConfig.bat";
                                        }
                                        else {
                                            cmd = "java -jar "+property+File.separator+"HKBoxConfig.jar";
                                        }
                                        runtime.exec(cmd);
                                    } catch (Exception ee) {
                                        JOptionPane.showMessageDialog(null, "打开HKBoxConfig失败！", "警告",
                                                JOptionPane.WARNING_MESSAGE);
                                    }
                                }
                            }
                            else {
                                if (langType){
                                    JOptionPane.showMessageDialog(null, "打开失败！", "警告",
                                            JOptionPane.WARNING_MESSAGE);
                                }
                                else {
                                    JOptionPane.showMessageDialog(null, "Open failed！", "Warning",
                                            JOptionPane.WARNING_MESSAGE);
                                }
                            }
                        }
                    }
                });
                /**************启动客户端工具*********************/
                clientJMenu.addActionListener(new java.awt.event.ActionListener()
                {
                    public void actionPerformed(ActionEvent e) {
                        int selectedRow1 = tblIpConfig.getSelectedRow();
                        if (selectedRow1 > -1) {
                            Object ipCell = tblIpConfig.getValueAt(tblIpConfig.getSelectedRow(), 1);
                            if (ipCell != null && !ipCell.toString().equals("")) {
                                LjfWriteUtil.writeIpData(LjfReadUtil.readIpMsg(),ipCell.toString());
                            }
                        }

                        String property = System.getProperty("user.dir");
                        SfNamePojo sfNamePojo = LjfReadUtil.readSfName();
                        if (sfNamePojo!=null&&sfNamePojo.getClt()!=null) {
                            File file = new File(property + File.separator + sfNamePojo.getClt() + ".jar");
                            if (file.exists()) {
                                Runtime runtime = Runtime.getRuntime();
                                try {
                                    String sys = System.getProperty("os.name");//获取操作系统的名字
                                    String cmd;
                                    if (sys.toLowerCase().contains("windows")) {//判断是否是windows系统
                                        cmd = "cmd /c " + property + File.separator + sfNamePojo.getClt() + ".bat";
                                    } else {
                                        cmd = "java -jar " + property + File.separator + sfNamePojo.getClt() + ".jar";
                                    }
                                    runtime.exec(cmd);
                                } catch (Exception ee) {
                                    ee.printStackTrace();
                                    if (langType) {
                                        JOptionPane.showMessageDialog(null, "打开" + sfNamePojo.getClt() + "失败！", "警告",
                                                JOptionPane.WARNING_MESSAGE);
                                    } else {
                                        JOptionPane.showMessageDialog(null, "Open " + sfNamePojo.getClt() + " failed！", "Warning",
                                                JOptionPane.WARNING_MESSAGE);
                                    }
                                }
                            } else {
                                if (langType) {
                                    JOptionPane.showMessageDialog(null, "打开失败！", "警告",
                                            JOptionPane.WARNING_MESSAGE);
                                } else {
                                    JOptionPane.showMessageDialog(null, "Open failed！", "Warning",
                                            JOptionPane.WARNING_MESSAGE);
                                }
                            }
                        }
                        else {
                            File file = new File(property+File.separator+"PBoxClient.jar");
                            File file2 = new File(property+File.separator+"HKBoxClient.jar");
                            if (file.exists()||file2.exists()){
                                Runtime runtime = Runtime.getRuntime();
                                if (file.exists()) {
                                    try {
                                        String sys = System.getProperty("os.name");//获取操作系统的名字
                                        String cmd;
                                        if (sys.toLowerCase().contains("windows")){//判断是否是windows系统
                                            cmd = "cmd /c "+property+ File.separator+"PBoxClient.bat";
                                        }
                                        else {
                                            cmd = "java -jar "+property+File.separator+"PBoxClient.jar";
                                        }
                                        runtime.exec(cmd);
                                    } catch (Exception ee) {
                                        if (langType){
                                            JOptionPane.showMessageDialog(null, "打开PBoxClient失败！", "警告",
                                                    JOptionPane.WARNING_MESSAGE);
                                        }
                                        else {
                                            JOptionPane.showMessageDialog(null, "Open PBoxClient failed！", "Warning",
                                                    JOptionPane.WARNING_MESSAGE);
                                        }
                                    }
                                }
                                else {
                                    try {
                                        String sys = System.getProperty("os.name");//获取操作系统的名字
                                        String cmd;
                                        if (sys.toLowerCase().contains("windows")){//判断是否是windows系统
                                            cmd = "cmd /c "+property+ File.separator+"HKBoxClient.bat";
                                        }
                                        else {
                                            cmd = "java -jar "+property+File.separator+"HKBoxClient.jar";
                                        }
                                        runtime.exec(cmd);
                                    } catch (Exception ee) {
                                        JOptionPane.showMessageDialog(null, "打开HKBoxClient失败！", "警告",
                                                JOptionPane.WARNING_MESSAGE);
                                    }
                                }
                            }
                            else {
                                if (langType){
                                    JOptionPane.showMessageDialog(null, "打开失败！", "警告",
                                            JOptionPane.WARNING_MESSAGE);
                                }
                                else {
                                    JOptionPane.showMessageDialog(null, "Open failed！", "Warning",
                                            JOptionPane.WARNING_MESSAGE);
                                }
                            }
                        }
                    }
                });
                /**************启动算法校验工具*********************/
                sfJMenu.addActionListener(new java.awt.event.ActionListener()
                {
                    public void actionPerformed(ActionEvent e) {
                        String property = System.getProperty("user.dir");
                        String path = LjfReadUtil.readAddrPath(property);
                        Runtime rn = Runtime.getRuntime();
                        Process p = null;
                        try {
                            p = rn.exec(property+File.separator+"LinkqiIEC.exe "+ path);
                        } catch ( Exception ee) {
                            if (langType){
                                JOptionPane.showMessageDialog(null, "运行失败！", "警告",
                                        JOptionPane.WARNING_MESSAGE);
                            }
                            else {
                                JOptionPane.showMessageDialog(null, "Run failed！", "Warning",
                                        JOptionPane.WARNING_MESSAGE);
                            }
                        }
                    }
                });
                /**************刷新菜单监听*********************/
                flushJMenu.addActionListener(new java.awt.event.ActionListener()
                {
                    public void actionPerformed(ActionEvent e) {
                        int rowCount = ipConfigTableModel.getRowCount();//计算表格行数
                        for (int i= rowCount - 1 ; i >= 0 ; i--) {
                            Object snCell = ipConfigTableModel.getValueAt(i, 0);
                            String sn = snCell.toString();
                            if (snCell.toString().contains("[")) {
                                String[] split = snCell.toString().split("\\[");
                                sn = split[0];
                            }
                            if (flushMap.get(sn) == null && addSnMap.get(sn)==null) {
                                ipConfigTableModel.deleteList(i);
                            }
                        }
                        flushMap.clear();
                        LjfSendBroadcastUtil.sendBroadcast();
                    }
                });
                /**************增加菜单监听*********************/
                addJMenu.addActionListener(new java.awt.event.ActionListener()
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        Object o = JOptionPane.showInputDialog(null,
                                langType ? mapLagChinese.get("msg123") : mapLagEnglish.get("msg123"),
                                langType ? mapLagChinese.get("msg124") : mapLagEnglish.get("msg124"),
                                JOptionPane.INFORMATION_MESSAGE, null, null, "192.168.1.177");
                        if (o != null) {
                            String s = o.toString();
                            if (s!=null && !"".equals(s)) {
                                GateWayEntity gateWayEntity = new GateWayEntity();
                                gateWayEntity.setIpAddr(s);
                                ipConfigTableModel.addList2(gateWayEntity);
                            }
                        }
                    }
                });
                /**************ip设置菜单监听*********************/
                ipJMenu.addActionListener(new java.awt.event.ActionListener()
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        int selectedRow = getTblIpConfig().getSelectedRow();
                        if (selectedRow<0){
                            JOptionPane.showMessageDialog(null,langType?mapLagChinese.get("msg116"):mapLagEnglish.get("msg116"),langType ? mapLagChinese.get("tip1") : mapLagEnglish.get("tip1"),JOptionPane.INFORMATION_MESSAGE);
                        }
                        else {
                            Object versionCell = getTblIpConfig().getValueAt(selectedRow, 4);
                            if (getTblIpConfig().getValueAt(selectedRow, 1) != null) {
                                ipAddrSendStr = getTblIpConfig().getValueAt(selectedRow, 1).toString().trim();
                            }
                            /**************在主界面选中IP配置时删除添加界面内容*********************/
                            if (addIpConfigJTable != null) {
                                addIpConfigJTable.getTblAddIpConfig().selectAll();
                                int[] arr = addIpConfigJTable.getTblAddIpConfig().getSelectedRows();
                                addIpConfigJTable.getTblAddIpConfig().clearSelection();
                                for (int ii = 0; ii < arr.length; ii++) {
                                    addIpConfigTableModel.deleteList(arr[ii] - ii);
                                }
                            }
                            if (btnAddAddIpConfig!=null) {
                                btnAddAddIpConfig.setEnabled(true);
                            }
                            String t = langType ? mapLagChinese.get("IP-configuration") : mapLagEnglish.get("IP-configuration");
                            if (versionCell != null) {
                                String v = versionCell.toString().replace("V", "").replace(".","");
                                if (v.length() != 4){
                                    v = v + "0";
                                }
                                int i = Integer.parseInt(v);
                                setIpConfig = null;
                                addFlag = true;
                                isReciveIPFlag = false;
                                if (i >= 1270) {//动态获取ip修改比较
                                    setIpConfig = new SetIpConfig(true,t);
                                }
                                else {
                                    setIpConfig = new SetIpConfig(false,t);
                                }
                            } else {
                                setIpConfig = new SetIpConfig(true,t);
                            }
                        }
                    }
                });
                /**************重启应用监听*********************/
                restartYyJMenu.addActionListener(new java.awt.event.ActionListener()
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        int selectedRow = getTblIpConfig().getSelectedRow();
                        if (selectedRow<0)
                        {
                            JOptionPane.showMessageDialog(null,langType?mapLagChinese.get("msg116"):mapLagEnglish.get("msg116"),langType ? mapLagChinese.get("tip1") : mapLagEnglish.get("tip1"),JOptionPane.INFORMATION_MESSAGE);
                        }
                        else
                        {
                            int i = 0;
                            Object versionCell = getTblIpConfig().getValueAt(selectedRow, 4);
                            if (getTblIpConfig().getValueAt(selectedRow, 1) != null && versionCell != null)
                            {
                                ipAddrSendStr = getTblIpConfig().getValueAt(selectedRow, 1).toString().trim();
                                String v = versionCell.toString().replace("V", "").replace(".", "");
                                if (v.length() != 4) {
                                    v = v + "0";
                                }
                                i = Integer.parseInt(v);
                            }
                            if (versionCell == null) {
                                i = 1270;
                            }
                            if (i < 1332) {//版本号低于1332
                                JOptionPane.showMessageDialog(null, langType?mapLagChinese.get("msg125"):mapLagEnglish.get("msg125"), langType?mapLagChinese.get("tip3"):mapLagEnglish.get("tip3"),
                                        JOptionPane.WARNING_MESSAGE);
                                return;
                            }
                            int restartInt = JOptionPane.showConfirmDialog(null, langType?mapLagChinese.get("msg126"):mapLagEnglish.get("msg126"), langType?mapLagChinese.get("tip1"):mapLagEnglish.get("tip1"), JOptionPane.YES_NO_OPTION);
                            if (restartInt == JOptionPane.YES_OPTION)
                            {
                                Socket client = null;
                                try {
                                    client = new Socket();
                                    SocketAddress endpoint = new InetSocketAddress(ipAddrSendStr, 19000);
                                    client.connect(endpoint, 3000);
                                    client.setSoTimeout(2000);
                                    OutputStream os = client.getOutputStream();
                                    os.write(LjfStrToHexUtil.getHEX("ec00070007ec20040000254a16"));//重启应用
                                    InputStream in = client.getInputStream();
                                    byte[] b = new byte[1024];
                                    int len = 0;
                                    while ((len = in.read(b)) != -1) {
                                        if (len == 13) {
                                            String reciveStr = LjfStrToHexUtil.getStr(b).replace(" ","");
                                            if (reciveStr.substring(16, 18).equals("55")) {
                                                JOptionPane.showMessageDialog(null, langType?mapLagChinese.get("msg127"):mapLagEnglish.get("msg127"),langType?mapLagChinese.get("tip1"):mapLagEnglish.get("tip1"), -1);
                                                break;
                                            }
                                        }
                                    }
                                    in.close();
                                    os.close();
                                    client.close();
                                } catch (IOException io) {
                                    JOptionPane.showMessageDialog(null, langType?mapLagChinese.get("msg128"):mapLagEnglish.get("msg128"), langType?mapLagChinese.get("tip3"):mapLagEnglish.get("tip3"),
                                            JOptionPane.WARNING_MESSAGE);
                                }
                                finally {
                                    if (client != null) {
                                        try {
                                            client.close();
                                        } catch (IOException e1) {
                                            e1.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }
                    }
                });
                /**************HK版本网关重启*********************/
                restartJMenuHK.addActionListener(new java.awt.event.ActionListener()
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        int selectedRow = getTblIpConfig().getSelectedRow();
                        if (selectedRow<0)
                        {
                            JOptionPane.showMessageDialog(null,langType?mapLagChinese.get("msg116"):mapLagEnglish.get("msg116"),langType ? mapLagChinese.get("tip1") : mapLagEnglish.get("tip1"),JOptionPane.INFORMATION_MESSAGE);
                        }
                        else
                        {
                            int restartInt = JOptionPane.showConfirmDialog(null, langType?mapLagChinese.get("msg129"):mapLagEnglish.get("msg129"), langType?mapLagChinese.get("tip1"):mapLagEnglish.get("tip1"), JOptionPane.YES_NO_OPTION);
                            if (restartInt == JOptionPane.YES_OPTION)
                            {
                                int i = 0;
                                Object versionCell = getTblIpConfig().getValueAt(selectedRow, 4);
                                if (getTblIpConfig().getValueAt(selectedRow, 1) != null && versionCell != null) {
                                    ipAddrSendStr = getTblIpConfig().getValueAt(selectedRow, 1).toString().trim();
                                    String v = versionCell.toString().replace("V", "").replace(".", "");
                                    if (v.length() != 4) {
                                        v = v + "0";
                                    }
                                    i = Integer.parseInt(v);
                                }
                                if (versionCell == null) {
                                    i = 1270;
                                }
                                if (i >= 1270) {
                                    Socket client = null;
                                    try {
                                        client = new Socket();
                                        SocketAddress endpoint = new InetSocketAddress(ipAddrSendStr, 19000);
                                        client.connect(endpoint, 3000);
                                        client.setSoTimeout(2000);
                                        OutputStream os = client.getOutputStream();
                                        os.write(LjfStrToHexUtil.getHEX("ec00070007ec20030000e4fb16"));//重启设备
                                        InputStream in = client.getInputStream();
                                        byte[] b = new byte[1024];
                                        int len = 0;
                                        while ((len = in.read(b)) != -1) {
                                            if (len == 13) {
                                                String reciveStr = LjfStrToHexUtil.getStr(b).replace(" ", "");
                                                if (reciveStr.substring(16, 18).equals("55")) {
                                                    JOptionPane.showMessageDialog(null, langType?mapLagChinese.get("msg131"):mapLagEnglish.get("msg131"),langType?mapLagChinese.get("tip1"):mapLagEnglish.get("tip1"), -1);
                                                    break;
                                                }
                                            }
                                        }
                                        in.close();
                                        os.close();
                                        client.close();
                                    } catch (IOException io) {
                                        JOptionPane.showMessageDialog(null, langType?mapLagChinese.get("msg130"):mapLagEnglish.get("msg130"), langType?mapLagChinese.get("tip2"):mapLagEnglish.get("tip2"),
                                                JOptionPane.WARNING_MESSAGE);
                                    }
                                    finally {
                                        if (client != null) {
                                            try {
                                                client.close();
                                            } catch (IOException e1) {
                                                e1.printStackTrace();
                                            }
                                        }
                                    }
                                } else {
                                    String xiaZhuang = "ec ec 20 07 00 00 00 01 aa b3 39";
                                    DatagramSocket datagramSocket = null;
                                    try {
                                        datagramSocket = new DatagramSocket();
                                        InetAddress destination = InetAddress.getByName(ipAddrSendStr);
                                        byte[] bytes = LjfTransFormUtil.hexStringToByteArray(xiaZhuang.replace(" ",""));
                                        DatagramPacket datagramPacket = new DatagramPacket(bytes, bytes.length,destination, 19000);
                                        datagramSocket.send(datagramPacket);
                                    } catch (IOException ee) {
                                        ee.printStackTrace();
                                    }finally {
                                        datagramSocket.close();
                                    }
                                }
                            }
                        }
                    }
                });
                /**************网关重启监听*********************/
                restartJMenu.addActionListener(new java.awt.event.ActionListener()
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        int selectedRow = getTblIpConfig().getSelectedRow();
                        if (selectedRow<0)
                        {
                            JOptionPane.showMessageDialog(null,langType?mapLagChinese.get("msg116"):mapLagEnglish.get("msg116"),langType ? mapLagChinese.get("tip1") : mapLagEnglish.get("tip1"),JOptionPane.INFORMATION_MESSAGE);
                        }
                        else
                        {
                            int i = 0;
                            Object modelCell = getTblIpConfig().getValueAt(selectedRow, 3);
                            Object nameCell = getTblIpConfig().getValueAt(selectedRow, 16);
                            if (nameCell !=null) {
                                modelCell = nameCell;
                            }
                            ipAddrSendStr = getTblIpConfig().getValueAt(selectedRow, 1).toString().trim();
                            if (modelCell != null && modelCell.toString().equalsIgnoreCase("PBox6218E")) {
                                String[] options = {
                                        langType ? mapLagChinese.get("restartDevice") : mapLagEnglish.get("restartDevice"),
                                        langType ? mapLagChinese.get("msg343") : mapLagEnglish.get("msg343"),
                                        langType ? mapLagChinese.get("noButtn") : mapLagEnglish.get("noButtn")};
                                int isOrNoXiaZhang = JOptionPane.showOptionDialog(null, langType ? mapLagChinese.get("msg344") : mapLagEnglish.get("msg344"),langType?mapLagChinese.get("tip1") : mapLagEnglish.get("tip1"), JOptionPane.DEFAULT_OPTION,
                                        JOptionPane.INFORMATION_MESSAGE, null,
                                        options, options[0]);
                                if (isOrNoXiaZhang == 0 || isOrNoXiaZhang == 1) {
                                    String sendCmd = "ec00070007ec20030000e4fb16";//重启
                                    if (isOrNoXiaZhang == 1) {
                                        sendCmd = "EC00070007EC202500002F1A16";
                                    }
                                    Socket client = null;
                                    try {
                                        client = new Socket();
                                        SocketAddress endpoint = new InetSocketAddress(ipAddrSendStr, 19000);
                                        client.connect(endpoint, 3000);
                                        client.setSoTimeout(2000);
                                        OutputStream os = client.getOutputStream();
                                        os.write(LjfStrToHexUtil.getHEX(sendCmd));
                                        InputStream in = client.getInputStream();
                                        byte[] b = new byte[1024];
                                        int len = 0;
                                        while ((len = in.read(b)) != -1) {
                                            if (len == 13) {
                                                String reciveStr = LjfStrToHexUtil.getStr(b).replace(" ", "");
                                                if (reciveStr.substring(16, 18).equals("55")) {
                                                    String msg133, tit133;
                                                    if (langType) {
                                                        msg133 = mapLagChinese.get("msg131");
                                                        tit133 = mapLagChinese.get("tip1");
                                                    } else {
                                                        msg133 = mapLagEnglish.get("msg131");
                                                        tit133 = mapLagEnglish.get("tip1");
                                                    }
                                                    JOptionPane.showMessageDialog(null, msg133, tit133, -1);
                                                    break;
                                                }
                                            }
                                        }
                                        in.close();
                                        os.close();
                                        client.close();
                                    } catch (IOException io) {
                                        String msg122, tit122;
                                        if (langType) {
                                            msg122 = mapLagChinese.get("msg130");
                                            tit122 = mapLagChinese.get("tip3");
                                        } else {
                                            msg122 = mapLagEnglish.get("msg130");
                                            tit122 = mapLagEnglish.get("tip3");
                                        }
                                        JOptionPane.showMessageDialog(null, msg122, tit122, JOptionPane.WARNING_MESSAGE);
                                    }
                                    finally {
                                        if (client != null) {
                                            try {
                                                client.close();
                                            } catch (IOException e1) {
                                                e1.printStackTrace();
                                            }
                                        }
                                    }
                                }
                            }
                            else {
                                int restartInt = JOptionPane.showConfirmDialog(null, langType?mapLagChinese.get("msg129"):mapLagEnglish.get("msg129"), langType?mapLagChinese.get("tip1"):mapLagEnglish.get("tip1"), JOptionPane.YES_NO_OPTION);
                                if (restartInt == JOptionPane.YES_OPTION)
                                {
                                    Object versionCell = getTblIpConfig().getValueAt(selectedRow, 4);
                                    if (getTblIpConfig().getValueAt(selectedRow, 1) != null && versionCell != null) {
                                        ipAddrSendStr = getTblIpConfig().getValueAt(selectedRow, 1).toString().trim();
                                        String v = versionCell.toString().replace("V", "").replace(".", "");
                                        if (v.length() != 4) {
                                            v = v + "0";
                                        }
                                        i = Integer.parseInt(v);
                                    }
                                    if (versionCell == null) {
                                        i = 1270;
                                    }
                                    if (i >= 1270) {
                                        Socket client = null;
                                        try {
                                            client = new Socket();
                                            SocketAddress endpoint = new InetSocketAddress(ipAddrSendStr, 19000);
                                            client.connect(endpoint, 3000);
                                            client.setSoTimeout(2000);
                                            OutputStream os = client.getOutputStream();
                                            os.write(LjfStrToHexUtil.getHEX("ec00070007ec20030000e4fb16"));//重启设备
                                            InputStream in = client.getInputStream();
                                            byte[] b = new byte[1024];
                                            int len = 0;
                                            while ((len = in.read(b)) != -1) {
                                                if (len == 13) {
                                                    String reciveStr = LjfStrToHexUtil.getStr(b).replace(" ", "");
                                                    if (reciveStr.substring(16, 18).equals("55")) {
                                                        JOptionPane.showMessageDialog(null, langType?mapLagChinese.get("msg131"):mapLagEnglish.get("msg131"),langType?mapLagChinese.get("tip1"):mapLagEnglish.get("tip1"), -1);
                                                        break;
                                                    }
                                                }
                                            }
                                            in.close();
                                            os.close();
                                            client.close();
                                        } catch (IOException io) {
                                            JOptionPane.showMessageDialog(null, langType?mapLagChinese.get("msg130"):mapLagEnglish.get("msg130"), langType?mapLagChinese.get("tip3"):mapLagEnglish.get("tip3"),JOptionPane.WARNING_MESSAGE);
                                        }
                                        finally {
                                            if (client != null) {
                                                try {
                                                    client.close();
                                                } catch (IOException e1) {
                                                    e1.printStackTrace();
                                                }
                                            }
                                        }
                                    } else {
                                        String xiaZhuang = "ec ec 20 07 00 00 00 01 aa b3 39";
                                        DatagramSocket datagramSocket = null;
                                        try {
                                            datagramSocket = new DatagramSocket();
                                            InetAddress destination = InetAddress.getByName(ipAddrSendStr);
                                            byte[] bytes = LjfTransFormUtil.hexStringToByteArray(xiaZhuang.replace(" ", ""));
                                            DatagramPacket datagramPacket = new DatagramPacket(bytes, bytes.length, destination, 19000);
                                            datagramSocket.send(datagramPacket);
                                        } catch (IOException ee) {
                                            ee.printStackTrace();
                                        }finally {
                                            datagramSocket.close();
                                        }
                                    }
                                }
                            }

                        }
                    }
                });
                /**************设置密码监听*********************/
                pwdJMenu.addActionListener(new java.awt.event.ActionListener()
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        int selectedRow = getTblIpConfig().getSelectedRow();
                        if (selectedRow<0){
                            JOptionPane.showMessageDialog(null,langType?mapLagChinese.get("msg116"):mapLagEnglish.get("msg116"),langType ? mapLagChinese.get("tip1") : mapLagEnglish.get("tip1"),JOptionPane.INFORMATION_MESSAGE);
                        }
                        else {
                            if (getTblIpConfig().getValueAt(selectedRow, 1)!=null) {
                                lastIpAddrStr = getTblIpConfig().getValueAt(selectedRow, 1).toString();//保存上次选中IP地址
                                Object versionCell = getTblIpConfig().getValueAt(selectedRow, 4);
                                Object pwdCell14 = getTblIpConfig().getValueAt(selectedRow, 14);
                                Object pwdCell15 = getTblIpConfig().getValueAt(selectedRow, 15);
                                int i = 1270;
                                if(versionCell != null){
                                    String v = versionCell.toString().replace("V", "").replace(".","");
                                    if (v.length() != 4){
                                        v = v + "0";
                                    }
                                    i = Integer.parseInt(v);
                                }
                                if (i >= 1343) {
                                    new SetPwd(pwdCell14,pwdCell15,langType ? mapLagChinese.get("SetPassword") : mapLagEnglish.get("SetPassword"));
                                }
                                else {
                                    JOptionPane.showMessageDialog(null, langType?mapLagChinese.get("msg132"):mapLagEnglish.get("msg132"), langType?mapLagChinese.get("tip2"):mapLagEnglish.get("tip2"),JOptionPane.INFORMATION_MESSAGE);
                                }
                            }
                        }
                    }
                });
                xzsJMenu.addActionListener(new java.awt.event.ActionListener()
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        int[] selectedRows = tblIpConfig.getSelectedRows();
                        if (selectedRows.length>0) {
                            JFileChooser jfcOp = new JFileChooser();
                            if (langType) {
                                jfcOp.setDialogTitle(mapLagChinese.get("msg177"));
                            } else {
                                jfcOp.setDialogTitle(mapLagEnglish.get("msg177"));
                            }
                            jfcOp.setCurrentDirectory(new File(lastLocalNameStr+ File.separator+"ioserver_prj"+".tar.gz"));
                            if (langType) {
                                jfcOp.setFileFilter(new FileNameExtensionFilter("仅能打开 .gz文件", "gz"));
                            } else {
                                jfcOp.setFileFilter(new FileNameExtensionFilter("Only .gz files can be opened", "gz"));
                            }
                            JFrame jFrameReadLog = new JFrame();
                            jfcOp.setFileSelectionMode(JFileChooser.FILES_ONLY);//设置成只能选择文件
                            int i = jfcOp.showOpenDialog(jFrameReadLog);
                            // 判断状态
                            if (i == JFileChooser.APPROVE_OPTION) {
                                File selectedFile = jfcOp.getSelectedFile();
                                if (selectedFile.exists()){
                                    new Xzs(selectedFile);
                                }
                                else {
                                    JOptionPane.showMessageDialog(null, langType?mapLagChinese.get("msg178"):mapLagEnglish.get("msg178"), langType?mapLagChinese.get("tip2"):mapLagEnglish.get("tip2"),JOptionPane.ERROR_MESSAGE);
                                }
                            }
                        }
                        else {
                            JOptionPane.showMessageDialog(null, langType?mapLagChinese.get("msg82"):mapLagEnglish.get("msg82"), langType?mapLagChinese.get("tip2"):mapLagEnglish.get("tip2"),JOptionPane.ERROR_MESSAGE);
                        }
                    }
                });
                /**************传输实现监听*********************/
                xzJMenu.addActionListener(new java.awt.event.ActionListener()
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        int selectedRow = tblIpConfig.getSelectedRow();
                        if (selectedRow != -1) {
                            Object ipCell = tblIpConfig.getValueAt(selectedRow, 1);
                            Object versionCell = tblIpConfig.getValueAt(selectedRow, 4);
                            jqxh = tblIpConfig.getValueAt(selectedRow, 16);
                            String path = null;
                            TcpMsgPojo tmp=new TcpMsgPojo();
                            if (ipCell != null && !"".equals(ipCell.toString())) {
                                int i = 1270;
                                if (versionCell != null) {
                                    String v = versionCell.toString().replace("V", "").replace(".", "");
                                    if (v.length() != 4) {
                                        v = v + "0";
                                    }
                                    i = Integer.parseInt(v);
                                }
                                if (i >= 1270) {
                                    lastIpAddrStr = ipCell.toString();
                                    xhVersion = i;
                                    String fg = "f";
                                    Socket client = null;
                                    try {
                                        client = new Socket();//创建套接字
                                        SocketAddress endpoint = new InetSocketAddress(lastIpAddrStr, 19000);//创建端点
                                        client.connect(endpoint, 3000);//连接TCP服务器
                                        client.setSoTimeout(2000);
                                        OutputStream os = client.getOutputStream();//获取输出流
                                        os.write(LjfStrToHexUtil.getHEX("ec00070007ec20000000e40b16"));//查看是否需要密码
                                        InputStream in = client.getInputStream();//获取输入流
                                        byte[] b = new byte[1024];//定义字节在数组存储
                                        int len = 0;//判断在循环中存储的长度
                                        if ((len = in.read(b)) != -1)//将数据读取
                                        {
                                            if (len == 141) {
                                                String reciveStr = LjfStrToHexUtil.getStr(b).replace(" ", "").substring(0, 282);
                                                if (reciveStr.substring(16, 18).equals("55")) {
                                                    path = LjfStringToHexUtil.convertHexToString(reciveStr.replace(" ", "").substring(20, 274));
                                                    String scode = LjfGetStrUtil.binaryValue(Integer.parseInt(reciveStr.substring(18, 20), 16) + "");
                                                    tmp.setPath(path);
                                                    tmp.setCode(scode.substring(0,1));
                                                }
                                            } else if (len >= 13) {
                                                String reciveStr = LjfStrToHexUtil.getStr(b).replace(" ", "").substring(0, 26);
                                                if (reciveStr.substring(16, 18).equals("66") && reciveStr.substring(18, 20).equals("08")) {
                                                    String m1, m2;
                                                    if (langType) {
                                                        m1 = mapLagChinese.get("msg133");
                                                        m2 = mapLagChinese.get("msg134");
                                                    } else {
                                                        m1 = mapLagEnglish.get("msg133");
                                                        m2 = mapLagEnglish.get("msg134");
                                                    }
                                                    JPasswordField pwd = new JPasswordField();
                                                    final Object[] message = {m1, pwd};// 分别添加标签及密码框
                                                    int confirmDialog = JOptionPane.showConfirmDialog(null, message, m2, JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);// 显示密码框
                                                    String s1 = new String(pwd.getPassword()); // 将获取的char数组转换为字符串
                                                    if (confirmDialog == 0) {
                                                        if (s1 != null && !"".equals(s1.replace(" ", ""))) {
                                                            Map<String, String> map = new HashMap<String, String>();
                                                            map.put("cmd", "chkPsd");
                                                            map.put("psd", LjfMd5Utils.md5(s1.replace(" ", "")));
                                                            String s11 = JSON.toJSONString(map);
                                                            byte[] bytes = s11.getBytes();
                                                            String sed = LjfStrToHexUtil.byteArrToHex(bytes);
                                                            String countStr = LjfHlIdUtil.getCountStr(2 + 3 + (sed.length() / 2));
                                                            String send = "EC" + countStr + countStr + "EC101C" + sed + LjfGetModBusCRCUtil.getModBusCRCStr("101C" + sed) + 16;
                                                            fg = LjfSendTcpUtil.getPwd(lastIpAddrStr, send);
                                                            if (fg.equals("f")) {
                                                                JOptionPane.showMessageDialog(null, langType?mapLagChinese.get("msg135"):mapLagEnglish.get("msg135"), langType?mapLagChinese.get("tip2"):mapLagEnglish.get("tip2"),JOptionPane.ERROR_MESSAGE);
                                                                in.close();
                                                                os.close();
                                                                client.close();
                                                                return;
                                                            } else if (fg.equals("t")) {
                                                                tmp = LjfSendTcpUtil.getPath(lastIpAddrStr, true);
                                                            } else {
                                                                if (langType) {
                                                                    JOptionPane.showMessageDialog(null, fg, "错误 ", JOptionPane.ERROR_MESSAGE);
                                                                } else {
                                                                    JOptionPane.showMessageDialog(null, fg, "Error ", JOptionPane.ERROR_MESSAGE);
                                                                }
                                                                in.close();
                                                                os.close();
                                                                client.close();
                                                                return;
                                                            }
                                                        }
                                                    } else {
                                                        in.close();
                                                        os.close();
                                                        client.close();
                                                        return;
                                                    }
                                                }
                                            }
                                        }
                                        in.close();
                                        os.close();
                                        client.close();
                                    } catch ( IOException e1) {
                                        JOptionPane.showMessageDialog(null, langType?mapLagChinese.get("msg136"):mapLagEnglish.get("msg136"), langType?mapLagChinese.get("tip2"):mapLagEnglish.get("tip2"),JOptionPane.ERROR_MESSAGE);
                                        return;
                                    }
                                    finally {
                                        if (client != null) {
                                            try {
                                                client.close();
                                            } catch (IOException e1) {
                                                e1.printStackTrace();
                                            }
                                        }
                                    }
                                    if (tmp != null && tmp.getPath()!= null) {
                                        if (tmp.getCode()!=null&&tmp.getCode().equals("1")){
                                            new JProgressBar(langType?mapLagChinese.get("transformed"):mapLagEnglish.get("transformed"),true);
                                        }
                                        else {
                                            new JProgressBarSSH(tmp.getPath(),langType?mapLagChinese.get("transformed"):mapLagEnglish.get("transformed"));
                                        }
                                    } else {
                                        JOptionPane.showMessageDialog(null, langType?mapLagChinese.get("msg137"):mapLagEnglish.get("msg137"), langType?mapLagChinese.get("tip2"):mapLagEnglish.get("tip2"),
                                                JOptionPane.ERROR_MESSAGE);
                                    }
                                }
                                else {
                                    JOptionPane.showMessageDialog(null, langType?mapLagChinese.get("msg125"):mapLagEnglish.get("msg125"), langType?mapLagChinese.get("tip2"):mapLagEnglish.get("tip2"),
                                        JOptionPane.ERROR_MESSAGE);
                                }
                            } else {
                                JOptionPane.showMessageDialog(null, langType?mapLagChinese.get("msg138"):mapLagEnglish.get("msg138"), langType?mapLagChinese.get("tip2"):mapLagEnglish.get("tip2"),JOptionPane.ERROR_MESSAGE);
                            }
                        }
                        else {
                            JOptionPane.showMessageDialog(null, langType?mapLagChinese.get("msg82"):mapLagEnglish.get("msg82"), langType?mapLagChinese.get("tip2"):mapLagEnglish.get("tip2"),JOptionPane.ERROR_MESSAGE);
                        }
                    }
                });
                /**************固件批量升级监听*********************/
                batchUpdBinJMenu.addActionListener(new java.awt.event.ActionListener()
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        int[] selectedRows = tblIpConfig.getSelectedRows();
                        Map<Integer,BatchBinPojo> mapGate=new LinkedHashMap<Integer,BatchBinPojo>();
                        Map<String,String> mapMpdel=new HashMap<String,String>();
                        if (selectedRows.length > 0) {
                            Integer mapIndex = 0;
                            Object nameCell = null;
                            for (int selectedRow : selectedRows) {
                                Object snCell = tblIpConfig.getValueAt(selectedRow, 0);
                                Object ipCell = tblIpConfig.getValueAt(selectedRow, 1);
                                Object versionCell = tblIpConfig.getValueAt(selectedRow, 4);
                                nameCell = tblIpConfig.getValueAt(selectedRow, 16);
                                if (snCell == null || versionCell == null || nameCell==null || ipCell == null){
                                    JOptionPane.showMessageDialog(null, langType?mapLagChinese.get("msg139"):mapLagEnglish.get("msg139"), langType?mapLagChinese.get("tip3"):mapLagEnglish.get("tip3"),
                                            JOptionPane.WARNING_MESSAGE);
                                    return;
                                }
                                BatchBinPojo bbp = new BatchBinPojo();
                                bbp.setSn(snCell.toString());
                                bbp.setSoftVersion(versionCell.toString());
                                bbp.setModel(nameCell.toString());
                                bbp.setIp(ipCell.toString());
                                mapGate.put(mapIndex,bbp);
                                mapMpdel.put(nameCell.toString(),"0");
                                mapIndex++;
                            }

                            if (mapMpdel.size()==1){
                                Boolean gwFirm = LjfBatchBinUtil.getGwFirm(nameCell.toString());//获取当前选中型号的网关固件
                                if (gwFirm) {
                                    /**************清空批量固件表格内容*********************/
                                    if (tblBatchBin != null) {
                                        tblBatchBin.selectAll();
                                        int[] selectedRows1 = tblBatchBin.getSelectedRows();
                                        for (int i=0;i<selectedRows1.length;i++) {
                                            batchBinTableModel.deleteList(0);
                                        }
                                    }
                                    new BatchBin("批量固件升级",mapGate);
                                }
                            }
                            else {
                                JOptionPane.showMessageDialog(null, mapLagChinese.get("msg323"), mapLagChinese.get("tip2"),JOptionPane.ERROR_MESSAGE);
                            }
                        } else {
                            JOptionPane.showMessageDialog(null, langType?mapLagChinese.get("msg82"):mapLagEnglish.get("msg82"), langType?mapLagChinese.get("tip2"):mapLagEnglish.get("tip2"),JOptionPane.ERROR_MESSAGE);
                        }
                    }
                });
                /**************固件升级监听*********************/
                updBinJMenu.addActionListener(new java.awt.event.ActionListener()
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        int selectedRow = tblIpConfig.getSelectedRow();
                        if (selectedRow != -1) {
                            Object ipCell = tblIpConfig.getValueAt(selectedRow, 1);
                            Object versionCell = tblIpConfig.getValueAt(selectedRow, 4);
                            Object nameCell = tblIpConfig.getValueAt(selectedRow, 16);
                            if (nameCell==null || "".equals(nameCell.toString())){
                                JOptionPane.showMessageDialog(null, langType?mapLagChinese.get("msg139"):mapLagEnglish.get("msg139"), langType?mapLagChinese.get("tip3"):mapLagEnglish.get("tip3"),
                                        JOptionPane.WARNING_MESSAGE);
                                return;
                            }
                            jqxh = nameCell;
                            if (ipCell != null && !"".equals(ipCell.toString())) {
                                int i = 1270;
                                if (versionCell != null) {
                                    String v = versionCell.toString().replace("V", "").replace(".", "");
                                    if (v.length() != 4) {
                                        v = v + "0";
                                    }
                                    i = Integer.parseInt(v);
                                }
                                if (i >= 1270) {
                                    xhVersion = i;
                                    lastIpAddrStr = ipCell.toString();
                                    String path=null;
                                    TcpMsgPojo tmp=new TcpMsgPojo();
                                    String fg = "f";
                                    Socket client = null;
                                    try {
                                        client = new Socket();//创建套接字
                                        SocketAddress endpoint = new InetSocketAddress(lastIpAddrStr, 19000);//创建端点
                                        client.connect(endpoint, 3000);//连接TCP服务器
                                        Map<String, Integer> mapSoTimeOut = LjfReadUtil.readSoTimeOut();
                                        if (mapSoTimeOut.get("project") != null) {
                                            client.setSoTimeout(mapSoTimeOut.get("project"));
                                        } else {
                                            client.setSoTimeout(3000);
                                        }
                                        OutputStream os = client.getOutputStream();//获取输出流
                                        os.write(LjfStrToHexUtil.getHEX("ec00070007ec20000100740a16"));//查看是否需要密码
                                        InputStream in = client.getInputStream();//获取输入流
                                        byte[] b = new byte[1024];//定义字节在数组存储
                                        int len = 0;//判断在循环中存储的长度
                                        if ((len = in.read(b)) != -1)//将数据读取
                                        {
                                            if (len == 141) {
                                                String reciveStr = LjfStrToHexUtil.getStr(b).replace(" ","").substring(0, 282);
                                                if (reciveStr.substring(16, 18).equals("55")) {
                                                    path = LjfStringToHexUtil.convertHexToString(reciveStr.replace(" ","").substring(20, 274));
                                                    String scode = LjfGetStrUtil.binaryValue(Integer.parseInt(reciveStr.substring(18, 20), 16) + "");
                                                    tmp.setPath(path);
                                                    tmp.setCode(scode.substring(0,1));
                                                }
                                            } else if (len >= 13) {
                                                String reciveStr = LjfStrToHexUtil.getStr(b).replace(" ","").substring(0, 26);
                                                if (reciveStr.substring(16, 18).equals("66") && reciveStr.substring(18, 20).equals("08")) {
                                                    JPasswordField pwd = new JPasswordField();
                                                    String m1, m2;
                                                    if (langType) {
                                                        m1 = mapLagChinese.get("msg133");
                                                        m2 = mapLagChinese.get("msg134");
                                                    } else {
                                                        m1 = mapLagEnglish.get("msg133");
                                                        m2 = mapLagEnglish.get("msg134");
                                                    }
                                                    final Object[] message = {m1, pwd};// 分别添加标签及密码框
                                                    int confirmDialog = JOptionPane.showConfirmDialog(null, message, m2, JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);// 显示密码框
                                                    String s1 = new String(pwd.getPassword()); // 将获取的char数组转换为字符串
                                                    if (confirmDialog == 0) {
                                                        if (s1 != null && !"".equals(s1.replace(" ", ""))) {
                                                            Map<String, String> map = new HashMap<String, String>();
                                                            map.put("cmd", "chkPsd");
                                                            map.put("psd", LjfMd5Utils.md5(s1.replace(" ","")));
                                                            String s11 = JSON.toJSONString(map);
                                                            byte[] bytes = s11.getBytes();
                                                            String sed = LjfStrToHexUtil.byteArrToHex(bytes);
                                                            String countStr = LjfHlIdUtil.getCountStr(2 + 3 + (sed.length() / 2));
                                                            String send = "EC" + countStr + countStr + "EC101C" + sed + LjfGetModBusCRCUtil.getModBusCRCStr("101C" + sed) + 16;
                                                            fg = LjfSendTcpUtil.getPwd(lastIpAddrStr, send);
                                                            if (fg.equals("f")) {
                                                                JOptionPane.showMessageDialog(null, langType?mapLagChinese.get("msg135"):mapLagEnglish.get("msg135"), langType?mapLagChinese.get("tip2"):mapLagEnglish.get("tip2"),JOptionPane.ERROR_MESSAGE);
                                                                in.close();
                                                                os.close();
                                                                client.close();
                                                                return;
                                                            } else if (fg.equals("t")) {
                                                                tmp=LjfSendTcpUtil.getPath(lastIpAddrStr,false);
                                                            } else {
                                                                if (langType){
                                                                    JOptionPane.showMessageDialog(null, fg, "错误 ",JOptionPane.ERROR_MESSAGE);
                                                                }
                                                                else {
                                                                    JOptionPane.showMessageDialog(null, fg, "Error ",JOptionPane.ERROR_MESSAGE);
                                                                }
                                                                in.close();
                                                                os.close();
                                                                client.close();
                                                                return;
                                                            }
                                                        }
                                                    } else {
                                                        in.close();
                                                        os.close();
                                                        client.close();
                                                        return;
                                                    }
                                                }
                                            }
                                        }
                                        in.close();
                                        os.close();
                                        client.close();
                                    } catch (IOException e1) {
                                        e1.printStackTrace();
                                        JOptionPane.showMessageDialog(null, langType?mapLagChinese.get("msg136"):mapLagEnglish.get("msg136"), langType?mapLagChinese.get("tip2"):mapLagEnglish.get("tip2"),JOptionPane.ERROR_MESSAGE);
                                        return;
                                    }
                                    finally {
                                        if (client != null) {
                                            try {
                                                client.close();
                                            } catch (IOException e1) {
                                                e1.printStackTrace();
                                            }
                                        }
                                    }
                                    if (tmp.getPath() == null) {
                                        JOptionPane.showMessageDialog(null, langType?mapLagChinese.get("msg140"):mapLagEnglish.get("msg140"), langType?mapLagChinese.get("tip2"):mapLagEnglish.get("tip2"),
                                                JOptionPane.ERROR_MESSAGE);
                                    } else {
                                        List<GwFirmwareEntity> url = LjfSendHttpUtil.getUrl(nameCell.toString(), versionCell);
                                        Collections.reverse(url);//倒序
                                        String[] str = new String[url.size()];
                                        if (url.size() > 0) {
                                            for (int i1 = 0; i1 < url.size(); i1++) {
                                                str[i1] = "V" + url.get(i1).getFileVersion()+" ("+url.get(i1).getFileDesc()+")";
                                            }
                                            String m1, m2;
                                            if (langType) {
                                                m1 = mapLagChinese.get("msg142");
                                                m2 = mapLagChinese.get("msg143");
                                            } else {
                                                m1 = mapLagEnglish.get("msg142");
                                                m2 = mapLagEnglish.get("msg143");
                                            }
                                            Object o1 = JOptionPane.showInputDialog(null, m1 + " " + versionCell, m2,
                                                    JOptionPane.INFORMATION_MESSAGE, null, str, str[0]);
                                            if (o1 != null) {
                                                for (GwFirmwareEntity gw : url) {
                                                    if (("V" + gw.getFileVersion()+" ("+gw.getFileDesc()+")").equals(o1.toString())) {
                                                        int downInt = LjfSendHttpUtil.downLoadBin(gw.getFileUrl());
                                                        if (downInt == 1) {
                                                            if (tmp.getCode()!=null&&tmp.getCode().equals("1")){
                                                                new JProgressBar(langType?mapLagChinese.get("FirmwareUpdate"):mapLagEnglish.get("FirmwareUpdate"),false);
                                                            }
                                                            else {
                                                                new JProgressBarBinSSH(tmp.getPath(),false,langType?mapLagChinese.get("FirmwareUpdate"):mapLagEnglish.get("FirmwareUpdate"));
                                                            }
                                                        } else {
                                                            JOptionPane.showMessageDialog(null, langType?mapLagChinese.get("msg141"):mapLagEnglish.get("msg141"), langType?mapLagChinese.get("tip1"):mapLagEnglish.get("tip1"),
                                                                    JOptionPane.ERROR_MESSAGE);
                                                        }
                                                        break;
                                                    }
                                                }
                                            }
                                        } else {
                                            if (tmp.getCode()!=null&&tmp.getCode().equals("1")){
                                                new JProgressBar(langType?mapLagChinese.get("FirmwareUpdate"):mapLagEnglish.get("FirmwareUpdate"),false);
                                            }
                                            else {
                                                new JProgressBarBinSSH(tmp.getPath(),true,langType?mapLagChinese.get("FirmwareUpdate"):mapLagEnglish.get("FirmwareUpdate"));
                                            }

                                        }
                                    }
                                    return;
                                }
                                List<GwFirmwareEntity> url = LjfSendHttpUtil.getUrl(nameCell.toString(), versionCell);
                                Collections.reverse(url);//倒序
                                String[] str = new String[url.size()];
                                if (url.size() > 0)
                                {
                                    for (int i1 = 0; i1 < url.size(); i1++)
                                    {
                                        str[i1] = "V" + url.get(i1).getFileVersion()+" ("+url.get(i1).getFileDesc()+")";
                                    }
                                    String m1, m2;
                                    if (langType)
                                    {
                                        m1 = mapLagChinese.get("msg142");
                                        m2 = mapLagChinese.get("msg143");
                                    } else {
                                        m1 = mapLagEnglish.get("msg142");
                                        m2 = mapLagEnglish.get("msg143");
                                    }
                                    Object o1 = JOptionPane.showInputDialog(null, m1 + " " + versionCell, m2,
                                            JOptionPane.INFORMATION_MESSAGE, null, str, str[0]);
                                    if (o1 != null)
                                    {
                                        for (GwFirmwareEntity gw : url) {
                                            if (("V" + gw.getFileVersion()+" ("+gw.getFileDesc()+")").equals(o1.toString())) {
                                                int downInt = LjfSendHttpUtil.downLoadBin(gw.getFileUrl());
                                                if (downInt == 1) {
                                                    lastIpAddrStr = ipCell.toString();//保存上次选中IP地址
                                                    reSendTimes = 0;
                                                    new JProgressBar(langType ? mapLagChinese.get("FirmwareUpdate") : mapLagEnglish.get("FirmwareUpdate"), false);
                                                } else {
                                                    JOptionPane.showMessageDialog(null, langType?mapLagChinese.get("msg141"):mapLagEnglish.get("msg141"), langType?mapLagChinese.get("tip2"):mapLagEnglish.get("tip2"),JOptionPane.ERROR_MESSAGE);
                                                }
                                                break;
                                            }
                                        }
                                    }
                                }
                                else {
                                    lastIpAddrStr = ipCell.toString();//保存上次选中IP地址
                                    reSendTimes = 0;
                                    new JProgressBar(langType?mapLagChinese.get("FirmwareUpdate"):mapLagEnglish.get("FirmwareUpdate"),false);
                                }


                            } else {
                                JOptionPane.showMessageDialog(null, langType?mapLagChinese.get("msg138"):mapLagEnglish.get("msg138"), langType?mapLagChinese.get("tip2"):mapLagEnglish.get("tip2"),JOptionPane.ERROR_MESSAGE);
                            }
                        }
                        else {
                            JOptionPane.showMessageDialog(null, langType?mapLagChinese.get("msg82"):mapLagEnglish.get("msg82"), langType?mapLagChinese.get("tip2"):mapLagEnglish.get("tip2"),JOptionPane.ERROR_MESSAGE);
                        }
                    }
                });
                /**************ICD监听*********************/
                icdJMenu.addActionListener(new java.awt.event.ActionListener()
                {
                    public void actionPerformed(ActionEvent e)
                    {
                        int selectedRow = getTblIpConfig().getSelectedRow();
                        if (selectedRow<0) {
                            JOptionPane.showMessageDialog(null,langType?mapLagChinese.get("msg116"):mapLagEnglish.get("msg116"),langType ? mapLagChinese.get("tip1") : mapLagEnglish.get("tip1"),JOptionPane.INFORMATION_MESSAGE);
                        }
                        else {
                            if (getTblIpConfig().getValueAt(selectedRow, 1) != null)
                            {
                                ipAddrSendUploadStr = getTblIpConfig().getValueAt(selectedRow, 1).toString().trim();//保存上次选中IP地址
                                jqxh = getTblIpConfig().getValueAt(selectedRow, 3);
                                JFileChooser jfc = new JFileChooser();
                                jfc.setDialogTitle(langType ? mapLagChinese.get("msg144") : mapLagEnglish.get("msg144"));
                                String property = System.getProperty("user.dir");
                                jfc.setCurrentDirectory(new File(property));
                                // 设置只能选择到文件夹
                                jfc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                                // 定义一个JFrame用于显示选择框
                                JFrame jFrameReadPro = new JFrame();
                                jFrameReadPro.setIconImage(new ImageIcon(getClass().getResource("img/icd.png")).getImage());
                                // 显示文件打开框
                                if (jfc.showOpenDialog(jFrameReadPro) == JFileChooser.APPROVE_OPTION) {
                                    // 获取用户选择的文件
                                    File selectedFile = jfc.getSelectedFile();
                                    String path = selectedFile.toString();
                                    uploadIcdPathStr = jfc.getSelectedFile().getAbsolutePath();
                                    if (path != null) {
                                        new JProgressBarIcdSSH(path,langType?mapLagChinese.get("ReadICD"):mapLagEnglish.get("ReadICD"));
                                    }
                                    else {
                                        JOptionPane.showMessageDialog(null, langType?mapLagChinese.get("msg145"):mapLagEnglish.get("msg145"), langType?mapLagChinese.get("tip2"):mapLagEnglish.get("tip2"),JOptionPane.INFORMATION_MESSAGE);
                                    }
                                }
                            }
                        }
                    }
                });
                /**************工程监听*********************/
                proJMenu.addActionListener(new java.awt.event.ActionListener()
                {
                    public void actionPerformed(ActionEvent e) {

                        int selectedRow = getTblIpConfig().getSelectedRow();
                        if (selectedRow<0) {
                            JOptionPane.showMessageDialog(null,langType?mapLagChinese.get("msg116"):mapLagEnglish.get("msg116"),langType ? mapLagChinese.get("tip1") : mapLagEnglish.get("tip1"),JOptionPane.INFORMATION_MESSAGE);
                        }
                        else {
                            if (getTblIpConfig().getValueAt(selectedRow, 1) != null) {
                                //获取主界面选中的IP地址
                                ipAddrSendUploadStr = getTblIpConfig().getValueAt(selectedRow, 1).toString().trim();
                                jqxh = getTblIpConfig().getValueAt(selectedRow, 3);
                                String property = System.getProperty("user.dir");
                                // 创建文件选择器
                                JFileChooser jfc = new JFileChooser(new File(property));
                                jfc.setDialogTitle(langType ? mapLagChinese.get("msg144") : mapLagEnglish.get("msg144"));
                                jfc.setSelectedFile(new File("ioserver_prj"));
                                // 定义一个JFrame用于显示选择框
                                JFrame jFrameReadPro = new JFrame();
                                jFrameReadPro.setIconImage(new ImageIcon(getClass().getResource("img/pro.png")).getImage());
                                int i = jfc.showSaveDialog(jFrameReadPro);
                                jfc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                                /*
                                 * 如果选择了文件夹， 获取用户选择的文件夹路径
                                 */
                                if (i == 0) {
                                    uploadProjectPathStr = jfc.getSelectedFile().getAbsolutePath();
                                    uploadProjectPathStr = uploadProjectPathStr.replace(".tar.gz", "") + ".tar.gz";
                                    uploadProjectMap = new LinkedHashMap<Integer, String>();
                                    uploadProjectFlag = true;
                                    uploadProjectFlagHaveData = true;
                                    stringBuffer = null;
                                    stringBuffer = new StringBuffer();
                                    projectSendTimes = 0;
                                    projectFlagStop = true;
                                    File file = new File(uploadProjectPathStr);
                                    uploadProjectPathNoNameStr = file.getParent();
                                    sshProjectFileeName = jfc.getSelectedFile().getName().replace(".tar.gz","");
                                    Object versionCell = tblIpConfig.getValueAt(selectedRow, 4);
                                    int versionInt=1270;
                                    if (versionCell != null) {
                                        String v = versionCell.toString().replace("V", "").replace(".", "");
                                        if (v.length() != 4) {
                                            v = v + "0";
                                        }
                                        versionInt = Integer.parseInt(v);
                                    }
                                    if (versionInt >= 1270) {
                                        String fg = "f";
                                        String path = null;
                                        TcpMsgPojo tmp=new TcpMsgPojo();
                                        Socket client = null;
                                        try {
                                            client = new Socket();
                                            SocketAddress endpoint = new InetSocketAddress(ipAddrSendUploadStr, 19000);
                                            client.connect(endpoint, 3000);
                                            Map<String, Integer> mapSoTimeOut = LjfReadUtil.readSoTimeOut();
                                            if (mapSoTimeOut.get("project") != null) {
                                                client.setSoTimeout(mapSoTimeOut.get("project"));
                                            } else {
                                                client.setSoTimeout(3000);
                                            }
                                            OutputStream os = client.getOutputStream();//获取输出流
                                            os.write(LjfStrToHexUtil.getHEX("ec00070007ec10090000e6d416"));//查看是否需要密码
                                            InputStream in = client.getInputStream();//获取输入流
                                            byte[] b3 = new byte[1024];//定义字节在数组存储
                                            int len = 0;//判断在循环中存储的长度
                                            if ((len = in.read(b3)) != -1)//将数据读取
                                            {
                                                if (len == 141) {
                                                    String reciveStr = LjfStrToHexUtil.getStr(b3).replace(" ", "").substring(0, 282);
                                                    if (reciveStr.substring(16, 18).equals("55")) {
                                                        path = LjfStringToHexUtil.convertHexToString(reciveStr.replace(" ", "").substring(20, 274));
                                                        String scode = LjfGetStrUtil.binaryValue(Integer.parseInt(reciveStr.substring(18, 20), 16) + "");
                                                        tmp.setPath(path);
                                                        tmp.setCode(scode.substring(0,1));
                                                    }
                                                } else if (len >= 13) {
                                                    String reciveStr = LjfStrToHexUtil.getStr(b3).replace(" ", "").substring(0, 26);
                                                    if (reciveStr.substring(16, 18).equals("66") && reciveStr.substring(18, 20).equals("08")) {
                                                        JPasswordField pwd = new JPasswordField();
                                                        String m1,m2;
                                                        if (langType){
                                                            m1 =mapLagChinese.get("msg133");
                                                            m2 = mapLagChinese.get("msg134");
                                                        }
                                                        else {
                                                            m1 = mapLagEnglish.get("msg133");
                                                            m2 = mapLagEnglish.get("msg134");
                                                        }
                                                        final Object[] message = {m1, pwd};
                                                        int confirmDialog = JOptionPane.showConfirmDialog(null, message, m2, JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
                                                        String s5 = new String(pwd.getPassword()); // 将获取的char数组转换为字符串
                                                        if (confirmDialog == 0) {
                                                            if (s5 != null && !"".equals(s5.replace(" ", ""))) {
                                                                Map<String, String> map1 = new HashMap<String, String>();
                                                                map1.put("cmd", "chkPsd");
                                                                map1.put("psd", LjfMd5Utils.md5(s5.replace(" ", "")));
                                                                String s11 = JSON.toJSONString(map1);
                                                                byte[] bytes = s11.getBytes();
                                                                String sed = LjfStrToHexUtil.byteArrToHex(bytes);
                                                                String countStr = LjfHlIdUtil.getCountStr(2 + 3 + (sed.length() / 2));
                                                                String send = "EC" + countStr + countStr + "EC101C" + sed + LjfGetModBusCRCUtil.getModBusCRCStr("101C" + sed) + 16;
                                                                fg = LjfSendTcpUtil.getPwd(ipAddrSendUploadStr, send);
                                                                if (fg.equals("f")) {
                                                                    JOptionPane.showMessageDialog(null, langType?mapLagChinese.get("msg135"):mapLagEnglish.get("msg135"), langType?mapLagChinese.get("tip2"):mapLagEnglish.get("tip2"),JOptionPane.ERROR_MESSAGE);
                                                                    in.close();
                                                                    os.close();
                                                                    client.close();
                                                                    return;
                                                                } else if (fg.equals("t")) {
                                                                    tmp = LjfSendTcpUtil.getPath2(ipAddrSendUploadStr,true);
                                                                }
                                                                else {
                                                                    JOptionPane.showMessageDialog(null, fg, "错误 ", JOptionPane.ERROR_MESSAGE);
                                                                    in.close();
                                                                    os.close();
                                                                    client.close();
                                                                    return;
                                                                }
                                                            }
                                                        }
                                                        else {
                                                            in.close();
                                                            os.close();
                                                            client.close();
                                                            return;
                                                        }
                                                    }
                                                }
                                            }
                                            in.close();
                                            os.close();
                                            client.close();
                                        } catch ( IOException e1) {
                                            JOptionPane.showMessageDialog(null, langType?mapLagChinese.get("msg147"):mapLagEnglish.get("msg147"), langType?mapLagChinese.get("tip2"):mapLagEnglish.get("tip2"),JOptionPane.ERROR_MESSAGE);
                                        }
                                        finally {
                                            if (client != null) {
                                                try {
                                                    client.close();
                                                } catch (IOException e1) {
                                                    e1.printStackTrace();
                                                }
                                            }
                                        }
                                        if (tmp.getPath()!=null) {
                                            path = tmp.getPath();
                                            if (tmp.getCode()!=null&&tmp.getCode().equals("1")){
                                                new JProgressBarProjectSSH(path,langType?mapLagChinese.get("ReadProject"):mapLagEnglish.get("ReadProject"),true);
                                            }
                                            else {
                                                new JProgressBarProjectSSH(path,langType?mapLagChinese.get("ReadProject"):mapLagEnglish.get("ReadProject"),false);
                                            }
                                        } else {
                                            JOptionPane.showMessageDialog(null, langType?mapLagChinese.get("msg147"):mapLagEnglish.get("msg147"), langType?mapLagChinese.get("tip2"):mapLagEnglish.get("tip2"),JOptionPane.ERROR_MESSAGE);
                                        }
                                    }
                                    else {
                                        if (file.exists()) {
                                            file.delete();
                                            try {
                                                file.createNewFile();
                                            } catch (IOException e1) {
                                                e1.printStackTrace();
                                            }
                                        } else {
                                            try {
                                                file.createNewFile();
                                            } catch (IOException e1) {
                                                e1.printStackTrace();
                                            }
                                        }
                                        jProgressBarProject = null;
                                        jProgressBarProject = new JProgressBarProject(langType?mapLagChinese.get("ReadProject"):mapLagEnglish.get("ReadProject"));
                                    }
                                }
                            }
                        }
                    }
                });
                logsJMenu.addActionListener(new java.awt.event.ActionListener()
                {
                    public void actionPerformed(ActionEvent e) {
                        int[] selectedRows = getTblIpConfig().getSelectedRows();
                        if (selectedRows.length>0) {
                            String property = System.getProperty("user.dir");
                            // 创建文件选择器
                            JFileChooser jfc = new JFileChooser(new File(property));
                            jfc.setDialogTitle(langType ? mapLagChinese.get("msg144") : mapLagEnglish.get("msg144"));
                            jfc.setSelectedFile(new File("log"));
                            // 定义一个JFrame用于显示选择框
                            JFrame jFrameReadLog = new JFrame();
                            jFrameReadLog.setIconImage(new ImageIcon(getClass().getResource("img/log.png")).getImage());
                            int i = jfc.showSaveDialog(jFrameReadLog);
                            jfc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                            /**
                             * 如果选择了文件夹
                             *  获取用户选择的文件夹路径
                             */
                            if (i == 0)
                            {
                                new ReadLogs(jfc.getSelectedFile().getAbsolutePath());
                            }
                        }
                        else {
                            JOptionPane.showMessageDialog(null,langType?mapLagChinese.get("msg116"):mapLagEnglish.get("msg116"),langType ? mapLagChinese.get("tip1") : mapLagEnglish.get("tip1"),JOptionPane.INFORMATION_MESSAGE);
                        }
                    }
                });
                /**************程序日志读取监听*********************/
                logJMenu.addActionListener(new java.awt.event.ActionListener()
                {
                    public void actionPerformed(ActionEvent e) {
                        int selectedRow = getTblIpConfig().getSelectedRow();
                        if (selectedRow<0) {
                            JOptionPane.showMessageDialog(null,langType?mapLagChinese.get("msg116"):mapLagEnglish.get("msg116"),langType ? mapLagChinese.get("tip1") : mapLagEnglish.get("tip1"),JOptionPane.INFORMATION_MESSAGE);
                        }
                        else {
                            if (getTblIpConfig().getValueAt(selectedRow, 1)!=null) {
                                ipAddrSendUploadStr = getTblIpConfig().getValueAt(selectedRow, 1).toString().trim();//获取主界面选中的IP地址
                                jqxh = getTblIpConfig().getValueAt(selectedRow, 3);
                            }
                            String property = System.getProperty("user.dir");
                            // 创建文件选择器
                            JFileChooser jfc = new JFileChooser(new File(property));
                            jfc.setDialogTitle(langType ? mapLagChinese.get("msg144") : mapLagEnglish.get("msg144"));
                            jfc.setSelectedFile(new File("log"));
                            // 定义一个JFrame用于显示选择框
                            JFrame jFrameReadLog = new JFrame();
                            jFrameReadLog.setIconImage(new ImageIcon(getClass().getResource("img/log.png")).getImage());
                            int i = jfc.showSaveDialog(jFrameReadLog);
                            jfc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                            /*
                             * 如果选择了文件夹
                             */
                            if (i == 0)
                            {
                                // 获取用户选择的文件夹路径
                                uploadLogPathStr = jfc.getSelectedFile().getAbsolutePath();
                                uploadLogPathStr = uploadLogPathStr.replace(".tar.gz", "") + ".tar.gz";
                                uploadLogMap = new LinkedHashMap<Integer, String>();
                                uploadLogFlag = true;
                                logSendTimes = 0;
                                logFlagStop = true;
                                uploadLogFlagHaveData = true;
                                stringBuffer = null;
                                stringBuffer = new StringBuffer();
                                File file = new File(uploadLogPathStr);
                                uploadLogPathNoNameStr = file.getParent();
                                sshLogFileeName = jfc.getSelectedFile().getName().replace(".tar.gz","");
                                Object versionCell = tblIpConfig.getValueAt(selectedRow, 4);
                                int versionInt = 1270;
                                if (versionCell != null) {
                                    String v = versionCell.toString().replace("V", "").replace(".", "");
                                    if (v.length() != 4) {
                                        v = v + "0";
                                    }
                                    versionInt = Integer.parseInt(v);
                                }
                                if (versionInt >= 1270) {
                                    String path = null;
                                    TcpMsgPojo tmp=new TcpMsgPojo();
                                    Socket client = null;
                                    try {
                                        client = new Socket();
                                        SocketAddress endpoint = new InetSocketAddress(ipAddrSendUploadStr, 19000);
                                        client.connect(endpoint, 2000);// 连接TCP服务器
                                        client.setSoTimeout(20000);
                                        OutputStream os = client.getOutputStream();// 获取输出流
                                        os.write(LjfStrToHexUtil.getHEX("ec00070007ec1009010076d516"));// 查看是否需要密码
                                        InputStream in = client.getInputStream();// 获取输入流
                                        byte[] b3 = new byte[1024];// 定义字节在数组存储
                                        byte[] allBuf= new byte[1024];// 定义所有字节数组存储
                                        int len = 0;// 判断在循环中存储的长度
                                        int totalLen=0;// 判断存储总长度
                                        int offset=0;// 判断偏移量
                                        while ((len = in.read(b3)) != -1)// 将数组读取，
                                        {
                                            if (offset + len > allBuf.length) {
                                                break;
                                            }
                                            totalLen += len;
                                            //拼接数组
                                            System.arraycopy(b3, 0, allBuf, offset, len);
                                            if (totalLen ==141){
                                                String reciveStr = LjfStrToHexUtil.getStr(allBuf).replace(" ", "").substring(0, 282);
                                                if (reciveStr.substring(16, 18).equals("55")) {
                                                    path = LjfStringToHexUtil.convertHexToString(reciveStr.replace(" ", "").substring(20, 274));
                                                    String scode = LjfGetStrUtil.binaryValue(Integer.parseInt(reciveStr.substring(18, 20), 16) + "");
                                                    tmp.setPath(path);
                                                    tmp.setCode(scode.substring(0,1));
                                                }
                                                break;
                                            }
                                            else {
                                                offset +=len;
                                            }
                                        }
                                        in.close();
                                        os.close();
                                        client.close();
                                    } catch (IOException e1) {
                                        JOptionPane.showMessageDialog(null, langType?mapLagChinese.get("msg146"):mapLagEnglish.get("msg146"), langType?mapLagChinese.get("tip2"):mapLagEnglish.get("tip2"),JOptionPane.ERROR_MESSAGE);
                                    }
                                    finally {
                                        if (client != null) {
                                            try {
                                                client.close();
                                            } catch (IOException e1) {
                                                e1.printStackTrace();
                                            }
                                        }
                                    }
                                    if (tmp.getPath()!=null) {
                                        path = tmp.getPath();
                                        if (tmp.getCode()!=null&&tmp.getCode().equals("1")){
                                            new JProgressBarLogSSH(path,langType?mapLagChinese.get("ReadLog"):mapLagEnglish.get("ReadLog"),true);
                                        }
                                        else {
                                            new JProgressBarLogSSH(path,langType?mapLagChinese.get("ReadLog"):mapLagEnglish.get("ReadLog"),false);
                                        }
                                    } else {
                                        JOptionPane.showMessageDialog(null, langType?mapLagChinese.get("msg147"):mapLagEnglish.get("msg147"), langType?mapLagChinese.get("tip2"):mapLagEnglish.get("tip2"),JOptionPane.ERROR_MESSAGE);
                                    }
                                }
                                else {
                                    if (file.exists())
                                    {
                                        file.delete();
                                        try {
                                            file.createNewFile();
                                        } catch (IOException e1) {
                                            e1.printStackTrace();
                                        }
                                    } else {
                                        try {
                                            file.createNewFile();
                                        } catch (IOException e1) {
                                            e1.printStackTrace();
                                        }
                                    }
                                    jProgressBarLog = null;
                                    jProgressBarLog = new JProgressBarLog(langType?mapLagChinese.get("ReadLog"):mapLagEnglish.get("ReadLog"));
                                }
                            }
                        }
                    }
                });
                /**************debug事件监听*********************/
                gateWayJMenu.addActionListener(new java.awt.event.ActionListener()
                {
                    public void actionPerformed(ActionEvent e) {
                        //获取选中行
                        int selectedRow = getTblIpConfig().getSelectedRow();
                        if (selectedRow<0) {
                            JOptionPane.showMessageDialog(null,langType?mapLagChinese.get("msg116"):mapLagEnglish.get("msg116"),langType ? mapLagChinese.get("tip1") : mapLagEnglish.get("tip1"),JOptionPane.INFORMATION_MESSAGE);
                        }
                        else {
                            if (getTblIpConfig().getValueAt(selectedRow, 1) != null&&selectedRow>-1)
                            {
                                ipAddrCommandStr = getTblIpConfig().getValueAt(selectedRow, 1).toString().trim();//保存上次选中IP地址
                                commandTextFileOpener=null;
                                commandTextFileOpener = new CommandTextFileOpener(langType?mapLagChinese.get("debug"):mapLagEnglish.get("debug"),ipAddrCommandStr,
                                        getTblIpConfig().getValueAt(selectedRow, 0) != null ? "(" + getTblIpConfig().getValueAt(selectedRow, 0).toString()+")" : "",
                                        getTblIpConfig().getValueAt(selectedRow, 3) != null ? getTblIpConfig().getValueAt(selectedRow, 3).toString() : null);
                            }
                        }
                    }
                });
            }
            return jPopupMenu;
        }

    }
}
