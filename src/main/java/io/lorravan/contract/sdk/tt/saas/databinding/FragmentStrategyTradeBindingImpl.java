/*
 * Binds the strategy trade screen's views to a view model. Setters and observer callbacks only
 * record what changed as bits in mDirtyFlags; executeBindings later consumes those bits once,
 * re-reads just the affected view-model values and pushes text colors, group visibility, an eye
 * icon and a possibly masked amount into the views. Four view-model values are observed: a mode
 * number, an asset-visibility LiveData, an asset sum string and a list-type flag. The fragment
 * manager and context are only stored for click handling. Five click listeners share
 * onPositionClick, which dispatches on the id each listener was built with and forwards to the
 * view model.
 */
package io.lorravan.contract.sdk.tt.saas.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.appbar.AppBarLayout;

import io.lorravan.contract.sdk.tt.saas.BR;
import io.lorravan.contract.sdk.tt.saas.R;
import io.lorravan.contract.sdk.tt.saas.generated.callback.PositionClickListener;
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.strategy.viewmodel.StrategyTradeViewModel;

/**
 * Implements PositionClickCallback so every PositionClickListener built in the constructor calls
 * back into onPositionClick on this same instance.
 */
public class FragmentStrategyTradeBindingImpl extends FragmentStrategyTradeBinding implements PositionClickListener.PositionClickCallback {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Maps ids of views that need a field but carry no binding expression to slots 10 to 19 of
        // the array mapBindings fills; slots 0 to 9 come from the tagged views, and the private
        // constructor unpacks every slot by these numbers.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.app_strategy_trade_layout, 10);
        sViewsWithIds.put(R.id.tv_strategy_trade_title, 11);
        sViewsWithIds.put(R.id.tv_strategy_trade_profitloss, 12);
        sViewsWithIds.put(R.id.tv_strategy_trade_title2, 13);
        sViewsWithIds.put(R.id.tv_strategy_trade_total, 14);
        sViewsWithIds.put(R.id.tv_strategy_trade_content, 15);
        sViewsWithIds.put(R.id.iv_strategy_coin, 16);
        sViewsWithIds.put(R.id.view_strategy_title_divider, 17);
        sViewsWithIds.put(R.id.hsv_strategy_scroll, 18);
        sViewsWithIds.put(R.id.fl_strategy_trade_container, 19);
    }

    /**
     * Shown when the list-type flag is false; secondaryGroup below gets the opposite visibility,
     * so after a list-type pass exactly one of the two is visible.
     */
    @NonNull
    private final Group primaryGroup;
    @NonNull
    private final Group secondaryGroup;
    /**
     * Built with id 2; attached to textViewNine, and a click ends in selectPosition(0).
     */
    @Nullable
    private final View.OnClickListener modeClickListener;
    /**
     * Built with id 5; attached to imageViewThree, and a click ends in onConvertClick with the
     * stored context.
     */
    @Nullable
    private final View.OnClickListener convertClickListener;
    /**
     * Built with id 1; attached to imageViewOne, the same view that shows the eye icon, and a
     * click ends in refresh().
     */
    @Nullable
    private final View.OnClickListener refreshClickListener;
    /**
     * Built with id 4; attached to textViewFour, and a click ends in selectPosition(2).
     */
    @Nullable
    private final View.OnClickListener closeClickListener;
    /**
     * Built with id 3; attached to textViewTen, and a click ends in selectPosition(1).
     */
    @Nullable
    private final View.OnClickListener helpClickListener;
    // 0x1 modeKind, 0x2 assetVisible, 0x4 assetSum, 0x8 listType,
    // 0x10 fragmentManager, 0x20 context, 0x40 viewModel, 0x80 full rebind
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the inflated root once and fills a 20-slot array, covering the tagged
     * views plus the ten ids registered above, which the private constructor then unpacks.
     */
    public FragmentStrategyTradeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    /**
     * The 4 passed to super is the number of observed local fields, matching ids 0 to 3 used by
     * updateRegistration and onFieldChange.
     */
    private FragmentStrategyTradeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4
            , (AppBarLayout) bindings[10]
            , (CoordinatorLayout) bindings[0]
            , (FrameLayout) bindings[19]
            , (HorizontalScrollView) bindings[18]
            , (ImageView) bindings[3]
            , (ImageView) bindings[16]
            , (ImageView) bindings[9]
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            , (TextView) bindings[15]
            , (TextView) bindings[7]
            , (TextView) bindings[12]
            , (TextView) bindings[11]
            , (TextView) bindings[13]
            , (TextView) bindings[14]
            , (TextView) bindings[8]
            , (TextView) bindings[6]
            , (View) bindings[17]
            );
        // These views were found through their binding tags; resetting the tags to null leaves no
        // marker behind once the references are held in fields.
        this.coordinatorLayout.setTag(null);
        this.imageViewOne.setTag(null);
        this.imageViewThree.setTag(null);
        this.primaryGroup = (Group) bindings[1];
        this.primaryGroup.setTag(null);
        this.secondaryGroup = (Group) bindings[5];
        this.secondaryGroup.setTag(null);
        this.textViewOne.setTag(null);
        this.textViewTwo.setTag(null);
        this.textViewTen.setTag(null);
        this.textViewFour.setTag(null);
        this.textViewNine.setTag(null);
        // Stores this binding on the root view so the library can find it again from that view.
        setRootTag(root);
        // listeners
        modeClickListener = new PositionClickListener(this, 2);
        // Each listener carries its own id and the same callback, so only onPositionClick decides
        // what a click does; these ids must stay in step with its case labels.
        convertClickListener = new PositionClickListener(this, 5);
        refreshClickListener = new PositionClickListener(this, 1);
        closeClickListener = new PositionClickListener(this, 4);
        helpClickListener = new PositionClickListener(this, 3);
        // Must come after the listeners exist, because the first pass (bit 0x80) is what attaches
        // them to the views.
        invalidateAll();
    }

    /**
     * Replaces the flags with the full-rebind bit instead of ORing it in. Every dirty mask tested
     * in executeBindings includes 0x80, so the next pass re-reads all four observed values and
     * re-attaches the listeners and the fixed label text.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    /**
     * True while any bit, including the initial -1, has not yet been consumed by executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches by BR id to the typed setters and returns false for any other id, so callers can
     * tell the variable was not applied; a value of the wrong type fails at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.fragmentManager == variableId) {
            setFragmentManager((FragmentManager) variable);
        }
        else if (BR.context == variableId) {
            setContext((Context) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((StrategyTradeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x10 is not in any mask executeBindings tests, so no view changes; the manager is only
     * kept for the position clicks, although a pass is still scheduled.
     */
    @Override
    public void setFragmentManager(@Nullable FragmentManager fragmentManager) {
        this.mFragmentManager = fragmentManager;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.fragmentManager);
        super.requestRebind();
    }
    /**
     * Like the fragment manager, bit 0x20 affects no view; the context is read only when the click
     * with id 5 fires.
     */
    @Override
    public void setContext(@Nullable Context context) {
        this.mContext = context;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.context);
        super.requestRebind();
    }
    /**
     * Bit 0x40 is in every field mask, so a new model makes the next pass fetch all four values
     * from it and register them, replacing the observers on the previous model's fields.
     */
    @Override
    public void setViewModel(@Nullable StrategyTradeViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * The base class calls this when a value registered under local id 0 to 3 changes; each id
     * maps to one dirty bit, and returning true makes the base class schedule a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeFModeKind((ObservableField<Integer>) object, fieldId);
            case 1 :
                return onChangeVVisible((MutableLiveData<Boolean>) object, fieldId);
            case 2 :
                return onChangeFAssetSum((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeFListType((ObservableField<Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Only whole-value notifications (BR._all) set bit 0x1, and ObservableField.set sends exactly
     * that; any other property id is ignored.
     */
    private boolean onChangeFModeKind(ObservableField<Integer> fModeKind, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * LiveData changes also arrive as BR._all; bit 0x2 feeds both the eye icon and the masked
     * amount.
     */
    private boolean onChangeVVisible(MutableLiveData<Boolean> vVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 re-runs only the amount text, not the icon, because the icon mask 0xc2 leaves it
     * out.
     */
    private boolean onChangeFAssetSum(ObservableField<String> fAssetSum, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 drives only the visibility of the two groups.
     */
    private boolean onChangeFListType(ObservableField<Boolean> fListType, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and clears the flags under the lock, so a change that arrives while views are being
     * updated sets fresh bits and causes another pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        StrategyTradeViewModel viewModel = mViewModel;
        int positionComprehensiveColor;
        int positionExecutionColor;
        int positionHistoricalColor;
        Drawable assetEyeDrawable;
        boolean assetVisible;
        int primaryGroupVisibility;
        int secondaryGroupVisibility;

        // 0xcf joins the four observed-value bits with the view-model and full-rebind bits. When
        // none is set, for example after only setContext (0x20), the read phase is skipped and
        // none of the defaults is applied.
        if (((dirtyFlags & 0xcfL) != 0)) {
            // 0xc1 means the mode changed, the view model was replaced or a full rebind is
            // pending.
            long modeKindDirty = dirtyFlags & 0xc1L;
            if (modeKindDirty != 0) {
                ObservableField<Integer> fModeKind = null;
                if (viewModel != null) {
                    // read viewModel.getModeKind()
                    fModeKind = viewModel.getModeKind();
                }
                // Observes the current mode field under id 0, dropping any observer on an earlier
                // field, so later set calls come back through onFieldChange.
                updateRegistration(0, fModeKind);
                // safeUnbox turns a missing model, field or value into 0, so with no data the
                // label highlighted is textViewNine.
                int modeKind = safeUnbox(fModeKind != null ? fModeKind.get() : null);
                boolean modeKindIsOne = (modeKind == 1);
                boolean modeKindIsTwo = (modeKind == 2);
                boolean modeKindIsZero = (modeKind == 0);
                // The bits above 0x80 set here and below record which branch each condition took;
                // of them, only 0x2000 is tested later, by the asset-sum read.
                if (modeKindDirty != 0) {
                    dirtyFlags |= modeKindIsOne ? 0x20000L : 0x10000L;
                }
                if ((dirtyFlags & 0xc1L) != 0) {
                    dirtyFlags |= modeKindIsTwo ? 0x80000L : 0x40000L;
                }
                if ((dirtyFlags & 0xc1L) != 0) {
                    dirtyFlags |= modeKindIsZero ? 0x200L : 0x100L;
                }
                // the selected position is highlighted, the others are greyed out
                positionComprehensiveColor = getColorFromResource(textViewTen,
                        modeKindIsOne ? R.color.hyp_tiny_saas_daynight_333333_ffffff : R.color.hyp_tiny_saas_color_888c95);
                // Example: modeKind 2 gives textViewFour the highlight color and greys textViewTen
                // and textViewNine; any value outside 0 to 2 greys all three.
                positionExecutionColor = getColorFromResource(textViewFour,
                        modeKindIsTwo ? R.color.hyp_tiny_saas_daynight_333333_ffffff : R.color.hyp_tiny_saas_color_888c95);
                positionHistoricalColor = getColorFromResource(textViewNine,
                        modeKindIsZero ? R.color.hyp_tiny_saas_daynight_333333_ffffff : R.color.hyp_tiny_saas_color_888c95);
            }
            else {
                // Placeholders only: the colors are written under the same 0xc1 test, so these
                // zeros never reach a view.
                positionComprehensiveColor = 0;
                positionExecutionColor = 0;
                positionHistoricalColor = 0;
            }
            // 0xc6 also holds the asset-sum bit 0x4, because the masked text depends on
            // visibility, so an amount change still re-reads visibility.
            long assetVisibleDirty = dirtyFlags & 0xc6L;
            if (assetVisibleDirty != 0) {
                LiveData<Boolean> vVisible = null;
                if (viewModel != null) {
                    // read viewModel.getAssetVisible()
                    vVisible = viewModel.getAssetVisible();
                }
                // Observed under id 1; LiveData change callbacks need a lifecycle owner set on
                // this binding.
                updateLiveDataRegistration(1, vVisible);
                assetVisible = safeUnbox(vVisible != null ? vVisible.getValue() : null);
                if (assetVisibleDirty != 0) {
                    // 0x2000 is set only when visible, and the amount field further down is
                    // fetched only in that case.
                    if (assetVisible) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                if ((dirtyFlags & 0xc2L) != 0) {
                    dirtyFlags |= assetVisible ? 0x8000L : 0x4000L;
                }
                // The icon is chosen only when visibility, the model or a full rebind is dirty
                // (0xc2); an amount-only change (0x4) leaves it null and it is not applied.
                assetEyeDrawable = ((dirtyFlags & 0xc2L) != 0)
                        ? AppCompatResources.getDrawable(imageViewOne.getContext(),
                        assetVisible ? R.drawable.hyp_tiny_saas_ic_eye : R.drawable.hyp_tiny_saas_ic_eye_closed) : null;
            }
            else {
                // These defaults mean "hidden", but assetVisible is read later only under 0xc6,
                // which is exactly when the branch above runs.
                assetEyeDrawable = null;
                assetVisible = false;
            }
            long listTypeDirty = dirtyFlags & 0xc8L;
            if (listTypeDirty != 0) {
                ObservableField<Boolean> fListType = null;
                if (viewModel != null) {
                    // read viewModel.getListType()
                    fListType = viewModel.getListType();
                }
                updateRegistration(3, fListType);
                boolean listType = safeUnbox(fListType != null ? fListType.get() : null);
                if (listTypeDirty != 0) {
                    if (listType) {
                            dirtyFlags |= 0x800L;
                            dirtyFlags |= 0x200000L;
                    }
                    else {
                            dirtyFlags |= 0x400L;
                            dirtyFlags |= 0x100000L;
                    }
                }
                // true shows the secondary group and hides the primary one; false, also the result
                // for a null value, does the reverse.
                primaryGroupVisibility = listType ? View.GONE : View.VISIBLE;
                secondaryGroupVisibility = listType ? View.VISIBLE : View.GONE;
            }
            else {
                primaryGroupVisibility = 0;
                secondaryGroupVisibility = 0;
            }
        }
        else {
            // None of these values is applied, because every view update below is guarded by a
            // mask that lies inside 0xcf.
            assetEyeDrawable = null;
            secondaryGroupVisibility = 0;
            assetVisible = false;
            positionComprehensiveColor = 0;
            positionExecutionColor = 0;
            positionHistoricalColor = 0;
            primaryGroupVisibility = 0;
        }
        String fAssetSumGet = null;
        // Runs only when visibility was read as true in this pass; while the asset is hidden, the
        // amount field is neither read nor registered under id 2.
        if (((dirtyFlags & 0x2000L) != 0)) {
            ObservableField<String> fAssetSum = null;
            if (viewModel != null) {
                // read viewModel.getAssetSum()
                fAssetSum = viewModel.getAssetSum();
            }
            updateRegistration(2, fAssetSum);
            if (fAssetSum != null) {
                fAssetSumGet = fAssetSum.get();
            }
        }
        // Example: with visibility false and sum "12.5" the view shows the mask; with visibility
        // true it shows "12.5".
        long assetSumDirty = dirtyFlags & 0xc6L;
        // the amount is masked while the asset is hidden
        String assetSumText = assetSumDirty != 0 ? (!assetVisible ? "*****" : fAssetSumGet) : null;
        if (((dirtyFlags & 0xc2L) != 0)) {
            ImageViewBindingAdapter.setImageDrawable(this.imageViewOne, assetEyeDrawable);
        }
        // Full-rebind-only work: the listeners and this label never change, so they are set once
        // per invalidateAll.
        if (((dirtyFlags & 0x80L) != 0)) {
            this.imageViewOne.setOnClickListener(this.refreshClickListener);
            this.imageViewThree.setOnClickListener(this.convertClickListener);
            // The label is a string resource followed by a fixed suffix in parentheses.
            TextViewBindingAdapter.setText(this.textViewTwo,
                    this.textViewTwo.getResources().getString(R.string.hyp_tiny_saas_asset_convert) + "(USDT)");
            this.textViewTen.setOnClickListener(this.helpClickListener);
            this.textViewFour.setOnClickListener(this.closeClickListener);
            this.textViewNine.setOnClickListener(this.modeClickListener);
        }
        // Both groups are written together, so they always switch as a pair.
        if (((dirtyFlags & 0xc8L) != 0)) {
            this.primaryGroup.setVisibility(primaryGroupVisibility);
            this.secondaryGroup.setVisibility(secondaryGroupVisibility);
        }
        if (assetSumDirty != 0) {
            TextViewBindingAdapter.setText(this.textViewOne, assetSumText);
        }
        // All three colors are written together, so at most one label carries the highlight.
        if (((dirtyFlags & 0xc1L) != 0)) {
            this.textViewTen.setTextColor(positionComprehensiveColor);
            this.textViewFour.setTextColor(positionExecutionColor);
            this.textViewNine.setTextColor(positionHistoricalColor);
        }
    }

    // callback impls
    @Override
    public final void onPositionClick(int id, View view) {
        // Each case reads the view model at click time, so a click before setViewModel, or after
        // it is set to null, does nothing. Ids 2, 3 and 4 pass positions 0, 1 and 2 together with
        // the current fragment manager, which may be null.
        switch(id) {
            case 1: {
                StrategyTradeViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.refresh();
                }
                break;
            }
            case 2: {
                FragmentManager fragmentManager = mFragmentManager;
                StrategyTradeViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.selectPosition(0, fragmentManager);
                }
                break;
            }
            case 3: {
                FragmentManager fragmentManager = mFragmentManager;
                StrategyTradeViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.selectPosition(1, fragmentManager);
                }
                break;
            }
            case 4: {
                FragmentManager fragmentManager = mFragmentManager;
                StrategyTradeViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.selectPosition(2, fragmentManager);
                }
                break;
            }
            // The context is passed exactly as stored, so it may be null if setContext was never
            // called.
            case 5: {
                StrategyTradeViewModel viewModel = mViewModel;
                Context context = mContext;
                if (viewModel != null) {
                    viewModel.onConvertClick(context);
                }
                break;
            }
        }
    }
}
