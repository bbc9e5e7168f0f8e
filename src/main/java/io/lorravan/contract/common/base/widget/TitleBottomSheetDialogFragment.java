/*
 * Builds a bottom sheet whose layout holds a title, a close icon that dismisses the sheet, and a
 * frame that receives the subclass's onCreateContentView result. The title is kept in fields so
 * setTitle works before the view exists: onCreateView resolves any stored string resource with the
 * inflater's context and shows it, and after that setTitle writes straight to the title view.
 * initViewAndEvents runs from onViewCreated, after onCreateView has built the whole tree.
 */
package io.lorravan.contract.common.base.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import io.lorravan.contract.common.R;

/**
 * A bottom sheet with a title bar and a close button above the content a subclass supplies.
 * The title may be set before or after the view exists.
 */
public abstract class TitleBottomSheetDialogFragment extends BaseBottomSheetDialogFragment {

    /**
     * title holds the text to show, and a nonzero titleRes marks a resource still waiting for a
     * context; titleView stays null until onCreateView runs.
     */
    private CharSequence title;
    private TextView titleView;
    @StringRes
    private int titleRes;

    public abstract View onCreateContentView(LayoutInflater inflater);

    /** Called once the sheet's views exist, so requireView() works here. */
    public abstract void initViewAndEvents(View view);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.hyp_tiny_saas_dialog_bottom_sheet_title, container, false);
        titleView = root.findViewById(R.id.tv_sheet_title);
        // A resource id stored while there was no context wins here: it is resolved now and
        // replaces title, and if neither field was set the title view gets null text.
        if (titleRes != 0) {
            title = inflater.getContext().getString(titleRes);
        }
        titleView.setText(title);
        root.findViewById(R.id.iv_sheet_close).setOnClickListener(v -> dismiss());
        FrameLayout content = root.findViewById(R.id.fl_sheet_content);
        content.addView(onCreateContentView(inflater));
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViewAndEvents(view);
    }

    /**
     * Zeroing titleRes keeps an earlier stored resource from overriding this text when the view is
     * built later.
     */
    public void setTitle(CharSequence title) {
        this.titleRes = 0;
        this.title = title;
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * Before the fragment is attached, getContext() is null, so the id is kept and the text is
     * cleared for onCreateView to resolve. Once attached, the id is resolved at once and passed to
     * the text overload.
     */
    public void setTitle(@StringRes int resId) {
        if (getContext() == null) {
            this.title = null;
            this.titleRes = resId;
            return;
        }
        setTitle(getContext().getString(resId));
    }
}
