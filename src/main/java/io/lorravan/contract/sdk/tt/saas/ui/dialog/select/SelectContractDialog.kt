/*
 * Builds the contract filter list for a searchable pick dialog. The first entry is the "all"
 * label, followed by one "<name>/USDT <contract word>" entry per coin config. The list is handed
 * over with setData before the base dialog's own setup runs. The string adapter renders the
 * entries.
 */
package io.lorravan.contract.sdk.tt.saas.ui.dialog.select

import android.view.View
import io.lorravan.contract.common.base.widget.SelectDialogFragment
import io.lorravan.contract.common.base.widget.SelectListAdapter
import io.lorravan.contract.common.utlis.RouteName
import io.lorravan.contract.manager.CoinConfigManager
import io.lorravan.contract.sdk.tt.saas.R

/**
 * 合约筛选弹窗
 */
@RouteName("合约历史-合约筛选弹窗")
class SelectContractDialog : SelectDialogFragment<String>() {

    private val allContractLabel: String
        get() = getString(R.string.hyp_tiny_saas_contact_all)

    override fun getAdapter(): SelectListAdapter<String> {
        return StringSelectListAdapter(mContext)
    }

    override fun initViewAndEvents(view: View) {
        setTitle(getString(R.string.hyp_tiny_saas_futures_filter))
        val safeCoinData: MutableList<String> = ArrayList()
        // allContractLabel is a non-null String, so this always puts the "all" label at index 0.
        allContractLabel?.let { safeCoinData.add(it) }
        // The loop walks a new ArrayList copied from the manager's configs.
        val coinConfigs = ArrayList(CoinConfigManager.getCoinConfigs())
        val contractByReal = getString(R.string.hyp_tiny_saas_str_contract)
        //遍历合约，加到展示数据列表后面
        for (coinConfig in coinConfigs) {
            // A config named BTC gives "BTC/USDT " followed by the localized contract word.
            val showText = "${coinConfig.name}/USDT $contractByReal"
            //加到真实列表里面
            safeCoinData.add(showText)
        }
        // The data is set before super.initViewAndEvents, so the base setup already has the full
        // list.
        setData(safeCoinData)
        super.initViewAndEvents(view)
    }

    override fun searchAble(): Boolean {
        return true
    }

    override fun onFilter(item: Any?, keyword: String): Boolean {
        return super.onFilter(item as String, keyword)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
