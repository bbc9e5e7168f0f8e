/*
 * Renders a home-screen widget that shows one coin, and keeps BTCWidgetService running to fill in
 * live prices. onUpdate draws each instance with placeholder values and three tap targets, then
 * starts the service with the widget ids. On API 26 and later it starts the service in the
 * foreground. The coin name comes from the "app_widget_coin" preference, which CoinListActivity
 * writes and the service reads. A refresh tap broadcasts ACTION_APPWIDGET_UPDATE back to this
 * provider, so it reruns onUpdate. onDeleted stops the service once no instance of the widget is
 * left.
 */
package io.lorravan.contract.appwidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.widget.RemoteViews;

import io.lorravan.contract.R;
import io.lorravan.contract.ui.activity.main.LorravanMainActivity;
import io.lorravan.contract.util.AppPreferences;
import io.lorravan.contract.util.LogUtil;

public class BTCWidget extends AppWidgetProvider {
    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        LogUtil.logDebug("dev:BTCMarketWidget:onDeleted");
        // The service is stopped only once no instance of this widget remains.
        int[] remainingIds = AppWidgetManager.getInstance(context)
                .getAppWidgetIds(new ComponentName(context, BTCWidget.class));
        if (remainingIds == null || remainingIds.length == 0) {
            Intent serviceIntent = new Intent(context, BTCWidgetService.class);
            context.stopService(serviceIntent);
        }
    }

    @Override
    public void onDisabled(Context context) {
        LogUtil.logDebug("dev:BTCMarketWidget:onDisabled");
    }

    @Override
    public void onEnabled(Context context) {
        LogUtil.logDebug("dev:BTCMarketWidget:onEnabled");
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The base AppWidgetProvider sends ACTION_APPWIDGET_UPDATE broadcasts to onUpdate. These
        // come from refresh taps and from CoinListActivity. It sends deletion broadcasts to
        // onDeleted.
        super.onReceive(context, intent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Any exception from drawing or from starting the service is caught and only logged. The
        // failure then leaves the instances showing whatever was last pushed to them.
        try {
            LogUtil.logDebug("dev:BTCMarketWidget:onUpdate");
            for (int appWidgetId : appWidgetIds) {
                updateWidget(context, appWidgetManager, appWidgetId);
            }
            // Start the service
            Intent serviceIntent = new Intent(context, BTCWidgetService.class);
            serviceIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(serviceIntent);
            } else {
                context.startService(serviceIntent);
            }
        } catch (Exception e) {
            LogUtil.logDebug("dev:onUpdate" + e.getMessage());
        }
    }

    void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        // use default coin first time
        String mCoinName = AppPreferences.getString(context, "app_widget_coin", "");

        if (TextUtils.isEmpty(mCoinName)) {
            mCoinName = "BTC";
            AppPreferences.putString2(context, "app_widget_coin", mCoinName);
        }

        LogUtil.logDebug("dev:onUpdate:" + mCoinName);
        // Construct the RemoteViews object
        RemoteViews widgetViews = new RemoteViews(context.getPackageName(), R.layout.btc_widget);
        widgetViews.setTextViewText(R.id.tv_name, mCoinName);
        // The price and change show "- -" in a neutral colour until the service pushes a ticker
        // for the coin.
        widgetViews.setTextViewText(R.id.tv_value, "- -");
        widgetViews.setTextViewText(io.lorravan.login.R.id.tv_rate, "- -");
        widgetViews.setTextColor(io.lorravan.login.R.id.tv_rate, context.getColor(R.color.hyp_tiny_saas_F1F1F1));

        // refresh
        Intent refreshIntent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        refreshIntent.setComponent(new ComponentName(context, BTCWidget.class));
        refreshIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{appWidgetId});
        // The widget id as request code keeps one PendingIntent per instance, each carrying
        // its own widget id.
        PendingIntent refreshPendingIntent = PendingIntent.getBroadcast(context, appWidgetId, refreshIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        widgetViews.setOnClickPendingIntent(R.id.iv_refresh, refreshPendingIntent);

        // select
        Intent clickIntent = new Intent(context, CoinListActivity.class);
        clickIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent clickPendingIntent = PendingIntent.getActivity(context, 0, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        widgetViews.setOnClickPendingIntent(io.bilian.saas.ai_analysis.R.id.iv_coin, clickPendingIntent);

        // jump
        Intent jumpIntent = new Intent(context, LorravanMainActivity.class);
        jumpIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PendingIntent jumpPendingIntent = PendingIntent.getActivity(context, 0, jumpIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        widgetViews.setOnClickPendingIntent(R.id.view_click, jumpPendingIntent);

        // done
        appWidgetManager.updateAppWidget(appWidgetId, widgetViews);
    }
}
