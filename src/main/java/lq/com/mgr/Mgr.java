package lq.com.mgr;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import lq.com.entity.GateWayEntity;
import lq.com.entity.GwInfoPojo;
import lq.com.entity.ProcotolPojo;
import lq.com.entity.ProtocolGroupPojo;

public class Mgr {
	private static ExecutorService cachedThreadPool=Executors.newCachedThreadPool();
	private Boolean mainBreakFlag = false;
	private Boolean mainBreakDownFlag = false;
	private Integer wlComIndex = 1;// 白名单ip配置
	private Integer comIndexTable = 1;// 增加网关配置
	private String proIndexTable = null;
	private static String alInputPassword = null;

	static Boolean langType = true;
	static Map<String, String> mapLagChinese = new HashMap<String, String>();
	static Map<String, String> mapLagEnglish = new HashMap<String, String>();

	private JComboBox<Object> objectJComboBoxNet;
	private List<ProtocolGroupPojo> protocolGroupPojoList = null;
	private List<ProcotolPojo> procotolPojosList = null;
	private static String netName = null;
	private Map<String, Integer> nameAndNetMap = new HashMap<String, Integer>();
	private Map<String, String> nameAndNetMapDll = new HashMap<String, String>();
	private static Integer netIndex = null;

	// 底部时间栏============================================================
	private JToolBar toolBarBottom = new JToolBar();// 底部时间栏
	private JLabel jLabelTime = new JLabel();// 时间
	private String fixStr = "sample@!";// 补全字符
	private static Integer xhVersion = 1270;// 固件版本

	// WiFi配置============================================================
	private JPanel jPanelWf = null;
	private static WiFiTableModel wiFiTableModel;// 数据模型
	private JTable tblWiFiConfig = null;// 表格
	private JPanel pnlWiFiTop = null;
	private JButton btnRefreshWiFi = new JButton("扫描");
	private JScrollPane jScrollPaneWiFi = null;// WiFi配置滚动面板
	private static WiFiJTable wiFiJTable = null;// 表格
	private static String wfName = null;// 发送名称
	private ArrayList lstWf = null;
	private JTextField wfjTu1;// 密码
	private JComboBox wfjCheckBox2;// 网卡
	private JTextField wfjt3;// 速率
	private JLabel wfjLabel2;// 速率
	private JComboBox wfjCheckBox3;// 加密方式
	private static String guid = "1";// 网卡ID
	private static Boolean portDataTcpFlag = true;// 端口发送方式
	private static JTextField jTextFieldNtp1;
	private static JTextField jTextFieldNtp2;
	private static JTextField jTextFieldNat;
	private static JTextField jTextFieldNatEnc;
	private static JComboBox natJcb;
	private static String sshProjectFileeName = "";
	private static String sshLogFileeName = "";
	private static Boolean setAPNFlag = false;
	private static JTextField jTextFieldApn1;
	private static JTextField jTextFieldApn2;
	private static JTextField jTextFieldApn3;
	private static JTextField jTextFieldApn4;
	private static JTextField jTextFieldApn5;
	private static JTextField jTextFieldApn6;
	private static JComboBox<Object> objectJComboBox7;
	private static JComboBox<Object> objectJComboBox12;
	private static JTextField jTextFieldApn9;
	private static JTextField jTextFieldApn10;
	private static JTextField jTextFieldApn11;
	private static JTextField jTextFieldApn12;

	private static JTextField jTextFieldGprs1;
	private static JTextField jTextFieldGprs2;
	private static JTextField jTextFieldGprs3;
	private static JTextField jTextFieldGprs4;
	private static JTextField jTextFieldGprs5;
	private static JTextField jTextFieldGprs6;
	private static JTextField jTextFieldGprs7;
	private static JTextField jTextFieldGprs8;
	private static JTextField jTextFieldGprs9;
	private static JTextField jTextFieldGprs10;
	private static JTextField jTextFieldGprs11;
	private static JTextField jTextFieldGprs12;
	private static JTextField jTextFieldGprs13;
	private static JTextField jTextFieldGprs14;
	private static JTextField jTextFieldGprs15;
	private static JTextField jTextFieldGprs16;

