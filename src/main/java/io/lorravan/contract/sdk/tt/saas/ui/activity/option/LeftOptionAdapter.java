/*
 * Shows one row per option instrument with its last price and change rate, and tapping a row opens
 * the option trade screen. Price and rate are read from OptionManager's socket cache on every
 * bind, so calling refresh re-reads them. The row list is a private copy that setOptions replaces.
 * Filtering hides rows that don't match by collapsing their height to zero instead of removing
 * them, so positions and getItemCount stay unchanged.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.option;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import io.lorravan.contract.common.bean.all.OptionBean;
import io.lorravan.contract.common.bean.socket.option.OptionSocketBean;
import io.lorravan.contract.common.event.BizEvent;
import io.lorravan.contract.common.event.OptionEvent;
import io.lorravan.contract.common.utlis.NumberUtils;
import io.lorravan.contract.manager.OptionManager;
import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.sdk.tt.saas.option.OptionTradeActivity;
import io.lorravan.contract.util.ColorTheme;
import io.lorravan.contract.view.option.OptionConfig;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LeftOptionAdapter extends RecyclerView.Adapter<LeftOptionAdapter.MyHolder> {

    /**
     * setOptions copies the caller's entries into this list, so later changes to the caller's list
     * don't reach the adapter until the next call.
     */
    private List<OptionBean> options = new ArrayList<>();
    private Context context;
    /**
     * The filter is matched as a case-insensitive substring of the instrument name; an empty
     * filter shows every row.
     */
    private String filter = "";

    /**
     * These colors are resolved once in the constructor, so a theme change after the adapter is
     * created is not picked up.
     */
    private int fallColor;
    private int riseColor;
    private int neutralColor;

    public LeftOptionAdapter(Context context) {
        this.context = context;
        // 涨跌颜色
        fallColor = context.getResources().getColor(ColorTheme.getFallColorRes());
        riseColor = context.getResources().getColor(ColorTheme.getRiseColorRes());
        neutralColor = context.getResources().getColor(R.color.hyp_tiny_saas_daynightFF111111);
    }

    /**
     * Re-binds every row so onBindViewHolder reads fresh prices from the socket cache; the list
     * itself is unchanged.
     */
    public void refresh() {
        notifyDataSetChanged();
    }

    public void setOptions(List<OptionBean> options) {
        // A null list leaves the current rows on screen; refreshContent relies on this when a date
        // has no options.
        if (options == null) {
            return;
        }
        this.options.clear();
        this.options.addAll(options);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        OptionBean option = options.get(position);
        holder.pairView.setText(option.getInstrumentName());
        // The socket is looked up by instrument name on every bind; a null result is shown as
        // dashes in the neutral color.
        OptionSocketBean socket = OptionManager.instance.getOptionSocket(option.getInstrumentName());
        if (socket == null) {
            holder.priceView.setText("--");
            holder.rateView.setText("--%");
            holder.rateView.setTextColor(neutralColor);
        } else {
            // The price precision comes from OptionConfig.option_price_priceprecision.
            holder.priceView.setText(NumberUtils.formatOrDash(socket.getClose(), OptionConfig.option_price_priceprecision));
            if (socket.getRose() == null) {
                holder.rateView.setText("--%");
                holder.rateView.setTextColor(neutralColor);
            } else {
                // rose is a fraction. For example, 0.0523 shows as +5.23% in the rise color, and
                // -0.012 shows as -1.20% in the fall color, where the minus sign comes from the
                // number itself. Exactly 0 counts as a rise and shows +0.00%.
                double rose = socket.getRose();
                // 涨 >= 0，跌 < 0
                if (rose >= 0) {
                    // 涨用 Rise Color并显示；
                    holder.rateView.setText("+" + NumberUtils.formatOrDash(rose * 100d, 2) + "%");
                    holder.rateView.setTextColor(riseColor);
                } else {
                    // 跌用Fall Color显示
                    holder.rateView.setText(NumberUtils.formatOrDash(rose * 100d, 2) + "%");
                    holder.rateView.setTextColor(fallColor);
                }
            }
        }
        // A new listener is set on each bind so it captures this row's option, which keeps a
        // recycled holder from acting on a stale row.
        holder.containerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The currency event is posted before the global option name changes and before
                // the activity starts.
                EventBus.getDefault().post(new OptionEvent.OptionCoinBeforChangeEvent(option.getCurrency()));
                OptionConfig.setOptionName(option.getInstrumentName());
                OptionTradeActivity.start(context);
                // ChangeCoin(5) is posted 300 ms later through the row view's message queue, after
                // the activity start has been issued.
                holder.containerLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        EventBus.getDefault().post(new BizEvent.Permanent.ChangeCoin(5));
                    }
                }, 300);

            }
        });

        // Both branches below are needed because holders are recycled: a matching row must be
        // restored to WRAP_CONTENT, and a row that doesn't match must be collapsed to height 0
        // while keeping its position.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.containerLayout.getLayoutParams();
        // For example, the filter "abc" matches the name "XABC-1" because both sides are
        // upper-cased before the comparison.
        if ((option.getInstrumentName().toUpperCase().contains(filter.toUpperCase()) || TextUtils.isEmpty(filter))) {
            // The layout params are written only when the height actually changes, which avoids a
            // relayout request on every bind.
            if (layoutParams.height == 0) {
                layoutParams.height = RecyclerView.LayoutParams.WRAP_CONTENT;
                holder.containerLayout.setLayoutParams(layoutParams);
            }
        } else {
            if (layoutParams.height != 0) {
                layoutParams.height = 0;
                holder.containerLayout.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    @NonNull
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_left_option, parent, false);
        return new MyHolder(view);
    }

    /**
     * Re-binds all rows so each one is collapsed or restored against the new filter.
     */
    public void setFilter(String filter) {
        this.filter = filter;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        public TextView pairView;
        public TextView pair2View;
        public TextView priceView;
        public TextView rateView;
        public View lineView;
        public ConstraintLayout containerLayout;

        public MyHolder(@NonNull View itemView) {
            super(itemView);
            pairView = itemView.findViewById(R.id.tvPair);
            pair2View = itemView.findViewById(R.id.tv_Pair2);
            priceView = itemView.findViewById(R.id.tvPrice);
            rateView = itemView.findViewById(R.id.tvRate);
            lineView = itemView.findViewById(R.id.view_line);
            // cl is the row container: it takes the click listener, and its height is what the
            // filter collapses.
            containerLayout = itemView.findViewById(R.id.cl);
        }
    }
}
