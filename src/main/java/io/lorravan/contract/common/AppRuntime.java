package io.lorravan.contract.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import io.lorravan.contract.common.http.result.HttpRequestResultStatus;
import io.lorravan.contract.user.UserManager;

/**
 * The running app as the networking and base classes see it: its context, the reaction to
 * server codes and the reporting of caught exceptions. The Application calls init(this) in
 * onCreate; until then getContext() returns null.
 */
public class AppRuntime {
    public static final AppRuntime INSTANCE = new AppRuntime();
    public static final Companion Companion = new Companion();

    private Context context;
    private boolean mergePositionsEnabled = true;
    private final Settings settings = new Settings();

    public static class Companion {
        public AppRuntime getInstance() {
            return INSTANCE;
        }
    }

    /** The trading settings of the running account. */
    public static class Settings {
        private double ratio;

        /**
         * The share of a position's open margin kept as maintenance margin when it is liquidated.
         * 0 until set: the position is liquidated when its margin is used up, as in
         * PositionCalculator.calcRiskAmount.
         */
        public double getRatio() {
            return ratio;
        }

        public void setRatio(double ratio) {
            this.ratio = ratio;
        }
    }

    public Settings current() {
        return settings;
    }

    public static AppRuntime getInstance() {
        return INSTANCE;
    }

    public static AppRuntime getAppConfig() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public AppRuntime getApp() {
        return this;
    }

    public Context getContext() {
        return context;
    }

    /** The contract open on the perpetual trade page. */
    public io.lorravan.contract.common.bean.all.LorravanCoinsConfig getInstrument() {
        return io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.helper.TradeHelper.INSTANCE.getCurrentCoin();
    }

    /** The symbol of the spot pair open on the spot page, e.g. "btcusdt". */
    public String getChannel() {
        return io.lorravan.contract.manager.MarketManager.INSTANCE.getSymbol();
    }

    public Application getApplication() {
        return (Application) context;
    }

    /** The application id of the running package, used as the host of absolute POST URLs. */
    public String getAppId() {
        return AccountProvider.INSTANCE.getServerConfig().getBaseUrl();
    }

    public boolean isMergePositionsEnabled() {
        return mergePositionsEnabled;
    }

    public void setMergePositionsEnabled(boolean enabled) {
        mergePositionsEnabled = enabled;
    }

    /** A lost or expired token (codes 800 and 4079) ends the session. */
    public void handleServerCode(String code, String message) {
        if (HttpRequestResultStatus.REQ_TOKEN_LOSE.equals(code)
                || HttpRequestResultStatus.REQ_TOKEN_LOSE_TREASURE.equals(code)) {
            UserManager.getInstance().clearUser();
        }
    }

    public void reportException(Throwable e) {
        Log.e("AppRuntime", "caught", e);
    }

    public void showAlert(Context context, String title, String content, boolean cancelable) {
        new AlertDialog.Builder(context).setTitle(title).setMessage(content)
                .setCancelable(cancelable).setPositiveButton(android.R.string.ok, null).show();
    }

    /**
     * Opens url in the app's web screen (MainWebviewActivity, named by class name so this class
     * does not depend on the screens), with title shown in its header when showTitle is set.
     */
    public void openWebPage(Context context, String title, String url, boolean showTitle) {
        Intent intent = new Intent().setClassName(context, "io.lorravan.contract.ui.activity.MainWebviewActivity")
                .putExtra("url", url).putExtra("title", title).putExtra("showTitle", showTitle);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void gotoWeb(Activity activity, String url, String name, boolean fullScreen) {
        openWebPage(activity, name, url, fullScreen);
    }

    /** Whether the market trades now; the crypto markets the app serves trade around the clock. */
    public boolean isMarketOpen() {
        return true;
    }

    /** The installed app's version name, or null when the package cannot be read. */
    public String getVersionName() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The host the app's own screens open pages through: this runtime. */
    public AppRuntime getAppHost() {
        return this;
    }
}
