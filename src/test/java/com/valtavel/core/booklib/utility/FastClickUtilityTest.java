/*
 * Checks the fast-tap guard's timing with real sleeps: after one accepted tap, repeats are
 * rejected and do not restart the window.
 */
package com.valtavel.core.booklib.utility;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FastClickUtilityTest {

    @Test
    public void secondTapWithinTheWindowIsRejectedAndDoesNotExtendIt() throws Exception {
        // Lets any earlier window lapse, so this first tap is accepted.
        Thread.sleep(850);
        assertFalse(FastClickUtility.isFastDoubleClick());
        Thread.sleep(20);
        assertTrue(FastClickUtility.isFastDoubleClick());
        Thread.sleep(480);
        assertTrue(FastClickUtility.isFastDoubleClick());
        // 850 ms after the accepted tap: the rejected taps did not restart the window
        Thread.sleep(360);
        assertFalse(FastClickUtility.isFastDoubleClick());
    }
}
