/*
 * Builds year, month and day NumberPicker wheels in one horizontal row and keeps the selected date
 * inside a date range. Selection state lives in the year, month and day fields, which the setters
 * and wheel callbacks change. Every change then goes through refresh, which clamps those fields
 * and resets each wheel's bounds and value. The wheels exist only after getContentView first runs.
 * Settings read while building them (labels, text colour, useWeight) must be given before that
 * call, and setting the listener any time before a wheel turns is enough.
 */
package io.lorravan.contract.widget;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Locale;

/**
 * Year, month and day wheels kept inside a date range: the day wheel follows the length of the
 * chosen month, and every wheel stays between the range's start and end. Selected values are
 * read back zero-padded ("2024", "05", "09"). The hour and minute of setSelectedItem are kept for
 * callers that pass them but have no wheel.
 */
public class DatePickerWidget {

    public interface PickerEventListener {
        void onYearWheeled(int index, String year);

        void onMonthWheeled(int index, String month);

        void onDayWheeled(int index, String day);

        void onHourWheeled(int index, String hour);

        void onMinuteWheeled(int index, String minute);
    }

    private final Activity activity;
    private final int mode;
    private final Calendar rangeStart = Calendar.getInstance();
    private final Calendar rangeEnd = Calendar.getInstance();
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private int textColor = 0xFF111111;
    private boolean useWeight;
    private boolean resetWhileWheel;
    private boolean dividerVisible = true;
    private boolean cycleDisable;
    private final String[] labels = new String[5];
    private PickerEventListener listener;
    private LinearLayout contentView;
    private NumberPicker yearWheel;
    private NumberPicker monthWheel;
    private NumberPicker dayWheel;

    /** mode is -1 for date wheels only. */
    public DatePickerWidget(Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
        rangeStart.set(2010, Calendar.JANUARY, 1);
        rangeEnd.set(2050, Calendar.DECEMBER, 31);
        Calendar now = Calendar.getInstance();
        year = now.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so the +1 stores months as 1..12; the range setters
        // subtract 1 again when writing back into a Calendar.
        month = now.get(Calendar.MONTH) + 1;
        day = now.get(Calendar.DAY_OF_MONTH);
    }

    public void setDateRangeStart(int year, int month, int day) {
        // refresh re-clamps the current selection, so moving the range start past the selected
        // date pulls the selection up to it.
        rangeStart.set(year, month - 1, day, 0, 0, 0);
        refresh();
    }

    public void setDateRangeEnd(int year, int month, int day) {
        rangeEnd.set(year, month - 1, day, 0, 0, 0);
        refresh();
    }

    public void setRangeStart(int year, int month, int day) {
        setDateRangeStart(year, month, day);
    }

    public void setRangeEnd(int year, int month, int day) {
        setDateRangeEnd(year, month, day);
    }

