/*
 * Renders a three-row coin widget and keeps CoinListWidgetService running for it. loadCoinList
 * reads the "app_widget_coin_list" preference as names joined by "#". It stores the "BTC#ETH#LTC"
 * default when the value is empty and keeps at most the first three names. updateWidget fills each
 * row with a name or placeholder, resets prices and changes to "- -", and wires the refresh,
 * select and open-app taps. onUpdate then starts the service with the widget ids, in the
 * foreground on API 26 and later. onDeleted stops the service once the last instance is gone.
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

import java.util.ArrayList;

public class CoinListWidget extends AppWidgetProvider {

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        LogUtil.logDebug("dev:BTCMarketWidget:onDeleted");
        // The service is stopped only once no instance of this widget remains.
        int[] remainingIds = AppWidgetManager.getInstance(context)
                .getAppWidgetIds(new ComponentName(context, CoinListWidget.class));
        if (remainingIds == null || remainingIds.length == 0) {
            Intent serviceIntent = new Intent(context, CoinListWidgetService.class);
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
        // The base class routes the update broadcasts from refresh taps to onUpdate and deletions
        // to onDeleted.
        super.onReceive(context, intent);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // Any exception from drawing or starting the service is only logged. Instances then keep
        // their previous views.
        try {
            LogUtil.logDebug("dev:BTCMarketWidget:onUpdate");

            for (int appWidgetId : appWidgetIds) {
                updateWidget(context, appWidgetManager, appWidgetId);
            }

            // Start the service
            Intent serviceIntent = new Intent(context, CoinListWidgetService.class);
            // The ids are forwarded so the service knows which instances to fill. On API 26 and
            // later, CoinListWidgetService has to call startForeground soon after this start.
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

    private ArrayList<String> loadCoinList(Context context) {
        String coinListUnionString = AppPreferences.getString(context, "app_widget_coin_list", "");
        // The default is written back on first use, so later reads see the same three coins.
        if (TextUtils.isEmpty(coinListUnionString)) {
            coinListUnionString = "BTC#ETH#LTC";
            AppPreferences.putString2(context, "app_widget_coin_list", coinListUnionString);
        }
        // Splitting "BTC#ETH#LTC#XRP" gives four names, and the loop below keeps BTC, ETH and LTC.
        // Splitting "BTC" gives one name, which leaves rows two and three empty.
        String[] coins = coinListUnionString.split("#");
        ArrayList<String> result = new ArrayList<String>();
        if (coins != null) {
            // The cap of three matches the three name rows in the layout.
            for (int i = 0; i < 3; i++) {
                if (i >= coins.length) {
                    break;
                }
                result.add(coins[i]);
            }
        }
        return result;
    }

    void updateWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {

        ArrayList<String> coins = loadCoinList(context);
        RemoteViews widgetViews = new RemoteViews(context.getPackageName(), R.layout.coin_list_widget);

        // A row with no coin keeps "- -" as its name, because the name is only overwritten when
        // the list is long enough.
        widgetViews.setTextViewText(R.id.tv_name, "- -");
        widgetViews.setTextViewText(R.id.tv_name2, "- -");
        widgetViews.setTextViewText(R.id.tv_name3, "- -");

        if (coins.size() > 0) {
            widgetViews.setTextViewText(R.id.tv_name, coins.get(0));
        }
        if (coins.size() > 1) {
            widgetViews.setTextViewText(R.id.tv_name2, coins.get(1));
        }
        if (coins.size() > 2) {
            widgetViews.setTextViewText(R.id.tv_name3, coins.get(2));
        }

        widgetViews.setTextViewText(R.id.tv_value, "- -");
        widgetViews.setTextViewText(io.lorravan.login.R.id.tv_rate, "- -");
        // Every change field starts in the neutral colour until the service pushes live values.
        widgetViews.setTextColor(io.lorravan.login.R.id.tv_rate, context.getColor(R.color.hyp_tiny_saas_F1F1F1));

        widgetViews.setTextViewText(R.id.tv_value2, "- -");
        widgetViews.setTextViewText(R.id.tv_rate2, "- -");
        widgetViews.setTextColor(R.id.tv_rate2, context.getColor(R.color.hyp_tiny_saas_F1F1F1));

        widgetViews.setTextViewText(R.id.tv_value3, "- -");
        widgetViews.setTextViewText(R.id.tv_rate3, "- -");
        widgetViews.setTextColor(R.id.tv_rate3, context.getColor(R.color.hyp_tiny_saas_F1F1F1));

        // refresh
        Intent refreshIntent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        refreshIntent.setComponent(new ComponentName(context, CoinListWidget.class));
        refreshIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{appWidgetId});
        // The widget id as request code keeps one PendingIntent per instance, each carrying
        // its own widget id.
        PendingIntent refreshPendingIntent = PendingIntent.getBroadcast(context, appWidgetId, refreshIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        widgetViews.setOnClickPendingIntent(R.id.iv_refresh, refreshPendingIntent);

        // select
        Intent clickIntent = new Intent(context, SelectCoinsActivity.class);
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
