/*
 * Drives the running program's table popup menu through each file transfer and checks the result
 * on disk, comparing bytes the program saved or sent with the files each device keeps under
 * DEVICE_STUB_STATE_DIR. Each test selects rows, opens a popup item and answers the dialogs in the
 * order the program shows them (password, file chooser, then messages). Batch operations are
 * checked by polling the batch dialog's JTable until every row shows its status text. Restart
 * counters read from the device state before and after a step show how many application and device
 * restarts it caused.
 */
package lq.com.mgr;

import static lq.com.mgr.Program.*;
import static org.junit.Assert.*;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Random;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * File transfers from the table's popup menu against the stand-in devices: download (下装), batch download,
 * firmware upgrade (single and batch), read project/log/ICD, batch log read; then the refusals and failures.
 * Device A asks for its password until a right one authorises this PC for some minutes, and forgets it on a
 * restart: tests that need the question restart A first ({@link #restartA}), so they don't depend on order.
 */
public class TransferTest {
    /**
     * The answer given whenever device A asks for its password; the refusal case answers something
     * else and expects msg135.
     */
    static final String PASSWORD_A = "Abc12345";
    /**
     * Project archive name used on the devices and in the temp folder, so choosing dir/PRJ sends
     * whatever project() last wrote there.
     */
    static final String PRJ = "ioserver_prj.tar.gz";
    /**
     * Address added by hand in the refusal test; nothing answers there, so transfers to it end in
     * msg136 or msg147.
     */
    static final String SILENT = "10.99.0.50";
    /**
     * Device A's original project, read once before any test writes over it and written back after
     * every test.
     */
    private static byte[] prjA;
    private static byte[] prjB;
    /**
     * One temp folder shared by all tests; project() always overwrites the same dir/PRJ in it.
     */
    private static Path dir;

    @BeforeClass
    public static void startProgram() throws Exception {
        start();
        refresh();
        // Read after the program starts but before any test runs, so these are the devices'
        // initial projects that tidy restores.
        prjA = Files.readAllBytes(onDevice(DEV_A, PRJ));
        prjB = Files.readAllBytes(onDevice(DEV_B, PRJ));
        dir = Files.createTempDirectory("transfer");
    }

    @After
    public void tidy() throws Exception {
        // Closes whatever a failed test left open, so the next test's popup starts from the main
        // window.
        closeDialogs();
        // the devices get their own projects back (B's old UDP read is slow on big files)
        Files.write(onDevice(DEV_A, PRJ), prjA);
        Files.write(onDevice(DEV_B, PRJ), prjB);
    }

    @Test
    public void downloadProjectAsksPasswordPushesDriverAndRestartsApplication() throws Exception {
        // Restarting makes A ask for its password, so the password answer below has a prompt to
        // answer whatever test ran before.
        restartA();
        // Random 20000 bytes written to dir/PRJ; A's copy must equal exactly these bytes at the
        // end.
        byte[] src = project(20000);
        // Read before the download so the end can check exactly one more application restart.
        int apps = counter(DEV_A, "appRestarts");
        select(DEV_A);
        popup(text("transformed"));
        // The password prompt comes first; the download dialog only opens after it is answered.
        answer(PASSWORD_A, 0);
        // The browse button's label is the select text with an ellipsis appended.
        click(text("select") + "...");
        choose(dir.resolve(PRJ).toFile());
        click(text("startUpload"));
        // The restart question comes first and is accepted with option 0, then msg131 reports
        // completion.
        assertEquals(text("msg185"), answer(null, 0)); // restart application
        assertEquals(text("msg131"), answer(null, 0));
        assertArrayEquals(src, Files.readAllBytes(onDevice(DEV_A, PRJ)));
        // Besides the project, the download pushes the driver package served under stubs into A's
        // ioserver_bin.tar.gz.
        assertArrayEquals(Files.readAllBytes(stubs("server/drivers/libmodbus.so/2.1.1.tar.gz")), Files.readAllBytes(onDevice(DEV_A, "ioserver_bin.tar.gz")));
        assertEquals(apps + 1, counter(DEV_A, "appRestarts"));
    }

    @Test
    public void batchDownloadSendsTheProjectToEverySelectedGateway() throws Exception {
        // Batch download has no password step, so A must already trust this PC; authoriseA gives
        // the password through the single download.
        authoriseA();
        byte[] src = project(20000);
        select(DEV_A, DEV_B);
        popup(text("msg345"));
        choose(dir.resolve(PRJ).toFile());
        JTable t = table("批量下装");
        // Column 2 holds each row's status; both rows must report download complete and restart
        // success before anything is checked.
        waitFor("both rows done", () -> t.getRowCount() == 2 && String.valueOf(t.getValueAt(0, 2)).contains("下装完成,重启成功")
                && String.valueOf(t.getValueAt(1, 2)).contains("下装完成,重启成功"));
        // Column 0 holds the SN, and batch rows follow the main table's order: if A's row is above
        // B's, row 0 must be SN_A and row 1 SN_B, otherwise the reverse.
        assertEquals(SN_A + SN_B, "" + t.getValueAt(row(DEV_A) < row(DEV_B) ? 0 : 1, 0) + t.getValueAt(row(DEV_A) < row(DEV_B) ? 1 : 0, 0));
        assertArrayEquals(src, Files.readAllBytes(onDevice(DEV_A, PRJ)));
        assertArrayEquals(src, Files.readAllBytes(onDevice(DEV_B, PRJ)));
    }

    @Test
    public void batchDownloadPicksTheCommandsOfEachFileItSends() throws Exception {
        // an ioserver_bin file first (firmware pre-request and device restart), then a project file in the same run
        Path bin = dir.resolve("ioserver_bin.tar.gz");
        // Random bytes under the firmware file name, since the program picks its commands by the
        // file's name.
        Files.write(bin, project(20000));
        batchDownload(DEV_C, bin, "下装完成,重启成功");
        byte[] src = project(20000);
        // Counters are read after the bin send has finished, so only the project send's restarts
        // are counted.
        int apps = counter(DEV_C, "appRestarts");
        int restarts = counter(DEV_C, "deviceRestarts");
        batchDownload(DEV_C, dir.resolve(PRJ), "下装完成,重启成功");
        assertArrayEquals(src, Files.readAllBytes(onDevice(DEV_C, PRJ)));
        assertEquals(apps + 1, counter(DEV_C, "appRestarts"));
        // A project file restarts only the application, so the device restart count must not
        // change.
        assertEquals(restarts, counter(DEV_C, "deviceRestarts"));
    }

    @Test
    public void firmwareUpgradeDownloadsTheChosenVersionAndRestartsTheDevice() throws Exception {
        restartA();
        int restarts = counter(DEV_A, "deviceRestarts");
        select(DEV_A);
        popup(text("FirmwareUpdate"));
        answer(PASSWORD_A, 0);
        assertTrue(chooseFirst().contains("V1.3.4.3")); // the list of newer versions, newest first
        assertEquals(text("msg185"), answer(null, 0)); // restart device
        assertEquals(text("msg131"), answer(null, 0));
        // Accepting the first entry must leave the 1.4.0 package for this model in A's
        // ioserver_bin.tar.gz.
        assertArrayEquals(Files.readAllBytes(stubs("server/firmware/PBox6218E/1.4.0.tar.gz")), Files.readAllBytes(onDevice(DEV_A, "ioserver_bin.tar.gz")));
        assertEquals(restarts + 1, counter(DEV_A, "deviceRestarts"));
    }

    @Test
    public void batchFirmwareUpgradeSendsTheFirmwareAndRestarts() throws Exception {
        restartA();
        int restartsA = counter(DEV_A, "deviceRestarts");
        int restartsC = counter(DEV_C, "deviceRestarts");
        select(DEV_A, DEV_C); // two gateways of one model; only A asks for its password
        popup(text("batchFirmwareUpdate"));
        chooseFirst(); // 选择版本: the newest
        answer(PASSWORD_A, 0); // asked by A's worker
        JTable t = table("批量固件升级");
        waitFor("both restarted", () -> t.getRowCount() == 2 && String.valueOf(t.getValueAt(0, 3)).contains("重启成功")
                && String.valueOf(t.getValueAt(1, 3)).contains("重启成功"));
        // Column 1 holds the gateway address here, ordered like the main table rows as in the
        // batch download check.
        assertEquals(DEV_A + DEV_C, "" + t.getValueAt(row(DEV_A) < row(DEV_C) ? 0 : 1, 1) + t.getValueAt(row(DEV_A) < row(DEV_C) ? 1 : 0, 1));
        // Column 2 is the progress cell, HTML text that must read 100 % in green for each row.
        assertEquals("<html><font color='green'>100 %</font>", t.getValueAt(0, 2));
        assertEquals("<html><font color='green'>100 %</font>", t.getValueAt(1, 2));
        byte[] bin = Files.readAllBytes(stubs("server/firmware/PBox6218E/1.4.0.tar.gz"));
        assertArrayEquals(bin, Files.readAllBytes(onDevice(DEV_A, "ioserver_bin.tar.gz")));
        assertArrayEquals(bin, Files.readAllBytes(onDevice(DEV_C, "ioserver_bin.tar.gz")));
        assertEquals(restartsA + 1, counter(DEV_A, "deviceRestarts"));
        assertEquals(restartsC + 1, counter(DEV_C, "deviceRestarts"));
    }

    @Test
    public void readProjectAsksPasswordAndSavesTheDevicesProject() throws Exception {
        restartA();
        select(DEV_A);
        popup(text("ReadProject"));
        // The chooser gets a name without extension; the program saves it as prjA.tar.gz.
        choose(dir.resolve("prjA").toFile());
        // Here the file is chosen before the password is asked, the reverse of the download's
        // order.
        answer(PASSWORD_A, 0);
        assertEquals(text("msg170"), answer(null, 1)); // don't open the folder
        assertArrayEquals(Files.readAllBytes(onDevice(DEV_A, PRJ)), Files.readAllBytes(dir.resolve("prjA.tar.gz")));
    }

    @Test
    public void readLogSavesTheDevicesLogArchive() throws Exception {
        select(DEV_A);
        popup(text("ReadLog"));
        choose(dir.resolve("logA").toFile());
        assertEquals(text("msg170"), answer(null, 1));
        assertArrayEquals(Files.readAllBytes(onDevice(DEV_A, "ioserver_log.tar.gz")), Files.readAllBytes(dir.resolve("logA.tar.gz")));
    }

    @Test
    public void readIcdUnpacksTheArchiveInto61850ICD() throws Exception {
        // A new subfolder per run, so the 61850ICD folder checked below holds only this read's
        // output.
        Path to = Files.createTempDirectory(dir, "icd");
        select(DEV_A);
        popup(text("ReadICD"));
        choose(to.toFile());
        assertEquals(text("msg170"), answer(null, 1));
        assertArrayEquals(Files.readAllBytes(onDevice(DEV_A, "ioserver_icd.tar.gz")), Files.readAllBytes(to.resolve("61850ICD/ioserver_icd.tar.gz")));
        // Besides the archive, the program leaves an SN_A.icd whose IED element is named from
        // SN_A.
        assertTrue(new String(Files.readAllBytes(to.resolve("61850ICD/" + SN_A + ".icd")), "UTF-8").contains("<IED name=\"" + SN_A));
    }

    @Test
    public void oldFirmwareReadsProjectAndLogOverUdp() throws Exception {
        select(DEV_B);
        popup(text("ReadProject"));
        choose(dir.resolve("prjB").toFile());
        assertEquals(text("msg170"), answer(null, 1));
        // Compared with the bytes read at class setup, which holds because tidy restores B's
        // project after every test.
        assertArrayEquals(prjB, Files.readAllBytes(dir.resolve("prjB.tar.gz")));
        popup(text("ReadLog"));
        choose(dir.resolve("logB").toFile());
        assertEquals(text("msg170"), answer(null, 1));
        assertArrayEquals(Files.readAllBytes(onDevice(DEV_B, "ioserver_log.tar.gz")), Files.readAllBytes(dir.resolve("logB.tar.gz")));
    }

    @Test
    public void batchReadLogsSavesOneArchivePerGatewayNamedBySn() throws Exception {
        // The chosen target is a folder; each gateway's log lands in it as SN.tar.gz.
        Path to = dir.resolve("logs");
        select(DEV_A, DEV_B);
        popup(text("ReadLogs"));
        choose(to.toFile());
        JTable t = table("批量读取日志");
        waitFor("both read", () -> t.getRowCount() == 2 && String.valueOf(t.getValueAt(0, 2)).contains("读取成功")
                && String.valueOf(t.getValueAt(1, 2)).contains("读取成功"));
        assertArrayEquals(Files.readAllBytes(onDevice(DEV_A, "ioserver_log.tar.gz")), Files.readAllBytes(to.resolve(SN_A + ".tar.gz")));
        assertArrayEquals(Files.readAllBytes(onDevice(DEV_B, "ioserver_log.tar.gz")), Files.readAllBytes(to.resolve(SN_B + ".tar.gz")));
    }

    // ------------------------------------------------------------------ refusals and failures

    @Test
    public void refusalsWrongPasswordAndSilentDevice() throws Exception {
        // a gateway that wants its password refuses the batch download (which has no password step)
        restartA();
        // Writes a fresh dir/PRJ whose bytes are not kept: the download is refused, so A's project
        // must still equal prjA.
        project(20000);
        batchDownload(DEV_A, dir.resolve(PRJ), "前置请求失败");
        assertArrayEquals(prjA, Files.readAllBytes(onDevice(DEV_A, PRJ)));

        // a batch download that sends nothing (empty file) is a failure, and nothing is restarted
        Path empty = Files.createDirectories(dir.resolve("empty")).resolve(PRJ);
        Files.write(empty, new byte[0]);
        // If the empty send restarted B's application, this count would grow.
        int apps = counter(DEV_B, "appRestarts");
        batchDownload(DEV_B, empty, "下发文件失败");
        assertEquals(apps, counter(DEV_B, "appRestarts"));
        assertArrayEquals(prjB, Files.readAllBytes(onDevice(DEV_B, PRJ)));

        // a wrong password stops the download
        select(DEV_A);
        popup(text("transformed"));
        answer("wrong-password", 0);
        // msg135 reports the wrong password, and no download dialog follows.
        assertEquals(text("msg135"), answer(null, 0));
        assertNull(showing(JDialog.class, d -> text("transformed").equals(d.getTitle())));

        // a device that does not answer
        popup(text("add1"));
        answer(SILENT, 0);
        waitFor("the added row", () -> row(SILENT) >= 0);
        select(SILENT);
        popup(text("transformed"));
        // With no reply, the download stops at msg136 and no dialog opens.
        assertEquals(text("msg136"), answer(null, 0));
        popup(text("ReadProject"));
        choose(dir.resolve("silent").toFile());
        assertEquals(text("msg147"), answer(null, 0));
        // Waiting until no option pane shows proves the read failure is reported once only.
        waitFor("no second message", () -> showing(JOptionPane.class, x -> true) == null);
        // Removes the added row so later tests see the original device table.
        popup(text("delete"));
        waitFor("the row removed", () -> row(SILENT) < 0);
    }

    // ------------------------------------------------------------------ helpers

    /** Restarts device A from the popup menu: it then forgets this PC and asks for the password again. */
    private static void restartA() throws Exception {
        select(DEV_A);
        popup(text("restartDevice"));
        // Option 0 accepts the restart question; msg131 then reports it done.
        answer(null, 0);
        assertEquals(text("msg131"), answer(null, 0));
    }

    /** Gives device A the right password (the download's password step), then closes the download dialog. */
    private static void authoriseA() throws Exception {
        restartA();
        popup(text("transformed"));
        answer(PASSWORD_A, 0);
        // Seeing the download dialog proves the password was accepted; closing it leaves A
        // authorised without sending anything.
        waitFor("the download dialog", () -> showing(JDialog.class, d -> text("transformed").equals(d.getTitle())));
        closeDialogs();
    }

    /** Batch-downloads the file to the one gateway, waits until its row shows the status, then closes the dialog. */
    private static void batchDownload(String ip, Path file, String status) throws Exception {
        select(ip);
        popup(text("msg345"));
        choose(file.toFile());
        JTable t = table("批量下装");
        // Only row 0 is polled because exactly one gateway is selected.
        waitFor(status, () -> String.valueOf(t.getValueAt(0, 2)).contains(status));
        closeDialogs();
    }

    /** Writes a project file of random bytes to the test folder and returns its bytes. */
    private static byte[] project(int size) throws Exception {
        byte[] b = new byte[size];
        // New random content on each call, so an old copy left on a device cannot pass the
        // comparison.
        new Random().nextBytes(b);
        Files.write(dir.resolve(PRJ), b);
        return b;
    }

    /** Answers the version list dialog with its first (newest) entry; returns its message. */
    private static String chooseFirst() throws Exception {
        // The version list is the option pane whose selection values are non-null, which sets it
        // apart from plain message panes.
        JOptionPane pane = waitFor("the version list", () -> showing(JOptionPane.class, x -> x.getSelectionValues() != null));
        // Runs on the event thread; the input value is set before the value so the dialog has the
        // chosen entry when OK closes it.
        SwingUtilities.invokeAndWait(() -> {
            pane.setInputValue(pane.getInitialSelectionValue());
            pane.setValue(JOptionPane.OK_OPTION);
        });
        return String.valueOf(pane.getMessage());
    }

    private static Path onDevice(String ip, String name) {
        // Each device keeps its files under the state folder, then its address, then
        // root/data/tmp; Paths.get throws if the variable is unset.
        return Paths.get(System.getenv("DEVICE_STUB_STATE_DIR"), ip, "root", "data", "tmp", name);
    }

    private static Path stubs(String rel) {
        return Paths.get(System.getProperty("basedir"), "stubs", rel);
    }

    /** The table of the open dialog whose title starts with the text. */
    private static JTable table(String title) throws Exception {
        return waitFor(title, () -> {
            // Returns null until a dialog with this title prefix shows a JTable, so waitFor keeps
            // polling.
            JDialog d = showing(JDialog.class, x -> x.getTitle().startsWith(title));
            return d == null ? null : find(d, JTable.class, x -> true);
        });
    }
}
