package io.lorravan.contract.ui.activity.community

import android.text.Spanned

/** What the copy-trade edit pages ask of their screen. */
interface FollowEditCallback {

    /** The tip under the form; isRatio picks the smart-sync wording over the fixed-amount one. */
    fun buildTipSpanned(isRatio: Boolean): Spanned?

    fun onDeleteClick()

    /** isUpdate: the form edits an existing follow (params then carry its id). */
    fun onParamsSubmit(isUpdate: Boolean, params: Map<String, String>)
}
