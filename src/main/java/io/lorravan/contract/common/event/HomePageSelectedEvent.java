package io.lorravan.contract.common.event;

/**
 * Posted when the main screen shows a tab; type is the tab's type code (MainTab.getType()).
 */
public class HomePageSelectedEvent {
    private final int type;

    public HomePageSelectedEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
