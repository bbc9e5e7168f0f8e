/*
 * Draws volume bars for a K-line chart on a canvas, colouring each bar by whether its KLineItem
 * closed below its open. initBuffers() must run first to allocate one BarBuffer per data set.
 * drawData() then feeds each visible set into its buffer, converts the buffer to pixels and draws
 * shadows, bars and borders. drawValues() reads the same buffers afterward to place value labels
 * and icons, so it relies on drawData() having filled them in the same pass. drawHighlighted()
 * does not use the buffers; it rebuilds a rectangle from the highlighted entry and draws a
 * vertical marker line through it.
 */
package io.lorravan.contract.view.kline;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.saas.mikephil.charting.data.BarEntry;
import com.saas.mikephil.charting.data.ChartData;
import com.saas.mikephil.charting.utils.MPPointF;
import com.saas.mikephil.charting.utils.Transformer;
import com.saas.mikephil.charting.utils.Utils;
import com.saas.mikephil.charting.utils.ViewPortHandler;
import java.util.List;

/**
 * 交易量渲染
 *
 */
public class KlineBarRenderer extends com.saas.mikephil.charting.renderer.BarLineScatterCandleBubbleRenderer {
    
    /**
     * Source of the bar data, the per-axis transformers and the shadow, inversion and highlight
     * flags that are read during every draw pass.
     */
    public com.saas.mikephil.charting.interfaces.dataprovider.BarDataProvider chart;
    
    /**
     * One buffer per data set, created in initBuffers(). drawDataSetBars() skips a null slot;
     * drawValues() reads the slot without a null check.
     */
    protected com.saas.mikephil.charting.buffer.BarBuffer[] barBuffers;
    
    /**
     * the rectangle of the highlighted bar
     */
    protected RectF valueRect = new RectF();
    
    /**
     * Scratch rectangle reused for each shadow bar, so no RectF is allocated per entry while
     * drawing.
     */
    private RectF barRect = new RectF();
    
    /**
     * Fill paint used only for shadow bars; its colour is reset from each data set before use.
     */
    protected Paint fillPaint;
    /**
     * Stroke paint for bar outlines; its colour and width are taken from each data set at the
     * start of drawDataSetBars().
     */
    protected Paint borderPaint;
    
    /**
     * Builds the three paints once; per-set colours and widths are applied at draw time, so one
     * renderer serves every data set of the chart.
     */
    public KlineBarRenderer(com.saas.mikephil.charting.interfaces.dataprovider.BarDataProvider chart, com.saas.mikephil.charting.animation.ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        this.chart = chart;
        
        // mHighlightPaint is the highlight paint, black at alpha 120.
        mHighlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mHighlightPaint.setStyle(Paint.Style.FILL);
        mHighlightPaint.setColor(Color.rgb(0, 0, 0));
        mHighlightPaint.setAlpha(120);
        
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        
        borderPaint = new Paint((Paint.ANTI_ALIAS_FLAG));
        borderPaint.setStyle(Paint.Style.STROKE);
    }
    
    /**
     * Walks every data set and draws the visible ones. The loop index is passed on because it
     * selects the matching slot in barBuffers, so initBuffers() must already have created that
     * array for the current data.
     */
    @Override
    public void drawData(Canvas canvas) {
        
        ChartData barData = chart.getBarData();
        
        for (int i = 0; i < barData.getDataSetCount(); i++) {
            
            com.saas.mikephil.charting.interfaces.datasets.IBarDataSet set = (com.saas.mikephil.charting.interfaces.datasets.IBarDataSet) barData.getDataSetByIndex(i);
            
            if (set.isVisible()) {
                drawDataSetBars(canvas, set, i);
            }
        }
    }
    
    /**
     * Left empty, so the extras pass draws nothing for the volume bars.
     */
    @Override
    public void drawExtras(Canvas canvas) {
    
    }
    
