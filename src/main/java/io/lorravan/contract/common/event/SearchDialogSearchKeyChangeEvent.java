package io.lorravan.contract.common.event;

/** Posted by the search dialog whenever its search text changes. */
public class SearchDialogSearchKeyChangeEvent {

    public final String key;

    public SearchDialogSearchKeyChangeEvent(String key) {
        this.key = key;
    }
}
