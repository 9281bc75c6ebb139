/*
 * Tests the device settings dialogs end to end. A test opens a dialog from a row's popup menu,
 * fills fields by position, clicks a button, reads the message dialog that follows and then checks
 * the device's state.json, often reopening the dialog to see the values read back. The class setup
 * starts the program and refreshes so that rows for A, B and C exist, and the @After hook closes
 * leftover windows. Program and devices are shared across tests, so most tests restore what they
 * change. The password test ends with Abc12345, which inputChecksStopBeforeSending and the lock
 * test assert. Helpers find fields, combos and check boxes by index in layout order.
 */
package lq.com.mgr;

import static lq.com.mgr.Program.*;
import static org.junit.Assert.*;

import com.alibaba.fastjson.JSONObject;

import java.awt.Component;
import java.awt.Container;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The device settings dialogs (password, NAT, NTP, mobile network, APN, dual redundancy, WiFi), opened from the
 * gateway table's popup menu and run against the stand-in devices: A (TCP) and B (below 1270, UDP).
 */
public class SettingsDialogsTest {
    /**
     * Not among the refreshed devices: the silent-device test adds it by hand, expects every read
     * and write to it to fail, and deletes its row at the end.
     */
    private static final String SILENT = "10.99.0.50";

    @BeforeClass
    public static void startProgram() throws Exception {
        start();
        // After refresh the rows of A, B and C exist, which open and popup need.
        refresh();
    }

    @After
    public void closeAll() throws Exception {
        closeDialogs();
    }

    @Test
    public void passwordIsChangedDeletedAndSetAgain() throws Exception {
        String t = text("SetPassword");
        // The popup item and the dialog title are the same language text. With no worker given,
        // open does not wait for a reading thread.
        JDialog d = open(DEV_A, t, t, null);
        assertEquals("3", field(d, 3)); // minutes of the row (mode 02)
        // Fields in order: old password, new password, confirmation, minutes.
        type(d, "Abc12345", "Xyz98765", "Xyz98765", "7");
        click(d, text("isButtn"));
        // answer presses button 0 and returns the message, which must be the msg153 text.
        assertEquals(text("msg153"), answer(null, 0));
        // The device stores only the salted digest, so the check goes through md5.
        assertEquals(md5("Xyz98765"), device(DEV_A).getString("passwordMd5"));
        assertEquals(7, device(DEV_A).getIntValue("passwordFreeMinutes"));
        refresh();
        // After a refresh the row's column 15 shows the new minutes. String.valueOf lets a number
        // and a string compare alike.
        waitFor("the new minutes in the row", () -> "7".equals(String.valueOf(cell(DEV_A, 15))));
        d = open(DEV_A, t, t, null);
        assertEquals("7", field(d, 3));
        type(d, "Xyz98765", "", "", "7"); // new and confirm empty: delete
        click(d, text("isButtn"));
        // Deleting produces two messages in turn, msg151 and then msg153, each closed with button
        // 0.
        assertEquals(text("msg151"), answer(null, 0));
        assertEquals(text("msg153"), answer(null, 0));
        assertNull(device(DEV_A).getString("passwordMd5"));
        // Without a password, the device's encryption mode is "00".
        assertEquals("00", device(DEV_A).getString("encryption"));
        d = open(DEV_A, t, t, null);
        type(d, "", "Abc12345", "Abc12345", "3"); // set the first password: as found
        click(d, text("isButtn"));
        assertEquals(text("msg153"), answer(null, 0));
        JSONObject a = device(DEV_A);
        assertEquals(md5("Abc12345"), a.getString("passwordMd5"));
        // Setting a password from none switches the mode to "02".
        assertEquals("02", a.getString("encryption"));
        assertEquals(3, a.getIntValue("passwordFreeMinutes"));
        refresh();
        // Columns 14 and 15 of the row show the mode and the minutes after the refresh.
        waitFor("the row's password mode", () -> "02".equals(cell(DEV_A, 14)) && "3".equals(String.valueOf(cell(DEV_A, 15))));
    }

