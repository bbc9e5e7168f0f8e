/*
 * Presents account balances to a BalanceView and moves funds between business accounts. Retrofit
 * calls subscribe on the io scheduler and observe on the main thread, and results reach the view
 * through the inherited mvpView. An AssetDataProvider caches per-service accounts: getUserBalances
 * fills it and transfer successes clear it. handleTransfer is the entry point for TransferEvents
 * and starts at most one transfer request per event, while getUserBalances chains into
 * loadTradeBalances on success. Most public requests return early when no user is logged in, and
 * the inherited refreshLayout may be null, so each callback checks it before stopping the refresh.
 */
package io.lorravan.contract.ui.present;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import analytics.AnalyticsTracker;
import io.reactivex.rxjava3.annotations.NonNull;
import io.lorravan.contract.AppConfig;
import io.lorravan.contract.R;
import io.lorravan.contract.api.ContractApi;
import io.lorravan.contract.api.TransferApi;
import io.lorravan.contract.common.base.BasePresenter;
import io.lorravan.contract.common.base.widget.BaseBottomSheetDialogFragment;
import io.lorravan.contract.common.bean.LorravanUserProfile;
import io.lorravan.contract.common.bean.TreasureSupportCoinBean;
import io.lorravan.contract.common.bean.all.LorravanUserBalances;
import io.lorravan.contract.common.bean.all.LorravanUserUsableBalances;
import io.lorravan.contract.common.event.ServiceAccountEvent;
import io.lorravan.contract.common.http.request1.HttpRequestHelper;
import io.lorravan.contract.common.http.request1.ResponseCallback;
import io.lorravan.contract.common.http.request2.RetrofitClient;
import io.lorravan.contract.common.http.result.BaseHttpResult;
import io.lorravan.contract.common.http.result.CommonBaseResponseResult;
import io.lorravan.contract.common.http.rxjava3.ApiErrorObserver;
import io.lorravan.contract.common.http.rxjava3.ErrorHandlingObserver;
import io.lorravan.contract.common.http.utils.JsonBodyUtils;
import io.lorravan.contract.common.http.utils.TagLogger;
import io.lorravan.contract.ui.activity.otc.tiny.OTCSecurityCheckDialog;
import io.lorravan.contract.ui.activity.rmex_mycenter.KycFlowManager;
import io.lorravan.contract.ui.fragment.asset.AssetDataProvider;
import io.lorravan.contract.ui.fragment.asset.TransferEvent;
import io.lorravan.contract.ui.view.BalanceView;
import io.lorravan.contract.user.UserManager;
import io.lorravan.contract.util.AppPreferences;
import io.lorravan.contract.util.LogUtil;
import io.lorravan.contract.util.NetworkUtils;
import io.lorravan.login.LoginManager;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.jetbrains.annotations.NotNull;
import okhttp3.Call;
import app.toast.ToastUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

public class AssetsPresenter extends BasePresenter<BalanceView> {
    private static final String TAG = "AssetsPresenter";
    /**
     * Per-screen account cache, built from the constructor's type; the five clear methods drop
     * single service accounts and updateAccounts stores a full balance response.
     */
    private AssetDataProvider assets;

    /**
     * attachView runs first so the view is attached before any request is started. The activity is
     * kept for string resources, preferences and the observers' error handling.
     */
    public AssetsPresenter(BalanceView view, Activity baseActivity, String type) {
        attachView(view);
        this.assets = new AssetDataProvider(type);
        this.baseActivity = baseActivity;
    }

    /**
     * Reports the coin to the analytics singleton; it is reached only after a successful bull-bear
     * withdraw or a successful transfer in whose source is bullbear.
     */
    private void recordLog(String coin) {
        AnalyticsTracker.INSTANCE.trackCoin(coin);
    }

    /**
     * Drops the five cached service accounts in one step without issuing any request.
     */
    public void refreshAllAssets() {
        assets.clearBlindBoxAccount();
        assets.clearBullBearAccount();
        assets.clearWorldCupAccount();
        assets.clearHyperCardAccount();
        assets.clearStTrAccount();
    }

