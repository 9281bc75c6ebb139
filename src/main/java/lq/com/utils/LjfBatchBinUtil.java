/*
 * Pushes firmware to gateways over TCP in batches, driven from a Swing table where the row index
 * picks the gateway and columns 2, 3 and 4 hold progress, status text and a restart choice.
 * getConntion opens a session on port 19000 and handles an optional password check. It then calls
 * sendBin, which streams the local archive in 8 KB frames and calls restartGw when column 4 reads
 * "是"; getGwFirm fills that same archive under user.dir/conf and deleteBin removes it. The port
 * 19003 methods wrap a JSON payload in the same framing (EC, a length written twice, EC, a command
 * code, the data, getModBusCRCStr's CRC, then 16) and parse a JSON reply. Every call opens and
 * closes its own socket, so no connection state is shared, and the nested dialog class builds a
 * modal progress window.
 */
package lq.com.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Collections;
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
import javax.swing.JPasswordField;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.filechooser.FileNameExtensionFilter;

import lq.com.entity.BatchBinPojo;
import lq.com.entity.GwFirmwareEntity;
import lq.com.entity.LoadPojo;
import lq.com.entity.TcpMsgPojo;

/**
 * Holds only static helpers that write their results straight into the caller's JTable. The row
 * passed in must exist, and sendBin reads column 4 of it.
 */
public class LjfBatchBinUtil {
	
