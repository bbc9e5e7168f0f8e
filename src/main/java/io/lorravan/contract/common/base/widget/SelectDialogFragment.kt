/*
 * Shows a bottom sheet that lists items of type T through an adapter supplied by a subclass,
 * optionally with a search box that narrows the list as the user types. setData and setSelect may
 * be called before the view exists, because initViewAndEvents applies the stored list and pos once
 * it creates the adapter. Typing runs filter, which stores the narrowed list in filtedList and
 * recomputes the highlighted row. A click is mapped back to an index in the full list, passed to
 * itemClickListener, and then the sheet is dismissed.
 */
package io.lorravan.contract.common.base.widget

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import io.lorravan.contract.common.R
import java.util.Locale

abstract class SelectDialogFragment<T> : TitleBottomSheetDialogFragment(),
    AdapterView.OnItemClickListener {

    var listAdapter: SelectListAdapter<*>? = null
    var itemClickListener: AdapterView.OnItemClickListener? = null

    var list: List<T>? = null
    /**
     * Non-null only while a search query is active; onItemClick uses it to tell filtered row
     * positions from full-list positions.
     */
    var filtedList: List<*>? = null
    /**
     * Selected index into list, never into the filtered list; defaults to the first item.
     */
    var pos = 0

    abstract fun getAdapter(): SelectListAdapter<*>

    override fun onCreateContentView(from: LayoutInflater): View {
        return from.inflate(R.layout.hyp_tiny_saas_pop_bottom_content_select, null)
    }

    override fun initViewAndEvents(view: View) {
        listAdapter = getAdapter();
        val mListView: ListView = requireView().findViewById(R.id.mListView)
        mListView.setAdapter(listAdapter)
        listAdapter?.setItems(list)
        listAdapter?.setSelectedPosition(pos)
        mListView.setOnItemClickListener(this)
        if (searchAble()) {
            requireView().findViewById<LinearLayout>(R.id.view_search).visibility = View.VISIBLE
            requireView().findViewById<EditText>(R.id.et_search).addTextChangedListener(object :
                TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable?) {
                    listAdapter?.setItems(filter(requireView().findViewById<EditText>(R.id.et_search).text.toString().trim()))
                }
            })
        } else {
            requireView().findViewById<LinearLayout>(R.id.view_search).visibility = View.GONE
        }
        // While the list can still scroll up, the parent is told not to intercept, so a drag
        // scrolls the list instead of moving the sheet; returning false keeps normal ListView
        // handling.
        mListView.setOnTouchListener { v, event ->
            if (mListView.canScrollVertically(-1)) {
                mListView.parent.requestDisallowInterceptTouchEvent(true)
            }
            false
        }
    }

    fun setData(list: List<T>) {
        this.list = list;
        listAdapter?.setItems(list)
    }

    fun setSelect(pos: Int) {
        this.pos = pos;
        listAdapter?.setSelectedPosition(pos)
    }

    protected open fun searchAble(): Boolean {
        return false;
    }

    /**
     * Needs the view to exist, since requireView throws before it is created.
     */
    fun setSearchHint(hint: String) {
        requireView().findViewById<EditText>(R.id.et_search).hint = hint
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        var position = position
        // While filtering, map the clicked position back to its index in the full list
        if (filtedList != null) {
            // indexOf finds the first equal element, so duplicates map to the first one; e.g. list
            // [A, B, C] filtered to [C], clicking row 0 reports 2.
            val listPos: Int? = list?.indexOf(filtedList?.get(position))
            if (listPos != null) {
                position = listPos
            }
        }
        itemClickListener?.onItemClick(parent, view, position, id)
        dismiss()
    }

    protected fun filter(s: String?): List<*> {
        if (s == null || s.isEmpty()) {
            filtedList = null
            listAdapter?.setSelectedPosition(pos)
            // A null or empty query ends filtering and returns the full list, which must already
            // have been set.
            return list!!
        }
        val newList: List<T> = list!!.filter { onFilter(it, s!!) }
        filtedList = newList
        // pos indexes into list; the selection becomes -1 when pos is outside list or the selected
        // item is filtered out.
        listAdapter?.setSelectedPosition(if (pos in list!!.indices) newList.indexOf(list!![pos]) else -1);
        return filtedList!!
    }

    /**
     * Matches when the item's text contains the query fully uppercased or fully lowercased, e.g.
     * "app" matches "apple" and "APPLE" but not "Apple"; null items never match.
     */
    protected open fun onFilter(o: Any?, s: String): Boolean {
        val itemString = o?.toString() ?: return false
        return itemString.contains(
            s.uppercase(
                Locale.getDefault()
            )
        ) || itemString.contains(s.lowercase(Locale.getDefault()))
    }
}