    /**
     * Draws one data set in three layers over the same x range: full-height shadow columns, then
     * filled bars, then optional outlines on top of each bar.
     */
    protected void drawDataSetBars(Canvas canvas, com.saas.mikephil.charting.interfaces.datasets.IBarDataSet dataSet, int index) {
        final Transformer trans = chart.getTransformer(dataSet.getAxisDependency());
        
        borderPaint.setColor(dataSet.getBarBorderColor());
        borderPaint.setStrokeWidth(Utils.convertDpToPixel(dataSet.getBarBorderWidth()));
        
        // A border width of zero turns off outline drawing, although the stroke width above is
        // still set.
        final boolean drawBorder = dataSet.getBarBorderWidth() > 0f;
        
        final float phaseX = mAnimator.getPhaseX();
        final float phaseY = mAnimator.getPhaseY();
        
        // draw the bar shadow before the values
        if (chart.isDrawBarShadowEnabled()) {
            fillPaint.setColor(dataSet.getBarShadowColor());
            // Half of the shared bar width in chart units, so each shadow spans x ± barWidth just
            // as the bars do.
            float barWidth = chart.getBarData().getBarWidth() / 2f;
            // Only entries already revealed by the x animation get a shadow. For example, 10
            // entries at phaseX 0.55 give ceil(5.5) = 6 shadows. The min() keeps the count within
            // the entry count when phaseX exceeds 1.
            int count = (int) Math.ceil(dataSet.getEntryCount() * phaseX);
            count = Math.min(count, dataSet.getEntryCount());
            // 阴影
            for (int j = 0; j < count; j++) {
                float x = dataSet.getEntryForIndex(j).getX();
                
                barRect.left = x - barWidth;
                barRect.right = x + barWidth;
                // Once converted to pixels, a shadow whose right edge lies left of the content
                // area is skipped. The first shadow whose left edge is past the right edge ends
                // the loop, since later entries lie further right.
                trans.rectValueToPixel(barRect);
                if (!mViewPortHandler.isInBoundsLeft(barRect.right))
                    continue;
                
                if (!mViewPortHandler.isInBoundsRight(barRect.left))
                    break;
                
                // The vertical extent is set in pixels after the transform, so every shadow fills
                // the full content height whatever the data values.
                barRect.top = mViewPortHandler.contentTop();
                barRect.bottom = mViewPortHandler.contentBottom();
                
                canvas.drawRect(barRect, fillPaint);
            }
        }
        
        com.saas.mikephil.charting.buffer.BarBuffer buffer = barBuffers[index];
        if (buffer == null) {
            return;
        }
        // All settings are applied before feed(dataSet) fills the buffer, then
        // trans.pointValuesToPixel works on buffer.buffer in place.
        buffer.setPhases(phaseX, phaseY);
        buffer.setDataSet(index);
        buffer.setInverted(chart.isInverted(dataSet.getAxisDependency()));
        buffer.setBarWidth(chart.getBarData().getBarWidth());
        buffer.feed(dataSet);
        
        trans.pointValuesToPixel(buffer.buffer);
        
        // With exactly one colour, every bar shares the paint colour set here once. Otherwise the
        // colour is picked per bar below, where indexes 0 and 1 of the set's colours are read.
        final boolean singleColor = dataSet.getColors().size() == 1;
        
        if (singleColor) {
            mRenderPaint.setColor(dataSet.getColor());
        }
        
        // Each bar takes four floats in buffer.buffer: left, top, right and bottom in pixels. That
        // is why j steps by 4 and j / 4 is the entry index.
        for (int j = 0; j < buffer.size(); j += 4) {
            
            // A bar whose right edge lies left of the viewport is skipped. The first bar whose
            // left edge lies beyond the right edge stops the loop.
            if (!mViewPortHandler.isInBoundsLeft(buffer.buffer[j + 2]))
                continue;
            
            if (!mViewPortHandler.isInBoundsRight(buffer.buffer[j]))
                break;
            
            if (!singleColor) {
                // Set the color for the currently drawn value.
                final BarEntry entry = dataSet.getEntryForIndex(j / 4);
                // A missing entry ends drawing for the whole rest of this set, not just for this
                // bar.
                if (entry == null) {
                    return;
                }
                final Object data = entry.getData();
                if (!(data instanceof KLineItem)) {
                    // Entries without a KLineItem use colour 0 for a positive y and colour 1 for a
                    // zero or negative volume.
                    mRenderPaint.setColor(dataSet.getColor(entry.getY() > 0 ? 0 : 1));
                } else {
                    KLineItem item = (KLineItem) data;
                    // 构建配色
                    if (item.getClose() < item.getOpen()) {
                        mRenderPaint.setColor(dataSet.getColors().get(1));
                    } else {
                        mRenderPaint.setColor(dataSet.getColors().get(0));
                    }
                    
                    // When both open and close are 0, the sign of getChange() decides instead,
                    // overriding the choice above. A positive change gives colour 0; a zero or
                    // negative change gives colour 1.
                    if(item.getClose() == 0 && item.getOpen() == 0){
                        if(item.getChange()>0){
                            mRenderPaint.setColor(dataSet.getColors().get(0));
                        }else{
                            mRenderPaint.setColor(dataSet.getColors().get(1));
                        }
                    }
                    
                }
            }
            
            canvas.drawRect(
                    buffer.buffer[j],
                    buffer.buffer[j + 1],
                    buffer.buffer[j + 2],
                    buffer.buffer[j + 3],
                    mRenderPaint);
            
            // The outline is drawn after the fill so that it stays visible on top of it.
            if (drawBorder) {
                canvas.drawRect(
                        buffer.buffer[j],
                        buffer.buffer[j + 1],
                        buffer.buffer[j + 2],
                        buffer.buffer[j + 3],
                        borderPaint);
            }
        }
    }
    
