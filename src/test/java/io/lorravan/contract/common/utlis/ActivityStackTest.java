/*
 * Builds Home and then Detail with Robolectric and checks what the ActivityStack singleton reports
 * about them. The newest activity must be current and visible, and Home must be found by its
 * simple class name. Popping to Home or finishing all but Home must finish Detail and leave Home
 * running.
 */
package io.lorravan.contract.common.utlis;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.lorravan.contract.common.base.app.ActivityStack;

@RunWith(RobolectricTestRunner.class)
public class ActivityStackTest {

    /**
     * Empty subclasses give two distinct class names to look up and pop to.
     */
    public static class Home extends Activity {
    }

    public static class Detail extends Activity {
    }

    @Test
    public void stackFollowsTheOpenActivitiesAndPopsBackToOne() {
        Activity home = Robolectric.buildActivity(Home.class).setup().get();
        Activity detail = Robolectric.buildActivity(Detail.class).setup().get();
        // The test never adds the activities itself; it relies on the stack having tracked them as
        // they were set up.
        ActivityStack stack = ActivityStack.getInstance();

        assertSame(detail, stack.currentActivity());
        assertTrue(stack.isVisible(detail));
        assertSame(home, stack.findByName("Home"));

        stack.popToActivity(Home.class);
        assertTrue(detail.isFinishing());
        assertFalse(home.isFinishing());
    }

    @Test
    public void finishAllExceptKeepsOnlyThatClass() {
        Activity home = Robolectric.buildActivity(Home.class).setup().get();
        Activity detail = Robolectric.buildActivity(Detail.class).setup().get();
        ActivityStack.getInstance().finishAllExcept(Home.class);
        assertTrue(detail.isFinishing());
        assertFalse(home.isFinishing());
    }
}
