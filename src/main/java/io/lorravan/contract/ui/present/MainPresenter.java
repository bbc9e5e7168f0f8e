/*
 * Keeps the logged-in user's profile in step with local storage and checks whether a newer app
 * version must be installed. loadUserProfile passes applyUserProfile to SaasAccountRequester as
 * its completion callback. On success, that callback copies the profile settings into both
 * AppPreferences and the SettingsHolder preference store under matching keys, updates the cached
 * user and the OTC profile helper, and then posts refresh events over EventBus. checkVersion
 * fetches version data through Retrofit and RxJava on the io scheduler and delivers it on the main
 * thread, where compareVersions decides whether the view shows its update prompt.
 */
package io.lorravan.contract.ui.present;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.tencent.bugly.crashreport.CrashReport;

import app.toast.ToastUtils;
import io.lorravan.contract.common.base.BasePresenter;
import io.lorravan.contract.common.base.activity.BaseActivity;
import io.lorravan.contract.common.bean.LorravanUserProfile;
import io.lorravan.contract.common.bean.UserLorravan;
import io.lorravan.contract.common.bean.all.LorravanVersion;
import io.lorravan.contract.common.event.BizEvent;
import io.lorravan.contract.common.event.FreshEvent;
import io.lorravan.contract.common.http.request2.RetrofitClient;
import io.lorravan.contract.common.http.rxjava3.ErrorHandlingObserver;
import io.lorravan.contract.common.http.utils.AppLogger;
import io.lorravan.contract.sdk.tt.saas.SaasAccountRequester;
import io.lorravan.contract.sdk.tt.saas.ui.SettingsHolder;
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.helper.TradeHelper;
import io.lorravan.contract.ui.activity.otc.tiny.OtcProfileHelper;
import io.lorravan.contract.ui.view.VersionView;
import io.lorravan.contract.user.UserManager;
import io.lorravan.contract.util.AppPreferences;
import io.lorravan.contract.view.option.OptionConfig;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;

import io.lorravan.contract.api.ContractApi;

public class MainPresenter extends BasePresenter<VersionView> {
    public MainPresenter(VersionView mvpView, BaseActivity activity) {
        attachView(mvpView);
        this.baseActivity = activity;
    }

