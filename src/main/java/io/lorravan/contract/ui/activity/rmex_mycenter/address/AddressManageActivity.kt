package io.lorravan.contract.ui.activity.rmex_mycenter.address

/**
 * The withdraw address book of the profile centre: the addresses of the main account's USDT
 * (or of "bizName"/"coinCode" when given); tapping one deletes it.
 */
class AddressManageActivity : AddressChooseActivity() {

    override fun loadAddresses() {
        mPresenter.getAddressList(intent.getStringExtra("bizName") ?: "usdt", intent.getStringExtra("coinCode") ?: "usdt")
    }

    override fun onAddressClick(position: Int) {
        val address = adapter.getItem(position) ?: return
        mPresenter.deleteAddress(address.currencyCode, address.address)
    }
}
