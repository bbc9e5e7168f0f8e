/*
 * Checks that DateFormatUtils lays out millisecond counts as durations and converts date strings
 * between patterns.
 */
package io.lorravan.contract.util.blank2;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DateFormatUtilsTest {

    @Test
    public void countdownIsLaidOutAsADurationWhateverTheZone() {
        // 600000 ms is ten minutes, so "mm:ss" gives "10:00" in whatever default time zone the
        // test runs.
        assertEquals("10:00", DateFormatUtils.formatMillis(600_000L, "mm:ss"));
        assertEquals("01:05", DateFormatUtils.formatTime(65_000L, "mm:ss"));
    }

    @Test
    public void dateStringsChangeFormatAndBadOnesStayAsTheyAre() {
        assertEquals("05-03-2024", DateFormatUtils.formatDate("2024-03-05", "yyyy-MM-dd", "dd-MM-yyyy"));
        // "soon" cannot be parsed with the source pattern, so it comes back unchanged.
        assertEquals("soon", DateFormatUtils.convertFormat("soon", "yyyy-MM-dd", "dd-MM-yyyy"));
    }
}
