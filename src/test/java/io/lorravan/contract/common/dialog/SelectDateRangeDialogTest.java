/*
 * Shows the date-range dialog in a Robolectric activity, types start and end days into its two
 * text fields, taps confirm and records what the listener receives. An end day earlier than the
 * start must leave the listener uncalled. Equal days must give that day's local midnight and a
 * moment exactly 24 hours later.
 */
package io.lorravan.contract.common.dialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNull;

import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import io.lorravan.contract.common.R;

/** The time filter of the contract and grid history pages. */
@RunWith(RobolectricTestRunner.class)
public class SelectDateRangeDialogTest {

    /**
     * The last start and end the listener received, or null while it has not been called.
     */
    private long[] picked;

    /** ButterKnife's click debouncer is static: a test that ended with it closed must not swallow our clicks. */
    @Before
    public void openClickDebouncer() throws Exception {
        // The field is private and static, so it is read by reflection and set with a null target.
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    /**
     * Local midnight of the day daysAgo days before today, the form the test expects the dialog to
     * return for a typed yyyy-MM-dd day.
     */
    private static long startOfDay(int daysAgo) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, -daysAgo);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    @Test
    public void anEndOneDayBeforeTheStartIsRefusedAndOneDayIsAccepted() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        SelectDateRangeDialog dialog = new SelectDateRangeDialog();
        dialog.setDateSelectListener((start, end) -> picked = new long[]{start, end});
        dialog.show(activity.getSupportFragmentManager(), "time");
        // Running the main looper lets the fragment transaction commit, so requireView has a view
        // to search.
        ShadowLooper.idleMainLooper();
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        TextView start = dialog.requireView().findViewById(R.id.tvSelectStart);
        TextView end = dialog.requireView().findViewById(R.id.tvSelectEnd);

        start.setText(day.format(startOfDay(5)));
        // The end is 6 days ago and the start is 5 days ago, one day the wrong way round.
        end.setText(day.format(startOfDay(6)));
        dialog.requireView().findViewById(R.id.btn_buy).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(picked);

        end.setText(day.format(startOfDay(5)));
        dialog.requireView().findViewById(R.id.btn_buy).performClick();
        ShadowLooper.idleMainLooper();
        // Start and end are both 5 days ago, so the end comes back as that midnight plus
        // 86,400,000 ms.
        assertArrayEquals(new long[]{startOfDay(5), startOfDay(5) + 24L * 60 * 60 * 1000}, picked);
    }
}
