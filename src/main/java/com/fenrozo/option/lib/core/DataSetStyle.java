package com.fenrozo.option.lib.core;

import com.saas.mikephil.charting.data.Entry;

/** A data set the option chart appends to and updates in place; entry x values are their indexes. */
public interface DataSetStyle {
    Entry2 getEntryForIndex(int index);

    /** The x of the next entry appended. */
    float getNextX();

    boolean addEntry(Entry e);
}
