/*
 * A RecyclerView adapter for one side of an order-book depth list. Each row shows quantity, price
 * and a depth bar, marks prices at which OptionPlanManager has an estimated price, and posts an
 * OptionClickDepthItem with the row's price when the bar is tapped. The constructor fixes the
 * background, price colour and mark drawable from ColorTheme, and each holder gets them at
 * creation. The row count comes from itemCount, not from the list size, so rows past the data show
 * "--" placeholders. setItems replaces the list and redraws every row.
 */
package io.lorravan.contract.sdk.tt.saas.option;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.lorravan.contract.common.bean.BaseDepthHolder;
import io.lorravan.contract.common.event.OptionClickDepthItem;
import io.lorravan.contract.common.utlis.NumberUtils;
import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.util.ColorTheme;
import io.lorravan.contract.util.LogUtil;
import io.lorravan.contract.view.ProgressRelativeLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class OptionSellAdapter extends RecyclerView.Adapter<OptionSellAdapter.MyHolder> {

    private List<BaseDepthHolder> items = new ArrayList<>();
    private Context context;
    private int bgColor;
    private int priceColor;
    private int  markRes;
    @LayoutRes
    private int layoutRes;
    private boolean buySide;
    /**
     * Row count reported to RecyclerView, 6 unless setItemCount changes it; it does not depend on
     * how many items are held.
     */
    private int itemCount = 6;

    /**
     * Both colours are ARGB with alpha 0x1A (26 of 255, about 10% opacity); whether the theme is
     * green-up decides which of the two hues this side gets.
     */
    public int getSellBgColor() {
        if (ColorTheme.getColorType() == ColorTheme.COLOR_TYPE_GREEN_UP) {
            return 0x1A0BBA99;
        }
        return 0x1AEE3E57;
    }

    public int getCount(){
        return itemCount;
    }

    public int getBuyBgColor() {
        if (ColorTheme.getColorType() == ColorTheme.COLOR_TYPE_GREEN_UP) {
            return 0x1AEE3E57;
        }
        return 0x1A0BBA99;
    }

    public OptionSellAdapter(Context context, boolean buySide, @LayoutRes int res) {
        this.context = context;
        this.buySide = buySide;
        // The buy side pairs the fall colour with the inverse mark selection and the sell side
        // pairs the rise colour with the direct one, so the two sides stay opposite under either
        // colour type.
        if (buySide){
            bgColor = getBuyBgColor();
            priceColor = context.getColor(ColorTheme.getFallColorRes());
            markRes = ColorTheme.selectByColorTypeInverse(R.drawable.hyp_tiny_saas_ic_depth_buy_mark,R.drawable.hyp_tiny_saas_ic_depth_sell_mark);
        }else {
            bgColor = getSellBgColor();
            priceColor = context.getColor(ColorTheme.getRiseColorRes());
            markRes = ColorTheme.selectByColorType(R.drawable.hyp_tiny_saas_ic_depth_buy_mark,R.drawable.hyp_tiny_saas_ic_depth_sell_mark);
        }
        layoutRes = res;
    }

    /**
     * A null list is ignored and leaves the current rows in place. Otherwise each old item is
     * passed to BaseDepthHolder.Companion.recycle before the list is cleared and the new items are
     * copied in.
     */
    public void setItems(List<BaseDepthHolder> items) {
        if (items == null) {
            return;
        }
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        for (BaseDepthHolder item : this.items) {
            BaseDepthHolder.Companion.recycle(item);
        }
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        LogUtil.logDebug("jdoe:onBindViewHolder:" + position);
        // Positions past the data fill out the fixed count: with 4 items and itemCount 6,
        // positions 4 and 5 show placeholders. If itemCount is smaller than the list, the extra
        // items are never shown.
        if (position < items.size()){
            final BaseDepthHolder entrust = items.get(position);
            // A null entry returns early, so the reused holder keeps whatever it showed before.
            if (entrust == null) {
                return;
            }
            try {
                holder.numText.setText(entrust.getNum());
                holder.priceText.setText(entrust.getPrice());
                holder.depthBar.setProgress(entrust.getProgress());
                if (OptionPlanManager.getInstance().hasEstimatedPrice(NumberUtils.toDouble(entrust.getPrice()))) {
                    holder.markImage.setVisibility(View.VISIBLE);
                }else {
                    holder.markImage.setVisibility(View.INVISIBLE);
                }
                // A fresh listener is attached on each bind; it reads the price from the view at
                // click time, so it always sends the price most recently bound to that holder.
                holder.depthBar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        EventBus.getDefault().post(new OptionClickDepthItem(holder.priceText.getText().toString()));//点击盘口进行选择
                    }
                });
            } catch (Exception e) {
                // Any failure while filling the row is only printed, and the row may keep content
                // from the holder's previous use.
                e.printStackTrace();
            }
        }else {
            holder.numText.setText("--");
            holder.priceText.setText("--");
            holder.depthBar.setProgress(0);
            holder.markImage.setVisibility(View.INVISIBLE);
            // Clearing the listener stops a placeholder row that reuses a data row's holder from
            // posting a stale price.
            holder.depthBar.setOnClickListener(null);
        }
    }

    @Override
    @NonNull
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row layout params from the
        // RecyclerView while leaving attachment to it.
        View view = LayoutInflater.from(context).inflate(layoutRes, parent, false);
        return new MyHolder(view,bgColor,priceColor,markRes);
    }

    public void setItemCount(int count){
        itemCount = count;
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    public static class MyHolder extends RecyclerView.ViewHolder {
        public TextView numText;
        public  TextView priceText;
        public ProgressRelativeLayout depthBar;
        public ImageView markImage;

        /**
         * The side's colours and mark are applied once per holder because they never change
         * between binds; the layout must contain tvNum, tvPrice, rlt and iv_mark, or the calls
         * below throw.
         */
        public MyHolder(@NonNull View itemView,int bgColor,int priceColor,int markRes) {
            super(itemView);
            numText = itemView.findViewById(R.id.tvNum);
            priceText = itemView.findViewById(R.id.tvPrice);
            depthBar = itemView.findViewById(R.id.rlt);
            markImage = itemView.findViewById(R.id.iv_mark);
            markImage.setImageResource(markRes);
            depthBar.setBg(bgColor);
            priceText.setTextColor(priceColor);
        }
    }

}
