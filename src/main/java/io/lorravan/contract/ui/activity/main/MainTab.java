package io.lorravan.contract.ui.activity.main;

/**
 * A page of the main screen's bottom bar. MainFragmentRegistry keeps one per position;
 * LorravanMainActivity labels the bar from it and shows or hides it on tab switches.
 */
public interface MainTab {
    /** Tab type code (1 home … 9 finance). */
    int getType();

    /** String resource of the tab label. */
    int getTabName();

    /** Drawable resource of the tab icon. */
    int getTabDrawable();

    /** A tab that needs a session sends the user to login instead of showing. */
    default boolean isNeedCheckLogin() {
        return false;
    }

    default void onPageShown() {
    }

    default void onPageHidden() {
    }
}
