/*
 * Drives the IP-configuration dialog on the Swing event thread and checks what each action leaves
 * in the device's JSON state, read through device(...). Each test opens the dialog from the popup
 * menu, tool bar or menu bar, then waits in settle until the reads sent on opening have arrived.
 * It then edits the IP list, the route list, fields and boxes, presses Set, and compares the
 * device's "eth0" object or "bridge" object with what was typed. Most tests end by writing the
 * original values back through the same dialog with restore, so origA and origB stay the baseline
 * for every test. Widgets are found by their language-key text through text(...) rather than held
 * as fields, and every widget access goes through edt or get so it runs on the event thread.
 */
package lq.com.mgr;

import static lq.com.mgr.Program.*;
import static org.junit.Assert.*;

import com.alibaba.fastjson.JSONObject;

import java.awt.Container;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The IP-configuration dialog (SetIpConfig with its IP list and route list), opened from the popup menu, the
 * tool bar and the menu bar, against the stand-in devices: A and C (V1.3.4.3) over TCP, B (V1.2.6) over UDP.
 * Every test leaves the device's NET1 settings as it found them.
 */
public class IpConfigTest {
    /**
     * DEV_A's "eth0" object, read once after the first refresh; restore writes these values back,
     * and the tests assert that the device equals it again.
     */
    private static JSONObject origA;
    private static JSONObject origB;

    @BeforeClass
    public static void startProgram() throws Exception {
        // start must run before refresh; origA and origB are read only after both.
        start();
        refresh();
        origA = eth(DEV_A, 0);
        origB = eth(DEV_B, 0);
    }

    @After
    public void closeAll() throws Exception {
        // Closing every dialog after each test lets open find only the dialog it just opened by
        // its title.
        closeDialogs();
    }

    @Test
    public void tcpReadFillsTheDialogForEachPortOfTheModel() throws Exception {
        JDialog d = open(DEV_A, "popup");
        settle(d, DEV_A);
        // Joining each row's two columns with "/" gives the "address/mask" strings that the device
        // stores in "addresses".
        assertEquals(origA.getJSONArray("addresses"), rows(table(d, "ip11"), "/"));
        assertEquals(text("ip4"), get(() -> combo(d, "ip8").getSelectedItem()));
        // The "ip5" box mirrors defaultGateway: selected only when the stored value is 1.
        assertEquals(origA.getIntValue("defaultGateway") == 1, get(() -> box(d, "ip5").isSelected()));
        JComboBox<?> port = combo(d, "ip3");
        // The port combo lists exactly NET1 and NET2 for this device, read item by item on the
        // event thread.
        assertEquals(Arrays.asList("NET1", "NET2"), get(() -> {
            List<Object> l = new ArrayList<>();
            for (int i = 0; i < port.getItemCount(); i++) {
                l.add(port.getItemAt(i));
            }
            return l;
        }));
        // NET2 is read with its own port code: the stand-in holds nothing for it
        edt(() -> port.setSelectedItem("NET2"));
        // eth1 may be absent; the DNS field is then expected to be empty.
        JSONObject net2 = eth(DEV_A, 1);
        assertEquals(net2 == null ? "" : net2.getString("dns"), get(() -> field(d, "DNS:").getText()));
    }

