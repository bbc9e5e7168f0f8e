package com.fenrozo.option.lib.core;

import com.saas.mikephil.charting.interfaces.datasets.IDataSet;

/** A candle data set as candle data holds it. */
public interface CandleDataSetBase extends IDataSet<Entry2> {
}
