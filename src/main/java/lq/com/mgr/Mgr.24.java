package lq.com.mgr;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.HashMap;
import java.util.Map;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import lq.com.entity.AddIpPojo;
import lq.com.utils.AddGateWayPojo;
import lq.com.utils.LjfEthUtil;
import lq.com.utils.LjfGetModBusCRCUtil;
import lq.com.utils.LjfStrToHexUtil;
import lq.com.utils.LjfStringToHexUtil;

public class Mgr {

	class IpConfigJTable extends JFrame {

		/**
		 * This sends one query to port 19000 on ipAddrSendStr for the interface chosen in
		 * objectJComboBox. It then fills the widgets and tables from the first 869-byte reply,
		 * skipping each widget or table that is null.
		 */
		private class TcpThredSend implements Runnable {

			@Override
			public void run() {
				isReciveIPFlag=false;
				String ethCode = LjfEthUtil.getEthCode(objectJComboBox.getSelectedItem().toString());
				String sendStrBefore="1004" + ethCode + "00";
				// The CRC covers only the command body. The leading "ec00070007ec" and the
				// trailing "16" are outside it.
				String sendStr = "ec00070007ec" + sendStrBefore+LjfGetModBusCRCUtil.getModBusCRCStr(sendStrBefore) + "16";
				Socket client = null;
				try {
					client = new Socket();
					SocketAddress endpoint = new InetSocketAddress(ipAddrSendStr, 19000);
					// Connecting waits at most 3000 ms, and each read then times out after 2000
					// ms.
					client.connect(endpoint, 3000);
					client.setSoTimeout(2000);
					OutputStream os = client.getOutputStream();
					// 发送有关信息
					os.write(LjfStrToHexUtil.getHEX(sendStr));
					InputStream in = client.getInputStream();
					byte[] b1 = new byte[2048];
					int len = 0;
					// Reads of any other length are skipped and reading goes on. A reply split
					// across several reads never matches, so the 2000 ms read timeout ends the
					// wait with an IOException and the error dialog.
					while ((len = in.read(b1)) != -1) {
						// 只处理长度为 869 字节的应答帧
						if (len == 869) {
							// getStr renders the whole 2048-byte buffer. After spaces are removed,
							// only the first 1738 hex characters are kept, which are the 869 bytes
							// just read. Every offset below counts hex characters, two per byte.
							String reciveStr = LjfStrToHexUtil.getStr(b1).replace(" ", "").substring(0, 1738);
							// The byte at offset 8 (hex characters 16 to 18) must be "55" before
							// any field is parsed.
							if (reciveStr.substring(16, 18).equals("55")) {
								// This is a four-byte field at 1708 to 1716. Only all zeros
								// selects the static label, and any other value shows DHCP.
								String substringIPOr = reciveStr.substring(1708, 1716);
								if (langType) {
									sss = substringIPOr.equals("00000000") ? "静态IP" : "DHCP";
								} else {
									sss = substringIPOr.equals("00000000") ? mapLagEnglish.get("ip4") : "DHCP";
								}
							    if(objectJComboBoxIp!=null) {
							    	objectJComboBoxIp.setSelectedItem(sss);
							    }
								// Ten IP/mask pairs follow, and each field is 20 bytes (40 hex
								// characters). Pair n starts at 20 + 80 × (n − 1), so pair 2
								// starts at 100 and pair 10 starts at 740 and ends at 820.
								String substringIP1 = reciveStr.substring(20, 60);
								String substringMask1 = reciveStr.substring(60, 100);
								AddIpPojo o1 = new AddIpPojo();
								// A field that does not convert stays null. Otherwise trim drops
								// leading and trailing characters up to and including space, which
								// covers NUL.
								o1.setIpAddr(LjfStringToHexUtil.convertHexToString(substringIP1) == null ? null
										: LjfStringToHexUtil.convertHexToString(substringIP1).trim());
								o1.setMask(LjfStringToHexUtil.convertHexToString(substringMask1) == null ? null
										: LjfStringToHexUtil.convertHexToString(substringMask1).trim());

								String substringIP2 = reciveStr.substring(100, 140);
								String substringMask2 = reciveStr.substring(140, 180);
								AddIpPojo o2 = new AddIpPojo();
								o2.setIpAddr(LjfStringToHexUtil.convertHexToString(substringIP2) == null ? null
										: LjfStringToHexUtil.convertHexToString(substringIP2).trim());
								o2.setMask(LjfStringToHexUtil.convertHexToString(substringMask2) == null ? null
										: LjfStringToHexUtil.convertHexToString(substringMask2).trim());

								String substringIP3 = reciveStr.substring(180, 220);
								String substringMask3 = reciveStr.substring(220, 260);
								AddIpPojo o3 = new AddIpPojo();
								o3.setIpAddr(LjfStringToHexUtil.convertHexToString(substringIP3) == null ? null
										: LjfStringToHexUtil.convertHexToString(substringIP3).trim());
								o3.setMask(LjfStringToHexUtil.convertHexToString(substringMask3) == null ? null
										: LjfStringToHexUtil.convertHexToString(substringMask3).trim());

								String substringIP4 = reciveStr.substring(260, 300);
								String substringMask4 = reciveStr.substring(300, 340);
								AddIpPojo o4 = new AddIpPojo();
								o4.setIpAddr(LjfStringToHexUtil.convertHexToString(substringIP4) == null ? null
										: LjfStringToHexUtil.convertHexToString(substringIP4).trim());
								o4.setMask(LjfStringToHexUtil.convertHexToString(substringMask4) == null ? null
										: LjfStringToHexUtil.convertHexToString(substringMask4).trim());

								String substringIP5 = reciveStr.substring(340, 380);
								String substringMask5 = reciveStr.substring(380, 420);
								AddIpPojo o5 = new AddIpPojo();
								o5.setIpAddr(LjfStringToHexUtil.convertHexToString(substringIP5) == null ? null
										: LjfStringToHexUtil.convertHexToString(substringIP5).trim());
								o5.setMask(LjfStringToHexUtil.convertHexToString(substringMask5) == null ? null
										: LjfStringToHexUtil.convertHexToString(substringMask5).trim());

								String substringIP6 = reciveStr.substring(420, 460);
								String substringMask6 = reciveStr.substring(460, 500);
								AddIpPojo o6 = new AddIpPojo();
								o6.setIpAddr(LjfStringToHexUtil.convertHexToString(substringIP6) == null ? null
										: LjfStringToHexUtil.convertHexToString(substringIP6).trim());
								o6.setMask(LjfStringToHexUtil.convertHexToString(substringMask6) == null ? null
										: LjfStringToHexUtil.convertHexToString(substringMask6).trim());

								String substringIP7 = reciveStr.substring(500, 540);
								String substringMask7 = reciveStr.substring(540, 580);
								AddIpPojo o7 = new AddIpPojo();
								o7.setIpAddr(LjfStringToHexUtil.convertHexToString(substringIP7) == null ? null
										: LjfStringToHexUtil.convertHexToString(substringIP7).trim());
								o7.setMask(LjfStringToHexUtil.convertHexToString(substringMask7) == null ? null
										: LjfStringToHexUtil.convertHexToString(substringMask7).trim());

								String substringIP8 = reciveStr.substring(580, 620);
								String substringMask8 = reciveStr.substring(620, 660);
								AddIpPojo o8 = new AddIpPojo();
								o8.setIpAddr(LjfStringToHexUtil.convertHexToString(substringIP8) == null ? null
										: LjfStringToHexUtil.convertHexToString(substringIP8).trim());
								o8.setMask(LjfStringToHexUtil.convertHexToString(substringMask8) == null ? null
										: LjfStringToHexUtil.convertHexToString(substringMask8).trim());

								String substringIP9 = reciveStr.substring(660, 700);
								String substringMask9 = reciveStr.substring(700, 740);
								AddIpPojo o9 = new AddIpPojo();
								o9.setIpAddr(LjfStringToHexUtil.convertHexToString(substringIP9) == null ? null
										: LjfStringToHexUtil.convertHexToString(substringIP9).trim());
								o9.setMask(LjfStringToHexUtil.convertHexToString(substringMask9) == null ? null
										: LjfStringToHexUtil.convertHexToString(substringMask9).trim());

								String substringIP10 = reciveStr.substring(740, 780);
								String substringMask10 = reciveStr.substring(780, 820);
								AddIpPojo o10 = new AddIpPojo();
								o10.setIpAddr(LjfStringToHexUtil.convertHexToString(substringIP10) == null ? null
										: LjfStringToHexUtil.convertHexToString(substringIP10).trim());
								o10.setMask(LjfStringToHexUtil.convertHexToString(substringMask10) == null ? null
										: LjfStringToHexUtil.convertHexToString(substringMask10).trim());

								// Ten aim/next pairs use the same 80-character stride starting at
								// 820. Pair 10 starts at 1540 and ends at 1620.
								String aim1 = reciveStr.substring(820, 860);
								String next1 = reciveStr.substring(860, 900);
								AddGateWayPojo g1 = new AddGateWayPojo();
								g1.setAim(LjfStringToHexUtil.convertHexToString(aim1) == null ? null
										: LjfStringToHexUtil.convertHexToString(aim1).trim());
								g1.setNext(LjfStringToHexUtil.convertHexToString(next1) == null ? null
										: LjfStringToHexUtil.convertHexToString(next1).trim());

								String aim2 = reciveStr.substring(900, 940);
								String next2 = reciveStr.substring(940, 980);
								AddGateWayPojo g2 = new AddGateWayPojo();
								g2.setAim(LjfStringToHexUtil.convertHexToString(aim2) == null ? null
										: LjfStringToHexUtil.convertHexToString(aim2).trim());
								g2.setNext(LjfStringToHexUtil.convertHexToString(next2) == null ? null
										: LjfStringToHexUtil.convertHexToString(next2).trim());

								String aim3 = reciveStr.substring(980, 1020);
								String next3 = reciveStr.substring(1020, 1060);
								AddGateWayPojo g3 = new AddGateWayPojo();
								g3.setAim(LjfStringToHexUtil.convertHexToString(aim3) == null ? null
										: LjfStringToHexUtil.convertHexToString(aim3).trim());
								g3.setNext(LjfStringToHexUtil.convertHexToString(next3) == null ? null
										: LjfStringToHexUtil.convertHexToString(next3).trim());

								String aim4 = reciveStr.substring(1060, 1100);
								String next4 = reciveStr.substring(1100, 1140);
								AddGateWayPojo g4 = new AddGateWayPojo();
								g4.setAim(LjfStringToHexUtil.convertHexToString(aim4) == null ? null
										: LjfStringToHexUtil.convertHexToString(aim4).trim());
								g4.setNext(LjfStringToHexUtil.convertHexToString(next4) == null ? null
										: LjfStringToHexUtil.convertHexToString(next4).trim());

								String aim5 = reciveStr.substring(1140, 1180);
								String next5 = reciveStr.substring(1180, 1220);
								AddGateWayPojo g5 = new AddGateWayPojo();
								g5.setAim(LjfStringToHexUtil.convertHexToString(aim5) == null ? null
										: LjfStringToHexUtil.convertHexToString(aim5).trim());
								g5.setNext(LjfStringToHexUtil.convertHexToString(next5) == null ? null
										: LjfStringToHexUtil.convertHexToString(next5).trim());

								String aim6 = reciveStr.substring(1220, 1260);
								String next6 = reciveStr.substring(1260, 1300);
								AddGateWayPojo g6 = new AddGateWayPojo();
								g6.setAim(LjfStringToHexUtil.convertHexToString(aim6) == null ? null
										: LjfStringToHexUtil.convertHexToString(aim6).trim());
								g6.setNext(LjfStringToHexUtil.convertHexToString(next6) == null ? null
										: LjfStringToHexUtil.convertHexToString(next6).trim());

								String aim7 = reciveStr.substring(1300, 1340);
								String next7 = reciveStr.substring(1340, 1380);
								AddGateWayPojo g7 = new AddGateWayPojo();
								g7.setAim(LjfStringToHexUtil.convertHexToString(aim7) == null ? null
										: LjfStringToHexUtil.convertHexToString(aim7).trim());
								g7.setNext(LjfStringToHexUtil.convertHexToString(next7) == null ? null
										: LjfStringToHexUtil.convertHexToString(next7).trim());

								String aim8 = reciveStr.substring(1380, 1420);
								String next8 = reciveStr.substring(1420, 1460);
								AddGateWayPojo g8 = new AddGateWayPojo();
								g8.setAim(LjfStringToHexUtil.convertHexToString(aim8) == null ? null
										: LjfStringToHexUtil.convertHexToString(aim8).trim());
								g8.setNext(LjfStringToHexUtil.convertHexToString(next8) == null ? null
										: LjfStringToHexUtil.convertHexToString(next8).trim());

								String aim9 = reciveStr.substring(1460, 1500);
								String next9 = reciveStr.substring(1500, 1540);
								AddGateWayPojo g9 = new AddGateWayPojo();
								g9.setAim(LjfStringToHexUtil.convertHexToString(aim9) == null ? null
										: LjfStringToHexUtil.convertHexToString(aim9).trim());
								g9.setNext(LjfStringToHexUtil.convertHexToString(next9) == null ? null
										: LjfStringToHexUtil.convertHexToString(next9).trim());

								String aim10 = reciveStr.substring(1540, 1580);
								String next10 = reciveStr.substring(1580, 1620);
								AddGateWayPojo g10 = new AddGateWayPojo();
								g10.setAim(LjfStringToHexUtil.convertHexToString(aim10) == null ? null
										: LjfStringToHexUtil.convertHexToString(aim10).trim());
								g10.setNext(LjfStringToHexUtil.convertHexToString(next10) == null ? null
										: LjfStringToHexUtil.convertHexToString(next10).trim());

								if (chkbox42 != null) {
									// This is a four-byte flag at 1700 to 1708. Only the exact
									// pattern "01000000" checks the box, and any other value
									// clears it.
									if (reciveStr.substring(1700, 1708).replace(" ", "").equals("01000000")) {
										chkbox42.setSelected(true);
									} else {
										chkbox42.setSelected(false);
									}
								}
								
								if (chkbox1 != null) {
									// The same rule applies to the flag at 1716 to 1724. It is the
									// last field read, so bytes beyond hex character 1724 are
									// ignored.
									if (reciveStr.substring(1716, 1724).replace(" ", "").equals("01000000")) {
										chkbox1.setSelected(true);
									} else {
										chkbox1.setSelected(false);
									}
								}
								
								if (jTextField4 != null) {
									// This is a single 20-byte field at 1620 to 1660, lying
									// between the aim/next pairs and the field at 1660.
									String gateWayStr = LjfStringToHexUtil
											.convertHexToString(reciveStr.substring(1620, 1660));
									jTextField4.setText(gateWayStr == null ? null : gateWayStr.trim());
								}
								
								if (jTextField1111 != null) {
									String dnsStr = LjfStringToHexUtil.convertHexToString(reciveStr.substring(1660, 1700));
									jTextField1111.setText(dnsStr == null ? null : dnsStr.trim());
								}
								
								if (addIpConfigTableModel != null) {
									if(addIpConfigJTable!=null) {
										 addIpConfigJTable.getTblAddIpConfig().selectAll();
										 int[] arr=addIpConfigJTable.getTblAddIpConfig().getSelectedRows();
										 addIpConfigJTable.getTblAddIpConfig().clearSelection();
										 for (int i = 0; i < arr.length; i++) {
											 // Selected rows come back in ascending order, and
											 // each deletion moves the later rows up by one, so
											 // the i-th index is reduced by i. For rows 0, 1 and 2
											 // this deletes index 0 three times.
											 addIpConfigTableModel.deleteList(arr[i]-i);
										 }
									}
									// addFlag gates only the IP table, which has already been
									// emptied above, so when addFlag is false that table stays
									// empty. The gateway table below is always refilled.
									if(addFlag == true) {
										// A pair becomes a row only when at least one of its two
										// fields converted. Fields that fail are skipped, so row
										// order follows the frame order with gaps closed.
										if (o1.getIpAddr() != null || o1.getMask() != null)
											addIpConfigTableModel.addList2(o1);
										if (o2.getIpAddr() != null || o2.getMask() != null)
											addIpConfigTableModel.addList2(o2);
										if (o3.getIpAddr() != null || o3.getMask() != null)
											addIpConfigTableModel.addList2(o3);
										if (o4.getIpAddr() != null || o4.getMask() != null)
											addIpConfigTableModel.addList2(o4);
										if (o5.getIpAddr() != null || o5.getMask() != null)
											addIpConfigTableModel.addList2(o5);
										if (o6.getIpAddr() != null || o6.getMask() != null)
											addIpConfigTableModel.addList2(o6);
										if (o7.getIpAddr() != null || o7.getMask() != null)
											addIpConfigTableModel.addList2(o7);
										if (o8.getIpAddr() != null || o8.getMask() != null)
											addIpConfigTableModel.addList2(o8);
										if (o9.getIpAddr() != null || o9.getMask() != null)
											addIpConfigTableModel.addList2(o9);
										if (o10.getIpAddr() != null || o10.getMask() != null)
											addIpConfigTableModel.addList2(o10);
									}
								}

								if (addGateWayTableModel != null) {
									if(addGateWayJTable!=null) {
										 addGateWayJTable.getTblAddGateWay().selectAll();
										 int[] arr=addGateWayJTable.getTblAddGateWay().getSelectedRows();
										 addGateWayJTable.getTblAddGateWay().clearSelection();
										 for (int i = 0; i < arr.length; i++) {
											 // This uses the same shift rule as the IP table, so
											 // rows 3 and 4 are removed as deleteList(3) twice.
											 addGateWayTableModel.deleteList(arr[i]-i);
										 }
									}
									if (g1.getAim() != null || g1.getNext() != null)
										addGateWayTableModel.addList2(g1);
									if (g2.getAim() != null || g2.getNext() != null)
										addGateWayTableModel.addList2(g2);
									if (g3.getAim() != null || g3.getNext() != null)
										addGateWayTableModel.addList2(g3);
									if (g4.getAim() != null || g4.getNext() != null)
										addGateWayTableModel.addList2(g4);
									if (g5.getAim() != null || g5.getNext() != null)
										addGateWayTableModel.addList2(g5);
									if (g6.getAim() != null || g6.getNext() != null)
										addGateWayTableModel.addList2(g6);
									if (g7.getAim() != null || g7.getNext() != null)
										addGateWayTableModel.addList2(g7);
									if (g8.getAim() != null || g8.getNext() != null)
										addGateWayTableModel.addList2(g8);
									if (g9.getAim() != null || g9.getNext() != null)
										addGateWayTableModel.addList2(g9);
									if (g10.getAim() != null || g10.getNext() != null)
										addGateWayTableModel.addList2(g10);
								}
								
							}
							// Reading stops after the first 869-byte read even when the check byte
							// is not "55". In that case nothing on screen changes.
							break;
						}
					}

					// 释放资源
					in.close();
					os.close();
					client.close();
				} catch (IOException e1) {
					// Any IOException, including connect and read timeouts, shows the error text
					// from the map for the current language.
					String msg1 = null;
					String tit1 = null;
					if (langType) {
						msg1 = mapLagChinese.get("msg173");
						tit1 = mapLagChinese.get("tip2");
					} else {
						msg1 = mapLagEnglish.get("msg173");
						tit1 = mapLagEnglish.get("tip2");
					}
					JOptionPane.showMessageDialog(null, msg1, tit1, JOptionPane.ERROR_MESSAGE);
				} finally {
					// This closes the socket on every path, including after an exception. Closing
					// a socket that is already closed has no effect.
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

	
	/**
	 * true selects mapLagChinese and false selects mapLagEnglish for the text this class shows.
	 */
	static Boolean langType = true;
	static Map<String, String> mapLagChinese = new HashMap<String, String>();
	static Map<String, String> mapLagEnglish = new HashMap<String, String>();
	private static Boolean isReciveIPFlag = false;
	private static JTextField jTextField4;
    private static JCheckBox chkbox42;
    private static JCheckBox chkbox1;
    private static JTextField jTextField1111;
    private static Boolean addFlag=true;
    /**
     * This holds the last mode label and is set only after a reply passes the "55" check.
     */
    private static String sss;
    private JComboBox<Object> objectJComboBox;
    private static JComboBox<Object> objectJComboBoxIp;
    private String ipAddrSendStr="";
	private static AddGateWayTableModel addGateWayTableModel;
	private static AddGateWayJTable addGateWayJTable = null;
	private static AddIpConfigTableModel addIpConfigTableModel;
	private static AddIpConfigJTable addIpConfigJTable = null;
    
}