	/**
	 * 云端版本选择
	 * @param model
	 */
	public static Boolean  getGwFirm(String model) {
		// Stays false for a null or empty version list, a cancelled dialog, or a label that
		// matches no entry.
		Boolean fb=false;
		 //获取版本号列表
		 List<GwFirmwareEntity> url = LjfSendHttpUtil.getUrl(model,null);
		 if(url!=null&&url.size()>0) {
			 // Reversing in place makes the last entry from getUrl the first option and the
			 // dialog's default.
			 Collections.reverse(url);
			 String[] urlStr=new String[url.size()];
			 for (int m = 0; m < url.size(); m++) {
				 // Labels are "V" + version + " (" + description + ")", so version 1.2 with
				 // description "fix" shows "V1.2 (fix)". The loop below rebuilds the same text to
				 // map the chosen label back to its entity.
				 urlStr[m]="V"+url.get(m).getFileVersion()+" ("+url.get(m).getFileDesc()+")";
			}
			 Object ret = JOptionPane.showInputDialog(null, "", "选择版本", JOptionPane.INFORMATION_MESSAGE,
						null, urlStr,urlStr[0]);
			 if(ret!=null) {
					 // When two entries produce the same label, the first one in reversed order is
					 // downloaded.
					 for (GwFirmwareEntity gfe: url) {
						 String cstr="V"+gfe.getFileVersion()+" ("+gfe.getFileDesc()+")";
						 if(cstr.equals(ret.toString())) {
			        	//下载选择版本的固件
			        	int downInt = LjfSendHttpUtil.downLoadBin(gfe.getFileUrl());
				        	if(downInt==1) {//下载固件成功
				        		return true;
				        	}else {
				        		JOptionPane.showMessageDialog(null, "云端下载固件失败！", "错误 ",JOptionPane.ERROR_MESSAGE);
				        		return false;
				        	}
			        	
					    }
				}
			 }
		}
		 return  fb;
	}

	
	/**
	 * 连接并尝试密码
	 * @param mapIndex
	 * @param bbp
	 * @param jTable
	 */
	public static void getConntion(Integer mapIndex, BatchBinPojo bbp, JTable jTable) {
		// Reports only through column 3 of the row. On success it hands the row to sendBin, which
		// fills columns 2 and 3.
		String lastIpAddrStr = bbp.getIp();
		String path=null;
		// Starts with a null path. It is filled either from a 141-byte reply below or from getPath
		// after a correct password, and a null path afterwards stops the upload.
		TcpMsgPojo tmp=new TcpMsgPojo();
		String fg="f";
		Socket client=null;
		try{
			 client = new Socket();
			 SocketAddress endpoint=new InetSocketAddress(lastIpAddrStr, 19000);
        	 // Waits at most 3000 ms to connect; a refusal or timeout ends in the IOException
        	 // handler as "获取连接失败".
        	 client.connect(endpoint,3000);
        	 //配置超时
	        Map<String, Integer> mapSoTimeOut = LjfReadUtil.readSoTimeOut();
		 	if(mapSoTimeOut.get("project")!=null){
		 		client.setSoTimeout(mapSoTimeOut.get("project"));
		 	}else {
		 		client.setSoTimeout(3000);
		 	}
        	OutputStream os = client.getOutputStream();
        	// Sends this fixed frame once; the single read below decides the outcome from the
        	// reply's byte count.
        	os.write(LjfStrToHexUtil.getHEX("ec00070007ec20000100740a16")); 	
			//读取回应
    	    InputStream in = client.getInputStream();
    	    byte[] b = new byte[1024];
    	    int len=0;
    	    if ((len=in.read(b)) != -1) {
             	//获取路径回应
    	    	if(len==141) {
    	    		// The hex string holds two characters per byte, so 141 bytes give 282
    	    		// characters. Characters 16-18 are byte 8, the status byte compared with 55.
    	    		String reciveStr=LjfStrToHexUtil.getStr(b).replace(" ", "").substring(0, 282);
                	if(reciveStr.substring(16,18).equals("55")) {
                		 // Characters 20 to 274 are bytes 10 through 136, and those 127 bytes are
                		 // converted back to text as the path.
                		 path=LjfStringToHexUtil.convertHexToString(reciveStr.replace(" ", "").substring(20,274));
                		 // Byte 9 becomes a decimal string before binaryValue (hex 0a gives "10"),
                		 // and only the first character of that result is kept as the code.
                		 String hstr = Integer.parseInt(reciveStr.substring(18,20),16)+"";
                		 String scode=LjfGetStrUtil.binaryValue(hstr);
                		 tmp.setPath(path);
                		 tmp.setCode(scode.substring(0, 1));
                	}
                }else if (len>=13){
                	// Any other reply of 13 bytes or more is cut to its first 13 bytes. Byte 8
                	// equal to 66 together with byte 9 equal to 08 triggers the password prompt.
                	String reciveStr=LjfStrToHexUtil.getStr(b).replace(" ", "").substring(0, 26);
                	if(reciveStr.substring(16,18).equals("66")&&reciveStr.substring(18,20).equals("08")) {
                		//密码
                		jTable.setValueAt("<html><font color='red'>密码确认中...</font>",mapIndex,3);
     	            	jTable.repaint();
		                JPasswordField pwd = new JPasswordField();
		       		 	String m1="输入网关编号"+bbp.getSn()+"密码:";
                		String m2="请输入密码";
                		Object[] message = {  m1,pwd };
                		int confirmDialog = JOptionPane.showConfirmDialog(null, message, m2, JOptionPane.OK_CANCEL_OPTION,
	                               JOptionPane.QUESTION_MESSAGE);
                    	String s=new String(pwd.getPassword());
                    	// Any choice other than OK (0), including closing the dialog, closes the
                    	// socket and leaves the status cell at the "confirming" text.
                    	if(confirmDialog!=0) {
                    		in.close();
                    		os.close();
                    		client.close();
                            return;
                    	}
                    	 // An empty or all-space password skips the check, so tmp keeps a null
                    	 // path and the row ends at "获取下载路径信息失败".
                    	 if(s!=null&&!"".equals(s.replace(" ", ""))) {
              	        Map<String, String> map = new HashMap<String, String>();
     		            map.put("cmd", "chkPsd");
     		            // All spaces are removed before LjfMd5Utils.md5 is applied, so "ab c" and
     		            // "abc" send the same value.
     		            map.put("psd", LjfMd5Utils.md5(s.replace(" ", "")));
     		            String s1 = JSON.toJSONString(map);
     		            byte[] bytes =s1.getBytes();
     		            String sed=LjfStrToHexUtil.byteArrToHex(bytes);
     		            // The length passed to getCountStr is 5 plus the payload byte count (hex
     		            // length / 2) and is written twice in the header. The CRC covers only the
     		            // 101C command code and the payload.
     		            String countStr = LjfHlIdUtil.getCountStr(5+sed.length()/2);
     		        	 String send = "EC"+countStr+countStr+"EC101C"+sed+LjfGetModBusCRCUtil.getModBusCRCStr("101C"+sed)+16;
     		        	 // getPwd opens its own connection and returns "f" for a wrong password or
     		        	 // "t" for success. Any other string is treated as a message and shown
     		        	 // as-is in the dialog and the status cell.
     		        	 fg = LjfSendTcpUtil.getPwd(lastIpAddrStr, send);
     		        	 if(fg.equals("f")) {
     		        		JOptionPane.showMessageDialog(null, "网关编号"+bbp.getSn()+"密码错误！", "错误 ",JOptionPane.ERROR_MESSAGE);
     		        		jTable.setValueAt("<html><font color='red'>密码错误</font>",mapIndex,3);
     		        		jTable.repaint();
     		        		in.close();
          		        	os.close();
          		        	client.close();
          		        	return;
     		      	    }else if(fg.equals("t")){
     		      	    	// After a correct password the path is requested again through
     		      	    	// getPath, and its result replaces tmp.
     		      	    	tmp=LjfSendTcpUtil.getPath(lastIpAddrStr, false);
     		      	    }else {
     		      	    	JOptionPane.showMessageDialog(null, "网关编号"+bbp.getSn()+fg, "错误 ",JOptionPane.ERROR_MESSAGE);
     		      	    	jTable.setValueAt("<html><font color='red'>"+fg+"</font>",mapIndex,3);
     		      	    	jTable.repaint();
     		      	    	in.close();
         		        	os.close();
         		        	client.close();
         		        	return;
     		      	    }
             	    }
                	}
                }
    	    }
	    	   
    	    // Reached by every reply layout that did not return early, including unrecognised
    	    // ones.
    	    in.close();
 		    os.close();
 		    client.close();
        }catch (IOException e1) {
        	e1.printStackTrace();
        	JOptionPane.showMessageDialog(null, "网关编号"+bbp.getSn()+"获取连接失败，请稍后重试！", "错误 ",JOptionPane.ERROR_MESSAGE);
        	jTable.setValueAt("<html><font color='red'>获取连接失败</font>",mapIndex,3);
        	jTable.repaint();
        	return;
         }
		// A null path covers an unmatched reply, an empty password, or a getPath result without a
		// path.
		if(tmp.getPath()==null) {
			JOptionPane.showMessageDialog(null, "网关编号"+bbp.getSn()+"获取下载路径信息失败,请联系管理员升级！", "错误 ",JOptionPane.ERROR_MESSAGE);
			jTable.setValueAt("<html><font color='red'>获取下载路径信息失败</font>",mapIndex,3);
        	jTable.repaint();
			return;
		}
		
        	//循环下发文件
		try {
			// The path is only checked for presence; sendBin opens a new session to the same IP.
			sendBin(bbp.getIp(),jTable,mapIndex);
		} catch (Exception e) {
			// Any exception escaping sendBin, such as a socket timeout mid-transfer, ends as
			// "下发文件失败" in column 3.
			jTable.setValueAt("<html><font color='red'>下发文件失败</font>",mapIndex,3);
    	    jTable.repaint();
		}
    		
    
	}