    @Test
    public void tcpWriteStoresThePortSettingsAndAReadShowsThemBack() throws Exception {
        JDialog d = open(DEV_A, "toolbar");
        settle(d, DEV_A);
        JTable ips = table(d, "ip11");
        JTable routes = table(d, "gate1");
        // The new row is row 1 because origA holds one address (see the expected list below); its
        // mask is left empty so that the click fills it, e.g. first octet 192 gives 255.255.255.0.
        addRow(ips, "192.168.60.2", null);
        assertEquals("255.255.255.0", maskClick(ips, 1));
        addRow(routes, "192.168.50.0/24", "10.99.0.253");
        edt(() -> {
            field(d, text("ip9")).setText("10.99.0.254");
            field(d, "DNS:").setText("10.99.0.9");
            box(d, "ip5").setSelected(true);
            box(d, "ip7").setSelected(false);
        });
        // msg153 is the message Set shows on success throughout these tests.
        assertEquals(text("msg153"), set(d));
        JSONObject c = eth(DEV_A, 0);
        // The new address is appended after the existing one, with the mask the click filled in.
        assertEquals(Arrays.asList(origA.getJSONArray("addresses").get(0), "192.168.60.2/255.255.255.0"), c.getJSONArray("addresses"));
        // Routes are stored as "destination via gateway", which is why rows(..., " via ") reads
        // them back.
        assertEquals(Arrays.asList("192.168.50.0/24 via 10.99.0.253"), c.getJSONArray("routes"));
        assertEquals("10.99.0.254", c.getString("gateway"));
        assertEquals("10.99.0.9", c.getString("dns"));
        assertEquals(1, c.getIntValue("defaultGateway"));
        assertEquals(0, c.getIntValue("enable"));
        assertEquals(0, c.getIntValue("dhcp"));
        // count follows the number of addresses: one original plus one added gives 2.
        assertEquals(2, c.getIntValue("count"));

        // Reopening forces a fresh read from the device instead of showing the rows the old dialog
        // still held.
        closeDialogs();
        JDialog d2 = open(DEV_A, "toolbar");
        settle(d2, DEV_A);
        assertEquals(c.getJSONArray("addresses"), rows(table(d2, "ip11"), "/"));
        assertEquals(c.getJSONArray("routes"), rows(table(d2, "gate1"), " via "));
        assertEquals("10.99.0.254", get(() -> field(d2, text("ip9")).getText()));
        assertTrue(get(() -> box(d2, "ip5").isSelected()));
        assertFalse(get(() -> box(d2, "ip7").isSelected()));
        // restore presses Set itself; the device must then equal origA field for field.
        restore(d2, origA);
        assertEquals(origA, eth(DEV_A, 0));
    }

    @Test
    public void tcpModeSendsNoUdpQueryAndEachOpeningShowsGatewayAndRoutes() throws Exception {
        // DEV_C's baseline is read here because it is not captured in startProgram.
        JSONObject orig = eth(DEV_C, 0);
        JDialog d = open(DEV_C, "popup");
        settle(d, DEV_C);
        addRow(table(d, "gate1"), "192.168.50.0/24", "10.99.0.253");
        addRow(table(d, "gate1"), "192.168.51.0/24", "10.99.0.252");
        edt(() -> field(d, text("ip9")).setText("10.99.0.254"));
        assertEquals(text("msg153"), set(d));
        List<String> want = Arrays.asList("192.168.50.0/24 via 10.99.0.253", "192.168.51.0/24 via 10.99.0.252");
        // Baseline of DEV_C's UDP address-query counter; four reopenings in TCP mode must leave it
        // unchanged.
        int reads = udpReads(DEV_C);
        JDialog last = null;
        // Each of the four openings must show the written gateway and both routes, not only the
        // first one.
        for (int i = 0; i < 4; i++) {
            closeDialogs();
            JDialog d2 = open(DEV_C, "popup");
            // the route list keeps the last dialog's rows: the gateway field tells the TCP read
            waitFor("the TCP read", () -> "10.99.0.254".equals(field(d2, text("ip9")).getText())
                    && want.equals(rowsOf(table(d2, "gate1"), " via ")));
            last = d2;
        }
        assertEquals(reads, udpReads(DEV_C)); // no UDP address query in TCP mode
        restore(last, orig);
        assertEquals(orig, eth(DEV_C, 0));
    }

