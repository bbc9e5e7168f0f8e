package io.lorravan.contract.sdk.tt.saas.ui.fragment.kline;

/**
 * The point a k-line fragment reports to after drawing a new set of candles. Nothing in the app
 * listens to it.
 */
public final class KlineRenderHooks {
    private KlineRenderHooks() {
    }

    public static void onKlinesRendered() {
    }
}
