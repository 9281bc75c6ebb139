package lq.com.mgr;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import lq.com.entity.WiFiPojo;
import lq.com.utils.LjfStrToHexUtil;
import lq.com.utils.LjfUnicodeUtil;

public class Mgr {


	static Boolean langType = true;
	
	
	static Map<String, String> mapLagChinese = new HashMap<String, String>();//中文
	static Map<String, String> mapLagEnglish = new HashMap<String, String>();//英文

	private static WiFiTableModel wiFiTableModel;
	private static String wfName = null;
	private JTextField wfjTu1,wfjt3;
	private JLabel wfjLabel2;
	private JComboBox wfjCheckBox2,wfjCheckBox3;

	private static String ipAddrWiFiStr = "";

	  class IpConfigJTable extends JFrame {

		    private class WiFiJd extends JDialog{

				/*读取当前WiFi配置，应答字段: ssid pswd encryption enable connect signal*/
				private class WiFiThredSend implements Runnable{
					@Override
					public void run() {
						String sendStr = "ec 00 07 00 07 ec 10 17 00 00 e0 b4 16";
						Socket client = null;
						try {
							client = new Socket();
							//连接的ip和port
							SocketAddress endpoint=new InetSocketAddress(ipAddrWiFiStr,19000);
							//3000毫秒内连接，否则抛出异常
							client.connect(endpoint,3000);
							//创建通信超时时间
							client.setSoTimeout(2000);
							//创建发送数据的对象
							OutputStream os=client.getOutputStream();
							os.write(LjfStrToHexUtil.getHEX(sendStr));
							//创建接受数据的对象
							InputStream in=client.getInputStream();
							byte[] b=new byte[1024*10];
							int len=0;
							while((len=in.read(b))!=-1){//如果没有读到底，返回-1，还有数据，则返回长度
								//读取到匹配的应答后结束
								String reciveStr = LjfStrToHexUtil.byteArrToHex(b);
								if(reciveStr.substring(12, 16).equalsIgnoreCase("1017")) {
									if(len>=15) {//输出数据
										reciveStr=reciveStr.replace(" ", "");
										int datalen = Integer.parseInt(reciveStr.substring(2, 6),16);
										if(datalen<5||3+datalen>len) {
											throw new IOException("invalid response length: "+datalen);
										}
										String s2 =LjfUnicodeUtil.toUnicode(reciveStr.substring(16, 6+datalen*2));
										try {
											JSONObject parseObject = JSONObject.parseObject(s2);
											Object signal = parseObject.get("signal");
											Object connect = parseObject.get("connect");
											Object enable = parseObject.get("enable");
											Object ssid = parseObject.get("ssid");
											Object pswd = parseObject.get("pswd");
											if(ssid!=null){
												wfjTu1.setText(ssid.toString());
												wfName = ssid.toString();
											}
											if(pswd!=null){
												wfjt3.setText(pswd.toString());
											}
											if(signal!=null){
												if(signal.toString().equals("255")){
													if(langType){
														wfjLabel2.setText(mapLagChinese.get("wifi2") +" : "+mapLagChinese.get("gprs14"));
													}else{
														wfjLabel2.setText(mapLagEnglish.get("wifi2") +":"+mapLagEnglish.get("gprs14"));
													}
												}else{
													if(langType){
														wfjLabel2.setText(mapLagChinese.get("wifi2") +" : "+signal);
													}else{
														wfjLabel2.setText(mapLagEnglish.get("wifi2")+":"+signal);
													}
												}
											}
											if(connect!=null){
												if(connect.toString().equals("0")){
													if(langType){
														wfjCheckBox3.setSelectedItem(mapLagChinese.get("gprs14"));
													}else{
														wfjCheckBox3.setSelectedItem(mapLagEnglish.get("gprs14"));
													}
												}else{
													if(langType){
														wfjCheckBox3.setSelectedItem(mapLagChinese.get("gprs12"));
													}else{
														wfjCheckBox3.setSelectedItem(mapLagEnglish.get("gprs12"));
													}
												}
											}
											if(enable!=null){
												if(enable.toString().equals("1")){
													if(langType){
														wfjCheckBox2.setSelectedItem(mapLagChinese.get("ip7"));
													}else{
														wfjCheckBox2.setSelectedItem(mapLagEnglish.get("ip7"));
													}
												}else{
													if(langType){
														wfjCheckBox2.setSelectedItem(mapLagChinese.get("wifi1"));
													}else{
														wfjCheckBox2.setSelectedItem(mapLagEnglish.get("wifi1"));
													}
												}
											}
										}catch (Exception e2) {
											String msg ;
											String tit  ;
											if(langType){
												msg = mapLagChinese.get("msg176");
												tit = mapLagChinese.get("tip2");
											}else{
												msg = mapLagEnglish.get("msg176");
												tit = mapLagEnglish.get("tip2");
											}
											JOptionPane.showMessageDialog(null, msg, tit,JOptionPane.ERROR_MESSAGE);
										}
										break;
									}
								}
							}
							in.close();
							os.close();
							client.close();
						} catch (Exception io) {
							String msg ;
							String tit  ;
							if(langType){
								msg = mapLagChinese.get("msg173");
								tit = mapLagChinese.get("tip2");
							}else{
								msg = mapLagEnglish.get("msg173");
								tit = mapLagEnglish.get("tip2");
							}
							JOptionPane.showMessageDialog(null, msg, tit,JOptionPane.ERROR_MESSAGE);
						} finally {
							if(client!=null){
								try {
									client.close();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
						}
					}
				}

				/*扫描WiFi列表，应答为JSON数组，每项含字段: ssid encryption signal*/
				private class WiFiSmThredSend implements Runnable{
					@Override
					public void run() {
						String sendStr = "ec 00 07 00 07 ec 10 16 00 00 20 e5 16";
						Socket client = null;
						try {
							client = new Socket();
							//连接的ip和port
							SocketAddress endpoint=new InetSocketAddress(ipAddrWiFiStr,19000);
							//3000毫秒内连接，否则抛出异常
							client.connect(endpoint,3000);
							//创建通信超时时间
							client.setSoTimeout(5000);
							//创建发送数据的对象
							OutputStream os=client.getOutputStream();
							os.write(LjfStrToHexUtil.getHEX(sendStr));
							//创建接受数据的对象
							InputStream in=client.getInputStream();
							byte[] b=new byte[1024*64];
							int len=0;
							if((len=in.read(b))!=-1){//如果没有读到底，返回-1，还有数据，则返回长度
								if(len<8) {
									throw new IOException("response too short: "+len);
								}
								byte[] adress = new byte[2];
								System.arraycopy(b, 1, adress, 0, 2);
								String str3 = LjfStrToHexUtil.byteArrToHex(adress);
								int intAd = Integer.parseInt(str3,16);
								if(intAd<5||3+intAd>len) {
									throw new IOException("invalid response length: "+intAd);
								}
								byte[] endData = new byte[intAd-5];//总长度-5=总数据长度
								System.arraycopy(b, 8, endData, 0, intAd-5);
								String reciveStr = LjfStrToHexUtil.byteArrToHex(endData);
								String s2="";
								s2 =LjfUnicodeUtil.toUnicode(reciveStr);
								try {
									List<WiFiPojo> list = new ArrayList<>();
									JSONArray parseObject = JSONObject.parseArray(s2);
									Iterator<Object> iterator = parseObject.iterator();
									while (iterator.hasNext()) {
										Object next = iterator.next();
										if(next!=null){
											JSONObject json = JSONObject.parseObject(next.toString());
											Object ssid = json.get("ssid");
											Object encryption = json.get("encryption");
											Object signal = json.get("signal");
											if(wiFiTableModel!=null){
												WiFiPojo wfp = new WiFiPojo();
												if(ssid!=null&&ssid.toString().contains("\\x")){
													String replace = ssid.toString().replace("\\", "%").replace("x", "").replace(" ", "").trim();
													String mytext2 = URLDecoder.decode(replace, "utf-8");
													wfp.setSsid(mytext2);
												}else{
													wfp.setSsid(ssid!=null?ssid.toString():"");
												}
												if(langType){
													wfp.setEncryption(encryption==null?mapLagChinese.get("wifi4"):  
														encryption.toString().equalsIgnoreCase("0")?mapLagChinese.get("wifi5"):mapLagChinese.get("wifi6"));
													wfp.setSignal(signal==null?mapLagChinese.get("wifi4"):(
															signal.toString().equalsIgnoreCase("255")?mapLagChinese.get("gprs14"):signal.toString()));
												}else{
													wfp.setEncryption(encryption==null?mapLagEnglish.get("wifi4"):  
														encryption.toString().equalsIgnoreCase("0")?mapLagEnglish.get("wifi5"):mapLagEnglish.get("wifi6"));
													wfp.setSignal(signal==null?mapLagEnglish.get("wifi4"):(
															signal.toString().equalsIgnoreCase("255")?mapLagEnglish.get("gprs14"):signal.toString()));
												}
												if(wfName!=null&&wfp.getSsid().equals(wfName)){
													wfp.setSsid("<html><font color='blue'>"+wfp.getSsid()+"</font>");
													wfp.setEncryption("<html><font color='blue'>"+wfp.getEncryption()+"</font>");
												}
												list.add(wfp);
											}
										}
									}
									wiFiTableModel.addList2(list);
								}catch (Exception e2) {
									String msg ;
									String tit  ;
									if(langType){
										msg = mapLagChinese.get("msg176");
										tit = mapLagChinese.get("tip2");
									}else{
										msg = mapLagEnglish.get("msg176");
										tit = mapLagEnglish.get("tip2");
									}
									JOptionPane.showMessageDialog(null, msg, tit,JOptionPane.ERROR_MESSAGE);
								}
							}
							in.close();
							os.close();
							client.close();
						} catch (Exception io) {
							String msg ;
							String tit  ;
							if(langType){
								msg = mapLagChinese.get("msg173");
								tit = mapLagChinese.get("tip2");
							}else{
								msg = mapLagEnglish.get("msg173");
								tit = mapLagEnglish.get("tip2");
							}
							JOptionPane.showMessageDialog(null, msg, tit,JOptionPane.ERROR_MESSAGE);
						} finally {
							if(client!=null){
								try {
									client.close();
								} catch (IOException e) {
									e.printStackTrace();
								}
							}
						}
					}
				}
		   }
	}
	
	

}
