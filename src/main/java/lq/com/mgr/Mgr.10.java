package lq.com.mgr;

import com.alibaba.fastjson.JSON;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTable;
import lq.com.entity.GateWayEntity;
import lq.com.entity.TcpMsgPojo;
import lq.com.utils.LjfGetModBusCRCUtil;
import lq.com.utils.LjfGetStrUtil;
import lq.com.utils.LjfHlIdUtil;
import lq.com.utils.LjfMd5Utils;
import lq.com.utils.LjfSendTcpUtil;
import lq.com.utils.LjfStrToHexUtil;
import lq.com.utils.LjfStringToHexUtil;

public class Mgr {
	private static String alInputPassword = null;
	///语言 true 中文  false 英文
	static Boolean langType = true;
	static Map<String, String> mapLagChinese = new HashMap<String, String>();
	static Map<String, String> mapLagEnglish = new HashMap<String, String>();
	private static Integer xhVersion =1270;
	private static String lastIpAddrStr;
	private static   Object jqxh="";
	private ArrayList lstIpConfig =null;
	private static JTable tblIpConfig = null;
	private JButton bottlingJButton = new JButton("下装");
	
	//JTable Ip地址配置
	class IpConfigJTable extends JFrame{
		
		public void initData(){
			lstIpConfig = new ArrayList();
		}
		
		public void addIpConfigBean(){
			GateWayEntity g = new GateWayEntity();
			getTmdIpConfig().addList(getTblIpConfig().getSelectedRow(),g);
		}
		