    @Test
    public void natIsWrittenAndReadBack() throws Exception {
        // open waits until no new thread with TcpNatMsg in its stack is left, so the fields
        // already hold the values read from the device.
        JDialog d = open(DEV_A, "NAT配置", "NAT配置", "TcpNatMsg");
        // Combo 0 is the interface, fields 0 and 1 are the two addresses, and the first check box
        // turns NAT on.
        choose(d, 0, "ppp0");
        type(d, "10.20.0.1", "10.20.0.2");
        tick(d, true);
        click(d, "设置");
        assertEquals(text("msg153"), answer(null, 0));
        JSONObject nat = device(DEV_A).getJSONObject("nat");
        assertEquals("ppp0", nat.getString("eth"));
        assertEquals("10.20.0.1", nat.getString("out_ip"));
        assertEquals("10.20.0.2", nat.getString("enc_ip"));
        // The ticked box is stored as enable 1.
        assertEquals(1, nat.getIntValue("enable"));
        // Closing and reopening makes the dialog read the values from the device again.
        closeDialogs();
        JDialog e = open(DEV_A, "NAT配置", "NAT配置", "TcpNatMsg");
        assertEquals("ppp0", selected(e, 0));
        assertEquals("10.20.0.1", field(e, 0));
        assertEquals("10.20.0.2", field(e, 1));
        // The check box state is read on the event thread through edt.
        assertTrue(edt(() -> nth(e, JCheckBox.class, 0).isSelected()));
        choose(e, 0, "usb0"); // back to usb0, off (the dialog writes no blank addresses)
        tick(e, false);
        click(e, "设置");
        // Leaves NAT on usb0 and switched off for later runs.
        assertEquals(text("msg153"), answer(null, 0));
    }

    @Test
    public void ntpIsWrittenAndReadBack() throws Exception {
        String t = text("NTPtime");
        JDialog d = open(DEV_A, t, t, "TcpNtpMsg");
        JSONObject was = device(DEV_A).getJSONObject("ntp");
        // Field 0 shows the period the device held before the test.
        assertEquals(was.getString("period"), field(d, 0));
        type(d, "15", "pool.ntp.test");
        click(d, text("msg158"));
        assertEquals(text("msg153"), answer(null, 0));
        assertEquals(15, device(DEV_A).getJSONObject("ntp").getIntValue("period"));
        assertEquals("pool.ntp.test", device(DEV_A).getJSONObject("ntp").getString("server"));
        // Both fields are cleared so that the refresh button must fill them again, which proves
        // the values were read back.
        type(d, "", "");
        click(d, text("flujButton"));
        // The refresh reply arrives later, so the test polls field 0.
        waitFor("the period read back", () -> "15".equals(nth(d, JTextComponent.class, 0).getText()));
        assertEquals("pool.ntp.test", field(d, 1));
        // Restores the device's original period and server.
        type(d, was.getString("period"), was.getString("server"));
        click(d, text("msg158"));
        assertEquals(text("msg153"), answer(null, 0));
    }

    @Test
    public void mobileNetworkStatusOverTcp() throws Exception {
        String t = text("MobileNetworkStatus");
        JDialog d = open(DEV_A, t, t, "TcpGprsStatuMsg");
        // Fields 14 and 13 show the IMEI and module name; fields 1 and 2 show translated status
        // texts.
        assertEquals("860000000000021", field(d, 14)); // IMEI: only in the 388-byte reply
        assertEquals("EC200T", field(d, 13));
        assertEquals(text("gprs14"), field(d, 1));
        assertEquals(text("gprs15"), field(d, 2));
    }

    @Test
    public void mobileNetworkStatusOverUdp() throws Exception {
        String t = text("MobileNetworkStatus");
        // No worker is given for B, so open returns at once and the test polls field 4 until the
        // reply is filled in.
        JDialog d = open(DEV_B, t, t, null);
        waitFor("the receiver's status", () -> "460000000000002".equals(nth(d, JTextComponent.class, 4).getText()));
        assertEquals(text("gprs12"), field(d, 1));
        assertEquals(text("gprs16"), field(d, 2));
        // Fields 3 and 5 to 7 show the device's status values for B over UDP.
        assertEquals("23", field(d, 3));
        assertEquals("89860000000000000002", field(d, 5));
        assertEquals("LTE", field(d, 6));
        assertEquals("10.200.0.2", field(d, 7));
        assertEquals("EC200T", field(d, 13));
    }

