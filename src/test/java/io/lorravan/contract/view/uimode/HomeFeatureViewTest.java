/*
 * Checks that each of UIModeHomeFeatureView's rltPermanent, rltOtc and rltDeposit rows reports a
 * click to its own OnHomeFeatureListener method. The calls are recorded by name through a dynamic
 * proxy and compared in tap order.
 */
package io.lorravan.contract.view.uimode;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.lorravan.contract.R;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomeFeatureViewTest {

    @Test
    public void eachHomeEntryReachesItsOwnCallback() {
        List<String> calls = new ArrayList<>();
        UIModeHomeFeatureView view = new UIModeHomeFeatureView(RuntimeEnvironment.getApplication(), null);
        // The handler records only the method name and returns null, so a wrongly wired row shows
        // up as a wrong name or order in the list.
        view.setOnHomeFeatureListener((UIModeHomeFeatureView.OnHomeFeatureListener) Proxy.newProxyInstance(
                getClass().getClassLoader(),
                new Class<?>[]{UIModeHomeFeatureView.OnHomeFeatureListener.class},
                (proxy, method, args) -> {
                    calls.add(method.getName());
                    return null;
                }));

        view.findViewById(R.id.rltPermanent).performClick();
        view.findViewById(R.id.rltOtc).performClick();
        view.findViewById(R.id.rltDeposit).performClick();

        // One click per row must give exactly one call each, in the same order, with nothing
        // extra.
        assertEquals(Arrays.asList("onPermanentClicked", "onOtcClicked", "onDepositClicked"), calls);
    }
}
