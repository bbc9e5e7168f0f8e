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

    fun onPageShown() {
    }

    fun onPageHidden() {
    }

    /** Refreshes the data managers the tab shows. */
    fun refreshManager() {
    }

    /** Loads the data of the page the tab currently shows. */
    fun loadCurrentTabData() {
    }

    /** A trade tab stops its live feeds when the main screen leaves it ... */
    fun refreshTradeData() {
    }

    /** ... and starts them again when it comes back. */
    fun resumeTradeData() {
    }

    /** A root view inflated ahead of time; the tabs take it under these three names. */
    fun setRootView(view: View) {
    }

    fun bindView(view: View) {
    }

    fun attachRootView(view: View) {
    }
}
