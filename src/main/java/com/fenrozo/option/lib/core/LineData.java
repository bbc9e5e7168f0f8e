package com.fenrozo.option.lib.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The option chart's line data sets with the decimals its price (priceDigits) and percentage labels use. */
public class LineData extends com.saas.mikephil.charting.data.LineData {
    public final List<LineDataSet> dataSets;
    public int priceDigits = 2;
    public int percentDigits = 2;

    public LineData(LineDataSet... sets) {
        super(sets);
        dataSets = new ArrayList<>(Arrays.asList(sets));
    }

    public void setValueDecimals(int decimals) {
        priceDigits = decimals;
    }

    public void setLabelDecimals(int decimals) {
        percentDigits = decimals;
    }
}
