/*
 * Sends a fixed discovery datagram to UDP port 16666 in three rounds: first to the limited
 * broadcast address, then to each address in the comma-separated string from
 * LjfReadUtil.readAddrs, then once per IPv4 address on each network interface not named "lo". An
 * interface whose name contains "wlan" also gets two payloads sent to the limited broadcast
 * address from a socket bound to its own address, via LjfUDPSendWlanUtil. Every such IPv4 address
 * then gets the same two payloads sent to a subnet address built from its first three octets. A
 * SocketException while listing interfaces is printed and ends the scan.
 */
package lq.com.utils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Enumeration;

public class LjfSendBroadcastUtil {
	
	public static void sendBroadcast() {
		LjfUDPSendUtil.send("255.255.255.255", "ec 00 07 00 07 ec 10 01 00 00 24 55 16",16666);
		//读取配置文件开始
		String s1 = LjfReadUtil.readAddrs();
		// A null or empty configured string skips this round; entries are not trimmed, so "a, b"
		// yields the target " b".
		if((s1!=null)&&(!("").equals(s1))) {
			String[] split = s1.split(",");
			for (String string : split) {
				LjfUDPSendUtil.send(string, "ec 00 07 00 07 ec 10 01 00 00 24 55 16",16666);
			}
		}
		//读取配置文件结束
		
        Enumeration<NetworkInterface> interfaceList;
		try {
			interfaceList = NetworkInterface.getNetworkInterfaces();
            if (interfaceList != null) {
                while (interfaceList.hasMoreElements()) {
                    NetworkInterface iface = interfaceList.nextElement();

                    Enumeration<InetAddress> inetAddrs = iface.getInetAddresses();

                    while (inetAddrs.hasMoreElements()) {
                        InetAddress inetAddress = inetAddrs.nextElement();

                        // The check is on the interface name, so each address of an interface
                        // named exactly "lo" is skipped, while other loopback names pass through.
                        if (iface.getName().equals("lo")) {
                            continue;
                        }
                        // IPv6 addresses are ignored, so the octet split below always sees four
                        // parts.
                        if (inetAddress instanceof Inet4Address) {

                        	String ip = inetAddress.getHostAddress();
                        	
                        	// The match ignores case, so "WLAN0" and "wlan0" both qualify.
                        	if(iface.getName().toLowerCase().contains("wlan")) {
                            	//wlan广播
                        		LjfUDPSendWlanUtil.send(ip, "255.255.255.255", "ec ec 20 0e 00 00 00 01 01 95 78",16666);
                        		LjfUDPSendWlanUtil.send(ip, "255.255.255.255", "ec 00 07 00 07 ec 10 01 00 00 24 55 16",16666);
                            }
                        	
                            // The dot is escaped because split takes a regular expression.
                            String[] ipArr = ip.split("\\.");
                            
                            InetAddress dstAddress = null;
                            
                            //计算各自网段段广播
                            try {
                                dstAddress = InetAddress.getByName(ipArr[0] + "." + ipArr[1] + "." + ipArr[2] + ".255");
                            } catch (UnknownHostException e1) {
                                e1.printStackTrace();
                            }
                            
                            //发送广播
                            LjfUDPSendUtil.send(dstAddress.getHostAddress(), "ec ec 20 0e 00 00 00 01 01 95 78",16666);
                            LjfUDPSendUtil.send(dstAddress.getHostAddress(), "ec 00 07 00 07 ec 10 01 00 00 24 55 16",16666);
                        }
                    }
                }
            }
		} catch (SocketException e) {
			e.printStackTrace();
		}
	}
}
