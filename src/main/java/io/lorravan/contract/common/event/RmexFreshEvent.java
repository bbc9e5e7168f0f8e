package io.lorravan.contract.common.event;

/**
 * Asks the screens showing a list to reload it; type names the list (FRESH_ADDRESSLIST: the
 * withdraw address book).
 */
public class RmexFreshEvent {

    public static final int FRESH_ADDRESSLIST = 1;

    public final int type;

    public RmexFreshEvent(int type) {
        this.type = type;
    }
}
