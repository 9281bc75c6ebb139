package lq.com.mgr;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import lq.com.entity.CommandPojo;
import lq.com.entity.GwInfoPojo;
import lq.com.utils.LjfGetModBusCRCUtil;
import lq.com.utils.LjfGetSePortUtil;
import lq.com.utils.LjfGrtStrUtil;
import lq.com.utils.LjfHlIdUtil;
import lq.com.utils.LjfIDTransFormUtil;
import lq.com.utils.LjfMakeFileUtil;
import lq.com.utils.LjfNumberLenghtLimitedDmt;
import lq.com.utils.LjfPortUtil;
import lq.com.utils.LjfReadUtil;
import lq.com.utils.LjfSendTcpUtil;
import lq.com.utils.LjfStrToHexUtil;
import lq.com.utils.LjfStringToHexUtil;
import lq.com.utils.LjfUnicodeUtil;

/**
 * Static state is shared by every dialog: the language flag (true selects the Chinese map), the
 * label maps, the current guid and the repeat-send flag.
 */
public class Mgr {
	
	static Boolean langType = true;
	static Map<String, String> mapLagChinese = new HashMap<>();
	static Map<String, String> mapLagEnglish = new HashMap<>();
	/**
	 * The guid stays 1 until a port is opened, and close requests before any open send that value.
	 */
	private static String guid = "1";
	/**
	 * While true, the repeat-send loop keeps going. The repeat checkbox and the close-port action
	 * both set it.
	 */
	private static Boolean portDataTcpFlag = true;
	private List<GwInfoPojo> gwInfoPojoList = null;
	/**
	 * This is the owner of every command dialog and is passed to the JDialog constructor.
	 */
	static JFrame  jFrame=null;

