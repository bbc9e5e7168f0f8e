package io.lorravan.contract.common.event;

/**
 * Posted when the option contract on screen was changed.
 */
public class OptionChangeEvent {
    private String optionName;

    public OptionChangeEvent() {
    }

    public OptionChangeEvent(String optionName) {
        this.optionName = optionName;
    }

    /**
     * The option now on screen; null when the poster did not name it.
     */
    public String getOptionName() {
        return optionName;
    }
}
