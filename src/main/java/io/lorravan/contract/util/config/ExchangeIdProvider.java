/*
 * Returns the configured exchange id header, falling back to "expf" when that constant is null or
 * empty.
 */
package io.lorravan.contract.util.config;

import android.text.TextUtils;

import io.lorravan.contract.net.http.urls.Constants;

public class ExchangeIdProvider {

    public static String getExchangeId() {
        String tempExchangeId = Constants.HeaderExchangeId;
        if (!TextUtils.isEmpty(tempExchangeId)) {
            return tempExchangeId;
        }

        return "expf";
    }

}
