/*
 * Tests the update check and upgrade, the launch of the configuration and monitor tools, and the
 * English language of the running program. Cases that need another conf or end the program run
 * through ChildProgram in a folder of their own and are checked by the probe text it returns.
 * Launched jars leave a .started file listing their jar path, arguments and conf files, which the
 * tests poll for and match. The shared program is started once for the class and its dialogs are
 * closed after each test.
 */
package lq.com.mgr;

import static lq.com.mgr.Program.*;
import static org.junit.Assert.*;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The update check and the upgrade against the update stand-in, the configuration and monitor tools,
 * the language. Runs that need another conf or end the program run in a JVM of their own (ChildProgram).
 */
public class UpdateToolsLanguageTest {
    /**
     * Update server written into the child folders' conf.
     */
    private static final String SERVER = "http://10.99.0.10:9017";
    /**
     * Working folder of the shared program; tool jars and conf files are resolved against it.
     */
    private static final Path RUN = Paths.get(System.getProperty("user.dir"));

    @BeforeClass
    public static void startProgram() throws Exception {
        start();
    }

    @After
    public void close() throws Exception {
        closeDialogs();
    }

    @Test
    public void updateCheckTurnsUpgradeOnWhenTheServerHasANewerVersion() throws Exception {
        // start() returns a component whose window ancestor is the main frame, which gives the
        // menu bar.
        JFrame main = (JFrame) SwingUtilities.getWindowAncestor(start());
        // The upgrade button is the first JButton in the menu bar; polling until it is enabled
        // waits for the update check to finish.
        JButton up = waitFor("Upgrade on", () -> {
            JButton b = find(main.getJMenuBar(), JButton.class, x -> true);
            return b.isEnabled() ? b : null;
        });
        assertEquals(Color.RED, up.getForeground());
        assertEquals("发现新版本点击升级!", up.getToolTipText());
    }

    @Test
    public void updateCheckLeavesUpgradeOffWhenTheVersionIsTheNewest() throws Exception {
        // A server version file naming mgrVersion 1.1 must leave Upgrade disabled, not red and
        // without a tooltip.
        String probe = ChildProgram.run(ChildProgram.folder(SERVER, "softVersion.json", "{\"mgrName\":\"PBoxMgrTool\",\"mgrVersion\":\"1.1\"}"), "check");
        assertTrue(probe, probe.startsWith("upgrade enabled=false red=false tip=null\n"));
    }

    @Test
    public void aServerThatDoesNotAnswerLeavesUpgradeOffAndNoUpdater() throws Exception {
        Path dir = ChildProgram.folder("http://10.99.0.50:9017");
        String probe = ChildProgram.run(dir, "check");
        assertTrue(probe, probe.startsWith("upgrade enabled=false"));
        // A failed check must not download the updater jar.
        assertFalse(Files.exists(dir.resolve("conf/online.jar")));
    }

    @Test
    public void upgradeAsksWithTheReleaseNotesThenStartsTheDownloadedUpdaterAndEnds() throws Exception {
        Path dir = ChildProgram.folder(SERVER, "language.json", "1"); // the question in English too
        String probe = ChildProgram.run(dir, "upgrade");
        // the first run downloaded the server's updater
        assertArrayEquals(Files.readAllBytes(Paths.get(System.getProperty("basedir"), "stubs", "server", "online.jar")),
                Files.readAllBytes(dir.resolve("conf/online.jar")));
        // The probe is the dialog title, then English msg109 followed by the server's release
        // notes, lines joined with CRLF.
        assertEquals("Update\n" + Mgr.mapLagEnglish.get("msg109") + "网关管理工具 1.1\r\n修正固件列表的显示", probe);
        String started = waitFor("the updater", () -> read(dir.resolve("online.started")));
        assertTrue(started, started.contains("jar: " + dir.resolve("conf/online.jar").toRealPath() + "\nargs: []\n"));
        assertTrue(started, started.contains("conf/softName.json: {"));
        // Adding 20 skips the label conf/softName.json plus colon and space, so parsing starts at
        // the JSON object.
        JSONObject soft = JSON.parseObject(started.substring(started.indexOf("conf/softName.json: ") + 20));
        assertEquals("PBoxMgrTool", soft.getString("softName"));
        // The updater sees the program's own name and version 1.0 in softName.json.
        assertEquals("1.0", soft.getString("softVersion"));
    }

