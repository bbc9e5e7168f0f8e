/*
 * Checks ProfitRateAdapter's selection: selecting the already selected position does not report it
 * again, getSelectedItem follows the selection, and setNewData drops it.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.seconds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.lorravan.contract.common.bean.all.PeriodConfig;

/** The seconds-contract term list: one selected term, reported once, cleared by new data. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ProfitRateAdapterTest {

    @Test
    public void choosingATermReportsItOnceAndNewTermsClearTheChoice() {
        Gson gson = new Gson();
        ProfitRateAdapter adapter = new ProfitRateAdapter();
        adapter.setNewData(new ArrayList<>(Arrays.asList(
                gson.fromJson("{\"period\":30,\"profitRate\":0.8}", PeriodConfig.class),
                gson.fromJson("{\"period\":60,\"profitRate\":0.85}", PeriodConfig.class))));
        List<PeriodConfig> reported = new ArrayList<>();
        // The listener is a Kotlin function type returning Unit, so the Java lambda has to return
        // Unit.INSTANCE.
        adapter.setOnSelectedIndexChagned(p -> {
            reported.add(p);
            return kotlin.Unit.INSTANCE;
        });

        adapter.selectPosition(1);
        // Selecting the same position again; the count of 1 below shows the repeat is not
        // reported.
        adapter.selectPosition(1);
        assertEquals(1, reported.size());
        assertEquals(60, reported.get(0).getPeriod());
        // The selected item is the second term, period 60 at rate 0.85.
        assertEquals(0.85, adapter.getSelectedItem().getProfitRate(), 0);

        // An empty list leaves nothing selected, so getSelectedItem returns null.
        adapter.setNewData(new ArrayList<>());
        assertNull(adapter.getSelectedItem());
    }
}
