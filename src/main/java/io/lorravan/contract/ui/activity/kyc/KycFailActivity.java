/*
 * Shows why a KYC verification was rejected. afterInitPresenter asks the presenter to request the
 * user profile, and onUserProfileLoaded then reads that profile from the presenter and shows the
 * rejection reason of the first KYC entry. The back button closes the screen. The confirm button
 * opens KycActivity with the profile's area code and closes this screen, but only once a profile
 * is available.
 */
package io.lorravan.contract.ui.activity.kyc;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import io.lorravan.contract.R;
import io.lorravan.contract.common.base.activity.MvpBaseActivity;
import io.lorravan.contract.common.bean.LorravanUserProfile;
import io.lorravan.contract.ui.activity.rmex_mycenter.KycFailPresenter;
import io.lorravan.contract.ui.activity.rmex_mycenter.KycFailView;

public class KycFailActivity extends MvpBaseActivity<KycFailPresenter> implements KycFailView {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_reason)
    TextView tv_reason;

    /**
     * Adds no extras, since this screen gets its data through the presenter.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, KycFailActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_kyc_fail;
    }

    @Override
    protected KycFailPresenter createPresenter() {
        return new KycFailPresenter(this, this);
    }

    @Override
    protected void initViewsAndEvents() {
        // The title is set here, before any profile data arrives.
        tv_title.setText(R.string.hyp_tiny_saas_kyc_title);
    }

    @Override
    protected void afterInitPresenter() {
        super.afterInitPresenter();
        // super runs first, and the request follows once mPresenter exists.
        mPresenter.requestUserProfile();
    }

    @Override
    public void onUserProfileLoaded() {
        // Shows the reject reason of the first KYC record
        if (mPresenter.getUserProfile() == null || mPresenter.getUserProfile()
                .getKyc() == null || mPresenter.getUserProfile()
                .getKyc()
                .size() <= 0) {
            // A null profile, a null KYC list or an empty one leaves tv_reason as laid out.
            return;
        }
        LorravanUserProfile.KycBean data = mPresenter.getUserProfile()
                .getKyc()
                .get(0);
        // A null first entry is skipped, just like a missing list.
        if (data != null) {
            tv_reason.setText(data.getRejectReason());
        }
    }

    /**
     * These two KycFailView callbacks have empty bodies, so a KYC status result changes nothing on
     * this screen.
     */
    @Override
    public void onKycStatusSuccess() {
    }

    @Override
    public void onKycStatusFailed() {

    }

    @OnClick({2131361942, 2131365515})
    public void onClick_(View view) {
        // Both buttons share this handler and are told apart by id. The ids come from two other R
        // classes, so they must match the ids set in this screen's layout.
        int id = view.getId();
        if (id == com.example.kyx_calvovik.R.id.back_iv) {
            finish();
        } else if (id == io.lorravan.login.R.id.tv_yes) {
            // Before the profile has loaded, tapping confirm does nothing. Appending "" turns the
            // area code into a String for KycActivity.start.
            if (mPresenter.getUserProfile() != null) {
                KycActivity.start(this, mPresenter.getUserProfile()
                        .getAreaCode() + "");
                finish();
            }
        }
    }
}
