/*
 * Feeds a ListView from a list of string maps, one row per map, showing the map's "name" value in
 * upper case. Each row gets a styled label and an icon loaded for that same upper-cased name.
 * Inflated rows are reused through a holder stored as the view's tag, so each row layout is
 * inflated once and its two children are looked up once.
 */
package io.lorravan.contract.ui.activity.exchange;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import io.lorravan.contract.R;
import io.lorravan.contract.util.CoinIconLoader;
import io.lorravan.contract.util.TextStyleHelper;

import java.util.List;
import java.util.Map;

public class CoinListAdapter extends BaseAdapter {
    private Context context;
    /**
     * Kept by reference. A caller that changes this list and then calls notifyDataSetChanged
     * changes the rows shown, which is how CoinListPopup applies its search filter.
     */
    private List<Map<String, String>> coins;

    public CoinListAdapter(Context context, @Nullable List<Map<String, String>> coins) {
        this.context = context;
        this.coins = coins;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the ListView shows nothing instead of failing on
        // size().
        if (coins == null) {
            return 0;
        }
        return coins.size();
    }

    @Override
    public Object getItem(int i) {
        return coins.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so an id names a row slot rather than a coin and changes
        // when the list is filtered.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CoinViewHolder holder;
        // A null convertView means there is no recycled row, so one is inflated and its holder is
        // attached as the tag. A recycled row already carries the holder from when it was created.
        if (convertView == null) {
            convertView = View.inflate(context,
                    R.layout.item_pop_coins, null);
            holder = new CoinViewHolder();
            holder.name = convertView.findViewById(R.id.tv_name);
            holder.logo = convertView.findViewById(io.lorravan.login.R.id.iv_logo);
            convertView.setTag(holder);
        } else {
            holder = (CoinViewHolder) convertView.getTag();//取出ViewHolder对象
        }
        // Every map must contain a "name" key, because its value is upper-cased with no null
        // check.
        holder.name.setText(coins.get(position)
                .get("name")
                .toUpperCase());
        TextStyleHelper.INSTANCE.applyStyle(context, holder.name);
        // 币种图标
        CoinIconLoader.INSTANCE.loadCoinIcon(context,
                coins.get(position)
                        .get("name")
                        .toUpperCase(), holder.logo);

        return convertView;
    }

    /**
     * Caches the label and icon views of one row so that rebinding a recycled row skips
     * findViewById.
     */
    class CoinViewHolder {
        public TextView name;
        public ImageView logo;
    }
}