    @Test
    public void bridgeModeReadsAndWritesTheNetAndDialBoxes() throws Exception {
        JDialog d = open(DEV_A, "menu");
        settle(d, DEV_A);
        // The bridge object before any change, used to check which keys the write leaves alone.
        JSONObject before = device(DEV_A).getJSONObject("bridge");
        bridge(d);
        // After the bridge read, NET1 and NET2 are enabled and NET3 is not on this device.
        assertTrue(get(() -> box(d, "NET1").isEnabled() && box(d, "NET2").isEnabled() && !box(d, "NET3").isEnabled()));
        assertFalse(get(() -> box(d, "NET2").isSelected() || box(d, "拨号").isSelected() || box(d, "ip6").isSelected()));
        assertEquals(before.getString("gateway"), get(() -> field(d, text("ip9")).getText()));
        edt(() -> {
            box(d, "NET2").setSelected(true);
            box(d, "拨号").setSelected(true);
            box(d, "ip6").setSelected(true);
        });
        assertEquals(text("msg153"), set(d));
        JSONObject b = device(DEV_A).getJSONObject("bridge");
        // Selecting NET2 writes eth [1], the "拨号" box writes ppp [1] and "ip6" writes defailt 1;
        // mode becomes "static" while ip_info and dns keep their old values.
        assertEquals(Arrays.asList(1), b.getJSONArray("eth"));
        assertEquals(Arrays.asList(1), b.getJSONArray("ppp"));
        assertEquals(1, b.getIntValue("defailt"));
        assertEquals("static", b.getString("mode"));
        assertEquals(before.getJSONArray("ip_info"), b.getJSONArray("ip_info"));
        assertEquals(before.getString("dns"), b.getString("dns"));

        // read back: IP mode, then bridge mode again
        edt(() -> radio(d, "IP-configuration").doClick());
        bridge(d);
        assertTrue(get(() -> box(d, "NET2").isSelected() && box(d, "拨号").isSelected() && box(d, "ip6").isSelected()));
        edt(() -> {
            box(d, "NET2").setSelected(false);
            box(d, "拨号").setSelected(false);
            box(d, "ip6").setSelected(false);
        });
        assertEquals(text("msg153"), set(d));
        b = device(DEV_A).getJSONObject("bridge");
        // With NET2 cleared, the "eth" key is gone entirely, while ppp and defailt return to their
        // earlier values.
        assertNull(b.get("eth"));
        assertEquals(before.getJSONArray("ppp"), b.getJSONArray("ppp"));
        assertEquals(before.getIntValue("defailt"), b.getIntValue("defailt"));
    }

    @Test
    public void udpModeOnAnOlderDeviceReadsAndWritesThroughTheReceiver() throws Exception {
        // DEV_B is read and written over UDP, so settle counts its UDP reads instead of waiting
        // for a TCP read.
        JDialog d = open(DEV_B, "popup");
        settle(d, DEV_B);
        JTable ips = table(d, "ip11");
        assertEquals(origB.getJSONArray("addresses"), rows(ips, "/"));
        addRow(ips, "172.20.0.3", null);
        // First octet 172 gives mask 255.255.0.0.
        assertEquals("255.255.0.0", maskClick(ips, 1));
        edt(() -> field(d, "DNS:").setText("10.99.0.9"));
        assertEquals(text("msg153"), set(d));
        JSONObject c = eth(DEV_B, 0);
        assertEquals(Arrays.asList(origB.getJSONArray("addresses").get(0), "172.20.0.3/255.255.0.0"), c.getJSONArray("addresses"));
        assertEquals("10.99.0.9", c.getString("dns"));
        // count is 2: the original address plus the added one.
        assertEquals(2, c.getIntValue("count"));
        restore(d, origB);
        assertEquals(origB, eth(DEV_B, 0));
    }

    @Test
    public void listsAndInputChecks() throws Exception {
        JDialog d = open(DEV_A, "toolbar");
        settle(d, DEV_A);
        JTable ips = table(d, "ip11");
        JTable routes = table(d, "gate1");
        // the mask from the first octet
        int n = get(ips::getRowCount);
        addRow(ips, "10.1.2.3", null);
        addRow(ips, "172.16.0.1", null);
        addRow(ips, "192.168.1.1", null);
        assertEquals("255.0.0.0", maskClick(ips, n));
        assertEquals("255.255.0.0", maskClick(ips, n + 1));
        assertEquals("255.255.255.0", maskClick(ips, n + 2));
        edt(() -> {
            // The three added rows are selected as one interval and removed with a single delete
            // click.
            ips.setRowSelectionInterval(n, n + 2);
            button(ips, "delete").doClick();
        });
        assertEquals(origA.getJSONArray("addresses"), rows(ips, "/"));

        // a route without "/n", one with a bad address, a bad IP, no IP in static mode: refused, nothing sent
        addRow(routes, "192.168.50.0", "10.99.0.1");
        assertEquals(text("msg166"), set(d));
        // An octet of 300 is also refused with msg166.
        edt(() -> routes.setValueAt("192.168.50.300/24", 0, 0));
        assertEquals(text("msg166"), set(d));
        edt(() -> {
            routes.setRowSelectionInterval(0, 0);
            button(routes, "delete").doClick();
        });
        assertEquals(0, (int) get(routes::getRowCount));
        // Octet 256 in an IP address is refused with msg167.
        addRow(ips, "10.99.0.256", "255.255.255.0");
        assertEquals(text("msg167"), set(d));
        edt(() -> {
            ips.selectAll();
            button(ips, "delete").doClick();
        });
        // With the IP list empty in static mode, Set is refused with msg168.
        assertEquals(text("msg168"), set(d));
        // Every Set was refused, so the device still holds origA.
        assertEquals(origA, eth(DEV_A, 0));
    }

