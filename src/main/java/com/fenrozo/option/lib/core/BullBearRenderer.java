/*
 * Draws the bull-bear overlays of an option price line chart: a start icon, a base-point marker,
 * flash-order markers with dashed guides and price tags, the last point's circle, and a right-edge
 * box with the latest price and its change from a base price. drawData scans each visible data set
 * from newest to oldest entry. During the scan it stores the base price in the basePoint field and
 * collects flagged entries, then draws them and reports the last point to a listener. drawValues
 * works out which leading digits of the latest price match the previous entry's price. Both route
 * price boxes through drawMarker, whose percentage uses the basePoint value stored by the latest
 * drawData pass that found one. The pixel buffer, marker rectangle and paints are shared scratch
 * state reused on every call.
 */
package com.fenrozo.option.lib.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.Pair;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.fenrozo.option.lib.R;
import com.fenrozo.option.lib.view.kline.AppCombinedChart;
import com.saas.mikephil.charting.animation.ChartAnimator;
import com.saas.mikephil.charting.charts.Chart;

import java.util.ArrayList;
import java.util.List;

public class BullBearRenderer extends DataRenderer {

    /**
     * Gap in pixels between a flash point and the right edge of its label pill; it is also added
     * when checking whether the right-edge price tag fits.
     */
    public float x = ChartUtils
            .dpToPixel(10f);
    /**
     * Horizontal padding on each side of the flash label text.
     */
    public float y = ChartUtils
            .dpToPixel(6);
    /**
     * Vertical padding above and below the flash label text.
     */
    public float z = ChartUtils
            .dpToPixel(6);

    /**
     * Scratch (x, y) pair that the transformer converts in place from chart values to pixels; it
     * is reused for every point, so drawing allocates nothing per entry.
     */
    public final float[] mPixelBuffer = new float[2];

    /**
     * Scratch rectangle shared by every pill and price box; each use resets it with set before
     * drawing.
     */
    public final RectF markerRect = new RectF();
    public final DashPathEffect dashEffect =
            new DashPathEffect(new float[]{10f, 5f}, 0);
    /**
     * Entries with a flash order found in the current data set, cleared for each data set and
     * filled newest first by the reverse scan.
     */
    public final List<Entry2> markedEntries = new ArrayList<>();
    /**
     * Padding inside price boxes: half of it sits on each side of the text, and it separates the
     * price from the percentage.
     */
    public final float markerSpacing=ChartUtils.dpToPixel(10f);

    public final int white_100p;
    public final int markerTextColor;
    public final int markerColor;
    public final int flash_color;
    public final Drawable flashIcon;
    public final Drawable startIcon;
    public final int upColor;
    public final int downColor;
    public Paint mPaint;

    public BullBearRenderer(ChartView chart,
                            ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
        // The chart must be a ViewGroup, because its context resolves the colors and drawables
        // below.
        Context context = ((ViewGroup) mChart).getContext();

        white_100p = Color.parseColor("#FFFFFFFF");
        markerTextColor = ContextCompat.getColor(context, R.color.legend_option_chart_marker_text_color);
        markerColor = ContextCompat.getColor(context, R.color.legend_option_chart_marker_color2);
        ContextCompat.getColor(context, R.color.legend_option_color_chart_flash_down);
        flash_color = ContextCompat.getColor(context, R.color.legend_option_color_chart_flash_normal);
        ContextCompat.getColor(context, R.color.legend_option_color_chart_flash_up);
        ContextCompat.getDrawable(context, R.drawable.legend_option_ic_chart_flash_up);
        flashIcon = ContextCompat.getDrawable(context, R.drawable.legend_option_ic_chart_flash_normal);
        startIcon = ContextCompat.getDrawable(context, R.drawable.legend_option_ic_option_chart_start);
        ContextCompat.getDrawable(context, R.drawable.legend_option_ic_chart_flash_down);
        this.upColor = ContextCompat.getColor(context, R.color.legend_option_color_up);
        this.downColor = ContextCompat.getColor(context, R.color.legend_option_color_down);
        // mPaint is center-aligned, so every x passed to drawText with it is the center of the
        // text, not its left edge.
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(ChartUtils.dpToPixel(12f));
        mPaint.setStrokeWidth(ChartUtils.dpToPixel(0.34f));
    }

