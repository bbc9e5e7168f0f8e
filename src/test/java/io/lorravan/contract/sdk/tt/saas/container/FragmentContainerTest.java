/*
 * Checks the fragment container screen from both ends: a builder that starts it for a named
 * screen, and the activity itself when that name yields no fragment. The first test launches from
 * a bare activity and reads the intent Robolectric recorded as started. The second builds the
 * container directly with only the name extra, so the registry lookup alone decides what the
 * screen holds.
 */
package io.lorravan.contract.sdk.tt.saas.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.sdk.tt.saas.ui.container.FragmentContainerActivity;
import io.lorravan.contract.sdk.tt.saas.ui.container.FragmentContainerBuilder;
import io.lorravan.contract.sdk.tt.saas.ui.container.FragmentRegistry;

@RunWith(RobolectricTestRunner.class)
public class FragmentContainerTest {

    @Test
    public void launchOpensTheContainerWithTheNamedFragmentAndItsExtras() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        Intent extras = new Intent().putExtra("orderId", "42");
        // The extras of the passed intent should travel with the launch, so "orderId" is expected
        // on the started intent beside the FRAGMENT name.
        new FragmentContainerBuilder(from, "PositionDetail").setIntent(extras).launch();

        Intent started = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(FragmentContainerActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("PositionDetail", started.getStringExtra(FragmentContainerActivity.FRAGMENT));
        assertEquals("42", started.getStringExtra("orderId"));
    }

    @Test
    public void aNameTheRegistryCannotCreateLeavesOnlyTheTitleBar() {
        assertNull(FragmentRegistry.INSTANCE.create("NoSuchScreen"));
        // The registry gives null for this name, as asserted just above, so the container opened
        // with it is expected to add no fragment at all.
        Intent intent = new Intent().putExtra(FragmentContainerActivity.FRAGMENT, "NoSuchScreen");
        FragmentContainerActivity activity =
                Robolectric.buildActivity(FragmentContainerActivity.class, intent).setup().get();

        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
        activity.setTitle("Orders");
        // A null title comes after a real one, and the title view must still read "Orders", so
        // null leaves the previous text in place.
        activity.setTitle((String) null);
        assertEquals("Orders", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // The back arrow is expected to finish the activity even when no fragment was added.
        activity.findViewById(R.id.back_iv).performClick();
        assertTrue(activity.isFinishing());
    }
}