    /**
     * Builds valueRect in chart units from the bar's centre x, its half width and the given top
     * and bottom. It then converts the rectangle to pixels, with the value axis scaled by the
     * current y animation phase.
     */
    protected void prepareBarRect(float x, float top, float bottom, float halfBarWidth, Transformer trans) {
        valueRect.set(
                (x - halfBarWidth),
                top,
                (x + halfBarWidth),
                bottom
        );
        // valueRect spans x ± halfBarWidth and is passed to trans.rectToPixelPhase along with phaseY.
        trans.rectToPixelPhase(valueRect, mAnimator.getPhaseY());
    }
    
    /**
     * Stores the pixel point at the bar's top centre on the highlight as its draw position.
     */
    protected void setHighlightPosition(com.saas.mikephil.charting.highlight.Highlight high, RectF rect) {
        high.setDraw(rect.centerX(), rect.top);
    }
    
    /**
     * For each highlight, finds the matching entry, rebuilds its bar rectangle and draws a marker
     * line through its centre. A highlight is skipped when its set is missing or not
     * highlightable, or when its entry lies outside the visible x range.
     */
    @Override
    public void drawHighlighted(Canvas canvas, com.saas.mikephil.charting.highlight.Highlight[] indices) {
        com.saas.mikephil.charting.data.BarData barData = chart.getBarData();
        
        for (com.saas.mikephil.charting.highlight.Highlight high : indices) {
            
            com.saas.mikephil.charting.interfaces.datasets.IBarDataSet set = barData.getDataSetByIndex(high.getDataSetIndex());
            
            if (set == null || !set.isHighlightEnabled())
                continue;
    
            final BarEntry e = set.getEntryForXValue(high.getX(), high.getY());
            
            if (!isInBoundsX(e, set))
                continue;
    
            final Transformer trans = chart.getTransformer(set.getAxisDependency());
            
            // setColor replaces the whole ARGB value, so the set's highlight colour, with its own
            // alpha, overwrites the alpha of 120 set in the constructor.
            mHighlightPaint.setColor(set.getHighLightColor());
    
            // The stack index matters only when the entry itself holds stacked values; otherwise
            // the whole bar from 0 to y is used.
            boolean isStack = high.getStackIndex() >= 0 && e.isStacked();
            final float top;
            final float bottom;
            
            if (isStack) {
                if (chart.isHighlightFullBarEnabled()) {
                    // For a full-bar highlight, the rectangle runs from the positive sum down to
                    // minus the negative sum, so it covers all segments.
                    top = e.getPositiveSum();
                    bottom = -e.getNegativeSum();
                } else {
                    // The stack index selects one segment's range from e.getRanges().
                    com.saas.mikephil.charting.highlight.Range range = e.getRanges()[high.getStackIndex()];
                    top = range.from;
                    bottom = range.to;
                }
            } else {
                top = e.getY();
                bottom = 0.f;
            }
    
            // This call fills valueRect, which setHighlightPosition() and the drawLine call below
            // then read, so it must come first.
            prepareBarRect(e.getX(), top, bottom, barData.getBarWidth() / 2f, trans);
    
            setHighlightPosition(high, valueRect);
            
            mHighlightPaint.setStrokeWidth(Utils.convertDpToPixel(6));
            
            // Draws a vertical line of width Utils.convertDpToPixel(6) through the bar centre, from mViewPortHandler.getContentRect().bottom
            // up to 0, instead of a box.
            canvas.drawLine(valueRect.centerX(), mViewPortHandler.getContentRect().bottom, valueRect.centerX(), 0, mHighlightPaint);
        }
    }
    
