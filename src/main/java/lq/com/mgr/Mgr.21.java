package lq.com.mgr;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListSelectionModel;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.plaf.basic.BasicComboPopup;
import javax.swing.plaf.basic.ComboPopup;
import javax.swing.plaf.metal.MetalComboBoxUI;
import lq.com.entity.TcpMsgPojo;
import lq.com.utils.LjfDecompressUtil;
import lq.com.utils.LjfFtpsFileUtil;
import lq.com.utils.LjfFtpsIcdFileUtil;
import lq.com.utils.LjfGetStrUtil;
import lq.com.utils.LjfReadUtil;
import lq.com.utils.LjfStrToHexUtil;
import lq.com.utils.LjfStringToHexUtil;

public class Mgr {
	/**
	 * true selects mapLagChinese and false selects mapLagEnglish for every text lookup.
	 */
	static Boolean langType = true;
	static Map<String,String> mapLagChinese = new HashMap<String,String>();
	
	static Map<String,String> mapLagEnglish = new HashMap<String,String>();
	
	private static String readFtpIcdPath=null;
	private JComboBox<Object> rwJComboBox;
	
	private static String uploadIcdPathStr;
	private static String ipAddrSendUploadStr="";
	private static Object jqxh="";
	static JFrame jFrame=null;
	class IpConfigJTable extends JFrame {
		///////////////////////////////////////////////////////////////////////////
				class SetIpConfig extends JDialog {
					private class RwJComboBox extends JComboBox<Object> implements
							FocusListener {
						/**
						 * Holds the model indexes of the checked rows. The selection model, the
						 * mouse handler and the renderer all read it.
						 */
						protected Set set = new HashSet();

						public RwJComboBox(String[] items) {
							super();
							this.setModel(new RwDefaultComboBoxModel(items));
							this.setUI(new RwMetalComboBoxUI(this));
							this.setRenderer(new RwJCheckBox());
							// Starts with no item chosen, so the set and the text begin empty.
							this.setSelectedIndex(-1);
						}

						public void focusGained(FocusEvent e) {

						}

						public void focusLost(FocusEvent e) {

						}
					}

					public class RwMetalComboBoxUI extends MetalComboBoxUI {
						private RwMetalComboBoxUI(RwJComboBox rwJComboBox) {
							super();
							this.comboBox = rwJComboBox;
						}

						/**
						 * Gives the popup a list whose selection and clicks use the set described
						 * above.
						 */
						protected ComboPopup createPopup() {
							return new RwBasicComboPopup(comboBox);
						}
					}

					public class RwBasicComboPopup extends BasicComboPopup {

						@SuppressWarnings("rawtypes")
						public RwBasicComboPopup(JComboBox combo) {
							super(combo);
						}

						protected void configureList() {
							super.configureList();
							list.setSelectionModel(new RwDefaultListSelectionModel(
									comboBox));
						}

						protected MouseListener createListMouseListener() {
							return new RwMouseAdapter(list, comboBox);
						}
					}

					private class RwDefaultListSelectionModel extends
							DefaultListSelectionModel {
						protected RwJComboBox rwJComboBox;

						@SuppressWarnings("rawtypes")
						public RwDefaultListSelectionModel(JComboBox comboBox) {
							super();
							this.rwJComboBox = (RwJComboBox) comboBox;
						}

						/**
						 * Selection is read from the combo box's set, not from the list's own
						 * state. A row stays checked until it is clicked again.
						 */
						public boolean isSelectedIndex(int index) {
							return rwJComboBox.set.contains(Integer.valueOf(index));
						}
					}

					private class RwMouseAdapter extends MouseAdapter {
						protected JList list;

						protected RwJComboBox rwJComboBox;

						@SuppressWarnings("rawtypes")
						private RwMouseAdapter(JList list, JComboBox comboBox) {
							super();
							this.list = list;
							this.rwJComboBox = (RwJComboBox) comboBox;
						}

