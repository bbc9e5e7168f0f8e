/*
 * Builds a UIModeContractTabView in a Robolectric sandbox and records every ContractTabListener
 * call through a dynamic proxy. It then selects the infinite tab twice and taps the strategy
 * button. The checks require the radio group to stay on the infinite button while all three calls
 * still reach the listener, in order.
 */
package io.lorravan.contract.view.uimode;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.RadioGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.lorravan.contract.R;

/** The contract screen's tab row (ContractFragment). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ContractTabViewTest {

    @Test
    public void aStrategyTapAfterASecondJumpToInfiniteKeepsInfiniteChecked() {
        // Each listener method name is appended in call order, so order, duplicates and missing
        // calls all show in the final comparison.
        List<String> calls = new ArrayList<>();
        UIModeContractTabView view = new UIModeContractTabView(RuntimeEnvironment.getApplication(), null);
        // A java.lang.reflect.Proxy implements the listener interface with one handler, so no
        // hand-written listener class is needed.
        view.setOnContractTabListener((UIModeContractTabView.ContractTabListener) Proxy.newProxyInstance(
                getClass().getClassLoader(),
                new Class<?>[]{UIModeContractTabView.ContractTabListener.class},
                (proxy, method, args) -> {
                    calls.add(method.getName());
                    return null;
                }));

        view.selectInfiniteTab();
        view.selectInfiniteTab();
        // Tapping strategy must notify the listener yet leave the checked button where it was, as
        // the first assertion requires.
        view.findViewById(R.id.rbStrategy).performClick();

        assertEquals(R.id.rbInfinite, ((RadioGroup) view.findViewById(io.bilian.saas.ai_analysis.R.id.rgTab)).getCheckedRadioButtonId());
        assertEquals(Arrays.asList("onInfiniteClicked", "onInfiniteClicked", "onStrategyClicked"), calls);
    }
}