    /**
     * Base price used by drawMarker for the percentage change; 0 disables the percentage. The
     * value persists between frames until getBasePoint returns a pair again.
     */
    public float basePoint = 0f;

    @Override
    public void drawData(Canvas c) {

        mRenderPaint.setStyle(Paint.Style.FILL);

        // Each y value is multiplied by the animator's phase before pixel conversion, so markers
        // follow the vertical animation.
        float phaseY = mAnimator.getPhaseY();

        mPixelBuffer[0] = 0;
        mPixelBuffer[1] = 0;

        LineData lineData = mChart.getLineData();
        final List<LineDataSet> dataSets = lineData.dataSets;

        for (int i=0; i<dataSets.size();i++) {

            LineDataSet dataSet = dataSets.get(i);

            if (!dataSet.isVisible() || dataSet.getEntryCount() == 0) continue;

            mRenderPaint.setColor(dataSet.getColor(2));

            final Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());

            mRenderer.prepare(mChart, dataSet);
            final float circleRadius = dataSet.getCircleRadius();

            // collect flash markers, draw the start icon and find the base point entry
            markedEntries.clear();

            // Only the entry whose time equals this timestamp gets the start icon.
            long endTimestamp = ((Chart) mChart).getBullBearStartTime();
            Entry2 basePoint = null;
            // Scans from the newest entry backwards, so markedEntries ends up newest first.
            for (int j = dataSet.getEntryCount()-1; j >=0; j--) {
                Entry2 entry = dataSet.getEntryForIndex(j);
                if( entry == null || entry.data==null || !(entry.data instanceof EntryPayload)){
                    continue;
                }

                EntryPayload optionData = (EntryPayload) entry.data;

                // The base point is queried for each entry. When present, its price overwrites the
                // basePoint field and its time selects the base entry.
                Pair<Double, Long> bubear = ((Chart) mChart).getBasePoint();

                if( bubear!=null) {
                    this.basePoint = bubear.first.floatValue();

                    if (optionData.getTime() == bubear.second) {
                        basePoint = entry;
                    }
                }

                if( optionData.flashOrder != null ) {
                    markedEntries.add(entry);//need to draw flash markers
                }

                if (optionData.getTime() == endTimestamp) {

                    mPixelBuffer[0] = entry.getX();
                    mPixelBuffer[1] = entry.getY() * phaseY;
                    trans.pointValuesToPixel(mPixelBuffer);

                    // The icon is drawn only when the converted point lies inside the viewport
                    // both horizontally and vertically.
                    if( mViewPortHandler.isInBoundsRight(mPixelBuffer[0]) &&
                            mViewPortHandler.isInBoundsLeft(mPixelBuffer[0]) &&
                            mViewPortHandler.isInBoundsY(mPixelBuffer[1])) {
                        ChartUtils.drawImage(c,
                                startIcon,
                                mPixelBuffer[0],
                                mPixelBuffer[1],
                                startIcon.getIntrinsicWidth(),
                                startIcon.getIntrinsicHeight());
                    }
                }
            }
            // If no entry matches the base point's time, neither the base marker nor its circle is
            // drawn.
            if( basePoint != null ) {
                mPixelBuffer[0] = basePoint.getX();
                mPixelBuffer[1] = basePoint.getY() * phaseY;
                trans.pointValuesToPixel(mPixelBuffer);

                int priceScale = lineData.priceDigits;
                int percentDecimal = lineData.percentDigits;
                // showLine false makes drawMarker draw the dashed line across the full width and
                // pass markColorIndex 0, so the base price is drawn in one color. drawMarker draws
                // nothing when the base price is 0.
                drawMarker(c, percentDecimal, dataSet,
                        trans,
                        this.basePoint,
                        PriceFormat.formatFloat(this.basePoint, priceScale),
                        basePoint.getX(), false, 0, 0F);

                // drawMarker converts into its own array, so mPixelBuffer still holds this entry's
                // pixel position for the circle.
                if( mViewPortHandler.isInBoundsRight(mPixelBuffer[0]) &&
                    mViewPortHandler.isInBoundsLeft(mPixelBuffer[0]) &&
                    mViewPortHandler.isInBoundsY(mPixelBuffer[1]))
                c.drawCircle(
                        mPixelBuffer[0],
                        mPixelBuffer[1],
                        circleRadius,
                        mRenderPaint);

            }
            // draw flash markers
            if (!markedEntries.isEmpty()) {
                mPixelBuffer[0] = 0;
                mPixelBuffer[1] = 0;

                // Iterating from the end draws the oldest flash first, so newer markers paint over
                // older ones.
                for (int j = markedEntries.size() - 1; j >= 0; j--) {
                    Entry2 entry = markedEntries.get(j);

                    mPixelBuffer[0] = entry.getX();
                    mPixelBuffer[1] = entry.getY() * phaseY;
                    trans.pointValuesToPixel(mPixelBuffer);

                    final Drawable icon = flashIcon;
                    final int color = flash_color;

                    mPaint.setColor(color);
                    mPaint.setPathEffect(dashEffect);
                    // The dashed guide runs from the point to the canvas's right edge even when
                    // the point is off-screen. The path effect is cleared right after so that
                    // later mPaint shapes and text are solid.
                    c.drawLine(mPixelBuffer[0], mPixelBuffer[1], c.getWidth(), mPixelBuffer[1], mPaint);
                    mPaint.setPathEffect(null);

                    if( mViewPortHandler.isInBoundsRight(mPixelBuffer[0]) &&
                            mViewPortHandler.isInBoundsLeft(mPixelBuffer[0]) &&
                            mViewPortHandler.isInBoundsY(mPixelBuffer[1])){
                        if (icon != null) {
                        ChartUtils.drawImage(c,
                                icon,
                                mPixelBuffer[0],
                                mPixelBuffer[1],
                                icon.getIntrinsicWidth(),
                                icon.getIntrinsicHeight());
                        }

                        mPaint.setColor(color);
                        mPaint.setTextSize(ChartUtils.dpToPixel(12f));

                        String text = ((EntryPayload) entry.data).flashOrder.getText();
                        int valueTextWidth = (int) mPaint.measureText(text);
                        int valueTextHeight = ChartUtils.calcTextHeight(mPaint, text);
                        // Pill size is the text size plus y on each side and z above and below;
                        // for example, with y and z of 18 px, text 40 px wide and 30 px high gives
                        // a 76 by 66 px pill.
                        float valueMarkerWidth = valueTextWidth + y * 2;
                        float valueMarkerHeight = valueTextHeight + z * 2;

                        // The pill sits left of the point, its right edge x pixels before the
                        // point and its middle at the point's y.
                        markerRect.set(
                                mPixelBuffer[0] - valueMarkerWidth - this.x,
                                mPixelBuffer[1] - valueMarkerHeight / 2,
                                mPixelBuffer[0] - this.x,
                                mPixelBuffer[1] + valueMarkerHeight / 2);

                        // A corner radius of half the height turns the pill's ends into
                        // semicircles.
                        c.drawRoundRect(markerRect, markerRect.height()/2, markerRect.height()/2, mPaint);

                        mPaint.setColor(markerTextColor);
                        mPaint.setTypeface(Typeface.DEFAULT);
                        // Subtracting half of descent plus ascent (ascent is negative) places the
                        // baseline so the glyphs are vertically centered in the rectangle.
                        c.drawText(text,
                                markerRect.left + markerRect.width() / 2,
                                markerRect.top + markerRect.height() / 2 - (mPaint.descent() + mPaint.ascent()) / 2,
                                mPaint);
                    }
                    // These settings run whether or not the label was drawn, leaving mPaint styled
                    // for the right-edge tag below.
                    mPaint.setColor(color);
                    mPaint.setTextSize(dataSet.getValueTextSize());
                    mPaint.setTypeface(dataSet.getValueTypeface());

                    mLabelPaint.setTextSize(dataSet.getValueTextSize() * 1.2f);

                    int priceScale = lineData.priceDigits;
                    int percentDecimal = lineData.percentDigits;

                    String preValue = PriceFormat.formatFloat(entry.getY(),priceScale);

                    // The suffix is empty when no base price is known; here it is only measured
                    // for width, never drawn.
                    String sup = this.basePoint == 0f? "": ( "  " + PriceFormat.formatFloat(0f, percentDecimal) + "%");

                    int preLeftTextWidth = (int) mPaint.measureText(preValue);

                    int preRightTextWidth = (int) mLabelPaint.measureText(sup);

                    int preLeftTextHeight = ChartUtils.calcTextHeight(mPaint, preValue);

                    // The right-edge tag is drawn only if the text, spacing and x gap still end
                    // inside the viewport to the right of the point.
                    if(
                            mViewPortHandler.isInBoundsRight(mPixelBuffer[0] + (preLeftTextWidth + preRightTextWidth) + markerSpacing + this.x)
                    ) {

                        // The tag hugs the canvas's right edge, and its height is the text height
                        // plus markerSpacing, centered on the point's y.
                        markerRect.set(
                                c.getWidth() - (preLeftTextWidth + preRightTextWidth) - markerSpacing,
                                mPixelBuffer[1] - preLeftTextHeight / 2f - markerSpacing/2,
                                c.getWidth(),
                                mPixelBuffer[1] + preLeftTextHeight / 2f + markerSpacing/2);

                        c.drawRoundRect(markerRect, 8f, 8f, mPaint);

                        mPaint.setColor(markerTextColor);


                        // Because mPaint is center-aligned, this x centers the price in the area
                        // left of the reserved suffix width.
                        c.drawText(preValue,
                                c.getWidth() - preLeftTextWidth / 2f - preRightTextWidth - markerSpacing/2,
                                markerRect.top + markerRect.height() / 2 - (mPaint.descent() + mPaint.ascent()) / 2,
                                mPaint);
                    }
                }
            }
        }

