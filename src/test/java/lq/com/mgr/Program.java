/*
 * Starts the program once per test JVM and drives its Swing UI as a user would. start prepares the
 * conf folder, runs Mgr.main on a daemon thread and caches the gateway table. Every other helper
 * finds components from that table's window or from all showing windows, so start must run before
 * any of them. UI reads go through waitFor, which runs a probe on the event thread every 100 ms
 * for up to 20 s. Clicks are queued with invokeLater so that a modal dialog opened by a click does
 * not block the test thread. Device state is read directly from state.json files, separately from
 * the UI.
 */
package lq.com.mgr;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.MenuSelectionManager;
import javax.swing.JTable;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import lq.com.dll.LjfDll;

/**
 * Test helper: starts the program once per test JVM as a user does (Mgr.main, in the working folder
 * that surefire gives, holding the shipped conf files and conf/server.json pointing at the update
 * stand-in), then finds its windows, buttons, menu items and dialogs. The tests run in the private
 * network of stubs/netns.sh (stubs/run.sh test), where the stand-in devices answer.
 */
final class Program {
    /**
     * IP addresses and serial numbers of the devices in the test network; refresh waits until each
     * SN shows in the row of its IP.
     */
    static final String DEV_A = "10.99.0.2";
    static final String DEV_B = "10.99.0.3";
    /** A second gateway of A's model, without password (batch jobs over several gateways of one model). */
    static final String DEV_C = "10.99.0.4";
    static final String SN_A = "GW6218E00001";
    static final String SN_B = "GW6217G00002";
    static final String SN_C = "GW6218E00003";
    /**
     * Null until start has run, and set only once after that. row, cell, select, edit, popup and
     * press all use it.
     */
    private static JTable table;

    /**
     * No instances are created; every member is static.
     */
    private Program() {
    }

    /** Starts the program (once) and returns its gateway table. */
    static synchronized JTable start() throws Exception {
        // Together with synchronized, this null check makes later calls return the cached table
        // without starting a second program.
        if (table == null) {
            // The folder sits in the working directory, where the program looks for conf files
            // when Mgr.main starts.
            Path conf = Paths.get(System.getProperty("user.dir"), "conf");
            Files.createDirectories(conf);
            // Needs the basedir system property; each shipped file replaces any copy left from an
            // earlier run, so every JVM starts from the shipped settings.
            try (DirectoryStream<Path> shipped = Files.newDirectoryStream(Paths.get(System.getProperty("basedir"), "src", "main", "conf"))) {
                for (Path p : shipped) {
                    Files.copy(p, conf.resolve(p.getFileName()), StandardCopyOption.REPLACE_EXISTING);
                }
            }
            // server.json holds only the URL of the update server in the test network.
            Files.write(conf.resolve("server.json"), "http://10.99.0.10:9017".getBytes(StandardCharsets.UTF_8));
            // the marker of the native search path (main deletes it when the library does not load)
            Files.write(Paths.get(System.getProperty("user.dir"), "lqSearch.dll"), new byte[0]);
            // with the native path main ends in LjfDll.t1, which never returns: its own thread
            Thread main = new Thread(() -> Mgr.main(new String[0]), "main");
            // Daemon, so this never-ending thread does not keep the test JVM alive after the tests
            // finish.
            main.setDaemon(true);
            main.start();
            // Waits for a showing frame of type Mgr.IpConfigJTable and caches the first JTable
            // inside it.
            table = waitFor("the main window", () -> {
                for (Frame f : Frame.getFrames()) {
                    if (f instanceof Mgr.IpConfigJTable && f.isShowing()) {
                        return find(f, JTable.class, t -> true);
                    }
                }
                return null;
            });
            // Start-up counts as finished when the main thread has ended (the path without the
            // native library) or when a frame of LjfDll is on its stack (the native path, which
            // never returns).
            waitFor("the end of start-up", () -> !main.isAlive()
                    || Arrays.stream(main.getStackTrace()).anyMatch(e -> e.getClassName().equals(LjfDll.class.getName())));
        }
        return table;
    }

    /** The text the program shows for a language key, in the language it runs in. */
    static String text(String key) {
        // Picks the Chinese map when langType is true and the English map otherwise; an unknown
        // key yields null.
        return Mgr.langType ? Mgr.mapLagChinese.get(key) : Mgr.mapLagEnglish.get(key);
    }

