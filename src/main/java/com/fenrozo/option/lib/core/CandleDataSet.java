/*
 * Data set type declaring no members beyond those of DataSetBase.
 */
package com.fenrozo.option.lib.core;

public class CandleDataSet extends DataSetBase {
}
