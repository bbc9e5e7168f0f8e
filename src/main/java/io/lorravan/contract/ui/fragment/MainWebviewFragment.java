/*
 * Shows a web page inside a fragment, building the final URL from the fragment arguments (host
 * swap, night flag, language, and token or query parameters) before the first load. Pages on the
 * Constants.baseUrl() host get the "android" JavaScript bridge and a SafeWebViewClient; other
 * pages get a plain WebViewClient and no bridge. The bridge lets the page share content, save a
 * base64 image, ask for login, start the KYC/OTC check, or close the screen. File inputs run
 * through onShowFileChooser, a camera/gallery dialog, then a permission or activity result, all
 * sharing filePathCallback, cameraUri and acceptType. Login events either reload the page or fetch
 * a service token and load a rebuilt card URL.
 */
package io.lorravan.contract.ui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.http.SslError;
import android.os.BaseBundle;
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
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import app.toast.ToastUtils;

import callback.CommonCallback;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.lorravan.contract.AppConfig;
import io.lorravan.contract.R;
import io.lorravan.contract.base.MvpBaseFragment;
import io.lorravan.contract.common.bean.LorravanUserProfile;
import io.lorravan.contract.common.bean.CommunityShareBean;
import io.lorravan.contract.common.bean.all.LorravanUserUsableBalances;
import io.lorravan.contract.common.bean.all.HyperToken;
import io.lorravan.contract.common.http.request1.ResponseCallback;
import io.lorravan.contract.common.http.request1.HttpRequestHelper;
import io.lorravan.contract.common.http.result.BaseHttpResult;
import io.lorravan.contract.common.http.utils.TagLogger;
import io.lorravan.contract.common.utlis.DummyLog;
import io.lorravan.contract.net.http.urls.Constants;
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.SharePositionMapper;
import io.lorravan.contract.share.ShareHelper;
import io.lorravan.contract.ui.activity.FragmentContainerActivity;
import io.lorravan.contract.ui.activity.otc.OtcHelper;
import io.lorravan.contract.ui.activity.rmex_mycenter.KycFlowManager;
import io.lorravan.contract.user.UserManager;
import io.lorravan.contract.util.ColorTheme;
import io.lorravan.contract.util.blank2.DebugLog;
import io.lorravan.contract.util.ConfirmDialog;
import io.lorravan.contract.util.ImageFileHelper;
import io.lorravan.contract.util.PermissionHelper;
import io.lorravan.contract.util.config.ExchangeIdProvider;
import io.lorravan.contract.util.tip.TipDialogs;
import io.lorravan.contract.view.CommonHeaderView;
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
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import okhttp3.Call;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainWebviewFragment extends MvpBaseFragment {
    String url;
    String token;
    WebView webView;

    String title;
    boolean showTitle;
    boolean isNight = false;
    boolean showWhite = false;
    CommonHeaderView headerView;

    /**
     * Both fields are read from the same "requestHeader" argument key, once as a string and once
     * as a boolean; initWebView uses the string first and the boolean only when the string check
     * fails.
     */
    private String requestHeader = "";
    private boolean hasRequestHeader = false;

    /**
     * Capture target made just before the camera or video app starts; onActivityResult reads it
     * for code 1002, and it is cleared whenever the chooser ends.
     */
    private Uri cameraUri;
    /**
     * The single pending WebView file-chooser answer. Every path that ends a choice (result,
     * denial, cancel, new chooser) calls it once and sets it to null so the page's file input is
     * not left waiting.
     */
    private ValueCallback<Uri[]> filePathCallback;
    /**
     * First accept type from the page's file input; a value containing "video" makes the camera
     * path record video instead of taking a photo.
     */
    private String acceptType = "";
    /**
     * Request codes for requestPermissions; onRequestPermissionsResult tells the save-image flow
     * and the camera flow apart by these values.
     */
    private static final int REQUEST_STORAGE_PERMISSION = 103;
    private static final int REQUEST_CAMERA_PERMISSION = 104;
    /**
     * Handler made without a Looper, so it binds to the thread that builds the fragment; any
     * message it gets just reloads the WebView.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            webView.reload();
        }
    };

    private ProgressBar progressBar;
    /**
     * Base64 image kept from saveShareImg so it can be saved after the storage permission is
     * granted later.
     */
    String pendingShareImage = null;

    @Override
    protected io.lorravan.contract.common.base.BasePresenter createPresenter() {
        return null;
    }


    @Override
    public void onPostLoad() {
        super.onPostLoad();
        handler.sendEmptyMessage(0);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_webview;
    }
    @Override
    protected void initViewsAndEvents(View rootView) {
        super.initViewsAndEvents(rootView);

        // The bar is set to a fixed 30 percent here; the chrome client's onProgressChanged does
        // not change it.
        progressBar = rootView.findViewById(io.bilian.saas.ai_analysis.R.id.progressbar);
        progressBar.setProgress(30);

        BaseBundle bundle = getArguments();
        if (null != bundle) {
            url = bundle.getString("url");
            if (url != null) {
                // Swaps the API base address for the web-view host, so a URL given on the API host
                // loads from Constants.webViewUrl.
                url = url.replace(Constants.baseUrl(), Constants.webViewUrl);
            }
            title = bundle.getString("title");
            showTitle = bundle.getBoolean("showTitle", false);
            isNight = bundle.getBoolean("isNight", false);
            requestHeader = bundle.getString("requestHeader");
            hasRequestHeader = bundle.getBoolean("requestHeader", false);
            token = bundle.getString("token");
            showWhite = bundle.getBoolean("showWhite", false);
        }

        headerView = rootView.findViewById(io.lorravan.login.R.id.chv);
        headerView.getIvRight().setImageResource(R.mipmap.hyp_tiny_saas_close_white);
        headerView.getIvRight().setVisibility(View.VISIBLE);
        if (isNight) {
            url = url + (url.contains("?") ? "&" : "?") + "isNight=1";
        } else {
            url = url + (url.contains("?") ? "&" : "?") + "isNight=0";
        }

        if (showWhite) {
            headerView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.hyp_tiny_saas_white));
            headerView.getTvTitle().setTextColor(ContextCompat.getColor(mContext, R.color.hyp_tiny_saas_black));
            headerView.getIvBack().setImageResource(R.mipmap.hyp_tiny_saas_ic_back_black);
        }

        if (showTitle) {
            headerView.setVisibility(View.VISIBLE);
        } else {
            headerView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(title)) {
            headerView.getTvTitle().setText(title);
        } else {
            headerView.getTvTitle().setText("");
        }

        // initWebView has to run after the url is fully built above, because it picks the bridge,
        // the client and the final load URL from that string.
        webView = rootView.findViewById(io.bilian.saas.ai_analysis.R.id.webView);

        headerView.getIvBack().setOnClickListener(v -> onBackClick(v));
        headerView.getIvRight().setOnClickListener(v -> onCloseClick(v));

        initWebView();

    }
    @Override
    public boolean isRegisterEventBus() {
        return true;
    }
    /**
     * Lets the host activity pass the back key here; returns true when WebView history consumed
     * it, false so the caller can close the screen.
     */
    public boolean handleBackKey(int keyCode, KeyEvent event) {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 1001: 从相册选择
        if (requestCode == 1001) {
            if (filePathCallback != null) {
                Uri result = (data == null || resultCode != Activity.RESULT_OK) ? null : data.getData();
                if (result != null) {
                    filePathCallback.onReceiveValue(new Uri[]{result});
                } else {
                    filePathCallback.onReceiveValue(null);
                }
            }
            filePathCallback = null;
        // 1002: 拍照或录像
        } else if (requestCode == 1002) {
            if (filePathCallback != null) {
                if (cameraUri != null && resultCode == Activity.RESULT_OK) {
                    filePathCallback.onReceiveValue(new Uri[]{cameraUri});
                } else {
                    filePathCallback.onReceiveValue(null);
                }
            }
            filePathCallback = null;
            cameraUri = null;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears all Web Storage data held by the app's WebViews when the view is torn down, so
        // pages start with empty storage next time.
        WebStorage.getInstance().deleteAllData();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @androidx.annotation.NonNull String[] permissions, @androidx.annotation.NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode ==  REQUEST_STORAGE_PERMISSION) {
            // Only the first grant result is checked. On success the image kept in
            // pendingShareImage by saveShareImg is decoded and saved, with a toast only if the
            // write worked.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //拿到权限，去做对应操作
                if(pendingShareImage!=null){
                    Bitmap bitmap = ImageFileHelper.INSTANCE.decodeBase64Image(pendingShareImage);
                    if (saveBitmapToGallery(bitmap)) {
                        ToastUtils.showShort(getString(R.string.hyp_tiny_saas_save_suc));
                    }
                }
            } else {
                //被拒绝，需要提示用户
                ToastUtils.showShort("请先授权。");
            }
        } else if (requestCode == REQUEST_CAMERA_PERMISSION) {
            // Needs the activity to launch the capture app; the same acceptType rule as the dialog
            // picks video or photo after the permission is granted.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && getActivity() != null) {
                if (!TextUtils.isEmpty(acceptType) && acceptType.contains("video")) {
                    cameraUri = ImageFileHelper.INSTANCE.createCaptureUri(mContext, true);
                    ImageFileHelper.INSTANCE.captureVideo(getActivity(), cameraUri);
                } else {
                    cameraUri = ImageFileHelper.INSTANCE.createCaptureUri(getActivity(), false);
                    ImageFileHelper.INSTANCE.launchCamera(getActivity(), cameraUri);
                }
            } else {
                // On denial the pending file input is answered with null and the capture state is
                // reset, so the page can open a chooser again.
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
     * Writes the bitmap as a PNG into the public DCIM folder, creating the folder if missing, then
     * asks the media scanner to index the file. Returns true only when the write and close finish
     * without an IOException.
     */
    public boolean saveBitmapToGallery(Bitmap outBitmap) {
        try {
            //将要保存图片的路径
            File dcimDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath());
            if (!dcimDir.exists()) {
                dcimDir.mkdir();
            }
            // The millisecond timestamp names the file, e.g. "img_1700000000000.png"; two saves in
            // the same millisecond would use the same name.
            String fileName = "img_" + System.currentTimeMillis() + ".png";
            File imageFile = new File(dcimDir, fileName);
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(imageFile));
            try {
                // PNG is lossless, so the quality value 100 is ignored by the encoder; the finally
                // block closes the stream even if compress or flush throws.
                outBitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
                bos.flush();
            } finally {
                bos.close();
            }
            //发送广播 通知相册刷新
            mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(imageFile)));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * 登录状态变化时重新加载
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshData(LoginEvent loginEvent) {
        // When the page is the card URL, a login fetches a fresh service token and loads a rebuilt
        // URL; logout is ignored there. Every other page reloads on both login and logout.
        if (url.startsWith(getString(R.string.hyp_tiny_saas_hypercard_url))) {
            if (loginEvent.getLoginEnum() == LoginEvent.LoginEnum.LOGIN_IN) {
                requestHyperToken();
            }
        } else {
            if (loginEvent.getLoginEnum() == LoginEvent.LoginEnum.LOGIN_OFF || loginEvent.getLoginEnum() == LoginEvent.LoginEnum.LOGIN_IN) {
                webView.reload();
            }
        }

    }

    private void requestHyperToken() {
        // TreeMap keeps the parameters sorted by key; the only one sent is svc_id. The loading
        // dialog is shown before the login check.
        TreeMap<String, String> params = new TreeMap<>();
        params.put("svc_id", "hyper-card");
        showDialogLoading();
        if (UserManager.isLogin()) {
            HttpRequestHelper.getInstance().postUrl("v1/asset/accounts/svc/token", params, new ResponseCallback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    new StringBuilder().append("onFailure: ").append(e.toString());
                    hideDialogLoading();
                }

                @Override
                public void onSuccess(String response) throws Exception {
                    new StringBuilder().append("onSuccess: ").append(response);
                    hideDialogLoading();
                    BaseHttpResult<HyperToken> result = new Gson().fromJson(response,
                            new TypeToken<BaseHttpResult<HyperToken>>() {
                            }.getType());
                    // A non-success result shows the server message and stops; otherwise the token
                    // data builds the card URL through loadHyperCardUrl.
                    if (!result.isRequsetSuccess()) {
                        ToastUtils.showShort(result.msg);
                        return;
                    }
                    loadHyperCardUrl(result.data);
                }
            });
        }
    }

    /**
     * Fetches the current profile and passes it to checkKycStatus; a failure shows the exception
     * message, or its toString when the message is null.
     */
    private void requestUserProfile() {
        LoginManager.Companion.getInstance().fetchUserProfile(
                mContext,
                new CommonCallback<LorravanUserProfile>() {
                    @Override
                    public void onSuccess(LorravanUserProfile profile) {
                        checkKycStatus(profile);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        ToastUtils.showShort(e.getMessage() != null ? e.getMessage() : e.toString());
                    }
                }
        );
    }

    private void checkKycStatus(LorravanUserProfile lorravanUserProfile) {

        if (lorravanUserProfile != null) {
            // A null profile or an empty KYC list ends the check with no dialog and no navigation.
            if (lorravanUserProfile.getKyc() == null || lorravanUserProfile.getKyc().size() == 0) {
                return;
            }
            // Only the first KYC entry decides the flow; mapKycStatus turns it into a status word
            // that the branches below compare.
            LorravanUserProfile.KycBean kycBean = lorravanUserProfile.getKyc().get(0);
            String kycStatus = KycFlowManager.INSTANCE.mapKycStatus(kycBean);
            String otcStatus = (kycBean.getOtcStatus());

            // Any of "audit", "init", "reject" or "fail" shows the prompt to finish verification
            // instead of opening the payment page.
            if (kycStatus.equals("audit") || kycStatus.equals("init") || kycStatus.equals("reject") || kycStatus.equals("fail")) {
                showKycDialog(kycBean, lorravanUserProfile);
                return;
            }else if(kycStatus.equals("pass") && OtcHelper.INSTANCE.containsOtcType("1") && "-1".equals(otcStatus) ){
                showExitDialog();
                return;
            }

            // Reached for any other status, e.g. kycStatus "pass" with otcStatus "0", which opens
            // the "otcPayAccount" page in the container activity.
            FragmentContainerActivity.Launcher.start(mContext, "otcPayAccount", null);

        }
    }

    /**
     * 读取 assets 中 offline_res 目录下的资源列表
     */
    private final Set<String> offlineResources = new HashSet<>();

    /**
     * AssetManager.list returns names only, not paths, so the set holds entries such as "a.js"
     * from assets/offline_res; duplicates collapse and a listing error leaves the set as it was.
     */
    private void loadOfflineResources() {
        AssetManager assetManager = mContext.getAssets();
        try {
            String[]fileList = assetManager.list("offline_res");
            if (fileList != null) {
                Collections.addAll(offlineResources, fileList);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public Bitmap decodeBase64Bitmap(String base64Data) {
        Bitmap bitmap;
        try {
            // 去掉 data:image/...;base64, 前缀
            byte[] bytes = Base64.decode(base64Data.split(",")[1], Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            e.printStackTrace();
            bitmap = null;
        }
        return bitmap;
    }

    /**
     * Bridge object exposed to page script as "android"; it is inner so its methods can use the
     * fragment's webView, pendingShareImage and dialogs.
     */
    class JsBridge extends io.lorravan.contract.ui.utils.JsBridge {


        public JsBridge(Activity activity, MvpBaseFragment mvpBaseFragment) {
            super(activity, mvpBaseFragment);
        }

        /**
         * Called from page script off the UI thread, so the parsed share data is handed to
         * runOnUiThread before touching views; nothing happens if the fragment has no activity.
         */
        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void nativeShare(String data) {
            DebugLog.log("nativeShare");
            DebugLog.log("nativeShare：" + data);
            Gson gson = new Gson();
            CommunityShareBean bean = gson.fromJson(data,
                    new TypeToken<CommunityShareBean>() {
                    }.getType());
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> shareCommunity(bean));
            }

        }


        private void shareCommunity(CommunityShareBean bean) {
            ShareHelper.INSTANCE.shareCommunity(getActivity(), webView, bean);
        }

        /**
         * Parses the page's JSON into a position bean and shares it on the UI thread;
         * SharePositionMapper builds the share model from the same bean with flags true and false.
         */
        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void nativeSharePosition(String data) {
            DebugLog.log("MainWebviewActivity nativeSharePosition");
            DebugLog.log("MainWebviewActivity nativeSharePosition：" + data);
            Gson gson = new Gson();
            LorravanUserUsableBalances.UserPositionsBean bean = gson.fromJson(data,
                    new TypeToken<LorravanUserUsableBalances.UserPositionsBean>() {
                    }.getType());
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> sharePosition(bean));
            }
        }


        private void sharePosition(LorravanUserUsableBalances.UserPositionsBean positionsBean) {
            ShareHelper.INSTANCE.sharePositionEntity(getActivity(), webView, positionsBean, SharePositionMapper.INSTANCE.fromUserPosition(positionsBean, true, false));
        }


        /**
         * The boolean from the page is not used; every call opens the login screen.
         */
        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void needLogin(boolean login) {
            LoginActivity.LoginLauncher.start(activity, true);
        }

        /**
         * Bridge calls do not arrive on the UI thread, so the share is posted with runOnUiThread.
         */
        @Override
        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void blindboxShare(final String content) {
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ShareHelper.INSTANCE.shareBlindBox(getActivity(), content, webView);
                    }
                });
            }

        }

        /**
         * Stores the image first so a later permission grant can still save it. With storage
         * permission the image is saved at once; otherwise the permission request finishes the
         * work in onRequestPermissionsResult.
         */
        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void saveShareImg(String base64Image) {
            pendingShareImage = base64Image;
            PermissionHelper permissionHelper = PermissionHelper.INSTANCE;
            if (permissionHelper.hasStoragePermission(activity)) {
                //拿到权限，去做对应操作
                Bitmap bitmap = ImageFileHelper.INSTANCE.decodeBase64Image(base64Image);
                if (saveBitmapToGallery(bitmap)) {
                    ToastUtils.showShort(getString(R.string.hyp_tiny_saas_save_suc));
                }
            } else {
                String[] permissions = permissionHelper.getStoragePermissions();
                requestPermissions(permissions, REQUEST_STORAGE_PERMISSION);
            }
        }

        /**
         * When OTC type "0" is enabled the page only gets a toast; otherwise the profile fetch
         * starts the KYC check that may open the payment-account page.
         */
        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void toReceiveManager() {

            if (OtcHelper.INSTANCE.containsOtcType("0")) {
                ToastUtils.showShort(getString(R.string.hyp_tiny_saas_fb_trade_msg));
                return;
            }
            MainWebviewFragment.this.requestUserProfile();

        }

        /**
         * Closes the whole host activity, not just this page's history.
         */
        @Override
        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void close() {
            if (getActivity() != null) {
                getActivity().finish();
            }
        }
    }

    /**
     * The back button walks WebView history first and finishes the activity only when there is
     * nothing to go back to; the close button always finishes it.
     */
    private void onBackClick(View v) {
        if (webView.canGoBack()) {
            webView.goBack();
            return;
        }
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    private void onCloseClick(View v) {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    /**
     * Offers camera (index 0) and gallery (index 1). The cancel listener fires only on back or
     * outside taps, and then answers the page with null and resets the capture state.
     */
    private void showImageSourceDialog() {
        String[] options = {
                getString(R.string.hyp_tiny_saas_photograph),
                getString(R.string.hyp_tiny_saas_photo1)
        };

        new AlertDialog.Builder(mContext)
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
                            // Without CAMERA permission both CAMERA and RECORD_AUDIO are requested
                            // together, and the capture continues in onRequestPermissionsResult.
                            if (mContext.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                                requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, REQUEST_CAMERA_PERMISSION);
                            } else {
                                if (!TextUtils.isEmpty(acceptType) && acceptType.contains("video")) {
                                    cameraUri = ImageFileHelper.INSTANCE.createCaptureUri(mContext, true);
                                    mContext.checkSelfPermission(Manifest.permission.RECORD_AUDIO);
                                    if (getActivity() != null) {
                                        ImageFileHelper.INSTANCE.captureVideo(getActivity(), cameraUri);
                                    }
                                } else {
                                    if (getActivity() != null) {
                                        cameraUri = ImageFileHelper.INSTANCE.createCaptureUri(getActivity(), false);
                                        ImageFileHelper.INSTANCE.launchCamera(getActivity(), cameraUri);
                                    }
                                }
                            }
                        } else if (which == 1) {
                            if (getActivity() != null) {
                                ImageFileHelper.INSTANCE.pickImage(getActivity());
                            }
                        }
                    }
                })
                .show();
    }

    /**
     * Builds the card address from the string resource plus the token, API key and language tag,
     * e.g. "<base>?token=<t>&apiKey=<k>&lang=<tag>"; the values are appended as given.
     */
    private void loadHyperCardUrl(HyperToken hyperToken) {

        StringBuilder sb = new StringBuilder();

        sb.append(getString(R.string.hyp_tiny_saas_hypercard_url))
                .append("?")
                .append("token=")
                .append(hyperToken.getToken())
                .append("&")
                .append("apiKey=")
                .append(hyperToken.getApi_key())
                .append("&")
                .append("lang=")
                .append(ColorTheme.getLanguageTag(mContext));

        webView.loadUrl(sb.toString());
    }

    /**
     * Does nothing for a null or empty cookie; otherwise stores it for the URL and flushes the
     * cookie store.
     */
    private void setCookie(String url, String cookie) {
        if (cookie != null && cookie.length() > 0) {
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.setCookie(url, cookie);
            CookieSyncManager.getInstance().sync();
        }
    }

    private void initWebView() {

        int densityDpi = mContext.getResources().getDisplayMetrics().densityDpi;

        WebSettings webSettings = webView.getSettings();
        // Zoom is turned off, and wide viewport with overview mode makes the page lay out to its
        // viewport and fit the screen width.
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        //设置编码
        webSettings.setDefaultTextEncodingName("utf-8");
        //设置JavaScript是否支持
        webSettings.setJavaScriptEnabled(true);
        //启用或禁用在WebView中访问文件数据
        webSettings.setAllowFileAccess(false);
        //设置缓存加载
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        //设置DomStorage
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        //注入JavaScript接口
        if (url.contains(Constants.baseUrl())) {
            webView.addJavascriptInterface(new JsBridge(getActivity(), this), "android");
        }
        //获取焦点
        webView.requestFocus();

        // The two clients differ only in base class. Both call super and then cancel on an SSL
        // error, so a page with a certificate error never loads.
        if (url.contains(Constants.baseUrl())) {
            webView.setWebViewClient(new io.lorravan.contract.widget.SafeWebViewClient() {

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);

                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);

                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    super.onReceivedSslError(view, handler, error);
                    handler.cancel();
                }
            });
        } else {
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);

                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);

                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    super.onReceivedSslError(view, handler, error);
                    handler.cancel();
                }
            });
        }
        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }

            // Returning true tells the WebView that this fragment will answer the callback later.
            // Any earlier unanswered callback is answered with null before it is replaced.
            @SuppressLint("NewApi")
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                if (MainWebviewFragment.this.filePathCallback != null) {
                    MainWebviewFragment.this.filePathCallback.onReceiveValue(null);
                }
                MainWebviewFragment.this.filePathCallback = filePathCallback;
                String[] acceptTypes = fileChooserParams.getAcceptTypes();
                // Only the first accept type is kept; it later decides photo versus video capture.
                acceptType = acceptTypes[0];
                showImageSourceDialog();
                return true;
            }
        });
        // Remote debugging of page content is turned on only in debuggable builds.
        if ((mContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        // This header map is sent only through the two-argument loadUrl calls below; the plain
        // loadUrl(url) calls send no extra header.
        Map<String, String> header = new HashMap<>();
        header.put("5fu3", ExchangeIdProvider.getExchangeId());
        if (url.contains(Constants.baseUrl())) {
            if (url.contains("?")) {
                webView.loadUrl(url + "&lang=" + ColorTheme.getSavedLanguage(mContext) + (TextUtils.isEmpty(token) ? "" : "&token=" + token), header);
            } else {
                webView.loadUrl(url + "?lang=" + ColorTheme.getSavedLanguage(mContext), header);

                if (TextUtils.isEmpty(token)) {
                    if (url.contains("?")) {
                        webView.loadUrl(url + "&lang=" + ColorTheme.getSavedLanguage(mContext), header);
                    } else {
                        webView.loadUrl(url + "?lang=" + ColorTheme.getSavedLanguage(mContext), header);
                    }
                } else {
                    if (url.contains("?")) {
                        webView.loadUrl(url + "&lang=" + ColorTheme.getSavedLanguage(mContext)+"&token=" + token, header);
                    } else {
                        webView.loadUrl(url + "?lang=" + ColorTheme.getSavedLanguage(mContext) +"&token=" + token, header);
                    }
                }
            }
        } else {
            // Other hosts with a string request header and a logged-in user with API tokens get
            // the blind-box token as the sfg6 parameter when that feature flag is on; with the
            // flag off the page loads without parameters or header.
            if (!TextUtils.isEmpty(requestHeader) && UserManager.isLogin() && UserManager.getInstance().getUserInfo().getApiToken() != null) {
                if (AppConfig.ENABLE_BLINDBOX) {
                    String token = UserManager.getInstance().getUserInfo().getApiToken().getBlindbox();
                    if (TextUtils.isEmpty(token)) {
                        TagLogger.getInstance().logInfoWithTag("devtag", "一元夺宝token为空");
                    }
                    if (url.contains("?")) {
                        webView.loadUrl(url + "&sfg6=" + token, header);
                    } else {
                        webView.loadUrl(url + "?sfg6=" + token, header);
                    }
                    TagLogger.getInstance().logInfoWithTag("devtag", "header:" + header);
                } else {
                    webView.loadUrl(url);
                }
            } else if (hasRequestHeader && UserManager.isLogin() && UserManager.getInstance().getUserInfo().getApiToken() != null) {
                String token = UserManager.getInstance().getUserInfo().getApiToken().getNft();
                if (TextUtils.isEmpty(token)) {
                    TagLogger.getInstance().logInfoWithTag("devtag", "nfttoken为空");
                }
                if (url.contains("?")) {
                    // The logged URL masks the token as "***" while the loaded URL carries the
                    // real value.
                    DummyLog.info("dev:url:" + url + "&sfg6=***" + "&" + "lang=" + ColorTheme.getSavedLanguage(mContext));
                    webView.loadUrl(url + "&sfg6=" + token + "&" + "lang=" + ColorTheme.getSavedLanguage(mContext), header);
                } else {
                    DummyLog.info("dev:url:" + url + "?sfg6=***" + "&" + "lang=" + ColorTheme.getSavedLanguage(mContext));
                    webView.loadUrl(url + "?sfg6=" + token + "&" + "lang=" + ColorTheme.getSavedLanguage(mContext), header);
                }
            } else {
                webView.loadUrl(url);
            }
        }
    }

    /**
     * Both buttons close the screen after dismissing; the yes button first opens the KYC failure
     * page.
     */
    private void showExitDialog() {
        TipDialogs dialog = new TipDialogs();
        dialog.showKycFailDialog(mContext, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismissDialog();
                if (view.getId() == io.lorravan.login.R.id.tv_yes) {
                    if (getActivity() != null) {
                        KycFlowManager.INSTANCE.openKycFailPage(getActivity());
                        getActivity().finish();
                    }
                } else {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            }
        });
    }

    /**
     * Prompts the user to finish identity checks; the yes button starts the KYC flow with the
     * first KYC entry and the full profile, and any other button only dismisses.
     */
    private void showKycDialog(LorravanUserProfile.KycBean kycBean, LorravanUserProfile lorravanUserProfile) {
        ConfirmDialog confirmDialog = new ConfirmDialog();
        confirmDialog.showConfirmDialog(
                mContext,
                getResources().getString(R.string.hyp_tiny_saas_identity_2),
                getResources().getString(R.string.hyp_tiny_saas_c2c_kyc_tip),
                getResources().getString(R.string.hyp_tiny_saas_cancel),
                getResources().getString(R.string.hyp_tiny_saas_select_certificate_30),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getId() == io.lorravan.login.R.id.tv_yes) {
                            confirmDialog.dismissDialog();
                            if (getActivity() != null) {
                                KycFlowManager.INSTANCE.startKyc(getActivity(), kycBean, lorravanUserProfile);
                            }
                        } else {
                            confirmDialog.dismissDialog();
                        }
                    }
                }
        );

    }
}
