// Stand-in for MPAndroidChart 3.0.x CombinedData: line, bar, candle, scatter and bubble data drawn in one chart;
// its ranges span all of them.
package com.saas.mikephil.charting.data;

import com.saas.mikephil.charting.highlight.Highlight;
import com.saas.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;

import java.util.ArrayList;
import java.util.List;

public class CombinedData extends BarLineScatterCandleBubbleData<IBarLineScatterCandleBubbleDataSet<? extends Entry>> {
    private LineData lineData;
    private BarData barData;
    private CandleData candleData;
    private ScatterData scatterData;
    private BubbleData bubbleData;

    public void setData(LineData data) { lineData = data; notifyDataChanged(); }
    public void setData(BarData data) { barData = data; notifyDataChanged(); }
    public void setData(CandleData data) { candleData = data; notifyDataChanged(); }
    public void setData(ScatterData data) { scatterData = data; notifyDataChanged(); }
    public void setData(BubbleData data) { bubbleData = data; notifyDataChanged(); }

    public LineData getLineData() { return lineData; }
    public BarData getBarData() { return barData; }
    public CandleData getCandleData() { return candleData; }
    public ScatterData getScatterData() { return scatterData; }
    public BubbleData getBubbleData() { return bubbleData; }

    /** The non-null sub data, in the order line, bar, scatter, candle, bubble. */
    public List<BarLineScatterCandleBubbleData> getAllData() {
        List<BarLineScatterCandleBubbleData> all = new ArrayList<>();
        if (lineData != null) all.add(lineData);
        if (barData != null) all.add(barData);
        if (scatterData != null) all.add(scatterData);
        if (candleData != null) all.add(candleData);
        if (bubbleData != null) all.add(bubbleData);
        return all;
    }

    public BarLineScatterCandleBubbleData getDataByIndex(int index) {
        return getAllData().get(index);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void calcMinMax() {
        if (mDataSets == null) mDataSets = new ArrayList<>();
        mDataSets.clear();
        for (BarLineScatterCandleBubbleData data : getAllData()) {
            data.calcMinMax();
            mDataSets.addAll(data.getDataSets());
        }
        super.calcMinMax();
    }

    @Override
    public void calcMinMaxY(float fromX, float toX) {
        for (BarLineScatterCandleBubbleData data : getAllData()) data.calcMinMaxY(fromX, toX);
        calcMinMax();
    }

    @Override
    public int getDigits() {
        return candleData != null ? candleData.getDigits() : super.getDigits();
    }

    /** The entry a highlight of this combined data points at (its data index picks the sub data). */
    @Override
    public Entry getEntryForHighlight(Highlight highlight) {
        if (highlight.getDataIndex() < 0 || highlight.getDataIndex() >= getAllData().size()) return null;
        return getDataByIndex(highlight.getDataIndex()).getEntryForHighlight(highlight);
    }

    @Override
    public IBarLineScatterCandleBubbleDataSet<? extends Entry> getDataSetByIndex(int index) {
        return super.getDataSetByIndex(index);
    }
}
