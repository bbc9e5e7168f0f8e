/*
 * Runs a bottom sheet fixed at four fifths of the screen height that switches between a history
 * page and a result page as the user types. Each text change trims the text into the companion's
 * shared searchText, calls showPage and posts SearchDialogSearchKeyChangeEvent so the result pages
 * can refilter. searchText is set to empty when the view is created and back to null on dismiss.
 * EventBus registration starts in onStart and ends in onDismiss, where the two optional dismiss
 * hooks are also called.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.search.fragment

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import android.view.LayoutInflater
import io.lorravan.contract.common.base.widget.BaseBottomSheetDialogFragment
import io.lorravan.contract.common.event.SearchDialogDismissEvent
import io.lorravan.contract.common.event.SearchDialogSearchKeyChangeEvent
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.ui.activity.search.fragment.market.SearchMarketCategoryCoinTabFragment
import io.lorravan.contract.sdk.tt.saas.ui.activity.search.fragment.option.SearchDialogOptionTabFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Pair search: with an empty key it shows the history and rank lists, with a key the matching
 * pairs (spot for coinFrom 3/4, options for 5, contracts otherwise). coinFrom: 1 contract,
 * 3 spot trade, 4 spot k-line, 5 option, 6 grid.
 */
class SearchDialogFragment : BaseBottomSheetDialogFragment() {

    companion object {
        /** The text of the search box that is open, read by the result pages. */
        private var searchText: String? = null

        @JvmStatic
        fun getSearchText(): String? = searchText

        @JvmStatic
        fun newInstance(coinFrom: Int) = SearchDialogFragment().apply {
            arguments = Bundle().apply { putInt("coinFrom", coinFrom) }
        }
    }

    private var onDismissListener: DialogInterface.OnDismissListener? = null
    private var onDismissCallback: (() -> Unit)? = null
    private var historyFragment: Fragment? = null
    private var resultFragment: Fragment? = null

    /**
     * Read lazily; 0 when no arguments exist, which showPage sends to the else branch like a
     * contract search.
     */
    private val coinFrom by lazy { arguments?.getInt("coinFrom") ?: 0 }

    fun setOnDismissListener(listener: DialogInterface.OnDismissListener) {
        onDismissListener = listener
    }

    /**
     * Same setter under another name; both write one listener, so the later call wins.
     */
    fun setDismissListener(listener: DialogInterface.OnDismissListener) = setOnDismissListener(listener)

    fun setOnDismissCallback(callback: () -> Unit) {
        onDismissCallback = callback
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_search_dialog, container, false)

    override fun onStart() {
        super.onStart()
        // The window fills the screen so the sheet height set below decides what is visible.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // one height whatever the page holds (the options' nested pagers measured the sheet taller than the
        // screen, a short result list shrank it to a row)
        val height = resources.displayMetrics.heightPixels * 4 / 5
        // Setting both the sheet's height and its peek height to the same value opens it fully at
        // that size. Example: on a 2000 px screen both become 1600 px.
        dialog?.findViewById<View>(R.id.design_bottom_sheet)?.let { sheet ->
            sheet.layoutParams = sheet.layoutParams.apply { this.height = height }
            BottomSheetBehavior.from(sheet).peekHeight = height
        }
        // onStart can run again after the dialog comes back from the background; the check avoids
        // registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each dialog starts with an empty key, so the first showPage shows the history page.
        searchText = ""
        view.findViewById<View>(R.id.tvSearchCancel).setOnClickListener { dismiss() }
        view.findViewById<EditText>(R.id.etSearch).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Whitespace alone counts as empty, so typing spaces keeps the history page.
                searchText = s?.toString()?.trim() ?: ""
                showPage()
                EventBus.getDefault().post(SearchDialogSearchKeyChangeEvent(searchText))
            }
        })
        showPage()
    }

    /** Shows the history page for an empty key, else the result page; each is made once. */
    private fun showPage() {
        // Each page is created and added once, the first time it is needed, and afterwards only
        // shown or hidden, so it keeps its state while the key flips between empty and non-empty.
        // Example: typing "b" adds the result page and hides history, and clearing the box shows
        // history again without rebuilding it.
        val showResult = !searchText.isNullOrEmpty()
        val transaction = childFragmentManager.beginTransaction()
        if (showResult && resultFragment == null) {
            resultFragment = when (coinFrom) {
                5 -> SearchDialogOptionTabFragment.newInstance(coinFrom)
                // Spot (coinFrom 3 or 4) passes 1 as the first argument; every other non-option
                // source passes 2.
                3, 4 -> SearchMarketCategoryCoinTabFragment.newInstance(1, coinFrom)
                else -> SearchMarketCategoryCoinTabFragment.newInstance(2, coinFrom)
            }
            transaction.add(R.id.flSearchContent, resultFragment!!)
        }
        if (!showResult && historyFragment == null) {
            historyFragment = SearchDialogHistoryFragment.newInstance(coinFrom)
            transaction.add(R.id.flSearchContent, historyFragment!!)
        }
        historyFragment?.let { if (showResult) transaction.hide(it) else transaction.show(it) }
        resultFragment?.let { if (showResult) transaction.show(it) else transaction.hide(it) }
        // Allows a switch even after the state was saved, at the cost of that switch not being
        // kept in the saved state.
        transaction.commitAllowingStateLoss()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onSearchDialogDismissEvent(event: SearchDialogDismissEvent) {
        // isAdded skips the dismiss when the event arrives after the fragment has left its
        // manager.
        if (isAdded) dismissAllowingStateLoss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Pairs with onStart's register; resetting searchText to null lets getSearchText report
        // that no search is open.
        EventBus.getDefault().unregister(this)
        searchText = null
        // The listener runs before the callback; either may be unset.
        onDismissListener?.onDismiss(dialog)
        onDismissCallback?.invoke()
    }
}
