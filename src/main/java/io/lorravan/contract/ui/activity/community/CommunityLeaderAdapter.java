/*
 * Binds each community leader to one list row: styled profit figures colored by sign, counts, the
 * name's initial, label chips, a follow button reflecting follow state, and the child click ids
 * the host listens to. Rows whose user name does not begin with namePrefix are collapsed to zero
 * height rather than removed, so the data list and positions stay unchanged. Views are recycled,
 * so every branch sets its state explicitly.
 */
package io.lorravan.contract.ui.activity.community;

import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.saas.library.adapter.base.BaseQuickAdapter;
import com.saas.library.adapter.base.BaseViewHolder;

import io.lorravan.contract.R;
import io.lorravan.contract.common.bean.all.CommunityLeaderBean;
import io.lorravan.contract.common.utlis.NumberUtils;
import io.lorravan.contract.util.ColorTheme;
import io.lorravan.contract.util.TextStyleHelper;

import java.util.List;

public class CommunityLeaderAdapter extends BaseQuickAdapter<CommunityLeaderBean.LeaderBean, BaseViewHolder> {

    /**
     * Name filter; with the empty default every row is shown.
     */
    private String namePrefix = "";

    public CommunityLeaderAdapter(@Nullable List<CommunityLeaderBean.LeaderBean> data) {
        super(R.layout.item_community_home_list, data);

    }

    @Override
    protected void convert(BaseViewHolder item, CommunityLeaderBean.LeaderBean leader) {
        TextStyleHelper.INSTANCE.applyTextStyle(mContext, (TextView) item.getView(R.id.tv_allProfitRate));
        TextStyleHelper.INSTANCE.applyTextStyle(mContext, (TextView) item.getView(R.id.tv_3weekProfitRate));
        TextStyleHelper.INSTANCE.applyTextStyle(mContext, (TextView) item.getView(R.id.tv_maxProfitRate));
        TextStyleHelper.INSTANCE.applyTextStyle(mContext, (TextView) item.getView(R.id.tv_orderCount));
        TextStyleHelper.INSTANCE.applyTextStyle(mContext, (TextView) item.getView(R.id.tv_day));
        TextStyleHelper.INSTANCE.applyTextStyle(mContext, (TextView) item.getView(R.id.tv_followCount));

        TextStyleHelper.INSTANCE.applyBoldTextStyle(mContext, (TextView) item.getView(R.id.tv_name));
        TextStyleHelper.INSTANCE.applyTextStyle(mContext, (TextView) item.getView(R.id.iv_head));

        // Rates are fractions scaled by 100, so 0.05 becomes 5 before being formatted to two
        // decimals; zero and above take the rise color.
        item.setText(R.id.tv_allProfitRate, NumberUtils.formatFloor(leader.getProfitRate() * 100, 2) + "%");
        if (leader.getProfitRate() >= 0) {
            item.setTextColor(R.id.tv_allProfitRate, mContext.getResources().getColor(ColorTheme.getRiseColorRes()));
        } else {
            item.setTextColor(R.id.tv_allProfitRate, mContext.getResources().getColor(ColorTheme.getFallColorRes()));
        }
        item.setText(R.id.tv_3weekProfitRate, NumberUtils.formatFloor(leader.getWeek3WinRate() * 100, 2) + "%");
        item.setText(R.id.tv_maxProfitRate, NumberUtils.formatFloor(leader.getWeek3MaxLoseRate() * 100, 2) + "%");
        item.setText(R.id.tv_orderCount, leader.getPositionCount() + "");
        item.setText(R.id.tv_day, CommunityViews.formatTradeUnit(mContext, leader.getTradeDays()));
        item.setText(R.id.tv_followCount, leader.getFollowerCount() + "");
        item.setText(R.id.tv_name, leader.getUserName());
        item.setText(R.id.iv_head, CommunityViews.firstLetter(leader.getUserName()));
        LinearLayout labelLayout = item.getView(R.id.label_content);
        // Clearing first keeps labels from a recycled row's previous leader from piling up
        // alongside the new ones.
        labelLayout.removeAllViews();
        CommunityViews.fillLabels(mContext, leader.getLabelList(), labelLayout);
        // Clicks on the row, the follow button and the share icon are passed to the adapter's item
        // child click listener, where the host handles them.
        item.addOnClickListener(R.id.layout);
        item.addOnClickListener(R.id.tv_follow);
        item.addOnClickListener(R.id.iv_share);

        TextView tv_follow = item.getView(R.id.tv_follow);
        // Followed leaders get a disabled grey button and others an enabled one in the button text
        // color; both branches set text, state and color because rows are reused.
        if (leader.isFollow()) {
            tv_follow.setEnabled(false);
            tv_follow.setText(mContext.getResources().getString(R.string.hyp_tiny_saas_share_community_text5));
            item.setTextColor(R.id.tv_follow, mContext.getResources().getColor(R.color.hyp_tiny_saas_color_888c95));
        } else {
            tv_follow.setEnabled(true);
            tv_follow.setText(mContext.getResources().getString(R.string.hyp_tiny_saas_str_follow_up));
            item.setTextColor(R.id.tv_follow, mContext.getResources().getColor(R.color.hyp_tiny_saas_comm_btn_text));
        }

        // hide items whose user name doesn't match the prefix
        RecyclerView.MarginLayoutParams params = (RecyclerView.LayoutParams) item.getView(R.id.layout).getLayoutParams();
        // With prefix "Al", "Alice" keeps WRAP_CONTENT height while "Bob" gets height 0; both
        // branches reset the params since a recycled row may carry the other height.
        if (!leader.getUserName().startsWith(namePrefix) && !TextUtils.isEmpty(namePrefix)) {
            params.height = 0;
            item.getView(R.id.layout).setLayoutParams(params);
        } else {
            params.height = RecyclerView.LayoutParams.WRAP_CONTENT;
            item.getView(R.id.layout).setLayoutParams(params);
        }
    }
}
