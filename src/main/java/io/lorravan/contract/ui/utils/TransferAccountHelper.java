/*
 * Holds the state of one transfer between business accounts: the candidate source and target
 * names, the source account object, the target name, and the source currencies allowed for that
 * pair. The constructor derives the from and to lists from the transfer type and feature flags and
 * takes the first of each as the current pair. switchAccount reverses direction, and
 * refreshCurrencies then filters the source account's currencies against loadCandidateCoins.
 * Account objects and coin lists all come from the AssetDataSource view; when a list is not there
 * yet, the view can be asked to load it.
 */
package io.lorravan.contract.ui.utils;

import io.lorravan.contract.AppConfig;
import io.lorravan.contract.R;
import io.lorravan.contract.common.bean.all.LorravanUserBalances;
import io.lorravan.contract.common.base.app.ActivityStack;
import io.lorravan.contract.common.utlis.RouteName;
import io.lorravan.contract.ui.activity.otc.OtcHelper;
import io.lorravan.contract.ui.fragment.asset.AssetDataSource;
import io.lorravan.contract.util.LogUtil;
import io.lorravan.contract.view.option.OptionConfig;
import app.toast.ToastUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

@RouteName("资产转账功能")
public class TransferAccountHelper {
    /**
     * Supplies account objects and supported-coin lists, and is asked to load data that is
     * missing.
     */
    private AssetDataSource view;

    /**
     * Source side as a full account object; its biz name is the from name. Methods reading its biz
     * or currencies need it non-null.
     */
    private LorravanUserBalances.AccountsBean account;
    /**
     * current side "to"
     */
    private String accountName;
    /**
     * Cleared and refilled on each loadCandidateCoins call, which returns this same list, so a
     * caller holding it sees later refills.
     */
    private List<String> candidateCoins = new ArrayList<>();

    private String transferType;

    /**
     * Swapped wholesale with toAccounts by switchAccount; the getters hand out these live lists.
     */
    private List<String> fromAccounts = new ArrayList<>();
    private List<String> toAccounts = new ArrayList<>();

    /**
     * Filled by refreshCurrencies and returned by getCurrencies.
     */
    private List<LorravanUserBalances.AccountsBean.CurrenciesBean> selectedCurrencies = new ArrayList<>();

    /**
     * transferType must be non-null, since initAccounts switches on it and a switch on a null
     * String throws NullPointerException.
     */
    public TransferAccountHelper(String transferType, AssetDataSource view) {
        this.transferType = transferType;
        this.view = view;
        initAccounts();
    }

    private String accountTitle(LorravanUserBalances.AccountsBean accountsBean) {
        return bizTitle(accountsBean.getBiz().getName());
    }

    private String accountTitleFor(LorravanUserBalances.AccountsBean accountsBean, boolean uppedCase) {
        return bizTitleFor(accountsBean.getBiz().getName(), uppedCase);
    }

    /**
     * Labels come from the context held by ActivityStack. Matching is exact, so a name outside the
     * ten listed, or a case variant such as "SPOT", gives null; a null name throws
     * NullPointerException.
     */
    private String bizTitle(String bizName) {
        switch (bizName) {
            case "asset":
                return ActivityStack.getInstance().getContext().getString(R.string.hyp_tiny_saas_bibi_assets_2);
            case "spot":
                return ActivityStack.getInstance().getContext().getString(R.string.hyp_tiny_saas_asset_account_spot);
            case "cfd":
                return ActivityStack.getInstance().getContext().getString(R.string.hyp_tiny_saas_asset_account_contract);
            case "options":
                return ActivityStack.getInstance().getContext().getString(R.string.hyp_tiny_saas_asset_account_option);
            case "otc":
                return ActivityStack.getInstance().getContext().getString(R.string.hyp_tiny_saas_asset_account_otc);
            case "bullbear":
                return ActivityStack.getInstance().getContext().getString(R.string.hyp_tiny_saas_bull_vs_bear);
            case "worldcup":
                return ActivityStack.getInstance().getContext().getString(R.string.hyp_tiny_saas_world_cup);
            case "blindbox":
                return ActivityStack.getInstance().getContext().getString(R.string.hyp_tiny_saas_prize_account);
            case "StTr":
                return ActivityStack.getInstance().getContext().getString(R.string.hyp_tiny_saas_futures_futuresgrid_bots7);
            case "hyper-card":
                return ActivityStack.getInstance().getContext().getString(R.string.hyp_tiny_saas_method_atemcard);
        }
        return null;
    }

