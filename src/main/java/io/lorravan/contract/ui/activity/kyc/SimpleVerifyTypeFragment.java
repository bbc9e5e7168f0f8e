/*
 * ID-type picker built on the shared select dialog: plain strings through StringSelectListAdapter,
 * with the idtype string set as title after the base initViewAndEvents has run.
 */
package io.lorravan.contract.ui.activity.kyc;

import android.view.View;

import androidx.annotation.NonNull;

import org.jetbrains.annotations.NotNull;

import io.lorravan.contract.R;
import io.lorravan.contract.common.base.widget.SelectDialogFragment;
import io.lorravan.contract.common.base.widget.SelectListAdapter;
import io.lorravan.contract.sdk.tt.saas.ui.dialog.select.StringSelectListAdapter;

public class SimpleVerifyTypeFragment extends SelectDialogFragment {
    @NotNull
    @Override
    public SelectListAdapter<?> getAdapter() {
        return new StringSelectListAdapter(getContext());
    }

    @Override
    public void initViewAndEvents(@NonNull View view) {
        super.initViewAndEvents(view);
        setTitle(R.string.hyp_tiny_saas_idtype);
    }
}
