/*
 * Builds a date picker limited to 10 January through 20 March 2024 and checks the selection it
 * reads back. A day past the end of its month falls to that month's last day, and dates outside
 * the range are clamped to the range's ends.
 */
package io.lorravan.contract.common.utlis;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.lorravan.contract.widget.DatePickerWidget;

@RunWith(RobolectricTestRunner.class)
public class DatePickerWidgetTest {

    /**
     * Each test gets its own activity and picker, so a selection from one test does not affect the
     * other.
     */
    private DatePickerWidget newPicker() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DatePickerWidget picker = new DatePickerWidget(activity, -1);
        picker.setDateRangeStart(2024, 1, 10);
        picker.setDateRangeEnd(2024, 3, 20);
        picker.getContentView();
        return picker;
    }

    @Test
    public void selectionReadsBackZeroPaddedAndDayFollowsTheMonthLength() {
        DatePickerWidget picker = newPicker();
        picker.setSelectedItem(2024, 2, 31, 0, 0);
        // 31 February in the leap year 2024 reads back as the 29th, with the month written as 02.
        assertEquals("2024-02-29", picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
    }

    @Test
    public void selectionOutsideTheRangeIsClampedToItsEnds() {
        DatePickerWidget picker = newPicker();
        picker.setSelectedItem(2023, 12, 1, 0, 0);
        assertEquals("2024-01-10", picker.getSelectedYear() + "-" + picker.getSelectedMonth() + "-" + picker.getSelectedDay());
        picker.setSelectedItem(2024, 3, 25, 0, 0);
        // 25 March lies past the 20 March end, so the day is clamped to 20.
        assertEquals("20", picker.getSelectedDay());
    }
}
