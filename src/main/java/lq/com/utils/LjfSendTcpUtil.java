/*
 * Client for a device protocol on TCP port 19000. Each method opens a new socket with a one-second
 * connect timeout and writes one frame, given as hex text and turned into bytes by
 * LjfStrToHexUtil.getHEX. Every method except sendTcp then reads the reply as hex text and
 * compares characters 16–17, the ninth byte, with "55" to judge success; some also decode a text
 * field, a status bit or a lockout time. Read timeouts come from the "project" entry of
 * LjfReadUtil.readSoTimeOut with 3000 ms as default, except where a method sets a fixed value.
 */
package lq.com.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Map;

import lq.com.entity.TcpMsgPojo;

public class LjfSendTcpUtil {
	
	/**
	 * Returns true only when a 12-byte reply carries "55"; any IOException, including connect or
	 * read timeout, is printed and false returned.
	 */
	public static Boolean getMain(String ip) {
		Boolean f = false;
		Socket client = new Socket();
		InetSocketAddress endpoit = new InetSocketAddress(ip, 19000);
		try {
			client.connect(endpoit,1000);
			Map<String, Integer> mapSoTimeOut = LjfReadUtil.readSoTimeOut();
			if(mapSoTimeOut.get("project")!=null) {
				client.setSoTimeout(mapSoTimeOut.get("project"));
			}else {
				client.setSoTimeout(3000);
			}
			OutputStream os = client.getOutputStream();
			os.write(LjfStrToHexUtil.getHEX("ec 00 07 00 07 ec 20 0d 00 00 27 9a 16"));
			InputStream in = client.getInputStream(); 
			byte[] b = new byte[32];
			int len = 0;
			while((len=in.read(b))!=-1){
				// Reads of any other length are dropped and the loop reads again, so a reply
				// arriving in several pieces is skipped piece by piece.
				if(len!=12) continue;
				// Spaces are removed and the text cut to two characters per received byte, so 12
				// bytes give 24 characters and stale buffer bytes are dropped.
				String reciveStr = LjfStrToHexUtil.getStr(b).replace(" ","").substring(0,len*2);
				if(reciveStr.substring(16, 18).equals("55")) {
					f = true;
				}
				// The loop stops at the first reply of the expected length, whether its status
				// matched or not.
				break;
			}
			in.close();
			os.close();
			client.close();
			return f;
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		return f;
	}
	
	/**
	 * Write-only: no reply is read and exceptions reach the caller.
	 */
	public static void sendTcp(String ip, String sendStr) throws IOException {
		Socket client = new Socket();
		InetSocketAddress endpoit = new InetSocketAddress(ip, 19000);
		client.connect(endpoit,1000);
		client.setSoTimeout(100);
		OutputStream os = client.getOutputStream(); 
		os.write(LjfStrToHexUtil.getHEX(sendStr));
		os.close();
		client.close();
	}
	
	
	/**
	 * Expects a 141-byte reply within 100 ms; a slower device raises a timeout to the caller, and
	 * null is returned when no matching reply arrives.
	 */
	public static String getReadProPath(String ip) throws IOException {
		Socket client = new Socket();
		InetSocketAddress endpoit = new InetSocketAddress(ip, 19000);
		client.connect(endpoit,1000);
		client.setSoTimeout(100);
		OutputStream os = client.getOutputStream(); 
		os.write(LjfStrToHexUtil.getHEX("ec00070007ec10090000e6d416"));
		InputStream in = client.getInputStream(); 
		byte[] b = new byte[1024];
		int len = 0;
		String path = null;
		while((len=in.read(b))!=-1){
			if(len!=141) continue;
			String reciveStr = LjfStrToHexUtil.getStr(b).replace(" ","").substring(0,len*2);
			if(reciveStr.substring(16, 18).equals("55")) {
				// Characters 20–273 are 254 hex digits, i.e. bytes 10 through 136 of the
				// 282-character reply, decoded to text as the path.
				path = LjfStringToHexUtil.convertHexToString(reciveStr.replace(" ","").substring(20, 274));
			}
			break;
		}
		in.close();
		os.close();
		client.close();
		return path;
	}
	
	
	/**
	 * Sends the same request as getReadProPath with the configured timeout; when no 141-byte reply
	 * with "55" arrives, the returned TcpMsgPojo keeps its fields unset.
	 */
	public static TcpMsgPojo getPath2(String ip,Boolean tp) throws IOException {
		TcpMsgPojo tmp = new TcpMsgPojo();
		Socket client = new Socket();
		InetSocketAddress endpoit = new InetSocketAddress(ip, 19000);
		client.connect(endpoit,1000);
		Map<String, Integer> map = LjfReadUtil.readSoTimeOut();
		if(map.get("project")!=null) {
			client.setSoTimeout(map.get("project"));
		}else {
			client.setSoTimeout(3000);
		}
		OutputStream os = client.getOutputStream();
		
		os.write(LjfStrToHexUtil.getHEX("ec00070007ec10090000e6d416"));
		
		InputStream in = client.getInputStream(); 
		byte[] b = new byte[1024];
		int len = 0;
		String path = null;
		while((len=in.read(b))!=-1){
			if(len!=141) continue;
			String reciveStr = LjfStrToHexUtil.getStr(b).replace(" ","").substring(0,len*2);
			if(reciveStr.substring(16, 18).equals("55")) {
				path = LjfStringToHexUtil.convertHexToString(reciveStr.replace(" ","").substring(20, 274));
				// The tenth byte is parsed from hex and passed as a decimal string (hex "80" gives
				// "128") to binaryValue; only the first character of the result is stored as code.
				String scode = LjfGetStrUtil.binaryValue(Integer.parseInt(reciveStr.substring(18, 20),16)+"");
				tmp.setPath(path);
				tmp.setCode(scode.substring(0,1));
			}
			break;
		}
		in.close();
		os.close();
		client.close();
		return tmp;
	}
	
	
	
	
	public static TcpMsgPojo getPath(String ip,Boolean tp) throws IOException {
		TcpMsgPojo tmp = new TcpMsgPojo();
		Socket client = new Socket();
		InetSocketAddress endpoit = new InetSocketAddress(ip, 19000);
		client.connect(endpoit,1000);
		Map<String, Integer> map = LjfReadUtil.readSoTimeOut();
		if(map.get("project")!=null) {
			client.setSoTimeout(map.get("project"));
		}else {
			client.setSoTimeout(3000);
		}
		OutputStream os = client.getOutputStream();
		
		// tp picks which of two request frames is sent; reply handling matches getPath2.
		if(tp) {
			os.write(LjfStrToHexUtil.getHEX("ec00070007ec20000000e40b16"));
		}else {
			os.write(LjfStrToHexUtil.getHEX("ec00070007ec20000100740a16"));
		}
		
		InputStream in = client.getInputStream(); 
		byte[] b = new byte[1024];
		int len = 0;
		String path = null;
		while((len=in.read(b))!=-1){
			if(len!=141) continue;
			String reciveStr = LjfStrToHexUtil.getStr(b).replace(" ","").substring(0,len*2);
			if(reciveStr.substring(16, 18).equals("55")) {
				path = LjfStringToHexUtil.convertHexToString(reciveStr.replace(" ","").substring(20, 274));
				String scode = LjfGetStrUtil.binaryValue(Integer.parseInt(reciveStr.substring(18, 20),16)+"");
				tmp.setPath(path);
				tmp.setCode(scode.substring(0,1));
			}
			break;
		}
		in.close();
		os.close();
		client.close();
		return tmp;
	}
		
	/**
	 * Sends the caller's frame and returns true only for a 141-byte reply with "55".
	 */
	public static Boolean getPreReq(String ip, String sendStr) throws IOException {
		Boolean tmp = false;
		Socket client = new Socket();
		InetSocketAddress endpoit = new InetSocketAddress(ip, 19000);
		client.connect(endpoit,1000);
		Map<String, Integer> map = LjfReadUtil.readSoTimeOut();
		if(map.get("project")!=null) {
			client.setSoTimeout(map.get("project"));
		}else {
			client.setSoTimeout(3000);
		}
		OutputStream os = client.getOutputStream(); 
		os.write(LjfStrToHexUtil.getHEX(sendStr));
		InputStream in = client.getInputStream(); 
		byte[] b = new byte[1024];
		int len = 0;
		while((len=in.read(b))!=-1){
			if(len!=141) continue;
			String reciveStr = LjfStrToHexUtil.getStr(b).replace(" ","").substring(0,len*2);
			if(reciveStr.substring(16, 18).equals("55")) {
				tmp = true;
			}
			break;
		}
		in.close();
		os.close();
		client.close();
		return tmp;
	}
	
	/**
	 * Reads once rather than looping, returning "t" on success, "f" otherwise, or a lockout
	 * message when the tenth byte is "09".
	 */
	public static String getPwd(String ip, String sendStr) throws IOException {
		Socket client = new Socket();
		InetSocketAddress endpoit = new InetSocketAddress(ip, 19000);
		client.connect(endpoit,1000);
		client.setSoTimeout(1000);
		OutputStream os = client.getOutputStream(); 
		os.write(LjfStrToHexUtil.getHEX(sendStr));
		InputStream in = client.getInputStream(); 
		byte[] b = new byte[32];
		int len = 0;
		String flagStr = "f";
		if((len=in.read(b))!=-1){
			// Ten bytes give 20 hex characters, enough for both status fields checked below.
			if(len>=10) {
				String reciveStr = LjfStrToHexUtil.getStr(b).replace(" ","").substring(0,len*2);
				if(reciveStr.substring(16, 18).equals("55")) {
					flagStr = "t";
				}else if(reciveStr.substring(18, 20).equals("09")) {
					// Characters 20–27 (bytes 10–13) go through LjfIDTransFormUtil.getIDStr and
					// the result is parsed as hexadecimal into the wait in seconds.
					int i = Integer.parseInt(LjfIDTransFormUtil.getIDStr(reciveStr.substring(20, 28)),16);
					return "输入错误次数过多,网关已被锁定,请在 "+ i + " 秒后重试!";
				}
				
			}
		}
		in.close();
		os.close();
		client.close();
		return flagStr;
	}
}
