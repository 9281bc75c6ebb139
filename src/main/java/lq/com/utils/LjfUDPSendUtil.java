/*
 * Sends one UDP datagram from a socket on an ephemeral port: spaces are stripped from the hex
 * text, getHEX makes the bytes, and the packet goes to the given host and port. IOExceptions are
 * swallowed without notice.
 */
package lq.com.utils;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public class LjfUDPSendUtil {

	public static void send(String iPStr, String replace, Integer port) {
		DatagramSocket datagramSocket = null;
		try {
			datagramSocket = new DatagramSocket();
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
