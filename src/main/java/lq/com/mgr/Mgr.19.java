package lq.com.mgr;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BiConsumer;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import lq.com.entity.BatchBinPojo;
import lq.com.utils.LjfBatchBinUtil;
import lq.com.utils.LjfStrToHexUtil;
import lq.com.utils.LjfUnicodeUtil;

public class Mgr  {
    /**
     * A cached pool starts a thread for each task when none is idle, so every gateway in a batch
     * upgrade runs at the same time.
     */
    private static ExecutorService cachedThreadPool = Executors.newCachedThreadPool();
	static Boolean langType = true; // 中文为true, 英文false
	static Map<String, String> mapLagChinese = new HashMap<String, String>(); // 中文语言包
	static Map<String, String> mapLagEnglish = new HashMap<String, String>(); // 英文语言包
    private static JTextField jTextFieldApn1; // APN配网设置为APN1设置
    private static JTextField jTextFieldApn2; // APN配网设置为APN2设置
    private static JTextField jTextFieldApn3; // APN配网设置为APN3设置
    private static JTextField jTextFieldApn4; // APN配网设置为APN4设置
    private static JTextField jTextFieldApn5; // APN配网设置为APN5设置
    private static JTextField jTextFieldApn6; // APN配网设置为APN6设置
    private static JComboBox<Object> objectJComboBox7; // APN配网设置为APN7设置
    private static JComboBox<Object> objectJComboBox12; // APN配网设置为APN12设置
    private static JTextField jTextFieldApn9; // APN配网设置为APN9设置
    private static JTextField jTextFieldApn10; // APN配网设置为APN10设置
    private static JTextField jTextFieldApn11; // APN配网设置为APN11设置
	static JFrame jFrame = null;
    private static BatchBinJTable batchBinJTable = null; // 批量固件升级列表
    private JTable tblBatchBin = null; // 批量固件升级表格
    private JPanel jPanelBatchBin = null; // 放批量固件升级表格的面板

	class IpConfigJTable extends JFrame {

        class APNconfig extends JDialog { // APN配网设置

            private class TcpApnMsg implements Runnable { // 从网关读取APN配置并填入输入框
                private String tcppSendIp; // ip

                public TcpApnMsg(String tcppSendIp) {
                    this.tcppSendIp = tcppSendIp;
                }

