/*
 * Opens one SFTP channel in the constructor and keeps it for later upload calls. Callers must call
 * closeChannel when done, because the session stays connected until then.
 */
package lq.com.utils;

import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.SftpException;

import java.io.File;
import java.util.Properties;

/**
 * SFTP上传（JSch，端口由调用方给出，一般为22）
 */
public class LjfFtpUtil {
    private ChannelSftp sftp = null;
    private Session sshSession = null;

    /**
     * 连接并登录，失败时抛出异常
     */
    public LjfFtpUtil(String host, int port, String username, String password) throws JSchException {
        JSch jsch = new JSch();
        sshSession = jsch.getSession(username, host, port);
        sshSession.setPassword(password);
        Properties sshConfig = new Properties();
        // Unknown host keys are accepted without a prompt, so the first connection to a new host
        // does not fail on key checking.
        sshConfig.put("StrictHostKeyChecking", "no");
        sshSession.setConfig(sshConfig);
        sshSession.connect();
        sftp = (ChannelSftp) sshSession.openChannel("sftp");
        sftp.connect();
    }

    /**
     * 把本地文件上传到远程目录，文件名不变（覆盖）。
     * flag：所有调用方都传false，代码看不出其含义，未使用
     */
    public void upload(String directory, String uploadFile, boolean flag) throws SftpException {
        sftp.cd(directory);
        // Changing directory first lets put take just the file name, so /a/b.bin uploads as
        // directory/b.bin and replaces any file with that name.
        sftp.put(uploadFile, new File(uploadFile).getName());
    }

    /**
     * 关闭通道和连接
     */
    public void closeChannel() {
        // Each part is checked separately, so closing also works after a partial connect or a
        // second call.
        if (sftp != null && sftp.isConnected()) {
            sftp.disconnect();
        }
        if (sshSession != null && sshSession.isConnected()) {
            sshSession.disconnect();
        }
    }
}
