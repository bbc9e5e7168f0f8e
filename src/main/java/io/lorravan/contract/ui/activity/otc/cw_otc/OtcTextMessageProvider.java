/*
 * Binds text messages in the chat list with a text badge instead of the stock portrait. After the
 * base class binds the item, the left badge is shown for received messages and the right one for
 * sent messages, and both portrait images are hidden. The left badge gets the first character of
 * OtcIMActivity.oppositeUserName, and the right badge gets a fixed string resource.
 */
package io.lorravan.contract.ui.activity.otc.cw_otc;

import android.view.View;

import io.lorravan.contract.R;
import io.rong.imkit.conversation.messgelist.provider.TextMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.List;

public class OtcTextMessageProvider extends TextMessageItemProvider {
    public OtcTextMessageProvider() {
        // Disables the kit's portrait setting; the badges filled in while binding stand in for it.
        mConfig.showPortrait = false;
    }

    @Override
    protected void bindMessageContentViewHolder(ViewHolder holder, ViewHolder contentViewHolder, TextMessage content, UiMessage message, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        // Runs first so that the settings below override the base class binding.
        super.bindMessageContentViewHolder(holder, contentViewHolder, content, message, position, list, listener);
        // SEND identifies messages sent by the local user.
        boolean isMe = message.getMessage().getMessageDirection().equals(Message.MessageDirection.SEND);

        contentViewHolder.setVisible(R.id.tv_rc_left_portrait, !isMe);
        contentViewHolder.setVisible(R.id.tv_rc_right_portrait, isMe);

        contentViewHolder.setHoldVisible(R.id.rc_left_portrait, false);
        contentViewHolder.setHoldVisible(R.id.rc_right_portrait, false);

        // Only the first character is shown. If oppositeUserName is unset or empty, the badge is left blank.
        String oppositeName = OtcIMActivity.oppositeUserName;
        contentViewHolder.setText(R.id.tv_rc_left_portrait, oppositeName == null || oppositeName.isEmpty() ? "" : oppositeName.substring(0, 1));
        contentViewHolder.setText(R.id.tv_rc_right_portrait, contentViewHolder.getContext().getString(R.string.hyp_tiny_saas_i));

        // 长按消息内容时不做处理
        contentViewHolder.setOnLongClickListener(R.id.rc_content, new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // false reports the long press as unhandled; since a view holds one long-click
                // listener, this replaces any earlier one on rc_content.
                return false;
            }
        });
    }
}
