package io.lorravan.contract.common.bean.hpx;

/** A saved withdrawal address of a coin. */
public class Address {
}
