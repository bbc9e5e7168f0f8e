package io.lorravan.contract.common.event;

/**
 * Switches the main screen to the assets tab; tab 1 then asks for the spot account.
 */
public class GoAssetEvent {
    private int tab;

    public int getTab() {
        return tab;
    }
}
