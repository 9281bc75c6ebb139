/*
 * Runs the main window's jobs (refresh, add, delete, base information, status polling, clock
 * synchronisation, remark and clock edits, password display and restarts) from its tool bar, menus
 * and popup against DEV_A, DEV_B and addresses that never answer. The shared table comes from
 * start(), and the results are checked in table cells and in device(...) state or counter(...)
 * values. Many tests blank cells first, so that seeing a value come back proves the job read the
 * device again. After each test tidy removes the rows this class added, so the tests do not depend
 * on their order.
 */
package lq.com.mgr;

import static lq.com.mgr.Program.*;
import static org.junit.Assert.*;

import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import lq.com.entity.GateWayEntity;

/** The main window's jobs, run from its tool bar, menus and table against the stand-in devices. */
public class MainWindowTest {
    /** nothing listens there */
    private static final String NOBODY = "10.99.0.50";
    /**
     * The main table returned by start(), shared by every test and touched only on the event
     * thread.
     */
    private static JTable table;

    @BeforeClass
    public static void startProgram() throws Exception {
        table = start();
        refresh();
        // 第一次状态查询之后，广播的应答都已处理，之后清空的单元格只会由被测的工作填回
        waitFor("the first status poll", () -> cell(DEV_A, 17) != null && cell(DEV_B, 17) != null);
    }

    @After
    public void tidy() throws Exception {
        closeDialogs();
        // 去掉本类加的行（没有SN的手动行和模拟的离线行）
        SwingUtilities.invokeAndWait(() -> {
            // Deleting from the last row upward keeps the indices of the rows not yet visited
            // valid.
            for (int r = table.getRowCount() - 1; r >= 0; r--) {
                Object sn = table.getValueAt(r, 0);
                // Rows with no SN are rows added by hand; "GW0000GONE00" is the row injected by
                // the add test.
                if (sn == null || "GW0000GONE00".equals(sn)) {
                    ((Mgr.IpConfigTableModel) table.getModel()).deleteList(r);
                }
            }
        });
    }

    @Test
    public void refreshListsEveryStandInDeviceAndPollsItsStatus() throws Exception {
        refresh();
        // Cells fill in asynchronously after refresh, so the first check waits for them.
        waitFor("device A's row", () -> "PBox6218E".equals(cell(DEV_A, 3)) && "V1.3.4.3".equals(cell(DEV_A, 4)));
        assertEquals("V2.0.1", cell(DEV_A, 8));
        assertEquals("255", cell(DEV_A, 9));
        assertEquals(device(DEV_A).getString("name"), cell(DEV_A, 12));
        assertEquals("02", cell(DEV_A, 14));
        assertEquals("PBox6217-4G", cell(DEV_B, 3));
        assertEquals("23", cell(DEV_B, 9));
        assertEquals("89860000000000000002", cell(DEV_B, 10));
        assertEquals("00", cell(DEV_B, 14));
        // substring(0, 13) of "yyyy-MM-dd HH:mm:ss" keeps the date and the hour, so minutes and
        // seconds may differ.
        assertTrue(String.valueOf(cell(DEV_B, 11)).startsWith(device(DEV_B).getString("deviceTime").substring(0, 13)));
        waitFor("device A's CPU load", () -> cell(DEV_A, 17) != null);
    }

    @Test
    public void addKeepsItsRowThroughRefreshWhileRowsThatNoLongerAnswerArePruned() throws Exception {
        refresh();
        // The same steps run twice: once from the menu bar, then from the popup.
        for (boolean menu : new boolean[] {true, false}) {
            // 一台上次回答过、现在不再回答的网关
            SwingUtilities.invokeAndWait(() -> {
                // The injected row is added on the event thread through the model's addList2.
                GateWayEntity gone = new GateWayEntity();
                gone.setSn("GW0000GONE00");
                gone.setIpAddr("10.99.0.60");
                ((Mgr.IpConfigTableModel) table.getModel()).addList2(gone);
            });
            select(DEV_A);
            if (menu) {
                press(JMenuItem.class, text("add1"));
            } else {
                popup(text("add1"));
            }
            answer(NOBODY, 0);
            waitFor("the added row", () -> row(NOBODY) >= 0);
            if (menu) {
                press(JMenuItem.class, text("flujButton"));
            } else {
                popup(text("flujButton"));
            }
            waitFor("the silent row pruned", () -> row("10.99.0.60") < 0);
            waitFor("both devices", () -> SN_A.equals(cell(DEV_A, 0)) && SN_B.equals(cell(DEV_B, 0)));
            // A row added by hand survives the refresh even though its address never answers.
            assertTrue(row(NOBODY) >= 0);
        }
    }