	// 网关============================================================
	private List<GwInfoPojo> gwInfoPojoList = null;
	// 白名单============================================================
	private IpConfigJTable.WhiteList.WhiteListLeftJTable whiteListLeftJTable;// 表格
	private IpConfigJTable.WhiteList.WhiteListLeftTableModel whiteListLeftTableModel = null;// 数据模型
	private ArrayList lstWhiteListLeft = null;// 白名单空集合
	private JTable tblWhiteListLeft = null;// 表格
	private JPanel pnlWhiteListLeftTop = null;
	private JButton jButtonWhiteListLeftFlush = null;// 刷新按钮
	private JButton jButtonWhiteListLeftRestart = null;// 重启
	
	private Xzs.XzsJTable xzsJTable;// 表格
	private Xzs.XzsTableModel xzsTableModel = null;// 数据模型
	private ReadLogs.ReadLogsJTable readLogsJTable;// 表格
	private ReadLogs.ReadLogsTableModel readLogsTableModel = null;// 数据模型
	private ArrayList lstReadLogs = null;// ReadLogs空集合
	private ArrayList lstXzs = null;// Xzs空集合
	private JTable tblReadLogs = null;// 表格
	private JTable tblXzs = null;// 表格
	private static Boolean xzsFg = true;// 判断下载重启
	private IpConfigJTable.WhiteList.WhiteListRightJTable whiteListRightJTable;// 表格
	private IpConfigJTable.WhiteList.WhiteListRightTableModel whiteListRightTableModel = null;// 数据模型
	private ArrayList lstWhiteListRight = null;// 白名单空集合
	JTable tblWhiteListRight = null;// 表格

	private JPanel pnlWhiteListRightTop = null;// top面板
	private JPanel pnlWhiteListRightBot = null;// bottom面板
	private JButton jButtonWhiteListRightSearch = null;// 查询按钮
	private JButton jButtonWhiteListRightClean = null;// 清空按钮
	private JButton jButtonWhiteListRightAdd = null;// 添加按钮
	private JButton jButtonWhiteListRightDelete = null;// 删除按钮
	private JButton jButtonWhiteListRightSetUp = null;// 配置按钮
	private JButton jButtonWhiteListRightSetUpDelete = null;// 删除配置按钮
	
	private static String ftpSendPath = null;
	private static String readFtpLogPath = null;
	private static String readFtpProPath = null;
	private static String readFtpIcdPath = null;
	private static Boolean isReciveIPFlag = false;//接收IP，弹出ip列表窗口
	private JPopupMenu jPopupMenu = null;
	
	private CommandTextFileOpener commandTextFileOpener;
	
	private IpConfigJTable.WhiteList whiteList;
	private static Boolean projectFlagStop = true;
	private static Boolean logFlagStop = true;
	private static JTextField jTextField4;
	private static JTextField jTextField5;
	private static JCheckBox chkbox42;
	private static JCheckBox chkbox1;
	private static JCheckBox chkNat;
	private static JTextField jTextField1111;

	private static Map<String, String> gateIPAndPwdMap = new HashMap<String, String>();
	private static Boolean addFlag = true;// 是否添加
	private static String sss;// ip+pwd

	private JComboBox<Object> objectJComboBox;// 端口
	private JComboBox<Object> rwJComboBox;// 协议选项
	private static JComboBox<Object> objectJComboBoxIp;// IP
	private JPanel ipJpanel = null;

	// 网关配置============================================================
	private IpConfigJTable.JProgressBarProject jProgressBarProject;
	private static Integer projectSendTimes;
	private static Boolean uploadProjectFlag = true;// 进程
	private static Boolean uploadProjectFlagHaveData = true;// 读取固件
	private static Map<Integer, String> uploadProjectMap;
	private static String uploadProjectPathStr;
	private static String uploadIcdPathStr;
	private static String uploadProjectPathNoNameStr;