						/**
						 * Keeps the editor text in step with the set. It is a comma-separated list
						 * of item values. Each value is matched as ",value," so that one item
						 * never matches part of another. For example, with items [a,b,c], text
						 * "b,a" and both already in the set, clicking c gives "a,b,c".
						 */
						public void mousePressed(MouseEvent anEvent) {
							int index = list.getSelectedIndex();
							JTextField jTextField = (JTextField) rwJComboBox
									.getEditor().getEditorComponent();
							StringBuilder sb = new StringBuilder(jTextField.getText());

							// Pads the text with a leading and a trailing comma so the first and
							// last entries can also be found as ",value,".
							if (sb.length() > 0 && ',' != sb.charAt(0)) {
								sb.insert(0, ",");
							}

							if (sb.length() > 0
									&& ',' != sb.charAt(sb.length() - 1)) {
								sb.append(",");
							}

							if (sb.length() > 0 && ",".equals(sb.toString())) {
								sb = new StringBuilder();
							}

							// Only multiple-interval mode toggles the clicked index in or out of
							// the set. Other modes keep just the clicked index and do not add it
							// to the text.
							if (list.getSelectionMode() == ListSelectionModel.MULTIPLE_INTERVAL_SELECTION) {
								if (rwJComboBox.set.contains(Integer.valueOf(index))) {
									rwJComboBox.set.remove(Integer.valueOf(index));
									StringBuilder sb1 = new StringBuilder();
									sb1.append(",")
											.append(rwJComboBox.getModel()
													.getElementAt(index)).append(",");

									// Replaces every ",value," with "," and repeats, so repeated
									// copies of the item are all removed.
									for (int k = sb.indexOf(sb1.toString()); k != -1; k = sb
											.indexOf(sb1.toString())) {
										sb.replace(k, k + sb1.length(), ",");
									}
								} else {
									rwJComboBox.set.add(Integer.valueOf(index));
									if (sb.length() == 0) {
										sb.append(",")
												.append(rwJComboBox.getModel()
														.getElementAt(index))
												.append(",");
									} else {
										sb.append(
												rwJComboBox.getModel().getElementAt(
														index)).append(",");
									}
								}
							} else {
								if (!rwJComboBox.set.contains(Integer.valueOf(index))) {
									rwJComboBox.set.clear();
									rwJComboBox.set.add(Integer.valueOf(index));
								}
							}

							// Builds the output from a copy that has every model item stripped.
							// Only text that matches no list item survives here, and it stays in
							// front.
							StringBuilder sb2 = new StringBuilder(sb);

							for (int i = 0; i < list.getModel().getSize(); i++) {
								Object obj = list.getModel().getElementAt(i);
								StringBuilder sb1 = new StringBuilder();
								sb1.append(",").append(obj).append(",");

								for (int k = sb2.indexOf(sb1.toString()); k != -1; k = sb2
										.indexOf(sb1.toString())) {
									sb2.replace(k, k + sb1.length(), ",");
								}
							}

							// The set is sorted by index, so selected values are re-added in model
							// order, not in click order.
							List list1 = new ArrayList(rwJComboBox.set);
							Collections.sort(list1);

							for (int i = 0; i < list1.size(); i++) {
								Object obj = rwJComboBox.getModel().getElementAt(
										Integer.parseInt(list1.get(i).toString()));
								StringBuilder sb1 = new StringBuilder();
								sb1.append(",").append(obj).append(",");

								int k = sb.indexOf(sb1.toString());
								// Adds a value only if it was in the text before this click and
								// has not been re-added yet. This also keeps duplicates out.
								if (k != -1
										&& sb2.indexOf(sb1.toString()) == -1) {
									sb2.append(obj).append(",");
								}
							}

							// Strips the padding commas again. Text that is only "," becomes
							// empty.
							sb = new StringBuilder(sb2);
							if (sb.length() > 0 && ',' == sb.charAt(0)) {
								sb.deleteCharAt(0);
							}

							if (sb.length() > 0
									&& ',' == sb.charAt(sb.length() - 1)) {
								sb.deleteCharAt(sb.length() - 1);
							}

							if (sb.length() > 0 && ",".equals(sb.toString())) {
								sb = new StringBuilder();
							}

							jTextField.setText(sb.toString());
							rwJComboBox.repaint();
							list.repaint();
						}
					}

					public class RwDefaultComboBoxModel extends DefaultComboBoxModel {
						private RwDefaultComboBoxModel(String[] items) {
							super();
							for (int i = 0; i < items.length; i++) {
								addElement(items[i]);
							}
						}
					}

