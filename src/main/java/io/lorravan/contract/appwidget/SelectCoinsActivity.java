/*
 * Lets the user choose up to three coins for the home-screen widget. onCreate requests the
 * instrument list on an io thread, delivers it on the main thread until destroyed emits, drops
 * offline coins and hands the rest to CoinAdapter, seeded with the saved selection. Taps toggle
 * names in the adapter's list; onPause writes that list, joined with '#', to the same preference
 * key the widget service reads. onDestroy then broadcasts an app-widget update to CoinListWidget
 * for all of its ids.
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

import app.toast.ToastUtils;
import io.lorravan.contract.R;
import io.lorravan.contract.api.ContractApi;
import io.lorravan.contract.common.bean.all.LorravanCoinsConfig;
import io.lorravan.contract.common.http.request2.RetrofitClient;
import io.lorravan.contract.common.http.rxjava3.ErrorHandlingObserver;
import io.lorravan.contract.common.utlis.LocaleUtils;
import io.lorravan.contract.util.AppPreferences;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SelectCoinsActivity extends AppCompatActivity {

    private TextView titleView;
    private ListView listView;
    private CoinAdapter coinAdapter;
    /**
     * Emits once in onDestroy; takeUntil uses it to end the request so a late response does not
     * reach showCoinList after destruction.
     */
    private final PublishSubject<Boolean> destroyed = PublishSubject.create();

    /**
     * Modifies the received list in place before the adapter takes it.
     */
    private void showCoinList(List<LorravanCoinsConfig> coins) {
        // we need remove offline coin
        removeOfflineCoins(coins);
        coinAdapter = new CoinAdapter(this, coins, getSelectedCoins());
        listView.setAdapter(coinAdapter);
    }

    /**
     * Same reading and defaulting as CoinListWidgetService.getSelectedCoins; both must agree on
     * the key, the '#' separator and the limit of three.
     */
    private ArrayList<String> getSelectedCoins() {
        String selectcoins = AppPreferences.getString(SelectCoinsActivity.this, "app_widget_coin_list", "");
        if (TextUtils.isEmpty(selectcoins)) {
            selectcoins = "BTC#ETH#LTC";
            AppPreferences.putString2(SelectCoinsActivity.this, "app_widget_coin_list", selectcoins);
        }
        String[] codes = selectcoins.split("#");
        ArrayList<String> selectedCoins = new ArrayList<>();
        if (codes != null) {
            for (int i = 0; i < 3 && i < codes.length; i++) {
                selectedCoins.add(codes[i]);
            }
        }
        return selectedCoins;
    }

    /**
     * Adds no intent flags, so the context passed must be able to start an activity as it is, such
     * as another activity.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SelectCoinsActivity.class);
        context.startActivity(intent);
    }

    /**
     * A failure is only printed and the list stays empty; an exception thrown while building the
     * list is caught and printed, so it does not reach the error path.
     */
    private void loadData() {
        RetrofitClient.createService(ContractApi.class)
                .getInstruments()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .takeUntil(destroyed)
                .subscribe(new ErrorHandlingObserver<List<LorravanCoinsConfig>>(null) {
                    @Override
                    public void doNext(@NonNull List<LorravanCoinsConfig> value) {
                        try {
                            showCoinList(value);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void error(@NonNull Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Joins the selection with '#', e.g. [ETH, BTC] becomes "ETH#BTC". An empty selection stores
     * "", which the next getSelectedCoins call replaces with the default BTC#ETH#LTC.
     */
    private void saveSelectedCoins() {
        // the list may not have loaded yet
        if (coinAdapter == null) {
            return;
        }
        String selectcoins = "";
        for (int i = 0; i < coinAdapter.selectedCoins.size(); i++) {
            if (i == 0) {
                selectcoins = coinAdapter.selectedCoins.get(i);
            } else {
                selectcoins = selectcoins + "#" + coinAdapter.selectedCoins.get(i);
            }
        }
        AppPreferences.putString2(SelectCoinsActivity.this, "app_widget_coin_list", selectcoins);
    }

    /**
     * Sends an explicit update broadcast to the CoinListWidget provider carrying every id it
     * currently has placed.
     */
    private void notifyWidgetUpdate() {
        Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        intent.setComponent(new ComponentName(this, CoinListWidget.class));
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(this);
        ComponentName componentName = new ComponentName(this, CoinListWidget.class);
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(componentName);
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, appWidgetIds);
        sendBroadcast(intent);
    }


    /**
     * Drops entries whose status is "offline", ignoring case, through the iterator so removal
     * during the walk is allowed; the list must support removal.
     */
    public void removeOfflineCoins(List<LorravanCoinsConfig> data) {
        Iterator<LorravanCoinsConfig> iterator = data.iterator();
        while (iterator.hasNext()) {
            LorravanCoinsConfig config = iterator.next();
            if ("offline".equalsIgnoreCase(config.getStatus())) {
                iterator.remove();
            }
        }
    }

    /**
     * Shows every coin with a check mark for those whose name is in selectedCoins. That list is
     * the same instance getSelectedCoins returned, and saveSelectedCoins reads it directly.
     */
    private class CoinAdapter extends BaseAdapter {

        private List<LorravanCoinsConfig> coins;
        private Context context;
        public ArrayList<String> selectedCoins = new ArrayList<>();
        private String emptyText = "";

        public CoinAdapter(Context context, List<LorravanCoinsConfig> coins, ArrayList<String> selectecoins) {
            this.coins = coins;
            this.context = context;
            this.selectedCoins = selectecoins;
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
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses the row view and its holder when given one; the click listener is replaced on
         * every bind so it captures this position's name.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder2 holder = null;
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.item_coin_list, null);
                holder = new ViewHolder2();
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
                holder.checkView = (ImageView) convertView.findViewById(R.id.iv_check);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder2) convertView.getTag();
            }
            String name = coins.get(position).getName();
            holder.nameView.setText(name);
            // Selection is matched by the config's name, so saved codes must equal those names to
            // show as checked.
            if (selectedCoins.contains(name)) {
                holder.checkView.setImageResource(R.drawable.hyp_tiny_saas_ic_rect_selected_gold);
            } else {
                holder.checkView.setImageResource(R.drawable.hyp_tiny_saas_ic_rect_unselecte);
            }

            ViewHolder2 finalHolder = holder;
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removing always succeeds; adding is refused with a toast once three are
                    // chosen. Both paths redraw the list, which resets the check images.
                    if (selectedCoins.contains(name)) {
                        selectedCoins.remove(name);
                        notifyDataSetChanged();
                    } else {
                        if (selectedCoins.size() < 3) {
                            finalHolder.checkView.setImageResource(R.drawable.hyp_tiny_saas_ic_rect_selected_gold);
                            selectedCoins.add(name);
                            notifyDataSetChanged();
                        } else {
                            ToastUtils.showShort(getString(R.string.hyp_tiny_saas_app_widget_max_coin));
                        }
                    }
                }
            });
            return convertView;
        }

        private class ViewHolder2 {
            public TextView nameView;
            public ImageView checkView;
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with the app's chosen locale before any resources are read.
        super.attachBaseContext(LocaleUtils.applyLocale(newBase));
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
        loadData();
    }

    @Override
    protected void onDestroy() {
        // onPause has already saved the selection, so the widget side reads the new list when it
        // handles this broadcast.
        notifyWidgetUpdate();
        destroyed.onNext(Boolean.TRUE);
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Saves on every pause, including when leaving through the back button, which calls
        // finish.
        saveSelectedCoins();
        super.onPause();
    }
}
