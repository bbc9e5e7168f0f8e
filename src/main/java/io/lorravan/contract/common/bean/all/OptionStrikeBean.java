/*
 * Declares a class with no fields or methods, so instances hold nothing.
 */
package io.lorravan.contract.common.bean.all;

public class OptionStrikeBean {
}