					public class RwJCheckBox extends JCheckBox implements
							ListCellRenderer {
						public RwJCheckBox() {
							super();
						}

						public Component getListCellRendererComponent(JList list,
								Object value, int index, boolean isSelected,
								boolean cellHasFocus) {
							setComponentOrientation(list.getComponentOrientation());
							if (isSelected) {
								setBackground(list.getSelectionBackground());
								setForeground(list.getSelectionForeground());
							} else {
								setBackground(list.getBackground());
								setForeground(list.getForeground());
							}
							setEnabled(list.isEnabled());
							// The check mark follows isSelected, which comes from
							// RwDefaultListSelectionModel, so it shows membership in the set.
							setSelected(isSelected);
							setText(value == null ? "" : value.toString());
							setFont(list.getFont());
							return this;
						}
					}
				}
				////////////////////////////////////////////////////////////////////////
				private class JProgressBarIcdSSH extends JDialog {
					/**
					 * This is a modal dialog. setVisible(true) at the end blocks until the dialog
					 * is disposed. The worker thread must therefore be started before that call,
					 * and the worker disposes the dialog. Sets the shared static readFtpIcdPath
					 * that the worker reads.
					 */
					public JProgressBarIcdSSH(String path,String t) {
						super(jFrame, t, true);
						readFtpIcdPath=path;
						//设置图标
						this.setIconImage(new ImageIcon(this.getClass().getResource(
								"img/download.png")).getImage());
						Toolkit kit = Toolkit.getDefaultToolkit(); // 定义工具包
						Dimension screensize = kit.getScreenSize(); // 获取屏幕的尺寸
						int screenheight = screensize.height;
						int screenwidth = screensize.width;
						// Places the dialog at 5/12 of the screen width and 1/3 of its height. On
						// a 1920x1080 screen that is (800, 360).
						this.setSize(100, 50);
						// 计算主体frame窗口呈现的位置
						setLocation((screenwidth * 5) / 12, screenheight / 3);
						
						javax.swing.JProgressBar progressBar= new javax.swing.JProgressBar();
						Container container = getContentPane();
						container.setLayout(new GridLayout(2,1));
						JPanel panel1=new JPanel(new FlowLayout(FlowLayout.LEFT));
						JPanel panel2=new JPanel(new FlowLayout(FlowLayout.CENTER));
						JLabel jLabel=new JLabel("路径:");
						if(langType){
							jLabel.setText(mapLagChinese.get("icd1"));
						}else{
							jLabel.setText(mapLagEnglish.get("icd1"));
						}
						JTextField jTextField =new JTextField(uploadIcdPathStr);
						jTextField.setEnabled(false);
						panel1.add(jLabel);
						panel1.add(jTextField);
						panel2.add(progressBar);
						container.add(panel1);
						container.add(panel2);
						progressBar.setStringPainted(true);
						if(langType){
							progressBar.setString(mapLagChinese.get("icd2"));
						}else{
							progressBar.setString(mapLagEnglish.get("icd2"));
						}
						
						progressBar.setIndeterminate(true);
						new Progress(progressBar).start();
						this.addWindowListener(new WindowAdapter() {
				            /**
				             * 窗口关闭事件
				             */
				            public void windowClosing(WindowEvent e) {
				            	JProgressBarIcdSSH.this.dispose();
				            }
				        });
						setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
						this.pack();
						this.setVisible(true);
					}

					private class Progress extends Thread {
						javax.swing.JProgressBar progressBar;

						Progress(javax.swing.JProgressBar progressBar) {
							this.progressBar = progressBar;
						}

