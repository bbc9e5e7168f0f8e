/*
 * Callback with one method that receives an updated price as a double.
 */
package io.lorravan.contract.sdk.tt.saas.option;

public interface PriceChangeListener {
    void onPriceChanged(double price);
}
