/*
 * Shows a settings screen for option quotes: five on/off switches and a list of coins, each with a
 * chosen display size. All choices are read from and written straight to the shared
 * OptionConfig.settingBean. The switches toggle a flag and redraw their image, and tapping a coin
 * row opens a picker dialog whose choice is saved and then redrawn by the adapter. The bean is
 * serialized to JSON and stored through SpUtils only when the screen is left with the header back
 * button or the hardware back key.
 */
package io.lorravan.contract.sdk.tt.saas.option;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.saas.library.adapter.base.BaseQuickAdapter;
import com.saas.library.adapter.base.BaseViewHolder;

import io.lorravan.contract.common.base.activity.BaseActivity;
import io.lorravan.contract.common.utlis.NumberUtils;
import io.lorravan.contract.common.utlis.SpUtils;
import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.sdk.tt.saas.R2;
import io.lorravan.contract.sdk.tt.saas.ui.activity.option.OptionDataManager;
import io.lorravan.contract.view.CommonHeaderView;
import io.lorravan.contract.view.option.OptionConfig;

import java.util.ArrayList;

public class OptionSettingActivity extends BaseActivity {


    @BindView(R2.id.chv)
    CommonHeaderView chv;
    @BindView(R2.id.mRecyclerView)
    RecyclerView mRecyclerView;

    @BindView(R2.id.iv_delta)
    ImageView iv_delta;
    @BindView(R2.id.iv_position)
    ImageView iv_position;
    @BindView(R2.id.iv_buy_sell)
    ImageView iv_buy_sell;
    @BindView(R2.id.iv_vol)
    ImageView iv_vol;
    @BindView(R2.id.iv_price)
    ImageView iv_price;


    /**
     * Kept as a field so the dialog callback can refresh the rows after a size is saved.
     */
    private OptionCoinSettingAdapter coinAdapter;

    /**
     * The image is the only on-screen state of a switch, so it must be redrawn after every change
     * to the matching flag.
     */
    private void setSwitchImage(ImageView iv, boolean open) {
        if (open)
            iv.setImageResource(R.drawable.hyp_tiny_saas_ic_switch_open);
        else
            iv.setImageResource(R.drawable.hyp_tiny_saas_ic_switch_close);
    }