    /**
     * Fetches the service list and posts one ServiceAccountEvent per entry, carrying its svc_id,
     * on the default EventBus. A list of three entries yields three events in list order. A
     * failed, unsuccessful or empty response posts nothing, and onError drops errors silently.
     */
    public void postServiceAccountEvents() {
        RetrofitClient.createService(TransferApi.class)
              .getSvcServices()
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(new io.reactivex.rxjava3.observers.DisposableObserver<BaseHttpResult<List<TreasureSupportCoinBean>>>() {
                    @Override
                    public void onNext(@NonNull BaseHttpResult<List<TreasureSupportCoinBean>> data) {
                        // A null body, a null list or a non-success flag each skip posting.
                        if (data != null && data.data != null && data.isRequsetSuccess()) {
                            List<TreasureSupportCoinBean> coins = data.data;
                            for (TreasureSupportCoinBean bean : coins) {
                                EventBus.getDefault().post(new ServiceAccountEvent(bean.getSvc_id()));
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Returns the same provider instance the callbacks update, so callers see later clears and
     * updates.
     */
    public AssetDataProvider getAssets() {
        return assets;
    }

    /**
     * Loads the profile to decide whether balances may be shown. It may open the security-check
     * dialog or show a toast instead, and it asks the view to show balance loading only when
     * neither gate stops it. The FragmentManager is used only to show that dialog. Logged-out
     * users get no request and no loading dialog.
     */
    public void loadUserProfile(FragmentManager fragmentManager) {
        boolean isLogin = UserManager.isLoggedIn();
        if (!isLogin) {
            return;
        }
        TreeMap<String, String> params = new TreeMap<>();
        params.put("kycversion", KycFlowManager.INSTANCE.getKycChannel());
        // Shown only after the login check, so the early return never leaves a dialog open; both
        // callbacks hide it.
        showLoadingDialog();
        HttpRequestHelper.getInstance().postUrl("v1/users/profile", params, new ResponseCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                new StringBuilder().append("onFailure: ").append(e.toString());
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(String response) {
                new StringBuilder().append("onSuccess: ").append(response);
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                hideLoadingDialog();
                Gson gson = new Gson();
                BaseHttpResult<LorravanUserProfile> result = gson.fromJson(response, new TypeToken<BaseHttpResult<LorravanUserProfile>>() {
                }.getType());
                if (result == null) {
                    return;
                }
                if (!result.isRequsetSuccess()) {
                    ToastUtils.showShort(result.msg);
                    return;
                }
                LorravanUserProfile data = result.data;
                if (data == null) {
                    return;
                }
                // Check items are stored before any gate runs, so they update even when the dialog
                // or toast path returns early.
                LoginManager.getLoginCallback().setCheckItems(data.getCheckItems());
                // There are two gate modes. With security checks on, missing KYC or hasAssetPwd 0
                // opens the dialog. With them off, only hasAssetPwd 0 matters and it shows a
                // toast. Example: checks on, KYC not needed and hasAssetPwd 1 means no gate fires,
                // and execution reaches showBalanceLoading.
                if (AppConfig.securityCheckEnabled) {
                    if (KycFlowManager.INSTANCE.needsKycVerification(data) || data.hasAssetPwd == 0) {
                        // Passes the first KYC entry from the profile, so the list holds at least
                        // one item on this path; the seventh argument is true when an asset
                        // password already exists.
                        BaseBottomSheetDialogFragment fragment = new OTCSecurityCheckDialog(
                              R.string.hyp_tiny_saas_c2c_security_title,
                              data.getKyc().get(0),
                              data,
                              false,
                              false,
                              true,
                              data.hasAssetPwd != 0,
                              Integer.valueOf(R.string.hyp_tiny_saas_withdrawals_set_dec),
                              true
                        );
                        // Returns after showing the dialog so balance loading is not started
                        // behind it.
                        fragment.show(fragmentManager, "OTCSecurityCheckDialog");
                        return;
                    }
                } else if (result.data.hasAssetPwd == 0) {
                    ToastUtils.showShort(baseActivity.getString(R.string.hyp_tiny_saas_please_set_trade_password));
                    return;
                }
                mvpView.get().showBalanceLoading(true);
            }
        });
    }

    /**
     * Requests counts for one trade account type and position model with an empty body map. For
     * example, accountType 2 and showOption 0 give the path
     * v1/cfd/app/accountsCountInfo/2?positionModel=0. Both callbacks stop the refresh indicator. A
     * success passes result.data, possibly null, to showUsableBalances, and a non-success shows
     * the server msg.
     */
    public void loadTradeBalances(int accountType, int showOption) {
        boolean isLogin = UserManager.isLoggedIn();
        if (!isLogin) {
            return;
        }
        TreeMap<String, String> params = new TreeMap<>();
        HttpRequestHelper.getInstance().postUrl(
              String.format("v1/cfd/app/accountsCountInfo/%s?positionModel=%s", accountType, showOption),
              params,
              new ResponseCallback() {
                  @Override
                  public void onFailure(Call call, IOException e) {
                      // Hides the view's dialog, not the presenter's; this method never calls
                      // showLoadingDialog.
                      mvpView.get().hideDialogLoading();
                      new StringBuilder().append("asset getUserTradeBalances onFailure: ").append(e.toString());
                      if (refreshLayout != null) {
                          refreshLayout.setRefreshing(false);
                      }
                  }

                  @Override
                  public void onSuccess(String response) {
                      mvpView.get().hideDialogLoading();
                      new StringBuilder().append("asset getUserTradeBalances onSuccess: ").append(response);
                      if (refreshLayout != null) {
                          refreshLayout.setRefreshing(false);
                      }
                      Gson gson = new Gson();
                      BaseHttpResult<LorravanUserUsableBalances> result = gson.fromJson(response, new TypeToken<BaseHttpResult<LorravanUserUsableBalances>>() {
                      }.getType());
                      if (result == null) {
                          return;
                      }
                      if (!result.isRequsetSuccess()) {
                          ToastUtils.showShort(result.msg);
                          return;
                      }
                      mvpView.get().showUsableBalances(result.data);
                  }
              });
    }

    /**
     * Routes a TransferEvent to a request by fromBiz and toBiz, compared ignoring case. The
     * fromBiz values tested are distinct, so each event starts at most one request. Pairs that
     * match no branch, such as cfd to otc, do nothing. Example: asset to bullbear calls
     * withdrawBullBear, and bullbear to any target calls transferIn with source bullbear.
     */
    public void handleTransfer(TransferEvent event) {
        if (!UserManager.isLoggedIn()) {
            return;
        }
        if ("cfd".equalsIgnoreCase(event.getFromBiz()) && "asset".equalsIgnoreCase(event.getToBiz())) {
            transferCfdAsset(event);
        }
        if ("otc".equalsIgnoreCase(event.getFromBiz()) && "asset".equalsIgnoreCase(event.getToBiz())) {
            transferOtcAsset(event);
        }
        // With asset as the source, cfd and otc share the generic transferOut call and service
        // names go to their withdraw methods with type out. Options and spot reuse the same
        // methods as their reverse direction.
        if ("asset".equalsIgnoreCase(event.getFromBiz())) {
            if ("cfd".equalsIgnoreCase(event.getToBiz()) || "otc".equalsIgnoreCase(event.getToBiz())) {
                transferBetweenBiz(event);
            } else if ("blindbox".equalsIgnoreCase(event.getToBiz())) {
                withdrawBlindBox(event);
            } else if ("bullbear".equalsIgnoreCase(event.getToBiz())) {
                withdrawBullBear(event);
            } else if ("worldcup".equalsIgnoreCase(event.getToBiz())) {
                withdrawWorldCup(event);
            } else if ("options".equalsIgnoreCase(event.getToBiz())) {
                transferOptions(event);
            } else if ("spot".equalsIgnoreCase(event.getToBiz())) {
                transferSpot(event);
            } else if ("hyper-card".equalsIgnoreCase(event.getToBiz())) {
                withdrawHyperCard(event);
            } else if ("StTr".equalsIgnoreCase(event.getToBiz())) {
                withdrawStTr(event);
            }
        }
        // Any service account as the source is a transfer in, whatever toBiz says, and the event's
        // own spelling is passed on as svc_id.
        if ("blindbox".equalsIgnoreCase(event.getFromBiz()) ||
              "bullbear".equalsIgnoreCase(event.getFromBiz()) ||
              "worldcup".equalsIgnoreCase(event.getFromBiz()) ||
              "hyper-card".equalsIgnoreCase(event.getFromBiz()) ||
              "StTr".equalsIgnoreCase(event.getFromBiz())) {
            transferIn(event, event.getFromBiz());
        }
        // Options and spot serve both directions in one method because they send fromBiz and toBiz
        // as given.
        if ("options".equalsIgnoreCase(event.getFromBiz())) {
            transferOptions(event);
        }
        if ("spot".equalsIgnoreCase(event.getFromBiz())) {
            transferSpot(event);
        }
    }

    /**
     * Moves funds from asset to the blind-box service, sent as a JSON body with type out; the
     * amount becomes text by string concatenation. On success the view shows the asset fragment
     * and only the blind-box cache is cleared. The loading dialog is hidden in onComplete after
     * the base handling runs.
     */
    private void withdrawBlindBox(TransferEvent event) {
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("svc_id", "blindbox");
        params.put("type", "out");
        params.put("coin", event.getCoin());
        params.put("amount", event.getAmount() + "");
        RetrofitClient.createService(TransferApi.class)
              .submitSvcTransfer(JsonBodyUtils.toJsonBody(params))
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(new ErrorHandlingObserver<String>(baseActivity) {
                  @Override
                  public void onComplete() {
                      super.onComplete();
                      hideLoadingDialog();
                  }

                  @Override
                  public void doNext(String data) {
                      mvpView.get().showAssetFragment(event);
                      assets.clearBlindBoxAccount();
                  }
              });
    }

    /**
     * Same request shape as withdrawBlindBox with svc_id bullbear. On success it also logs the raw
     * response, clears only the bull-bear cache and records the coin for analytics; no other
     * withdraw method makes that analytics call.
     */
    private void withdrawBullBear(TransferEvent event) {
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("svc_id", "bullbear");
        params.put("type", "out");
        params.put("coin", event.getCoin());
        params.put("amount", event.getAmount() + "");
        RetrofitClient.createService(TransferApi.class)
              .submitSvcTransfer(JsonBodyUtils.toJsonBody(params))
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(new ErrorHandlingObserver<String>(baseActivity) {
                  @Override
                  public void onComplete() {
                      super.onComplete();
                      hideLoadingDialog();
                  }

                  @Override
                  public void doNext(String data) {
                      TagLogger.getInstance().logInfoWithTag("jsmith", "data = " + data);
                      mvpView.get().showAssetFragment(event);
                      assets.clearBullBearAccount();
                      recordLog(event.getCoin());
                  }
              });
    }

    /**
     * Same as withdrawBullBear for svc_id worldcup but without the analytics call, clearing only
     * the world-cup cache.
     */
    private void withdrawWorldCup(TransferEvent event) {
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("svc_id", "worldcup");
        params.put("type", "out");
        params.put("coin", event.getCoin());
        params.put("amount", event.getAmount() + "");
        RetrofitClient.createService(TransferApi.class)
              .submitSvcTransfer(JsonBodyUtils.toJsonBody(params))
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(new ErrorHandlingObserver<String>(baseActivity) {
                  @Override
                  public void onComplete() {
                      super.onComplete();
                      hideLoadingDialog();
                  }

                  @Override
                  public void doNext(String data) {
                      TagLogger.getInstance().logInfoWithTag("jsmith", "data = " + data);
                      mvpView.get().showAssetFragment(event);
                      assets.clearWorldCupAccount();
                  }
              });
    }

    /**
     * Same pattern for svc_id hyper-card; the id keeps the hyphen, matching the routing string in
     * handleTransfer.
     */
    private void withdrawHyperCard(TransferEvent event) {
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("svc_id", "hyper-card");
        params.put("type", "out");
        params.put("coin", event.getCoin());
        params.put("amount", event.getAmount() + "");
        RetrofitClient.createService(TransferApi.class)
              .submitSvcTransfer(JsonBodyUtils.toJsonBody(params))
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(new ErrorHandlingObserver<String>(baseActivity) {
                  @Override
                  public void onComplete() {
                      super.onComplete();
                      hideLoadingDialog();
                  }

                  @Override
                  public void doNext(String data) {
                      TagLogger.getInstance().logInfoWithTag("jsmith", "data = " + data);
                      mvpView.get().showAssetFragment(event);
                      assets.clearHyperCardAccount();
                  }
              });
    }

    /**
     * Same pattern for svc_id StTr, in the same mixed case that handleTransfer matches.
     */
    private void withdrawStTr(TransferEvent event) {
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("svc_id", "StTr");
        params.put("type", "out");
        params.put("coin", event.getCoin());
        params.put("amount", event.getAmount() + "");
        RetrofitClient.createService(TransferApi.class)
              .submitSvcTransfer(JsonBodyUtils.toJsonBody(params))
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(new ErrorHandlingObserver<String>(baseActivity) {
                  @Override
                  public void onComplete() {
                      super.onComplete();
                      hideLoadingDialog();
                  }

                  @Override
                  public void doNext(String data) {
                      TagLogger.getInstance().logInfoWithTag("jsmith", "data = " + data);
                      mvpView.get().showAssetFragment(event);
                      assets.clearStTrAccount();
                  }
              });
    }

    /**
     * Moves funds from a service account back, with type "in". source is sent as svc_id exactly as
     * the event spelled it, because routing matched it ignoring case. The loading dialog is hidden
     * via doOnTerminate, after either completion or error.
     */
    private void transferIn(TransferEvent event, String source) {
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("svc_id", source);
        params.put("type", "in");
        params.put("coin", event.getCoin());
        params.put("amount", event.getAmount() + "");
        RetrofitClient.createService(TransferApi.class)
              .submitSvcTransfer(JsonBodyUtils.toJsonBody(params))
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .doOnTerminate(() -> hideLoadingDialog())
              .subscribe(new ErrorHandlingObserver<String>(baseActivity) {
                  @Override
                  public void doNext(String response) {
                      // All five caches are cleared, not just the source, so one success handler
                      // serves every service name.
                      assets.clearBlindBoxAccount();
                      assets.clearBullBearAccount();
                      assets.clearWorldCupAccount();
                      assets.clearHyperCardAccount();
                      assets.clearStTrAccount();
                      mvpView.get().showAssetFragment(event);
                      // Compared ignoring case, matching how handleTransfer routed the source.
                      if (source.equalsIgnoreCase("bullbear")) {
                          recordLog(event.getCoin());
                      }
                  }
              });
    }

    /**
     * Sends asset-to-cfd or asset-to-otc through transferOut, with a fresh requestId from
     * NetworkUtils on each call, so every event gets its own id. toBiz is upper-cased, so cfd
     * becomes CFD, and currencyId, not coin, names the currency. No loading dialog is shown and no
     * cache is cleared; success only refreshes the asset fragment.
     */
    private void transferBetweenBiz(TransferEvent event) {
        Map<String, String> params = new HashMap<>();
        params.put("requestId", NetworkUtils.createUniqueId());
        params.put("toBiz", event.getToBiz().toUpperCase());
        params.put("currencyId", event.getCurrencyId());
        params.put("amount", event.getAmount() + "");
        RetrofitClient.createService(TransferApi.class)
              .transferOut(JsonBodyUtils.toJsonBody(params))
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(new ErrorHandlingObserver<String>(baseActivity) {
                  @Override
                  public void doNext(String response) {
                      mvpView.get().showAssetFragment(event);
                  }
              });
    }

    /**
     * Moves cfd funds to asset via transferOutCfd; toBiz is asset on this path and is sent as
     * ASSET. The dialog is hidden by doOnTerminate on success or error.
     */
    private void transferCfdAsset(TransferEvent event) {
        Map<String, String> params = new HashMap<>();
        params.put("requestId", NetworkUtils.createUniqueId());
        params.put("toBiz", event.getToBiz().toUpperCase());
        params.put("currencyId", event.getCurrencyId());
        params.put("amount", event.getAmount() + "");
        showLoadingDialog();
        RetrofitClient.createService(TransferApi.class)
              .transferOutCfd(JsonBodyUtils.toJsonBody(params))
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .doOnTerminate(() -> hideLoadingDialog())
              .subscribe(new ErrorHandlingObserver<String>(baseActivity) {
                  @Override
                  public void doNext(String response) {
                      mvpView.get().showAssetFragment(event);
                  }
              });
    }

    /**
     * Same as transferCfdAsset but through transferOutOtc, for otc to asset.
     */
    private void transferOtcAsset(TransferEvent event) {
        Map<String, String> params = new HashMap<>();
        params.put("requestId", NetworkUtils.createUniqueId());
        params.put("toBiz", event.getToBiz().toUpperCase());
        params.put("currencyId", event.getCurrencyId());
        params.put("amount", event.getAmount() + "");
        showLoadingDialog();
        RetrofitClient.createService(TransferApi.class)
              .transferOutOtc(JsonBodyUtils.toJsonBody(params))
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .doOnTerminate(() -> hideLoadingDialog())
              .subscribe(new ErrorHandlingObserver<String>(baseActivity) {
                  @Override
                  public void doNext(String response) {
                      mvpView.get().showAssetFragment(event);
                  }
              });
    }

    /**
     * Handles both directions between asset and options. It sends lower-cased biz names, so Asset
     * becomes asset, as a plain map rather than a JSON body. The dialog is hidden in every
     * callback, so hideLoadingDialog can run more than once per request. Only the no-argument
     * doNext refreshes the view; the one-argument doNext only hides the dialog.
     */
    private void transferOptions(TransferEvent event) {
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("fromBiz", event.getFromBiz().toLowerCase());
        params.put("toBiz", event.getToBiz().toLowerCase());
        params.put("currencyId", event.getCurrencyId());
        params.put("amount", event.getAmount() + "");
        RetrofitClient.createService(ContractApi.class)
              .transferOptions(params)
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(new ErrorHandlingObserver<Object>(baseActivity) {
                  @Override
                  public void doNext(Object response) {
                      hideLoadingDialog();
                  }

                  @Override
                  public void error(Throwable e) {
                      super.error(e);
                      hideLoadingDialog();
                  }

                  @Override
                  public void onComplete() {
                      super.onComplete();
                      hideLoadingDialog();
                  }

                  @Override
                  public void doNext() {
                      super.doNext();
                      hideLoadingDialog();
                      mvpView.get().showAssetFragment(event);
                  }
              });
    }

    /**
     * Same request shape as transferOptions via transferSpot, but both doNext forms refresh the
     * view, because the no-argument form delegates to doNext(null).
     */
    private void transferSpot(TransferEvent event) {
        showLoadingDialog();
        Map<String, String> params = new HashMap<>();
        params.put("fromBiz", event.getFromBiz().toLowerCase());
        params.put("toBiz", event.getToBiz().toLowerCase());
        params.put("currencyId", event.getCurrencyId());
        params.put("amount", event.getAmount() + "");
        RetrofitClient.createService(ContractApi.class)
              .transferSpot(params)
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(new ErrorHandlingObserver<Object>(baseActivity) {
                  @Override
                  public void doNext(Object response) {
                      hideLoadingDialog();
                      mvpView.get().showAssetFragment(event);
                  }

                  @Override
                  public void error(Throwable e) {
                      super.error(e);
                      hideLoadingDialog();
                  }

                  @Override
                  public void onComplete() {
                      super.onComplete();
                      hideLoadingDialog();
                  }

                  @Override
                  public void doNext() {
                      doNext(null);
                  }
              });
    }

    /**
     * Moves simulated-trade profit via submitSimple, sending the event amount unchanged as the
     * profit value. Both callbacks hide the dialog. A non-success result shows the server msg, and
     * a success shows the applied toast and refreshes the asset fragment.
     */
    public void transferProfit(TransferEvent event) {
        boolean isLogin = UserManager.isLoggedIn();
        if (!isLogin) {
            return;
        }
        Map<String, String> params = new TreeMap<>();
        params.put("profit", event.getAmount());
        showLoadingDialog();
        HttpRequestHelper.getInstance().submitSimple("v1/cfd/simulated/trade/transferProfit", params, false, new ResponseCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                hideLoadingDialog();
                new StringBuilder().append("onFailure: ").append(e.toString());
            }

            @Override
            public void onSuccess(String response) throws Exception {
                hideLoadingDialog();
                new StringBuilder().append("onSuccess: ").append(response);
                Gson gson = new Gson();
                // Parsed as a raw BaseHttpResult; only the success flag and msg are read
                // afterwards.
                CommonBaseResponseResult result = gson.fromJson(response, new TypeToken<BaseHttpResult>() {
                }.getType());
                if (result == null) {
                    return;
                }
                if (!result.isRequsetSuccess()) {
                    ToastUtils.showShort(result.msg);
                    return;
                }
                ToastUtils.showSuccess(baseActivity.getString(R.string.hyp_tiny_saas_transfer_applied));
                mvpView.get().showAssetFragment(event);
            }
        });
    }

    /**
     * Loads all account balances, stores the whole result in the provider, hands result.data to
     * the view, then chains loadTradeBalances. Failure only stops the refresh indicator; this
     * method shows and hides no dialog.
     */
    public void getUserBalances() {
        boolean isLogin = UserManager.isLoggedIn();
        if (!isLogin) {
            return;
        }
        TreeMap<String, String> params = new TreeMap<>();
        HttpRequestHelper.getInstance().postUrl("v1/asset/all/accounts/balances", params, new ResponseCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onSuccess(String response) throws Exception {
                LogUtil.logChunked("abc:" + response);
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                Gson gson = new Gson();
                BaseHttpResult<LorravanUserBalances> result = gson.fromJson(response, new TypeToken<BaseHttpResult<LorravanUserBalances>>() {
                }.getType());
                if (result == null) {
                    return;
                }
                if (!result.isRequsetSuccess()) {
                    ToastUtils.showShort(result.msg);
                    return;
                }
                // The provider is updated before the view is called, so a view that reads
                // getAssets sees these accounts.
                assets.updateAccounts(result);
                mvpView.get().getUserBalances(result.data);
                // Trade balances load only after a successful balance response, for account type 2
                // and the saved actual position model. With no saved value, the default 0 gives
                // positionModel=0.
                int positionModel = AppPreferences.getInt(baseActivity, "actual", 0);
                loadTradeBalances(2, positionModel);
            }
        });
    }

    /**
     * Observer that turns any API error into the generic transfer-failed toast and ignores
     * successful responses in both onNext and doNext.
     */
    private static class TransferObserver extends ApiErrorObserver {
        public TransferObserver(Context context) {
            super(context);
        }

        @Override
        protected boolean handleApiError(int code, String message) {
            ToastUtils.showErrorRes(R.string.hyp_tiny_saas_transfer_fail);
            return true;
        }

        @Override
        public void doNext(Object response) {
        }

        @Override
        public void onNext(@NotNull Object response) {
        }
    }
}
