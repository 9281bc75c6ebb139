package lq.com.mgr;
import com.alibaba.fastjson.JSONObject;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.HashMap;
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
import javax.swing.filechooser.FileNameExtensionFilter;
import lq.com.utils.LjfFtpUtil;
import lq.com.utils.LjfReadUtil;
import lq.com.utils.LjfStrToHexUtil;

/** 
 * 功能: 管理类
 */
public class Mgr {
	static Boolean langType=true;//true中文，false英文
	static Map<String, String> mapLagChinese = new HashMap<String, String>();
	static Map<String, String> mapLagEnglish = new HashMap<String, String>();
	
	/**
	 * Each dialog's constructor sets this, and the upload later reads it as the remote target
	 * directory.
	 */
	private static String ftpSendPath = null;
	
	private static String lastLocalNameStrCompress;//离线管理中，选择升级文件的记录路径
	private static String lastLocalNameStr;
	private static String lastIpAddrStr;

	static JFrame jFrame = null;
	/**
	 * This modal dialog uploads ioserver_bin.tar.gz and can then ask the device to restart. When
	 * autoSend is false (offline mode), the upload starts as soon as the dialog opens.
	 */
	static class JProgressBarBinSSH extends JDialog implements ActionListener {
		DatagramSocket datagramSocket;
		javax.swing.JProgressBar progressbarSSH;
		JLabel labelSSH;


		JButton bSSH ;

