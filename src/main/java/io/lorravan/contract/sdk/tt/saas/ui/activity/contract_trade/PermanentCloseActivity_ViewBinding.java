/*
 * Binds the views of a position-closing screen into fields of PermanentCloseActivity and releases
 * them again, following Butter Knife's Unbinder contract. The constructor looks up each id under a
 * root view and stores the view in the matching activity field. unbind sets those same fields back
 * to null. Binding must happen after the activity's layout exists, and unbind may run only once,
 * because a second call throws.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tiny.trader.widget.IndicatorSeekBar;

import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.widget.ShowTipTextView;

public class PermanentCloseActivity_ViewBinding implements Unbinder {

    /**
     * Held only so unbind can reach the activity; once it is null, the bindings count as already
     * cleared.
     */
    private PermanentCloseActivity target;

    /**
     * Searches from the window's decor view, so the layout must already be inflated into the
     * activity or every required lookup fails.
     */
    @UiThread
    public PermanentCloseActivity_ViewBinding(
                PermanentCloseActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PermanentCloseActivity_ViewBinding(PermanentCloseActivity target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException when the id is absent or the view has a
        // different type. The quoted text names the field in that message, so a layout missing any
        // of these eighteen ids fails here, during binding, rather than later at first use.
        target.tv_coin = Utils.findRequiredViewAsType(source, R.id.tv_coin, "field 'tv_coin'", TextView.class);
        target.tv_leverage = Utils.findRequiredViewAsType(source, R.id.tv_leverage, "field 'tv_leverage'", TextView.class);
        target.tv_contract_type = Utils.findRequiredViewAsType(source, R.id.tv_contract_type, "field 'tv_contract_type'", TextView.class);
        target.tv_open_price = Utils.findRequiredViewAsType(source, R.id.tv_open_price, "field 'tv_open_price'", TextView.class);
        target.tv_index_price = Utils.findRequiredViewAsType(source, R.id.tv_index_price, "field 'tv_index_price'", TextView.class);
        target.et_close_price = Utils.findRequiredViewAsType(source, R.id.et_close_price, "field 'et_close_price'", EditText.class);
        target.tv_sheet_count = Utils.findRequiredViewAsType(source, R.id.tv_sheet_count, "field 'tv_sheet_count'", TextView.class);
        target.sttv_position_value = Utils.findRequiredViewAsType(source, R.id.sttv_position_value, "field 'sttv_position_value'", ShowTipTextView.class);
        target.tvCloseUnit = Utils.findRequiredViewAsType(source, R.id.tv_close_unit, "field 'tvCloseUnit'", TextView.class);
        target.tvQuantityTip = Utils.findRequiredViewAsType(source, R.id.tvQuantityTip, "field 'tvQuantityTip'", TextView.class);
        target.btn_close = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'btn_close'", TextView.class);
        target.btn_close_all = Utils.findRequiredViewAsType(source, R.id.btn_close_all, "field 'btn_close_all'", TextView.class);
        target.et_close_count = Utils.findRequiredViewAsType(source, R.id.et_close_count, "field 'et_close_count'", EditText.class);
        target.iv_close = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'iv_close'", ImageView.class);
        target.tv_close_count_label = Utils.findRequiredViewAsType(source, R.id.tv_close_count_label, "field 'tv_close_count_label'", TextView.class);
        // Stored as a plain View with no type check, so a view of any kind under this id satisfies
        // the binding.
        target.layout_close_limit = Utils.findRequiredView(source, R.id.layout_close_limit, "field 'layout_close_limit'");
        target.tv_close_type = Utils.findRequiredViewAsType(source, R.id.tv_close_type, "field 'tv_close_type'", TextView.class);
        target.seekBar = Utils.findRequiredViewAsType(source, R.id.seekBar, "field 'seekBar'", IndicatorSeekBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PermanentCloseActivity target = this.target;
        // A second unbind reaches this, since the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the activity's references to the view tree; activity code that
        // touches these fields after unbinding sees null.
        target.tv_coin = null;
        target.tv_leverage = null;
        target.tv_contract_type = null;
        target.tv_open_price = null;
        target.tv_index_price = null;
        target.et_close_price = null;
        target.tv_sheet_count = null;
        target.sttv_position_value = null;
        target.tvCloseUnit = null;
        target.tvQuantityTip = null;
        target.btn_close = null;
        target.btn_close_all = null;
        target.et_close_count = null;
        target.iv_close = null;
        target.tv_close_count_label = null;
        target.layout_close_limit = null;
        target.tv_close_type = null;
        target.seekBar = null;
    }

}
