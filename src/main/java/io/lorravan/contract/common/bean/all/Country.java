package io.lorravan.contract.common.bean.all;

/** A country of the country picker. */
public class Country {
}