	 /**
     * 下发文件
     * @param lastIpAddrStr
     * @param jTable
     * @param mapIndex
     * @throws Exception 
     */
    private static void  sendBin(String lastIpAddrStr, JTable jTable, Integer mapIndex) throws Exception {
      	// Frame counter that is 1 in the first frame; it goes into every header and drives the
      	// percent in column 2.
      	int sendTimes=0;
    	try {
			// Issues a path request before streaming. Its result is discarded, and only an
			// IOException aborts the upload here.
			LjfSendTcpUtil.getPath(lastIpAddrStr, false);
		} catch (IOException e) {
			JOptionPane.showMessageDialog(null, "请求下发文件失败！", "错误 ",JOptionPane.ERROR_MESSAGE);
			jTable.setValueAt("<html><font color='red'>请求下发文件失败</font>",mapIndex,3);
			jTable.repaint();
			return;
		}
    	jTable.setValueAt("<html><font color='green'>下载中...</font>",mapIndex,3);
		jTable.repaint();
	 	// The same archive that getGwFirm's download fills and deleteBin removes, relative to the
	 	// working directory.
	 	String pathBin =System.getProperty("user.dir")+File.separator+"conf"+File.separator+"ioserver_bin.tar.gz";
        File source = new File(pathBin);
        InputStream inputstream = null;
        try {
        	inputstream = new FileInputStream(source);
        } catch (FileNotFoundException e) {
        	jTable.setValueAt("<html><font color='red'>固件文件识别失败</font>",mapIndex,3);
    	    jTable.repaint();
        	return;
        }
  
		// One 8192-byte buffer is reused for every chunk, so only the first bytes of each read are
		// valid. The frame count is a ceiling division: 20000 bytes gives 19999/8192+1 = 3 frames,
		// and exactly 8192 bytes gives 1.
		byte[] data = new byte[8192];// (8*1024)8k
		
        //按8k分包，计算需要下发的次数（向上取整）
	    Integer times=Math.toIntExact((source.length()-1)/data.length+1);
  	
		//建立连接
	    Socket client2 = new Socket();
		SocketAddress endpoint2=new InetSocketAddress(lastIpAddrStr, 19000);
		// Connects within 3000 ms, then each chunk waits up to 300000 ms (five minutes) for its
		// reply before a SocketTimeoutException ends the transfer.
		client2.connect(endpoint2,3000);
		//长超时
		client2.setSoTimeout(300000);
	    OutputStream os2 = client2.getOutputStream();
	    InputStream in2=null;
		// The same getHex value is placed between the size fields and the data in every frame.
		String hex = LjfGetStrUtil.getHex();
		Boolean sendFlag=true;		//是否下发成功
		Integer errorCode=null;
		// alreSend and lastSend are the bytes sent before this frame and the bytes still left
		// including it. For a 20000-byte file the three frames carry 0/20000, 8192/11808 and
		// 16384/3616.
		Long alreSend=0l;
		Long lastSend=source.length();
	    // Frames go out strictly one at a time: the next chunk is read only after the current
	    // reply has been handled.
	    for (int i = 0; i < times; i++) {
		  sendTimes++;
	      int read = inputstream.read(data);
	      // getBufHexStr converts the whole buffer, so a short last chunk is cut to read*2 hex
	      // characters; a final 3616-byte chunk keeps 7232.
	      String bufHexStr = LjfTransFormUtil.getBufHexStr(data);
		  if (read*2 != bufHexStr.length()) {
			bufHexStr = bufHexStr.substring(0, read*2);
		  } 
		  //组装发送内容
		  String chunkCount= "201d "+LjfIDTransFormUtil
		  .getIDStr(String.format("%08x", times))
		  		+LjfIDTransFormUtil
		  		.getIDStr(String.format("%08x",sendTimes))
		  		+LjfIDTransFormUtil
		  		.getIDStr(String.format("%08x", alreSend))
		  		+LjfIDTransFormUtil
		  		.getIDStr(String.format("%08x", lastSend))
		  		+LjfIDTransFormUtil
		  		.getIDStr(String.format("%08x", source.length()))
		  		+hex+bufHexStr;
		   // The body built above is command 201d, then total frames, this frame's number, bytes
		   // already sent, bytes remaining and file size, each as 8 hex digits through getIDStr,
		   // then the getHex value and the chunk. alreSend is updated only after the body is
		   // built, so the header carries the counts from before this chunk.
		   alreSend= alreSend+bufHexStr.length()/2;
		   lastSend=source.length()-alreSend;
		   //长度+3，CRC校验
	       // 组装
		   String  cs = "ec "+String.format("%04x", chunkCount.length()/2+3)
	    		  +String.format("%04x", chunkCount.length()/2+3)
	    		  +" ec ";
		    // The length field is half the body's character length plus 3, as four hex digits
		    // written twice between two ec markers.
		    String head = cs.replace(" ", "").trim();
			// The CRC is computed over the body with spaces removed, and the frame closes with 16.
			String crc = LjfGetModBusCRCUtil.getModBusCRCStr(chunkCount.replace(" ", "").trim());
			String frame=head+chunkCount+crc+"16";
		   os2.write(LjfStrToHexUtil.getHEX(frame.replace(" ", "").trim()));
		   //监听等待中
		   byte[] b2 = new byte[64];
       	    in2 = client2.getInputStream();
       	    int len2=0;
       	    // A 36-byte reply whose byte 8 is 55 acknowledges the chunk. Byte 8 equal to 66
       	    // carries an error code in byte 9, and any other reply sets -1; each case leaves the
       	    // read loop.
       	    while ((len2=in2.read(b2)) != -1) {
       	    	String reciveStr2=LjfStrToHexUtil.getStr(b2).replace(" ", "").substring(0, len2*2);
       	    	if(len2==36&&reciveStr2.substring(16,18).equals("55")) {
       	    		// The percent uses float math with rounding: with 3 frames, frames 1, 2 and 3
       	    		// show 33, 67 and 100.
       	    		jTable.setValueAt("<html><font color='green'>"+Math.round((float)(100.0/times)*sendTimes)+" %"+"</font>",mapIndex,2);
       	    		jTable.repaint();
       	    		errorCode=null;
       	    		break;
       	    	//18-20为错误code
       	    	}else if(reciveStr2.length()>=18&&reciveStr2.substring(16,18).equals("66")) {
       	    			errorCode=Integer.parseInt(reciveStr2.substring(18,20),16);
       	    			sendFlag=false;
       	    			break;
                }else {
                	errorCode=-1;
         		    sendFlag=false;
         		    break;
                }
    	    }
            // Any reply that is not an acknowledgement stops the outer loop, leaving the remaining
            // chunks unsent.
            if(!sendFlag) {
         	   break;
            }
	    }
	    inputstream.close();
      
       if(in2!=null) {
           in2.close();
       }
   	   os2.close();
   	   client2.close();
   	   
   	   // errorCode is cleared on each acknowledgement and set on any other reply, so it reflects
   	   // the last reply read.
   	   if(errorCode!=null) {
		   jTable.setValueAt("<html><font color='red'>请求下发文件失败</font>",mapIndex,3);
		   jTable.repaint();
	   }else {
		   
		   // Column 4 holds the per-row restart choice. Only the exact text "是" calls restartGw,
		   // which then overwrites column 3 with its own result.
		   if(jTable.getValueAt(mapIndex,4).toString().equals("是")) {
			   jTable.setValueAt("<html><font color='blue'>下发成功,正在重启...</font>",mapIndex,3);
			   restartGw(lastIpAddrStr,jTable,mapIndex);
		   }else {
			   jTable.setValueAt("<html><font color='blue'>下发成功,重启后生效</font>",mapIndex,3);
		   }
		    jTable.repaint();
	   }
    }
    