    /** Polls (on the event thread) until the probe gives a value other than null or false; 20 s at most. */
    static <T> T waitFor(String what, Supplier<T> probe) throws Exception {
        // The deadline is checked only after each probe, so the probe runs at least once and the
        // wait can last about 20.1 s.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // A fresh holder each round keeps a value from a previous probe from being returned.
            AtomicReference<T> got = new AtomicReference<>();
            // The probe runs on the event thread, so Swing state is read on the thread that owns
            // it. This means waitFor must not be called from the event thread, where invokeAndWait
            // throws an Error.
            SwingUtilities.invokeAndWait(() -> got.set(probe.get()));
            T v = got.get();
            // Both null and Boolean.FALSE mean "not yet", so boolean probes wait for true and
            // object probes wait for a value.
            if (v != null && !Boolean.FALSE.equals(v)) {
                return v;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("waited in vain for " + what);
            }
            Thread.sleep(100);
        }
    }

    /** The first component of the type under root (menus included) that the predicate accepts, or null. */
    static <T extends Component> T find(Component root, Class<T> type, Predicate<T> p) {
        // The search is depth-first pre-order and the root is tested before its children, so the
        // first match in layout order wins.
        if (type.isInstance(root) && p.test(type.cast(root))) {
            return type.cast(root);
        }
        // A JMenu's items sit in its popup menu, not among its children, so getMenuComponents is
        // used to reach menu items even while the menu is closed.
        Component[] kids = root instanceof JMenu ? ((JMenu) root).getMenuComponents()
                : root instanceof Container ? ((Container) root).getComponents() : new Component[0];
        for (Component c : kids) {
            T t = find(c, type, p);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    /** Presses the main window's tool bar button or menu item that shows the text. */
    static void press(Class<? extends AbstractButton> type, String text) throws Exception {
        // The search covers only the main window, so a button with the same text in a dialog is
        // never pressed.
        AbstractButton b = waitFor(text, () -> find(SwingUtilities.getWindowAncestor(table), type, x -> text.equals(x.getText())));
        // invokeLater keeps the test thread free if the click opens a modal dialog; callers must
        // wait for the click's effects themselves.
        SwingUtilities.invokeLater(b::doClick);
    }

    /** The first showing component of the type in any showing window that the predicate accepts, or null. */
    static <T extends Component> T showing(Class<T> type, Predicate<T> p) {
        for (Window w : Window.getWindows()) {
            // Only showing windows and showing components count, because Window.getWindows also
            // returns hidden and disposed windows. The first match in that order wins.
            T t = w.isShowing() ? find(w, type, x -> x.isShowing() && p.test(x)) : null;
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    /** Presses the enabled button that shows the text in any open window (a dialog's button). */
    static void click(String text) throws Exception {
        // A disabled button with the same text is skipped, so the wait continues until the button
        // becomes enabled or 20 s pass.
        AbstractButton b = waitFor(text, () -> showing(AbstractButton.class, x -> text.equals(x.getText()) && x.isEnabled()));
        SwingUtilities.invokeLater(b::doClick);
    }

    /** Right-clicks the selected row of the gateway table, as a user does, and clicks the popup menu's item. */
    static void popup(String text) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            // Targets column 1 of the selected row, so a row must be selected before this runs.
            Rectangle r = table.getCellRect(table.getSelectedRow(), 1, true);
            // A synthetic right-button MOUSE_CLICKED event with popupTrigger set, placed 5 px
            // inside the cell and sent straight to the table, reaches the table's mouse listeners
            // without moving the real mouse.
            table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(),
                    InputEvent.BUTTON3_DOWN_MASK, r.x + 5, r.y + 5, 1, true, MouseEvent.BUTTON3));
        });
        JMenuItem item = waitFor("popup item " + text, () -> {
            JPopupMenu m = showing(JPopupMenu.class, x -> true);
            // Waits until a popup menu is showing and holds an item with exactly this text.
            return m == null ? null : find(m, JMenuItem.class, x -> text.equals(x.getText()));
        });
        SwingUtilities.invokeLater(() -> {
            // Clears the menu selection first, which closes the popup as a real menu click would,
            // and then fires the item.
            MenuSelectionManager.defaultManager().clearSelectedPath();
            item.doClick();
        });
    }

    /** Waits for the file chooser the program shows, selects the file (or folder) and approves it. */
    static void choose(File f) throws Exception {
        JFileChooser c = waitFor("a file chooser", () -> showing(JFileChooser.class, x -> true));
        SwingUtilities.invokeLater(() -> {
            c.setSelectedFile(f);
            // approveSelection closes the chooser with the approve result, so the program's file
            // dialog call returns with this file.
            c.approveSelection();
        });
    }

    /** Edits the cell of the row that shows the IP as a user does: types the text and ends the edit. */
    static void edit(String ip, int column, String text) throws Exception {
        // The editor is created synchronously so that it exists before the queued step below. The
        // IP must have a row.
        SwingUtilities.invokeAndWait(() -> table.editCellAt(row(ip), column));
        SwingUtilities.invokeLater(() -> {
            ((JTextComponent) table.getEditorComponent()).setText(text);
            table.getCellEditor().stopCellEditing();
        });
    }

    /** Waits for a message or question dialog, types the input (when given) and presses its button number. */
    static String answer(String input, int button) throws Exception {
        // Any showing JOptionPane is accepted, so only one message dialog should be open at a
        // time.
        JOptionPane pane = waitFor("a dialog", () -> showing(JOptionPane.class, x -> true));
        AtomicReference<String> msg = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            // The message is read before the button is clicked, because the click closes the
            // dialog.
            msg.set(String.valueOf(pane.getMessage()));
            if (input != null) {
                // The first text component of the pane is its input field, for example the address
                // prompt of the add button.
                find(pane, JTextComponent.class, x -> true).setText(input);
            }
            List<AbstractButton> buttons = new ArrayList<>();
            // add always returns true, so the predicate never matches and the search visits every
            // button before returning null.
            find(pane, AbstractButton.class, x -> !buttons.add(x)); // collects every button, in order
            // Buttons are indexed in layout order; for example 0 is the first button of the pane.
            buttons.get(button).doClick();
        });
        return msg.get();
    }

    /** Closes every window of the program but the main window (what a test left open). */
    static void closeDialogs() throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            for (Window w : Window.getWindows()) {
                // Any other showing window is disposed, popups included, and the main window is
                // kept.
                if (w.isShowing() && w != SwingUtilities.getWindowAncestor(table)) {
                    w.dispose();
                }
            }
        });
    }

    /** Selects the table rows whose IP column holds the given addresses. */
    static void select(String... ips) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            table.clearSelection();
            for (String ip : ips) {
                // Every IP must have a row. Unlike NativeSearchTest.delete, this method does not
                // skip missing rows.
                int r = row(ip);
                table.addRowSelectionInterval(r, r);
            }
        });
    }

    /** Selects the row of the IP, right-clicks it as a user does (the table's popup menu) and clicks the item. */
    static void popup(String ip, String item) throws Exception {
        // Selecting first is required, because popup(String) right-clicks whichever row is
        // selected.
        select(ip);
        popup(item);
    }

    /** Waits for the showing dialog with the title. */
    static JDialog dialog(String title) throws Exception {
        // Matches the exact title among showing dialogs.
        return waitFor(title, () -> showing(JDialog.class, x -> title.equals(x.getTitle())));
    }

    /** The row index that shows the IP, or -1. */
    static int row(String ip) {
        for (int r = 0; r < table.getRowCount(); r++) {
            // Column 1 holds the IP; the cell value must equal the string, and the first matching
            // row is returned.
            if (ip.equals(table.getValueAt(r, 1))) {
                return r;
            }
        }
        return -1;
    }

    /** The cell of the row that shows the IP (null while there is no such row). */
    static Object cell(String ip, int column) {
        int r = row(ip);
        // Returns null rather than failing, so waitFor probes can poll for a row that has not
        // arrived yet.
        return r < 0 ? null : table.getValueAt(r, column);
    }

    /**
     * Runs Refresh from the tool bar and waits until every stand-in device shows its SN and the
     * broadcast's later replies, which reach the list through the event thread, are in.
     */
    static void refresh() throws Exception {
        press(AbstractButton.class, text("flujButton"));
        // Column 0 of each device row must show exactly that device's SN.
        waitFor("every device", () -> SN_A.equals(cell(DEV_A, 0)) && SN_B.equals(cell(DEV_B, 0)) && SN_C.equals(cell(DEV_C, 0)));
        // After the last SN arrives, later broadcast replies may still be in flight, so the helper
        // pauses for 500 ms.
        Thread.sleep(500);
        // The empty task runs after every event queued before it, so updates posted to the event
        // thread within the pause have been applied when refresh returns.
        SwingUtilities.invokeAndWait(() -> { });
    }

    /** A counter the stand-in device at the address keeps (e.g. its restarts). */
    static int counter(String ip, String key) {
        try {
            return device(ip).getJSONObject("counters").getIntValue(key);
        } catch (Exception e) {
            // Wraps checked exceptions so the method can be called inside Supplier probes, which
            // cannot throw them.
            throw new IllegalStateException(e);
        }
    }

    /** What the stand-in device at the address holds now (its state.json). */
    static JSONObject device(String ip) throws Exception {
        // The file is read fresh on each call, so it shows what the device has stored at that
        // moment. DEVICE_STUB_STATE_DIR must be set.
        Path p = Paths.get(System.getenv("DEVICE_STUB_STATE_DIR"), ip, "state.json");
        return JSON.parseObject(new String(Files.readAllBytes(p), StandardCharsets.UTF_8));
    }
}
