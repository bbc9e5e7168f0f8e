// Stand-in for RongCloud IM (io.rong.imlib.model.Message): a message, its content and its states.
package io.rong.imlib.model;

/**
 * Keeps only content and a direction defaulting to RECEIVE, unlike RongCloud's fuller Message.
 */
public class Message {
    public enum SentStatus { SENDING, SENT, FAILED }

    public enum ReceivedStatus { UNREAD, READ }

    public enum MessageDirection { SEND, RECEIVE }

    private final MessageContent content;

    public Message(MessageContent content) {
        this.content = content;
    }

    public MessageContent getContent() {
        return content;
    }

    private MessageDirection messageDirection = MessageDirection.RECEIVE;

    public MessageDirection getMessageDirection() {
        return messageDirection;
    }

    public void setMessageDirection(MessageDirection messageDirection) {
        this.messageDirection = messageDirection;
    }
}
