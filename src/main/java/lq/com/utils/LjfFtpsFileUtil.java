/*
 * Moves files between this host and a device: getFile pulls one file over SFTP, readProJectBinary
 * requests a binary from the device over TCP frame by frame and saves it, and sendBin pushes a
 * local file to the device in 8192-byte frames, waiting for an acknowledgement after each. The
 * SFTP path opens a session and channel in getChannel, keeps them in static fields shared by every
 * caller, downloads through getFileFromSftpServer and then closes them in closeResource. Both TCP
 * paths build frames as spaced hex text (a prefix, the body, a CRC of the body from
 * LjfGetModBusCRCUtil and a closing 16) and tag each request with a random 8-digit hex string from
 * LjfGetStrUtil.getHex.
 */
package lq.com.utils;

import com.alibaba.fastjson.JSONObject;
import com.jcraft.jsch.Channel;
import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.SftpException;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.Map;
import java.util.Arrays;
import java.util.Properties;
import java.util.Vector;

public class LjfFtpsFileUtil {
    private static ChannelSftp sftp = null;
    /**
     * channel and sshSession are overwritten by getChannel on every call and shared by all
     * callers; getFile hands them to closeResource afterward.
     */
    private static Channel channel = null;
    private static Session sshSession = null;

    /**
     * 通过SFTP从服务器下载文件
     */
    public static void getFile(String ipStr,String localDownPath,String src,String localFileName,Object jqxh) throws JSchException, SftpException {
        // Splits off the last path segment as the remote file name and strips it from src to get
        // the directory, so /data/out/p.bin gives p.bin and /data/out.
        String[] split = src.split("/");
        String srcName = split[split.length - 1].trim();
        //移除srcName,得到目录信息
        src = src.replace("/" + srcName, "").trim();
            // The channel must be connected before the download; closeResource then disconnects
            // the channel and session.
            channel = getChannel(ipStr, jqxh);
            getFileFromSftpServer(channel,src,localDownPath,srcName,localFileName);
            closeResource(channel,sftp,sshSession);
    }

    //采用sftp远程访问，下载文件
    private static void getFileFromSftpServer(Channel channel, String src, String localPath,String srcFileName,String localFileName) throws SftpException {
        // Lists the remote directory and downloads only the entry whose name equals srcFileName;
        // if none matches, nothing is fetched and no error is raised.
        ChannelSftp sftp = (ChannelSftp) channel;
        Vector vector = sftp.ls(src);
        for(Object obj : vector){
            if(obj instanceof ChannelSftp.LsEntry){
                String fileName= ((ChannelSftp.LsEntry) obj).getFilename();
                if(fileName.equals(".") || fileName.equals("..")){
                    continue;
                }
                // The local directory is created on the first listed entry if it is missing, so an
                // empty remote directory leaves it uncreated.
                File localpath = new File(localPath);
                if(!localpath.exists()){
                    //不存在当前文件路径就创建一个
                    localpath.mkdirs();
                    localPath = localpath.getPath();
                }
                if(fileName.equals(srcFileName)) {
                    // The local copy is always named localFileName plus .tar.gz, whatever the
                    // remote extension.
                    sftp.get(src + "/" + fileName, localPath + File.separator + localFileName + ".tar.gz");
                }
            }
        }
    }

    /*
    * 获取通道
    * */
    private static Channel getChannel(String host, Object jqxh) throws JSchException {
        // Credentials come from the JSON text returned by LjfReadUtil.readCliendModel under keys u
        // and p; a missing key becomes an empty string.
        int port = 22;
        String clientModel = LjfReadUtil.readCliendModel();
        JSONObject jsonObject = JSONObject.parseObject(clientModel);
        String username = jsonObject.get("u") != null ? jsonObject.get("u").toString() : "";
        String password = jsonObject.get("p") != null ? jsonObject.get("p").toString() : "";

        JSch jsch = new JSch();
        sshSession = jsch.getSession(username, host, port);
        sshSession.setPassword(password);
        Properties sshConfig = new Properties();
        sshConfig.put("StrictHostKeyChecking", "no");
        sshSession.setConfig(sshConfig);
        // The session must connect before an sftp channel can be opened on it; both results
        // replace the shared static fields.
        sshSession.connect();
        channel = sshSession.openChannel("sftp");
        channel.connect();
        return channel;
    }

