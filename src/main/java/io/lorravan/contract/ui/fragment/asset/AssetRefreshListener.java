/*
 * Single-method callback interface; implementers receive a no-argument onRefresh notification.
 */
package io.lorravan.contract.ui.fragment.asset;

public interface AssetRefreshListener {
    void onRefresh();
}
