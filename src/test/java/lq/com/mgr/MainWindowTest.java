package lq.com.mgr;

import static lq.com.mgr.Program.*;
import static org.junit.Assert.*;

import org.junit.BeforeClass;
import org.junit.Test;

/** The main window's jobs, run from its tool bar, menus and table against the stand-in devices. */
public class MainWindowTest {

    @BeforeClass
    public static void startProgram() throws Exception {
        start();
    }

    @Test
    public void refreshListsEveryStandInDeviceAndPollsItsStatus() throws Exception {
        refresh();
        waitFor("device A's row", () -> "PBox6218E".equals(cell(DEV_A, 3)) && "V1.3.4.3".equals(cell(DEV_A, 4)));
        assertEquals("PBox6217-4G", cell(DEV_B, 3));
        assertEquals("89860000000000000002", cell(DEV_B, 10));
        waitFor("device A's CPU load", () -> cell(DEV_A, 17) != null);
    }
}