    @Test
    public void openConfigurationToolStartsTheJarNamedInSfName() throws Exception {
        // tool() installs the test jar under the name sfName.json gives for cof, so the .started
        // file must come from this launch.
        String cof = tool("cof");
        press(JMenuItem.class, text("opConfig"));
        String started = waitFor("the configuration tool", () -> read(RUN.resolve(cof + ".started")));
        assertTrue(started, started.contains("jar: " + RUN.resolve(cof + ".jar").toRealPath() + "\nargs: []\n"));
    }

    @Test
    public void openMonitorToolHandsTheSelectedGatewayInIpJson() throws Exception {
        String clt = tool("clt");
        // Deleted first, so the ip.json content checked below must have been written for this
        // launch.
        Files.deleteIfExists(RUN.resolve("conf/ip.json"));
        refresh();
        select(DEV_A);
        press(JMenuItem.class, text("opClinet"));
        String started = waitFor("the monitor tool", () -> read(RUN.resolve(clt + ".started")));
        // The monitor tool must see ip.json holding only the selected gateway, as a one-element
        // JSON array.
        assertTrue(started, started.contains("jar: " + RUN.resolve(clt + ".jar").toRealPath() + "\nargs: []\nconf/ip.json: [\"" + DEV_A + "\"]\n"));
    }

    @Test
    public void languageOneShowsEnglishEverywhere() throws Exception {
        // every key the code looks up is in both maps (no null labels in any window, dialog or message)
        String src = new String(Files.readAllBytes(Paths.get(System.getProperty("basedir"), "src/main/java/lq/com/mgr/Mgr.java")), StandardCharsets.UTF_8);
        // Finds every literal key passed to mapLagChinese.get or mapLagEnglish.get in Mgr.java and
        // checks that map has it; keys built at run time are not seen.
        Matcher m = Pattern.compile("mapLag(Chinese|English)\\.get\\(\"([^\"]*)\"\\)").matcher(src);
        while (m.find()) {
            assertNotNull(m.group(), ("Chinese".equals(m.group(1)) ? Mgr.mapLagChinese : Mgr.mapLagEnglish).get(m.group(2)));
        }
        // the main window of a program started with conf/language.json = 1
        String probe = ChildProgram.run(ChildProgram.folder(SERVER, "language.json", "1"), "check");
        assertTrue(probe, probe.startsWith("upgrade enabled=true red=true tip="));
        assertTrue(probe, probe.contains("\nUpgrade\n") && probe.contains("\n" + Mgr.mapLagEnglish.get("flujButton") + "\n"));
        assertFalse(probe, probe.contains("null"));
        // \p{IsHan} matches any Han character, so the English window text may contain no Chinese
        // at all.
        assertFalse(probe, Pattern.compile("\\p{IsHan}").matcher(probe).find());
    }

    /** Copies the stand-in tool under the name conf/sfName.json gives (key cof or clt) and returns the name. */
    private static String tool(String key) throws Exception {
        String name = waitFor("conf/sfName.json", () -> {
            String s = read(RUN.resolve("conf/sfName.json"));
            // Null until the file exists and is readable, so waitFor keeps trying.
            return s == null ? null : JSON.parseObject(s).getString(key);
        });
        Files.copy(Paths.get(System.getProperty("basedir"), "stubs", "target", "tool.jar"), RUN.resolve(name + ".jar"), StandardCopyOption.REPLACE_EXISTING);
        // Removes an older .started so the wait cannot pass on a previous launch's file.
        Files.deleteIfExists(RUN.resolve(name + ".started"));
        return name;
    }

    private static String read(Path p) {
        try {
            // Null for a missing file or any read error, the value the polling lambdas return
            // while they wait.
            return Files.isRegularFile(p) ? new String(Files.readAllBytes(p), StandardCharsets.UTF_8) : null;
        } catch (Exception e) {
            return null;
        }
    }
}
