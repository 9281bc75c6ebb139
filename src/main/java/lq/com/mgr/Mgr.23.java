package lq.com.mgr;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import lq.com.utils.LjfGetModBusCRCUtil;
import lq.com.utils.LjfHlIdUtil;
import lq.com.utils.LjfUDPSendUtil;

public class Mgr{

	//定义一个变量，true中文，false英文
	static Boolean langType=true;
	static Map<String,String> mapLagChinese=new HashMap<String,String>();
	static Map<String,String> mapLagEnglish=new HashMap<String,String>();
			

	private static Boolean projectFlagStop=true;
	private static Boolean logFlagStop=true;

	//工程信息上传，成功发送上传包的次数
	private static Integer projectSendTimes;
	//工程信息上传，是否继续进行，真进行，假停止发送数据包
	private static Boolean uploadProjectFlag=true;
	//工程信息上传，是否回复了第一个索取数据包
	private static Boolean uploadProjectFlagHaveData=true;
	//工程信息上传，路径
	private static String uploadProjectPathStr;
	/**
	 * Folder without the file name. It is passed to explorer.exe after a successful upload.
	 */
	private static String uploadProjectPathNoNameStr;
	//日志信息上传，成功发送上传包的次数
	private static Integer logSendTimes;
	//日志信息上传，是否继续进行，真进行，假停止发送数据包
	private static Boolean uploadLogFlag=true;
	//日志信息上传，是否回复了第一个索取数据包
	private static Boolean uploadLogFlagHaveData=true;
	//日志信息上传，路径
	private static String uploadLogPathStr;
	//日志信息上传，路径(无文件名，用来打开文件夹)
	private static String uploadLogPathNoNameStr;

	//工程和日志信息上传，IP地址
	private static String ipAddrSendUploadStr="";
	
	//定义一个主窗口
	static JFrame jFrame=null;

	/**
	 * IP设置窗口
	 */
	class IpConfigJTable extends JFrame {
		
		/**
		 * 工程信息上传进度条显示界面
		 */
		private class JProgressBarProject extends JDialog {

			public JProgressBarProject(String t) {
				super(jFrame, t, true);
				//窗口小图标
				this.setIconImage(new ImageIcon(this.getClass().getResource("img/download.png")).getImage());
				Toolkit kit = Toolkit.getDefaultToolkit(); // 定义工具包
				Dimension screensize = kit.getScreenSize(); // 获取屏幕的尺寸
				int screenheight = screensize.height; // 获取屏幕的高
				int screenwidth = screensize.width;
				this.setSize(100, 50);
				// Puts the dialog left of centre in the upper third. On a 1920x1080 screen this
				// gives x=800 and y=360.
				this.setLocation(screenwidth * 5 / 12, screenheight / 3);
				javax.swing.JProgressBar progressBar = new javax.swing.JProgressBar();
				Container container = this.getContentPane();
				container.setLayout(new GridLayout(2, 1));
				JPanel panel1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
				JPanel panel2 = new JPanel(new FlowLayout(FlowLayout.CENTER));
				JLabel jLabel = new JLabel("路径:");
				if(langType) {
					jLabel.setText((String)mapLagChinese.get("icd1"));
				}else {
					jLabel.setText((String)mapLagEnglish.get("icd1"));
				}
				JTextField jTextField=new JTextField(uploadProjectPathStr);
				// Disabled so the path can be seen but not edited.
				jTextField.setEnabled(false);
				panel1.add(jLabel);
				panel1.add(jTextField);
				panel2.add(progressBar);
				container.add(panel1);
				container.add(panel2);
				progressBar.setStringPainted(true);
				if(langType) {
					progressBar.setString((String)mapLagChinese.get("icd2"));
				}else {
					progressBar.setString((String)mapLagEnglish.get("icd2"));
				}
				progressBar.setIndeterminate(true);
				// Start the worker before setVisible: this dialog is modal, so setVisible(true)
				// blocks the constructor until the dialog closes.
				new Progress(progressBar).start();

				// 下面是关闭窗口时触发的事件
				this.addWindowListener(new WindowAdapter() {
					public void windowClosing(WindowEvent e) {
						// The worker sees this on its next round, up to about a second later. It
						// then skips the success prompt.
						projectFlagStop = false;// 用户不想传了，就给项目标志位false
						dispose();
					}
				});// addWindowListener

				this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);

