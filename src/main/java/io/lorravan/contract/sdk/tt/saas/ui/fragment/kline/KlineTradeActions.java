package io.lorravan.contract.sdk.tt.saas.ui.fragment.kline;

/** What the buttons under a contract k-line page do. */
public interface KlineTradeActions {
    void jumpToSpot();

    void onBuyClicked();

    void onSellClicked();

    void openFollowTrade();

    void openStrategyTrade();
}
