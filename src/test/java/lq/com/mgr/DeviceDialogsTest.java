package lq.com.mgr;

import static lq.com.mgr.Program.*;
import static org.junit.Assert.*;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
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

    /** Right-clicks the row of the address as a user does and chooses the popup item with the text. */
    private static void popup(String ip, String itemText) throws Exception {
        select(ip);
        SwingUtilities.invokeAndWait(() -> {
            Rectangle r = table.getCellRect(row(ip), 1, true);
            table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), InputEvent.BUTTON3_DOWN_MASK,
                    r.x + 2, r.y + 2, 1, true, MouseEvent.BUTTON3));
        });
        JMenuItem item = waitFor(itemText, () -> {
            for (Window w : Window.getWindows()) {
                JPopupMenu m = w.isShowing() ? find(w, JPopupMenu.class, JPopupMenu::isVisible) : null;
                if (m != null) {
                    JMenuItem i = find(m, JMenuItem.class, x -> itemText.equals(x.getText()));
                    m.setVisible(false);
                    return i;
                }
            }
            return null;
        });
        SwingUtilities.invokeLater(item::doClick);
    }

    /** The showing dialog whose title starts with the text. */
    private static JDialog dialog(String title) throws Exception {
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
            int[] k = {n};
            return find(root, AbstractButton.class, x -> text.equals(x.getText()) && x.isShowing() && k[0]-- == 0);
        });
        waitFor(text + " enabled", b::isEnabled);
        SwingUtilities.invokeLater(b::doClick);
    }

    private static void click(Container root, String text) throws Exception {
        click(root, text, 0);
    }

    /** Answers the next message dialogs in turn, each expected to show the text of the key. */
    private static void ok(String... keys) throws Exception {
        for (String k : keys) {
            assertEquals(text(k), answer(null, 0));
        }
    }

    private static JTable tableWith(Container root, int columns) throws Exception {
        return waitFor("table", () -> find(root, JTable.class, t -> t.getColumnCount() == columns));
    }

    private static int rows(JTable t) throws Exception {
        AtomicReference<Integer> n = new AtomicReference<>();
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
        SwingUtilities.invokeAndWait(() -> v.set(r < t.getRowCount() ? t.getValueAt(r, c) : null));
        return v.get();
    }

    private static JSONArray whiteList(String ip, int com) throws Exception {
        JSONObject c = device(ip).getJSONObject("whiteList").getJSONObject("COM" + com);
        return c == null ? new JSONArray() : c.getJSONArray("sn");
    }

    private static int counter(String ip, String name) throws Exception {
        return device(ip).getJSONObject("counters").getIntValue(name);
    }

    // ------------------------------------------------------------------ white list

    /** Opens device A's white list dialog on COM1 and its port. */
    private static JDialog openWhiteList() throws Exception {
        popup(DEV_A, text("whiteList"));
        JDialog d = dialog(text("whiteListConf"));
        click(d, text("commd1"));
        ok("msg288");
        waitFor("port open", () -> find(d, AbstractButton.class, x -> text("commd10").equals(x.getText())) != null);
        assertEquals(Integer.valueOf(2), device(DEV_A).getJSONObject("portModes").getInteger("1"));
        assertTrue(device(DEV_A).getJSONObject("openPorts").containsKey("1"));
        return d;
    }

    private static void closeWhiteList(JDialog d) throws Exception {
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
        JLabel status = find(d, JLabel.class, x -> x.getText() != null && x.getText().startsWith(text("msg295").split(":")[0].trim()));
        click(d, text("ip7"));
        waitFor("enabled", () -> text("msg295").equals(status.getText()));
        assertTrue(device(DEV_A).getJSONObject("whiteList").getJSONObject("COM1").getBoolean("enable"));
        click(d, text("wifi1"));
        waitFor("disabled", () -> text("msg296").equals(status.getText()));
        assertFalse(device(DEV_A).getJSONObject("whiteList").getJSONObject("COM1").getBoolean("enable"));
        SwingUtilities.invokeAndWait(() -> status.setText(""));
        click(d, text("flujButton"), 0);
        waitFor("status read", () -> text("msg296").equals(status.getText()));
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
        ok("msg304", "msg310", "msg302");
        assertEquals(Arrays.asList("SUB0001A", "SUB0002A"), whiteList(DEV_A, 1));
        waitFor("covered rows", () -> right.getRowCount() == 2);
        click(d, text("msg319"));
        ok("msg304");
        assertEquals(0, whiteList(DEV_A, 1).size());
        assertEquals(0, rows(right));
        selectRows(left, 1);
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
        waitFor("both pages", () -> right.getRowCount() == 12 && "0000000000000N12".equals(right.getValueAt(11, 1)));
        selectRows(right, 0, 1);
        click(d, text("msg318"));
        ok("msg306");
        assertEquals(10, whiteList(DEV_A, 1).size());
        assertFalse(whiteList(DEV_A, 1).contains("00000000000000N1"));
        waitFor("list reloaded", () -> right.getRowCount() == 10);
        selectRows(right, 0);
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
        click(d, text("msg158"));
        ok("msg310", "msg302");
        assertEquals(restarts + 1, counter(DEV_A, "plcRestarts"));
        assertEquals(Arrays.asList("SUB0001A", "SUB0002A"), whiteList(DEV_A, 1));
        closeWhiteList(d);
        click(d, text("msg293"));
        JDialog wizard = dialog(text("msg293"));
        assertNotNull(find(wizard, JLabel.class, x -> x.getIcon() != null));
    }
}
