package com.fenrozo.option.lib.core;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.saas.mikephil.charting.charts.Chart;

/** Geometry and number helpers of the option chart renderers. */
public final class ChartUtils {
    private ChartUtils() {
    }

    /** Sets out to the point dist pixels from center at angle degrees (0 = right, clockwise). */
    public static void getPosition(PointValue center, float dist, float angle, PointValue out) {
        out.x = (float) (center.x + dist * Math.cos(Math.toRadians(angle)));
        out.y = (float) (center.y + dist * Math.sin(Math.toRadians(angle)));
    }

    /** number rounded to one significant digit, e.g. 8.8 -> 9, 0.0437 -> 0.04; 0 when not finite. */
    public static double niceNumber(double number) {
        if (Double.isInfinite(number) || Double.isNaN(number) || number == 0.0) {
            return 0;
        }
        float d = (float) Math.ceil((float) Math.log10(number < 0 ? -number : number));
        int pw = 1 - (int) d;
        float magnitude = (float) Math.pow(10, pw);
        long shifted = Math.round(number * magnitude);
        return shifted / magnitude;
    }

    /** The next double above d, so a product like 0.1 * 3 still counts as reaching its bound. */
    public static double roundToPrecision(double d) {
        return d == Double.POSITIVE_INFINITY ? d : Math.nextUp(d + 0.0d);
    }

    /** Recomputes the chart's data ranges after entries changed in place, and redraws it. */
    public static void refreshChart(Chart<?> chart) {
        chart.getData().notifyDataChanged();
        chart.notifyDataSetChanged();
        chart.invalidate();
    }

    public static float dpToPixel(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    /** Height of text's bounds in paint. */
    public static int calcTextHeight(Paint paint, String text) {
        Rect r = new Rect();
        paint.getTextBounds(text, 0, text.length(), r);
        return r.height();
    }

    /** Draws drawable width x height centred on (x, y). */
    public static void drawImage(Canvas canvas, Drawable drawable, float x, float y, int width, int height) {
        int left = (int) (x - width / 2f);
        int top = (int) (y - height / 2f);
        drawable.setBounds(left, top, left + width, top + height);
        drawable.draw(canvas);
    }
}
