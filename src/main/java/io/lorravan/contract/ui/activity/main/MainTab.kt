package io.lorravan.contract.ui.activity.main

import android.view.View

/**
 * A page of the main screen's bottom bar. MainFragmentRegistry keeps one per position;
 * LorravanMainActivity labels the bar from it and shows or hides it on tab switches.
 */
interface MainTab {
    /** Tab type code (1 home … 9 finance). */
    val type: Int

    /** String resource of the tab label. */
    val tabName: Int

    /** Drawable resource of the tab icon. */
    val tabDrawable: Int

    /** A tab that needs a session sends the user to login instead of showing. */
    val needCheckLogin: Boolean
        get() = false

    fun isNeedCheckLogin(): Boolean = needCheckLogin

    /** A trade tab stops its live feeds when the main screen leaves it ... */
    fun refreshTradeData() {
    }

    /** ... and starts them again when it comes back. */
    fun resumeTradeData() {
    }

    /** Hands the tab a root view inflated ahead of time (MainFragmentAsyncInflate). */
    fun bindView(view: View) {
    }

    fun onPageShown() {
    }

    fun onPageHidden() {
    }
}
