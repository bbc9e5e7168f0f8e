/*
 * Checks that SnackbarUtils.showSuccess adds one view to the top of the activity's view tree, with
 * the message in that view's first child. It also checks that the view is removed after 1.6 s of
 * main-looper time, and that an empty message adds nothing. Each test counts the root's children
 * before and after, so only the change matters.
 */
package io.lorravan.contract.common.utlis;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;


import io.lorravan.contract.common.utlis.SnackbarUtils;

@RunWith(RobolectricTestRunner.class)
public class SnackbarTest {

    @Test
    public void successMessageShowsOnTopAndLeavesAfterItsDuration() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // getRootView climbs from the content frame to the top of the view tree, which is where
        // the count is taken.
        ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content).getRootView();
        int before = root.getChildCount();

        SnackbarUtils.showSuccess(activity, "Order placed");
        assertEquals(before + 1, root.getChildCount());
        // A single appended child sits at index before.
        View bar = root.getChildAt(before);
        assertEquals("Order placed", ((android.widget.TextView) ((ViewGroup) bar).getChildAt(0)).getText().toString());

        // The test assumes that the success duration plus its removal fits in 1600 ms of simulated
        // time.
        ShadowLooper.idleMainLooper(1600, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(before, root.getChildCount());
    }

    @Test
    public void emptyMessageShowsNothing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content).getRootView();
        int before = root.getChildCount();
        SnackbarUtils.showSuccess(activity, "");
        assertEquals(before, root.getChildCount());
    }
}
