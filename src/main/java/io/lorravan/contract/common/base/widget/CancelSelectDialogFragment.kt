/*
 * Shows a list of T in a bottom sheet with one selected position and an optional search box that
 * narrows the list. Subclasses supply the adapter, and callers set the data and the selection
 * through setData and setSelect, which are stored and also pushed to the adapter once it exists.
 * Typing rebuilds a filtered list and moves the selection into filtered indices. A click maps its
 * filtered position back to a full-list index before it is forwarded to itemClickListener, and
 * then the dialog closes.
 */
package io.lorravan.contract.common.base.widget

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.AdapterView
import android.widget.AdapterView.OnItemClickListener
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import io.lorravan.contract.common.R
import java.util.Locale

abstract class CancelSelectDialogFragment<T> : CancelBottomSheetDialogFragment() ,OnItemClickListener{
     var listAdapter: CancelListAdapter<*>? = null
     var itemClickListener: OnItemClickListener? = null
    var list: List<T>? = null
    var pos = 0
     var filtedList:List<*>? = null

    override fun onCreateContentView(from: LayoutInflater): View {
        return from.inflate(R.layout.hyp_tiny_saas_pop_bottom_content_select_cancel,null)
    }

    abstract fun createListAdapter():CancelListAdapter<*>

     /**
      * Builds the adapter and loads it with whatever list and pos were stored before the view was
      * created.
      */
     override fun initViewAndEvents(view: View) {
        listAdapter = createListAdapter()
        val mListView: ListView = requireView().findViewById(R.id.mListView)
        mListView.adapter = listAdapter
        listAdapter?.setItems(list)
        listAdapter?.setSelectedPosition(pos)
        mListView.onItemClickListener = this
        if (searchAble()) {

            requireView().findViewById<LinearLayout>(R.id.view_search).visibility = View.VISIBLE

            requireView().findViewById<EditText>(R.id.et_search).addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(editable: Editable?) {
                    // Each edit filters the full list again with the trimmed text, so text made
                    // only of spaces restores the whole list.
                    listAdapter?.setItems(filter(requireView().findViewById<EditText>(R.id.et_search).text.toString().trim()))
                }
            })
        } else {

            requireView().findViewById<LinearLayout>(R.id.view_search).visibility = View.GONE
        }
         mListView.setOnTouchListener { v, event -> //防止listview滑动后将bottomSheet中止，保证listview滑动后，bottomSheet还能对下滑生效。
             if (mListView.canScrollVertically(-1)) {
                 mListView.parent.requestDisallowInterceptTouchEvent(true)
             }
             // Returning false leaves the event to the ListView's own scrolling.
             false
         }
    }

     protected open fun searchAble() = false

     protected fun filter(query: String?): List<*> {
         // Clearing filtedList makes onItemClick use raw positions again; list must already be
         // set, or list!! throws.
         if(query.isNullOrEmpty()){
             filtedList = null
             //复原
             listAdapter?.setSelectedPosition(pos)
             return list!!
         }
        val matches = arrayListOf<Any?>()
        for (t in list!!) {
            if (onFilter(t,query)) {
                matches.add(t)
            }
        }
        filtedList = matches
         //因为条件筛选，原索引不再是原索引，使用的是筛选后的列表的索引
         listAdapter?.setSelectedPosition(if (pos in list!!.indices) matches.indexOf(list!![pos]) else -1)
        return filtedList!!
    }

    /**
     * By default the query matches only when the item text contains it entirely upper-cased or
     * entirely lower-cased, so "apple" matches "APP" but "Apple" does not match "app".
     */
    protected open fun onFilter(item:Any?,query: String):Boolean {
        return item?.toString()?.let {
            it.contains(query.uppercase(Locale.getDefault())) || it.contains(query.lowercase(Locale.getDefault()))
        } ?: false
    }

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
         var fullPosition = position
         if (filtedList != null){
             // indexOf returns the first equal element, so duplicate items map to the earliest
             // full-list index.
             val fullIndex = list?.indexOf(filtedList?.get(fullPosition))
             //因为条件筛选，原索引不再是原索引，使用的是筛选后的列表的索引
             if (fullIndex != null) {
                 fullPosition = fullIndex
             }
         }

        itemClickListener?.onItemClick(parent, view, fullPosition, id)
        dismiss()
    }

    /**
     * 设置高度
     * @param height
     */
     fun setListHeight(height: Int) {
        requireView().findViewById<ListView>(R.id.mListView).layoutParams.height = height
    }

    /**
     * Before initViewAndEvents, listAdapter is null and the list is only stored.
     */
    fun setData(list: List<T>){
        this.list = list
        listAdapter?.setItems(list)
    }

    fun setSelect(position:Int){
        this.pos = position
        listAdapter?.setSelectedPosition(pos)
    }
}
