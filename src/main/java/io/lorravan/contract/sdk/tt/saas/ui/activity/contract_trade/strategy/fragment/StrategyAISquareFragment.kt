/*
 * Shows the AI strategy square as a list loaded from StrategyApi.searchStrategy and filtered by
 * the search box. Every text change calls refresh, which cancels the search still running and
 * starts a new one, so only the latest keyword fills the list. A failed or unsuccessful answer
 * shows an empty list with the empty view. Tapping a row opens AIFuncStrategyDetailsActivity for
 * that strategy.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.strategy.fragment

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import io.lorravan.contract.base.BaseFragment
import io.lorravan.contract.common.bean.all.StrategyWeeklyBestBean
import io.lorravan.contract.common.utlis.ClickGuard
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.api.StrategyApi
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.strategy.AIFuncStrategyDetailsActivity
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.strategy.adapter.StrategyAiAdapter
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The AI strategy square: every published strategy, searchable by symbol or name. Opened with
 * "isSoftKeyBoard" true it focuses the search box and raises the keyboard.
 */
class StrategyAISquareFragment : BaseFragment() {

    /**
     * Starts empty and is filled only by refresh through setNewData.
     */
    private val adapter by lazy { StrategyAiAdapter(arrayListOf()) }
    private lateinit var etSearch: EditText
    /**
     * The search in flight, kept so the next refresh can cancel it.
     */
    private var searchJob: Job? = null

    override fun getContentViewId(): Int = R.layout.fragment_strategy_ai_square

    override fun initViewsAndEvents(view: View?) {
        etSearch = requireView().findViewById(R.id.etStrategySearch)
        val rv = requireView().findViewById<RecyclerView>(R.id.rvStrategySquare)
        rv.layoutManager = LinearLayoutManager(requireContext())
        adapter.bindToRecyclerView(rv)
        adapter.setEmptyView(R.layout.view_empty_spot)
        adapter.setOnItemClickListener { a, _, i ->
            if (!ClickGuard.isWithinInterval(1000)) {
                AIFuncStrategyDetailsActivity.start(requireContext(), a.data[i] as StrategyWeeklyBestBean)
            }
        }
        etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) = refresh()
        })
        // Initial load, run with the box's current text, which is usually empty.
        refresh()
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume, so the box takes focus and the keyboard opens each time the
        // fragment returns. newInstance sets no arguments, so this applies only when a caller sets
        // them.
        if (arguments?.getBoolean("isSoftKeyBoard") == true) {
            etSearch.requestFocus()
            (requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .showSoftInput(etSearch, InputMethodManager.SHOW_IMPLICIT)
        }
    }

    /** Reloads the first page for the current search text. */
    fun refresh() {
        // refresh is public, and this guard stops it from reading the box before
        // initViewsAndEvents has set it.
        if (!::etSearch.isInitialized) return
        // Always asks for page 1 with 50 items and a trimmed keyword, so a blank box sends an
        // empty keyword.
        val body = Gson().toJson(mapOf("keyword" to etSearch.text.toString().trim(), "page" to 1, "size" to 50))
            .toRequestBody("application/json".toMediaType())
        // Cancels the older search so its answer cannot overwrite a newer one.
        searchJob?.cancel()
        searchJob = lifecycleScope.launch {
            val page = try {
                withContext(Dispatchers.IO) { StrategyApi.getApi().searchStrategy(body) }.takeIf { it.isRequsetSuccess }?.data
            } catch (e: Exception) {
                // Cancellation is rethrown so a cancelled search ends without clearing the list.
                if (e is CancellationException) throw e
                null
            }
            adapter.setNewData(page?.data?.toMutableList() ?: mutableListOf())
        }
    }

    companion object {
        @JvmStatic
        fun newInstance() = StrategyAISquareFragment()
    }
}
