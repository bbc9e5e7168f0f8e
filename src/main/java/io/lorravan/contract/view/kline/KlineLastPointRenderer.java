/*
 * Draws the last data point of a K-line chart, and a label for its latest value, on top of the
 * standard line rendering. drawExtras() runs the base extras and then drawLastPoint(). That method
 * converts each set's final entry into pixels in the shared pointBuffer, draws a circle there and
 * reports the position to an OnLastPointChangeListener taken from an AppCombinedChart.
 * drawValues() replaces the per-point value text with drawLastValueLabel(). That method draws a
 * horizontal guide line at the last value's height, with either plain text at the right edge or a
 * rounded pill and an arrow, depending on the room to the right of the point.
 */
package io.lorravan.contract.view.kline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.saas.mikephil.charting.data.Entry;
import com.saas.mikephil.charting.data.ChartData;
import com.saas.mikephil.charting.renderer.LineChartRenderer;
import com.saas.mikephil.charting.utils.Utils;
import com.saas.mikephil.charting.utils.ViewPortHandler;
import io.lorravan.contract.common.R;

import java.util.List;

import io.lorravan.contract.common.utlis.ClipboardUtils;

/**
 * K line最后一个点和文字渲染
 *
 */
public class KlineLastPointRenderer extends LineChartRenderer {
    
    /**
     * Pixel x and y of the last point, reused on every pass and exposed through getPointBuffer().
     * It is zeroed at the start of drawLastPoint() and keeps the converted coordinates even when
     * the point falls outside the viewport.
     */
    private float[] pointBuffer = new float[2];
    
    public KlineLastPointRenderer(com.saas.mikephil.charting.interfaces.dataprovider.LineDataProvider chart, com.saas.mikephil.charting.animation.ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }
    
    /**
     * For each visible set with circles enabled, draws a circle at the set's last entry and
     * reports its pixel position. An out-of-bounds point reports (0, 0) and ends the whole method,
     * so later sets are not drawn.
     */
    public void drawLastPoint(Canvas canvas) {
        OnLastPointChangeListener onLastPointChangeListener = null;
        // Only an AppCombinedChart supplies a listener; with any other chart the point is drawn
        // but never reported.
        if (mChart instanceof AppCombinedChart) {
            onLastPointChangeListener = ((AppCombinedChart) mChart).getOnLastPointChangeListener();
        }
        
        mRenderPaint.setStyle(Paint.Style.FILL);
        
        float phaseY = mAnimator.getPhaseY();
        
        pointBuffer[0] = 0;
        pointBuffer[1] = 0;
        
        List<com.saas.mikephil.charting.interfaces.datasets.ILineDataSet> dataSets = mChart.getLineData().getDataSets();
        
        for (int i = 0; i < dataSets.size(); i++) {
            
            com.saas.mikephil.charting.interfaces.datasets.ILineDataSet dataSet = dataSets.get(i);
            
            // Empty sets are skipped because getEntryCount() - 1 would be -1 below.
            if (!dataSet.isVisible() || !dataSet.isDrawCirclesEnabled() || dataSet.getEntryCount() == 0)
                continue;
            
            // Only one circle is drawn per set, so the first circle colour is used.
            mRenderPaint.setColor(dataSet.getCircleColor(0));
            mCirclePaintInner.setColor(dataSet.getCircleHoleColor());
            
            com.saas.mikephil.charting.utils.Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
            
            mXBounds.set(mChart, dataSet);
            
            float radius = dataSet.getCircleRadius();
            float holeRadius = dataSet.getCircleHoleRadius();
            // The hole is drawn only when it is enabled and its radius lies strictly between 0 and
            // the outer radius.
            boolean drawHole = dataSet.isDrawCircleHoleEnabled() && holeRadius < radius && holeRadius > 0.f;
            
            Entry entry = dataSet.getEntryForIndex(dataSet.getEntryCount()-1);
            
            // A missing last entry ends the method for this set and all later ones, without
            // notifying the listener.
            if (entry == null) return;
            
            pointBuffer[0] = entry.getX();
            // Scaling by phaseY makes the point follow the y animation.
            pointBuffer[1] = entry.getY() * phaseY;
            
            // pointValuesToPixel works on pointBuffer in place; the values read after this call are what get
            // drawn and reported.
            trans.pointValuesToPixel(pointBuffer);
            
            // A point beyond the right edge, or one left of the viewport or outside its vertical
            // range, is not drawn, and the listener receives (0, 0) instead of a position.
            if (!mViewPortHandler.isInBoundsRight(pointBuffer[0])) {
                if (onLastPointChangeListener != null) {
                    onLastPointChangeListener.onPointChanged(0, 0);
                }
                return;
            }
            
            if (!mViewPortHandler.isInBoundsLeft(pointBuffer[0]) ||
                    !mViewPortHandler.isInBoundsY(pointBuffer[1])) {
                if (onLastPointChangeListener != null) {
                    onLastPointChangeListener.onPointChanged(0, 0);
                }
                return;
            }
            
            canvas.drawCircle(pointBuffer[0], pointBuffer[1], radius, mRenderPaint);
            
            if (drawHole) {
                canvas.drawCircle(pointBuffer[0], pointBuffer[1], holeRadius, mCirclePaintInner);
            }
            
            // Reports the converted pixel coordinates of the circle just drawn.
            if (onLastPointChangeListener != null) {
                onLastPointChangeListener.onPointChanged(pointBuffer[0], pointBuffer[1]);
            }
        }
    }
    
