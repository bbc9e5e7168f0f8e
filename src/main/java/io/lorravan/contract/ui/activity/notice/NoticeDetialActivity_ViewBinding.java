/*
 * Connects NoticeDetialActivity's annotated fields to views in its layout. The one-argument
 * constructor searches the window's decor view, and the two-argument one looks up each required
 * view, failing if an id is absent or has the wrong type, then routes back_iv clicks to onClick_.
 * unbind reverses all of this and may run only once.
 */
package io.lorravan.contract.ui.activity.notice;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.kyx_calvovik.R;

public class NoticeDetialActivity_ViewBinding implements Unbinder {
    private NoticeDetialActivity target;

    /**
     * Kept so unbind can remove the click listener after the target's fields have been nulled.
     */
    private View view7f0a0096;

    @UiThread
    public NoticeDetialActivity_ViewBinding(NoticeDetialActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NoticeDetialActivity_ViewBinding(final NoticeDetialActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.back_iv, "field 'back_iv' and method 'onClick_'");
        target.back_iv = view;
        view7f0a0096 = view;
        // The debouncing listener ignores a repeat click until the current one has been handled,
        // so a double tap finishes the activity once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick_(p0);
            }
        });
        target.tv_title = Utils.findRequiredViewAsType(source, io.lorravan.contract.R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_msg_title = Utils.findRequiredViewAsType(source, io.lorravan.contract.R.id.tv_msg_title, "field 'tv_msg_title'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, io.lorravan.login.R.id.tv_time, "field 'tv_time'", TextView.class);
        target.tv_content = Utils.findRequiredViewAsType(source, io.lorravan.contract.R.id.tv_content, "field 'tv_content'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NoticeDetialActivity target = this.target;
        // A second unbind finds target already null and throws, so each binding is released
        // exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.back_iv = null;
        target.tv_title = null;
        target.tv_msg_title = null;
        target.tv_time = null;
        target.tv_content = null;

        // Drops the listener so the view no longer holds a reference to the activity through the
        // anonymous class.
        view7f0a0096.setOnClickListener(null);
        view7f0a0096 = null;
    }
}
