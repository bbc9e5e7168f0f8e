package io.lorravan.contract.view.kline;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.saas.mikephil.charting.data.Entry;
import com.saas.mikephil.charting.data.k_2;
import com.saas.mikephil.charting.renderer.j_2;
import com.saas.mikephil.charting.utils.l_2;
import com.saas.mikephil.charting.utils.n_2;

import io.lorravan.contract.common.R;

import java.util.List;

import utils.ClipboardUtils;

/**
 * K line最后一个点和文字渲染
 *
 */
public class KlineLastPointRenderer extends j_2 {
    
    /**
     * Shared by every data set and returned by getPointBuffer, so callers see whatever the latest
     * drawLastPoint call left in it.
     */
    private float[] pointBuffer = new float[2];
    
    public KlineLastPointRenderer(q5.g_2 chart, com.saas.mikephil.charting.animation.a_2 animator, n_2 viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }
    
    /**
     * Draws a filled dot, with an optional hole, on the last entry of each visible non-empty data
     * set and reports its screen position to the listener.
     */
    public void drawLastPoint(Canvas canvas) {
        // Only an AppCombinedChart supplies a listener; for any other chart no position is
        // reported.
        OnLastPointChangeListener onLastPointChangeListener = null;
        if (n instanceof AppCombinedChart) {
            onLastPointChangeListener = ((AppCombinedChart) n).getOnLastPointChangeListener();
        }
        
        c.setStyle(Paint.Style.FILL);
        
        float phaseY = b.k();
        
        // Reset so the buffer reads (0, 0) when there are no data sets.
        pointBuffer[0] = 0;
        pointBuffer[1] = 0;
        
        List<r5.f_2> dataSets = n.getLineData().q();
        
        for (int i = 0; i < dataSets.size(); i++) {
            
            r5.f_2 dataSet = dataSets.get(i);
            
            // Empty sets are skipped because h1() - 1 would be -1 below.
            if (!dataSet.isVisible() || !io.lorravan.contract.common.R() || dataSet.h1() == 0)
                continue;
            
            c.setColor(dataSet.g1(0));
            o.setColor(dataSet.l());
            
            com.saas.mikephil.charting.utils.j_2 trans = n.e(dataSet.V());
            
            h.a(n, dataSet);
            
            float radius = dataSet.E0();
            float holeRadius = dataSet.l1();
            // The hole is drawn only when enabled and its radius is strictly between 0 and the
            // outer radius.
            boolean drawHole = dataSet.r1() && holeRadius < radius && holeRadius > 0.f;
            
            Entry entry = dataSet.u(dataSet.h1()-1);
            
            // A null last entry ends the whole method, so later data sets get no dot either.
            if (entry == null) return;
            
            pointBuffer[0] = entry.i();
            // Scaling y by phaseY makes the dot follow the vertical animation.
            pointBuffer[1] = entry.c() * phaseY;
            
            // trans.o works on pointBuffer in place; the values read after this call are what get
            // drawn and reported.
            trans.o(pointBuffer);
            
            // When either check fails the listener gets (0, 0) and the method returns, so later
            // data sets are not drawn.
            if (!a_5.J(pointBuffer[0])) {
                if (onLastPointChangeListener != null) {
                    onLastPointChangeListener.onPointChanged(0, 0);
                }
                return;
            }
            
            if (!a_5.I(pointBuffer[0]) ||
                    !a_5.M(pointBuffer[1])) {
                if (onLastPointChangeListener != null) {
                    onLastPointChangeListener.onPointChanged(0, 0);
                }
                return;
            }
            
            // The outer dot is drawn first so the hole, painted with o, lands on top of it.
            canvas.drawCircle(pointBuffer[0], pointBuffer[1], radius, c);
            
            if (drawHole) {
                canvas.drawCircle(pointBuffer[0], pointBuffer[1], holeRadius, o);
            }
            
            if (onLastPointChangeListener != null) {
                onLastPointChangeListener.onPointChanged(pointBuffer[0], pointBuffer[1]);
            }
        }
    }
    
