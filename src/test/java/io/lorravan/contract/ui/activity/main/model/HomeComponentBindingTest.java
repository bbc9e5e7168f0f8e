/*
 * Inflates two data-binding layouts of the home page and checks which views their bound state
 * makes visible. Each test sets variables on the generated binding and calls
 * executePendingBindings so the binding expressions run at once. It then reads view visibility and
 * text.
 */
package io.lorravan.contract.ui.activity.main.model;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.databinding.DataBindingUtil;

import io.lorravan.contract.R;
import io.lorravan.contract.common.bean.FunctionPair;
import io.lorravan.contract.databinding.ItemHomeFunctionGridBinding;
import io.lorravan.contract.databinding.LayoutHomeComponentRechargeSpaceBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Home page function entries: the recharge strip and the grid cell show what their state asks for. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeComponentBindingTest {

    /**
     * Wrapped in AppTheme so the layouts inflate under the app's theme rather than the bare
     * Application's, because no activity supplies a theme here.
     */
    private final Context context =
            new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);

    @Test
    public void rechargeStripShowsTheGroupOfItsStatus() {
        LayoutHomeComponentRechargeSpaceBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(context), R.layout.layout_home_component_recharge_space, null, false);
        binding.setContext(context);
        // The two flags are both clear, so this entry carries neither badge; only the string
        // resource matters to the strip's label below.
        binding.setFunctionPair(new FunctionPair(R.string.hyp_tiny_saas_spot, false, false));
        // With status 1, type 0 and no login state set, the strip should show the not-logged-in
        // and function groups and hide the logged-in group.
        binding.setStatus(1);
        binding.setType(0);
        // Without this the binding waits for the next frame to evaluate its expressions, and the
        // asserts would read the inflated defaults.
        binding.executePendingBindings();
        assertEquals(View.VISIBLE, binding.groupNoLogin.getVisibility());
        assertEquals(View.VISIBLE, binding.groupFunction.getVisibility());
        assertEquals(View.GONE, binding.groupLogin.getVisibility());
        assertEquals("Spot", binding.textNoLogin.getText().toString());

        // The same binding is reused, so this also checks that nothing from the first state
        // lingers. Status 2, type 1 and loggedIn flip the strip: the login groups show and the
        // other two hide.
        binding.setStatus(2);
        binding.setType(1);
        binding.setLoggedIn(true);
        binding.executePendingBindings();
        assertEquals(View.VISIBLE, binding.groupLogin.getVisibility());
        assertEquals(View.VISIBLE, binding.groupLoggedIn.getVisibility());
        assertEquals(View.GONE, binding.groupNoLogin.getVisibility());
        assertEquals(View.GONE, binding.groupFunction.getVisibility());
    }

    @Test
    public void gridCellShowsOnlyTheBadgesItsEntryCarries() {
        ItemHomeFunctionGridBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(context), R.layout.item_home_function_grid, null, false);
        // With the first flag set and the second clear, the cell is expected to show the hot badge
        // and hide the new badge.
        binding.setItem(new FunctionPair(R.string.hyp_tiny_saas_spot, true, false));
        binding.executePendingBindings();
        assertEquals(View.VISIBLE, binding.hotBadgeView.getVisibility());
        assertEquals(View.GONE, binding.newBadgeView.getVisibility());
    }
}
