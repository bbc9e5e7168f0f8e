/*
 * Binds OptionFragment's view fields: fifteen are looked up with a type check and two as plain
 * views. It also wires three icons to the fragment's onClick_ handler through debouncing
 * listeners. The iv_to_horizontal view is both stored in a fragment field and given a listener,
 * while the history and more icons get only listeners. Any required id that is missing, or a view
 * of the wrong type, fails at construction. unbind nulls every field, detaches the three listeners
 * and works only once, because it throws when the target is already cleared.
 */
package io.lorravan.contract.sdk.tt.saas.option;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.sdk.tt.saas.option.view.OptionsListView;
import io.lorravan.contract.sdk.tt.saas.option.view.OptionsListViewT;

public class OptionFragment_ViewBinding implements Unbinder {
    private OptionFragment target;

    /**
     * The binder keeps its own references to the three clickable views so unbind can detach their
     * listeners.
     */
    private View iconToHorizontal;
    private View historyButton;
    private View moreButton;

    @UiThread
    public OptionFragment_ViewBinding(OptionFragment target, View source) {
        this.target = target;

        target.recycler_date = Utils.findRequiredViewAsType(source, R.id.recycler_date, "field 'recycler_date'", RecyclerView.class);
        target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
        target.tvSwitchPair = Utils.findRequiredViewAsType(source, R.id.tvSwitchPair, "field 'tvSwitchPair'", TextView.class);
        target.iv_price = Utils.findRequiredViewAsType(source, R.id.iv_price, "field 'iv_price'", ImageView.class);
        // Both list views are required, so the layout has to contain both optionListView and
        // optionListView_t.
        target.optionListView = Utils.findRequiredViewAsType(source, R.id.optionListView, "field 'optionListView'", OptionsListView.class);
        target.optionListView_t = Utils.findRequiredViewAsType(source, R.id.optionListView_t, "field 'optionListView_t'", OptionsListViewT.class);
        target.rg_option_filter = Utils.findRequiredViewAsType(source, R.id.rg_option_filter, "field 'rg_option_filter'", RadioGroup.class);
        target.rb_rise = Utils.findRequiredViewAsType(source, R.id.rb_rise, "field 'rb_rise'", RadioButton.class);
        target.rb_fail = Utils.findRequiredViewAsType(source, R.id.rb_fail, "field 'rb_fail'", RadioButton.class);
        target.tv_sub_index_price = Utils.findRequiredViewAsType(source, R.id.tv_sub_index_price, "field 'tv_sub_index_price'", TextView.class);
        target.tv_lasttime = Utils.findRequiredViewAsType(source, R.id.tv_lasttime, "field 'tv_lasttime'", TextView.class);
        // Looked up without a type check, so the field accepts any View.
        target.layout_top_t = Utils.findRequiredView(source, R.id.layout_top_t, "field 'layout_top_t'");
        target.tv_option_type_up = Utils.findRequiredViewAsType(source, R.id.tv_option_type_up, "field 'tv_option_type_up'", TextView.class);
        target.tv_option_type_down = Utils.findRequiredViewAsType(source, R.id.tv_option_type_down, "field 'tv_option_type_down'", TextView.class);
        target.tv_day = Utils.findRequiredViewAsType(source, R.id.tv_day, "field 'tv_day'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);

        // Stored both here and in the fragment field. The binder's copy lets unbind remove the
        // listener after the fragment field has been nulled.
        iconToHorizontal = Utils.findRequiredView(source, R.id.iv_to_horizontal, "field 'iv_to_horizontal' and method 'onClick_'");
        target.iv_to_horizontal = iconToHorizontal;
        // All three icons go to the same onClick_, which receives the clicked view so it can tell
        // them apart.
        iconToHorizontal.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick_(view);
            }
        });

        historyButton = Utils.findRequiredView(source, R.id.iv_history, "method 'onClick_'");
        historyButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick_(view);
            }
        });

        moreButton = Utils.findRequiredView(source, R.id.iv_more, "method 'onClick_'");
        moreButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick_(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        OptionFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before anything else, so a repeat call throws at the check above.
        this.target = null;

        target.recycler_date = null;
        target.tv_price = null;
        target.tvSwitchPair = null;
        target.iv_price = null;
        target.optionListView = null;
        target.optionListView_t = null;
        target.rg_option_filter = null;
        target.rb_rise = null;
        target.rb_fail = null;
        target.tv_sub_index_price = null;
        target.tv_lasttime = null;
        target.layout_top_t = null;
        target.tv_option_type_up = null;
        target.tv_option_type_down = null;
        target.tv_day = null;
        target.refreshLayout = null;
        target.iv_to_horizontal = null;

        // Listeners are removed after the fields are nulled, using the binder's own references to
        // the three views.
        iconToHorizontal.setOnClickListener(null);
        iconToHorizontal = null;
        historyButton.setOnClickListener(null);
        historyButton = null;
        moreButton.setOnClickListener(null);
        moreButton = null;
    }
}
