// Stand-in for MPAndroidChart 3.0.x BarLineScatterCandleBubbleRenderer: the visible entry bounds (mXBounds).
package com.saas.mikephil.charting.renderer;

import com.saas.mikephil.charting.animation.ChartAnimator;
import com.saas.mikephil.charting.data.DataSet;
import com.saas.mikephil.charting.data.Entry;
import com.saas.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;
import com.saas.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet;
import com.saas.mikephil.charting.interfaces.datasets.IDataSet;
import com.saas.mikephil.charting.utils.ViewPortHandler;

public abstract class BarLineScatterCandleBubbleRenderer extends DataRenderer {
    protected XBounds mXBounds = new XBounds();

    public BarLineScatterCandleBubbleRenderer(ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
    }

    protected boolean shouldDrawValues(IDataSet set) {
        return set.isVisible() && (set.isDrawValuesEnabled() || set.isDrawIconsEnabled());
    }

    /** Whether the entry's index lies within the part of the data set the animation has revealed. */
    protected boolean isInBoundsX(Entry e, IBarLineScatterCandleBubbleDataSet set) {
        if (e == null) return false;
        float entryIndex = set.getEntryIndex(e);
        return e != null && entryIndex < set.getEntryCount() * mAnimator.getPhaseX();
    }

    /** Indices of the first and last visible entries of a data set, and the range between them. */
    public class XBounds {
        public int min, max, range;

        public void set(BarLineScatterCandleBubbleDataProvider chart, IBarLineScatterCandleBubbleDataSet dataSet) {
            float phaseX = Math.max(0.f, Math.min(1.f, mAnimator.getPhaseX()));
            float low = chart.getLowestVisibleX(), high = chart.getHighestVisibleX();
            Entry entryFrom = dataSet.getEntryForXValue(low, Float.NaN, DataSet.Rounding.DOWN);
            Entry entryTo = dataSet.getEntryForXValue(high, Float.NaN, DataSet.Rounding.UP);
            min = entryFrom == null ? 0 : dataSet.getEntryIndex(entryFrom);
            max = entryTo == null ? 0 : dataSet.getEntryIndex(entryTo);
            range = (int) ((max - min) * phaseX);
        }
    }
}
