package lq.com.mgr;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import lq.com.utils.LjfFtpsFileLogUtil;
import lq.com.utils.LjfFtpsFileUtil;

public class Mgr {
   /**
    * True selects mapLagChinese and false selects mapLagEnglish for every label and message below.
    */
   static Boolean langType = true;
   /**
    * Looked up by keys such as "icd1" and "msg171"; a key missing from the map gives null, so the
    * label or message shows no text.
    */
   static Map<String, String> mapLagChinese = new HashMap<String, String>();
   static Map<String, String> mapLagEnglish = new HashMap<String, String>();
   private static String sshProjectFileeName = "";
   private static String sshLogFileeName = "";
   private static String readFtpLogPath = null;
   private static String readFtpProPath = null;
   private static String uploadProjectPathStr;
   private static String uploadProjectPathNoNameStr;
   private static String uploadLogPathStr;
   private static String uploadLogPathNoNameStr;
   private static String ipAddrSendUploadStr = "";  //输入的服务器地址
   private static Object jqxh = "";
   static JFrame jFrame ;

class IpConfigJTable extends JFrame
{
   /**
     * 带内容的显示下载进度条窗口【SSH模式】
     */
    private class JProgressBarProjectSSH extends JDialog {
        /**
         * Modal progress dialog for downloading the project archive. The path argument goes to
         * readFtpProPath, and the text field shows uploadProjectPathStr.
         */
        public JProgressBarProjectSSH(String path, String t, Boolean queType) {  //新建一个对话框 并传递任务名
            // Modal dialog owned by jFrame, so the constructor does not return until dispose()
            // runs, either from the worker or from the user closing the window.
            super(jFrame, t, true);
            // Stored in the shared static field before the worker starts, so the worker sees this
            // path; a second dialog opened later overwrites it.
            readFtpProPath = path;
            this.setIconImage(new ImageIcon(getClass().getResource("img/download.png")).getImage());
            Toolkit kit = Toolkit.getDefaultToolkit(); // 定义工具包
            Dimension screensize = kit.getScreenSize(); // 获取屏幕的尺寸
            int screenheight = screensize.height; // 获取屏幕的高
            int screenwidth = screensize.width; // 获取屏幕的宽
            // pack() at the end of the constructor replaces this size with the preferred size of
            // the contents.
            this.setSize(100, 50);
            // Integer arithmetic; on a 1920x1080 screen the dialog's top-left corner lands at x =
            // 1920*5/12 = 800, y = 1080/3 = 360.
            this.setLocation(screenwidth * 5 / 12, screenheight / 3);
            javax.swing.JProgressBar progressBar = new javax.swing.JProgressBar();// 实例化一个进度条
            Container container = this.getContentPane();// 对话框中获取容器对象
            container.setLayout(new GridLayout(2,1));
            JPanel panel1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
            JPanel panel2 = new JPanel(new FlowLayout(FlowLayout.CENTER));
            JLabel jLabel = new JLabel("路径:");
            if (langType){
                jLabel.setText(mapLagChinese.get("icd1"));
            }else {
                jLabel.setText(mapLagEnglish.get("icd1"));
            }
            JTextField jTextField = new JTextField(uploadProjectPathStr);
            jTextField.setEnabled(false);
            panel1.add(jLabel);
            panel1.add(jTextField);
            panel2.add(progressBar); // 把进度条放到容器中

            container.add(panel1);
            container.add(panel2);
            progressBar.setStringPainted(true); // 设置进度条上显示文本信息
            progressBar.setString("下载中...");
            if (langType){
                progressBar.setString(mapLagChinese.get("icd2"));
            }else {
                progressBar.setString(mapLagEnglish.get("icd2"));
            }
            progressBar.setIndeterminate(true);// 设置进度条的不确定模式，开启一个动画过程，
            // The worker must start before setVisible(true) below, because that call blocks on a
            // modal dialog until it is disposed; a thread started after it would run only once the
            // dialog is gone.
            new JProgressBarProjectSSH.Progress(progressBar,queType).start();// 进度条各个模式进行控制，progressBar对进度条操作
            // 对话框测试事件，用户关闭对话框后使用dispose()方法释放对话框所占用的资源
            this.addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    dispose();
                }
            });