        // draw the last point and report its position
        LastPointChangeListener lastPointListener;
        // Only an AppCombinedChart supplies a listener; with any other chart, positions are not
        // reported.
        if (mChart instanceof AppCombinedChart) {
            lastPointListener = ((AppCombinedChart) mChart).getOnLastPointChangeListener();
        } else {
            lastPointListener = null;
        }

        mRenderPaint.setStyle(Paint.Style.FILL);

        float lastPhaseY = mAnimator.getPhaseY();

        mPixelBuffer[0] = 0;
        mPixelBuffer[1] = 0;

        final List<LineDataSet> lastDataSets = mChart.getLineData().dataSets;

        for (int i = 0; i < lastDataSets.size(); i++) {

            LineDataSet dataSet = lastDataSets.get(i);

            // This pass also skips data sets whose circles are disabled.
            if (!dataSet.isVisible() || !dataSet.isDrawCirclesEnabled() || dataSet.getEntryCount() == 0) continue;

            mRenderPaint.setColor(dataSet.getColor(0));
            mCircleHolePaint.setColor(dataSet.getCircleHoleColor());

            final Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());

            mRenderer.prepare(mChart, dataSet);
            final float circleRadius = dataSet.getCircleRadius();
            final float circleHoleRadius = dataSet.getCircleHoleRadius();
            // The hole is drawn only when enabled and its radius lies strictly between 0 and the
            // outer radius.
            final boolean drawCircleHole = dataSet.isDrawCircleHoleEnabled()
                    && circleHoleRadius < circleRadius
                    && circleHoleRadius > 0f;

