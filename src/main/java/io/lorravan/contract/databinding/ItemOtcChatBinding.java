/*
 * Declares the view references and bindable variables of the item_otc_chat layout, plus static
 * factories that inflate or bind that layout. The subclass implements the setters and fills every
 * view field through the protected constructor from its bindings array; the getters return the
 * stored fields. The inflate and bind overloads without a component pass DataBindingUtil's default
 * component to the deprecated overloads, which call ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.item_otc_chat.
 */
package io.lorravan.contract.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import io.lorravan.contract.common.bean.otc.OTCChatBean;

public abstract class ItemOtcChatBinding extends ViewDataBinding {

    /**
     * Set once by the constructor from the subclass's bindings array; the subclass writes text or
     * visibility to most of these views in executeBindings.
     */
    @NonNull
    public final android.widget.TextView itemOtcChatMineContent;
    @NonNull
    public final android.widget.RelativeLayout itemOtcChatMineContentLayout;
    @NonNull
    public final android.widget.ImageView itemOtcChatMineHeader;
    @NonNull
    public final android.widget.TextView itemOtcChatMineTime;
    @NonNull
    public final android.widget.TextView itemOtcChatMineTitle;
    @NonNull
    public final android.widget.RelativeLayout itemOtcChatOtherContentLayout;
    @NonNull
    public final android.widget.ImageView itemOtcChatOtherHeader;
    @NonNull
    public final android.widget.TextView itemOtcChatOtherTitle;
    @NonNull
    public final android.widget.TextView itemOtcChatOtherTime;
    @NonNull
    public final android.widget.TextView itemOtcChatOtherName;
    @NonNull
    public final android.widget.RelativeLayout otcChatOtherLayout;
    @NonNull
    public final android.widget.RelativeLayout otcChatSelfLayout;
    @NonNull
    public final android.widget.TextView tvContent;
    @NonNull
    public final android.widget.TextView tvContime;
    // variables
    @Bindable
    protected int mMessageType;
    /**
     * The subclass shows this as text in both the other-title and other-name views.
     */
    @Bindable
    protected java.lang.String mNickname;
    /**
     * Together with the message type, this chooses which of the two side layouts is visible.
     */
    @Bindable
    protected boolean mMine;
    /**
     * Only its message content and time are read; a null chat, or a chat without a message, leaves
     * those texts null.
     */
    @Bindable
    protected OTCChatBean mChat;
    /**
     * The subclass's setter stores this without marking anything dirty or requesting a rebind.
     */
    @Bindable
    protected java.lang.String mAvatarUrl;
    /**
     * Has no variable id in the subclass's setVariable, so it can only be set through setSelfName.
     */
    @Bindable
    protected java.lang.String mSelfName;

    /**
     * _localFieldCount is the number of observable fields the base class tracks; the subclass
     * passes 0, followed by views taken from its bindings slots.
     */
    protected ItemOtcChatBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView itemOtcChatMineContent
        , android.widget.RelativeLayout itemOtcChatMineContentLayout
        , android.widget.ImageView itemOtcChatMineHeader
        , android.widget.TextView itemOtcChatMineTime
        , android.widget.TextView itemOtcChatMineTitle
        , android.widget.RelativeLayout itemOtcChatOtherContentLayout
        , android.widget.ImageView itemOtcChatOtherHeader
        , android.widget.TextView itemOtcChatOtherTitle
        , android.widget.TextView itemOtcChatOtherTime
        , android.widget.TextView itemOtcChatOtherName
        , android.widget.RelativeLayout otcChatOtherLayout
        , android.widget.RelativeLayout otcChatSelfLayout
        , android.widget.TextView tvContent
        , android.widget.TextView tvContime
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemOtcChatMineContent = itemOtcChatMineContent;
        this.itemOtcChatMineContentLayout = itemOtcChatMineContentLayout;
        this.itemOtcChatMineHeader = itemOtcChatMineHeader;
        this.itemOtcChatMineTime = itemOtcChatMineTime;
        this.itemOtcChatMineTitle = itemOtcChatMineTitle;
        this.itemOtcChatOtherContentLayout = itemOtcChatOtherContentLayout;
        this.itemOtcChatOtherHeader = itemOtcChatOtherHeader;
        this.itemOtcChatOtherTitle = itemOtcChatOtherTitle;
        this.itemOtcChatOtherTime = itemOtcChatOtherTime;
        this.itemOtcChatOtherName = itemOtcChatOtherName;
        this.otcChatOtherLayout = otcChatOtherLayout;
        this.otcChatSelfLayout = otcChatSelfLayout;
        this.tvContent = tvContent;
        this.tvContime = tvContime;
    }
    /**
     * Each implementation decides whether a change schedules a rebind; the getters never trigger
     * one.
     */
    public abstract void setMessageType(int MessageType);
    public int getMessageType() {
        return mMessageType;
    }
    public abstract void setNickname(@Nullable java.lang.String Nickname);
    @Nullable
    public java.lang.String getNickname() {
        return mNickname;
    }
    public abstract void setMine(boolean Mine);
    public boolean getMine() {
        return mMine;
    }
    public abstract void setChat(@Nullable OTCChatBean Chat);
    @Nullable
    public OTCChatBean getChat() {
        return mChat;
    }
    public abstract void setAvatarUrl(@Nullable java.lang.String AvatarUrl);
    @Nullable
    public java.lang.String getAvatarUrl() {
        return mAvatarUrl;
    }
    public abstract void setSelfName(@Nullable java.lang.String SelfName);
    @Nullable
    public java.lang.String getSelfName() {
        return mSelfName;
    }

    @NonNull
    public static ItemOtcChatBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default component, which is null unless one has been registered
        // with DataBindingUtil.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ItemOtcChatBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        // Inflates with no parent and attachToRoot false, so the caller must add the returned root
        // view itself.
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ItemOtcChatBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (ItemOtcChatBinding) ViewDataBinding.inflateInternal(inflater, io.lorravan.contract.R.layout.item_otc_chat, null, false, bindingComponent);
    }
    @Deprecated
    @NonNull
    public static ItemOtcChatBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // With attachToRoot true the view is added to root; layout params come from root whenever
        // root is non-null.
        return (ItemOtcChatBinding) ViewDataBinding.inflateInternal(inflater, io.lorravan.contract.R.layout.item_otc_chat, root, attachToRoot, bindingComponent);
    }
    public static ItemOtcChatBinding bind(@NonNull android.view.View view) {
        // The view must be the root of an inflated item_otc_chat layout, because
        // ViewDataBinding.bind looks the binding up by that layout id.
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ItemOtcChatBinding bind(@NonNull android.view.View view, @Nullable Object bindingComponent) {
        return (ItemOtcChatBinding) ViewDataBinding.bind(bindingComponent, view, io.lorravan.contract.R.layout.item_otc_chat);
    }
}
