/*
 * Provides a string pick-list dialog whose title, search switch and search hint come from its
 * arguments bundle. Rows are drawn by StringSelectListAdapter.
 */
package io.lorravan.contract.sdk.tt.saas.option

import android.text.TextUtils
import android.view.View
import io.lorravan.contract.common.base.widget.SelectDialogFragment
import io.lorravan.contract.common.base.widget.SelectListAdapter
import io.lorravan.contract.common.utlis.RouteName
import io.lorravan.contract.sdk.tt.saas.ui.dialog.select.StringSelectListAdapter

@RouteName("合约历史-类型筛选弹窗")
class SelectOptionCoinDialog : SelectDialogFragment<String>() {
    var search = false
    var searchHints = ""
    override fun searchAble(): Boolean {
        return search
    }

    override fun getAdapter(): SelectListAdapter<*> {
        return StringSelectListAdapter(mContext)
    }

    override fun initViewAndEvents(view: View) {
        val bundle = arguments
        if (bundle != null) {
            val title = bundle.getString("title")
            if (title != null) {
                setTitle(title)
            }
        }
        // Set before super.initViewAndEvents, so searchAble() already returns the bundle value
        // during base setup; a missing bundle or key disables search.
        search = if (bundle != null) bundle.getBoolean("search", false) else false
        // The elvis turns a stored null into an empty hint.
        searchHints = if (bundle != null) bundle.getString("searchHint", "") ?: "" else ""
        super.initViewAndEvents(view)
        // The hint is applied after base setup, and only when it is non-empty.
        if (!TextUtils.isEmpty(searchHints)) {
            setSearchHint(searchHints)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