            Entry2 lastEntry = dataSet.getEntryForIndex(dataSet.getEntryCount() - 1);
            // A null last entry ends drawData, and later data sets are not processed.
            if (lastEntry == null) {
                return;
            }

            mPixelBuffer[0] = lastEntry.getX();
            mPixelBuffer[1] = lastEntry.getY() * lastPhaseY;
            trans.pointValuesToPixel(mPixelBuffer);

            // A last point outside the viewport sends (0, 0) to the listener and ends drawData
            // without drawing the circle.
            if (!mViewPortHandler.isInBoundsRight(mPixelBuffer[0])) {
                if (lastPointListener != null) {
                    lastPointListener.onLastPointChanged(0f, 0f);
                }
                return;
            }

            if (!mViewPortHandler.isInBoundsLeft(mPixelBuffer[0]) ||
                    !mViewPortHandler.isInBoundsY(mPixelBuffer[1])) {
                if (lastPointListener != null) {
                    lastPointListener.onLastPointChanged(0f, 0f);
                }
                return;
            }

            c.drawCircle(mPixelBuffer[0], mPixelBuffer[1], circleRadius, mRenderPaint);

            if (drawCircleHole) {
                c.drawCircle(mPixelBuffer[0], mPixelBuffer[1], circleHoleRadius, mCircleHolePaint);
            }