	private IpConfigJTable.JProgressBarLog jProgressBarLog;
	private static Integer logSendTimes;
	private static Boolean uploadLogFlag = true;// 进程
	private static Boolean uploadLogFlagHaveData = true;// 读取固件
	private static Map<Integer, String> uploadLogMap;
	private static String uploadLogPathStr;
	private static String uploadLogPathNoNameStr;
	private static StringBuffer stringBuffer;
	private static Integer reSendTimes = 0;// 重发次数
	private static boolean sendZipFlag = true;// 压缩包发送
	private static boolean threadSendFlag = false;// 发送线程
	private static boolean threadSendFlagMain = false;// 发送线程主dsp lcd
	private static String compressCodeData = "2000";// 默认压缩8K数据
	private static String lastLocalNameStrCompress;// 压缩的名字
	private static String lastLocalNameStr;// 本地的名字
	private static String lastIpAddrStr;// 网关的IP
	private String ipAddrSendStr = "";// 发送网关IP
	private static String ipAddrSendUploadStr = "";// 发送IP集合
	private static Object jqxh = "";// 型号
	private static String ipAddrCommandStr = "";// 配置网关IP
	private static String ipAddrWiFiStr = "";// wifi网关IP
	private String ipAndMaskStr = "";// IP掩码名称
	private String aimAndNextStr = "";// 目标和下一跳名称
	private Integer ipAndMaskInt = 0;// IP表名称
	private String ipAndMaskEthStr = "";// 网卡名称

	private static boolean sendAddConfigIpFlag = false;// 刷新

	static JFrame jFrame = null;

	private static Map<String, GateWayEntity> gwMaps = new HashMap<String, GateWayEntity>();
	private static Map<String, GateWayEntity> gwMaps3 = new HashMap<String, GateWayEntity>();
	private static Map<String, GateWayEntity> gwMaps2 = new HashMap<String, GateWayEntity>();
	private static Map<String, Integer> addIpMap = new HashMap<String, Integer>();
	private static Map<String, Integer> addSnMap = new HashMap<String, Integer>();

	// IP配置界面============================================================
	private static IpConfigTableModel ipConfigTableModel;// 数据模型
	private ArrayList lstIpConfig = null;// IP配置空集合
	private static JTable tblIpConfig = null;// 表格
	private JPanel pnlIpConfigTop = null;// top面板
	private JButton btnAddIpConfig = new JButton("添加");// 添加按钮
	private JButton btnFlushIpConfig = new JButton("刷新");
	private static Map<String, Integer> flushMap = new HashMap<String, Integer>();
	private JButton btnSetIpConfig = new JButton("IP配置");
	private JButton btnRestartIpConfig = new JButton("重启网关");
	private JButton btnRestartIpConfigHK = new JButton("重启");
	private JButton btnRestartYy = new JButton("重启应用");
	
	private JButton pwdJButton = new JButton("设置密码");// 密码J
	private JButton bottlingJButton = new JButton("下装");// 下装J
	private JButton updateBinJButton = new JButton("固件升级");// 固件升级按钮
	private JButton uploadProjectJButton = new JButton("读取工程");
	private JButton uploadLogJButton = new JButton("读取日志");
	private JButton uploadIcdJButton = new JButton("读取ICD");
	private JButton commandJButton = new JButton("调试");
	private JButton APNconfigJButton = new JButton("APN设置");
	private JButton gprsStateJButton = new JButton("移动网络状态");
	private JButton ntpJButton = new JButton("NTP对时");
	private JButton baseMsgJButton = new JButton("基本信息");// 基本信息
	private JButton whiteListJButton = new JButton("白名单");// 白名单
	private JButton wifiJButton = new JButton("WiFi配置");// WiFi配置
	private JButton deleteJButton = new JButton("删除");// 删除
	private JButton configJButton = new JButton("配置");// 配置
	private JButton clientJButton = new JButton("监视");
	private JButton algorithmJButton = new JButton("算法");

