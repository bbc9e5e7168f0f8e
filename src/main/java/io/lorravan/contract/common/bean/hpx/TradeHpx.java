package io.lorravan.contract.common.bean.hpx;

/** The latest trades of the trade screen. */
public class TradeHpx {
}
