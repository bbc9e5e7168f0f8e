/*
 * Contract for calculators that observe their state, validate inputs and compute results.
 */
package io.lorravan.contract.util.calculator;

import java.util.Observer;

public interface Calculator extends Observer {
    void reset();
    void onStateChanged(CalculatorState calculatorState);
    boolean isValid();
    void calculate();

    void setCalculating(boolean calculating);
}