    /**
     * Returns Kotlin Unit as null because it serves as the body of a Kotlin callback lambda; every
     * path returns null.
     */
    private Unit applyUserProfile(Boolean bSuccess, String msg, LorravanUserProfile userProfile) {
        if (bSuccess) {
            AppLogger.getInstance().logInfoWithTag("getUsersprofile", "onSuccess: " + userProfile);
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
            // A successful call with no profile returns early, so neither a settings update nor
            // the FRESH_UI event happens in that case.
            if (userProfile == null) {
                return null;
            }
            if (userProfile.getSettings() != null) {
                OptionConfig.enableOptionsBalanceAuthFlag = userProfile.getSettings().isEnableOptionsBalanceAuthFlag();
                // Each setting is written to both AppPreferences and the SettingsHolder store
                // under the same key, so code reading either store sees the same value.
                AppPreferences.putInt2(baseActivity, "actual", userProfile.getSettings().getActual());
                SettingsHolder.Companion settingsHolder = SettingsHolder.Companion;
                settingsHolder.getPreferenceStore().putInt("actual", userProfile.getSettings().getActual());
                AppPreferences.putInt2(baseActivity, "fake", userProfile.getSettings().getFake());
                settingsHolder.getPreferenceStore().putInt("fake", userProfile.getSettings().getFake());
                AppPreferences.putInt2(baseActivity, "swap", userProfile.getSettings().getSwap());
                settingsHolder.getPreferenceStore().putInt("swap", userProfile.getSettings().getSwap());
                // The rates are stored as text by string concatenation, so a rate of 0.5 is saved
                // as "0.5".
                AppPreferences.putString2(baseActivity, "permanent_profit", "" + userProfile.getSettings().getSwapStopProfitRate());
                settingsHolder.getPreferenceStore().putString("permanent_profit", "" + userProfile.getSettings().getSwapStopProfitRate());
                AppPreferences.putString2(baseActivity, "permanent_loss", "" + userProfile.getSettings().getSwapStopLossRate());
                settingsHolder.getPreferenceStore().putString("permanent_loss", "" + userProfile.getSettings().getSwapStopLossRate());
                // The profile's leverage is written only while the stored value reads as 0, the
                // default for a missing key. A leverage already saved locally is therefore kept,
                // and only the SettingsHolder store is checked.
                if (settingsHolder.getPreferenceStore().getInt("permanent_lever", 0) == 0) {
                    AppPreferences.putInt2(baseActivity, "permanent_lever", userProfile.getSettings().getSwapLeverage());
                    settingsHolder.getPreferenceStore().putInt("permanent_lever", userProfile.getSettings().getSwapLeverage());
                }
                if (settingsHolder.getPreferenceStore().getInt("lighting_lever", 0) == 0) {
                    AppPreferences.putInt2(baseActivity, "lighting_lever", userProfile.getSettings().getLeverage());
                    settingsHolder.getPreferenceStore().putInt("lighting_lever", userProfile.getSettings().getLeverage());
                }

                TradeHelper.CrossedRateHelper.setCrossedCloseRate(userProfile.getSettings().getCrossedCloseRate());

                UserLorravan user = UserManager.getInstance().getUser();
                if (user != null) {
                    user.setUid(userProfile.getUid());
                    user.setUserId(userProfile.getUserId());
                    user.setNickname(userProfile.getNickname());
                    user.setRealName(userProfile.getRealName());
                    user.setRealNameSrc(userProfile.getRealNameSrc());
                    // The crash reporter's user id is set only for a non-empty uid, so a missing
                    // uid never replaces an earlier id with a blank one.
                    if (!TextUtils.isEmpty(user.getUid())) {
                        CrashReport.setUserId(user.getUid());
                    }
                    // mContext may be null or already cleared, in which case the updated user
                    // stays in memory and is not saved to preferences.
                    if (mContext != null && mContext.get() != null) {
                        AppPreferences.saveUserInfo(mContext.get(), user);
                    }
                }
                OtcProfileHelper.INSTANCE.update(userProfile);
                EventBus.getDefault().post(new BizEvent.Permanent.RefreshConfig());
            }
            // FRESH_UI is posted on every success with a non-null profile, even when its settings
            // are null and nothing above was applied.
            EventBus.getDefault().post(new FreshEvent(FreshEvent.FRESH_UI));
        } else {
            if (refreshLayout != null) {
                refreshLayout.setRefreshing(false);
            }
            // A failure with a null message only stops the refresh spinner and shows no toast.
            if (msg != null) {
                ToastUtils.showShort(msg);
            }
        }
        return null;
    }

    /**
     * Returns at once when no one is logged in, so no account request is made.
     */
    public void loadUserProfile() {
        if (!UserManager.isLoggedIn()) return;
        SaasAccountRequester.INSTANCE
                .requestAccount((bSuccess, msg, userProfile) -> {
                    return this.applyUserProfile(bSuccess, msg, userProfile);
                });
    }


    /**
     * Compares dotted version strings part by part as numbers and returns negative, zero or
     * positive. Each part keeps only its leading digits, and a missing or non-numeric part counts
     * as 0. For example, "1.10" against "1.9" gives positive at the second part because 10 > 9,
     * "1.0.6-beta" against "1.0.6" gives 0, and "1.2" against "1.2.0" gives 0.
     */
    private static int compareVersions(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            String da = i < pa.length ? pa[i].replaceAll("\\D.*", "") : "";
            String db = i < pb.length ? pb[i].replaceAll("\\D.*", "") : "";
            // Parts are compared as long values, so a digit run too long for a long makes
            // parseLong throw NumberFormatException.
            int c = Long.compare(da.isEmpty() ? 0 : Long.parseLong(da), db.isEmpty() ? 0 : Long.parseLong(db));
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    /**
     * Requests version data off the main thread and handles it on the main thread. Errors go to
     * ErrorHandlingObserver, which is built with baseActivity.
     */
    public void checkVersion() {
        RetrofitClient.createService(ContractApi.class)
                .getAppVersion()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingObserver<LorravanVersion>(baseActivity) {

                    @Override
                    public void doNext(@NonNull LorravanVersion version) {
                        // The dialog is shown only when forceUpdate is nonzero and newVersion,
                        // compared part by part as numbers, is after "1.0.6".
                        if (version.getForceUpdate() != 0 && compareVersions(version.getNewVersion(), "1.0.6") > 0) {
                            mvpView.get().showVersion(version);
                        }
                    }
                });

    }


}
