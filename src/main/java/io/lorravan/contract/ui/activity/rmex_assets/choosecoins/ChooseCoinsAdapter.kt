/*
 * Binds each coin balance row in the choose-coins list, showing the currency's display code as
 * text and loading that code's icon into the row's image view.
 */
package io.lorravan.contract.ui.activity.rmex_assets.choosecoins

import com.bumptech.glide.request.RequestOptions
import com.saas.library.adapter.base.BaseQuickAdapter
import com.saas.library.adapter.base.BaseViewHolder
import io.lorravan.contract.R
import io.lorravan.contract.common.bean.all.LorravanUserBalances
import io.lorravan.contract.util.CoinIconLoader

class ChooseCoinsAdapter(data: List<LorravanUserBalances.AccountsBean.CurrenciesBean>?) : BaseQuickAdapter<LorravanUserBalances.AccountsBean.CurrenciesBean, BaseViewHolder>(R.layout.view_choose_coins_item,data) {

    override fun convert(helper: BaseViewHolder, item: LorravanUserBalances.AccountsBean.CurrenciesBean) {
        helper.setText(io.lorravan.login.R.id.tv_coin, item.displayCode)
        val options = RequestOptions().placeholder(R.drawable.hyp_tiny_saas_coin_default)
        // The icon is chosen by displayCode, so rows with the same code show the same icon; the
        // image view id comes from another module's R class.
        CoinIconLoader.loadCoinIcon(mContext,item.displayCode, helper.getView(io.bilian.saas.ai_analysis.R.id.iv_coin))
    }
}
