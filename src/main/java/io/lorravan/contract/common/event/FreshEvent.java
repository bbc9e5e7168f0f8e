/*
 * An immutable refresh request: its type, fixed at construction, tells receivers what to refresh,
 * such as FRESH_UI.
 */
package io.lorravan.contract.common.event;

/**
 * 刷新事件：type 说明刷新什么，FRESH_UI 为刷新界面。
 */
public class FreshEvent {

    public static final int FRESH_UI = 1;

    private final int type;

    public FreshEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