    /**
     * Maps the same ten biz names to the same string resources as bizTitle.
     */
    private String bizTitleFor(String bizName, boolean uppedCase) {
        switch (bizName) {
            case "asset":
                return ActivityStack.getInstance().getContext().getString(R.string.hyp_tiny_saas_bibi_assets_2);
            case "spot":
                return ActivityStack.getInstance().getContext().getString(R.string.hyp_tiny_saas_asset_account_spot);
            case "cfd":
                return ActivityStack.getInstance().getContext().getString(R.string.hyp_tiny_saas_asset_account_contract);
            case "options":
                return ActivityStack.getInstance().getContext().getString(R.string.hyp_tiny_saas_asset_account_option);
            case "otc":
                return ActivityStack.getInstance().getContext().getString(R.string.hyp_tiny_saas_asset_account_otc);
            case "bullbear":
                return ActivityStack.getInstance().getContext().getString(R.string.hyp_tiny_saas_bull_vs_bear);
            case "worldcup":
                return ActivityStack.getInstance().getContext().getString(R.string.hyp_tiny_saas_world_cup);
            case "blindbox":
                return ActivityStack.getInstance().getContext().getString(R.string.hyp_tiny_saas_prize_account);
            case "StTr":
                return ActivityStack.getInstance().getContext().getString(R.string.hyp_tiny_saas_futures_futuresgrid_bots7);
            case "hyper-card":
                return ActivityStack.getInstance().getContext().getString(R.string.hyp_tiny_saas_method_atemcard);
        }
        return null;
    }

    /**
     * Each type fixes one side and fills the other: "asset" lists every enabled destination, and
     * the "_revoke" types list several sources moving into asset. A type not listed, such as
     * "bullbear", falls to the default and gives from [asset], to [bullbear].
     */
    private void initAccounts() {

        switch (transferType) {
            case "asset"://1 asset  -> n 合约 期权 otc 币币=>spot
                fromAccounts.add("asset");
                // At least one of these four checks must add a destination, because the first
                // entry of toAccounts is read at the end of this method.
                if (AppConfig.cfdEnabled) {
                    toAccounts.add("cfd");
                }
                if (OptionConfig.enableOptionsBalanceAuthFlag && AppConfig.optionsEnabled) {
                    toAccounts.add("options");
                }
                if (OtcHelper.INSTANCE.hasOtcOptions()) {
                    toAccounts.add("otc");
                }
                if (AppConfig.spotEnabled) {
                    toAccounts.add("spot");
                }
                break;
            case "cfd"://2  合约只能从资产转入
                toAccounts.add("cfd");
                fromAccounts.add("asset");
                break;
            case "cfd_revoke"://2  合约 币币 otc -> 资产
                toAccounts.add("asset");
                fromAccounts.add("cfd");
                if (AppConfig.spotEnabled) {
                    fromAccounts.add("spot");
                }
                if (OtcHelper.INSTANCE.hasOtcOptions()) {
                    fromAccounts.add("otc");
                }
                break;
            case "options"://3  期权 from asset -> options
                toAccounts.add("options");
                fromAccounts.add("asset");
                break;
            case "otc"://4  otc 只能 otc->asset
                fromAccounts.add("otc");
                toAccounts.add("asset");
                break;
            case "otc_revoke"://4  otc 只能 asset->otc
                fromAccounts.add("asset");
                toAccounts.add("otc");
                break;
            case "spot"://1 asset  -> spot
                toAccounts.add("spot");
                fromAccounts.add("asset");
                break;
            case "spot_revoke"://1 spot cfd otc  -> asset
                toAccounts.add("asset");
                fromAccounts.add("spot");
                if (AppConfig.cfdEnabled) {
                    fromAccounts.add("cfd");
                }
                if (OtcHelper.INSTANCE.hasOtcOptions()) {
                    fromAccounts.add("otc");
                }
                break;
            default:
                toAccounts.add(transferType);
                fromAccounts.add("asset");
                break;
        }
        // The first entries become the current pair; account is whatever the view returns for the
        // first source name.
        account = accountFor(fromAccounts.get(0));
        accountName = toAccounts.get(0);
    }

