package lq.com.mgr;
import com.jcraft.jsch.Channel;
import com.jcraft.jsch.ChannelExec;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.Timer;
import javax.swing.event.ChangeListener;
import javax.swing.filechooser.FileNameExtensionFilter;
import lq.com.entity.MyUserInfo;
import lq.com.utils.LjfGetModBusCRCUtil;
import lq.com.utils.LjfReadUtil;
import lq.com.utils.LjfTransFormUtil;

public class Mgr {

	static Boolean langType = true;// trueorFlast表示中文   false表示英文
	static Map<String,String> mapLagChinese = new HashMap<>();
	static Map<String,String> mapLagEnglish = new HashMap<>();
	private static Integer reSendTimes = 0;
	private static boolean sendZipFlag = true;
	private static boolean threadSendFlag = false;
	private static String compressCodeData = "2000";
	private static String lastLocalNameStrCompress;
	private static String lastLocalNameStr;
	private static String lastIpAddrStr;


	static JFrame jFrame = null;

	static class JProgressBarSSH extends JDialog implements ActionListener {
		JButton bSSH;



		class ZipSend implements Runnable {
//				Jsch媒介接收返回值
			private void exeCommand(String host, int port, String user, String password, String command) throws JSchException, IOException {
				JSch jsch = new JSch();
				List<String> stdout = new ArrayList<String>();
				Session session = jsch.getSession(user, host, port);
				session.setPassword(password);
				session.setUserInfo(new MyUserInfo());
				session.connect();
				Channel channel = session.openChannel("exec");
				ChannelExec channelExec = (ChannelExec) channel;
				channelExec.setCommand(command);
				// The remote command gets no standard input.
				channelExec.setInputStream(null);
				BufferedReader input = new BufferedReader(new InputStreamReader(channelExec.getInputStream()));
				channelExec.connect();
				String line;
				// readLine returns null once the remote command's output stream ends, so this
				// waits for the command to finish writing.
				while ((line = input.readLine()) != null) {
					stdout.add(line);
				}
				input.close();
			}


		}

		public void actionPerformed(ActionEvent e) {

			// The bSSH button only closes the dialog.
			if (e.getSource() == bSSH) {
				dispose();
			}
		}


	}








	static class JProgressBar extends JDialog implements ActionListener, ChangeListener {

		DatagramSocket datagramSocket;
		int sendTimes;
		static Boolean bbb = true;
		javax.swing.JProgressBar progressbar;
		JLabel label;
		static Timer timer;
		Runnable runnable;
		JButton b;

