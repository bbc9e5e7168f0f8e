/*
 * Writes a market row with both nested objects set into an Android Parcel, reads it back through
 * CREATOR, and checks that the market and the recommendation survive.
 */
package io.lorravan.contract.common.bean.all;

import static org.junit.Assert.assertNotNull;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A market row handed through an Intent or saved state. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RightBtcDataTest {

    @Test
    public void theRecommendSurvivesTheParcel() {
        RightBtcData row = new RightBtcData();
        row.setMarket(new Market());
        row.setRecommend(new Recommend());
        Parcel parcel = Parcel.obtain();
        row.writeToParcel(parcel, 0);
        // The position must go back to the start before reading, or createFromParcel would begin
        // past the written data.
        parcel.setDataPosition(0);

        RightBtcData copy = RightBtcData.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        assertNotNull(copy.getMarket());
        assertNotNull(copy.getRecommend());
    }
}
