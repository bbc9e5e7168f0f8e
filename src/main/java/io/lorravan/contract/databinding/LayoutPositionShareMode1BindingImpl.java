/*
 * Fills the position share card from a SharePositionEntity and two flags. Each setter stores its
 * value, ORs one bit into mDirtyFlags (0x1 highlighted, 0x2 share position, 0x4 profit;
 * invalidateAll uses 0x8), notifies observers and requests a rebind. executeBindings then
 * recomputes only the groups whose mask meets the dirty bits. These are the card background (from
 * highlighted and profit), the status label (from the share position), and colors, arrow and title
 * (from profit). Within a pass, bits 0x800 and 0x400 record which background drawable to load.
 */
package io.lorravan.contract.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import io.lorravan.contract.R;
import io.lorravan.contract.common.bean.SharePositionEntity;
import io.lorravan.contract.util.ColorTheme;
import io.lorravan.contract.widget.NumberTextView;

public class LayoutPositionShareMode1BindingImpl extends LayoutPositionShareMode1Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 7 to 14 are views only referenced by field. Slots 1 to 6 are the views with
        // expressions; they are taken from the layout's binding tags, which the constructor then
        // clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.logo, 7);
        sViewsWithIds.put(R.id.tv_text_slogan, 8);
        sViewsWithIds.put(R.id.space, 9);
        sViewsWithIds.put(R.id.viewQrcode, 10);
        sViewsWithIds.put(R.id.tv_app_name, 11);
        sViewsWithIds.put(R.id.viewContractName, 12);
        sViewsWithIds.put(R.id.viewClosePrice, 13);
        sViewsWithIds.put(R.id.viewOpenPrice, 14);
    }
    @NonNull
    private final RelativeLayout mboundView0;

    public LayoutPositionShareMode1BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 is the highest slot, 14, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private LayoutPositionShareMode1BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts follow the superclass parameter order, not slot order. Zero local fields means
        // nothing is observed.
        super(bindingComponent, root, 0
            , (ImageView) bindings[7]
            , (Space) bindings[9]
            , (NumberTextView) bindings[11]
            , (TextView) bindings[8]
            , (ImageView) bindings[1]
            , (NumberTextView) bindings[13]
            , (TextView) bindings[6]
            , (NumberTextView) bindings[12]
            , (NumberTextView) bindings[14]
            , (NumberTextView) bindings[4]
            , (TextView) bindings[3]
            , (NumberTextView) bindings[5]
            , (ImageView) bindings[10]
            , (NumberTextView) bindings[2]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Removes the binding tags from the root and from every view that carries an expression,
        // then setRootTag attaches this binding to the root.
        this.mboundView0.setTag(null);
        this.positionBackground.setTag(null);
        this.statusText.setTag(null);
        this.openPriceValue.setTag(null);
        this.arrowText.setTag(null);
        this.pnlAmount.setTag(null);
        this.profitLossTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies inside every group mask (0xd, 0xa, 0xc), so the first pass writes all
                // bound views.
                mDirtyFlags = 0x8L;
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
        // Ids 40, 21 and 39 are the three variables of this layout; any other id returns false.
        if (40 == variableId) {
            // The cast unboxes, so passing null for either boolean variable throws
            // NullPointerException.
            setHighlighted((boolean) variable);
        }
        else if (21 == variableId) {
            setSharePosition((SharePositionEntity) variable);
        }
        else if (39 == variableId) {
            setProfit((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSharePosition(@Nullable SharePositionEntity SharePosition) {
        this.mSharePosition = SharePosition;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(21);
        // notifyPropertyChanged informs listeners of property 21; requestRebind then schedules
        // executeBindings, which sees bit 0x2.
        super.requestRebind();
    }

    @Override
    public void setProfit(boolean isProfit) {
        this.mIsProfit = isProfit;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(39);
        super.requestRebind();
    }

    @Override
    public void setHighlighted(boolean isHighlighted) {
        this.mIsHighlighted = isHighlighted;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(40);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock. A setter running during the pass then sets
        // bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isHighlighted = mIsHighlighted;
        SharePositionEntity sharePosition = mSharePosition;
        boolean isProfit = mIsProfit;
        // 0x800 selects the highlighted background, 0x400 the normal one
        if ((dirtyFlags & 0xdL) != 0) {
            if(isHighlighted) {
                    dirtyFlags |= 0x800L;
            }
            else {
                    dirtyFlags |= 0x400L;
            }
        }
        String statusTextValue = null;
        // 0xa is share position or all.
        if ((dirtyFlags & 0xaL) != 0) {
            String status = null;
            // A null entity or a null status leaves isOpen false, so the closing-price label is
            // shown.
            if (sharePosition != null) {
                status = sharePosition.getStatus();
            }
            boolean isOpen = false;
            if (status != null) {
                // Case is ignored, so "OPEN" and "open" both select the current-price label.
                isOpen = status.equalsIgnoreCase("open");
            }
            if((dirtyFlags & 0xaL) != 0) {
                if(isOpen) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if(isOpen) {
                statusTextValue = statusText.getResources().getString(R.string.hyp_tiny_saas_grid_current_price);
            }
            else {
                statusTextValue = statusText.getResources().getString(R.string.hyp_tiny_saas_str_closing_price);
            }
        }
        String profitLossTitleText = null;
        Drawable arrowDrawable = null;
        Drawable arrowBackground = null;
        int profitColor = 0;
        // 0xc is profit or all; the title, arrow icon, arrow background and shared text color all
        // switch on isProfit together.
        if ((dirtyFlags & 0xcL) != 0) {
            if((dirtyFlags & 0xcL) != 0) {
                if(isProfit) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x40000L;
                }
            }
            if ((dirtyFlags & 0x800L) != 0) {
                dirtyFlags |= isProfit ? 0x2000L : 0x1000L;
            }
            if ((dirtyFlags & 0x400L) != 0) {
                dirtyFlags |= isProfit ? 0x20000L : 0x10000L;
            }
            // Profit uses the theme's order background resource and loss uses its market
            // background resource.
            int arrowBackgroundRes = isProfit ? ColorTheme.getOrderBgResId() : ColorTheme.getMarketBgRes();
            profitLossTitleText = profitLossTitle.getResources().getString(isProfit ? R.string.hyp_tiny_saas_share_profit_title : R.string.hyp_tiny_saas_share_loss_title);
            int colorRes = isProfit ? ColorTheme.getRiseColorRes() : ColorTheme.getFallColorRes();
            arrowDrawable = AppCompatResources.getDrawable(arrowText.getContext(), isProfit ? R.drawable.hyp_tiny_saas_ic_share_arrow_up : R.drawable.hyp_tiny_saas_ic_share_arrow_down);
            arrowBackground = getRoot().getContext().getDrawable(arrowBackgroundRes);
            // The same resolved color is applied to both openPriceValue and pnlAmount below.
            profitColor = getRoot().getContext().getColor(colorRes);
        }
        Drawable highlightedBackground = null;
        Drawable normalBackground = null;
        // 0xc00 is set only at the top when 0xd matched, so this block runs exactly when the
        // background must change.
        if ((dirtyFlags & 0xc00L) != 0) {
            if((dirtyFlags & 0xcL) != 0) {
                if(isProfit) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x40000L;
                }
            }
            if ((dirtyFlags & 0x800L) != 0) {
                dirtyFlags |= isProfit ? 0x2000L : 0x1000L;
            }
            if ((dirtyFlags & 0x400L) != 0) {
                dirtyFlags |= isProfit ? 0x20000L : 0x10000L;
            }
            // Only the drawable for the current highlight state is loaded. For highlighted true
            // and profit false, 0x800 is set and the green_loss drawable is chosen.
            if ((dirtyFlags & 0x800L) != 0) {
                highlightedBackground = AppCompatResources.getDrawable(positionBackground.getContext(), isProfit ? R.drawable.hyp_tiny_saas_bg_share_position_red_profit : R.drawable.hyp_tiny_saas_bg_share_position_green_loss);
            }
            if ((dirtyFlags & 0x400L) != 0) {
                normalBackground = AppCompatResources.getDrawable(positionBackground.getContext(), isProfit ? R.drawable.hyp_tiny_saas_bg_share_position_profit : R.drawable.hyp_tiny_saas_bg_share_position_loss);
            }
        }
        Drawable positionBackgroundDrawable = null;
        // The drawable that was not loaded stays null, but this branch follows the same
        // isHighlighted value, so it is never picked.
        if ((dirtyFlags & 0xdL) != 0) {
            if (isHighlighted) {
                    positionBackgroundDrawable = highlightedBackground;
            }
            else {
                    positionBackgroundDrawable = normalBackground;
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            ViewBindingAdapter.setBackground(this.positionBackground, positionBackgroundDrawable);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            TextViewBindingAdapter.setText(this.statusText, statusTextValue);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.openPriceValue.setTextColor(profitColor);
            ViewBindingAdapter.setBackground(this.arrowText, arrowBackground);
            TextViewBindingAdapter.setDrawableLeft(this.arrowText, arrowDrawable);
            this.pnlAmount.setTextColor(profitColor);
            TextViewBindingAdapter.setText(this.profitLossTitle, profitLossTitleText);
        }
    }

    /**
     * Starts all ones; the constructor's invalidateAll replaces it with 0x8.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