    public void setSelectedItem(int year, int month, int day, int hour, int minute) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        refresh();
    }

    /**
     * Only labels created in getContentView read this colour, so a later change does not affect a
     * built view.
     */
    public void setTextColor(int color) {
        textColor = color;
    }

    /** Labels shown after the year, month, day, hour and minute wheels; null shows none. */
    public void setLabel(String year, String month, String day, String hour, String minute) {
        labels[0] = year;
        labels[1] = month;
        labels[2] = day;
        labels[3] = hour;
        labels[4] = minute;
    }

    public void setLabels(String year, String month, String day, String hour, String minute) {
        setLabel(year, month, day, hour, minute);
    }

    public void setUseWeight(boolean useWeight) {
        this.useWeight = useWeight;
    }

    /** When set, turning the year or month wheel puts the wheels after it back to their first value. */
    public void setResetWhileWheel(boolean resetWhileWheel) {
        this.resetWhileWheel = resetWhileWheel;
    }

    public void setDividerVisible(boolean dividerVisible) {
        this.dividerVisible = dividerVisible;
    }

    /** When set, a wheel stops at its ends instead of wrapping round. */
    public void setCycleDisable(boolean cycleDisable) {
        this.cycleDisable = cycleDisable;
    }

    /**
     * Before getContentView builds the wheels these calls do nothing, and the enabled state is not
     * stored for later.
     */
    public void setFirstOptionEnabled(boolean enabled) {
        if (yearWheel != null) {
            yearWheel.setEnabled(enabled);
        }
    }

    public void setSecondOptionEnabled(boolean enabled) {
        if (monthWheel != null) {
            monthWheel.setEnabled(enabled);
        }
    }

    public void setOnWheelListener(PickerEventListener listener) {
        this.listener = listener;
    }

    /**
     * This and setOnWheelListener set the same field, so whichever is called last wins.
     */
    public void setPickerEventListener(PickerEventListener listener) {
        this.listener = listener;
    }

    /**
     * The year is not padded, while month and day go through pad, e.g. 2024, "05", "09".
     */
    public String getSelectedYear() {
        return String.valueOf(year);
    }

    public String getSelectedMonth() {
        return pad(month);
    }

    public String getSelectedDay() {
        return pad(day);
    }

    public View getContentView() {
        // The view is built once and reused, and the wheel fields are only assigned here.
        if (contentView == null) {
            contentView = new LinearLayout(activity);
            contentView.setOrientation(LinearLayout.HORIZONTAL);
            yearWheel = addWheel(labels[0]);
            monthWheel = addWheel(labels[1]);
            dayWheel = addWheel(labels[2]);
            yearWheel.setOnValueChangedListener((picker, oldVal, newVal) -> {
                // refresh may then clamp month and day, e.g. turning to the range's end year pulls
                // a later month down to the end month. The listener, called after refresh, reports
                // the clamped values.
                year = newVal;
                // refresh then raises these 1s to the range start's month and day when the start
                // year is chosen.
                if (resetWhileWheel) {
                    month = 1;
                    day = 1;
                }
                refresh();
                if (listener != null) {
                    // The index counts from the wheel's minimum: with a range starting in 2010,
                    // choosing 2012 reports index 2.
                    listener.onYearWheeled(newVal - picker.getMinValue(), getSelectedYear());
                }
            });
            monthWheel.setOnValueChangedListener((picker, oldVal, newVal) -> {
                month = newVal;
                if (resetWhileWheel) {
                    day = 1;
                }
                refresh();
                if (listener != null) {
                    listener.onMonthWheeled(newVal - picker.getMinValue(), getSelectedMonth());
                }
            });
            // The day wheel skips refresh because its bounds depend only on year and month, which
            // have not changed.
            dayWheel.setOnValueChangedListener((picker, oldVal, newVal) -> {
                day = newVal;
                if (listener != null) {
                    listener.onDayWheeled(newVal - picker.getMinValue(), getSelectedDay());
                }
            });
            // This sets each wheel's real bounds and value, replacing the NumberPicker defaults.
            refresh();
        }
        return contentView;
    }

    private NumberPicker addWheel(String label) {
        NumberPicker wheel = new NumberPicker(activity);
        // Blocking descendant focus keeps the picker's inner text field from being focused for
        // typing.
        wheel.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // With useWeight, each wheel gets zero width and weight 1, so the wheels share the row
        // width equally; label views keep wrap-content size.
        LinearLayout.LayoutParams params = useWeight
                ? new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f)
                : new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        contentView.addView(wheel, params);
        if (label != null) {
            TextView labelView = new TextView(activity);
            labelView.setText(label);
            labelView.setTextColor(textColor);
            contentView.addView(labelView);
        }
        return wheel;
    }

    /** Clamps the selection into the range and sets each wheel's bounds and value. */
    private void refresh() {
        int startYear = rangeStart.get(Calendar.YEAR);
        int endYear = rangeEnd.get(Calendar.YEAR);
        // dateKey packs a date as yyyymmdd, e.g. 2024-05-09 becomes 20240509, so plain integer
        // comparison matches date order.
        int selected = dateKey(year, month, day);
        if (selected < dateKey(rangeStart)) {
            setFrom(rangeStart);
        } else if (selected > dateKey(rangeEnd)) {
            setFrom(rangeEnd);
        }
        // Months are limited only in the range's first and last years. With a start of 2010-03-15
        // and year 2010, the months run 3..12.
        int minMonth = year == startYear ? rangeStart.get(Calendar.MONTH) + 1 : 1;
        int maxMonth = year == endYear ? rangeEnd.get(Calendar.MONTH) + 1 : 12;
        month = clamp(month, minMonth, maxMonth);
        // The day floor applies only in the start month of the start year, so in the example
        // above, March 2010 offers days 15 onward.
        int minDay = year == startYear && month == minMonth ? rangeStart.get(Calendar.DAY_OF_MONTH) : 1;
        int maxDay = year == endYear && month == maxMonth
                ? rangeEnd.get(Calendar.DAY_OF_MONTH) : daysInMonth(year, month);
        day = clamp(day, minDay, maxDay);
        // Before the view is built, only the fields are clamped; getContentView applies them to
        // the wheels later.
        if (contentView == null) {
            return;
        }
        setWheel(yearWheel, startYear, endYear, year);
        setWheel(monthWheel, minMonth, maxMonth, month);
        setWheel(dayWheel, minDay, maxDay, day);
    }

    private void setFrom(Calendar calendar) {
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
    }

    private static int dateKey(Calendar calendar) {
        return dateKey(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
    }

    private static int dateKey(int year, int month, int day) {
        return year * 10000 + month * 100 + day;
    }

    private void setWheel(NumberPicker wheel, int min, int max, int value) {
        // Clearing the displayed-value strings makes the wheel show plain numbers for its new
        // bounds.
        wheel.setDisplayedValues(null);
        wheel.setMinValue(min);
        wheel.setMaxValue(max);
        // The value is set after both bounds, so it is placed within the new range.
        wheel.setValue(value);
        wheel.setWrapSelectorWheel(!cycleDisable);
    }

    static int daysInMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // Day 1 is set so that the current day of month cannot roll the calendar into the next
        // month before getActualMaximum reads the month length.
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    private static String pad(int value) {
        // Locale.US keeps the digits ASCII whatever the device locale, and %02d turns 5 into "05".
        return String.format(Locale.US, "%02d", value);
    }
}
