/*
 * Base for bottom-sheet dialog fragments. It makes show and dismiss tolerant of repeated or late
 * calls, ties optional EventBus registration to the fragment's create and destroy callbacks, and
 * gives every sheet the same dialog window setup once its view exists. Subclasses opt into
 * EventBus by overriding supportEventBus.
 */
package io.lorravan.contract.common.base.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import io.lorravan.contract.common.R;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseBottomSheetDialogFragment extends BottomSheetDialogFragment {
  protected Context mContext;
  /**
   * Holds the simple name of the runtime subclass, so each subclass gets its own tag without
   * declaring one.
   */
  public String TAG = getClass().getSimpleName();

  @Override public void dismiss() {
    try {
      // A fragment that is not added is left alone. Any exception from the dismissal is printed
      // and swallowed.
      if (isAdded()) {
        super.dismiss();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    mContext = context;
  }

  /**
   * This method will only be called once when the Fragment is first created.
   */
  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // This registration is undone in onDestroy, so supportEventBus must return the same value at
    // both points.
    if (supportEventBus()) {
      EventBus.getDefault().register(this);
    }
  }

  @Override public void onDestroy() {
    super.onDestroy();
    if (supportEventBus()) {
      EventBus.getDefault().unregister(this);
    }
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    if (getDialog() != null) {
      // A back press still cancels the sheet, but a tap outside it does not.
      getDialog().setCancelable(true);
      // disable touch outside
      getDialog().setCanceledOnTouchOutside(false);
      // transparent background
      getDialog().getWindow().setBackgroundDrawableResource(R.color.hyp_tiny_saas_transparent);
    }
  }

  @Override public void show(@NonNull FragmentManager manager, @Nullable String tag) {
    try {
      // A second call while the fragment is already added is ignored, so rapid repeated calls open
      // only one sheet.
      if (!isAdded()) {
        super.show(manager, tag);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Whether to register EventBus.
   *
   * @return Returns false by default.
   */
  public boolean supportEventBus() {
    return false;
  }
}
