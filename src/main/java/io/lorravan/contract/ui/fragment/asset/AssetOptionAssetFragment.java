/*
 * Fragment showing margin, frozen and available amounts in three text views bound by Butter Knife.
 * updateValues either masks all three or shows them formatted to 4 digits, with margin taken as
 * available plus freeze. The views must be bound before updateValues is called.
 */
package io.lorravan.contract.ui.fragment.asset;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import io.lorravan.contract.R;
import io.lorravan.contract.base.BaseFragment;
import io.lorravan.contract.common.utlis.NumberUtils;
import io.lorravan.contract.util.Constants;

public class AssetOptionAssetFragment extends BaseFragment {
    @BindView(R.id.tv_margin_value)
    TextView tvMargin;
    @BindView(R.id.tv_freeze_value)
    TextView tvFreeze;
    @BindView(R.id.tv_available_value)
    TextView tvAvailable;

    private void initView() {
    }


    @Override
    protected int getContentViewId() {
        return R.layout.fragment_asset_option_asset;
    }

    @Override
    protected void initViewsAndEvents(View rootView) {
        initView();
    }

    public static AssetOptionAssetFragment newInstance() {
        Bundle args = new Bundle();
        AssetOptionAssetFragment fragment = new AssetOptionAssetFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Example: with isUnread false, available 10 and freeze 2.5, margin is computed from 12.5, and
     * each value is passed to formatFloor with 4 as the digit argument.
     */
    public void updateValues(boolean isUnread, double available, double freeze) {
        if (isUnread) {
            tvMargin.setText(Constants.maskText);
            tvFreeze.setText(Constants.maskText);
            tvAvailable.setText(Constants.maskText);
        } else {
            tvMargin.setText(NumberUtils.formatFloor(available + freeze, 4));
            tvFreeze.setText(NumberUtils.formatFloor(freeze, 4));
            tvAvailable.setText(NumberUtils.formatFloor(available, 4));
        }
    }
}