    /**
     * Reverses direction: the target's account object becomes the source, the old source's biz
     * name becomes the target, and the two lists swap. Example: from asset to spot becomes from
     * the spot account to asset. If the target account is not available, fetchFrom asks the view
     * to load it and nothing changes; without fetchFrom the call does nothing.
     */
    public void switchAccount(boolean fetchFrom) {
        LorravanUserBalances.AccountsBean account = getCurrentAccount();
        if (account == null && fetchFrom) {
            view.loadService(getAccountName(), true);
            return;
        }
        if (account == null) {
            return;
        }
        // The old source must be non-null, since its biz name becomes the new target name.
        LorravanUserBalances.AccountsBean tempacc = this.account;
        this.account = account;
        this.accountName = tempacc.getBiz().getName();
        List<String> tempAccounts = fromAccounts;
        this.fromAccounts = toAccounts;
        this.toAccounts = tempAccounts;
    }

    /**
     * Keeps the source currencies whose display code, upper-cased, appears among the candidates;
     * candidates [USDT] keep a currency shown as "usdt". With no candidates and loadAnyway false,
     * a toast is shown and the previous selection stays; with loadAnyway true the selection is
     * cleared and left empty.
     */
    public void refreshCurrencies(boolean loadAnyway) {
        List<String> accountCurrencyNames = loadCandidateCoins(loadAnyway);
        if (accountCurrencyNames.size() == 0 && !loadAnyway) {
            ToastUtils.showShort("获取币种信息失败");
            return;
        }
        selectedCurrencies.clear();
        List<LorravanUserBalances.AccountsBean.CurrenciesBean> currencyNames = account.getCurrencies();
        for (int i = 0; i < currencyNames.size(); i++) {
            if (accountCurrencyNames.contains(currencyNames.get(i).getDisplayCode().toUpperCase())) {
                selectedCurrencies.add(currencyNames.get(i));
            }
        }
    }

    /**
     * Output keeps input order; unknown names give null entries.
     */
    public List<String> bizTitles(List<String> bizNames) {
        List<String> titles = new ArrayList<>();
        for (String name : bizNames) {
            titles.add(bizTitle(name));
        }
        return titles;
    }

    /**
     * Only the "asset" type, compared ignoring case, may take extra targets; any other throws
     * UnsupportedOperationException. A name already present is not added twice.
     */
    public void addToAccount(String toAccount) {
        if (!transferType.equalsIgnoreCase("asset")) {
            throw new UnsupportedOperationException("非币币账户不支持三方转账");
        }
        if (!toAccounts.contains(toAccount)) {
            toAccounts.add(toAccount);
        }
    }


    public void addAllToAccounts(Collection<String> toAccounts) {
        if (!transferType.equalsIgnoreCase("asset")) {
            throw new UnsupportedOperationException("非币币账户不支持三方转账");
        }
        // Unlike addToAccount, every element is appended, including names already in the list.
        this.toAccounts.addAll(toAccounts);
    }

