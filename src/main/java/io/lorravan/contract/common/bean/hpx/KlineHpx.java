package io.lorravan.contract.common.bean.hpx;

/** The k-line data of the trade screen. */
public class KlineHpx {
}