                @Override
                public void run() {
                    // 指令
                    String sendStr = "EC 00 07 00 07 EC 10 0D 00 00 27 95 16";
                    Socket client = null;

                    try {
                        client = new Socket();
                        SocketAddress endpoint = new InetSocketAddress(tcppSendIp, 19000); // ip地址和端口号
                        // The connect wait is capped at 3000 ms and each read at 2000 ms; a
                        // timeout on either lands in the catch below and shows the error dialog.
                        client.connect(endpoint, 3000); // 连接设置的超时时间
	                    client.setSoTimeout(2000); // 读取超时时间
                        // 获取socket对象的输出流，该输出流写的数据会发送给对端程序
                        OutputStream os = client.getOutputStream();
                        os.write(LjfStrToHexUtil.getHEX(sendStr));
                        //打开输入流准备接受数据
                        InputStream in = client.getInputStream();
                        byte[] b = new byte[10240];
	                    int len = 0;
	                    // 接收的数据,使用读byte数组读取数据,处理第一个有效应答后结束
	                    while ((len = in.read(b)) != -1) {
	                    	// Only a read that returns exactly 572 bytes is parsed; reads of any
	                    	// other length are skipped and the loop reads again until end of
	                    	// stream.
	                    	if (len == 572) {
	                    		// 把接收到的byte转换成字符串
		                        String reciveStr = LjfStrToHexUtil.byteArrToHex(b);
								// Offsets count hex characters, two per byte, so 16..18 is byte 8
								// and 12..16 is bytes 6 to 7. A 572-byte reply gives 1144
								// characters, and the last field ends at 1138.
								if (!reciveStr.substring(16, 18).equals("55") || !reciveStr.substring(12, 16).equalsIgnoreCase("100D")) {
									continue;
								}
		                        // Field widths in bytes: apn1 is 32, most others are 64, apn7 is
		                        // 16, apn11 is 62 and apn12 is 2. Shifting one boundary misreads
		                        // every field after it.
		                        String s1 = LjfUnicodeUtil.toUnicode(reciveStr.substring(18, 82)); // apn1
		                        String s2 = LjfUnicodeUtil.toUnicode(reciveStr.substring(82, 210)); // apn2
		                        String s3 = LjfUnicodeUtil.toUnicode(reciveStr.substring(210, 338)); // apn4
		                        String s4 = LjfUnicodeUtil.toUnicode(reciveStr.substring(338, 466)); // apn5
		                        String s5 = LjfUnicodeUtil.toUnicode(reciveStr.substring(466, 594)); // apn3
		                        String s6 = LjfUnicodeUtil.toUnicode(reciveStr.substring(594, 722)); // apn6
		                        String s7 = LjfUnicodeUtil.toUnicode(reciveStr.substring(722, 754)); // apn7
		                        String s8 = LjfUnicodeUtil.toUnicode(reciveStr.substring(754, 882)); // apn9
		                        String s9 = LjfUnicodeUtil.toUnicode(reciveStr.substring(882, 1010)); // apn10
		                        String s10 = LjfUnicodeUtil.toUnicode(reciveStr.substring(1010, 1134)); // apn11
		                        String s11 = LjfUnicodeUtil.toUnicode(reciveStr.substring(1134, 1138)); // apn12
		                        if (jTextFieldApn1 != null) {
		                            jTextFieldApn1.setText(s1.trim()); // 给输入框赋值
		                        }
		                        if (jTextFieldApn2 != null) {
		                            jTextFieldApn2.setText(s2.trim()); // 给输入框赋值
		                        }
		                        if (jTextFieldApn3 != null) {
		                            // The reply order differs from the input boxes: box 3 gets the
		                            // fifth field and boxes 4 and 5 get the third and fourth.
		                            jTextFieldApn3.setText(s5.trim()); // 给输入框赋值
		                        }
		                        if (jTextFieldApn4 != null) {
		                            jTextFieldApn4.setText(s3.trim()); // 给输入框赋值
		                        }
		                        if (jTextFieldApn5 != null) {
		                            jTextFieldApn5.setText(s4.trim()); // 给输入框赋值
		                        }
		                        if (jTextFieldApn6 != null) {
		                            jTextFieldApn6.setText(s6.trim()); // 给输入框赋值
		                        }
		                        if (objectJComboBox7 != null) {
		                        	objectJComboBox7.setSelectedItem(s7.trim()); // 给输入框赋值
		                        }
		                        if (jTextFieldApn9 != null) {
		                            jTextFieldApn9.setText(s8.trim()); // 给输入框赋值
		                        }
		                        if (jTextFieldApn10 != null) {
									String property = System.getProperty("user.dir");
									// The shown host replaces a value containing "iotcloud" only
									// when conf/HKBoxMgrTool exists under the working directory.
									// Otherwise the gateway value is shown unchanged.
									File file = new File(property + File.separator + "conf", "HKBoxMgrTool");
									if (file.exists()) { // 存在
										if (s9.trim().contains("iotcloud")) {
											jTextFieldApn10.setText("platform.example");
										} else {
											jTextFieldApn10.setText(s9.trim());
										}
									} else {
										jTextFieldApn10.setText(s9.trim());
									}
		                        }
		                        if (jTextFieldApn11 != null) {
		                            jTextFieldApn11.setText(s10.trim()); // 给输入框赋值
		                        }
								if (objectJComboBox12 != null) {
									// A value of "1" selects chip dial and anything else selects
									// gateway dial. The text must match a combo item in the
									// current language.
									if (s11.trim().equals("1")) {
										if (langType) { // 中文
											objectJComboBox12.setSelectedItem("加密芯片拨号");
										} else { // 英文
											objectJComboBox12.setSelectedItem("Clipper chip dial");
										}
									} else {
										if (langType) { // 中文
											objectJComboBox12.setSelectedItem("网关拨号");
										} else { // 英文
											objectJComboBox12.setSelectedItem("Gateway dial");
										}
									}
								}
								break;
							}
                        }
	                    //关闭各种IO流
	                    in.close();
	                    os.close();
	                    client.close();
	                } catch (Exception io) {
	            		// 丢失连接
						String msg1;
						String tit1;
						// Any failure in connecting, reading or parsing shows this same
						// lost-connection message.
						if (langType) {
							msg1 = mapLagChinese.get("msg164");
							tit1 = mapLagChinese.get("tip2");
						} else {
							msg1 = mapLagEnglish.get("msg164");
							tit1 = mapLagEnglish.get("tip2");
						}
						JOptionPane.showMessageDialog(null, msg1, tit1, JOptionPane.ERROR_MESSAGE);
	                } finally {
		                // The socket is closed here as well, because an exception skips the closes
		                // inside the try.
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
        
        class BatchBin extends JDialog { // 批量固件升级
			// 批量固件升级
			public BatchBin(String t, Map<Integer, BatchBinPojo> gwMap) {
				// The dialog is modal on jFrame, so setVisible(true) at the end blocks until it
				// closes.
				super(jFrame, t, true);
				setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
				setIconImage(new ImageIcon(getClass().getResource("img/udb.png")).getImage()); // 设置图标
				Toolkit kit = Toolkit.getDefaultToolkit(); // 以下3句是为了取得屏幕的尺寸
				Dimension screensize = kit.getScreenSize();
				int screenheight = screensize.height;
				int screenwidth = screensize.width;
				setSize(888, 500); // 设置框的高度和宽度
				// This centers the dialog. On a 1920x1080 screen it is placed at ((1920-888)/2,
				// (1080-500)/2) = (516, 290).
				setLocation((screenwidth - 888) / 2, (screenheight - 500) / 2);
				setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
				// 设置布局为FlowLayout,用flow布局管理可以把组件放到中间,而不至于有的时候变形
				FlowLayout flowLayout = new FlowLayout(FlowLayout.CENTER);
				setLayout(flowLayout);
				// The table is static and built once, so rows from every opening are added to the
				// same table.
				if (batchBinJTable == null) {
					batchBinJTable = new BatchBinJTable("批量固件升级");
				}
				// Every selected gateway starts at 0 % with a waiting status before its upgrade
				// task is queued.
				gwMap.forEach(new BiConsumer<Integer, BatchBinPojo>() {
					@Override
					public void accept(Integer integer, BatchBinPojo bbp) {
						bbp.setSchedule("0 %");
						bbp.setOperation("正在获取连接...");
						bbp.setEnableStart("是");
						batchBinJTable.addBatchBinBean(bbp);
					}
				});
				// Local firmware files are deleted when the window is closed from its title bar.
				this.addWindowListener(new WindowAdapter() {
					@Override
					public void windowClosing(WindowEvent e) {
						// 删除本地固件
						LjfBatchBinUtil.deleteBin();
					}
				});
				add(jPanelBatchBin);

				JButton jb1 = new JButton("确定");
				JButton jb2 = new JButton("取消");
				
				JPanel jPanel = new JPanel();
				jPanel.add(jb1);
				jPanel.add(jb2);

				// 选中的网关放到线程池执行固件升级动作
				gwMap.forEach(new BiConsumer<Integer, BatchBinPojo>() {
					@Override
					public void accept(Integer integer, BatchBinPojo batchBinPojo) {
						// Each gateway gets its own task, and all of them are queued before the
						// modal dialog blocks.
						cachedThreadPool.execute(new Runnable() {
							@Override
							public void run() {
                                LjfBatchBinUtil.getConntion(integer, batchBinPojo, tblBatchBin);
							}
						});
					}
				});
				
				jb2.addActionListener(e -> {
					dispose();
				});
				
				// This must stay last. Code placed after it runs only once the dialog has closed.
				setVisible(true);
			}
		}
        
        
    }
}