		public JProgressBar(String title, Boolean fb) {
			// Modal, owned by jFrame; the constructor does not return until the dialog is
			// disposed.
			super(jFrame, title, true);
			try {
				datagramSocket = new DatagramSocket();
			} catch (SocketException e) {
				e.printStackTrace();
			}
			sendTimes = 0;
			// With fb false the file is fixed to conf/ioserver_bin.tar.gz, the chooser and start
			// button are disabled, and sending starts on its own.
			if (fb == false) {
				compressCodeData = "2001";
			} else {
				compressCodeData = "2000";
			}
			this.setIconImage(new ImageIcon(this.getClass().getResource("img/bottling.png")).getImage());
			Container contentPane = getContentPane();
			label = new JLabel(" ", JLabel.CENTER);
			progressbar = new javax.swing.JProgressBar();
			progressbar.setOrientation(javax.swing.JProgressBar.HORIZONTAL);
			progressbar.setMinimum(0);
			progressbar.setMaximum(100);
			progressbar.setValue(0);
			progressbar.setStringPainted(true);
			progressbar.addChangeListener(this);
			progressbar.setPreferredSize(new Dimension(300, 20));
			progressbar.setBorderPainted(true);
			JPanel jpanel0 = new JPanel();
			b = new JButton("确定");

			JLabel choseJlable = new JLabel("选择文件路径:");
			if(langType){
				b.setText(mapLagChinese.get("isButtn"));
				choseJlable.setText(mapLagChinese.get("msg177")+":");
			}else{
				b.setText(mapLagEnglish.get("isButtn"));
				choseJlable.setText(mapLagEnglish.get("msg177")+":");
			}
			b.setEnabled(false);
			b.addActionListener(this);

			// 组件：标签+文本域+按钮
			JPanel jPanel = new JPanel();
			JTextField jTextField = new JTextField();
			String userDir = System.getProperty("user.dir");

			// An empty saved path falls back to the working directory.
			String savedPath = LjfReadUtil.readAddrPath(userDir);
			if (!"".equals(savedPath)) {
				lastLocalNameStr = savedPath;
			} else {
				lastLocalNameStr = userDir;
			}

			// Either the Chinese literal or the English title selects the ioserver_bin default
			// file name; any other title gets ioserver_prj.
			if (title.equals("固件升级") || title.equals(mapLagEnglish.get("FirmwareUpdate"))) {
				jTextField.setText(lastLocalNameStr  + File.separator + "ioserver_bin.tar.gz");

			} else {
				jTextField.setText(lastLocalNameStr + File.separator + "ioserver_prj.tar.gz");
			}
			lastLocalNameStrCompress = jTextField.getText();
			JButton jButton = new JButton("选择...");
			if(langType){
				jButton.setText(mapLagChinese.get("select")+"...");
			}else{
				jButton.setText(mapLagEnglish.get("select")+"...");
			}
			if (fb == false) {
				jButton.setEnabled(false);
				jTextField.setText(null);

				lastLocalNameStrCompress = System.getProperty("user.dir")+File.separator+"conf"+File.separator+"ioserver_bin.tar.gz";

			}
			jButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					JFileChooser jfcOp = new JFileChooser();
					if(langType){
						jfcOp.setDialogTitle(mapLagChinese.get("msg177"));
					}else{
						jfcOp.setDialogTitle(mapLagEnglish.get("msg177"));
					}
					jfcOp.setCurrentDirectory(
							new File(lastLocalNameStr+ File.separator + "ioserver_prj.tar.gz"));
					if(langType){
						jfcOp.setFileFilter(new FileNameExtensionFilter("仅能打开 .gz文件", "gz"));
					}else{
						jfcOp.setFileFilter(new FileNameExtensionFilter("Only .gz files can be opened", "gz"));
					}
					jfcOp.setFileSelectionMode(JFileChooser.FILES_ONLY);
					if (jfcOp.showOpenDialog(JProgressBar.this) == JFileChooser.APPROVE_OPTION) {
						File selectedFile = jfcOp.getSelectedFile();
						jTextField.setText(selectedFile.toString());
						lastLocalNameStrCompress = jTextField.getText();
						if (lastLocalNameStrCompress.contains("ioserver_bin")) {
							compressCodeData = "2001";
						}

					}
				}
			});
			jPanel.add(choseJlable);
			jPanel.add(jTextField);
			jPanel.add(jButton);

			// Button
			JPanel jPaneBtn = new JPanel();
			if (fb == false) {
				jPaneBtn.setEnabled(false);
			}
			JButton jButtonStart = new JButton("开始下载");
			JButton jButtonNoSend = new JButton("取消");
			if(langType){
				jButtonStart.setText(mapLagChinese.get("startUpload"));
				jButtonNoSend.setText(mapLagChinese.get("noButtn"));
			}else{
				jButtonStart.setText(mapLagEnglish.get("startUpload"));
				jButtonNoSend.setText(mapLagEnglish.get("noButtn"));
			}

			jPaneBtn.add(jButtonStart);
			jPaneBtn.add(jButtonNoSend);

			contentPane.add(jPanel, BorderLayout.NORTH);
			contentPane.add(progressbar, BorderLayout.CENTER);
			contentPane.add(jPaneBtn, BorderLayout.SOUTH);
			pack();

			jButtonNoSend.addActionListener(e -> {
				dispose();
			});

			jButtonStart.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Recomputed on every start, because the chooser can only switch the code to
					// 2001. Any path containing "ioserver_bin" uses 2001; every other path,
					// including null, uses 2000.
					if(lastLocalNameStrCompress !=null && lastLocalNameStrCompress.contains("ioserver_bin")) {
						compressCodeData = "2001";
					} else {
						compressCodeData = "2000";
					}
					ZipSend2 zipSend1 = new ZipSend2(fb);
					Thread thread = new Thread(zipSend1);
					thread.start();
				}
			});
			this.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					// Checked by the worker before every send so the loop stops. It is static, so
					// it is shared by every dialog.
					threadSendFlag = true;
					bbb = false;
					dispose();
				}
			});
			Toolkit kit = Toolkit.getDefaultToolkit();
			Dimension screensize = kit.getScreenSize();
			int screenheight = screensize.height;
			int screenwidth = screensize.width;
			// Centres the dialog on screen, assuming a size of about 300 x 80.
			setLocation((screenwidth - 300) / 2, (screenheight - 80) / 2);
			if (fb == false) {
				jButtonStart.setEnabled(false);
				if(lastLocalNameStrCompress != null && lastLocalNameStrCompress.contains("ioserver_bin")) {
					compressCodeData = "2001";
				} else {
					compressCodeData = "2000";
				}
				// Started before setVisible because the dialog is modal. setVisible(true) blocks
				// until dispose, so a worker started after it would never run while the dialog is
				// shown.
				ZipSend2 zipSend1 = new ZipSend2(fb);
				Thread thread = new Thread(zipSend1);
				thread.start();
			}
			this.setVisible(true);
		}

		class ZipSend implements Runnable {

			private Boolean fb;

			public ZipSend(Boolean fb) {
				this.fb = fb;
			}

			public void run() {


				Map<String, DatagramPacket> map = new HashMap<>();
				// lastLocalNameStrCompress is static, so the path is the one set by the most
				// recently built dialog or chooser.
				File source = new File(lastLocalNameStrCompress);
				InputStream inputstream = null;
				try {
					inputstream = new FileInputStream(source);
				} catch (FileNotFoundException e1) {
					String msg1 = "";
					String tit1 = "";
					if(langType){
						msg1 = mapLagChinese.get("msg178");
						tit1 = mapLagChinese.get("tip3");
					}else{
						msg1 = mapLagEnglish.get("msg178");
						tit1 = mapLagEnglish.get("tip3");
					}
					JOptionPane.showMessageDialog(null, msg1,
							tit1,
							JOptionPane.WARNING_MESSAGE);
					return;
				}
				try {
					byte[] data = new byte[5120];
					// Every packet of this transfer goes to lastIpAddrStr on UDP port 19000.
					InetSocketAddress inetSocketAddress = new InetSocketAddress(lastIpAddrStr, 19000);
					// Number of 5120-byte chunks, rounded up. A 12000-byte file gives (11999 /
					// 5120) + 1 = 3; an empty file still gives 1.
					Integer times = Math.toIntExact((source.length() - 1) / data.length + 1);
					// Runs times + 1 iterations. Slots 1 to times - 1 send full chunks marked 55,
					// slot times sends the last chunk marked 66, and the extra slot reads -1 and
					// finishes.
					for (Integer index = 0; index < times + 1; index++) {
						sendTimes++;
						if (true == sendZipFlag) {

							if (sendTimes < times) {
								if (threadSendFlag) {
									break;
								}
								inputstream.read(data);
								String str = LjfTransFormUtil.getBufHexStr(data);
								// Frame is "ecec", the code, "0000", a 4-hex-digit length, a
								// 4-hex-digit sequence (sendTimes - 1), the marker and the payload
								// hex, with the CRC appended afterwards. For a full chunk the
								// length is 5120 + 3 = 5123, written as "1403".
								String sendStrNoCheck = "ecec" + compressCodeData + "0000"
										+ String.format("%04x", data.length + 3)
										+ String.format("%04x", sendTimes - 1) + "55" + str;
								String checkSum = LjfGetModBusCRCUtil.getModBusCRCStr(sendStrNoCheck);
								String sendStr = sendStrNoCheck + checkSum;

								byte[] sendDatas = LjfTransFormUtil.hexStringToByteArray(sendStr.replace(" ", ""));
								DatagramPacket pack = new DatagramPacket(sendDatas, sendDatas.length, inetSocketAddress);
								datagramSocket.send(pack);
								// Progress before this chunk. With times = 3 and sendTimes = 2
								// this is round(33.33 * 1) = 33; 100 is set only on completion.
								progressbar.setValue(Math.round((float) (100.0 / times) * (sendTimes - 1)));

								map.put("datagramSocket", pack);
								// Marks the chunk as unconfirmed. Until sendZipFlag becomes true
								// again, every later iteration takes the resend branch instead of
								// reading the next chunk.
								sendZipFlag = false;
								Thread.sleep(100);
							} else {
								if (threadSendFlag) {
									break;
								}
								// read the last chunk; -1 means the whole file has been sent
								int read = inputstream.read(data);
								if (read == -1) {
									progressbar.setValue(100);
									b.setEnabled(true);
									label.setForeground(Color.blue);
									if (compressCodeData.equals("2001")) {
										if(langType){
											label.setText(mapLagChinese.get("msg179"));
										}else{
											label.setText(mapLagEnglish.get("msg179"));
										}
									} else {

										if(langType){
											label.setText(mapLagChinese.get("msg183"));
										}else{
											label.setText(mapLagEnglish.get("msg183"));
										}
									}
									// In automatic mode the conf copy is removed once the last
									// chunk has been sent.
									if (fb == false) {
										File file = new File(System.getProperty("user.dir")+File.separator+"conf"+File.separator+"ioserver_bin.tar.gz");
										if(file.exists() && file.isFile()) {
											file.delete();
										}
									}
									repaint();
									int isOrNoXiaZhang;
									if (compressCodeData.equals("2001")) {
										String msg1 = "";
										String tit1 = "";
										if(langType){
											msg1 = mapLagChinese.get("msg180");
											tit1 = mapLagChinese.get("tip1");
										}else{
											msg1 = mapLagEnglish.get("msg180");
											tit1 = mapLagEnglish.get("tip1");
										}
										isOrNoXiaZhang = JOptionPane.showConfirmDialog(null,
												msg1, tit1,
																JOptionPane.YES_NO_OPTION);
									} else {
										String msg1 = "";
										String tit1 = "";
										if(langType) {
											msg1 = mapLagChinese.get("msg187");
											tit1 = mapLagChinese.get("tip1");
										}else{
											msg1 = mapLagEnglish.get("msg187");
											tit1 = mapLagEnglish.get("tip1");
										}
										isOrNoXiaZhang = JOptionPane.showConfirmDialog(null,
												msg1,
												tit1,
												JOptionPane.YES_NO_OPTION);
									}
									// 0 is JOptionPane.YES_OPTION. Only then is the fixed frame
									// sent before closing; both answers end the loop.
									if (isOrNoXiaZhang == 0) {
										String xiaZhuang = "ec ec 20 07 00 00 00 01 aa b3 39";
										byte[] bytes = LjfTransFormUtil.hexStringToByteArray(xiaZhuang.replace(" ", ""));

										DatagramPacket pack = new DatagramPacket(bytes, bytes.length, inetSocketAddress);
										datagramSocket.send(pack);

										dispose();
										break;

									} else {
										dispose();
										break;
									}
								}

								String str = LjfTransFormUtil.getBufHexStr(data);
								String sendStrNoCheck = "ecec" + compressCodeData + "0000"
										+ String.format("%04x", source.length() - (data.length * (times - 1)) + 3)
										+ String.format("%04x", sendTimes - 1) + "66" + str;
								String checkSum = LjfGetModBusCRCUtil.getModBusCRCStr(sendStrNoCheck);
								String sendStr = sendStrNoCheck + checkSum;

								byte[] sendDatas = LjfTransFormUtil.hexStringToByteArray(sendStr.replace(" ", ""));
								DatagramPacket pack = new DatagramPacket(sendDatas, sendDatas.length, inetSocketAddress);
								datagramSocket.send(pack);

								map.put("datagramSocket", pack);
								sendZipFlag = false;
								Thread.sleep(100);
							}
						} else {
							if (threadSendFlag) {
								break;
							}
							// Undoes this iteration's index++ and sendTimes++, so the same
							// sequence slot is retried rather than skipped.
							reSendTimes++;
							index--;
							sendTimes--;
							// datagramSocket stays null if the constructor failed to open it. This
							// reports the error and resets the counters, so a later start begins
							// again at sequence 0.
							if (datagramSocket == null) {
								if (compressCodeData.equals("2001")) {
									String msg1 = "";
									String tit1 = "";
									if(langType){
										msg1 = mapLagChinese.get("msg188");
										tit1 = mapLagChinese.get("tip2");
									}else{
										msg1 = mapLagEnglish.get("msg188");
										tit1 = mapLagEnglish.get("tip2");
									}
									JOptionPane.showMessageDialog(null, 
											msg1,
											tit1,
											JOptionPane.ERROR_MESSAGE);
									if (fb == false) {
										dispose();
									}
								} else {
									String msg1 = "";
									String tit1 = "";
									if(langType){
										msg1 = mapLagChinese.get("msg184");
										tit1 = mapLagChinese.get("tip2");
									}else{
										msg1 = mapLagEnglish.get("msg184");
										tit1 = mapLagEnglish.get("tip2");
									}
									JOptionPane
											.showMessageDialog(null,
													msg1,
													tit1,
													JOptionPane.ERROR_MESSAGE);
								}
								sendZipFlag = true;
								sendTimes = 0;
								reSendTimes = 0;
								progressbar.setValue(0);
								break;
							}
							// Resends the last packet stored under the "datagramSocket" key, with
							// the same sequence number and CRC.
							datagramSocket.send(map.get("datagramSocket"));

							sendZipFlag = false;
							Thread.sleep(100);
							// reSendTimes is static and is reset only here and on a null socket,
							// so more than 15 resends (each followed by a 100 ms sleep) abandon
							// the transfer.
							if (reSendTimes > 15) {
								if (compressCodeData.equals("2001")) {
									String msg1 = "";
									String tit1 = "";
									if(langType){
										msg1 = mapLagChinese.get("msg188");
										tit1 = mapLagChinese.get("tip2");
									}else{
										msg1 = mapLagEnglish.get("msg188");
										tit1 = mapLagEnglish.get("tip2");
									}
									JOptionPane.showMessageDialog(null, 
											msg1,
											tit1,
											JOptionPane.ERROR_MESSAGE);
									if (fb == false) {
										dispose();
									}
								} else {
									String msg1 = "";
									String tit1 = "";
									if(langType){
										msg1 = mapLagChinese.get("msg184");
										tit1 = mapLagChinese.get("tip2");
									}else{
										msg1 = mapLagEnglish.get("msg184");
										tit1 = mapLagEnglish.get("tip2");
									}
									JOptionPane
											.showMessageDialog(null,
													msg1,
													tit1,
													JOptionPane.ERROR_MESSAGE);
								}

								sendZipFlag = true;
								sendTimes = 0;
								reSendTimes = 0;
								progressbar.setValue(0);
								break;
							}
						}
					}
				} catch (IOException | InterruptedException e) {

				} finally {
					// inputstream is non-null here, because a failed open returns before this try.
					try {
						inputstream.close();
					} catch (IOException e) {

					}
				}
			}
		}

		class ZipSend2 implements Runnable {

			private Boolean fb;

			public ZipSend2(Boolean fb) {
				this.fb = fb;
			}
			Boolean qdFlag = false;


		}

	}

}
