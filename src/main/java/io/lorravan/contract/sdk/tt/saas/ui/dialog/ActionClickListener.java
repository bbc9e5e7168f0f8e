/*
 * Click listener that captures six views, an EditText and a context when it is constructed. On
 * every click it passes them, together with the clicked view, to ContractDialogs.updateUnitLabels,
 * so all of the work happens in that static method.
 */
package io.lorravan.contract.sdk.tt.saas.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

/**
 * The fields are public and final, so the captured views can't be swapped later. The listener can
 * be attached to several views because the clicked view is passed along separately.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final TextView nameView;
    public final Context context;
    public final TextView priceView;
    public final TextView amountView;
    public final TextView timeView;
    public final EditText inputEdit;
    public final TextView confirmView;

    public ActionClickListener(
            TextView nameView, Context context, TextView priceView,
            TextView amountView, TextView timeView,
            EditText inputEdit, TextView confirmView
    ) {
        this.nameView = nameView;
        this.context = context;
        this.priceView = priceView;
        this.amountView = amountView;
        this.timeView = timeView;
        this.inputEdit = inputEdit;
        this.confirmView = confirmView;
    }

    @Override
    public final void onClick(View view) {
        ContractDialogs.updateUnitLabels(
                this.nameView, this.context, this.priceView, this.amountView,
                this.timeView, this.inputEdit, this.confirmView, view
        );
    }
}