    @Test
    public void deleteRemovesTheSelectedRowAndSavesTheRest() throws Exception {
        rows();
        press(JButton.class, text("add1"));
        answer(NOBODY, 0);
        waitFor("the added row", () -> row(NOBODY) >= 0);
        select(NOBODY);
        popup(text("delete"));
        waitFor("the row deleted", () -> row(NOBODY) < 0);
        // The rows left after the delete are saved to conf/snData.json under the working
        // directory; the file must hold both SNs and no longer the deleted address.
        String saved = new String(Files.readAllBytes(Paths.get(System.getProperty("user.dir"), "conf", "snData.json")), StandardCharsets.UTF_8);
        assertTrue(saved, saved.contains(SN_A) && saved.contains(SN_B) && !saved.contains(NOBODY));
    }

    @Test
    public void baseInformationReReadsTheSelectedRow() throws Exception {
        rows();
        // Blanks the model, version, ICCID and remark columns, so their return shows that the row
        // was read again.
        blank(DEV_B, 3, 4, 10, 12);
        select(DEV_B);
        popup(text("basicInformation"));
        waitFor("device B's row read again", () -> "PBox6217-4G".equals(cell(DEV_B, 3)));
        assertEquals("V1.2.6", cell(DEV_B, 4));
        assertEquals("89860000000000000002", cell(DEV_B, 10));
        assertEquals(device(DEV_B).getString("name"), cell(DEV_B, 12));
    }

    @Test
    public void statusPollingFollowsTheDevice() throws Exception {
        rows();
        // Blanks columns 9, 11, 17 and 18 and waits for the periodic poll to fill them again.
        blank(DEV_A, 9, 11, 17, 18);
        // Column 18 must look like "12.34 %"; column 17 has the same form with a trailing space.
        waitFor("device A polled", () -> String.valueOf(cell(DEV_A, 18)).matches("\\d+\\.\\d\\d %")
                && !"".equals(cell(DEV_A, 11)) && !"".equals(cell(DEV_A, 9)));
        assertTrue(String.valueOf(cell(DEV_A, 17)).matches("\\d+\\.\\d\\d % "));
        assertEquals("255", cell(DEV_A, 9));
        assertTrue(String.valueOf(cell(DEV_A, 11)).startsWith(device(DEV_A).getString("deviceTime").substring(0, 13)));
    }

    @Test
    public void clockSynchronisationSetsEverySelectedDeviceAndReReadsItsRow() throws Exception {
        rows();
        // Sets DEV_A's clock to a time far in the past first, so the synchronisation has a large
        // offset to remove.
        edit(DEV_A, 11, "2021-06-01 12:00:00");
        assertEquals(text("msg114"), answer(null, 0));
        assertTrue(device(DEV_A).getIntValue("clockOffsetSeconds") < -3600);
        Object iccidA = cell(DEV_A, 10);
        // The ICCID cells are blanked so that their return proves each row was read again after
        // the sync.
        blank(DEV_A, 10);
        blank(DEV_B, 10);
        select(DEV_A, DEV_B);
        press(JMenuItem.class, text("ClockSynchronization"));
        assertEquals(text("msg119"), answer(null, 0));
        waitFor("both rows read again", () -> iccidA.equals(cell(DEV_A, 10)) && "89860000000000000002".equals(cell(DEV_B, 10)));
        assertTrue(Math.abs(device(DEV_A).getIntValue("clockOffsetSeconds")) <= 5);
        assertTrue(Math.abs(device(DEV_B).getIntValue("clockOffsetSeconds")) <= 5);
    }