    @Test
    public void tenAddressesAndOneWithoutMaskKeepTheirPlacesInTheFrame() throws Exception {
        JDialog d = open(DEV_A, "toolbar");
        settle(d, DEV_A);
        JTable ips = table(d, "ip11");
        List<Object> want = new ArrayList<>(origA.getJSONArray("addresses"));
        // Nine rows plus origA's one address make ten; row 1 has no mask and is expected as
        // "address/" with an empty mask at its place in the list.
        for (int i = 1; i <= 9; i++) {
            addRow(ips, "192.168.61." + i, i == 1 ? null : "255.255.255.0");
            want.add("192.168.61." + i + "/" + (i == 1 ? "" : "255.255.255.0"));
        }
        assertEquals(text("msg153"), set(d));
        JSONObject c = eth(DEV_A, 0);
        assertEquals(want, c.getJSONArray("addresses"));
        // count is 10, including the row without a mask.
        assertEquals(10, c.getIntValue("count"));
        restore(d, origA);
        assertEquals(origA, eth(DEV_A, 0));
    }

    @Test
    public void aDeviceThatDoesNotAnswer() throws Exception {
        String ip = "10.99.0.50";
        // Adds a row for an address where nothing answers, typed into the add dialog through
        // answer.
        popup(DEV_A, text("add1"));
        answer(ip, 0);
        waitFor("the added row", () -> row(ip) >= 0);
        try {
            JDialog d = open(ip, "popup");
            // Opening the dialog on the silent address shows msg173.
            assertEquals(text("msg173"), answer(null, 0));
            addRow(table(d, "ip11"), ip, "255.255.255.0");
            // Set on the silent address fails with msg136.
            assertEquals(text("msg136"), set(d));
            // invokeLater, because the click shows a message box that would keep invokeAndWait
            // from returning until it is closed; answer then reads and closes it.
            SwingUtilities.invokeLater(() -> radio(d, "ip2").doClick());
            assertEquals(text("msg165"), answer(null, 0));
        } finally {
            closeDialogs();
            popup(ip, text("delete"));
            waitFor("the row removed", () -> row(ip) < 0);
        }
    }

    // ------------------------------------------------------------------ helpers

    private static JSONObject eth(String ip, int n) throws Exception {
        // Returns null when the device has no ipConfig; n = 0 reads "eth0" (NET1) and n = 1 reads
        // "eth1" (NET2).
        JSONObject c = device(ip).getJSONObject("ipConfig");
        return c == null ? null : c.getJSONObject("eth" + n);
    }

    /** Opens the dialog on the device's row from the popup menu, the tool bar button or the menu item. */
    private static JDialog open(String ip, String how) throws Exception {
        // A refresh is done only when the device has no row in the table.
        if (get(() -> row(ip)) < 0) {
            refresh();
        }
        select(ip);
        // The UDP-read baseline is taken before the dialog opens, so settle can count the reads
        // that the opening sends; it stays 0 for devices other than DEV_B.
        reads0 = DEV_B.equals(ip) ? udpReads(ip) : 0;
        String t = text("IP-configuration");
        if ("popup".equals(how)) {
            popup(ip, t);
        } else {
            // "toolbar" presses the JButton; any other value presses the JMenuItem with the same
            // text.
            press("toolbar".equals(how) ? JButton.class : JMenuItem.class, t);
        }
        return waitFor("the IP configuration dialog", () -> {
            for (Window w : Window.getWindows()) {
                // The dialog must also contain a JRadioButton, so a window with the same title but
                // no radio button is not taken.
                if (w instanceof JDialog && w.isShowing() && t.equals(((JDialog) w).getTitle()) && find(w, JRadioButton.class, x -> true) != null) {
                    return (JDialog) w;
                }
            }
            return null;
        });
    }

