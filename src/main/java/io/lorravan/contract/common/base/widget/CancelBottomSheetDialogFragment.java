package io.lorravan.contract.common.base.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.lorravan.contract.common.R;

/**
 * A bottom sheet showing the content a subclass supplies above a Cancel button that dismisses it.
 */
public abstract class CancelBottomSheetDialogFragment extends BaseBottomSheetDialogFragment {

    private CharSequence cancelText;

    public abstract View onCreateContentView(LayoutInflater inflater);

    /** The Cancel button's text, set before the sheet shows. */
    public void setCancelText(CharSequence text) {
        cancelText = text;
    }

    /** Called once the sheet's views exist, so requireView() works here. */
    public abstract void initViewAndEvents(View view);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.hyp_tiny_saas_dialog_bottom_sheet_cancel, container, false);
        root.findViewById(R.id.tv_sheet_cancel).setOnClickListener(v -> dismiss());
        if (cancelText != null) ((TextView) root.findViewById(R.id.tv_sheet_cancel)).setText(cancelText);
        FrameLayout content = root.findViewById(R.id.fl_sheet_content);
        content.addView(onCreateContentView(inflater));
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViewAndEvents(view);
    }
}
