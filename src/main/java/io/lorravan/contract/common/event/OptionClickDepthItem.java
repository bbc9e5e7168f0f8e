/*
 * Carries a price as a String, stored exactly as given and not parsed.
 */
package io.lorravan.contract.common.event;

public class OptionClickDepthItem  {

    public String price;

    public OptionClickDepthItem(String price) {
        this.price = price;
    }

}