	private IpConfigJTable.SetIpConfig setIpConfig;// IP配置
	private JScrollPane jScrollPaneIpConfig = null;// IP配置滚动面板
	private JPanel jPanelIpConfig = null;// 中间面板

	// 添加网关界面============================================================
	private static AddGateWayTableModel addGateWayTableModel;// 数据模型
	private static IpConfigJTable.Maintenance.MainTableModel mainTableModel;// 数据模型
	private static AddGateWayJTable addGateWayJTable = null;// 表格
	private static IpConfigJTable.Maintenance.MainJTable mainJTable = null;// 表格
	private ArrayList lstAddGateWay = null;// 添加网关空集合
	private ArrayList lstMain = null;// Main空集合
	private JTable tblAddGateWay = null;// 表格
	private JTable tblMain = null;// 表格
	private JPanel pnlAddGateWayTop = null;// 上面板
	private JPanel pnlMainTop = null;// 上面板
	private JButton btnAddAddGateWay = new JButton("添加");// 添加按钮
	private JButton btnSearchMain = new JButton("搜索设备");// 搜索按钮
	private JButton btnDownload = new JButton("下载");// 下载按钮
	private String mainPath = null;// lcd或dsp
	private JButton btnLcd = new JButton("升级LCD");// LCD
	private JButton btnDsp = new JButton("升级DSP");// DSP
	private JButton btnMainDelete = new JButton("删除");// 删除

	private JLabel jlableStartAddr = new JLabel("起始地址:");// 起始地址
	private JLabel jlableSearchCount = new JLabel("查询数量:");// 查询数量
	private JLabel jlableRetryTimes = new JLabel("最大重试次数:");// 最大重试次数
	private JLabel jlableTimeOut = new JLabel("升级超时时间(ms):");// 超时时间
	private JTextField jTextFieldRetryTimes = new JTextField(2);// 重试次数
	private JTextField jTextFieldTimeOut = new JTextField(5);// 超时时间
	private JTextField jTextFieldStartAddr = new JTextField(2);// 起始地址
	private JTextField jTextFieldSearchCount = new JTextField(3);// 查询数量
	private JButton btnDelAddGateWay = new JButton("删除");// 删除按钮
	private JButton btnRefreshAddGateWay = new JButton("刷新");// 刷新按钮
	private JScrollPane jScrollPaneAddGateWay = null;// 添加网关滚动面板
	private JScrollPane jScrollPaneMain = null;// Main滚动面板
	private JPanel jPanelAddGateWay = null;// 中间面板
	private JPanel jPanelMain = null;// 中间面板

	// 添加IP和批量烧录===============================================================
	private static AddIpConfigTableModel addIpConfigTableModel;// 数据模型
	private static BatchBinTableModel batchBinTableModel;// 数据模型
	private static AddIpConfigJTable addIpConfigJTable = null;// 表格
	private static BatchBinJTable batchBinJTable = null;// 表格
	private JTable tblAddIpConfig = null;// 表格
	private JTable tblBatchBin = null;// 表格
	private ArrayList lstAddIpConfig = null;// 添加IP空集合
	private ArrayList lstBatchBin = null;// 批量烧录空集合
	private JPanel pnlAddIpConfigTop = null;
	private JPanel pnlBatchBinTop = null;
	private JButton btnAddAddIpConfig = new JButton("添加");// 添加按钮
	private JButton btnDelAddIpConfig = new JButton("删除");// 删除按钮
	private JButton btnBatchBinReStart = new JButton("重启");// 重启按钮
	private JButton btnRefreshAddIpConfig = new JButton("刷新");// 刷新按钮
	private JScrollPane jScrollPaneAddIpConfig = null;// 添加IP滚动面板
	private JScrollPane jScrollPaneBatchBin = null;// 批量烧录滚动面板
	private JPanel jPanelAddIpConfig = null;// 中间面板
	private JPanel jPanelBatchBin = null;// 中间面板

