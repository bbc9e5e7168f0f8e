/*
 * All edits work on the adapter's in-memory data list. Ticking rows toggles the delete button and
 * the select-all box, delete removes the ticked rows, and go-top moves one row to the front.
 * submit() copies that list into CollectManager's store for the market and, only when logged in,
 * also passes it to CollectViewModel.checkBatchSymbols.
 */
package io.lorravan.contract.sdk.tt.saas.collect

import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.lorravan.contract.base.BaseFragment
import io.lorravan.contract.sdk.tt.saas.LoginManager
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.manager.CollectManager

/**
 * One page of EditCollectActivity: the favourites of one market ("cfd" or "spot") to tick, delete
 * or move to the top. Nothing is kept until submit().
 */
class BatchEditCollectFragment : BaseFragment() {

    companion object {
        fun newInstance(type: String) = BatchEditCollectFragment().apply {
            arguments = Bundle().apply { putString("type", type) }
        }
    }

    /**
     * With no "type" argument, the page edits the contract favourites.
     */
    private val type by lazy { arguments?.getString("type") ?: CollectManager.CFD }

    private val adapter: BatchEditCollectionAdapter by lazy {
        // The adapter calls this after each tick with whether any row is ticked; the select-all
        // box is ticked only when every row is.
        BatchEditCollectionAdapter { anyChecked ->
            view?.findViewById<TextView>(R.id.tvDelete)?.isEnabled = anyChecked
            view?.findViewById<CheckBox>(R.id.cbAll)?.isChecked = isAllChecked()
        }
    }

    override fun getContentViewId(): Int = R.layout.fragment_batch_edit_collect

    override fun initViewsAndEvents(view: View?) {
        adapter.type = type
        adapter.setNewData(CollectManager.loadItems(type))
        adapter.goTopListener = object : BatchEditCollectionAdapter.GoTopListener {
            override fun onGoTop(pos: Int) {
                // Row 0 is already on top, and out-of-range positions are ignored. For pos 3 in
                // five rows, that row goes to index 0 and rows 0 to 2 each shift down one.
                if (pos <= 0 || pos >= adapter.data.size) return
                adapter.data.add(0, adapter.data.removeAt(pos))
                adapter.notifyDataSetChanged()
            }
        }
        view?.findViewById<RecyclerView>(R.id.rvContent)?.run {
            layoutManager = LinearLayoutManager(context)
            adapter = this@BatchEditCollectFragment.adapter
        }
        view?.findViewById<CheckBox>(R.id.cbAll)?.setOnClickListener {
            adapter.checkAll((it as CheckBox).isChecked)
            view.findViewById<TextView>(R.id.tvDelete)?.isEnabled = it.isChecked && adapter.data.isNotEmpty()
        }
        view?.findViewById<TextView>(R.id.tvDelete)?.run {
            isEnabled = false
            setOnClickListener {
                adapter.deleteChecked()
                isEnabled = false
                view.findViewById<CheckBox>(R.id.cbAll)?.isChecked = false
            }
        }
    }

    /**
     * An empty list never counts as all ticked, so the box clears once every row is deleted.
     */
    private fun isAllChecked(): Boolean = adapter.data.isNotEmpty() && adapter.isAllChecked()

    /** Keeps the edited list; when logged in, the server gets it too. */
    fun submit() {
        if (!isAdded) return
        // This is a copy, so later edits in the adapter do not change the list handed on.
        val list = ArrayList(adapter.data)
        CollectManager.replaceItems(list, type)
        if (LoginManager.isLogin()) {
            ViewModelProvider(this).get(CollectViewModel::class.java).checkBatchSymbols(list, type)
        }
    }
}
