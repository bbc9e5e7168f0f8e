/*
 * Holds one integer, current, in a public field that the constructor sets and callers may
 * overwrite.
 */
package io.lorravan.contract.common.event;

public class AssetChangeCoinEvent {

    public int current;

    public AssetChangeCoinEvent(int current) {
        this.current = current;
    }
}
