package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.infinite.fragments

import com.google.gson.reflect.TypeToken
import io.lorravan.contract.common.http.result.BaseHttpResult

/**
 * @方案仓的接口返回类型
 */
class PlanTradePositionResultType : TypeToken<BaseHttpResult<*>?>()