    /**
     * Chooses the coin list by the ordered pair of source biz name and target name, compared
     * ignoring case; each special business has one list for moving into asset and one for moving
     * out. For every pair except the two spot ones, a null list from the view with loadAnyway true
     * triggers view.loadSupportCoins and leaves the candidates empty. Any other pair, such as cfd
     * to asset, gets USDT alone.
     */
    public List<String> loadCandidateCoins(boolean loadAnyway) {
        // Requires the source account to be set and accountName non-null.
        String from = account.getBiz().getName();
        String to = accountName;
        candidateCoins.clear();
        if (from.equalsIgnoreCase("bullbear") && to.equalsIgnoreCase("asset")) {
            List<String> bullBearToAssetSupportCoins = view.getBullBearCoins();
            if (bullBearToAssetSupportCoins == null && loadAnyway) {
                view.loadSupportCoins();
            } else if (bullBearToAssetSupportCoins != null) {
                candidateCoins.addAll(bullBearToAssetSupportCoins);
            }
        } else if (to.equalsIgnoreCase("bullbear") && from.equalsIgnoreCase("asset")) {
            List<String> assetToBullBearSupportCoins = view.getBullBearCoinNames();
            if (assetToBullBearSupportCoins == null && loadAnyway) {
                view.loadSupportCoins();
            } else if (assetToBullBearSupportCoins != null) {
                candidateCoins.addAll(assetToBullBearSupportCoins);
            }
        } else if (from.equalsIgnoreCase("worldcup") && to.equalsIgnoreCase("asset")) {
            List<String> worldCupToAssetCoins = view.getWorldCupCoins();
            if (worldCupToAssetCoins == null && loadAnyway) {
                view.loadSupportCoins();
            } else if (worldCupToAssetCoins != null) {
                candidateCoins.addAll(worldCupToAssetCoins);
            }
        } else if (to.equalsIgnoreCase("worldcup") && from.equalsIgnoreCase("asset")) {
            List<String> assetToWorldCupCoins = view.getWorldCupCoinsList();
            if (assetToWorldCupCoins == null && loadAnyway) {
                view.loadSupportCoins();
            } else if (assetToWorldCupCoins != null) {
                candidateCoins.addAll(assetToWorldCupCoins);
            }
        } else if (from.equalsIgnoreCase("blindbox") && to.equalsIgnoreCase("asset")) {
            List<String> blindBoxToAssetSupportCoins = view.getSaasToAssetCoins();
            if (blindBoxToAssetSupportCoins == null && loadAnyway) {
                view.loadSupportCoins();
            } else if (blindBoxToAssetSupportCoins != null) {
                candidateCoins.addAll(blindBoxToAssetSupportCoins);
            }
        } else if (to.equalsIgnoreCase("blindbox") && from.equalsIgnoreCase("asset")) {
            List<String> assetToBlindBoxSupportCoins = view.getAssetToSaasCoins();
            if (assetToBlindBoxSupportCoins == null && loadAnyway) {
                view.loadSupportCoins();
            } else if (assetToBlindBoxSupportCoins != null) {
                candidateCoins.addAll(assetToBlindBoxSupportCoins);
            }
        } else if (from.equalsIgnoreCase("spot") && to.equalsIgnoreCase("asset")) {
            List<String> spotToAssetSupportCoins = view.getAssetCoinNames();
            // The spot pairs never request a load; a null list simply leaves the candidates empty.
            if (spotToAssetSupportCoins != null) {
                candidateCoins.addAll(spotToAssetSupportCoins);
            }
            LogUtil.log("ann:assetToSpotSupportCoins3:" + candidateCoins.size());
        } else if (to.equalsIgnoreCase("spot") && from.equalsIgnoreCase("asset")) {
            List<String> assetToSpotSupportCoins = view.getSpotCoinNames();
            if (assetToSpotSupportCoins != null) {
                candidateCoins.addAll(assetToSpotSupportCoins);
            }
            LogUtil.log("ann:assetToSpotSupportCoins4:" + candidateCoins.size());
        } else if (from.equalsIgnoreCase("hyper-card") && to.equalsIgnoreCase("asset")) {
            List<String> hyperCardToAssetCoins = view.getHyperCardCoinNames();
            if (hyperCardToAssetCoins == null && loadAnyway) {
                view.loadSupportCoins();
            } else if (hyperCardToAssetCoins != null) {
                candidateCoins.addAll(hyperCardToAssetCoins);
            }

        } else if (to.equalsIgnoreCase("hyper-card") && from.equalsIgnoreCase("asset")) {
            List<String> assetToHyperCoins = view.getHyperCardCoins();
            if (assetToHyperCoins == null && loadAnyway) {
                view.loadSupportCoins();
            } else if (assetToHyperCoins != null) {
                candidateCoins.addAll(assetToHyperCoins);
            }
        } else if (from.equalsIgnoreCase("StTr") && to.equalsIgnoreCase("asset")) {
            List<String> assetToSaasSupportCoins = view.getStTrCoins();
            if (assetToSaasSupportCoins == null && loadAnyway) {
                view.loadSupportCoins();
            } else if (assetToSaasSupportCoins != null) {
                candidateCoins.addAll(assetToSaasSupportCoins);
            }
        } else if (to.equalsIgnoreCase("StTr") && from.equalsIgnoreCase("asset")) {
            List<String> saasToAssetSupportCoins = view.getStTrCoinSymbols();
            if (saasToAssetSupportCoins == null && loadAnyway) {
                view.loadSupportCoins();
            } else if (saasToAssetSupportCoins != null) {
                candidateCoins.addAll(saasToAssetSupportCoins);
            }
        } else {
            candidateCoins.add("USDT");
        }
        return candidateCoins;
    }

