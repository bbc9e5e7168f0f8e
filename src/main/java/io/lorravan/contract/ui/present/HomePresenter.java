/*
 * Loads the home screen's data from several POST endpoints and passes each parsed result to the
 * HomeView. Every load method sends a TreeMap of parameters, empty except in loadHyperToken,
 * through the HttpRequestHelper singleton. In the callback it parses the JSON with Gson into a
 * BaseHttpResult wrapper and toasts the server's msg when isRequsetSuccess is false. Most
 * callbacks also stop the refreshLayout inherited from BasePresenter, so a pull-to-refresh gesture
 * ends on success and on network failure. loadInstruments also stores the sorted instrument list
 * in CoinConfigManager and posts a DepthStepChangeEvent before the view sees it.
 */
package io.lorravan.contract.ui.present;

import android.annotation.SuppressLint;
import android.app.Activity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.toast.ToastUtils;
import io.lorravan.contract.common.base.BasePresenter;
import io.lorravan.contract.common.bean.OtcTokenBean;
import io.lorravan.contract.common.bean.all.LorravanBanner;
import io.lorravan.contract.common.bean.all.LorravanCoinsConfig;
import io.lorravan.contract.common.bean.all.LorravanFloatingBtnBean;
import io.lorravan.contract.common.bean.all.HyperToken;
import io.lorravan.contract.common.event.DepthStepChangeEvent;
import io.lorravan.contract.common.http.request1.HttpRequestHelper;
import io.lorravan.contract.common.http.request1.ResponseCallback;
import io.lorravan.contract.common.http.result.BaseHttpResult;
import io.lorravan.contract.common.http.utils.AppLogger;
import io.lorravan.contract.manager.CoinConfigManager;
import io.lorravan.contract.ui.view.HomeView;
import io.lorravan.contract.user.UserManager;

import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

public class HomePresenter extends BasePresenter<HomeView> {
    public HomePresenter(HomeView mvpView, Activity activity) {
        // The view is attached before any load method can run, because every callback reaches the
        // view through mvpView or getView().
        attachView(mvpView);
        this.baseActivity = activity;
    }

    /**
     * Asks for the home banner list and shows it only when the server reports success and the list
     * holds at least one entry.
     */
    public void loadBanners() {
        String method = "v1/aux/cms/banner-notices/home/banners";
        TreeMap<String, String> urlParamsMap = new TreeMap<>();
        HttpRequestHelper.getInstance().postUrl(method, urlParamsMap,
                new ResponseCallback() {
                    @Override
                    public void onFailure(okhttp3.Call call, IOException e) {
                        AppLogger.getInstance().logInfoWithTag("banner1", "onFailure: " + e.toString());
                        // refreshLayout may be null when no pull-to-refresh is in use, so each
                        // callback checks it before stopping the spinner.
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onSuccess(String data) throws Exception {
                        AppLogger.getInstance().logInfoWithTag("banner1", "onSuccess: " + data);
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }
                        //封装请求的结果基类
                        Gson gson = new Gson();
                        BaseHttpResult<List<LorravanBanner>> req = gson.fromJson(data, new TypeToken<BaseHttpResult<List<LorravanBanner>>>() {
                        }.getType());

                        // Gson returns null for an empty body, so this guard stops the callback
                        // before it can read fields of a missing result.
                        if (req == null) return;
                        if (!req.isRequsetSuccess()) {
                            ToastUtils.showShort(req.msg);
                            return;
                        }
                        // A null or empty list returns without calling the view, so whatever
                        // banners it already shows stay on screen.
                        if (req.data == null || req.data.size() == 0) return;
                        mvpView.get().showBanners(req.data);
                    }
                });
    }

