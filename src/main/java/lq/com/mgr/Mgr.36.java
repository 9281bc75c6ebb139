package lq.com.mgr;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import lq.com.entity.WiFiPojo;
import lq.com.utils.LjfDataUtil;
import lq.com.utils.LjfHlIdUtil;
import lq.com.utils.LjfStrToHexUtil;
import lq.com.utils.LjfStringToHexUtil;
import lq.com.utils.LjfUnicodeUtil;

public class Mgr {

    /**
     * true selects mapLagChinese for every label and message, and false selects mapLagEnglish.
     */
    static Boolean langType=true;
    static Map<String,String> mapLagChinese=new HashMap<String,String>();
    static Map<String,String> mapLagEnglish=new HashMap<String,String>();
    private JPanel jPanelWf=null;

    /**
     * Static fields are shared by every WiFiJTable instance, so the table model and dialog persist
     * across openings.
     */
    private static WiFiTableModel wiFiTableModel;
    private JTable tblWiFiConfig=null;
    private JPanel pnlWiFiTop=null;
    private JButton btnRefreshWiFi = new JButton("扫描");
    private JScrollPane jScrollPaneWiFi=null;
    private static WiFiJTable wiFiJTable=null;
    private static String wfName=null;
    private ArrayList lstWf = null;
    private static Map<String,String> gateIPAndPwdMap=new HashMap<String,String>();
    private static String lastIpAddrStr=null;
    private static String ipAddrWiFiStr="";
    static JFrame jFrame=null;
    private static Map<String,Integer> addIpMap=new HashMap<String,Integer>();
    private static Map<String,Integer> addSnMap=new HashMap<String,Integer>();

    private static JTable tblIpConfig=null;
    private JTable tblAddIpConfig=null;

    class WiFiJTable extends JDialog {

        /**
         * Setting the preferred, max and min widths to the same value fixes the column so the user
         * cannot resize it.
         */
        private void setIpConfigWidth(Integer colm, Integer width) {
            TableColumn column= tblAddIpConfig.getColumnModel().getColumn(colm);
            column.setPreferredWidth(width);
            column.setMaxWidth(width);
            column.setMinWidth(width);
        }

        public JPanel getPnlAddWiFiTop() {
            if (null==pnlWiFiTop){
                pnlWiFiTop =new JPanel();
                pnlWiFiTop.setLayout(new FlowLayout(FlowLayout.CENTER));
                pnlWiFiTop.add(getLblWiFiName());
                pnlWiFiTop.add(getBtnRefreshWiFi());
                return  pnlWiFiTop;
            }else {
                return  pnlWiFiTop;
            }
        }

        public JLabel getLblWiFiName() {
            JLabel lblWiFiName=new JLabel("扫描 WiFi : ");
            if (langType){
                lblWiFiName.setText(mapLagChinese.get("wifi9"));
            }else {
                lblWiFiName.setText(mapLagEnglish.get("wifi9"));
            }
            return lblWiFiName;
        }

        private Object getData(Integer row,Integer col) {
            Object  valueAt = getTblWiFi().getValueAt(row, col);
            return valueAt;
        }