    /**
     * Draws a horizontal line at the value's screen height plus the formatted value. Which of the
     * two layouts is used depends on a_5.J(posX + labelWidth).
     */
    protected void drawLastValueLabel(
            Canvas canvas,
            int decimals,
            r5.h_2 dataSet,
            com.saas.mikephil.charting.utils.j_2 trans,
            float value,
            int index
    ) {
        // A value of exactly 0 draws nothing. This includes the 0 that f passes when the last
        // entry is null.
        if (value != 0) {
            j.setTextSize(dataSet.B0());
            j.setTypeface(dataSet.z());
            
            final String formattedValue = ClipboardUtils.getDecimalFormat(decimals).format(value);
            int labelWidth = l_2.d(j, formattedValue);
            int labelHeight = l_2.a(j, formattedValue);
            
            float[] points = new float[]{index, value};
            trans.o(points);
            
            float posX = points[0];
            // posY is capped at the canvas height minus a_5.O().
            float posY = Math.min(points[1], canvas.getHeight() - a_5.O());
            
            // n must be a ViewGroup, otherwise this cast throws ClassCastException.
            final Context context = ((ViewGroup)n).getContext();
            
            if (a_5.J(posX + labelWidth)) {
                final float textPadding = l_2.e(4f);
                final float startX = posX;
                // Example: width 1000, labelWidth 80, padding 10 gives a line stopping at 910 and
                // text x 950, the middle of the 910..990 gap.
                final float stopX = canvas.getWidth() - labelWidth - textPadding;
                final float textStartX = canvas.getWidth() - labelWidth/2f - textPadding;
                
                // Keeps the line at least half a label height plus padding below the top, so it
                // stays level with text pushed down at the top edge.
                final float posYAdj = Math.max(posY, (labelHeight + textPadding)/2f);
                k.setColor(ContextCompat.getColor(context, R.color.hyp_tiny_saas_main_theme));
                canvas.drawLine(startX, posYAdj, stopX, posYAdj, k);
                
                // 无背景色，只显示文字
                g.set(0, 0, 0, 0);
                
                j.setColor(ContextCompat.getColor(context, R.color.hyp_tiny_saas_last_value_color));
                // The baseline is never above labelHeight + padding/2, which keeps the text from
                // being clipped at the top.
                canvas.drawText(formattedValue, textStartX, Math.max(labelHeight + textPadding / 2f, posY + labelHeight/2f), j);
                
            } else {
                final float textPadding = l_2.e(8f);
                final float startX = 0;
                final float stopX = canvas.getWidth();
                // Example: width 1000, labelWidth 80, padding 20 gives textStartX (1000 - 80 - 20)
                // * 0.7 = 630.
                final float textStartX = (canvas.getWidth() - labelWidth - textPadding) * 0.7f;
                
                final float posYAdj = Math.max(posY, (labelHeight + textPadding) / 2f);
                k.setColor(ContextCompat.getColor(context, R.color.hyp_tiny_saas_axis_color));
                canvas.drawLine(startX, posYAdj, stopX, posYAdj, k);
                
                j.setColor(ContextCompat.getColor(context, R.color.hyp_tiny_saas_main_bg));
                // The rect is labelHeight + padding tall. Its top is clamped at 0 and its bottom
                // at labelHeight + padding, so it keeps full height at the top edge. Right edge
                // example: 630 + 80 + 40 = 750.
                g.set(
                        textStartX,
                        Math.max(0, posY - textPadding / 2f - labelHeight / 2f),
                        textStartX + labelWidth + textPadding*2,
                        Math.max(labelHeight + textPadding, posY + textPadding / 2f + labelHeight / 2f)
                );
                // A corner radius of half the height gives round ends. The background is filled
                // before j is recoloured for the text, so this order must stay.
                canvas.drawRoundRect(g, g.height() / 2f, g.height() / 2f, j);
                
                j.setColor(dataSet.w0());
                canvas.drawText(formattedValue, textStartX + (labelWidth + textPadding) / 2f, Math.max(labelHeight + textPadding / 2f, posY + labelHeight / 2f), j);
                
                // draw arrow
                m.reset();
                // The arrow starts inside the rect's right padding, and its half-height is a
                // quarter of the text size.
                float arrowX = textStartX + labelWidth + textPadding;
                float arrowSize = dataSet.B0() / 4f;
                float arrowCenterY = g.centerY();
                m.moveTo(arrowX, arrowCenterY - arrowSize);
                m.lineTo(arrowX + arrowSize, arrowCenterY);
                m.lineTo(arrowX, arrowCenterY + arrowSize);
                
                l.setColor(ContextCompat.getColor(context, R.color.hyp_tiny_saas_axis_color));
                canvas.drawPath(m, l);
                // The outline is drawn after the fill so it stays visible.
                canvas.drawRoundRect(g, g.height() / 2f, g.height() / 2f, l);
                
            }
            
        }
    }
    
    /**
     * Returns the field itself, not a copy.
     */
    public float[] getPointBuffer() {
        return pointBuffer;
    }
    
    @Override
    public void c(Canvas canvas) {
        // Base drawing comes first so the last-point dot sits on top of it.
        super.c(canvas);
        
        drawLastPoint(canvas);
    }
    
    @Override
    public void f(Canvas canvas) {
        // 绘制数据值
        // 绘制最后一个点的数据
        final k_2 lineData = n.getLineData();
        final List<r5.f_2> dataSets = lineData.q();
        final int decimals = lineData.r();
        
        for (int i = 0; i < dataSets.size(); i++) {
            r5.f_2 dataSet = dataSets.get(i);
            
            if (!dataSet.T())
                continue;
            
            if (dataSet.h1() == 0) {
                continue;
            }
            
            a(dataSet);
            final com.saas.mikephil.charting.utils.j_2 trans = n.e(dataSet.V());
            
            // Clamped so valOffset is at least 0 and valTo at most the last index.
            final int valOffset = (int) Math.max(dataSet.l0(), 0f);
            final int valTo = (int) Math.min(dataSet.b1(), dataSet.h1() - 1);
            
            trans.c(dataSet, b.j(), b.k(), valOffset, valTo);
            
            final int index = dataSet.h1()-1;
            final Entry e = dataSet.u(index);
            // A null last entry yields 0, which drawLastValueLabel treats as no label.
            final float value = e != null ? e.c() : 0f;
            
            drawLastValueLabel(canvas, decimals, dataSet, trans, value, index);
        }
    }
}
