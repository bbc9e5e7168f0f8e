/*
 * Shows a verification page from a bundled asset inside a WebView hosted in a dialog, with a
 * loading dialog as a placeholder until the page finishes loading. show3 builds the dialog, sets
 * up the WebView clients and registers a JsBridge; the page calls it to close the dialog, report a
 * result, ask for the language or resize the view. A successful result is parsed from JSON and
 * posted on EventBus as ManMachineSuccess, along with the scene given to show3. Callbacks share
 * the dialog, webView, context and loadFailed fields, so each show3 call dismisses the previous
 * dialog and resets them.
 */
package io.lorravan.login.utils.manmachine;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.just.agentweb.AgentWebView;

import io.lorravan.contract.common.base.widget.LoadingDialog;
import io.lorravan.contract.common.http.utils.TagLogger;
import io.lorravan.contract.common.utlis.DensityUtils;
import io.lorravan.contract.common.utlis.LocaleUtils;
import io.lorravan.contract.common.utlis.ViewUtils;
import io.lorravan.contract.util.ColorTheme;
import io.lorravan.login.R;
import io.lorravan.login.event.ManMachineSuccess;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ManMachineDialog {
    private AlertDialog dialog;
    /**
     * failAndClose sets this on any load error, and show3 clears it; it keeps onProgressChanged
     * from showing the dialog after a failure.
     */
    private boolean loadFailed = false;
    Context context;
    AgentWebView webView;

    private static final String TAG = "TencentDialogUtil";
    private static ManMachineDialog instance;

    /**
     * Each call returns a separate object with its own dialog state.
     */
    public static ManMachineDialog newInstance() {
        return new ManMachineDialog();
    }

    /**
     * Passes the saved language through unchanged except "fa" and "fa-IR", which become "en-US";
     * for example, "de" stays "de".
     */
    private String fetchLanguage(Context context) {
        String language = ColorTheme.getSavedLanguage(context);
        if (language.equals("fa") || language.equals("fa-IR")) {
            language = "en-US";
        }
        return language;
    }

    /**
     * Marks the load as failed and removes the placeholder. The dialog field is already set here,
     * because only the clients created in show3 after the dialog call this.
     */
    private void failAndClose(final WebView webView, final Context context, Dialog loadingDialog) {
        loadFailed = true;
        ViewUtils.dismissDialog(loadingDialog);
        if (null != webView && !dialog.isShowing()) {
            // The check dialog was never shown, so its dismiss listener will not run; the WebView,
            // not attached to a window, would never run a runnable posted on itself.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    webView.destroy();
                }
            });
        }
    }

    /**
     * Dismissing fires the listener set in show3, which destroys the WebView.
     */
    public void dismissDialog() {
        ViewUtils.dismissDialog(dialog);
    }


    /**
     * 显示腾讯云滑块验证码弹框
     *
     * @param context
     * @param scene
     * @return
     */
    public AlertDialog show3(final Context context, String scene) {
        LocaleUtils.updateLocale(context);

        // Closes any dialog left from an earlier call before its fields are replaced.
        ViewUtils.dismissDialog(dialog);
        this.context = context;
        this.loadFailed = false;
        // 使用加载弹框充当页面占位，页面加载完成后再显示验证码弹框
        final Dialog loadingDialog = LoadingDialog.createForContext(context);

        // Created but not shown here; it is shown only once progress reaches 100 without a
        // recorded failure.
        dialog = new AlertDialog.Builder(context, R.style.NoBackGroundDialog).create();
        Window window = dialog.getWindow();
        View layout = View.inflate(context, R.layout.dialog_webview, null);
        ImageView icClose = layout.findViewById(R.id.iv_close);
        webView = layout.findViewById(R.id.webview);


        icClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtils.dismissDialog(dialog);
            }
        });

        webView.getSettings().setJavaScriptEnabled(true);			// 必须支持js
        webView.getSettings().setUseWideViewPort(true);				// 打开页面时， 自适应屏幕
        webView.getSettings().setLoadWithOverviewMode(true);		// 缩小屏幕
        // Skips the cache, so each show fetches the page and its resources fresh.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                TagLogger.getInstance().logInfoWithTag(TAG, "showTencentManMachineDialog onPageFinished");
                // Image loading is turned back on only while the placeholder is still up; after
                // that, this callback only logs.
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    if (view != null) {
                        WebSettings settings = view.getSettings();
                        settings.setBlockNetworkImage(false);
                        if (!settings.getLoadsImagesAutomatically()) {
                            settings.setLoadsImagesAutomatically(true);
                        }
                    }
                    super.onPageFinished(view, url);
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                TagLogger.getInstance().logInfoWithTag(TAG, "showTencentManMachineDialog onPageStarted");

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                TagLogger.getInstance().logInfoWithTag(TAG, "showTencentManMachineDialog  errorCode: " + errorCode + " description: " + description + " failingUrl: " + failingUrl);
                // Both network errors and HTTP errors lead to failAndClose. onReceivedHttpError
                // fires for every resource, so an HTTP error on any subresource also marks the
                // load as failed.
                failAndClose(view, context, loadingDialog);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                TagLogger.getInstance().logInfoWithTag(TAG, "showTencentManMachineDialog onReceivedHttpError");
                failAndClose(view, context, loadingDialog);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // Keeps every navigation inside this WebView; returning true tells the WebView the
                // app has handled the URL.
                webView.loadUrl(s);
                return true;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                TagLogger.getInstance().logInfoWithTag(TAG, "showTencentManMachineDialog onConsoleMessage " + consoleMessage.message() + " -- From line "
                        + consoleMessage.lineNumber() + " of "
                        + consoleMessage.sourceId());
                // Returning true marks the message as handled, so it appears only through
                // TagLogger.
                return true;
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                TagLogger.getInstance().logInfoWithTag(TAG, "showTencentManMachineDialog onJsAlert url: " + url + " message: " + message);
                return super.onJsAlert(view, url, message, result);

            }


            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                TagLogger.getInstance().logInfoWithTag(TAG, "showTencentManMachineDialog onProgressChanged newProgress:" + newProgress);
                // Does nothing once the host context is destroyed, so no dialog is shown on a
                // finished screen.
                if (ViewUtils.isContextDestroyed(context)) {
                    return;
                }
                // The real dialog is shown before the placeholder is removed, so the screen is not
                // left empty in between.
                if (newProgress >= 100) {
                    if (!loadFailed) {
                        dialog.show();
                        ViewUtils.dismissDialog(loadingDialog);
                    }
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                TagLogger.getInstance().logInfoWithTag(TAG, "showTencentManMachineDialog onReceivedTitle title:" + title);
            }
        });

        // The page reaches the @JavascriptInterface methods through a global named "jsBridge";
        // scene is kept for the success event.
        webView.addJavascriptInterface(new JsBridge(scene), "jsBridge");
        // The language goes into the query string; a saved "fa" gives lang=en-US.
        String url = String.format("file:///android_asset/tencentVerify.html?lang=%s", fetchLanguage(context));
        webView.loadUrl(url);

        if (window != null) {
            window.setBackgroundDrawableResource(R.color.hyp_tiny_saas_transparent);
        }
        dialog.setCancelable(true);
        dialog.setView(layout);

        // The parameter hides the dialog field, while webView still refers to the field, which
        // holds the view from the latest show3 call.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

                if (webView != null) {
                    ViewUtils.destroyWebView(webView);
                }
            }
        });

        // show the loading dialog.
        if (null != loadingDialog) {
            // Only the placeholder is visible when the caller gets the not-yet-shown dialog.
            loadingDialog.show();
        }
        return dialog;
    }

    /**
     * An inner class, so it reads the outer dialog, context and webView fields; its interface
     * methods are called on a WebView background thread, not the UI thread.
     */
    class JsBridge {
        String scene;

        public JsBridge(String scene) {
            this.scene = scene;
        }

        @JavascriptInterface
        @SuppressLint({"JavascriptInterface"})
        public void closeDialog() {
            TagLogger.getInstance().logInfoWithTag(TAG, "JSCallTencentManMachineJavaInterface closeDialog");
            // Closing from the page goes through dismiss, so the WebView is destroyed as well.
            ViewUtils.dismissDialog(dialog);
        }

        @JavascriptInterface
        public void getData(String msg) {
            TagLogger.getInstance().logInfoWithTag(TAG, "JSCallTencentManMachineJavaInterface 回调msg:" + msg);
            // The dialog is dismissed before parsing, so a malformed message still closes it but
            // posts no event; the exception is printed and swallowed. A non-string "ticket" or
            // "randstr" value throws ClassCastException, which is caught the same way.
            ViewUtils.dismissDialog(dialog);

            // ticket为验证通过返回票据信息，randstr为验证通过返回随机签名因子
            try {
                JSONObject jsonObject = new JSONObject(msg);
                String resultTicket = (String) jsonObject.get("ticket");
                String resutRandStr = (String) jsonObject.get("randstr");
                // The scene lets subscribers tell which flow asked for verification.
                EventBus.getDefault().post(new ManMachineSuccess(resultTicket, resutRandStr, scene));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public String getLanguage() {
            String language = fetchLanguage(context);
            // Lowercases the value, so "en-US" becomes "en-us", while the URL parameter keeps its
            // original case.
            return language.toLowerCase();
        }

        @JavascriptInterface
        @SuppressLint({"JavascriptInterface"})
        public void initViewHeightAndWidth(String initData) {
            try {
                // Expects {"sdkView":{"height":h,"width":w}} in dp. Missing keys, a context that
                // is not an Activity, or a parent that is not a FrameLayout all throw and are
                // caught, leaving the size unchanged.
                JSONObject sdkViewData = new JSONObject(initData);
                JSONObject sdkView = sdkViewData.getJSONObject("sdkView");
                final FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) webView.getLayoutParams();
                // The dp values are converted to pixels with DensityUtils; the params object is
                // filled in on the bridge thread.
                layoutParams.height = DensityUtils.dpToPx(context, sdkView.getInt("height"));
                layoutParams.width = DensityUtils.dpToPx(context, sdkView.getInt("width"));
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Applied on the UI thread because views may only be changed there.
                        webView.setLayoutParams(layoutParams);
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
