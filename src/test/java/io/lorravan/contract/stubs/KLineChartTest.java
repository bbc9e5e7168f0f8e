/*
 * Robolectric tests that build a CombinedChart from a list of closing prices and check two custom
 * pieces. KLineAxisRenderer is checked by drawing the whole chart onto a canvas that records every
 * text with its paint colour. ChartGestureSyncListener is checked by feeding a drag to one chart
 * and comparing the touch matrices of both charts. candleChart is the shared builder, and each
 * test makes fresh charts, so nothing carries from one test to the next.
 */
package io.lorravan.contract.stubs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.saas.mikephil.charting.charts.CombinedChart;
import com.saas.mikephil.charting.components.LimitLine;
import com.saas.mikephil.charting.components.YAxis;
import com.saas.mikephil.charting.data.CandleData;
import com.saas.mikephil.charting.data.CandleDataSet;
import com.saas.mikephil.charting.data.CandleEntry;
import com.saas.mikephil.charting.data.CombinedData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.lorravan.contract.view.kline.ChartGestureSyncListener;
import io.lorravan.contract.view.kline.KLineAxisRenderer;

/** The k-line chart's own axis renderer and gesture sync, on a chart of given candles. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KLineChartTest {

    /** Remembers each text drawn with the colour it was drawn in. */
    private static class TextCanvas extends Canvas {
        /**
         * Keyed by text, so a label drawn twice keeps the colour of its last draw but stays in the
         * position of its first. The colour assertions rely on that first-draw order.
         */
        final Map<String, Integer> texts = new LinkedHashMap<>();

        TextCanvas() {
            // The 800 by 400 bitmap matches the size the chart is laid out to in candleChart.
            super(Bitmap.createBitmap(800, 400, Bitmap.Config.ARGB_8888));
        }

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            // Only calls through this drawText overload are recorded. The position is ignored and
            // nothing is painted.
            texts.put(text, paint.getColor());
        }
    }

    /**
     * Each candle opens at the previous close, and the first opens at its own close. Its high is
     * one above the body and its low one below. For closes 100 and 104, the second candle opens at
     * 100, closes at 104, with high 105 and low 99.
     */
    private static CombinedChart candleChart(float... closes) {
        List<CandleEntry> candles = new ArrayList<>();
        for (int i = 0; i < closes.length; i++) {
            float open = i == 0 ? closes[0] : closes[i - 1];
            candles.add(new CandleEntry(i, Math.max(open, closes[i]) + 1, Math.min(open, closes[i]) - 1, open, closes[i]));
        }
        CombinedData data = new CombinedData();
        data.setData(new CandleData(new CandleDataSet(candles, "kline")));
        CombinedChart chart = new CombinedChart(RuntimeEnvironment.getApplication());
        // With the right axis and the x axis disabled, the left axis is the only axis that draws
        // labels.
        chart.getAxisRight().setEnabled(false);
        chart.getXAxis().setEnabled(false);
        chart.setData(data);
        // Measuring and laying out gives the view port its 800 by 400 size before any draw or
        // touch event reaches the chart.
        chart.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        chart.layout(0, 0, 800, 400);
        return chart;
    }

    @Test
    public void priceAxisLabelsSpanTheCandlesInTheirOwnColoursAndTheLimitLineIsLabelled() {
        // The 98 candle opens at 104, so its low is 97. The 110 candle opens at 98, so its high is
        // 111. These are the extremes the assertions below use.
        CombinedChart chart = candleChart(100, 104, 98, 110, 107);
        YAxis axis = chart.getAxisLeft();
        // Zero top and bottom space keep the axis range at the data range, so every price label
        // has to fall within the candles' low and high.
        axis.setSpaceTop(0);
        axis.setSpaceBottom(0);
        LimitLine position = new LimitLine(105, "open 105");
        axis.addLimitLine(position);
        // The renderer is built on the chart's own view port and left transformer.
        // notifyDataSetChanged afterwards recomputes the axis, so the draw uses the new renderer.
        KLineAxisRenderer renderer = new KLineAxisRenderer(chart.getViewPortHandler(), axis, chart.getTransformer(YAxis.AxisDependency.LEFT));
        // Two colours are given. The assertions expect the first numeric label in the first colour
        // and the second numeric label in the second.
        renderer.setColors(new int[]{Color.RED, Color.GREEN});
        chart.setRendererLeftYAxis(renderer);
        chart.notifyDataSetChanged();

        TextCanvas canvas = new TextCanvas();
        chart.draw(canvas);

        // candles run from 97 (low) to 111 (high); labels are round prices within that range
        List<Float> labels = new ArrayList<>();
        List<Integer> colours = new ArrayList<>();
        for (Map.Entry<String, Integer> t : canvas.texts.entrySet()) {
            // Keeps only texts made of digits, dots and commas, which drops the limit line's
            // label. Commas are stripped before parsing, so "1,000" would read as 1000.
            if (!t.getKey().matches("[0-9.,]+")) continue;
            labels.add(Float.parseFloat(t.getKey().replace(",", "")));
            colours.add(t.getValue());
        }
        // Three is a floor rather than an exact count, because the axis picks its own label step.
        // The recorded texts serve as the failure message.
        assertTrue(canvas.texts.toString(), labels.size() >= 3);
        for (float v : labels) assertTrue(labels.toString(), v >= 97 && v <= 111);
        assertEquals(Color.RED, (int) colours.get(0));
        assertEquals(Color.GREEN, (int) colours.get(1));
        assertTrue(canvas.texts.containsKey("open 105"));
    }

    @Test
    public void draggingThePriceChartMovesTheLinkedVolumeChartWithIt() {
        CombinedChart price = candleChart(100, 104, 98, 110, 107, 103, 99, 101);
        CombinedChart volume = candleChart(1, 2, 3, 4, 5, 6, 7, 8);
        // Zooms x by 4 from the origin so the content is wider than the view and a horizontal drag
        // can pan it. The volume chart stays unzoomed.
        price.zoom(4f, 1f, 0f, 0f);
        // Only the price chart gets the listener, so the volume chart can move only through the
        // sync.
        price.setOnChartGestureListener(new ChartGestureSyncListener(price, volume));

        long t = SystemClock.uptimeMillis();
        // A drag from x 400 to 200 at a constant y, in two 100-pixel moves, then a release. Moving
        // content to the left gives the price chart a negative x translation.
        price.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 200, 0));
        price.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 300, 200, 0));
        price.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 200, 200, 0));
        price.onTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 200, 200, 0));

        float[] moved = new float[9], linked = new float[9];
        price.getViewPortHandler().getMatrixTouch().getValues(moved);
        volume.getViewPortHandler().getMatrixTouch().getValues(linked);
        // The volume chart was never zoomed, so matching its x scale as well as its translation
        // shows the listener copies both.
        assertTrue(moved[Matrix.MTRANS_X] < 0);
        assertEquals(moved[Matrix.MTRANS_X], linked[Matrix.MTRANS_X], 0.01f);
        assertEquals(moved[Matrix.MSCALE_X], linked[Matrix.MSCALE_X], 0.01f);
    }
}
