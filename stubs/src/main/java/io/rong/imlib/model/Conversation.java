// Stand-in for RongCloud IM (io.rong.imlib.model.Conversation): the conversation type the app routes with.
package io.rong.imlib.model;

public class Conversation {
    public enum ConversationType { PRIVATE }
}
