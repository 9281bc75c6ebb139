/*
 * Drives the gateway table's popup commands through the real Swing dialogs and checks each effect
 * on the device state returned by device(ip): portModes, openPorts, whiteList, bins, subDevices
 * and the plcRestarts counter. The program starts once for the class, and closeDialogs runs after
 * every test, so each test begins with no dialog open. Helpers find components by text, press
 * buttons on the event thread without waiting, and answer message dialogs in order with ok, so
 * each test reads as a sequence of clicks and expected messages.
 */
package lq.com.mgr;

import static lq.com.mgr.Program.*;
import static org.junit.Assert.*;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Container;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/** White list, debug console and firmware maintenance, opened from the gateway table's popup, against the stand-ins. */
public class DeviceDialogsTest {
    private static JTable table;

    @BeforeClass
    public static void startProgram() throws Exception {
        table = start();
        refresh();
    }

    @After
    public void close() throws Exception {
        closeDialogs();
    }

    // ------------------------------------------------------------------ helpers

    /** The showing dialog whose title starts with the text. */
    private static JDialog dialog(String title) throws Exception {
        // Matching is by prefix, and the first such window in Window.getWindows order is returned,
        // so the add dialog titled whiteListConf---add1 also matches a search for whiteListConf.
        return waitFor("dialog " + title, () -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getTitle() != null && ((JDialog) w).getTitle().startsWith(title)) {
                    return (JDialog) w;
                }
            }
            return null;
        });
    }

    /** Presses the n-th button (0 = first) under root that shows the text. */
    private static void click(Container root, String text, int n) throws Exception {
        AbstractButton b = waitFor(text, () -> {
            // The counter is created inside the lambda, so each retry by waitFor counts from n
            // again. It only goes down for showing buttons with the text, so with n = 1 the first
            // match takes k from 1 to 0 and is rejected, and the second takes it from 0 to -1 and
            // is returned.
            int[] k = {n};
            return find(root, AbstractButton.class, x -> text.equals(x.getText()) && x.isShowing() && k[0]-- == 0);
        });
        // doClick does nothing on a disabled button, so the test waits for the button to be
        // enabled first.
        waitFor(text + " enabled", b::isEnabled);
        // invokeLater keeps the test thread free, since many clicks open a modal dialog that would
        // block invokeAndWait.
        SwingUtilities.invokeLater(b::doClick);
    }

    private static void click(Container root, String text) throws Exception {
        click(root, text, 0);
    }

    /** Answers the next message dialogs in turn, each expected to show the text of the key. */
    private static void ok(String... keys) throws Exception {
        for (String k : keys) {
            // Each dialog's message, as answer(null, 0) returns it, must equal the text of the
            // key, and the keys are checked in the order the dialogs appear.
            assertEquals(text(k), answer(null, 0));
        }
    }

    private static JTable tableWith(Container root, int columns) throws Exception {
        // Tables are told apart by column count: 3 for the access nodes, 2 for the white list and
        // 8 for the sub-devices.
        return waitFor("table", () -> find(root, JTable.class, t -> t.getColumnCount() == columns));
    }

    private static int rows(JTable t) throws Exception {
        AtomicReference<Integer> n = new AtomicReference<>();
        // Row counts and cell values are read on the event thread through invokeAndWait, because
        // the dialogs change the models there.
        SwingUtilities.invokeAndWait(() -> n.set(t.getRowCount()));
        return n.get();
    }

    private static void selectRows(JTable t, int... rows) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            t.clearSelection();
            for (int r : rows) {
                t.addRowSelectionInterval(r, r);
            }
        });
    }

    private static Object value(JTable t, int r, int c) throws Exception {
        AtomicReference<Object> v = new AtomicReference<>();
        // A row past the end gives null instead of throwing, so a wait can poll a table that is
        // still filling.
        SwingUtilities.invokeAndWait(() -> v.set(r < t.getRowCount() ? t.getValueAt(r, c) : null));
        return v.get();
    }

    private static JSONArray whiteList(String ip, int com) throws Exception {
        JSONObject c = device(ip).getJSONObject("whiteList").getJSONObject("COM" + com);
        // A port with no entry counts as an empty list, so size checks also work before anything
        // has been written.
        return c == null ? new JSONArray() : c.getJSONArray("sn");
    }

    // ------------------------------------------------------------------ white list

    /** Opens device A's white list dialog on COM1 and its port. */
    private static JDialog openWhiteList() throws Exception {
        // Opening takes two steps: the popup item opens the dialog, then commd1 opens COM1, after
        // which the same button reads commd10.
        popup(DEV_A, text("whiteList"));
        JDialog d = dialog(text("whiteListConf"));
        click(d, text("commd1"));
        ok("msg288");
        waitFor("port open", () -> find(d, AbstractButton.class, x -> text("commd10").equals(x.getText())) != null);
        // Mode 2 is what the white list dialog sets on the port; the console sets 3, and a closed
        // port reads 0.
        assertEquals(Integer.valueOf(2), device(DEV_A).getJSONObject("portModes").getInteger("1"));
        assertTrue(device(DEV_A).getJSONObject("openPorts").containsKey("1"));
        return d;
    }

    private static void closeWhiteList(JDialog d) throws Exception {
        // The list is cleared with msg319 before the port closes, so every white list test leaves
        // COM1's list empty for the next test.
        click(d, text("msg319"));
        ok("msg304");
        click(d, text("commd10"));
        ok("msg289");
        waitFor("port closed", () -> find(d, AbstractButton.class, x -> text("commd1").equals(x.getText())) != null);
        assertEquals(Integer.valueOf(0), device(DEV_A).getJSONObject("portModes").getInteger("1"));
        assertFalse(device(DEV_A).getJSONObject("openPorts").containsKey("1"));
    }

    @Test
    public void whiteListOpensThePortReadsEnablesAndDisablesTheListAndRestartsThePlc() throws Exception {
        JDialog d = openWhiteList();
        // The status label is found by the part of msg295 before its first colon, so it is found
        // whichever status is showing.
        JLabel status = find(d, JLabel.class, x -> x.getText() != null && x.getText().startsWith(text("msg295").split(":")[0].trim()));
        click(d, text("ip7"));
        waitFor("enabled", () -> text("msg295").equals(status.getText()));
        assertTrue(device(DEV_A).getJSONObject("whiteList").getJSONObject("COM1").getBoolean("enable"));
        click(d, text("wifi1"));
        waitFor("disabled", () -> text("msg296").equals(status.getText()));
        assertFalse(device(DEV_A).getJSONObject("whiteList").getJSONObject("COM1").getBoolean("enable"));
        // The label is blanked so that the next wait can only pass once the read sets the text
        // again.
        SwingUtilities.invokeAndWait(() -> status.setText(""));
        // Index 0 is the first flujButton, the status read; index 1, used for the access nodes, is
        // the second button with the same text.
        click(d, text("flujButton"), 0);
        waitFor("status read", () -> text("msg296").equals(status.getText()));
        // The restart counter is read before msg315, so the test can check that exactly one
        // restart happened.
        int restarts = counter(DEV_A, "plcRestarts");
        click(d, text("msg315"));
        ok("msg302");
        assertEquals(restarts + 1, counter(DEV_A, "plcRestarts"));
        closeWhiteList(d);
    }

    @Test
    public void whiteListListsAccessNodesCoversAndAppendsThemAndClears() throws Exception {
        JDialog d = openWhiteList();
        JTable left = tableWith(d, 3);
        JTable right = tableWith(d, 2);
        click(d, text("flujButton"), 1);
        waitFor("access nodes", () -> left.getRowCount() == 2);
        assertEquals("SUB0001A", value(left, 0, 2));
        assertEquals("SUB0002A", value(left, 1, 2));
        selectRows(left, 0, 1);
        click(d, text("cover") + "→");
        // Cover answers msg304 first, the same message the clear shows, and then msg310 and
        // msg302.
        ok("msg304", "msg310", "msg302");
        assertEquals(Arrays.asList("SUB0001A", "SUB0002A"), whiteList(DEV_A, 1));
        waitFor("covered rows", () -> right.getRowCount() == 2);
        click(d, text("msg319"));
        ok("msg304");
        assertEquals(0, whiteList(DEV_A, 1).size());
        // The rows are read without waiting, so the right table must already be empty once the
        // message has been answered.
        assertEquals(0, rows(right));
        selectRows(left, 1);
        // Append pads each SN to 16 characters, so SUB0002A (8 characters) is stored as
        // 00000000SUB0002A, while cover stores SNs exactly as they were.
        click(d, text("append") + "→");
        ok("msg310", "msg302");
        assertEquals(Arrays.asList("00000000SUB0002A"), whiteList(DEV_A, 1));
        waitFor("appended row", () -> right.getRowCount() == 1 && "00000000SUB0002A".equals(right.getValueAt(0, 1)));
        closeWhiteList(d);
    }

    @Test
    public void whiteListAddsSnsQueriesThemPageByPageDeletesAndWritesThemBack() throws Exception {
        JDialog d = openWhiteList();
        JTable right = tableWith(d, 2);
        click(d, text("add1"));
        JDialog add = dialog(text("whiteListConf") + "---" + text("add1"));
        StringBuilder sns = new StringBuilder();
        // Twelve SNs, N1 to N12, followed by a second N1; the device ends with 12 entries, so the
        // repeated N1 is not added twice, and each entry is padded to 16 characters.
        for (int i = 1; i <= 12; i++) {
            sns.append("N").append(i).append('\n');
        }
        sns.append("N1\n");
        SwingUtilities.invokeAndWait(() -> find(add, JTextArea.class, x -> true).setText(sns.toString()));
        click(add, text("isButtn"));
        ok("msg310", "msg302");
        JSONArray held = whiteList(DEV_A, 1);
        assertEquals(12, held.size());
        assertEquals("00000000000000N1", held.get(0));
        assertEquals("0000000000000N12", held.get(11));
        click(d, text("msg317"));
        // The query fills the table page by page, and the wait needs all 12 rows with N12 in the
        // last one.
        waitFor("both pages", () -> right.getRowCount() == 12 && "0000000000000N12".equals(right.getValueAt(11, 1)));
        selectRows(right, 0, 1);
        // msg318 deletes the two selected SNs on the device, taking it from 12 to 10, and the
        // table is reloaded from the device.
        click(d, text("msg318"));
        ok("msg306");
        assertEquals(10, whiteList(DEV_A, 1).size());
        assertFalse(whiteList(DEV_A, 1).contains("00000000000000N1"));
        waitFor("list reloaded", () -> right.getRowCount() == 10);
        selectRows(right, 0);
        // The plain 删除 button removes the row from the table only, so the device still holds 10.
        click(d, "删除");
        waitFor("row removed here only", () -> right.getRowCount() == 9);
        assertEquals(10, whiteList(DEV_A, 1).size());
        click(d, text("msg319"));
        ok("msg304");
        assertEquals(0, whiteList(DEV_A, 1).size());
        closeWhiteList(d);
    }

    @Test
    public void whiteListWritesEveryRowAndShowsTheWizard() throws Exception {
        JDialog d = openWhiteList();
        JTable left = tableWith(d, 3);
        click(d, text("flujButton"), 1);
        waitFor("access nodes", () -> left.getRowCount() == 2);
        selectRows(left, 0, 1);
        click(d, text("cover") + "→");
        ok("msg304", "msg310", "msg302");
        int restarts = counter(DEV_A, "plcRestarts");
        // msg158 writes every row of the right table and restarts the PLC once; the stored list
        // stays the two covered SNs.
        click(d, text("msg158"));
        ok("msg310", "msg302");
        assertEquals(restarts + 1, counter(DEV_A, "plcRestarts"));
        assertEquals(Arrays.asList("SUB0001A", "SUB0002A"), whiteList(DEV_A, 1));
        closeWhiteList(d);
        // The wizard is opened after the port has been closed, and it must show a label that
        // carries an image.
        click(d, text("msg293"));
        JDialog wizard = dialog(text("msg293"));
        assertNotNull(find(wizard, JLabel.class, x -> x.getIcon() != null));
    }

    // ------------------------------------------------------------------ debug console

    /** CRC-16/MODBUS of the bytes, as Modbus RTU appends it (low byte first), in hex text. */
    private static String crc(String hex) {
        // Starts at 0xFFFF and shifts every bit out with the reflected polynomial 0xA001; the
        // format puts the low byte first with a leading space, so c = 0x0A84 gives " 84 0A", ready
        // to append to hex text.
        int c = 0xFFFF;
        String h = hex.replace(" ", "");
        for (int i = 0; i < h.length(); i += 2) {
            c ^= Integer.parseInt(h.substring(i, i + 2), 16);
            for (int k = 0; k < 8; k++) {
                c = (c & 1) != 0 ? (c >> 1) ^ 0xA001 : c >> 1;
            }
        }
        return String.format(" %02X %02X", c & 0xFF, c >> 8);
    }

    private static String textOf(javax.swing.text.JTextComponent t) throws Exception {
        AtomicReference<String> v = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> v.set(t.getText()));
        return v.get();
    }

    private static void send(JDialog d, JTextArea in, String hex) throws Exception {
        SwingUtilities.invokeAndWait(() -> in.setText(hex));
        click(d, text("commd6"));
    }

    @Test
    public void consoleOpensThePortSendsHexWithAndWithoutCrcCopiesClearsAndRunsACommand() throws Exception {
        popup(DEV_A, text("debug"));
        JDialog d = dialog(text("debug"));
        // The input area is the one that shows msg191 at first; the output is the first other text
        // area found.
        JTextArea in = find(d, JTextArea.class, x -> text("msg191").equals(x.getText()));
        JTextArea out = find(d, JTextArea.class, x -> x != in);
        click(d, text("commd1"));
        waitFor("port open", () -> find(d, AbstractButton.class, x -> text("commd10").equals(x.getText())) != null);
        assertEquals(Integer.valueOf(3), device(DEV_A).getJSONObject("portModes").getInteger("1"));
        send(d, in, "01 03 00 05 00 02" + crc("01 03 00 05 00 02"));
        String reply = "01 03 04 00 05 00 06" + crc("01 03 04 00 05 00 06");
        // The reply has 7 data bytes plus 2 CRC bytes, hence "(9 bytes)"; the second reply below
        // has 5 plus 2.
        waitFor("reply", () -> out.getText().contains(reply + " (9 bytes)"));
        // With CRC Modbus pressed, the next request is typed without a CRC, and its reply is still
        // expected to carry one.
        click(d, "CRC Modbus");
        send(d, in, "01 03 00 07 00 01");
        String reply2 = "01 03 02 00 07" + crc("01 03 02 00 07");
        waitFor("reply with CRC", () -> out.getText().contains(reply2 + " (7 bytes)"));
        click(d, text("commd4"));
        ok("msg192");
        // commd4 copies the output area, and the clipboard must match it exactly.
        assertEquals(textOf(out), Toolkit.getDefaultToolkit().getSystemClipboard().getData(DataFlavor.stringFlavor));
        click(d, text("commd5"));
        waitFor("output cleared", () -> out.getText().isEmpty());
        click(d, text("commd10"));
        waitFor("port closed", () -> find(d, AbstractButton.class, x -> text("commd1").equals(x.getText())) != null);
        assertEquals(Integer.valueOf(0), device(DEV_A).getJSONObject("portModes").getInteger("1"));

        // The second tab holds the command list, which is the combo box whose first item starts
        // with ping; the item starting with ifconfig( is chosen.
        SwingUtilities.invokeAndWait(() -> find(d, JTabbedPane.class, x -> true).setSelectedIndex(1));
        JComboBox<?> commands = waitFor("commands", () -> find(d, JComboBox.class, x -> String.valueOf(x.getItemAt(0)).startsWith("ping")));
        SwingUtilities.invokeAndWait(() -> {
            for (int i = 0; i < commands.getItemCount(); i++) {
                if (String.valueOf(commands.getItemAt(i)).startsWith("ifconfig(")) {
                    commands.setSelectedIndex(i);
                }
            }
        });
        click(d, text("commd14"));
        // The command output is the third text area, the only other one showing on this tab.
        JTextArea shell = find(d, JTextArea.class, x -> x != in && x != out && x.isShowing());
        // The ifconfig output from the device must contain the device's own address.
        waitFor("ifconfig output", () -> shell.getText().contains(DEV_A));

        // 串口关闭后关窗口再发一次关闭（此处选 COM2，看替身设备收到）
        SwingUtilities.invokeAndWait(() -> find(d, JTabbedPane.class, x -> true).setSelectedIndex(0));
        // COM2 is chosen only after the port was closed; closing the window must still send a
        // close for COM2, which the device records as mode 0.
        SwingUtilities.invokeAndWait(() -> find(d, JComboBox.class, x -> "COM1".equals(x.getItemAt(0))).setSelectedItem("COM2"));
        SwingUtilities.invokeAndWait(() -> d.dispatchEvent(new java.awt.event.WindowEvent(d, java.awt.event.WindowEvent.WINDOW_CLOSING)));
        waitFor("console closed", () -> !d.isShowing());
        // A failing device read counts as not yet closed, and the wait tries again.
        waitFor("COM2 closed on the device", () -> {
            try {
                return Integer.valueOf(0).equals(device(DEV_A).getJSONObject("portModes").getInteger("2"));
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void consoleRepeatsSendingAlsoAfterThePortIsReopened() throws Exception {
        popup(DEV_A, text("debug"));
        JDialog d = dialog(text("debug"));
        JTextArea in = find(d, JTextArea.class, x -> text("msg191").equals(x.getText()));
        JTextArea out = find(d, JTextArea.class, x -> x != in);
        // The repeat interval field is found by its default text 1000 and set to 200.
        SwingUtilities.invokeAndWait(() -> find(d, JTextField.class, x -> "1000".equals(x.getText())).setText("200"));
        // Repeated sending is switched on before the port opens, and the close and reopen check
        // that it keeps going on the reopened port.
        click(d, text("commd7"));
        click(d, text("commd1"));
        waitFor("port open", () -> find(d, AbstractButton.class, x -> text("commd10").equals(x.getText())) != null);
        click(d, text("commd10"));
        waitFor("port closed", () -> find(d, AbstractButton.class, x -> text("commd1").equals(x.getText())) != null);
        click(d, text("commd1"));
        waitFor("port reopened", () -> find(d, AbstractButton.class, x -> text("commd10").equals(x.getText())) != null);
        send(d, in, "02 03 00 01 00 01" + crc("02 03 00 01 00 01"));
        String reply = "02 03 02 00 01" + crc("02 03 02 00 01");
        // split with -1 keeps empty ends, so n occurrences give n + 1 parts; more than 3 parts
        // means at least three replies.
        waitFor("three replies", () -> out.getText().split(java.util.regex.Pattern.quote(reply), -1).length > 3);
        // commd7 is pressed again to stop repeating before the port closes.
        click(d, text("commd7"));
        click(d, text("commd10"));
        waitFor("port closed", () -> find(d, AbstractButton.class, x -> text("commd1").equals(x.getText())) != null);
        assertEquals(Integer.valueOf(0), device(DEV_A).getJSONObject("portModes").getInteger("1"));
    }

    // ------------------------------------------------------------------ firmware maintenance

    private static String zh(String chinese, String english) {
        // Maintenance buttons are matched by literal labels, and Mgr.langType true selects the
        // Chinese label.
        return Mgr.langType ? chinese : english;
    }

    /** Opens firmware maintenance for device A and its sub-device port. */
    private static JDialog openMaintenance(String port) throws Exception {
        popup(DEV_A, text("msg324"));
        JDialog m = dialog(text("msg324"));
        // COM1 is the first item; the chosen port is selected before commd1 opens it.
        SwingUtilities.invokeAndWait(() -> find(m, JComboBox.class, x -> "COM1".equals(x.getItemAt(0))).setSelectedItem(port));
        click(m, text("commd1"));
        ok("msg288");
        // openPorts is keyed by the port number, so "COM2".substring(3) gives "2", and the port
        // must be open with protocol subDrvInverter.
        assertEquals("subDrvInverter", device(DEV_A).getJSONObject("openPorts").getJSONObject(port.substring(3)).getString("protocol"));
        return m;
    }

    private static void closeMaintenance(JDialog m, String port) throws Exception {
        click(m, text("commd10"));
        ok("msg289");
        assertFalse(device(DEV_A).getJSONObject("openPorts").containsKey(port.substring(3)));
        click(m, text("exitBotton"));
        waitFor("maintenance closed", () -> !m.isShowing());
    }

    private static JTable search(JDialog m, int found) throws Exception {
        JTable t = tableWith(m, 8);
        click(m, zh("搜索设备", "Search"));
        // The search is done once the 8-column table holds exactly the expected number of rows.
        waitFor(found + " sub-devices", () -> t.getRowCount() == found);
        return t;
    }

    /** Chooses the item in the showing option or input dialog and presses OK. */
    private static void choose(String item) throws Exception {
        javax.swing.JOptionPane p = waitFor("a choice", () -> {
            for (Window w : Window.getWindows()) {
                javax.swing.JOptionPane o = w.isShowing() ? find(w, javax.swing.JOptionPane.class, x -> true) : null;
                // Only a pane that contains a combo box counts, which skips plain message dialogs.
                if (o != null && find(o, JComboBox.class, x -> true) != null) {
                    return o;
                }
            }
            return null;
        });
        SwingUtilities.invokeAndWait(() -> {
            find(p, JComboBox.class, x -> true).setSelectedItem(item);
            // OK is the first JButton outside the combo box, because the combo's arrow is itself a
            // JButton under the basic Swing look and feel.
            find(p, javax.swing.JButton.class, x -> SwingUtilities.getAncestorOfClass(JComboBox.class, x) == null).doClick();
        });
    }

    private static void download(JDialog m, File bin, int dspOrLcd) throws Exception {
        click(m, zh("下载", "Download"));
        JDialog p = dialog(text("msg335"));
        click(p, text("select") + "...");
        Program.choose(bin);
        click(p, text("startUpload"));
        // answer picks option 0 for DSP or 1 for LCD.
        answer(null, dspOrLcd);
        ok("msg169");
        waitFor("download dialog closed", () -> !p.isShowing());
        // The device files a bin under dspOrLcd + 1, so an LCD bin (1) lands in bins "2" and in
        // data/bins/2; both its size and its bytes must match the source.
        JSONObject held = device(DEV_A).getJSONObject("bins").getJSONObject(String.valueOf(dspOrLcd + 1)).getJSONObject(bin.getName());
        assertEquals(bin.length(), held.getLongValue("size"));
        File stored = new File(device(DEV_A).getString("files"), "data/bins/" + (dspOrLcd + 1) + "/" + bin.getName());
        assertArrayEquals(Files.readAllBytes(bin.toPath()), Files.readAllBytes(stored.toPath()));
    }

    private static void deleteBin(JDialog m, int dspOrLcd, String name) throws Exception {
        click(m, zh("删除", "Delete"));
        answer(null, dspOrLcd);
        choose(name);
        // The success message is a literal rather than a text key, so the same string is expected
        // in either language.
        assertEquals("删除成功！", answer(null, 0));
        assertFalse(device(DEV_A).getJSONObject("bins").getJSONObject(String.valueOf(dspOrLcd + 1)).containsKey(name));
    }

    /** Upgrades both sub-devices on COM1 with the DSP and the LCD bin at once, and waits for both to finish. */
    private static void upgrade(JDialog m, JTable t, String dsp, String lcd) throws Exception {
        // Each command acts on the rows selected when it is clicked, so both rows are selected
        // again before the LCD upgrade.
        selectRows(t, 0, 1);
        click(m, zh("升级DSP", "UpgradeDSP"));
        choose(dsp);
        selectRows(t, 0, 1);
        click(m, zh("升级LCD", "UpgradeLCD"));
        choose(lcd);
        // A bin's name without .bin is the version the sub-devices must then report, so D1.0.4.bin
        // means dsp_ver D1.0.4; column 6 of both rows must also show completion.
        String v1 = dsp.replace(".bin", "");
        String v2 = lcd.replace(".bin", "");
        waitFor("sub-devices upgraded", () -> {
            try {
                JSONArray subs = device(DEV_A).getJSONArray("subDevices");
                for (int i = 0; i < 2; i++) {
                    if (!v1.equals(subs.getJSONObject(i).getString("dsp_ver")) || !v2.equals(subs.getJSONObject(i).getString("lcd_ver"))) {
                        return false;
                    }
                }
                return String.valueOf(t.getValueAt(0, 6)).contains(zh("升级完成", "Upgrade completed"))
                        && String.valueOf(t.getValueAt(1, 6)).contains(zh("升级完成", "Upgrade completed"));
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void maintenanceOpensTheChosenPortSearchesItsSubDevicesAndClosesIt() throws Exception {
        JDialog m = openMaintenance("COM2");
        // COM2 has one sub-device and COM1 has two, with the models and versions the device
        // reports.
        JTable t = search(m, 1);
        assertEquals("MTR-3P", value(t, 0, 5));
        closeMaintenance(m, "COM2");
        // 再次打开时默认的 COM1 就是搜索的串口
        m = openMaintenance("COM1");
        t = search(m, 2);
        assertEquals("1", value(t, 0, 1));
        assertEquals("D1.0.3", value(t, 0, 2));
        assertEquals("L2.0.1", value(t, 1, 3));
        assertEquals("INV-30K", value(t, 1, 5));
        closeMaintenance(m, "COM1");
    }

    @Test
    public void maintenanceDownloadsBinsUpgradesDspAndLcdAndDeletesTheBins() throws Exception {
        // Four bins of 2500 to 2503 bytes with different contents, so a mixed-up file fails the
        // byte comparison; i % 2 sends the D files as DSP (0) and the L files as LCD (1).
        File dir = Files.createTempDirectory(new File(System.getProperty("basedir"), "target").toPath(), "bins").toFile();
        File[] bins = new File[4];
        String[] names = {"D1.0.4.bin", "L2.0.2.bin", "D1.0.3.bin", "L2.0.1.bin"};
        for (int i = 0; i < 4; i++) {
            byte[] b = new byte[2500 + i];
            for (int k = 0; k < b.length; k++) {
                b[k] = (byte) (k * 7 + i);
            }
            bins[i] = new File(dir, names[i]);
            Files.write(bins[i].toPath(), b);
        }
        JDialog m = openMaintenance("COM1");
        JTable t = search(m, 2);
        for (int i = 0; i < 4; i++) {
            download(m, bins[i], i % 2);
        }
        // The first upgrade moves to D1.0.4 and L2.0.2; the second returns to D1.0.3 and L2.0.1,
        // the versions the search showed.
        upgrade(m, t, names[0], names[1]);
        // 恢复原来的版本
        upgrade(m, t, names[2], names[3]);
        for (int i = 0; i < 4; i++) {
            deleteBin(m, i % 2, names[i]);
        }
        closeMaintenance(m, "COM1");
    }

    // ------------------------------------------------------------------ a refused command, a silent device

    @Test
    public void aGatewayThatRefusesMaintenanceOrDoesNotAnswerIsReportedAndNothingOpens() throws Exception {
        // 替身设备 B 不提供固件维护，拒绝 200D
        popup(DEV_B, text("msg324"));
        // DEV_B answers the maintenance popup with msg327, and no dialog may then be showing under
        // the table's window.
        ok("msg327");
        assertNull(find(SwingUtilities.getWindowAncestor(table), JDialog.class, x -> x.isShowing()));

        // 10.99.0.50 上没有设备
        String silent = "10.99.0.50";
        popup(DEV_A, text("add1"));
        // The add1 popup asks for an address, which answer(silent, 0) supplies.
        answer(silent, 0);
        waitFor("the silent row", () -> row(silent) >= 0);
        try {
            popup(silent, text("whiteList"));
            JDialog d = dialog(text("whiteListConf"));
            // On a gateway that does not reply, commd1 reports msg194 and the button still reads
            // commd1, so the port never counts as open.
            click(d, text("commd1"));
            ok("msg194");
            assertNotNull(find(d, AbstractButton.class, x -> text("commd1").equals(x.getText())));
            closeDialogs();
            popup(silent, text("debug"));
            JDialog c = dialog(text("debug"));
            click(c, text("commd1"));
            ok("msg194");
            assertNotNull(find(c, AbstractButton.class, x -> text("commd1").equals(x.getText())));
        } finally {
            // The finally block closes the dialogs and deletes the silent row even when the test
            // fails, so later tests see only the usual rows.
            closeDialogs();
            popup(silent, text("delete"));
            waitFor("the silent row removed", () -> row(silent) < 0);
        }
    }
}