    /**
     * 批量重启
     * @param ipAddrSendStr
     * @param jTable
     * @param mapIndex
     */
    public static void restartGw(String ipAddrSendStr,JTable jTable,Integer mapIndex) {
    	// Sends a fixed frame on port 19000 with a 2000 ms read timeout and waits for a 13-byte
    	// reply whose byte 8 is 55.
    	Socket client = null;
		try{
		 client = new Socket();
		 SocketAddress endpoint=new InetSocketAddress(ipAddrSendStr, 19000);
         client.connect(endpoint,3000);
         client.setSoTimeout(2000);
         OutputStream os = client.getOutputStream();
         os.write(LjfStrToHexUtil.getHEX("ec00070007ec20030000e4fb16"));
         InputStream in = client.getInputStream();
         byte[] b = new byte[1024];
 	     int len=0;
 	     // Replies of other sizes or status bytes are ignored and reading continues. The loop
 	     // therefore ends on a match, on the read timeout (which reaches the catch), or when the
 	     // peer closes the stream, which leaves column 3 at "正在重启...".
 	     while ((len=in.read(b)) != -1) {
 	    	 if(len==13) {
         	    String reciveStr=LjfStrToHexUtil.getStr(b).replace(" ", "").substring(0, 26);
         	    if(reciveStr.substring(16,18).equals("55")) {
         	    	jTable.setValueAt("<html><font color='blue'>重启成功</font>",mapIndex,3);
         	    	jTable.repaint();
         	    	break;
         	    }
         	}
 	    }
 	    in.close();
 	    os.close();
 	    client.close();
         }catch (IOException e) {
        	jTable.setValueAt("<html><font color='red'>重启失败,请手动重试</font>",mapIndex,3);
   	    	jTable.repaint();
         }
    }	
    
  /**
   * 删除固件    
   */
  public static void deleteBin() {
 	 // A missing file does not raise an error, because the boolean from delete is ignored.
 	 String pathBin =System.getProperty("user.dir")+File.separator+"conf"+File.separator+"ioserver_bin.tar.gz";
      File source = new File(pathBin);
      source.delete();
	}
  
   /**
    * 获取GW上传状态
    * @param lastIpAddrStr
    * @param param
    * @return
    */
  public static Boolean getUploadMain(String lastIpAddrStr,String param) {
  		// getBytes uses the platform default charset, so non-ASCII text in param can encode
  		// differently between machines.
  		byte[] bytes =param.getBytes();
  		String sed=LjfStrToHexUtil.byteArrToHex(bytes);
  	 
  		String countStr = LjfHlIdUtil.getCountStr(5+sed.length()/2);
	  	// Command 200f is framed like the others but sent to port 19003 instead of 19000.
	  	String sendStr = "EC"+countStr+countStr+"EC200f"+sed+LjfGetModBusCRCUtil.getModBusCRCStr("200f"+sed)+16;
	  	Boolean fb=false;
	  	String path=null;
        Socket client = null;
        try{
        	
		 client = new Socket();
		 SocketAddress endpoint=new InetSocketAddress(lastIpAddrStr, 19003);
         client.connect(endpoint,3000);
         //配置超时
         Map<String, Integer> mapSoTimeOut = LjfReadUtil.readSoTimeOut();
	 	 if(mapSoTimeOut.get("project")!=null){
	 		client.setSoTimeout(mapSoTimeOut.get("project"));
	 	 }else {
	 		client.setSoTimeout(3000);
	 	 }
         OutputStream os = client.getOutputStream();
         os.write(LjfStrToHexUtil.getHEX(sendStr));
         InputStream in = client.getInputStream();
         byte[] b = new byte[1024];
 	     int len=0;
 	     if ((len=in.read(b)) != -1) {
 	    	// The whole 1024-byte buffer is hex-encoded, then characters 16 to (len-3)*2 keep
 	    	// bytes 8 up to, but not including, the last three received. A 60-byte reply keeps
 	    	// bytes 8-56, which are parsed as JSON.
 	    	String reciveStr=LjfStrToHexUtil.byteArrToHex(b);
         	reciveStr=reciveStr.substring(16,((len-3)*2));
        	String s = LjfUnicodeUtil.toUnicode(reciveStr);
        	JSONObject jsonObject = JSONObject.parseObject(s);
  	    	// Returns true only when results is a non-empty array and its first element has result
  	    	// "0" after trimming; later elements are not read.
  	    	if(jsonObject.get("results")!=null) { 
  	    		JSONArray jsonArray = JSONArray.parseArray(jsonObject.get("results").toString());
  	    		if(jsonArray!=null&&jsonArray.size()>0) {
  	    			Object next = jsonArray.get(0);
  	    			if(next!=null) {
  	    				JSONObject js = JSONObject.parseObject(next.toString());
  	    				Object str=js.get("result");
  	    				if(str!=null&&str.toString().trim().equals("0")){
  	    					fb=true;
  	    				}
  	    			}
  	    		}
  	    	}
 	     }
 	     in.close();
 	     os.close();
 	     client.close();
 	    
         }catch (IOException e) {
        	 // An I/O failure shows a dialog and returns false, the same value as a negative
        	 // answer.
        	 JOptionPane.showMessageDialog(null, "获取连接失败，请稍后重试！", "错误 ",JOptionPane.ERROR_MESSAGE);
        	 return false;
         }
        return fb;
    }
   
