/*
 * Keeps a foreground service alive that pushes live ticker data into BTCWidget. onCreate posts a
 * minimal-importance notification, registers a screen-state receiver, connects MarketSocketManager
 * and registers on EventBus, and onDestroy undoes those steps. Each onStartCommand subscribes to
 * the market socket and records the widget id with a fresh RemoteViews. It also rereads the chosen
 * coin from "app_widget_coin". Each CoinListSwapEvent, delivered on the main thread, looks up the
 * ticker for that coin and writes the price and the percent change into the widget. The socket is
 * dropped when the screen turns off and reconnected when the device is unlocked.
 */
package io.lorravan.contract.appwidget;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.IBinder;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;

import io.lorravan.contract.R;
import io.lorravan.contract.common.bean.all.LorravanCoinsConfig;
import io.lorravan.contract.common.bean.socket.market.SocketTickerBean;
import io.lorravan.contract.common.event.CoinListSwapEvent;
import io.lorravan.contract.common.utlis.NumberUtils;
import io.lorravan.contract.manager.CoinConfigManager;
import io.lorravan.contract.util.AppPreferences;
import io.lorravan.contract.util.LogUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BTCWidgetService extends Service {
    /**
     * Only one id is held, and each setupWidget call overwrites it. When the start intent carries
     * several ids, the last one is the instance that later ticker events update.
     */
    private int appWidgetId;
    /**
     * This is null until onStartCommand has handled at least one id, and refreshMarketDataEvent
     * skips updates while it is null.
     */
    private RemoteViews widgetViews;
    private String channelId = "serviceid";
    private ScreenReceiver mReceiver;
    /**
     * This stays empty until the first onStartCommand. It is reread there on every start, so a
     * coin picked in CoinListActivity takes effect on the next refresh.
     */
    private String selectedCoin = "";

    /**
     * On API 26 and later the notification is bound to channelId. startForegroundNotification
     * creates that channel before building the notification.
     */
    private Notification buildNotification() {
        Notification.Builder builder = new Notification.Builder(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(channelId);
        }
        return builder.build();
    }

    /**
     * The receiver is registered in code, so it only lives as long as the service. SCREEN_ON is
     * included in the filter, but the receiver acts only on USER_PRESENT and SCREEN_OFF.
     */
    private void registerScreenReceiver() {
        mReceiver = new ScreenReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.SCREEN_ON");
        filter.addAction("android.intent.action.SCREEN_OFF");
        filter.addAction("android.intent.action.USER_PRESENT");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            registerReceiver(mReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(mReceiver, filter);
        }
    }

    private void startForegroundNotification() {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel channel = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // This runs on every onCreate. Creating a channel whose id already exists does not add
            // a second channel.
            channel = new NotificationChannel(channelId, "servicename", NotificationManager.IMPORTANCE_MIN);
            notificationManager.createNotificationChannel(channel);
        }
        // Notification id 1 is used. This call satisfies the foreground requirement set by
        // BTCWidget's startForegroundService.
        startForeground(1, buildNotification());
    }

    public void unregisterScreenReceiver() {
        // This must pair with the single registerScreenReceiver call from onCreate, and it runs
        // only from onDestroy.
        unregisterReceiver(mReceiver);
        mReceiver = null;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound, so no binder is returned.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.logDebug("dev:onCreate");
        // Going foreground comes first so that the start deadline is met before the socket and
        // EventBus setup.
        startForegroundNotification();
        registerScreenReceiver();
        MarketSocketManager.INSTANCE.connect();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.logDebug("dev:onDestroy");
        unregisterScreenReceiver();
        MarketSocketManager.INSTANCE.disconnect();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.logDebug("dev:onStartCommand");
        // This subscription runs on every start command, including each refresh tap that passes
        // through BTCWidget.onUpdate.
        MarketSocketManager.INSTANCE.subscribe();
        // The base onStartCommand lets the system restart the service with a null intent. In that
        // case no ids are handled.
        int[] appWidgetIds = intent == null ? new int[0] : intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS);
        for (int appWidgetId : appWidgetIds) {
            AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
            setupWidget(this, appWidgetManager, appWidgetId);
        }
        // The coin is read after the views are set up. The next CoinListSwapEvent then shows the
        // current choice.
        selectedCoin = AppPreferences.getString(this, "app_widget_coin", "");
        LogUtil.logDebug("dev:onStartCommand:" + selectedCoin);
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * This only records the id and makes a bare RemoteViews. The context and manager arguments are
     * not used beyond building that view.
     */
    void setupWidget(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        this.appWidgetId = appWidgetId;
        widgetViews = new RemoteViews(context.getPackageName(), R.layout.btc_widget);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMarketDataEvent(CoinListSwapEvent event) {
        // Tickers are looked up by the lower-cased coin name, and the coin config by the name as
        // stored. The price precision falls back to 4 decimals when no config is found.
        SocketTickerBean t = MarketSocketManager.INSTANCE.getTicker(selectedCoin.toLowerCase());
        LorravanCoinsConfig config = CoinConfigManager.instance.getCoinConfig(selectedCoin);
        int pricePrecision = 4;
        if (config != null) {
            pricePrecision = config.getPricePrecision();
        }
        if (t != null && widgetViews != null) {
            widgetViews.setTextViewText(R.id.tv_value, NumberUtils.formatFloor(t.getClose(), pricePrecision));
            // The change is multiplied by 100 and shown with two decimals and a "%" sign. For
            // example, a rose of 0.0123 gives about 1.23 before formatting.
            widgetViews.setTextViewText(io.lorravan.login.R.id.tv_rate, NumberUtils.formatFloor(t.getRose() * 100, 2) + "%");
            // A change of exactly zero counts as a rise and gets the rise colour.
            if (t.getRose() >= 0) {
                widgetViews.setTextColor(io.lorravan.login.R.id.tv_rate, getColor(R.color.hyp_tiny_saas_rise));
            } else {
                widgetViews.setTextColor(io.lorravan.login.R.id.tv_rate, getColor(R.color.hyp_tiny_saas_fall));
            }
            // The widget is only pushed when both a ticker and views exist. Otherwise the event is
            // ignored.
            AppWidgetManager.getInstance(this).updateAppWidget(appWidgetId, widgetViews);
        }
    }


    //监听屏幕解锁、锁屏广播
    private class ScreenReceiver extends BroadcastReceiver {
        /**
         * This keeps the last action between broadcasts, but each onReceive overwrites it before
         * use.
         */
        private String action = null;

        @Override
        public void onReceive(Context context, Intent intent) {
            action = intent.getAction();
            LogUtil.logDebug("dev:ScreenBroadcastReceiver:action：" + action);
            // Unlocking reconnects the socket and screen-off disconnects it. SCREEN_ON does
            // nothing, so the socket stays down on the lock screen until the user unlocks.
            if (Intent.ACTION_USER_PRESENT.equals(action)) {
                // 解锁
                LogUtil.logDebug("dev:ScreenBroadcastReceiver:initSocket");
                MarketSocketManager.INSTANCE.connect();
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                // 锁屏
                LogUtil.logDebug("dev:ScreenBroadcastReceiver:closeSocket");
                MarketSocketManager.INSTANCE.disconnect();
            }
        }
    }
}
