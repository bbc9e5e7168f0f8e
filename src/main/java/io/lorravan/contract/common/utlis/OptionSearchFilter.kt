/*
 * Filters options by a case-insensitive instrument-name search key. With sortType 0 the input
 * order is kept. Otherwise options that have a ticker from OptionManager are ordered by sortList
 * over their tickers. Options without a ticker follow in input order. valueSelector supplies
 * amount, close or rose as the sort value, and 0.0 otherwise.
 */
package io.lorravan.contract.common.utlis

import android.text.TextUtils
import io.lorravan.contract.common.bean.all.OptionBean
import io.lorravan.contract.common.bean.socket.option.OptionSocketBean
import io.lorravan.contract.manager.OptionManager
import java.util.concurrent.CopyOnWriteArrayList

class OptionSearchFilter : ResourceUtils<OptionSocketBean>() {

  fun searchOptions(baseItems: List<OptionBean>, searchKey: String = ""): List<OptionBean> {
    if (sortType() == 0) {
      return if (TextUtils.isEmpty(searchKey)) {
        baseItems
      } else {
        baseItems.filter { it.instrumentName.uppercase().contains(searchKey.uppercase()) }
      }
    }
    val relationIds = HashMap<String, String>()

    val filteredItems = ArrayList<OptionSocketBean>()
    val offlineItems = ArrayList<OptionBean>()
    // Iterates a snapshot copy of the input list.
    for (item in CopyOnWriteArrayList(baseItems)) {
      val instrumentName = item.instrumentName
      val optionSocketBean = OptionManager.getOptionTicker(instrumentName)
      if (optionSocketBean != null) {
        // The search key filters items that have a ticker here. Items without one are
        // filtered by the same key below.
        if (searchKey.isNotEmpty() && !instrumentName.uppercase()
            .contains(searchKey.uppercase())
        ) continue
        // Maps the ticker's s back to its instrument. Two options whose tickers share the same s
        // keep only the later instrument.
        relationIds[optionSocketBean.s] = instrumentName
        filteredItems.add(optionSocketBean)
      } else if (searchKey.isEmpty() || instrumentName.uppercase().contains(searchKey.uppercase())) {
        offlineItems.add(item)
      }
    }
    // 线上数据走排序
    val sockets = sortList(filteredItems)

    val result = ArrayList<OptionBean>()
    for (socket in sockets) {
      // Each sorted ticker is turned back into an option by a fresh OptionManager.getOption
      // lookup. A missing option is skipped.
      val instrumentName = relationIds[socket.s] ?: continue
      OptionManager.getOption(instrumentName)?.let { result.add(it) }
    }
    // Options without a ticker are appended after the sorted ones.
    if(offlineItems.isNotEmpty()){
      result.addAll(offlineItems)
    }
    return result
  }

  override fun valueSelector(): (OptionSocketBean) -> Double {
    return { it ->
      when (sortType()) {
        1 -> it.amount ?: 0.0
        2 -> it.close ?: 0.0
        3 -> it.rose ?: 0.0
        else -> 0.0
      }
    }
  }

}