		public JProgressBarBinSSH(String path,Boolean autoSend,String t) {
			super(jFrame, t, true);
			try {
				datagramSocket = new DatagramSocket();
			} catch (SocketException e1) {
				e1.printStackTrace();
			}
			// The remote directory is the given path without the "/ioserver_bin.tar.gz" suffix and
			// with every space removed. For example, "/opt/io app/ioserver_bin.tar.gz" becomes
			// "/opt/ioapp".
			Mgr.ftpSendPath=path.replace("/ioserver_bin.tar.gz", "").replace(" ", "");
			
			this.setIconImage(new ImageIcon(this.getClass().getResource("img/udb.png")).getImage());
			
			Container contentPane = this.getContentPane();
			labelSSH = new JLabel(" ", JLabel.CENTER);
			progressbarSSH = new javax.swing.JProgressBar();
			progressbarSSH.setOrientation(javax.swing.JProgressBar.HORIZONTAL);
			progressbarSSH.setPreferredSize(new Dimension(300, 20));
			progressbarSSH.setBorderPainted(true);

			JPanel jPaneBtn=new JPanel();
			bSSH = new JButton("确定");
			
			JLabel choseJlable = new JLabel("选择文件路径:");
			JButton jButtonSSH = new JButton("选择...");
			
			if (langType) {
				bSSH.setText(mapLagChinese.get("isButtn"));
				choseJlable.setText(mapLagChinese.get("sltBtn"));
				jButtonSSH.setText(mapLagChinese.get("select")+"...");
			} else {
				bSSH.setText(mapLagEnglish.get("isButtn"));
				choseJlable.setText(mapLagEnglish.get("sltBtn"));
				jButtonSSH.setText(mapLagEnglish.get("select")+"...");
			}

			bSSH.setEnabled(false);
			bSSH.addActionListener(this);

			JPanel jPanel=new JPanel();
			final JTextField jTextFieldSSH = new JTextField();

			
			String user_dir = System.getProperty("user.dir");
			//读取上次保存路径
			String readPath = LjfReadUtil.readAddrPath(user_dir);
			// A non-empty saved path wins. An empty result falls back to the working directory.
			if (!"".equals(readPath)) {
				lastLocalNameStr = readPath;
			}else {
				lastLocalNameStr=user_dir;
			}
			// This preset path is what gets uploaded if the user never opens the chooser.
			jTextFieldSSH.setText(lastLocalNameStr+File.separator+"ioserver_bin.tar.gz");
			lastLocalNameStrCompress=jTextFieldSSH.getText();

			// In offline mode the chooser is disabled and the upload always uses
			// user.dir/conf/ioserver_bin.tar.gz. That same file is deleted after a successful
			// upload.
			if (!autoSend) {//离线管理时升级，不需要文件路径
				jButtonSSH.setEnabled(false);
				jTextFieldSSH.setText(null);
				lastLocalNameStrCompress=System.getProperty("user.dir")+File.separator+"conf"+File.separator+"ioserver_bin.tar.gz";
			}

			jButtonSSH.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e){
					JFileChooser jfcOp = new JFileChooser();
					
					if (langType) {
						jfcOp.setDialogTitle(mapLagChinese.get("msg177"));
					} else {
						jfcOp.setDialogTitle(mapLagEnglish.get("msg177"));
					}
					
					// JFileChooser uses the parent of a path that is not a directory, so the
					// chooser opens in lastLocalNameStr.
					File currDir=new File(lastLocalNameStr+File.separator+"ioserver_prj.tar.gz");
					jfcOp.setCurrentDirectory(currDir);//设置默认显示的文件夹
					if (langType) {
						jfcOp.setFileFilter(new FileNameExtensionFilter("仅能打开 .gz文件", "gz"));//过滤文件显示
					} else {
						jfcOp.setFileFilter(new FileNameExtensionFilter("Only .gz files can be opened", "gz"));//过滤文件显示
					}
					jfcOp.setFileSelectionMode(JFileChooser.FILES_ONLY);
					
					int returnVal = jfcOp.showOpenDialog(JProgressBarBinSSH.this);// 显示文件选择对话框
					if (returnVal == JFileChooser.APPROVE_OPTION) {// 如果点击了"确定"按钮
						File file1 = jfcOp.getSelectedFile();// jfc.getSelectedFile()获得选择到的文件File实例.
						
						jTextFieldSSH.setText(file1.toString());
						// The shared field, not the text field, is what ZipSend reads. Text typed
						// by hand into the field is never used.
						lastLocalNameStrCompress=jTextFieldSSH.getText();
					}
				}
			});

			jPanel.add(choseJlable);
			jPanel.add(jTextFieldSSH);
			jPanel.add(jButtonSSH);

			JPanel jPaneBtn2=new JPanel();
			JButton jButtonStart = new JButton("开始下载");
			JButton jButtonNoSend = new JButton("取消");
			if (langType) {
				jButtonStart.setText(mapLagChinese.get("startUpload"));
				jButtonNoSend.setText(mapLagChinese.get("noButtn"));
			} else {
				jButtonStart.setText(mapLagEnglish.get("startUpload"));
				jButtonNoSend.setText(mapLagEnglish.get("noButtn"));
			}
			jPaneBtn2.add(jButtonStart);

			contentPane.add(jPanel,"North");
			contentPane.add(progressbarSSH, "Center");

			contentPane.add(jPaneBtn2,"South");

			pack();


			jButtonNoSend.addActionListener((ActionEvent e) -> {
				JProgressBarBinSSH.this.dispose();
			});
			
			jButtonStart.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					progressbarSSH.setIndeterminate(true);
					
					ZipSend zipSend1 = new ZipSend(true);
					Thread thread=new Thread(zipSend1);
					thread.start();
				}
			});


			this.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					JProgressBarBinSSH.this.dispose();
				}
			});

			Toolkit kit = Toolkit.getDefaultToolkit();
			Dimension screensize = kit.getScreenSize();
			int screenheight = screensize.height;
			int screenwidth = screensize.width;

			// The dialog is centred as if it were 300x80, not by its packed size. On a 1920x1080
			// screen it is placed at (810, 500).
			setLocation((screenwidth - 300) / 2, (screenheight - 80) / 2);//几宽度 几高度 对话框的长和宽
			
			// In offline mode the upload thread starts here, before setVisible, because setVisible
			// on this modal dialog blocks the constructor until the dialog is disposed.
			if (!autoSend) {//离线管理时直接开始发送
				jButtonStart.setEnabled(false);
				progressbarSSH.setIndeterminate(true);
				ZipSend zipSend1 = new ZipSend(autoSend);
				Thread thread=new Thread(zipSend1);
				thread.start();
			}
			this.setVisible(true);
			
		}

		/**
		 * This runs on its own thread so the modal dialog keeps processing events while the upload
		 * and restart wait on the network.
		 */
		class ZipSend implements Runnable{
			
			private Boolean autoSend;
			public ZipSend(Boolean autoSend) {
				super();
				this.autoSend=autoSend;
			}

			@Override
			public void run() {
				Map<String, String> map = new HashMap<String, String>();
				// Only the substring "ioserver_bin" anywhere in the full path is checked. Any
				// other path is treated as a project package and refused with msg182.
				if (lastLocalNameStrCompress.contains("ioserver_bin")) {//选择的是升级包
					File source = new File(lastLocalNameStrCompress);
					
					// If the file is missing, a warning is shown, the bar stops spinning and
					// nothing is sent. The dialog stays open for another try.
					if (!source.exists()) {//选择的文件不存在
						String warn = null;
						String tipWarn=null;
						if (langType) {
							warn = mapLagChinese.get("msg178");
							tipWarn=mapLagChinese.get("tip3");
						} else {
							warn = mapLagEnglish.get("msg178");
							tipWarn=mapLagEnglish.get("tip3");
						}
						JOptionPane.showMessageDialog(null, warn, tipWarn,JOptionPane.WARNING_MESSAGE);
						progressbarSSH.setIndeterminate(false);
						progressbarSSH.repaint();
						return;
					}
					
					LjfFtpUtil ftp=null;
					try {
						// The upload goes to port 22 on the host held in the shared field
						// lastIpAddrStr.
						int port=22;
						String model = LjfReadUtil.readCliendModel();
						JSONObject jsonObject = JSONObject.parseObject(model);
						
						// Missing "u" or "p" keys in the client model JSON become empty strings
						// rather than null.
						String username =jsonObject.get("u")!=null?jsonObject.get("u").toString():"";
						String password =jsonObject.get("p")!=null?jsonObject.get("p").toString():"";
						
						ftp=new LjfFtpUtil(lastIpAddrStr, port, username, password);
						
						//开始发送
						ftp.upload(ftpSendPath.trim(), lastLocalNameStrCompress,false);
						ftp.closeChannel();
						
						
						// The confirm button is enabled only after an upload has completed without
						// an exception.
						bSSH.setEnabled(true);
						progressbarSSH.setIndeterminate(false);
						labelSSH.setForeground(Color.blue);
			
						if (langType) {
							labelSSH.setText(mapLagChinese.get("msg179"));
						} else {
							labelSSH.setText(mapLagEnglish.get("msg179"));
						}
						//如果是离线管理，删除后台压缩文件
						if (!autoSend) {
							File file = new File(System.getProperty("user.dir")+File.separator+"conf"+File.separator+"ioserver_bin.tar.gz");
							if (file.exists()&&file.isFile()) {
								file.delete();
							}
						}

						JProgressBarBinSSH.this.repaint();
						
						String msg = null;
						String titleStr=null;
						if (langType) {//升级完成，是否重启下位机？{ 是, 否 }
							msg = mapLagChinese.get("msg180");
							titleStr=mapLagChinese.get("tip1");
						} else {
							msg = mapLagEnglish.get("msg180");
							titleStr=mapLagEnglish.get("tip1");
						}
						// showConfirmDialog returns 0 (YES_OPTION) for "yes". Closing the prompt
						// or answering "no" only disposes the dialog.
						int isOrNoXiaZhang = JOptionPane.showConfirmDialog(null, msg,
								titleStr, JOptionPane.YES_NO_OPTION);
						if (isOrNoXiaZhang == 0) {//下载完成，并重启
							Socket client = null;
							try {
								// The restart command goes over a separate TCP connection on port
								// 19000 to the same host.
								client = new Socket(lastIpAddrStr, 19000);
								OutputStream os = client.getOutputStream();

								os.write(LjfStrToHexUtil.getHEX("ec00070007ec20030000e4fb16"));// 重启

								InputStream in = client.getInputStream();
								byte[] buffer = new byte[1024];
								int len = 0;
								// No read timeout is set on this socket. The loop ends only on a
								// matching reply, when the peer closes the stream, or on an
								// IOException.
								while ((len = in.read(buffer)) != -1) {
									// A reply counts only when a single read returns exactly 13
									// bytes and characters 16–17 of the space-stripped hex string
									// are "55". Any other read is ignored and the loop keeps
									// reading.
									if (len==13&&LjfStrToHexUtil.getStr(buffer).replace(" ", "").substring(16, 18).equals("55")) {
										String substring = LjfStrToHexUtil.getStr(buffer).replace(" ", "").substring(0, 282);

										String msg1 = null;
										String titleStr1=null;
										if (langType) {//下发完成，已启动下位机
											msg1 = mapLagChinese.get("msg131");
											titleStr1=mapLagChinese.get("tip1");
										} else {
											msg1 = mapLagEnglish.get("msg131");
											titleStr1=mapLagEnglish.get("tip1");
										}
										JOptionPane.showMessageDialog(null, msg1, titleStr1,JOptionPane.PLAIN_MESSAGE);

										break;
									}
								}
								in.close();
								os.close();
								client.close();
							} catch (IOException e2) {
								String msg1 = null;
								String titleStr1=null;
								if (langType) {//网关连接断开
									msg1 = mapLagChinese.get("msg130");
									titleStr1=mapLagChinese.get("tip3");
								} else {
									msg1 = mapLagEnglish.get("msg130");
									titleStr1=mapLagEnglish.get("tip3");
								}

								JOptionPane.showMessageDialog(null, msg1, titleStr1,JOptionPane.WARNING_MESSAGE);

							}finally {
								if(client!=null){
									try {
										client.close();
									} catch (IOException e) {
										e.printStackTrace();
									}
								}
							}
							JProgressBarBinSSH.this.dispose();
						} else {//否则，下载完成，
							JProgressBarBinSSH.this.dispose();
						}
					} catch (Exception e1) {
						e1.printStackTrace();
						
						String warn = null;
						String tipWarn=null;
						if (langType) {
							warn = mapLagChinese.get("msg181")+"...";//设备暂无监听指定端口
							tipWarn=mapLagChinese.get("tip3");
						} else {
							warn = mapLagEnglish.get("msg181")+"...";//设备暂无监听指定端口
							tipWarn=mapLagEnglish.get("tip3");
						}
						JOptionPane.showMessageDialog(null, warn, tipWarn,JOptionPane.INFORMATION_MESSAGE);
						progressbarSSH.setIndeterminate(false);
						progressbarSSH.repaint();
					}
				}else {// 选择的是项目包
					String warn = null;
					String tipWarn=null;
					if (langType) {
						warn = mapLagChinese.get("msg182");
						tipWarn=mapLagChinese.get("tip2");
					} else {
						warn = mapLagEnglish.get("msg182");
						tipWarn=mapLagEnglish.get("tip2");
					}
					JOptionPane.showMessageDialog(null, warn, tipWarn,JOptionPane.INFORMATION_MESSAGE);
					progressbarSSH.setIndeterminate(false);
					progressbarSSH.repaint();
					return;
				}
			}
		}

		/**
		 * Only the confirm button is routed here, and it just closes the dialog.
		 */
		public void actionPerformed(ActionEvent e) {
			if (e.getSource() == bSSH) {
				this.dispose();
			}
		}
	}
	
	/**
	 * This modal dialog chooses a .tar.gz package for upload. The starting path suggests
	 * ioserver_prj.tar.gz.
	 */
	static class JProgressBarSSH extends JDialog implements ActionListener {
		DatagramSocket datagramSocket;
		javax.swing.JProgressBar progressbarSSH;
		JLabel labelSSH;

		JButton bSSH ;


		public JProgressBarSSH(String path,String t) {
			super(jFrame, t, true);
			try {
				datagramSocket = new DatagramSocket();
			} catch (SocketException e1) {
				e1.printStackTrace();
			}
			// The suffix stripped from the path depends on whether it names the bin package or the
			// project package. Spaces are removed in both cases.
			if (path.contains("ioserver_bin")) {
				Mgr.ftpSendPath=path.replace("/ioserver_bin.tar.gz", "").replace(" ", "");
			}else {
				Mgr.ftpSendPath=path.replace("/ioserver_prj.tar.gz", "").replace(" ", "");
			}
			
			this.setIconImage(new ImageIcon(this.getClass().getResource("img/bottling.png")).getImage());
			
			Container contentPane = this.getContentPane();
			labelSSH = new JLabel(" ", JLabel.CENTER);
			progressbarSSH = new javax.swing.JProgressBar();
			progressbarSSH.setOrientation(javax.swing.JProgressBar.HORIZONTAL);
			progressbarSSH.setPreferredSize(new Dimension(300, 20));
			progressbarSSH.setBorderPainted(true);

			bSSH = new JButton("确定");
			
			JLabel choseJlable = new JLabel("选择文件路径:");
			JButton jButtonSSH = new JButton("选择...");
			
			if (langType) {
				bSSH.setText(mapLagChinese.get("isButtn"));
				choseJlable.setText(mapLagChinese.get("msg177")+":");
				jButtonSSH.setText(mapLagChinese.get("select")+"...");
			} else {
				bSSH.setText(mapLagEnglish.get("isButtn"));
				choseJlable.setText(mapLagEnglish.get("msg177")+":");
				jButtonSSH.setText(mapLagEnglish.get("select")+"...");
			}

			bSSH.setEnabled(false);
			bSSH.addActionListener(this);

			JPanel jPanel=new JPanel();
			final JTextField jTextFieldSSH = new JTextField();

			
			String user_dir = System.getProperty("user.dir");
			//读取上次保存路径
			String readPath = LjfReadUtil.readAddrPath(user_dir);
			if (!"".equals(readPath)) {
				lastLocalNameStr = readPath;
			}else {
				lastLocalNameStr=user_dir;
			}
			jTextFieldSSH.setText(lastLocalNameStr+File.separator+"ioserver_prj.tar.gz");
			lastLocalNameStrCompress=jTextFieldSSH.getText();

			jButtonSSH.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e){
					JFileChooser jfcOp = new JFileChooser();
					

					if (langType) {
						jfcOp.setDialogTitle(mapLagChinese.get("msg177"));
						jfcOp.setFileFilter(new FileNameExtensionFilter("仅能打开 .gz文件", "gz"));//过滤文件显示
					} else {
						jfcOp.setDialogTitle(mapLagEnglish.get("msg177"));
						jfcOp.setFileFilter(new FileNameExtensionFilter("Only .gz files can be opened", "gz"));//过滤文件显示
					}
					
					File currDir=new File(lastLocalNameStr+File.separator+"ioserver_prj.tar.gz");
					jfcOp.setCurrentDirectory(currDir);//设置默认显示的文件夹
					jfcOp.setFileSelectionMode(JFileChooser.FILES_ONLY);
					
					int returnVal = jfcOp.showOpenDialog(JProgressBarSSH.this);// 显示文件选择对话框
					if (returnVal == JFileChooser.APPROVE_OPTION) {// 如果点击了"确定"按钮
						File file1 = jfcOp.getSelectedFile();// jfc.getSelectedFile()获得选择到的文件File实例.
						
						jTextFieldSSH.setText(file1.toString());
						lastLocalNameStrCompress=jTextFieldSSH.getText();
					}
				}
			});

			jPanel.add(choseJlable);
			jPanel.add(jTextFieldSSH);
			jPanel.add(jButtonSSH);

			JPanel jPaneBtn2=new JPanel();
			JButton jButtonStart = new JButton("开始下载");
			JButton jButtonNoSend = new JButton("取消");
			if (langType) {
				jButtonStart.setText(mapLagChinese.get("startUpload"));
				jButtonNoSend.setText(mapLagChinese.get("noButtn"));
			} else {
				jButtonStart.setText(mapLagEnglish.get("startUpload"));
				jButtonNoSend.setText(mapLagEnglish.get("noButtn"));
			}
			jPaneBtn2.add(jButtonStart);
			jPaneBtn2.add(jButtonNoSend);

			contentPane.add(jPanel,"North");
			contentPane.add(progressbarSSH, "Center");

			contentPane.add(jPaneBtn2,"South");

			pack();


			jButtonNoSend.addActionListener((ActionEvent e) -> {
				JProgressBarSSH.this.dispose();
			});
			
			jButtonStart.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					progressbarSSH.setIndeterminate(true);
					ZipSend zipSend1 = new ZipSend();
					Thread thread=new Thread(zipSend1);
					thread.start();
				}

			});


			this.addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					JProgressBarSSH.this.dispose();
				}
			});
			Toolkit kit = Toolkit.getDefaultToolkit();
			Dimension screensize = kit.getScreenSize();
			int screenheight = screensize.height;
			int screenwidth = screensize.width;

			setLocation((screenwidth - 300) / 2, (screenheight - 80) / 2);//几宽度 几高度 对话框的长和宽
			this.setVisible(true);

		}
	}

}
