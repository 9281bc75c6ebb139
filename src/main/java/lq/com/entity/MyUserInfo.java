/*
 * JSch UserInfo that never shows a prompt, so a session using it can connect without user
 * interaction.
 */
package lq.com.entity;

import com.jcraft.jsch.UserInfo;

/**
 * @Description:JSch 会话的用户交互,不弹任何对话框
 * 密码由 session.setPassword 给出,这里不再提供密码或口令;
 * 主机密钥的确认一律回答"是",与 StrictHostKeyChecking=no 的效果相同。
 */
public class MyUserInfo implements UserInfo {

    public MyUserInfo() {
        super();
    }

    @Override
    public String getPassphrase() {
        return null;
    }

    @Override
    public String getPassword() {
        return null;
    }

    @Override
    public boolean promptPassword(String message) {
        // Returning false declines the password prompt, so authentication relies on the password
        // set on the session beforehand; a wrong password makes connect fail instead of asking
        // again.
        return false;
    }

    @Override
    public boolean promptPassphrase(String message) {
        return false;
    }

    @Override
    public boolean promptYesNo(String message) {
        return true;
    }

    /**
     * Server messages such as login banners are discarded.
     */
    @Override
    public void showMessage(String message) {
    }
}
