/*
 * Single-method MvpView callback that hands the view an ExchangeResultBean, which may be null.
 */
package io.lorravan.contract.ui.activity.rmex_assets.exchange

import io.lorravan.contract.common.base.MvpView
import io.lorravan.contract.common.bean.all.ExchangeResultBean

interface ExchangeResultView : MvpView {

    fun getExchangeResultSucess(data: ExchangeResultBean?)
}
