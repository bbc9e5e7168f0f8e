/*
 * Connects the views of an OptionTradeFragment layout to the fragment's fields and routes clicks
 * on ten views to the fragment's single onClick_ handler. The constructor must run on the UI
 * thread after the layout holding every listed id exists, because each lookup is required and
 * throws otherwise. This object keeps references to the clickable views so unbind() can detach
 * their listeners and clear every fragment field. A second unbind() call throws.
 */
package io.lorravan.contract.sdk.tt.saas.option;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.tiny.trader.widget.IndicatorSeekBar;

import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.sdk.tt.saas.option.view.OptionTplsView;

public class OptionTradeFragment_ViewBinding implements Unbinder {
    /**
     * unbind() sets this to null, and that is how a second unbind() call is detected.
     */
    private OptionTradeFragment fragment;

    /**
     * Each of these ten fields holds a view whose click listener is set here. They are kept only
     * so unbind() can remove those listeners.
     */
    private View tvSwitchOrderView;
    private View tvBuyView;
    private View tvSellView;
    private View tvAvailableView;
    private View viewTplsView;
    private View tvReducePriceView;
    private View tvAddPriceView;
    private View ivCountReduceView;
    private View ivCountAddView;
    private View ivAvailableView;

    /**
     * All fields are assigned and all listeners attached within this constructor on the UI thread,
     * so no click can reach onClick_ while a field is still unset.
     */
    @UiThread
    public OptionTradeFragment_ViewBinding(OptionTradeFragment target, View source) {
        this.fragment = target;

        // findRequiredViewAsType throws an IllegalStateException when the id is absent, and its
        // message includes the field description. It also fails on a type mismatch. So a layout
        // change that drops or retypes any of these views breaks binding as soon as the fragment
        // binds.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.mViewPager, "field 'mViewPager'", ViewPager.class);
        target.layout_tpls = Utils.findRequiredView(source, R.id.layout_tpls, "field 'layout_tpls'");
        // A view that is both a field and a click target is looked up once, with a description
        // naming both uses, and then cast separately.
        View view = Utils.findRequiredView(source, R.id.tvSwitchOrder, "field 'tvSwitchOrder' and method 'onClick_'");
        target.tvSwitchOrder = Utils.castView(view, R.id.tvSwitchOrder, "field 'tvSwitchOrder'", TextView.class);
        // Stored so unbind() can remove the listener after the fragment field has been nulled.
        tvSwitchOrderView = view;
        // ButterKnife's debouncing listener ignores further clicks until the main thread has
        // handled the current one. This applies before any check inside onClick_.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick_(p0);
            }
        });
        target.et_price = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'et_price'", EditText.class);
        target.llAdd = Utils.findRequiredView(source, R.id.llAdd, "field 'llAdd'");
        target.optionTplsView = Utils.findRequiredViewAsType(source, R.id.optionTplsView, "field 'optionTplsView'", OptionTplsView.class);
        target.tv_profit_max = Utils.findRequiredViewAsType(source, R.id.tv_profit_max, "field 'tv_profit_max'", TextView.class);
        target.tv_loss_max = Utils.findRequiredViewAsType(source, R.id.tv_loss_max, "field 'tv_loss_max'", TextView.class);
        target.tv_no_loss = Utils.findRequiredViewAsType(source, R.id.tv_no_loss, "field 'tv_no_loss'", TextView.class);
        target.iv_arrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'iv_arrow'", ImageView.class);
        target.et_count = Utils.findRequiredViewAsType(source, R.id.et_count, "field 'et_count'", EditText.class);
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", IndicatorSeekBar.class);
        // tv_buy and tv_sell are assigned as a plain View with no cast, so their widget type in
        // the layout can change without breaking this binding.
        view = Utils.findRequiredView(source, R.id.tv_buy, "field 'tv_buy' and method 'onClick_'");
        target.tv_buy = view;
        tvBuyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick_(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_sell, "field 'tv_sell' and method 'onClick_'");
        target.tv_sell = view;
        tvSellView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick_(p0);
            }
        });
        target.tv_price_range = Utils.findRequiredViewAsType(source, R.id.tv_price_range, "field 'tv_price_range'", TextView.class);
        target.tv_margin = Utils.findRequiredViewAsType(source, R.id.tv_margin, "field 'tv_margin'", TextView.class);
        target.tv_can_open = Utils.findRequiredViewAsType(source, R.id.tv_can_open, "field 'tv_can_open'", TextView.class);
        target.tv_can_close = Utils.findRequiredViewAsType(source, R.id.tv_can_close, "field 'tv_can_close'", TextView.class);
        target.tv_sheet_buy = Utils.findRequiredViewAsType(source, R.id.tv_sheet_buy, "field 'tv_sheet_buy'", TextView.class);
        target.tv_sheet_sell = Utils.findRequiredViewAsType(source, R.id.tv_sheet_sell, "field 'tv_sheet_sell'", TextView.class);
        // tv_available is both a TextView field and a click target, bound the same way as
        // tvSwitchOrder.
        view = Utils.findRequiredView(source, R.id.tv_available, "field 'tv_available' and method 'onClick_'");
        target.tv_available = Utils.castView(view, R.id.tv_available, "field 'tv_available'", TextView.class);
        tvAvailableView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick_(p0);
            }
        });
        // From here on the views are click targets only and the fragment has no field for them.
        // onClick_ receives each one as its View argument.
        viewTplsView = Utils.findRequiredView(source, R.id.view_tpls, "method 'onClick_'");
        viewTplsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick_(p0);
            }
        });
        tvReducePriceView = Utils.findRequiredView(source, R.id.tv_reduce_price, "method 'onClick_'");
        tvReducePriceView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick_(p0);
            }
        });
        tvAddPriceView = Utils.findRequiredView(source, R.id.tv_add_price, "method 'onClick_'");
        tvAddPriceView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick_(p0);
            }
        });
        ivCountReduceView = Utils.findRequiredView(source, R.id.iv_count_reduce, "method 'onClick_'");
        ivCountReduceView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick_(p0);
            }
        });
        ivCountAddView = Utils.findRequiredView(source, R.id.iv_count_add, "method 'onClick_'");
        ivCountAddView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick_(p0);
            }
        });
        ivAvailableView = Utils.findRequiredView(source, R.id.iv_available, "method 'onClick_'");
        ivAvailableView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick_(p0);
            }
        });
    }

    /**
     * Clears the fragment reference first. It then nulls every bound fragment field, and finally
     * detaches and releases the ten clickable views.
     */
    @Override
    @CallSuper
    public void unbind() {
        OptionTradeFragment target = this.fragment;
        // A null fragment means unbind() already ran.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // Cleared before anything else so that any later call hits the exception above.
            this.fragment = null;

            target.tabLayout = null;
            target.mViewPager = null;
            target.layout_tpls = null;
            target.tvSwitchOrder = null;
            target.et_price = null;
            target.llAdd = null;
            target.optionTplsView = null;
            target.tv_profit_max = null;
            target.tv_loss_max = null;
            target.tv_no_loss = null;
            target.iv_arrow = null;
            target.et_count = null;
            target.seekBar = null;
            target.tv_buy = null;
            target.tv_sell = null;
            target.tv_price_range = null;
            target.tv_margin = null;
            target.tv_can_open = null;
            target.tv_can_close = null;
            target.tv_sheet_buy = null;
            target.tv_sheet_sell = null;
            target.tv_available = null;
            // Removing the listener drops the anonymous listener's reference to the fragment,
            // which would otherwise stay reachable from the view.
            this.tvSwitchOrderView.setOnClickListener(null);
            this.tvSwitchOrderView = null;
            this.tvBuyView.setOnClickListener(null);
            this.tvBuyView = null;
            this.tvSellView.setOnClickListener(null);
            this.tvSellView = null;
            this.tvAvailableView.setOnClickListener(null);
            this.tvAvailableView = null;
            this.viewTplsView.setOnClickListener(null);
            this.viewTplsView = null;
            this.tvReducePriceView.setOnClickListener(null);
            this.tvReducePriceView = null;
            this.tvAddPriceView.setOnClickListener(null);
            this.tvAddPriceView = null;
            this.ivCountReduceView.setOnClickListener(null);
            this.ivCountReduceView = null;
            this.ivCountAddView.setOnClickListener(null);
            this.ivCountAddView = null;
            this.ivAvailableView.setOnClickListener(null);
            this.ivAvailableView = null;
        }
    }
}
