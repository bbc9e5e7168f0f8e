/*
 * Hosts the onboarding screens: applies the SdkConfig colours, logo, title and language from the
 * OnboardingSdk singleton, opens a first fragment chosen by the step in the verify link, and
 * queries the onboarding status on a worker thread. The status reply decides whether a final
 * screen replaces the flow, and each outcome is reported through OnboardingSdk.dispatchResult with
 * a numeric code. The worker thread and onDestroy share the call and destroyed fields, so a
 * pending request is cancelled and its late failure is not shown. A 0 posted to the SDK's status
 * LiveData closes the screen.
 */
package com.calvovik.sdk;

import app.dialog.UploadTipDialog;

import app.EventDispatcher;

import app.onboard.OnboardViewModel;

import app.docupload.ui.ChooseTypeFragment;
import app.docupload.ui.DriverLicenseFragment;
import app.docupload.ui.ExceedFragment;
import app.docupload.ui.FaceVerifyFragment;
import app.docupload.ui.IdentityFragment;
import app.docupload.ui.PassportFragment;
import app.docupload.ui.ResidencePermitFragment;
import app.docupload.ui.VerifySuccessFragment;
import app.docupload.ui.VerifyWrongFragment;

import api.HttpApiClient;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.fastjson.JSON;
import com.calvovik.sdk.bean.OnboardStatus;
import com.calvovik.sdk.bean.OnboardStatusResp;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Response;

public class RTSdkActivity extends FragmentActivity {

    private static final String TAG = "RTWebActivity";
    private RelativeLayout titleLayout;
    private TextView titleText;
    private ProgressBar progressBar;
    private FrameLayout errorLayout;
    private TextView errorText;
    private LinearLayout topTipLayout;
    private TextView topTipText;
    private ImageView logoImage;

