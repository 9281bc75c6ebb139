package lq.com.mgr;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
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
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import lq.com.entity.ProcotolPojo;
import lq.com.utils.LjfGetModBusCRCUtil;
import lq.com.utils.LjfHlIdUtil;
import lq.com.utils.LjfStrToHexUtil;
import lq.com.utils.LjfUnicodeUtil;

/*
 * 主面板样式类
 * */
public class Mgr {
    //是否中断搜索表单
    private Boolean mainBreakFlag = false;
    //打开串口后重命名组件
    private Boolean mainBreakDownFlag = false;
    //主设备串口下拉搜索列表
    private Integer comIndexTable = 1;
    //主设备协议下拉列表
    private String proIndexTable = null;
    //true为：中文，false为：英文
    static Boolean langType = true;

    //中文语言
    static Map<String,String> mapLagChinese = new HashMap<>();
    //英文语言
    static Map<String,String> mapLagEnglish = new HashMap<>();

    //协议list
    private List<ProcotolPojo> procotolPojosList = null;

    //上一次搜索的IP地址
    private static String lastIpAddrStr = null;

    //主面板
    static JFrame jFrame = null;

    /**
     * Static, so every dialog shares one table and its rows.
     */
    private static IpConfigJTable.Maintenance.MainJTable mainJTable = null;
    /**
     * These five buttons are switched together by the port dialog: enabled after a port opens,
     * disabled after it closes.
     */
    private JButton btnSearchMain = new JButton("搜索设备");
    private JButton btnDownload = new JButton("下载");
    private JButton btnLcd = new JButton("升级LCD");
    private JButton btnDsp = new JButton("升级DSP");
    private JButton btnMainDelete = new JButton("删除");
    /**
     * This must be assigned before a Maintenance dialog is built, because the dialog adds it to
     * its layout.
     */
    private JPanel jPanelMain = null;

