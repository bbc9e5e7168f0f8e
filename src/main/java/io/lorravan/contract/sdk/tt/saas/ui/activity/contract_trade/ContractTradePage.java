package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade;

/**
 * A trade page hosted by the contract tab (perpetual, lighting, options, seconds, grid). The tab
 * tells the page it shows when it is switched to or the tab itself shows, so the page can open and
 * close its live streams.
 */
public interface ContractTradePage {

    default void onPageShown() {
    }

    default void onPageHidden() {
    }
}
