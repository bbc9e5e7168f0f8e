package com.fenrozo.option.lib.core;

import com.saas.mikephil.charting.interfaces.dataprovider.ChartInterface;

/** A chart as its renderers see it. */
public interface DataProvider extends ChartInterface {
}