    /**
     * The dialog for one gateway at ipSendStr, reached over TCP port 19000. The first tab opens,
     * closes and writes a serial port. The second tab sends shell-style commands.
     */
    private class CommandTextFileOpener extends JDialog {
        public CommandTextFileOpener(String t,String ipSendStr,String comgwStr,String modelType) {
            // The dialog is modal, so the constructor blocks at setVisible at the end until the
            // dialog is disposed.
            super(jFrame, t+comgwStr, true);
            //设置图标
            setIconImage(new ImageIcon(getClass().getResource("img/Gateway.png")).getImage());
            /*
             * 获取屏幕分辨率
             */
            Toolkit kit = Toolkit.getDefaultToolkit();
            Dimension screensize = kit.getScreenSize();
            int screenheight = (int) screensize.height;
            int screenwidth = (int) screensize.width;
            setSize(866, 566);
            setLocation((screenwidth - 866) / 2, (screenheight - 566) / 2);
            // Closing is handled by the window listener below, which can refuse to close while the
            // port is open.
            setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
            JPanel jPanelPage=new JPanel();
            jPanelPage.setLayout(new GridLayout(1,1));
            /*
             * 建立选项卡窗格
             */
            JTabbedPane tabbedPane = new JTabbedPane();       

            /*
             * 选项卡的主面板
             */
            JPanel jPanelM=new JPanel();
            //网格布局
            jPanelM.setLayout(new GridLayout(3,3));
            /*
             * 选项卡的第一个子面板
             */
            JPanel jPanelMain = new JPanel();			
            jPanelMain.setLayout(new GridLayout(3,1));
            /*
             * 将主面板划分9块
             */
            JPanel jPanelm1=new JPanel();
            JPanel jPanelm2=new JPanel();
            JPanel jPanelm3=new JPanel();
            JPanel jPanelm4=new JPanel();
            JPanel jPanelm5=new JPanel();
            JPanel jPanelm6=new JPanel();
            JPanel jPanelm7=new JPanel();
            //靠左对齐
            jPanelm1.setLayout(new FlowLayout(FlowLayout.LEFT));
            jPanelm2.setLayout(new FlowLayout(FlowLayout.LEFT));
            jPanelm3.setLayout(new FlowLayout(FlowLayout.LEFT));
            jPanelm4.setLayout(new FlowLayout(FlowLayout.LEFT));
            jPanelm5.setLayout(new FlowLayout(FlowLayout.LEFT));
            jPanelm6.setLayout(new FlowLayout(FlowLayout.LEFT));
            jPanelm7.setLayout(new FlowLayout(FlowLayout.LEFT));
            /*
             * 串口名称
             */
            JLabel jLabel1=new JLabel("串口名称:");
            if(langType){
                jLabel1.setText(mapLagChinese.get("portName"));
            }else{
                jLabel1.setText(mapLagEnglish.get("portName"));
            }

            // The model list is read from the working directory once per Mgr instance and then
            // kept in gwInfoPojoList.
            if(gwInfoPojoList==null){
                String property = System.getProperty("user.dir");
                gwInfoPojoList = LjfReadUtil.readGwInfo(property);
            }

            // When several entries share a model name, the last one wins.
            Map<String, List<String>> comMap=new HashMap<>();
            for (GwInfoPojo gwInfoPojo:gwInfoPojoList){
                comMap.put(gwInfoPojo.getModel(),gwInfoPojo.getUart());
            }
            JComboBox jComboBox = new JComboBox();
            // Port names from the model file take priority. Models not in the file use fixed
            // counts of 3, 5, 8 or 16 ports. Unknown models and a null model get COM1 to COM8.
            if(modelType != null) {
                if(comMap.get(modelType)!=null){
                    for (String s:comMap.get(modelType)){
                        jComboBox.addItem(s);
                    }
                }else if (modelType.equals("PBox1121-4G")){
                    for (int i=1;i<=3;i++){
                        jComboBox.addItem("COM"+i);
                    }
                }else if (modelType.equals("PBox6217-4G")){
                    for (int i=1;i<=5;i++){
                        jComboBox.addItem("COM"+i);
                    }
                }else if (modelType.equals("PBox6218")){
                    for (int i=1;i<=8;i++){
                        jComboBox.addItem("COM"+i);
                    }
                }else if (modelType.equals("PBox6219")){
                    for (int i=1;i<=16;i++){
                        jComboBox.addItem("COM"+i);
                    }
                }else if (modelType.equals("PBox6220")){
                    for (int i=1;i<=8;i++){
                        jComboBox.addItem("COM"+i);
                    }
                }
                else if (modelType.equals("JH-6102")){
                    for (int i=1;i<=3;i++){
                        jComboBox.addItem("COM"+i);
                    }
                }
                else if (modelType.equals("QINC-8624")){
                    for (int i=1;i<=5;i++){
                        jComboBox.addItem("COM"+i);
                    }
                }
                else if (modelType.equals("FBox280")){
                    for (int i=1;i<=5;i++){
                        jComboBox.addItem("COM"+i);
                    }
                }
                else if (modelType.equals("JH-6204")){
                    for (int i=1;i<=5;i++){
                        jComboBox.addItem("COM"+i);
                    }
                }
                else if (modelType.equals("QINC-8612")){
                    for (int i=1;i<=3;i++){
                        jComboBox.addItem("COM"+i);
                    }
                }
                else if (modelType.equals("PBox1121A-4G")){
                    for (int i=1;i<=3;i++){
                        jComboBox.addItem("COM"+i);
                    }
                }
                else if (modelType.equals("JH-6102A")){
                    for (int i=1;i<=3;i++){
                        jComboBox.addItem("COM"+i);
                    }
                }
                else if (modelType.equals("C-L1200")){
                    for (int i=1;i<=3;i++){
                        jComboBox.addItem("COM"+i);
                    }
                }
                else if (modelType.equals("C-L2400")){
                    for (int i=1;i<=5;i++){
                        jComboBox.addItem("COM"+i);
                    }
                }
                else if (modelType.equals("C-L4800")){
                    for (int i=1;i<=8;i++){
                        jComboBox.addItem("COM"+i);
                    }
                }

                else if (modelType.equals("DYGW03-M4")){
                    for (int i=1;i<=5;i++){
                        jComboBox.addItem("COM"+i);
                    }
                }
                else if (modelType.equals("PBox6218")){
                    for (int i=1;i<=8;i++){
                        jComboBox.addItem("COM"+i);
                    }
                }
                else if (modelType.equals("GQCT-312")){
                    for (int i=1;i<=3;i++){
                        jComboBox.addItem("COM"+i);
                    }
                }

                else {
                    // An unrecognised model name gets eight ports.
                    for (int i=1;i<=8;i++){
                        jComboBox.addItem("COM"+i);
                    }
                }

            }else{
                for (int i=1;i<=8;i++){
                    jComboBox.addItem("COM"+i);
                }
            }
            jPanelm1.add(jLabel1);
            jPanelm1.add(jComboBox);
            /*
             * 打开按钮,串口设置
             */
            //超时
            JLabel jLabel2=new JLabel("超时(ms):");

            JButton openJbutton =new JButton("打开串口");
            /*
             * 波特率
             */
            JLabel jLabel4=new JLabel("波特率:");
            /*
             * 数据位
             */
            JLabel jLabel5=new JLabel("数据位:");
            /*
             * 校验位
             */
            JLabel jLabel6=new JLabel("校验位:");
            /*
             * 停止位
             */
            JLabel jLabel7=new JLabel("停止位:");

            if(langType){
                jLabel2.setText(mapLagChinese.get("timeout"));
                openJbutton.setText(mapLagChinese.get("commd1"));
                jLabel4.setText(mapLagChinese.get("baud")+":");
                jLabel5.setText(mapLagChinese.get("dataBit")+":");
                jLabel6.setText(mapLagChinese.get("checkBit")+":");
                jLabel7.setText(mapLagChinese.get("stopBit")+":");
            }else{
                jLabel2.setText(mapLagEnglish.get("timeout"));
                openJbutton.setText(mapLagEnglish.get("commd1"));
                jLabel4.setText(mapLagEnglish.get("baud")+":");
                jLabel5.setText(mapLagEnglish.get("dataBit")+":");
                jLabel6.setText(mapLagEnglish.get("checkBit")+":");
                jLabel7.setText(mapLagEnglish.get("stopBit")+":");
            }


            //超时输入限制
            JTextField jTextField=new JTextField(4);
            // Installing the document replaces the field's content, so the default text is set
            // afterwards.
            jTextField.setDocument(new LjfNumberLenghtLimitedDmt(4));

            jTextField.setText("3000");
            jPanelm2.add(jLabel2);
            jPanelm2.add(jTextField);

            ImageIcon imageIconHHH = new ImageIcon(getClass().getResource("img/power.png"));
            openJbutton.setIcon(imageIconHHH);
            openJbutton.setForeground(new Color(46, 139, 87));
            jPanelm3.add(openJbutton);

            //baoteilv
            JComboBox comboBoxBaud=new JComboBox();
            // 9600 comes first so it is selected by default. It also appears again in its sorted
            // place.
            comboBoxBaud.addItem(9600);
            comboBoxBaud.addItem(300);
            comboBoxBaud.addItem(600);
            comboBoxBaud.addItem(1200);
            comboBoxBaud.addItem(2400);
            comboBoxBaud.addItem(4800);
            comboBoxBaud.addItem(9600);
            comboBoxBaud.addItem(19200);
            comboBoxBaud.addItem(38400);
            comboBoxBaud.addItem(57600);
            comboBoxBaud.addItem(115200);
            comboBoxBaud.addItem(187500);
            jPanelm4.add(jLabel4);
            jPanelm4.add(comboBoxBaud);

            //shujuwei
            JComboBox comboBoxDataBit=new JComboBox();
            // 8 data bits come first so they are the default.
            comboBoxDataBit.addItem(8);
            comboBoxDataBit.addItem(5);
            comboBoxDataBit.addItem(6);
            comboBoxDataBit.addItem(7);
            jPanelm5.add(jLabel5);
            jPanelm5.add(comboBoxDataBit);

            //jiaoyanwei          
            JComboBox comboBoxCheckBit=new JComboBox();
            if(langType){
                // The parity items are display texts. The open request maps them back to 0, 1 and
                // 2 by comparing against the same map entries.
                comboBoxCheckBit.addItem(mapLagChinese.get("none"));
                comboBoxCheckBit.addItem(mapLagChinese.get("odd"));
                comboBoxCheckBit.addItem(mapLagChinese.get("even"));
            }else{
                comboBoxCheckBit.addItem(mapLagEnglish.get("none"));
                comboBoxCheckBit.addItem(mapLagEnglish.get("odd"));
                comboBoxCheckBit.addItem(mapLagEnglish.get("even"));
            }

            jPanelm6.add(jLabel6);
            jPanelm6.add(comboBoxCheckBit);

            //tingzhiwei          
            JComboBox comboBoxStopBit=new JComboBox();
            comboBoxStopBit.addItem(1);
            comboBoxStopBit.addItem(2);
            jPanelm7.add(jLabel7);
            jPanelm7.add(comboBoxStopBit);

            // The seven setting panels fill a 3-by-3 grid in add order, row by row.
            jPanelM.add(jPanelm1);
            jPanelM.add(jPanelm2);
            jPanelM.add(jPanelm3);

            jPanelM.add(jPanelm4);
            jPanelM.add(jPanelm5);
            jPanelM.add(jPanelm6);

            jPanelM.add(jPanelm7);

            /*
             * 中部分开面板
             */
            JPanel jPanelMidMain = new JPanel();
            jPanelMidMain.setBackground(Color.cyan);
            jPanelMidMain.setLayout(new GridLayout(2, 1));
            /*
             * 选项
             */
            JPanel jPanelMid = new JPanel();
            // The add order below sets the grid positions: the three checkboxes and the repeat
            // option in the first row, then the three buttons.
            jPanelMid.setLayout(new GridLayout(2, 4));
            JPanel jPanelMid1 = new JPanel();
            JPanel jPanelMid2 = new JPanel();
            JPanel jPanelMid3 = new JPanel();
            JPanel jPanelMid4 = new JPanel();
            JPanel jPanelMid5 = new JPanel();
            JPanel jPanelMid6 = new JPanel();
            JPanel jPanelMid7 = new JPanel();

            JCheckBox chkbox1=new JCheckBox("自动换行",true);
            JCheckBox chkbox2=new JCheckBox("显示时间",true);
            JCheckBox chkbox3=new JCheckBox("CRC Modbus");

            /*
             * 功能按钮，第四块按钮
             */
            JButton jButtonTimeOut =new JButton("复制内容");
            JButton jButtonClear =new JButton("清除显示");
            JButton jButtonSend =new JButton("发送数据");

            /*
             * 重复
             */
            JCheckBox chkbox7=new JCheckBox("重复(ms)");
            if(langType){
                chkbox1.setText(mapLagChinese.get("commd2"));
                chkbox2.setText(mapLagChinese.get("commd3"));
                jButtonTimeOut.setText(mapLagChinese.get("commd4"));
                jButtonClear.setText(mapLagChinese.get("commd5"));
                jButtonSend.setText(mapLagChinese.get("commd6"));
                chkbox7.setText(mapLagChinese.get("commd7"));
            }else{
                chkbox1.setText(mapLagEnglish.get("commd2"));
                chkbox2.setText(mapLagEnglish.get("commd3"));
                jButtonTimeOut.setText(mapLagEnglish.get("commd4"));
                jButtonClear.setText(mapLagEnglish.get("commd5"));
                jButtonSend.setText(mapLagEnglish.get("commd6"));
                chkbox7.setText(mapLagEnglish.get("commd7"));
            }
            //重复时间输入
            JTextField jTextField7=new JTextField(4);
            jTextField7.setDocument(new LjfNumberLenghtLimitedDmt(4));

            jTextField7.setText("1000");

            /*
             * 将分开面板逐次添加
             */
            //第一块
            jPanelMid1.add(chkbox1);
            //第二块
            jPanelMid2.add(chkbox2);
            //第三块
            jPanelMid3.add(chkbox3);

            //第四块
            jPanelMid4.add(jButtonTimeOut);
            jPanelMid5.add(jButtonClear);
            jPanelMid6.add(jButtonSend);
            jPanelMid7.add(chkbox7);
            jPanelMid7.add(jTextField7);


            jPanelMid.add(jPanelMid1);
            jPanelMid.add(jPanelMid2);
            jPanelMid.add(jPanelMid3);
            jPanelMid.add(jPanelMid7);
            jPanelMid.add(jPanelMid4);
            jPanelMid.add(jPanelMid5);
            jPanelMid.add(jPanelMid6);

            /*
             * 发送数据位-发送文本域
             */
            final JTextArea jTextAreaMid = new JTextArea();
            if(langType){
                jTextAreaMid.setText(mapLagChinese.get("msg191"));
            }else{
                jTextAreaMid.setText(mapLagEnglish.get("msg191"));
            }
            jTextAreaMid.setFont( new Font("楷体",Font.BOLD,16));
            jTextAreaMid.setForeground(Color.GRAY);

            jTextAreaMid.addMouseListener(new MouseAdapter() {  
                @Override  
                public void mousePressed(MouseEvent e) {  
                    //点击时清除提示文字
                    if (jTextAreaMid.getText().equals(mapLagChinese.get("msg191")) || jTextAreaMid.getText().equals(mapLagEnglish.get("msg191"))){
                        // The placeholder, in either language, is cleared on the first press. Text
                        // the user typed is kept.
                        jTextAreaMid.setText("");
                    }
                }  
            });  

            /*
             * 数据反馈位
             */
            final JTextArea jTextAreaB = new JTextArea();
            //自动换行  
            jTextAreaB.setLineWrap(true);
            jTextAreaB.setForeground(Color.BLUE);
            jTextAreaB.setFont( new Font("楷体",Font.BOLD,16));
            jTextAreaB.setBackground(new Color(247, 247, 247));
            final JScrollPane jsp = new JScrollPane(jTextAreaB);

            /*
             * 将第一个选项卡的面板整合起来
             */		
            jPanelMidMain.add(jPanelMid);
            jPanelMidMain.add(jTextAreaMid);
            jPanelMain.add(jPanelM);
            jPanelMain.add(jPanelMidMain);
            jPanelMain.add(jsp);

            /*
             * 添加主面板(带有ICON图片)
             */
            ImageIcon icon1 = new ImageIcon(getClass().getResource("img/USBnet.png"));
            if(langType){
                tabbedPane.addTab(mapLagChinese.get("commd8"), icon1, jPanelMain,
                        mapLagChinese.get("commd9"));
            }else{
                tabbedPane.addTab(mapLagEnglish.get("commd8"), icon1, jPanelMain,
                        mapLagEnglish.get("commd9"));
            }

            // Mnemonic indexes follow tab add order. This tab is index 0 and the command tab is
            // index 1.
            tabbedPane.setMnemonicAt(0, KeyEvent.VK_1);

            /**
             * 第四快按钮的事件监听机制
             */
            jButtonClear.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    jTextAreaB.setText("");
                }
            });

            jButtonTimeOut.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    String text=jTextAreaB.getText();
                    // An empty output area shows a notice and leaves the clipboard unchanged.
                    if(text == null || "".equals(text)){
                        String msg1,tit1;
                        if(langType){
                            msg1=mapLagChinese.get("msg193");
                            tit1=mapLagChinese.get("tip1");
                        }else{
                            msg1=mapLagEnglish.get("msg193");
                            tit1=mapLagEnglish.get("tip1");
                        }
                        JOptionPane.showMessageDialog(null, msg1,tit1, JOptionPane.INFORMATION_MESSAGE);
                        return;
                    }
                    Clipboard clip = Toolkit.getDefaultToolkit().getSystemClipboard();
                    Transferable trans = new StringSelection(text);
                    clip.setContents(trans, null);

                    String msg1,tit1;
                    if(langType){
                        msg1=mapLagChinese.get("msg192");
                        tit1=mapLagChinese.get("tip1");
                    }else{
                        msg1=mapLagEnglish.get("msg192");
                        tit1=mapLagEnglish.get("tip1");
                    }
                    JOptionPane.showMessageDialog(null, msg1,tit1, JOptionPane.PLAIN_MESSAGE);
                }			
            });

            //打开串口的事件监听机制
            openJbutton.addActionListener(new ActionListener() {

                public void actionPerformed(ActionEvent e) {
                    // The button text holds the port state. Any text other than the open label, in
                    // either language, means the port is open and this click closes it.
                    if(!openJbutton.getText().equals("打开串口") && !openJbutton.getText().equals(mapLagEnglish.get("commd1"))){
                        //关闭点击
                        /*
                         * 结束发送线程，复制串口设置的组件可点击
                         */
                        portDataTcpFlag=false;
                        //发送TCP信息
                        Map<String, Object> map=new HashMap<>();
                        Map<String, Object> map2=new HashMap<>();
                        map.put("guid",guid);
                        map.put("act",0);
                        map.put("type",0);/*串口类型*/

                        map.put("param",map2);

                        // The spaces in the hex text are removed so that the length divided by 2
                        // is the byte count used for the length field.
                        String hexString = LjfStringToHexUtil.strTo16(JSON.toJSONString(map));
                        String portSendStr="2017" + hexString.replace(" ", "").trim();


                        //计算字节数
                        String portCountStr=LjfHlIdUtil.getCountStr((portSendStr.length()/2+3));

                        // The frame is ec, the count, the count again, then ec, followed by the
                        // payload, a 2-byte CRC and 0x16. With a payload of P bytes the count is
                        // P+3 and the whole frame is P+9 bytes, which is count+6. For example,
                        // P=42 gives a count of 45 and a 51-byte frame.
                        String portSendStr2="ec"+portCountStr+portCountStr+"ec";

                        // The CRC covers only the payload starting at 2017, not the ec framing.
                        // Appending the int 16 to a String adds the two characters "16", which
                        // becomes the trailer byte 0x16.
                        portSendStr = portSendStr2+portSendStr+LjfGetModBusCRCUtil.getModBusCRCStr(portSendStr)+16;

                        Socket client = null;
                        try{			
                            client = new Socket();
                            SocketAddress endpoit=new InetSocketAddress(ipSendStr, 19000);
                            client.connect(endpoit,2000);

                            client.setSoTimeout(1000);

                            OutputStream os = client.getOutputStream();

                            os.write(LjfStrToHexUtil.getHEX(portSendStr));


                            InputStream in = client.getInputStream();
                            byte[] b = new byte[1024];
                            int len = 0;

                            // Under the 1000 ms read timeout, a device that never reports
                            // successed 1 ends this loop with a SocketTimeoutException. That
                            // exception is an IOException, so it leads to the restart prompt
                            // below.
                            while((len=in.read(b))!= -1){
                                if(len < 0){
                                    continue;
                                }
                                //字符串转为数字

                                String reciveStr= LjfStrToHexUtil.byteArrToHex(b);

                                // Bytes 1-2 of a reply hold its count. The JSON runs from hex
                                // index 16 (byte 8, after 6 framing bytes and 2 command bytes) up
                                // to byte count+3, which is where the CRC starts. For example, a
                                // count of 0x002d = 45 gives hex indexes 16 to 96, which is bytes
                                // 8 to 47 of a 51-byte frame.
                                int i = Integer.parseInt(reciveStr.substring(2,6),16);

                                //截取数据的长度
                                String s2= LjfUnicodeUtil.toUnicode(reciveStr.substring(16,(i+3)*2));
                                JSONObject jsonObject = JSONObject.parseObject(s2);
                                Object successed = jsonObject.get("successed");
                                if(successed != null && successed.toString().equals("1")){
                                    //收到信息退出
                                    break;
                                }
                            }
                            in.close();
                            os.close();

                            client.close();
                        } catch (IOException e1) {
                            String se1,se2;	
                            if(langType){
                                se1=mapLagChinese.get("restartApplication");
                                se2=mapLagChinese.get("restartDevice");
                            }else{
                                se1=mapLagEnglish.get("restartApplication");
                                se2=mapLagEnglish.get("restartDevice");

                            }
                            Object[] options = {se1 ,se2 };

                            String msg1,tit1;


                            if(langType){
                                msg1 = mapLagChinese.get("msg285");
                                tit1 = mapLagChinese.get("tip1");
                            }else{
                                msg1 = mapLagEnglish.get("msg285");
                                tit1 = mapLagEnglish.get("tip1");
                            }

                            // Option 0 is the first button. Every other result, including closing
                            // the dialog (-1), takes the first branch and sends the first fixed
                            // frame.
                            int isOrNoXiaZhang = JOptionPane.showOptionDialog(null,msg1,tit1,JOptionPane.DEFAULT_OPTION,JOptionPane.INFORMATION_MESSAGE,null,options,options[0]); // 提示消息框.

                            if(isOrNoXiaZhang!=0){

                                Socket clientDe = null;   
                                try{			
                                    clientDe = new Socket(ipSendStr, 19000);


                                    OutputStream os = clientDe .getOutputStream();     

                                    // A fixed, prebuilt frame. Only a 13-byte reply with 55 at
                                    // byte 8 is treated as success. Other replies are read past
                                    // until the stream ends or the socket is closed.
                                    os.write(LjfStrToHexUtil.getHEX("ec00070007ec20030000e4fb16"));


                                    InputStream in = clientDe .getInputStream();
                                    byte[] b = new byte[1024];
                                    int len = 0;
                                    while((len=in.read(b))!= -1){
                                        if(len == 13){
                                            if(LjfStrToHexUtil.getStr(b).replace(" ", "").substring(16, 18).equals("55")){
                                                String msg,tit;

                                                if(langType){
                                                    msg=mapLagChinese.get("msg131");
                                                    tit=mapLagChinese.get("tip1");
                                                }else{
                                                    msg=mapLagEnglish.get("msg131");
                                                    tit=mapLagEnglish.get("tip1");
                                                }
                                                JOptionPane.showMessageDialog(null, msg,tit, JOptionPane.PLAIN_MESSAGE);
                                                break;
                                            }
                                        }

                                    }
                                    in.close();
                                    os.close();

                                    clientDe.close();  
                                }catch(IOException eDe){
                                    String msg,tit;

                                    if(langType){
                                        msg=mapLagChinese.get("msg130");
                                        tit=mapLagChinese.get("tip3");
                                    }else{
                                        msg=mapLagEnglish.get("msg130");
                                        tit=mapLagEnglish.get("tip3");
                                    }
                                    JOptionPane.showMessageDialog(null, msg, tit, JOptionPane.WARNING_MESSAGE);
                                    return;

                                }	

                            }else{

                                Socket clientYy = null;   
                                try{			
                                    clientYy = new Socket(ipSendStr, 19000);


                                    OutputStream os = clientYy .getOutputStream();     

                                    os.write(LjfStrToHexUtil.getHEX("ec00070007ec20040000254a16"));


                                    InputStream in = clientYy .getInputStream();
                                    byte[] b = new byte[1024];
                                    int len = 0;
                                    // Only one read is made here. A reply that is not exactly 13
                                    // bytes or lacks 55 at byte 8 shows the warning.
                                    if((len=in.read(b))!= -1){
                                        if(len == 13 && LjfStrToHexUtil.getStr(b).replace(" ", "").substring(16, 18).equals("55")){
                                            String msg,tit;
                                            if(langType){
                                                msg=mapLagChinese.get("msg131");
                                                tit=mapLagChinese.get("tip1");
                                            }else{
                                                msg=mapLagEnglish.get("msg131");
                                                tit=mapLagEnglish.get("tip1");
                                            }
                                            JOptionPane.showMessageDialog(null,msg,tit, JOptionPane.PLAIN_MESSAGE);
                                            

                                        }else{
                                            String msg,tit;
                                            if(langType){
                                                msg=mapLagChinese.get("msg130");
                                                tit=mapLagChinese.get("tip3");
                                            }else{
                                                msg=mapLagEnglish.get("msg130");
                                                tit=mapLagEnglish.get("tip3");
                                            }
                                            JOptionPane.showMessageDialog(null, msg, tit, JOptionPane.WARNING_MESSAGE);
                                            
                                        }
                                    }
                                    in.close();
                                    os.close();
                                    clientYy.close();  
                                }catch(Exception eYy){
                                    String msg,tit;

                                    if(langType){
                                        msg=mapLagChinese.get("msg130");
                                        tit=mapLagChinese.get("tip3");
                                    }else{
                                        msg=mapLagEnglish.get("msg130");
                                        tit=mapLagEnglish.get("tip3");
                                    }
                                    JOptionPane.showMessageDialog(null, msg, tit, JOptionPane.WARNING_MESSAGE);
                                    return;
                                }	
                            }
                            

                        }

                        //发送关闭串口命令
                        String cdex="01";
                        if(jComboBox.getSelectedItem()!=null){
                            cdex=LjfGetSePortUtil.transPortCode(jComboBox.getSelectedItem().toString());
                        }
                        StringBuilder reStr=new StringBuilder("");
                        for (int i=0;i< 58;i++){
                            reStr.append("00");
                        }
                        // The serial-port command frame: one port code from the selected COM name
                        // (01 if nothing is selected), a mode byte of 00 here and 03 when opening,
                        // then 58 zero bytes of padding.
                        String sendStr1="200c0100000000 "+cdex+"00"+reStr.toString();
                        // The count is the payload length in hex characters divided by 2, plus 3.
                        // Integer division drops a trailing odd character.
                        String countStr1=LjfHlIdUtil.getCountStr((sendStr1.length()/2+3));


                        String sendStr="ec"+countStr1+countStr1+"ec"+sendStr1+LjfGetModBusCRCUtil.getModBusCRCStr(sendStr1)+16;

                        //发送TCP信息

                        Socket clientHf = null;
                        try{			
                            clientHf = new Socket();
                            SocketAddress endpoit=new InetSocketAddress(ipSendStr, 19000);
                            clientHf.connect(endpoit,2000);
                            clientHf.setSoTimeout(200);

                            OutputStream os = clientHf.getOutputStream();

                            os.write(LjfStrToHexUtil.getHEX(sendStr));


                            InputStream in = clientHf.getInputStream();
                            byte[] b = new byte[1024];
                            int len = 0;

                            while((len=in.read(b))!= -1){
                                // Reads shorter than 12 bytes are skipped. With the 200 ms read
                                // timeout, a missing 55 status ends in the IOException branch
                                // instead of blocking.
                                if(len < 12){
                                    continue;
                                }
                                if(LjfStrToHexUtil.getStr(b).replace(" ", "").substring(16, 18).equals("55")){
                                    //收到信息退出
                                    break;
                                }
                            }
                            in.close();
                            os.close();
                            clientHf.close();
                        } catch (IOException e1) {
                            String se1,se2;	
                            if(langType){
                                se1=mapLagChinese.get("restartApplication");
                                se2=mapLagChinese.get("restartDevice");
                            }else{
                                se1=mapLagEnglish.get("restartApplication");
                                se2=mapLagEnglish.get("restartDevice");

                            }
                            Object[] options = {se1 ,se2 };

                            String msg1,tit1;


                            if(langType){
                                msg1 = mapLagChinese.get("msg285");
                                tit1 = mapLagChinese.get("tip1");
                            }else{
                                msg1 = mapLagEnglish.get("msg285");
                                tit1 = mapLagEnglish.get("tip1");
                            }

                            int isOrNoXiaZhang = JOptionPane.showOptionDialog(null,msg1,tit1,JOptionPane.DEFAULT_OPTION,JOptionPane.INFORMATION_MESSAGE,null,options,options[0]); // 提示消息框.

                            if(isOrNoXiaZhang!=0){

                                Socket clientDe = null;   
                                try{			
                                    clientDe = new Socket(ipSendStr, 19000);


                                    OutputStream os = clientDe .getOutputStream(); 

                                    os.write(LjfStrToHexUtil.getHEX("ec00070007ec20030000e4fb16"));


                                    InputStream in = clientDe .getInputStream();
                                    byte[] b = new byte[1024];
                                    int len = 0;
                                    while((len=in.read(b))!= -1){
                                        if(len == 13){
                                            if(LjfStrToHexUtil.getStr(b).replace(" ", "").substring(16, 18).equals("55")){
                                                String msg,tit;

                                                if(langType){
                                                    msg=mapLagChinese.get("msg131");
                                                    tit=mapLagChinese.get("tip1");
                                                }else{
                                                    msg=mapLagEnglish.get("msg131");
                                                    tit=mapLagEnglish.get("tip1");
                                                }
                                                JOptionPane.showMessageDialog(null, msg,tit, JOptionPane.PLAIN_MESSAGE);

                                                break;

                                            }
                                        }

                                    }
                                    in.close();
                                    os.close();

                                    clientDe.close(); 
                                    // In this recovery path both branches return, so the controls
                                    // are not unlocked and the button text stays as it was.
                                    return;
                                }catch(IOException eDe){
                                    String msg,tit;

                                    if(langType){
                                        msg=mapLagChinese.get("msg130");
                                        tit=mapLagChinese.get("tip3");
                                    }else{
                                        msg=mapLagEnglish.get("msg130");
                                        tit=mapLagEnglish.get("tip3");
                                    }
                                    JOptionPane.showMessageDialog(null, msg, tit, JOptionPane.WARNING_MESSAGE);
                                    return;

                                }

                            }else{

                                Socket clientYy = null;   
                                try{			
                                    clientYy = new Socket(ipSendStr, 19000);


                                    OutputStream os = clientYy .getOutputStream();     

                                    os.write(LjfStrToHexUtil.getHEX("ec00070007ec20040000254a16"));


                                    InputStream in = clientYy .getInputStream();
                                    byte[] b = new byte[1024];
                                    int len = 0;
                                    if((len=in.read(b))!= -1){
                                        if(len == 13 && LjfStrToHexUtil.getStr(b).replace(" ", "").substring(16, 18).equals("55")){
                                            String msg,tit;
                                            if(langType){
                                                msg=mapLagChinese.get("msg131");
                                                tit=mapLagChinese.get("tip1");
                                            }else{
                                                msg=mapLagEnglish.get("msg131");
                                                tit=mapLagEnglish.get("tip1");
                                            }
                                            JOptionPane.showMessageDialog(null,msg,tit, JOptionPane.PLAIN_MESSAGE);

                                        }else{
                                            String msg,tit;
                                            if(langType){
                                                msg=mapLagChinese.get("msg130");
                                                tit=mapLagChinese.get("tip3");
                                            }else{
                                                msg=mapLagEnglish.get("msg130");
                                                tit=mapLagEnglish.get("tip3");
                                            }
                                            JOptionPane.showMessageDialog(null, msg, tit, JOptionPane.WARNING_MESSAGE);
                                        }
                                    }
                                    in.close();
                                    os.close();
                                    clientYy.close();  
                                    return;
                                }catch(Exception eYy){
                                    String msg,tit;

                                    if(langType){
                                        msg=mapLagChinese.get("msg130");
                                        tit=mapLagChinese.get("tip3");
                                    }else{
                                        msg=mapLagEnglish.get("msg130");
                                        tit=mapLagEnglish.get("tip3");
                                    }
                                    JOptionPane.showMessageDialog(null, msg, tit, JOptionPane.WARNING_MESSAGE);
                                    return;
                                }	
                            }

                        }

                        // The controls are unlocked and sending is disabled only when both the
                        // JSON close request and the serial close command finished without an
                        // IOException.
                        jComboBox.setEnabled(true);						
                        jTextField.setEnabled(true);
                        comboBoxBaud.setEnabled(true);
                        comboBoxDataBit.setEnabled(true);
                        comboBoxCheckBit.setEnabled(true);
                        comboBoxStopBit.setEnabled(true);

                        /*
                         * 发送按钮
                         */
                        jButtonSend.setEnabled(false);

                        /*
                         * 按钮提示文本颜色变换
                         */
                        if(langType){
                            openJbutton.setText(mapLagChinese.get("commd1"));
                        }else{
                            openJbutton.setText(mapLagEnglish.get("commd1"));
                        }

                        openJbutton.setForeground(new Color(46, 139, 87));
                    }else{
                        //打开点击

                        String cdex="01";
                        if(jComboBox.getSelectedItem()!=null){
                            cdex=LjfGetSePortUtil.transPortCode(jComboBox.getSelectedItem().toString());
                        }
                        StringBuilder reStr=new StringBuilder("");
                        for (int i=0;i< 58;i++){
                            reStr.append("00");
                        }
                        // The same command as in the close path, but with mode byte 03. This frame
                        // is sent before the JSON open request, and the JSON open request is
                        // skipped if this exchange fails.
                        String sendStr1="200c0100000000 "+cdex+"03"+reStr.toString();

                        String countStr1=LjfHlIdUtil.getCountStr((sendStr1.length()/2+3));

                        String sendStr="ec"+countStr1+countStr1+"ec"+sendStr1+LjfGetModBusCRCUtil.getModBusCRCStr(sendStr1)+16;

                        //发送TCP信息

                        Socket client = null;
                        try{			
                            client = new Socket();
                            SocketAddress endpoit=new InetSocketAddress(ipSendStr, 19000);
                            client.connect(endpoit,2000);
                            client.setSoTimeout(200);

                            OutputStream os = client.getOutputStream();

                            os.write(LjfStrToHexUtil.getHEX(sendStr));


                            InputStream in = client.getInputStream();
                            byte[] b = new byte[1024];
                            int len = 0;

                            while((len=in.read(b))!= -1){
                                if(len < 12){
                                    continue;
                                }
                                if(LjfStrToHexUtil.getStr(b).replace(" ", "").substring(16, 18).equals("55")){
                                    //收到信息退出
                                    break;
                                }
                            }
                            in.close();
                            os.close();
                            client.close();
                        } catch (IOException e1) {
                            String msg,tit;
                            if(langType){
                                msg=mapLagChinese.get("msg194");
                                tit=mapLagChinese.get("tip3");
                            }else{
                                msg=mapLagEnglish.get("msg194");
                                tit=mapLagEnglish.get("tip3");
                            }
                            JOptionPane.showMessageDialog(null, msg, tit, JOptionPane.WARNING_MESSAGE);
                            return;
                        }					

                        /*
                         * 超时
                         */
                        Integer timoutInt=3000;
                        // An empty or non-numeric timeout field falls back to 3000 ms.
                        String text=jTextField.getText();
                        if(text!=null && !"".equals(text)){
                            try{
                                timoutInt=Integer.parseInt(text);
                            }catch (NumberFormatException e1) {
                                timoutInt=3000;
                            }
                        }
                        /*
                         * 生成guid
                         */
                        guid=LjfGrtStrUtil.getRandomStr();
                        Map<String, Object> map=new HashMap<>();
                        Map<String, Object> map2=new HashMap<>();
                        // A new random guid is generated for every open. Later send requests (act
                        // 3) and the close request (act 0) reuse it from the static field, so all
                        // dialogs share the value from the most recent open.
                        map.put("guid",guid);
                        map.put("act",1);
                        map.put("type",0);/*串口类型*/

                        // This throws if no COM item exists. The model list only guarantees items
                        // when a known or fallback branch added some.
                        map2.put("com_name", jComboBox.getSelectedItem().toString());
                        map2.put("baud", Integer.parseInt(comboBoxBaud.getSelectedItem().toString()));

                        map2.put("data_bit", Integer.parseInt(comboBoxDataBit.getSelectedItem().toString()));

                        map2.put("stop_bit", Integer.parseInt(comboBoxStopBit.getSelectedItem().toString()));

                        String s1=comboBoxCheckBit.getSelectedItem().toString();
                        if(langType){
                            // Parity is encoded as 0 for none, 1 for odd, and 2 for anything else.
                            // The comparison uses the display text of the current language.
                            map2.put("check_bit", s1.equals(mapLagChinese.get("none"))?0:(s1.equals(mapLagChinese.get("odd"))?1:2));                            
                        }else{
                            map2.put("check_bit", s1.equals(mapLagEnglish.get("none"))?0:(s1.equals(mapLagEnglish.get("odd"))?1:2));                            

                        }

                        // The timeout goes to the device as typed, without the 3000 ms that the
                        // send paths add to their own socket read timeout.
                        map2.put("timeout", timoutInt);
                        map.put("param",map2);

                        // Example: a 40-byte JSON is 80 hex characters. With the 4 characters of
                        // 2017 that makes 84 characters, or 42 bytes, so the count is 45.
                        String hexString = LjfStringToHexUtil.strTo16(JSON.toJSONString(map));
                        String portSendStr="2017" + hexString.replace(" ", "").trim();

                        //计算字节数
                        String portCountStr=LjfHlIdUtil.getCountStr((portSendStr.length()/2+3));


                        // Here the header is joined before the CRC is added, but the CRC is still
                        // computed over the payload alone (portSendStr), as in the close path.
                        String portSendStr2="ec"+portCountStr+portCountStr+"ec"+portSendStr;
                        //完整的发送信息
                        portSendStr=portSendStr2+LjfGetModBusCRCUtil.getModBusCRCStr(portSendStr)+16;

                        //发送TCP信息

                        try{			
                            client = new Socket();
                            SocketAddress endpoit=new InetSocketAddress(ipSendStr, 19000);
                            client.connect(endpoit,2000);
                            client.setSoTimeout(200);

                            OutputStream os = client.getOutputStream();

                            os.write(LjfStrToHexUtil.getHEX(portSendStr));


                            InputStream in = client.getInputStream();
                            byte[] b = new byte[1024];
                            int len = 0;

                            while((len=in.read(b))!= -1){
                                // Only reads of at least 93 bytes are inspected. The check covers
                                // hex indexes 12 to 180, which is bytes 6 to 89 (command bytes
                                // plus JSON), so the successed field must appear within those
                                // bytes to be found.
                                if(len < 93){
                                    continue;
                                }

                                //数组转换为16进制
                                String reciveStr= LjfStrToHexUtil.byteArrToHex(b);
                                //字符串截取
                                String s2= LjfUnicodeUtil.toUnicode(reciveStr.substring(12,180));
                                //判断返回结果
                                if(s2.contains(",\"successed\":1,")){
                                    break;
                                }
                            }
                            in.close();
                            os.close();

                            client.close();
                        } catch (IOException e1) {
                            String msg,tit;
                            if(langType){
                                msg=mapLagChinese.get("msg195");
                                tit=mapLagChinese.get("tip3");
                            }else{
                                msg=mapLagEnglish.get("msg195");
                                tit=mapLagEnglish.get("tip3");
                            }

                            JOptionPane.showMessageDialog(null, msg, tit, JOptionPane.WARNING_MESSAGE);
                            return;
                        }

                        //将文本框改成不可用的状态
                        jComboBox.setEnabled(false);
                        // While the port is open, its settings are locked so that the values sent
                        // in the open request stay the ones shown.
                        jTextField.setEnabled(false);
                        comboBoxBaud.setEnabled(false);
                        comboBoxDataBit.setEnabled(false);
                        comboBoxCheckBit.setEnabled(false);
                        comboBoxStopBit.setEnabled(false);
                        /*
                         * 发送按钮
                         */
                        jButtonSend.setEnabled(true);

                        /*
                         * 按钮提示文本颜色变换
                         */
                        if(langType){
                            openJbutton.setText(mapLagChinese.get("commd10"));
                        }else{
                            openJbutton.setText(mapLagEnglish.get("commd10"));
                        }

                        // The red text and the commd10 label mark the open state that the button
                        // handler and the window-close check look for.
                        openJbutton.setForeground(Color.RED);
                    }
                }
            });
            /*
             * 复选框事件监听机制，发送线程控制赋值
             */
            chkbox7.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    // This static flag is shared by all dialogs and all repeat threads. A running
                    // loop sees the change at its next pass.
                    if(chkbox7.isSelected()){
                        /*
                         * 重复线程开启
                         */
                        portDataTcpFlag=true;
                    }else{
                        /*
                         * 关闭线程
                         */
                        portDataTcpFlag=false;
                    }
                }
            });
            /*
             * 发送按钮的事件监听机制
             */
            jButtonSend.setEnabled(false);

            jButtonSend.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    final String text=jTextAreaMid.getText();
                    // With spaces removed, the hex text may be at most 510 characters, which is
                    // 255 bytes. Blank input is rejected here, before any socket is opened.
                    if(text==null || "".equals(text.trim()) || text.replace(" ", "").length() > 510){
                        String msg1,tit1;
                        if(langType){
                            msg1=mapLagChinese.get("msg199");
                            tit1=mapLagChinese.get("tip3");
                        }else{
                            msg1=mapLagEnglish.get("msg199");
                            tit1=mapLagEnglish.get("tip3");
                        }
                        JOptionPane.showMessageDialog(null, msg1,tit1, JOptionPane.WARNING_MESSAGE);
                        return;
                    }
                    /**
                     * 是否选中重复复选框
                     */
                    if(chkbox7.isSelected()){
                        /*
                         * 重复发送
                         */
                        //判断时间输入
                        int i=1000;
                        // A missing or non-numeric interval keeps the 1000 ms default.
                        try {
                            i = Integer.parseInt(jTextField7.getText());

                        } catch (NumberFormatException e1) {
                            e1.printStackTrace();
                        }
                        //创建线程发送
                        class TcpPortData implements Runnable{
                            /**
                             * Carries the address, the payload text and the sleep interval into
                             * the repeat thread. Checkbox states and the timeout field are read
                             * live on each pass.
                             */
                            private String ipSendStr;
                            private String text;
                            private Integer sleTime;

                            public TcpPortData(String ipSendStr,String text,Integer sleTime){
                                this.ipSendStr=ipSendStr;
                                this.text=text;
                                this.sleTime=sleTime;
                            }

                            @Override
                            public void run() {
                                /*
                                 * 超时,TCP判断
                                 */
                                Integer timoutInt=3000;
                                String textTime=jTextField.getText();
                                if(textTime!=null && !"".equals(textTime)){
                                    try{
                                        // The socket read timeout is the user timeout plus 3000
                                        // ms. For example, 3000 gives 6000. A non-numeric value
                                        // falls back to 3000 without the extra time.
                                        timoutInt=Integer.parseInt(textTime)+3000;
                                    }catch (NumberFormatException e1) {
                                        timoutInt=3000;
                                    }
                                }

                                Socket client=null;
                                InputStream in = null;
                                OutputStream os=null;
                                try{
                                    // A single connection stays open for the whole repeat run, and
                                    // every pass writes to the same stream.
                                    client = new Socket();
                                    InetSocketAddress inetSocketAddress = new InetSocketAddress(ipSendStr, 19000);
                                    /*
                                     * 连接超时
                                     */
                                    client.connect(inetSocketAddress, 1000);
                                    /*
                                     * 超时时间
                                     */
                                    client.setSoTimeout(timoutInt);
                                    // The send button is disabled only after the connection
                                    // succeeds, so a failed connect leaves it usable.
                                    os = client.getOutputStream();
                                }catch (IOException e) {
                                    /*
                                     * 捕获异常
                                     */
                                    String msg1,tit1;
                                    if(langType){
                                        msg1=mapLagChinese.get("msg136");
                                        tit1=mapLagChinese.get("tip2");
                                    }else{
                                        msg1=mapLagEnglish.get("msg136");
                                        tit1=mapLagEnglish.get("tip2");
                                    }
                                    JOptionPane.showMessageDialog(null, msg1,tit1, JOptionPane.ERROR_MESSAGE);
                                    return;
                                }

                                /*
                                 * 发送按钮禁止
                                 */
                                jButtonSend.setEnabled(false);

                                //判断是否重复发送

                                while(portDataTcpFlag){

                                    /*
                                     *判断CRC校验码框 是否被选中
                                     */
                                    String se=text;
                                    if(chkbox3.isSelected()){
                                        //获取CRC 模型的校验码
                                        try{
                                            // The CRC is recomputed on every pass from the
                                            // unmodified text, so it is not appended twice.
                                            se+=LjfIDTransFormUtil.getIDStr(LjfGetModBusCRCUtil.getModBusCRCStr(text));
                                        }catch (Exception e1) {
                                            e1.printStackTrace();
                                            //按钮恢复
                                            jButtonSend.setEnabled(true);
                                            String msg1,tit1;
                                            if(langType){
                                                msg1=mapLagChinese.get("msg197");
                                                tit1=mapLagChinese.get("tip3");
                                            }else{
                                                msg1=mapLagEnglish.get("msg197");
                                                tit1=mapLagEnglish.get("tip3");
                                            }
                                            JOptionPane.showMessageDialog(null, msg1,tit1, JOptionPane.WARNING_MESSAGE);
                                            return;
                                        }
                                    }

                                    /*
                                     * 判断是否有效数字
                                     */
                                    if(se.replace(" ", "").trim().length()%2 == 0){
                                        // An odd number of hex digits after the optional CRC ends
                                        // the thread with a warning and re-enables the button.
                                        Integer byteCount=se.replace(" ", "").trim().length()/2;
                                        /*
                                         * 判断是否显示时间
                                         */
                                        if(chkbox2.isSelected()){
                                            if(langType){
                                                jTextAreaB.append("["+LjfPortUtil.getTime()+"] 发送 → "+LjfPortUtil.getPortSend(se.replace(" ", "").trim())+" (" + byteCount + " bytes) ");
                                            }else{
                                                jTextAreaB.append("["+LjfPortUtil.getTime()+"] Send    → "+LjfPortUtil.getPortSend(se.replace(" ", "").trim())+" (" + byteCount + " bytes) ");
                                            }
                                        }else{
                                            if(langType){
                                                jTextAreaB.append("发送 → "+LjfPortUtil.getPortSend(se.replace(" ", "").trim())+" (" + byteCount + " bytes) ");
                                            }else{
                                                jTextAreaB.append("Send    → "+LjfPortUtil.getPortSend(se.replace(" ", "").trim())+" (" + byteCount + " bytes) ");
                                            }
                                        }
                                        //判断是否换行
                                        if(chkbox1.isSelected()){
                                                jTextAreaB.append("\n");
                                        }

                                        //光标定准
                                        jTextAreaB.setCaretPosition(jTextAreaB.getText().length());						
                                        Map<String, Object> map=new HashMap<>();
                                        Map<String, Object> map2=new HashMap<>();
                                        map.put("guid",guid);
                                        map.put("act",3);
                                        map.put("type",0);/*串口类型*/

                                        map2.put("buff", se);
                                        map.put("param",map2);

                                        String hexString = LjfStringToHexUtil.strTo16(JSON.toJSONString(map));
                                        String portSendStr="2017" + hexString.replace(" ", "").trim();



                                        //计算字节数
                                        String portCountStr=LjfHlIdUtil.getCountStr((portSendStr.length()/2+3));

                                        String portSendStr2="ec"+portCountStr+portCountStr+"ec"+portSendStr;

                                        portSendStr = portSendStr2+LjfGetModBusCRCUtil.getModBusCRCStr(portSendStr)+16;

                                        try {
                                            // If the write fails, the thread returns after the
                                            // error dialog without re-enabling the send button.
                                            os.write(LjfStrToHexUtil.getHEX(portSendStr));
                                            in = client.getInputStream();
                                        } catch (IOException e) {
                                            String msg1,tit1;
                                            if(langType){
                                                msg1=mapLagChinese.get("msg173");
                                                tit1=mapLagChinese.get("tip2");
                                            }else{
                                                msg1=mapLagEnglish.get("msg173");
                                                tit1=mapLagEnglish.get("tip2");
                                            }
                                            JOptionPane.showMessageDialog(null, msg1,tit1, JOptionPane.ERROR_MESSAGE);
                                            return;
                                        }
                                        byte[] b=new byte[2048]; 
                                        int len=0;
                                        try {
                                            // A read timeout is an IOException and is ignored
                                            // below, so a silent device does not stop repeat
                                            // sending.
                                            if((len=in.read(b))!=-1){
                                                String str=LjfStrToHexUtil.getStr(b).replace(" ", "").trim();
                                                if(str.length() > 6){
                                                    // The count in bytes 1-2 gives the end of the JSON
                                                    // at byte count+3. The length test on the next line
                                                    // keeps the substring inside the received text when
                                                    // a reply is cut short.
                                                    int i = Integer.parseInt(str.substring(2, 6),16);
                                                    if(str.length() >= i*2 + 6){
                                                        if(chkbox2.isSelected()){
                                                            String jstar=LjfUnicodeUtil.toUnicode(str.substring(16, i*2 + 6).replace(" ", "").trim());	

                                                            JSONObject jsonObject = JSONObject.parseObject(jstar);
                                                            Object data_len = jsonObject.get("data_len");
                                                            Object data_buff = jsonObject.get("data_buff");
                                                            // Missing fields are printed as 0 bytes and an empty
                                                            // buffer instead of null.
                                                            if(data_len == null){
                                                                data_len = 0;
                                                            }
                                                            if(data_buff == null){
                                                                data_buff ="";
                                                            }

                                                            if(langType){
                                                                jTextAreaB.append("["+LjfPortUtil.getTime() +"]"+" 接收 ← "+data_buff+" (" + data_len + " bytes) ");
                                                            }else{
                                                                jTextAreaB.append("["+LjfPortUtil.getTime() +"]"+" Receive ← "+data_buff+" (" + data_len + " bytes) ");
                                                            }


                                                        }else{
                                                            String jstar=LjfUnicodeUtil.toUnicode(str.substring(16, i*2 + 6).replace(" ", "").trim());	

                                                            JSONObject jsonObject = JSONObject.parseObject(jstar);
                                                            Object data_len = jsonObject.get("data_len");
                                                            Object data_buff = jsonObject.get("data_buff");
                                                            if(data_len == null){
                                                                data_len = 0;
                                                            }
                                                            if(data_buff == null){
                                                                data_buff ="";
                                                            }

                                                            if(langType){
                                                                jTextAreaB.append("接收 ← "+data_buff+" (" + data_len + " bytes) ");
                                                            }else{
                                                                jTextAreaB.append("Receive ← "+data_buff+" (" + data_len + " bytes) ");
                                                            }


                                                        }
                                                        //判断是否换行
                                                        if(chkbox1.isSelected()){
                                                            jTextAreaB.append("\n");
                                                        }
                                                    }

                                                }
                                            }
                                        } catch (IOException e) {
                                            //读取失败则忽略，继续下一次发送
                                        }
                                        /*
                                         * 发送阻塞时间
                                         */
                                        try {
                                            // The pause comes after each reply or timeout. An
                                            // interrupt only shortens this one pause.
                                            Thread.sleep(sleTime);
                                        } catch (InterruptedException e) {
                                            //中断后继续发送
                                        }
                                    }else{
                                        //信息错误
                                        String msg1,tit1;
                                        if(langType){
                                            msg1=mapLagChinese.get("msg199");
                                            tit1=mapLagChinese.get("tip3");
                                        }else{
                                            msg1=mapLagEnglish.get("msg199");
                                            tit1=mapLagEnglish.get("tip3");
                                        }
                                        JOptionPane.showMessageDialog(null, msg1,tit1, JOptionPane.WARNING_MESSAGE);

                                        //按钮恢复
                                        jButtonSend.setEnabled(true);
                                        return;
                                    }
                                }
                                //按钮恢复
                                jButtonSend.setEnabled(true);
                            }

                        }

                        //发送线程

                        TcpPortData tcpPortData=new TcpPortData(ipSendStr, text, i);

                        // Each press starts a new thread. All threads stop together when the
                        // shared flag is cleared.
                        new Thread(tcpPortData).start();

                    }else{
                        //无线程,不判断
                        /*
                         * 验CRC 是否被选中
                         */
                        String sed=text;
                        if(chkbox3.isSelected()){
                            try {
                                // The CRC is appended before the even-length check, so the check
                                // covers the final payload.
                                sed+=LjfIDTransFormUtil.getIDStr(LjfGetModBusCRCUtil.getModBusCRCStr(text));
                            } catch (Exception e1) {
                                e1.printStackTrace();
                                String msg1,tit1;
                                if(langType){
                                    msg1=mapLagChinese.get("msg197");
                                    tit1=mapLagChinese.get("tip3");
                                }else{
                                    msg1=mapLagEnglish.get("msg197");
                                    tit1=mapLagEnglish.get("tip3");
                                }
                                JOptionPane.showMessageDialog(null, msg1,tit1, JOptionPane.WARNING_MESSAGE);
                                return;
                            }
                        }
                        /*
                         * 不是双数
                         */
                        if(sed.replace(" ", "").trim().length()%2 !=0){
                            //数字错
                            String msg1,tit1;
                            // The hex digit count, ignoring spaces, must be even to form whole
                            // bytes.
                            if(langType){
                                msg1=mapLagChinese.get("msg199");
                                tit1=mapLagChinese.get("tip3");
                            }else{
                                msg1=mapLagEnglish.get("msg199");
                                tit1=mapLagEnglish.get("tip3");
                            }
                            JOptionPane.showMessageDialog(null, msg1,tit1, JOptionPane.WARNING_MESSAGE);
                            return;
                        }

                        Map<String, Object> map=new HashMap<>();
                        Map<String, Object> map2=new HashMap<>();
                        map.put("guid",guid);
                        map.put("act",3);
                        map.put("type",0);/*串口类型*/

                        map2.put("buff", sed);
                        map.put("param",map2);

                        String hexString = LjfStringToHexUtil.strTo16(JSON.toJSONString(map));
                        String portSendStr="2017" + hexString.replace(" ", "").trim();
                        //计算字节数
                        String portCountStr=LjfHlIdUtil.getCountStr((portSendStr.length()/2+3));

                        String portSendStr2="ec"+portCountStr+portCountStr+"ec"+portSendStr;
                        //最终发送信息
                        portSendStr = portSendStr2+LjfGetModBusCRCUtil.getModBusCRCStr(portSendStr)+16;
                        //TCP信息
                        Socket client=null;
                        /*
                         * 超时,TCP判断
                         */
                        Integer timoutInt=3000;
                        String textTime=jTextField.getText();
                        if(textTime!=null && !"".equals(textTime)){
                            try{
                                // The same rule as the repeat thread: user timeout plus 3000 ms.
                                timoutInt=Integer.parseInt(textTime)+3000;
                            }catch (NumberFormatException e1) {
                                timoutInt=3000;
                            }
                        }
                        try{
                            // Unlike the other requests, this connection has no explicit connect
                            // timeout.
                            client=new Socket(ipSendStr,19000);
                            /*
                             * 超时时间
                             */
                            client.setSoTimeout(timoutInt);
                            OutputStream os=client.getOutputStream();
                            os.write(LjfStrToHexUtil.getHEX(portSendStr));
                            //字节数
                            Integer sendByteCount=sed.replace(" ", "").trim().length()/2;

                            if(chkbox2.isSelected()){
                                if(langType){
                                    jTextAreaB.append("["+LjfPortUtil.getTime()+"] 发送 → "+LjfPortUtil.getPortSend(sed.replace(" ", "").trim())+" (" + sendByteCount + " bytes) ");
                                }else{
                                    jTextAreaB.append("["+LjfPortUtil.getTime()+"] Send    → "+LjfPortUtil.getPortSend(sed.replace(" ", "").trim())+" (" + sendByteCount + " bytes) ");
                                }

                            }else{
                                if(langType){
                                    jTextAreaB.append("发送 → "+LjfPortUtil.getPortSend(sed.replace(" ", "").trim())+" (" + sendByteCount + " bytes) ");
                                }else{
                                    jTextAreaB.append("Send    → "+LjfPortUtil.getPortSend(sed.replace(" ", "").trim())+" (" + sendByteCount + " bytes) ");
                                }

                            }

                            //判断是否换行
                            if(chkbox1.isSelected()){
                                jTextAreaB.append("\n");
                            }

                            //光标定准
                            jTextAreaB.setCaretPosition(jTextAreaB.getText().length());	
                            //服务端接收信息
                            InputStream in=client.getInputStream();
                            byte[] b=new byte[1024]; 
                            int len=0;
                            // Only one read is made. A reply split across reads, or one shorter
                            // than its count, prints nothing.
                            if((len=in.read(b))!=-1){
                                String str=LjfStrToHexUtil.getStr(b).replace(" ", "").trim();

                                if(str.length() > 6){
                                    // The same layout as the repeat loop applies here: bytes 1-2
                                    // are the count, and the JSON spans hex index 16 up to
                                    // (count+3)*2. rsLen is computed but not used for display. The
                                    // length shown comes from data_len in the reply.
                                    int i = Integer.parseInt(str.substring(2, 6),16);
                                    if(str.length() >= i*2 + 6){
                                        //总共字节数
                                        Integer rsLen=i-5;

                                        if(chkbox2.isSelected()){
                                            String jstar=LjfUnicodeUtil.toUnicode(str.substring(16, i*2 + 6).replace(" ", "").trim());

                                            JSONObject jsonObject = JSONObject.parseObject(jstar);
                                            Object data_len = jsonObject.get("data_len");
                                            Object data_buff = jsonObject.get("data_buff");
                                            if(data_len == null){
                                                data_len = 0;
                                            }
                                            if(data_buff == null){
                                                data_buff ="";
                                            }

                                            if(langType){
                                                jTextAreaB.append("["+LjfPortUtil.getTime()+"] 接收 ← "+data_buff+" (" + data_len + " bytes) ");
                                            }else{
                                                jTextAreaB.append("["+LjfPortUtil.getTime()+"] Receive ← "+data_buff+" (" + data_len + " bytes) ");
                                            }									

                                        }else{
                                            String jstar=LjfUnicodeUtil.toUnicode(str.substring(16, i*2 + 6).replace(" ", "").trim());

                                            JSONObject jsonObject = JSONObject.parseObject(jstar);
                                            Object data_len = jsonObject.get("data_len");
                                            Object data_buff = jsonObject.get("data_buff");
                                            if(data_len == null){
                                                data_len = 0;
                                            }
                                            if(data_buff == null){
                                                data_buff ="";
                                            }

                                            if(langType){
                                                jTextAreaB.append("接收 ← "+data_buff+" (" + data_len + " bytes) ");
                                            }else{
                                                jTextAreaB.append("Receive ← "+data_buff+" (" + data_len + " bytes) ");
                                            }									
                                        }
                                        /*
                                         * 判断是否换行
                                         */
                                        if(chkbox1.isSelected()){
                                            jTextAreaB.append("\n");
                                        }
                                    }
                                }
                            }
                            in.close();
                            os.close();
                            client.close();
                        }catch (IOException e1) {
                            String msg1,tit1;
                            if(langType){
                                msg1=mapLagChinese.get("msg198");
                                tit1=mapLagChinese.get("tip3");
                            }else{
                                msg1=mapLagEnglish.get("msg198");
                                tit1=mapLagEnglish.get("tip3");
                            }
                            JOptionPane.showMessageDialog(null, msg1,tit1, JOptionPane.WARNING_MESSAGE);
                            return;
                        }
                    }
                }
            });
            //设置组件
            JPanel jPanelO=new JPanel();
            JPanel jPanelN=new JPanel();
            JLabel jLabeln=new JLabel("命令 : ");
            if(langType){
                jLabeln.setText(mapLagChinese.get("commd13")+" : ");
            }else{
                jLabeln.setText(mapLagEnglish.get("commd13")+":");
            }
            //组件选择
            JComboBox jComboBoxN=new JComboBox();
            //添加集合
            LjfMakeFileUtil.readCommand();
            // readCommand runs first, and the list is read afterwards. An empty list leaves the
            // combo box empty, and then the send button has no command to look up.
            List<CommandPojo> commandPojoList=LjfMakeFileUtil.readCommandConf();
            Map<String,CommandPojo> commandPojoMap=new HashMap<>();
            if(commandPojoList.size() > 0){
                for(CommandPojo cdp:commandPojoList){
                    // Entries without a command or type are left out, because the listeners below
                    // read both.
                    if(cdp.getCommand()==null || cdp.getType()==null){
                        continue;
                    }
                    //过滤掉kill echo
                    if(cdp.getCommand().toLowerCase().contains("kill")
                            || cdp.getCommand().toLowerCase().contains("echo")){
                        // Commands containing kill or echo (in any letter case) are not offered.
                        continue;
                    }

                    /*
                     * RM 替换成 protocols删除 .so
                     */
                    if(cdp.getCommand().toLowerCase().equals("rm") 
                            && cdp.getText().toLowerCase().equals("/data/protocols/*.so")){
                        // The protocol delete entry is kept with its text replaced by protocols.
                        // All other rm entries are dropped below.
                        String strcom=cdp.getCommand()+"("+(langType?cdp.getChn():cdp.getEng())+")";
                        cdp.setText("protocols");
                        jComboBoxN.addItem(strcom);
                        commandPojoMap.put(strcom, cdp);
                        continue;
                    }
                    //过滤掉RM 删除文件
                    if(!cdp.getCommand().toLowerCase().equals("rm")){
                        // The display label (the command plus its text for the current language)
                        // is also the map key. Two entries with the same label keep only the later
                        // one.
                        String strcom=cdp.getCommand()+"("+(langType?cdp.getChn():cdp.getEng())+")";
                        jComboBoxN.addItem(strcom);
                        commandPojoMap.put(strcom, cdp);
                    }
                }
            }

            JLabel jLabeln2=new JLabel("→");
            JTextField jTextFieldn = new JTextField(12);
            JButton sendJButtonN =new JButton("发送");
            if(langType){
                sendJButtonN.setText(mapLagChinese.get("commd14"));
            }else{
                sendJButtonN.setText(mapLagEnglish.get("commd14"));
            }

            ImageIcon imageIconNNN = new ImageIcon(getClass().getResource("img/send.png"));
            sendJButtonN.setIcon(imageIconNNN);

            jPanelN.add(jLabeln);
            jPanelN.add(jComboBoxN);

            jPanelN.add(jLabeln2);
            jPanelN.add(jTextFieldn);

            jPanelN.add(sendJButtonN);
            //判断当前下拉框
            if(jComboBoxN.getSelectedItem()!=null){
                if(jComboBoxN.getSelectedItem().toString().toLowerCase().contains("ping")){
                    //判断Map集合
                    if(commandPojoMap.get(jComboBoxN.getSelectedItem().toString())!=null){
                        jTextFieldn.setText(commandPojoMap.get(jComboBoxN.getSelectedItem().toString()).getText());
                    }else{
                        jTextFieldn.setText("baidu.com");
                    }
                }
            }
            final JTextArea jTextAreaNd = new JTextArea();
            jTextAreaNd.setForeground(Color.BLACK);
            jTextAreaNd.setFont( new Font(null,Font.PLAIN,14));
            jTextAreaNd.setBackground(new Color(247, 247, 247));

            final JScrollPane jspNd = new JScrollPane(jTextAreaNd);  

            // Swing fires this for both the deselect and the select event. Both passes look up the
            // currently selected item, so the result is the same.
            jComboBoxN.addItemListener(new ItemListener() {
                @Override
                public void itemStateChanged(ItemEvent e) {
                    jTextAreaNd.setText(null);
                    jTextFieldn.setText(null);

                    // The lookup relies on every combo item being a key of commandPojoMap, as
                    // built above.
                    CommandPojo commandPojo=commandPojoMap.get(jComboBoxN.getSelectedItem().toString().trim());
                    if(commandPojo.getType() == 0){
                        //删除
                        if(commandPojo.getCommand().toLowerCase().contains("rm protocols")){
                            //不作操作
                        }else{
                            jTextFieldn.setText(commandPojo.getText());
                        }
                    }else if(commandPojo.getType() == 2){
                        // Type 2 entries start with a count of 100 in the argument field.
                        jTextFieldn.setText("100");
                    }
                }
            });

            /*
             * 事件执行
             */
            sendJButtonN.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    jTextAreaNd.setText("");

                    String scom=jComboBoxN.getSelectedItem().toString().trim();

                    String s="";

                    CommandPojo cdp=commandPojoMap.get(scom);

                    String text=jTextFieldn.getText();

                    // For type 2 the field must hold an integer. The command becomes the command,
                    // a dash with the number, and the stored text. For example, X with 4 and Y
                    // gives "X -4 Y".
                    if(cdp.getType()==2){
                        //确认范围时间

                        try{
                            int t=Integer.parseInt(text.trim());
                        }catch (Exception ecm) {
                            JOptionPane.showMessageDialog(null, langType?mapLagChinese.get("msg200"):mapLagEnglish.get("msg200"), langType?mapLagChinese.get("tip2"):mapLagEnglish.get("tip2"), JOptionPane.INFORMATION_MESSAGE);
                            return;
                        }

                        s=cdp.getCommand()+" -"+(Integer.parseInt(text.trim()))+" "+cdp.getText();

                    }else if(text !=null && ! "".equals(text.trim())){
                        s=cdp.getCommand()+" "+text.trim();
                    }else{
                        s=cdp.getCommand(); 
                    }


                    if(cdp.getCommand().toLowerCase().contains("rm protocols")){
                        //删除protocols文件夹内的文件
                        s=cdp.getCommand() + " /data/protocols/*";
                    }

                    // getBytes() uses the platform default charset. The 248-byte limit therefore
                    // counts encoded bytes, not characters, and a non-ASCII argument uses more
                    // than one byte per character.
                    byte[] b=s.getBytes();

                    byte[] bytes=new byte[248];

                    String send="";

                    for(int i=0;i< 496;i++){
                        send+="0";
                    }

                    // A command longer than 248 encoded bytes is not truncated. The 496 zero
                    // characters prepared above are sent instead, so the device receives a buffer
                    // of 248 zero bytes.
                    if(b.length<=248){
                        System.arraycopy(b, 0, bytes, 0, b.length);

                        send=LjfStrToHexUtil.byteArrToHex(bytes);
                    }


                    Socket client=null;
                    OutputStream os=null;
                    InputStream in =null;

                    int port=19000;

                    try{
                        client = new Socket();
                        SocketAddress endpoint=new InetSocketAddress(ipSendStr, port);
                        client.connect(endpoint,1000);
                        // Command output may take longer, so the read timeout here is 10 s,
                        // compared with 200 ms to 6 s elsewhere.
                        client.setSoTimeout(10000);
                        os = client.getOutputStream();     
                        in =client.getInputStream();

                        // The frame header is fixed at ec 00fd 00fd ec because the payload here
                        // always has the same size: 2 command bytes (200a), 248 buffer bytes and 3
                        // gives 253, which is 0x00fd. This matches the payload-plus-3 count built
                        // with getCountStr elsewhere, so the 248-byte buffer size and this header
                        // must change together.
                        String sendStr="ec 00 fd 00 fd ec200a"+ send+LjfGetModBusCRCUtil.getModBusCRCStr("200a"+ send) + 16;

                        os.write(LjfStrToHexUtil.getHEX(sendStr.replace(" ", "").trim()));

                        // Replies are read in 256-byte chunks. Longer output is assembled in
                        // saveData.
                        byte[] readByte=new byte[256];

                        // This starts empty and is only allocated once a first read with status 55
                        // has arrived.
                        byte[] saveData=new byte[0];

                        int rc=0;
                        int tllen=0;
                        /*
                         * 存储数组起始位置
                         */
                        int relO=0;
                        // relN counts every byte received, including the first read, and is
                        // compared with the full frame length (header included).
                        int relN=0;

                        int len=0;
                        while((len=in.read(readByte))!=-1){   
                            // Only the bytes actually read are copied, so stale bytes from an
                            // earlier chunk are not included.
                            byte[] alRead=new byte[len];
                            System.arraycopy(readByte, 0, alRead, 0, len);
                            relN+=len;
                            /**
                             * 第一次
                             */
                            if(rc==0){
                                String str=LjfStrToHexUtil.byteArrToHex(alRead);
                                //校验数据
                                if(str.length()>=18){
                                    // Only a first read whose byte 8 (the status byte right after
                                    // the two command bytes) is 55 starts a reply. The total
                                    // length comes from bytes 1-2, and a complete frame is that
                                    // count plus 6 bytes. For example, a count of 0x0040 = 64
                                    // means 70 bytes.
                                    if(str.substring(16, 18).equalsIgnoreCase("55")){
                                        //校验
                                        //获取数据总长度
                                        tllen=Integer.parseInt(str.substring(2,6),16);
                                        //header+校验码
                                        if((tllen+6)==len){
                                            //去掉头header
                                            String s1= LjfUnicodeUtil.toUnicode(str.substring(22, str.length()-6));

                                            // The text drops 11 leading bytes (6 framing bytes, 2
                                            // command bytes, the status byte and the two bytes
                                            // after it) and the 3-byte tail (2 CRC bytes and the
                                            // trailer).
                                            jTextAreaNd.setText(s1);

                                            break;
                                        }
                                        //创建保存数据
                                        saveData=new byte[65535];
                                        // A reply that does not fit in one read is collected into
                                        // a 65535-byte buffer. Later reads are appended at relO,
                                        // which is the total of the bytes read before them.
                                        System.arraycopy(alRead, 0, saveData, 0, len);
                                    }
                                    //其他情况抛弃
                                }
                            }else{
                                System.arraycopy(alRead, 0, saveData, relO, len);
                                // Reassembly ends only when the running total equals the announced
                                // length plus 6 exactly. Otherwise reading continues until the
                                // 10-second read timeout ends in the error dialog.
                                if((tllen+6)==relN){
                                    //读取结束
                                    byte[] bytes1=new byte[relN];
                                    System.arraycopy(saveData, 0, bytes1, 0, relN);

                                    String str=LjfStrToHexUtil.byteArrToHex(bytes1);
                                    //去掉头header

                                    String s1= LjfUnicodeUtil.toUnicode(str.substring(22, str.length()-6));

                                    jTextAreaNd.setText(s1);
                                    break;
                                }
                            }
                            // relO is advanced after the copy, so each chunk lands right behind
                            // the previous one. rc counts reads so that only the first one is
                            // treated as carrying the header.
                            relO+=len;

                            rc++;
                        }

                        in.close();
                        os.close();

                        client .close();
                    }catch (IOException ioe) {
                        ioe.printStackTrace();
                        String msg1,tit1;
                        if(langType){
                            msg1=mapLagChinese.get("msg201");
                            tit1=mapLagChinese.get("tip2");
                        }else{
                            msg1=mapLagEnglish.get("msg201");
                            tit1=mapLagEnglish.get("tip2");
                        }

                        JOptionPane.showMessageDialog(null, msg1,tit1, JOptionPane.ERROR_MESSAGE);
                    }   
                }
            });


            // The command row takes the full width at its natural height. The output area below
            // gets weighty 1.0 and takes the remaining height.
            GridBagLayout  gridBagLayout   = new GridBagLayout(); //定义网格包布局
            GridBagConstraints  gridBagConstraints   = new GridBagConstraints();   //布局约束器

            jPanelO.setLayout(gridBagLayout);//设置面板的布局管理为网格包布局

            gridBagConstraints.fill   = GridBagConstraints.BOTH;   //组件布满显示区域
            gridBagConstraints.weightx = 1.0; //组件横向填满其显示区域
            gridBagConstraints.gridwidth   = GridBagConstraints.REMAINDER;     //下面的组件在上面的组件的下面

            gridBagLayout.setConstraints(jPanelN,   gridBagConstraints);  //布局管理器加入组件
            jPanelO.add(jPanelN); //添加到主面板去

            // gridwidth is reset to REMAINDER right away, so the output area also spans the full
            // row.
            gridBagConstraints.gridwidth   = 1; //默认宽度GridBagConstraints
            gridBagConstraints.weighty = 1.0;              //输出区域纵向填满剩余空间
            gridBagConstraints.gridwidth   = GridBagConstraints.REMAINDER;   //下面的组件在上面的组件的下面

            gridBagLayout.setConstraints(jspNd,   gridBagConstraints);    
            jPanelO.add(jspNd);  

            //添加选项卡
            ImageIcon icon2 = new ImageIcon(getClass().getResource("img/command.png"));

            if(langType){
                tabbedPane.addTab(mapLagChinese.get("commd26"), icon2, jPanelO,
                        mapLagChinese.get("commd27"));
            }else{
                tabbedPane.addTab(mapLagEnglish.get("commd26"), icon2, jPanelO,
                        mapLagEnglish.get("commd27"));
            }

            // This index must match the order in which the tabs were added.
            tabbedPane.setMnemonicAt(1, KeyEvent.VK_2);

            /*
             * 将选项卡加入到面板
             */
            jPanelPage.add(tabbedPane);

            add(jPanelPage);


            addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosing(WindowEvent e) {
                    // Closing is allowed only when the button does not show the close label in
                    // either language. In that case a port-close command is sent anyway before the
                    // dialog is disposed.
                    if(!openJbutton.getText().equals("关闭串口") && !openJbutton.getText().equals(mapLagEnglish.get("commd10")) ){
                        /*
                         * 串口未打开时发送关闭串口信息后关闭窗口
                         */

                        String cdex="01";
                        if(jComboBox.getSelectedItem()!=null){
                            cdex=LjfGetSePortUtil.transPortCode(jComboBox.getSelectedItem().toString());
                        }
                        StringBuilder reStr=new StringBuilder("");
                        for (int i=0;i< 58;i++){
                            reStr.append("00");
                        }
                        String sendStr1="200c0100000000 "+cdex+"00"+reStr.toString();
                        String countStr1=LjfHlIdUtil.getCountStr((sendStr1.length()/2+3));


                        String sendStr="ec"+countStr1+countStr1+"ec"+sendStr1+LjfGetModBusCRCUtil.getModBusCRCStr(sendStr1)+16;

                        try {
                            // The dialog is disposed whether or not this send fails.
                            LjfSendTcpUtil.sendTcp(ipSendStr,sendStr);

                        } catch (IOException e1) {
                            dispose();
                        }

                        dispose();
                    }else{
                        //提示不能关闭
                        String msg1,tit1;
                        if(langType){
                            msg1=mapLagChinese.get("msg202");
                            tit1=mapLagChinese.get("tip2");
                        }else{
                            msg1=mapLagEnglish.get("msg202");
                            tit1=mapLagEnglish.get("tip2");
                        }
                        JOptionPane.showMessageDialog(null,msg1,tit1, JOptionPane.ERROR_MESSAGE);
                    }
                }
            });

            // This must stay last: on a modal dialog, setVisible(true) does not return while the
            // dialog is showing, so anything after it would run only after closing.
            setVisible(true);
        }
    }
}
