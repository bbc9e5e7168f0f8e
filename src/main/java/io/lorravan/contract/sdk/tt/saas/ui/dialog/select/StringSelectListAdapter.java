/*
 * Same string binding as StringSelectAdapter, but on the SelectListAdapter base. Each item's text
 * goes into the row's tv_name TextView, which must exist in the row layout the base class
 * supplies.
 */
package io.lorravan.contract.sdk.tt.saas.ui.dialog.select;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import io.lorravan.contract.common.base.widget.SelectListAdapter;
import io.lorravan.contract.sdk.tt.saas.R;

public class StringSelectListAdapter extends SelectListAdapter<String> {
    public StringSelectListAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindItem(String item, View rootView, int position) {
        TextView tv_name =(TextView)rootView.findViewById(R.id.tv_name);
        tv_name.setText(item);
    }

}
