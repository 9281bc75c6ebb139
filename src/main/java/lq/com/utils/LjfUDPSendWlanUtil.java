/*
 * Sends one UDP datagram like LjfUDPSendUtil, but first binds the socket to wlanAddr on the
 * destination port, so the packet leaves from that local address with equal source and destination
 * ports. Creating the socket with null leaves it unbound so bind can pick the address; failures,
 * including a busy port, are swallowed.
 */
package lq.com.utils;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public class LjfUDPSendWlanUtil {
	
	public static void send(String wlanAddr,String iPStr, String replace, Integer port) {
		DatagramSocket datagramSocket = null;
		try {
			datagramSocket = new DatagramSocket(null);
			datagramSocket.bind(new InetSocketAddress(wlanAddr, port));
			InetAddress destination = InetAddress.getByName(iPStr);
			byte[] bytes = LjfStrToHexUtil.getHEX(replace.replace(" ", ""));
			DatagramPacket datagramPacket = new DatagramPacket(bytes, bytes.length, destination, port);
			datagramSocket.send(datagramPacket);
		}catch(IOException e) {
		}finally {
			datagramSocket.close();
		}
	}
}
