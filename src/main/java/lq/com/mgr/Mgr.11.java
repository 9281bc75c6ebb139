package lq.com.mgr;

import com.alibaba.fastjson.JSON;
import com.sun.jna.Pointer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.Timer;

import lq.com.dll.LjfDll;
import lq.com.dll.LqSearch;
import lq.com.dll.NetworkCardInfo;
import lq.com.entity.GateWayEntity;
import lq.com.entity.GwFirmwareEntity;
import lq.com.entity.SfNamePojo;
import lq.com.entity.TcpMsgPojo;
import lq.com.entity.TitleNamePojo;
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

    static Map<String, String> mapLagChinese = new HashMap<>();
    static Map<String, String> mapLagEnglish = new HashMap<>();

    private JComboBox<Object> objectJComboBoxNet;
    private Map<String, String> nameAndNetMapDll = new HashMap<>();

    private JLabel jLabelTime = new JLabel();

    private static Integer xhVersion = 1270;


    private static String sshProjectFileeName = "";
    private static String sshLogFileeName = "";


    private static Boolean isReciveIPFlag = false;
    private CommandTextFileOpener commandTextFileOpener;

    private static Boolean projectFlagStop = true;


    private static Boolean logFlagStop = true;


    private static Map<String, String> gateIPAndPwdMap = new HashMap<>();
    private static Boolean addFlag = true;

    /**
     * 进度条
     */
    private IpConfigJTable.JProgressBarProject jProgressBarProject;
    private static Integer projectSendTimes;
    private static Boolean uploadProjectFlag = true;
    private static Boolean uploadProjectFlagHaveData = true;
    private static Map<Integer, String> uploadProjectMap;
    private static String uploadProjectPathStr;
    private static String uploadIcdPathStr;
    private static String uploadProjectPathNoNameStr;


    /**
     * 读log
     */
    private IpConfigJTable.JProgressBarLog jProgressBarLog;
    private static Integer logSendTimes;
    private static Boolean uploadLogFlag = true;
    private static Boolean uploadLogFlagHaveData = true;
    private static Map<Integer, String> uploadLogMap;
    private static String uploadLogPathStr;
    private static String uploadLogPathNoNameStr;
    private static StringBuffer stringBuffer;


    private static Integer reSendTimes = 0;


    private static String lastIpAddrStr;

    private String ipAddrSendStr = "";

    private static String ipAddrSendUploadStr = "";

    private static Object jqxh = "";

    private static String ipAddrCommandStr = "";

    private static String ipAddrWiFiStr = "";

    private static Map<String, GateWayEntity> gwMaps = new HashMap<>();
    private static Map<String, GateWayEntity> gwMaps2 = new HashMap<>();
    private static Map<String, Integer> addIpMap = new HashMap<>();
    private static Map<String, Integer> addSnMap = new HashMap<>();

    private static IpConfigTableModel ipConfigTableModel;
    private static JTable tblIpConfig = null; //列表对象
    private static Map<String, Integer> flushMap = new HashMap<>();

    private IpConfigJTable.SetIpConfig setIpConfig;

    private JScrollPane jScrollPaneIpConfig = null; //列表的滚动条

    private JPanel jPanelIpConfig = null; //显示IP配置主面板

    private static AddGateWayTableModel addGateWayTableModel;
    private static AddGateWayJTable addGateWayJTable = null;

    private static AddIpConfigTableModel addIpConfigTableModel;
    private static AddIpConfigJTable addIpConfigJTable = null;

    private JButton btnAddAddIpConfig = new JButton("添加");

    //定义菜单栏
    private JMenuBar mb = new JMenuBar();
    private JMenu doingJm = new JMenu("操作");
    private JMenu netJm = new JMenu("设置");
    private JMenu updateJm = new JMenu("传输");
    private JMenu readJm = new JMenu("读取");
    private JMenu pboxJm = new JMenu("打开");
    private JButton upgradationJButton = new JButton("升级");
    private JMenu langJm = new JMenu("语言");

    private JMenuItem freshJmt = new JMenuItem("刷新"); //刷新
    private JMenuItem addJmt = new JMenuItem("添加"); //添加
    private JMenuItem restartJmt = new JMenuItem("重启网关"); //重启
    private JMenuItem restartJmtHK = new JMenuItem("重启"); //重启
    private JMenuItem restartYyJmt = new JMenuItem("重启应用"); //重启应用
    private JMenuItem baseMsgJmt = new JMenuItem("基本信息"); //基本信息
    private JMenuItem deleteMsgJmt = new JMenuItem("删除"); //删除

    private JMenuItem ipJmt = new JMenuItem("IP配置"); //IP配置
    private JMenuItem pwdJmt = new JMenuItem("设置密码"); //设置密码
    private JMenuItem apnJmt = new JMenuItem("APN设置"); //APN设置
    private JMenuItem wgtsJmt = new JMenuItem("调试"); //调试页面

    private JMenuItem netstatJmt = new JMenuItem("移动网络状态"); //移动网络状态
    private JMenuItem ntpJmt = new JMenuItem("NTP对时"); //NTP配置
    private JMenuItem wiFiJmt = new JMenuItem("WiFi配置"); //WiFi配置
    private JMenuItem timeJmt = new JMenuItem("时钟同步"); //时钟同步

    class IpConfigJTable extends JFrame
    {
        public IpConfigJTable()
        {
            //设置菜单图标
            freshJmt.setIcon(new ImageIcon(getClass().getResource("img/flush.png")));
            addJmt.setIcon(new ImageIcon(getClass().getResource("img/add.png")));
            ipJmt.setIcon(new ImageIcon(getClass().getResource("img/ip.png")));
            pwdJmt.setIcon(new ImageIcon(getClass().getResource("img/pd.png")));
            restartJmt.setIcon(new ImageIcon(getClass().getResource("img/restart.png")));
            restartJmtHK.setIcon(new ImageIcon(getClass().getResource("img/restart.png")));
            restartYyJmt.setIcon(new ImageIcon(getClass().getResource("img/restart.png")));
            xzJmt.setIcon(new ImageIcon(getClass().getResource("img/bottling.png")));
            sjJmt.setIcon(new ImageIcon(getClass().getResource("img/udb.png")));
            icdJmt.setIcon(new ImageIcon(getClass().getResource("img/icd.png")));
            proJmt.setIcon(new ImageIcon(getClass().getResource("img/pro.png")));
            logJmt.setIcon(new ImageIcon(getClass().getResource("img/log.png")));
            netstatJmt.setIcon(new ImageIcon(getClass().getResource("img/yd.png")));
            ntpJmt.setIcon(new ImageIcon(getClass().getResource("img/ntp.png")));
            wiFiJmt.setIcon(new ImageIcon(getClass().getResource("img/wf.png")));
            baseMsgJmt.setIcon(new ImageIcon(getClass().getResource("img/base.png")));
            deleteMsgJmt.setIcon(new ImageIcon(getClass().getResource("img/delete.png")));
            apnJmt.setIcon(new ImageIcon(getClass().getResource("img/apn.png")));
            wgtsJmt.setIcon(new ImageIcon(getClass().getResource("img/Gateway.png")));


            if (langType)
            {
                freshJmt.setText(mapLagChinese.get("flujButton"));
                addJmt.setText(mapLagChinese.get("add1"));
                ipJmt.setText(mapLagChinese.get("IP-configuration"));
                pwdJmt.setText(mapLagChinese.get("SetPassword"));
                restartJmt.setText(mapLagChinese.get("restartDevice"));
                restartYyJmt.setText(mapLagChinese.get("restartApplication"));
                xzJmt.setText(mapLagChinese.get("transformed"));
                sjJmt.setText(mapLagChinese.get("FirmwareUpdate"));
                icdJmt.setText(mapLagChinese.get("ReadICD"));
                proJmt.setText(mapLagChinese.get("ReadProject"));
                logJmt.setText(mapLagChinese.get("ReadLog"));

                netstatJmt.setText(mapLagChinese.get("MobileNetworkStatus"));
                ntpJmt.setText(mapLagChinese.get("NTPtime"));
                wiFiJmt.setText(mapLagChinese.get("WiFiconfiguration"));
                baseMsgJmt.setText(mapLagChinese.get("basicInformation"));
                deleteMsgJmt.setText(mapLagChinese.get("delete"));
                apnJmt.setText(mapLagChinese.get("APNsettings"));
                wgtsJmt.setText(mapLagChinese.get("debug"));
                timeJmt.setText(mapLagChinese.get("ClockSynchronization"));

                configJmt.setText(mapLagChinese.get("opConfig"));
                cleintJmt.setText(mapLagChinese.get("opClinet"));
            }
            else
            {
                freshJmt.setText(mapLagEnglish.get("flujButton"));
                addJmt.setText(mapLagEnglish.get("add1"));
                ipJmt.setText(mapLagEnglish.get("IP-configuration"));
                pwdJmt.setText(mapLagEnglish.get("SetPassword"));
                restartJmt.setText(mapLagEnglish.get("restartDevice"));
                restartYyJmt.setText(mapLagEnglish.get("restartApplication"));
                xzJmt.setText(mapLagEnglish.get("transformed"));
                sjJmt.setText(mapLagEnglish.get("FirmwareUpdate"));
                icdJmt.setText(mapLagEnglish.get("ReadICD"));
                proJmt.setText(mapLagEnglish.get("ReadProject"));
                logJmt.setText(mapLagEnglish.get("ReadLog"));

                netstatJmt.setText(mapLagEnglish.get("MobileNetworkStatus"));
                ntpJmt.setText(mapLagEnglish.get("NTPtime"));
                wiFiJmt.setText(mapLagEnglish.get("WiFiconfiguration"));
                baseMsgJmt.setText(mapLagEnglish.get("basicInformation"));
                deleteMsgJmt.setText(mapLagEnglish.get("delete"));
                apnJmt.setText(mapLagEnglish.get("APNsettings"));
                wgtsJmt.setText(mapLagEnglish.get("debug"));
                timeJmt.setText(mapLagEnglish.get("ClockSynchronization"));

                configJmt.setText(mapLagEnglish.get("opConfig"));
                cleintJmt.setText(mapLagEnglish.get("opClinet"));
            }


            File fileImgeConfig = new File(System.getProperty("user.dir") + File.separator + "conf" + File.separator + "img", "config16.png");
            if (fileImgeConfig.exists())
            {
                configJmt.setIcon(new ImageIcon(fileImgeConfig.getAbsolutePath()));
            }
            else
            {
                configJmt.setIcon(new ImageIcon(getClass().getResource("img/PBoxConfig.png")));
            }

            File fileImgeClient = new File(System.getProperty("user.dir") + File.separator + "conf" + File.separator + "img", "client16.png");
            if (fileImgeClient.exists())
            {
                cleintJmt.setIcon(new ImageIcon(fileImgeClient.getAbsolutePath()));
            }
            else
            {
                cleintJmt.setIcon(new ImageIcon(getClass().getResource("img/PBoxClient.png")));
            }
            uiJmt.setIcon(new ImageIcon(getClass().getResource("img/ui.png")));
            sfJmt.setIcon(new ImageIcon(getClass().getResource("img/sf.png")));
            timeJmt.setIcon(new ImageIcon(getClass().getResource("img/ds.png")));
            natJmt.setIcon(new ImageIcon(getClass().getResource("img/nat.png")));


            ntpJmt.addActionListener(new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {

                    int selectedRow = getTblIpConfig().getSelectedRow();
                    if (selectedRow < 0)
                    {
                        String msg1 = "";
                        String tit1 = "";
                        if (langType)
                        {
                            msg1 = mapLagChinese.get("msg116");
                            tit1 = mapLagChinese.get("tip1");
                        }
                        else
                        {
                            msg1 = mapLagEnglish.get("msg116");
                            tit1 = mapLagEnglish.get("tip1");
                        }

                        JOptionPane.showMessageDialog(null, msg1, tit1, JOptionPane.INFORMATION_MESSAGE);

                    }
                    else
                    {

                        if (getTblIpConfig().getValueAt(selectedRow, 1) != null)
                        {
                            lastIpAddrStr = getTblIpConfig().getValueAt(selectedRow, 1).toString();
                            Object valueAt4 = getTblIpConfig().getValueAt(selectedRow, 4);

                            int i = 1270;
                            if (valueAt4 != null)
                            {
                                String v = valueAt4.toString().replace("V", "").replace(".", "");
                                if (v.length() != 4)
                                    v = v + "0";
                                i = Integer.parseInt(v);
                            }

                            if (i >= 1270)
                            {
                                String tit = "";
                                if (langType)
                                {
                                    tit = mapLagChinese.get("NTPtime");
                                }
                                else
                                {
                                    tit = mapLagEnglish.get("NTPtime");
                                }
                                new NTPState(tit);
                            }
                            else
                            {
                                String msg1 = "";
                                String tit1 = "";
                                if (langType)
                                {
                                    msg1 = mapLagChinese.get("msg117");
                                    tit1 = mapLagChinese.get("tip2");
                                }
                                else
                                {
                                    msg1 = mapLagEnglish.get("msg117");
                                    tit1 = mapLagEnglish.get("tip2");
                                }


                                JOptionPane.showMessageDialog(null, msg1, tit1, JOptionPane.INFORMATION_MESSAGE);
                            }
                        }
                    }


                }
            });

            wiFiJmt.addActionListener(new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {

                    int selectedRow = getTblIpConfig().getSelectedRow();
                    if (selectedRow < 0)
                    {
                        String msg1 = "";
                        String tit1 = "";
                        if (langType)
                        {
                            msg1 = mapLagChinese.get("msg116");
                            tit1 = mapLagChinese.get("tip1");
                        }
                        else
                        {
                            msg1 = mapLagEnglish.get("msg116");
                            tit1 = mapLagEnglish.get("tip1");
                        }

                        JOptionPane.showMessageDialog(null, msg1, tit1, JOptionPane.INFORMATION_MESSAGE);

                    }
                    else
                    {

                        if (getTblIpConfig().getValueAt(selectedRow, 1) != null)
                        {
                            ipAddrWiFiStr = getTblIpConfig().getValueAt(selectedRow, 1).toString().trim();
                            Object valueAt4 = getTblIpConfig().getValueAt(selectedRow, 4);

                            int i = 1270;
                            if (valueAt4 != null)
                            {
                                String v = valueAt4.toString().replace("V", "").replace(".", "");
                                if (v.length() != 4)
                                    v = v + "0";
                                i = Integer.parseInt(v);
                            }

                            if (i >= 1270)
                            {
                                String t = "";
                                if (langType)
                                {
                                    t = mapLagChinese.get("WiFiconfiguration");
                                }
                                else
                                {
                                    t = mapLagEnglish.get("WiFiconfiguration");
                                }
                                new WiFiJd(ipAddrWiFiStr, t);
                            }
                            else
                            {
                                String msg1 = "";
                                String tit1 = "";
                                if (langType)
                                {
                                    msg1 = mapLagChinese.get("msg118");
                                    tit1 = mapLagChinese.get("tip2");
                                }
                                else
                                {
                                    msg1 = mapLagEnglish.get("msg118");
                                    tit1 = mapLagEnglish.get("tip2");
                                }


                                JOptionPane.showMessageDialog(null, msg1, tit1, JOptionPane.INFORMATION_MESSAGE);
                            }
                        }
                    }


                }
            });

            netstatJmt.addActionListener(new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {

                    int selectedRow = getTblIpConfig().getSelectedRow();
                    if (selectedRow < 0)
                    {
                        String msg1 = "";
                        String tit1 = "";
                        if (langType)
                        {
                            msg1 = mapLagChinese.get("msg116");
                            tit1 = mapLagChinese.get("tip1");
                        }
                        else
                        {
                            msg1 = mapLagEnglish.get("msg116");
                            tit1 = mapLagEnglish.get("tip1");
                        }

                        JOptionPane.showMessageDialog(null, msg1, tit1, JOptionPane.INFORMATION_MESSAGE);

                    }
                    else
                    {



                        if (getTblIpConfig().getValueAt(selectedRow, 1) != null)
                        {
                            lastIpAddrStr = getTblIpConfig().getValueAt(selectedRow, 1).toString();
                            Object valueAt4 = getTblIpConfig().getValueAt(selectedRow, 4);

                            int i = 1270;
                            if (valueAt4 != null)
                            {
                                String v = valueAt4.toString().replace("V", "").replace(".", "");
                                if (v.length() != 4)
                                    v = v + "0";
                                i = Integer.parseInt(v);
                            }
                            String tit = "";
                            if (langType)
                            {
                                tit = mapLagChinese.get("MobileNetworkStatus");
                            }
                            else
                            {
                                tit = mapLagEnglish.get("MobileNetworkStatus");
                            }
                            if (i >= 1270)
                            {
                                new GprsState(true, tit);
                            }
                            else
                            {
                                new GprsState(false, tit);
                            }
                        }
                    }


                }
            });

            natJmt.addActionListener(new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    int selectedRow = getTblIpConfig().getSelectedRow();
                    if (selectedRow < 0)
                    {
                        String msg1 = "";
                        String tit1 = "";
                        if (langType)
                        {
                            msg1 = mapLagChinese.get("msg116");
                            tit1 = mapLagChinese.get("tip1");
                        }
                        else
                        {
                            msg1 = mapLagEnglish.get("msg116");
                            tit1 = mapLagEnglish.get("tip1");
                        }

                        JOptionPane.showMessageDialog(null, msg1, tit1, JOptionPane.INFORMATION_MESSAGE);

                    }
                    else
                    {
                        if (getTblIpConfig().getValueAt(selectedRow, 1) != null)
                        {
                            String ipAddr = getTblIpConfig().getValueAt(selectedRow, 1).toString();

                            String tit = "NAT配置";
                            new NatState(tit, ipAddr);
                        }
                    }
                }
            });

            timeJmt.addActionListener(new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    int[] selectedRows = getTblIpConfig().getSelectedRows();
                    if (selectedRows.length <= 0)
                    {
                        String msg1 = "";
                        String tit1 = "";
                        if (langType)
                        {
                            msg1 = mapLagChinese.get("msg116");
                            tit1 = mapLagChinese.get("tip1");
                        }
                        else
                        {
                            msg1 = mapLagEnglish.get("msg116");
                            tit1 = mapLagEnglish.get("tip1");
                        }

                        JOptionPane.showMessageDialog(null, msg1, tit1, JOptionPane.INFORMATION_MESSAGE);
                    }
                    else
                    {
                        String msg1 = "";
                        String tit1 = "";
                        if (langType)
                        {
                            msg1 = mapLagChinese.get("msg119");
                            tit1 = mapLagChinese.get("tip1");
                        }
                        else
                        {
                            msg1 = mapLagEnglish.get("msg119");
                            tit1 = mapLagEnglish.get("tip1");
                        }
                        int timeInt = JOptionPane.showConfirmDialog(null, msg1, tit1, JOptionPane.YES_NO_OPTION);
                        for (int selectedRow : selectedRows)
                        {
                            if (getTblIpConfig().getValueAt(selectedRow, 1) != null && timeInt == JOptionPane.YES_OPTION)
                            {
                                String ipStr = getTblIpConfig().getValueAt(selectedRow, 1).toString();
                                String sendStr1 = "ec00250025ec";
                                String sendStr2 = "2008";
                                byte[] b = LjfDataUtil.getDataStrTime().getBytes();
                                byte[] bytes = new byte[32];
                                System.arraycopy(b, 0, bytes, 0, b.length);
                                String sendStr3 = LjfStrToHexUtil.byteArrToHex(bytes);
                                String crcStr = LjfGetModBusCRCUtil.getModBusCRCStr(sendStr2 + sendStr3);
                                String endStr = "16";
                                String sendStr = sendStr1 + sendStr2 + sendStr3 + crcStr + endStr;
                                Socket client = null;
                                try
                                {
                                    client = new Socket();
                                    SocketAddress endpoint = new InetSocketAddress(ipStr, 19000);
                                    client.connect(endpoint, 3000);
                                    client.setSoTimeout(2000);
                                    //获取Socket的输出流,用来向服务器发送数据
                                    OutputStream os = client.getOutputStream();

                                    os.write(LjfStrToHexUtil.getHEX(sendStr));

                                    //获取Socket的输入流，用来接收从服务端发送过来的数据
                                    InputStream in = client.getInputStream();
                                    byte[] b111 = new byte[20];
                                    int len111 = 0;
                                    while ((len111 = in.read(b111)) != -1)
                                    {
                                        if (len111 != 13)
                                            continue;
                                        String reciveS = LjfStrToHexUtil.byteArrToHex(b111);
                                        if (reciveS.substring(16, 18).equals("55"))
                                        {
                                            gwMaps.clear();
                                            gwMaps2.clear();
                                        }
                                        else
                                        {
                                            String msg2 = "";
                                            String tit2 = "";
                                            if (langType)
                                            {
                                                msg2 = mapLagChinese.get("msg121");
                                                tit2 = mapLagChinese.get("tip2");
                                            }
                                            else
                                            {
                                                msg2 = mapLagEnglish.get("msg121");
                                                tit2 = mapLagEnglish.get("tip2");
                                            }

                                            JOptionPane.showMessageDialog(null, ipStr + msg2, tit2, JOptionPane.ERROR_MESSAGE);
                                        }
                                        break;
                                    }
                                    in.close();
                                    os.close();
                                    client.close();
                                }
                                catch (Exception ef)
                                {
                                    String msg2 = "";
                                    String tit2 = "";
                                    if (langType)
                                    {
                                        msg2 = mapLagChinese.get("msg121");
                                        tit2 = mapLagChinese.get("tip2");
                                    }
                                    else
                                    {
                                        msg2 = mapLagEnglish.get("msg121");
                                        tit2 = mapLagEnglish.get("tip2");
                                    }

                                    JOptionPane.showMessageDialog(null, ipStr + msg2, tit2, JOptionPane.ERROR_MESSAGE);
                                }
                                finally
                                {
                                    if (client != null)
                                    {
                                        try
                                        {
                                            client.close();
                                        }
                                        catch (IOException ioe)
                                        {
                                            ioe.printStackTrace();
                                        }
                                    }
                                }
                            }
                            flushTimeByIp(selectedRow);
                        }
                    }
                }
            });

            deleteMsgJmt.addActionListener(new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    int[] selectedRows = tblIpConfig.getSelectedRows();
                    if (selectedRows.length > 0)
                    {
                        for (int i = 0; i < selectedRows.length; i++)
                        {
                            ipConfigTableModel.deleteList(selectedRows[i] - i);
                        }
                    }
                    List<GateWayEntity> list = new ArrayList<>();
                    int rowCount = tblIpConfig.getRowCount();
                    for (int i = 0; i < rowCount; i++)
                    {
                        GateWayEntity g = new GateWayEntity();
                        Object valueAt0 = tblIpConfig.getValueAt(i, 0);
                        Object valueAt1 = tblIpConfig.getValueAt(i, 1);
                        Object valueAt3 = tblIpConfig.getValueAt(i, 3);
                        g.setSn(valueAt0 != null ? valueAt0.toString() : null);
                        g.setIpAddr(valueAt1 != null ? valueAt1.toString() : null);
                        g.setModel(valueAt3 != null ? valueAt3.toString() : null);
                        list.add(g);
                    }

                    try
                    {
                        LjfWriteUtil.writeSnData(JSON.toJSONString(list));
                    }
                    catch (IOException io)
                    {

                    }
                }
            });

            baseMsgJmt.addActionListener(new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {

                    int selectedRow = getTblIpConfig().getSelectedRow();
                    if (selectedRow < 0)
                    {
                        //请选择IP
                        String msg1 = "";
                        String tit1 = "";
                        if (langType)
                        {
                            msg1 = mapLagChinese.get("msg116");
                            tit1 = mapLagChinese.get("tip1");
                        }
                        else
                        {
                            msg1 = mapLagEnglish.get("msg116");
                            tit1 = mapLagEnglish.get("tip1");
                        }

                        JOptionPane.showMessageDialog(null, msg1, tit1, JOptionPane.INFORMATION_MESSAGE);

                    }
                    else
                    {
                        if (getTblIpConfig().getValueAt(selectedRow, 1) != null)
                        {
                            Object valueAt = getTblIpConfig().getValueAt(selectedRow, 1);
                            String sendSSS = "ec00070007ec10010000245516";
                            if (valueAt != null)
                            {
                                lastIpAddrStr = valueAt.toString();
                                Socket client = null;
                                try
                                {
                                    client = new Socket();
                                    InetSocketAddress endpoit = new InetSocketAddress(lastIpAddrStr, 19000);
                                    client.connect(endpoit, 1000);
                                    client.setSoTimeout(1000);
                                    //获取Socket的输出流,用来向服务器发送数据
                                    OutputStream os = client.getOutputStream();


                                    os.write(LjfStrToHexUtil.getHEX(sendSSS));

                                    //获取Socket的输入流，用来接收从服务端发送过来的数据
                                    InputStream in = client.getInputStream();
                                    byte[] b = new byte[1024];
                                    int len = 0;
                                    while ((len = in.read(b)) != -1)
                                    {
                                        if (len < 199)
                                            continue;

                                        byte[] bytes = new byte[len];
                                        System.arraycopy(b, 0, bytes, 0, len);
                                        String hexStr = LjfStrToHexUtil.byteArrToHex(bytes);
                                        if (!hexStr.substring(12, 16).replace(" ", "").toLowerCase().equals("1001"))
                                            break;
                                        String substring = hexStr;
                                        String name16 = null;
                                        String sn16 = null;
                                        String pwd16 = null;
                                        String model16 = null;
                                        String softVersion16 = null;
                                        String hardVersion16 = null;
                                        String iccid16 = null;
                                        String time16 = null;
                                        String running16 = null;
                                        String csq16 = null;
                                        String wifiC = null;
                                        String pwds = null;
                                        String pwdT = null;
                                        String nameV = null;
                                        // 报文长度不同时各字段的偏移不同
                                        if (len < 311)
                                        {
                                            name16 = substring.substring(16, 144);
                                            sn16 = substring.substring(144, 176);
                                            pwd16 = substring.substring(176, 208);
                                            model16 = substring.substring(208, 240);
                                            softVersion16 = substring.substring(240, 272);
                                            hardVersion16 = substring.substring(272, 304);
                                            iccid16 = substring.substring(304, 368);
                                            time16 = substring.substring(368, 376);
                                            running16 = substring.substring(376, 384);
                                            csq16 = substring.substring(384, 386);
                                            wifiC = substring.substring(386, 388);
                                            pwds = substring.substring(388, 390);
                                        }
                                        else
                                        {
                                            name16 = substring.substring(16, 144);
                                            sn16 = substring.substring(144, 208);
                                            pwd16 = substring.substring(208, 240);
                                            model16 = substring.substring(240, 272);
                                            softVersion16 = substring.substring(272, 304);
                                            hardVersion16 = substring.substring(304, 336);
                                            iccid16 = substring.substring(336, 400);
                                            time16 = substring.substring(400, 408);
                                            running16 = substring.substring(408, 416);
                                            csq16 = substring.substring(416, 418);
                                            wifiC = substring.substring(418, 420);
                                            pwds = substring.substring(420, 422);
                                            pwdT = substring.substring(422, 424);
                                            if (substring.substring(2, 6).toLowerCase().equals("0141"))
                                                nameV = substring.substring(616, 648);
                                        }

                                        getTblIpConfig().setValueAt(LjfStringToHexUtil.convertHexToString(sn16) != null ? LjfStringToHexUtil.convertHexToString(sn16).trim() : null, selectedRow, 0);
                                        getTblIpConfig().setValueAt("******", selectedRow, 2);
                                        getTblIpConfig().setValueAt(pwds, selectedRow, 14);
                                        getTblIpConfig().setValueAt(LjfStringToHexUtil.convertHexToString(model16) != null ? LjfStringToHexUtil.convertHexToString(model16).trim() : null, selectedRow, 3);
                                        getTblIpConfig().setValueAt(LjfStringToHexUtil.convertHexToString(softVersion16) != null ? LjfStringToHexUtil.convertHexToString(softVersion16).trim() : null, selectedRow, 4);
                                        getTblIpConfig().setValueAt(LjfStringToHexUtil.convertHexToString(hardVersion16) != null ? LjfStringToHexUtil.convertHexToString(hardVersion16).trim() : "", selectedRow, 8);


                                        getTblIpConfig().setValueAt(Integer.parseInt(csq16, 16) + "", selectedRow, 9);
                                        if (langType)
                                            getTblIpConfig().setValueAt(LjfStringToHexUtil.convertHexToString(iccid16) != null ? LjfStringToHexUtil.convertHexToString(iccid16).trim() : "无", selectedRow, 10);
                                        else
                                            getTblIpConfig().setValueAt(LjfStringToHexUtil.convertHexToString(iccid16) != null ? LjfStringToHexUtil.convertHexToString(iccid16).trim() : "None", selectedRow, 10);

                                        int i1 = Integer.parseInt(LjfHlIdUtil.getHlStr(time16), 16);
                                        getTblIpConfig().setValueAt(LjfDataUtil.getDataStr(i1), selectedRow, 11);

                                        getTblIpConfig().setValueAt(LjfUnicodeUtil.toUnicode(name16) != null ? LjfUnicodeUtil.toUnicode(name16).trim() : null, selectedRow, 12);

                                        if ((Integer.parseInt(csq16, 16) + "").equals("254"))
                                        {
                                            if (wifiC != null)
                                                getTblIpConfig().setValueAt("254" + Integer.parseInt(wifiC, 16), selectedRow, 9);
                                        }
                                        if (nameV != null)
                                        {
                                            String trim = LjfStringToHexUtil.convertHexToString(nameV).trim();
                                            getTblIpConfig().setValueAt(trim, selectedRow, 16);
                                        }
                                        else
                                        {
                                            getTblIpConfig().setValueAt(LjfStringToHexUtil.convertHexToString(model16) != null ? LjfStringToHexUtil.convertHexToString(model16).trim() : null, selectedRow, 16);
                                        }
                                        getTblIpConfig().repaint();
                                        if (LjfStringToHexUtil.convertHexToString(sn16) != null && LjfStringToHexUtil.convertHexToString(pwd16) != null)
                                            gateIPAndPwdMap.put(LjfStringToHexUtil.convertHexToString(sn16).trim(), LjfStringToHexUtil.convertHexToString(pwd16).trim());

                                        if (addIpMap.get(lastIpAddrStr) != null)
                                        {
                                            addSnMap.put(LjfStringToHexUtil.convertHexToString(sn16).trim(), 0);
                                        }

                                        List<GateWayEntity> list = new ArrayList<>();
                                        int rowCount = tblIpConfig.getRowCount();
                                        for (int k = 0; k < rowCount; k++)
                                        {
                                            GateWayEntity g = new GateWayEntity();
                                            Object valueAt0 = tblIpConfig.getValueAt(k, 0);
                                            Object valueAt11 = tblIpConfig.getValueAt(k, 1);
                                            Object valueAt3 = tblIpConfig.getValueAt(k, 3);
                                            g.setSn(valueAt0 != null ? valueAt0.toString() : null);
                                            g.setIpAddr(valueAt11 != null ? valueAt11.toString() : null);
                                            g.setModel(valueAt3 != null ? valueAt3.toString() : null);
                                            list.add(g);
                                        }

                                        try
                                        {
                                            LjfWriteUtil.writeSnData(JSON.toJSONString(list));
                                        }
                                        catch (IOException io)
                                        {

                                        }

                                        break;

                                    }
                                    in.close();
                                    os.close();
                                    client.close();
                                }
                                catch (Exception ef)
                                {

                                    ef.printStackTrace();
                                    //获取信息失败,无法连接到当前IP
                                    String msg1 = "";
                                    String tit1 = "";
                                    if (langType)
                                    {
                                        msg1 = mapLagChinese.get("msg122");
                                        tit1 = mapLagChinese.get("tip2");
                                    }
                                    else
                                    {
                                        msg1 = mapLagEnglish.get("msg122");
                                        tit1 = mapLagEnglish.get("tip2");
                                    }
                                    JOptionPane.showMessageDialog(null, msg1, tit1, JOptionPane.INFORMATION_MESSAGE);

                                }
                                finally
                                {
                                    if (client != null)
                                    {
                                        try
                                        {
                                            client.close();
                                        }
                                        catch (IOException ioe)
                                        {
                                            ioe.printStackTrace();
                                        }
                                    }
                                }

                            }


                        }
                    }

                }
            });

            apnJmt.addActionListener(new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    int selectedRow = getTblIpConfig().getSelectedRow();
                    if (selectedRow < 0)
                    {
                        String msg1 = "";
                        String tit1 = "";
                        if (langType)
                        {
                            msg1 = mapLagChinese.get("msg116");
                            tit1 = mapLagChinese.get("tip1");
                        }
                        else
                        {
                            msg1 = mapLagEnglish.get("msg116");
                            tit1 = mapLagEnglish.get("tip1");
                        }

                        JOptionPane.showMessageDialog(null, msg1, tit1, JOptionPane.INFORMATION_MESSAGE);

                    }
                    else
                    {
                        if (getTblIpConfig().getValueAt(selectedRow, 1) != null)
                        {
                            //apn
                            Object valueAt4 = getTblIpConfig().getValueAt(selectedRow, 4);
                            lastIpAddrStr = getTblIpConfig().getValueAt(selectedRow, 1).toString();

                            int i = 1270;
                            if (valueAt4 != null)
                            {
                                String v = valueAt4.toString().replace("V", "").replace(".", "");
                                if (v.length() != 4)
                                    v = v + "0";
                                i = Integer.parseInt(v);
                            }
                            String tit = "";
                            if (langType)
                            {
                                tit = mapLagChinese.get("APNsettings");
                            }
                            else
                            {
                                tit = mapLagEnglish.get("APNsettings");
                            }
                            if (i >= 1270)
                            {
                                new APNconfig(true, tit);
                            }
                            else
                            {
                                new APNconfig(false, tit);
                            }
                        }
                    }
                }
            });

            configJmt.addActionListener(new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    String property = System.getProperty("user.dir");

                    SfNamePojo sfNamePojo = LjfReadUtil.readSfName();
                    if (sfNamePojo == null || sfNamePojo.getCof() == null)
                    {
                        File file = new File(property + File.separator + "PBoxConfig.jar");
                        File file2 = new File(property + File.separator + "HKBoxConfig.jar");
                        if (file.exists() || file2.exists())
                        {
                            Runtime runtime = Runtime.getRuntime();
                            String s = null;
                            if (file.exists())
                            {
                                try
                                {
                                    String sys = System.getProperty("os.name");  // 操作系统名称
                                    if (sys.toLowerCase().contains("windows"))
                                    {
                                        s = "cmd /c " + property + File.separator + "PBoxConfig.bat";
                                    }
                                    else
                                    {
                                        s = "java -jar " + property + File.separator + "PBoxConfig.jar";
                                    }

                                    runtime.exec(s);
                                }
                                catch (Exception ee)
                                {
                                    if (langType)
                                        JOptionPane.showMessageDialog(null, "打开PBoxConfig失败！", "警告", JOptionPane.WARNING_MESSAGE);
                                    else
                                        JOptionPane.showMessageDialog(null, "Open PBoxConfig failed！", "Warning", JOptionPane.WARNING_MESSAGE);

                                }
                            }
                            else
                            {
                                try
                                {
                                    String sys = System.getProperty("os.name");  // 操作系统名称
                                    if (sys.toLowerCase().contains("windows"))
                                    {
                                        s = "cmd /c " + property + File.separator + "HKBoxConfig.bat";
                                    }
                                    else
                                    {
                                        s = "java -jar " + property + File.separator + "HKBoxConfig.jar";
                                    }

                                    runtime.exec(s);
                                }
                                catch (Exception ee)
                                {
                                    JOptionPane.showMessageDialog(null, "打开HKBoxConfig失败！", "警告", JOptionPane.WARNING_MESSAGE);
                                }
                            }

                        }
                        else
                        {
                            if (langType)
                                JOptionPane.showMessageDialog(null, "打开失败！", "警告", JOptionPane.WARNING_MESSAGE);
                            else
                                JOptionPane.showMessageDialog(null, "Open failed！", "Warning", JOptionPane.WARNING_MESSAGE);
                        }
                    }
                    else
                    {
                        File file = new File(property + File.separator + sfNamePojo.getCof() + ".jar");
                        if (file.exists())
                        {
                            Runtime runtime = Runtime.getRuntime();
                            String s = null;
                            try
                            {
                                String sys = System.getProperty("os.name");  // 操作系统名称
                                if (sys.toLowerCase().contains("windows"))
                                {
                                    s = "cmd /c " + property + File.separator + sfNamePojo.getCof() + ".bat";

                                }
                                else
                                {
                                    s = "java -jar " + property + File.separator + sfNamePojo.getCof() + ".jar";
                                }
                                runtime.exec(s);
                            }
                            catch (Exception ee)
                            {
                                if (langType)
                                    JOptionPane.showMessageDialog(null, "打开" + sfNamePojo.getCof() + "失败！", "警告", JOptionPane.WARNING_MESSAGE);
                                else
                                    JOptionPane.showMessageDialog(null, "Open " + sfNamePojo.getCof() + " failed！", "Warning", JOptionPane.WARNING_MESSAGE);
                            }
                        }
                        else
                        {
                            if (langType)
                                JOptionPane.showMessageDialog(null, "打开失败！", "警告", JOptionPane.WARNING_MESSAGE);
                            else
                                JOptionPane.showMessageDialog(null, "Open failed！", "Warning", JOptionPane.WARNING_MESSAGE);
                        }
                    }

                }
            });

            cleintJmt.addActionListener(new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    int selectedRow = tblIpConfig.getSelectedRow();
                    if (selectedRow > -1)
                    {
                        Object valueAt = tblIpConfig.getValueAt(tblIpConfig.getSelectedRow(), 1);
                        if (valueAt != null && !valueAt.toString().equals(""))
                            LjfWriteUtil.writeIpData(LjfReadUtil.readIpMsg(), valueAt.toString());
                    }


                    String property = System.getProperty("user.dir");
                    SfNamePojo sfNamePojo = LjfReadUtil.readSfName();
                    if (sfNamePojo == null || sfNamePojo.getClt() == null)
                    {
                        File fileP = new File(property + File.separator + "PBoxClient.jar");
                        File fileH = new File(property + File.separator + "HKBoxClient.jar");
                        if (fileP.exists() || fileH.exists())
                        {
                            Runtime runtime = Runtime.getRuntime();
                            String s = null;
                            if (fileP.exists())
                            {
                                try
                                {
                                    String sys = System.getProperty("os.name");  // 操作系统名称
                                    if (sys.toLowerCase().contains("windows"))
                                        s = "cmd /c " + property + File.separator + "PBoxClient.bat";
                                    else
                                        s = "java -jar " + property + File.separator + "PBoxClient.jar";
                                    runtime.exec(s);
                                }
                                catch (Exception ee)
                                {
                                    ee.printStackTrace();
                                    if (langType)
                                        JOptionPane.showMessageDialog(null, "打开PBoxClient失败！", "警告", JOptionPane.WARNING_MESSAGE);
                                    else
                                        JOptionPane.showMessageDialog(null, "Open PBoxClient failed！", "Warning", JOptionPane.WARNING_MESSAGE);
                                }

                            }
                            else
                            {
                                try
                                {
                                    String sys = System.getProperty("os.name");  // 操作系统名称
                                    if (sys.toLowerCase().contains("windows"))
                                        s = "cmd /c " + property + File.separator + "HKBoxClient.bat";
                                    else
                                        s = "java -jar " + property + File.separator + "HKBoxClient.jar";
                                    runtime.exec(s);
                                }
                                catch (Exception ee)
                                {
                                    JOptionPane.showMessageDialog(null, "打开HKBoxClient失败！", "警告", JOptionPane.WARNING_MESSAGE);
                                }

                            }
                        }
                        else
                        {
                            if (langType)
                                JOptionPane.showMessageDialog(null, "打开失败！", "警告", JOptionPane.WARNING_MESSAGE);
                            else
                                JOptionPane.showMessageDialog(null, "Open failed！", "Warning", JOptionPane.WARNING_MESSAGE);
                        }
                    }
                    else
                    {
                        File file = new File(property + File.separator + sfNamePojo.getClt() + ".jar");
                        if (file.exists())
                        {
                            Runtime runtime = Runtime.getRuntime();
                            String s = null;
                            try
                            {
                                String sys = System.getProperty("os.name");  // 操作系统名称
                                if (sys.toLowerCase().contains("windows"))
                                    s = "cmd /c " + property + File.separator + sfNamePojo.getClt() + ".bat";
                                else
                                    s = "java -jar " + property + File.separator + sfNamePojo.getClt() + ".jar";
                                runtime.exec(s);
                            }
                            catch (Exception ee)
                            {
                                ee.printStackTrace();
                                if (langType)
                                    JOptionPane.showMessageDialog(null, "打开" + sfNamePojo.getClt() + "失败！", "警告", JOptionPane.WARNING_MESSAGE);
                                else
                                    JOptionPane.showMessageDialog(null, "Open " + sfNamePojo.getClt() + " failed！", "Warning", JOptionPane.WARNING_MESSAGE);
                            }
                        }
                        else
                        {
                            if (langType)
                                JOptionPane.showMessageDialog(null, "打开失败！", "警告", JOptionPane.WARNING_MESSAGE);
                            else
                                JOptionPane.showMessageDialog(null, "Open failed！", "Warning", JOptionPane.WARNING_MESSAGE);
                        }
                    }


                }
            });

            sfJmt.addActionListener(new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    String property = System.getProperty("user.dir");
                    String path = LjfReadUtil.readAddrPath(property);
                    Runtime rn = Runtime.getRuntime();
                    Process p = null;
                    File file = new File(property + File.separator + "PBoxIEC.exe");
                    if (!file.exists()){
                        JOptionPane.showMessageDialog(null, "当前配置软件版本没有算法模块！", "警告", JOptionPane.WARNING_MESSAGE);
                        return;
                    }
                    try
                    {
                        p = rn.exec("cmd /c " + property + File.separator + "PBoxIEC.exe" + " " + path);
                    }
                    catch (Exception ee)
                    {
                        ee.printStackTrace();
                        JOptionPane.showMessageDialog(null, "当前配置软件版本没有算法模块！", "警告", JOptionPane.WARNING_MESSAGE);
                    }
                }
            });

            uiJmt.addActionListener(new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    int selectedRow = tblIpConfig.getSelectedRow();
                    if (selectedRow > -1)
                    {
                        Object valueAt = tblIpConfig.getValueAt(tblIpConfig.getSelectedRow(), 1);
                        if (valueAt != null && !valueAt.toString().equals(""))
                            LjfWriteUtil.writeIpData(LjfReadUtil.readIpMsg(), valueAt.toString());
                    }

                    String property = System.getProperty("user.dir");
                    File file = new File(property + File.separator + "PBoxUpgrade.jar");
                    if (file.exists())
                    {
                        Runtime runtime = Runtime.getRuntime();
                        try
                        {
                            runtime.exec("java -jar " + property + File.separator + "PBoxUpgrade.jar");
                        }
                        catch (Exception ee)
                        {
                            JOptionPane.showMessageDialog(null, "打开PBoxUpgrade失败！", "警告", JOptionPane.WARNING_MESSAGE);
                        }
                    }
                    else
                    {
                        JOptionPane.showMessageDialog(null, "打开PBoxUpgrade失败！", "警告", JOptionPane.WARNING_MESSAGE);
                    }
                }
            });

            //刷新菜单事件
            freshJmt.addActionListener(new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    int rowCount = ipConfigTableModel.getRowCount();

                    for (int count = rowCount - 1; count >= 0; count--)
                    {
                        Object valueAt = ipConfigTableModel.getValueAt(count, 0);
                        String sn = valueAt.toString();
                        if (valueAt.toString().contains("["))
                        {
                            String[] split = valueAt.toString().split("\\[");
                            sn = split[0];
                        }
                        if (flushMap.get(sn) == null && addSnMap.get(sn) == null)
                        {
                            ipConfigTableModel.deleteList(count);
                        }
                    }
                    flushMap.clear();
                    LjfSendBroadcastUtil.sendBroadcast(); //发送广播
                }
            });

            //添加菜单事件
            addJmt.addActionListener(new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    String msg1 = "";
                    String tit1 = "";
                    if (langType)
                    {
                        msg1 = mapLagChinese.get("msg123");
                        tit1 = mapLagChinese.get("msg124");
                    }
                    else
                    {
                        msg1 = mapLagEnglish.get("msg123");
                        tit1 = mapLagEnglish.get("msg124");
                    }
                    Object o = JOptionPane.showInputDialog(null, msg1, tit1, JOptionPane.INFORMATION_MESSAGE, null, null, "192.168.1.177");
                    if (o != null)
                    {
                        String s = o.toString();
                        if (s != null && !"".equals(s))
                        {
                            GateWayEntity gateWayEntity = new GateWayEntity();
                            gateWayEntity.setIpAddr(s);
                            ipConfigTableModel.addList2(gateWayEntity);
                        }
                    }
                }
            });

            //ip配置菜单事件
            ipJmt.addActionListener(new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {

                    int selectedRow = getTblIpConfig().getSelectedRow();
                    if (selectedRow < 0)
                    {
                        String msg1 = "";
                        String tit1 = "";
                        if (langType)
                        {
                            msg1 = mapLagChinese.get("msg116");
                            tit1 = mapLagChinese.get("tip1");
                        }
                        else
                        {
                            msg1 = mapLagEnglish.get("msg116");
                            tit1 = mapLagEnglish.get("tip1");
                        }

                        JOptionPane.showMessageDialog(null, msg1, tit1, JOptionPane.INFORMATION_MESSAGE);

                    }
                    else
                    {
                        if (addGateWayTableModel != null && addGateWayJTable != null)
                        {
                            addGateWayJTable.getTblAddGateWay().selectAll();
                            int arr[] = addGateWayJTable.getTblAddGateWay().getSelectedRows();
                            addGateWayJTable.getTblAddGateWay().clearSelection();
                            for (int ii = 0; ii < arr.length; ii++)
                            {
                                addGateWayTableModel.deleteList(arr[ii] - ii);
                            }
                        }

                        Object valueAt4 = getTblIpConfig().getValueAt(selectedRow, 4);
                        if (getTblIpConfig().getValueAt(selectedRow, 1) != null)
                            ipAddrSendStr = getTblIpConfig().getValueAt(selectedRow, 1).toString().trim();

                        if (addIpConfigJTable != null)
                        {
                            addIpConfigJTable.getTblAddIpConfig().selectAll();
                            int arr[] = addIpConfigJTable.getTblAddIpConfig().getSelectedRows();
                            addIpConfigJTable.getTblAddIpConfig().clearSelection();
                            for (int ii = 0; ii < arr.length; ii++)
                            {
                                addIpConfigTableModel.deleteList(arr[ii] - ii);
                            }
                        }
                        if (btnAddAddIpConfig != null)
                            btnAddAddIpConfig.setEnabled(true);
                        String t = "";
                        if (langType)
                        {
                            t = mapLagChinese.get("IP-configuration");
                        }
                        else
                        {
                            t = mapLagEnglish.get("IP-configuration");
                        }
                        if (valueAt4 != null)
                        {
                            String v = valueAt4.toString().replace("V", "").replace(".", "");
                            if (v.length() != 4)
                                v = v + "0";
                            int i = Integer.parseInt(v);
                            setIpConfig = null;
                            addFlag = true;
                            isReciveIPFlag = false;
                            if (i >= 1270)
                            {
                                setIpConfig = new SetIpConfig(true, t);
                            }
                            else
                            {
                                setIpConfig = new SetIpConfig(false, t);
                            }


                        }
                        else
                        {
                            setIpConfig = new SetIpConfig(true, t);
                        }
                    }
                }
            });

            //设置密码菜单事件
            pwdJmt.addActionListener(new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {

                    int selectedRow = getTblIpConfig().getSelectedRow();
                    if (selectedRow < 0)
                    {
                        String msg1 = "";
                        String tit1 = "";
                        if (langType)
                        {
                            msg1 = mapLagChinese.get("msg116");
                            tit1 = mapLagChinese.get("tip1");
                        }
                        else
                        {
                            msg1 = mapLagEnglish.get("msg116");
                            tit1 = mapLagEnglish.get("tip1");
                        }

                        JOptionPane.showMessageDialog(null, msg1, tit1, JOptionPane.INFORMATION_MESSAGE);

                    }
                    else
                    {



                        if (getTblIpConfig().getValueAt(selectedRow, 1) != null)
                        {
                            lastIpAddrStr = getTblIpConfig().getValueAt(selectedRow, 1).toString();
                            Object valueAt4 = getTblIpConfig().getValueAt(selectedRow, 4);
                            Object valueAt14 = getTblIpConfig().getValueAt(selectedRow, 14);
                            Object valueAt15 = getTblIpConfig().getValueAt(selectedRow, 15);

                            int i = 1270;
                            if (valueAt4 != null)
                            {
                                String v = valueAt4.toString().replace("V", "").replace(".", "");
                                if (v.length() != 4)
                                    v = v + "0";
                                i = Integer.parseInt(v);
                            }
                            if (i >= 1343)
                            {
                                String tit = "";
                                if (langType)
                                {
                                    tit = mapLagChinese.get("SetPassword");
                                }
                                else
                                {
                                    tit = mapLagEnglish.get("SetPassword");
                                }
                                new SetPwd(valueAt14, valueAt15, tit);
                            }
                            else
                            {
                                String msg1 = "";
                                String tit1 = "";
                                if (langType)
                                {
                                    msg1 = mapLagChinese.get("msg132");
                                    tit1 = mapLagChinese.get("tip2");
                                }
                                else
                                {
                                    msg1 = mapLagEnglish.get("msg132");
                                    tit1 = mapLagEnglish.get("tip2");
                                }


                                JOptionPane.showMessageDialog(null, msg1, tit1, JOptionPane.INFORMATION_MESSAGE);
                            }
                        }
                    }
                }
            });

            //重启菜单事件
            restartJmtHK.addActionListener(new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    int i = 0;

                    int selectedRow = getTblIpConfig().getSelectedRow();
                    if (selectedRow < 0)
                    {
                        JOptionPane.showMessageDialog(null, "请选择IP", "信息提示", JOptionPane.INFORMATION_MESSAGE);
                        return;
                    }
                    else
                    {
                        int restartInt = JOptionPane.showConfirmDialog(null, "是否确认重启？", "重启提示", JOptionPane.YES_NO_OPTION);
                        if (restartInt != JOptionPane.YES_OPTION)
                            return;
                    }

                    Object valueAt4 = getTblIpConfig().getValueAt(selectedRow, 4);
                    if (getTblIpConfig().getValueAt(selectedRow, 1) != null && valueAt4 != null)
                    {
                        ipAddrSendStr = getTblIpConfig().getValueAt(selectedRow, 1).toString().trim();
                        String v = valueAt4.toString().replace("V", "").replace(".", "");
                        if (v.length() != 4)
                            v = v + "0";
                        i = Integer.parseInt(v);
                    }

                    if (valueAt4 == null)
                        i = 1270;

                    if (i >= 1270)
                    {
                        Socket client = null;
                        try
                        {
                            client = new Socket();
                            SocketAddress endpoint = new InetSocketAddress(ipAddrSendStr, 19000);
                            client.connect(endpoint, 3000);
                            client.setSoTimeout(2000);
                            //获取Socket的输出流,用来向服务器发送数据
                            OutputStream os = client.getOutputStream();
                            String s = "ec00070007ec20030000e4fb16";

                            os.write(LjfStrToHexUtil.getHEX(s));

                            //获取Socket的输入流，用来接收从服务端发送过来的数据
                            InputStream in = client.getInputStream();
                            byte[] b = new byte[1024];
                            int len = 0;
                            while ((len = in.read(b)) != -1)
                            {
                                if (len != 13 || !LjfStrToHexUtil.getStr(b).replace(" ", "").substring(16, 18).equals("55"))
                                    continue;
                                JOptionPane.showMessageDialog(null, "重启成功！", "提示", JOptionPane.PLAIN_MESSAGE);
                                break;
                            }
                            in.close();
                            os.close();
                            client.close();
                        }
                        catch (IOException ex)
                        {
                            JOptionPane.showMessageDialog(null, "重启失败！", "警告", JOptionPane.WARNING_MESSAGE);
                        }
                        finally
                        {
                            if (client != null)
                            {
                                try
                                {
                                    client.close();
                                }
                                catch (IOException ioe)
                                {
                                    ioe.printStackTrace();
                                }
                            }
                        }
                    }
                    else
                    {
                        String restartCmd = "ec ec 20 07 00 00 00 01 aa b3 39";
                        DatagramSocket datagramSocket = null;
                        try
                        {
                            datagramSocket = new DatagramSocket();
                            InetAddress destination = InetAddress.getByName(ipAddrSendStr);
                            byte[] bytes = LjfTransFormUtil.hexStringToByteArray(restartCmd.replace(" ", ""));
                            DatagramPacket datagramPacket = new DatagramPacket(bytes, bytes.length,
                                    destination, 19000);
                            datagramSocket.send(datagramPacket);
                        }
                        catch (IOException ee)
                        {
                            ee.printStackTrace();
                        }
                        finally
                        {
                            datagramSocket.close();
                        }
                    }
                }
            });

            //重启菜单事件
            restartJmt.addActionListener(new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    int i = 0;

                    int selectedRow = getTblIpConfig().getSelectedRow();
                    if (selectedRow < 0)
                    {
                        String msg1 = "";
                        String tit1 = "";
                        if (langType)
                        {
                            msg1 = mapLagChinese.get("msg116");
                            tit1 = mapLagChinese.get("tip1");
                        }
                        else
                        {
                            msg1 = mapLagEnglish.get("msg116");
                            tit1 = mapLagEnglish.get("tip1");
                        }


                        JOptionPane.showMessageDialog(null, msg1, tit1, JOptionPane.INFORMATION_MESSAGE);
                        return;
                    }
                    Object valueAt3 = getTblIpConfig().getValueAt(selectedRow, 3);
                    Object valueAt16 = getTblIpConfig().getValueAt(selectedRow, 16);
                    Object valueAt = valueAt3;
                    if (valueAt16 != null)
                    {
                        valueAt = valueAt16;
                    }
                    ipAddrSendStr = getTblIpConfig().getValueAt(selectedRow, 1).toString().trim();
                    if (valueAt != null && valueAt.toString().equalsIgnoreCase("PBox6218E"))
                    {
                        String[] options = {langType ? mapLagChinese.get("restartDevice") : mapLagEnglish.get("restartDevice"),
                                langType ? mapLagChinese.get("msg343") : mapLagEnglish.get("msg343"),
                                langType ? mapLagChinese.get("noButtn") : mapLagEnglish.get("noButtn")};
                        String msg1 = "";
                        String tit1 = "";
                        if (langType)
                        {
                            msg1 = mapLagChinese.get("msg344");
                            tit1 = mapLagChinese.get("tip1");
                        }
                        else
                        {
                            msg1 = mapLagEnglish.get("msg344");
                            tit1 = mapLagEnglish.get("tip1");
                        }
                        int isOrNoXiaZhang = JOptionPane.showOptionDialog(null, msg1, tit1, JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE, null,
                                options, options[0]);
                        if (isOrNoXiaZhang == 0 || isOrNoXiaZhang == 1)
                        {
                            String s = "ec00070007ec20030000e4fb16";
                            if (isOrNoXiaZhang == 1)
                            {
                                s = "EC00070007EC202500002F1A16";
                            }
                            Socket client = null;
                            try
                            {
                                client = new Socket();
                                SocketAddress endpoint = new InetSocketAddress(ipAddrSendStr, 19000);
                                client.connect(endpoint, 3000);
                                client.setSoTimeout(2000);
                                //获取Socket的输出流,用来向服务器发送数据
                                OutputStream os = client.getOutputStream();

                                os.write(LjfStrToHexUtil.getHEX(s));

                                //获取Socket的输入流，用来接收从服务端发送过来的数据
                                InputStream in = client.getInputStream();
                                byte[] b = new byte[1024];
                                int len = 0;
                                while ((len = in.read(b)) != -1)
                                {
                                    if (len == 13 && LjfStrToHexUtil.getStr(b).replace(" ", "").substring(16, 18).equals("55"))
                                    {
                                        String msg133 = "";
                                        String tit133 = "";
                                        if (langType)
                                        {
                                            msg133 = mapLagChinese.get("msg131");
                                            tit133 = mapLagChinese.get("tip1");
                                        }
                                        else
                                        {
                                            msg133 = mapLagEnglish.get("msg131");
                                            tit133 = mapLagEnglish.get("tip1");
                                        }

                                        JOptionPane.showMessageDialog(null, msg133, tit133, JOptionPane.PLAIN_MESSAGE);
                                        break;
                                    }
                                }
                                in.close();
                                os.close();
                                client.close();
                            }
                            catch (IOException ex)
                            {
                                String msg122 = "";
                                String tit122 = "";
                                if (langType)
                                {
                                    msg122 = mapLagChinese.get("msg130");
                                    tit122 = mapLagChinese.get("tip3");
                                }
                                else
                                {
                                    msg122 = mapLagEnglish.get("msg130");
                                    tit122 = mapLagEnglish.get("tip3");
                                }


                                JOptionPane.showMessageDialog(null, msg122, tit122, JOptionPane.WARNING_MESSAGE);
                            }
                            finally
                            {
                                if (client != null)
                                {
                                    try
                                    {
                                        client.close();
                                    }
                                    catch (IOException ioe)
                                    {
                                        ioe.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                    else
                    {
                        String msg1 = "";
                        String tit1 = "";
                        if (langType)
                        {
                            msg1 = mapLagChinese.get("msg129");
                            tit1 = mapLagChinese.get("tip1");
                        }
                        else
                        {
                            msg1 = mapLagEnglish.get("msg129");
                            tit1 = mapLagEnglish.get("tip1");
                        }
                        int restartInt = JOptionPane.showConfirmDialog(null, msg1, tit1, JOptionPane.YES_NO_OPTION);
                        if (restartInt != JOptionPane.YES_OPTION)
                            return;

                        Object valueAt4 = getTblIpConfig().getValueAt(selectedRow, 4);
                        if (getTblIpConfig().getValueAt(selectedRow, 1) != null && valueAt4 != null)
                        {
                            ipAddrSendStr = getTblIpConfig().getValueAt(selectedRow, 1).toString().trim();
                            String v = valueAt4.toString().replace("V", "").replace(".", "");
                            if (v.length() != 4)
                                v = v + "0";
                            i = Integer.parseInt(v);
                        }

                        if (valueAt4 == null)
                            i = 1270;

                        if (i >= 1270)
                        {
                            Socket client = null;
                            try
                            {
                                client = new Socket();
                                SocketAddress endpoint = new InetSocketAddress(ipAddrSendStr, 19000);
                                client.connect(endpoint, 3000);
                                client.setSoTimeout(2000);
                                //获取Socket的输出流,用来向服务器发送数据
                                OutputStream os = client.getOutputStream();
                                String s = "ec00070007ec20030000e4fb16";

                                os.write(LjfStrToHexUtil.getHEX(s));

                                //获取Socket的输入流，用来接收从服务端发送过来的数据
                                InputStream in = client.getInputStream();
                                byte[] b = new byte[1024];
                                int len = 0;
                                while ((len = in.read(b)) != -1)
                                {
                                    if (len != 13)
                                        continue;
                                    if (LjfStrToHexUtil.getStr(b).replace(" ", "").substring(16, 18).equals("55"))
                                    {
                                        String msg12 = "";
                                        String tit12 = "";
                                        if (langType)
                                        {
                                            msg12 = mapLagChinese.get("msg127");
                                            tit12 = mapLagChinese.get("tip1");
                                        }
                                        else
                                        {
                                            msg12 = mapLagEnglish.get("msg127");
                                            tit12 = mapLagEnglish.get("tip1");
                                        }

                                        JOptionPane.showMessageDialog(null, msg12, tit12, JOptionPane.PLAIN_MESSAGE);
                                        break;
                                    }
                                }
                                in.close();
                                os.close();
                                client.close();
                            }
                            catch (IOException ex)
                            {
                                String msg13 = "";
                                String tit13 = "";
                                if (langType)
                                {
                                    msg13 = mapLagChinese.get("msg130");
                                    tit13 = mapLagChinese.get("tip3");
                                }
                                else
                                {
                                    msg13 = mapLagEnglish.get("msg130");
                                    tit13 = mapLagEnglish.get("tip3");
                                }


                                JOptionPane.showMessageDialog(null, msg13, tit13, JOptionPane.WARNING_MESSAGE);
                            }
                            finally
                            {
                                if (client != null)
                                {
                                    try
                                    {
                                        client.close();
                                    }
                                    catch (IOException ioe)
                                    {
                                        ioe.printStackTrace();
                                    }
                                }
                            }
                        }
                        else
                        {
                            String restartCmd = "ec ec 20 07 00 00 00 01 aa b3 39";
                            DatagramSocket datagramSocket = null;
                            try
                            {
                                datagramSocket = new DatagramSocket();
                                InetAddress destination = InetAddress.getByName(ipAddrSendStr);
                                byte[] bytes = LjfTransFormUtil.hexStringToByteArray(restartCmd.replace(" ", ""));
                                DatagramPacket datagramPacket = new DatagramPacket(bytes, bytes.length,
                                        destination, 19000);
                                datagramSocket.send(datagramPacket);
                            }
                            catch (IOException ee)
                            {
                                ee.printStackTrace();
                            }
                            finally
                            {
                                datagramSocket.close();
                            }
                        }
                    }
                }
            });

            //传输菜单事件
            xzJmt.addActionListener(new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    int selectedRow = tblIpConfig.getSelectedRow();
                    if (selectedRow != -1)
                    {
                        Object valueAt = tblIpConfig.getValueAt(selectedRow, 1);
                        Object valueAt4 = tblIpConfig.getValueAt(selectedRow, 4);
                        jqxh = tblIpConfig.getValueAt(selectedRow, 16);
                        String path = null;
                        TcpMsgPojo tmp = new TcpMsgPojo();
                        if (valueAt == null || "".equals(valueAt.toString()))
                        {
                            String msg1 = "";
                            String tit1 = "";
                            if (langType)
                            {
                                msg1 = mapLagChinese.get("msg138");
                                tit1 = mapLagChinese.get("tip2");
                            }
                            else
                            {
                                msg1 = mapLagEnglish.get("msg138");
                                tit1 = mapLagEnglish.get("tip2");
                            }

                            JOptionPane.showMessageDialog(null, msg1, tit1, JOptionPane.ERROR_MESSAGE);
                            return;
                        }
                        int i = 1270;
                        if (valueAt4 != null)
                        {
                            String v = valueAt4.toString().replace("V", "").replace(".", "");
                            if (v.length() != 4)
                                v = v + "0";
                            i = Integer.parseInt(v);
                        }
                        if (i >= 1270)
                        {
                            lastIpAddrStr = valueAt.toString();
                            xhVersion = i; //版本号
                            String fg = "f";
                            Socket client = null;
                            try
                            {
                                client = new Socket();
                                SocketAddress endpoint = new InetSocketAddress(lastIpAddrStr, 19000);
                                client.connect(endpoint, 3000);
                                client.setSoTimeout(2000);
                                OutputStream os = client.getOutputStream();
                                String s = "ec00070007ec20000000e40b16";
                                os.write(LjfStrToHexUtil.getHEX(s));
                                InputStream in = client.getInputStream();
                                byte[] b = new byte[1024];
                                int len = 0;
                                if ((len = in.read(b)) != -1)
                                {
                                    if (len == 141)
                                    {
                                        String reciveStr = LjfStrToHexUtil.getStr(b).replace(" ", "").substring(0, 282);
                                        if (reciveStr.substring(16, 18).equals("55"))
                                        {
                                            path = LjfStringToHexUtil.convertHexToString(reciveStr.replace(" ", "").substring(20, 274));
                                            String code = reciveStr.substring(18, 20);
                                            String scode = LjfGetStrUtil.binaryValue(Integer.parseInt(code, 16) + "");
                                            tmp.setPath(path);
                                            tmp.setCode(scode.substring(0, 1));
                                        }
                                    }
                                    else if (len >= 13)
                                    {
                                        String reciveStr = LjfStrToHexUtil.getStr(b).replace(" ", "").substring(0, 26);
                                        // 网关要求先校验密码
                                        if (reciveStr.substring(16, 18).equals("66") && reciveStr.substring(18, 20).equals("08"))
                                        {
                                            String msg133 = "";
                                            String msg134 = "";
                                            if (langType)
                                            {
                                                msg133 = mapLagChinese.get("msg133");
                                                msg134 = mapLagChinese.get("msg134");
                                            }
                                            else
                                            {
                                                msg133 = mapLagEnglish.get("msg133");
                                                msg134 = mapLagEnglish.get("msg134");
                                            }
                                            JPasswordField pwd = new JPasswordField();
                                            Object[] message = {msg133, pwd};
                                            int i1 = JOptionPane.showConfirmDialog(null, message, msg134, JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
                                            String s1 = new String(pwd.getPassword());
                                            if (i1 != JOptionPane.OK_OPTION)
                                            {
                                                in.close();
                                                os.close();
                                                client.close();
                                                return;
                                            }
                                            if (s1 != null && !"".equals(s1.replace(" ", "")))
                                            {
                                                Map<String, String> map = new HashMap<>();
                                                map.put("cmd", "chkPsd");
                                                map.put("psd", LjfMd5Utils.md5(s1.replace(" ", "")));
                                                String s11 = JSON.toJSONString(map);
                                                byte[] bytes = s11.getBytes();
                                                String sed = LjfStrToHexUtil.byteArrToHex(bytes);
                                                String countStr = LjfHlIdUtil.getCountStr(5 + sed.length() / 2);
                                                s = "EC" + countStr + countStr + "EC101C" + sed + LjfGetModBusCRCUtil.getModBusCRCStr("101C" + sed) + 16;
                                                fg = LjfSendTcpUtil.getPwd(lastIpAddrStr, s);
                                                if (fg.equals("f"))
                                                {
                                                    String msg1 = "";
                                                    String tit1 = "";
                                                    if (langType)
                                                    {
                                                        msg1 = mapLagChinese.get("msg135");
                                                        tit1 = mapLagChinese.get("tip2");
                                                    }
                                                    else
                                                    {
                                                        msg1 = mapLagEnglish.get("msg135");
                                                        tit1 = mapLagEnglish.get("tip2");
                                                    }
                                                    JOptionPane.showMessageDialog(null, msg1, tit1, JOptionPane.ERROR_MESSAGE);
                                                    in.close();
                                                    os.close();
                                                    client.close();
                                                    return;
                                                }
                                                else if (fg.equals("t"))
                                                {
                                                    tmp = LjfSendTcpUtil.getPath(lastIpAddrStr, true);
                                                }
                                                else
                                                {
                                                    if (langType)
                                                    {
                                                        JOptionPane.showMessageDialog(null, fg, "错误 ", JOptionPane.ERROR_MESSAGE);
                                                    }
                                                    else
                                                    {
                                                        JOptionPane.showMessageDialog(null, fg, "Error ", JOptionPane.ERROR_MESSAGE);
                                                    }
                                                    in.close();
                                                    os.close();
                                                    client.close();
                                                    return;
                                                }
                                            }
                                        }
                                    }
                                }
                                in.close();
                                os.close();
                                client.close();
                            }
                            catch (IOException ex)
                            {
                                ex.printStackTrace();
                                String msg1 = "";
                                String tit1 = "";
                                if (langType)
                                {
                                    msg1 = mapLagChinese.get("msg136");
                                    tit1 = mapLagChinese.get("tip2");
                                }
                                else
                                {
                                    msg1 = mapLagEnglish.get("msg136");
                                    tit1 = mapLagEnglish.get("tip2");
                                }
                                JOptionPane.showMessageDialog(null, msg1, tit1, JOptionPane.ERROR_MESSAGE);
                                return;
                            }
                            finally
                            {
                                if (client != null)
                                {
                                    try
                                    {
                                        client.close();
                                    }
                                    catch (IOException ioe)
                                    {
                                        ioe.printStackTrace();
                                    }
                                }
                            }
                            if (tmp != null && tmp.getPath() != null)
                            {
                                String tit = "";
                                if (langType)
                                {
                                    tit = mapLagChinese.get("transformed");
                                }
                                else
                                {
                                    tit = mapLagEnglish.get("transformed");
                                }

                                if (tmp.getCode() != null && tmp.getCode().equals("1"))
                                {
                                    new JProgressBar(tit, true);
                                }
                                else
                                {
                                    new JProgressBarSSH(tmp.getPath(), tit);
                                }
                            }
                            else
                            {
                                String msg1 = "";
                                String tit1 = "";
                                if (langType)
                                {
                                    msg1 = mapLagChinese.get("msg137");
                                    tit1 = mapLagChinese.get("tip2");
                                }
                                else
                                {
                                    msg1 = mapLagEnglish.get("msg137");
                                    tit1 = mapLagEnglish.get("tip2");
                                }

                                JOptionPane.showMessageDialog(null, msg1, tit1, JOptionPane.ERROR_MESSAGE);
                            }
                        }
                        else
                        {
                            String msg1 = "";
                            String tit1 = "";
                            if (langType)
                            {
                                msg1 = mapLagChinese.get("msg125");
                                tit1 = mapLagChinese.get("tip2");
                            }
                            else
                            {
                                msg1 = mapLagEnglish.get("msg125");
                                tit1 = mapLagEnglish.get("tip2");
                            }
                            JOptionPane.showMessageDialog(null, msg1, tit1, JOptionPane.ERROR_MESSAGE);
                        }
                    }
                    else
                    {
                        String msg1 = "";
                        String tit1 = "";
                        if (langType)
                        {
                            msg1 = mapLagChinese.get("msg82");
                            tit1 = mapLagChinese.get("tip2");
                        }
                        else
                        {
                            msg1 = mapLagEnglish.get("msg82");
                            tit1 = mapLagEnglish.get("tip2");
                        }


                        JOptionPane.showMessageDialog(null, msg1, tit1, JOptionPane.ERROR_MESSAGE);
                    }
                }
            });


            sjJmt.addActionListener(new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    int selectedRow = tblIpConfig.getSelectedRow();
                    if (selectedRow != -1)
                    {
                        Object valueAt = tblIpConfig.getValueAt(selectedRow, 1);
                        Object valueAt4 = tblIpConfig.getValueAt(selectedRow, 4);
                        Object valueAt3 = tblIpConfig.getValueAt(selectedRow, 16);

                        if (valueAt3 == null || "".equals(valueAt3.toString()))
                        {
                            String msg1 = "";
                            String tit1 = "";
                            if (langType)
                            {
                                msg1 = mapLagChinese.get("msg139");
                                tit1 = mapLagChinese.get("tip3");
                            }
                            else
                            {
                                msg1 = mapLagEnglish.get("msg139");
                                tit1 = mapLagEnglish.get("tip3");
                            }
                            JOptionPane.showMessageDialog(null, msg1, tit1, JOptionPane.WARNING_MESSAGE);
                            return;
                        }

                        jqxh = valueAt3;

                        if (valueAt == null || "".equals(valueAt.toString()))
                        {
                            String msg1 = "";
                            String tit1 = "";
                            if (langType)
                            {
                                msg1 = mapLagChinese.get("msg138");
                                tit1 = mapLagChinese.get("tip2");
                            }
                            else
                            {
                                msg1 = mapLagEnglish.get("msg138");
                                tit1 = mapLagEnglish.get("tip2");
                            }

                            JOptionPane.showMessageDialog(null, msg1, tit1, JOptionPane.ERROR_MESSAGE);
                            return;
                        }
                        int i = 1270;
                        if (valueAt4 != null)
                        {
                            String v = valueAt4.toString().replace("V", "").replace(".", "");
                            if (v.length() != 4)
                                v = v + "0";
                            i = Integer.parseInt(v);
                        }
                        if (i >= 1270)
                        {
                            xhVersion = i; //版本号
                            lastIpAddrStr = valueAt.toString();
                            String path = null;
                            TcpMsgPojo tmp = new TcpMsgPojo();
                            String fg = "f";
                            Socket client = null;
                            try
                            {
                                client = new Socket();
                                SocketAddress endpoint = new InetSocketAddress(lastIpAddrStr, 19000);
                                client.connect(endpoint, 3000);
                                Map<String, Integer> mapSoTimeOut = LjfReadUtil.readSoTimeOut();
                                if (mapSoTimeOut.get("project") != null)
                                {
                                    client.setSoTimeout(mapSoTimeOut.get("project"));
                                }
                                else
                                {

                                    client.setSoTimeout(3000);
                                }
                                OutputStream os = client.getOutputStream();
                                String s = "ec00070007ec20000100740a16";
                                os.write(LjfStrToHexUtil.getHEX(s));

                                InputStream in = client.getInputStream();
                                byte[] b = new byte[1024];
                                int len = 0;
                                if ((len = in.read(b)) != -1)
                                {
                                    if (len == 141)
                                    {
                                        String reciveStr = LjfStrToHexUtil.getStr(b).replace(" ", "").substring(0, 282);
                                        if (reciveStr.substring(16, 18).equals("55"))
                                        {
                                            path = LjfStringToHexUtil.convertHexToString(reciveStr.replace(" ", "").substring(20, 274));
                                            String code = reciveStr.substring(18, 20);
                                            String scode = LjfGetStrUtil.binaryValue(Integer.parseInt(code, 16) + "");
                                            tmp.setPath(path);
                                            tmp.setCode(scode.substring(0, 1));
                                        }
                                    }
                                    else if (len >= 13)
                                    {
                                        String reciveStr = LjfStrToHexUtil.getStr(b).replace(" ", "").substring(0, 26);
                                        // 网关要求先校验密码
                                        if (reciveStr.substring(16, 18).equals("66") && reciveStr.substring(18, 20).equals("08"))
                                        {
                                            JPasswordField pwd = new JPasswordField();
                                            String msg133 = "";
                                            String msg134 = "";
                                            if (langType)
                                            {
                                                msg133 = mapLagChinese.get("msg133");
                                                msg134 = mapLagChinese.get("msg134");
                                            }
                                            else
                                            {
                                                msg133 = mapLagEnglish.get("msg133");
                                                msg134 = mapLagEnglish.get("msg134");
                                            }
                                            Object[] message = {msg133, pwd};
                                            int i1 = JOptionPane.showConfirmDialog(null, message, msg134, JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
                                            String s1 = new String(pwd.getPassword());
                                            if (i1 != JOptionPane.OK_OPTION)
                                            {
                                                in.close();
                                                os.close();
                                                client.close();
                                                return;
                                            }
                                            if (s1 != null && !"".equals(s1.replace(" ", "")))
                                            {
                                                Map<String, String> map = new HashMap<>();
                                                map.put("cmd", "chkPsd");
                                                map.put("psd", LjfMd5Utils.md5(s1.replace(" ", "")));
                                                String s11 = JSON.toJSONString(map);
                                                byte[] bytes = s11.getBytes();
                                                String sed = LjfStrToHexUtil.byteArrToHex(bytes);
                                                String countStr = LjfHlIdUtil.getCountStr(5 + sed.length() / 2);
                                                s = "EC" + countStr + countStr + "EC101C" + sed + LjfGetModBusCRCUtil.getModBusCRCStr("101C" + sed) + 16;
                                                fg = LjfSendTcpUtil.getPwd(lastIpAddrStr, s);
                                                if (fg.equals("f"))
                                                {
                                                    String msg1 = "";
                                                    String tit1 = "";
                                                    if (langType)
                                                    {
                                                        msg1 = mapLagChinese.get("msg135");
                                                        tit1 = mapLagChinese.get("tip2");
                                                    }
                                                    else
                                                    {
                                                        msg1 = mapLagEnglish.get("msg135");
                                                        tit1 = mapLagEnglish.get("tip2");
                                                    }
                                                    JOptionPane.showMessageDialog(null, msg1, tit1, JOptionPane.ERROR_MESSAGE);
                                                    in.close();
                                                    os.close();
                                                    client.close();
                                                    return;
                                                }
                                                else if (fg.equals("t"))
                                                {
                                                    tmp = LjfSendTcpUtil.getPath(lastIpAddrStr, false);
                                                }
                                                else
                                                {
                                                    if (langType)
                                                        JOptionPane.showMessageDialog(null, fg, "错误 ", JOptionPane.ERROR_MESSAGE);
                                                    else
                                                        JOptionPane.showMessageDialog(null, fg, "Error ", JOptionPane.ERROR_MESSAGE);
                                                    in.close();
                                                    os.close();
                                                    client.close();
                                                    return;
                                                }
                                            }
                                        }
                                    }

                                }
                                in.close();
                                os.close();
                                client.close();
                            }
                            catch (IOException ex)
                            {
                                ex.printStackTrace();
                                String msg1 = "";
                                String tit1 = "";
                                if (langType)
                                {
                                    msg1 = mapLagChinese.get("msg136");
                                    tit1 = mapLagChinese.get("tip2");
                                }
                                else
                                {
                                    msg1 = mapLagEnglish.get("msg136");
                                    tit1 = mapLagEnglish.get("tip2");
                                }
                                JOptionPane.showMessageDialog(null, msg1, tit1, JOptionPane.ERROR_MESSAGE);
                                return;
                            }
                            finally
                            {
                                if (client != null)
                                {
                                    try
                                    {
                                        client.close();
                                    }
                                    catch (IOException ioe)
                                    {
                                        ioe.printStackTrace();
                                    }
                                }
                            }
                            if (tmp.getPath() == null)
                            {
                                String msg1 = "";
                                String tit1 = "";
                                if (langType)
                                {
                                    msg1 = mapLagChinese.get("msg140");
                                    tit1 = mapLagChinese.get("tip2");
                                }
                                else
                                {
                                    msg1 = mapLagEnglish.get("msg140");
                                    tit1 = mapLagEnglish.get("tip2");
                                }
                                JOptionPane.showMessageDialog(null, msg1, tit1, JOptionPane.ERROR_MESSAGE);
                            }
                            else
                            {
                                List<GwFirmwareEntity> url = LjfSendHttpUtil.getUrl(valueAt3.toString(), valueAt4);
                                Collections.reverse(url);
                                String[] versionItems = new String[url.size()];
                                if (url.size() > 0)
                                {
                                    for (int i1 = 0; i1 < url.size(); i1++)
                                    {
                                        versionItems[i1] = "V" + url.get(i1).getFileVersion() + " (" + url.get(i1).getFileDesc() + ")";
                                    }

                                    String msg1 = "";
                                    String tit1 = "";
                                    if (langType)
                                    {
                                        msg1 = mapLagChinese.get("msg142");
                                        tit1 = mapLagChinese.get("msg143");
                                    }
                                    else
                                    {
                                        msg1 = mapLagEnglish.get("msg142");
                                        tit1 = mapLagEnglish.get("msg143");
                                    }
                                    Object o1 = JOptionPane.showInputDialog(null, msg1 + " " + valueAt4, tit1, JOptionPane.INFORMATION_MESSAGE, null, versionItems, versionItems[0]);
                                    if (o1 != null)
                                    {
                                        for (GwFirmwareEntity gwFirmwareEntity : url)
                                        {
                                            String versionAndName = "V" + gwFirmwareEntity.getFileVersion() + " (" + gwFirmwareEntity.getFileDesc() + ")";
                                            if (versionAndName.equals(o1.toString()))
                                            {
                                                int downInt = LjfSendHttpUtil.downLoadBin(gwFirmwareEntity.getFileUrl());
                                                if (downInt == 1)
                                                {
                                                    String t = "";
                                                    if (langType)
                                                    {
                                                        t = mapLagChinese.get("FirmwareUpdate");
                                                    }
                                                    else
                                                    {
                                                        t = mapLagEnglish.get("FirmwareUpdate");
                                                    }

                                                    if (tmp.getCode() != null && tmp.getCode().equals("1"))
                                                    {
                                                        new JProgressBar(t, false);
                                                    }
                                                    else
                                                    {
                                                        new JProgressBarBinSSH(tmp.getPath(), false, t);
                                                    }
                                                }
                                                else
                                                {
                                                    String msg141 = "";
                                                    String tit141 = "";
                                                    if (langType)
                                                    {
                                                        msg141 = mapLagChinese.get("msg141");
                                                        tit141 = mapLagChinese.get("tip1");
                                                    }
                                                    else
                                                    {
                                                        msg141 = mapLagEnglish.get("msg141");
                                                        tit141 = mapLagEnglish.get("tip1");
                                                    }
                                                    JOptionPane.showMessageDialog(null, msg141, tit141, JOptionPane.ERROR_MESSAGE);
                                                }
                                                return;
                                            }
                                        }
                                    }
                                }
                                else
                                {
                                    String t = "";
                                    if (langType)
                                    {
                                        t = mapLagChinese.get("FirmwareUpdate");
                                    }
                                    else
                                    {
                                        t = mapLagEnglish.get("FirmwareUpdate");
                                    }
                                    if (tmp.getCode() != null && tmp.getCode().equals("1"))
                                    {
                                        new JProgressBar(t, false);
                                    }
                                    else
                                    {
                                        new JProgressBarBinSSH(tmp.getPath(), true, t);
                                    }
                                }
                            }
                        }
                        else
                        {
                            List<GwFirmwareEntity> url = LjfSendHttpUtil.getUrl(valueAt3.toString(), valueAt4);
                            Collections.reverse(url);
                            String[] versionItems = new String[url.size()];
                            if (url.size() > 0)
                            {
                                for (int i1 = 0; i1 < url.size(); i1++)
                                {
                                    versionItems[i1] = "V" + url.get(i1).getFileVersion() + " (" + url.get(i1).getFileDesc() + ")";
                                }

                                String msg1 = "";
                                String tit1 = "";
                                if (langType)
                                {
                                    msg1 = mapLagChinese.get("msg142");
                                    tit1 = mapLagChinese.get("msg143");
                                }
                                else
                                {
                                    msg1 = mapLagEnglish.get("msg142");
                                    tit1 = mapLagEnglish.get("msg143");
                                }
                                Object o1 = JOptionPane.showInputDialog(null, msg1 + " " + valueAt4, tit1, JOptionPane.INFORMATION_MESSAGE, null, versionItems, versionItems[0]);
                                if (o1 != null)
                                {
                                    for (GwFirmwareEntity gwFirmwareEntity : url)
                                    {
                                        String versionAndName = "V" + gwFirmwareEntity.getFileVersion() + " (" + gwFirmwareEntity.getFileDesc() + ")";
                                        if (versionAndName.equals(o1.toString()))
                                        {
                                            int downInt = LjfSendHttpUtil.downLoadBin(gwFirmwareEntity.getFileUrl());
                                            if (downInt == 1)
                                            {
                                                lastIpAddrStr = valueAt.toString();
                                                reSendTimes = 0;
                                                String tit = "";
                                                if (langType)
                                                {
                                                    tit = mapLagChinese.get("FirmwareUpdate");
                                                }
                                                else
                                                {
                                                    tit = mapLagEnglish.get("FirmwareUpdate");
                                                }
                                                new JProgressBar(tit, false);
                                            }
                                            else
                                            {
                                                String msg141 = "";
                                                String tit141 = "";
                                                if (langType)
                                                {
                                                    msg141 = mapLagChinese.get("msg141");
                                                    tit141 = mapLagChinese.get("tip2");
                                                }
                                                else
                                                {
                                                    msg141 = mapLagEnglish.get("msg141");
                                                    tit141 = mapLagEnglish.get("tip2");
                                                }
                                                JOptionPane.showMessageDialog(null, msg141, tit141, JOptionPane.ERROR_MESSAGE);
                                            }
                                            return;
                                        }
                                    }
                                }
                            }
                            else
                            {
                                lastIpAddrStr = valueAt.toString();
                                reSendTimes = 0;
                                String tit = "";
                                if (langType)
                                {
                                    tit = mapLagChinese.get("FirmwareUpdate");
                                }
                                else
                                {
                                    tit = mapLagEnglish.get("FirmwareUpdate");
                                }
                                new JProgressBar(tit, false);
                            }
                        }
                    }
                    else
                    {
                        String msg1 = "";
                        String tit1 = "";
                        if (langType)
                        {
                            msg1 = mapLagChinese.get("msg82");
                            tit1 = mapLagChinese.get("tip2");
                        }
                        else
                        {
                            msg1 = mapLagEnglish.get("msg82");
                            tit1 = mapLagEnglish.get("tip2");
                        }

                        JOptionPane.showMessageDialog(null, msg1, tit1, JOptionPane.ERROR_MESSAGE);
                    }
                }
            });

            icdJmt.addActionListener(new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    int selectedRow = getTblIpConfig().getSelectedRow();
                    if (selectedRow < 0)
                    {
                        String msg1 = "";
                        String tit1 = "";
                        if (langType)
                        {
                            msg1 = mapLagChinese.get("msg116");
                            tit1 = mapLagChinese.get("tip1");
                        }
                        else
                        {
                            msg1 = mapLagEnglish.get("msg116");
                            tit1 = mapLagEnglish.get("tip1");
                        }

                        JOptionPane.showMessageDialog(null, msg1, tit1, JOptionPane.INFORMATION_MESSAGE);

                    }
                    else
                    {

                        if (getTblIpConfig().getValueAt(selectedRow, 1) != null)
                        {
                            ipAddrSendUploadStr = getTblIpConfig().getValueAt(selectedRow, 1).toString().trim();
                            jqxh = getTblIpConfig().getValueAt(selectedRow, 3);


                            JFileChooser jfcOp = new JFileChooser();

                            String tit;
                            if (langType)
                            {
                                tit = mapLagChinese.get("msg144");
                            }
                            else
                            {
                                tit = mapLagEnglish.get("msg144");
                            }
                            jfcOp.setDialogTitle(tit);

                            String property = System.getProperty("user.dir");
                            jfcOp.setCurrentDirectory(new File(property));

                            jfcOp.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                            JFrame jFrameReadPro = new JFrame();
                            jFrameReadPro.setIconImage(new ImageIcon(getClass().getResource("img/icd.png")).getImage());
                            if (jfcOp.showOpenDialog(jFrameReadPro) == JFileChooser.APPROVE_OPTION)
                            {
                                File selectedFile = jfcOp.getSelectedFile();
                                String path = selectedFile.toString();
                                uploadIcdPathStr = jfcOp.getSelectedFile().getAbsolutePath();
                                if (path != null)
                                {
                                    String t = "";
                                    if (langType)
                                    {
                                        t = mapLagChinese.get("ReadICD");
                                    }
                                    else
                                    {
                                        t = mapLagEnglish.get("ReadICD");
                                    }
                                    new JProgressBarIcdSSH(path, t);


                                }
                                else
                                {
                                    String msg1 = "";
                                    String tit1 = "";
                                    if (langType)
                                    {
                                        msg1 = mapLagChinese.get("msg145");
                                        tit1 = mapLagChinese.get("tip2");
                                    }
                                    else
                                    {
                                        msg1 = mapLagEnglish.get("msg145");
                                        tit1 = mapLagEnglish.get("tip2");
                                    }

                                    JOptionPane.showMessageDialog(null, msg1, tit1, JOptionPane.ERROR_MESSAGE);
                                }
                            }
                        }

                    }
                }
            });

            proJmt.addActionListener(new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    int selectedRow = getTblIpConfig().getSelectedRow();
                    if (selectedRow < 0)
                    {
                        String msg1 = "";
                        String tit1 = "";
                        if (langType)
                        {
                            msg1 = mapLagChinese.get("msg116");
                            tit1 = mapLagChinese.get("tip1");
                        }
                        else
                        {
                            msg1 = mapLagEnglish.get("msg116");
                            tit1 = mapLagEnglish.get("tip1");
                        }

                        JOptionPane.showMessageDialog(null, msg1, tit1, JOptionPane.INFORMATION_MESSAGE);

                    }
                    else
                    {

                        if (getTblIpConfig().getValueAt(selectedRow, 1) != null)
                        {
                            String property = System.getProperty("user.dir");
                            ipAddrSendUploadStr = getTblIpConfig().getValueAt(selectedRow, 1).toString().trim();
                            jqxh = getTblIpConfig().getValueAt(selectedRow, 3);
                            JFileChooser jfc = new JFileChooser(new File(property));
                            String tit;
                            if (langType)
                            {
                                tit = mapLagChinese.get("msg144");
                            }
                            else
                            {
                                tit = mapLagEnglish.get("msg144");
                            }
                            jfc.setDialogTitle(tit);
                            jfc.setSelectedFile(new File("ioserver_prj"));

                            JFrame jFrameReadPro = new JFrame();
                            jFrameReadPro.setIconImage(new ImageIcon(getClass().getResource("img/pro.png")).getImage());
                            int i = jfc.showSaveDialog(jFrameReadPro);
                            jfc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

                            if (i == JFileChooser.APPROVE_OPTION)
                            {

                                uploadProjectPathStr = jfc.getSelectedFile().getAbsolutePath();
                                uploadProjectPathStr = uploadProjectPathStr.replace(".tar.gz", "") + ".tar.gz";
                                uploadProjectMap = new LinkedHashMap<>();
                                uploadProjectFlag = true;
                                uploadProjectFlagHaveData = true;
                                stringBuffer = null;
                                stringBuffer = new StringBuffer();
                                projectSendTimes = 0;
                                projectFlagStop = true;
                                File file = new File(uploadProjectPathStr);
                                uploadProjectPathNoNameStr = file.getParent();
                                sshProjectFileeName = jfc.getSelectedFile().getName().replace(".tar.gz", "");

                                Object valueAt4 = tblIpConfig.getValueAt(selectedRow, 4);
                                int i2 = 1270;
                                if (valueAt4 != null)
                                {
                                    String v = valueAt4.toString().replace("V", "").replace(".", "");
                                    if (v.length() != 4)
                                        v = v + "0";
                                    i2 = Integer.parseInt(v);
                                }

                                if (i2 >= 1270)
                                {
                                    String fg = "f";
                                    String path = null;
                                    TcpMsgPojo tmp = new TcpMsgPojo();
                                    Socket client = null;
                                    try
                                    {
                                        client = new Socket();
                                        SocketAddress endpoint = new InetSocketAddress(ipAddrSendUploadStr, 19000);
                                        client.connect(endpoint, 3000);
                                        Map<String, Integer> mapSoTimeOut = LjfReadUtil.readSoTimeOut();
                                        if (mapSoTimeOut.get("project") != null)
                                        {
                                            client.setSoTimeout(mapSoTimeOut.get("project"));
                                        }
                                        else
                                        {

                                            client.setSoTimeout(3000);
                                        }
                                        OutputStream os = client.getOutputStream();
                                        String s = "ec00070007ec10090000e6d416";
                                        os.write(LjfStrToHexUtil.getHEX(s));
                                        InputStream in = client.getInputStream();
                                        byte[] recvBuf = new byte[1024];
                                        byte[] recvAll = new byte[1024];
                                        int len = 0;
                                        int len2 = 0;
                                        int len3 = 0;
                                        if ((len = in.read(recvBuf)) != -1)
                                        {
                                            if (len == 141)
                                            {
                                                String reciveStr = LjfStrToHexUtil.getStr(recvBuf).replace(" ", "").substring(0, 282);
                                                if (reciveStr.substring(16, 18).equals("55"))
                                                {
                                                    path = LjfStringToHexUtil.convertHexToString(reciveStr.replace(" ", "").substring(20, 274));
                                                    String code = reciveStr.substring(18, 20);
                                                    String scode = LjfGetStrUtil.binaryValue(Integer.parseInt(code, 16) + "");
                                                    tmp.setPath(path);
                                                    tmp.setCode(scode.substring(0, 1));
                                                }
                                            }
                                            else if (len >= 13)
                                            {
                                                String reciveStr = LjfStrToHexUtil.getStr(recvBuf).replace(" ", "").substring(0, 26);
                                                // 网关要求先校验密码
                                                if (reciveStr.substring(16, 18).equals("66") && reciveStr.substring(18, 20).equals("08"))
                                                {
                                                    JPasswordField pwd = new JPasswordField();
                                                    String msg133 = "";
                                                    String msg134 = "";
                                                    if (langType)
                                                    {
                                                        msg133 = mapLagChinese.get("msg133");
                                                        msg134 = mapLagChinese.get("msg134");
                                                    }
                                                    else
                                                    {
                                                        msg133 = mapLagEnglish.get("msg133");
                                                        msg134 = mapLagEnglish.get("msg134");
                                                    }
                                                    Object[] message = {msg133, pwd};
                                                    int i1 = JOptionPane.showConfirmDialog(null, message, msg134, JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
                                                    String s1 = new String(pwd.getPassword());
                                                    if (i1 != JOptionPane.OK_OPTION)
                                                    {
                                                        in.close();
                                                        os.close();
                                                        client.close();
                                                        return;
                                                    }
                                                    if (s1 != null && !"".equals(s1.replace(" ", "")))
                                                    {
                                                        Map<String, String> map = new HashMap<>();
                                                        map.put("cmd", "chkPsd");
                                                        map.put("psd", LjfMd5Utils.md5(s1.replace(" ", "")));
                                                        String s11 = JSON.toJSONString(map);
                                                        byte[] bytes = s11.getBytes();
                                                        String sed = LjfStrToHexUtil.byteArrToHex(bytes);
                                                        String countStr = LjfHlIdUtil.getCountStr(5 + sed.length() / 2);
                                                        s = "EC" + countStr + countStr + "EC101C" + sed + LjfGetModBusCRCUtil.getModBusCRCStr("101C" + sed) + 16;
                                                        fg = LjfSendTcpUtil.getPwd(ipAddrSendUploadStr, s);
                                                        if (fg.equals("f"))
                                                        {
                                                            String msg1 = "";
                                                            String tit1 = "";
                                                            if (langType)
                                                            {
                                                                msg1 = mapLagChinese.get("msg135");
                                                                tit1 = mapLagChinese.get("tip2");
                                                            }
                                                            else
                                                            {
                                                                msg1 = mapLagEnglish.get("msg135");
                                                                tit1 = mapLagEnglish.get("tip2");
                                                            }
                                                            JOptionPane.showMessageDialog(null, msg1, tit1, JOptionPane.ERROR_MESSAGE);
                                                            in.close();
                                                            os.close();
                                                            client.close();
                                                            return;
                                                        }
                                                        else if (fg.equals("t"))
                                                        {
                                                            tmp = LjfSendTcpUtil.getPath2(ipAddrSendUploadStr, true);
                                                        }
                                                        else
                                                        {
                                                            JOptionPane.showMessageDialog(null, fg, "错误 ", JOptionPane.ERROR_MESSAGE);
                                                            in.close();
                                                            os.close();
                                                            client.close();
                                                            return;
                                                        }
                                                    }
                                                }
                                            }

                                        }
                                        in.close();
                                        os.close();
                                        client.close();
                                    }
                                    catch (IOException ex)
                                    {
                                        ex.printStackTrace();
                                        String msg1 = "";
                                        String tit1 = "";
                                        if (langType)
                                        {
                                            msg1 = mapLagChinese.get("msg147");
                                            tit1 = mapLagChinese.get("tip2");
                                        }
                                        else
                                        {
                                            msg1 = mapLagEnglish.get("msg147");
                                            tit1 = mapLagEnglish.get("tip2");
                                        }
                                        JOptionPane.showMessageDialog(null, msg1, tit1, JOptionPane.ERROR_MESSAGE);
                                    }
                                    finally
                                    {
                                        if (client != null)
                                        {
                                            try
                                            {
                                                client.close();
                                            }
                                            catch (IOException ioe)
                                            {
                                                ioe.printStackTrace();
                                            }
                                        }
                                    }
                                    if (tmp.getPath() != null)
                                    {
                                        path = tmp.getPath();
                                        String t = "";
                                        if (langType)
                                        {
                                            t = mapLagChinese.get("ReadProject");
                                        }
                                        else
                                        {
                                            t = mapLagEnglish.get("ReadProject");
                                        }
                                        if (tmp.getCode() != null && tmp.getCode().equals("1"))
                                        {
                                            new JProgressBarProjectSSH(path, t, true);
                                        }
                                        else
                                        {
                                            new JProgressBarProjectSSH(path, t, false);
                                        }
                                    }
                                    else
                                    {
                                        String msg1 = "";
                                        String tit1 = "";
                                        if (langType)
                                        {
                                            msg1 = mapLagChinese.get("msg147");
                                            tit1 = mapLagChinese.get("tip2");
                                        }
                                        else
                                        {
                                            msg1 = mapLagEnglish.get("msg147");
                                            tit1 = mapLagEnglish.get("tip2");
                                        }
                                        JOptionPane.showMessageDialog(null, msg1, tit1, JOptionPane.ERROR_MESSAGE);
                                    }

                                }
                                else
                                {
                                    if (file.exists())
                                    {
                                        file.delete();
                                        try
                                        {
                                            file.createNewFile();
                                        }
                                        catch (IOException ioe)
                                        {
                                            ioe.printStackTrace();
                                        }
                                    }
                                    else
                                    {

                                        try
                                        {
                                            file.createNewFile();
                                        }
                                        catch (IOException ioe)
                                        {
                                            ioe.printStackTrace();
                                        }
                                    }

                                    jProgressBarProject = null;
                                    String t = "";
                                    if (langType)
                                    {
                                        t = mapLagChinese.get("ReadProject");
                                    }
                                    else
                                    {
                                        t = mapLagEnglish.get("ReadProject");
                                    }
                                    jProgressBarProject = new JProgressBarProject(t);

                                }
                            }
                        }

                    }
                }
            });

            logJmt.addActionListener(new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    int selectedRow = getTblIpConfig().getSelectedRow();
                    if (selectedRow < 0)
                    {
                        String msg1 = "";
                        String tit1 = "";
                        if (langType)
                        {
                            msg1 = mapLagChinese.get("msg116");
                            tit1 = mapLagChinese.get("tip1");
                        }
                        else
                        {
                            msg1 = mapLagEnglish.get("msg116");
                            tit1 = mapLagEnglish.get("tip1");
                        }

                        JOptionPane.showMessageDialog(null, msg1, tit1, JOptionPane.INFORMATION_MESSAGE);

                    }
                    else
                    {

                        if (getTblIpConfig().getValueAt(selectedRow, 1) != null)
                        {
                            ipAddrSendUploadStr = getTblIpConfig().getValueAt(selectedRow, 1).toString().trim();
                            jqxh = getTblIpConfig().getValueAt(selectedRow, 3);
                        }
                        String property = System.getProperty("user.dir");
                        JFileChooser jfc = new JFileChooser(new File(property));
                        String tit;
                        if (langType)
                        {
                            tit = mapLagChinese.get("msg144");
                        }
                        else
                        {
                            tit = mapLagEnglish.get("msg144");
                        }
                        jfc.setDialogTitle(tit);
                        jfc.setSelectedFile(new File("log"));

                        JFrame jFrameReadLog = new JFrame();
                        jFrameReadLog.setIconImage(new ImageIcon(getClass().getResource("img/log.png")).getImage());
                        int i = jfc.showSaveDialog(jFrameReadLog);
                        jfc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
                        if (i == JFileChooser.APPROVE_OPTION)
                        {
                            uploadLogPathStr = jfc.getSelectedFile().getAbsolutePath();
                            uploadLogPathStr = uploadLogPathStr.replace(".tar.gz", "") + ".tar.gz";
                            uploadLogMap = new LinkedHashMap<>();
                            uploadLogFlag = true;
                            logSendTimes = 0;
                            logFlagStop = true;
                            uploadLogFlagHaveData = true;
                            stringBuffer = null;
                            stringBuffer = new StringBuffer();
                            File file = new File(uploadLogPathStr);
                            uploadLogPathNoNameStr = file.getParent();
                            sshLogFileeName = jfc.getSelectedFile().getName().replace(".tar.gz", "");

                            Object valueAt4 = tblIpConfig.getValueAt(selectedRow, 4);
                            int i2 = 1270;
                            if (valueAt4 != null)
                            {
                                String v = valueAt4.toString().replace("V", "").replace(".", "");
                                if (v.length() != 4)
                                    v = v + "0";
                                i2 = Integer.parseInt(v);
                            }

                            if (i2 >= 1270)
                            {
                                String path = null;
                                TcpMsgPojo tmp = new TcpMsgPojo();
                                Socket client = null;
                                try
                                {
                                    client = new Socket();
                                    SocketAddress endpoint = new InetSocketAddress(ipAddrSendUploadStr, 19000);
                                    client.connect(endpoint, 2000);
                                    client.setSoTimeout(20000);
                                    OutputStream os = client.getOutputStream();
                                    String s = "ec00070007ec1009010076d516";
                                    os.write(LjfStrToHexUtil.getHEX(s));
                                    InputStream in = client.getInputStream();
                                    byte[] recvBuf = new byte[1024];
                                    byte[] recvAll = new byte[1024];
                                    int len = 0;
                                    int len2 = 0;
                                    int len3 = 0;
                                    // 累计接收直到收满141字节的应答
                                    while ((len = in.read(recvBuf)) != -1)
                                    {
                                        len2 += len;
                                        System.arraycopy(recvBuf, 0, recvAll, len3, len);
                                        if (len2 != 141)
                                        {
                                            len3 += len;
                                            continue;
                                        }
                                        String reciveStr = LjfStrToHexUtil.getStr(recvAll).replace(" ", "").substring(0, 282);
                                        if (reciveStr.substring(16, 18).equals("55"))
                                        {
                                            path = LjfStringToHexUtil.convertHexToString(reciveStr.replace(" ", "").substring(20, 274));
                                            String code = reciveStr.substring(18, 20);
                                            String scode = LjfGetStrUtil.binaryValue(Integer.parseInt(code, 16) + "");
                                            tmp.setPath(path);
                                            tmp.setCode(scode.substring(0, 1));
                                        }
                                        break;
                                    }
                                    in.close();
                                    os.close();
                                    client.close();
                                }
                                catch (IOException ex)
                                {
                                    String msg1 = "";
                                    String tit1 = "";
                                    if (langType)
                                    {
                                        msg1 = mapLagChinese.get("msg146");
                                        tit1 = mapLagChinese.get("tip2");
                                    }
                                    else
                                    {
                                        msg1 = mapLagEnglish.get("msg146");
                                        tit1 = mapLagEnglish.get("tip2");
                                    }
                                    JOptionPane.showMessageDialog(null, msg1, tit1, JOptionPane.ERROR_MESSAGE);
                                }
                                finally
                                {
                                    if (client != null)
                                    {
                                        try
                                        {
                                            client.close();
                                        }
                                        catch (IOException ioe)
                                        {
                                            ioe.printStackTrace();
                                        }
                                    }
                                }
                                if (tmp.getPath() != null)
                                {
                                    path = tmp.getPath();
                                    String t = "";
                                    if (langType)
                                    {
                                        t = mapLagChinese.get("ReadLog");
                                    }
                                    else
                                    {
                                        t = mapLagEnglish.get("ReadLog");
                                    }
                                    if (tmp.getCode() != null && tmp.getCode().equals("1"))
                                    {
                                        new JProgressBarLogSSH(path, t, true);
                                    }
                                    else
                                    {
                                        new JProgressBarLogSSH(path, t, false);
                                    }
                                }
                                else
                                {
                                    String msg1 = "";
                                    String tit1 = "";
                                    if (langType)
                                    {
                                        msg1 = mapLagChinese.get("msg147");
                                        tit1 = mapLagChinese.get("tip2");
                                    }
                                    else
                                    {
                                        msg1 = mapLagEnglish.get("msg147");
                                        tit1 = mapLagEnglish.get("tip2");
                                    }
                                    JOptionPane.showMessageDialog(null, msg1, tit1, JOptionPane.ERROR_MESSAGE);
                                }

                            }
                            else
                            {
                                if (file.exists())
                                {
                                    file.delete();
                                    try
                                    {
                                        file.createNewFile();
                                    }
                                    catch (IOException ioe)
                                    {
                                        ioe.printStackTrace();
                                    }
                                }
                                else
                                {
                                    try
                                    {
                                        file.createNewFile();
                                    }
                                    catch (IOException ioe)
                                    {
                                        ioe.printStackTrace();
                                    }
                                }

                                jProgressBarLog = null;
                                String t = "";
                                if (langType)
                                {
                                    t = mapLagChinese.get("ReadLog");
                                }
                                else
                                {
                                    t = mapLagEnglish.get("ReadLog");
                                }
                                jProgressBarLog = new JProgressBarLog(t);

                            }
                        }
                    }
                }
            });

            wgtsJmt.addActionListener(new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {

                    int selectedRow = getTblIpConfig().getSelectedRow();
                    if (selectedRow < 0)
                    {
                        String msg1 = "";
                        String tit1 = "";
                        if (langType)
                        {
                            msg1 = mapLagChinese.get("msg116");
                            tit1 = mapLagChinese.get("tip1");
                        }
                        else
                        {
                            msg1 = mapLagEnglish.get("msg116");
                            tit1 = mapLagEnglish.get("tip1");
                        }

                        JOptionPane.showMessageDialog(null, msg1, tit1, JOptionPane.INFORMATION_MESSAGE);

                    }
                    else
                    {
                        if (getTblIpConfig().getValueAt(selectedRow, 1) != null)
                        {
                            ipAddrCommandStr = getTblIpConfig().getValueAt(selectedRow, 1).toString().trim();
                            commandTextFileOpener = null;
                            String t = "";
                            if (langType)
                            {
                                t = mapLagChinese.get("debug");
                            }
                            else
                            {
                                t = mapLagEnglish.get("debug");
                            }
                            commandTextFileOpener = new CommandTextFileOpener(t, ipAddrCommandStr, getTblIpConfig().getValueAt(selectedRow, 0) != null ? "(" + getTblIpConfig().getValueAt(selectedRow, 0).toString() + ")" : "", getTblIpConfig().getValueAt(selectedRow, 3) != null ? getTblIpConfig().getValueAt(selectedRow, 3).toString() : null);

                        }
                    }
                }
            });

            doingJm.add(freshJmt); //添加刷新菜单
            doingJm.add(addJmt); //添加添加菜单
            File file = new File(System.getProperty("user.dir"), "HKBoxMgrTool.jar");
            if (file.exists())
                doingJm.add(restartJmtHK); //添加重启菜单HK
            else
                doingJm.add(restartJmt); //添加重启菜单
            doingJm.add(restartYyJmt); //添加重启应用菜单
            doingJm.add(baseMsgJmt); //添加基本信息菜单
            doingJm.add(deleteMsgJmt); //添加删除菜单
            netJm.add(ipJmt); //添加IP配置菜单
            netJm.add(pwdJmt); //添加设置密码菜单
            netJm.add(apnJmt); //添加APN设置菜单
            netJm.add(wgtsJmt); //添加调试菜单
            netJm.add(netstatJmt); //添加移动网络配置
            netJm.add(ntpJmt); //添加NTP配置
            netJm.add(wiFiJmt); //添加WiFi配置
            netJm.add(timeJmt); //添加时钟同步
            if (langType)
            {
                netJm.add(natJmt); //添加NAT配置
            }
            updateJm.add(xzJmt); //添加转装
            if (langType)
            {
                updateJm.add(sjJmt); //添加固件更新
            }
            readJm.add(icdJmt); //添加读ICD
            readJm.add(proJmt); //添加读工程
            readJm.add(logJmt); //添加读日志

            pboxJm.add(configJmt); //添加打开配置
            pboxJm.add(cleintJmt); //添加打开客户端
            if (langType)
            {
                pboxJm.add(uiJmt); //添加打开UI
                pboxJm.add(sfJmt); //添加打开算法
            }

            engJmt.setEnabled(false);
            langJm.add(chJmt); //中文
            langJm.add(engJmt); //英文

            if (langType)
            {
                doingJm.setText(mapLagChinese.get("rw1"));
                netJm.setText(mapLagChinese.get("rw2"));
                updateJm.setText(mapLagChinese.get("rw3"));
                readJm.setText(mapLagChinese.get("rw4"));
                pboxJm.setText(mapLagChinese.get("rw5"));
            }
            else
            {
                doingJm.setText(mapLagEnglish.get("rw1"));
                netJm.setText(mapLagEnglish.get("rw2"));
                updateJm.setText(mapLagEnglish.get("rw3"));
                readJm.setText(mapLagEnglish.get("rw4"));
                pboxJm.setText(mapLagEnglish.get("rw5"));
            }

            mb.add(doingJm); //添加操作菜单
            mb.add(netJm); //添加设置菜单
            mb.add(updateJm); //添加传输菜单
            mb.add(readJm); //添加读取菜单
            mb.add(pboxJm); //添加打开菜单
            if (!langType)
                upgradationJButton.setText("Upgrade");
            upgradationJButton.setEnabled(false);
            mb.add(upgradationJButton); //添加升级按钮


            setJMenuBar(mb); //添加菜单栏
            String property = System.getProperty("user.dir");
            TitleNamePojo titleNamePojo = LjfReadUtil.readTitleName();
            if (titleNamePojo == null || titleNamePojo.getClt() == null)
            {
                File fileHK = new File(property, "HKBoxMgrTool.jar");
                if (fileHK.exists())
                    setTitle("管理工具");
                else
                    if (langType)
                        setTitle("网关管理工具"); //标题
                    else
                        setTitle("MgrTool"); //标题

            }
            else
            {
                setTitle(titleNamePojo.getMgr());
            }
            File file2 = new File(property + File.separator + "HKBoxConfig.jar");
            File fileImge = new File(property + File.separator + "conf" + File.separator + "img", "mgrTool64.png");
            if (fileImge.exists())
            {
                setIconImage(new ImageIcon(fileImge.getAbsolutePath()).getImage());
            }
            else
            {
                if (file2.exists())
                    setIconImage(new ImageIcon(getClass().getResource("img/HKBoxMgrTool.png")).getImage()); //设置小图标
                else
                    setIconImage(new ImageIcon(getClass().getResource("img/PBoxMgrTool.png")).getImage()); //设置小图标
            }


            initData();
            setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
            jScrollPaneIpConfig = new JScrollPane();
            jScrollPaneIpConfig.setViewportView(getTblIpConfig());
            if (jPanelIpConfig == null)
            {
                jPanelIpConfig = new JPanel();
            }

            GridBagLayout gridBagLayout = new GridBagLayout();
            GridBagConstraints gridBagConstraints = new GridBagConstraints();

            jPanelIpConfig.setLayout(gridBagLayout); // 设置layout
            gridBagConstraints.fill = GridBagConstraints.BOTH;
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER; // 结束行
            gridBagLayout.setConstraints(getPnlIpConfigTop(), gridBagConstraints);

            jPanelIpConfig.add(getPnlIpConfigTop());

            gridBagConstraints.gridwidth = 1;
            gridBagConstraints.weighty = 1.0;

            gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER; // 结束行

            gridBagLayout.setConstraints(jScrollPaneIpConfig, gridBagConstraints);
            jPanelIpConfig.add(jScrollPaneIpConfig);


            Toolkit kit = Toolkit.getDefaultToolkit();
            Dimension screensize = kit.getScreenSize(); // 获取屏幕的尺寸
            int screenheight = screensize.height;
            int screenwidth = screensize.width;
            setSize(screenwidth * 3 / 4, screenheight / 2); // 设置窗口相对于显示器的大小
            setLocation((screenwidth - screenwidth * 3 / 4) / 2, (screenheight - screenheight / 2) / 2); // 设置窗口显示位置

            setExtendedState(JFrame.MAXIMIZED_BOTH);

            Dimension dimension = new Dimension();
            dimension.setSize(screenwidth * 3 / 4, screenheight / 2);
            setMinimumSize(dimension); // 最小尺寸


            FlowLayout flowLayout = new FlowLayout(FlowLayout.LEFT);
            setLayout(flowLayout);

            Container contentPane = getContentPane(); // 获得主面板
            contentPane.setLayout(new BorderLayout()); // 设置为BorderLayout
            contentPane.add(jPanelIpConfig); // 添加到中间


            JPanel toolBarBottomTimeJPanel = new JPanel(); // 定义工具条的面板
            JPanel toolBarBottom = new JPanel();
            Timer timeAction = new Timer(500, new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    long timemillis = System.currentTimeMillis();
                    // 转换日期显示格式
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss EEEE", Locale.ENGLISH);
                    jLabelTime.setBackground(Color.LIGHT_GRAY);
                    jLabelTime.setText(df.format(new Date(timemillis)));
                }
            });
            timeAction.start();

            toolBarBottomTimeJPanel.add(jLabelTime);

            objectJComboBoxNet = new JComboBox<Object>();
            String dllProp = System.getProperty("user.dir");
            File file1 = new File(dllProp + File.separator + "lqSearch.dll");

            if (file1.exists())
            {
                // 创建网卡信息对象
                NetworkCardInfo nci = new NetworkCardInfo();
                // 申明指针对象
                Pointer p = nci.getPointer();
                try
                {
                    Integer result = LqSearch.INSTANCE.lq_get_network_card(p);
                    if (result == 0)
                    {
                        nci.read();
                        for (int i = 0; i < nci.nCount; i++)
                        {
                            nameAndNetMapDll.put(new String(nci.networkName[i].szDesc).trim(), new String(nci.networkName[i].szName).trim());
                            objectJComboBoxNet.addItem(new String(nci.networkName[i].szDesc).trim());
                        }
                        objectJComboBoxNet.setSelectedItem(new String(nci.networkName[nci.nFirstIndex].szDesc).trim());
                    }
                }
                catch (java.lang.Error e)
                {
                    e.printStackTrace();
                }
            }


            JLabel jLabel1 = new JLabel("网卡选择 : ");
            if (langType)
                jLabel1.setText(mapLagChinese.get("Networkcardselection"));
            else
                jLabel1.setText(mapLagEnglish.get("Networkcardselection"));
            objectJComboBoxNet.addActionListener(new ActionListener()
            {
                @Override
                public void actionPerformed(ActionEvent e)
                {
                    String s = nameAndNetMapDll.get(objectJComboBoxNet.getSelectedItem().toString());
                    try
                    {
                        LjfDll.switchNet(s);
                    }
                    catch (java.lang.Error err)
                    {
                        err.printStackTrace();
                    }
                }
            });
            jLabel1.setForeground(Color.RED);
            JLabel jLabel = new JLabel("                                          ");
            toolBarBottom.add(jLabel1);
            toolBarBottom.add(objectJComboBoxNet);
            toolBarBottom.add(jLabel);
            toolBarBottom.add(toolBarBottomTimeJPanel);

            contentPane.add(toolBarBottom, BorderLayout.SOUTH); // 添加到SOUTH
            validate();
            addWindowListener(new WindowListener()
            {
                @Override
                public void windowOpened(WindowEvent e)
                {

                }

                @Override
                public void windowClosing(WindowEvent e)
                {
                    System.exit(0);
                }

                @Override
                public void windowClosed(WindowEvent e)
                {

                }

                @Override
                public void windowIconified(WindowEvent e)
                {

                }

                @Override
                public void windowDeiconified(WindowEvent e)
                {

                }

                @Override
                public void windowActivated(WindowEvent e)
                {

                }

                @Override
                public void windowDeactivated(WindowEvent e)
                {
                }
            });
            setVisible(true);
        }


    }

}