  /**
   * 第一次申请任务
   * @param proIndexTable
   * @param lastIpAddrStr
   * @param fileName
   * @return
   */
  public static Integer firstConn(String proIndexTable,String lastIpAddrStr,String fileName) {
	// Closing the dialog returns -1 and aborts with null. Otherwise the index plus one becomes
	// upg_type, so DSP sends 1 and LCD sends 2.
	Object[] options = { "DSP","LCD"};
	int dspOrLcdFlag = JOptionPane.showOptionDialog(null, "请选择下载文件类型", "下载",
	JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE, null, options,options[0]);
	if(dspOrLcdFlag==-1) {
		return null;
	}
	
	Map<String, Object> map = new HashMap<String, Object>();
	map.put("protocol", proIndexTable);
	map.put("upg_type", dspOrLcdFlag+1);//DSP为1
    map.put("file", fileName);
    String s1 = JSON.toJSONString(map);
    byte[] bytes =s1.getBytes();
	String sed=LjfStrToHexUtil.byteArrToHex(bytes);
	
  	String countStr = LjfHlIdUtil.getCountStr(5+sed.length()/2);
	// Command 2023 frames the JSON {protocol, upg_type, file} and goes to port 19003.
	String sendStr = "EC"+countStr+countStr+"EC2023"+sed+LjfGetModBusCRCUtil.getModBusCRCStr("2023"+sed)+16;
  	Integer taskId=null;
    Socket client = null;
    try{
	 client = new Socket();
	 SocketAddress endpoint=new InetSocketAddress(lastIpAddrStr, 19003);
     client.connect(endpoint,3000);
     //配置超时
     Map<String, Integer> mapSoTimeOut = LjfReadUtil.readSoTimeOut();
	 if(mapSoTimeOut.get("project")!=null){
		client.setSoTimeout(mapSoTimeOut.get("project"));
	 }else {
	    client.setSoTimeout(3000);
	 }
     OutputStream os = client.getOutputStream();
     os.write(LjfStrToHexUtil.getHEX(sendStr));
     InputStream in = client.getInputStream();
     byte[] b = new byte[1024];
	     int len=0;
	     if ((len=in.read(b)) != -1) {
	    	String reciveStr=LjfStrToHexUtil.byteArrToHex(b);
	    	reciveStr=reciveStr.substring(16,((len-3)*2));
	    	String s = LjfUnicodeUtil.toUnicode(reciveStr);
	    	JSONObject jsonObject = JSONObject.parseObject(s);
	    	// A task id comes back only when result is "0" and task_id is present; a task_id that
	    	// is not an int makes parseInt throw.
	    	if(jsonObject.get("result")!=null&&jsonObject.get("result").toString().equals("0")&&jsonObject.get("task_id")!=null){  	    		
	    		taskId=Integer.parseInt(jsonObject.get("task_id").toString());
			 }else {
				 JOptionPane.showMessageDialog(null, "失败！", "错误 ",JOptionPane.ERROR_MESSAGE);
			 }
	     }
	     in.close();
	     os.close();
	     client.close();
	    
     }catch (IOException e) {
    	 JOptionPane.showMessageDialog(null, "获取连接失败，请稍后重试！", "错误 ",JOptionPane.ERROR_MESSAGE);
     }
	    // Null means the type dialog was closed, the gateway answered without success, or the
	    // connection failed.
	    return taskId;
  }
  
     /**
      * 删除主程序
      * @param s
      * @param lastIpAddrStr
      * @return
      */
  public static Integer deleteMain(String s,String lastIpAddrStr) {
  	// Sends s unchanged under command 2024 on port 19003 and reports the outcome only through
  	// dialogs.
  	byte[] bytes =s.getBytes();
	String sed=LjfStrToHexUtil.byteArrToHex(bytes);
	
  	String countStr = LjfHlIdUtil.getCountStr(5+sed.length()/2);
	String sendStr = "EC"+countStr+countStr+"EC2024"+sed+LjfGetModBusCRCUtil.getModBusCRCStr("2024"+sed)+16;
  	Integer taskId=null;
    Socket client = null;
    try{
	 client = new Socket();
	 SocketAddress endpoint=new InetSocketAddress(lastIpAddrStr, 19003);
     client.connect(endpoint,3000);
     //配置超时
     Map<String, Integer> mapSoTimeOut = LjfReadUtil.readSoTimeOut();
	 if(mapSoTimeOut.get("project")!=null){
		client.setSoTimeout(mapSoTimeOut.get("project"));
	 }else {
		client.setSoTimeout(3000);
	 }
     OutputStream os = client.getOutputStream();
     os.write(LjfStrToHexUtil.getHEX(sendStr));
     InputStream in = client.getInputStream();
     byte[] b = new byte[512];
	     int len=0;
	     if ((len=in.read(b)) != -1) {
	    	String reciveStr=LjfStrToHexUtil.byteArrToHex(b);
	    	reciveStr=reciveStr.substring(16,((len-3)*2));
	    	String s1 = LjfUnicodeUtil.toUnicode(reciveStr);
	    	JSONObject jsonObject = JSONObject.parseObject(s1);
	    	// A result of "0" reports success. Otherwise a non-blank err_info is appended to the
	    	// failure message, or a generic failure is shown.
	    	if(jsonObject.get("result")!=null&&jsonObject.get("result").toString().equals("0")){  	    		
	    			 JOptionPane.showMessageDialog(null, "删除成功！","提示",JOptionPane.PLAIN_MESSAGE);
			 }else if(jsonObject.get("err_info")!=null&&!"".equals(jsonObject.get("err_info").toString().trim())){
				 JOptionPane.showMessageDialog(null, "删除失败,"+jsonObject.get("err_info"), "错误 ",JOptionPane.ERROR_MESSAGE);
			 }else{
				 JOptionPane.showMessageDialog(null, "删除失败！", "错误 ",JOptionPane.ERROR_MESSAGE);
			 }
	     }
	     in.close();
	     os.close();
	     client.close();
	    
     }catch (IOException e) {
    	 JOptionPane.showMessageDialog(null, "获取连接失败，请稍后重试！", "错误 ",JOptionPane.ERROR_MESSAGE);
     }
	    // taskId is never assigned in this method, so the caller always receives null.
	    return taskId;
  }
  
