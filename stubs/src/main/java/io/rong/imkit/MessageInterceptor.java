// Stand-in for RongCloud IM (io.rong.imkit.MessageInterceptor): hooks around sending and receiving; true stops the message.
package io.rong.imkit;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

public interface MessageInterceptor {
    boolean interceptOnInsertOutgoingMessage(Conversation.ConversationType type, String targetId,
                                             Message.SentStatus status, MessageContent content, long conversationIndex);

    boolean interceptOnInsertIncomingMessage(Conversation.ConversationType type, String targetId, String senderUserId,
                                             Message.ReceivedStatus status, MessageContent content, long conversationIndex);

    boolean interceptOnSendMessage(Message message);

    boolean interceptOnSentMessage(Message message);

    boolean interceptReceivedMessage(Message message, int left, boolean hasPackage, boolean offline);
}
