/*
 * Runs the program in a JVM of its own. folder prepares a working directory with its own conf, run
 * starts this class's main there and collects probe.txt, and main drives the program's windows and
 * writes down what it saw. The child's working directory is the folder, so the program's
 * user.dir-based conf reads and writes, such as LjfWriteUtil.writeConf, land in that folder's
 * conf. probe.txt is the only result that comes back to the caller.
 */
package lq.com.mgr;

import static lq.com.mgr.Program.*;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 * The program in a JVM of its own, for a conf other than the shared program's (language, version, server)
 * and for a run that ends the program. Its UDP 19000 is held by the shared program, so its receiver shows
 * msg190 and waits for that dialog: the window, the update check and the upgrade work as in a first
 * program. Inside, main starts the program as Mgr.main does, waits until the update check is done, then
 * writes what the main window shows to probe.txt ("check"), or presses Upgrade, writes the question it
 * asks to probe.txt and answers Yes ("upgrade"; the program then ends itself).
 */
final class ChildProgram {

    /** A new working folder: the shipped conf files, conf/server.json = server, then the given conf files (name, text, ...). */
    static Path folder(String server, String... conf) throws Exception {
        // The folder is made under the parent's user.dir and is never deleted here, so child.log
        // and probe.txt stay available for inspection.
        Path dir = Files.createTempDirectory(Paths.get(System.getProperty("user.dir")), "child");
        Path c = Files.createDirectories(dir.resolve("conf"));
        try (DirectoryStream<Path> shipped = Files.newDirectoryStream(Paths.get(System.getProperty("basedir"), "src", "main", "conf"))) {
            for (Path p : shipped) {
                Files.copy(p, c.resolve(p.getFileName()));
            }
        }
        // server.json is written after the shipped files are copied, so it replaces any shipped
        // server.json; the name and text pairs after it replace shipped files in the same way.
        Files.write(c.resolve("server.json"), server.getBytes(StandardCharsets.UTF_8));
        // conf is read as name, text pairs; an odd count makes conf[i + 1] run past the end of the
        // array.
        for (int i = 0; i < conf.length; i += 2) {
            Files.write(c.resolve(conf[i]), conf[i + 1].getBytes(StandardCharsets.UTF_8));
        }
        return dir;
    }

    /** Runs the program in the folder with the action until it ends (60 s at most); returns probe.txt. */
    static String run(Path dir, String action) throws Exception {
        // the shared program must hold UDP 19000 first (19000 = 4A38 in /proc/net/udp*): else it, not the child, would meet msg190
        waitFor("UDP 19000 held", () -> {
            try {
                // Both the IPv4 and the IPv6 table are checked, since the port may be bound in
                // either; these files exist only on Linux, and a failed read ends the wait with
                // IllegalStateException.
                return new String(Files.readAllBytes(Paths.get("/proc/net/udp")), StandardCharsets.US_ASCII).contains(":4A38 ")
                        || new String(Files.readAllBytes(Paths.get("/proc/net/udp6")), StandardCharsets.US_ASCII).contains(":4A38 ");
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        });
        // The Surefire test class path is preferred, so the child can load ChildProgram and the
        // test classes as well as the program.
        String cp = System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"));
        Process p = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(), "-cp", cp,
                ChildProgram.class.getName(), action).directory(dir.toFile()).redirectErrorStream(true)
                .redirectOutput(dir.resolve("child.log").toFile()).start();
        // On timeout the process is killed before the test fails, so no child outlives the test.
        if (!p.waitFor(60, TimeUnit.SECONDS)) {
            p.destroyForcibly();
            throw new AssertionError("the program in " + dir + " did not end; see child.log");
        }
        File probe = dir.resolve("probe.txt").toFile();
        if (!probe.isFile()) {
            throw new AssertionError("the program in " + dir + " wrote no probe.txt; see child.log");
        }
        return new String(Files.readAllBytes(probe.toPath()), StandardCharsets.UTF_8);
    }

