/*
 * Opens the option settings screen with the option configuration loaded as the options page loads
 * it. Each test gets a fresh activity after AppRuntime is initialised and OptionConfig.initCoin()
 * runs. The switch state is read from the fill colour of the switch image, and the settings are
 * checked by reloading them from storage after the screen closes.
 */
package io.lorravan.contract.sdk.tt.saas.option;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import io.lorravan.contract.common.AppRuntime;
import io.lorravan.contract.common.utlis.SpUtils;
import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.view.CommonHeaderView;
import io.lorravan.contract.view.option.OptionConfig;

/** The option settings as the options page opens them (after its OptionConfig.initCoin()). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OptionSettingTest {
    private ActivityController<OptionSettingActivity> screen;

    @Before
    public void setUp() {
        AppRuntime.getInstance().init(RuntimeEnvironment.getApplication());
        OptionConfig.initCoin();
        screen = Robolectric.buildActivity(OptionSettingActivity.class).setup();
    }

    @After
    public void tearDown() {
        // Idling the main looper before destroying lets delayed work from the last tap run first.
        shadowOf(Looper.getMainLooper()).idle(); // the last tap's click guard opens again for the next test
        screen.pause().stop().destroy();
    }

    private static int colour(ImageView switchView) {
        // The switch image's drawable is expected to be a GradientDrawable; its fill colour tells
        // on from off.
        return ((GradientDrawable) switchView.getDrawable()).getColor().getDefaultColor();
    }

    @Test
    public void theDeltaSwitchShowsItsState() {
        ImageView delta = screen.get().findViewById(R.id.iv_delta);
        int before = colour(delta);
        screen.get().findViewById(R.id.view_show_delta).performClick();
        // One tap changes the colour; after the looper runs, a second tap restores the first
        // colour, so the switch flips both ways.
        assertNotEquals(before, colour(delta));
        shadowOf(Looper.getMainLooper()).idle(); // the click guard lets the next tap through
        screen.get().findViewById(R.id.view_show_delta).performClick();
        assertEquals(before, colour(delta));
    }

    @Test
    public void oneBackArrowShowsAndItSavesTheSettings() {
        View back = screen.get().findViewById(R.id.back_iv);
        ImageView header = ((CommonHeaderView) screen.get().findViewById(R.id.chv)).getIvBack();
        // the screen's own arrow lies over the header's, opaque and just as large
        int[] at = new int[2], under = new int[2];
        back.getLocationOnScreen(at);
        header.getLocationOnScreen(under);
        // The two arrows share the same screen position and the same non-zero width, and the
        // screen's arrow has its own background.
        assertEquals(under[0], at[0]);
        assertEquals(under[1], at[1]);
        assertEquals(header.getWidth(), back.getWidth());
        assertTrue(back.getWidth() > 0);
        assertNotNull(back.getBackground());
        screen.get().findViewById(R.id.view_show_delta).performClick();
        // The looper runs between the two taps so the back tap is not swallowed by the click guard
        // the first tap set.
        shadowOf(Looper.getMainLooper()).idle();
        back.performClick();
        assertTrue(screen.get().isFinishing());
        // the options page reads them back as the user left them
        boolean shown = OptionConfig.settingBean.isShowDelta();
        // initCoin() reloads the settings from storage, and the delta flag must come back as it
        // was when the screen closed; the stored string is the failure message.
        OptionConfig.initCoin();
        assertEquals(SpUtils.getString(OptionConfig.OPTION_SETTING_CONFIG), shown, OptionConfig.settingBean.isShowDelta());
    }
}
