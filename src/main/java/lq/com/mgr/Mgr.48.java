package lq.com.mgr;

import java.io.File;
import java.io.IOException;
import java.net.DatagramSocket;
import java.net.SocketException;
import java.util.HashMap;
import java.util.Map;
import javax.swing.JOptionPane;
import javax.swing.JTable;

import lq.com.dll.LjfDll;
import lq.com.entity.TitleNamePojo;
import lq.com.utils.LjfDeleteUtil;
import lq.com.utils.LjfMakeFileUtil;
import lq.com.utils.LjfReadUtil;
import lq.com.utils.LjfUtil;

public class Mgr {

    static Boolean langType = true;
    static Map<String, String> mapLagChinese = new HashMap<String, String>();
    static Map<String, String> mapLagEnglish = new HashMap<>();
    private static Map<String, String> gateIPAndPwdMap = new HashMap<>();
    private static IpConfigTableModel ipConfigTableModel;
    private static JTable tblIpConfig = null;
    private static Map<String, Integer> flushMap = new HashMap<>();

    public static void main(String[] args) {
        //查看dll文件
        String property = System.getProperty("user.dir");
        // The presence of this file decides whether the native calls below are attempted at all.
        File file = new File(property + File.separator + "lqSearch.dll");
        try {
            System.loadLibrary("lqSearch");
        } catch (Error e) {
            // If the library fails to load, its file is removed so that later exists() checks skip
            // every LjfDll call.
            if (file.exists()) {
                file.delete();
            }
        }

        //端口监听：端口被占用时激活已运行的窗口并退出
        try {
            // Binding UDP port 19000 works as a single-instance check, so the socket is closed at
            // once. A bind failure means another copy holds the port.
            DatagramSocket datagramSocket = new DatagramSocket(19000);
            datagramSocket.close();
        } catch (IOException e1) {
            if (file.exists()) {
                TitleNamePojo sfNamePojo = LjfReadUtil.readTitleName();
                if (sfNamePojo != null && sfNamePojo.getMgr() != null) {
                    // Starts nonzero, so anything other than a 0 return counts as failure.
                    int i = 1;
                    try {
                        i = LjfDll.activeWindows(sfNamePojo.getMgr());
                        if (i != 0) {
                            // langType still holds its initial true here, because the language
                            // setting is read only after this check.
                            if (langType) {
                                JOptionPane.showMessageDialog(null, "打开" + sfNamePojo.getMgr() + "失败！", "警告", JOptionPane.WARNING_MESSAGE);
                            } else {
                                JOptionPane.showMessageDialog(null, "Open " + sfNamePojo.getMgr() + " failed！", "Warning", JOptionPane.WARNING_MESSAGE);
                            }
                        }
                    } catch (Error e) {
                        if (langType) {
                            JOptionPane.showMessageDialog(null, "打开" + sfNamePojo.getMgr() + "失败！", "警告", JOptionPane.WARNING_MESSAGE);
                        } else {
                            JOptionPane.showMessageDialog(null, "Open " + sfNamePojo.getMgr() + " failed！", "Warning", JOptionPane.WARNING_MESSAGE);
                        }
                    }
                }
                // Exits whether activation succeeded or not. Without the dll file, startup
                // continues instead.
                System.exit(0);
            }
        }

        //语言初始化
        langType = LjfReadUtil.readLangeType(property);
        mapLagChinese = LjfReadUtil.readLanguageChinese();
        mapLagEnglish = LjfReadUtil.readLanguageEnglish();

        //删除的一些文件
        LjfDeleteUtil.deletePbox();
        LjfDeleteUtil.deleteReadMe();

        //自动更新软件的标记
        Boolean aBoolean = LjfReadUtil.readAutoSoftFile();
        // Unboxing a null Boolean here would throw NullPointerException.
        if (aBoolean) {
            //启动自动更新软件
            new ReNewSoftAuto();
        }

        new Mgr().init();

        //本程序的接收程序开启
        DatagramSocket zipReciveSocket = null;
        try {
            zipReciveSocket = new DatagramSocket();
        } catch (SocketException ex) {
            ex.printStackTrace();
        }
        ZipReceive zipReceive = new ZipReceive(zipReciveSocket);
        Thread threadZipRecive = new Thread(zipReceive);
        threadZipRecive.start();

        //文件或数据的写入
        LjfUtil.initFlush();
        LjfUtil.initSftName();
        LjfUtil.iniTitletName();
        LjfUtil.initIps();
        LjfUtil.initCommandConf();

        //makefile
        LjfMakeFileUtil.MakeFile();

        try {
            if (file.exists()) {
                // Errors such as UnsatisfiedLinkError from the native call are caught and printed
                // rather than ending main.
                LjfDll.t1(ipConfigTableModel, tblIpConfig, gateIPAndPwdMap, flushMap);
            }
        } catch (Error e) {
            e.printStackTrace();
        }
    }
}
