/*
 * Callback contract that hands an implementer the number of a selected item.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.search

interface OnItemSelectedListener {

    fun onItemSelected(itemNum: Int)
}
