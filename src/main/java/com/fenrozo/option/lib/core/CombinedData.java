package com.fenrozo.option.lib.core;

/** The option chart's data: its price line. */
public class CombinedData extends com.saas.mikephil.charting.data.CombinedData {

    @Override
    public LineData getLineData() {
        return (LineData) super.getLineData();
    }

    public void setLineData(LineData data) {
        setData(data);
    }
}
