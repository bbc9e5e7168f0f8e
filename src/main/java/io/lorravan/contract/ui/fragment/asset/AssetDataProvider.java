/*
 * Caches a user's per-service account balances and the coin lists each service supports, so that
 * the asset screen can read them through plain getters. fetchAllBalances posts to the all-accounts
 * endpoint and hands the parsed result to updateAccounts, which stores each account in a field
 * chosen by its biz name. loadService sends five known service ids to loadAccount and every other
 * id to fetchAllBalances. loadAccount joins one service's balance with the supported-services
 * list, keeps only the supported coins, stores the account and posts InitAccountEvent.
 * loadSupportCoins refreshes only the coin lists and then posts InitAvaiableCoinEvent. Loads
 * finish asynchronously, so getters return null until a load has stored a value.
 */
package io.lorravan.contract.ui.fragment.asset;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.toast.ToastUtils;
import io.lorravan.contract.api.TransferApi;
import io.lorravan.contract.common.AppRuntime;
import io.lorravan.contract.common.bean.TreasureCoinBean;
import io.lorravan.contract.common.bean.TreasureSupportCoinBean;
import io.lorravan.contract.common.bean.all.LorravanUserBalances;
import io.lorravan.contract.common.event.InitAccountEvent;
import io.lorravan.contract.common.event.InitAvaiableCoinEvent;
import io.lorravan.contract.common.http.request1.HttpRequestHelper;
import io.lorravan.contract.common.http.request1.ResponseCallback;
import io.lorravan.contract.common.http.request2.RetrofitClient;
import io.lorravan.contract.common.http.result.BaseHttpResult;
import io.lorravan.contract.common.http.rxjava3.ErrorHandlingObserver;
import io.lorravan.contract.common.utlis.NumberUtils;
import io.lorravan.contract.user.UserManager;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class AssetDataProvider implements AssetDataSource{
    private LorravanUserBalances.AccountsBean spotAccount;
    private LorravanUserBalances.AccountsBean otcAccount;
    private LorravanUserBalances.AccountsBean cfdAccount;

    /**
     * Starts as an empty bean rather than null, so getOptionsAccount returns a non-null account
     * before any load; every other account field starts as null.
     */
    private LorravanUserBalances.AccountsBean optionsAccount = new LorravanUserBalances.AccountsBean();
    private LorravanUserBalances.AccountsBean blindBoxAccount;
    private LorravanUserBalances.AccountsBean assetAccount;
    /**
     * Both blind-box direction lists come from the "blindbox" entry of the supported-services
     * response, in loadAccount as well as in loadSupportCoins.
     */
    private List<String> saasToAssetCoins;
    private List<String> assetToSaasCoins;
    private LorravanUserBalances.AccountsBean bullBearAccount;
    private List<String> bullBearCoins;
    private LorravanUserBalances.AccountsBean hyperCardAccount;
    private LorravanUserBalances.AccountsBean stTrAccount;
    private LorravanUserBalances.AccountsBean worldCupAccount;
    private List<String> worldCupCoins;
    private List<String> hyperCardCoins;
    private List<String> stTrCoins;
    /**
     * Set to true only after the login check in fetchAllBalances passes, and set back to false on
     * failure or on success before the response is parsed.
     */
    private boolean loading = false;
    
    private final String fragmentType;
    
    public AssetDataProvider(String fragmentType) {
        this.fragmentType = fragmentType;
    }


    // Builds an account for the service from its coin balances, keeping only the coins the service supports
    private void loadAccount(boolean needTransfer, String svcId){
        // zip waits for both the balance request for svcId and the services request, then merges
        // them into one BaseHttpResult. When both fail, the balance failure is checked first, so
        // its code and msg win.
        Observable.zip(RetrofitClient.createService(TransferApi.class).getSvcBalance(svcId),RetrofitClient.createService(TransferApi.class).getSvcServices(), (baseHttpResult0, baseHttpResult1) -> {
            BaseHttpResult<LorravanUserBalances.AccountsBean> baseHttpResult= new BaseHttpResult<>();
            if(!baseHttpResult0.isRequsetSuccess()){
                baseHttpResult.code = baseHttpResult0.code;
                baseHttpResult.msg = baseHttpResult0.msg;
            }else if(!baseHttpResult1.isRequsetSuccess())
            {
                baseHttpResult.code = baseHttpResult1.code;
                baseHttpResult.msg = baseHttpResult1.msg;
            }else{
                baseHttpResult.code = "0";
                LorravanUserBalances.AccountsBean accountsBean = new LorravanUserBalances.AccountsBean();
                LorravanUserBalances.AccountsBean.BizBean bizBean = new LorravanUserBalances.AccountsBean.BizBean();
                accountsBean.setBiz(bizBean);
                bizBean.setName(svcId);
                ArrayList<LorravanUserBalances.AccountsBean.CurrenciesBean> currenciesBeans = new ArrayList<>();

                List<String> coinList = null;
                // Walks the whole services list and refreshes the cached coin lists of all five
                // services, not only svcId's, so loadAccount also updates what loadSupportCoins
                // would set, but without posting InitAvaiableCoinEvent.
                for (TreasureSupportCoinBean coinBean : baseHttpResult1.data) {
                    String id = coinBean.getSvc_id();
                    if (id.equalsIgnoreCase("blindbox")) {
                        saasToAssetCoins = coinBean.getSaasToAsset();
                        assetToSaasCoins = coinBean.getAssetToSaas();
                        // For blind box, the filter list is the saas-to-asset direction; the other
                        // four services filter by their plain coin list.
                        if (id.equalsIgnoreCase(svcId))
                            coinList = coinBean.getSaasToAsset();
                    } else if (id.equalsIgnoreCase("bullbear")) {
                        if (id.equalsIgnoreCase(svcId))
                            coinList = coinBean.getCoin();
                        bullBearCoins = coinBean.getCoin();
                    } else if (id.equalsIgnoreCase("worldcup")) {
                        if (id.equalsIgnoreCase(svcId))
                            coinList = coinBean.getCoin();
                        worldCupCoins = coinBean.getCoin();
                    } else if (id.equalsIgnoreCase("hyper-card")) {
                        if (id.equalsIgnoreCase(svcId))
                            coinList = coinBean.getCoin();
                        hyperCardCoins = coinBean.getCoin();
                    } else if (id.equalsIgnoreCase("StTr")) {
                        if (id.equalsIgnoreCase(svcId))
                            coinList = coinBean.getCoin();
                        stTrCoins = coinBean.getCoin();
                    }
                }
                // svcId has no entry in the services list, so the result is marked successful but
                // carries no account data.
                if (coinList == null) {
                    baseHttpResult.code = "0";
                    baseHttpResult.msg = "";
                    return baseHttpResult;
                }
                for (TreasureCoinBean coinBean : baseHttpResult0.data) {
                    // The balance coin is upper-cased before the lookup, so the support list is
                    // matched as upper-case: a balance "usdt" matches a list entry "USDT", while a
                    // list entry "usdt" would never match.
                    if (!coinList.contains(coinBean.getCoin().toUpperCase()))
                        continue;
                    LorravanUserBalances.AccountsBean.CurrenciesBean currenciesBean = new LorravanUserBalances.AccountsBean.CurrenciesBean();
                    LorravanUserBalances.AccountsBean.CurrenciesBean.BalanceBean balanceBean = new LorravanUserBalances.AccountsBean.CurrenciesBean.BalanceBean();
                    // An amount that cannot be parsed becomes 0.0 instead of dropping the coin.
                    balanceBean.setAvailable(NumberUtils.toDoubleOrDefault(coinBean.getAmount(), 0.0));
                    currenciesBean.setDisplayCode(coinBean.getCoin());
                    currenciesBean.setName(coinBean.getCoin());
                    // Display code and name keep the server's case; only code is lower-cased, e.g.
                    // "Usdt" gives code "usdt".
                    currenciesBean.setCode(coinBean.getCoin().toLowerCase());
                    currenciesBean.setBalance(balanceBean);
                    currenciesBeans.add(currenciesBean);
                }
                accountsBean.setCurrencies(currenciesBeans);
                baseHttpResult.data = accountsBean;

            }
            return baseHttpResult;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingObserver<LorravanUserBalances.AccountsBean>(AppRuntime.Companion.getInstance().getContext()) {
                    @Override
                    public void doNext(LorravanUserBalances.AccountsBean bizBalanceBean) {

                        // The field is chosen by svcId compared case-insensitively, and it is
                        // assigned before the event is posted, so subscribers can read the new
                        // account from the getter.
                        if("blindbox".equalsIgnoreCase(svcId)){
                            blindBoxAccount = bizBalanceBean;
                        }else if("bullbear".equalsIgnoreCase(svcId)){
                            bullBearAccount =  bizBalanceBean;
                        }else if("worldcup".equalsIgnoreCase(svcId)) {
                            worldCupAccount =  bizBalanceBean;
                        }else if("hyper-card".equalsIgnoreCase(svcId)) {
                            hyperCardAccount =  bizBalanceBean;
                        }else if("StTr".equalsIgnoreCase(svcId)) {
                            stTrAccount =  bizBalanceBean;
                        }
                        // The event carries svcId and needTransfer so that receivers can tell
                        // which service's account changed and whether a transfer follows.
                        InitAccountEvent event = new InitAccountEvent();
                        event.setNeedTransfer(needTransfer);
                        event.setSvcId(svcId);
                        EventBus.getDefault().post(event);
                    }
                });
    }



    /**
     * Each clear method nulls one cached account; its getter returns null until the next
     * loadService or updateAccounts call for that service.
     */
    public void clearBlindBoxAccount() {
        blindBoxAccount = null;
    }
    public void clearBullBearAccount() {
        bullBearAccount = null;
    }
    public void clearHyperCardAccount() {
        hyperCardAccount = null;
    }
    
    public void clearStTrAccount() {
        stTrAccount = null;
    }
    public void clearWorldCupAccount() {
        worldCupAccount = null;
    }

    /**
     * Requires result.data to be non-null. The switch matches names exactly and case-sensitively;
     * "bullbear" and "worldcup" have no case, so those accounts are set only by loadAccount. If
     * two accounts share a name, the later one wins.
     */
    public void updateAccounts(BaseHttpResult<LorravanUserBalances> result) {
        for (LorravanUserBalances.AccountsBean accountsBean : result.data.getAccounts()) {
            switch (accountsBean.getBiz().getName()) {
                case "spot":
                    spotAccount = accountsBean;
                    break;
                case "otc":
                    otcAccount = accountsBean;
                    break;

                case "cfd":
                    cfdAccount = accountsBean;
                    break;
                case "options":
                    optionsAccount = accountsBean;
                    break;
                case "blindbox":
                    blindBoxAccount = accountsBean;
                    break;
                case "asset":
                    assetAccount = accountsBean;
                    break;
                case "hyper-card":
                    hyperCardAccount = accountsBean;
                    break;
                case "StTr":
                    stTrAccount = accountsBean;
                    break;
            }
        }
    }

    /**
     * When no user is logged in, the method returns at once: the callback is never called and
     * loading is left unchanged. The request always posts an empty parameter map.
     */
    public void fetchAllBalances(@Nullable ResponseCallback callback) {
        if (!UserManager.isLogin())
            return;
        loading = true;
        
        TreeMap<String, String> params = new TreeMap<>();
        
        HttpRequestHelper.getInstance().postUrl(
                "v1/asset/all/accounts/balances",
                params, new ResponseCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    // The caller's callback is notified before loading is cleared, so it still
                    // sees isLoading() as true.
                    callback.onFailure(call, e);
                }
                loading = false;
            }
            
            @Override
            public void onSuccess(String json) throws Exception {
                // Cleared before parsing, so a non-success or unparsable response still leaves
                // loading false.
                loading = false;
                BaseHttpResult<LorravanUserBalances> result = new Gson().fromJson(json,
                        new TypeToken<BaseHttpResult<LorravanUserBalances>>() {}.getType());
                
                // Gson yields null for an empty body; the method then returns without calling the
                // callback.
                if (result == null)
                    return;
                // The server message is shown as a toast and the callback gets neither onSuccess
                // nor onFailure, so a caller waiting on it hears nothing.
                if (!result.isRequsetSuccess()) {
                    ToastUtils.showShort(result.msg);
                    return;
                }
                updateAccounts(result);
                
                // 触发回调
                if (callback != null) {
                    // Runs after updateAccounts, so the callback can read the refreshed account
                    // fields as well as the raw json.
                    callback.onSuccess(json);
                }
            }
        });
    }

    public boolean isLoading() {
        return loading;
    }


    @Override
    public LorravanUserBalances.AccountsBean getSpotAccount(){
        return spotAccount;
    }

    @Override
    public LorravanUserBalances.AccountsBean getAssetAccount(){return assetAccount;}

    @Override
    public void loadSupportCoins() {
        // Replaces only the coin lists and leaves the accounts alone. Entries with other ids are
        // ignored, and a service missing from the response keeps its previous list.
        RetrofitClient.createService(TransferApi.class).getSvcServices().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ErrorHandlingObserver<List<TreasureSupportCoinBean>>(AppRuntime.Companion.getInstance().getContext()) {
            @Override
            public void doNext(List<TreasureSupportCoinBean> treasureSupportCoinBeans) {
                for (TreasureSupportCoinBean coinBean : treasureSupportCoinBeans) {
                    if (coinBean.getSvc_id().equalsIgnoreCase("blindbox")) {
                        saasToAssetCoins = coinBean.getSaasToAsset();
                        assetToSaasCoins = coinBean.getAssetToSaas();
                    } else if (coinBean.getSvc_id().equalsIgnoreCase("bullbear")) {
                        bullBearCoins = coinBean.getCoin();
                    } else if (coinBean.getSvc_id().equalsIgnoreCase("worldcup")) {
                        worldCupCoins = coinBean.getCoin();
                    } else if (coinBean.getSvc_id().equalsIgnoreCase("hyper-card")) {
                        hyperCardCoins = coinBean.getCoin();
                    } else if (coinBean.getSvc_id().equalsIgnoreCase("StTr")) {
                        stTrCoins = coinBean.getCoin();
                    }
                }
                // Posted after every list in the response has been assigned, so subscribers see a
                // consistent set.
                EventBus.getDefault().post(new InitAvaiableCoinEvent());
            }
        });
    }

    @Override
    public List<String> getHyperCardCoins() {
        return hyperCardCoins;
    }

    @Override
    public List<String> getWorldCupCoins() {
        return worldCupCoins;
    }

    @Override
    public void loadService(String svcId, boolean needTransfer) {
        // The first four ids are compared after lower-casing, but "StTr" is compared exactly. So
        // "BullBear" reaches loadAccount as "bullbear", while "sttr" falls through to
        // fetchAllBalances(null). A null svcId throws NullPointerException.
        if("blindbox".equals(svcId.toLowerCase()))
            loadAccount(needTransfer, "blindbox");
        else if("bullbear".equals(svcId.toLowerCase()))
            loadAccount(needTransfer, "bullbear");
        else if("worldcup".equals(svcId.toLowerCase()))
            loadAccount(needTransfer, "worldcup");
        else if("hyper-card".equals(svcId.toLowerCase()))
            loadAccount(needTransfer, "hyper-card");
        else if("StTr".equals(svcId))
            loadAccount(needTransfer, "StTr");
        else 
            fetchAllBalances(null);
    }

    @Override
    public LorravanUserBalances.AccountsBean getCfdAccount(){
        return cfdAccount;
    }

    @Override
    public List<String> getAssetCoinNames() {
        // Names are upper-cased. The list is empty when assetAccount is null.
        ArrayList<String> assetCoinNames = new ArrayList<>();
        if(assetAccount!=null){
            for (LorravanUserBalances.AccountsBean.CurrenciesBean currenciesBean : assetAccount.getCurrencies()) {
                assetCoinNames.add(currenciesBean.getName().toUpperCase());
            }
        }
        return assetCoinNames;
    }
    @Override
    public LorravanUserBalances.AccountsBean getWorldCupAccount() {
        return worldCupAccount;
    }

    @Override
    public List<String> getHyperCardCoinNames() {
        return hyperCardCoins;
    }
    
    @Override
    public List<String> getStTrCoins() {
        return stTrCoins;
    }

    @Override
    public LorravanUserBalances.AccountsBean getOptionsAccount() {
        return optionsAccount;
    }

    @Override
    public List<String> getWorldCupCoinsList() {
        return worldCupCoins;
    }

    @Override
    public List<String> getSaasToAssetCoins() {
        return saasToAssetCoins;
    }

    @Override
    public List<String> getStTrCoinSymbols() {
        return stTrCoins;
    }

    @Override
    public LorravanUserBalances.AccountsBean getHyperCardAccount() {
        return hyperCardAccount;
    }

    @Override
    public LorravanUserBalances.AccountsBean getOtcAccount() {
        return otcAccount;
    }
    
    @Override
    public LorravanUserBalances.AccountsBean getStTrAccount() {
        return stTrAccount;
    }

    @Override
    public List<String> getBullBearCoins() {
        return bullBearCoins;
    }

    @Override
    public List<String> getAssetToSaasCoins() {
        return assetToSaasCoins;
    }

    @Override
    public LorravanUserBalances.AccountsBean getBlindBoxAccount() {
        return blindBoxAccount;
    }

    @Override
    public List<String> getBullBearCoinNames() {
        return bullBearCoins;
    }

    @Override
    public String getFragmentType() {
        return fragmentType;
    }
    
    /**
     * Works like getAssetCoinNames but for the spot account: a fresh upper-cased list (e.g. "btc"
     * becomes "BTC"), or an empty list when spot has not been loaded yet.
     */
    @Override
    public List<String> getSpotCoinNames() {
        ArrayList<String> spotCoinNames = new ArrayList<>();
        if (spotAccount != null) {
            for (LorravanUserBalances.AccountsBean.CurrenciesBean currenciesBean : spotAccount.getCurrencies()) {
                spotCoinNames.add(currenciesBean.getName().toUpperCase());
            }
        }
        return spotCoinNames;
    }

    @Override
    public LorravanUserBalances.AccountsBean getBullBearAccount() {
        return bullBearAccount;
    }
}