    /**
     * Draws a horizontal line at the value's screen height plus the formatted value. Which of the
     * two layouts is used depends on mViewPortHandler.isInBoundsRight(posX + labelWidth).
     */
    protected void drawLastValueLabel(
            Canvas canvas,
            int decimals,
            com.saas.mikephil.charting.interfaces.datasets.ILineScatterCandleRadarDataSet dataSet,
            com.saas.mikephil.charting.utils.Transformer trans,
            float value,
            int index
    ) {
        // A value of exactly 0 draws neither line nor label; drawValues() passes 0 when the last
        // entry is missing.
        if (value != 0) {
            mLastValueTextPaint.setTextSize(dataSet.getValueTextSize());
            mLastValueTextPaint.setTypeface(dataSet.getValueTypeface());
            
            // The value is formatted with the chart data's digit count. Its width and height are
            // measured with the same paint used to draw it, so the layout matches the text.
            final String formattedValue = ClipboardUtils.getDecimalFormat(decimals).format(value);
            int labelWidth = Utils.calcTextWidth(mLastValueTextPaint, formattedValue);
            int labelHeight = Utils.calcTextHeight(mLastValueTextPaint, formattedValue);
            
            // The entry index, not the entry's x value, is used as the x coordinate.
            float[] points = new float[]{index, value};
            trans.pointValuesToPixel(points);
            
            float posX = points[0];
            // posY is capped at the canvas height minus mViewPortHandler.offsetBottom().
            float posY = Math.min(points[1], canvas.getHeight() - mViewPortHandler.offsetBottom());
            
            final Context context = ((ViewGroup)mChart).getContext();
            
            // Compact layout, used when the label fits to the right of the point. The line runs
            // from the point to just before the label, and textStartX lies labelWidth/2 plus 4 dp
            // in from the right edge of the canvas.
            if (mViewPortHandler.isInBoundsRight(posX + labelWidth)) {
                final float textPadding = Utils.convertDpToPixel(4f);
                final float startX = posX;
                final float stopX = canvas.getWidth() - labelWidth - textPadding;
                final float textStartX = canvas.getWidth() - labelWidth/2f - textPadding;
                
                // Keeps the line at least half of the label height plus padding below the top, so
                // the label is not clipped there.
                final float posYAdj = Math.max(posY, (labelHeight + textPadding)/2f);
                mLastValueLinePaint.setColor(ContextCompat.getColor(context, R.color.hyp_tiny_saas_main_theme));
                canvas.drawLine(startX, posYAdj, stopX, posYAdj, mLastValueLinePaint);
                
                // 无背景色，只显示文字
                mLastValueRect.set(0, 0, 0, 0);
                
                mLastValueTextPaint.setColor(ContextCompat.getColor(context, R.color.hyp_tiny_saas_last_value_color));
                // The baseline sits half a label height below posY, but never higher than
                // labelHeight plus half the padding, so the text stays inside the canvas.
                canvas.drawText(formattedValue, textStartX, Math.max(labelHeight + textPadding / 2f, posY + labelHeight/2f), mLastValueTextPaint);
                
            } else {
                // Otherwise a full-width line is drawn and the label sits in a pill at 70% of the
                // free width. For example, a 1000 px canvas, a 100 px label and 24 px of padding
                // give textStartX = (1000 - 100 - 24) * 0.7 = 613.2.
                final float textPadding = Utils.convertDpToPixel(8f);
                final float startX = 0;
                final float stopX = canvas.getWidth();
                final float textStartX = (canvas.getWidth() - labelWidth - textPadding) * 0.7f;
                
                final float posYAdj = Math.max(posY, (labelHeight + textPadding) / 2f);
                mLastValueLinePaint.setColor(ContextCompat.getColor(context, R.color.hyp_tiny_saas_axis_color));
                canvas.drawLine(startX, posYAdj, stopX, posYAdj, mLastValueLinePaint);
                
                mLastValueTextPaint.setColor(ContextCompat.getColor(context, R.color.hyp_tiny_saas_main_bg));
                // The pill spans the label width plus twice the padding, 613.2 to 761.2 in that
                // example, and its top is clamped at the canvas top.
                mLastValueRect.set(
                        textStartX,
                        Math.max(0, posY - textPadding / 2f - labelHeight / 2f),
                        textStartX + labelWidth + textPadding*2,
                        Math.max(labelHeight + textPadding, posY + textPadding / 2f + labelHeight / 2f)
                );
                // The text paint first fills the pill with the background colour and is then
                // recoloured for the text drawn on top.
                canvas.drawRoundRect(mLastValueRect, mLastValueRect.height() / 2f, mLastValueRect.height() / 2f, mLastValueTextPaint);
                
                mLastValueTextPaint.setColor(dataSet.getValueTextColor());
                canvas.drawText(formattedValue, textStartX + (labelWidth + textPadding) / 2f, Math.max(labelHeight + textPadding / 2f, posY + labelHeight / 2f), mLastValueTextPaint);
                
                // draw arrow
                mLastValuePath.reset();
                // The arrow is a right-pointing chevron just past the text area, at 737.2 in the
                // example. It is a quarter of the text size and centred vertically on the pill.
                float arrowX = textStartX + labelWidth + textPadding;
                float arrowSize = dataSet.getValueTextSize() / 4f;
                float arrowCenterY = mLastValueRect.centerY();
                mLastValuePath.moveTo(arrowX, arrowCenterY - arrowSize);
                mLastValuePath.lineTo(arrowX + arrowSize, arrowCenterY);
                mLastValuePath.lineTo(arrowX, arrowCenterY + arrowSize);
                
                mLastValueBorderPaint.setColor(ContextCompat.getColor(context, R.color.hyp_tiny_saas_axis_color));
                canvas.drawPath(mLastValuePath, mLastValueBorderPaint);
                canvas.drawRoundRect(mLastValueRect, mLastValueRect.height() / 2f, mLastValueRect.height() / 2f, mLastValueBorderPaint);
                
            }
            
        }
    }
    
