/*
 * Verification code screen driven by OtcVerifyCodePresenter, which is built with the code input
 * field. On setup it reads the "account" argument, prepares a countdown for the send button and
 * asks the presenter for verification info. The presenter reports back through the
 * OtcVerifyCodeView callbacks. Any send restarts the countdown, and the phone and email variants
 * also replace account with the user's mobile or email and show a masked hint. The input enables
 * Next only at six characters, and onCodeError reveals the error text.
 */
package io.lorravan.contract.ui.fragment.otc;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import io.lorravan.contract.R;
import io.lorravan.contract.base.MvpBaseFragment;
import io.lorravan.contract.common.utlis.StringUtils;
import io.lorravan.contract.ui.present.OtcVerifyCodePresenter;
import io.lorravan.contract.ui.view.OtcVerifyCodeView;
import io.lorravan.contract.user.UserManager;
import io.lorravan.login.utils.CountDownHelper;

@Deprecated
public class OtcVerifyCodeFragment extends MvpBaseFragment<OtcVerifyCodePresenter> implements OtcVerifyCodeView {
    @BindView(R.id.tv_otc_verifyType)
    TextView tvType;

    @BindView(R.id.tv_otc_verfityTip)
    TextView tvTip;

    @BindView(R.id.btn_otc_verfityNext)
    Button btnNext;

    @BindView(R.id.btn_code)
    TextView sendCode;

    @BindView(R.id.et_code)
    EditText etCode;

    @BindView(R.id.tv_otc_codeError)
    TextView tvErrorCode;

    /**
     * Starts as the "account" argument and is replaced by the user's mobile or email once the
     * matching code is sent.
     */
    String account;

    /**
     * Created in initViewsAndEvents and cancelled in onDestroy.
     */
    CountDownHelper countDown;

    private void showPhoneHint() {
        account = UserManager.getInstance().getUserInfo().getMobile();
        tvType.setText(R.string.hyp_tiny_saas_phone_auth);
        tvTip.setText(getString(R.string.hyp_tiny_saas_otc_send_code_to) + StringUtils.maskPhoneNumber(account));
    }

    private void showEmailHint() {
        account = UserManager.getInstance().getUserInfo().getEmail();
        int at = account.indexOf("@");
        tvType.setText(R.string.hyp_tiny_saas_email_auth);
        tvTip.setText(getString(R.string.hyp_tiny_saas_otc_send_code_to) + StringUtils.maskString(account, 1, at));
    }

    @OnTextChanged(R.id.et_code)
    void onCodeInput(CharSequence text) {
        // A null text disables Next and returns before the error text is hidden.
        if (text == null) {
            btnNext.setEnabled(false);
            return;
        }
        // Exactly six characters enable Next; any other length disables it.
        btnNext.setEnabled(text.length() == 6);
        // Any edit hides the error again. INVISIBLE keeps the space it takes in the layout.
        tvErrorCode.setVisibility(View.INVISIBLE);
    }

    @OnClick(R.id.btn_code)
    void sendCode() {
        presenter.sendVerifyCode();
    }

    @OnClick(R.id.btn_otc_verfityNext)
    void onClickNext() {
        presenter.submitVerifyCode();
    }

    @Override
    protected OtcVerifyCodePresenter createPresenter() {
        return new OtcVerifyCodePresenter(this, etCode);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_otc_bind;
    }

    @Override
    protected void initViewsAndEvents(View rootView) {
        super.initViewsAndEvents(rootView);
        Bundle args = getArguments();
        // getArguments must not be null here, or this call fails.
        account = args.getString("account");

        countDown = new CountDownHelper();
        countDown.setColorRes(R.color.hyp_tiny_saas_main_theme);

        presenter.requestVerifyInfo();
    }

    @Override
    public void onPhoneCodeSent() {
        // Cancels any running countdown before starting a new one on the send button, so repeated
        // sends restart the timer.
        countDown.cancel();
        countDown.start(sendCode, getContext());

        showPhoneHint();
    }

    @Override
    public void onEmailCodeSent() {
        countDown.cancel();
        countDown.start(sendCode, getContext());

        showEmailHint();
    }

    @Override
    public void onCodeSent() {
        countDown.cancel();
        countDown.start(sendCode, getContext());
    }

    @Override
    public void onAuthInfo(String fromType, String authType, String targetType) {

    }

    @Override
    public void onCodeError() {
        tvErrorCode.setVisibility(View.VISIBLE);
    }

    @Override
    public void onVerifyPassed() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the countdown so it does not keep updating the send button after the fragment is
        // destroyed.
        countDown.cancel();
    }
}
