package io.lorravan.contract.common.bean.hpx;

/** The withdrawal fee of a coin. */
public class Fee {
}