    @Test
    public void editingTheRemarkAndTheClockSetsTheDevice() throws Exception {
        rows();
        String old = device(DEV_A).getString("name");
        // The remark is written and then restored to the old name, each edit answered with msg111.
        edit(DEV_A, 12, "主站-A");
        assertEquals(text("msg111"), answer(null, 0));
        assertEquals("主站-A", device(DEV_A).getString("name"));
        edit(DEV_A, 12, old);
        assertEquals(text("msg111"), answer(null, 0));
        assertEquals(old, device(DEV_A).getString("name"));

        edit(DEV_A, 11, "2022-02-03 04:05:06");
        assertEquals(text("msg114"), answer(null, 0));
        // Checking the prefix up to the tens of minutes allows for the seconds that pass between
        // the write and the read.
        assertTrue(device(DEV_A).getString("deviceTime").startsWith("2022-02-03 04:0"));
        // Writing the current time brings the clock offset back within 5 seconds.
        edit(DEV_A, 11, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        assertEquals(text("msg114"), answer(null, 0));
        assertTrue(Math.abs(device(DEV_A).getIntValue("clockOffsetSeconds")) <= 5);
    }

    @Test
    public void doubleClickShowsAndHidesThePassword() throws Exception {
        rows();
        // The first double-click shows the stored password and the second masks it again.
        assertEquals("Abc12345", doubleClickPassword(DEV_A)); // devices.json
        assertEquals("******", doubleClickPassword(DEV_A));
    }

    @Test
    public void restartGatewayOffersTheSecondRestartAndUsesUdpBelow1270() throws Exception {
        rows();
        int r2025 = counter(DEV_A, "restarts2025");
        select(DEV_A);
        press(JButton.class, text("restartDevice"));
        // The msg344 dialog is answered with option 1, which the restarts2025 counter shows leads
        // to the second kind of restart.
        assertEquals(text("msg344"), answer(null, 1));
        assertEquals(text("msg131"), answer(null, 0));
        assertEquals(r2025 + 1, counter(DEV_A, "restarts2025"));

        // 手动添加、尚无型号和版本的行: 按TCP 2003重启
        int restarts = counter(DEV_A, "deviceRestarts");
        press(JButton.class, text("add1"));
        answer(DEV_A, 0);
        // The added row is the last one and has no SN, because the device has not been read for it
        // yet.
        waitFor("the added row", () -> table.getRowCount() > 0 && table.getValueAt(table.getRowCount() - 1, 0) == null);
        SwingUtilities.invokeAndWait(() -> table.setRowSelectionInterval(table.getRowCount() - 1, table.getRowCount() - 1));
        press(JMenuItem.class, text("restartDevice"));
        assertEquals(text("msg129"), answer(null, 0));
        assertEquals(text("msg131"), answer(null, 0));
        // Only deviceRestarts counts this restart.
        assertEquals(restarts + 1, counter(DEV_A, "deviceRestarts"));

        int legacy = counter(DEV_B, "legacyRestarts");
        select(DEV_B);
        popup(text("restartDevice"));
        assertEquals(text("msg129"), answer(null, 0));
        // Waits on the counter because the UDP restart is counted asynchronously and no success
        // message is read.
        waitFor("device B's UDP restart", () -> counter(DEV_B, "legacyRestarts") == legacy + 1);
    }

    @Test
    public void restartApplicationFromTheMenu() throws Exception {
        rows();
        int before = counter(DEV_A, "appRestarts");
        select(DEV_A);
        press(JMenuItem.class, text("restartApplication"));
        assertEquals(text("msg126"), answer(null, 0));
        assertEquals(text("msg131"), answer(null, 0));
        assertEquals(before + 1, counter(DEV_A, "appRestarts"));
    }

    /** A device that doesn't answer, and commands the program refuses before sending. */
    @Test
    public void silentDeviceAndRefusedCommandsShowTheirErrors() throws Exception {
        rows();
        press(JButton.class, text("add1"));
        answer(NOBODY, 0);
        waitFor("the added row", () -> row(NOBODY) >= 0);
        select(NOBODY);
        press(JButton.class, text("basicInformation"));
        // Base information on the silent address shows msg122 and leaves its SN empty.
        assertEquals(text("msg122"), answer(null, 0));
        assertNull(cell(NOBODY, 0));
        press(JMenuItem.class, text("restartDevice"));
        assertEquals(text("msg129"), answer(null, 0));
        assertEquals(text("msg130"), answer(null, 0));
        press(JMenuItem.class, text("ClockSynchronization"));
        assertEquals(text("msg119"), answer(null, 0));
        // The clock sync failure message is prefixed with the address that failed.
        assertEquals(NOBODY + text("msg121"), answer(null, 0));
        assertEquals(text("msg122"), answer(null, 0));
        // The remark cell is blanked first so that "x" is a change and an edit is attempted.
        blank(NOBODY, 12);
        edit(NOBODY, 12, "x");
        assertEquals(text("msg112"), answer(null, 0));

        // 1332以下的版本不能重启应用；超长备注、错误的时间格式不发送
        int apps = counter(DEV_B, "appRestarts");
        select(DEV_B);
        press(JButton.class, text("restartApplication"));
        assertEquals(text("msg125"), answer(null, 0));
        String name = device(DEV_A).getString("name");
        // A 65-character remark is refused with msg110.
        edit(DEV_A, 12, new String(new char[65]).replace('\0', 'x'));
        assertEquals(text("msg110"), answer(null, 0));
        // Month 13 is refused with msg113.
        edit(DEV_A, 11, "2021-13-01 00:00:00");
        assertEquals(text("msg113"), answer(null, 0));
        // Neither refusal reached a device: appRestarts and the name are unchanged.
        assertEquals(apps, counter(DEV_B, "appRestarts"));
        assertEquals(name, device(DEV_A).getString("name"));
    }

    /** A device whose replies have the wrong length: nothing is taken from them and no success is shown. */
    @Test
    public void repliesOfTheWrongLengthAreIgnored() throws Exception {
        rows();
        String pc = "10.99.0.1";
        AtomicReference<Integer> served = new AtomicReference<>(0);
        try (ServerSocket fake = new ServerSocket(19000, 5, InetAddress.getByName(pc))) {
            Thread t = new Thread(() -> {
                while (true) {
                    // Serves one reply per connection and returns once accept fails after the
                    // socket is closed.
                    try (Socket s = fake.accept()) {
                        InputStream in = s.getInputStream();
                        byte[] f = new byte[64];
                        // Reads up to 64 bytes of the request; bytes 6 and 7 of it are copied into
                        // the reply.
                        in.read(f);
                        // 12字节（应为13字节或更长），第8字节 55
                        s.getOutputStream().write(new byte[] {(byte) 0xec, 0, 6, 0, 6, (byte) 0xec, f[6], f[7], 0x55, 0, 0, 0x16});
                        synchronized (served) {
                            served.set(served.get() + 1);
                        }
                    } catch (IOException e) {
                        return;
                    }
                }
            });
            // A daemon thread, so it never keeps the JVM running.
            t.setDaemon(true);
            t.start();
            press(JButton.class, text("add1"));
            answer(pc, 0);
            waitFor("the added row", () -> row(pc) >= 0);
            select(pc);
            press(JButton.class, text("basicInformation"));
            // Neither base information nor restart may show a dialog after the short reply.
            assertNull("no dialog", shownAfterTheAction());
            assertNull(cell(pc, 0));
            press(JMenuItem.class, text("restartDevice"));
            assertEquals(text("msg129"), answer(null, 0));
            assertNull("no dialog", shownAfterTheAction());
            // At least the base-information and restart requests reached the server.
            assertTrue(served.get() >= 2);
        }
    }

    /** The text of a dialog shown once the action on the event thread has ended (or waits in that dialog), or null. */
    private static Object shownAfterTheAction() throws Exception {
        AtomicReference<Object> msg = new AtomicReference<>();
        // invokeAndWait runs after the events already queued, so an action started earlier has
        // ended or is waiting in its dialog; the message of the last showing option pane is
        // returned.
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) {
                JOptionPane o = w.isShowing() ? find(w, JOptionPane.class, x -> true) : null;
                if (o != null) {
                    msg.set(o.getMessage());
                }
            }
        });
        return msg.get();
    }

    /** Both stand-in devices in the table (Refresh only when a row is missing). */
    private static void rows() throws Exception {
        // Refresh runs only when either device's SN cell does not show its expected SN.
        if (!SN_A.equals(cell(DEV_A, 0)) || !SN_B.equals(cell(DEV_B, 0))) {
            refresh();
        }
    }

    private static void blank(String ip, int... columns) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            for (int c : columns) {
                // The model is written directly, looking up the row once per column.
                table.getModel().setValueAt("", row(ip), c);
            }
        });
    }

    /** Double-clicks the password cell and returns what it shows then. */
    private static Object doubleClickPassword(String ip) throws Exception {
        AtomicReference<Object> shown = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            // Selects the password cell, then dispatches a click with click count 2 five pixels
            // inside it; the cell is read within the same event-thread task.
            table.changeSelection(row(ip), 2, false, false);
            table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
                    table.getCellRect(row(ip), 2, true).x + 5, table.getCellRect(row(ip), 2, true).y + 5, 2, false, MouseEvent.BUTTON1));
            shown.set(cell(ip, 2));
        });
        return shown.get();
    }
}
