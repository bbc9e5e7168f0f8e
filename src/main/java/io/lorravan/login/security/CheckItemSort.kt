package io.lorravan.login.security

import io.lorravan.contract.common.bean.CheckItemBean

/** Orders the server's check items so the first is the default channel: Google, mobile, e-mail. */
class CheckItemSortA : Comparator<CheckItemBean> {
    private val order = listOf("google", "mobile", "email")
    override fun compare(a: CheckItemBean, b: CheckItemBean) = rank(a) - rank(b)
    private fun rank(item: CheckItemBean) = order.indexOf(item.mName).let { if (it < 0) order.size else it }
}

/** Orders the profile's check items: Google, e-mail, mobile. */
class CheckItemSortB : Comparator<CheckItemBean> {
    private val order = listOf("google", "email", "mobile")
    override fun compare(a: CheckItemBean, b: CheckItemBean) = rank(a) - rank(b)
    private fun rank(item: CheckItemBean) = order.indexOf(item.mName).let { if (it < 0) order.size else it }
}
