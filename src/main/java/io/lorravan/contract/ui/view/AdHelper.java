/*
 * Fetches an open-screen ad and overlays it on the activity's window. loadAd starts requestAd,
 * which posts the platform parameter to the banner endpoint, parses the reply into
 * BaseHttpResult<AdBean> and hands a successful result with the raw reply text to showAd. showAd
 * inflates the ad layout over the whole decor view and wires four click targets: the image area
 * opens the ad link, the background and the close button dismiss it, and the check area toggles
 * ischecked. When the ad is dismissed while ischecked is set, the raw reply is saved under "ad" in
 * SpUtils, and any later reply equal to that saved text is not shown. A network failure or a JSON
 * syntax error shows nothing.
 */
package io.lorravan.contract.ui.view;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import io.lorravan.contract.R;
import io.lorravan.contract.common.base.activity.MvpBaseActivity;
import io.lorravan.contract.common.bean.all.AdBean;
import io.lorravan.contract.common.http.request1.HttpRequestHelper;
import io.lorravan.contract.common.http.request1.ResponseCallback;
import io.lorravan.contract.common.http.result.BaseHttpResult;
import io.lorravan.contract.common.utlis.SpUtils;

import java.io.IOException;
import java.util.TreeMap;

/**
 * 开屏广告处理
 */
public class AdHelper {
    private Activity mActivity;
    /**
     * Shared by the check, close and background listeners; a dismiss persists the reply only while
     * this is true, and it starts false for each helper.
     */
    private boolean ischecked = false;//是否勾选

    public AdHelper(Activity activity) {
        mActivity = activity;
    }

    /**
     * 请求广告,并且展示广告
     */
    private void requestAd() {
        // A TreeMap keeps the request parameters ordered by key; platform is the only one sent.
        TreeMap<String, String> map = new TreeMap<>();
        map.put("platform", "3");
        HttpRequestHelper.getInstance().postUrl("v1/aux/cms/banner-notices/home/getOpenScreenAdvertisementlist", map, new ResponseCallback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {

            }

            @Override
            public void onSuccess(String response) throws Exception {
                try {
                    BaseHttpResult<AdBean> result = (new Gson()).fromJson(response, new TypeToken<BaseHttpResult<AdBean>>() {
                    }.getType());
                    // A reply that parses to null ends here with no ad shown.
                    if (result == null) return;
                    if (result.isRequsetSuccess()) {
                        AdBean data = result.data;
                        // The raw reply text is passed along so showAd can compare it with, and
                        // later store it as, the dismissed-ad marker.
                        showAd(data, response);
                    }
                } catch (JsonSyntaxException e) {

                }
            }
        });
    }

    public void loadAd() {
        requestAd();
    }

    public void showAd(AdBean data, String response) {
        try {
            if (mActivity == null || data == null) {
                return;
            }
            if (mActivity.isFinishing()) {
                return;
            }
            // The same reply text was saved on an earlier ticked dismiss, so this ad is skipped;
            // any change in the reply makes it show again.
            if (response.equals(SpUtils.getString("ad"))) {
                return;
            }
            // Only status "1" builds the overlay, and any other status does nothing; a null status
            // throws and ends in the catch below.
            if (data.getStatus().equals("1")) {
                final View view = LayoutInflater.from(mActivity).inflate(R.layout.view_ad_interstitial, null);
                View viewClick = view.findViewById(R.id.view_click);
                View viewCheck = view.findViewById(R.id.view_check);
                final ImageView ivCheck = (ImageView) view.findViewById(R.id.iv_check);
                final ImageView ivClose = (ImageView) view.findViewById(R.id.iv_close);
                ImageView ivAd = (ImageView) view.findViewById(R.id.iv_ad);
                final FrameLayout decorView = (FrameLayout) mActivity.getWindow().getDecorView();
                //设置广告图片宽高比
                int dWidth = (int) (decorView.getWidth() * 0.7);
                // The image is 70% of the window width and 1.45 times as tall, e.g. a 1080 px
                // decor view gives 756 px wide and 1096.2, truncated to 1096 px high.
                double y = dWidth * 1.45;
                ivAd.setLayoutParams(new FrameLayout.LayoutParams(dWidth, (int) y));
                // The overlay fills the decor view on top of the activity content, so it also
                // catches taps meant for the screen below.
                decorView.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                Glide.with(mActivity).load(data.getOriginalImageUrl()).into(ivAd);
                //点击跳转
                viewClick.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no link, a tap on the image area leaves the overlay open and does
                        // nothing else.
                        if (TextUtils.isEmpty(data.getLink())) return;
                        // The overlay is removed before opening the link; the activity given to
                        // the constructor must be an MvpBaseActivity for the cast on the next
                        // line.
                        decorView.removeView(view);
                        ((MvpBaseActivity) mActivity).gotoWeb(data.getTitle(), data.getLink(), true);
                    }
                });
                //点击关闭
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A background tap closes the ad; the reply is stored only if the box is
                        // ticked, so an unticked close lets the same ad show next time.
                        if (ischecked) {
                            SpUtils.putString("ad", response);
                        }
                        decorView.removeView(view);
                    }
                });
                // Each tap flips ischecked and swaps the check icon to match, so the icon always
                // shows the current state.
                viewCheck.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ischecked) {
                            ischecked = false;
                            ivCheck.setImageResource(R.mipmap.hyp_tiny_saas_ic_ad_uncheked);
                        } else {
                            ischecked = true;
                            ivCheck.setImageResource(R.mipmap.hyp_tiny_saas_ic_ad_cheked);
                        }
                    }
                });
                ivClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same rule as the background tap: a ticked close stores the reply before
                        // removing the overlay.
                        if (ischecked) {
                            SpUtils.putString("ad", response);
                        }
                        decorView.removeView(view);
                    }
                });
            }
        } catch (Exception e) {
            // Any exception while building the overlay is printed and no ad is shown.
            e.printStackTrace();
        }
    }

}
