/*
 * Implements the homepage binding. It maps eleven views of fragment_homepage_lorravan_new into
 * slots, hands ten of them to the abstract parent, and binds loggedIn to the avatar image.
 * setLoggedIn marks bit 0x1 and requests a rebind. executeBindings snapshots the flags and, when
 * loggedIn or invalidate-all (0x2) is dirty, sets the logged-in or no-login head drawable,
 * treating null as logged out.
 */
package io.lorravan.contract.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import io.lorravan.contract.R;
import io.lorravan.contract.widget.HomeNoticeView;

public class FragmentHomepageLorravanNewBindingImpl extends FragmentHomepageLorravanNewBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Slots 2 to 10 come from this table, whose ids come from two R classes. Slot 0 is the root
    // and slot 1 is the avatar; neither has an entry here, and the array size is 11.
    sViewsWithIds.put(R.id.rl_titile, 2);
    sViewsWithIds.put(R.id.ivLogo, 3);
    sViewsWithIds.put(io.bilian.saas.ai_analysis.R.id.iv_invite_friend, 4);
    sViewsWithIds.put(io.bilian.saas.ai_analysis.R.id.view_customer_service, 5);
    sViewsWithIds.put(io.bilian.saas.ai_analysis.R.id.view_notice, 6);
    sViewsWithIds.put(io.bilian.saas.ai_analysis.R.id.refreshLayout, 7);
    sViewsWithIds.put(R.id.scrollView, 8);
    sViewsWithIds.put(io.bilian.saas.ai_analysis.R.id.ll_list1, 9);
    sViewsWithIds.put(io.bilian.saas.ai_analysis.R.id.ll_list2, 10);
  }

  @NonNull
  private final LinearLayout rootLayout;

  public FragmentHomepageLorravanNewBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private FragmentHomepageLorravanNewBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The local field count of 0 means no observable fields are watched. The slot order must match
    // the parent's parameter list, with avatarIcon taken from slot 1.
    super(bindingComponent, root, 0
        , (ImageView) bindings[4]
        , (ImageView) bindings[3]
        , (LinearLayout) bindings[9]
        , (LinearLayout) bindings[10]
        , (SmartRefreshLayout) bindings[7]
        , (RelativeLayout) bindings[2]
        , (NestedScrollView) bindings[8]
        , (ImageView) bindings[5]
        , (ImageView) bindings[1]
        , (HomeNoticeView) bindings[6]
        );
    this.rootLayout = (LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Clears the tags of the root and the avatar, the two slots with no entry in sViewsWithIds.
    this.avatarIcon.setTag(null);
    setRootTag(root);
    // Schedules the first pass, with the initial all-ones flags replaced by 0x2.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x2 is part of the 0x3 mask, so the avatar is bound even if setLoggedIn was never
        // called.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Id 38 matches the id setLoggedIn passes to notifyPropertyChanged, and other ids return
    // false. The Boolean cast accepts null.
    if (38 == variableId) {
      setLoggedIn((Boolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setLoggedIn(@Nullable Boolean LoggedIn) {
    // Stores the value, marks bit 0x1 under the lock, notifies id 38 and schedules
    // executeBindings.
    this.loggedIn = LoggedIn;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(38);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked, so nothing reacts to field changes.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // The snapshot and clear happen under the lock, so a setLoggedIn during this pass sets a
      // fresh bit for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    Boolean loggedIn = this.loggedIn;
    Drawable loggedInBooleanR2DrawableHypTinySaasIcHomeHeadGetContextAvatarIconAndroidAttrDrawableAvatarIconGetContextHypTinySaasIcHomeHeadNoLogin1 = null;

    if ((dirtyFlags & 0x3L) != 0) {
                // safeUnbox turns null into false. For example, setLoggedIn(null) leaves the flags
                // at 0x1, 0x1 & 0x3 is nonzero, and the avatar receives
                // hyp_tiny_saas_ic_home_head_no_login.
                if (androidx.databinding.ViewDataBinding.safeUnbox(loggedIn)) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
        if((dirtyFlags & 0x3L) != 0) {
                if(androidx.databinding.ViewDataBinding.safeUnbox(loggedIn)) {
                        // The drawable is resolved with the avatar's own context.
                        loggedInBooleanR2DrawableHypTinySaasIcHomeHeadGetContextAvatarIconAndroidAttrDrawableAvatarIconGetContextHypTinySaasIcHomeHeadNoLogin1 = AppCompatResources.getDrawable(avatarIcon.getContext(), R.drawable.hyp_tiny_saas_ic_home_head);
                }
                else {
                        loggedInBooleanR2DrawableHypTinySaasIcHomeHeadGetContextAvatarIconAndroidAttrDrawableAvatarIconGetContextHypTinySaasIcHomeHeadNoLogin1 = AppCompatResources.getDrawable(avatarIcon.getContext(), R.drawable.hyp_tiny_saas_ic_home_head_no_login);
                }        }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      // Written only in passes where loggedIn or invalidate-all is dirty; otherwise the avatar
      // keeps its previous drawable.
      ImageViewBindingAdapter.setImageDrawable(this.avatarIcon, loggedInBooleanR2DrawableHypTinySaasIcHomeHeadGetContextAvatarIconAndroidAttrDrawableAvatarIconGetContextHypTinySaasIcHomeHeadNoLogin1);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): loggedIn
      flag 1 (0x2L): null
      flag 2 (0x4L): loggedIn ? @drawable/hyp_tiny_saas_ic_home_head : @drawable/hyp_tiny_saas_ic_home_head_no_login
      flag 3 (0x8L): loggedIn ? @drawable/hyp_tiny_saas_ic_home_head : @drawable/hyp_tiny_saas_ic_home_head_no_login
    flag mapping end*/
}