    /**
     * Returns the live array, whose contents are rewritten on every drawLastPoint() call.
     */
    public float[] getPointBuffer() {
        return pointBuffer;
    }
    
    /**
     * The last point is drawn after the base extras, so it appears above them.
     */
    @Override
    public void drawExtras(Canvas canvas) {
        super.drawExtras(canvas);
        
        drawLastPoint(canvas);
    }
    
    /**
     * Replaces the base value drawing: for each set with values enabled and at least one entry,
     * only the last entry's value is labelled.
     */
    @Override
    public void drawValues(Canvas canvas) {
        // 绘制数据值
        // 绘制最后一个点的数据
        final ChartData lineData = mChart.getLineData();
        final List<com.saas.mikephil.charting.interfaces.datasets.ILineDataSet> dataSets = lineData.getDataSets();
        final int decimals = lineData.getDigits();
        
        for (int i = 0; i < dataSets.size(); i++) {
            com.saas.mikephil.charting.interfaces.datasets.ILineDataSet dataSet = dataSets.get(i);
            
            if (!dataSet.isDrawValuesEnabled())
                continue;
            
            if (dataSet.getEntryCount() == 0) {
                continue;
            }
            
            applyValueTextStyle(dataSet);
            final com.saas.mikephil.charting.utils.Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
            
            // The x span passed to the transformer is clamped to valid entry indexes; for example,
            // xMin -2.5 and xMax 150 with 100 entries give 0 and 99.
            final int valOffset = (int) Math.max(dataSet.getXMin(), 0f);
            final int valTo = (int) Math.min(dataSet.getXMax(), dataSet.getEntryCount() - 1);
            
            trans.generateTransformedValuesLine(dataSet, mAnimator.getPhaseX(), mAnimator.getPhaseY(), valOffset, valTo);
            
            final int index = dataSet.getEntryCount()-1;
            final Entry e = dataSet.getEntryForIndex(index);
            final float value = e != null ? e.getY() : 0f;
            
            drawLastValueLabel(canvas, decimals, dataSet, trans, value, index);
        }
    }
}
