/*
 * Turns a set of trade-confirmation values into the texts of six NumberTextViews in a dialog
 * layout, using the Android data binding dirty-flag scheme. Each setter stores its value, ORs one
 * bit into mDirtyFlags and asks for a rebind, while invalidateAll sets bit 0x200 instead. When the
 * framework later calls executeBindings, it takes and clears the flags under the object's lock. It
 * then rebuilds and writes only the texts whose bit mask meets a set flag. mDirtyFlags is the
 * state shared by the setters and executeBindings, so each access to it goes through
 * synchronized(this).
 */
package io.lorravan.contract.sdk.tt.saas.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import io.lorravan.contract.common.utlis.NumberUtils;
import io.lorravan.contract.sdk.tt.saas.BR;
import io.lorravan.contract.sdk.tt.saas.R;

public class LayoutDialogSecondTradeConfirmBindingImpl extends LayoutDialogSecondTradeConfirmBinding  {

    /**
     * Null because this layout pulls in no included layouts.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have ids but no binding expressions go to binding slots 7 to 11; slots 0 to 6
        // are the root and the tagged views that receive text.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.line, 7);
        sViewsWithIds.put(R.id.tvOpenPrice, 8);
        sViewsWithIds.put(R.id.tvOpenPriceValue, 9);
        sViewsWithIds.put(R.id.line2, 10);
        sViewsWithIds.put(R.id.tvConfirm, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final io.lorravan.contract.widget.NumberTextView mboundView1;
    @NonNull
    private final io.lorravan.contract.widget.NumberTextView mboundView2;
    @NonNull
    private final io.lorravan.contract.widget.NumberTextView mboundView3;
    @NonNull
    private final io.lorravan.contract.widget.NumberTextView mboundView4;
    @NonNull
    private final io.lorravan.contract.widget.NumberTextView mboundView5;
    @NonNull
    private final io.lorravan.contract.widget.NumberTextView mboundView6;

    public LayoutDialogSecondTradeConfirmBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills a 12-slot array, one slot per root, tagged
        // view or listed id, which the private constructor then unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private LayoutDialogSecondTradeConfirmBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 tells the base class there are no observable local fields to watch; the id'd views
        // in slots 7 to 11 become the abstract parent's public fields.
        super(bindingComponent, root, 0
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[8]
            , (io.lorravan.contract.widget.NumberTextView) bindings[9]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the tag removes the binding marker that mapBindings used to find this view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (io.lorravan.contract.widget.NumberTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (io.lorravan.contract.widget.NumberTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (io.lorravan.contract.widget.NumberTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (io.lorravan.contract.widget.NumberTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (io.lorravan.contract.widget.NumberTextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (io.lorravan.contract.widget.NumberTextView) bindings[6];
        this.mboundView6.setTag(null);
        // Stores this binding on the root so that data binding can later find it from the view.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills all six texts, even if no
        // setter is ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x200 is part of every mask in executeBindings, so this one value forces every
                // text to be recomputed; it replaces any pending bits rather than adding to them.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero bit, whether set by a setter or by invalidateAll, means executeBindings
            // has not yet consumed it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for a variable id this layout does not handle, so the caller can tell the
        // value was ignored; a value of the wrong type makes the cast throw ClassCastException.
        boolean variableSet = true;
        if (BR.price == variableId) {
            setPrice((java.lang.Double) variable);
        }
        else if (BR.orderType == variableId) {
            setOrderType((java.lang.String) variable);
        }
        else if (BR.symbol == variableId) {
            setSymbol((java.lang.String) variable);
        }
        else if (BR.priceText == variableId) {
            setPriceText((java.lang.String) variable);
        }
        else if (BR.leverage == variableId) {
            setLeverage((java.lang.Integer) variable);
        }
        else if (BR.marginText == variableId) {
            setMarginText((java.lang.String) variable);
        }
        else if (BR.direction == variableId) {
            setDirection((java.lang.String) variable);
        }
        else if (BR.quantityText == variableId) {
            setQuantityText((java.lang.String) variable);
        }
        else if (BR.quantity == variableId) {
            setQuantity((java.lang.Double) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPrice(@Nullable java.lang.Double Price) {
        this.quantity = Price;
        synchronized(this) {
            // Bit 0x1 belongs only to mask 0x201, so just the text of mboundView6 is rebuilt for
            // this change.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.price);
        super.requestRebind();
    }
    @Override
    public void setOrderType(@Nullable java.lang.String OrderType) {
        this.quantityText = OrderType;
        synchronized(this) {
            // Bit 0x2 belongs only to mask 0x202, which rebuilds mboundView2.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.orderType);
        super.requestRebind();
    }
    @Override
    public void setSymbol(@Nullable java.lang.String Symbol) {
        this.orderType = Symbol;
        synchronized(this) {
            // Bit 0x4 is in mask 0x284, which rebuilds the upper-cased pair text in mboundView1.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.symbol);
        super.requestRebind();
    }
    @Override
    public void setPriceText(@Nullable java.lang.String PriceText) {
        this.marginText = PriceText;
        synchronized(this) {
            // Bit 0x8 belongs only to mask 0x208, which rebuilds mboundView3.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.priceText);
        super.requestRebind();
    }
    @Override
    public void setLeverage(@Nullable java.lang.Integer Leverage) {
        this.leverage = Leverage;
    }
    @Override
    public void setMarginText(@Nullable java.lang.String MarginText) {
        this.priceText = MarginText;
        synchronized(this) {
            // Bit 0x20 is in mask 0x220, which sets mboundView4 straight from the stored string
            // with no suffix.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.marginText);
        super.requestRebind();
    }
    @Override
    public void setDirection(@Nullable java.lang.String Direction) {
        this.symbol = Direction;
    }
    @Override
    public void setQuantityText(@Nullable java.lang.String QuantityText) {
        this.direction = QuantityText;
        synchronized(this) {
            // Bit 0x80 is also in mask 0x284, so this setter too rebuilds the pair text in
            // mboundView1.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.quantityText);
        super.requestRebind();
    }
    @Override
    public void setQuantity(@Nullable java.lang.Double Quantity) {
        this.price = Quantity;
        synchronized(this) {
            // Bit 0x100 is in mask 0x300, which rebuilds the percent text in mboundView5.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.quantity);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because the binding registers no observable fields, so there is never a
        // local field change to act on.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and then zeroing the flags under the lock means a setter that runs during the
        // rest of this method sets a fresh bit and causes another pass, instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are read into locals once, so every text in this pass is built from the same
        // snapshot.
        java.lang.Double price = this.quantity;
        java.lang.String quantityText = this.quantityText;
        java.lang.String orderType = this.orderType;
        java.lang.String marginText = this.marginText;
        java.lang.String priceText = this.priceText;
        java.lang.String direction = this.direction;
        java.lang.Double quantity1 = this.price;
        java.lang.String priceValueText = null;
        java.lang.String quantityValueText = null;
        java.lang.String pairText = null;
        java.lang.String marginValueText = null;
        java.lang.String percentText = null;

        if ((dirtyFlags & 0x201L) != 0) {
            // safeUnbox turns a null Double into 0.0, so a missing value still formats as a number
            // followed by " USDT".
            priceValueText = NumberUtils.formatFloor(ViewDataBinding.safeUnbox(price), 2) + " USDT";
        }
        if ((dirtyFlags & 0x202L) != 0) {
            // Java string concatenation turns null into "null", so an unset value shows as "null
            // USDT".
            quantityValueText = quantityText + " USDT";
        }
        if ((dirtyFlags & 0x284L) != 0) {
            // both parts upper-cased and joined with "/"
            java.lang.String secondPart = orderType != null ? orderType.toUpperCase() : null;
            // Example: direction "btc" and orderType "usdt" give "BTC/" plus "USDT", that is
            // "BTC/USDT"; if either value is null, the text contains the word "null".
            java.lang.String firstPart = (direction != null ? direction.toUpperCase() : null) + "/";
            pairText = firstPart + secondPart;
        }
        if ((dirtyFlags & 0x208L) != 0) {
            marginValueText = marginText + " USDT";
        }
        if ((dirtyFlags & 0x300L) != 0) {
            // A null value unboxes to 0 before it is formatted with zero decimals and a "%"
            // suffix.
            percentText = NumberUtils.formatTruncated(ViewDataBinding.safeUnbox(quantity1), 0) + "%";
        }
        // Texts are computed first and written afterwards, and each write uses the same mask as
        // its computation, so a view is touched only when one of its inputs was marked.
        if ((dirtyFlags & 0x284L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, pairText);
        }
        if ((dirtyFlags & 0x202L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, quantityValueText);
        }
        if ((dirtyFlags & 0x208L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView3, marginValueText);
        }
        if ((dirtyFlags & 0x220L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView4, priceText);
        }
        if ((dirtyFlags & 0x300L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView5, percentText);
        }
        if ((dirtyFlags & 0x201L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView6, priceValueText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
