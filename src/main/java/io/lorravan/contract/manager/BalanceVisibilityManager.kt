package io.lorravan.contract.manager

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import io.lorravan.contract.common.utlis.SpUtils

/**
 * Whether the asset screens show balances or mask them; the choice is kept across runs (stored as
 * "balance_hidden") and every change reaches the observers of [getVisibilityLiveData].
 */
object BalanceVisibilityManager {

    private const val KEY_HIDDEN = "balance_hidden"

    private val visibility = MutableLiveData<Boolean>()

    fun isVisible(): Boolean = !SpUtils.getBoolean(KEY_HIDDEN)
    fun isBalanceVisible() = isVisible()

    @get:JvmName("isVisibleValue")
    val isVisible: Boolean
        get() = isVisible()

    fun onVisibilityChanged(visible: Boolean) {
        SpUtils.putBoolean(KEY_HIDDEN, !visible)
        visibility.value = visible
    }

    fun toggle() = onVisibilityChanged(!isVisible())
    fun toggleVisibility() = toggle()

    /** Shows balances again (e.g. after the display currency changed). */
    fun reset() = onVisibilityChanged(true)

    fun getVisibilityLiveData(): LiveData<Boolean> = visibility
    fun getVisibleLiveData() = getVisibilityLiveData()
    fun getVisibility() = getVisibilityLiveData()
    fun getVisibilityChanges() = getVisibilityLiveData()
    fun visibilityChanges() = getVisibilityLiveData()

    @get:JvmName("visibilityLiveDataValue")
    val visibilityLiveData: LiveData<Boolean>
        get() = visibility
}
