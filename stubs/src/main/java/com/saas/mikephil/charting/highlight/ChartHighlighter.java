// Stand-in for MPAndroidChart 3.0.x ChartHighlighter (with CombinedHighlighter's walk over sub data): finds the
// entry nearest to a touch point among all data sets of a bar/line/candle chart.
package com.saas.mikephil.charting.highlight;

import com.saas.mikephil.charting.data.BarLineScatterCandleBubbleData;
import com.saas.mikephil.charting.data.ChartData;
import com.saas.mikephil.charting.data.CombinedData;
import com.saas.mikephil.charting.data.DataSet;
import com.saas.mikephil.charting.data.Entry;
import com.saas.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.saas.mikephil.charting.interfaces.datasets.IDataSet;
import com.saas.mikephil.charting.utils.MPPointD;

import java.util.ArrayList;
import java.util.List;

public class ChartHighlighter implements IHighlighter {
    protected BarLineScatterCandleBubbleDataProvider mChart;

    public ChartHighlighter(BarLineScatterCandleBubbleDataProvider chart) {
        this.mChart = chart;
    }

    @Override
    public Highlight getHighlight(float x, float y) {
        ChartData data = mChart.getData();
        if (data == null) return null;
        float xVal = (float) mChart.getTransformer(com.saas.mikephil.charting.components.YAxis.AxisDependency.LEFT).getValuesByTouchPoint(x, y).x;
        List<Highlight> found = new ArrayList<>();
        if (data instanceof CombinedData) {
            List<BarLineScatterCandleBubbleData> all = ((CombinedData) data).getAllData();
            for (int i = 0; i < all.size(); i++) collect(all.get(i), i, xVal, found);
        } else {
            collect(data, -1, xVal, found);
        }
        // The nearest candidate by pixel distance always wins, however far from the touch; the
        // library first keeps only candidates on the closer y axis and drops any beyond the
        // chart's max highlight distance.
        Highlight best = null;
        float bestDistance = Float.MAX_VALUE;
        for (Highlight h : found) {
            float d = (float) Math.hypot(x - h.getXPx(), y - h.getYPx());
            if (d < bestDistance) {
                bestDistance = d;
                best = h;
            }
        }
        return best;
    }

    @SuppressWarnings("unchecked")
    private void collect(ChartData data, int dataIndex, float xVal, List<Highlight> out) {
        List<IDataSet> sets = data.getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            IDataSet set = sets.get(i);
            if (!set.isHighlightEnabled()) continue;
            // One entry per data set is kept; the library builds a highlight for every entry at
            // the closest x.
            Entry e = set.getEntryForXValue(xVal, Float.NaN, DataSet.Rounding.CLOSEST);
            if (e == null) continue;
            MPPointD px = mChart.getTransformer(set.getAxisDependency()).getPixelForValues(e.getX(), e.getY());
            Highlight h = new Highlight(e.getX(), e.getY(), (float) px.x, (float) px.y, i, set.getAxisDependency());
            h.setDataIndex(dataIndex);
            out.add(h);
        }
    }
}
