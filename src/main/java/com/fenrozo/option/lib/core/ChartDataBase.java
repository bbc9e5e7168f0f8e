package com.fenrozo.option.lib.core;

import com.saas.mikephil.charting.data.ChartData;
import com.saas.mikephil.charting.data.Entry;
import com.saas.mikephil.charting.interfaces.datasets.IDataSet;

/** The data sets of one chart. */
public class ChartDataBase<T extends IDataSet<? extends Entry>> extends ChartData<T> {

    /** The data set with the most entries (the first of equals), null without data sets. */
    public T getMaxEntryDataSet() {
        T max = null;
        for (T set : getDataSets()) {
            if (max == null || set.getEntryCount() > max.getEntryCount()) {
                max = set;
            }
        }
        return max;
    }
}
