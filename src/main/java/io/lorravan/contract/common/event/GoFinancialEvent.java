package io.lorravan.contract.common.event;

/**
 * Switches the main screen to the finance tab; function is the code of the finance page to show.
 */
public class GoFinancialEvent {
    private final int function;

    public GoFinancialEvent(int function) {
        this.function = function;
    }

    public int getFunction() {
        return function;
    }
}
