/*
 * Invitation screen: it shows the user's invite link, uid, QR code, poster and partner income, and
 * offers share, save and copy actions. initViewsAndEvents reads the isPartner and isFromPlatform
 * extras and then calls initView. initView uses those extras and the cached profile to set
 * visibility and static text. loadData then asks ShareViewModel for the income and the poster and
 * fills the views from its LiveData. All bound clicks arrive at onClick_, which dispatches on the
 * view id.
 */
package io.lorravan.contract.ui.activity.share;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import io.lorravan.contract.R;
import io.lorravan.contract.common.base.BasePresenter;
import io.lorravan.contract.common.base.activity.MvpBaseActivity;
import io.lorravan.contract.common.bean.LorravanUserProfile;
import io.lorravan.contract.common.bean.UserLorravan;
import io.lorravan.contract.common.bean.all.HhrIncomeBean;
import io.lorravan.contract.common.utlis.NumberUtils;
import io.lorravan.contract.common.utlis.ClipboardUtils;
import io.lorravan.contract.manager.StorageCache;
import io.lorravan.contract.manager.RemoteConfig;
import io.lorravan.contract.net.http.urls.Constants;
import io.lorravan.contract.share.ShareHelper;
import io.lorravan.contract.user.UserManager;
import io.lorravan.contract.util.ColorTextHelper;
import io.lorravan.contract.util.myglide.GlideImageLoader;
import io.lorravan.contract.view.CommonHeaderView;
import io.lorravan.contract.widget.FixImageView;