    @Test
    public void apnIsWrittenAndReadBackOverTcp() throws Exception {
        String t = text("APNsettings");
        JDialog d = open(DEV_A, t, t, "TcpApnMsg");
        // A null entry skips a field; fields 1, 3, 4 and 6 get the APN, user, password and ping
        // address.
        type(d, null, "cmnet.test", null, "user1", "pw1", null, "10.99.0.1");
        choose(d, 0, "加密芯片拨号");
        choose(d, 1, "lte");
        click(d, text("msg158"));
        assertEquals(text("msg153"), answer(null, 0));
        JSONObject apn = device(DEV_A).getJSONObject("apn");
        // dial "1" follows from choosing 加密芯片拨号 in combo 0, and netType "lte" from combo 1.
        assertEquals(Arrays.asList("cmnet.test", "user1", "pw1", "lte", "10.99.0.1", "1"),
                Arrays.asList(apn.getString("apn"), apn.getString("user"), apn.getString("password"), apn.getString("netType"),
                        apn.getString("ping1"), apn.getString("dial")));
        closeDialogs();
        d = open(DEV_A, t, t, "TcpApnMsg");
        assertEquals("cmnet.test", field(d, 1));
        assertEquals("user1", field(d, 3));
        assertEquals("pw1", field(d, 4));
        assertEquals("10.99.0.1", field(d, 6));
        assertEquals("加密芯片拨号", selected(d, 0));
        assertEquals("lte", selected(d, 1));
        // Blanks the same fields and sets 网关拨号 and auto to leave the device as found.
        type(d, null, "", null, "", "", null, "");
        choose(d, 0, "网关拨号");
        choose(d, 1, "auto");
        click(d, text("msg158"));
        assertEquals(text("msg153"), answer(null, 0));
    }

    @Test
    public void apnIsWrittenAndReadBackOverUdp() throws Exception {
        String t = text("APNsettings");
        // Reads iface from the device first; field 0 showing it tells the test that the UDP reply
        // has arrived.
        String iface = device(DEV_B).getJSONObject("apn").getString("iface");
        JDialog d = open(DEV_B, t, t, null);
        waitFor("the receiver's APN", () -> iface.equals(nth(d, JTextComponent.class, 0).getText()));
        // Only fields 1 and 3, APN and user, are changed; the rest keep what was read.
        type(d, null, "udp.apn", null, "u2");
        click(d, text("msg158"));
        assertEquals(text("msg153"), answer(null, 0));
        JSONObject apn = device(DEV_B).getJSONObject("apn");
        assertEquals("udp.apn", apn.getString("apn"));
        assertEquals("u2", apn.getString("user"));
        assertEquals("0", apn.getString("dial")); // the frame carries the 560 bytes it declares
        JDialog e = open(DEV_B, t, t, null);
        // Polls field 1 until the written APN comes back from the device.
        waitFor("the APN read back", () -> "udp.apn".equals(nth(e, JTextComponent.class, 1).getText()));
        assertEquals("u2", field(e, 3));
        // Clears APN and user again to restore B.
        type(e, null, "", null, "");
        click(e, text("msg158"));
        assertEquals(text("msg153"), answer(null, 0));
    }

    @Test
    public void dualRedundancyIsWrittenAndReadBack() throws Exception {
        String t = text("DualRedundancy");
        JDialog d = open(DEV_A, t, t, "TcpDualRedundancy");
        JSONObject was = device(DEV_A).getJSONObject("dualRedundancy");
        // Field 0 holds the device's local address when the dialog opens.
        assertEquals(was.getString("local"), field(d, 0));
        tick(d, true);
        choose(d, 0, "备用服务器");
        // Fields 0 to 2: local address, remote address, trigger.
        type(d, "10.99.0.2", "10.99.0.9", "5000");
        click(d, "确定");
        assertEquals("设置成功,重启网关或应用后生效！", answer(null, 0));
        JSONObject dual = device(DEV_A).getJSONObject("dualRedundancy");
        // Choosing 备用服务器 is stored as role 0; the ticked box as enable 1.
        assertEquals(Arrays.asList(1, 0, "10.99.0.9", "10.99.0.2", 5000), Arrays.asList(dual.getIntValue("enable"),
                dual.getIntValue("role"), dual.getString("remote"), dual.getString("local"), dual.getIntValue("trigger")));
        JDialog e = open(DEV_A, t, t, "TcpDualRedundancy");
        assertTrue(edt(() -> nth(e, JCheckBox.class, 0).isSelected()));
        assertEquals("备用服务器", selected(e, 0));
        assertEquals("主服务器", selected(e, 1));
        assertEquals("10.99.0.9", field(e, 1));
        assertEquals("5000", field(e, 2));
        // The regex allows any whitespace after the colon, and the status must read 离线.
        assertNotNull(edt(() -> find(e, JLabel.class, l -> l.getText().matches("当前对端状态 :\\s+离线"))));
        tick(e, false);
        choose(e, 0, "主服务器");
        // Restores the original addresses and trigger, with the box unticked and the role 主服务器.
        type(e, was.getString("local"), was.getString("remote"), was.getString("trigger"));
        click(e, "确定");
        assertEquals("设置成功,重启网关或应用后生效！", answer(null, 0));
    }

