/*
 * Binds a StrategyAIViewModel to four text tabs and sends tab clicks back to it. executeBindings
 * reads the view model's observable current AI type and highlights one tab. Value 0 highlights
 * textViewRi, 1 highlights textViewYue, 2 highlights textViewYueBan and 3 highlights
 * textViewRiZhou. The highlighted tab gets a drawable background and the 333333_ffffff colour; the
 * other tabs get a null background and the 888C95 colour. Each tab carries a PositionClickListener
 * numbered 1 to 4, and onPositionClick turns that number into updateAiType with the number minus
 * one. The shared mDirtyFlags bits decide what executeBindings redraws.
 */
package io.lorravan.contract.sdk.tt.saas.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.lorravan.contract.sdk.tt.saas.BindingVariables;
import io.lorravan.contract.sdk.tt.saas.R;

public class FragmentStrategyAiBindingImpl extends FragmentStrategyAiBinding implements io.lorravan.contract.sdk.tt.saas.generated.callback.PositionClickListener.PositionClickCallback {

    /**
     * No included layouts are declared, so mapBindings receives null for them.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids that have no binding expression to their slot in the bindings array. Only the
     * recycler view is listed, at slot 5.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 5 matches the bindings[5] cast to RecyclerView in the private constructor.
        sViewsWithIds.put(R.id.rv_strategy_ai_strategy, 5);
    }
    @NonNull
    private final androidx.core.widget.NestedScrollView scrollView;
    /**
     * The four click listeners are built once in the constructor and attached in executeBindings
     * only when bit 0x4 is set. mCallback1 goes on textViewRi, mCallback2 on textViewYue,
     * mCallback3 on textViewYueBan and mCallback4 on textViewRiZhou.
     */
    @Nullable
    private final View.OnClickListener mCallback4;
    @Nullable
    private final View.OnClickListener mCallback2;
    @Nullable
    private final View.OnClickListener mCallback3;
    @Nullable
    private final View.OnClickListener mCallback1;

    /**
     * Bit 0x1 means the observed AI type field changed, 0x2 means a new view model was set and 0x4
     * means a full rebind. The initial -1 has every bit set until the constructor's invalidateAll
     * runs.
     */
    private long mDirtyFlags = -1L;

