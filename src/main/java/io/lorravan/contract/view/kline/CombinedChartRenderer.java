/*
 * Combines several data renderers into one. createRenderers walks the chart's draw order and adds
 * a renderer for each data kind the chart holds, using this package's bar, last-point line and
 * candle renderers and the library's scatter and bubble ones. Every draw pass goes through the
 * list in that order, so later renderers paint over earlier ones. drawHighlighted hands each
 * renderer only the highlights whose data index matches the position of that renderer's data. The
 * chart is held weakly; once it is gone, createRenderers leaves the list empty and drawHighlighted
 * returns at once.
 */
package io.lorravan.contract.view.kline;

import android.graphics.Canvas;

import com.saas.mikephil.charting.charts.Chart;
import com.saas.mikephil.charting.charts.CombinedChart;
import com.saas.mikephil.charting.data.CombinedData;
import com.saas.mikephil.charting.renderer.ScatterChartRenderer;
import com.saas.mikephil.charting.utils.ViewPortHandler;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CombinedChartRenderer extends com.saas.mikephil.charting.renderer.DataRenderer {

    /**
     * Rebuilt in place by createRenderers, in the chart's draw order.
     */
    protected List<com.saas.mikephil.charting.renderer.DataRenderer> renderers = new ArrayList<>(5);
    protected WeakReference<Chart> chartRef;
    /**
     * Scratch list, cleared and refilled for each renderer in drawHighlighted.
     */
    protected List<com.saas.mikephil.charting.highlight.Highlight> pendingHighlights = new ArrayList<>();

    public CombinedChartRenderer(CombinedChart chart, com.saas.mikephil.charting.animation.ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        chartRef = new WeakReference<>(chart);
        createRenderers();
    }

    public void createRenderers() {
        // Cleared first so repeated calls, such as one per setData, do not stack duplicate
        // renderers.
        renderers.clear();

        CombinedChart chart = (CombinedChart) chartRef.get();

        if (chart == null)
            return;

        for (CombinedChart.DrawOrder order : chart.getDrawOrder()) {
            switch (order) {
                case BAR:
                    // Kinds with no data get no renderer, so the list can be shorter than the draw
                    // order.
                    if (chart.getBarData() != null)
                        renderers.add(new KlineBarRenderer(chart, mAnimator, mViewPortHandler));
                    break;
                case LINE:
                    if (chart.getLineData() != null)
                        renderers.add(new KlineLastPointRenderer(chart, mAnimator, mViewPortHandler));
                    break;
                case CANDLE:
                    if (chart.getCandleData() != null)
                        renderers.add(new CandleChartRenderer(chart, mAnimator, mViewPortHandler));
                    break;
                case SCATTER:
                    if (chart.getScatterData() != null)
                        renderers.add(new ScatterChartRenderer(chart, mAnimator, mViewPortHandler));
                    break;
                case BUBBLE:
                    if (chart.getBubbleData() != null)
                        renderers.add(new com.saas.mikephil.charting.renderer.BubbleChartRenderer(chart, mAnimator, mViewPortHandler));
                    break;
            }
        }
    }

    @Override
    public void initBuffers() {
        for (com.saas.mikephil.charting.renderer.DataRenderer renderer : renderers)
            renderer.initBuffers();
    }

    @Override
    public void drawData(Canvas canvas) {
        // One failing renderer ends the pass: the exception is printed and the renderers after it
        // are skipped; drawValues and drawExtras behave the same.
        try {
            for (com.saas.mikephil.charting.renderer.DataRenderer renderer : renderers)
                renderer.drawData(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void drawValues(Canvas canvas) {
        try {
            for (com.saas.mikephil.charting.renderer.DataRenderer renderer : renderers)
                renderer.drawValues(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void drawExtras(Canvas canvas) {
        try {
            for (com.saas.mikephil.charting.renderer.DataRenderer renderer : renderers)
                renderer.drawExtras(canvas);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void drawHighlighted(Canvas canvas, com.saas.mikephil.charting.highlight.Highlight[] indices) {

        Chart chart = chartRef.get();

        if (chart == null)
            return;

        for (com.saas.mikephil.charting.renderer.DataRenderer renderer : renderers) {

            com.saas.mikephil.charting.data.BarLineScatterCandleBubbleData barData = null;

            // Each renderer's data is read through its chart field; any renderer type not listed
            // keeps null and so gets index -1.
            if (renderer instanceof KlineBarRenderer)
                barData = ((KlineBarRenderer) renderer).chart.getBarData();
            else if (renderer instanceof KlineLastPointRenderer)
                barData = ((KlineLastPointRenderer) renderer).mChart.getLineData();
            else if (renderer instanceof CandleChartRenderer)
                barData = ((CandleChartRenderer) renderer).chart.getCandleData();
            else if (renderer instanceof ScatterChartRenderer)
                barData = ((ScatterChartRenderer) renderer).mChart.getScatterData();
            else if (renderer instanceof com.saas.mikephil.charting.renderer.BubbleChartRenderer)
                barData = ((com.saas.mikephil.charting.renderer.BubbleChartRenderer) renderer).mChart.getBubbleData();

            // If this renderer's data sits at position 1 of getAllData, only highlights with data
            // index 1 or -1 reach it.
            int dataIndex = barData == null ? -1 : ((CombinedData) chart.getData()).getAllData().indexOf(barData);

            pendingHighlights.clear();

            // keep only highlights for this renderer's data, or ones not bound to any data
            for (com.saas.mikephil.charting.highlight.Highlight h : indices) {
                if (h.getDataIndex() == dataIndex || h.getDataIndex() == -1)
                    pendingHighlights.add(h);
            }

            // When nothing matches, an empty array is passed, so every renderer is still called.
            renderer.drawHighlighted(canvas, pendingHighlights.toArray(new com.saas.mikephil.charting.highlight.Highlight[pendingHighlights.size()]));
        }
    }

    public com.saas.mikephil.charting.renderer.DataRenderer getRenderer(int index) {
        // Indexes out of range give null instead of throwing.
        if (index < 0 || index >= renderers.size())
            return null;

        return renderers.get(index);
    }

    public List<com.saas.mikephil.charting.renderer.DataRenderer> getRenderers() {
        // Returns the live list, so a caller's changes are seen by every draw pass and are wiped
        // by the next createRenderers.
        return renderers;
    }

    public void setRenderers(List<com.saas.mikephil.charting.renderer.DataRenderer> renderers) {
        // The given list becomes the live list, and createRenderers will clear it.
        this.renderers = renderers;
    }
}