            this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
            this.pack(); // 按钮及进度条在对话框中布局
            this.setVisible(true);
        }
        /**
         * Background worker that runs the download, then switches the bar out of indeterminate
         * mode and reports the result.
         */
        private class Progress extends Thread {
            javax.swing.JProgressBar progressBar;
            Boolean type;
            Progress(javax.swing.JProgressBar progressBar,Boolean type) {
                this.progressBar = progressBar;
                this.type=type;
            }
            public void run() {
                try {
                    // With type true, readProJectBinary is tried first; a false result or any
                    // exception from it falls back to getFile. With type false, only getFile runs.
                    // A null type unboxes here and throws, which lands in the outer catch.
                    if (type){
                        Boolean aBoolean=false;
                        try{
                            aBoolean = LjfFtpsFileUtil.readProJectBinary(ipAddrSendUploadStr, uploadProjectPathNoNameStr, sshProjectFileeName + ".tar.gz");
                            if (!aBoolean){
                                LjfFtpsFileUtil.getFile(ipAddrSendUploadStr, uploadProjectPathNoNameStr, readFtpProPath, sshProjectFileeName,jqxh);
                            }
                        }catch (Exception e0){
                            LjfFtpsFileUtil.getFile(ipAddrSendUploadStr, uploadProjectPathNoNameStr, readFtpProPath, sshProjectFileeName,jqxh);
                        }
                    }else {
                        LjfFtpsFileUtil.getFile(ipAddrSendUploadStr, uploadProjectPathNoNameStr, readFtpProPath, sshProjectFileeName,jqxh);
                    }
                    // The file check below runs one second after the transfer call returns; the
                    // log download has no such pause.
                    Thread.sleep(1000);
                    progressBar.setIndeterminate(false);// 设置进度条的不确定模式，关闭动画过程，
                    // Kept so Explorer opens the directory that holds the archive.
                    String op = uploadProjectPathNoNameStr;
                    // Success is judged only by the local archive, e.g. directory "D:\out" and
                    // name "proj" give "D:\out" + "\" + "proj" + ".tar.gz" = "D:\out\proj.tar.gz".
                    File file = new File(uploadProjectPathNoNameStr+ File.separator+ sshProjectFileeName+ ".tar.gz");
                    // Three outcomes: a non-empty file counts as success, a zero-length file is
                    // deleted and reported as a failure, and a missing file is reported as a
                    // failure.
                    if(file.exists()&&file.length()>0){
                        if (langType){
                            progressBar.setString(mapLagChinese.get("msg169"));
                        }else {
                            progressBar.setString(mapLagEnglish.get("msg169"));
                        }
                        String msg="";
                        String tit="";
                        if (langType){
                            msg = mapLagChinese.get("msg170");
                            tit=mapLagChinese.get("tip1");
                        }else {
                            msg = mapLagEnglish.get("msg170");
                            tit=mapLagEnglish.get("tip1");
                        }
                        // YES_OPTION is 0; choosing No or closing the prompt (-1) both skip
                        // opening the folder.
                        int openIsOrNo =  JOptionPane.showConfirmDialog(null,msg,tit,JOptionPane.YES_NO_OPTION);
                        if (openIsOrNo==0){
                            // Opens the containing directory, not the archive, through
                            // explorer.exe, so this step works only where that program is on the
                            // path.
                            ProcessBuilder pb = new ProcessBuilder();
                            List<String> commands = new ArrayList<String>();
                            commands.add("explorer.exe");
                            commands.add(op);
                            pb.command(commands);
                            try {
                                pb.start();
                            } catch (IOException e) {
                                JOptionPane.showMessageDialog(null, "打开文件失败！", "失败 ", JOptionPane.ERROR_MESSAGE);
                            }
                            dispose();
                        }else {
                            dispose();
                        }
                        dispose();
                    }else if (file.exists()&&file.length()==0){
                        // The empty archive is removed so it is not left in the target directory.
                        file.delete();
                        String msg="";
                        String tit="";
                        if (langType){
                            msg = mapLagChinese.get("msg171");
                            tit=mapLagChinese.get("tip2");
                        }else {
                            msg = mapLagEnglish.get("msg171");
                            tit=mapLagEnglish.get("tip2");
                        }
                        JOptionPane.showMessageDialog(null, msg,tit, JOptionPane.WARNING_MESSAGE);
                        dispose();
                    }else{
                        String msg="";
                        String tit="";
                        if (langType){
                            msg = mapLagChinese.get("msg171");
                            tit=mapLagChinese.get("tip2");
                        }else {
                            msg = mapLagEnglish.get("msg171");
                            tit=mapLagEnglish.get("tip2");
                        }
                        JOptionPane.showMessageDialog(null, msg,tit, JOptionPane.WARNING_MESSAGE);
                        dispose();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    String msg="";
                    String tit="";
                    if (langType){
                        msg = mapLagChinese.get("msg171");
                        tit=mapLagChinese.get("tip2");
                    }else {
                        msg = mapLagEnglish.get("msg171");
                        tit=mapLagEnglish.get("tip2");
                    }
                    JOptionPane.showMessageDialog(null, msg,tit, JOptionPane.WARNING_MESSAGE);
                }
            }
        }
    }
    /**
     * 带内容的显示下载进度条窗口【SSH模式】
     */
    private class JProgressBarLogSSH extends JDialog {
        public JProgressBarLogSSH(String path, String t, Boolean type) {  //新建一个对话框 并传递任务名
            super(jFrame, t, true);
            // The path argument is replaced here, so readFtpLogPath is always /data/tmp/ whatever
            // the caller passes.
            path = "/data/tmp/";
            readFtpLogPath = path;

            this.setIconImage(new ImageIcon(getClass().getResource("img/download.png")).getImage());
            Toolkit kit = Toolkit.getDefaultToolkit(); // 定义工具包
            Dimension screensize = kit.getScreenSize(); // 获取屏幕的尺寸
            int screenheight = screensize.height; // 获取屏幕的高
            int screenwidth = screensize.width; // 获取屏幕的宽
            this.setSize(100, 50);
            this.setLocation(screenwidth * 5 / 12, screenheight / 3);
            javax.swing.JProgressBar progressBar = new javax.swing.JProgressBar();// 实例化一个进度条
            Container container = this.getContentPane();// 对话框中获取容器对象
            container.setLayout(new GridLayout(2,1));
            JPanel panel1 = new JPanel(new FlowLayout(FlowLayout.LEFT));
            JPanel panel2 = new JPanel(new FlowLayout(FlowLayout.CENTER));
            JLabel jLabel = new JLabel("路径:");
            if (langType){
                jLabel.setText(mapLagChinese.get("icd1"));
            }else {
                jLabel.setText(mapLagEnglish.get("icd1"));
            }
            JTextField jTextField = new JTextField(uploadLogPathStr);
            jTextField.setEnabled(false);
            panel1.add(jLabel);
            panel1.add(jTextField);
            panel2.add(progressBar); // 把进度条放到容器中

            container.add(panel1);
            container.add(panel2);
            progressBar.setStringPainted(true); // 设置进度条上显示文本信息
            if (langType){
                progressBar.setString(mapLagChinese.get("icd2"));
            }else {
                progressBar.setString(mapLagEnglish.get("icd2"));
            }
            progressBar.setIndeterminate(true);// 设置进度条的不确定模式，开启一个动画过程，
            new JProgressBarLogSSH.Progress(progressBar,type).start();// 进度条各个模式进行控制，progressBar对进度条操作


            // 对话框测试事件，用户关闭对话框后使用dispose()方法释放对话框所占用的资源
            this.addWindowListener(new WindowAdapter() {
                public void windowClosing(WindowEvent e) {
                    dispose();
                }
            });

            this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
            this.pack(); // 按钮及进度条在对话框中布局
            this.setVisible(true);
        }

        /**
         * Background worker for the log archive; it follows the same steps as the project worker
         * but uses the log paths and LjfFtpsFileLogUtil.getFile.
         */
        private class Progress extends Thread {
            javax.swing.JProgressBar progressBar;
            boolean type;
            /**
             * The field is a primitive boolean, so a null type throws here, in the constructor on
             * the caller's thread, before the worker is ever started.
             */
            Progress(javax.swing.JProgressBar progressBar, Boolean type) {
                this.progressBar = progressBar;
                this.type=type;
            }
            public void run() {
                try {
                    // Same fallback as the project download: readProJectBinary first, then
                    // LjfFtpsFileLogUtil.getFile if it returns false or throws.
                    if (type){
                        Boolean aBoolean=false;
                        try{
                             aBoolean = LjfFtpsFileUtil.readProJectBinary(ipAddrSendUploadStr, uploadLogPathNoNameStr, sshLogFileeName + ".tar.gz");
                             if (!aBoolean){
                                LjfFtpsFileLogUtil.getFile(ipAddrSendUploadStr, uploadLogPathNoNameStr, readFtpLogPath, sshLogFileeName,jqxh);
                            }
                        }catch (Exception e){
                            LjfFtpsFileLogUtil.getFile(ipAddrSendUploadStr, uploadLogPathNoNameStr, readFtpLogPath, sshLogFileeName,jqxh);
                        }

                    }else {
                        LjfFtpsFileLogUtil.getFile(ipAddrSendUploadStr, uploadLogPathNoNameStr, readFtpLogPath, sshLogFileeName,jqxh);
                    }

                    progressBar.setIndeterminate(false);// 设置进度条的不确定模式，关闭动画过程，
                    String op = uploadLogPathNoNameStr;
                    File file = new File(uploadLogPathNoNameStr + File.separator + sshLogFileeName + ".tar.gz");
                    if(file.exists()&&file.length()>0){
                        if (langType){
                            progressBar.setString(mapLagChinese.get("msg169"));
                        }else {
                            progressBar.setString(mapLagEnglish.get("msg169"));
                        }
                        String msg="";
                        String tit="";
                        if (langType){
                            msg = mapLagChinese.get("msg170");
                            tit=mapLagChinese.get("tip1");
                        }else {
                            msg = mapLagEnglish.get("msg170");
                            tit=mapLagEnglish.get("tip1");
                        }
                        int openIsOrNo =  JOptionPane.showConfirmDialog(null,msg,tit,JOptionPane.YES_NO_OPTION);
                        if (openIsOrNo==0){
                            ProcessBuilder pb = new ProcessBuilder();
                            List<String> commands = new ArrayList<String>();
                            commands.add("explorer.exe");
                            commands.add(op);
                            pb.command(commands);
                            try {
                                pb.start();
                            } catch (IOException e) {
                                String msg0="";
                                String tit0="";
                                if (langType){
                                    msg0 = mapLagChinese.get("msg46");
                                    tit0=mapLagChinese.get("tip2");
                                }else {
                                    msg0 = mapLagEnglish.get("msg46");
                                    tit0=mapLagEnglish.get("tip2");
                                }
                                JOptionPane.showMessageDialog(null, msg0,tit0, JOptionPane.ERROR_MESSAGE);
                            }

                            dispose();
                        }else {
                            dispose();
                        }
                    }else if (file.exists()&&file.length()==0){
                        file.delete();
                        String msg="";
                        String tit="";
                        if (langType){
                            msg = mapLagChinese.get("msg171");
                            tit=mapLagChinese.get("tip2");
                        }else {
                            msg = mapLagEnglish.get("msg171");
                            tit=mapLagEnglish.get("tip2");
                        }
                        JOptionPane.showMessageDialog(null, msg,tit, JOptionPane.WARNING_MESSAGE);

                        dispose();
                    }else{
                        String msg="";
                        String tit="";
                        if (langType){
                            msg = mapLagChinese.get("msg171");
                            tit=mapLagChinese.get("tip2");
                        }else {
                            msg = mapLagEnglish.get("msg171");
                            tit=mapLagEnglish.get("tip2");
                        }
                        JOptionPane.showMessageDialog(null, msg,tit, JOptionPane.WARNING_MESSAGE);
                        dispose();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    String msg="";
                    String tit="";
                    if (langType){
                        msg = mapLagChinese.get("msg171");
                        tit=mapLagChinese.get("tip2");
                    }else {
                        msg = mapLagEnglish.get("msg171");
                        tit=mapLagEnglish.get("tip2");
                    }
                    JOptionPane.showMessageDialog(null, msg,tit, JOptionPane.WARNING_MESSAGE);
                }
            }
        }
    }
}
}
