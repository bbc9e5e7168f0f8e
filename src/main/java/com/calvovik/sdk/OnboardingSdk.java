/*
 * Holds the server URL, verify link, UI settings and result listener for one onboarding flow in a
 * process-wide singleton, and starts RTSdkActivity. A host sets the server URL, can build an
 * SdkConfig through createConfig and the with-methods, sets a listener, then calls launch. The
 * activity reads the same singleton back through getConfig and getVerifyLink. Outcomes return
 * through dispatchResult, and statusLiveData carries 1 when a launch passes its checks and 0 when
 * notifyCompleted asks the open activity to finish.
 */
package com.calvovik.sdk;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.webkit.URLUtil;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;

import app.EventDispatcher;

public class OnboardingSdk {

    private static final String TAG = "RTSdk";
    private String serverUrl;
    private String verifyLink;
    private SdkConfig config;
    private ResultListener listener;
    /**
     * Shared launch state: launch posts 1, notifyCompleted posts 0, and RTSdkActivity finishes
     * when it observes 0. postValue hands the value to the main thread, so either may be called
     * from any thread.
     */
    private MutableLiveData<Integer> statusLiveData = new MutableLiveData<>();

    private OnboardingSdk() {
    }

    public static class SingletonHolder {
        public static final OnboardingSdk INSTANCE = new OnboardingSdk();

        private SingletonHolder() {
        }
    }

    public static OnboardingSdk getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public MutableLiveData<Integer> getStatusLiveData() {
        return statusLiveData;
    }

    public void notifyCompleted() {
        statusLiveData.postValue(0);
    }

    public void clearListener() {
        this.listener = null;
    }

    public SdkConfig getConfig() {
        return config;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public String getVerifyLink() {
        return verifyLink;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }

    /**
     * The listener is read inside the runnable, not at call time, so a clearListener or
     * setListener before it runs changes who gets the result. RTSdkActivity sends 0 submitted, 1
     * exception, 2 HTTP failure, 6 declined limit, 7 upload limit, 8 expired and 11 destroyed.
     */
    public void dispatchResult(final int resultCode, final String jsonRs) {
        EventDispatcher.getInstance().postToMain(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onResult(resultCode, jsonRs);
                }
            }
        });
    }

    /**
     * Each call replaces the stored config with fresh defaults. Without a call, getConfig stays
     * null and the activity uses its own defaults.
     */
    public SdkConfig createConfig() {
        config = new SdkConfig();
        return config;
    }

    public void launch(Context context, String verifyLink) {
        this.verifyLink = verifyLink;
        if (!URLUtil.isHttpsUrl(serverUrl)) {
            Toast.makeText(context, "Exampleco Onboarding Server URL must start with https://", Toast.LENGTH_SHORT).show();
            return;
        }
        if (serverUrl.endsWith("/")) {
            Toast.makeText(context, "Exampleco Onboarding Server URL can not end with /", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(verifyLink)) {
            Toast.makeText(context, "verifyLink must not empty", Toast.LENGTH_SHORT).show();
            return;
        }
        statusLiveData.postValue(1);
        Intent intent = new Intent(context, RTSdkActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public interface ResultListener {
        void onResult(int resultCode, String jsonRs);
    }

    /**
     * Inner, not static, so each config is bound to the OnboardingSdk that made it, which getSdk
     * returns.
     */
    public class SdkConfig {
        private String title;
        private Bitmap logoBitmap;
        private int logoResId = -1;
        private String language = "";
        private int textColor = Color.BLACK;
        private int barColor = Color.WHITE;
        /**
         * Color.WHITE is 0xFFFFFFFF, which as an int is -1, the value the activity treats as
         * unset, so this default keeps the layout's own tip background.
         */
        private int tipBackgroundColor = Color.WHITE;

        public String getLanguage() {
            return language;
        }

        public Bitmap getLogoBitmap() {
            return logoBitmap;
        }

        public int getLogoResId() {
            return logoResId;
        }

        public int getTipBackgroundColor() {
            return tipBackgroundColor;
        }

        public String getTitle() {
            return title;
        }

        public int getBarColor() {
            return barColor;
        }

        public int getTextColor() {
            return textColor;
        }

        public OnboardingSdk getSdk() {
            return OnboardingSdk.this;
        }

        public SdkConfig withLanguage(String language) {
            this.language = language;
            return this;
        }

        public SdkConfig withLogoResId(int resId) {
            this.logoResId = resId;
            return this;
        }

        public SdkConfig withLogoBitmap(Bitmap bitmap) {
            this.logoBitmap = bitmap;
            return this;
        }

        public SdkConfig withTipBackgroundColor(int color) {
            this.tipBackgroundColor = color;
            return this;
        }

        public SdkConfig withTitle(String title) {
            this.title = title;
            return this;
        }

        public SdkConfig withBarColor(int color) {
            this.barColor = color;
            return this;
        }

        public SdkConfig withTextColor(int color) {
            this.textColor = color;
            return this;
        }

    }

}