    /**
     * Draws value text and icons above or below each bar, reusing the pixel rectangles that
     * drawDataSetBars() left in barBuffers; it therefore has to run after drawData() in the same
     * pass.
     */
    @Override
    public void drawValues(Canvas canvas) {
        if (!isDrawingValuesAllowed(chart))
            return;
        
        final List<com.saas.mikephil.charting.interfaces.datasets.IBarDataSet> dataSets = chart.getBarData().getDataSets();
        // Gap of 4.5 dp between a bar edge and its label.
        final float valOff = Utils.convertDpToPixel(4.5f);
        // Holds chart.isDrawValueAboveBarEnabled(). When true, positive labels go above the bar
        // top and negative ones below the bar bottom; when false, both are pulled inside the bar.
        final boolean isInverted = chart.isDrawValueAboveBarEnabled();
        
        for (int i = 0; i < chart.getBarData().getDataSetCount(); i++) {
            
            com.saas.mikephil.charting.interfaces.datasets.IBarDataSet set = dataSets.get(i);
            
            if (!shouldDrawValues(set))
                continue;
            
            applyValueTextStyle(set);
            
            boolean inverted = chart.isInverted(set.getAxisDependency());
            
            // calculate the correct offset depending on the draw position of the value
            float valueTextHeight = Utils.calcTextHeight(mValuePaint, "8");
            // Example: with a text height of 20 px and valOff of 9 px, posOffset is -9 and
            // negOffset is 29 when the flag is true, or 29 and -9 when it is false.
            float posOffset = (isInverted ? -valOff : valueTextHeight + valOff);
            float negOffset = (isInverted ? valueTextHeight + valOff : -valOff);
            
            // flip the offsets for an inverted axis
            if (inverted) {
                // On an inverted axis the offsets are mirrored and shifted by the text height; for
                // example, posOffset -9 with a text height of 20 becomes -(-9) - 20 = -11.
                posOffset = -posOffset - valueTextHeight;
                negOffset = -negOffset - valueTextHeight;
            }
            
            // get the buffer
            final com.saas.mikephil.charting.buffer.AbstractBuffer buffer = barBuffers[i];
            final float phaseY = mAnimator.getPhaseY();
            
            // Obtained from MPPointF.getInstance and handed back through MPPointF.recycleInstance
            // once the set is done.
            final MPPointF iconsOffset = MPPointF.getInstance(set.getIconsOffset());
            // The set stores its icon offset in dp; it is converted to pixels once per set, on the
            // pooled copy.
            iconsOffset.x = Utils.convertDpToPixel(iconsOffset.x);
            iconsOffset.y = Utils.convertDpToPixel(iconsOffset.y);
            
            if (!set.isStacked()) {
                
                // The limit scales the buffer length by the x animation phase, so only the
                // revealed fraction of bars is labelled. Each label's x is the midpoint of its
                // bar's left and right edges.
                for (int j = 0; j < buffer.buffer.length * mAnimator.getPhaseX(); j += 4) {
                    
                    float x = (buffer.buffer[j] + buffer.buffer[j + 2]) / 2f;
                    
                    // Bars are visited left to right, so the first label centre beyond the right
                    // edge ends the loop. A label left of the viewport, or one whose bar top lies
                    // outside the vertical bounds, is skipped.
                    if (!mViewPortHandler.isInBoundsRight(x))
                        break;
                    
                    if (!mViewPortHandler.isInBoundsY(buffer.buffer[j + 1]) || !mViewPortHandler.isInBoundsLeft(x))
                        continue;
                    
                    final BarEntry e = set.getEntryForIndex(j / 4);
                    final float val = e.getY();
                    
                    if (set.isDrawValuesEnabled()) {
                        // Non-negative values are placed relative to the bar top (j + 1) and
                        // negative ones relative to the bar bottom (j + 3).
                        drawValue(
                                canvas,
                                set.getValueFormatter(),
                                val,
                                e,
                                i,
                                x,
                                val >= 0 ? (buffer.buffer[j + 1] + posOffset) : (buffer.buffer[j + 3] + negOffset),
                                set.getValueTextColor(j / 4)
                        );
                    }
                    
                    if (e.getIcon() != null && set.isDrawIconsEnabled()) {
                        
                        final Drawable icon = e.getIcon();
                        
                        float px = x;
                        float py = val >= 0 ? (buffer.buffer[j + 1] + posOffset) : (buffer.buffer[j + 3] + negOffset);
                        
                        px += iconsOffset.x;
                        py += iconsOffset.y;
    
                        Utils.drawImage(canvas, icon, (int) px, (int) py, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                    }
                }
                
            } else {
                
                final Transformer trans = chart.getTransformer(set.getAxisDependency());
                
                // bufferIndex walks the buffer separately from the entry index, because a stacked
                // entry takes four floats per segment while a plain entry takes four in total.
                int bufferIndex = 0;
                
                for (int index = 0; index < set.getEntryCount() * mAnimator.getPhaseX(); index++) {
                    
                    BarEntry e = set.getEntryForIndex(index);
                    
                    float[] vals = e.getYVals();
                    // The label x comes from the entry's first rectangle, so all segments of one
                    // stacked entry share the same horizontal position.
                    float x = (buffer.buffer[bufferIndex] + buffer.buffer[bufferIndex + 2]) / 2f;
                    
                    final int color = set.getValueTextColor(index);
                    
                    // we still draw stacked bars, but there is one
                    // non-stacked
                    // in between
                    if (vals == null) {
                        
                        if (!mViewPortHandler.isInBoundsRight(x))
                            break;
                        
                        if (!mViewPortHandler.isInBoundsY(buffer.buffer[bufferIndex + 1]) || !mViewPortHandler.isInBoundsLeft(x)) {
                            
                            // The index must still advance past this bar's four floats before
                            // skipping it, or later entries would read the wrong rectangles.
                            bufferIndex += 4;
                            continue;
                        }
                        
                        if (set.isDrawValuesEnabled()) {
                            
                            drawValue(
                                    canvas,
                                    set.getValueFormatter(),
                                    e.getY(),
                                    e,
                                    i,
                                    x,
                                    buffer.buffer[bufferIndex + 1] + (e.getY() >= 0 ? posOffset : negOffset),
                                    color
                            );
                        }
                        
                        if (e.getIcon() != null && set.isDrawIconsEnabled()) {
                            
                            final Drawable icon = e.getIcon();
                            
                            float px = x;
                            float py = buffer.buffer[bufferIndex + 1] + (e.getY() >= 0 ? posOffset : negOffset);
                            
                            px += iconsOffset.x;
                            py += iconsOffset.y;
                            
                            Utils.drawImage(canvas, icon, (int) px, (int) py, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                        }
                    } else {
                        // Only the odd slots receive y values. The even x slots stay 0, because
                        // the label x is taken from the buffer instead.
                        float[] transformedVals = new float[vals.length * 2];
                        
                        float posY = 0f;
                        // Negative segments stack from -e.getNegativeSum(); positive ones stack from 0.
                        float negY = -e.getNegativeSum();
                        
                        for (int k = 0, idx = 0; idx < transformedVals.length; k++, idx += 2) {
                            
                            float value = vals[k];
                            float y;
                            
                            // A zero segment at the base of the positive or the negative side is
                            // placed at 0 rather than being stacked onto a running sum.
                            if (value == 0f && (posY == 0f || negY == 0f)) {
                                // Take care of the situation of a 0.0 value,
                                // which overlaps a non-zero bar
                                y = value;
                            } else if (value >= 0.f) {
                                // Example: values [2, 3, -1] with e.getNegativeSum() = 1 give y = 2, 5 and -1.
                                posY += value;
                                y = posY;
                            } else {
                                y = negY;
                                negY -= value;
                            }
                            
                            // Each stacked y is scaled by the y animation phase before the whole
                            // array is converted to pixels below.
                            transformedVals[idx + 1] = y * phaseY;
                        }
                        
                        trans.pointValuesToPixel(transformedVals);
                        
                        for (int k = 0; k < transformedVals.length; k += 2) {
                            
                            final float val = vals[k / 2];
                            // Negative segments are always labelled below their point. A zero
                            // segment is labelled below only when, after the loop above, negY is 0
                            // and posY is positive.
                            final boolean drawBelow = (val == 0f && negY == 0f && posY > 0f) || val < 0f;
                            float y = transformedVals[k + 1] + (drawBelow ? negOffset : posOffset);
                            
                            // The bounds are checked per segment, so a segment whose label falls
                            // outside the vertical range is skipped while the other segments of
                            // the same entry are still drawn.
                            if (!mViewPortHandler.isInBoundsRight(x))
                                break;
                            if (!mViewPortHandler.isInBoundsY(y) || !mViewPortHandler.isInBoundsLeft(x))
                                continue;
                            
                            float px = x;
                            float py = y;
                            
                            if (set.isDrawValuesEnabled()) {
                                drawValue(
                                        canvas,
                                        set.getValueFormatter(),
                                        vals[k / 2],
                                        e,
                                        i,
                                        x,
                                        y,
                                        color
                                );
                            }
                            
                            if (e.getIcon() != null && set.isDrawIconsEnabled()) {
                                
                                final Drawable icon = e.getIcon();
                                
                                px += iconsOffset.x;
                                py += iconsOffset.y;
                                
                                Utils.drawImage(canvas, icon, (int) px, (int) py, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                            }
                        }
                    }
                    
                    // Advances past this entry's rectangles: four floats for a plain bar and four
                    // per segment for a stacked one. For example, a three-segment entry moves
                    // bufferIndex by 12.
                    if (vals == null) {
                        bufferIndex += 4;
                    } else {
                        bufferIndex += 4 * vals.length;
                    }
                }
            }
            
            // Returns the pooled point taken above; the object must not be used after this call.
            MPPointF.recycleInstance(iconsOffset);
        }
    }
    
    /**
     * Replaces barBuffers with one new buffer per data set. Each buffer's capacity is fixed from
     * that set's entry count at this moment, before drawData() and drawValues() index into the
     * array.
     */
    @Override
    public void initBuffers() {
        
        ChartData barData = chart.getBarData();
        
        barBuffers = new com.saas.mikephil.charting.buffer.BarBuffer[barData.getDataSetCount()];
        
        for (int i = 0; i < barBuffers.length; i++) {
            com.saas.mikephil.charting.interfaces.datasets.IBarDataSet set = (com.saas.mikephil.charting.interfaces.datasets.IBarDataSet) barData.getDataSetByIndex(i);
            // Sized at 4 floats per entry, times getStackSize() for stacked sets. Example: 100
            // unstacked entries need 400 floats.
            barBuffers[i] = new com.saas.mikephil.charting.buffer.BarBuffer(
                    set.getEntryCount() * 4 * (set.isStacked() ? set.getStackSize() : 1),
                    barData.getDataSetCount(),
                    set.isStacked());
        }
    }
}
