/*
 * Types strings one character at a time into an EditText fitted with DecimalDigitsInputFilter and
 * checks which keystrokes it keeps.
 */
package io.lorravan.contract.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.text.InputFilter;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DecimalDigitsInputFilterTest {

    /**
     * Each character is appended as its own edit, so the filter judges every keystroke against the
     * text already accepted, as typing would.
     */
    private static String type(int decimals, String keys) {
        EditText input = new EditText(RuntimeEnvironment.getApplication());
        input.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(decimals)});
        for (char c : keys.toCharArray()) {
            input.getText().append(String.valueOf(c));
        }
        return input.getText().toString();
    }

    @Test
    public void amountInputKeepsAtMostTheGivenDecimals() {
        // After "12.34" each further digit would make a third decimal, so the "5" and "6" are
        // dropped.
        assertEquals("12.34", type(2, "12.3456"));
    }

    @Test
    public void secondSeparatorAndDotOnWholeNumbersAreRefused() {
        // A comma after the dot would be a second separator and is refused, so "1.,5" becomes
        // "1.5".
        assertEquals("1.5", type(2, "1.,5"));
        // With zero decimals the dot itself is refused and the digits join up as "15".
        assertEquals("15", type(0, "1.5"));
    }
}
