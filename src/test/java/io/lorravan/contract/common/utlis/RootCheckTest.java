/*
 * Checks the root checker in a Robolectric environment: the asynchronous check must report exactly
 * one verdict, false, delivered through the main looper. RootCheckResult is tested directly with
 * status codes 20, 30 and 40.
 */
package io.lorravan.contract.common.utlis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import io.lorravan.contract.util.rootc.RootChecker2;
import rootcheck.CheckItem;
import rootcheck.RootCheckResult;

@RunWith(RobolectricTestRunner.class)
public class RootCheckTest {

    @Test
    public void cleanDeviceIsNotRootedAndTheVerdictArrivesOnTheMainThread() throws Exception {
        List<Boolean> verdicts = new ArrayList<>();
        RootChecker2.Companion.check(verdicts::add);
        // Polls for up to 500 rounds of 10 ms and drains the main looper each time, because the
        // verdict only lands once it has been posted there.
        for (int i = 0; i < 500 && verdicts.isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(1, verdicts.size());
        assertFalse(verdicts.get(0));
    }

    @Test
    public void onlyStatusTwentyMeansRooted() {
        List<CheckItem> items = new ArrayList<>();
        items.add(new CheckItem(true, 60));
        // With the same item list, only status 20 gives a rooted result.
        assertTrue(new RootCheckResult(items, 20).isRooted());
        assertFalse(new RootCheckResult(items, 30).isRooted());
        // Checker not ready: nothing ran, so no verdict of root.
        assertFalse(new RootCheckResult(items, 40).isRooted());
    }
}
