package io.lorravan.contract.ui.view;

import io.lorravan.contract.common.base.MvpView;

/** The OTC code page: where the code went, and whether it passed. */
public interface OtcVerifyCodeView extends MvpView {
    void onPhoneCodeSent();

    void onEmailCodeSent();

    void onCodeSent();

    void onAuthInfo(String fromType, String authType, String targetType);

    void onCodeError();

    void onVerifyPassed();
}
