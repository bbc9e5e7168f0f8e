package io.lorravan.contract.common.event;

/**
 * Posted when the user shows or masks balances.
 */
public class AssetVisibilityEvent {

    private final boolean visibility;

    public AssetVisibilityEvent(boolean visibility) {
        this.visibility = visibility;
    }

    public boolean getVisibility() {
        return visibility;
    }
}