    public static void main(String[] args) throws Exception {
        // Mgr.main returns after starting the program, and the update check runs in Mgr.IsUpGred
        // threads; joining them means the window is read only after the check has finished.
        Mgr.main(new String[0]);
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t instanceof Mgr.IsUpGred) {
                t.join();
            }
        }
        Frame main = waitFor("the main window", () -> {
            for (Frame f : Frame.getFrames()) {
                if (f instanceof Mgr.IpConfigJTable && f.isShowing()) {
                    return f;
                }
            }
            return null;
        });
        // The first JButton in the main window's menu bar is taken as Upgrade.
        JButton up = waitFor("Upgrade", () -> find(((Mgr.IpConfigJTable) main).getJMenuBar(), JButton.class, b -> true));
        StringBuilder out = new StringBuilder();
        if (args[0].equals("check")) {
            out.append("upgrade enabled=" + up.isEnabled() + " red=" + Color.RED.equals(up.getForeground()) + " tip=" + up.getToolTipText() + "\n");
            SwingUtilities.invokeAndWait(() -> texts(main, out));
            write(out);
            // System.exit ends a "check" run here, so nothing below runs for it.
            System.exit(0);
        }
        // invokeLater rather than invokeAndWait, because the click opens a modal question that
        // would block until it is answered.
        SwingUtilities.invokeLater(up::doClick);
        JOptionPane ask = waitFor("the update question", () -> {
            for (Window w : Window.getWindows()) {
                // Only a YES_NO pane counts, so other message dialogs on screen are skipped; its
                // window is cast to JDialog to read the title.
                JOptionPane o = w.isShowing() ? find(w, JOptionPane.class, x -> x.getOptionType() == JOptionPane.YES_NO_OPTION) : null;
                if (o != null) {
                    out.append(((JDialog) w).getTitle()).append("\n").append(o.getMessage());
                    return o;
                }
            }
            return null;
        });
        write(out);
        // The first button found in the pane is pressed as the Yes answer.
        SwingUtilities.invokeLater(() -> find(ask, AbstractButton.class, b -> true).doClick());
        // main must not return before the program exits; if it never does, run's 60 s limit kills
        // the process.
        Thread.sleep(60000); // the program ends itself
    }

    private static void write(StringBuilder out) throws Exception {
        // Writing probe.tmp first and then moving it means probe.txt never exists half written.
        Files.write(Paths.get("probe.tmp"), out.toString().getBytes(StandardCharsets.UTF_8));
        Files.move(Paths.get("probe.tmp"), Paths.get("probe.txt"));
    }

    /** Every text the window shows, one a line: title, labels, buttons, menus, tips, table headers. */
    private static void texts(Component c, StringBuilder out) {
        if (c instanceof Frame) {
            out.append(((Frame) c).getTitle()).append("\n");
        }
        if (c instanceof AbstractButton && c.isVisible()) {
            out.append(((AbstractButton) c).getText()).append("\n");
        }
        if (c instanceof JLabel && c.isVisible()) {
            out.append(((JLabel) c).getText()).append("\n");
        }
        if (c instanceof JComponent && ((JComponent) c).getToolTipText() != null) {
            out.append(((JComponent) c).getToolTipText()).append("\n");
        }
        if (c instanceof JTable) {
            for (int i = 0; i < ((JTable) c).getColumnCount(); i++) {
                out.append(((JTable) c).getColumnName(i)).append("\n");
            }
        }
        // A JMenu keeps its items in its popup menu rather than among its components, so
        // getMenuComponents is needed to reach them; any other leaf gets an empty array.
        Component[] kids = c instanceof javax.swing.JMenu ? ((javax.swing.JMenu) c).getMenuComponents()
                : c instanceof java.awt.Container ? ((java.awt.Container) c).getComponents() : new Component[0];
        for (Component k : kids) {
            texts(k, out);
        }
    }
}