	// 菜单栏===============================================================
	private JMenuBar mb = new JMenuBar();
	private JMenu doingJm = new JMenu("操作");
	private JMenu netJm = new JMenu("设置");
	private JMenu updateJm = new JMenu("传输");
	private JMenu readJm = new JMenu("读取");
	private JMenu pboxJm = new JMenu("打开");
	private JButton upgradationJButton = new JButton("升级");
	private JMenu langJm = new JMenu("语言");
	private JMenuItem freshJmt = new JMenuItem("刷新");
	private JMenuItem addJmt = new JMenuItem("添加");
	private JMenuItem restartJmt = new JMenuItem("重启网关");
	private JMenuItem restartJmtHK = new JMenuItem("重启");
	private JMenuItem restartYyJmt = new JMenuItem("重启应用");
	private JMenuItem baseMsgJmt = new JMenuItem("基本信息");
	private JMenuItem deleteMsgJmt = new JMenuItem("删除");
	private JMenuItem ipJmt = new JMenuItem("IP配置");
	private JMenuItem pwdJmt = new JMenuItem("设置密码");
	private JMenuItem apnJmt = new JMenuItem("APN设置");
	private JMenuItem wgtsJmt = new JMenuItem("调试");
	private JMenuItem netstatJmt = new JMenuItem("移动网络状态");
	private JMenuItem ntpJmt = new JMenuItem("NTP对时");
	private JMenuItem wiFiJmt = new JMenuItem("WiFi配置");
	private JMenuItem timeJmt = new JMenuItem("时钟同步");
	private JMenuItem natJmt = new JMenuItem("NAT配置");
	private JMenuItem xzJmt = new JMenuItem("下装");
	private JMenuItem sjJmt = new JMenuItem("固件升级");
	private JMenuItem icdJmt = new JMenuItem("读取ICD");
	private JMenuItem proJmt = new JMenuItem("读取工程");
	private JMenuItem logJmt = new JMenuItem("读取日志");
	private JMenuItem configJmt = new JMenuItem("配置");
	private JMenuItem cleintJmt = new JMenuItem("监视");
	private JMenuItem uiJmt = new JMenuItem("升级");
	private JMenuItem sfJmt = new JMenuItem("算法");
	private JMenuItem chJmt = new JMenuItem("中文");
	private JMenuItem engJmt = new JMenuItem("英文");
	/**
	 * 创建主界面并启动后台线程
	 */
	public void init() {
		new IpConfigJTable();
		IsUpGred c = new IsUpGred();
		c.start();

		upgradationJButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				IsReNew isReNew = new IsReNew();
				isReNew.start();
			}
		});
		// 在新线程中运行TCP状态任务
		TcpRunStatus tcpRunStatus = new TcpRunStatus();
		Thread threadSendTcp = new Thread(tcpRunStatus);
		threadSendTcp.start();
	}
    private static class ReNewSoftAuto {
        /***
         * 下载在线更新的JAR包
         */
        public ReNewSoftAuto() {
            try {
                String downloadUrl = "http://updates.example/online.jar";
                URL url = new URL(downloadUrl);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setDoInput(true);
                connection.setDoOutput(true);
                connection.setConnectTimeout(2000);// 设置连接主机超时（单位：毫秒）
                connection.setReadTimeout(10000);// 设置从主机读取数据超时（单位：毫秒）
                connection.setRequestMethod("POST");// 设置请求方式为POST
                connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
                InputStream in = connection.getInputStream();
                // 当前工作目录
                String property = System.getProperty("user.dir");
                FileOutputStream out = new FileOutputStream(property + File.separator+ "conf" + File.separator + "online.jar");
                byte[] buffer = new byte[1024*1000];
                int len = 0;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                out.close();
                in.close();
                connection.disconnect();
            } catch (Exception e) {
            }
        }
    }
}
