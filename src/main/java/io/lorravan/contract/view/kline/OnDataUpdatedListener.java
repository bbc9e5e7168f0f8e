/*
 * Callback interface with one method, onDataUpdated(), which takes no arguments.
 */
package io.lorravan.contract.view.kline;

public interface OnDataUpdatedListener {
    void onDataUpdated();
}
