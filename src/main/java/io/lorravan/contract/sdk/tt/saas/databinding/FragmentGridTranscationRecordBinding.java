/*
 * Declares the binding for the fragment_grid_transcation_record layout. It holds five public view
 * references, set once in the constructor, and one bindable transaction record whose setter a
 * subclass implements. Static inflate and bind methods create or attach the binding, the shorter
 * overloads using DataBindingUtil's default component.
 */
package io.lorravan.contract.sdk.tt.saas.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import io.lorravan.contract.common.bean.GridDetailsTransactionRecordBean;
import io.lorravan.contract.sdk.tt.saas.R;

public abstract class FragmentGridTranscationRecordBinding extends ViewDataBinding {
  @NonNull
  public final View bottomLine;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView leftText;

  @NonNull
  public final TextView rightText;

  @NonNull
  public final View topLine;

  /**
   * Backing field for the bindable record; getTransactionRecord returns it as stored, possibly
   * null.
   */
  @Bindable
  protected GridDetailsTransactionRecordBean mTransactionRecord;

  /**
   * The parameter order (bottomLine, topLine, guideline, leftText, rightText) differs from the
   * field order. The subclass must pass views in parameter order, and each view is assigned to its
   * field by name.
   */
  protected FragmentGridTranscationRecordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View bottomLine, View topLine, Guideline guideline, TextView leftText,
      TextView rightText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomLine = bottomLine;
    this.guideline = guideline;
    this.leftText = leftText;
    this.rightText = rightText;
    this.topLine = topLine;
  }

  /**
   * Abstract: the concrete binding decides how a new record reaches the views.
   */
  public abstract void setTransactionRecord(
      @Nullable GridDetailsTransactionRecordBean TransactionRecord);

  @Nullable
  public GridDetailsTransactionRecordBean getTransactionRecord() {
    return mTransactionRecord;
  }

  /**
   * Inflates under root and attaches the result when attachToRoot is true.
   */
  @NonNull
  public static FragmentGridTranscationRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Passes no parent, so the returned root is detached.
   */
  @NonNull
  public static FragmentGridTranscationRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The deprecated overloads pass the component as a plain Object to inflateInternal.
   */
  @NonNull
  @Deprecated
  public static FragmentGridTranscationRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentGridTranscationRecordBinding>inflateInternal(inflater, R.layout.fragment_grid_transcation_record, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentGridTranscationRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentGridTranscationRecordBinding>inflateInternal(inflater, R.layout.fragment_grid_transcation_record, null, false, component);
  }

  /**
   * Attaches to an already inflated view instead of inflating; the result is cast to this type.
   */
  public static FragmentGridTranscationRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGridTranscationRecordBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentGridTranscationRecordBinding)bind(component, view, R.layout.fragment_grid_transcation_record);
  }
}