    class IpConfigJTable extends JFrame{
        private class Maintenance extends JDialog{
            /**
             * The list holds the serial port names and tit is the dialog title. The dialog is
             * modal over jFrame.
             */
            public Maintenance(List<String> list, String tit) {
                super(jFrame, tit, true);
                this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
                setIconImage(
                        (new ImageIcon(this.getClass().getResource("img/main.png")))
                                .getImage()
                );
                Toolkit kit = Toolkit.getDefaultToolkit(); // 定义工具包
                Dimension screensize = kit.getScreenSize(); // 获取屏幕的尺寸
                int screenheight = screensize.height / 1; // 获取屏幕的高
                int screenwidth = screensize.width / 1; // 获取屏幕的宽
                if(langType){
                    this.setSize(988, 632);
                    // This centres the window. On a 1920x1080 screen it lands at (466, 224) in
                    // Chinese; the English size is wider, giving x = 392.
                    this.setLocation((screenwidth - 988) / 2, (screenheight - 632) / 2);
                }else{
                    this.setSize(1136, 632);
                    this.setLocation((screenwidth - 1136) / 2, (screenheight - 632) / 2);
                }
                // This replaces the DISPOSE_ON_CLOSE set above, so the title-bar close goes only
                // through the window listener below.
                this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
                FlowLayout flowLayout = new FlowLayout(FlowLayout.CENTER);
                this.setLayout(flowLayout);
                //主设备串口下拉搜索列表
                JPanel jPanelM = new JPanel();
                JPanel jPanelT = new JPanel();
                JLabel jLabeT = new JLabel((langType ? mapLagChinese.get("msg328") : mapLagEnglish.get("msg328")) +" :") ;
                JComboBox jComboBoxT = new JComboBox();
                // 设置默认选项
                int proInt = 0;
                // This maps each displayed protocol name to its protocol code, so the selection
                // can be turned back into a code. If two protocols share a display name, both
                // combo entries resolve to the later code.
                Map<String,String> proMap = new HashMap<>();
                for(ProcotolPojo procotolPojo:procotolPojosList){
                    // Only protocols whose attribute is "2" are listed. procotolPojosList must be
                    // loaded before the dialog is built, and a null attribute throws here.
                    if(procotolPojo.getAttribute().equals("2")){
                       //区分中英文
                        if(langType){
                            jComboBoxT.addItem(procotolPojo.getDesc());
                            proMap.put(procotolPojo.getDesc(),procotolPojo.getProtocol());
                        }else{
                            jComboBoxT.addItem(procotolPojo.getNameEng());
                            proMap.put(procotolPojo.getNameEng(),procotolPojo.getProtocol());
                        }
                        // proIndexTable takes the first listed protocol, which matches the combo's
                        // default selection. If no protocol qualifies, it keeps its old value and
                        // the combo stays empty.
                        if(proInt == 0){
                            proIndexTable = procotolPojo.getProtocol();
                        }
                        proInt++;
                    }
                }
                jPanelT.add(jLabeT);
                jPanelT.add(jComboBoxT);
                // This single row holds the six setting panels at equal widths. Their order of
                // addition sets the order from left to right.
                jPanelM.setLayout(new GridLayout(1,6));
                JPanel jPanelm1 = new JPanel();//串口
                JPanel jPanelm3 = new JPanel();//打开串口
                JPanel jPanelm4 = new JPanel();//波特率
                JPanel jPanelm5 = new JPanel();//数据位
                JPanel jPanelm6 = new JPanel();//校验位
                JPanel jPanelm7 = new JPanel();//停止位
                jPanelm1.setLayout(new FlowLayout(FlowLayout.LEFT));
                jPanelm3.setLayout(new FlowLayout(FlowLayout.LEFT));
                jPanelm4.setLayout(new FlowLayout(FlowLayout.LEFT));
                jPanelm5.setLayout(new FlowLayout(FlowLayout.LEFT));
                jPanelm6.setLayout(new FlowLayout(FlowLayout.LEFT));
                jPanelm7.setLayout(new FlowLayout(FlowLayout.LEFT));

                JLabel jLabel1 = new JLabel("串口名称:") ;
                if(langType){
                    jLabel1.setText(mapLagChinese.get("portName"));
                }else{
                    jLabel1.setText(mapLagEnglish.get("portName"));
                }
                JComboBox jComboBox = new JComboBox();
                // Port names are expected in the form "COM<n>". The handlers strip "COM" and
                // spaces and parse the rest, so "COM 3" gives 3 and any other remainder throws
                // NumberFormatException.
                for(String portName:list){
                    jComboBox.addItem(portName);
                }
                jPanelm1.add(jLabel1);
                jPanelm1.add(jComboBox);
                final JButton openJbutton = new JButton("打开串口");
                //波特率
                JLabel jLabel4 = new JLabel("波特率:");
                //数据位
                JLabel jLabel5 = new JLabel("数据位:");
                //校验位
                JLabel jLabel6 = new JLabel("校验位:");
                //停止位
                JLabel jLabel7 = new JLabel("停止位:");
                if(langType){
                    openJbutton.setText(mapLagChinese.get("commd1"));
                    jLabel4.setText(mapLagChinese.get("baud") +":");
                    jLabel5.setText(mapLagChinese.get("dataBit") +":");
                    jLabel6.setText(mapLagChinese.get("checkBit") +":");
                    jLabel7.setText(mapLagChinese.get("stopBit") +":");
                }else{
                    openJbutton.setText(mapLagEnglish.get("commd1"));
                    jLabel4.setText(mapLagEnglish.get("baud") +":");
                    jLabel5.setText(mapLagEnglish.get("dataBit") +":");
                    jLabel6.setText(mapLagEnglish.get("checkBit") +":");
                    jLabel7.setText(mapLagEnglish.get("stopBit") +":");
                }
                ImageIcon imageIconHHH = new ImageIcon(this.getClass().getResource("img/power.png"));
                openJbutton.setIcon(imageIconHHH);
                openJbutton.setForeground(new Color(46,139,87));
                jPanelm3.add(openJbutton);
                JComboBox jComboBox4 = new JComboBox();
                // 9600 is added first so it is the default selection. It appears again in the
                // ordered list that follows.
                jComboBox4.addItem(9600);
                jComboBox4.addItem(300);
                jComboBox4.addItem(600);
                jComboBox4.addItem(1200);
                jComboBox4.addItem(2400);
                jComboBox4.addItem(4800);
                jComboBox4.addItem(9600);
                jComboBox4.addItem(19200);
                jComboBox4.addItem(38400);
                jComboBox4.addItem(57600);
                jComboBox4.addItem(115200);
                jComboBox4.addItem(187500);
                jPanelm4.add(jLabel4);
                jPanelm4.add(jComboBox4);
                JComboBox jComboBox5 = new JComboBox();
                // 8 is added first so it is the default data-bit count.
                jComboBox5.addItem(8);
                jComboBox5.addItem(5);
                jComboBox5.addItem(6);
                jComboBox5.addItem(7);
                jPanelm5.add(jLabel5);
                jPanelm5.add(jComboBox5);
                JComboBox jComboBox6 = new JComboBox();
                // The order none, odd, even must stay in line with the 0/1/2 parity mapping in the
                // open handler.
                if(langType){
                    jComboBox6.addItem(mapLagChinese.get("none"));
                    jComboBox6.addItem(mapLagChinese.get("odd"));
                    jComboBox6.addItem(mapLagChinese.get("even"));
                }else{
                    jComboBox6.addItem(mapLagEnglish.get("none"));
                    jComboBox6.addItem(mapLagEnglish.get("odd"));
                    jComboBox6.addItem(mapLagEnglish.get("even"));
                }
                jPanelm6.add(jLabel6);
                jPanelm6.add(jComboBox6);
                JComboBox jComboBox7 = new JComboBox();
                jComboBox7.addItem(1);
                jComboBox7.addItem(2);
                jPanelm7.add(jLabel7);
                jPanelm7.add(jComboBox7);

                jPanelM.add(jPanelm1);
                jPanelM.add(jPanelm3);
                jPanelM.add(jPanelm4);
                jPanelM.add(jPanelm5);
                jPanelM.add(jPanelm6);
                jPanelM.add(jPanelm7);
                add(jPanelM);
                add(jPanelT);
                // The table is static, so it is created by the first dialog and reused by later
                // ones.
                if(mainJTable == null){
                    mainJTable = new MainJTable();
                }
                // jPanelMain must be non-null by this point, or add() fails.
                add(jPanelMain);
                JPanel jPanelButton = new JPanel();
                JButton seBtn = new JButton(langType ? mapLagChinese.get("exitBotton") : mapLagEnglish.get("exitBotton"));
                jPanelButton.add(seBtn);
                add(jPanelButton);
                seBtn.addActionListener(new ActionListener(){
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        // The button text is the only record of the port state. The Chinese test
                        // compares against a literal, so mapLagChinese's "commd10" value must
                        // equal it for the open-port check to work in Chinese.
                        if(openJbutton.getText().equals("关闭串口") || openJbutton.getText().equals(mapLagEnglish.get("commd10"))){
                            int confirmDialog = JOptionPane.showConfirmDialog(null, (langType ? mapLagChinese.get("msg329") : mapLagEnglish.get("msg329") ), langType ? mapLagChinese.get("tip1") : mapLagEnglish.get("tip1"), JOptionPane.YES_NO_OPTION);
                            // Leaving with the port still open requires confirmation. Answering no
                            // keeps the dialog.
                            if (confirmDialog == JOptionPane.YES_OPTION) {
                                mainBreakDownFlag = true; //打开串口后重命名组件
                                dispose();
                            }else{
                                return;
                            }
                        }else{
                            dispose();
                        }
                    }
                });
                // While the port is open, closing from the title bar only shows a notice and keeps
                // the dialog. The port must be closed first.
                this.addWindowListener(new WindowAdapter(){
                    @Override
                    public void windowClosing(WindowEvent e){
                        if(openJbutton.getText().equals("关闭串口") || openJbutton.getText().equals(mapLagEnglish.get("commd10"))){
                            JOptionPane.showMessageDialog(null, langType ? mapLagChinese.get("msg202") : mapLagEnglish.get("msg202"), langType ? mapLagChinese.get("tip2") : mapLagEnglish.get("tip2") , JOptionPane.INFORMATION_MESSAGE);
                        }else{
                            dispose();
                        }
                    }
                });
                //绑定串口事件
                jComboBox.addItemListener(new ItemListener(){
                    @Override
                    public void itemStateChanged(ItemEvent e) {
                        // This runs for both the deselect and select events of a change. It reads
                        // the current selection each time, so both runs store the same value.
                        comIndexTable = Integer.parseInt(jComboBox.getSelectedItem().toString().replace("COM", "").replace(" ", "").trim());
                    }
                });
                //绑定打开串口事件
                openJbutton.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent e) {
                        Boolean flag = false;//判断是否执行成功
                        // A label other than the "open" text means the port is open, so this
                        // branch sends the close command. As with the close check, mapLagChinese's
                        // "commd1" value must match the literal.
                        if(!openJbutton.getText().equals("打开串口") && !openJbutton.getText().equals(mapLagEnglish.get("commd1"))){
                            Map<String,Object> map = new HashMap<>();
                            //协议
                            String protocol = proMap.get(jComboBoxT.getSelectedItem().toString());
                            map.put("protocol",protocol);
                            List<Map<String,Object>> list = new ArrayList<>();
                            Map<String,Object> objectMap = new HashMap<>();
                            int comIndex = Integer.parseInt(jComboBox.getSelectedItem().toString().replace("COM", "").replace(" ", "").trim());
                            objectMap.put("com",comIndex);
                            list.add(objectMap);
                            map.put("interface",list);
                            // In the close request, "auto" sits at the top level. In the open
                            // request it sits inside the interface entry.
                            map.put("auto", 1);
                            String json = JSON.toJSONString(map);
                            // getBytes() uses the platform default charset, so non-ASCII protocol
                            // values encode differently from one platform to another.
                            byte[] bytes = json.getBytes();
                            String sed = LjfStrToHexUtil.byteArrToHex(bytes);
                            // The count covers the bytes after the second EC: the 2-byte command
                            // code, the payload, and, assuming a four-hex-digit CRC, 2 CRC bytes
                            // and the trailing 0x16. For example, 40 bytes of JSON give 80 hex
                            // chars and a count for 45 bytes.
                            String countStr = LjfHlIdUtil.getCountStr((sed.length() / 2) + 5);
                            // The frame is EC, the count twice, EC, command 2021 (close), the
                            // payload, and the CRC, ending with the literal "16". The CRC is
                            // computed over the command code and payload only, not over the
                            // header.
                            String sendStr = "EC"+countStr+countStr+"EC2021"+sed+LjfGetModBusCRCUtil.getModBusCRCStr("2021"+sed)+""+16+"";
                            Socket client = null;
                            try {
                                //構造一个連接指定 IP 和端口號的和套接字
                                client = new Socket();
                                // lastIpAddrStr must be set by an earlier device search. A null
                                // host makes InetSocketAddress throw IllegalArgumentException,
                                // which the catch below reports as a network error.
                                SocketAddress endpoint = new InetSocketAddress(lastIpAddrStr,19003);
                                client.connect(endpoint,3000);
                                // Closing waits up to 10 s for a reply, while opening waits only 2
                                // s. A timeout lands in the catch as a network error.
                                client.setSoTimeout(10000);
                                OutputStream os = client.getOutputStream();
                                os.write(LjfStrToHexUtil.getHEX(sendStr));
                                InputStream in = client.getInputStream();
                                // Only one read is made into 128 bytes. The whole reply must
                                // arrive in that first read and fit in the buffer, or the JSON is
                                // cut short.
                                byte[] buf = new byte[128];
                                int len = 0;
                                // If the peer closes without sending (read returns -1), no message
                                // is shown, and the button and buttons stay as they were.
                                if((len = in.read(buf)) != -1){
                                    // All 128 buffer bytes are converted to hex, whatever was
                                    // read. The substring below limits the use to the first len
                                    // bytes.
                                    String reciveStr = LjfStrToHexUtil.byteArrToHex(buf);
                                    // The reply slice skips the first 8 bytes (16 hex chars) and
                                    // drops the last 3 bytes. For example, len 60 gives
                                    // substring(16, 114), which is bytes 8 to 56 (49 bytes). A
                                    // reply shorter than 11 bytes makes the end index fall before
                                    // the start, and the resulting exception is reported as a
                                    // network error.
                                    String recvJson = LjfUnicodeUtil.toUnicode(reciveStr.substring(16,(len-3)*2));
                                    JSONObject jsonObject = JSONObject.parseObject(recvJson);
                                    if(jsonObject.get("results") != null){
                                        Object resultsObj = jsonObject.get("results");
                                        if (resultsObj != null) {
                                            JSONArray jsonArray = JSONArray.parseArray(resultsObj.toString());
                                            if(jsonArray.size() > 0){
                                                Object firstResult = jsonArray.get(0);
                                                if(firstResult != null){
                                                    JSONObject jsonObjectO1 = JSONObject.parseObject(firstResult.toString());
                                                    if(jsonObjectO1.get("result") != null && jsonObjectO1.get("result").toString().equals("0")){
                                                        flag = true;
                                                        //清空table数据
                                                        if(mainJTable != null){
                                                            // The row count comes from selecting every row.
                                                            // deleteList is then called on index 0 that many
                                                            // times, so the loop never relies on indexes that
                                                            // shift after a removal.
                                                            mainJTable.getTblMain().selectAll();
                                                            int[] selectedRows = mainJTable.getTblMain().getSelectedRows();
                                                            for (int row : selectedRows) {
                                                                mainJTable.getTmdMain().deleteList(0);
                                                            }
                                                        }
                                                        JOptionPane.showMessageDialog(null,langType ? mapLagChinese.get("msg289") : mapLagEnglish.get("msg289") , langType ? mapLagChinese.get("tip1") : mapLagEnglish.get("tip1"),-1);
                                                        //关闭串口成功 不能点击其他按钮
                                                        btnSearchMain.setEnabled(false);
                                                        btnDownload.setEnabled(false);
                                                        btnDsp.setEnabled(false);
                                                        btnLcd.setEnabled(false);
                                                        btnMainDelete.setEnabled(false);
                                                        mainBreakFlag = true;
                                                        jComboBox.setEnabled(true);
                                                        jComboBoxT.setEnabled(true);
                                                        mainBreakDownFlag = true;//打开串口后重命名组件
                                                    }else{
                                                        //串口关闭失败---错误
                                                        JOptionPane.showMessageDialog(null,langType ? mapLagChinese.get("msg290") : mapLagEnglish.get("msg290") , langType ? mapLagChinese.get("tip2") : mapLagEnglish.get("tip2"), JOptionPane.ERROR_MESSAGE);
                                                    }
                                                }else{
                                                    //串口关闭失败---错误
                                                    JOptionPane.showMessageDialog(null,langType ? mapLagChinese.get("msg290") : mapLagEnglish.get("msg290") , langType ? mapLagChinese.get("tip2") : mapLagEnglish.get("tip2"), JOptionPane.ERROR_MESSAGE);
                                                }
                                            }else{
                                                //串口关闭失败---错误
                                                JOptionPane.showMessageDialog(null,langType ? mapLagChinese.get("msg290") : mapLagEnglish.get("msg290") , langType ? mapLagChinese.get("tip2") : mapLagEnglish.get("tip2"), JOptionPane.ERROR_MESSAGE);
                                            }
                                        }else{
                                            //串口关闭失败---错误
                                            JOptionPane.showMessageDialog(null,langType ? mapLagChinese.get("msg290") : mapLagEnglish.get("msg290") , langType ? mapLagChinese.get("tip2") : mapLagEnglish.get("tip2"), JOptionPane.ERROR_MESSAGE);
                                        }
                                    }else{
                                        //串口关闭失败---错误
                                        JOptionPane.showMessageDialog(null,langType ? mapLagChinese.get("msg290") : mapLagEnglish.get("msg290") , langType ? mapLagChinese.get("tip2") : mapLagEnglish.get("tip2"), JOptionPane.ERROR_MESSAGE);
                                    }
                                }
                                in.close();
                                os.close();
                                client.close();
                            } catch (Exception exception) {
                                //连接异常 网络异常
                                JOptionPane.showMessageDialog(null, (langType ? mapLagChinese.get("msg155") : mapLagEnglish.get("msg155") ), langType ? mapLagChinese.get("tip2") : mapLagEnglish.get("tip2"), JOptionPane.ERROR_MESSAGE);
                            }
                            // The label returns to "open" only on confirmed success. After any
                            // failure it stays "close", so the user can retry.
                            if(flag){
                                if(langType){
                                    openJbutton.setText(mapLagChinese.get("commd1"));
                                }else{
                                    openJbutton.setText(mapLagEnglish.get("commd1"));
                                }
                                openJbutton.setForeground(new Color(46,139,87));
                            }

                        }else{
                            Map<String,Object> map = new HashMap<>();
                            //协议
                            String protocol = proMap.get(jComboBoxT.getSelectedItem().toString());
                            map.put("protocol",protocol);
                            List<Map<String,Object>> list = new ArrayList<>();
                            Map<String,Object> objectMap = new HashMap<>();
                            int comIndex = Integer.parseInt(jComboBox.getSelectedItem().toString().replace("COM", "").replace(" ", "").trim());
                            int baudIndex = Integer.parseInt(jComboBox4.getSelectedItem().toString());
                            int dataIndex = Integer.parseInt(jComboBox5.getSelectedItem().toString());
                            int stopIndex = Integer.parseInt(jComboBox7.getSelectedItem().toString());
                            // Parity is matched by display text against the current language map:
                            // "none" gives 0, "odd" gives 1, and anything else gives 2. The combo
                            // was filled with the language in effect at construction, so langType
                            // must not change while the dialog is open.
                            int checkIndex = jComboBox6.getSelectedItem().toString().equals((langType ? mapLagChinese.get("none") : mapLagEnglish.get("none"))) ? 0 : jComboBox6.getSelectedItem().toString().equals((langType ? mapLagChinese.get("odd") : mapLagEnglish.get("odd"))) ? 1 : 2;
                            objectMap.put("com",comIndex);
                            objectMap.put("baud",baudIndex);
                            objectMap.put("data_bit",dataIndex);
                            objectMap.put("stop_bit",stopIndex);
                            objectMap.put("check_bit",checkIndex);
                            objectMap.put("auto", 1);
                            list.add(objectMap);
                            map.put("interface",list);
                            String json = JSON.toJSONString(map);
                            byte[] bytes = json.getBytes();
                            String sed = LjfStrToHexUtil.byteArrToHex(bytes);
                            String countStr = LjfHlIdUtil.getCountStr((sed.length() / 2) + 5);
                            // This uses the same framing as the close request, with command code
                            // 200E.
                            String sendStr = "EC"+countStr+countStr+"EC200E"+sed+LjfGetModBusCRCUtil.getModBusCRCStr("200E"+sed)+""+16+"";
                            Socket client = null;
                            try {
                                //構造一個連接指定 IP 和端口號的和套接字
                                client = new Socket();
                                SocketAddress endpoint = new InetSocketAddress(lastIpAddrStr,19003);
                                client.connect(endpoint,3000);
                                // This 2 s read timeout is shorter than the 10 s used when
                                // closing.
                                client.setSoTimeout(2000);//设置能通过套接字查阅的超时时间
                                OutputStream os = client.getOutputStream();
                                os.write(LjfStrToHexUtil.getHEX(sendStr));
                                InputStream in = client.getInputStream();
                                byte[] buf = new byte[128];
                                int len = 0;
                                if((len = in.read(buf)) != -1){
                                    String reciveStr = LjfStrToHexUtil.byteArrToHex(buf);
                                    String recvJson = LjfUnicodeUtil.toUnicode(reciveStr.substring(16,(len-3)*2));
                                    JSONObject jsonObject = JSONObject.parseObject(recvJson);
                                    if(jsonObject.get("results") != null){
                                        Object resultsObj = jsonObject.get("results");
                                        if (resultsObj != null) {
                                            JSONArray jsonArray = JSONArray.parseArray(resultsObj.toString());
                                            // An empty results array falls through without any
                                            // message and leaves the state unchanged.
                                            if(jsonArray.size() > 0){
                                                Object firstResult = jsonArray.get(0);
                                                if(firstResult != null){
                                                    JSONObject jsonObjectO1 = JSONObject.parseObject(firstResult.toString());
                                                    if(jsonObjectO1.get("result") != null && jsonObjectO1.get("result").toString().equals("0")){
                                                        // 弹出消息提示框
                                                        JOptionPane.showMessageDialog(null, langType ? mapLagChinese.get("msg288") : mapLagEnglish.get("msg288"), langType ? "提示" : "Tips", JOptionPane.PLAIN_MESSAGE);
                                                        //关闭串口 修改提示
                                                        openJbutton.setText(langType ? mapLagChinese.get("commd10") : mapLagEnglish.get("commd10") );
                                                        // The following switches invert the closed state:
                                                        // device buttons are enabled, and the port and
                                                        // protocol combos are locked so they cannot change
                                                        // while the port is open.
                                                        openJbutton.setForeground(Color.red);
                                                        //其他按钮 可进行操作
                                                        btnSearchMain.setEnabled(true);
                                                        btnDownload.setEnabled(true);
                                                        btnDsp.setEnabled(true);
                                                        btnLcd.setEnabled(true);
                                                        btnMainDelete.setEnabled(true);
                                                        mainBreakFlag = false;
                                                        jComboBox.setEnabled(false);
                                                        jComboBoxT.setEnabled(false);
                                                        mainBreakDownFlag = false; //打开串口后重命名组件
                                                    }else{
                                                        //串口打开失败--错误
                                                        JOptionPane.showMessageDialog(null,langType ? mapLagChinese.get("msg195") : mapLagEnglish.get("msg195"), langType ? "错误 " : "Error", JOptionPane.ERROR_MESSAGE);
                                                    }
                                                }else{
                                                    //串口打开失败--错误
                                                    JOptionPane.showMessageDialog(null,langType ? mapLagChinese.get("msg195") : mapLagEnglish.get("msg195"), langType ? "错误 " : "Error", JOptionPane.ERROR_MESSAGE);
                                                }
                                            }
                                        }else{
                                            //串口打开失败--错误
                                            JOptionPane.showMessageDialog(null,langType ? mapLagChinese.get("msg195") : mapLagEnglish.get("msg195"), langType ? "错误 " : "Error", JOptionPane.ERROR_MESSAGE);
                                        }
                                    }else{
                                        //串口打开失败--错误
                                        JOptionPane.showMessageDialog(null,langType ? mapLagChinese.get("msg195") : mapLagEnglish.get("msg195"), langType ? "错误 " : "Error", JOptionPane.ERROR_MESSAGE);
                                    }
                                }
                                in.close();
                                os.close();
                                client.close();
                            } catch (Exception exception) {
                                //连接异常 网络异常
                                JOptionPane.showMessageDialog(null, (langType ? mapLagChinese.get("msg155") : mapLagEnglish.get("msg155")), langType ? "错误 " : "Error", JOptionPane.ERROR_MESSAGE);
                            }
                        }
                    }
                });

                // The dialog is modal, so this call blocks until dispose(). The constructor
                // returns only after the dialog closes.
                this.setVisible(true);
            }
        }
    }
}
