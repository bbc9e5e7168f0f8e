package io.lorravan.contract.sdk.tt.saas.ui.activity.calculator

import android.view.View
import app.util.getStringFromRes
import io.lorravan.contract.common.base.widget.SelectDialogFragment
import io.lorravan.contract.common.base.widget.SelectListAdapter
import io.lorravan.contract.common.bean.all.LorravanCoinsConfig
import io.lorravan.contract.common.utlis.RouteName
import io.lorravan.contract.sdk.tt.saas.R

@RouteName("合约计算器-选择交易对弹窗")
class SelectCoinPairDialog :
    SelectDialogFragment<LorravanCoinsConfig>() {

    override fun getAdapter(): SelectListAdapter<*> {
        // Each row gets the fixed "/USDT " suffix followed by the localized contract word.
        return CoinConfigAdapter(
            mContext,
            "/USDT " + getStringFromRes(R.string.hyp_tiny_saas_str_contract, mContext)
        )
    }

    override fun initViewAndEvents(view: View) {
        super.initViewAndEvents(view)
        setTitle(getString(R.string.hyp_tiny_saas_select_trade_pair))
    }

    override fun onFilter(o: Any?, filterStr: String): Boolean {
        // Items are cast to LorravanCoinsConfig and only their name is matched against the search
        // text, so every item in this list must be that type.
        return super.onFilter((o as LorravanCoinsConfig).name, filterStr)
    }

    override fun searchAble(): Boolean {
        return true
    }

}
