package io.lorravan.contract.ui.activity.rmex_mycenter;

import android.content.Context;

import androidx.annotation.NonNull;

import app.api.UserApi;
import io.lorravan.contract.common.base.BasePresenter;
import io.lorravan.contract.common.bean.LorravanUserProfile;
import io.lorravan.contract.common.http.request2.RetrofitClient;
import io.lorravan.contract.common.http.rxjava3.ErrorHandlingObserver;
import io.lorravan.contract.manager.StorageCache;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Loads the user's profile with its KYC records for the profile centre and the KYC result page.
 */
public class KycFailPresenter extends BasePresenter<KycFailView> {

    private LorravanUserProfile userProfile;

    public KycFailPresenter(Context context, KycFailView view) {
        super(context, view);
    }

    public LorravanUserProfile getUserProfile() {
        return userProfile;
    }

    /**
     * Shows the cached profile at once; requestUserProfile brings the current one.
     */
    public void initialize() {
        userProfile = StorageCache.INSTANCE.getUserProfile();
        if (userProfile != null && getView() != null) {
            getView().refreshUserInfo();
        }
    }

    /**
     * Fetches the profile with the KYC records of the current KYC channel. The result goes to
     * onUserProfileLoaded and refreshUserInfo; a failure to showError.
     */
    public void requestUserProfile() {
        RetrofitClient.createService(UserApi.class)
                .getUserProfile(KycFlowManager.INSTANCE.getKycChannel())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingObserver<LorravanUserProfile>(mContext.get()) {
                    @Override
                    public void doNext(LorravanUserProfile profile) {
                        userProfile = profile;
                        if (getView() != null) {
                            getView().onUserProfileLoaded();
                            getView().refreshUserInfo();
                        }
                    }

                    @Override
                    public void error(@NonNull Throwable e) {
                        super.error(e);
                        if (getView() != null) {
                            getView().showError();
                        }
                    }
                });
    }
}
