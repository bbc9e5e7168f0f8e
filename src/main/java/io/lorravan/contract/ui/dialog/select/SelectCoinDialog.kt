/*
 * A searchable coin picker over CurrenciesBean items that shows them through CurrencySelectAdapter
 * under a select-coin title.
 */
package io.lorravan.contract.ui.dialog.select

import android.view.View
import io.lorravan.contract.R
import io.lorravan.contract.common.base.widget.SelectDialogFragment
import io.lorravan.contract.common.base.widget.SelectListAdapter
import io.lorravan.contract.common.bean.all.LorravanUserBalances.AccountsBean.CurrenciesBean

open class SelectCoinDialog : SelectDialogFragment<CurrenciesBean>() {
    override fun getAdapter(): SelectListAdapter<*> {
        return CurrencySelectAdapter(mContext)
    }

    override fun initViewAndEvents(view: View) {
        super.initViewAndEvents(view)
        setTitle(R.string.hyp_tiny_saas_select_coin)
    }

    /**
     * Search matches only against the bean's name, using the parent's text matching; any
     * non-CurrenciesBean object makes the cast throw.
     */
    override fun onFilter(`object`: Any?, text: String): Boolean {
        `object` as CurrenciesBean
        return super.onFilter(`object`.name, text)
    }

    override fun searchAble(): Boolean {
        return true
    }
}
