/*
 * Bottom select dialog over String items. Its only addition to the cancelable base dialog is
 * choosing StringSelectAdapter, built from the inherited mContext, as the list adapter.
 */
package io.lorravan.contract.sdk.tt.saas.ui.dialog;

import androidx.annotation.NonNull;

import io.lorravan.contract.common.base.widget.CancelListAdapter;
import io.lorravan.contract.common.base.widget.CancelSelectDialogFragment;
import io.lorravan.contract.sdk.tt.saas.ui.dialog.select.StringSelectAdapter;

public class CommBottomSelectDialog extends CancelSelectDialogFragment<String> {
    @NonNull
    @Override
    public CancelListAdapter<String> createListAdapter() {
        return new StringSelectAdapter(mContext);
    }
}
