/*
 * Data provider contract that additionally exposes the chart's candle data.
 */
package com.fenrozo.option.lib.core;

public interface CandleDataProvider extends DataProvider {

    CandleData getCandleData();

}
