/*
 * Cancelable list adapter for plain strings. For each row the base class supplies, it writes the
 * item text into the row's tv_name TextView, so the row layout must contain that id.
 */
package io.lorravan.contract.sdk.tt.saas.ui.dialog.select;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import io.lorravan.contract.common.base.widget.CancelListAdapter;
import io.lorravan.contract.sdk.tt.saas.R;

public class StringSelectAdapter extends CancelListAdapter<String> {
    public StringSelectAdapter(Context context) {
        super(context);
    }

    @Override
    public void bindItem(String item, View rootView, int position) {
        TextView tv_name =(TextView)rootView.findViewById(R.id.tv_name);
        tv_name.setText(item);
    }
}