    /**
     * 关闭资源
     *
     */
    private static void closeResource(Channel channel, ChannelSftp sftp, Session session) {
        // Each resource is disconnected only when non-null and still connected, so repeated calls
        // or calls after a failed connect do nothing more.
        if (channel != null && channel.isConnected()) {
            channel.disconnect();
        }
        if (sftp != null && sftp.isConnected()) {
            sftp.disconnect();
        }
        if (session != null && session.isConnected()) {
            session.disconnect();
        }
    }

    /*
    从设备读取工程二进制文件并保存到本地
    * */
    public static Boolean readProJectBinary(String ipAddrStr,String lastLocalNameStr,String jsrType) throws Exception {
        // Connects to port 19000 with a 3-second connect timeout; the read timeout is the project
        // entry of LjfReadUtil.readSoTimeOut in milliseconds, or 5000 when that entry is absent.
        Socket client = new Socket();
        SocketAddress endpoint = new InetSocketAddress(ipAddrStr, 19000);
        client.connect(endpoint,3000);
        Map<String, Integer> map = LjfReadUtil.readSoTimeOut();
        if(map.get("project") != null){
            client.setSoTimeout(map.get("project"));
        }else{
            client.setSoTimeout(5000);
        }
        OutputStream os = client.getOutputStream();
        // The random tag ends every request body and must come back at reply bytes 29 to 32 before
        // a reply is accepted as a frame header.
        String randomHex = LjfGetStrUtil.getHex();
        String str = "101F 55 00000000  01000000 00000000 00000000 00000000" + randomHex;
        String sendPre = "ec 00 1e 00 1e ec ";
        String crc = LjfGetModBusCRCUtil.getModBusCRCStr(str);
        String send = sendPre + str + crc + "16";
        os.write(LjfStrToHexUtil.getHEX(send.replace(" ","").trim()));
        InputStream in = client.getInputStream();
        // One read holds at most 8320 bytes, so a longer frame arrives over several reads; cont is
        // 0 while a new frame header is expected and 1 while the rest of a frame is being
        // collected.
        byte[] buffer = new byte[8320];
        Integer len;
        Integer cont = 0;
        Integer alreadCurrLen = 0;
        Integer alreadLen = 0;
        Integer totalSendCount = 0;
        Integer currCount = 0;
        Integer fileTotal = 0;
        Integer lenZ = 0;
        Integer requestTime=1;
        Integer errorCode=null;
        byte[] filebyte = null;
        while ((len = in.read(buffer)) != -1){
            if(cont == 0){
               // A 13-byte reply with byte 8 equal to 0x66 ends the transfer, keeping byte 9 as a
               // signed error code.
               if (len==13 && buffer[8] == 0x66) {
                   errorCode = (int)buffer[9];
                   break;
               }else{
                   byte[] hex8Byte = new byte[4];
                   System.arraycopy(buffer,29,hex8Byte,0,4);
                   // Any other read counts as a frame header only when byte 8 is 0x55 and the tag
                   // matches; otherwise it is dropped and the loop waits for the next read.
                   if(buffer[8] == 0x55 && LjfStrToHexUtil.getStr(hex8Byte).replace(" ","").trim().equalsIgnoreCase(randomHex)){
                       cont++;
                       byte[] totalSendCountByte = new byte[4];
                       byte[] currCountByte = new byte[4];
                       byte[] fileTotalByte = new byte[4];
                       byte[] lenZByte = new byte[2];
                       // Frame count, frame index and file size sit at bytes 9-12, 13-16 and 25-28
                       // and are reversed into the order parsed as hex, while the body length lenZ
                       // at bytes 1-2 is taken as it stands; values above 7fffffff make parseInt
                       // throw.
                       totalSendCountByte[0] = buffer[12];
                       totalSendCountByte[1] = buffer[11];
                       totalSendCountByte[2] = buffer[10];
                       totalSendCountByte[3] = buffer[9];

                       currCountByte[0] = buffer[16];
                       currCountByte[1] = buffer[15];
                       currCountByte[2] = buffer[14];
                       currCountByte[3] = buffer[13];

                       fileTotalByte[0] = buffer[28];
                       fileTotalByte[1] = buffer[27];
                       fileTotalByte[2] = buffer[26];
                       fileTotalByte[3] = buffer[25];

                       System.arraycopy(buffer,1,lenZByte,0,2);

                       totalSendCount = Integer.parseInt(LjfStrToHexUtil.byteArrToHex(totalSendCountByte),16);
                       currCount = Integer.parseInt(LjfStrToHexUtil.byteArrToHex(currCountByte),16);
                       fileTotal = Integer.parseInt(LjfStrToHexUtil.byteArrToHex(fileTotalByte),16);
                       lenZ = Integer.parseInt(LjfStrToHexUtil.byteArrToHex(lenZByte),16);

                       // The buffer starts at fileTotal or 8320 bytes, whichever is smaller, and
                       // copyFrame grows it up to fileTotal as data arrives.
                       if(filebyte == null){
                           filebyte = new byte[Math.min(fileTotal, buffer.length)];
                       }

                       // Equal frame count and frame index mark the last frame.
                       if(totalSendCount.equals(currCount)){
                           // When lenZ + 6 equals the bytes read, the whole frame came in one
                           // read, so the body runs from byte 33 and leaves out the last 3 bytes;
                           // otherwise everything from byte 33 is body and the rest follows in
                           // later reads.
                           if(lenZ + 6 == len){
                               // The last frame is complete here, so the loop ends without
                               // updating alreadLen.
                               filebyte = copyFrame(filebyte,alreadLen,fileTotal,buffer,33,len - 36);
                               break;
                           }else{
                               filebyte = copyFrame(filebyte,alreadLen,fileTotal,buffer,33,len - 33);
                               alreadLen += (len - 33);
                           }
                           // alreadCurrLen counts the raw bytes of the current frame read so far,
                           // header included, so later reads can tell where the frame ends.
                           alreadCurrLen = len;
                       }else{
                           if(lenZ + 6 == len){
                               filebyte = copyFrame(filebyte,alreadLen,fileTotal,buffer,33,len - 36);
                               alreadLen += (len - 36);
                               // Asks for the next frame with an incremented id and resets cont so
                               // the next read is parsed as a header.
                               requestTime++;
                               String idStr = LjfHlIdUtil.getIdStr(requestTime);
                               String sendcouStr = "101F 55 00000000  " + idStr + " 00000000 00000000 00000000" + randomHex;
                               String crcsHexStr = LjfGetModBusCRCUtil.getModBusCRCStr(sendcouStr);
                               String sendcouStvar = sendPre +"101F 55 00000000  " + idStr + " 00000000 00000000 00000000" + randomHex + crcsHexStr + "16";
                               os.write(LjfStrToHexUtil.getHEX(sendcouStvar.replace(" ","").trim()));
                               cont = 0;
                           }else{
                               filebyte = copyFrame(filebyte,alreadLen,fileTotal,buffer,33,len - 33);
                               alreadLen += (len - 33);
                           }
                           alreadCurrLen = len;
                       }

                   }
               }
            }else {
                 // A later read closes the frame when it ends with 0x16 and the frame's raw bytes
                 // reach lenZ + 6; for lenZ 8200 read as 4096 then 4110 bytes, 4096 + 4110 - 6 =
                 // 8200, and the body copied is 4063 + 4107 = 8170 bytes.
                 if(buffer[len - 1] == 0x16 && (alreadCurrLen + (len - 6)) == lenZ){
                     if(filebyte == null){
                         throw new IOException("Unexpected frame");
                     }
                     filebyte = copyFrame(filebyte,alreadLen,fileTotal,buffer,0,len - 3);

                     alreadLen += (len - 3);

                     if(totalSendCount.equals(currCount)){
                         break;
                     }else{
                         requestTime++;
                         String idStr = LjfHlIdUtil.getIdStr(requestTime);
                         String sendcouStr = "101F 55 00000000  " + idStr + " 00000000 00000000 00000000" + randomHex;
                         String crcsHexStr = LjfGetModBusCRCUtil.getModBusCRCStr(sendcouStr);
                         String sendcouStvar = sendPre +"101F 55 00000000  " + idStr + " 00000000 00000000 00000000" + randomHex + crcsHexStr + "16";
                         os.write(LjfStrToHexUtil.getHEX(sendcouStvar.replace(" ","").trim()));
                         cont = 0;
                     }
                 }else{
                     if(filebyte == null){
                         throw new IOException("Unexpected frame");
                     }
                     // A middle piece of the frame is copied whole and counted toward both the
                     // file and the current frame.
                     filebyte = copyFrame(filebyte,alreadLen,fileTotal,buffer,0,len);
                     alreadLen += len;
                     alreadCurrLen += len;
                 }
            }
        }
        in.close();
        os.close();
        client.close();
        // A file is written only if a header was accepted with a positive size; it is still
        // written when an error reply came later, and the method then returns false.
        if(filebyte != null && fileTotal > 0){
            File file = new File(lastLocalNameStr);
            file.mkdirs();
            File filePath = new File(lastLocalNameStr, jsrType);
            try {
                filePath.createNewFile();
                FileOutputStream fos = new FileOutputStream(filePath);
                BufferedOutputStream bos = new BufferedOutputStream(fos);
                bos.write(filebyte);
                // copyFrame never grows filebyte past fileTotal, so this zero padding makes the
                // written file exactly fileTotal bytes, with any bytes not received left as zeros.
                byte[] padding = new byte[buffer.length];
                int remaining = fileTotal - filebyte.length;
                while (remaining > 0) {
                    int n = Math.min(remaining, padding.length);
                    bos.write(padding, 0, n);
                    remaining -= n;
                }
                bos.close();
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if(errorCode != null){
                return false;
            }else{
                return true;
            }
        }
        return false;
    }

    private static byte[] copyFrame(byte[] dest, int destPos, int limit, byte[] src, int srcPos, int length) throws IOException {
        // Rejects any copy that would read past src or write outside 0 to limit, so a frame
        // claiming more data than the announced file size raises an IOException instead of growing
        // the array.
        if (length < 0 || srcPos < 0 || srcPos + length > src.length || destPos < 0 || destPos > limit || length > limit - destPos) {
            throw new IOException("Invalid frame length");
        }
        if (dest.length < destPos + length) {
            // Grows to at least the needed size, doubling when possible but never past limit, with
            // long arithmetic so dest.length * 2 cannot overflow; for dest 8320, limit 20000 and a
            // need of 12320, the new length is 16640.
            dest = Arrays.copyOf(dest, Math.max(destPos + length, (int) Math.min((long) limit, dest.length * 2L)));
        }
        System.arraycopy(src, srcPos, dest, destPos, length);
        // A grown array replaces dest, so callers must keep the returned reference.
        return dest;
    }

    /*
    * 分帧发送二进制文件
    * */
    public static Integer sendBin(String lastLocalNameStrCompress,String lastIpAddrStr) throws Exception {
        int couTimes = 0;
        //转成File类型
        File file = new File(lastLocalNameStrCompress);
        InputStream in = new FileInputStream(file);
        byte[] files = new byte[8192];
        Integer len;
        Long alreadySend = 0L;//已经发送的累计长度

        Long lastSendLen = 0L;//剩余的长度

        // The frame count is the ceiling of file length over 8192: a 20000-byte file gives 19999 /
        // 8192 + 1 = 3 frames, and Math.toIntExact throws if the count leaves int range.
        long timeZu = (file.length() - 1) / files.length + 1;//文件的帧数
        Integer times = Math.toIntExact(timeZu);//发送帧数
        //创建客户端的Socket实例
        Socket client = new Socket();
        SocketAddress endpoint = new InetSocketAddress(lastIpAddrStr, 19000);
        client.connect(endpoint,3000);
        // The read timeout is 300000 ms, so each acknowledgement may take up to five minutes.
        client.setSoTimeout(300000);
        OutputStream os = client.getOutputStream();
        InputStream input = null;
        String randomHex = LjfGetStrUtil.getHex();
        Integer errorCode = null;
        Boolean flag = true;//用来判断是否继续发送帧数文件
        lastSendLen = file.length(); //剩余的长度为文件长度
        Integer cont = 0;

        while (cont < times){
            couTimes++;
            len = in.read(files);
            // The whole 8192-byte buffer is hex-encoded, so a short final read is cut back to len
            // bytes at two hex characters each, dropping leftovers from the previous chunk.
            String bufHexStr = LjfTransFormUtil.getBufHexStr(files);

            if((len * 2) != bufHexStr.length()){
                bufHexStr = bufHexStr.substring(0,len * 2);
            }

            // Each 32-bit field is formatted as 8 hex digits and passed through
            // LjfIDTransFormUtil.getIDStr.
            String alreadyTotalSendStr = LjfIDTransFormUtil.getIDStr(String.format("%08x",alreadySend));//已经发送的累计
            String lastSendLenStr = LjfIDTransFormUtil.getIDStr(String.format("%08x",lastSendLen));//剩余的长度

           String timesStr = LjfIDTransFormUtil.getIDStr(String.format("%08x",times));
           String couTimesStr = LjfIDTransFormUtil.getIDStr(String.format("%08x",couTimes));
            String fileTotal = LjfIDTransFormUtil.getIDStr(String.format("%08x",file.length()));//文件总长度

           // The body carries, in order, frame count, 1-based frame index, bytes sent before this
           // frame, bytes left before this frame, file length, the random tag and the chunk.
           String str = "201d " +timesStr + couTimesStr + alreadyTotalSendStr + lastSendLenStr + fileTotal + randomHex + bufHexStr;

            // Counters change only after the body is built, so frame 2 of a 20000-byte file
            // reports 8192 sent and 11808 left.
            lastSendLen = lastSendLen - (bufHexStr.length() / 2);//剩余长度
            alreadySend = alreadySend + (bufHexStr.length() / 2); //已累积发送的数量
            // The length field is body bytes plus 3, written twice; str.length() / 2 drops the
            // single space in the header through integer division, so a final 100-byte chunk gives
            // 26 + 100 + 3 = 129, written as 0081.
            String sendPre = "ec " + String.format("%04x",str.length() / 2 + 3) + String.format("%04x",str.length() / 2 + 3) + " ec ";
            String crcsHexStr = LjfGetModBusCRCUtil.getModBusCRCStr(str);
            String send = sendPre + str + crcsHexStr + "16";
            //向服务端发送信息
            os.write(LjfStrToHexUtil.getHEX(send.replace(" ","").trim()));
            //同时通过Socket获取服务器端发来的消息
            byte[] buffer = new byte[64];
            input = client.getInputStream();

            // Only the first read of each reply is judged, since every branch breaks; if the
            // stream ends before any data, flag stays true and errorCode keeps its previous value,
            // so the next frame is sent.
            while ((len = input.read(buffer)) != -1 ){
                String reciveStr = LjfStrToHexUtil.getStr(buffer).replace(" ", "").substring(0, len * 2);
                // A 36-byte reply with 55 at byte 8 acknowledges the frame, 66 at byte 8 is an
                // error reply whose byte 9 becomes the code, and anything else gives -1.
                if (len == 36 && reciveStr.substring(16, 18).equals("55") ){
                    errorCode = null;
                    break;
                } else if(reciveStr.length() >= 18 && reciveStr.substring(16, 18).equals("66"))  {
                    errorCode = Integer.parseInt(reciveStr.substring(18, 20), 16);
                    flag = false;
                    break;
                }else{
                    errorCode = -1;
                    flag = false;
                    break;
                }
            }

            if(flag == false){
                break;
            }
            cont++;
        }
        if (input != null){
            input.close();
        }
        os.close();
        client.close();
        in.close();
        // Returns null when every frame was acknowledged, otherwise the device error code or -1.
        return errorCode;
    }
}
