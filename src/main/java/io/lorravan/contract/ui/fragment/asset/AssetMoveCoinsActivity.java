/*
 * Screen that lists the coins passed in its intent and marks the current one with a check icon.
 * Tapping a row's click area posts an AssetChangeCoinEvent with that row's position and closes the
 * screen, and AssetMoveActivity turns the position into a panel selection. The position therefore
 * indexes the coins list as it was passed in.
 */
package io.lorravan.contract.ui.fragment.asset;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.saas.library.adapter.base.BaseQuickAdapter;
import com.saas.library.adapter.base.BaseViewHolder;

import io.lorravan.contract.R;
import io.lorravan.contract.common.base.activity.BaseActivity;
import io.lorravan.contract.common.bean.all.LorravanUserBalances;
import io.lorravan.contract.common.event.AssetChangeCoinEvent;
import io.lorravan.contract.util.CoinIconLoader;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class AssetMoveCoinsActivity extends BaseActivity {
    private TextView titleView;
    private RecyclerView recyclerView;
    /**
     * The adapter is created with the object, before currentCoin is read, but convert runs only
     * after data is set in initView, by which time currentCoin has been assigned. The icon is
     * loaded by coin name, and the check compares names ignoring case.
     */
    protected final BaseQuickAdapter<LorravanUserBalances.AccountsBean.CurrenciesBean, BaseViewHolder> coinAdapter = new BaseQuickAdapter<LorravanUserBalances.AccountsBean.CurrenciesBean, BaseViewHolder>(R.layout.item_asset_select_coin, null) {
        @Override
        protected void convert(BaseViewHolder helper, LorravanUserBalances.AccountsBean.CurrenciesBean item) {
            helper.addOnClickListener(R.id.view_click);
            helper.setText(R.id.tv_name, item.getDisplayCode());
            ImageView iv_logo = helper.getView(io.lorravan.login.R.id.iv_logo);
            CoinIconLoader.INSTANCE.loadCoinIcon(mContext, item.getName(), iv_logo);
            if (currentCoin.equalsIgnoreCase(item.getName())) {
                // Both branches set the check icon because rows are recycled, so a reused row must
                // lose the check it had for another coin.
                helper.setImageResource(R.id.iv_select, R.drawable.hyp_tiny_saas_spot_checkbox_check);
            } else {
                helper.setImageDrawable(R.id.iv_select, null);
            }
        }
    };
    private String currentCoin;
    private ArrayList<LorravanUserBalances.AccountsBean.CurrenciesBean> coins;

    /**
     * The coins travel as a parcelable list under "data" together with the current coin's name.
     * The list element type must be Parcelable for this bundle call.
     */
    public static void start(Context context, ArrayList<LorravanUserBalances.AccountsBean.CurrenciesBean> coins, String currentCoin) {
        Intent intent = new Intent(context, AssetMoveCoinsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("data", coins);
        bundle.putString("currentCoin", currentCoin);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private void initView() {
        titleView = findViewById(R.id.tv_title);
        recyclerView = findViewById(io.lorravan.login.R.id.recycler_view);
        titleView.setText(R.string.hyp_tiny_saas_exchange_select_coin);
        findViewById(com.example.kyx_calvovik.R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(AssetMoveCoinsActivity.this));
        recyclerView.setAdapter(coinAdapter);
        // The adapter is attached to the RecyclerView before data is set, so the first bind
        // already sees the list.
        coinAdapter.setNewData(coins);
        coinAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.view_click) {
                    // Posts before finishing so the subscriber gets the index even as this screen
                    // closes. Only taps on view_click do this.
                    EventBus.getDefault().post(new AssetChangeCoinEvent(position));
                    finish();
                }
            }
        });
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_move_asset_coins;
    }

    @Override
    protected void initViewsAndEvents() {
        // Assumes the intent carries extras, as start provides. Both values must be read before
        // initView, which hands the coins to the adapter.
        coins = getIntent().getExtras().getParcelableArrayList("data");
        currentCoin = getIntent().getStringExtra("currentCoin");
        initView();
    }
}
