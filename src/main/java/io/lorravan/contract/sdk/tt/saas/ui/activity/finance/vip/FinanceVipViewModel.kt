/*
 * Loads the VIP financing data through FinanceVipApi on asyncScope and posts each result to its
 * own LiveData for screens to observe. Every call wraps the request and drawResult in a try,
 * turning a thrown exception into a failed Result. Info and reward post null on failure, so their
 * observers must handle null. Claim and rules post only on success, so a failed request leaves
 * their last value in place.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.finance.vip

import androidx.lifecycle.MutableLiveData
import io.lorravan.contract.common.base.viewmodel.BaseViewModel
import io.lorravan.contract.common.bean.financial_vip.FinancingVipInfoBean
import io.lorravan.contract.common.bean.financial_vip.FinancingVipRewardBean
import io.lorravan.contract.common.bean.financial_vip.FinancingVipRuleBean
import io.lorravan.contract.sdk.tt.saas.api.FinanceVipApi
import kotlinx.coroutines.launch

/**
 * VIP financing: the user's level, this week's reward and its claim, the level rules.
 * A failed request posts null (rules: nothing); the server's message goes to toastLiveData.
 */
class FinanceVipViewModel : BaseViewModel() {
    val vipInfoLiveData = MutableLiveData<FinancingVipInfoBean?>()
    val rewardLiveData = MutableLiveData<FinancingVipRewardBean?>()
    /** The claimed amount. */
    val claimLiveData = MutableLiveData<Number?>()
    private val vipRuleLiveData = MutableLiveData<List<FinancingVipRuleBean>>()

    /**
     * Hands out the private rule list; only requestVipRuleList posts to it.
     */
    fun getVipRuleLiveData(): MutableLiveData<List<FinancingVipRuleBean>> = vipRuleLiveData

    fun loadVipInfo() {
        asyncScope.launch {
            // drawResult may return null, hence r?; a null and a failed result both post null.
            val r = try { drawResult(FinanceVipApi.getApi().fetchFinancingInfo()) } catch (e: Exception) { Result.failure(e) }
            vipInfoLiveData.postValue(r?.getOrNull())
        }
    }

    fun loadRewardInfo() {
        asyncScope.launch {
            val r = try { drawResult(FinanceVipApi.getApi().fetchReward()) } catch (e: Exception) { Result.failure(e) }
            rewardLiveData.postValue(r?.getOrNull())
        }
    }

    fun claimReward() {
        asyncScope.launch {
            val r = try { drawResult(FinanceVipApi.getApi().receiveReward()) } catch (e: Exception) { Result.failure(e) }
            // A failed claim posts nothing, so observers see only amounts that were actually
            // claimed.
            r?.getOrNull()?.let { claimLiveData.postValue(it) }
        }
    }

    fun requestVipRuleList() {
        asyncScope.launch {
            val r = try { drawResult(FinanceVipApi.getApi().fetchConfig()) } catch (e: Exception) { Result.failure(e) }
            r?.getOrNull()?.let { vipRuleLiveData.postValue(it) }
        }
    }
}
