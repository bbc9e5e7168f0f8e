package presenter;

import io.lorravan.contract.common.bean.all.LorravanCoinsConfig;

/**
 * The inputs of a contract calculator page, as typed (text; empty means not given), and the
 * request to calculate. Long / short inputs are the two sides of a two-way position.
 */
public interface CalculatorPresenter extends CoinPairPresenter {
    void setCoinsConfig(LorravanCoinsConfig coinsConfig);

    /** 1 long, 0 short. */
    void setDirection(int direction);

    void setLever(int lever);

    void setOpenPrice(String price);

    void setClosePrice(String price);

    /** Quantity in contracts. */
    void setOpenSheet(String sheets);

    void setProfit(String profit);

    void setBalance(String balance);

    void setOpenPriceLong(String price);

    void setOpenPriceShort(String price);

    void setOpenSheetLong(String sheets);

    void setOpenSheetShort(String sheets);

    void calculate();
}