      /**
       * 获取GW升级任务状态
       * @param lastIpAddrStr
       * @param param
       * @return
       */
  public static List<LoadPojo> getUploadMainCont(String lastIpAddrStr,String param) {
  	
  		// Returns an empty list, never null, for a failed connection or a reply whose result is
  		// not "0".
  		List<LoadPojo> list=new ArrayList<>();
  		byte[] bytes =param.getBytes();
  		String sed=LjfStrToHexUtil.byteArrToHex(bytes);
  	 
  		String countStr = LjfHlIdUtil.getCountStr(5+sed.length()/2);
	  	String sendStr = "EC"+countStr+countStr+"EC2010"+sed+LjfGetModBusCRCUtil.getModBusCRCStr("2010"+sed)+16;

        Socket client = null;
        try{
        	
		 client = new Socket();
		 SocketAddress endpoint=new InetSocketAddress(lastIpAddrStr, 19003);
         client.connect(endpoint,3000);
         //配置超时
         Map<String, Integer> mapSoTimeOut = LjfReadUtil.readSoTimeOut();
	 	 if(mapSoTimeOut.get("project")!=null){
	 		client.setSoTimeout(mapSoTimeOut.get("project"));
	 	 }else {
	 		client.setSoTimeout(3000);
	 	 }
         OutputStream os = client.getOutputStream();
         os.write(LjfStrToHexUtil.getHEX(sendStr));
         InputStream in = client.getInputStream();
         // The 10240-byte buffer leaves room for longer status lists, but the reply is still
         // parsed from this single read.
         byte[] b = new byte[10240];
 	     int len=0;
 	     if ((len=in.read(b)) != -1) {
 	    	String reciveStr=LjfStrToHexUtil.byteArrToHex(b);
         	reciveStr=reciveStr.substring(16,((len-3)*2));
        	String s = LjfUnicodeUtil.toUnicode(reciveStr);
        	JSONObject jsonObject = JSONObject.parseObject(s);
        	
 	    	if(jsonObject.get("result")!=null&&jsonObject.get("result").toString().trim().equals("0")&&jsonObject.get("results")!=null) { 
  	    		JSONArray jsonArray = JSONArray.parseArray(jsonObject.get("results").toString());
  	    		if(jsonArray!=null&&jsonArray.size()>0) {
  	    				for (Object next : jsonArray) {
  	    					if(next!=null) {
  	    						JSONObject js = JSONObject.parseObject(next.toString());
  	    						Object addr = js.get("addr");
  	    						Object status = js.get("status");
  	    						Object rate = js.get("rate");
  	    						Object retry = js.get("retry");
  	    						// Entries missing any of addr, status, rate or retry are skipped
  	    						// silently; non-numeric values make the parse calls throw.
  	    						if(addr!=null&&status!=null&&rate!=null&&retry!=null) {
  	    							LoadPojo lp=new LoadPojo();
  	    							lp.setAddr(Integer.parseInt(addr.toString().trim()));
  	    							// The rate is stored only when status is 3 or 4; other entries
  	    							// keep LoadPojo's default rate.
  	    							lp.setStatus(Integer.parseInt(status.toString().trim()));
  	    							//状态3、4时记录进度
  	    							if(Integer.parseInt(status.toString().trim())==3||Integer.parseInt(status.toString().trim())==4) {
  	    								lp.setRate(Float.parseFloat(rate.toString().trim()));
  	    							}
  	    							lp.setRetry(Integer.parseInt(retry.toString().trim()));
  	    								list.add(lp);
  	    							}
  	    						}
  	    					}
  	    			}
  	    		}
 	     }
 	     in.close();
 	     os.close();
 	     client.close();
 	    
         }catch (IOException e) {
        	 JOptionPane.showMessageDialog(null, "获取连接失败，请稍后重试！", "错误 ",JOptionPane.ERROR_MESSAGE);
         }
        return list;
    }
  
