/*
 * Wires a SpotSelectDateRangeDialog to its inflated layout with Butter Knife. The constructor
 * looks up each required view and stores it in the dialog's fields. It also attaches debounced
 * click listeners that forward to the dialog's onClickStart, onClickEnd, reset and onNext methods.
 * The four clickable views are also kept in this binding so that unbind can detach their
 * listeners. The constructor must run once with the dialog's root view before the dialog uses
 * those fields. unbind may then run once: it clears the fields and listeners, and a second call
 * throws.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.spot;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import io.lorravan.contract.sdk.tt.saas.R;

public class SpotSelectDateRangeDialog_ViewBinding implements Unbinder {
    private SpotSelectDateRangeDialog target;
    private View startBgView;
    private View endBgView;
    private View resetView;
    private View confirmView;

    /**
     * Each lookup goes through Utils.findRequiredView or findRequiredViewAsType, which throws an
     * exception naming the quoted field or method when the id is missing, so a layout without one
     * of these ids cannot be bound. The anonymous listeners capture the dialog parameter directly
     * rather than reading the target field.
     */
    @UiThread
    public SpotSelectDateRangeDialog_ViewBinding(SpotSelectDateRangeDialog spotSelectDateRangeDialog, View view) {
        this.target = spotSelectDateRangeDialog;
        View findRequiredView = Utils.findRequiredView(view, R.id.vStartBg, "field 'vStartBg' and method 'onClickStart'");
        spotSelectDateRangeDialog.vStartBg = findRequiredView;
        this.startBgView = findRequiredView;
        // The debouncing listener ignores a further click until the current one has been handled,
        // so a quick double tap calls onClickStart once.
        findRequiredView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                spotSelectDateRangeDialog.onClickStart();
            }
        });
        View findRequiredView2 = Utils.findRequiredView(view, R.id.vEndBg, "field 'vEndBg' and method 'onClickEnd'");
        spotSelectDateRangeDialog.vEndBg = findRequiredView2;
        this.endBgView = findRequiredView2;
        findRequiredView2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                spotSelectDateRangeDialog.onClickEnd();
            }
        });
        spotSelectDateRangeDialog.tvStart = Utils.findRequiredViewAsType(view, R.id.tvSelectStart, "field 'tvStart'", TextView.class);
        spotSelectDateRangeDialog.tvEnd = Utils.findRequiredViewAsType(view, R.id.tvSelectEnd, "field 'tvEnd'", TextView.class);
        spotSelectDateRangeDialog.rgTime = Utils.findRequiredViewAsType(view, R.id.rg_time, "field 'rgTime'", RadioGroup.class);
        spotSelectDateRangeDialog.rb_1day = Utils.findRequiredViewAsType(view, R.id.rb_1day, "field 'rb_1day'", RadioButton.class);
        spotSelectDateRangeDialog.rb_1week = Utils.findRequiredViewAsType(view, R.id.rb_1week, "field 'rb_1week'", RadioButton.class);
        spotSelectDateRangeDialog.rb_1month = Utils.findRequiredViewAsType(view, R.id.rb_1month, "field 'rb_1month'", RadioButton.class);
        spotSelectDateRangeDialog.rb_6month = Utils.findRequiredViewAsType(view, R.id.rb_6month, "field 'rb_6month'", RadioButton.class);
        // The reset and confirm buttons matter only for their clicks, so they are kept here for
        // unbinding but are not assigned to any dialog field.
        View findRequiredView3 = Utils.findRequiredView(view, R.id.btn_reset, "method 'reset'");
        this.resetView = findRequiredView3;
        findRequiredView3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                spotSelectDateRangeDialog.reset();
            }
        });
        View findRequiredView4 = Utils.findRequiredView(view, R.id.btnConfirm, "method 'onNext'");
        this.confirmView = findRequiredView4;
        findRequiredView4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                spotSelectDateRangeDialog.onNext();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SpotSelectDateRangeDialog spotSelectDateRangeDialog = this.target;
        if (spotSelectDateRangeDialog == null) {
            // A null target means unbind already ran, so a second call is rejected here.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first marks the binding as spent before the dialog's view fields are
        // nulled.
        this.target = null;
        spotSelectDateRangeDialog.vStartBg = null;
        spotSelectDateRangeDialog.vEndBg = null;
        spotSelectDateRangeDialog.tvStart = null;
        spotSelectDateRangeDialog.tvEnd = null;
        spotSelectDateRangeDialog.rgTime = null;
        spotSelectDateRangeDialog.rb_1day = null;
        spotSelectDateRangeDialog.rb_1week = null;
        spotSelectDateRangeDialog.rb_1month = null;
        spotSelectDateRangeDialog.rb_6month = null;
        // Each stored clickable view has its listener removed, which drops that listener's
        // reference to the dialog, before the view reference itself is released.
        this.startBgView.setOnClickListener(null);
        this.startBgView = null;
        this.endBgView.setOnClickListener(null);
        this.endBgView = null;
        this.resetView.setOnClickListener(null);
        this.resetView = null;
        this.confirmView.setOnClickListener(null);
        this.confirmView = null;
    }
}
