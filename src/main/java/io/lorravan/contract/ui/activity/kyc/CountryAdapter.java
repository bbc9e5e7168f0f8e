/*
 * Shows each country string in the tv_name text view. When a string contains '*', only the part
 * between the first '*' and the next one is shown, so "abc*def" displays as "def"; other strings
 * show whole.
 */
package io.lorravan.contract.ui.activity.kyc;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import io.lorravan.contract.R;
import io.lorravan.contract.common.base.widget.SelectListAdapter;

public class CountryAdapter extends SelectListAdapter<String> {
    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public CountryAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindItem(String item, View itemView, int position) {
            TextView textView = itemView.findViewById(R.id.tv_name);
            if (item.contains("*")) {
                textView.setText(item.trim().replace("*", "#").split("#")[1]);
            }else {
                textView.setText(item);
            }
    }
}
