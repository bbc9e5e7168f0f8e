// Stand-in for RongCloud IM (io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider): a message
// row's provider, its config and the hook that binds one message's content into the row.
package io.rong.imkit.conversation.messgelist.provider;

import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.model.MessageContent;

import java.util.List;

public abstract class BaseMessageItemProvider<T extends MessageContent> {
    public static class MessageItemProviderConfig {
        public boolean showPortrait = true;
    }

    protected MessageItemProviderConfig mConfig = new MessageItemProviderConfig();

    protected void bindMessageContentViewHolder(ViewHolder holder, ViewHolder contentViewHolder, T content,
            UiMessage message, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
        // The content views are the app's own; the providers that extend this one fill them.
    }
}
