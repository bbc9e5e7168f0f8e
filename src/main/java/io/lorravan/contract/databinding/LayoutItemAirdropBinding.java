/*
 * Gives typed access to an image, five text views and a nullable Boolean variable. inflate builds
 * the tree and the binding together, and bind wraps a tree already inflated from this layout. The
 * variable is written through the abstract setIsEnabled and read with getIsEnabled.
 */
package io.lorravan.contract.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.lorravan.contract.R;

/**
 * Binding for R.layout.layout_item_airdrop, one airdrop activity row. The variable isEnabled is read by
 * the adapter to pick the localized text.
 */
public abstract class LayoutItemAirdropBinding extends ViewDataBinding {
  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvCoin;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvMethod;

  /**
   * As a boxed Boolean it has three states: true, false, and null before setIsEnabled is first
   * called.
   */
  @Bindable
  protected Boolean mIsEnabled;

  /**
   * Views arrive in slot order 1 to 6 from the Impl; slot 0, the root, stays in the Impl.
   */
  protected LayoutItemAirdropBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView image,
      TextView tvAction,
      TextView tvAmount,
      TextView tvCoin,
      TextView tvDetail,
      TextView tvMethod) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.tvAction = tvAction;
    this.tvAmount = tvAmount;
    this.tvCoin = tvCoin;
    this.tvDetail = tvDetail;
    this.tvMethod = tvMethod;
  }

  public abstract void setIsEnabled(@Nullable Boolean isEnabled);

  @Nullable
  public Boolean getIsEnabled() {
    return mIsEnabled;
  }

  @NonNull
  public static LayoutItemAirdropBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses DataBindingUtil's default component; with attachToRoot true, the tree is added to root
    // at once.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutItemAirdropBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // This form takes an explicit component; inflateInternal inflates R.layout.layout_item_airdrop
    // and casts the binding it gets back.
    return ViewDataBinding.<LayoutItemAirdropBinding>inflateInternal(inflater, R.layout.layout_item_airdrop, root, attachToRoot, component);
  }

  @NonNull
  public static LayoutItemAirdropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutItemAirdropBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Unattached: with no parent, the root's layout_ attributes are not turned into layout
    // parameters.
    return ViewDataBinding.<LayoutItemAirdropBinding>inflateInternal(inflater, R.layout.layout_item_airdrop, null, false, component);
  }

  public static LayoutItemAirdropBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutItemAirdropBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing view, which must be the root of an R.layout.layout_item_airdrop tree.
    return (LayoutItemAirdropBinding)bind(component, view, R.layout.layout_item_airdrop);
  }
}
