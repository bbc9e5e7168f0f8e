/*
 * Country picker built on the shared select dialog: it supplies a CountryAdapter, turns on the
 * search box and sets the country title after the base class has set up its views.
 */
package io.lorravan.contract.ui.activity.kyc;

import android.view.View;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import io.lorravan.contract.R;
import io.lorravan.contract.common.base.widget.SelectDialogFragment;
import io.lorravan.contract.common.base.widget.SelectListAdapter;

public class SelectCountryDialog extends SelectDialogFragment {
    @NotNull
    @Override
    public SelectListAdapter<?> getAdapter() {
        return new CountryAdapter(getContext());
    }

    @Override
    protected boolean onFilter(@Nullable Object item, @NotNull String key) {
        return super.onFilter(item, key);
    }

    @Override
    protected boolean searchAble() {
        // Returning true enables the base dialog's search field; matching is left to the inherited
        // onFilter.
        return true;
    }

    @Override
    public void initViewAndEvents(@NotNull View view) {
        super.initViewAndEvents(view);
        setTitle(R.string.hyp_tiny_saas_kyc_select_country);
    }
}
