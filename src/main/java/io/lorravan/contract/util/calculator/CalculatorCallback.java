/*
 * Receives calculator validity changes, each computed state, and failures.
 */
package io.lorravan.contract.util.calculator;

public interface CalculatorCallback {
    void onCalculating(boolean calculating);

    void onResult(CalculatorState calculatorState);

    void onError();
}
