package io.lorravan.contract.view.kline;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.saas.mikephil.charting.data.BarEntry;
import com.saas.mikephil.charting.data.k_2;
import com.saas.mikephil.charting.utils.h_2;
import com.saas.mikephil.charting.utils.j_2;
import com.saas.mikephil.charting.utils.l_2;
import com.saas.mikephil.charting.utils.n_2;

import java.util.List;

/**
 * 交易量渲染
 *
 */
public class KlineBarRenderer extends com.saas.mikephil.charting.renderer.c_2 {
    
    public q5.a_2 chart;
    
    /**
     * One buffer per data set, created in j(). b() skips a null slot; f() reads the slot without a
     * null check.
     */
    protected com.saas.mikephil.charting.buffer.b_2[] barBuffers;
    
    /**
     * the rectangle of the highlighted bar
     */
    protected RectF valueRect = new RectF();
    
    private RectF barRect = new RectF();
    
    protected Paint fillPaint;
    protected Paint borderPaint;
    
    public KlineBarRenderer(q5.a_2 chart, com.saas.mikephil.charting.animation.a_2 animator, n_2 viewPortHandler) {
        super(animator, viewPortHandler);
        this.chart = chart;
        
        // d is the highlight paint, black at alpha 120.
        d = new Paint(Paint.ANTI_ALIAS_FLAG);
        d.setStyle(Paint.Style.FILL);
        d.setColor(Color.rgb(0, 0, 0));
        d.setAlpha(120);
        
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        
        borderPaint = new Paint((Paint.ANTI_ALIAS_FLAG));
        borderPaint.setStyle(Paint.Style.STROKE);
    }
    
    @Override
    public void b(Canvas canvas) {
        
        k_2 barData = chart.getBarData();
        
        for (int i = 0; i < barData.m(); i++) {
            
            r5.a_2 set = (r5.a_2) barData.k(i);
            
            if (set.isVisible()) {
                drawDataSetBars(canvas, set, i);
            }
        }
    }
    
    /**
     * Intentionally empty: this renderer adds no extra drawing.
     */
    @Override
    public void c(Canvas canvas) {
    
    }
    