            // The listener receives the circle's pixel center.
            if (lastPointListener != null) {
                lastPointListener.onLastPointChanged(mPixelBuffer[0], mPixelBuffer[1]);
            }
        }
    }

    /**
     * Draws the latest-price box for each data set with values enabled, coloring the digits that
     * changed since the previous entry.
     */
    @Override
    public void drawValues(Canvas c) {

        LineData lineData = mChart.getLineData();
        final List<LineDataSet> dataSets = lineData.dataSets;
        int priceScale = lineData.priceDigits;
        int percentDecimal =  lineData.percentDigits;

        for (int i = 0; i < dataSets.size(); i++) {

            LineDataSet dataSet = dataSets.get(i);

            // Unlike drawData, this does not check visibility, only whether values are drawn.
            if (!dataSet.isDrawValues() || dataSet.getEntryCount() == 0) continue;

            // apply the text-styling defined by the DataSet
            mTextPaint.setTypeface(dataSet.getValueTypeface());
            mTextPaint.setTextSize(dataSet.getValueTextSize());

            Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());


            String preValue = null;
            String curValue = null;

            float preFloat = 0f;
            float curFloat = 0f;

            // current price
            Entry2 curPrice = dataSet.getEntryForIndex(dataSet.getEntryCount() - 1);
            if (curPrice != null) {
                curFloat =  (curPrice.getY());
                if (curPrice.data instanceof EntryPayload) {
                    EntryPayload optionData = (EntryPayload) curPrice.data;
                    double doublePrice = optionData.price;
                    // curValue, used only for the digit comparison, is formatted with formatFixed
                    // from the payload's price, while curFloat is the plotted y.
                    curValue = PriceFormat.formatFixed(doublePrice, priceScale, false);
                }
            }

            int sameLength = 0;
            // previous price
            Entry2 preMark = dataSet.getEntryForIndex(dataSet.getEntryCount() - 2);
            if (preMark != null && preMark.data instanceof EntryPayload) {
                preFloat = (float) (((EntryPayload) preMark.data).price);
                preValue = PriceFormat.formatFloat(preFloat,priceScale);

            }

            // index of the first character that differs from the previous price
            if( preValue != null &&  curValue != null) {
                // sameLength becomes the first differing index. For example, "1.2345" against
                // "1.2339" matches "1.23" and stops at 4. Where the shorter string ends counts as
                // a difference, and a difference at index 0 gives 0, which disables the colored
                // suffix.
                int maxLength = Math.max(curValue.length(),preValue.length());
                boolean isSame = true;
                for (int index = 0; index < maxLength;index++){

                    if(index <curValue.length() &&
                            index < preValue.length() &&
                            curValue.charAt(index) ==
                                    preValue.charAt(index) ){
                        isSame = true;
                    }else{
                        isSame = false;
                        sameLength = index;
                        break;
                    }
                }

                // Identical strings still color the last character, since sameLength is set to the
                // length minus one.
                if(isSame){
                    sameLength = curValue.length()-1;
                }
            }

            // showLine true starts the dashed line at the point and draws the percentage; the last
            // entry's index is passed as the x value to convert.
            drawMarker(c, percentDecimal, dataSet, trans,
                    curFloat,
                    PriceFormat.formatFloat(curFloat, priceScale),
                    dataSet.getEntryCount() - 1,
                    true,
                    sameLength,
                    preFloat);
        }
    }

    /**
     * Draws a dashed line at value y and a rounded price box at the right edge; when the box does
     * not fit right of the point it floats at 70% of the width. percentDecimal is the percentage decimals,
     * markColorIndex the count of leading characters kept in the normal color, preValue the price
     * compared for the up/down color.
     */
    public final void drawMarker(Canvas c, int percentDecimal, LineDataSet dataSet, Transformer trans,
                            float y, String text, float x, boolean showLine, int markColorIndex,float preValue) {
        // A value of 0 draws nothing, which also covers a base price that was never set.
        if( y == 0f ){
            return;
        }
        boolean bubear = ((Chart) mChart).I;

        mValuePaint.setTextSize(dataSet.getValueTextSize());
        mValuePaint.setTypeface(dataSet.getValueTypeface());

        mLabelPaint.setTextSize(dataSet.getValueTextSize() * 1.2f);
        mLabelPaint.setTypeface(dataSet.getValueTypeface());

        // A non-negative change gets two leading spaces and a negative one gets one. For example,
        // y 105 and basePoint 100 give (5 / 100) * 100 = 5, formatted to percentDecimal places
        // with a percent sign.
        String sup = y - basePoint >= 0f? "  " : " ";
        String bullBearHp = ((Chart) mChart).getBullBearHp();
        if( basePoint == 0f){
            sup = "";
        }else{
            sup += PriceFormat.formatFloat((y - basePoint) / basePoint * 100,percentDecimal) + "%";
        }

        int valueTextWidth = (int) mValuePaint.measureText(text);
        int valueTextHeight = ChartUtils.calcTextHeight(mValuePaint, text);
        int supTextWidth = (int) mLabelPaint.measureText(sup);

        // Converted in a new array rather than mPixelBuffer, so the caller's buffer keeps its
        // pixel position.
        float[] position = {x, y};

        trans.pointValuesToPixel(position);

            // The line is pinned to the content bottom, and the Math.max bounds keep the box
            // on-canvas near the top. For example, with lineY 5, text height 20 and markerSpacing
            // 30: rectTop = max(0, -20) = 0, rectBottom = max(50, 30) = 50, the line moves to
            // max(5, 25) = 25, and the baseline to max(35, 15) = 35.
            float lineY = Math.min(position[1], mViewPortHandler.getContentBottom());
            float rectTop = Math.max(0, lineY - (markerSpacing + valueTextHeight) / 2);
            float rectBottom = Math.max(valueTextHeight + markerSpacing, lineY + valueTextHeight / 2f + markerSpacing / 2);
            float lineHeight = Math.max(lineY, (markerSpacing + valueTextHeight) / 2);
            float txtY = Math.max(valueTextHeight + markerSpacing / 2, lineY + valueTextHeight / 2f);

            // The right-edge layout is used only when the price and suffix fit in the viewport
            // right of the point; otherwise the floating box in the else branch is drawn.
            if(mViewPortHandler.isInBoundsRight(position[0] + valueTextWidth + supTextWidth + markerSpacing)) {

                mHighlightPaint.setPathEffect(dashEffect);
                mHighlightPaint.setColor(dataSet.getHighlightColor());
                // draw a dashed line across to the right edge
                if (showLine) {
                    c.drawLine(
                            position[0] + dataSet.getCircleRadius(),
                            lineHeight,
                            c.getWidth(),
                            lineHeight,
                            mHighlightPaint);
                } else {
                    c.drawLine(
                            0f,
                            lineHeight,
                            c.getWidth(),
                            lineHeight,
                            mHighlightPaint);
                }
                // An empty highlight rect while the box is at the right edge; the floating layout
                // stores its box there instead.
                mHighlightRect.set(0,0,0,0);

                // In the bubear mode the box shows the getBullBearHp text, colored by the sign of
                // getBullBearDirection: up color for positive, down color for negative, neutral
                // marker color for zero.
                int data = ((Chart) mChart).getBullBearDirection();

                if (bubear) {
                    final int color;
                    if (data > 0) {
                        color = upColor;
                    } else if (data < 0) {
                        color = downColor;
                    } else {
                        color = markerColor;
                    }

                    mValuePaint.setColor(color);

                    // Width is sized to the bullBearHp text, measured at the current value text
                    // size.
                    markerRect.set(
                            c.getWidth() - (int) mValuePaint.measureText(bullBearHp) - markerSpacing,
                            rectTop,
                            c.getWidth(),
                            rectBottom);
                } else {
                    mValuePaint.setColor(markerColor);

                    markerRect.set(
                            c.getWidth() - valueTextWidth - supTextWidth - markerSpacing,
                            rectTop,
                            c.getWidth(),
                            rectBottom);
                }

                c.drawRoundRect(markerRect,8f,8f,mValuePaint);

                if(bubear){
                    mValuePaint.setColor(white_100p);
                    mLabelPaint.setColor(white_100p);

                    c.drawText(bullBearHp,
                            markerRect.left + markerSpacing/2,
                            txtY,
                            mValuePaint);
                }else{
                    mValuePaint.setColor(markerTextColor);
                    mLabelPaint.setColor(markerTextColor);

                    // Characters before markColorIndex keep the marker text color; the rest may be
                    // recolored below.
                    String preText = text.substring(0,markColorIndex);
                    String curText = text.substring(markColorIndex);

                    int preTextWidth= (int) mValuePaint.measureText(preText);

                    c.drawText(preText,
                            markerRect.left + markerSpacing/2,
                            txtY ,
                            mValuePaint);

                    // color the part that differs from the previous price
                    if( markColorIndex != 0 ){
                        // Strictly higher than preValue uses the up color, while equal or lower
                        // uses the down color; the changed part is also drawn 12% larger.
                        if( (y - preValue) > 0 ){
                            mValuePaint.setColor(upColor);
                        }else {
                            mValuePaint.setColor(downColor);
                        }
                        mValuePaint.setTextSize(dataSet.getValueTextSize() * 1.12f);
                    }

                    c.drawText(curText,
                            markerRect.left  + preTextWidth + markerSpacing/2,
                            txtY ,
                            mValuePaint);


                    // Color and size are restored so the enlarged or colored style does not carry
                    // into the suffix or later draws.
                    mValuePaint.setColor(markerTextColor);
                    mValuePaint.setTextSize(dataSet.getValueTextSize());

                    // The percentage suffix is drawn at the right edge only for the latest price,
                    // not for the base marker.
                    if (showLine) {
                        c.drawText(sup,
                                c.getWidth() - supTextWidth - markerSpacing / 2,
                                txtY,
                                mLabelPaint);
                    }
                }
            }else{
                mHighlightPaint.setPathEffect(dashEffect);
                mHighlightPaint.setColor(dataSet.getHighlightColor());
                c.drawLine(
                        0f,
                        lineHeight,
                        c.getWidth(),
                        lineHeight,
                        mHighlightPaint);

                mValuePaint.setColor(markerColor);

                // The floating box starts at 70% of the space left after the text. For example,
                // canvas 1000, text 100 and spacing 30 give left (1000 - 100 - 30) * 0.7 = 609 and
                // right 609 + 100 + 60 = 769.
                markerRect.set(
                        (c.getWidth() - valueTextWidth - markerSpacing) * 0.7f,
                        rectTop,
                        (c.getWidth() - valueTextWidth - markerSpacing) * 0.7f + valueTextWidth + markerSpacing * 2,
                        rectBottom);

                mHighlightRect.set(markerRect);

                c.drawRoundRect(markerRect,8f,8f,mValuePaint);

                mValuePaint.setColor(markerTextColor);

                // This layout shows no percentage suffix.
                c.drawText(text,
                        (c.getWidth() - valueTextWidth - markerSpacing) * 0.7f + markerSpacing/2,
                        txtY,
                        mValuePaint);

                // For the latest price, a small right-pointing triangle is drawn inside the box,
                // markerSpacing before its right edge. It is a quarter of the value text size
                // long, at the line's y or at least half the box height down.
                if( showLine ) {
                    mArrowPath.reset();
                    float startX = (c.getWidth() - valueTextWidth - markerSpacing) * 0.7f
                            + valueTextWidth + markerSpacing;
                    float arrowLen = dataSet.getValueTextSize() / 4f;
                    float startTop = Math.max((rectBottom - rectTop) / 2f,lineY);
                    mArrowPath.moveTo(
                            startX,
                            startTop - arrowLen);
                    mArrowPath.lineTo(
                            startX + arrowLen,
                            startTop);
                    mArrowPath.lineTo(
                            startX,
                            startTop + arrowLen);
                    pathPaint.setColor(markerTextColor);
                    c.drawPath(mArrowPath, pathPaint);
                }
            }
    }
}