  /**
   * 循环发文件
   * @param lastIpAddrStr
   * @param jTable
   * @param mapIndex
   * @throws Exception 
   */
  private static void  sendBinMain(String lastIpAddrStr, JTable jTable, Integer mapIndex) throws Exception {
  	// Runs the same chunked transfer as sendBin, but the .bin file is picked in a chooser and no
  	// path request is made first. A cancelled chooser returns without touching the table.
  	String title = "选择文件";
  	JFileChooser jfcOp =  new JFileChooser();
  	jfcOp.setDialogTitle(title);
  	FileNameExtensionFilter filter = new FileNameExtensionFilter("仅能打开 .bin文件", "bin");
  	jfcOp.setFileFilter(filter);
  	jfcOp.setFileSelectionMode(JFileChooser.FILES_ONLY);
  	int result = jfcOp.showOpenDialog(null);
  	File source=null;
  	if (result == JFileChooser.APPROVE_OPTION) {
  		
  		source = jfcOp.getSelectedFile();
      System.out.println(source);
      	int sendTimes=0;
 	 	InputStream inputstream = null;
 	    try {
     	inputstream = new FileInputStream(source);
 	    } catch (FileNotFoundException e) {
     	jTable.setValueAt("<html><font color='red'>固件文件识别失败</font>",mapIndex,3);
 	    jTable.repaint();
     	return;
 	    }
      System.out.println("----");
      System.out.println("=====");
		byte[] data = new byte[8192];// (8*1024)8k
		
     //按8k分包，计算需要下发的次数（向上取整）
	  Integer times=Math.toIntExact((source.length()-1)/data.length+1);
	
 	//建立连接
	  Socket client2 = new Socket();
	  SocketAddress endpoint2=new InetSocketAddress(lastIpAddrStr, 19000);
	    client2.connect(endpoint2,3000);
 	    //长超时
 	    client2.setSoTimeout(300000);
 	    OutputStream os2 = client2.getOutputStream();
 	    InputStream in2=null;
	    String hex = LjfGetStrUtil.getHex();
	    Boolean sendFlag=true;		//是否下发成功
	    Integer errorCode=null;
	    Long alreSend=0l;
	    Long lastSend=source.length();
	    for (int i = 0; i < times; i++) {
	    	sendTimes++;
         int read = inputstream.read(data);
         String bufHexStr = LjfTransFormUtil.getBufHexStr(data);
	    	if (read*2 != bufHexStr.length()) {
	    		bufHexStr = bufHexStr.substring(0, read*2);
	    	} 
		  //组装发送内容
		    String chunkCount= "201d "+LjfIDTransFormUtil
		  	.getIDStr(String.format("%08x", times))
		  	+LjfIDTransFormUtil
		  		.getIDStr(String.format("%08x",sendTimes))
		  		+LjfIDTransFormUtil
		  		.getIDStr(String.format("%08x", alreSend))
		  		+LjfIDTransFormUtil
		  		.getIDStr(String.format("%08x", lastSend))
		  		+LjfIDTransFormUtil
		  		.getIDStr(String.format("%08x", source.length()))
		  		+hex+bufHexStr;
		   alreSend= alreSend+bufHexStr.length()/2;
		   lastSend=source.length()-alreSend;
	     //长度+3，CRC校验
	    String  cs = "ec "+String.format("%04x", chunkCount.length()/2+3)
	    		  +String.format("%04x", chunkCount.length()/2+3)
	    		  +" ec ";
	    String head = cs.replace(" ", "").trim();
			String crc = LjfGetModBusCRCUtil.getModBusCRCStr(chunkCount.replace(" ", "").trim());
			String frame=head+chunkCount+crc+"16";
	     os2.write(LjfStrToHexUtil.getHEX(frame.replace(" ", "").trim()));
	     //监听等待中
	     byte[] b2 = new byte[64];
      	    in2 = client2.getInputStream();
      	    int len2=0;
      	    while ((len2=in2.read(b2)) != -1) {
      	    	String reciveStr2=LjfStrToHexUtil.getStr(b2).replace(" ", "").substring(0, len2*2);
      	    	if(len2==36&&reciveStr2.substring(16,18).equals("55")) {
      	    		jTable.setValueAt("<html><font color='green'>"+Math.round((float)(100.0/times)*sendTimes)+" %"+"</font>",mapIndex,2);
      	    		jTable.repaint();
      	    		errorCode=null;
      	    		break;
      	    	//18-20为错误code
      	    	}else if(reciveStr2.length()>=18&&reciveStr2.substring(16,18).equals("66")) {
      	    			errorCode=Integer.parseInt(reciveStr2.substring(18,20),16);
      	    			sendFlag=false;
               }else {
               	errorCode=-1;
        		    sendFlag=false;
               }
   	      }
           if(!sendFlag) {
        	   break;
           }
	   }
     
      if(in2!=null) {
          in2.close();
      }
  	   os2.close();
  	   client2.close();
  	   
  	   // Outcome handling matches sendBin, including the restart when column 4 reads "是".
  	   if(errorCode!=null) {
		   jTable.setValueAt("<html><font color='red'>请求下发文件失败</font>",mapIndex,3);
		   jTable.repaint();
		   return;
	   }else {
		   if(jTable.getValueAt(mapIndex,4).toString().equals("是")) {
			   jTable.setValueAt("<html><font color='blue'>下发成功,正在重启...</font>",mapIndex,3);
			   restartGw(lastIpAddrStr,jTable,mapIndex);
		   }else {
			   jTable.setValueAt("<html><font color='blue'>下发成功,重启后生效</font>",mapIndex,3);
		   }
		    jTable.repaint();
		    return;
	   }
    }
  }
  
  
  /**
   * Modal dialog with a path field, a 0-100 progress bar and start/cancel buttons. The constructor
   * builds it and blocks in setVisible until the dialog is disposed.
   */
  static class JProgressBar extends JDialog implements ActionListener,ChangeListener {
	 	/**
	 	 * bbb is static, so clearing it when any instance's window closes is visible through every
	 	 * instance.
	 	 */
	 	static Boolean bbb=true;
	 	
	 	DatagramSocket datagramSocket;
    	int sendTimes;
        javax.swing.JProgressBar progressbar;
        JLabel label;
        static Timer timer ;
        Runnable runnable ;
        