    protected void drawDataSetBars(Canvas canvas, r5.a_2 dataSet, int index) {
        final j_2 trans = chart.e(dataSet.V());
        
        borderPaint.setColor(dataSet.h());
        borderPaint.setStrokeWidth(l_2.e(dataSet.v0()));
        
        // A border is drawn only for a positive width, though borderPaint is configured either
        // way.
        final boolean drawBorder = dataSet.v0() > 0f;
        
        final float phaseX = b.j();
        final float phaseY = b.k();
        
        // draw the bar shadow before the values
        if (chart.f()) {
            fillPaint.setColor(dataSet.O0());
            float barWidth = chart.getBarData().S() / 2f;
            // Example: 10 entries at phaseX 0.35 gives ceil(3.5) = 4 shadows. The min guards
            // against phaseX above 1.
            int count = (int) Math.ceil(dataSet.h1() * phaseX);
            count = Math.min(count, dataSet.h1());
            // 阴影
            for (int j = 0; j < count; j++) {
                float x = dataSet.u(j).i();
                
                barRect.left = x - barWidth;
                barRect.right = x + barWidth;
                trans.t(barRect);
                // A failing right edge skips only this bar. A failing left edge breaks, so no
                // later bar is checked.
                if (!a_5.I(barRect.right))
                    continue;
                
                if (!a_5.J(barRect.left))
                    break;
                
                barRect.top = a_5.j();
                barRect.bottom = a_5.f();
                
                canvas.drawRect(barRect, fillPaint);
            }
        }
        
        // With no buffer, only the shadows are drawn for this set.
        com.saas.mikephil.charting.buffer.b_2 buffer = barBuffers[index];
        if (buffer == null) {
            return;
        }
        // All settings are applied before a(dataSet) fills the buffer, then trans.o works on
        // buffer.b in place.
        buffer.e(phaseX, phaseY);
        buffer.j(index);
        buffer.k(chart.c(dataSet.V()));
        buffer.i(chart.getBarData().S());
        buffer.a(dataSet);
        
        trans.o(buffer.b);
        
        // With exactly one colour every bar shares it; otherwise the colour is chosen per bar.
        final boolean singleColor = dataSet.J().size() == 1;
        
        if (singleColor) {
            c.setColor(dataSet.Z());
        }
        
        // Four floats per bar: left, top, right, bottom. So j / 4 is the entry index.
        for (int j = 0; j < buffer.f(); j += 4) {
            
            if (!a_5.I(buffer.b[j + 2]))
                continue;
            
            if (!a_5.J(buffer.b[j]))
                break;
            
            if (!singleColor) {
                // Set the color for the currently drawn value.
                final BarEntry entry = dataSet.u(j / 4);
                if (entry == null) {
                    // A null entry stops drawing the rest of this set.
                    return;
                }
                final Object data = entry.a();
                if (!(data instanceof KLineItem)) {
                    // Without a KLineItem, a positive value takes colour 0; zero or a negative
                    // value takes colour 1.
                    c.setColor(dataSet.J0(entry.c() > 0 ? 0 : 1));
                } else {
                    KLineItem item = (KLineItem) data;
                    // 构建配色
                    if (item.getClose() < item.getOpen()) {
                        c.setColor(dataSet.J().get(1));
                    } else {
                        c.setColor(dataSet.J().get(0));
                    }
                    
                    // When open and close are both 0 the sign of change decides, and a change of 0
                    // counts as falling.
                    if(item.getClose() == 0 && item.getOpen() == 0){
                        if(item.getChange()>0){
                            c.setColor(dataSet.J().get(0));
                        }else{
                            c.setColor(dataSet.J().get(1));
                        }
                    }
                    
                }
            }
            
            canvas.drawRect(
                    buffer.b[j],
                    buffer.b[j + 1],
                    buffer.b[j + 2],
                    buffer.b[j + 3],
                    c);
            
            // The border is drawn over the fill.
            if (drawBorder) {
                canvas.drawRect(
                        buffer.b[j],
                        buffer.b[j + 1],
                        buffer.b[j + 2],
                        buffer.b[j + 3],
                        borderPaint);
            }
        }
    }
    
    protected void prepareBarRect(float x, float top, float bottom, float halfBarWidth, j_2 trans) {
        valueRect.set(
                (x - halfBarWidth),
                top,
                (x + halfBarWidth),
                bottom
        );
        // valueRect spans x ± halfBarWidth and is passed to trans.r along with phaseY.
        trans.r(valueRect, b.k());
    }
    
    protected void setHighlightPosition(com.saas.mikephil.charting.highlight.d_2 high, RectF rect) {
        // The highlight is anchored at the top centre of the bar.
        high.p(rect.centerX(), rect.top);
    }
    
    @Override
    public void d(Canvas canvas, com.saas.mikephil.charting.highlight.d_2[] indices) {
        com.saas.mikephil.charting.data.a_2 barData = chart.getBarData();
        
        for (com.saas.mikephil.charting.highlight.d_2 high : indices) {
            
            r5.a_2 set = barData.k(high.d());
            
            if (set == null || !set.k1())
                continue;
    
            final BarEntry e = set.r0(high.j(), high.l());
            
            if (!l(e, set))
                continue;
    
            final j_2 trans = chart.e(set.V());
            
            d.setColor(set.f1());
    
            // Treated as stacked only for a non-negative stack index on a stacked entry.
            boolean isStack = high.g() >= 0 && e.u();
            final float top;
            final float bottom;
            
            if (isStack) {
                if (chart.b()) {
                    top = e.q();
                    bottom = -e.p();
                } else {
                    // The stack index selects one segment's range from e.r().
                    com.saas.mikephil.charting.highlight.j_2 range = e.r()[high.g()];
                    top = range.a;
                    bottom = range.b;
                }
            } else {
                top = e.c();
                bottom = 0.f;
            }
    
            prepareBarRect(e.i(), top, bottom, barData.S() / 2f, trans);
    
            setHighlightPosition(high, valueRect);
            
            d.setStrokeWidth(l_2.e(6));
            
            // Draws a vertical line of width l_2.e(6) through the bar centre, from a_5.q().bottom
            // up to 0, instead of a box.
            canvas.drawLine(valueRect.centerX(), a_5.q().bottom, valueRect.centerX(), 0, d);
        }
    }
    
