/*
 * Binds one chat row: the message type, the mine flag, the chat message and a nickname set the
 * text and visibility of the row's views. Most setters store a value, OR one dirty bit under the
 * lock and request a rebind; setAvatarUrl and setSelfName only store. executeBindings takes and
 * clears the bits, then recomputes only the groups whose inputs changed. The message type picks
 * which content views show, mine and the message type together pick the side layout, the chat
 * supplies content and an HH:mm time, and the nickname fills two title views. The constructor
 * unpacks the mapped views, clears their tags and invalidates everything.
 */
package io.lorravan.contract.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import io.lorravan.contract.R;
import io.lorravan.contract.common.bean.otc.OTCChatBean;
import io.lorravan.contract.common.utlis.TimeUtils;

public class ItemOtcChatBindingImpl extends ItemOtcChatBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Only the two content layouts are found by id, in slots 14 and 15; slots 1 to 13 are
        // filled by mapBindings from the layout, and slot 0 is the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.item_otc_chat_mine_content_layout, 14);
        sViewsWithIds.put(R.id.item_otc_chat_other_content_layout, 15);
    }
    @NonNull
    private final android.widget.FrameLayout rootLayout;
    @NonNull
    private final android.widget.LinearLayout messageType3Layout;

    public ItemOtcChatBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 16 slots; for example, slot 2 becomes itemOtcChatMineContent, slot 1
        // otcChatOtherLayout, slot 5 otcChatSelfLayout and slot 11 the message-type-3 layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ItemOtcChatBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.RelativeLayout) bindings[14]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            );
        // Tags are cleared on every view that executeBindings writes, including
        // messageType3Layout, which has no field in the base class.
        this.itemOtcChatMineContent.setTag(null);
        this.itemOtcChatMineHeader.setTag(null);
        this.itemOtcChatMineTime.setTag(null);
        this.itemOtcChatMineTitle.setTag(null);
        this.itemOtcChatOtherHeader.setTag(null);
        this.itemOtcChatOtherTitle.setTag(null);
        this.itemOtcChatOtherTime.setTag(null);
        this.itemOtcChatOtherName.setTag(null);
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.messageType3Layout = (android.widget.LinearLayout) bindings[11];
        this.messageType3Layout.setTag(null);
        this.otcChatOtherLayout.setTag(null);
        this.otcChatSelfLayout.setTag(null);
        this.tvContent.setTag(null);
        this.tvContime.setTag(null);
        setRootTag(root);
        // Runs last, so the first pass sees bit 0x20, which is in every group mask, and writes all
        // views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is contained in masks 0x21, 0x22, 0x29 and 0x30, so one pass after this
                // refreshes every group.
                mDirtyFlags = 0x20L;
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
        // Ids 16, 60, 72, 71 and 6 map to message type, nickname, avatar URL, mine and chat; the
        // self name has no id. Unknown ids return false, and a null for 16 or 71 throws
        // NullPointerException on unboxing.
        if (16 == variableId) {
            setMessageType((int) variable);
        }
        else if (60 == variableId) {
            setNickname((java.lang.String) variable);
        }
        else if (72 == variableId) {
            setAvatarUrl((java.lang.String) variable);
        }
        else if (71 == variableId) {
            setMine((boolean) variable);
        }
        else if (6 == variableId) {
            setChat((OTCChatBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMessageType(int MessageType) {
        this.mMessageType = MessageType;
        synchronized(this) {
            // Bit 0x1 is in both visibility masks, 0x21 and 0x29.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Override
    public void setNickname(@Nullable java.lang.String Nickname) {
        this.mNickname = Nickname;
        synchronized(this) {
            // Bit 0x2 only affects the two nickname texts (mask 0x22).
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(60);
        super.requestRebind();
    }
    @Override
    public void setMine(boolean Mine) {
        this.mMine = Mine;
        synchronized(this) {
            // Bit 0x8 only affects the side-layout visibility (mask 0x29).
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(71);
        super.requestRebind();
    }
    @Override
    public void setChat(@Nullable OTCChatBean Chat) {
        this.mChat = Chat;
        synchronized(this) {
            // Bit 0x10 only affects the content and time texts (mask 0x30).
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setAvatarUrl(@Nullable java.lang.String AvatarUrl) {
        // Unlike the setters above, this stores the value without setting a dirty bit, notifying
        // or requesting a rebind.
        this.mAvatarUrl = AvatarUrl;
    }
    @Override
    public void setSelfName(@Nullable java.lang.String SelfName) {
        this.mSelfName = SelfName;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock keeps any bit a setter sets during the bind for the
        // next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int messageType = mMessageType;
        java.lang.String nickname = mNickname;
        boolean mine = mMine;
        io.lorravan.contract.common.bean.otc.OTCChatBean chat = mChat;
        int headerVisibility = 0;
        int messageType3Visibility = 0;
        int messageType1Visibility = 0;
        boolean notMine = false;
        io.lorravan.contract.common.bean.otc.OTCChatBean.Message chatMessage = null;
        java.lang.String chatMessageContent = null;
        java.lang.String chatMessageTime = null;
        java.lang.String chatMessageTimeText = null;
        int otcChatOtherLayoutVisibility = 0;
        int otcChatSelfLayoutVisibility = 0;

        // Types 1, 2 and 3 each show their own views, and any other value hides all of them; for
        // example, type 2 shows both header images and hides the mine content, the mine title and
        // the type-3 layout.
        if ((dirtyFlags & 0x21L) != 0) {

                // read messageType == 2
                boolean isMessageType2 = (messageType) == (2);
                // read messageType == 3
                boolean isMessageType3 = (messageType) == (3);
                // read messageType == 1
                boolean isMessageType1 = (messageType) == (1);
            // Branch bits go into the local copy only; the field was cleared above.
            if((dirtyFlags & 0x21L) != 0) {
                if(isMessageType2) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }
            if((dirtyFlags & 0x21L) != 0) {
                if(isMessageType3) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            if((dirtyFlags & 0x21L) != 0) {
                if(isMessageType1) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }

                // read messageType == 2 ? View.VISIBLE : View.GONE
                headerVisibility = ((isMessageType2) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read messageType == 3 ? View.VISIBLE : View.GONE
                messageType3Visibility = ((isMessageType3) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read messageType == 1 ? View.VISIBLE : View.GONE
                messageType1Visibility = ((isMessageType1) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Runs when mine or the message type changed, because both side layouts depend on the two
        // together.
        if ((dirtyFlags & 0x29L) != 0) {

                if((dirtyFlags & 0x29L) != 0) {
                    // Exactly one of 0x8000 (mine) or 0x80 (not mine) ends up set here, which the
                    // messageType != 3 check below requires.
                    if(mine) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }

                // read !mine
                notMine = !mine;
            if((dirtyFlags & 0x29L) != 0) {
                if(notMine) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
        }
        // A null chat, or a chat without a message, leaves content and time null; the null time is
        // still passed to TimeUtils.formatTimestamp with the pattern HH:mm.
        if ((dirtyFlags & 0x30L) != 0) {

                if (chat != null) {
                    // read chat.message
                    chatMessage = chat.getMessage();
                }

                if (chatMessage != null) {
                    // read chat.message.time
                    chatMessageTime = chatMessage.getTime();
                    // read chat.message.content
                    chatMessageContent = chatMessage.getContent();
                }
                // read TimeUtils.formatTimestamp(chat.message.time,"HH:mm")
                chatMessageTimeText = TimeUtils.formatTimestamp(chatMessageTime, "HH:mm");
        }
        // messageType != 3 is only read once one of the mine flags above has been set
        boolean notMessageType3 = (dirtyFlags & 0x8080L) != 0 && (messageType) != (3);
        // otcChatSelfLayout follows !mine and otcChatOtherLayout follows mine. For example, mine
        // true with type 1 gives VISIBLE for otcChatOtherLayout and GONE for otcChatSelfLayout,
        // mine false swaps them, and type 3 hides both whatever mine is.
        if ((dirtyFlags & 0x29L) != 0) {

                // read !mine && messageType != 3
                boolean showSelfLayout = notMine && notMessageType3;
                // read mine && messageType != 3
                boolean showOtherLayout = mine && notMessageType3;
            if((dirtyFlags & 0x29L) != 0) {
                if(showSelfLayout) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0x29L) != 0) {
                if(showOtherLayout) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }

                otcChatSelfLayoutVisibility = ((showSelfLayout) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                otcChatOtherLayoutVisibility = ((showOtherLayout) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // The same content goes to three views (mine content, mine title, tvContent), and the same
        // time text goes to three (mine time, other time, tvContime).
        if ((dirtyFlags & 0x30L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemOtcChatMineContent, chatMessageContent);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemOtcChatMineTime, chatMessageTimeText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemOtcChatMineTitle, chatMessageContent);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemOtcChatOtherTime, chatMessageTimeText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvContent, chatMessageContent);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvContime, chatMessageTimeText);
        }
        // Mine content and mine title share the type-1 visibility, and both headers share the
        // type-2 visibility.
        if ((dirtyFlags & 0x21L) != 0) {
            this.itemOtcChatMineContent.setVisibility(messageType1Visibility);
            this.itemOtcChatMineHeader.setVisibility(headerVisibility);
            this.itemOtcChatMineTitle.setVisibility(messageType1Visibility);
            this.itemOtcChatOtherHeader.setVisibility(headerVisibility);
            this.messageType3Layout.setVisibility(messageType3Visibility);
        }
        // The nickname fills both the other-title and other-name views and is written as given,
        // null included.
        if ((dirtyFlags & 0x22L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemOtcChatOtherTitle, nickname);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemOtcChatOtherName, nickname);
        }
        // Written whenever mine, the message type or everything changed, matching the 0x29 block
        // that computed these values.
        if ((dirtyFlags & 0x29L) != 0) {
            this.otcChatOtherLayout.setVisibility(otcChatOtherLayoutVisibility);
            this.otcChatSelfLayout.setVisibility(otcChatSelfLayoutVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

}
