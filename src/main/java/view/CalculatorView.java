package view;

import io.lorravan.contract.util.calculator.CalculatorState;

/**
 * A contract calculator page. The calculate button is enabled while the inputs are complete; the
 * result arrives through showResult, which pages take under the name they override.
 */
public interface CalculatorView {
    void setSubmitEnabled(boolean enabled);

    void onError();

    default void showResult(CalculatorState state) {
        onCalculateResult(state);
    }

    default void onCalculateResult(CalculatorState state) {
        onStateChanged(state);
    }

    default void onStateChanged(CalculatorState state) {
    }
}