				// pack() resizes the dialog to fit its contents, which replaces the 100x50 size
				// set above.
				this.pack();
				this.setVisible(true);

			}

			/**
			 * Worker thread that drives the upload requests and, on success, offers to open the
			 * folder.
			 */
			private class Progress extends Thread {

				javax.swing.JProgressBar progressBar;

				Progress(javax.swing.JProgressBar progressBar) {
					this.progressBar = progressBar;
				}

				public void run() {
					// The first request goes out once before the loop. The one-second pause gives
					// the device time to answer before the flags are first read.
					LjfUDPSendUtil.send(ipAddrSendUploadStr, "ec ec 20 14 00 00 02 01 00 00 00 00 37 5c",19000);
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e2) {
						e2.printStackTrace();
					}
					
					Boolean boo=true;
					Integer dataRounds=0;
					Integer loopRounds=0;
					Integer noDataRounds=0;
					// The loop ends only when the close button sets projectFlagStop false, when
					// uploadProjectFlag turns false (the only way to reach the success prompt), or
					// when a round counter reaches 15.
					while (true) {
						loopRounds++;
						if (projectFlagStop == false) {
							boo=false;
							dispose();
							break;
						}
						if (uploadProjectFlag == false) {
							break;
						} else {
							// While uploadProjectFlagHaveData stays true, the first request frame
							// is resent once a second. Once it is false, the loop sends numbered
							// follow-up frames instead.
							if(uploadProjectFlagHaveData) {
								LjfUDPSendUtil.send(ipAddrSendUploadStr, "ec ec 20 14 00 00 02 01 00 00 00 00 37 5c",19000);
								dataRounds++;
								try {
									Thread.sleep(1000);
								} catch (InterruptedException e1) {
									e1.printStackTrace();
								}
								// dataRounds is never reset, so this limit means about 15
								// one-second waits in total, not 15 unanswered sends in a row.
								if (dataRounds >= 15) {//超时，直接结束后面判断
									String msg1, tit1;
									if(langType) {
										msg1=(String)mapLagChinese.get("msg172");
										tit1=(String)mapLagChinese.get("tip2");
									}else {
										msg1=(String)mapLagEnglish.get("msg172");
										tit1=(String)mapLagEnglish.get("tip2");
									}
									JOptionPane.showMessageDialog(null, msg1, tit1,
											JOptionPane.ERROR_MESSAGE);
									boo=false;
									dispose();
									break;
								}
							}else {
								// The frame id comes from projectSendTimes. The ModBus CRC is
								// computed over the whole hex string before it and then appended,
								// so any edit to strBfor also changes the CRC.
								String idStr=LjfHlIdUtil.getIdStr(projectSendTimes);
								String strBfor="ec ec 20 14 00 00 02 02 "+idStr;
								LjfUDPSendUtil.send(ipAddrSendUploadStr, strBfor+LjfGetModBusCRCUtil.getModBusCRCStr(strBfor),19000);
								noDataRounds++;
								try {
									Thread.sleep(1000);
								} catch (InterruptedException e1) {
									e1.printStackTrace();
								}
								// noDataRounds is counted apart from dataRounds, so each phase
								// gets its own budget of 15 rounds.
								if (noDataRounds >= 15) {//超时，直接结束后面判断
									String msg1, tit1;
									if(langType) {
										msg1=(String)mapLagChinese.get("msg172");
										tit1=(String)mapLagChinese.get("tip2");
									}else {
										msg1=(String)mapLagEnglish.get("msg172");
										tit1=(String)mapLagEnglish.get("tip2");
									}
									JOptionPane.showMessageDialog(null, msg1, tit1,
											JOptionPane.ERROR_MESSAGE);
									boo=false;
									dispose();
									break;
								}
							}
							
							
						}//判断是否可以继续上传
						
					}//while
					//注意dispose程序不会立即销毁，下面的语句还会执行一次要添加boo判断
					if(boo) {
						progressBar.setIndeterminate(false);// 进度条不是一条忙碌字条了
						if(langType) {
							progressBar.setString((String)mapLagChinese.get("msg169"));
						}else {
							progressBar.setString((String)mapLagEnglish.get("msg169"));
						}
						String msg1, tit1;
						if(langType) {
							msg1=(String)mapLagChinese.get("msg170");
							tit1=(String)mapLagChinese.get("tip1");
						}else {
							msg1=(String)mapLagEnglish.get("msg170");
							tit1=(String)mapLagEnglish.get("tip1");
						}
						int openIsOrNo = JOptionPane.showConfirmDialog(null, msg1, tit1,
								JOptionPane.YES_NO_OPTION);
						// Only a YES answer opens the folder. Any other answer, including closing
						// the prompt, just disposes the dialog.
						if (openIsOrNo == JOptionPane.YES_OPTION) {
							ProcessBuilder pb = new ProcessBuilder(); 
							List<String> commands = new ArrayList<String>(); 
							commands.add("explorer.exe");
							commands.add(uploadProjectPathNoNameStr); 
							pb.command(commands); 
							try {
								pb.start();
							} catch (IOException e2) {
								String msg, tit;
								if(langType) {
									msg=(String)mapLagChinese.get("msg46");
									tit=(String)mapLagChinese.get("tip1");
								}else {
									msg=(String)mapLagEnglish.get("msg46");
									tit=(String)mapLagEnglish.get("tip1");
								}
								JOptionPane.showMessageDialog(null, msg, tit, JOptionPane.ERROR_MESSAGE);
							}
							dispose();
						} else {
							dispose();
						}
					}
				}// run
			}// Progress
		}// JProgressBarProject
		
		/**
		 * Log upload dialog. It follows the same flow as JProgressBarProject but uses 20 15
		 * frames, the log path and flags, and logFlagStop for cancelling.
		 */
		private class JProgressBarLog extends JDialog {

			public JProgressBarLog(String t) {
				super(jFrame, t, true);
				//窗口小图标
				this.setIconImage(new ImageIcon(this.getClass().getResource("img/download.png")).getImage());
				Toolkit kit = Toolkit.getDefaultToolkit(); // 定义工具包
				Dimension screensize = kit.getScreenSize(); // 获取屏幕的尺寸
				int screenheight = screensize.height; // 获取屏幕的高
				int screenwidth = screensize.width;
				this.setSize(100, 50);
				this.setLocation(screenwidth * 5 / 12, screenheight / 3);
				javax.swing.JProgressBar progressBar = new javax.swing.JProgressBar();
				Container container = this.getContentPane();
				container.setLayout(new GridLayout(2, 1));
				JPanel panel1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
				JPanel panel2 = new JPanel(new FlowLayout(FlowLayout.CENTER));
				JLabel jLabel = new JLabel("路径:");
				if(langType) {
					jLabel.setText((String)mapLagChinese.get("icd1"));
				}else {
					jLabel.setText((String)mapLagEnglish.get("icd1"));
				}
				JTextField jTextField=new JTextField(uploadLogPathStr);
				jTextField.setEnabled(false);
				panel1.add(jLabel);
				panel1.add(jTextField);
				panel2.add(progressBar);
				container.add(panel1);
				container.add(panel2);
				progressBar.setStringPainted(true);
				if(langType) {
					progressBar.setString((String)mapLagChinese.get("icd2"));
				}else {
					progressBar.setString((String)mapLagEnglish.get("icd2"));
				}
				progressBar.setIndeterminate(true);
				// Started before the modal setVisible(true) for the same reason as in the project
				// dialog.
				new Progress(progressBar).start();

				// 下面是关闭窗口时触发的事件
				this.addWindowListener(new WindowAdapter() {
					public void windowClosing(WindowEvent e) {
						// The log worker checks this at the start of each round and skips the
						// success prompt.
						logFlagStop = false;// 用户不想传了，就给日志标志位false
						dispose();
					}
				});// addWindowListener

				this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);

				this.pack();
				this.setVisible(true);

			}

			private class Progress extends Thread {

				javax.swing.JProgressBar progressBar;

				Progress(javax.swing.JProgressBar progressBar) {
					this.progressBar = progressBar;
				}

				public void run() {
					LjfUDPSendUtil.send(ipAddrSendUploadStr, "ec ec 20 15 00 00 02 01 00 00 00 00 a7 51",19000);
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e2) {
						e2.printStackTrace();
					}
					
					Integer dataRounds=0;
					Integer noDataRounds=0;
					Integer loopRounds=0;
					Boolean boo=true;
					while (true) {
						loopRounds++;
						// Cancel is checked first, so a closed dialog stops sending even if other
						// flags would let the upload continue.
						if (logFlagStop == false) {
							boo=false;
							dispose();
							break;
						}
						if (uploadLogFlag == false) {
							break;
						} else {
							if(uploadLogFlagHaveData) {
								LjfUDPSendUtil.send(ipAddrSendUploadStr, "ec ec 20 15 00 00 02 01 00 00 00 00 a7 51",19000);
								dataRounds++;
								try {
									Thread.sleep(1000);
								} catch (InterruptedException e1) {
									e1.printStackTrace();
								}
								// dataRounds and noDataRounds never reset, so each phase times out
								// after about 15 one-second waits.
								if (dataRounds >= 15) {//超时，直接结束后面判断
									String msg1, tit1;
									if(langType) {
										msg1=(String)mapLagChinese.get("msg172");
										tit1=(String)mapLagChinese.get("tip2");
									}else {
										msg1=(String)mapLagEnglish.get("msg172");
										tit1=(String)mapLagEnglish.get("tip2");
									}
									JOptionPane.showMessageDialog(null, msg1, tit1,
											JOptionPane.ERROR_MESSAGE);
									boo=false;
									dispose();
									break;
								}
							}else {
								// The log frame id comes from logSendTimes, and the CRC covers
								// everything before it in strBfor.
								String idStr=LjfHlIdUtil.getIdStr(logSendTimes);
								String strBfor="ec ec 20 15 00 00 02 02 "+idStr;
								LjfUDPSendUtil.send(ipAddrSendUploadStr, strBfor+LjfGetModBusCRCUtil.getModBusCRCStr(strBfor),19000);
								noDataRounds++;
								try {
									Thread.sleep(1000);
								} catch (InterruptedException e1) {
									e1.printStackTrace();
								}
								if (noDataRounds >= 15) {//超时，直接结束后面判断
									String msg1, tit1;
									if(langType) {
										msg1=(String)mapLagChinese.get("msg172");
										tit1=(String)mapLagChinese.get("tip2");
									}else {
										msg1=(String)mapLagEnglish.get("msg172");
										tit1=(String)mapLagEnglish.get("tip2");
									}
									JOptionPane.showMessageDialog(null, msg1, tit1,
											JOptionPane.ERROR_MESSAGE);
									boo=false;
									dispose();
									break;
								}
							}
						}//判断是否可以继续上传
						
					}//while
					if(boo) {
						progressBar.setIndeterminate(false);// 进度条不是一条忙碌字条了
						if(langType) {
							progressBar.setString((String)mapLagChinese.get("msg169"));
						}else {
							progressBar.setString((String)mapLagEnglish.get("msg169"));
						}
						String msg1, tit1;
						if(langType) {
							msg1=(String)mapLagChinese.get("msg170");
							tit1=(String)mapLagChinese.get("tip1");
						}else {
							msg1=(String)mapLagEnglish.get("msg170");
							tit1=(String)mapLagEnglish.get("tip1");
						}
						int openIsOrNo = JOptionPane.showConfirmDialog(null, msg1, tit1,
								JOptionPane.YES_NO_OPTION);
						if (openIsOrNo == JOptionPane.YES_OPTION) {
							
							String[] cmdDir={"explorer.exe", uploadLogPathNoNameStr}; //用来打开文件夹
							try {
								// The array form passes the folder as a single argument, so spaces
								// in the path do not split it.
								Runtime.getRuntime().exec(cmdDir); //执行打开文件夹命令
							} catch (IOException e2) {
								String msg, tit;
								if(langType) {
									msg=(String)mapLagChinese.get("msg46");
									// The error title here is tip2, whereas the project dialog
									// uses tip1 for the same failure.
									tit=(String)mapLagChinese.get("tip2");
								}else {
									msg=(String)mapLagEnglish.get("msg46");
									tit=(String)mapLagEnglish.get("tip2");
								}
								JOptionPane.showMessageDialog(null, msg, tit, JOptionPane.ERROR_MESSAGE);
							}
							dispose();
						} else {
							dispose();
						}
					}
				}// run
			}// Progress
		}// JProgressBarLog
	}// IpConfigJTable


}