    private OnboardViewModel viewModel;
    /**
     * Written by the worker thread and read by onDestroy, hence volatile. Holds the latest status
     * request so that it can be cancelled.
     */
    private volatile Call call;
    private volatile boolean destroyed;

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(wrapLocale(newBase));
    }

    /**
     * Runs from attachBaseContext, before onCreate, so resources load in the configured language.
     * Locale.setDefault changes the default for the whole process, not only this activity.
     */
    private Context wrapLocale(Context context) {
        OnboardingSdk.SdkConfig config = OnboardingSdk.getInstance().getConfig();
        if (config == null || TextUtils.isEmpty(config.getLanguage())) {
            return context;
        }
        Locale locale = new Locale(config.getLanguage());
        Locale.setDefault(locale);
        Configuration configuration = context.getResources().getConfiguration();
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        OnboardingSdk.SdkConfig config = OnboardingSdk.getInstance().getConfig();
        Window window = getWindow();
        if (config != null) {
            window.setStatusBarColor(config.getBarColor());
        } else {
            window.setStatusBarColor(Color.WHITE);
        }

        // Requests dark status bar icons whatever barColor was set above.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        viewModel = new ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(getApplication())).get(OnboardViewModel.class);
        setContentView(R.layout.activity_rt_sdk);
        titleLayout = findViewById(R.id.layout_title);
        titleText = findViewById(R.id.text_title);
        progressBar = findViewById(R.id.progress_br);
        errorLayout = findViewById(R.id.layout_error);
        errorText = findViewById(R.id.text_error);
        topTipLayout = findViewById(R.id.layout_top_tip);
        topTipText = findViewById(R.id.text_top_tip);
        logoImage = findViewById(R.id.image_logo);
        if (config != null) {
            if (!TextUtils.isEmpty(config.getTitle())) {
                titleText.setText(config.getTitle());
            }
            titleText.setTextColor(config.getTextColor());
            titleLayout.setBackgroundColor(config.getBarColor());
            // An int of -1 is also Color.WHITE, the SdkConfig default, so white is never applied
            // here and the layout's background stays.
            if (config.getTipBackgroundColor() != -1) {
                topTipLayout.setBackgroundColor(config.getTipBackgroundColor());
            }
            // A bitmap takes precedence over a resource id. With neither set, the layout's logo
            // stays.
            if (config.getLogoBitmap() != null) {
                logoImage.setImageBitmap(config.getLogoBitmap());
            } else if (config.getLogoResId() != -1) {
                logoImage.setImageResource(config.getLogoResId());
            }
        }

        findViewById(R.id.image_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The link must be set before parseUrl, since the step check below reads
        // viewModel.onboardData after it.
        viewModel.url = OnboardingSdk.getInstance().getVerifyLink();
        viewModel.parseUrl();

        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Fragment target = new ChooseTypeFragment();
        // Open the fragment for the step parsed from the verify link, if any
        if (!TextUtils.isEmpty(viewModel.onboardData.step)) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("noBack", true);
            // Matching ignores case, so "passport" opens PassportFragment. noBack is set only for
            // fragments opened straight from a step. An unknown step keeps ChooseTypeFragment with
            // no arguments.
            if (viewModel.onboardData.step.equalsIgnoreCase("Passport")) {
                target = new PassportFragment();
                target.setArguments(bundle);
            } else if (viewModel.onboardData.step.equalsIgnoreCase("ID")) {
                target = new IdentityFragment();
                target.setArguments(bundle);
            } else if (viewModel.onboardData.step.equalsIgnoreCase("DriverLicense")) {
                target = new DriverLicenseFragment();
                target.setArguments(bundle);
            } else if (viewModel.onboardData.step.equalsIgnoreCase("ResidencePermit")) {
                target = new ResidencePermitFragment();
                target.setArguments(bundle);
            } else if (viewModel.onboardData.step.equalsIgnoreCase("LivenessCheck")) {
                target = new FaceVerifyFragment();
                target.setArguments(bundle);
            }
        }
        // On recreation the FragmentManager restores the fragments it already holds, so adding
        // again would stack a duplicate. executePendingTransactions applies the add at once, and a
        // failure is reported as code 1.
        if (savedInstanceState == null) {
            try {
                FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
                fragmentTransaction.add(R.id.rt_container, target, target.getClass().getSimpleName());
                fragmentTransaction.commitAllowingStateLoss();
                supportFragmentManager.executePendingTransactions();
            } catch (Exception e) {
                e.printStackTrace();
                OnboardingSdk.getInstance().dispatchResult(1, e.getMessage());
            }
        }
        // Runs on every onCreate, including after recreation, so each creation sends a new status
        // request.
        requestOnboardStatus();
        // Tied to this activity's lifecycle; the 0 from notifyCompleted closes the screen.
        OnboardingSdk.getInstance().getStatusLiveData().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                if (integer == 0) {
                    finish();
                }
            }
        });
        errorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that MediaUtils.isRapidRepeat flags are ignored. Otherwise the error panel
                // gives way to the spinner and the request is retried.
                if (MediaUtils.isRapidRepeat()) {
                    return;
                }
                errorLayout.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                requestOnboardStatus();
            }
        });
    }

    /**
     * Each call starts a new thread. On a successful reply the checks run in order and the first
     * match ends the method: declined limit (6), auto-reject with the upload limit reached and
     * rejected (7, with the upload_limit text), submitted (0), expired (8). Otherwise an upload
     * tip dialog appears when idvEnabled is set, and the view model's status LiveData receives 1.
     * A non-success HTTP reply shows VerifyWrongFragment and reports code 2 with the body.
     */
    private void requestOnboardStatus() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Cleared first so that readers of the view model see no earlier status while
                    // this request runs.
                    viewModel.setOnboardStatus(null);
                    OnboardStatus onboardStatus = new OnboardStatus();
                    onboardStatus.requestId = viewModel.getOnboardData().requestId;
                    onboardStatus.token = viewModel.getOnboardData().token;

                    call = HttpApiClient.getInstance().queryOnboardStatus(onboardStatus);
                    // If onDestroy already ran, its cancel saw an earlier or null call, so this
                    // check keeps the new call from executing.
                    if (destroyed) {
                        return;
                    }
                    // execute blocks this worker thread until the reply arrives. A call cancelled
                    // by onDestroy ends in IOException.
                    Response response = call.execute();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.GONE);
                        }
                    });
                    if (response.isSuccessful()) {
                        // string() reads and closes the body, so it is read once and bodyStr is
                        // reused for each reported result.
                        String bodyStr = response.body().string();
                        OnboardStatusResp statusResp = JSON.parseObject(bodyStr, OnboardStatusResp.class);
                        viewModel.setOnboardStatus(statusResp);
                        if (statusResp.exceedDeclinedLimit) {
                            ExceedFragment fragment = new ExceedFragment();
                            MediaUtils.replaceFragment(RTSdkActivity.this, fragment);
                            OnboardingSdk.getInstance().dispatchResult(6, bodyStr);
                            return;
                        }

                        if (viewModel.isAutoRejectDocUploadLimit()
                                && viewModel.isUploadLimitReached() && viewModel.isRejected()) {
                            ExceedFragment fragment = new ExceedFragment();
                            Bundle bundle = new Bundle();
                            bundle.putString("text", getString(R.string.upload_limit));
                            fragment.setArguments(bundle);
                            MediaUtils.replaceFragment(RTSdkActivity.this, fragment);
                            OnboardingSdk.getInstance().dispatchResult(7, bodyStr);
                            return;
                        }

                        if (OnboardStatusResp.isSubmitSuccessfully(statusResp.status)) {
                            VerifySuccessFragment fragment = new VerifySuccessFragment();
                            MediaUtils.replaceFragment(RTSdkActivity.this, fragment);
                            OnboardingSdk.getInstance().dispatchResult(0, bodyStr);
                            return;
                        }

                        if (OnboardStatusResp.isExpired(statusResp.status)) {
                            VerifyWrongFragment fragment = new VerifyWrongFragment();
                            MediaUtils.replaceFragment(RTSdkActivity.this, fragment);
                            OnboardingSdk.getInstance().dispatchResult(8, bodyStr);
                            return;
                        }

                        if (statusResp.idvEnabled) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    UploadTipDialog uploadDialog = new UploadTipDialog(RTSdkActivity.this);
                                    uploadDialog.show();
                                }
                            });
                        }
                        viewModel.getStatusLiveData().postValue(1);
                    } else {
                        VerifyWrongFragment fragment = new VerifyWrongFragment();
                        MediaUtils.replaceFragment(RTSdkActivity.this, fragment);
                        String faultMessage = response.body().string();
                        OnboardingSdk.getInstance().dispatchResult(2, faultMessage);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // After onDestroy, including the IOException caused by its cancel, no error is
                    // shown and no code 1 is sent; onDestroy has already reported 11.
                    if (destroyed) {
                        return;
                    }
                    showErrorMessage(e.getMessage());
                    OnboardingSdk.getInstance().dispatchResult(1, e.getMessage());
                }
            }
        }).start();

    }

    /**
     * Touches views directly, so it runs on the UI thread. The tip is hidden again 3000 ms later
     * through EventDispatcher.postToMainDelayed.
     */
    public void showTopTip(String content) {
        topTipLayout.setVisibility(View.VISIBLE);
        topTipText.setText(content);
        EventDispatcher.getInstance().postToMainDelayed(new Runnable() {
            @Override
            public void run() {
                topTipLayout.setVisibility(View.GONE);
            }
        }, 3000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Set before cancel, so a worker that is between creating and executing its call sees it
        // at the check after queryOnboardStatus.
        destroyed = true;
        if (call != null) {
            call.cancel();
        }
        // Sent on every destroy, so a listener that already received a final code such as 0 also
        // receives 11.
        OnboardingSdk.getInstance().dispatchResult(11, "USER_CANCEL");
    }

    private void showErrorMessage(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBar.setVisibility(View.GONE);
                errorLayout.setVisibility(View.VISIBLE);
                errorText.setText(message);
            }
        });
    }

}
