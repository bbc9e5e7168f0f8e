/*
 * Shows that SecondsKLineView marks a held seconds-contract position on its price chart only until
 * the position's close time passes. The view is measured and laid out, then filled with 30
 * one-minute candles. The position closes 300 ms in the future, so the renderer holds the marker
 * at first. After a 400 ms sleep and a refreshChart, the marker is gone.
 */
package io.lorravan.contract.view.kline;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import io.lorravan.contract.common.AppRuntime;
import io.lorravan.contract.common.bean.all.SecondPostionBean;
import io.lorravan.contract.view.kline.seconds.SecondsCombinedRenderer;

/** The seconds-contract chart's marker of the held position. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SecondsKLineViewTest {
    private static final long MINUTE = 60_000L;

    @Test
    public void aPositionThatHasClosedIsNoLongerMarked() throws Exception {
        // The app runtime is initialised before the view is built, as the other chart tests do.
        AppRuntime.getInstance().init(RuntimeEnvironment.getApplication());
        SecondsKLineView view = new SecondsKLineView(RuntimeEnvironment.getApplication());
        view.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        // The view gets a real size so its charts can be laid out and rendered.
        view.layout(0, 0, 900, 1200);
        view.setCounts(150, 60, 20);
        view.configure(2, "HH:mm", false);
        // Candles close at 1 through 30, one minute apart, so the opening candle at ten minutes
        // exists in the data.
        List<KLineItem> candles = new ArrayList<>();
        for (int i = 1; i <= 30; i++) {
            KLineItem item = new KLineItem();
            item.setDate(i * MINUTE);
            item.setOpen(i - 0.5);
            item.setClose(i);
            item.setHigh(i + 1);
            item.setLow(i - 1.5);
            candles.add(item);
        }
        view.setKlineData(candles);
        view.refreshChart();

        SecondPostionBean held = new SecondPostionBean();
        // Dates are passed as millisecond strings.
        held.setOpenDate(String.valueOf(10 * MINUTE));
        held.setOpenPrice("10");
        held.setDirection("long");
        // The close time is only 300 ms ahead of the wall clock, so the position is still open
        // when it is set.
        held.setCloseDate(String.valueOf(System.currentTimeMillis() + 300));
        view.setPositionInfo(held);
        // The marker is held by the chart's renderer, so its presence is read from there.
        SecondsCombinedRenderer renderer = (SecondsCombinedRenderer) view.mChartPrice.getRenderer();
        assertNotNull(renderer.getSecondsInfo());

        // Sleeping 400 ms, past the 300 ms close, leaves a 100 ms margin; the test depends on the
        // real clock.
        Thread.sleep(400);
        // The position is checked against the clock on refresh, which drops the marker once the
        // close time has passed.
        view.refreshChart();
        assertNull(renderer.getSecondsInfo());
    }
}
