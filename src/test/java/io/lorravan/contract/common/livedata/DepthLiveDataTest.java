/*
 * Feeds SpotDepthLiveData a small order book and reads back its value, a triple of ask rows, bid
 * rows and a number. With a step of 1.0, the asks at 100.2 and 100.7 share one 101 row of amount
 * 3, 101.5 gives a second row, and the bid at 99.9 shows at 99.
 */
package io.lorravan.contract.common.livedata;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import io.lorravan.contract.common.bean.BaseDepthHolder;
import io.lorravan.contract.common.bean.all.permanent.DepthBean;
import io.lorravan.contract.common.bean.all.permanent.DepthItemBean;
import io.lorravan.contract.util.Constants;
import kotlin.Triple;

/** The order book as shown: levels merged into the chosen price step, bars, sums and buy share. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DepthLiveDataTest {

    @Test
    public void levelsMergeIntoTheStepAndAccumulateOnRequest() {
        SpotDepthLiveData depth = new SpotDepthLiveData(1.0);
        DepthBean book = new DepthBean();
        book.setAsks(Arrays.asList(level(100.2, 1), level(100.7, 2), level(101.5, 4)));
        book.setBids(Arrays.asList(level(99.9, 3)));

        depth.onDepth(book);
        Triple<List<BaseDepthHolder>, List<BaseDepthHolder>, Number> shown = shown(depth);

        assertEquals(2, shown.getFirst().size());
        assertEquals(101.0, Double.parseDouble(shown.getFirst().get(0).getPrice()), 0);
        assertEquals(3.0, Double.parseDouble(shown.getFirst().get(0).getNum()), 0);
        // A progress of 75 matches this row's 3 as a share of the larger row's 4.
        assertEquals(75, shown.getFirst().get(0).getProgress());
        assertEquals(99.0, Double.parseDouble(shown.getSecond().get(0).getPrice()), 0);
        // 30 is the bid amount 3 out of all 10 units on the book (3 bid plus 7 ask), as a percent.
        assertEquals(30.0, shown.getThird().doubleValue(), 1e-9);

        depth.setAccumulateUnit(Constants.TYPE_TWO);
        // Once accumulating, the second ask row shows 3 + 4 = 7 instead of its own 4.
        assertEquals(7.0, Double.parseDouble(shown(depth).getFirst().get(1).getNum()), 0);
    }

    private static DepthItemBean level(double price, double amount) {
        return DepthItemBean.Companion.obtain(price, amount);
    }

    @SuppressWarnings("unchecked")
    private static Triple<List<BaseDepthHolder>, List<BaseDepthHolder>, Number> shown(SpotDepthLiveData depth) {
        // Drains the main looper so the value posted by onDepth or setAccumulateUnit is in place.
        shadowOf(Looper.getMainLooper()).idle();
        // The cast goes through Object so the stored value can be viewed as this Triple without a
        // compile error.
        return (Triple<List<BaseDepthHolder>, List<BaseDepthHolder>, Number>) (Object) depth.getValue();
    }
}
