package io.lorravan.contract.common.event;

/**
 * Posted when the contract page shows another trade tab; contractType is the tab's type.
 */
public class TabSwitchEvent {

    private final int contractType;

    public TabSwitchEvent(int contractType) {
        this.contractType = contractType;
    }

    public int getContractType() {
        return contractType;
    }
}
