package presenter;

import io.lorravan.contract.common.bean.all.LorravanCoinsConfig;

/** Takes the coin pair chosen on a calculator page. */
public interface CoinPairPresenter {
    void selectCoin(LorravanCoinsConfig coinsConfig);
}
