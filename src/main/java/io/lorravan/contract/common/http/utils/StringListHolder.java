/*
 * Mutable holder for a string list; the getter returns the stored reference itself.
 */
package io.lorravan.contract.common.http.utils;

import java.util.List;

public class StringListHolder {
    private List<String> items;

    public List<String> getItems() {
        return items;
    }

    public void setItems(List<String> items) {
        this.items = items;
    }
}
