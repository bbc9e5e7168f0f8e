package com.fenrozo.option.lib.core;

/** The option chart's price line data set. */
public interface ILineDataSet extends DataSetStyle {
}
