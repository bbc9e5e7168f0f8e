/*
 * Gives the asset screen read access to cached service accounts and coin lists, plus two load
 * triggers. In AssetDataProvider those loads finish asynchronously, so getters may still return
 * old or null values right after loadService or loadSupportCoins.
 */
package io.lorravan.contract.ui.fragment.asset;

import io.lorravan.contract.common.bean.all.LorravanUserBalances;

import java.util.List;

public interface AssetDataSource {
    LorravanUserBalances.AccountsBean getSpotAccount();

    List<String> getHyperCardCoins();

    List<String> getWorldCupCoins();

    void loadService(String svs_id, boolean needTransfer);

    LorravanUserBalances.AccountsBean getCfdAccount();

    List<String> getAssetCoinNames();
    void loadSupportCoins();
    LorravanUserBalances.AccountsBean getWorldCupAccount();

    /**
     * In AssetDataProvider each *Names method and its *Coins counterpart return the same list.
     */
    List<String> getHyperCardCoinNames();
    
    List<String> getStTrCoins();

    LorravanUserBalances.AccountsBean getAssetAccount();

    LorravanUserBalances.AccountsBean getOptionsAccount();

    List<String> getWorldCupCoinsList();

    List<String> getSaasToAssetCoins();
    
    List<String> getStTrCoinSymbols();

    LorravanUserBalances.AccountsBean getHyperCardAccount();

    LorravanUserBalances.AccountsBean getOtcAccount();
    
    LorravanUserBalances.AccountsBean getStTrAccount();

    List<String> getBullBearCoins();

    List<String> getAssetToSaasCoins();

    LorravanUserBalances.AccountsBean getBlindBoxAccount();

    List<String> getBullBearCoinNames();

    String getFragmentType();
    
    List<String> getSpotCoinNames();

    LorravanUserBalances.AccountsBean getBullBearAccount();
}