        JButton b;
        public JProgressBar(String title,Boolean fb,JFrame jFrame) {
            // The third argument, true, makes the dialog modal over jFrame.
            super(jFrame,  title, true);
            try {
 				datagramSocket = new DatagramSocket();
 			} catch (SocketException e) {
 				e.printStackTrace();
 			}
 	     	sendTimes=0;
 	     	// The icon is looked up as a resource relative to this class's package.
 	     	setIconImage(new ImageIcon(this.getClass().getResource("img/bottling.png")).getImage());
            Container contentPane = this.getContentPane();
            label = new JLabel(" ", SwingConstants.CENTER);
            progressbar = new javax.swing.JProgressBar();
            // 设置水平
            progressbar.setOrientation(SwingConstants.HORIZONTAL);
            // 设置进度条最小值
            progressbar.setMinimum(0);
            // 设置进度条最大值
            progressbar.setMaximum(100);
            progressbar.setValue(0);
            // 设置显示百分比进度
            progressbar.setStringPainted(true);
            // The dialog listens to its own bar and mirrors each value change into label.
            progressbar.addChangeListener(this);
            progressbar.setPreferredSize(new Dimension(300, 20));
            // 显示边框
            progressbar.setBorderPainted(true);
            JPanel jPanelb = new JPanel();

            // 窗口布局
            b = new JButton("确定");
            JLabel choseJlable = new JLabel("选择文件路径:");
            // b starts disabled, and its listener disposes the dialog.
            b.setEnabled(false);
            b.addActionListener(this);
        	JPanel jPanel = new JPanel();
        	JTextField jTextField = new JTextField();
        	//读本地地址记录
        	String property = System.getProperty("user.dir");
        	// The last saved local path is the chooser's starting point. It must stay effectively
        	// final, because the anonymous listener below captures it.
        	String s = LjfReadUtil.readAddrPath(property);
        	String lastLocalNameStr=s;
        	String lastLocalNameStrCompress=jTextField.getText();
        	JButton jButton = new JButton("选择...");
        	// With fb false, the chooser button is disabled, the field is cleared, and the local
        	// path variable points at the archive in conf.
        	if(!fb) {
        		jButton.setEnabled(false);
        		jTextField.setText(null);
        		lastLocalNameStrCompress=System.getProperty("user.dir")+File.separator+"conf"+File.separator+"ioserver_bin.tar.gz";
        	}
        	jButton.addActionListener(new ActionListener() {
        	public void actionPerformed(ActionEvent e) {
        		String title = "选择文件路径";
            	JFileChooser jfcOp = new JFileChooser();
            	jfcOp.setDialogTitle(title);
            	// Passing a file path instead of a folder makes JFileChooser open in the folder
            	// that would contain that file.
            	jfcOp.setCurrentDirectory(new File(lastLocalNameStr+File.separator+"ioserver_prj.tar.gz"));
        		FileNameExtensionFilter filter = new FileNameExtensionFilter("仅能打开 .gz文件","gz");
        		jfcOp.setFileFilter(filter);
        		jfcOp.setFileSelectionMode(JFileChooser.FILES_ONLY);
        		// Only .gz files are offered. An approved choice is copied into the text field,
        		// and cancelling leaves the field unchanged.
        		int result = jfcOp.showOpenDialog(JProgressBar.this);
        		if (result == JFileChooser.APPROVE_OPTION) {
        		File selectedFile=jfcOp.getSelectedFile();
        		jTextField.setText(selectedFile.toString());
        		}
        	}
        	});
          jPanel.add(choseJlable);
          jPanel.add(jTextField);
          jPanel.add(jButton);
          JPanel jPaneBtn = new JPanel();
          // Disabling the panel does not disable the buttons inside it, which is why the start
          // button is disabled separately below.
          if(!fb){
        	  jPaneBtn.setEnabled(false);
          }
          JButton jButtonStart = new JButton("开始下载");
          JButton jButtonNoSend = new JButton("取消");
          jPaneBtn.add(jButtonStart);
          jPaneBtn.add(jButtonNoSend);
          contentPane.add(jPanel, BorderLayout.NORTH);
          contentPane.add(progressbar, BorderLayout.CENTER);
          contentPane.add(jPaneBtn, BorderLayout.SOUTH);
          this.pack();
            
            //取消
          	jButtonNoSend.addActionListener(e->this.dispose());
  	        //开始下载
  	        jButtonStart.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			}
        	});
	  	        // 窗口关闭监听
	  	        this.addWindowListener(new WindowAdapter(){
	  	           public void windowClosing(WindowEvent e) {
	  	        	   // bbb is set false only here, on the window's close box; the cancel button
	  	        	   // disposes the dialog without changing it.
	  	        	   bbb=false;
	                    JProgressBar.this.dispose();   
	                }
	  	        });
            // 屏幕居中
            Toolkit kit = Toolkit.getDefaultToolkit();
            Dimension screensize = kit.getScreenSize();
            int screenheight = screensize.height;
            int screenwidth = screensize.width;
            // Centers using a fixed 300 by 80 size instead of the packed size; on a 1920 by 1080
            // screen the corner lands at (810, 500).
            this.setLocation((screenwidth - 300) / 2, (screenheight - 80) / 2);
            // 非本地文件模式禁用开始按钮
            if(!fb) {
            	jButtonStart.setEnabled(false);
            }
            // Because the dialog is modal, this call blocks until dispose, so every listener has
            // to be registered before it.
            this.setVisible(true);
        }

        class ZipSend2 implements Runnable{
        	private Boolean fb;
        	
	  		public ZipSend2(Boolean fb) {
				this.fb=fb;
	  		}
	  		Boolean qdFlag=false;
	  		@Override
			public void run() {
			}
	  	  
      } 

        @Override
        public void actionPerformed(ActionEvent e) {
           // Only button b closes the dialog through this listener; other sources are ignored.
           if (e.getSource() == b) {
               this.dispose();
           } 
       }

        @Override
        public void stateChanged(ChangeEvent e) {
            // Reads the bar's current value on each change, so a value of 45 sets "目前已完成进度：45 %"
            // in blue.
            int value = progressbar.getValue();
            if (e.getSource() == progressbar) {
                label.setText(("目前已完成进度：" + Integer.toString(value) + " %"));
                label.setForeground(Color.blue);
            }
        }

  }
}