    @Test
    public void wifiIsScannedWrittenAndReadBack() throws Exception {
        String t = text("WiFiconfiguration");
        // open waits for threads whose class names contain $WiFiJd$ to end, so the scan list is
        // filled when it returns.
        JDialog d = open(DEV_A, t, t, "$WiFiJd$");
        // ssids sorts the names, so the order of the scan results does not matter.
        assertEquals(Arrays.asList("lab-ap", "yard-ap"), ssids(d));
        choose(d, 0, text("ip7"));
        type(d, "lab-ap", "secret-1");
        click(d, text("msg158"));
        // A successful WiFi write answers msg175, not msg153.
        assertEquals(text("msg175"), answer(null, 0));
        JSONObject w = device(DEV_A).getJSONObject("wifi");
        assertEquals(Arrays.asList(1, "lab-ap", "secret-1", 1),
                Arrays.asList(w.getIntValue("enable"), w.getString("ssid"), w.getString("pswd"), w.getIntValue("connect")));
        // Cleared fields must be filled again by the refresh button, which proves the values were
        // read back.
        type(d, "", "");
        click(d, text("flujButton"));
        waitFor("the WiFi read back", () -> "lab-ap".equals(nth(d, JTextComponent.class, 0).getText()));
        assertEquals("secret-1", field(d, 1));
        // The signal label shows the wifi2 text, " : " and the device's reported value.
        assertNotNull(edt(() -> find(d, JLabel.class, l -> l.getText().equals(text("wifi2") + " : -48"))));
        closeDialogs();
        JDialog e = open(DEV_A, t, t, "$WiFiJd$");
        assertEquals(text("ip7"), selected(e, 0));
        assertEquals(text("gprs12"), selected(e, 1));
        // Sorting places the marked entry first, because '<' sorts before letters.
        assertEquals(Arrays.asList("<html><font color='blue'>lab-ap</font>", "yard-ap"), ssids(e)); // the current one marked
        choose(e, 0, text("wifi1"));
        type(e, "", "");
        click(e, text("msg158"));
        // Switching WiFi off produces msg174 before msg175, and each message is closed with button
        // 0.
        assertEquals(text("msg174"), answer(null, 0));
        assertEquals(text("msg175"), answer(null, 0));
        // Afterwards the device stores enable 0.
        assertEquals(0, device(DEV_A).getJSONObject("wifi").getIntValue("enable"));
    }

