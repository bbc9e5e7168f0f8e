/*
 * Holds the selected spot coin in a static field that loadCurrentCoin refreshes from preferences
 * under the SPOT_COIN key, falling back to "btc" when nothing non-empty is saved.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.spot;

import android.text.TextUtils;

import io.lorravan.contract.common.utlis.SpUtils;

public class SpotCoinHolder {
    public static String currentCoin = "btc";
    public static String coinKey = "SPOT_COIN";

    public static void loadCurrentCoin() {
        String savedCoin = SpUtils.getString(coinKey);
        if (!TextUtils.isEmpty(savedCoin)) {
            currentCoin = savedCoin;
        }else{
            currentCoin = "btc";
        }
    }
}
