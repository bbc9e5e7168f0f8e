package com.fenrozo.option.lib.core;

import com.saas.mikephil.charting.interfaces.datasets.IDataSet;

/** A data set of the option chart's entries. */
public interface DataSetInterface<T extends Entry2> extends IDataSet<T> {
}
