/*
 * Gets the host's network cards from the dll, starts lq_lldp_start on the first card, and turns
 * each native callback into a row update in a Swing table. t1 fetches the card list, builds a
 * callback that decodes a LQSGatewayInfo and hands plain strings to the event thread, passes that
 * callback to the dll, then holds its calling thread in a one-second sleep loop that never exits.
 * The callback and the table share gateIPAndPwdMap and flushMap, keyed by serial number, and both
 * maps are changed only inside invokeLater tasks. switchNet and activeWindows each pass a
 * zero-terminated byte string to a single dll call.
 */
package lq.com.dll;

import com.sun.jna.Pointer;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import lq.com.entity.GateWayEntity;
import lq.com.mgr.Mgr;

public class LjfDll {

    // Holds the callback passed to the dll so it stays reachable while the dll may call it.
    private static DrvTSChlWVCallBackFun callback;

    /**
     * Returns only when lq_get_network_card gives a non-zero result, after showing a dialog;
     * otherwise it never returns. If it ran on the Swing event thread, the invokeLater tasks
     * queued by the callback could never run.
     */
    public static void t1(final Mgr.IpConfigTableModel ipConfigTableModel, JTable tblIpConfig, final Map<String, String> gateIPAndPwdMap, Map<String, Integer> flushMap) {
        //创建网卡对象
        NetworkCardInfo nci = new NetworkCardInfo();
        // The structure's native memory is handed to the dll to fill.
        Pointer p = nci.getPointer();
        int result = LqSearch.INSTANCE.lq_get_network_card(p);
        Boolean f = true;
        if (result == 0) {
            // The native call writes only into native memory; read() copies it into the Java
            // fields before nFirstIndex and networkName are used.
            nci.read();
        } else {
            JOptionPane.showMessageDialog(null, "网卡识别失败", "失败 ", JOptionPane.INFORMATION_MESSAGE);
            f = false;
        }
        if (f) {
            //创建一个回调函数实例
            DrvTSChlWVCallBackFun dc = new DrvTSChlWVCallBackFun() {
                @Override
                public void invoke(Pointer pointer) {
                    // Runs on whatever thread the dll calls from; the constructor copies the
                    // native memory into Java arrays during this call, so only strings leave this
                    // method.
                    LQSGatewayInfo info = new LQSGatewayInfo(pointer);
                    GateWayEntity g = new GateWayEntity();
                    g.setSn(info.getSn().trim());
                    g.setIpAddr(info.getIp().trim());
                    g.setSoftVersion(info.getSoftVer().trim());
                    g.setSystemVersion(info.getSystemVer().trim());
                    g.setGateWayTime(info.getSzTime().trim());
                    g.setModel(info.getModel().trim());
                    // nameVir is filled from the model string as well.
                    g.setNameVir(info.getModel().trim());

                    // Read here so the event-thread task captures final strings rather than the
                    // structure.
                    final String pswd = info.getPswd().trim();
                    final String eth = info.getETH().trim();
                    // Doing all map and table changes on the Swing event thread keeps the table
                    // model and both maps touched by one thread.
                    SwingUtilities.invokeLater(() -> {
                        gateIPAndPwdMap.put(g.getSn(), pswd);
                        flushMap.put(g.getSn(), 1);

                        if (ipConfigTableModel != null) {
                            int rowCount = ipConfigTableModel.getRowCount();

                            // Rebuilt on every callback, mapping each row's serial number from
                            // column 0 to its row index; if two rows share a serial, the later row
                            // wins.
                            Map<String, Integer> map = new HashMap<>();

                            for (int row = 0; row < rowCount; row++) {
                                if (ipConfigTableModel.getValueAt(row, 0) != null) {
                                    String s = ipConfigTableModel.getValueAt(row, 0).toString();
                                    // Column 0 may hold "sn[eth]", as written by the else branch
                                    // below; splitting on "[" recovers the bare serial, so
                                    // "ABC[eth0]" maps as "ABC".
                                    if (s.contains("[")) {
                                        String[] split = s.split("\\[");
                                        s = split[0];
                                    }
                                    map.put(s, row);
                                }
                            }
                            // A known serial updates that row in place: column 2 shows a mask
                            // while the real password goes into gateIPAndPwdMap. Fields the
                            // callback never set, such as cpu, memory or iccid, are written as
                            // null.
                            if (map.get(g.getSn()) != null) {
                                ipConfigTableModel.setValueAt(g.getGateWayTime(), map.get(g.getSn()), 11);
                                ipConfigTableModel.setValueAt(g.getIpAddr(), map.get(g.getSn()), 1);
                                gateIPAndPwdMap.put(g.getSn(), pswd);
                                ipConfigTableModel.setValueAt("******", map.get(g.getSn()), 2);
                                ipConfigTableModel.setValueAt(g.getModel(), map.get(g.getSn()), 3);
                                ipConfigTableModel.setValueAt(g.getSoftVersion(), map.get(g.getSn()), 4);
                                ipConfigTableModel.setValueAt(g.getCpu(), map.get(g.getSn()), 5);
                                ipConfigTableModel.setValueAt(g.getMemory(), map.get(g.getSn()), 6);
                                ipConfigTableModel.setValueAt(g.getDisk(), map.get(g.getSn()), 7);
                                ipConfigTableModel.setValueAt(g.getSystemVersion(), map.get(g.getSn()), 8);
                                ipConfigTableModel.setValueAt(g.getSignal(), map.get(g.getSn()), 9);
                                ipConfigTableModel.setValueAt(g.getIccid(), map.get(g.getSn()), 10);
                                ipConfigTableModel.setValueAt(g.getGateWayDesc(), map.get(g.getSn()), 12);
                                ipConfigTableModel.setValueAt(g.getEncryption(), map.get(g.getSn()), 13);
                                ipConfigTableModel.setValueAt(g.getEncryptionCode(), map.get(g.getSn()), 14);
                                ipConfigTableModel.setValueAt(g.getPwdT(), map.get(g.getSn()), 15);
                                ipConfigTableModel.setValueAt(g.getNameVir(), map.get(g.getSn()), 16);
                                tblIpConfig.repaint();
                            } else {
                                // A new gateway gets a row whose serial carries the card name in
                                // brackets, so the map gains this bracketed key besides the
                                // bare-serial entry put above.
                                g.setSn(g.getSn()+"["+eth+"]");
                                g.setPwd("******");
                                gateIPAndPwdMap.put(g.getSn(), pswd);
                                ipConfigTableModel.addList2(g);
                            }
                        }
                    });
                }
            };
            try {

                callback = dc;
                // nFirstIndex picks the card, and its szName bytes go to the dll as-is. An Error
                // thrown here is printed and the keep-alive loop below still runs.
                LqSearch.INSTANCE.lq_lldp_start(nci.networkName[nci.nFirstIndex].szName, dc);

            } catch (Error e) {
                e.printStackTrace();
            }
            // 保持线程存活，以便持续接收回调
            while (true) {
                try {
                    // An interrupt is printed and the loop carries on, so interrupting this thread
                    // does not stop it.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Passes the string's bytes in the platform default charset, with the '\0' the dll reads up to.
     */
    public static void switchNet(String netname) {
        // The dll's return code is discarded.
        LqSearch.INSTANCE.lq_switch_network_card((netname + "\0").getBytes());
    }

    /**
     * 以 '\0' 结尾的 utf-8 字节传给dll
     *
     * @param str 字符串
     */
    public static int activeWindows(String str) {
        // Trims, encodes as UTF-8 and copies into a buffer one byte longer whose last byte stays
        // zero, so " ab " becomes 'a', 'b', 0. Returns the dll's result, or 1 if the encoding were
        // unsupported.
        try {
            byte[] bytes = str.trim().getBytes("utf-8");
            byte[] buffer = new byte[bytes.length + 1];
            for (int i = 0; i < bytes.length + 1; i++) {
                buffer[i] = 0x00;
            }
            for (int i = 0; i < bytes.length; i++) {
                buffer[i] = bytes[i];
            }
            return LqSearch.INSTANCE.lq_active_windows(buffer);
        } catch (UnsupportedEncodingException e) {
            return 1;
        }
    }
}
