// Stand-in for RongCloud IM (io.rong.imkit.MessageItemLongClickActionManager): the long-press actions of a message row.
package io.rong.imkit;

import java.util.ArrayList;
import java.util.List;

public class MessageItemLongClickActionManager {
    private static final MessageItemLongClickActionManager INSTANCE = new MessageItemLongClickActionManager();
    private final List<Object> actions = new ArrayList<>();

    public static MessageItemLongClickActionManager getInstance() {
        return INSTANCE;
    }

    public List<Object> getMessageItemLongClickActions() {
        return actions;
    }
}
