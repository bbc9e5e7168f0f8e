package io.lorravan.contract.common.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One saved withdraw address of the address book: the coin/chain code, the address and its remark.
 */
@Parcelize
class AddressBean(
    var currencyCode: String? = null,
    var address: String? = null,
    var remark: String? = null
) : Parcelable
