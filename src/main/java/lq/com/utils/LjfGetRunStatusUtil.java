/*
 * Queries a device on port 19000 with one fixed request and fills a RubStatusPojo with CPU use,
 * memory use and, for longer replies, device time and a signal value. The reply is rendered as a
 * hex string and fields are cut out by character offset, two characters per byte, with four-byte
 * fields passed through LjfIDTransFormUtil.getIDStr before parsing. Every failure, including
 * connect errors and the 5-second read timeout, is swallowed, and the pojo is returned with
 * whatever fields were set, possibly none.
 */
package lq.com.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

import lq.com.entity.RubStatusPojo;

/**
 * 获取运行状态
 *
 */
public class LjfGetRunStatusUtil {
    public static RubStatusPojo getRunStatus(String ip) {
        RubStatusPojo rsp = new RubStatusPojo();
        String sendStr = "ec 00 07 00 07 ec 10 03 00 00 e4 f4 16";
        Socket client = null;
        OutputStream os = null;
        InputStream in = null;
        try {
            client = new Socket();
            SocketAddress endpoint = new InetSocketAddress(ip, 19000);
            client.connect(endpoint, 3000);
            client.setSoTimeout(5000);
            os = client.getOutputStream();
            in = client.getInputStream();
            os.write(LjfStrToHexUtil.getHEX(sendStr));
            byte[] b = new byte[128];
            int len;
            String reciveStr;
            while((len = in.read(b)) != -1) {
                // Reads shorter than 36 bytes or without 55 at byte 8 are skipped, and the loop
                // waits for another read until the stream ends or times out.
                if(len >= 36) {
                    reciveStr = LjfStrToHexUtil.getStr(b).replace(" ", "").substring(0,72);
                    // From 42 bytes on, 84 hex characters are kept so the time and signal fields
                    // at characters 66 to 78 can be reached.
                    if(len >= 42){
                        reciveStr = LjfStrToHexUtil.getStr(b).replace(" ", "").substring(0,84);
                    }
                    if (reciveStr.substring(16, 18).equals("55")) {
                        DecimalFormat df = new DecimalFormat("0.00");
                        DecimalFormat df2 = new DecimalFormat("##0.00");
                        Float cpu = 0.0f;
                        // CPU use comes from bytes 9-12 through LjfUtil.HexString2binaryString and
                        // is shown with two decimals.
                        cpu =  LjfUtil.HexString2binaryString(LjfIDTransFormUtil.getIDStr(reciveStr.substring(18, 26)));		// CPU使用率
                        String cpus = df2.format(cpu);

                        Integer mem = 0;
                        mem =  Integer.parseInt(LjfIDTransFormUtil.getIDStr(reciveStr.substring(34, 42)),16);

                        double v = mem / 1024.0f;
                        String memKb = df.format(v);

                        Integer runMem = 0;
                        runMem = Integer.parseInt(LjfIDTransFormUtil.getIDStr(reciveStr.substring(50, 58)),16);
                        double v1 = runMem / 1024.0f;
                        String runMemKb = df.format(v1);
                        // Memory use is mem as a percentage of runMem, so 512 and 2048 give 25.00;
                        // a zero runMem divides in floating point and throws no exception.
                        double r = (mem * 100.0f) / runMem;
                        String memorys = df.format(r);

                        if(len >= 42){
                            String timeHex = reciveStr.substring(66, 74);
                            Long times = Long.parseLong(LjfIDTransFormUtil.getIDStr((timeHex.replace(" ", "").trim())),16);

                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                            // Bytes 33-36 are taken as seconds since the epoch, multiplied to
                            // milliseconds and formatted in the local time zone.
                            String sij = sdf.format(times * 1000) ;
                            String signalFlagHex = reciveStr.substring(74, 76);
                            String signalValueHex = reciveStr.substring(76, 78);

                            Integer signalFlag = Integer.parseInt(signalFlagHex,16);
                            Integer signalValue = Integer.parseInt(signalValueHex,16);

                            // A flag of 254 makes the signal the text 254 followed by the value,
                            // so value 3 becomes 2543; any other flag gives the value alone.
                            if(signalFlag == 254){
                                rsp.setSignal("254" + signalValue);
                            }else{
                                rsp.setSignal(signalValue + "");
                            }

                            rsp.setTimes(sij);
                        }

                        rsp.setCpus(cpus+" % ");
                        rsp.setMemorys(memorys+" %");

                        return rsp;
                    }
                }
            }
        } catch (Exception e) {
        } finally {
            if (client != null) {
                try {
                    client.close();
                } catch (IOException e) {
                }
            }
        }
        return rsp;
    }
}