        public WiFiTableModel getTmdWiFi() {
            if (null == wiFiTableModel) {
                // The model is built only once and is static. Its list is whatever lstWf holds at
                // that moment, so initData must run before the first getTblWiFi call.
                wiFiTableModel = new WiFiTableModel(lstWf);
                if (langType) {
                    String[] col = {mapLagChinese.get("wifi7"), mapLagChinese.get("wifi8"), mapLagChinese.get("wifi2")};
                    wiFiTableModel.setColumn(col);
                }else{
                    String[] col = {mapLagEnglish.get("wifi7"), mapLagEnglish.get("wifi8"), mapLagEnglish.get("wifi2")};
                    wiFiTableModel.setColumn(col);
                }

                return wiFiTableModel;
            } else {
                return wiFiTableModel;
            }
        }
        /**
         *   扫描wifi
         */
        public JButton getBtnRefreshWiFi() {
            ImageIcon imageIconAdd = new ImageIcon(getClass().getResource("img/flush.png"));
            if (langType){
                btnRefreshWiFi.setText(mapLagChinese.get("wifi10"));
            }else {
                btnRefreshWiFi.setText(mapLagEnglish.get("wifi10"));
            }
            btnRefreshWiFi.setIcon(imageIconAdd);
            // Each call adds another listener to the same shared button, so one click would scan
            // once per call. getPnlAddWiFiTop caches the panel, which keeps this to one call per
            // panel.
            btnRefreshWiFi.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e){
                    // The model is static and outlives the dialog, so rows from an earlier scan
                    // are removed before the new list is added. All rows are selected first only
                    // to get every index.
                    if (wiFiTableModel!=null && wiFiJTable!=null){
                        wiFiJTable.getTblWiFi().selectAll();
                        int[] arr = wiFiJTable.getTblWiFi().getSelectedRows();
                        wiFiJTable.getTblWiFi().clearSelection();
                        // Subtracting ii assumes each removal shifts the following rows up by one.
                        // For example, selected rows 2, 3, 4 are deleted as index 2 three times.
                        for (int ii=0;ii<arr.length;ii++){
                            wiFiTableModel.deleteList(arr[ii]-ii);
                        }
                    }

                    List<WiFiPojo> list =new ArrayList<WiFiPojo>();
                    // The frame is written as-is. getHEX turns the spaced hex text into raw bytes.
                    String sendStr="ec 00 07 00 07 ec 10 16 00 00 20 e5 16";
                    byte[] b=null;
                    Socket client=null;
                    try {
                        client = new Socket();
                        SocketAddress endpoint = new InetSocketAddress(ipAddrWiFiStr,19000);
                        // Connect waits 3 s and each read waits 5 s. Either timeout reaches the
                        // outer catch and shows msg173.
                        client.connect(endpoint, 3000);
                        client.setSoTimeout(5000);
                        OutputStream os = client.getOutputStream();
                        os.write(LjfStrToHexUtil.getHEX(sendStr));
                        InputStream in = client.getInputStream();
                        b=new byte[ 65536 ];
                        int len=0;

                        // Only one read is parsed, so the whole reply must arrive in that first
                        // read. Bytes 1-2 carry the frame length as big-endian hex, and the JSON
                        // payload starts at byte 8 and runs for that length minus 5. For example,
                        // length bytes 00 2A give 42, so 37 bytes are copied from offset 8.
                        if((len=in.read(b))!=-1){

                            byte[]cop=new byte[2];
                            System.arraycopy(b,1,cop,0,2);
                            String leStr = LjfStrToHexUtil.byteArrToHex(cop);
                            int payloadLen = Integer.parseInt(leStr,16);
                            // A length below 5, or one that runs past the bytes read, throws here.
                            // That is outside the inner try, so the outer catch reports msg173
                            // rather than the parse message.
                            byte[]data=new byte[payloadLen-5];
                            System.arraycopy(b,8,data,0,payloadLen-5);
                            String reciveStr = LjfStrToHexUtil.byteArrToHex(data);
                            String s=LjfUnicodeUtil.toUnicode(reciveStr);
                            try {
                                JSONArray jsonArray = JSONObject.parseArray(s);
                                for (Object o : jsonArray) {
                                    if (o!=null){
                                        JSONObject jsonObject = JSONObject.parseObject(o.toString());
                                        Object ssid = jsonObject.get("ssid");
                                        Object encryption = jsonObject.get("encryption");
                                        Object signal = jsonObject.get("signal");
                                        if (wiFiTableModel!=null){
                                            WiFiPojo wfp = new WiFiPojo();
                                            // Some SSIDs arrive as escaped bytes such as \xC3\xA9.
                                            // Swapping the backslash for % and dropping x gives
                                            // %C3%A9, which is then URL-decoded as UTF-8.
                                            if (ssid!=null&& ssid.toString().contains("\\x")){
                                                String replace=ssid.toString().replace("\\","%").replace("x","").replace(" ","").trim();
                                                String mytext2 = URLDecoder.decode(replace, "utf-8");
                                                wfp.setSsid(mytext2);
                                            }else{
                                                wfp.setSsid(ssid==null?"":ssid.toString());
                                            }
                                            if (langType){
                                                // Encryption "0" maps to wifi5, any other value to
                                                // wifi6, and a missing value to wifi4. Signal "255"
                                                // maps to gprs14, and other values are shown as
                                                // sent.
                                                wfp.setEncryption(encryption==null?mapLagChinese.get("wifi4"):encryption.toString().equalsIgnoreCase("0")?mapLagChinese.get("wifi5"):mapLagChinese.get("wifi6"));
                                                wfp.setSignal(signal==null?mapLagChinese.get("wifi4"):signal.toString().equalsIgnoreCase("255")?mapLagChinese.get("gprs14"):signal.toString());
                                            }else{
                                                wfp.setEncryption(encryption==null?mapLagEnglish.get("wifi4"):encryption.toString().equalsIgnoreCase("0")?mapLagEnglish.get("wifi5"):mapLagEnglish.get("wifi6"));
                                                wfp.setSignal(signal==null?mapLagEnglish.get("wifi4"):signal.toString().equalsIgnoreCase("255")?mapLagEnglish.get("gprs14"):signal.toString());
                                            }
                                            // The row matching wfName is wrapped in blue HTML. The
                                            // key handler in getTblWiFi strips exactly these tags
                                            // from copied text, so both strings must stay
                                            // identical.
                                            if (wfName!=null){
                                                if (wfp.getSsid().equals(wfName)){
                                                    wfp.setSsid("<html><font color='blue'>"+wfp.getSsid()+"</font>");
                                                    wfp.setEncryption("<html><font color='blue'>"+wfp.getEncryption()+"</font>");
                                                }
                                            }

                                            list.add(wfp);
                                        }

                                    }

                                }
                            } catch (Exception ex) {
                                String msg=null;
                                String title=null;
                                if (langType){
                                    msg=mapLagChinese.get("msg176");
                                    title=mapLagChinese.get("tip2");
                                }else {
                                    msg=mapLagEnglish.get("msg176");
                                    title=mapLagEnglish.get("tip2");
                                }
                                JOptionPane.showMessageDialog(null, msg,title,JOptionPane.ERROR_MESSAGE);
                            }
                        }

                        in.close();
                        os.close();
                        client.close();
                    } catch (Exception io) {
                        String msg=null;
                        String title=null;
                        if (langType){
                            msg=mapLagChinese.get("msg173");
                            title=mapLagChinese.get("tip2");
                        }else {
                            msg=mapLagEnglish.get("msg173");
                            title=mapLagEnglish.get("tip2");
                        }
                        JOptionPane.showMessageDialog(null, msg,title,JOptionPane.ERROR_MESSAGE);
                    }finally {
                        try {
                            if (client!=null){
                                client.close();
                            }
                        } catch (IOException e2) {
                            e2.printStackTrace();
                        }
                    }
                    wiFiTableModel.addList2(list);
                }

            });


            return btnRefreshWiFi;
        }

        public void addIpConfigBean(WiFiPojo a) {
            getTmdWiFi().addList(getTblWiFi().getSelectedRow(), a);
        }

        public JTable getTblWiFi() {


            if (null == tblWiFiConfig) {
                tblWiFiConfig = new JTable(getTmdWiFi());
                tblWiFiConfig.setEnabled(true);
                tblWiFiConfig.setRowSelectionAllowed(true);
                tblWiFiConfig.setColumnSelectionAllowed(true);
                tblWiFiConfig.setRowHeight(36);
                Dimension size = tblWiFiConfig.getTableHeader().getPreferredSize();
                size.height = 36;
                tblWiFiConfig.getTableHeader().setPreferredSize(size);
                tblWiFiConfig.getTableHeader().setReorderingAllowed(false);

                tblWiFiConfig.addKeyListener(new KeyAdapter() {
                    public void keyReleased(KeyEvent e) {
                        // This runs on key release, after the table's own copy has filled the
                        // clipboard. It rewrites the clipboard only when the copied text contains
                        // the highlight markup. Any failure is silently ignored.
                        if (e.getKeyCode() == KeyEvent.VK_C) {
                            Clipboard systemClipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
                            // 获取剪切板中的内容
                            Transferable clipboardContent = systemClipboard.getContents(null);
                            if (clipboardContent != null) {
                                try {
                                    if (clipboardContent.isDataFlavorSupported(DataFlavor.stringFlavor)) {
                                        String tempText = (String) clipboardContent
                                                .getTransferData(DataFlavor.stringFlavor);
                                        if (tempText != null) {
                                            if (tempText.contains("<html><font color='blue'>")) {
                                                // strip the highlight markup from copied cells
                                                tempText = tempText.replace("<html><font color='blue'>", "");
                                                tempText = tempText.replace("</font>", "");

                                                StringSelection tempSelection = new StringSelection(tempText);
                                                systemClipboard.setContents(tempSelection, null);

                                            }
                                        }

                                    }
                                } catch (Exception ex) {
                                }
                            }

                        }
                    }
                });
                // Without this, a cell still being edited when focus leaves would keep its
                // uncommitted text.
                tblWiFiConfig.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);

                DefaultTableCellRenderer r = new DefaultTableCellRenderer();
                r.setHorizontalAlignment(JLabel.CENTER);

                // The model must have at least three columns. getTmdWiFi sets exactly three
                // headers.
                tblWiFiConfig.getColumnModel().getColumn(0).setCellRenderer(r);
                tblWiFiConfig.getColumnModel()
                        .getColumn(1).setCellRenderer(r);
                tblWiFiConfig.getColumnModel().getColumn(2).setCellRenderer(r);


                return tblWiFiConfig;
            } else {
                return tblWiFiConfig;
            }


        }

        public void initData() {
            lstWf = new ArrayList();
        }

        public WiFiJTable(String tit) {
            // The dialog is modal and owned by jFrame. jFrame may still be null here, in which
            // case the dialog has no owner.
            super(jFrame, tit, true);
            setIconImage(new ImageIcon(getClass().getResource("img/wf.png")).getImage());
            // This must come before getTblWiFi below, so the model is created with a non-null
            // list.
            initData();

            setDefaultCloseOperation(DISPOSE_ON_CLOSE);
            jScrollPaneWiFi = new JScrollPane();

            jScrollPaneWiFi.setViewportView(getTblWiFi());
            jScrollPaneWiFi.setPreferredSize(new Dimension(500, 396));

            if (null == jPanelWf) {
                jPanelWf = new JPanel();
            }

            GridBagLayout gridBagLayout = new GridBagLayout();
            GridBagConstraints capGridBag = new GridBagConstraints();
            jPanelWf.setLayout(gridBagLayout);
            capGridBag.fill = GridBagConstraints.BOTH;
            capGridBag.weightx = 1.0;
            capGridBag.gridwidth = GridBagConstraints.REMAINDER;
            gridBagLayout.setConstraints(getPnlAddWiFiTop(), capGridBag);
            jPanelWf.add(getPnlAddWiFiTop());
            jPanelWf.add(jScrollPaneWiFi);

            FlowLayout flowLayout = new FlowLayout(FlowLayout.CENTER);
            this.setLayout(flowLayout);

        }
    }

    private void flushTimeByIp(Integer selectedRow){
        Object valueAt = tblIpConfig.getValueAt(selectedRow, 1);
        String sendSSS = "ec00070007ec10010000245516";
        if (valueAt!=null){
            // This is set before connecting, so it holds the last IP tried even when the query
            // fails.
            lastIpAddrStr=valueAt.toString();
            Socket client=null;
            try {
                client = new Socket();
                InetSocketAddress endpoit=new InetSocketAddress(lastIpAddrStr,19000);
                // The connect timeout and the read timeout are both 1 s. A device that never sends
                // a full reply ends in the msg122 dialog through a SocketTimeoutException.
                client.connect(endpoit, 1000);
                client.setSoTimeout(1000);
                //=========先向服务器发送数据===========
                OutputStream os=client.getOutputStream();//向服务器写数据
                os.write(LjfStrToHexUtil.getHEX(sendSSS));

                //=============再接收服务器反馈回来的信息====================

                InputStream in=client.getInputStream();
                byte[]b=new byte[1024];
                int len=0;
                // Reads under 199 bytes are dropped and reading continues. The first read of 199
                // bytes or more is handled, and then the break ends the loop, so later data is
                // never read. The short layout needs 195 bytes, so the 199 floor keeps its
                // substrings in range.
                while((len=in.read(b))!=-1){
                    if (len < 199) {
                        // too short for a device info reply, keep reading
                        continue;
                    } else {
                        byte[] bytes = new byte[len];
                        System.arraycopy(b, 0, bytes, 0, len);
                        String s = LjfStrToHexUtil.byteArrToHex(bytes);
                        // Hex text has two characters per byte, so characters 12-16 are reply
                        // bytes 6-7. They must be 10 01, the same two bytes that follow the header
                        // in sendSSS; any other reply is ignored.
                        if (s.substring(12, 16).replace(" ", "").toLowerCase().equals("1001")) {
                            String SN = null;
                            String model = null;
                            String pwd = null;
                            String softVersion = null;
                            String hardVersion = null;
                            String iccid = null;
                            String Hardwareid = null;
                            String Timezone = null;
                            String gatewayName = null;
                            String csq = null;
                            String pwdT = null;
                            String wifiC = null;
                            String pwds = null;
                            String mode = null;
                            // Replies shorter than 311 bytes use the short layout with a 16-byte
                            // SN. Longer ones use a 32-byte SN, which shifts every later field by
                            // 32 characters. Offsets are in hex characters, so gatewayName at
                            // 16-144 is bytes 8-71.
                            if (len < 311) {
                                gatewayName = s.substring(16, 144);
                                SN = s.substring( 144, 176);
                                pwd = s.substring( 176, 208);
                                model =s.substring( 208, 240);
                                softVersion = s.substring( 240, 272);
                                hardVersion = s.substring(272, 304);
                                iccid = s.substring( 304, 368);
                                Timezone = s.substring( 368, 376);
                                Hardwareid = s.substring(376, 384);
                                csq = s.substring( 384, 386);

                                    wifiC = s.substring( 386, 388);
                                    pwds = s.substring( 388, 390);


                            } else {
                                gatewayName = s.substring(16, 144);
                                SN = s.substring( 144, 208);
                                pwd = s.substring( 208, 240);
                                model = s.substring( 240, 272);
                                softVersion = s.substring( 272, 304);
                                hardVersion = s.substring( 304, 336);
                                iccid = s.substring( 336, 400);
                                Timezone = s.substring( 400, 408);
                                Hardwareid = s.substring( 408, 416);
                                csq = s.substring( 416, 418);

                                wifiC = s.substring( 418, 420);
                                pwds = s.substring( 420, 422);
                                    pwdT = s.substring( 422, 424);
                                // Characters 2-6 are the length bytes 1-2. Only when they read 01
                                // 41 is mode taken from characters 616-648, which needs a reply of
                                // at least 324 bytes. A shorter one throws and ends in the msg122
                                // dialog.
                                if (s.substring( 2, 6).toLowerCase().equals("0141")) {
                                    mode = s.substring( 616, 648);
                                }

                            }
                            tblIpConfig.setValueAt(LjfStringToHexUtil.convertHexToString(SN)==null?null:LjfStringToHexUtil.convertHexToString(SN).trim(), selectedRow, 0);

                            // The table only shows a mask. The real password is kept in
                            // gateIPAndPwdMap, keyed by the trimmed SN.
                            tblIpConfig.setValueAt("******", selectedRow, 2);

                            if (pwds!=null){
                                tblIpConfig.setValueAt(pwds, selectedRow, 14);
                            }
                            tblIpConfig.setValueAt(LjfStringToHexUtil.convertHexToString(model)==null?null:LjfStringToHexUtil.convertHexToString(model).trim(), selectedRow, 3);
                            tblIpConfig.setValueAt(LjfStringToHexUtil.convertHexToString(softVersion)==null?null:LjfStringToHexUtil.convertHexToString(softVersion).trim(), selectedRow, 4);
                            tblIpConfig.setValueAt(LjfStringToHexUtil.convertHexToString(hardVersion)==null?"":LjfStringToHexUtil.convertHexToString(hardVersion).trim(), selectedRow, 8);

                            // csq is one hex byte shown in decimal, so 1F becomes "31".
                            tblIpConfig.setValueAt(Integer.parseInt(csq, 16) + "", selectedRow, 9);
                            if (langType){
                                tblIpConfig.setValueAt(LjfStringToHexUtil.convertHexToString(iccid)==null?"无":LjfStringToHexUtil.convertHexToString(iccid).trim(), selectedRow, 10);
                            }else {
                                tblIpConfig.setValueAt(LjfStringToHexUtil.convertHexToString(iccid)==null?"None":LjfStringToHexUtil.convertHexToString(iccid).trim(), selectedRow, 10);
                            }
                            // The parsed value must fit in an int. A larger hex value throws
                            // NumberFormatException and falls into the msg122 dialog.
                            String hlStr = LjfHlIdUtil.getHlStr(Timezone);
                            int i = Integer.parseInt(hlStr , 16);
                            tblIpConfig.setValueAt(LjfDataUtil.getDataStr(i), selectedRow, 11);
                            tblIpConfig.setValueAt(LjfUnicodeUtil.toUnicode(gatewayName)==null?null:LjfUnicodeUtil.toUnicode(gatewayName).trim(), selectedRow, 12);
                            // A csq of 254 is not a signal value. Column 9 then shows "254"
                            // followed by wifiC in decimal, so csq FE with wifiC 1F gives "25431".
                            if ((Integer.parseInt(csq, 16) + "").equals("254")) {
                                if (wifiC != null) {
                                    tblIpConfig.setValueAt("254" + Integer.parseInt(wifiC, 16), selectedRow, 9);
                                }
                            }
                            // Column 16 shows mode when the long reply carried one, and otherwise
                            // repeats the model.
                            if (mode != null) {
                                String trim = LjfStringToHexUtil.convertHexToString(mode).trim();
                                tblIpConfig.setValueAt(trim, selectedRow, 16);
                            }else{
                                tblIpConfig.setValueAt(LjfStringToHexUtil.convertHexToString(model)==null?null:LjfStringToHexUtil.convertHexToString(model).trim(), selectedRow, 16);
                            }
                            tblIpConfig.repaint();


                            if (LjfStringToHexUtil.convertHexToString(SN)!=null && LjfStringToHexUtil.convertHexToString(pwd)!=null){
                                gateIPAndPwdMap.put(LjfStringToHexUtil.convertHexToString(SN).trim(),LjfStringToHexUtil.convertHexToString(pwd).trim());
                            }

                            // Only devices whose IP is already in addIpMap get their SN recorded
                            // in addSnMap.
                            if (addIpMap.get(lastIpAddrStr)!=null){
                                addSnMap.put(LjfStringToHexUtil.convertHexToString(SN).trim(),0);
                            }


                        }

                    }
                    break;
                }
                in.close();
                os.close();
                client.close();
            } catch (Exception ex) {
                ex.printStackTrace();
                String msg=null;
                String title=null;
                if (langType){
                    msg=mapLagChinese.get("msg122");
                    title=mapLagChinese.get("tip2");
                }else {
                    msg=mapLagEnglish.get("msg122");
                    title=mapLagEnglish.get("tip2");
                }
                JOptionPane.showMessageDialog(null, msg,title,JOptionPane.INFORMATION_MESSAGE);
            }finally {
                try {
                    if (client!=null){
                        client.close();
                    }
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        }
    }
}
