/*
 * Drives the visibility of the recharge-space groups, and the text of two labels, from a few
 * nullable variables. Each tracked setter stores its value, sets a per-variable dirty bit,
 * notifies observers with the property id and requests a rebind. executeBindings later snapshots
 * and clears the flags under the lock, derives booleans only from the dirty inputs, and writes
 * only the views whose input masks overlap the snapshot. setVariable routes property ids to those
 * setters and returns false for ids it does not know.
 */
package io.lorravan.contract.databinding;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import io.lorravan.contract.R;
import io.lorravan.contract.common.bean.FunctionPair;

public class LayoutHomeComponentRechargeSpaceBindingImpl extends LayoutHomeComponentRechargeSpaceBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These slots, 10 to 23, are views reached by id. Slots 0 to 9 (the root, the groups and
        // the two function labels) are filled by mapBindings without this map, so the array size
        // passed below is 24.
        sViewsWithIds.put(R.id.iv_no_login1, 10);
        sViewsWithIds.put(R.id.text_no_login1, 11);
        sViewsWithIds.put(R.id.text_to_login, 12);
        sViewsWithIds.put(R.id.iv_login, 13);
        sViewsWithIds.put(R.id.text_login1, 14);
        sViewsWithIds.put(R.id.text_function_poor, 15);
        sViewsWithIds.put(R.id.text_assets_total, 16);
        sViewsWithIds.put(R.id.iv_eye, 17);
        sViewsWithIds.put(R.id.ll_total, 18);
        sViewsWithIds.put(R.id.text_assets_total_value, 19);
        sViewsWithIds.put(io.bilian.saas.ai_analysis.R.id.tv_currency, 20);
        sViewsWithIds.put(R.id.spacer1, 21);
        sViewsWithIds.put(R.id.spacer, 22);
        sViewsWithIds.put(R.id.function_button2_2, 23);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final androidx.constraintlayout.widget.Group bottomGroup;

    public LayoutHomeComponentRechargeSpaceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private LayoutHomeComponentRechargeSpaceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order must match the base constructor exactly. For example, slot 23 becomes
        // textTotalAssets, while slot 3 has no base-class field and is kept here as bottomGroup.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[23]
            , (androidx.constraintlayout.widget.Group) bindings[7]
            , (androidx.constraintlayout.widget.Group) bindings[8]
            , (androidx.constraintlayout.widget.Group) bindings[9]
            , (androidx.constraintlayout.widget.Group) bindings[2]
            , (androidx.constraintlayout.widget.Group) bindings[6]
            , (androidx.constraintlayout.widget.Group) bindings[1]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (android.widget.Space) bindings[22]
            , (android.widget.Space) bindings[21]
            , (android.widget.TextView) bindings[16]
            , (com.robinhood.ticker.TickerView) bindings[19]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[20]
            );
        // The views whose tags are cleared are exactly the ones executeBindings writes to, plus
        // the root.
        this.groupFunction.setTag(null);
        this.groupLoggedIn.setTag(null);
        this.groupLogin.setTag(null);
        this.groupNoLogin.setTag(null);
        this.groupAssets.setTag(null);
        this.groupTotal.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.bottomGroup = (androidx.constraintlayout.widget.Group) bindings[3];
        this.bottomGroup.setTag(null);
        this.textLogin.setTag(null);
        this.textNoLogin.setTag(null);
        // setRootTag attaches this binding to the root view, and invalidateAll then queues the
        // first full pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing the all-ones initial value with the
                // all-inputs bit 0x100. Every mask in executeBindings contains that bit, so a full
                // pass refreshes every group and both labels.
                mDirtyFlags = 0x100L;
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
        // The ids are the same property numbers each setter passes to notifyPropertyChanged; for
        // example, 38 is hidden. A value of the wrong type fails at the cast with
        // ClassCastException.
        if (38 == variableId) {
            setHidden((Boolean) variable);
        }
        else if (74 == variableId) {
            setStatus((Integer) variable);
        }
        else if (28 == variableId) {
            setFunctionPair2((io.lorravan.contract.common.bean.FunctionPair) variable);
        }
        else if (49 == variableId) {
            setContext((Context) variable);
        }
        else if (29 == variableId) {
            setType((Integer) variable);
        }
        else if (73 == variableId) {
            setLoggedIn((Boolean) variable);
        }
        else if (27 == variableId) {
            setFunctionPair((io.lorravan.contract.common.bean.FunctionPair) variable);
        }
        else if (80 == variableId) {
            setBalance((Double) variable);
        }
        else {
            // An unknown id changes nothing and returns false, so the caller can tell that the
            // variable does not belong to this layout.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFunctionPair(@Nullable FunctionPair functionPair) {
        this.mFunctionPair = functionPair;
        synchronized(this) {
            // 0x40 falls only inside mask 0x148, so a new pair refreshes just the two labels.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    public void setFunctionPair2(@Nullable FunctionPair functionPair2) {
        this.mFunctionPair2 = functionPair2;
    }

    @Override
    public void setType(@Nullable Integer type) {
        this.mType = type;
        synchronized(this) {
            // 0x10 lies in masks 0x111 and 0x112. A type change therefore re-evaluates
            // groupAssets, groupNoLogin and groupLogin, but not groupTotal, groupFunction or
            // bottomGroup.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }

    @Override
    public void setHidden(@Nullable Boolean hidden) {
        this.mHidden = hidden;
        synchronized(this) {
            // 0x1 appears only in mask 0x111, so hidden affects groupAssets alone.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    @Override
    public void setContext(@Nullable Context context) {
        this.mContext = context;
        synchronized(this) {
            // 0x8 is in mask 0x148, so the label text is resolved again through the new context.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }

    @Override
    public void setLoggedIn(@Nullable Boolean loggedIn) {
        this.mLoggedIn = loggedIn;
        synchronized(this) {
            // 0x20 is only in mask 0x122, so loggedIn affects groupLoggedIn alone.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(73);
        super.requestRebind();
    }

    @Override
    public void setStatus(@Nullable Integer status) {
        this.mStatus = status;
        synchronized(this) {
            // 0x2 is in masks 0x112, 0x102 and 0x122, so a status change touches every group
            // except groupAssets.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(74);
        super.requestRebind();
    }

    @Override
    public void setBalance(@Nullable Double balance) {
        this.mBalance = balance;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable fields are registered and nothing triggers
        // this.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshotting and clearing under the lock means a setter that runs during binding sets
        // its bits for the next pass and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each variable is read once into a local, so every view in this pass is computed from the
        // same values.
        Boolean hidden = mHidden;
        Integer status = mStatus;
        Context context = mContext;
        Integer type = mType;
        Boolean loggedIn = mLoggedIn;
        FunctionPair functionPair = mFunctionPair;
        // groupNoLogin starts VISIBLE and can only be switched to GONE. The other visibilities
        // default to 0, which equals View.VISIBLE, but each is computed under the same mask that
        // later applies it.
        int groupNoLoginVisibility = View.VISIBLE;
        boolean hiddenValue = false;
        boolean statusIsOne = false;
        boolean statusIsTwo = false;
        int groupTotalVisibility = 0;
        int bottomGroupVisibility = 0;
        int groupFunctionVisibility = 0;

        if ((dirtyFlags & 0x111L) != 0) {
            // safeUnbox turns a null Boolean into false. The derived bit 0x400000 records
            // hidden=true for the type check further down.
            hiddenValue = ViewDataBinding.safeUnbox(hidden);
            dirtyFlags |= hiddenValue ? 0x400000L : 0x200000L;
        }

        if ((dirtyFlags & 0x112L) != 0) {
            int statusValue = ViewDataBinding.safeUnbox(status);
            // Only a status change or a full pass reaches groupTotal. A type-only change
            // recomputes these status booleans but leaves the groupTotal visibility alone.
            // Example: status=null unboxes to 0, so groupTotal is VISIBLE and groupFunction and
            // bottomGroup are GONE.
            if ((dirtyFlags & 0x102L) != 0) {
                boolean statusIsZero = statusValue == 0;
                dirtyFlags |= statusIsZero ? 0x1000000L : 0x800000L;
                groupTotalVisibility = statusIsZero ? View.VISIBLE : View.GONE;
            }
            statusIsTwo = statusValue == 2;
            statusIsOne = statusValue == 1;
            // 0x400 marks status 2 and 0x10000000 marks status 1. Later steps test these bits to
            // decide whether type has to be read.
            dirtyFlags |= statusIsTwo ? 0x400L : 0x200L;
            if ((dirtyFlags & 0x102L) != 0) {
                dirtyFlags |= statusIsTwo ? 0x1000L : 0x800L;
            }
            if ((dirtyFlags & 0x102L) != 0) {
                dirtyFlags |= statusIsOne ? 0x10000L : 0x8000L;
            }
            dirtyFlags |= statusIsOne ? 0x10000000L : 0x8000000L;
            if ((dirtyFlags & 0x102L) != 0) {
                bottomGroupVisibility = statusIsTwo ? View.VISIBLE : View.GONE;
                groupFunctionVisibility = statusIsOne ? View.VISIBLE : View.GONE;
            }
        }

        boolean loggedInValue = false;
        if ((dirtyFlags & 0x122L) != 0) {
            loggedInValue = ViewDataBinding.safeUnbox(loggedIn);
            dirtyFlags |= loggedInValue ? 0x4000L : 0x2000L;
        }

        boolean functionPairIsNull = false;
        if ((dirtyFlags & 0x148L) != 0) {
            functionPairIsNull = functionPair == null;
            dirtyFlags |= functionPairIsNull ? 0x100000000L : 0x80000000L;
        }

        // status is read again when logged in, even without a status change
        if ((dirtyFlags & 0x4000L) != 0) {
            // A loggedIn-only change skips the status block above and leaves statusIsTwo false.
            // Without this re-read, groupLoggedIn would hide on every such change, even when
            // status is 2.
            statusIsTwo = ViewDataBinding.safeUnbox(status) == 2;
            if ((dirtyFlags & 0x112L) != 0) {
                dirtyFlags |= statusIsTwo ? 0x400L : 0x200L;
            }
            if ((dirtyFlags & 0x102L) != 0) {
                dirtyFlags |= statusIsTwo ? 0x1000L : 0x800L;
            }
        }

        String functionNameText = null;
        // 0x80000000 means the pair is non-null. Its getFunctionName value is then used as a
        // string resource id through the context, and with no context the text stays null.
        if ((dirtyFlags & 0x80000000L) != 0) {
            int functionName = functionPair != null ? functionPair.getFunctionName() : 0;
            if (context != null) {
                functionNameText = context.getString(functionName);
            }
        }

        int typeValue = 0;
        boolean typeIsOne = false;
        boolean typeIsTwo = false;
        // Type is read only where it matters: when hidden is true (for groupAssets) or status is 1
        // (for the login groups). typeIsTwo also requires the hidden-true bit, so hidden=true with
        // type=2 gives true.
        if ((dirtyFlags & 0x10400000L) != 0) {
            typeValue = ViewDataBinding.safeUnbox(type);
            if ((dirtyFlags & 0x10000000L) != 0) {
                typeIsOne = typeValue == 1;
                dirtyFlags |= typeIsOne ? 0x40000000L : 0x20000000L;
            }
            typeIsTwo = (dirtyFlags & 0x400000L) != 0 && typeValue == 2;
        }

        int groupLoggedInVisibility = 0;
        if ((dirtyFlags & 0x122L) != 0) {
            boolean loggedInAndStatusTwo = loggedInValue && statusIsTwo;
            dirtyFlags |= loggedInAndStatusTwo ? 0x100000L : 0x80000L;
            groupLoggedInVisibility = loggedInAndStatusTwo ? View.VISIBLE : View.GONE;
        }

        int groupAssetsVisibility = 0;
        if ((dirtyFlags & 0x111L) != 0) {
            // Example: hidden=false with type=2 leaves typeIsTwo false and groupAssets GONE, while
            // hidden=true with type=2 makes it VISIBLE.
            if (!hiddenValue) {
                typeIsTwo = false;
            }
            dirtyFlags |= typeIsTwo ? 0x400000000L : 0x200000000L;
            groupAssetsVisibility = typeIsTwo ? View.VISIBLE : View.GONE;
        }

        // A null pair gives an empty string. Otherwise the text is the resolved name, or null when
        // there is no context. The null used when the mask is clean never reaches a view, because
        // setText is gated by the same mask.
        String functionPairText = (dirtyFlags & 0x148L) != 0 ? (functionPairIsNull ? "" : functionNameText) : null;

        // When status is 2, type is read again so that typeIsOne is valid for groupLogin even
        // though the status-1 branch above skipped it.
        if ((dirtyFlags & 0x400L) != 0) {
            typeValue = ViewDataBinding.safeUnbox(type);
            typeIsOne = typeValue == 1;
            if ((dirtyFlags & 0x10000000L) != 0) {
                dirtyFlags |= typeIsOne ? 0x40000000L : 0x20000000L;
            }
        }

        int groupLoginVisibility = 0;
        if ((dirtyFlags & 0x112L) != 0) {
            // Example: status=2 with type=1 shows groupLogin, while status=2 with type=0 hides it.
            boolean statusTwoAndTypeOne = statusIsTwo && typeIsOne;
            dirtyFlags |= statusTwoAndTypeOne ? 0x40000L : 0x20000L;
            groupLoginVisibility = statusTwoAndTypeOne ? View.VISIBLE : View.GONE;
        }

        // typeIsZero is only checked under status 1, where 0x20000000 marks a type other than 1.
        // The result is that showNoLogin is true for status 1 with type 0 or 1. For example,
        // status=1 with type=2 gives false.
        boolean typeIsZero = (dirtyFlags & 0x20000000L) != 0 && typeValue == 0;
        boolean showNoLogin = true;
        if ((dirtyFlags & 0x10000000L) != 0) {
            if (!typeIsOne) {
                showNoLogin = typeIsZero;
            }
        } else {
            showNoLogin = false;
        }

        // Forcing false unless status is 1 keeps groupNoLogin GONE for status 0 or 2, whatever the
        // type.
        if ((dirtyFlags & 0x112L) != 0) {
            if (!statusIsOne) {
                showNoLogin = false;
            }
            dirtyFlags |= showNoLogin ? 0x4000000L : 0x2000000L;
            if (!showNoLogin) {
                groupNoLoginVisibility = View.GONE;
            }
        }

        if ((dirtyFlags & 0x148L) != 0) {
            // Both labels get the same text.
            TextViewBindingAdapter.setText(this.textNoLogin, functionPairText);
            TextViewBindingAdapter.setText(this.textLogin, functionPairText);
        }
        if ((dirtyFlags & 0x112L) != 0) {
            this.groupNoLogin.setVisibility(groupNoLoginVisibility);
            this.groupLogin.setVisibility(groupLoginVisibility);
        }
        if ((dirtyFlags & 0x111L) != 0) {
            this.groupAssets.setVisibility(groupAssetsVisibility);
        }
        if ((dirtyFlags & 0x102L) != 0) {
            this.groupFunction.setVisibility(groupFunctionVisibility);
            this.groupTotal.setVisibility(groupTotalVisibility);
            this.bottomGroup.setVisibility(bottomGroupVisibility);
        }
        if ((dirtyFlags & 0x122L) != 0) {
            this.groupLoggedIn.setVisibility(groupLoggedInVisibility);
        }
    }

    // dirty flag bits: 0x1 hidden, 0x2 status, 0x8 context, 0x10 type, 0x20 loggedIn,
    // 0x40 functionPair, 0x100 rebind all; higher bits are set while binding
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
