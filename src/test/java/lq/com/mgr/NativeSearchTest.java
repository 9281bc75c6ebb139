/*
 * Drives the program's native search path end to end against the running program. The class setup
 * starts the program once through Program.start, takes the main Frame from the returned gateway
 * table and finds the network-card combo as the JComboBox in the same container as the
 * card-selection label. Each test reads or changes that combo on the event thread. The @After hook
 * closes every window but the main one. The LLDP test changes the chosen card and the gateway rows
 * and restores both in a finally block. The second-start test launches a separate JVM running Mgr
 * and reads screen pixels to see whether the first window came to the front.
 */
package lq.com.mgr;

import static lq.com.mgr.Program.*;
import static org.junit.Assert.*;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Robot;
import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

import lq.com.utils.LjfReadUtil;

/**
 * The native search path (lqSearch, the stand-in of stubs/lqsearch): the network-card combo, gateways
 * announced by LLDP (stubs/lldpsend on the LLDP-only link of netns.sh) and the single-instance activation.
 */
public class NativeSearchTest {
    /**
     * Set once in the class setup and shared by every test, so a test that changes the combo's
     * selection must put it back.
     */
    private static Frame main;
    private static JComboBox<?> combo;

    @BeforeClass
    public static void startProgram() throws Exception {
        // start returns the gateway table; its window ancestor is the main window, which start
        // found as a Mgr.IpConfigJTable frame, so the cast holds.
        main = (Frame) SwingUtilities.getWindowAncestor(start());
        // The label is matched by its text in the program's current language, so the lookup works
        // in either language.
        JLabel label = find(main, JLabel.class, l -> text("Networkcardselection").equals(l.getText()));
        // The combo is the first JComboBox under the label's parent, so it depends on the label
        // and combo sharing one container.
        combo = find(label.getParent(), JComboBox.class, c -> true);
    }

    @After
    public void closeAll() throws Exception {
        closeDialogs();
    }

    /** The combo item of the card, e.g. "vpc (10.99.0.1)". */
    private static String item(String card) throws Exception {
        return waitFor("the combo item of " + card, () -> {
            for (int i = 0; i < combo.getItemCount(); i++) {
                String s = combo.getItemAt(i).toString();
                if (s.equals(card) || s.startsWith(card + " (")) {
                    return s;
                }
            }
            return null;
        });
    }

    /** The PC-side card without an IPv4 address: the LLDP-only link. */
    private static String lldpCard() throws Exception {
        for (NetworkInterface n : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            // Takes the first card that is not loopback and has no IPv4 address at all (IPv6 only
            // or none), in the order the platform lists interfaces.
            if (!n.isLoopback() && Collections.list(n.getInetAddresses()).stream().noneMatch(a -> a instanceof Inet4Address)) {
                return n.getName();
            }
        }
        throw new AssertionError("no LLDP card");
    }

    @Test
    public void cardComboListsTheCardsWithTheFirstNonLoopbackOneChosen() throws Exception {
        List<String> cards = new ArrayList<>();
        for (NetworkInterface n : Collections.list(NetworkInterface.getNetworkInterfaces())) {
            cards.add(n.getName());
        }
        // The combo must hold one item per interface, loopback included, although the loopback
        // card is never the default.
        assertEquals(cards.size(), combo.getItemCount());
        for (String c : cards) {
            // Each item lookup fails with an AssertionError after 20 s if that card is missing
            // from the combo.
            item(c);
        }
        String vpc = NetworkInterface.getByInetAddress(InetAddress.getByName("10.99.0.1")).getName();
        assertEquals(vpc + " (10.99.0.1)", combo.getSelectedItem());
    }

    /** Selects the combo item as a user does (its listener calls lq_switch_network_card). */
    private static void choose(String item) throws Exception {
        // invokeAndWait returns only after setSelectedItem, and the listeners it fires, have run
        // on the event thread.
        SwingUtilities.invokeAndWait(() -> combo.setSelectedItem(item));
    }