    @Test
    public void inputChecksStopBeforeSending() throws Exception {
        String t = text("SetPassword");
        JDialog d = open(DEV_A, t, t, null);
        // Each row: old, new, confirm, minutes, expected message key. For example, the first and
        // fourth rows have new and confirm differing and both expect msg149; the second, with
        // empty minutes, expects msg148.
        String[][] cases = {{"", "New1", "New2", "3", "msg149"}, {"", "New1", "New1", "", "msg148"},
            {"Abc12345", "Abc12345", "Abc12345", "3", "msg150"}, {"Abc12345", "New1", "Abc12345", "3", "msg149"},
            {"Abc12345", "New1", "", "3", "msg152"}};
        for (String[] c : cases) {
            type(d, c[0], c[1], c[2], c[3]);
            click(d, text("isButtn"));
            // Arrays.toString of the case names the failing row in the assertion message.
            assertEquals(Arrays.toString(c), text(c[4]), answer(null, 0));
        }
        closeDialogs();
        d = open(DEV_A, "NAT配置", "NAT配置", "TcpNatMsg");
        // An address with three octets is refused before anything is sent.
        type(d, "10.20.0", "10.20.0.2");
        click(d, "设置");
        assertEquals("设置失败,IP格式错误！", answer(null, 0));
        closeDialogs();
        t = text("NTPtime");
        d = open(DEV_A, t, t, "TcpNtpMsg");
        // An empty period gives msg160 and a non-numeric one gives msg159.
        type(d, "");
        click(d, text("msg158"));
        assertEquals(text("msg160"), answer(null, 0));
        type(d, "ten");
        click(d, text("msg158"));
        assertEquals(text("msg159"), answer(null, 0));
        // The password is still the one passwordIsChangedDeletedAndSetAgain left, so none of the
        // refused inputs reached the device.
        assertEquals(md5("Abc12345"), device(DEV_A).getString("passwordMd5"));
    }

    @Test
    public void wrongOldPasswordIsRefusedThenTheGatewayLocks() throws Exception {
        String t = text("SetPassword");
        String msg = "";
        // At most five wrong tries; the loop stops as soon as a reply mentions 锁定.
        for (int i = 0; i < 5 && !msg.contains("锁定"); i++) {
            JDialog d = open(DEV_A, t, t, null);
            type(d, "Wrong999", "New1", "New1", "3");
            click(d, text("isButtn"));
            msg = answer(null, 0);
            // Each reply is either the plain refusal msg154 or the lock message.
            assertTrue(msg, msg.equals(text("msg154")) || msg.contains("锁定"));
        }
        // The lock message carries the remaining seconds, for example "请在 30 秒后重试" gives 30, which
        // must be above zero.
        Matcher m = Pattern.compile("请在 (\\d+) 秒后重试").matcher(msg);
        assertTrue(msg, m.find() && Integer.parseInt(m.group(1)) > 0);
        long until = System.currentTimeMillis() + 1000L * Integer.parseInt(m.group(1));
        // The wrong old password never changed the stored digest.
        assertEquals(md5("Abc12345"), device(DEV_A).getString("passwordMd5"));
        // The test waits out the lock so later tests can use A; waitFor gives up after 20 s, so
        // the lock must be shorter than that.
        waitFor("the lock to end", () -> System.currentTimeMillis() > until);
    }

    @Test
    public void oldFirmwareGetsTheVersionMessages() throws Exception {
        // On B the popup items show a version message instead of a dialog.
        popup(DEV_B, text("SetPassword"));
        assertEquals(text("msg132"), answer(null, 0));
        popup(DEV_B, text("NTPtime"));
        assertEquals(text("msg117"), answer(null, 0));
        popup(DEV_B, text("WiFiconfiguration"));
        assertEquals(text("msg118"), answer(null, 0));
    }

    @Test
    public void aSilentDeviceGetsTheErrorMessages() throws Exception {
        press(JButton.class, text("add1"));
        // The add button asks for an address; answer types SILENT and presses button 0.
        answer(SILENT, 0);
        waitFor("the added row", () -> row(SILENT) >= 0);
        try {
            String t = text("NTPtime");
            popup(SILENT, t);
            JDialog d = dialog(t);
            // Opening the NTP dialog on SILENT shows the read failure msg161 while the dialog
            // stays open.
            assertEquals(text("msg161"), answer(null, 0));
            type(d, "5");
            click(d, text("msg158"));
            // Writing to SILENT fails with msg154.
            assertEquals(text("msg154"), answer(null, 0));
            closeDialogs();
            // Each pair is a popup item and the message expected when reading for that dialog
            // fails.
            String[][] reads = {{"NAT配置", "获取NAT设置信息失败！"}, {text("MobileNetworkStatus"), text("msg162")},
                {text("APNsettings"), text("msg164")}, {text("DualRedundancy"), "获取双机冗余信息失败！"}};
            for (String[] r : reads) {
                popup(SILENT, r[0]);
                dialog(r[0]);
                // The item text serves as the assertion message, so a failure names the dialog.
                assertEquals(r[0], r[1], answer(null, 0));
                closeDialogs();
            }
        } finally {
            closeDialogs();
            // Removes the added row even after a failure, so later tests see only A, B and C.
            popup(SILENT, text("delete"));
            waitFor("the row gone", () -> row(SILENT) < 0);
        }
    }

