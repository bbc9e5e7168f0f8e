package io.lorravan.contract.common.bean.hpx;

/** The index price of the trade screen. */
public class IndexNew {
}