    /**
     * Waits until the reads the dialog sends on opening are all in, so that none overwrites a later edit. The
     * receiver takes UDP replies in order: a refresh of the IP list, answered after them and told apart from them
     * (by its port, or by the count of reads the device answered), comes last. A TCP-mode dialog then reads
     * NET1 again over TCP.
     */
    private static void settle(JDialog d, String ip) throws Exception {
        JTable ips = table(d, "ip11");
        // TCP path: waits for NET1's DNS, then reads NET2 and waits for its reply, and finally
        // selects NET1 again so the dialog ends on NET1.
        if (!DEV_B.equals(ip)) {
            String dns = eth(ip, 0).getString("dns");
            waitFor("the TCP read", () -> dns.equals(field(d, "DNS:").getText()));
            JComboBox<?> port = combo(d, "ip3");
            edt(() -> port.setSelectedItem("NET2"));
            JSONObject net2 = eth(ip, 1);
            // With no eth1, the NET2 list is expected to be empty.
            List<Object> want = net2 == null ? new ArrayList<>() : net2.getJSONArray("addresses");
            // The "-" row is a marker: it disappears only when a reply replaces the whole list.
            addRow(ips, "-", null);
            edt(() -> button(ips, "flujButton").doClick());
            waitFor("the UDP reply for NET2", () -> want.equals(rowsOf(ips, "/")));
            edt(() -> port.setSelectedItem("NET1"));
        } else {
            // The opening sends four UDP reads; e.g. with reads0 = 10, this waits for 14, then the
            // refresh waits for 15 with the marker row gone.
            waitFor("the UDP reads", () -> udpReads(ip) >= reads0 + 4);
            addRow(ips, "-", null);
            edt(() -> button(ips, "flujButton").doClick());
            waitFor("the UDP reply", () -> udpReads(ip) >= reads0 + 5 && !rowsOf(ips, "/").contains("-/"));
        }
    }

    /**
     * Set by open and read by settle, so open must run before settle for DEV_B.
     */
    private static int reads0;

    private static int udpReads(String ip) {
        return counter(ip, "udpIpReads");
    }

    /** Writes the original NET1 settings back through the dialog. */
    private static void restore(JDialog d, JSONObject orig) throws Exception {
        // Both lists are emptied first, so the original rows are added to empty tables.
        JTable ips = table(d, "ip11");
        JTable routes = table(d, "gate1");
        edt(() -> {
            ips.selectAll();
            button(ips, "delete").doClick();
            routes.selectAll();
            button(routes, "delete").doClick();
        });
        for (Object a : orig.getJSONArray("addresses")) {
            // Each stored "address/mask" string is split into its two columns.
            String[] p = a.toString().split("/");
            addRow(ips, p[0], p[1]);
        }
        edt(() -> {
            field(d, text("ip9")).setText(orig.getString("gateway"));
            field(d, "DNS:").setText(orig.getString("dns"));
            box(d, "ip5").setSelected(orig.getIntValue("defaultGateway") == 1);
            box(d, "ip7").setSelected(orig.getIntValue("enable") == 1);
        });
        assertEquals(text("msg153"), set(d));
    }

    /** Chooses bridge mode and waits for its read (the NET boxes are enabled after it). */
    private static void bridge(JDialog d) throws Exception {
        // Posted with invokeLater, because the click may show a message box that would block
        // invokeAndWait.
        SwingUtilities.invokeLater(() -> radio(d, "ip2").doClick());
        // NET1 becomes enabled only once the bridge read has arrived.
        waitFor("the bridge read", () -> box(d, "NET1").isEnabled());
    }

    /** Presses Set and returns the message it shows. */
    private static String set(JDialog d) throws Exception {
        // The Set button is the JButton whose text is msg158.
        AbstractButton b = get(() -> find(d, JButton.class, x -> text("msg158").equals(x.getText())));
        // The click is posted because Set shows a modal message; answer returns that message's
        // text.
        SwingUtilities.invokeLater(b::doClick);
        return answer(null, 0);
    }

