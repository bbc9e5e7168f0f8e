/*
 * Adapter for a selection list of account currencies that turns on the logo slot from the base
 * adapter. Each row shows the currency's display code as its name, and the coin icon is loaded
 * into the logo view using that same display code.
 */
package io.lorravan.contract.ui.dialog.select;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import io.lorravan.contract.R;
import io.lorravan.contract.common.base.widget.SelectListAdapter;
import io.lorravan.contract.common.bean.all.LorravanUserBalances;
import io.lorravan.contract.util.CoinIconLoader;

public class CurrencySelectAdapter extends SelectListAdapter<LorravanUserBalances.AccountsBean.CurrenciesBean> {
    public CurrencySelectAdapter(Context context) {
        super(context);
    }

    @Override
    protected boolean shouldShowLogo() {
        return true;
    }

    @Override
    public void bindItem(LorravanUserBalances.AccountsBean.CurrenciesBean item, View view, int position) {
        TextView tv_name = view.findViewById(R.id.tv_name);
        tv_name.setText(item.getDisplayCode());
        // The logo view is looked up with an id from the login module's R class, while the name
        // view uses this module's id.
        ImageView iv_logo = view.findViewById(io.lorravan.login.R.id.iv_logo);
        CoinIconLoader.INSTANCE.loadCoinIcon(context, item.getDisplayCode(), iv_logo);
    }

}
