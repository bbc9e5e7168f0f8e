/*
 * View contract that receives kline, index, trade and exchange add/remove beans and a symbol
 * string, plus empty, loading and error states; only the error state carries a message.
 */
package io.lorravan.contract.ui.view;

import io.lorravan.contract.common.base.MvpView;
import io.lorravan.contract.common.bean.hpx.AddRemoveExchange;
import io.lorravan.contract.common.bean.hpx.IndexNew;
import io.lorravan.contract.common.bean.hpx.KlineHpx;
import io.lorravan.contract.common.bean.hpx.TradeHpx;

public interface TradeView extends MvpView {


    void showKline(KlineHpx klineHpx);

    void showIndex(IndexNew indexNew);

    void showTrade(TradeHpx tradeHpx);

    void showTradeSymbol(String symbol);

    void showExchangeChange(AddRemoveExchange addRemoveExchange);

    void onTradeEmpty();

    void showTradeLoading();

    void showTradeError(String errorMessage);


}
