package io.lorravan.contract.view.kline;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.saas.mikephil.charting.components.g_2;
import com.saas.mikephil.charting.components.j_2;
import com.saas.mikephil.charting.renderer.u_2;
import com.saas.mikephil.charting.utils.l_2;
import com.saas.mikephil.charting.utils.n_2;

import java.util.List;

/**
 * Y-axis renderer that adds per-label colors, optional edge-label shifts, inside or outside
 * placement, and limit-line labels.
 */
public class KLineAxisRenderer extends u_2 {
    public KLineAxisRenderer(n_2 viewPortHandler,
                             j_2 yAxis,
                             com.saas.mikephil.charting.utils.j_2 trans) {
        super(viewPortHandler, yAxis, trans);
    }

    @Override
    public void g(Canvas canvas) {

        // Nothing is drawn unless both h.f() and h.O() are true.
        if (!h.f() || !h.O()) return;

        final float[] pos = n();

        e.setTypeface(h.c());
        e.setTextSize(h.b());
        e.setColor(h.a());

        final float xoffset = h.d();
        // With "A" 25 px tall and h.e() 2, yoffset is 25 / 2.5 + 2 = 12.
        final float yoffset = l_2.a(e, "A") / 2.5f + h.e();

        float x = 0.0f;
        final j_2.a_2 yAxisLabelPosition = h.t0();
        final j_2.b_2 labelPosition = h.u0();

        // Outside labels are aligned toward the content edge and offset away from it. Inside
        // labels are aligned away from it and offset into the content.
        if (yAxisLabelPosition == j_2.a_2.LEFT) {
            if (labelPosition == j_2.b_2.OUTSIDE_CHART) {
                e.setTextAlign(Paint.Align.RIGHT);
                x = a_5.P();
                x -= xoffset;
            } else {
                e.setTextAlign(Paint.Align.LEFT);
                x = a_5.P();
                x += xoffset;
            }
        } else {
            if (labelPosition == j_2.b_2.OUTSIDE_CHART) {
                e.setTextAlign(Paint.Align.LEFT);
                x = a_5.i();
                x += xoffset;
            } else {
                e.setTextAlign(Paint.Align.RIGHT);
                x = a_5.i();
                x -= xoffset;
            }
        }

        k(canvas, x, pos, yoffset);
    }

    @Override
    public void j(Canvas c) {

        List<g_2> limitLines = h.D();

        if (limitLines == null || limitLines.size() <= 0)
            return;

        // Only pts[1] is set per line; x stays 0 and is unused.
        float[] pts = this.p;
        pts[0] = 0;
        pts[1] = 0;

        Path limitLinePath = this.o;
        limitLinePath.reset();

        for (int i = 0; i < limitLines.size(); i++) {

            g_2 l = limitLines.get(i);

            if (!l.f())
                continue;

            // Clipping is grown by the line width vertically, so a line on the content edge is not
            // cut in half. It is restored at the end of each iteration.
            int clipRestoreCount = c.save();
            q.set(a_5.q());
            q.inset(0, -l.t());
            c.clipRect(q);

            g.setStyle(Paint.Style.STROKE);
            g.setColor(l.s());
            g.setStrokeWidth(l.t());
            g.setPathEffect(l.o());
            int i1 = 1;

            pts[i1] = l.r();
            this.c.o(pts);

            limitLinePath.moveTo(a_5.h(), pts[i1]);
            limitLinePath.lineTo(a_5.i(), pts[i1]);

            c.drawPath(limitLinePath, g);
            // The path is reset after each line so paths do not accumulate.
            limitLinePath.reset();

            String label = l.p();

            if (label != null && !label.equals("")) {

                g.setStyle(l.u());
                g.setPathEffect(null);
                g.setColor(l.a());
                g.setTypeface(l.c());
                g.setStrokeWidth(0.5f);
                g.setTextSize(l.b());

                final float labelLineHeight = l_2.a(g, label);

                float xx = l_2.e(4) + l.d();

                float yoffset = l.t() + labelLineHeight + l.e();

                g_2.a_2 position = l.q();

                // Without label padding, the horizontal offset is a fixed l_2.e(1), and l.d() is
                // ignored.
                if (!useLabelPadding) xx = l_2.e(1);

                // Top positions raise the baseline by l.t() + l.e() above the line; bottom
                // positions lower it by the full yoffset.
                if (position == g_2.a_2.RIGHT_TOP) {
                    g.setTextAlign(Paint.Align.RIGHT);
                    xx = a_5.i() - xx;
                    c.drawText(label, xx, pts[1] - yoffset + labelLineHeight, g);
                } else if (position == g_2.a_2.RIGHT_BOTTOM) {
                    g.setTextAlign(Paint.Align.RIGHT);
                    xx = a_5.i() - xx;
                    c.drawText(label, xx, pts[1] + yoffset, g);
                } else if (position == g_2.a_2.LEFT_TOP) {
                    g.setTextAlign(Paint.Align.LEFT);
                    xx += a_5.h();
                    c.drawText(label, xx, pts[1] - yoffset + labelLineHeight, g);
                } else {
                    // Any other position draws bottom left, measured from a_5.P().
                    g.setTextAlign(Paint.Align.LEFT);
                    xx += a_5.P();
                    c.drawText(label, xx, pts[1] + yoffset, g);
                }
            }

            c.restoreToCount(clipRestoreCount);
        }
    }

