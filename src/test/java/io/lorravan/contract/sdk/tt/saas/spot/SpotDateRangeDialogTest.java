package io.lorravan.contract.sdk.tt.saas.spot;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.sdk.tt.saas.ui.activity.spot.SpotSelectDateRangeDialog;

@RunWith(RobolectricTestRunner.class)
public class SpotDateRangeDialogTest {

    private long[] picked;

    private SpotSelectDateRangeDialog show(Bundle args) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
        SpotSelectDateRangeDialog dialog = new SpotSelectDateRangeDialog();
        dialog.setArguments(args);
        dialog.setDateRangeCallback(new SpotSelectDateRangeDialog.DateRangeCallback() {
            @Override
            public long[] getDateRange() {
                return picked;
            }

            @Override
            public void onDateSelect(Long beginTime, Long endTime) {
                picked = new long[]{beginTime, endTime};
            }
        });
        dialog.show(activity.getSupportFragmentManager(), "range");
        ShadowLooper.idleMainLooper();
        return dialog;
    }

    /** ButterKnife ignores a click until the one before has been let through the main looper. */
    private static void click(SpotSelectDateRangeDialog dialog, int id) {
        dialog.requireView().findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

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
    public void aPresetRangeIsConfirmedFromTheStartOfItsFirstDayToTheEndOfToday() {
        SpotSelectDateRangeDialog dialog = show(null);
        click(dialog, R.id.rb_1week);
        assertEquals("7 days", dialog.getRangeLabel());

        click(dialog, R.id.btnConfirm);
        assertArrayEquals(new long[]{startOfDay(7), startOfDay(-1) - 1}, picked);
    }

    @Test
    public void resetRestoresTheGivenRangeAndAStartAfterTheEndIsRefused() {
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Bundle args = new Bundle();
        args.putLong("start", startOfDay(20));
        args.putLong("end", startOfDay(10));
        SpotSelectDateRangeDialog dialog = show(args);
        TextView start = dialog.requireView().findViewById(R.id.tvSelectStart);
        TextView end = dialog.requireView().findViewById(R.id.tvSelectEnd);

        click(dialog, R.id.btn_reset);
        assertEquals(day.format(startOfDay(20)), start.getText().toString());
        assertEquals(day.format(startOfDay(10)), end.getText().toString());

        start.setText(day.format(startOfDay(5)));
        click(dialog, R.id.btnConfirm);
        assertNull(picked);
        assertEquals(dialog.getString(R.string.hyp_tiny_saas_start_more_than_end), ShadowToast.getTextOfLatestToast());
    }
}
