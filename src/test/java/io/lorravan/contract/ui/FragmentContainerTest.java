/*
 * Checks FragmentContainerActivity end to end. Launcher.start builds the intent from a caller, and
 * the test adds a title extra to it. The container built from that intent must show the named
 * fragment in fg_container, put the title in its bar and finish on back. TitledPage reads the
 * title from its arguments, so the shown title also proves the intent extras reach the fragment as
 * arguments.
 */
package io.lorravan.contract.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.lorravan.contract.R;
import io.lorravan.contract.base.BaseFragment;
import io.lorravan.contract.ui.activity.FragmentContainerActivity;
import io.lorravan.contract.ui.activity.TestActivity;

/** The container hosts the fragment named in its intent, gives it the extras and its title bar. */
@RunWith(RobolectricTestRunner.class)
public class FragmentContainerTest {

    /** A page that titles itself from its arguments, as hosted pages do. */
    public static class TitledPage extends BaseFragment {
        /**
         * Any layout serves here, because the test reads nothing from the page's content view.
         */
        @Override
        protected int getContentViewId() {
            return R.layout.activity_test;
        }

        @Override
        protected void initViewsAndEvents(View view) {
            // getArguments is used without a null check, so this throws unless the container hands
            // the intent extras to the fragment.
            setTitle(getArguments().getString(FragmentContainerActivity.TITLE));
        }
    }

    @Test
    public void startOpensTheContainerWithTheNamedFragmentAndItsExtras() {
        TestActivity caller = Robolectric.buildActivity(TestActivity.class).setup().get();
        // The title argument is left null, and the title is added to the captured intent
        // afterwards instead.
        FragmentContainerActivity.Launcher.start(caller, TitledPage.class.getName(), null);
        // Robolectric records the start instead of launching it. The intent is taken back and
        // built into the container by hand.
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(FragmentContainerActivity.class.getName(), started.getComponent().getClassName());
        started.putExtra(FragmentContainerActivity.TITLE, "Pay accounts");

        FragmentContainerActivity activity = Robolectric.buildActivity(FragmentContainerActivity.class, started).setup().get();
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.fg_container);
        assertTrue(shown instanceof TitledPage);
        assertEquals("Pay accounts", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // back_iv belongs to another module's R class, not this app's.
        activity.findViewById(com.example.kyx_calvovik.R.id.back_iv).performClick();
        assertTrue(activity.isFinishing());
    }
}