		public JButton getBtnBottlingIpConfig() {
			ImageIcon imageIconAdd = new ImageIcon(getClass().getResource("img/bottling.png"));
			if(langType){
				bottlingJButton.setText( mapLagChinese.get("transformed"));
			}else {
				bottlingJButton.setText(  mapLagEnglish.get("transformed"));
			}
			bottlingJButton.setIcon(imageIconAdd);
			bottlingJButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					int selectedRow = tblIpConfig.getSelectedRow();
					if(selectedRow!=-1){
						Object valueAt = tblIpConfig.getValueAt(selectedRow, 1);
						Object valueAt4 = tblIpConfig.getValueAt(selectedRow, 4);
						jqxh = tblIpConfig.getValueAt(selectedRow, 16);
						String path =null;
						TcpMsgPojo tmp = new TcpMsgPojo();
						if (valueAt != null && !"".equals(valueAt.toString())) {
							int i=0;
							if(valueAt4!=null){
								String v = valueAt4.toString().replace("V", "").replace(".", "");
								if(v.length()!=4){
									v=v+"0";
								}
								i = Integer.parseInt(v);
							}else{
								i=1270;
							}
							
							if(i>=1270){
								lastIpAddrStr = valueAt.toString();
								xhVersion=i;
								String fg ="f";
								Socket client = null;
								try {
									client = new Socket();
									SocketAddress endpoint = new InetSocketAddress(lastIpAddrStr, 19000);
									client.connect(endpoint,3000);
									client.setSoTimeout(2000);
									//获取Socket 的输出流，用来发送数据到服务端
									OutputStream os= client.getOutputStream();
									String maxUserAccount="ec00070007ec20000000e40b16";
									byte[] b = LjfStrToHexUtil.getHEX(maxUserAccount);
									os.write(b);
									//获取Socket 的输入流，用来接收从服务端发送过来的数据
									InputStream in=  client.getInputStream();
									b = new byte[1024];
									int len=0;
									if((len=in.read(b))!=-1){
										// 根据返回长度判断是直接返回路径还是需要密码
										if(len==141){
											String reciveStr = LjfStrToHexUtil.getStr(b).replace(" ", "");
											reciveStr=reciveStr.substring(0,282);
											String s = reciveStr.substring(16,18);
											if(s.equals("55")){
												String pathStr = reciveStr.replace(" ", "");
												pathStr=	pathStr.substring(20,274);
												path = LjfStringToHexUtil.convertHexToString(pathStr);// 路径
												//判断是否是 ssh 密码
												String strPass = reciveStr.substring(18,20);// sshpassword
												int decimal = Integer.parseInt(strPass, 16);
												String scode = LjfGetStrUtil.binaryValue(decimal+"");
												tmp.setPath(path);
												tmp.setCode(scode.substring(0,1));
											}
										}else if(len>=13){
											String reciveStr = LjfStrToHexUtil.getStr(b).replace(" ", "");
											reciveStr=reciveStr.substring(0,26);
											String s = reciveStr.substring(16,18);
											String s2 = reciveStr.substring(18,20);
											if(s.equals("66")&& s2.equals("08")){
												String m1=null;
												String m2 = null;
												if(langType){
													m1 = mapLagChinese.get("msg133");
													m2 = mapLagChinese.get("msg134");
													
												}else{
													m1 = mapLagEnglish.get("msg133");
													m2 = mapLagEnglish.get("msg134");
												}
												JPasswordField passwordField = new JPasswordField();
									            Object[] message = {
									            		m1, 
									            		passwordField
									             }; 
									      int confirmDialog = JOptionPane.showConfirmDialog(null, message, m2, JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE);
									      String s1 = new String(passwordField.getPassword());
									      if (confirmDialog == 0) {//判断点击了确定
									    	  if(s1!=null && !"".equals(s1.replace(" ", ""))){
									    		  	Map<String, String> map = new HashMap<String, String>();	
											    	map.put("cmd","chkPsd");
											    	map.put("psd", LjfMd5Utils.md5(s1.replace(" ", "")));
											    	alInputPassword=s1;
											    	String s11 = JSON.toJSONString(map);
											    	byte[] bytes = s11.getBytes();
											    	String sed = LjfStrToHexUtil.byteArrToHex(bytes);
											    	String countStr = LjfHlIdUtil.getCountStr((5+sed.length()/2));
											    	String send="EC"+ countStr +countStr+"EC101C"+sed+LjfGetModBusCRCUtil.getModBusCRCStr("101C"+sed)+16;
										    		fg = LjfSendTcpUtil.getPwd(lastIpAddrStr, send);
									    		  if(fg.equals("f")){
									    			  String msg1;
									    			  String tit1;
									    			  if(langType){
									    			  	msg1 = mapLagChinese.get("msg135");
									    	  			tit1 = mapLagChinese.get("tip2");
									    			  }else{
									    				  msg1 = mapLagEnglish.get("msg135");
										    	  			tit1 = mapLagEnglish.get("tip2");
									    			  }
									    			  JOptionPane.showMessageDialog(null,  msg1, tit1,JOptionPane.ERROR_MESSAGE);
									    			  in.close();
														os.close();
														client.close();
									    			  return;
									    		  }else if(!fg.equals("t")){
									    			  //显示设备返回的错误信息
									    			  if(langType){
													    JOptionPane.showMessageDialog(null, fg, "错误 ",JOptionPane.ERROR_MESSAGE);
									    			  }else{
									    				  JOptionPane.showMessageDialog(null, fg, "Error ",JOptionPane.ERROR_MESSAGE);

									    			  }
									    			  in.close();
														os.close();
														client.close();
									    			  return;
									    		  }
									    		  tmp = LjfSendTcpUtil.getPath(lastIpAddrStr,true);
									    	  }
									      }else{
									    	  //取消输入，关闭连接并返回
									    	  in.close();
												os.close();
												client.close();
									    	  return;
									    	  
									      }
									     
												
											}
										}
										
									}
									in.close();
									os.close();
									client.close();
								} catch (IOException e1) {
									e1.printStackTrace();
									String msg1;
					    			  String tit1;
					    			  if(langType){
					    			  	msg1 = mapLagChinese.get("msg136");
					    	  			tit1 = mapLagChinese.get("tip2");
					    			  }else{
					    				  msg1 = mapLagEnglish.get("msg136");
						    	  			tit1 = mapLagEnglish.get("tip2");
					    			  }
					    			  JOptionPane.showMessageDialog(null,  msg1, tit1,JOptionPane.ERROR_MESSAGE);
									return;
								}finally{
									if (client != null) {
										try {
											client.close();
										} catch (IOException e1) {
											e1.printStackTrace();
										}
									}
								}
								if(tmp!=null&&(tmp.getPath()!=null)){
									String tit;
									if(langType){
										tit =mapLagChinese.get("transformed");
									}else{
										tit=  mapLagEnglish.get("transformed") ;
									}
									if(tmp.getCode()!= null&&tmp.getCode().equals("1")){
										new JProgressBar(tit, true) ;		
										 
									}else{
										new JProgressBarSSH(tmp.getPath(), tit);
										
									}
								}else{
									String msg1;
					    			  String tit1;
					    			  if(langType){
					    			  	msg1 = mapLagChinese.get("msg137");
					    	  			tit1 = mapLagChinese.get("tip2");
					    			  }else{
					    				  msg1 = mapLagEnglish.get("msg137");
						    	  			tit1 = mapLagEnglish.get("tip2");
					    			  }
					    			  JOptionPane.showMessageDialog(null,  msg1, tit1,JOptionPane.ERROR_MESSAGE);
								}
							 
							}else{//版本过低提示
								String msg1;
				    			  String tit1;
				    			  if(langType){
				    			  	msg1 = mapLagChinese.get("msg125");
				    	  			tit1 = mapLagChinese.get("tip2");
				    			  }else{
				    				  msg1 = mapLagEnglish.get("msg125");
					    	  			tit1 = mapLagEnglish.get("tip2");
				    			  }
				    			  JOptionPane.showMessageDialog(null,  msg1, tit1,JOptionPane.ERROR_MESSAGE);
							}
							
							
						}else{
							
							String msg1;
			    			  String tit1;
			    			  if(langType){
			    			  	msg1 = mapLagChinese.get("msg138");
			    	  			tit1 = mapLagChinese.get("tip2");
			    			  }else{
			    				  msg1 = mapLagEnglish.get("msg138");
				    	  			tit1 = mapLagEnglish.get("tip2");
			    			  }
			    			  JOptionPane.showMessageDialog(null,  msg1, tit1,JOptionPane.ERROR_MESSAGE);
						}
					}else{
	        			  String msg1;
		    			  String tit1;
		    			  if(langType){
		    			  	msg1 = mapLagChinese.get("msg82");
		    	  			tit1 = mapLagChinese.get("tip2");
		    			  }else{
		    				  msg1 = mapLagEnglish.get("msg82");
			    	  			tit1 = mapLagEnglish.get("tip2");
		    			  }
		    			  JOptionPane.showMessageDialog(null,  msg1, tit1,JOptionPane.ERROR_MESSAGE);
					}
				}
			});
			
			return bottlingJButton;
		}
		
	}
}