    // ------------------------------------------------------------------ helpers

    /** Opens the dialog from the row's popup item and waits until the reading threads it started (worker in the class name) end. */
    private static JDialog open(String ip, String item, String title, String worker) throws Exception {
        // Snapshot of live threads, so that only threads started by the popup click count.
        Set<Thread> before = new HashSet<>(Thread.getAllStackTraces().keySet());
        popup(ip, item);
        JDialog d = dialog(title);
        if (worker != null) {
            // Waits until no new thread has a frame whose class name contains the worker; a new
            // thread with an empty stack also counts as still running, since it may be just
            // starting.
            waitFor(worker, () -> Thread.getAllStackTraces().entrySet().stream().noneMatch(e -> !before.contains(e.getKey())
                    && (e.getValue().length == 0 || Arrays.stream(e.getValue()).anyMatch(f -> f.getClassName().contains(worker)))));
        }
        return d;
    }

    private static <T> T edt(Supplier<T> s) throws Exception {
        AtomicReference<T> r = new AtomicReference<>();
        // Runs the supplier on the event thread and hands its value back to the test thread.
        SwingUtilities.invokeAndWait(() -> r.set(s.get()));
        return r.get();
    }

    /** The n-th component of the type in the dialog, in layout order. */
    private static <T extends Component> T nth(Container d, Class<T> type, int n) {
        List<T> all = new ArrayList<>();
        // The predicate always fails, so every match is collected in layout order; an index past
        // the end throws IndexOutOfBoundsException.
        find(d, type, x -> !all.add(x));
        return all.get(n);
    }

    private static String field(JDialog d, int n) throws Exception {
        return edt(() -> nth(d, JTextComponent.class, n).getText());
    }

    /** Types the texts into the dialog's text fields in order (null skips a field). */
    private static void type(JDialog d, String... texts) throws Exception {
        // All fields are set in one event-thread task, so no event runs between them.
        SwingUtilities.invokeAndWait(() -> {
            for (int i = 0; i < texts.length; i++) {
                if (texts[i] != null) {
                    nth(d, JTextComponent.class, i).setText(texts[i]);
                }
            }
        });
    }

    private static void choose(JDialog d, int n, Object item) throws Exception {
        // For a non-editable combo an item not in its list leaves the selection unchanged.
        SwingUtilities.invokeAndWait(() -> nth(d, JComboBox.class, n).setSelectedItem(item));
    }

    private static String selected(JDialog d, int n) throws Exception {
        // String.valueOf gives "null" when nothing is selected.
        return edt(() -> String.valueOf(nth(d, JComboBox.class, n).getSelectedItem()));
    }

    private static void tick(JDialog d, boolean on) throws Exception {
        // Only the dialog's first check box is used.
        SwingUtilities.invokeAndWait(() -> nth(d, JCheckBox.class, 0).setSelected(on));
    }

    private static void click(JDialog d, String text) throws Exception {
        // Unlike Program.click, this search stays inside the given dialog and does not check that
        // the button is enabled.
        AbstractButton b = waitFor(text, () -> find(d, AbstractButton.class, x -> text.equals(x.getText())));
        SwingUtilities.invokeLater(b::doClick);
    }

    private static List<String> ssids(JDialog d) throws Exception {
        // Column 0 of the dialog's first table, sorted with null as the comparator, so strings
        // sort in natural order.
        return edt(() -> {
            JTable list = find(d, JTable.class, x -> true);
            List<String> s = new ArrayList<>();
            for (int r = 0; r < list.getRowCount(); r++) {
                s.add(String.valueOf(list.getValueAt(r, 0)));
            }
            s.sort(null);
            return s;
        });
    }

    /** The digest the stand-in keeps: md5 of the password and the program's salt. */
    private static String md5(String p) throws Exception {
        // MD5 of the password followed by the salt string in UTF-8; BigInteger with sign 1 reads
        // the digest as positive, and %032x keeps leading zeros, so a digest starting with byte
        // 0x0a still begins with "0a".
        byte[] h = MessageDigest.getInstance("MD5").digest((p + "SALT_PLACEHOLDER").getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, h));
    }
}
