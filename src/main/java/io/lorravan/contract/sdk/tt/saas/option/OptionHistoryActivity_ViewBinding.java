/*
 * Binds OptionHistoryActivity's views. The constructor finds tv_title, bottomTab and
 * bottomViewPager in the source view, assigns them to the activity's fields, and gives back_iv a
 * debounced click that calls finish. unbind reverses this by clearing the fields and the click
 * listener, and it can run only once per binding.
 */
package io.lorravan.contract.sdk.tt.saas.option;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import io.lorravan.contract.sdk.tt.saas.R;

public class OptionHistoryActivity_ViewBinding implements Unbinder {
    private OptionHistoryActivity target;

    private View backView;

    @UiThread
    public OptionHistoryActivity_ViewBinding(OptionHistoryActivity target) {
        // Uses the window's decor view as the root, so lookups search the whole activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OptionHistoryActivity_ViewBinding(final OptionHistoryActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the view is missing or has another type; the quoted
        // text names the field in that error message.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.bottomTab = Utils.findRequiredViewAsType(source, R.id.bottomTab, "field 'bottomTab'", TabLayout.class);
        target.bottomViewPager = Utils.findRequiredViewAsType(source, R.id.bottomViewPager, "field 'bottomViewPager'", ViewPager.class);
        view = Utils.findRequiredView(source, R.id.back_iv, "method 'finish'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.finish();
            }
        });
        view=null;
    }

    @Override
    @CallSuper
    public void unbind() {
        OptionHistoryActivity target = this.target;
        // A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.bottomTab = null;
        target.bottomViewPager = null;
        // backView is kept only so its click listener can be removed here.
        backView.setOnClickListener(null);
        backView = null;
    }
}
