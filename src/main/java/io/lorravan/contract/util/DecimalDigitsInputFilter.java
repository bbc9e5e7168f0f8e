/*
 * An Android input filter that rejects a second decimal separator and any typing past
 * maxDecimalPlaces digits after the first '.' or ',' already in the field. Returning null keeps
 * the typed text, and returning "" drops it.
 */
package io.lorravan.contract.util;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Limits the number of digits after the decimal separator.
 */
public class DecimalDigitsInputFilter implements InputFilter {
    private final int maxDecimalPlaces;

    public DecimalDigitsInputFilter(int maxDecimalPlaces) {
        this.maxDecimalPlaces = maxDecimalPlaces;
    }

    public int getMaxDecimalPlaces() {
        return maxDecimalPlaces;
    }

    @Override
    public CharSequence filter(CharSequence source, int sourceStart, int sourceEnd, Spanned destination,
                               int destinationStart, int destinationEnd) {
        if (maxDecimalPlaces == 0 && source.equals(".")) {
            return "";
        }

        int dotPos = -1;
        // Only the first separator matters; a field with no separator accepts any input.
        int len = destination.length();
        for (int i = 0; i < len; i++) {
            char c = destination.charAt(i);
            if (c == '.' || c == ',') {
                dotPos = i;
                break;
            }
        }
        if (dotPos >= 0) {

            // protects against many dots
            if (source.equals(".") || source.equals(",")) {
                return "";
            }
            // if the text is entered before the dot
            if (destinationEnd <= dotPos) {
                return null;
            }
            // len - dotPos counts the separator plus the existing decimals: with 2 places, "12.5"
            // gives 4 - 2 = 2 and passes, while "12.55" gives 3 and the next digit is dropped.
            if (len - dotPos <= maxDecimalPlaces) {
                return null;
            }
            return "";
        }

        return null;
    }
}
