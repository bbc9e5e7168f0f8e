package com.fenrozo.option.lib.core;

import com.saas.mikephil.charting.data.DataSet;

import java.util.ArrayList;

/** A data set of the option chart's entries, empty until entries are added. */
public class DataSetBase extends DataSet<Entry2> {
    public DataSetBase() {
        super(new ArrayList<>(), "");
    }
}