    public FragmentStrategyAiBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots are mapped: 0 is the scroll view root, 1 to 4 are the tab TextViews and 5 is
        // the recycler view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentStrategyAiBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 1 because the AI type field is the only observable this binding
        // registers, at slot 0.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        this.scrollView = (androidx.core.widget.NestedScrollView) bindings[0];
        // Setting each bound view's tag to null clears the layout tags that mapBindings used to
        // find the views.
        this.scrollView.setTag(null);
        this.textViewRi.setTag(null);
        this.textViewRiZhou.setTag(null);
        this.textViewYueBan.setTag(null);
        this.textViewYue.setTag(null);
        setRootTag(root);
        // The number given to each listener comes back as the position in onPositionClick.
        mCallback4 = new io.lorravan.contract.sdk.tt.saas.generated.callback.PositionClickListener(this, 4);
        mCallback2 = new io.lorravan.contract.sdk.tt.saas.generated.callback.PositionClickListener(this, 2);
        mCallback3 = new io.lorravan.contract.sdk.tt.saas.generated.callback.PositionClickListener(this, 3);
        mCallback1 = new io.lorravan.contract.sdk.tt.saas.generated.callback.PositionClickListener(this, 1);
        // Requests the first full bind, and that first bind also attaches the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, but 0x4 alone passes every 0x7 test in
                // executeBindings, so no pending redraw is lost.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work until executeBindings clears the flags under the same lock.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for any variable id other than viewModel, so callers can tell the id does
        // not belong to this layout.
        if (BindingVariables.viewModel == variableId) {
            setViewModel((io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.strategy.viewmodel.StrategyAIViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.strategy.viewmodel.StrategyAIViewModel ViewModel) {
        // The field is stored before the dirty bit is set, so the rebind that follows reads the
        // new view model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the observable registered by updateRegistration(0, ...) in
        // executeBindings; any other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeStatus((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeStatus(androidx.databinding.ObservableField<java.lang.Integer> Status, int fieldId) {
        // Only a whole-object change (_all) marks the binding dirty; any other property id returns
        // false and causes no rebind.
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are read and cleared under the lock, so changes that arrive during the bind
            // trigger another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.Integer> viewModelStatus = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelStatus = 0;
        io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.strategy.viewmodel.StrategyAIViewModel viewModel = mViewModel;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelStatus1 = false;
        boolean viewModelStatusJavaLangInteger2 = false;
        boolean viewModelStatusJavaLangInteger0 = false;
        boolean viewModelStatusJavaLangInteger1 = false;
        android.graphics.drawable.Drawable androidxAppcompatAppCompatResourcesGetDrawableTextViewRiZhoneContextViewModelStatusJavaLangInteger31 = null;
        android.graphics.drawable.Drawable androidxAppcompatAppCompatResourcesGetDrawableTextViewYueBanContextViewModelStatusJavaLangInteger11 = null;
        android.graphics.drawable.Drawable androidxAppcompatAppCompatResourcesGetDrawableTextViewYueContextViewModelStatusJavaLangInteger01 = null;
        android.graphics.drawable.Drawable androidxAppcompatAppCompatResourcesGetDrawableTextViewRiContextViewModelStatusJavaLangInteger = null;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelStatus2 = 0;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelStatus3 = 0;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelStatus4 = 0;
        int androidxDatabindingViewDataBindingSafeUnboxViewModelStatus5 = 0;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    viewModelStatus = viewModel.getCurrentAiType();
                }
                // Registering on every pass moves the listener to the field of the current view
                // model. When the view model is null, a null is registered here.
                updateRegistration(0, viewModelStatus);


                if (viewModelStatus != null) {
                    // safeUnbox turns a null Integer into 0. The variable also stays 0 when the
                    // view model or its field is null, so the textViewRi tab (type 0) is then
                    // shown as selected.
                    androidxDatabindingViewDataBindingSafeUnboxViewModelStatus = safeUnbox(viewModelStatus.get());
                }


                // the tab whose index equals the current AI type is highlighted
                viewModelStatusJavaLangInteger0 = (androidxDatabindingViewDataBindingSafeUnboxViewModelStatus) == (1);
                viewModelStatusJavaLangInteger1 = (androidxDatabindingViewDataBindingSafeUnboxViewModelStatus) == (2);
                viewModelStatusJavaLangInteger2 = (androidxDatabindingViewDataBindingSafeUnboxViewModelStatus) == (0);
                // These four comparisons feed both the background and the colour choices below. A
                // value outside 0 to 3 leaves all four false, so no tab is highlighted.
                androidxDatabindingViewDataBindingSafeUnboxViewModelStatus1 = (androidxDatabindingViewDataBindingSafeUnboxViewModelStatus) == (3);
            if ((dirtyFlags & 0x7L) != 0) {
                if(viewModelStatusJavaLangInteger0) {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x20000L;
                }
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if(viewModelStatusJavaLangInteger1) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if(viewModelStatusJavaLangInteger2) {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x8000L;
                }
            }
            if ((dirtyFlags & 0x7L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxViewModelStatus1) {
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x2000L;
                }
            }
            if ((dirtyFlags & 0x7L) != 0) {
                    // Each drawable is loaded through its own view's context, and a tab that is
                    // not selected gets null. For example, type 3 gives textViewRiZhou the
                    // drawable and the other three null.
                    androidxAppcompatAppCompatResourcesGetDrawableTextViewRiZhoneContextViewModelStatusJavaLangInteger31 = androidxDatabindingViewDataBindingSafeUnboxViewModelStatus1 ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(textViewRiZhou.getContext(), R.drawable.hyp_tiny_saas_bg_cor3_solid_eff0f3_2e333c)) : (null);
                    androidxAppcompatAppCompatResourcesGetDrawableTextViewYueBanContextViewModelStatusJavaLangInteger11 = viewModelStatusJavaLangInteger1 ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(textViewYueBan.getContext(), R.drawable.hyp_tiny_saas_bg_cor3_solid_eff0f3_2e333c)) : (null);
                    androidxAppcompatAppCompatResourcesGetDrawableTextViewYueContextViewModelStatusJavaLangInteger01 = viewModelStatusJavaLangInteger0 ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(textViewYue.getContext(), R.drawable.hyp_tiny_saas_bg_cor3_solid_eff0f3_2e333c)) : (null);
                androidxAppcompatAppCompatResourcesGetDrawableTextViewRiContextViewModelStatusJavaLangInteger = viewModelStatusJavaLangInteger2 ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(textViewRi.getContext(), R.drawable.hyp_tiny_saas_bg_cor3_solid_eff0f3_2e333c)) : (null);
            }
            if ((dirtyFlags & 0x7L) != 0) {
                    // getColorFromResource resolves the colour id against the given view's
                    // resources. For example, type 1 gives textViewYue the 333333_ffffff colour
                    // and the other three tabs the 888C95 colour.
                    androidxDatabindingViewDataBindingSafeUnboxViewModelStatus2 = getColorFromResource(textViewRiZhou, androidxDatabindingViewDataBindingSafeUnboxViewModelStatus1 ? R.color.hyp_tiny_saas_daynight_333333_ffffff : R.color.hyp_tiny_saas_daynight_888C95);
                    androidxDatabindingViewDataBindingSafeUnboxViewModelStatus3 = getColorFromResource(textViewYue, viewModelStatusJavaLangInteger0 ? R.color.hyp_tiny_saas_daynight_333333_ffffff : R.color.hyp_tiny_saas_daynight_888C95);
                    androidxDatabindingViewDataBindingSafeUnboxViewModelStatus4 = getColorFromResource(textViewYueBan, viewModelStatusJavaLangInteger1 ? R.color.hyp_tiny_saas_daynight_333333_ffffff : R.color.hyp_tiny_saas_daynight_888C95);
                    androidxDatabindingViewDataBindingSafeUnboxViewModelStatus5 = getColorFromResource(textViewRi, viewModelStatusJavaLangInteger2 ? R.color.hyp_tiny_saas_daynight_333333_ffffff : R.color.hyp_tiny_saas_daynight_888C95);
            }
        }
        // Background and text colour are written for all four tabs together, so the tab that was
        // selected before is reset when the selection moves.
        if ((dirtyFlags & 0x7L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.textViewRiZhou, androidxAppcompatAppCompatResourcesGetDrawableTextViewRiZhoneContextViewModelStatusJavaLangInteger31);
            this.textViewRiZhou.setTextColor(androidxDatabindingViewDataBindingSafeUnboxViewModelStatus2);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.textViewYueBan, androidxAppcompatAppCompatResourcesGetDrawableTextViewYueBanContextViewModelStatusJavaLangInteger11);
            this.textViewYueBan.setTextColor(androidxDatabindingViewDataBindingSafeUnboxViewModelStatus4);
            this.textViewYue.setTextColor(androidxDatabindingViewDataBindingSafeUnboxViewModelStatus3);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.textViewYue, androidxAppcompatAppCompatResourcesGetDrawableTextViewYueContextViewModelStatusJavaLangInteger01);
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.textViewRi, androidxAppcompatAppCompatResourcesGetDrawableTextViewRiContextViewModelStatusJavaLangInteger);
            this.textViewRi.setTextColor(androidxDatabindingViewDataBindingSafeUnboxViewModelStatus5);
        }
        // Listeners are set only on a full rebind (0x4), because they never change after
        // construction.
        if ((dirtyFlags & 0x4L) != 0) {

            this.textViewRi.setOnClickListener(mCallback1);
            this.textViewRiZhou.setOnClickListener(mCallback4);
            this.textViewYue.setOnClickListener(mCallback2);
            this.textViewYueBan.setOnClickListener(mCallback3);
        }
    }

    @Override
    public final void onPositionClick(int position, View view) {
        boolean viewModelJavaLangObjectNull = false;
        // The view model is read once into a local, so the null check and the call use the same
        // object.
        io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.strategy.viewmodel.StrategyAIViewModel viewModel = mViewModel;



        // Positions 1 to 4 map to AI types 0 to 3. A click while no view model is set does
        // nothing, and any other position is ignored.
        switch(position) {
            case 1: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.updateAiType(0);
                }
                break;
            }
            case 2: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.updateAiType(1);
                }
                break;
            }
            case 3: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.updateAiType(2);
                }
                break;
            }
            case 4: {

                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {



                    viewModel.updateAiType(3);
                }
                break;
            }
        }
    }
}