    /** Adds a row through the list's add button and types the values (null: left empty). */
    private static void addRow(JTable t, String a, String b) throws Exception {
        edt(() -> {
            // The add button appends a row at the end, so the new row is the last index.
            button(t, "add1").doClick();
            int r = t.getRowCount() - 1;
            t.setValueAt(a, r, 0);
            if (b != null) {
                t.setValueAt(b, r, 1);
            }
        });
    }

    /** Clicks the mask cell of the row as a user does and returns the mask it then holds. */
    private static String maskClick(JTable t, int row) throws Exception {
        edt(() -> {
            // Column 1 is the mask cell; press and release land 2 pixels inside it so that the
            // table's own mouse handling fills the mask, which setValueAt would bypass.
            Rectangle r = t.getCellRect(row, 1, true);
            long now = System.currentTimeMillis();
            t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_PRESSED, now, InputEvent.BUTTON1_DOWN_MASK, r.x + 2, r.y + 2, 1, false,
                    MouseEvent.BUTTON1));
            t.dispatchEvent(new MouseEvent(t, MouseEvent.MOUSE_RELEASED, now, 0, r.x + 2, r.y + 2, 1, false, MouseEvent.BUTTON1));
        });
        return get(() -> String.valueOf(t.getValueAt(row, 1)));
    }

    /** The rows of a list as "col0 sep col1". */
    private static List<String> rows(JTable t, String sep) throws Exception {
        return get(() -> rowsOf(t, sep));
    }

    /**
     * Does not switch threads itself, so it is called only inside get or a waitFor condition; null
     * cells become "", so a row without a mask reads as "address/".
     */
    private static List<String> rowsOf(JTable t, String sep) {
        List<String> l = new ArrayList<>();
        for (int r = 0; r < t.getRowCount(); r++) {
            Object a = t.getValueAt(r, 0);
            Object b = t.getValueAt(r, 1);
            l.add((a == null ? "" : a) + sep + (b == null ? "" : b));
        }
        return l;
    }

    private static JTable table(Container d, String col0Key) {
        // Tables are told apart by their first column header: "ip11" for the IP list, "gate1" for
        // the route list.
        return find(d, JTable.class, t -> text(col0Key).equals(t.getColumnName(0)));
    }

    /** A button of the panel that holds the list. */
    private static AbstractButton button(JTable t, String key) {
        // The parent of the list's scroll pane holds that list's buttons, so the delete button of
        // the IP list and of the route list do not mix.
        Container panel = SwingUtilities.getAncestorOfClass(JScrollPane.class, t).getParent();
        return find(panel, AbstractButton.class, b -> text(key).equals(b.getText()));
    }

    /** The text field next to the label. */
    private static JTextField field(Container d, String label) {
        JLabel l = find(d, JLabel.class, x -> label.equals(x.getText()));
        // Takes the first JTextField in the label's container.
        return find(l.getParent(), JTextField.class, x -> true);
    }

    private static JComboBox<?> combo(Container d, String labelKey) {
        JLabel l = find(d, JLabel.class, x -> text(labelKey).equals(x.getText()));
        return find(l.getParent(), JComboBox.class, x -> true);
    }

    /** A check box by its language key or, when that has no text, by its shown text. */
    private static JCheckBox box(Container d, String key) {
        // When text(key) is null the key is used as the shown text, as for "NET1" or "拨号".
        String s = text(key) != null ? text(key) : key;
        return find(d, JCheckBox.class, x -> s.equals(x.getText()));
    }

    private static JRadioButton radio(Container d, String key) {
        return find(d, JRadioButton.class, x -> text(key).equals(x.getText()));
    }

    private static void edt(Runnable r) throws Exception {
        // invokeAndWait throws an Error when called on the event thread itself, so these helpers
        // are called only from the test thread.
        SwingUtilities.invokeAndWait(r);
    }

    private static <T> T get(Supplier<T> s) throws Exception {
        // The AtomicReference carries the value computed on the event thread back to the test
        // thread.
        AtomicReference<T> v = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> v.set(s.get()));
        return v.get();
    }
}