    /**
     * Exact-case match on the biz name; an unknown name gives null, which switchAccount treats as
     * an account still to be loaded.
     */
    public LorravanUserBalances.AccountsBean accountFor(String biz) {
        switch (biz) {
            case "asset":
                return view.getAssetAccount();
            case "options":
                return view.getOptionsAccount();
            case "otc":
                return view.getOtcAccount();
            case "cfd":
                return view.getCfdAccount();
            case "spot":
                return view.getSpotAccount();
            case "bullbear":
                return view.getBullBearAccount();
            case "worldcup":
                return view.getWorldCupAccount();
            case "blindbox":
                return view.getBlindBoxAccount();
            case "StTr":
                return view.getStTrAccount();
            case "hyper-card":
                return view.getHyperCardAccount();
        }
        return null;
    }

    public List<LorravanUserBalances.AccountsBean.CurrenciesBean> getCurrencies() {
        return selectedCurrencies;
    }

    public LorravanUserBalances.AccountsBean getAccount() {
        return account;
    }

    public String getAccountTitle() {
        return accountTitle(account);
    }

    public String getAccountTitleWithFlag(boolean isReverser) {
        return accountTitleFor(account, isReverser);
    }

    public List<String> getFromAccounts() {
        return fromAccounts;
    }

    public String getAccountName() {
        return accountName;
    }

    /**
     * Target side's account, looked up from the view on each call rather than cached.
     */
    public LorravanUserBalances.AccountsBean getCurrentAccount() {
        return accountFor(accountName);
    }

    public String getCurrentTitle() {
        return bizTitle(accountName);
    }

    public String getCurrentTitleWithFlag(boolean isReverser) {
        return bizTitleFor(accountName, isReverser);
    }

    public List<String> getToAccounts() {
        return toAccounts;
    }

    /**
     * True when the user can pick among several sources, as with the "_revoke" types when their
     * flags add entries.
     */
    public boolean hasMultipleFrom() {
        return fromAccounts.size() > 1;
    }

    public boolean hasMultipleTo() {
        return toAccounts.size() > 1;
    }

    /**
     * cfd and otc types are never spot. For the asset type, a cfd on either side gives false and
     * then a blindbox on either side gives true, in that order. Otherwise the result is true when
     * spot is on either side. Example: type spot_revoke, from spot to asset, gives true; type
     * asset, from asset to blindbox, also gives true.
     */
    public boolean isSpotTransfer() {
        if (transferType.equalsIgnoreCase("cfd") || transferType.equalsIgnoreCase("otc")) {
            return false;
        }
        if (transferType.equalsIgnoreCase("asset")) {
            if ("cfd".equalsIgnoreCase(accountName) || "cfd".equalsIgnoreCase(account.getBiz().getName())) {
                return false;
            }
            if ("blindbox".equalsIgnoreCase(accountName) || "blindbox".equalsIgnoreCase(account.getBiz().getName())) {
                return true;
            }
        }
        return "spot".equalsIgnoreCase(accountName) || "spot".equalsIgnoreCase(account.getBiz().getName());
    }

    /**
     * Neither setter updates fromAccounts or toAccounts.
     */
    public void setAccount(LorravanUserBalances.AccountsBean account) {
        this.account = account;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public boolean isCustomType(String type) {
        // The thirteen names are exact, case-sensitive matches, so "Spot" counts as custom; null
        // gives true, as each equals is called on the literal.
        return !"otc".equals(type)
                && !"otc_revoke".equals(type)
                && !"cfd".equals(type)
                && !"cfd_revoke".equals(type)
                && !"asset".equals(type)
                && !"bullbear".equals(type)
                && !"worldcup".equals(type)
                && !"blindbox".equals(type)
                && !"options".equals(type)
                && !"spot".equals(type)
                && !"spot_revoke".equals(type)
                && !"hyper-card".equals(type)
                && !"StTr".equals(type);
    }

}
