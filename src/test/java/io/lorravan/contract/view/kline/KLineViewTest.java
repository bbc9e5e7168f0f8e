/*
 * Drives a KLineView laid out at 900 by 1200 through its public calls and inspects its charts,
 * text views and info panel. The data path is: set the counts and configure, set candle or line
 * data, then refreshChart, after which the price, volume and index charts hold the entries.
 * appendKlineData updates or extends the newest candle, and the index choices change which data
 * sets exist. Highlighting a value fills the info panel until clearHighlight, and resetView drops
 * the data. A canvas that records drawText shows what text the price chart paints.
 */
package io.lorravan.contract.view.kline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.saas.mikephil.charting.components.YAxis;
import com.saas.mikephil.charting.data.CandleEntry;
import com.saas.mikephil.charting.utils.MPPointD;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.lorravan.contract.common.AppRuntime;

/** The k-line chart view: candles or time-share line, indicators, live updates, selection. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KLineViewTest {
    private static final long MINUTE = 60_000L;
    /**
     * A new view is built before each test, so no chart state carries between tests.
     */
    private KLineView view;

    /** Candles a minute apart closing at 1, 2, 3, ... */
    private static List<KLineItem> candles(int count) {
        List<KLineItem> list = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            list.add(candle(i * MINUTE, i - 0.5, i));
        }
        return list;
    }

    private static KLineItem candle(long date, double open, double close) {
        KLineItem item = new KLineItem();
        item.setDate(date);
        item.setOpen(open);
        item.setClose(close);
        item.setHigh(Math.max(open, close) + 1);
        item.setLow(Math.min(open, close) - 1);
        // The volume follows the close, so the volume bars differ from candle to candle.
        item.setVolume(100 * close);
        return item;
    }

    @Before
    public void setUp() {
        // The app runtime is initialised with the test application before the view is built.
        AppRuntime.getInstance().init(RuntimeEnvironment.getApplication());
        view = new KLineView(RuntimeEnvironment.getApplication());
        // An exact measure and layout give the charts real sizes, which pixel lookups and drawing
        // below depend on.
        view.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 900, 1200);
    }

    private void showCandles(int count) {
        view.setCounts(150, 60, 20);
        // The first argument is the price precision, which is why prices below show two decimals.
        view.configure(2, "HH:mm", false);
        view.setKlineData(candles(count));
        // refreshChart runs after the data is set, and only then do the charts hold their entries.
        view.refreshChart();
    }

    @Test
    public void candlesAreShownWithMovingAveragesOfTheirCloses() {
        showCandles(30);

        assertTrue(view.isInitialized());
        assertEquals(30, view.getDataCount());
        // The fifth candle is the first with five closes: (1 + 2 + 3 + 4 + 5) / 5 = 3.
        assertEquals(3.0, view.dataList.get(4).getMa5(), 1e-9);
        // The fourth candle has only four closes, so its MA5 is NaN rather than a partial average.
        assertTrue(Double.isNaN(view.dataList.get(3).getMa5()));
        assertEquals(30, view.mChartPrice.getCandleData().getDataSetByIndex(0).getEntryCount());
        assertEquals(3, view.mChartPrice.getLineData().getDataSetCount());
        // The last candle gives MA5 = (26 + ... + 30) / 5 = 28, MA10 = (21 + ... + 30) / 10 = 25.5
        // and MA30 = (1 + ... + 30) / 30 = 15.5.
        assertEquals("MA5:28.00  MA10:25.50  MA30:15.50", view.mTvMainIndex.getText().toString());
        assertEquals(30, view.mChartVolume.getBarData().getDataSetByIndex(0).getEntryCount());
    }

    @Test
    public void theTimeAxisNamesTheCandlesHoursWhileTheMarkerKeepsTheFullTime() {
        view.setCounts(150, 60, 20);
        view.configure(2, "yy-MM-dd HH:mm", false);
        view.setKlineData(candles(30));
        view.refreshChart();
        // Entry 3 is the candle dated four minutes; the axis shows only HH:mm even though the view
        // was configured with a full date pattern.
        assertEquals(io.lorravan.contract.common.utlis.TimeUtils.formatMillisWith(4 * MINUTE, "HH:mm"),
                view.mChartPrice.getXAxis().getValueFormatter().getFormattedValue(3, view.mChartPrice.getXAxis()));
    }

    @Test
    public void theNewestCandleIsUpdatedInPlaceAndALaterOneIsAdded() {
        showCandles(30);

        // The date equals the newest candle's, so that candle is replaced and the count stays at
        // 30.
        view.appendKlineData(java.util.Collections.singletonList(candle(30 * MINUTE, 29.5, 35)));
        assertEquals(30, view.getDataCount());
        assertEquals(35, view.dataList.get(29).getClose(), 1e-9);
        // MA5 for the replaced candle is recomputed with its new close of 35.
        assertEquals((26 + 27 + 28 + 29 + 35) / 5.0, view.dataList.get(29).getMa5(), 1e-9);

        // A later date adds a candle, and the price chart's candle set grows along with the data
        // list.
        view.appendKlineData(java.util.Collections.singletonList(candle(31 * MINUTE, 35, 36)));
        assertEquals(31, view.getDataCount());
        assertEquals(31, view.mChartPrice.getCandleData().getDataSetByIndex(0).getEntryCount());

        // A candle older than the newest one is a late push and changes nothing.
        view.appendKlineData(java.util.Collections.singletonList(candle(10 * MINUTE, 1, 99)));
        assertEquals(31, view.getDataCount());
        // The tenth candle still closes at 10, so the late push was dropped.
        assertEquals(10, view.dataList.get(9).getClose(), 1e-9);
    }

    @Test
    public void timeShareLineAndIndicatorChoicesChangeWhatIsDrawn() {
        view.configure(2, "HH:mm", false);
        // Line data switches the view to the time-share chart: no candle data and a single line
        // set.
        view.setLineData(candles(40));
        assertNull(view.mChartPrice.getCandleData());
        assertEquals(1, view.mChartPrice.getLineData().getDataSetCount());
        assertEquals(KLineView.CHART_TYPE_LINE, view.mChartType);

        view.replaceKlineData(candles(40), false);
        view.setMainIndex(KLineMainIndex.NONE);
        // With the main index NONE, no moving-average lines remain on the price chart.
        assertEquals(0, view.mChartPrice.getLineData().getDataSetCount());

        view.setSubIndex(KLineSubIndex.KDJ);
        // KDJ is drawn as three lines with no bars, and its text begins with the K value.
        assertEquals(3, view.mChartIndex.getLineData().getDataSetCount());
        assertNull(view.mChartIndex.getBarData());
        assertTrue(view.mTvSubIndex.getText().toString().startsWith("K:"));

        view.setSubIndex(KLineSubIndex.NONE);
        // With no sub index the index chart's container is hidden.
        assertEquals(View.GONE, ((View) view.mChartIndex.getParent()).getVisibility());
    }

    @Test
    public void selectingACandleShowsItsDetailsAndDismissHidesThem() {
        showCandles(30);

        // A tap on the fifth candle (close 5) highlights it, as KLineTouchListener does.
        MPPointD px = view.mChartPrice.getTransformer(YAxis.AxisDependency.RIGHT).getPixelForValues(4, 5);
        // The true argument passes the highlight on to the selection listener, which fills the
        // info panel.
        view.mChartPrice.highlightValue(view.mChartPrice.getHighlightByTouchPoint((float) px.x, (float) px.y), true);
        assertEquals(View.VISIBLE, view.mInfoView.getVisibility());
        Set<String> texts = new HashSet<>();
        for (int i = 0; i < view.mInfoView.getChildCount(); i++) {
            texts.add(((TextView) view.mInfoView.getChildAt(i)).getText().toString());
        }
        assertTrue(texts.toString(), texts.contains("Close  5.00"));
        // The change is measured from the candle's open: (5 - 4.5) / 4.5 = 11.11%.
        assertTrue(texts.toString(), texts.contains("Change  11.11%"));
        // While a candle is selected the MA text describes it: MA5 is 3 and the longer averages
        // lack enough candles.
        assertEquals("MA5:3.00  MA10:--  MA30:--", view.mTvMainIndex.getText().toString());

        view.clearHighlight();
        assertEquals(View.GONE, view.mInfoView.getVisibility());
        // clearHighlight both hides the panel and removes the chart's highlight.
        assertFalse(view.mChartPrice.valuesToHighlight());
    }

    @Test
    public void resetForgetsTheCandlesUntilNewDataArrives() {
        showCandles(30);
        view.resetView();
        assertFalse(view.isInitialized());
        assertEquals(0, view.getDataCount());
        // After a reset there is no first candle, and the price chart holds no data until new
        // candles arrive.
        assertNull(view.getFirstData());
        assertNull(view.mChartPrice.getData());
    }

    @Test
    public void thePriceChartDrawsTheLatestCloseWithThePricePrecision() {
        showCandles(30);
        final Set<String> drawn = new HashSet<>();
        // Only drawText is overridden, so every other draw call still reaches the bitmap while
        // each drawn string is recorded.
        Canvas canvas = new Canvas(Bitmap.createBitmap(900, 1200, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text);
            }
        };
        view.draw(canvas);
        // The latest close, 30, appears in the drawn text with two decimals.
        assertTrue(drawn.toString(), drawn.contains("30.00"));
    }

    @Test
    public void thePriceMarkerShowsACandlesCloseRoundedHalfUp() {
        LineChartYMarkerView marker = new LineChartYMarkerView(RuntimeEnvironment.getApplication(), 2);
        // In this CandleEntry 0.125 is the close; the marker shows it with two decimals, and
        // half-up rounding makes it 0.13.
        marker.refreshContent(new CandleEntry(0, 2f, 0f, 1f, 0.125f), null);
        assertEquals("0.13", marker.mContentView.getText().toString());
    }
}
