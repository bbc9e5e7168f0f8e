/*
 * Inflates the asset statistics layout through its generated binding, sets a summary and a chart
 * mode, and flushes the bindings at once. It then checks how the amounts and profits are
 * formatted, that gain and loss signs differ, and which chart is shown.
 */
package io.lorravan.contract.ui.fragment.asset.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.lorravan.contract.common.bean.assets_statistics.StatisticsSummary;
import io.lorravan.contract.databinding.ActivityAssetsStatisticsBinding;

/** The asset statistics header: amounts in USDT, signed profits, gain and loss marked apart, chart by mode. */
@RunWith(RobolectricTestRunner.class)
public class AssetsStatisticsBindingTest {

    @Test
    public void summaryShowsSignedProfitsAndTheChosenChart() {
        // Material Components widgets fail to inflate without a Material Components theme, so the
        // application context is wrapped in one.
        ActivityAssetsStatisticsBinding b = ActivityAssetsStatisticsBinding.inflate(LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)));
        StatisticsSummary s = new StatisticsSummary();
        // Shown as 1234.5678: cut to four decimals rather than rounded, since rounding would give
        // 1234.5679.
        s.setTotalAssetAmount(1234.56789);
        // Shown as +12.50: two decimals with an explicit plus sign for a gain.
        s.setSevenDaysProfit(12.5);
        s.setThirtyDaysProfit(-3.25);
        b.setSummary(s);
        b.setChartMode(1);
        // Applies the bindings now rather than on the next frame, so the views can be read right
        // away.
        b.executePendingBindings();

        assertEquals("1234.5678 USDT", b.totalAssetAmountText.getText().toString());
        assertEquals("+12.50 USDT", b.sevenDaysProfitText.getText().toString());
        assertEquals("-3.25 USDT", b.thirtyDaysProfitText.getText().toString());
        // Backgrounds are compared by constant state because each view holds its own drawable
        // instance; a gain and a loss must use different ones.
        assertNotEquals(b.sevenDaysProfitSign.getBackground().getConstantState(), b.thirtyDaysProfitSign.getBackground().getConstantState());
        // Chart mode 1 shows the bar chart and hides the line chart.
        assertEquals(View.VISIBLE, b.barChart.getVisibility());
        assertEquals(View.GONE, b.lineChart.getVisibility());
    }
}