    /**
     * Fetches the data for the floating button, whose request path names a profit-rank time range,
     * and hands it to the view.
     */
    public void loadFloatingButton() {
        String method = "v1/cfd/profitRank/public/getProfitRankTimeRange";
        TreeMap<String, String> urlParamsMap = new TreeMap<>();
        HttpRequestHelper.getInstance().postUrl(method, urlParamsMap,
                new ResponseCallback() {
                    @Override
                    public void onFailure(okhttp3.Call call, IOException e) {
                        AppLogger.getInstance().logInfoWithTag("getFloating", "onFailure: " + e.toString());
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void onSuccess(String data) throws Exception {
                        AppLogger.getInstance().logInfoWithTag("getFloating", "onSuccess: " + data);
                        if (refreshLayout != null) {
                            refreshLayout.setRefreshing(false);
                        }
                        //封装请求的结果基类
                        Gson gson = new Gson();
                        BaseHttpResult<LorravanFloatingBtnBean> req = gson.fromJson(data, new TypeToken<BaseHttpResult<LorravanFloatingBtnBean>>() {
                        }.getType());

                        if (req == null) return;
                        if (!req.isRequsetSuccess()) {
                            ToastUtils.showShort(req.msg);
                            return;
                        }
                        // Unlike loadBanners, there is no empty check here, so a successful reply
                        // with null data still reaches showFloatingButton and the view must accept
                        // null.
                        mvpView.get().showFloatingButton(req.data);

                    }
                });
    }


    /**
     * Loads the instrument configurations, stores them for the rest of the app and shows them. No
     * refresh spinner is touched and no loading dialog is shown.
     */
    public void loadInstruments() {
        String method = "v1/cfd/public/instruments";
        TreeMap<String, String> urlParamsMap = new TreeMap<>();
        HttpRequestHelper.getInstance().postUrl(method, urlParamsMap, new ResponseCallback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                // A network failure is only logged; CoinConfigManager keeps any list it already
                // holds.
                AppLogger.getInstance().logInfoWithTag("getInstruments", "onFailure: " + e.toString());
            }

            @SuppressLint("NewApi")
            @Override
            public void onSuccess(String data) {
                AppLogger.getInstance().logInfoWithTag("getInstruments", "onSuccess: " + data);
                //封装请求的结果基类
                Gson gson = new Gson();
                BaseHttpResult<List<LorravanCoinsConfig>> req = gson.fromJson(data, new TypeToken<BaseHttpResult<List<LorravanCoinsConfig>>>() {
                }.getType());
                if (req == null) return;
                // Only a null result or an empty list stops processing here; a reply that carries
                // data goes on to be sorted and stored.
                if (req.data == null || req.data.isEmpty()) return;

                // Orders the instruments by ascending getSort, so sort values 3, 1, 2 come out as
                // 1, 2, 3. Integer.compare is used rather than subtraction so that extreme values
                // cannot overflow.
                Collections.sort(req.data, new Comparator<LorravanCoinsConfig>() {
                    public int compare(LorravanCoinsConfig person1, LorravanCoinsConfig person2) {
                        return Integer.compare(person1.getSort(), person2.getSort());
                    }
                });
                // Both key methods run on the first entry after sorting, the one with the lowest
                // sort value, before the list is handed to the manager.
                req.data.get(0).getConfigBo().marginsKeys();
                req.data.get(0).getConfigBo().simulatedMarginsKeys();
                CoinConfigManager coinConfigManager = CoinConfigManager.INSTANCE;
                // The list is stored first and the event posted next, so subscribers to
                // DepthStepChangeEvent read the new coins from CoinConfigManager.
                coinConfigManager.setCoins(req.data);
                EventBus.getDefault().post(new DepthStepChangeEvent());

                // The view is given the manager's list rather than req.data, so it shows exactly
                // what the rest of the app now reads.
                getView().showCoinsConfig(coinConfigManager.getCoins());

            }
        });
    }

    /**
     * Fetches the token for the OTC service. The loading dialog shown before the request is hidden
     * in both callbacks, so it never stays open after a reply or a failure.
     */
    public void loadOtcToken() {
        String method = "v1/asset/otc/user/getToken";
        TreeMap<String, String> urlParamsMap = new TreeMap<>();
        mvpView.get().showDialogLoading();
        HttpRequestHelper.getInstance().postUrl(method, urlParamsMap, new ResponseCallback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                new StringBuilder().append("onFailure: ").append(e.toString());
                mvpView.get().hideDialogLoading();
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onSuccess(String data) throws Exception {
                new StringBuilder().append("onSuccess: ").append(data);
                mvpView.get().hideDialogLoading();
                if (refreshLayout != null) {
                    refreshLayout.setRefreshing(false);
                }
                //封装请求的结果基类
                Gson gson = new Gson();
                BaseHttpResult<OtcTokenBean> req = gson.fromJson(data, new TypeToken<BaseHttpResult<OtcTokenBean>>() {
                }.getType());
                if (req == null) return;
                if (!req.isRequsetSuccess()) {
                    ToastUtils.showShort(req.msg);
                    return;
                }
                mvpView.get().showOtcToken(req.data);
            }
        });
    }

    /**
     * Fetches a HyperToken for the "hyper-card" service id, sent as svc_id on both paths. A
     * logged-in user goes to the account token endpoint, anyone else to the public getApiKey
     * endpoint.
     */
    public void loadHyperToken() {
        String method = "v1/asset/accounts/svc/token";
        TreeMap<String, String> urlParamsMap = new TreeMap<>();
        urlParamsMap.put("svc_id", "hyper-card");
        // The dialog is shown before the login check, and both branches hide it in every callback.
        // This method never touches refreshLayout.
        mvpView.get().showDialogLoading();
        if (UserManager.isLoggedIn()) {

            HttpRequestHelper.getInstance().postUrl(method, urlParamsMap, new ResponseCallback() {
                @Override
                public void onFailure(okhttp3.Call call, IOException e) {
                    new StringBuilder().append("onFailure: ").append(e.toString());
                    mvpView.get().hideDialogLoading();
                }

                @Override
                public void onSuccess(String data) throws Exception {
                    new StringBuilder().append("onSuccess: ").append(data);
                    mvpView.get().hideDialogLoading();
                    //封装请求的结果基类
                    Gson gson = new Gson();
                    BaseHttpResult<HyperToken> req = gson.fromJson(data, new TypeToken<BaseHttpResult<HyperToken>>() {
                    }.getType());
                    if (req == null) return;
                    if (!req.isRequsetSuccess()) {
                        ToastUtils.showShort(req.msg);
                        return;
                    }
                    mvpView.get().showHyperToken(req.data);
                }
            });
        } else {
            // Only the path changes; the same parameter map goes to the public endpoint, and its
            // reply is parsed into the same HyperToken type.
            method = "v1/asset/public/getApiKey";
            HttpRequestHelper.getInstance().postUrl(method, urlParamsMap, new ResponseCallback() {
                @Override
                public void onFailure(okhttp3.Call call, IOException e) {
                    new StringBuilder().append("onFailure: ").append(e.toString());
                    mvpView.get().hideDialogLoading();
                }

                @Override
                public void onSuccess(String data) throws Exception {
                    new StringBuilder().append("onSuccess: ").append(data);
                    mvpView.get().hideDialogLoading();
                    //封装请求的结果基类
                    Gson gson = new Gson();
                    BaseHttpResult<HyperToken> req = gson.fromJson(data, new TypeToken<BaseHttpResult<HyperToken>>() {
                    }.getType());
                    if (req == null) return;
                    if (!req.isRequsetSuccess()) {
                        ToastUtils.showShort(req.msg);
                        return;
                    }
                    mvpView.get().showHyperToken(req.data);
                }
            });

        }

    }

}
