/*
 * Renders coin configuration entries in a selectable list by writing each entry's upper-cased name
 * into the row's name view. Every row except the one at the selected position also gets a suffix
 * appended. The shorter constructors chain to the three-argument one, defaulting to an empty
 * suffix and a selected index of -1.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.calculator;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import io.lorravan.contract.common.base.widget.SelectListAdapter;
import io.lorravan.contract.common.bean.all.LorravanCoinsConfig;
import io.lorravan.contract.sdk.tt.saas.R;

public class CoinConfigAdapter extends SelectListAdapter<LorravanCoinsConfig> {
    private String suffix;
    /**
     * The position that shows the bare name; with the default -1, every row at position 0 or above
     * gets the suffix.
     */
    private int selectedIndex;

    public CoinConfigAdapter(final Context context) {
        this(context, "");
    }

    public CoinConfigAdapter(final Context context, final String suffix) {
        this(context, suffix, -1);
    }

    public CoinConfigAdapter(final Context context, final String suffix, final int selectedIndex) {
        super(context);
        this.suffix = suffix;
        this.selectedIndex = selectedIndex;
    }

    @Override
    protected boolean shouldShowLogo() {
        // Rows from this adapter show no logo, only the name text.
        return false;
    }

    @Override
    public void bindItem(final LorravanCoinsConfig coinsConfig, final View contentView, final int pos) {
        final TextView textView = contentView.findViewById(R.id.tv_name);
        // With name "btc" and suffix "-X", the selected row reads "BTC" and every other row reads
        // "BTC-X".
        if (this.selectedIndex == pos) {
            textView.setText(coinsConfig.getName().toUpperCase());
        } else {
            textView.setText(coinsConfig.getName().toUpperCase() + this.suffix);
        }
    }
}
