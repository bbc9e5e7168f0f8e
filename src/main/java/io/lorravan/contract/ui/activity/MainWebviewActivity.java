/*
 * Shows one web page in a WebView, configured entirely from Intent extras: the URL, title, header
 * style, night mode, and flags that choose which user token is added to the URL. onCreate reads
 * the extras, rewrites the URL and sets up the header, then configureWebView installs the clients
 * and loads the page with its query parameters. Pages on Constants.baseUrl() get a JavaScript
 * bridge whose calls lead into sharing, image saving, login and the KYC/OTC flow. File uploads
 * pass through a chain of steps: onShowFileChooser, then the source dialog, then permission
 * results or activity results, and each exit must hand the stored callback a value or null.
 */
package io.lorravan.contract.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import callback.CommonCallback;

import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.lorravan.contract.AppConfig;
import io.lorravan.contract.R;
import io.lorravan.contract.base.MvpBaseFragment;
import io.lorravan.contract.common.base.activity.BaseActivity;
import io.lorravan.contract.common.bean.LorravanUserProfile;
import io.lorravan.contract.common.bean.CommunityShareBean;
import io.lorravan.contract.common.bean.all.LorravanUserUsableBalances;
import io.lorravan.contract.common.bean.all.HyperToken;
import io.lorravan.contract.common.http.request1.HttpRequestHelper;
import io.lorravan.contract.common.http.request1.ResponseCallback;
import io.lorravan.contract.common.http.result.BaseHttpResult;
import io.lorravan.contract.common.http.utils.TagLogger;
import io.lorravan.contract.common.utlis.DummyLog;
import io.lorravan.contract.net.http.urls.Constants;
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.SharePositionMapper;
import io.lorravan.contract.share.ShareHelper;
import io.lorravan.contract.ui.activity.otc.OtcHelper;
import io.lorravan.contract.ui.activity.rmex_mycenter.KycFlowManager;
import io.lorravan.contract.user.UserManager;
import io.lorravan.contract.util.ColorTheme;
import io.lorravan.contract.util.ConfirmDialog;
import io.lorravan.contract.util.ImageFileHelper;
import io.lorravan.contract.util.PermissionHelper;
import io.lorravan.contract.util.blank2.DebugLog;
import io.lorravan.contract.util.config.ExchangeIdProvider;
import io.lorravan.contract.util.tip.TipDialogs;
import io.lorravan.contract.view.CommonHeaderView;
import io.lorravan.contract.widget.SafeWebViewClient;
import io.lorravan.login.LoginManager;
import io.lorravan.login.event.LoginEvent;
import io.lorravan.login.ui.LoginActivity;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeMap;

import okhttp3.Call;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

import app.toast.ToastUtils;

/**
 * 通用Web视图Activity
 * 用于统一管理应用内所有WebView展示场景，通过传入不同的标题和URL来动态加载内容
 */