    @Override
    public void f(Canvas canvas) {
        if (!k(chart))
            return;
        
        final List<r5.a_2> dataSets = chart.getBarData().q();
        final float valOff = l_2.e(4.5f);
        final boolean isInverted = chart.a();
        
        for (int i = 0; i < chart.getBarData().m(); i++) {
            
            r5.a_2 set = dataSets.get(i);
            
            if (!m(set))
                continue;
            
            a(set);
            
            boolean inverted = chart.c(set.V());
            
            // calculate the correct offset depending on the draw position of the value
            float valueTextHeight = l_2.a(f, "8");
            // Example with valueTextHeight 20 and valOff 5 on a normal chart: posOffset 25,
            // negOffset -5. On an inverted axis they become -45 and -15.
            float posOffset = (isInverted ? -valOff : valueTextHeight + valOff);
            float negOffset = (isInverted ? valueTextHeight + valOff : -valOff);
            
            // flip the offsets for an inverted axis
            if (inverted) {
                posOffset = -posOffset - valueTextHeight;
                negOffset = -negOffset - valueTextHeight;
            }
            
            // get the buffer
            final com.saas.mikephil.charting.buffer.a_2 buffer = barBuffers[i];
            final float phaseY = b.k();
            
            // Obtained from h_2.d and handed back through h_2.h once the set is done.
            final h_2 iconsOffset = h_2.d(set.i1());
            iconsOffset.c = l_2.e(iconsOffset.c);
            iconsOffset.d = l_2.e(iconsOffset.d);
            
            if (!set.d1()) {
                
                // The bound scales the buffer length by phaseX, so during animation only part of
                // the bars get values.
                for (int j = 0; j < buffer.b.length * b.j(); j += 4) {
                    
                    float x = (buffer.b[j] + buffer.b[j + 2]) / 2f;
                    
                    if (!a_5.J(x))
                        break;
                    
                    if (!a_5.M(buffer.b[j + 1]) || !a_5.I(x))
                        continue;
                    
                    final BarEntry e = set.u(j / 4);
                    final float val = e.c();
                    
                    if (set.T()) {
                        e(
                                canvas,
                                set.s(),
                                val,
                                e,
                                i,
                                x,
                                val >= 0 ? (buffer.b[j + 1] + posOffset) : (buffer.b[j + 3] + negOffset),
                                set.D(j / 4)
                        );
                    }
                    
                    if (e.b() != null && set.t0()) {
                        
                        final Drawable icon = e.b();
                        
                        float px = x;
                        float py = val >= 0 ? (buffer.b[j + 1] + posOffset) : (buffer.b[j + 3] + negOffset);
                        
                        px += iconsOffset.c;
                        py += iconsOffset.d;
    
                        l_2.k(canvas, icon, (int) px, (int) py, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                    }
                }
                
            } else {
                
                final j_2 trans = chart.e(set.V());
                
                // Moves 4 floats per plain entry and 4 per segment for stacked ones.
                int bufferIndex = 0;
                
                for (int index = 0; index < set.h1() * b.j(); index++) {
                    
                    BarEntry e = set.u(index);
                    
                    float[] vals = e.t();
                    float x = (buffer.b[bufferIndex] + buffer.b[bufferIndex + 2]) / 2f;
                    
                    final int color = set.D(index);
                    
                    // we still draw stacked bars, but there is one
                    // non-stacked
                    // in between
                    if (vals == null) {
                        
                        if (!a_5.J(x))
                            break;
                        
                        if (!a_5.M(buffer.b[bufferIndex + 1]) || !a_5.I(x)) {
                            
                            bufferIndex += 4;
                            continue;
                        }
                        
                        if (set.T()) {
                            
                            e(
                                    canvas,
                                    set.s(),
                                    e.c(),
                                    e,
                                    i,
                                    x,
                                    buffer.b[bufferIndex + 1] + (e.c() >= 0 ? posOffset : negOffset),
                                    color
                            );
                        }
                        
                        if (e.b() != null && set.t0()) {
                            
                            final Drawable icon = e.b();
                            
                            float px = x;
                            float py = buffer.b[bufferIndex + 1] + (e.c() >= 0 ? posOffset : negOffset);
                            
                            px += iconsOffset.c;
                            py += iconsOffset.d;
                            
                            l_2.k(canvas, icon, (int) px, (int) py, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                        }
                    } else {
                        float[] transformedVals = new float[vals.length * 2];
                        
                        float posY = 0f;
                        // Negative segments stack from -e.p(); positive ones stack from 0.
                        float negY = -e.p();
                        
                        for (int k = 0, idx = 0; idx < transformedVals.length; k++, idx += 2) {
                            
                            float value = vals[k];
                            float y;
                            
                            if (value == 0f && (posY == 0f || negY == 0f)) {
                                // Take care of the situation of a 0.0 value,
                                // which overlaps a non-zero bar
                                y = value;
                            } else if (value >= 0.f) {
                                // Example: values [2, 3, -1] with e.p() = 1 give y = 2, 5 and -1.
                                posY += value;
                                y = posY;
                            } else {
                                y = negY;
                                negY -= value;
                            }
                            
                            // Only the y slot is filled; x comes from the bar buffer.
                            transformedVals[idx + 1] = y * phaseY;
                        }
                        
                        trans.o(transformedVals);
                        
                        for (int k = 0; k < transformedVals.length; k += 2) {
                            
                            final float val = vals[k / 2];
                            // Negative segments go below the bar, as does a 0 once the negative
                            // stack is used up and something is above.
                            final boolean drawBelow = (val == 0f && negY == 0f && posY > 0f) || val < 0f;
                            float y = transformedVals[k + 1] + (drawBelow ? negOffset : posOffset);
                            
                            if (!a_5.J(x))
                                break;
                            if (!a_5.M(y) || !a_5.I(x))
                                continue;
                            
                            float px = x;
                            float py = y;
                            
                            if (set.T()) {
                                e(
                                        canvas,
                                        set.s(),
                                        vals[k / 2],
                                        e,
                                        i,
                                        x,
                                        y,
                                        color
                                );
                            }
                            
                            if (e.b() != null && set.t0()) {
                                
                                final Drawable icon = e.b();
                                
                                px += iconsOffset.c;
                                py += iconsOffset.d;
                                
                                l_2.k(canvas, icon, (int) px, (int) py, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
                            }
                        }
                    }
                    
                    if (vals == null) {
                        bufferIndex += 4;
                    } else {
                        bufferIndex += 4 * vals.length;
                    }
                }
            }
            
            h_2.h(iconsOffset);
        }
    }
    
    @Override
    public void j() {
        
        k_2 barData = chart.getBarData();
        
        barBuffers = new com.saas.mikephil.charting.buffer.b_2[barData.m()];
        
        for (int i = 0; i < barBuffers.length; i++) {
            r5.a_2 set = (r5.a_2) barData.k(i);
            // Sized at 4 floats per entry, times K() for stacked sets. Example: 100 unstacked
            // entries need 400 floats.
            barBuffers[i] = new com.saas.mikephil.charting.buffer.b_2(
                    set.h1() * 4 * (set.d1() ? set.K() : 1),
                    barData.m(),
                    set.d1());
        }
    }
}
