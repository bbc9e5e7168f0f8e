/*
 * Bottom-sheet fragment whose sheet opens fully expanded and cannot be dragged or swiped away. It
 * still closes on back press, through the base class setup.
 */
package io.lorravan.contract.common.base.widget;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * disable drag
 */
public class NonSlidableBottomSheetDialogFragment extends BaseBottomSheetDialogFragment {

    @CallSuper
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The behaviour is attached to the sheet container that holds the fragment's view, so it
        // is looked up from the view's parent.
        BottomSheetBehavior<?> behavior = BottomSheetBehavior.from((View) view.getParent());
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        behavior.setHideable(false);
        behavior.setDraggable(false);
        super.onViewCreated(view, savedInstanceState);
    }

}