public class MainWebviewActivity extends BaseActivity {
    /**
     * Extra key for requestHeader; a non-empty value, together with login and an API token,
     * selects the first token branch in configureWebView.
     */
    public static final String KEY_REQUEST_HEADER_JSON = "requestHeader";
    /** 请求头类型传参 */
    public static final String KEY_REQUEST_HEADER_FLAG = "requestHeader";
    /** 是否是eggbit质押  */
    public static final String KEY_EGGBIT_STAKING = "eggbit_staking";
    /**
     * When this extra is absent, getBooleanExtra falls back to true, so a loading dialog is shown
     * until the first page finishes.
     */
    public static final String KEY_SHOW_WEB_LOADING = "show_web_loading";
    WebView webView;
    String url;
    String title;
    boolean showTitle;
    CommonHeaderView headerView;
    boolean isNight = false;
    /** 是否使用白色标题栏 */
    boolean showWhite = false;
    /** 是否需要传特定请求头 */
    private String requestHeader = "";
    /** 代理地址对应请求header是否需要nft_token */
    private boolean requestHeaderFlag = false;
    /** 是否是eggbit质押页面 */
    private boolean eggbitStaking = false;
    /**
     * Read from the "token" extra; for baseUrl pages a non-empty value is appended as a token
     * query parameter.
     */
    String token;
    private ProgressBar progressBar;
    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so
     * webView.reload() runs there whatever thread sends the message. Every message triggers a
     * reload, whatever its contents.
     */
    Handler reloadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            webView.reload();
        }
    };
    /**
     * Also decides whether the baseUrl page client hides the dialog when a page finishes.
     */
    private boolean showWebLoading = true;

    @Override
    public boolean isRegisterEventBus() {
        // Returning true makes the base class register this activity, so refreshData receives
        // LoginEvent posts.
        return true;
    }

    /**
     * Delivered on the main thread because it touches the WebView. Pages under the hyper card URL
     * resource need a new token after login, so they fetch one instead of reloading, and a logout
     * does nothing to them. Any other page reloads on either login or logout.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(LoginEvent loginEvent) {
        if (url.startsWith(getString(R.string.hyp_tiny_saas_hypercard_url))) {
            //HYPER CARD登录成功，需要重新请求token拿到url，再刷新页面
            if (loginEvent.getLoginEnum() == LoginEvent.LoginEnum.LOGIN_IN) {
                fetchHyperCardToken();
            }
        } else {
            if (loginEvent.getLoginEnum() == LoginEvent.LoginEnum.LOGIN_OFF || loginEvent.getLoginEnum() == LoginEvent.LoginEnum.LOGIN_IN) {
                webView.reload();
            }
        }
    }

    @Override
    public void reLoadWeb() {
        super.reLoadWeb();
        // Sends the reload through reloadHandler instead of calling webView.reload() directly.
        reloadHandler.sendEmptyMessage(0);
    }

    /**
     * Opens a new instance of this activity rather than loading into the current WebView. The
     * night flag comes from the global Constants.IS_NIGHT_MODE, not from this instance's isNight.
     */
    @Override
    public void gotoWeb(String title, String url, boolean showTitle) {
        Intent intent = new Intent(this, MainWebviewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("showTitle", showTitle);
        intent.putExtra("isNight", Constants.IS_NIGHT_MODE);
        startActivity(intent);
    }

    @Override
    protected int getContentViewId() {
        // Returns 0 because the layout is set directly with setContentView in onCreate.
        return 0;
    }

    /**
     * Pending file-chooser result. The WebView waits for one onReceiveValue per chooser request,
     * so every exit path (cancel, denial, result) delivers a value or null and then clears this
     * field.
     */
    private ValueCallback<Uri[]> filePathCallback;
    private Uri cameraUri;
    /**
     * Permission request codes. Activity results instead arrive on 1001 (gallery) and 1002
     * (camera) in onActivityResult.
     */
    private static final int REQUEST_CODE_SAVE_IMAGE = 103;
    private static final int REQUEST_CODE_CAMERA = 104;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate so the base class already sees baseStatusBar as false when it
        // runs.
        baseStatusBar = false;
        StatusBarCompat.setStatusBarColor(this, this.getColor(R.color.hyp_tiny_saas_base_col));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        progressBar = (ProgressBar) findViewById(io.bilian.saas.ai_analysis.R.id.progressbar);
        // The progress stays at 30, because onProgressChanged never updates the bar.
        progressBar.setProgress(30);

        showWebLoading = getIntent().getBooleanExtra(KEY_SHOW_WEB_LOADING, true);
        if (showWebLoading)
            showDialogLoading(); //初始加载loading的详情
        // The "url" extra must be present, since replace is called on it directly.
        url = getIntent().getStringExtra("url");
        // Swaps every occurrence of Constants.baseUrl() for Constants.webViewUrl. The later checks
        // for Constants.baseUrl() run against this rewritten string.
        url = url.replace(Constants.baseUrl(), Constants.webViewUrl);
        title = getIntent().getStringExtra("title");
        showTitle = getIntent().getBooleanExtra("showTitle", false);
        isNight = getIntent().getBooleanExtra("isNight", false);
        // Null when the extra is absent; the later TextUtils.isEmpty check treats null as empty.
        requestHeader = getIntent().getStringExtra(KEY_REQUEST_HEADER_JSON);
        requestHeaderFlag = getIntent().getBooleanExtra(KEY_REQUEST_HEADER_FLAG, false);
        token = getIntent().getStringExtra("token");
        eggbitStaking = getIntent().getBooleanExtra(KEY_EGGBIT_STAKING, false);
        showWhite = getIntent().getBooleanExtra("showWhite", false);

        headerView = findViewById(io.lorravan.login.R.id.chv);
        headerView.getIvRight().setImageResource(R.mipmap.hyp_tiny_saas_close_white);
        headerView.getIvRight().setVisibility(View.VISIBLE);
        if (isNight) {
            //夜间模式
            url += (!url.contains("?") ? "?" : "&") + "isNight=1";//1为夜间模式，0为普通模式
        } else {
            url += (!url.contains("?") ? "?" : "&") + "isNight=0";
        }

        // The white scheme overrides the header background, title color and back icon. The close
        // icon set above keeps its white variant.
        if (showWhite) {
            // 使用白色背景
            headerView.setBackgroundColor(ContextCompat.getColor(MainWebviewActivity.this, R.color.hyp_tiny_saas_white));
            headerView.getTvTitle().setTextColor(ContextCompat.getColor(MainWebviewActivity.this, R.color.hyp_tiny_saas_black));
            headerView.getIvBack().setImageResource(R.mipmap.hyp_tiny_saas_ic_back_black);
        }
        if (showTitle) {
            headerView.setVisibility(View.VISIBLE);
        } else {
            headerView.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(title)) {
            headerView.getTvTitle().setText("");
        } else {
            headerView.getTvTitle().setText(title);
        }
        webView = (WebView) findViewById(io.bilian.saas.ai_analysis.R.id.webView);
        // The back arrow walks the page history first and finishes the activity only when no
        // history is left. The right icon always finishes.
        headerView.getIvBack().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }

            }
        });
        headerView.getIvRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Must run after the extras and webView are assigned above, because it reads url, token
        // and the flags.
        configureWebView();
    }

    /**
     * Does nothing for null or empty cookie strings. sync() flushes the stored cookie through the
     * legacy CookieSyncManager.
     */
    private void setCookie(String url, String cookies) {
        if (cookies == null || cookies.length() <= 0) return;

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, cookies);
        CookieSyncManager.getInstance().sync();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void configureWebView() {
        int densityDpi = getApplicationContext().getResources().getDisplayMetrics().densityDpi;
        WebSettings settings = webView.getSettings();
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("utf-8");
        // JavaScript and DOM storage are enabled for the page, while file access stays off.
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        // The bridge is added only for baseUrl pages, under the name "android", so page scripts
        // call window.android methods.
        if (url.contains(Constants.baseUrl())) {
            webView.addJavascriptInterface(new MainJsBridge(MainWebviewActivity.this, null), "android");
        }
        webView.requestFocus();

        // On baseUrl pages the dialog is hidden only when showWebLoading is set. Other pages call
        // hideDialogLoading on every finished page, including when no dialog was shown.
        if (url.contains(Constants.baseUrl())) {
            webView.setWebViewClient(new SafeWebViewClient() {//新的WebviewClient
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);

                    if (showWebLoading) hideDialogLoading();
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }
            });
        } else {
            webView.setWebViewClient(new WebViewClient() {//新的WebviewClient
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    hideDialogLoading();
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                }
            });
        }
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            @SuppressLint("NewApi")
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // If an earlier chooser request is still pending, it is completed with null before
                // being replaced, so it is not left waiting.
                if (MainWebviewActivity.this.filePathCallback != null)
                    MainWebviewActivity.this.filePathCallback.onReceiveValue(null);
                MainWebviewActivity.this.filePathCallback = filePathCallback;
                String[] acceptTypes = fileChooserParams.getAcceptTypes();
                // Assumes getAcceptTypes() has at least one entry. Only the first type is kept,
                // and it later decides between photo and video capture.
                acceptType = acceptTypes[0];
                openImageSourceDialog();
                // Returning true tells the WebView that this activity will call filePathCallback
                // itself.
                return true;
            }
        });
        // Remote debugging of web contents is enabled only in debuggable builds.
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        // The "5fu3" header carries the exchange id. It goes with the baseUrl loads and the three
        // token branches, but not with the final plain load.
        HashMap<String, String> header = new HashMap<>();
        header.put("5fu3", ExchangeIdProvider.getExchangeId());
        if (url.contains(Constants.baseUrl())) {
            // Both paths without a token produce the same URL. For example, url "x?isNight=0",
            // lang "en" and token "t" become "x?isNight=0&lang=en&token=t".
            if (url.contains("?") && TextUtils.isEmpty(token)) {
                webView.loadUrl(url + "&lang=" + ColorTheme.getSavedLanguage(this), header);

            } else {
                if (TextUtils.isEmpty(token)) {
                    if (url.contains("?")) {
                        webView.loadUrl(url + "&lang=" + ColorTheme.getSavedLanguage(this), header);
                    } else {
                        webView.loadUrl(url + "?lang=" + ColorTheme.getSavedLanguage(this), header);
                    }
                } else {
                    if (url.contains("?")) {
                        webView.loadUrl(url + "&lang=" + ColorTheme.getSavedLanguage(this) + "&token=" + token, header);


                    } else {
                        webView.loadUrl(url + "?lang=" + ColorTheme.getSavedLanguage(this) + "&token=" + token, header);

                    }
                }
            }
        } else {

            // The branches are checked in order: requestHeader, requestHeaderFlag, then
            // eggbitStaking. Each requires login and a non-null API token, and the first match
            // wins. In this branch a page loads only when AppConfig.BLIND_BOX_ENABLED is true.
            if (!TextUtils.isEmpty(requestHeader) && UserManager.isLogin() && UserManager.getInstance().getUserInfo().getApiToken() != null) {
                //百慕大一元夺宝
                if (AppConfig.BLIND_BOX_ENABLED) {
                    String blindBoxToken = UserManager.getInstance().getUserInfo().getApiToken().getBlindbox();
                    // An empty token is only logged and is still appended. Java concatenation
                    // turns a null token into the text "null".
                    if (TextUtils.isEmpty(blindBoxToken)) {
                        TagLogger.getInstance().logInfoWithTag("devlog", "一元夺宝token为空");
                    }
                    if (url.contains("?")) {
                        webView.loadUrl(url + "&sfg6=" + blindBoxToken, header);
                    } else {
                        webView.loadUrl(url + "?sfg6=" + blindBoxToken, header);
                    }

                    TagLogger.getInstance().logInfoWithTag("devlog", "header:" + header.toString());
                }
            } else if (requestHeaderFlag && UserManager.isLogin() && UserManager.getInstance().getUserInfo().getApiToken() != null) {//需要nft_token
                String nft_token = UserManager.getInstance().getUserInfo().getApiToken().getNft();
                if (TextUtils.isEmpty(nft_token)) {
                    TagLogger.getInstance().logInfoWithTag("devlog", "nfttoken为空");
                }
                if (url.contains("?")) {
                    // The logged URL masks the token as *** while the loaded URL carries the real
                    // value.
                    DummyLog.info("devurl:url:" + (url + "&sfg6=***&lang=" + ColorTheme.getSavedLanguage(this)));
                    webView.loadUrl(url + "&sfg6=" + nft_token + "&lang=" + ColorTheme.getSavedLanguage(this), header);
                } else {
                    DummyLog.info("devurl:url:" + (url + "?sfg6=***&lang=" + ColorTheme.getSavedLanguage(this)));
                    webView.loadUrl(url + "?sfg6=" + nft_token + "&lang=" + ColorTheme.getSavedLanguage(this), header);
                }
            } else if (eggbitStaking && UserManager.isLogin() && UserManager.getInstance().getUserInfo().getApiToken() != null) {
                // This local token shadows the field token and comes from getStTr. The language is
                // sent as "language" rather than "lang".
                String token = UserManager.getInstance().getUserInfo().getApiToken().getStTr();
                if (url.contains("?")) {
                    webView.loadUrl(url + "&sfg6=" + token + "&" + "language" + "=" + ColorTheme.getSavedLanguage(this), header);
                } else {
                    webView.loadUrl(url + "?sfg6=" + token + "&" + "language" + "=" + ColorTheme.getSavedLanguage(this), header);
                }
            } else {
                // The fallback load sends no extra header and adds no language parameter.
                webView.loadUrl(url);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Gallery result: the URI comes from the returned Intent. A null Intent or a non-OK result
        // delivers null.
        if (requestCode == 1001) {
            if (filePathCallback != null) {
                Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();
                if (result != null) {
                    filePathCallback.onReceiveValue(new Uri[]{result});
                } else {
                    filePathCallback.onReceiveValue(null);
                }
            }
            filePathCallback = null;
        } else if (requestCode == 1002) {
            if (filePathCallback != null) {
                if (cameraUri != null) {
                    filePathCallback.onReceiveValue(new Uri[]{cameraUri});
                } else {
                    filePathCallback.onReceiveValue(null);
                }
            }
            // Both fields are cleared so the next chooser request starts fresh.
            filePathCallback = null;
            cameraUri = null;
        }
    }

    /**
     * Holds the first accept type of the latest chooser request; if it contains "video", the
     * camera path records video instead of a photo.
     */
    private String acceptType = "";

    @Override
    protected void initViewsAndEvents() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears web storage held by this app's WebViews each time the activity is destroyed.
        WebStorage.getInstance().deleteAllData();
    }

    /**
     * Bridge attached only to baseUrl pages, built with no fragment. The WebView calls
     * JavascriptInterface methods on its own background thread, so methods that touch views go
     * through runOnUiThread.
     */
    class MainJsBridge extends io.lorravan.contract.ui.utils.JsBridge {

        public MainJsBridge(BaseActivity activity, MvpBaseFragment fragment) {
            super(activity, fragment);
        }

        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void needLogin(boolean isLogin) {
            // The isLogin argument is ignored; the login screen always opens.
            LoginActivity.LoginLauncher.start(activity, true);
        }

        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void saveShareImg(String imgbase64) {
            // Kept in pendingShareImage so the save can be retried in onRequestPermissionsResult
            // once the storage permission is granted.
            pendingShareImage = imgbase64;
            if (PermissionHelper.INSTANCE.hasStoragePermission(activity)) {
                // The success toast appears only when saveBitmapToAlbum returns true.
                if (saveBitmapToAlbum(ImageFileHelper.INSTANCE.decodeBase64Image(imgbase64))) {
                    ToastUtils.showShort(getString(R.string.hyp_tiny_saas_save_suc));
                }
            } else {
                String[] storagePermissions = PermissionHelper.INSTANCE.getStoragePermissions();
                requestPermissions(storagePermissions, REQUEST_CODE_SAVE_IMAGE);
            }
        }

        @Override
        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void blindboxShare(String data) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Runs on the UI thread because sharing uses webView.
                    ShareHelper.INSTANCE.shareBlindBox(MainWebviewActivity.this, data, webView);
                }
            });
        }

        @Override
        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void close() {
            finish();
        }

        /**
         * 社区分享
         */
        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void nativeShare(String detailData) {
            DebugLog.log("nativeShare");
            DebugLog.log("nativeShare：" + detailData);
            CommunityShareBean communityShareBean = new Gson().fromJson(detailData, new TypeToken<CommunityShareBean>() {
            }.getType());
            runOnUiThread(() -> shareCommunity(communityShareBean));
        }

        private void shareCommunity(CommunityShareBean communityShareBean) {
            ShareHelper.INSTANCE.shareCommunity(MainWebviewActivity.this, webView, communityShareBean);
        }

        /**
         * 分享仓位
         */
        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void nativeSharePosition(String data_1) {
            DebugLog.log("MainWebviewActivity nativeSharePosition");
            DebugLog.log("MainWebviewActivity nativeSharePosition：" + data_1);
            LorravanUserUsableBalances.UserPositionsBean userPositionsBean = new Gson().fromJson(data_1, new TypeToken<LorravanUserUsableBalances.UserPositionsBean>() {
            }.getType());
            runOnUiThread(() -> sharePosition(userPositionsBean));
        }

        private void sharePosition(LorravanUserUsableBalances.UserPositionsBean userPositionsBean) {
            ShareHelper.INSTANCE.sharePositionEntity(MainWebviewActivity.this, webView, userPositionsBean,
                    SharePositionMapper.INSTANCE.fromUserPosition(userPositionsBean, true, false));
        }

        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void toReceiveManager() {
            if (OtcHelper.INSTANCE.containsOtcType("0")) {
                // fb 交易对
                ToastUtils.showShort(getString(R.string.hyp_tiny_saas_fb_trade_msg));
            } else {
                requestUserProfile();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the page has history, a key press navigates back in the page and is consumed.
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Writes a PNG named img_<current millis>.png into the public DCIM directory, for example
     * img_12345.png, and creates the directory if missing. The media-scanner broadcast makes the
     * file visible to gallery apps. Returns false only when an IOException is caught.
     */
    public boolean saveBitmapToAlbum(Bitmap bitmap) {
        try {
            File sdCardDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath());
            if (!sdCardDir.exists()) {
                sdCardDir.mkdir();
            }
            File pngFile = new File(sdCardDir, "img_" + System.currentTimeMillis() + ".png");
            try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(pngFile))) {
                // The quality value 100 is ignored by the lossless PNG format.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
                bos.flush();
            }
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(pngFile)));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_SAVE_IMAGE) {
            // Only the first grant result is checked. For the save request a successful grant
            // retries the save with pendingShareImage.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (pendingShareImage != null) {
                    Bitmap bitmap = ImageFileHelper.INSTANCE.decodeBase64Image(pendingShareImage);
                    if (saveBitmapToAlbum(bitmap)) {
                        ToastUtils.showShort(getString(R.string.hyp_tiny_saas_save_suc));
                    }
                }
            } else {
                ToastUtils.showShort("请先授权。");
            }
        } else if (requestCode == REQUEST_CODE_CAMERA) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (filePathCallback != null) {
                    // Repeats the photo-or-video choice the dialog makes once the camera
                    // permission is granted.
                    boolean video = !TextUtils.isEmpty(acceptType) && acceptType.contains("video");
                    cameraUri = ImageFileHelper.INSTANCE.createCaptureUri(MainWebviewActivity.this, video);
                    if (video) {
                        ImageFileHelper.INSTANCE.captureVideo(MainWebviewActivity.this, cameraUri);
                    } else {
                        ImageFileHelper.INSTANCE.launchCamera(MainWebviewActivity.this, cameraUri);
                    }
                }
            } else {
                // A denial ends the chooser request: null is delivered and both pending fields are
                // cleared.
                ToastUtils.showErrorRes(R.string.hyp_tiny_saas_permission_denied);
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                }
                filePathCallback = null;
                cameraUri = null;
            }
        }
    }

    /**
     * 离线资源文件名
     */
    private final Set<String> offlineResources = new HashSet<>();

    /**
     * Adds each file name under assets/offline_res to offlineResources. An IOException is only
     * printed, leaving the set as it was.
     */
    private void loadOfflineResources() {
        AssetManager assetManager = getAssets();
        try {
            String[] assets = assetManager.list("offline_res");
            if (assets != null) {
                Collections.addAll(offlineResources, assets);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //========================== hyper card相关 ==============================//
    private void fetchHyperCardToken() {
        // The TreeMap keeps the parameters ordered by key. The request is sent only when a user is
        // logged in.
        TreeMap<String, String> param = new TreeMap<>();
        param.put("svc_id", "hyper-card");
        showDialogLoading();
        if (UserManager.isLogin()) {
            HttpRequestHelper.getInstance().postUrl("v1/asset/accounts/svc/token",
                    param, new ResponseCallback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            hideDialogLoading();
                        }

                        @Override
                        public void onSuccess(String json) throws Exception {
                            // Both callbacks hide the loading dialog. On success the returned
                            // token builds the page URL; otherwise the server message is shown.
                            hideDialogLoading();
                            BaseHttpResult<HyperToken> tokenBaseHttpResult = new Gson().fromJson(json, new TypeToken<BaseHttpResult<HyperToken>>() {
                            }.getType());
                            if (tokenBaseHttpResult.isRequsetSuccess()) {
                                //拿到url处理当前加载页面
                                loadHyperCardUrl(tokenBaseHttpResult.data);
                            } else {
                                ToastUtils.showShort(tokenBaseHttpResult.msg);
                            }

                        }
                    });
        }
    }

    private void loadHyperCardUrl(HyperToken hyperToken) {
        String hyperCardUrl = getString(R.string.hyp_tiny_saas_hypercard_url) + "?token=" + hyperToken.getToken()
                + "&apiKey=" + hyperToken.getApi_key() + "&lang=" + ColorTheme.getLanguageTag(this);
        webView.loadUrl(hyperCardUrl);
    }

    /**
     * Item 0 takes a photo or video, and item 1 picks from the gallery. Only cancelling delivers
     * null here; choosing an item leaves the result to the chosen path.
     */
    private void openImageSourceDialog() {
        String[] options = {getString(R.string.hyp_tiny_saas_photograph), getString(R.string.hyp_tiny_saas_photo1)};
        new AlertDialog.Builder(this)
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (filePathCallback != null) {
                            filePathCallback.onReceiveValue(null);
                        }
                        filePathCallback = null;
                        cameraUri = null;
                    }
                })
                .setItems(options, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            // 拍照，要CAMERA权限
                            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                // Camera and audio are requested together.
                                // onRequestPermissionsResult under REQUEST_CODE_CAMERA then
                                // resumes the capture.
                                requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, REQUEST_CODE_CAMERA);
                            } else {
                                if (!TextUtils.isEmpty(acceptType) && acceptType.contains("video")) {
                                    // 启动视频录制，产生视频uri
                                    cameraUri = ImageFileHelper.INSTANCE.createCaptureUri(MainWebviewActivity.this, true);
                                    // The returned status is not used; capture starts regardless.
                                    checkSelfPermission(Manifest.permission.RECORD_AUDIO);
                                    ImageFileHelper.INSTANCE.captureVideo(MainWebviewActivity.this, cameraUri);
                                } else {
                                    // 拍照
                                    cameraUri = ImageFileHelper.INSTANCE.createCaptureUri(MainWebviewActivity.this, false);
                                    ImageFileHelper.INSTANCE.launchCamera(MainWebviewActivity.this, cameraUri);
                                }
                            }
                        } else if (which == 1) {
                            // 选择图库
                            ImageFileHelper.INSTANCE.pickImage(MainWebviewActivity.this);
                        }
                    }
                })
                .show();
    }

    /**
     * Last base64 image received from saveShareImg, kept after use.
     */
    String pendingShareImage = null;

    /**
     * 显示退出提示弹窗
     */
    private void showExitConfirmDialog() {
        // Both buttons dismiss the dialog and finish the activity; the tv_yes button opens the KYC
        // failure page first.
        TipDialogs tipDialogs = new TipDialogs();
        tipDialogs.showKycFailDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialogs.dismissDialog();
                if (v.getId() == io.lorravan.login.R.id.tv_yes) {
                    KycFlowManager.INSTANCE.openKycFailPage(MainWebviewActivity.this);
                    finish();
                } else {
                    finish();
                }
            }
        });
    }

    private void requestUserProfile() {
        // Errors are ignored; only a successful fetch moves on to checkKycStatus.
        LoginManager.Companion.getInstance().fetchUserProfile(this, new CommonCallback<LorravanUserProfile>() {
            @Override
            public void onError(@NonNull Throwable throwable) {
            }

            @Override
            public void onSuccess(LorravanUserProfile lorravanUserProfile) {
                checkKycStatus(lorravanUserProfile);
            }
        });
    }

    private void checkKycStatus(LorravanUserProfile lorravanUserProfile) {
        // Does nothing without a profile or a KYC entry. Otherwise only the first entry is used.
        if (lorravanUserProfile == null || lorravanUserProfile.getKyc() == null || lorravanUserProfile.getKyc().size() == 0) {
            // 判空
            return;
        }
        LorravanUserProfile.KycBean kycBean = lorravanUserProfile.getKyc().get(0);
        String kycStatus = KycFlowManager.INSTANCE.mapKycStatus(kycBean);
        String otcStatus = kycBean.getOtcStatus();
        // "audit", "init", "reject" and "fail" ask the user to complete KYC. "pass" with OTC type
        // "1" and otcStatus "-1" shows the exit dialog. Any other status opens the otcPayAccount
        // page.
        switch (kycStatus) {
            case "audit":
            case "init":
            case "reject":
            case "fail":
                showKycRequiredDialog(kycBean, lorravanUserProfile);
                break;
            case "pass":
                if (OtcHelper.INSTANCE.containsOtcType("1") && "-1".equals(otcStatus)) {
                    showExitConfirmDialog();
                } else {
                    FragmentContainerActivity.Launcher.start(this, "otcPayAccount", null);
                }
                break;
            default:
                FragmentContainerActivity.Launcher.start(this, "otcPayAccount", null);
                break;
        }
    }

    private void showKycRequiredDialog(LorravanUserProfile.KycBean kycBean, LorravanUserProfile lorravanUserProfile) {
        // Either button dismisses the dialog; only tv_yes starts the KYC flow with this bean and
        // profile.
        ConfirmDialog confirmDialog = new ConfirmDialog();
        confirmDialog.showConfirm(this, getResources().getString(R.string.hyp_tiny_saas_identity_2),
                getResources().getString(R.string.hyp_tiny_saas_c2c_kyc_tip),
                getResources().getString(R.string.hyp_tiny_saas_cancel),
                getResources().getString(R.string.hyp_tiny_saas_select_certificate_30), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getId() == io.lorravan.login.R.id.tv_yes) {
                            //前往KYC页面
                            confirmDialog.dismissConfirm();
                            KycFlowManager.INSTANCE.startKyc(MainWebviewActivity.this, kycBean, lorravanUserProfile);
                        } else {
                            confirmDialog.dismissConfirm();
                        }
                    }
                });
    }

    /**
     * 将 data URI 形式的 base64 图片解码为 Bitmap，失败返回 null
     */
    public Bitmap base64ToBitmap(String base64Data) {
        Bitmap bitmap;
        try {
            // Decodes the text after the first comma, so "header,payload" decodes "payload". Input
            // without a comma throws and is caught, returning null; bytes that form no image also
            // give a null bitmap.
            byte[] bytes = Base64.decode(base64Data.split(",")[1], Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            e.printStackTrace();
            bitmap = null;
        }
        return bitmap;
    }

}
