/*
 * Lets the user pick the coin that BTCWidget shows. onCreate fetches the instrument list with
 * Retrofit on the IO scheduler and receives it on the main thread until the activity is destroyed.
 * setupAdapter drops offline coins, reads the current choice (BTC by default) and fills the list
 * with a check mark on that coin. Tapping a row writes its name to "app_widget_coin" at once.
 * Closing the activity broadcasts ACTION_APPWIDGET_UPDATE to every BTCWidget instance, so onUpdate
 * and the service pick up the new coin.
 */
package io.lorravan.contract.appwidget;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import io.lorravan.contract.R;
import io.lorravan.contract.api.ContractApi;
import io.lorravan.contract.common.bean.all.LorravanCoinsConfig;
import io.lorravan.contract.common.http.request2.RetrofitClient;
import io.lorravan.contract.common.http.rxjava3.ErrorHandlingObserver;
import io.lorravan.contract.common.utlis.LocaleUtils;
import io.lorravan.contract.util.AppPreferences;
import io.lorravan.contract.util.LogUtil;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.PublishSubject;

import java.util.Iterator;
import java.util.List;

/**
 * 交易对选择界面
 */

public class CoinListActivity extends AppCompatActivity {

    private TextView titleView;
    private ListView listView;
    /**
     * This emits once in onDestroy. takeUntil then ends the request stream, so a late response
     * never reaches the list of a destroyed activity.
     */
    private final PublishSubject<Boolean> destroyed = PublishSubject.create();

    /**
     * The given list is filtered in place and then handed to the adapter. The adapter shows that
     * same list, so the list must allow removal.
     */
    private void setupAdapter(List<LorravanCoinsConfig> checkList) {
        removeOfflineCoins(checkList);
        String checkName = AppPreferences.getString(this, "app_widget_coin", "");
        LogUtil.logDebug("dev:checkName:" + checkName);
        // The BTC fallback matches BTCWidget, and writing it back keeps all readers of the key in
        // step.
        if (TextUtils.isEmpty(checkName)) {
            checkName = "BTC";
            AppPreferences.putString2(this, "app_widget_coin", checkName);
        }
        CoinListAdapter adapter = new CoinListAdapter(this, checkList, checkName);
        listView.setAdapter(adapter);
    }

    /**
     * The activity is launched without extras and reads its state from preferences.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, CoinListActivity.class);
        context.startActivity(starter);
    }

    /**
     * The broadcast targets every current BTCWidget instance, not just one. With no instances the
     * ids array is empty.
     */
    private void sendWidgetUpdate() {
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        //设置给哪个AppWidget 发送广播
        ComponentName provider = new ComponentName(this, BTCWidget.class);
        intent.setComponent(provider);
        //将ComponentName转换为ID，这个ID在Provider中可以获取。
        int[] ids = AppWidgetManager.getInstance(this).getAppWidgetIds(provider);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids);
        sendBroadcast(intent);
    }

    private void loadData() {
        // The request runs on the IO scheduler and is observed on the main thread. That thread
        // order is required because setupAdapter touches the ListView.
        RetrofitClient.createService(ContractApi.class).getInstruments().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).takeUntil(destroyed).subscribe(new ErrorHandlingObserver<List<LorravanCoinsConfig>>(null) {
            @Override
            public void doNext(@NonNull List<LorravanCoinsConfig> lorravanCoinsConfigs) {
                try {
                    // Any exception while building the adapter is only printed, and the list stays
                    // empty.
                    setupAdapter(lorravanCoinsConfigs);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void error(@NonNull Throwable e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * selectedCoin starts as the stored choice and follows taps. It drives which row is checked on
     * each bind.
     */
    private class CoinListAdapter extends BaseAdapter {
        private List<LorravanCoinsConfig> coins;
        private Context context;
        private String selectedCoin;

        /**
         * 构造函数
         */
        public CoinListAdapter(Context context, List<LorravanCoinsConfig> coins, String checkName) {
            this.coins = coins;
            this.context = context;
            this.selectedCoin = checkName;
        }

        @Override
        public int getCount() {
            return coins.size();
        }

        @Override
        public Object getItem(int position) {
            return coins.get(position);
        }

        @Override
        public long getItemId(final int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            final LorravanCoinsConfig coin = coins.get(position);
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_coin_list, null);
                holder = new ViewHolder();
                holder.nameView = convertView.findViewById(R.id.tv_name);
                holder.checkView = convertView.findViewById(R.id.iv_check);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String coinName = coins.get(position).getName();
            holder.nameView.setText(coinName);
            // The comparison ignores case, so a stored "btc" still checks the "BTC" row.
            if (selectedCoin.equalsIgnoreCase(coinName)) {
                holder.checkView.setImageResource(R.drawable.hyp_tiny_saas_ic_rect_selected_gold);
            } else {
                holder.checkView.setImageResource(R.drawable.hyp_tiny_saas_ic_rect_unselecte);
            }
            // The listener is reset on each bind, so a recycled row captures this row's coinName.
            // The tap checks this row at once. notifyDataSetChanged then rebinds all rows, which
            // clears the mark from the previous choice.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.checkView.setImageResource(R.drawable.hyp_tiny_saas_ic_rect_selected_gold);
                    selectedCoin = coinName;
                    // The choice is saved on every tap. The widget only hears about it when the
                    // activity is destroyed.
                    AppPreferences.putString2(context, "app_widget_coin", selectedCoin);
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }

        private class ViewHolder {
            public TextView nameView;
            public ImageView checkView;
        }
    }

    /**
     * Status is matched against "offline" ignoring case, and coins with a null status are kept.
     * Removing through the iterator avoids a ConcurrentModificationException during the loop.
     */
    public void removeOfflineCoins(List<LorravanCoinsConfig> coins) {
        Iterator<LorravanCoinsConfig> iterator = coins.iterator();
        while (iterator.hasNext()) {
            LorravanCoinsConfig coin = iterator.next();
            if ("offline".equalsIgnoreCase(coin.getStatus())) {
                iterator.remove();
            }
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The locale is applied before the base context is attached, so every resource this
        // activity loads uses the app's chosen language.
        Context context = LocaleUtils.applyLocale(newBase);
        super.attachBaseContext(context);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocaleUtils.updateLocale(getBaseContext());
        setContentView(R.layout.activity_coin_list);
        titleView = findViewById(R.id.tv_title);
        listView = findViewById(R.id.mListView);

        titleView.setText(R.string.hyp_tiny_saas_select_coin);
        findViewById(com.example.kyx_calvovik.R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The list stays empty until the request returns.
        loadData();
    }

    @Override
    protected void onDestroy() {
        // The widget refresh is sent on every close, whether or not the coin changed. It is sent
        // before the request stream is cancelled.
        sendWidgetUpdate();
        destroyed.onNext(Boolean.TRUE);
        super.onDestroy();
    }
}