    private void showSizeDialog(final String coin) {
        int showSizeBy = OptionConfig.settingBean.getShowSizeBy(coin);
        // map the stored size to its index in the options list
        int select = 0;
        if (showSizeBy > 0) {
            // Any stored value other than 1, 2, 4, 6 or 8 leaves select at 0, the "all" entry; for
            // example a stored 4 gives select 3.
            switch (showSizeBy) {
                case 1:
                    select = 1;
                    break;
                case 2:
                    select = 2;
                    break;
                case 4:
                    select = 3;
                    break;
                case 6:
                    select = 4;
                    break;
                case 8:
                    select = 5;
                    break;
            }
        }

        // Index 0 is a text label and indices 1 to 5 are numeric strings, in the same order as the
        // switch above and the parse in the click handler.
        final ArrayList<String> options = new ArrayList<>();
        options.add(getString(R.string.hyp_tiny_saas_all));
        options.add("1");
        options.add("2");
        options.add("4");
        options.add("6");
        options.add("8");


        SelectOptionCoinDialog coinSelectMainDialog = new SelectOptionCoinDialog();
        Bundle bundle = new Bundle();
        bundle.putString("title", getString(R.string.hyp_tiny_saas_option_setting_showsize_title));
        coinSelectMainDialog.setArguments(bundle);
        coinSelectMainDialog.setData(options);
        coinSelectMainDialog.setSelect(select);
        coinSelectMainDialog.setItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 saves size 0, which the adapter shows as the "all" text; another
                // position parses its label, so position 3 gives "4" and then 4.
                int size = 0;
                if (position > 0) {
                    String sizeS = options.get(position);
                    size = NumberUtils.toInt(sizeS);
                }
                OptionConfig.settingBean.saveShowSize(coin, size);
                // Rebinds every row so the changed coin's size text is read again from the bean.
                coinAdapter.notifyDataSetChanged();
            }
        });

        coinSelectMainDialog.show(getSupportFragmentManager(), "posType");
    }


    /**
     * Binds one coin name per row, reading its size from the shared bean on each bind rather than
     * storing it in the row.
     */
    public static class OptionCoinSettingAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public OptionCoinSettingAdapter() {
            super(R.layout.item_option_coin_setting);
        }

        @Override
        protected void convert(BaseViewHolder helper, final String coin) {
            int showSizeBy = OptionConfig.settingBean.getShowSizeBy(coin);
            // A size of 0 or below means no limit and is shown as the "all" text instead of a
            // number.
            if (showSizeBy > 0) {
                helper.setText(R.id.tv_size, "" + showSizeBy);
            } else {
                helper.setText(R.id.tv_size, mContext.getString(R.string.hyp_tiny_saas_all));
            }
            ((TextView) helper.getView(R.id.tv_coin)).setText(coin.toUpperCase());

            // Sends taps on this child view to the activity's item-child listener, which opens the
            // size dialog for that row.
            helper.addOnClickListener(R.id.view_btc_size);
        }
    }


    public static void start(Context context) {
        Intent intent = new Intent(context, OptionSettingActivity.class);
        context.startActivity(intent);
    }

    /**
     * Holds the coin names in the order the adapter shows them, so a row position can be turned
     * back into its coin.
     */
    private ArrayList<String> coinList = new ArrayList<>();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_option_setting;
    }

    /**
     * Brings all five switch images in line with the bean's current flags.
     */
    private void refreshSwitches() {
        setSwitchImage(iv_delta, OptionConfig.settingBean.isShowDelta());
        setSwitchImage(iv_position, OptionConfig.settingBean.isShowPostion());
        setSwitchImage(iv_buy_sell, OptionConfig.settingBean.isShowBuyVol());
        setSwitchImage(iv_vol, OptionConfig.settingBean.isShow24Vol());
        setSwitchImage(iv_price, OptionConfig.settingBean.isShowLastPrice());
    }


    @Override
    protected void initViewsAndEvents() {
        chv.getTvTitle().setText(R.string.hyp_tiny_saas_option_setting_title);
        // Takes the coin names once at start; later changes in the data manager are not reflected
        // here.
        coinList.addAll(OptionDataManager.getInstance().getCoinNames());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        coinAdapter = new OptionCoinSettingAdapter();
        mRecyclerView.setAdapter(coinAdapter);
        coinAdapter.setNewData(coinList);

        coinAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The position comes from the adapter and is looked up in coinList, which was
                // handed to the adapter in the same order.
                String coin = coinList.get(position);
                showSizeDialog(coin);
            }
        });

        // Runs after the views are bound so the switches open showing the stored state.
        refreshSwitches();
    }

    @OnClick({R2.id.back_iv, R2.id.view_show_delta, R2.id.view_show_position, R2.id.view_show_buy_sell, R2.id.view_show_vol, R2.id.view_show_price})
    public void onClick_(View v) {
        int id = v.getId();
        if (id == R.id.back_iv) {
            // Saving comes before finish so the latest flags and sizes are stored when the screen
            // closes.
            saveSettings();
            finish();
        } else if (id == R.id.view_show_delta) {
            OptionConfig.settingBean.setShowDelta(!OptionConfig.settingBean.isShowDelta());

            setSwitchImage(iv_delta, OptionConfig.settingBean.isShowDelta());

        } else if (id == R.id.view_show_position) {
            OptionConfig.settingBean.setShowPostion(!OptionConfig.settingBean.isShowPostion());

            setSwitchImage(iv_position, OptionConfig.settingBean.isShowPostion());
        } else if (id == R.id.view_show_buy_sell) {
            OptionConfig.settingBean.setShowBuyVol(!OptionConfig.settingBean.isShowBuyVol());

            setSwitchImage(iv_buy_sell, OptionConfig.settingBean.isShowBuyVol());
        } else if (id == R.id.view_show_vol) {
            OptionConfig.settingBean.setShow24Vol(!OptionConfig.settingBean.isShow24Vol());

            setSwitchImage(iv_vol, OptionConfig.settingBean.isShow24Vol());
        } else if (id == R.id.view_show_price) {
            OptionConfig.settingBean.setShowLastPrice(!OptionConfig.settingBean.isShowLastPrice());

            setSwitchImage(iv_price, OptionConfig.settingBean.isShowLastPrice());
        }
    }

    /**
     * Writes the whole bean as one JSON string under OptionConfig.OPTION_SETTING_CONFIG, replacing
     * whatever was stored before.
     */
    private void saveSettings() {
        String s = JSON.toJSONString(OptionConfig.settingBean);
        SpUtils.putString(OptionConfig.OPTION_SETTING_CONFIG, s);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key saves in the same way as the header button and then lets the base
        // class handle the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            saveSettings();
        }

        return super.onKeyDown(keyCode, event);
    }
}