    @Override
    protected void k(Canvas canvas, float fixedPosition,
                     float[] positions, float offset) {

        // The first label is skipped unless D0 and the last unless E0: with h.n 6 and both false,
        // labels 1 to 4 are drawn.
        int from = h.D0() ? 0 : 1;
        int to = h.E0() ? h.n
                : h.n - 1;

        final int initialColor = e.getColor();

        final float textHeight = l_2.a(e, "A");
        final float halfHeight = textHeight / 2.5f;
        final float yoffset = h.e() + halfHeight;

        final float margin = l_2.e(1);

        // 是否靠边
        if (!insideLabels) {
            // Outside labels get a further h.d() here, on top of the offset g() already applied.
            if (h.t0() == j_2.a_2.LEFT) {
                fixedPosition -= h.d();
            } else {
                fixedPosition += h.d();
            }
        }

        for (int i = from; i < to; i++) {

            // A colors array shorter than the label count falls back to the paint's starting
            // color.
            if (colors != null && i >= 0 && i < colors.length) {
                e.setColor(colors[i]);
            } else {
                // 修改颜色
                e.setColor(initialColor);
            }

            String text = h.x(i);

            float posY = positions[i * 2 + 1] + offset;

            // With textHeight 25, h.e() 2 and margin 1, the last label moves down by 14 px. The
            // first label loses the offset and rises 2 px more.
            if (this.adjustEdgeLabels) {
                if (i == to - 1) {
                    // 识别为最高和最右边
                    posY = posY - yoffset + textHeight + margin + 1;
                } else if (i == from) {
                    posY = posY - offset - margin - 1;
                }
            }

            canvas.drawText(text, fixedPosition, posY, e);
        }

        // 反还最后的颜色,避免下次出现问题
        e.setColor(initialColor);
    }

    // 是否开启首尾的label调整
    private boolean adjustEdgeLabels = false;

    public void setAdjustEdgeLabels(boolean enable) {
        this.adjustEdgeLabels = enable;
    }

    // 每个label的颜色
    private int[] colors;

    /**
     * Indexed by label index, so colors[0] applies to the first label even when only from-based
     * skipping is on.
     */
    public void setColors(int[] colors) {
        this.colors = colors;
    }

    private boolean insideLabels = true;

    public void setInsideLabels(boolean insideLabels) {
        this.insideLabels = insideLabels;
    }

    private boolean useLabelPadding = true;

    public void setUseLabelPadding(boolean useLabelPadding) {
        this.useLabelPadding = useLabelPadding;
    }
}
