package io.lorravan.contract.util;

import android.text.InputFilter;
import android.text.Spanned;

import kotlin.Unit;
import saas.functions.Producer;

/**
 * Refuses an edit that would make the number in the field larger than max, and then runs
 * onExceed (a toast, usually). Text that is not a number yet ("", ".") passes.
 */
public class MaxValueInputFilter implements InputFilter {
    private final double max;
    private final Producer<Unit> onExceed;

    public MaxValueInputFilter(double max, Producer<Unit> onExceed) {
        this.max = max;
        this.onExceed = onExceed;
    }

    /** Refuses larger numbers without telling anyone (no onExceed). */
    public MaxValueInputFilter(double max) {
        this(max, null);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                + dest.subSequence(dend, dest.length());
        double value;
        try {
            value = Double.parseDouble(result.replace(',', '.'));
        } catch (NumberFormatException e) {
            return null;
        }
        if (value <= max) {
            return null;
        }
        if (onExceed != null) {
            onExceed.invoke();
        }
        return "";
    }
}
