/*
 * Binds three verification flags (Google, SMS, email) to a security-check dialog layout. For each
 * channel it recolors one text view and hides its icon once that channel is verified. Each setter
 * stores its flag, sets one dirty bit and requests a rebind. executeBindings then snapshots and
 * clears the bits and updates only the views whose bit, or the invalidate-all bit 0x8, is set. The
 * constructor maps thirteen views, clears their binding tags and calls invalidateAll, so the first
 * pass writes every view.
 */
package io.lorravan.contract.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.bilian.saas.ai_analysis.R;

public class DialogOtcSecurityCheckBindingImpl extends DialogOtcSecurityCheckBinding  {

    /**
     * There are no included layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to binding slots 7 to 12. Slots 0 to 6 are filled by mapBindings without
        // this table, which is why the array size passed to mapBindings is 13.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvDesc, 7);
        sViewsWithIds.put(R.id.llIdentify, 8);
        sViewsWithIds.put(R.id.tvIdentityStatus, 9);
        sViewsWithIds.put(R.id.ivKycRight, 10);
        sViewsWithIds.put(R.id.llAssetPwd, 11);
        sViewsWithIds.put(R.id.llPayments, 12);
    }
    /**
     * Slot 0 of the bindings array.
     */
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * These views sit in slots 1, 2, 4, 5 and 6 and are written by executeBindings. Slot 3 is
     * confirmView, held by the superclass, and it receives the SMS text color.
     */
    @NonNull
    private final TextView googleText;
    @NonNull
    private final ImageView googleIcon;
    @NonNull
    private final ImageView smsIcon;
    @NonNull
    private final TextView emailText;
    @NonNull
    private final ImageView emailIcon;

    public DialogOtcSecurityCheckBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private DialogOtcSecurityCheckBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass receives slots 10, 11, 8, 12, 7, 9 and 3 in its parameter order. A wrong
        // index here would cast the wrong view and either throw ClassCastException or bind the
        // wrong widget. The 0 is the local field count, meaning no observable fields are watched.
        super(bindingComponent, root, 0
            , (ImageView) bindings[10]
            , (LinearLayout) bindings[11]
            , (LinearLayout) bindings[8]
            , (LinearLayout) bindings[12]
            , (TextView) bindings[7]
            , (TextView) bindings[9]
            , (TextView) bindings[3]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // Each view's binding tag is cleared once mapBindings has already located the view.
        this.rootLayout.setTag(null);
        this.googleText = (TextView) bindings[1];
        this.googleText.setTag(null);
        this.googleIcon = (ImageView) bindings[2];
        this.googleIcon.setTag(null);
        this.smsIcon = (ImageView) bindings[4];
        this.smsIcon.setTag(null);
        this.emailText = (TextView) bindings[5];
        this.emailText.setTag(null);
        this.emailIcon = (ImageView) bindings[6];
        this.emailIcon.setTag(null);
        this.confirmView.setTag(null);
        // setRootTag links the root view to this binding. invalidateAll then schedules the first
        // full pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces the flags, rather than ORing into them, leaving only bit 3 set.
                // Every mask in executeBindings includes 0x8, so all three channels rebind.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the initial all-ones value, means a pass is still pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 56, 30 and 31 are the same ids the setters pass to notifyPropertyChanged, and any
        // other id returns false. The (boolean) cast unboxes, so a null value for a known id
        // throws NullPointerException.
        if (56 == variableId) {
            setGoogleVerified((boolean) variable);
        }
        else if (30 == variableId) {
            setSmsVerified((boolean) variable);
        }
        else if (31 == variableId) {
            setEmailVerified((boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setGoogleVerified(boolean GoogleVerified) {
        // Stores the value, then marks bit 0x1 under the lock, notifies id 56 and schedules
        // executeBindings. setSmsVerified does the same with 0x2 and id 30, and setEmailVerified
        // with 0x4 and id 31.
        this.mGoogleVerified = GoogleVerified;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(56);
        super.requestRebind();
    }
    @Override
    public void setSmsVerified(boolean SmsVerified) {
        this.mSmsVerified = SmsVerified;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }
    @Override
    public void setEmailVerified(boolean EmailVerified) {
        this.mEmailVerified = EmailVerified;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(31);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so there is never a field change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags under the lock means a setter that runs during this pass
        // sets a fresh bit and triggers another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        boolean googleVerified = mGoogleVerified;
        boolean smsVerified = mSmsVerified;
        boolean emailVerified = mEmailVerified;
        int googleTextColor = 0;
        int googleIconVisibility = 0;
        int smsTextColor = 0;
        int smsIconVisibility = 0;
        int emailTextColor = 0;
        int emailIconVisibility = 0;

        // Mask 0x9 is googleVerified (0x1) or invalidateAll (0x8). For example, after
        // setSmsVerified(true) alone the flags are 0x2: 0x2 & 0x9 is 0, so the Google views are
        // untouched, while 0x2 & 0xa is nonzero, so the SMS views update.
        if ((dirtyFlags & 0x9L) != 0) {
                if (googleVerified) {
                        // These branch bits go into the local copy only and are never written back
                        // to mDirtyFlags.
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x400L;
                }
                googleTextColor = googleVerified
                        ? ViewDataBinding.getColorFromResource(googleText, io.lorravan.contract.R.color.hyp_tiny_saas_daynight_888C95)
                        : ViewDataBinding.getColorFromResource(googleText, io.lorravan.contract.R.color.hyp_tiny_saas_main_theme);
                // INVISIBLE keeps the icon's layout space, so the row does not shift when a
                // channel becomes verified.
                googleIconVisibility = googleVerified ? View.INVISIBLE : View.VISIBLE;
        }
        // Mask 0xa is smsVerified (0x2) or invalidateAll. The SMS color is resolved against
        // confirmView and written to it.
        if ((dirtyFlags & 0xaL) != 0) {
                if (smsVerified) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x4000L;
                }
                smsIconVisibility = smsVerified ? View.INVISIBLE : View.VISIBLE;
                smsTextColor = smsVerified
                        ? ViewDataBinding.getColorFromResource(confirmView, io.lorravan.contract.R.color.hyp_tiny_saas_daynight_888C95)
                        : ViewDataBinding.getColorFromResource(confirmView, io.lorravan.contract.R.color.hyp_tiny_saas_main_theme);
        }
        // Mask 0xc is emailVerified (0x4) or invalidateAll.
        if ((dirtyFlags & 0xcL) != 0) {
                if (emailVerified) {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x1000L;
                }
                emailTextColor = emailVerified
                        ? ViewDataBinding.getColorFromResource(emailText, io.lorravan.contract.R.color.hyp_tiny_saas_daynight_888C95)
                        : ViewDataBinding.getColorFromResource(emailText, io.lorravan.contract.R.color.hyp_tiny_saas_main_theme);
                emailIconVisibility = emailVerified ? View.INVISIBLE : View.VISIBLE;
        }
        // The view writes use the same masks as the computations above, so a view is written only
        // in a pass that computed its value rather than the zero defaults.
        if ((dirtyFlags & 0x9L) != 0) {
            this.googleText.setTextColor(googleTextColor);
            this.googleIcon.setVisibility(googleIconVisibility);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.smsIcon.setVisibility(smsIconVisibility);
            this.confirmView.setTextColor(smsTextColor);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.emailText.setTextColor(emailTextColor);
            this.emailIcon.setVisibility(emailIconVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): googleVerified
        flag 1 (0x2L): smsVerified
        flag 2 (0x4L): emailVerified
        flag 3 (0x8L): invalidateAll
        flags 4 (0x10L), 5 (0x20L), 14 (0x4000L), 15 (0x8000L): smsVerified branches
        flags 6 (0x40L), 7 (0x80L), 10 (0x400L), 11 (0x800L): googleVerified branches
        flags 8 (0x100L), 9 (0x200L), 12 (0x1000L), 13 (0x2000L): emailVerified branches
    flag mapping end*/
}
