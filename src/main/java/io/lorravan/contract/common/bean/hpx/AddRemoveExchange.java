package io.lorravan.contract.common.bean.hpx;

/** The result of adding or removing a favourite pair. */
public class AddRemoveExchange {
}
