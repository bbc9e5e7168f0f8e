/*
 * Drives an OTC verification-code check over UserApi. requestVerifyInfo picks the channel and
 * account from the signed-in user and reports them to the view, sendVerifyCode requests a code
 * over that channel, and submitVerifyCode checks the typed code against the account. The byPhone
 * and account fields are shared state set only in requestVerifyInfo, so it must run first; before
 * it does, byPhone is false and account is null.
 */
package io.lorravan.contract.ui.present;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

import app.api.UserApi;
import io.lorravan.contract.common.base.BasePresenter;
import io.lorravan.contract.common.bean.UserLorravan;
import io.lorravan.contract.common.http.request2.RetrofitClient;
import io.lorravan.contract.common.http.rxjava3.ErrorHandlingObserver;
import io.lorravan.contract.ui.view.OtcVerifyCodeView;
import io.lorravan.contract.user.UserManager;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Presenter of the deprecated OTC code page: the code goes to the user's phone when there is one, else to the
 * e-mail; the code typed into [codeInput] is checked against that account.
 */
public class OtcVerifyCodePresenter extends BasePresenter<OtcVerifyCodeView> {
    private final TextView codeInput;
    private boolean byPhone;
    private String account;

    public OtcVerifyCodePresenter(OtcVerifyCodeView view, TextView codeInput) {
        super(view);
        this.codeInput = codeInput;
    }

    private UserApi api() {
        return RetrofitClient.createService(UserApi.class);
    }

    public void requestVerifyInfo() {
        UserLorravan user = UserManager.getInstance().getUserInfo();
        String mobile = user == null ? null : user.getMobile();
        // A null or empty mobile falls back to e-mail; with no signed-in user, the channel is
        // email and the account is null.
        byPhone = !TextUtils.isEmpty(mobile);
        account = byPhone ? mobile : user == null ? null : user.getEmail();
        // The view receives the fixed source "otc", the channel name and the account the code will
        // go to.
        if (getView() != null) getView().onAuthInfo("otc", byPhone ? "mobile" : "email", account);
    }

    public void sendVerifyCode() {
        Map<String, String> body = new HashMap<>();
        // The body key names the channel, so a phone user sends {"mobile": number} to
        // sendMobileCode and others send {"email": address}.
        body.put(byPhone ? "mobile" : "email", account);
        (byPhone ? api().sendMobileCode(body) : api().sendEmailCode(body))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingObserver<Object>() {
                    @Override
                    public void doNext(@NonNull Object data) {
                        // Routing the data form to the no-argument one gives both the same
                        // channel-specific callback.
                        doNext();
                    }

                    @Override
                    public void doNext() {
                        if (getView() == null) return;
                        if (byPhone) getView().onPhoneCodeSent();
                        else getView().onEmailCodeSent();
                    }
                });
    }

    public void submitVerifyCode() {
        Map<String, String> body = new HashMap<>();
        body.put("loginName", account);
        // The code is read from the input at submit time, and loginName is the same account the
        // code was sent to.
        body.put("code", codeInput.getText().toString());
        api().verifyRegisterCode(body)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingObserver<Object>() {
                    @Override
                    public void doNext(@NonNull Object data) {
                        if (getView() != null) getView().onVerifyPassed();
                    }

                    @Override
                    public void error(@NonNull Throwable throwable) {
                        // Every error this observer passes here is reported to the view as
                        // onCodeError.
                        if (getView() != null) getView().onCodeError();
                    }
                });
    }
}