    /** Deletes the rows showing these IPs with the menu item 删除. */
    private static void delete(String... ips) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            JTable table = find(main, JTable.class, t -> true);
            // The old selection is cleared first so that only these rows are deleted.
            table.clearSelection();
            for (String ip : ips) {
                // IPs without a row are skipped, so deleting rows that are already gone is
                // allowed.
                if (row(ip) >= 0) {
                    table.addRowSelectionInterval(row(ip), row(ip));
                }
            }
        });
        // press searches the main window including its menus, so the delete item is found even
        // when its menu is closed.
        press(JMenuItem.class, text("delete"));
        // Waits until none of the IPs has a row left, which shows the deletion took effect.
        waitFor("the rows gone", () -> Arrays.stream(ips).allMatch(ip -> row(ip) < 0));
    }

    @Test
    public void switchingToTheLldpCardListsTheGatewaysItAnnounces() throws Exception {
        // Remembers the current card so that the finally block can return to it.
        String first = combo.getSelectedItem().toString();
        refresh();
        // Refreshing and then deleting A, B and C ensures that any rows seen after the switch come
        // from the LLDP card and not from the earlier search.
        delete(DEV_A, DEV_B, DEV_C);
        try {
            choose(item(lldpCard()));
            // On the LLDP card, column 0 shows each SN followed by "[eth0]", which sets these rows
            // apart from the bare SNs the first card lists.
            waitFor("the LLDP rows", () -> (SN_A + "[eth0]").equals(cell(DEV_A, 0)) && (SN_B + "[eth0]").equals(cell(DEV_B, 0))
                    && (SN_C + "[eth0]").equals(cell(DEV_C, 0)));
            // Columns 3, 4 and 8 of A's row and column 3 of B's row must carry the values that the
            // LLDP announcement supplies.
            assertEquals("PBox6218E", cell(DEV_A, 3));
            assertEquals("V1.3.4.3", cell(DEV_A, 4));
            assertEquals("V2.0.1", cell(DEV_A, 8));
            assertEquals("PBox6217-4G", cell(DEV_B, 3));
        } finally {
            // back to the first card; rows of the bare SNs again
            choose(first);
            // Deleting the LLDP rows before refreshing leaves rows with bare SNs, which
            // Program.refresh waits for in later tests.
            delete(DEV_A, DEV_B, DEV_C);
            refresh();
        }
    }

    @Test
    public void secondStartRaisesTheFirstWindowAndExits() throws Exception {
        // main gives lq_active_windows the title in conf/titleName.json: the main window's title
        assertEquals(LjfReadUtil.readTitleName().getMgr(), main.getTitle());
        // a magenta window over the main window; the raised main window hides it
        AtomicReference<JWindow> cover = new AtomicReference<>();
        // AtomicReferences let the event-thread lambda hand the window and its centre point back
        // to the test thread.
        AtomicReference<Point> spot = new AtomicReference<>();
        Robot robot = new Robot();
        // Stays null until the child starts, so the finally block kills only a process that
        // exists.
        Process child = null;
        try {
            SwingUtilities.invokeAndWait(() -> {
                Rectangle r = main.getBounds();
                JWindow w = new JWindow();
                w.getContentPane().setBackground(Color.MAGENTA);
                w.setBounds(r);
                w.setVisible(true);
                cover.set(w);
                // The sampled spot is the centre of the main window, for example (400, 300) for
                // bounds 0,0,800,600.
                spot.set(new Point(r.x + r.width / 2, r.y + r.height / 2));
            });
            // Waits until the cover has actually been painted, because a result read before that
            // would prove nothing.
            waitFor("the cover on top", () -> Color.MAGENTA.equals(robot.getPixelColor(spot.get().x, spot.get().y)));
            String lib = System.getProperty("java.library.path");
            // The child uses the same java binary, classpath and library paths (java and JNA), so
            // it takes the same native path as the first instance.
            child = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                    "-cp", System.getProperty("java.class.path"), "-Djava.library.path=" + lib, "-Djna.library.path=" + lib,
                    Mgr.class.getName())
                    .redirectErrorStream(true).redirectOutput(new File("second-start.log")).start();
            // waitFor on a Process returns false on timeout, which fails the test. Exit code 0
            // means the second start ended normally.
            assertTrue("the second start exits", child.waitFor(20, TimeUnit.SECONDS));
            assertEquals(0, child.exitValue());
            // The centre pixel is no longer magenta only once a window has been drawn over the
            // cover, which here is the raised first window.
            waitFor("the main window on top", () -> !Color.MAGENTA.equals(robot.getPixelColor(spot.get().x, spot.get().y)));
            // The marker file still exists, so the first instance kept the native path and did not
            // delete it.
            assertTrue(new File("lqSearch.dll").exists());
        } finally {
            if (child != null) {
                // Kills the child if it is still alive after a timeout; the call has no effect
                // once the child has exited.
                child.destroyForcibly();
            }
            // The cover is disposed on the event thread even when an assertion failed, so it
            // cannot hide the main window in later tests.
            SwingUtilities.invokeAndWait(() -> cover.get().dispose());
        }
    }
}
