package io.lorravan.contract.common.bean.all

/** One notice of the home banner: its id and title. */
class Notice {
    var id: String? = null
    var title: String? = null
}
