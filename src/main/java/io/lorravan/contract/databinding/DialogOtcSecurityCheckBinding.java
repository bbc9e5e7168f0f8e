/*
 * Declares typed references for a security check dialog: an icon, a title, a message and confirm
 * text, and three layouts for SMS, email and Google checks. It also holds three bindable booleans
 * recording whether each check is verified. The setters are abstract, so a concrete subclass for
 * dialog_otc_security_check does the writes. The is-getters return the stored fields, which are
 * false until set. inflate and bind follow the same pattern as the other bindings, and their
 * component-less overloads use the default DataBindingComponent.
 */
package io.lorravan.contract.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.lorravan.contract.R;

public abstract class DialogOtcSecurityCheckBinding extends ViewDataBinding {
  /**
   * All three flags default to false; only the subclass setters write them.
   */
  @Bindable
  protected boolean mEmailVerified;

  @Bindable
  protected boolean mGoogleVerified;

  @Bindable
  protected boolean mSmsVerified;

  @NonNull
  public final TextView confirmView;

  @NonNull
  public final LinearLayout emailLayout;

  @NonNull
  public final LinearLayout googleLayout;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView messageView;

  @NonNull
  public final LinearLayout smsLayout;

  @NonNull
  public final TextView titleView;

  /**
   * The parameter order is icon, then the SMS, email and Google layouts, then title, message and
   * confirm. This differs from the field declaration order, and a subclass must pass its views in
   * this order.
   */
  protected DialogOtcSecurityCheckBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView iconView, LinearLayout smsLayout, LinearLayout emailLayout,
      LinearLayout googleLayout, TextView titleView, TextView messageView, TextView confirmView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.smsLayout = smsLayout;
    this.emailLayout = emailLayout;
    this.googleLayout = googleLayout;
    this.titleView = titleView;
    this.messageView = messageView;
    this.confirmView = confirmView;
  }

  /**
   * Abstract; the write to mEmailVerified, and any rebind it triggers, belong to the subclass.
   */
  public abstract void setEmailVerified(boolean emailVerified);

  public boolean isEmailVerified() {
    return mEmailVerified;
  }

  /**
   * Abstract; the subclass writes mGoogleVerified.
   */
  public abstract void setGoogleVerified(boolean googleVerified);

  public boolean isGoogleVerified() {
    return mGoogleVerified;
  }

  /**
   * Abstract; the subclass writes mSmsVerified.
   */
  public abstract void setSmsVerified(boolean smsVerified);

  public boolean isSmsVerified() {
    return mSmsVerified;
  }

  @NonNull
  public static DialogOtcSecurityCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogOtcSecurityCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns the dialog's binding unattached, because the parent is null and attachToRoot is
    // false.
    return ViewDataBinding.<DialogOtcSecurityCheckBinding>inflateInternal(inflater, R.layout.dialog_otc_security_check, null, false, component);
  }

  @NonNull
  public static DialogOtcSecurityCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Lets the caller choose the parent and whether to attach, using the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogOtcSecurityCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DialogOtcSecurityCheckBinding>inflateInternal(inflater, R.layout.dialog_otc_security_check, root, attachToRoot, component);
  }

  public static DialogOtcSecurityCheckBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogOtcSecurityCheckBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for a view inflated from dialog_otc_security_check and casts it to this
    // type.
    return (DialogOtcSecurityCheckBinding)bind(component, view, R.layout.dialog_otc_security_check);
  }
}
