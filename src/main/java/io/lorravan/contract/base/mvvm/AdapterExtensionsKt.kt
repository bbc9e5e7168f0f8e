/*
 * Extension functions that remove duplicate items from a BaseQuickAdapter or an MvvmAdapter,
 * keeping the first item for each selector key.
 */
package io.lorravan.contract.base.mvvm

import androidx.databinding.ViewDataBinding
import com.saas.library.adapter.base.BaseQuickAdapter
import com.saas.library.adapter.base.BaseViewHolder

/**
 * 传统adapter数据去重
 */
fun <K, SelectorType> BaseQuickAdapter<K, BaseViewHolder>.removeDuplicatesBy(selector: (K) -> SelectorType) {
  val set = HashSet<SelectorType>()
  // HashSet.add returns false for a key already seen, so only first occurrences pass; keys [a, b,
  // a] give [a, b].
  data.filterTo(ArrayList()) {
    set.add(selector(it))
  }.run {
    // The adapter is replaced and notified only when something was actually dropped.
    if (size < data.size) {
      replaceData(this)
      notifyDataSetChanged()
    }
  }
}

/**
 * mvvm模式的adapter去重
 */
fun <Bean, Binding : ViewDataBinding, Holder : MvvmHolder<Bean, Binding>, SelectorType> MvvmAdapter<Bean, Binding, Holder>.removeDuplicatesByMvvm(selector: (Bean) -> SelectorType) {
  val set = HashSet<SelectorType>()
  data.filterTo(ArrayList()) {
    set.add(selector(it))
  }.run {
    if (size < data.size) {
      replaceData(this)
      notifyDataSetChanged()
    }
  }
}
