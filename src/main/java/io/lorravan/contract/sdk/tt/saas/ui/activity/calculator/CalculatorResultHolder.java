/*
 * Declares an empty final class with no fields or methods.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.calculator;

public final class CalculatorResultHolder {
}
