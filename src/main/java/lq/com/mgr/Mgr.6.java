package lq.com.mgr;

import com.alibaba.fastjson.JSON;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import lq.com.entity.GateWayEntity;
import lq.com.utils.LjfDataUtil;
import lq.com.utils.LjfHlIdUtil;
import lq.com.utils.LjfStrToHexUtil;
import lq.com.utils.LjfStringToHexUtil;
import lq.com.utils.LjfUnicodeUtil;
import lq.com.utils.LjfWriteUtil;

public class Mgr {
    
    /**
     * true selects the Chinese text map and false selects the English one for every label and
     * dialog.
     */
    static Boolean langType = true;
    static Map<String, String> mapLagChinese = new HashMap<String, String>();
    static Map<String, String> mapLagEnglish = new HashMap<String, String>();
    /*
     * 网关SN与密码
     */
    private static Map<String, String> gateIPAndPwdMap = new HashMap<String, String>();
    
    /*
     * 最后一次选中的记录，IP地址
     */
    private static String lastIpAddrStr = null;
    
    /**
     * Filled elsewhere. Here it is only looked up by IP, to decide whether the SN from a
     * base-information reply goes into addSnMap.
     */
    private static Map<String,Integer> addIpMap=new HashMap<String, Integer>();
    
    private static Map<String,Integer> addSnMap=new HashMap<String, Integer>();
    
    /*
     * 显示所有的IP地址
     */
    private static JTable tblIpConfig = null;
    
    private JButton pwdJButton = new JButton("设置密码");
    
    private JButton gprsStateJButton = new JButton("移动网络状态");
    
    private JButton ntpJButton = new JButton("NTP对时");
    
    private JButton baseMsgJButton = new JButton("基本信息");
    
    private JButton whiteListJButton = new JButton("白名单");
    
    
    private CommandTextFileOpener commandTextFileOpener;
    
    
    /**
     * Non-static inner frame, so its button builders share the outer instance's buttons and
     * commandTextFileOpener.
     */
    class IpConfigJTable extends JFrame {
    	
