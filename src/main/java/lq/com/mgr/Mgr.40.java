package lq.com.mgr;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import java.awt.Color;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import lq.com.utils.LjfFtpUtil;
import lq.com.utils.LjfGetDriversUtil;
import lq.com.utils.LjfGetModBusCRCUtil;
import lq.com.utils.LjfHlIdUtil;
import lq.com.utils.LjfReadUtil;
import lq.com.utils.LjfSendHttpUtil;
import lq.com.utils.LjfStrToHexUtil;
import lq.com.utils.LjfStringToHexUtil;

public class Mgr {
    static Boolean langType = true;//语言类型＝true为中文 ,＝false为英文
    static Map<String, String> mapLagChinese = new HashMap<>();
    static Map<String, String> mapLagEnglish = new HashMap<>();
    private static String ftpSendPath = null;//发送路径
    private static String lastLocalNameStrCompress;//压缩后路径
    private static String lastIpAddrStr;//选择ip
    private static Integer xhVersion = 1270;//当前版本



  static class JProgressBarSSH extends JDialog implements ActionListener {
    javax.swing.JProgressBar progressbarSSH;
    JLabel labelSSH;
    JButton bSSH;

    class ZipSend implements Runnable {
        @Override
        public void run() {
            Map<String, String> stringStringMap = new HashMap<>();
            if (lastLocalNameStrCompress.contains("ioserver_bin") || lastLocalNameStrCompress.contains("ioserver_prj") || lastLocalNameStrCompress.contains("zk")) {
                File file = new File(lastLocalNameStrCompress);// 检测文件
                if (file.exists()) {
                        Boolean driverSent = false;//是否发送了驱动
                        if (langType) {
                            //组装驱动
                            List<String> list = LjfReadUtil.readLibName();
                            if (list!=null&&list.size() > 0) {
                                String json = JSON.toJSONString(list);
                                String payload = "101a" + LjfStringToHexUtil.strTo16(json);
                                Integer dataLen = payload.length() / 2 + 3;
                                String countStr = LjfHlIdUtil.getCountStr(dataLen);
                                String sendB = "ec" + countStr + countStr + "ec" + payload + LjfGetModBusCRCUtil.getModBusCRCStr(payload.replace(" ", ""));
                                // 16结束指令
                                sendB += 16;
                                Socket client = null;
                                try {
                                    client = new Socket();
                                    //创建一个流套接字并将其连接到指定主机上的指定端口号
                                    SocketAddress endpoint = new InetSocketAddress(lastIpAddrStr, 19000);
                                    client.connect(endpoint, 3000);
                                    client.setSoTimeout(2000);
                                    OutputStream os = client.getOutputStream();
                                    os.write(LjfStrToHexUtil.getHEX(sendB));
                                    //读取服务器端数据
                                    InputStream in = client.getInputStream();
                                    byte[] b = new byte[2048];
                                    int len = 0;
                                    //定义存储的数据
                                    byte[] saveData = new byte[2048];
                                    //存储 包长度
                                    byte[] chlCount = new byte[2];
                                    //定义总长度
                                    int alLen = 0;
                                    //定义接收长度次数
                                    int alLenUp = 0;
                                    //定义总共已经操作过的长度
                                    int alLenCount = 0;
                                    //标识包的长度
                                    Integer frameLen = 0;
                                    while ((len = in.read(b)) != -1) {
                                        alLen += len;
                                        if (alLenUp == 0) {
                                            chlCount[0] = b[1];
                                            chlCount[1] = b[2];
                                            frameLen = Integer.parseInt(LjfStrToHexUtil.byteArrToHex(chlCount), 16);
                                            if (frameLen + 6 > saveData.length) {
                                                throw new IOException("frame length out of range: " + frameLen);
                                            }
                                        }
                                        if (alLenCount + len > saveData.length) {
                                            throw new IOException("frame exceeds buffer size");
                                        }
                                        System.arraycopy(b, 0, saveData, alLenCount, len);
                                        alLenCount += len;
                                        if (alLen == (frameLen + 6)) {
                                            break;
                                        }
                                        alLenUp++;
                                    }
                                    String reciveStr = LjfStrToHexUtil.getStr(saveData).replace(" ", "").substring(0, (frameLen + 6) * 2);
                                    //66获取失败
                                    if (reciveStr.substring(16, 18).equals("66")) {
                                        in.close();
                                        os.close();
                                        client.close();
                                        int confirmDialog = JOptionPane.showConfirmDialog(null, "获取驱动数据失败,是否继续？", "驱动", JOptionPane.YES_NO_OPTION);
                                        if (confirmDialog == 1) {
                                            return;
                                        }
                                    } else {
                                        String pathQQQ = LjfStringToHexUtil.convertHexToString(reciveStr.replace(" ", "").substring(16, reciveStr.length() - 6));
                                        //关闭连接
                                        in.close();
                                        os.close();
                                        client.close();
                                        try {
                                            JSONObject jsonObject = JSONObject.parseObject(pathQQQ);
                                            String pathUrl = LjfGetDriversUtil.getDriver(jsonObject);
                                            if (!pathUrl.equals("no")) {
                                                int downInt = LjfSendHttpUtil.downLoadBin(pathUrl);
                                                //下载BIN成功
                                                if (downInt == 1) {
                                                    String pathQ = null;
                                                    Socket clientQ = null;
                                                    try {
                                                        clientQ = new Socket();
                                                        //创建一个流套接字并将其连接到指定主机上的指定端口号
                                                        SocketAddress endpointQ = new InetSocketAddress(lastIpAddrStr, 19000);
                                                        clientQ.connect(endpointQ, 3000);
                                                        clientQ.setSoTimeout(2000);
                                                        OutputStream osQ = clientQ.getOutputStream();
                                                        osQ.write(LjfStrToHexUtil.getHEX("ec00070007ec20000100740a16"));
                                                        //读取服务器端数据
                                                        InputStream inQ = clientQ.getInputStream();
                                                        byte[] bQ = new byte[1024];
                                                        byte[] b2Q = new byte[1024];
                                                        int lenQ = 0;
                                                        int len2Q = 0;
                                                        int len3Q = 0;
                                                        while ((lenQ = inQ.read(bQ)) != -1) {
                                                            len2Q += lenQ;
                                                            if (len3Q + lenQ > b2Q.length) {
                                                                throw new IOException("frame exceeds buffer size");
                                                            }
                                                            System.arraycopy(bQ, 0, b2Q, len3Q, lenQ);
                                                            if (len2Q == 141) {
                                                                String reciveStrQ = LjfStrToHexUtil.getStr(b2Q).replace(" ", "").substring(0, 282);
                                                                if (reciveStrQ.substring(16, 18).equals("55")) {
                                                                    pathQ = LjfStringToHexUtil.convertHexToString(reciveStrQ.replace(" ", "").substring(20, 274));
                                                                }
                                                                break;
                                                            }
                                                            len3Q += lenQ;
                                                        }
                                                        //关闭连接
                                                        inQ.close();
                                                        osQ.close();
                                                        clientQ.close();
                                                    } catch (IOException e) {
                                                        e.printStackTrace();
                                                        int confirmDialog = JOptionPane.showConfirmDialog(null, "获取下位机驱动连接失败,是否继续？", "驱动", JOptionPane.YES_NO_OPTION);
                                                        if (confirmDialog == 1) {
                                                            return;
                                                        }
                                                    } finally {
                                                        if (clientQ != null) {
                                                            clientQ.close();
                                                        }
                                                    }
                                                    //发送ＦＴＰ
                                                    if (pathQ != null) {
                                                        LjfFtpUtil ftp = null;
                                                        int port = 22;
                                                        String i = LjfReadUtil.readCliendModel();
                                                        JSONObject jsonObjectQ = JSONObject.parseObject(i);
                                                        String username = jsonObjectQ.get("u") != null ? jsonObjectQ.get("u").toString() : "";
                                                        String password = jsonObjectQ.get("p") != null ? jsonObjectQ.get("p").toString() : "";
                                                        String ftpSendPathQ = pathQ.replace("/ioserver_bin.tar.gz", "").replace(" ", "");
                                                        String lastLocalNameStrCompressQ = System.getProperty("user.dir") + File.separator + "conf" + File.separator + "ioserver_bin.tar.gz";
                                                        ftp = new LjfFtpUtil(lastIpAddrStr, port, username, password);
                                                        ftp.upload(ftpSendPathQ.trim(), lastLocalNameStrCompressQ, false);
                                                        ftp.closeChannel();
                                                        driverSent = true;
                                                        File fileB = new File(System.getProperty("user.dir") + File.separator + "conf" + File.separator + "ioserver_bin.tar.gz");
                                                        if (fileB.exists() && fileB.isFile()) {
                                                            fileB.delete();
                                                        }
                                                    }
                                                } else {
                                                    int confirmDialog = JOptionPane.showConfirmDialog(null, "云端获取驱动失败,是否继续？", "驱动", JOptionPane.YES_NO_OPTION);
                                                    if (confirmDialog == 1) {
                                                        return;
                                                    }
                                                }
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            int confirmDialog = JOptionPane.showConfirmDialog(null, "获取驱动失败,是否继续？", "驱动", JOptionPane.YES_NO_OPTION);
                                            if (confirmDialog == 1) {
                                                return;
                                            }
                                        }
                                    }
                                } catch (IOException e) {
                                    int confirmDialog = JOptionPane.showConfirmDialog(null, "获取驱动连接失败,是否继续？", "驱动", JOptionPane.YES_NO_OPTION);
                                    if (confirmDialog == 1) {
                                        return;
                                    }
                                } finally {
                                    if (client != null) {
                                        try {
                                            client.close();
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            } else {
                                int confirmDialog = JOptionPane.showConfirmDialog(null, "未发现驱动数据,是否继续？", "驱动", JOptionPane.YES_NO_OPTION);
                                if (confirmDialog == 1) {
                                    return;
                                }
                            }
                        }

                        LjfFtpUtil ftp = null;
                        try {
                            int port = 22;
                            String i = LjfReadUtil.readCliendModel();
                            JSONObject jsonObject = JSONObject.parseObject(i);
                            String username = jsonObject.get("u") != null ? jsonObject.get("u").toString() : "";
                            String password = jsonObject.get("p") != null ? jsonObject.get("p").toString() : "";

                            ftp = new LjfFtpUtil(lastIpAddrStr, port, username, password);
                            ftp.upload(ftpSendPath.trim(), lastLocalNameStrCompress, false);
                            ftp.closeChannel();
                            bSSH.setEnabled(true);
                            progressbarSSH.setIndeterminate(false);
                            labelSSH.setForeground(Color.blue);
                            if (langType) {
                                labelSSH.setText(mapLagChinese.get("msg183"));
                            } else {
                                labelSSH.setText(mapLagEnglish.get("msg183"));
                            }
                            repaint();
                            if (xhVersion >= 1332) {
                                int isOrNoXiaZhang;
                                String se1;
                                String se2;
                                String se3;
                                if (langType) {
                                    se1 = mapLagChinese.get("restartApplication");
                                    se2 = mapLagChinese.get("restartDevice");
                                    se3 = mapLagChinese.get("noButtn");
                                } else {
                                    se1 = mapLagEnglish.get("restartApplication");
                                    se2 = mapLagEnglish.get("restartDevice");
                                    se3 = mapLagEnglish.get("noButtn");
                                }
                                final String[] options;
                                if (lastLocalNameStrCompress.contains("ioserver_bin")) {

                                    options = new String[]{se2, se3};

                                } else {
                                    options = new String[]{se1, se2, se3};
                                }
                                String msg1;
                                String tit1;
                                if (langType) {
                                    msg1 = mapLagChinese.get("msg185");
                                    tit1 = mapLagChinese.get("tip1");
                                } else {
                                    msg1 = mapLagEnglish.get("msg185");
                                    tit1 = mapLagEnglish.get("tip1");
                                }

                                isOrNoXiaZhang = JOptionPane.showOptionDialog(null, msg1, tit1, JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE, null, options, options[0]);
                                if (options.length == 3) {
                                    if (isOrNoXiaZhang == 1) {

                                        Socket client = null;
                                        try {
                                            client = new Socket(lastIpAddrStr, 19000);
                                            OutputStream os = client.getOutputStream();
                                            os.write(LjfStrToHexUtil.getHEX("ec00070007ec20030000e4fb16"));
                                            InputStream in = client.getInputStream();
                                            byte[] b = new byte[1024];
                                            int len = 0;
                                            while ((len = in.read(b)) != -1) {
                                                if (len == 13) {
                                                    String reciveStr = LjfStrToHexUtil.getStr(b).replace(" ", "");
                                                    if (reciveStr.substring(16, 18).equals("55")) {
                                                        String msg;
                                                        String tit;
                                                        if (langType) {
                                                            msg = mapLagChinese.get("msg131");
                                                            tit = mapLagChinese.get("tip1");
                                                        } else {
                                                            msg = mapLagEnglish.get("msg131");
                                                            tit = mapLagEnglish.get("tip1");
                                                        }
                                                        JOptionPane.showMessageDialog(null, msg, tit, JOptionPane.PLAIN_MESSAGE);
                                                        break;
                                                    }
                                                }
                                            }
                                            //关闭连接
                                            in.close();
                                            os.close();
                                            client.close();
                                        } catch (IOException ex) {
                                            String msg;
                                            String tit;
                                            if (langType) {
                                                msg = mapLagChinese.get("msg130");
                                                tit = mapLagChinese.get("tip3");
                                            } else {
                                                msg = mapLagEnglish.get("msg130");
                                                tit = mapLagEnglish.get("tip3");
                                            }
                                            JOptionPane.showMessageDialog(null, msg, tit, JOptionPane.WARNING_MESSAGE);

                                        } finally {
                                            if (client != null) {
                                                client.close();
                                            }
                                        }
                                        dispose();
                                    } else if (isOrNoXiaZhang == 0) {
                                        Socket client = null;
                                        try {
                                            client = new Socket(lastIpAddrStr, 19000);
                                            OutputStream os = client.getOutputStream();
                                            String sCommand = "ec00070007ec20040000254a16";
                                            if (driverSent) {
                                                sCommand = "ec00070007ec20040100b54b16";
                                            }
                                            os.write(LjfStrToHexUtil.getHEX(sCommand));
                                            InputStream in = client.getInputStream();
                                            byte[] b = new byte[1024];
                                            int len = 0;
                                            while ((len = in.read(b)) != -1) {
                                                if (len == 13) {
                                                    String reciveStr = LjfStrToHexUtil.getStr(b).replace(" ", "");
                                                    if (reciveStr.substring(16, 18).equals("55")) {
                                                        String msg;
                                                        String tit;
                                                        if (langType) {
                                                            msg = mapLagChinese.get("msg131");
                                                            tit = mapLagChinese.get("tip1");
                                                        } else {
                                                            msg = mapLagEnglish.get("msg131");
                                                            tit = mapLagEnglish.get("tip1");
                                                        }
                                                        JOptionPane.showMessageDialog(null, msg, tit, JOptionPane.PLAIN_MESSAGE);
                                                        break;
                                                    }
                                                }
                                            }
                                            //关闭连接
                                            in.close();
                                            os.close();
                                            client.close();
                                        } catch (IOException ex) {
                                            String msg;
                                            String tit;
                                            if (langType) {
                                                msg = mapLagChinese.get("msg130");
                                                tit = mapLagChinese.get("tip3");
                                            } else {
                                                msg = mapLagEnglish.get("msg130");
                                                tit = mapLagEnglish.get("tip3");
                                            }
                                            JOptionPane.showMessageDialog(null, msg, tit, JOptionPane.WARNING_MESSAGE);

                                        } finally {
                                            if (client != null) {
                                                client.close();
                                            }
                                        }
                                        dispose();
                                    } else {
                                        dispose();
                                    }
                                } else {
                                    if (isOrNoXiaZhang == 0) {
                                        Socket client = null;
                                        try {
                                            client = new Socket(lastIpAddrStr, 19000);
                                            OutputStream os = client.getOutputStream();
                                            os.write(LjfStrToHexUtil.getHEX("ec00070007ec20030000e4fb16"));
                                            InputStream in = client.getInputStream();
                                            byte[] b = new byte[1024];
                                            int len = 0;
                                            while ((len = in.read(b)) != -1) {
                                                if (len == 13) {
                                                    String reciveStr = LjfStrToHexUtil.getStr(b).replace(" ", "");
                                                    if (reciveStr.substring(16, 18).equals("55")) {
                                                        String msg;
                                                        String tit;
                                                        if (langType) {
                                                            msg = mapLagChinese.get("msg131");
                                                            tit = mapLagChinese.get("tip1");
                                                        } else {
                                                            msg = mapLagEnglish.get("msg131");
                                                            tit = mapLagEnglish.get("tip1");
                                                        }
                                                        JOptionPane.showMessageDialog(null, msg, tit, JOptionPane.PLAIN_MESSAGE);
                                                        break;
                                                    }
                                                }
                                            }
                                            //关闭连接
                                            in.close();
                                            os.close();
                                            client.close();
                                        } catch (IOException ex) {
                                            String msg;
                                            String tit;
                                            if (langType) {
                                                msg = mapLagChinese.get("msg130");
                                                tit = mapLagChinese.get("tip3");
                                            } else {
                                                msg = mapLagEnglish.get("msg130");
                                                tit = mapLagEnglish.get("tip3");
                                            }
                                            JOptionPane.showMessageDialog(null, msg, tit, JOptionPane.WARNING_MESSAGE);

                                        } finally {
                                            if (client != null) {
                                                client.close();
                                            }
                                        }
                                        dispose();
                                    } else {
                                        dispose();
                                    }
                                }
                            } else {
                                int isOrNoXiaZhang;
                                String msg1;
                                String tit1;
                                if (langType) {
                                    msg1 = mapLagChinese.get("msg187");
                                    tit1 = mapLagChinese.get("tip1");
                                } else {
                                    msg1 = mapLagEnglish.get("msg187");
                                    tit1 = mapLagEnglish.get("tip1");
                                }
                                isOrNoXiaZhang = JOptionPane.showConfirmDialog(null, msg1, tit1, JOptionPane.YES_NO_OPTION);
                                if (isOrNoXiaZhang == 0) {
                                    //继续
                                    Socket client = null;
                                    try {
                                        client = new Socket(lastIpAddrStr, 19000);
                                        OutputStream os = client.getOutputStream();
                                        os.write(LjfStrToHexUtil.getHEX("ec00070007ec20030000e4fb16"));
                                        InputStream in = client.getInputStream();
                                        byte[] b = new byte[1024];
                                        int len = 0;
                                        while ((len = in.read(b)) != -1) {
                                            if (len == 13) {
                                                String reciveStr = LjfStrToHexUtil.getStr(b).replace(" ", "");
                                                if (reciveStr.substring(16, 18).equals("55")) {
                                                    String msg;
                                                    String tit;
                                                    if (langType) {
                                                        msg = mapLagChinese.get("msg131");
                                                        tit = mapLagChinese.get("tip1");
                                                    } else {
                                                        msg = mapLagEnglish.get("msg131");
                                                        tit = mapLagEnglish.get("tip1");
                                                    }
                                                    JOptionPane.showMessageDialog(null, msg, tit, JOptionPane.PLAIN_MESSAGE);
                                                    break;
                                                }
                                            }
                                        }
                                        //关闭连接
                                        in.close();
                                        os.close();
                                        client.close();
                                    } catch (IOException ex) {
                                        String msg;
                                        String tit;
                                        if (langType) {
                                            msg = mapLagChinese.get("msg130");
                                            tit = mapLagChinese.get("tip3");
                                        } else {
                                            msg = mapLagEnglish.get("msg130");
                                            tit = mapLagEnglish.get("tip3");
                                        }
                                        JOptionPane.showMessageDialog(null, msg, tit, JOptionPane.WARNING_MESSAGE);

                                    } finally {
                                        if (client != null) {
                                            client.close();
                                        }
                                    }
                                    dispose();
                                } else {
                                    dispose();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            String msg;
                            String tit;
                            if (langType) {
                                msg = mapLagChinese.get("msg186");
                                tit = mapLagChinese.get("tip2");
                            } else {
                                msg = mapLagEnglish.get("msg186");
                                tit = mapLagEnglish.get("tip2");
                            }
                            JOptionPane.showMessageDialog(null, msg, tit, JOptionPane.INFORMATION_MESSAGE);
                            progressbarSSH.setIndeterminate(false);
                            progressbarSSH.repaint();
                        }

                } else {
                    String msg;
                    String tit;
                    if (langType) {
                        msg = mapLagChinese.get("msg178");
                        tit = mapLagChinese.get("tip3");
                    } else {
                        msg = mapLagEnglish.get("msg178");
                        tit = mapLagEnglish.get("tip3");
                    }
                    JOptionPane.showMessageDialog(null, msg, tit, JOptionPane.WARNING_MESSAGE);
                    progressbarSSH.setIndeterminate(false);
                    progressbarSSH.repaint();
                }
            } else {
                String msg;
                String tit;
                if (langType) {
                    msg = mapLagChinese.get("msg182");
                    tit = mapLagChinese.get("tip2");
                } else {
                    msg = mapLagEnglish.get("msg182");
                    tit = mapLagEnglish.get("tip2");
                }
                JOptionPane.showMessageDialog(null, msg, tit, JOptionPane.INFORMATION_MESSAGE);
                progressbarSSH.setIndeterminate(false);
                progressbarSSH.repaint();
            }
        }
    }
  }
}