public class ShareActivity extends MvpBaseActivity {
    @BindView(R.id.iv_right)
    ImageView iv_right;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_share_title)
    TextView tv_share_title;
    @BindView(R.id.fiv_share_poster)
    FixImageView fiv_share_poster;
    @BindView(io.bilian.saas.ai_analysis.R.id.tv_uid)
    TextView tv_uid;
    @BindView(R.id.tv_url)
    TextView tv_url;

    @BindView(R.id.tv_to_hhr)
    View tv_to_hhr;
    @BindView(R.id.layout_hhr)
    View layout_hhr;


    @BindView(R.id.llTohhr)
    View llTohhr;

    @BindView(R.id.tv_person_all)
    TextView tv_person_all;
    @BindView(R.id.tv_usdt_all)
    TextView tv_usdt_all;
    @BindView(R.id.tv_person)
    TextView tv_person;
    @BindView(R.id.tv_usdt)
    TextView tv_usdt;
    @BindView(R.id.tv_description)
    TextView tv_description;
    @BindView(R.id.view_qr)
    View view_qr;
    @BindView(R.id.iv_qr)
    ImageView iv_qr;
    @BindView(io.lorravan.login.R.id.chv)
    CommonHeaderView chv;

    /**
     * Only "1" counts as partner and shows layout_hhr. Any other value, including null, shows
     * tv_to_hhr instead.
     */
    private String isPartner;
    /**
     * This Boolean is boxed and is unboxed in initView, so it must be set in initViewsAndEvents
     * before initView runs.
     */
    private Boolean isFromPlatform;
    private ShareViewModel viewModel;

    /**
     * Opens the screen as not coming from the platform.
     */
    public static void start(Context context, String isPartner) {
        startWithParams(context, isPartner, false);
    }

    /**
     * initViewsAndEvents reads both extras back under these same keys.
     */
    public static void startWithParams(Context context, String isPartner, boolean isFromPlatform) {
        Intent intent = new Intent(context, ShareActivity.class);
        intent.putExtra("isPartner", isPartner);
        intent.putExtra("isFromPlatform", isFromPlatform);
        context.startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_share;
    }

    @SuppressLint("StringFormatInvalid")
    private void initView() {
        chv.getIvBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The history icon on the right opens the list of share records.
                ShareRecordActivity.start(ShareActivity.this);
            }
        });
        tv_title.setText(R.string.hyp_tiny_saas_invitation_link);

        iv_right.setVisibility(View.VISIBLE);
        iv_right.setImageResource(R.mipmap.hyp_tiny_saas_ic_share_history);

        // Builds a #RRGGBB string from the theme colour. An opaque ARGB value such as 0xFF3366CC
        // becomes "ff3366cc", and removing the first "ff" leaves "#3366cc".
        String primaryColor = "#" + Integer.toHexString(getColor(R.color.hyp_tiny_saas_main_theme)).replaceFirst("ff", "");
        String highlightText = getString(R.string.hyp_tiny_saas_high_rebate);
        String highlightedText40 = ColorTextHelper.INSTANCE.highlightText(highlightText, primaryColor);
        String format = getString(R.string.hyp_tiny_saas_share_title_str);
        // The coloured fragment fills the %s placeholder of the title resource. Html.fromHtml then
        // renders the colour markup.
        tv_share_title.setText(Html.fromHtml(String.format(format, highlightedText40)));

        if (isFromPlatform) {
            // Opened from the platform: both are hidden
            llTohhr.setVisibility(View.GONE);
            layout_hhr.setVisibility(View.GONE);
        } else {
            // Otherwise show layout_hhr or tv_to_hhr depending on isPartner
            llTohhr.setVisibility(View.VISIBLE);
            if ("1".equals(isPartner)) {
                tv_to_hhr.setVisibility(View.GONE);
                layout_hhr.setVisibility(View.VISIBLE);
            } else {
                tv_to_hhr.setVisibility(View.VISIBLE);
                layout_hhr.setVisibility(View.GONE);
            }
        }

        // The uid is set only when a cached profile exists. Otherwise tv_uid keeps its layout
        // text.
        LorravanUserProfile profile = StorageCache.INSTANCE.getUserProfile();
        if (profile != null) {
            tv_uid.setText(profile.getUid());
        }

        tv_url.setText(buildInviteUrl());
        try {
            // The QR image URL is Constants.imgUrl followed by "/app/kf_ai_analysis.png". Any
            // exception here is printed and ignored, so the rest of the setup still runs.
            Glide.with(this).load(String.format(Constants.imgUrl + "/app/kf_%s.png", "ai_analysis")).into(iv_qr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        tv_description.setText(getString(R.string.hyp_tiny_saas_share_hhr_answer, getString(R.string.hyp_tiny_saas_lighting_contract_short)));
    }

    /**
     * Appends the cached profile's uid as invitation_code, so uid 12345 gives shareUrl +
     * "/login?invitation_code=12345". Without a profile it returns an empty string, and that empty
     * string is then both displayed and copied.
     */
    private String buildInviteUrl() {
        LorravanUserProfile profile = StorageCache.INSTANCE.getUserProfile();
        if (profile != null) {
            return Constants.shareUrl + "/login?invitation_code=" + profile.getUid();
        } else {
            return "";
        }
    }

    private void loadData() {
        // Both loads start before their observers are attached. This is harmless because LiveData
        // delivers its latest value to an observer that is added later.
        viewModel = ViewModelProviders.of(this).get(ShareViewModel.class);
        viewModel.loadIncome();
        viewModel.incomeLiveData.observe(this, new Observer<HhrIncomeBean>() {
            @Override
            public void onChanged(HhrIncomeBean bean) {
                // Counts are shown as received. Fee profits are floored to two decimals with "
                // USDT" appended, so 12.349 shows as "12.34 USDT".
                tv_person_all.setText(bean.getTotalInvitation());
                tv_usdt_all.setText(NumberUtils.formatFloor(NumberUtils.toDouble(bean.getTotalFeeProfit()), 2) + " USDT");
                tv_person.setText(bean.getMonthInvitation());
                tv_usdt.setText(NumberUtils.formatFloor(NumberUtils.toDouble(bean.getMonthFeeProfit()), 2) + " USDT");
            }
        });
        // Errors are observed but ignored, so a failed load leaves the views unchanged and shows
        // no message.
        viewModel.getErrorLiveData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
            }
        });
        viewModel.loadPoster();
        viewModel.posterLiveData.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String url) {
                // The placeholder logo stays visible until the poster at the delivered URL has
                // loaded.
                GlideImageLoader
                        .with(ShareActivity.this)
                        .load(url)
                        .placeholder(R.drawable.hyp_tiny_saas_ic_share_logo)
                        .into(fiv_share_poster);
            }
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        // There is no presenter; all data comes from ShareViewModel.
        return null;
    }

    @Override
    protected void initViewsAndEvents() {
        // The extras must be read first, because initView depends on both of them.
        isPartner = getIntent().getStringExtra("isPartner");
        isFromPlatform = getIntent().getBooleanExtra("isFromPlatform", false);
        initView();
        loadData();
    }

    @OnClick({R.id.share_to_mss, R.id.share_to_system, R.id.share_to_download, R.id.view_copy_uid, R.id.view_copy_url, R.id.iv_close, R.id.view_qr, R.id.tv_to_hhr})
    public void onClick_(View view) {
        // The cases match exactly the ids registered in the @OnClick annotation above.
        switch (view.getId()) {
            //跳转短信
            case R.id.share_to_mss:
                ShareHelper.INSTANCE.shareToApp(this, "com.android.mms", "");
                break;
            //跳转系统
            case R.id.share_to_system:
                ShareHelper.INSTANCE.shareToApp(this, "", "");
                break;
            //下载邀请图片
            case R.id.share_to_download:
                ShareHelper.INSTANCE.saveInviteImage(this);
                break;

            case R.id.tv_to_hhr: {
                // When no URL is configured under "2025", the QR overlay is shown instead of
                // opening a web page.
                String hhr_url = RemoteConfig.getInstance().getUrl("2025");
                if (TextUtils.isEmpty(hhr_url)) {
                    view_qr.setVisibility(View.VISIBLE);
                } else {
                    gotoWeb("", hhr_url, true);
                }
            }
            break;
            case R.id.view_copy_uid: {
                // The uid is copied from the current user, not from the cached profile used for
                // display. Nothing is copied when there is no current user.
                UserLorravan user = UserManager.getInstance().getCurrentUser();
                if (user != null) {
                    ClipboardUtils.copyText(this, user.getUid());
                }
            }
            break;
            case R.id.view_copy_url: {
                // Copies the same link that tv_url shows, which is empty when there is no cached
                // profile.
                ClipboardUtils.copyText(this, buildInviteUrl());
            }
            break;
            // Tapping the overlay itself or its close icon both hide the QR overlay.
            case R.id.view_qr:
            case R.id.iv_close:
                view_qr.setVisibility(View.GONE);
                break;
        }
    }
}