    	/**
    	 * 获取白名单信息
    	 * @return
    	 */
    	 private JButton getWhiteList() {
    		ImageIcon imageIconAdd = new ImageIcon(getClass().getResource("img/whiteList.png"));
 			if(langType) {
 				whiteListJButton.setText(mapLagChinese.get("whiteList"));
 			}
			whiteListJButton.setIcon(imageIconAdd);
			whiteListJButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// 获取选中的记录，进行相应的操作
					int selectedRow = getTblIpConfig().getSelectedRow();
					if (selectedRow < 0) {
						String msg1 = null, tit1 = null;
						if (langType) {
							msg1 = mapLagChinese.get("msg116");
							tit1 = mapLagChinese.get("tip1");
						} else {
							msg1 = mapLagEnglish.get("msg116");
							tit1 = mapLagEnglish.get("tip1");
						}
						JOptionPane.showMessageDialog(null, msg1, tit1,
								JOptionPane.INFORMATION_MESSAGE);
						return;
					}
					// Column 1 holds the IP. Nothing happens when it is empty.
					Object valueAt = getTblIpConfig().getValueAt(selectedRow, 1);
					if(valueAt!=null){
						commandTextFileOpener = null;
						String tit=null;
						if(langType){
							tit=mapLagChinese.get("whiteListConf");
						}else{
							tit=mapLagEnglish.get("whiteListConf");
						}
						String ipAddr = getTblIpConfig().getValueAt(selectedRow, 1).toString().trim();
						Object valueAt2 = getTblIpConfig().getValueAt(selectedRow, 3);
						// The column 3 value is passed as null when the cell is empty.
						new WhiteList(tit, (valueAt2!=null?getTblIpConfig().getValueAt(selectedRow, 3).toString():null), ipAddr);
					}
					
				}
			});
			return whiteListJButton;
    		
    	}
        
        /**
    	 * 获取移动网络状态
    	 * @return
    	 */
        private JButton getBtnGPRS() {
        	ImageIcon imageIconAdd = new ImageIcon(getClass().getResource("img/yd.png"));
        	if(langType){
        		gprsStateJButton.setText(mapLagChinese.get("MobileNetworkStatus"));
        	}else{
        		gprsStateJButton.setText(mapLagEnglish.get("MobileNetworkStatus"));
        	}
			gprsStateJButton.setIcon(imageIconAdd);
			gprsStateJButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// 获取选中的记录，进行相应的操作
					int selectedRow = getTblIpConfig().getSelectedRow();
					if (selectedRow < 0) {
						String msg1 = null, tit1 = null;
						if (langType) {
							msg1 = mapLagChinese.get("msg116");
							tit1 = mapLagChinese.get("tip1");
						} else {
							msg1 = mapLagEnglish.get("msg116");
							tit1 = mapLagEnglish.get("tip1");
						}
						JOptionPane.showMessageDialog(null, msg1, tit1,
								JOptionPane.INFORMATION_MESSAGE);
						return;
					}
					
					Object valueAt = getTblIpConfig().getValueAt(selectedRow, 1);
					if(valueAt!=null){
						// lastIpAddrStr is set before the version check, so it changes even when
						// the feature is refused.
						lastIpAddrStr = getTblIpConfig().getValueAt(selectedRow, 1).toString();
						Object valueAt4 = getTblIpConfig().getValueAt(selectedRow, 4);
						int i=0;
						if(valueAt4!=null){
							String v=valueAt4.toString().replace("V", "").replace(".", "");
							if(v.length()!=4){
								v=v+"0";
							}
							i=Integer.parseInt(v);
						}else{
							i=1270;
						}
						
						String tit=null;
						if(langType){
							tit=mapLagChinese.get("MobileNetworkStatus");
						}else{
							tit=mapLagEnglish.get("MobileNetworkStatus");
						}
						
						//判断版本
						if(i>=1270){
							new GprsState(true, tit);
						}else{
							new GprsState(false, tit);
						}
						
					}
				}
			});
			return gprsStateJButton;
		}
        
        /**
    	 * 设置网关密码
    	 * @return
    	 */
        private JButton getBtnPwdConfig() {
        	ImageIcon imageIconAdd = new ImageIcon(getClass().getResource("img/pd.png"));
        	if(langType){
        		pwdJButton.setText(mapLagChinese.get("SetPassword"));
        	}else{
        		pwdJButton.setText(mapLagEnglish.get("SetPassword"));
        	}
        	pwdJButton.setIcon(imageIconAdd);
        	pwdJButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// 获取选中的记录，进行相应的操作
					int selectedRow = getTblIpConfig().getSelectedRow();
					if (selectedRow < 0) {
						String msg1 = null, tit1 = null;
						if (langType) {
							msg1 = mapLagChinese.get("msg116");
							tit1 = mapLagChinese.get("tip1");
						} else {
							msg1 = mapLagEnglish.get("msg116");
							tit1 = mapLagEnglish.get("tip1");
						}
						JOptionPane.showMessageDialog(null, msg1, tit1,
								JOptionPane.INFORMATION_MESSAGE);
						return;
					}
					
					Object valueAt = getTblIpConfig().getValueAt(selectedRow, 1);
					if(valueAt!=null){
						lastIpAddrStr = getTblIpConfig().getValueAt(selectedRow, 1).toString();
						Object valueAt4 = getTblIpConfig().getValueAt(selectedRow, 4);
						Object valueAt14 = getTblIpConfig().getValueAt(selectedRow, 14);
						Object valueAt15 = getTblIpConfig().getValueAt(selectedRow, 15);
						int i=0;
						if(valueAt4!=null){
							String v=valueAt4.toString().replace("V", "").replace(".", "");
							if(v.length()!=4){
								v=v+"0";
							}
							i=Integer.parseInt(v);
						}else{
							i=1270;
						}
						
						//判断版本
						if(i>=1343){
							String tit=null;
							if(langType){
								tit=mapLagChinese.get("SetPassword");
							}else{
								tit=mapLagEnglish.get("SetPassword");
							}
							new SetPwd(valueAt14, valueAt15, tit);
						}else{
							String msg1 = null, tit1 = null;
							if (langType) {
								msg1 = mapLagChinese.get("msg132");
								tit1 = mapLagChinese.get("tip2");
							} else {
								msg1 = mapLagEnglish.get("msg132");
								tit1 = mapLagEnglish.get("tip2");
							}
							JOptionPane.showMessageDialog(null, msg1, tit1,
									JOptionPane.INFORMATION_MESSAGE);
						}
					}
				}
			});
			return pwdJButton;
		}
        
        /*
         * 获取NTP对时信息
         */
        private JButton getBtnNTP() {
        	ImageIcon imageIconAdd = new ImageIcon(getClass().getResource("img/ntp.png"));
			ntpJButton.setIcon(imageIconAdd);
			ntpJButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// 获取选中的记录，进行相应的操作
					int selectedRow = getTblIpConfig().getSelectedRow();
					if (selectedRow < 0) {
						JOptionPane.showMessageDialog(null, "请选择IP!", "信息提示",
								JOptionPane.INFORMATION_MESSAGE);
						return;
					}
					
					Object valueAt = getTblIpConfig().getValueAt(selectedRow, 1);
					if(valueAt!=null){
						lastIpAddrStr = getTblIpConfig().getValueAt(selectedRow, 1).toString();
						Object valueAt4 = getTblIpConfig().getValueAt(selectedRow, 4);
						int i=0;
						if(valueAt4!=null){
							String v=valueAt4.toString().replace("V", "").replace(".", "");
							if(v.length()!=4){
								v=v+"0";
							}
							i=Integer.parseInt(v);
						}else{
							i=1270;
						}
						
						String tit=null;
						// Same 1270 threshold as the mobile network status, with the same default
						// when the version cell is empty.
						if(i>=1270){
							if(langType){
								tit=mapLagChinese.get("NTPtime");
							}else{
								tit=mapLagEnglish.get("NTPtime");
							}
							new NTPState(tit);
						}else{
							JOptionPane.showMessageDialog(null, "当前版本不支持获取NTP信息!", "失败",
									JOptionPane.INFORMATION_MESSAGE);
						}
					}
				}
			});
			return ntpJButton;
    	}

        
        /*
         * 获取设备基本信息
         */
        @SuppressWarnings("unused")
		private JButton getBtnBaseMsg() {
        	ImageIcon imageIconAdd = new ImageIcon(getClass().getResource("img/base.png"));
			if(langType){
				baseMsgJButton.setText(mapLagChinese.get("basicInformation"));
			}else{
				baseMsgJButton.setText(mapLagEnglish.get("basicInformation"));
			}
			baseMsgJButton.setIcon(imageIconAdd);
			baseMsgJButton.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// 获取选中的记录，进行相应的操作
					int selectedRow = getTblIpConfig().getSelectedRow();
					if (selectedRow < 0) {
						String msg1 = null, tit1 = null;
						if (langType) {
							msg1 = mapLagChinese.get("msg116");
							tit1 = mapLagChinese.get("tip1");
						} else {
							msg1 = mapLagEnglish.get("msg116");
							tit1 = mapLagEnglish.get("tip1");
						}
						JOptionPane.showMessageDialog(null, msg1, tit1,
								JOptionPane.INFORMATION_MESSAGE);
						return;
					}
					
					Object valueAt = getTblIpConfig().getValueAt(selectedRow, 1);
					if(valueAt!=null){
						valueAt = getTblIpConfig().getValueAt(selectedRow, 1);
						// Fixed request frame, converted to bytes by LjfStrToHexUtil.getHEX before
						// it is sent.
						String sendSSS="ec00070007ec10010000245516";
						if(valueAt!=null){
							lastIpAddrStr = valueAt.toString();
							Socket  client = null;
							try {  
			    				client = new Socket();  
			    				// Port 19000. Both the connect and each read wait at most 1000 ms,
			    				// so the click blocks for about a second on an unreachable host.
			    				InetSocketAddress en=new InetSocketAddress(lastIpAddrStr, 19000);
			    				client.connect(en,1000);  
			    				client.setSoTimeout(1000);
			    				OutputStream os = client.getOutputStream();
			    				os.write(LjfStrToHexUtil.getHEX(sendSSS));
			    				InputStream in = client.getInputStream();  
			    				byte[] b = new byte[1024];  
			    				int len = 0;  
			    				while ((len = in.read(b)) != -1) {
			    					// Reads shorter than 199 bytes are skipped and reading goes
			    					// on. If no long enough reply arrives, the read times out
			    					// after one second and the catch block shows msg122.
			    					if(len>=199){
			    						byte[] bytes = new byte[len];
			    						System.arraycopy(b, 0, bytes, 0, len);
			    						String str = LjfStrToHexUtil.byteArrToHex(bytes);
			    						// Offsets below count characters of the hex string from
			    						// byteArrToHex, not bytes of the reply.
			    						if(str.substring(12,16).replace(" ", "").toLowerCase().equals("1001")){//判断类型
			    							String name16 = null;
			    							String sn16 = null;
			    							String pwd16 = null;
			    							String model16 = null;
			    			    			String csq16 = null;
			    			    			String softVersion16 = null;
			    			    			String hardVersion16 = null;
			    			    			String iccid16=null;
			    			    			String time16=null;
			    							String wifiC=null;
			    							String pwdT=null;
			    			    			String pwds=null;
			    			    			String nameV=null;
			    							// Two reply layouts are told apart by length. Under
			    							// 311 bytes the SN field is 32 characters long.
			    							// Otherwise it is 64, every later field moves along by
			    							// 32, and pwdT is also read.
			    							if(len<311){
			    								name16 = str.substring(16, 144);
			    								sn16 = str.substring(144, 176);
			    								pwd16 = str.substring(176, 208);
			    								model16 = str.substring(208, 240);
			    			    				softVersion16 = str.substring(240, 272);
			    			    				hardVersion16 = str.substring(272, 304);
			    			    				iccid16=str.substring(304, 368);
			    			    				time16=str.substring(368, 376);
				    							csq16 = str.substring(384, 386);
												wifiC=str.substring(386, 388);
												pwds=str.substring(388, 390);
			    							}else{
			    								name16 = str.substring(16, 144);
			    								sn16 = str.substring(144, 208);
			    								pwd16 = str.substring(208, 240);
			    								model16 = str.substring(240, 272);
			    								softVersion16 = str.substring(272, 304);
			    			    				hardVersion16 = str.substring(304, 336);
			    			    				iccid16=str.substring(336, 400);
			    			    				time16=str.substring(400, 408);
							    	    			csq16 = str.substring(416, 418);
												wifiC=str.substring(418, 420);
												pwds=str.substring(420, 422);
												pwdT=str.substring(422, 424);
												String ty = str.substring(2, 6);
												// Only the longer layout with "0141" at characters 2
												// to 6 carries a separate gateway name. It needs the
												// hex string to reach character 648.
												if(ty.toLowerCase().equals("0141")){
													nameV=str.substring(616, 648);
												}
			    							}
			    							
			    							String convertHexToString = LjfStringToHexUtil.convertHexToString(sn16);
			    							getTblIpConfig().setValueAt(convertHexToString!=null?convertHexToString.trim():null, selectedRow, 0);
			    							// Column 2 only ever shows a mask. The decoded
			    							// password is kept in gateIPAndPwdMap, keyed by the
			    							// trimmed SN.
			    							getTblIpConfig().setValueAt("******", selectedRow, 2);
			    							if(pwds!=null){
			    								// Column 14 takes the raw two-character hex field,
			    								// not decoded text. The password button passes
			    								// columns 14 and 15 to SetPwd.
			    								getTblIpConfig().setValueAt(pwds, selectedRow, 14);//网关密码
			    							}
			    							String convertHexToString2 = LjfStringToHexUtil.convertHexToString(model16);
			    							getTblIpConfig().setValueAt(convertHexToString2!=null?convertHexToString2.trim():null, selectedRow, 3);
			    			    			String convertHexToString3 = LjfStringToHexUtil.convertHexToString(softVersion16);
			    			    			getTblIpConfig().setValueAt(convertHexToString3!=null?convertHexToString3.trim():null, selectedRow, 4);
			    			    			String convertHexToString4 = LjfStringToHexUtil.convertHexToString(hardVersion16);
			    			    			getTblIpConfig().setValueAt(convertHexToString4!=null?convertHexToString4.trim():"", selectedRow, 8);
			    			    			// Signal strength is stored as its decimal string.
			    			    			getTblIpConfig().setValueAt(Integer.parseInt(csq16, 16)+"", selectedRow, 9);
			    							if(langType){
			    								String convertHexToString5 = LjfStringToHexUtil.convertHexToString(iccid16);
			    								getTblIpConfig().setValueAt(convertHexToString5!=null?convertHexToString5.trim():"无", selectedRow, 10);
			    							}else{
			    								String convertHexToString5 = LjfStringToHexUtil.convertHexToString(iccid16);
			    								getTblIpConfig().setValueAt(convertHexToString5!=null?convertHexToString5.trim():"None", selectedRow, 10);
			    							}
			    			    			// The time field goes through LjfHlIdUtil.getHlStr
			    			    			// before it is parsed as hex and formatted for column
			    			    			// 11.
			    			    			int parseInt = Integer.parseInt(LjfHlIdUtil.getHlStr(time16), 16);
			    			    			getTblIpConfig().setValueAt(LjfDataUtil.getDataStr(parseInt), selectedRow, 11);
			    			    			String toUnicode = LjfUnicodeUtil.toUnicode(name16);
			    			    			getTblIpConfig().setValueAt(toUnicode!=null?toUnicode.trim():null, selectedRow, 12);
			    							
			    							//wifi
			    							if((Integer.parseInt(csq16, 16)+"").equals("254")&&wifiC!=null){
			    								getTblIpConfig().setValueAt("254"+Integer.parseInt(wifiC, 16), selectedRow, 9);
			    							}
			    							//网关名称
			    							if(nameV!=null){
			    								String convertHexToString5 = LjfStringToHexUtil.convertHexToString(nameV).trim();
			    								getTblIpConfig().setValueAt(convertHexToString5, selectedRow, 16);
			    							}else{
			    								String convertHexToString5 = LjfStringToHexUtil.convertHexToString(model16);
			    								getTblIpConfig().setValueAt(convertHexToString5!=null?convertHexToString5.trim():null, selectedRow, 16);
			    							}
			    			    			
			    			    			//重绘
			    			    			getTblIpConfig().repaint();
			    			    			
			    			    			//存放密码
			    							String convertHexToStringSn = LjfStringToHexUtil.convertHexToString(sn16);
											
			    			    			String convertHexToPwdString = LjfStringToHexUtil.convertHexToString(pwd16);
			    			    			// Both decoded values must be non-null before the map
			    			    			// entry is made, because trim on a null would throw.
			    			    			if(convertHexToStringSn!=null&&convertHexToPwdString!=null){
			    								gateIPAndPwdMap.put(LjfStringToHexUtil.convertHexToString(sn16).trim(), LjfStringToHexUtil.convertHexToString(pwd16).trim());
			    			    			}
			    			    			// The SN is marked in addSnMap only when this IP was
			    			    			// first recorded in addIpMap.
			    			    			if(addIpMap.get(lastIpAddrStr)!=null){
			    								addSnMap.put(LjfStringToHexUtil.convertHexToString(sn16).trim(), 0);
			    							}
			    			    			//存文件
			    			    			List<GateWayEntity> list=new ArrayList<GateWayEntity>();
			 								// Every row's SN, IP and model is written out as JSON
			 								// each time, not only the row just refreshed.
			 								int rowCount = tblIpConfig.getRowCount();
			 								for(int i=0;i<rowCount;i++){
			 									GateWayEntity g=new GateWayEntity();
			 									Object valueAt0 = tblIpConfig.getValueAt(i, 0);
			 									Object valueAt1 = tblIpConfig.getValueAt(i, 1);
			 									Object valueAt3 = tblIpConfig.getValueAt(i, 3);
			 									g.setSn((valueAt0!=null?valueAt0.toString():null));
			 									g.setIpAddr((valueAt1!=null?valueAt1.toString():null));
			 									g.setModel((valueAt3!=null?valueAt3.toString():null));
			 									list.add(g);
			 								}
			 								try {
			 									LjfWriteUtil.writeSnData(JSON.toJSONString(list));
											} catch (IOException e1) {
											}
			    						}
			    						// 只处理第一条完整的应答
			    						break;
									}
			    				}
			    				in.close();
			    				os.close();
			    				client.close();
							}catch(Exception eeee){
								eeee.printStackTrace();
								String msg=null;
								String tit=null;
								if(langType){
									msg=mapLagChinese.get("msg122");
									tit=mapLagChinese.get("tip2");
								}else{
									msg=mapLagEnglish.get("msg122");
									tit=mapLagEnglish.get("tip2");
								}
								JOptionPane.showMessageDialog(null, msg, tit, JOptionPane.INFORMATION_MESSAGE);
							}finally{
								// The socket is closed here too, so it is released after a connect
								// or read failure.
								if(client!=null){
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
			});
			return baseMsgJButton;
    	}

   
    }
    
}
