package io.lorravan.contract.ui.present;

import io.lorravan.contract.common.base.BasePresenter;
import io.lorravan.contract.ui.view.OtcVerifyCodeView;

/**
 * Presenter of the deprecated OTC code page. OtcVerifyCodeFragment creates none (its createPresenter
 * returns null) and the tree holds no screen that does, so the page's requests are only declared here.
 */
public abstract class OtcVerifyCodePresenter extends BasePresenter<OtcVerifyCodeView> {
    public abstract void requestVerifyInfo();

    public abstract void sendVerifyCode();

    public abstract void submitVerifyCode();
}
