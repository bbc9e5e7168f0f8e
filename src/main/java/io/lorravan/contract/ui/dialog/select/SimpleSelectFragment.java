/*
 * Selection dialog fragment whose list is backed by a string adapter, built from the fragment's
 * current context each time the adapter is requested.
 */
package io.lorravan.contract.ui.dialog.select;

import org.jetbrains.annotations.NotNull;

import io.lorravan.contract.common.base.widget.SelectDialogFragment;
import io.lorravan.contract.common.base.widget.SelectListAdapter;
import io.lorravan.contract.sdk.tt.saas.ui.dialog.select.StringSelectListAdapter;

public class SimpleSelectFragment extends SelectDialogFragment {


    @NotNull
    @Override
    public SelectListAdapter<?> getAdapter() {
        return new StringSelectListAdapter(getContext());
    }

}
