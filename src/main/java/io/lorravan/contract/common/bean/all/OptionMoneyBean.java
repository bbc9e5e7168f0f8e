/*
 * Declares OptionMoneyBean, a class with no fields or methods.
 */
package io.lorravan.contract.common.bean.all;

public class OptionMoneyBean {
}
