/*
 * Base for OTC screens that keeps the user's available OTC USDT balance and checks identity
 * verification before actions. onResume fetches the OTC account balance when the user is logged
 * in, stores the USDT available amount in usdtAvailable and then calls the subclass's refreshUi.
 * loadProfile fetches the profile and maps the first KYC entry's status, then shows a verification
 * dialog, shows an authentication tip or calls the supplied callback's onPass. KYC events arriving
 * on EventBus are handed to KycFlowManager on the main thread.
 */
package io.lorravan.contract.ui.activity.otc.cw_otc;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import app.api.UserApi;
import io.lorravan.contract.api.ContractApi;
import io.lorravan.contract.base.mvvm.MvvmBaseActivity;
import io.lorravan.contract.common.bean.LorravanUserProfile;
import io.lorravan.contract.common.bean.all.LorravanUserBalances;
import io.lorravan.contract.common.event.KycEvent;
import io.lorravan.contract.common.http.request2.RetrofitClient;
import io.lorravan.contract.common.http.rxjava3.ErrorHandlingObserver;
import io.lorravan.contract.ui.activity.otc.OtcHelper;
import io.lorravan.contract.ui.activity.rmex_mycenter.KycFlowManager;
import io.lorravan.contract.user.UserManager;
import io.lorravan.contract.util.ConfirmDialog;
import io.lorravan.contract.util.tip.TipDialogs;
import io.lorravan.login.R;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * OTC 父类 Activity
 */
public abstract class CoinwOtcBaseActivity<T extends ViewDataBinding> extends MvvmBaseActivity<T> {

    /**
     * Available USDT in the OTC account. It stays 0 until a balance response holds an otc/usdt
     * entry, and it keeps its last value if a later response has none.
     */
    protected double usdtAvailable = 0;

    /**
     * Called on the main thread after each handled balance response, including one with no
     * accounts, so subclasses can redraw from usdtAvailable.
     */
    protected abstract void refreshUi();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onKycEvent(KycEvent event) {
        KycFlowManager.INSTANCE.handleKycEvent(this, event);
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Balances are refetched on each resume, so usdtAvailable is refreshed whenever the screen
        // comes back to the front. A logged-out user triggers no request.
        if (UserManager.isLogined())
            loadBalances();
    }

    /**
     * Runs the profile request on an IO thread and delivers the result on the main thread, where
     * checkKycStatus may show dialogs. Only onPass is invoked from this class, and only once
     * verification has passed. Request errors are ignored, so the callback then gets no call.
     */
    protected void loadProfile(final ResultCallback callback) {
        RetrofitClient.createService(UserApi.class)
                .getUserProfile(KycFlowManager.INSTANCE.getKycChannel())

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingObserver<LorravanUserProfile>(CoinwOtcBaseActivity.this) {

                    @Override
                    public void doNext(@NonNull LorravanUserProfile bbxUserProfile) {
                        // Any exception thrown while checking, such as a null status string, is
                        // printed and the callback is not called.
                        try {
                            checkKycStatus(bbxUserProfile, callback);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void error(@NonNull Throwable e) {

                    }
                });
    }

    private void checkKycStatus(final LorravanUserProfile userProfile, final ResultCallback callback) {
        if (userProfile == null) {
            return;
        }
        // A profile without KYC entries leads to no dialog and no callback.
        if (userProfile.getKyc() == null || userProfile.getKyc().size() == 0) {
            return;
        }
        // Only the first KYC entry decides the outcome.
        final LorravanUserProfile.KycBean kycBean = userProfile.getKyc().get(0);
        String status = KycFlowManager.INSTANCE.mapKycStatus(kycBean);
        String otcStatus = kycBean.getOtcStatus();
        // Statuses other than these four and "pass" fall through with no action.
        if (status.equals("audit") ||
                status.equals("init") ||
                status.equals("reject") ||
                status.equals("fail")) {
            showKycDialog(kycBean, userProfile, callback);
        } else if (status.equals("pass")) {
            // Copies the real-name source from the fresh profile into the cached user profile
            // before going on.
            UserManager.getInstance().getUserProfile().setRealNameSrc(userProfile.getRealNameSrc());
            // Example: status "pass", OTC type "1" present and otcStatus "-1" show the
            // authentication tip instead of calling onPass. Any other otcStatus calls onPass.
            if (OtcHelper.INSTANCE.containsOtcType("1") && "-1".equals(otcStatus)) {
                showAuthTip();
            } else {
                callback.onPass();
            }
        }
    }

    private void showKycDialog(final LorravanUserProfile.KycBean kycBean, final LorravanUserProfile userProfile,
                               final ResultCallback callback) {
        final ConfirmDialog dialog = new ConfirmDialog();
        dialog.setup(this,
                getResources().getString(io.lorravan.contract.R.string.hyp_tiny_saas_identity_2),
                getResources().getString(io.lorravan.contract.R.string.hyp_tiny_saas_c2c_kyc_tip),
                getResources().getString(io.lorravan.contract.R.string.hyp_tiny_saas_cancel),
                getResources().getString(io.lorravan.contract.R.string.hyp_tiny_saas_select_certificate_30),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Every button dismisses the dialog, but only tv_yes starts the KYC flow.
                        // The callback is not called on either path.
                        dialog.dismiss();
                        switch (v.getId()) {
                            case R.id.tv_yes:
                                KycFlowManager.INSTANCE.startKyc(CoinwOtcBaseActivity.this, kycBean, userProfile);
                                break;
                            default:
                                break;
                        }
                    }
                });
        // The dialog can be closed only through its buttons, not by the back key or by taps
        // outside it.
        dialog.getDialog().setCanceledOnTouchOutside(false);
        dialog.getDialog().setCancelable(false);
    }

    public interface ResultCallback {
        void onPass();

        void onFail();
    }

    /**
     * 提示认证弹框
     */
    private void showAuthTip() {
        final TipDialogs tipDialogs = new TipDialogs();
        tipDialogs.showKycFailDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                tipDialogs.dismissDialog();
                // Any button closes the tip, but only tv_yes opens the KYC failure page.
                if (view.getId() == R.id.tv_yes) {
                    KycFlowManager.INSTANCE.openKycFailPage(CoinwOtcBaseActivity.this);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void updateBalance(LorravanUserBalances.AccountsBean accounts) {
        if (accounts != null && accounts.getCurrencies() != null) {
            for (LorravanUserBalances.AccountsBean.CurrenciesBean currenciesBean : accounts.getCurrencies()) {
                // A match needs the account biz name "otc" and a currency code equal to "usdt",
                // ignoring case. If several currencies match, the last one wins. A null biz or
                // code throws, which loadBalances catches, and refreshUi is then skipped.
                if (accounts.getBiz().getName().equals("otc") && currenciesBean.getCode().equalsIgnoreCase("usdt")) {
                    usdtAvailable = currenciesBean.getBalance().getAvailable();
                }
            }
        }
        refreshUi();
    }

    /**
     * Can also be called from outside onResume. The response is handled on the main thread because
     * updateBalance calls refreshUi. Errors are only printed and leave usdtAvailable unchanged.
     */
    public void loadBalances() {
        RetrofitClient.createService(ContractApi.class)
                .getOtcAccountBalance()

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingObserver<LorravanUserBalances.AccountsBean>(this) {

                    @Override
                    public void doNext(@NonNull LorravanUserBalances.AccountsBean bbxUserBalances) {
                        try {
                            updateBalance(bbxUserBalances);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void error(@NonNull Throwable e) {
                        e.printStackTrace();
                    }
                });

    }
}