						/**
						 * Asks the device on TCP port 19000 for a project name. The connect
						 * timeout is 2000 ms. The read timeout comes from the "project" config
						 * entry, or is 3000 ms when that entry is missing. A timeout or any other
						 * IOException counts as "no project name".
						 */
						public void run() {
							Boolean tp=false;
							TcpMsgPojo tmp=new TcpMsgPojo();
							Socket socket=null;
							try{
								//读项目名称
								socket = new Socket();
								SocketAddress address = new InetSocketAddress(ipAddrSendUploadStr,
										19000);
								//连接超时时间
								socket.connect(address, 2000);
								Map<String,Integer> mapSoTimeOut=LjfReadUtil.readSoTimeOut();
								if(mapSoTimeOut.get("project")!=null){
									//读取数据超时时间
						    		socket.setSoTimeout(mapSoTimeOut.get("project"));
					    		}else{
					    			socket.setSoTimeout(3000);
					    		}
								OutputStream os = socket.getOutputStream(); 
								String str="ec00070007ec10090900b6d216";
								os.write(LjfStrToHexUtil.getHEX(str));
								InputStream is = socket.getInputStream();
								byte[] b = new byte[1024];
								byte[] b2 = new byte[1024];
								int len = 0;
								int len2 = 0;
								int len3 = 0;
								// Bytes are gathered in b2 across reads. The reply is parsed only
								// when the running total is exactly 141. Any other total keeps
								// reading until the stream ends or the read times out.
								while((len = is.read(b)) != -1){
									len2 += len;//已收到的字节数
									System.arraycopy(b, 0, b2, len3, len);
									if(len2==141){
										String s=LjfStrToHexUtil.getStr(b2);
										// 141 bytes make 282 hex characters once the spaces are
										// removed.
										String reciveStr=s.replace(" ", "").substring(0, 282);
										// Hex 55 in byte 8 marks a project name as present. Byte 9
										// holds the code. Bytes 10 to 136 (hex characters 20 to
										// 274) hold the name.
										if(reciveStr.substring(16, 18).equals("55")){
											//有项目名称
											tmp.setPath(LjfStringToHexUtil.convertHexToString(
													reciveStr.replace(" ", "").substring(20,274)));
											tmp.setCode(LjfGetStrUtil.binaryValue(Integer.parseInt(reciveStr.substring(18,20),16)+""));
											tp=true;
										}
										break;
									}
									len3=len3+len;
								}
								is.close();
								os.close();
								socket.close();
							}catch(IOException e){
								tp=false;
							}
							try{
								
								
								// With a project name, the tar.gz archive is tried first. If that
								// returns false or throws, the code falls back to
								// LjfFtpsIcdFileUtil.getFile, which is also used when there is no
								// name.
								if(tp&&tmp.getPath()!=null){
									//有项目名称
									Boolean aBoolean=false;
									try{
										aBoolean=LjfFtpsFileUtil.readProJectBinary(ipAddrSendUploadStr,
												readFtpIcdPath+File.separator+"61850ICD", "ioserver_icd.tar.gz");
										if(!aBoolean){
											LjfFtpsIcdFileUtil.getFile(ipAddrSendUploadStr, readFtpIcdPath, jqxh);
										}else{
											File fi =new File(readFtpIcdPath+File.separator+"61850ICD","ioserver_icd.tar.gz");
											// Unpacks only a file that exists and is not empty.
											if(fi.exists()&&fi.length()>0){
												//解压
												LjfDecompressUtil.unCompressArchiveGz(fi.getAbsolutePath());
											}
										}
									}catch(Exception e){
										LjfFtpsIcdFileUtil.getFile(ipAddrSendUploadStr, readFtpIcdPath, jqxh);
									}
								}else{
									//无项目名称
									LjfFtpsIcdFileUtil.getFile(ipAddrSendUploadStr, readFtpIcdPath, jqxh);
								}
								progressBar.setIndeterminate(false);
								//找项目
								String pa=readFtpIcdPath+File.separator+"61850ICD";
								File file =new File(pa);
								// Success is judged only by whether the 61850ICD folder exists.
								// This does not depend on which download path was taken.
								if(file.exists()){
									if(langType){
										progressBar.setString(mapLagChinese.get("msg169"));
									}else{
										progressBar.setString(mapLagEnglish.get("msg169"));
									}
									
									String msg1;
									String tit1;
									if(langType){
										msg1=mapLagChinese.get("msg170");
										tit1=mapLagChinese.get("tip1");
									}else{
										msg1=mapLagEnglish.get("msg170");
										tit1=mapLagEnglish.get("tip1");
									}
									final int openIsOrNo=JOptionPane.showConfirmDialog(null,
											msg1, 
											tit1,
											JOptionPane.YES_NO_OPTION );
									if (openIsOrNo == JOptionPane.YES_OPTION) {
										//打开
										ProcessBuilder pb = new ProcessBuilder();
										List<String> commands = new ArrayList<>();
										// Opens the folder with explorer.exe. If the process
										// cannot start, an error box is shown and the dialog is
										// still disposed.
										commands.add("explorer.exe");
										commands.add(pa);
										pb.command(commands);
										try {
											pb.start();
										} catch (IOException e1) {
											String msg;
											String tit;
											if(langType){
												msg=mapLagChinese.get("msg46");
												tit=mapLagChinese.get("tip2");
											}else{
												msg=mapLagEnglish.get("msg46");
												tit=mapLagEnglish.get("tip2");
											}
											JOptionPane.showMessageDialog(null,
													msg,
													tit,
													JOptionPane.ERROR_MESSAGE);
										}
										JProgressBarIcdSSH.this.dispose();
									}else{
										//关闭
										JProgressBarIcdSSH.this.dispose();
									}
									
								}else{
									String msg;
									String tit;
									if(langType){
										msg=mapLagChinese.get("msg171");
										tit=mapLagChinese.get("tip2");
									}else{
										msg=mapLagEnglish.get("msg171");
										tit=mapLagEnglish.get("tip2");
									}
									JOptionPane.showMessageDialog(null,
											msg,
											tit,
											JOptionPane.WARNING_MESSAGE);
									JProgressBarIcdSSH.this.dispose();
								}
							}catch(Exception e){
								String msg;
								String tit;
								if(langType){
									msg=mapLagChinese.get("msg171");
									tit=mapLagChinese.get("tip2");
								}else{
									msg=mapLagEnglish.get("msg171");
									tit=mapLagEnglish.get("tip2");
								}
								JOptionPane.showMessageDialog(null,
										msg,
										tit,
										JOptionPane.WARNING_MESSAGE);
							}
							
						}
					}
				}
				//////////////////////////////////////////////////////////////////////////
		 
		
		
	}
}
