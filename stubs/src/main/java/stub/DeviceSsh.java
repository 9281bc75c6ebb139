package stub;

import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.server.session.ServerSession;
import org.apache.sshd.sftp.server.FileHandle;
import org.apache.sshd.sftp.server.Handle;
import org.apache.sshd.sftp.server.SftpEventListener;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;

import java.io.File;
import java.io.IOException;
import java.util.Collections;

/**
 * 网关设备替身（stand-in for the gateway device）: SSH/SFTP（端口 22，可由 devices.json 的 sshPort 改），
 * 用户名/密码为该身份的 sshUser/sshPassword，根目录是该身份的文件夹 root（与二进制传输共用）。
 */
final class DeviceSsh {

    private DeviceSsh() {
    }

    static SshServer start(final DeviceState st) throws IOException {
        SshServer sshd = SshServer.setUpDefaultServer();
        sshd.setHost(st.ip);
        sshd.setPort(st.id.getIntValue("sshPort") == 0 ? 22 : st.id.getIntValue("sshPort"));
        SimpleGeneratorHostKeyProvider keys = new SimpleGeneratorHostKeyProvider(new File(st.dir, "hostkey.ser").toPath());
        keys.setAlgorithm("RSA");
        keys.setKeySize(2048);
        sshd.setKeyPairProvider(keys);
        final String user = st.id.getString("sshUser");
        final String pass = st.id.getString("sshPassword");
        sshd.setPasswordAuthenticator((u, p, session) -> {
            boolean ok = u.equals(user) && p.equals(pass);
            DeviceStub.log(st, "SSH " + session.getClientAddress() + " login " + u + (ok ? " ok" : " refused"));
            return ok;
        });
        SftpSubsystemFactory sftp = new SftpSubsystemFactory();
        sftp.addSftpEventListener(new SftpEventListener() {
            @Override
            public void closed(ServerSession session, String remoteHandle, Handle localHandle, Throwable thrown) {
                if (localHandle instanceof FileHandle) {
                    long size;
                    try {
                        size = java.nio.file.Files.size(localHandle.getFile());
                    } catch (IOException e) {
                        size = -1;
                    }
                    DeviceStub.log(st, "SFTP " + session.getClientAddress() + " " + localHandle.getFile() + " closed, " + size + " bytes");
                }
            }
        });
        sshd.setSubsystemFactories(Collections.singletonList(sftp));
        sshd.setFileSystemFactory(new VirtualFileSystemFactory(st.root.toPath()));
        sshd.start();
        return sshd;
    }
}
