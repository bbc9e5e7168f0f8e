/*
 * Runs as a foreground service that keeps a home-screen widget showing price and change for up to
 * three coins. onCreate creates the notification channel, goes foreground, registers a
 * screen-state receiver that connects or disconnects the market socket, connects, and registers on
 * EventBus. onStartCommand subscribes, builds fresh RemoteViews for the widget ids it is given,
 * and reloads the chosen coin codes from preferences. Each CoinListSwapEvent then fills the three
 * rows from cached tickers and pushes the views. The event handler does nothing until a start
 * command has set both widgetViews and coinCodes.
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
import android.text.TextUtils;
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

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CoinListWidgetService extends Service {

    /**
     * Target of every updateAppWidget call; initWidgetViews overwrites it, so when one start
     * command carries several ids only the last is kept.
     */
    private int appWidgetId;
    /**
     * Null until the first onStartCommand, which makes refreshMarketDataEvent return early;
     * replaced with a blank layout on each start command.
     */
    private RemoteViews widgetViews;
    /**
     * Up to three codes, in the order of the three widget rows.
     */
    private ArrayList<String> coinCodes;
    /**
     * Shared by the channel created in onCreate and the notification built for startForeground, so
     * the notification is posted on that channel.
     */
    private String channelId = "serviceid";

    /**
     * Builds an empty notification for startForeground; on API 26+ it is tied to channelId, which
     * onCreate creates before calling this.
     */
    private Notification getNotification() {
        Notification.Builder builder = new Notification.Builder(this);
        int apiVersion = Build.VERSION.SDK_INT;
        if (apiVersion >= Build.VERSION_CODES.O) {
            builder.setChannelId(channelId);
        }
        return builder.build();
    }

    private ScreenReceiver screenReceiver;

    /**
     * Reads the '#'-joined list saved under "app_widget_coin_list". When it is empty, the default
     * "BTC#ETH#LTC" is written back so later reads here and in SelectCoinsActivity agree. Example:
     * "ETH#SOL#BTC#XRP" yields [ETH, SOL, BTC].
     */
    private ArrayList<String> getSelectedCoins() {
        String selectcoins = AppPreferences.getString(CoinListWidgetService.this, "app_widget_coin_list", "");
        if (TextUtils.isEmpty(selectcoins)) {
            selectcoins = "BTC#ETH#LTC";
            AppPreferences.putString2(CoinListWidgetService.this, "app_widget_coin_list", selectcoins);
        }
        String[] codes = selectcoins.split("#");
        ArrayList<String> selectedCoins = new ArrayList<>();
        if (codes != null) {
            // The cap of three matches the three rows the widget layout has.
            for (int i = 0; i < 3 && i < codes.length; i++) {
                selectedCoins.add(codes[i]);
            }
        }
        return selectedCoins;
    }

    private void initScreenBroadcastReceiverReceiver() {
        screenReceiver = new ScreenReceiver();
        // 注册广播
        IntentFilter filter = new IntentFilter();
        // SCREEN_ON has no branch in ScreenReceiver, so it only gets logged.
        filter.addAction("android.intent.action.SCREEN_ON");
        filter.addAction("android.intent.action.SCREEN_OFF");
        filter.addAction("android.intent.action.USER_PRESENT");
        int apiVersion = Build.VERSION.SDK_INT;
        if (apiVersion >= Build.VERSION_CODES.O) {
            registerReceiver(screenReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(screenReceiver, filter);
        }
    }

    /**
     * Fills one row from the ticker cached by MarketSocketManager. The ticker is looked up by the
     * lowercased code, while the coin config uses the code as given. Price digits come from the
     * config's price precision, or 4 when no config exists. The rate is rose times 100 at two
     * digits, e.g. rose 0.0234 gives "2.34%". Zero counts as rising for the colour.
     */
    private void updateCoinData(String coinCode, int coinValueResId, int coinRateResId) {
        SocketTickerBean tickerBean = MarketSocketManager.INSTANCE.getTicker(coinCode.toLowerCase());
        LorravanCoinsConfig config = CoinConfigManager.INSTANCE.getCoinConfig(coinCode);
        int precision = config != null ? config.getPricePrecision() : 4;
        // With no cached ticker the row keeps whatever text it already had.
        if (tickerBean != null) {
            widgetViews.setTextViewText(coinValueResId, NumberUtils.formatFloor(tickerBean.getClose(), precision));
            widgetViews.setTextViewText(coinRateResId, NumberUtils.formatFloor(tickerBean.getRose()*100.0,2)+"%");
            if (tickerBean.getRose() >= 0){
                widgetViews.setTextColor(coinRateResId,getColor(R.color.hyp_tiny_saas_rise));
            }else {
                widgetViews.setTextColor(coinRateResId,getColor(R.color.hyp_tiny_saas_fall));
            }

            // Pushes after each row; refreshMarketDataEvent pushes once more after all rows.
            AppWidgetManager.getInstance(CoinListWidgetService.this).updateAppWidget(appWidgetId, widgetViews);
        }
    }



    /**
     * Returning null means clients can only start this service, not bind to it.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.logDebug("wxy:onCreate");
        NotificationManager notificationManager = (NotificationManager)
                getSystemService(Context.NOTIFICATION_SERVICE);
        // On API 26+ the channel must exist before startForeground posts a notification on it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // The user-visible name of the channel.
            CharSequence name = "servicename";
            NotificationChannel notificationChannel = new NotificationChannel(channelId, name,
                    NotificationManager.IMPORTANCE_MIN);

            notificationManager.createNotificationChannel(notificationChannel);
        }

        // The service runs in the foreground, shown by notification id 1, from creation onward.
        startForeground(1, getNotification());
        initScreenBroadcastReceiverReceiver();
        MarketSocketManager.INSTANCE.connect();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        // Undoes onCreate's registrations: screen receiver, socket connection, EventBus
        // subscriber.
        super.onDestroy();
        LogUtil.logDebug("wxy:onDestroy");
        unregisterScreenReceiver();
        MarketSocketManager.INSTANCE.disconnect();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.logDebug("wxy:onStartCommand");
        MarketSocketManager.INSTANCE.subscribe();
        // The intent can be null when the system restarts the service, hence the guard before
        // reading the ids.
        int[] appWidgetIds = intent != null ? intent.getIntArrayExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS) : null;
        if (appWidgetIds != null) {
            for (int id : appWidgetIds) {
                initWidgetViews(CoinListWidgetService.this, AppWidgetManager.getInstance(CoinListWidgetService.this), id);
            }
        }
        // Reloaded on every start command, so a changed selection in preferences takes effect at
        // the next start.
        coinCodes = getSelectedCoins();
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * Clears the field after unregistering so the receiver instance is no longer held.
     */
    public void unregisterScreenReceiver() {
        unregisterReceiver(screenReceiver);
        screenReceiver = null;
    }

    private class ScreenReceiver extends BroadcastReceiver {
        private String action = null;

        @Override
        public void onReceive(Context context, Intent intent) {
            action = intent.getAction();
            LogUtil.logDebug("wxy:ScreenBroadcastReceiver:action：" + action);
            // Unlocking reconnects and turning the screen off disconnects; screen-on alone leaves
            // the socket closed until unlock.
            if (Intent.ACTION_USER_PRESENT.equals(action)) { // 开屏
                // 开屏时的操作
                LogUtil.logDebug("wxy:ScreenBroadcastReceiver:initSocket");
                MarketSocketManager.INSTANCE.connect();
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) { // 锁屏
                // 锁屏时的操作
                LogUtil.logDebug("wxy:ScreenBroadcastReceiver:closeSocket");
                MarketSocketManager.INSTANCE.disconnect();
            }
        }
    }

    /**
     * Stores the id and starts from a fresh coin_list_widget layout, so text set on the previous
     * views is dropped.
     */
    void initWidgetViews(Context context, AppWidgetManager appWidgetManager, int appWidgetId) {
        this.appWidgetId = appWidgetId;
        widgetViews = new RemoteViews(context.getPackageName(), R.layout.coin_list_widget);
    }

    /**
     * Delivered on the main thread; the event's contents are not read, as each event just redraws
     * every row from cached tickers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshMarketDataEvent(CoinListSwapEvent event) {
        if (widgetViews == null || coinCodes == null) {
            return;
        }
        // The size checks map list position to row: index 0 to the first row, 1 to the second, 2
        // to the third.
        if (coinCodes.size() > 0) {
            updateCoinData(coinCodes.get(0), R.id.tv_value, io.lorravan.login.R.id.tv_rate);
        }
        if (coinCodes.size() > 1) {
            updateCoinData(coinCodes.get(1), R.id.tv_value2, R.id.tv_rate2);
        }
        if (coinCodes.size() > 2) {
            updateCoinData(coinCodes.get(2), R.id.tv_value3, R.id.tv_rate3);
        }
        AppWidgetManager.getInstance(CoinListWidgetService.this).updateAppWidget(appWidgetId, widgetViews);
    }

}
