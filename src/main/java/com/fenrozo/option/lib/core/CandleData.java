/*
 * Chart data container typed to CandleDataSetBase sets, adding no members.
 */
package com.fenrozo.option.lib.core;

public class CandleData extends ChartDataBase<CandleDataSetBase> {
}
