package io.lorravan.contract.sdk.tt.saas.ui.container

import io.lorravan.contract.base.BaseFragment

/**
 * Names FragmentContainerActivity can show, mapped to the fragment classes they open. The classes
 * are looked up by name, so a name whose class is not in the app creates nothing.
 */
object FragmentRegistry {

    private const val HISTORY = "io.lorravan.contract.sdk.tt.saas.ui.activity.contract_history."

    private val fragments = mapOf(
        "DelegateDetail" to HISTORY + "HistoryDelegateDetailFragment",
        "PositionDetail" to HISTORY + "HistoryPositionDetailFragment"
    )

    fun create(name: String): BaseFragment? {
        val className = fragments[name] ?: return null
        return try {
            Class.forName(className).newInstance() as BaseFragment
        } catch (e: ClassNotFoundException) {
            null
        }
    }
}
