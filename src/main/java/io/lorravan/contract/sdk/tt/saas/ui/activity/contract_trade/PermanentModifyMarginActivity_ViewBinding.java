/*
 * Binds the activity's eleven annotated views by id into its package-visible fields and sets them
 * back to null on unbind. The constructor does every lookup at once, and unbind may run only once
 * per binding.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import io.lorravan.contract.sdk.tt.saas.R;

public class PermanentModifyMarginActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; a null value afterwards marks the binding as cleared.
     */
    private PermanentModifyMarginActivity target;

    @UiThread
    public PermanentModifyMarginActivity_ViewBinding(PermanentModifyMarginActivity target) {
        // Uses the window's decor view as the search root, so the content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PermanentModifyMarginActivity_ViewBinding(PermanentModifyMarginActivity target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, when the id is missing or the view has another
        // type; touch_outside is kept as a plain View.
        target.btn_close = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'btn_close'", Button.class);
        target.btn_confirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btn_confirm'", Button.class);
        target.subMarginTipsView = Utils.findRequiredViewAsType(source, R.id.subMarginTipsView, "field 'subMarginTipsView'", TextView.class);
        target.currentMarginView = Utils.findRequiredViewAsType(source, R.id.currentMarginView, "field 'currentMarginView'", TextView.class);
        target.maxCanAddTipsView = Utils.findRequiredViewAsType(source, R.id.maxCanAddTipsView, "field 'maxCanAddTipsView'", TextView.class);
        target.maxCanAddValueView = Utils.findRequiredViewAsType(source, R.id.maxCanAddValueView, "field 'maxCanAddValueView'", TextView.class);
        target.referForcePriceView = Utils.findRequiredViewAsType(source, R.id.referForcePriceView, "field 'referForcePriceView'", TextView.class);
        target.maxValueView = Utils.findRequiredViewAsType(source, R.id.maxValueView, "field 'maxValueView'", TextView.class);
        target.switchMarginView = Utils.findRequiredViewAsType(source, R.id.switchMarginView, "field 'switchMarginView'", TextView.class);
        target.touch_outside = Utils.findRequiredView(source, R.id.touch_outside, "field 'touch_outside'");
        target.marginValueView = Utils.findRequiredViewAsType(source, R.id.marginValueView, "field 'marginValueView'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PermanentModifyMarginActivity target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every view field is set to null so the activity no longer holds references to the views.
        target.btn_close = null;
        target.btn_confirm = null;
        target.subMarginTipsView = null;
        target.currentMarginView = null;
        target.maxCanAddTipsView = null;
        target.maxCanAddValueView = null;
        target.referForcePriceView = null;
        target.maxValueView = null;
        target.switchMarginView = null;
        target.touch_outside = null;
        target.marginValueView = null;
    }
}
