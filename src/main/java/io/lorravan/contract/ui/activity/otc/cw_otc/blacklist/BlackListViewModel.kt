/*
 * View model that runs each blacklist request in a coroutine on asyncScope and posts the outcome
 * to its own LiveData. Each request goes through drawResult, and any exception is caught and
 * turned into a failed Result. Callers observe the LiveData returned by a getter, then call the
 * matching method.
 */
package io.lorravan.contract.ui.activity.otc.cw_otc.blacklist

import androidx.lifecycle.MutableLiveData
import paging.PageData
import io.lorravan.contract.common.base.viewmodel.BaseViewModel
import io.lorravan.contract.common.bean.otc.BlackReasonListItem
import io.lorravan.contract.common.bean.otc.BlacklistItem
import io.lorravan.contract.ui.activity.otc.cw_otc.blacklist.api.BlacklistApi
import kotlinx.coroutines.launch

class BlackListViewModel : BaseViewModel() {
    private val blacklistLiveData = MutableLiveData<PageData<BlacklistItem>>()
    private val blackResonListLiveData = MutableLiveData<ArrayList<BlackReasonListItem>>()
    private val addToBlackListListLiveData = MutableLiveData<Boolean>()
    /**
     * Holds the success flag paired with the ad id, so an observer can tell which entry the
     * outcome belongs to.
     */
    private val removeFromBlackListListLiveData = MutableLiveData<Pair<Boolean, String>>()

    fun getBlacklistLiveData(): MutableLiveData<PageData<BlacklistItem>> {
        return blacklistLiveData
    }

    fun getBlackResonListLiveData(): MutableLiveData<ArrayList<BlackReasonListItem>> {
        return blackResonListLiveData
    }

    fun getAddToBlackListListLiveData(): MutableLiveData<Boolean> {
        return addToBlackListListLiveData
    }

    fun getRemoveFromBlackListListLiveData(): MutableLiveData<Pair<Boolean, String>> {
        return removeFromBlackListListLiveData
    }

    /**
     * @param adId      广告id
     * @param reasons   原因列表
     * @param otherReason 除上述预设原因外自定义原因
     */
    fun addToBlacklist(adId: String, reasons: List<String>, otherReason: String?) {
        asyncScope.launch {
            val body: HashMap<String, Any> = hashMapOf(
                Pair("adId", adId),
                Pair("reasons", reasons)
            )
            // The otherReason key is added to the body only when it is non-null.
            if (otherReason != null) {
                body["otherReason"] = otherReason
            }
            val result = try {
                drawResult(BlacklistApi.getApi().blockAd(body))
            } catch (e: Exception) {
                Result.failure(e)
            }
            // Posts null when drawResult returns null, not false.
            addToBlackListListLiveData.postValue(result?.isSuccess)
        }
    }

    /**
     * 从黑名单中移除
     */
    fun removeFromBlacklist(adId: String) {
        asyncScope.launch {
            val result = try {
                drawResult(BlacklistApi.getApi().cancelBlock(adId))
            } catch (e: Exception) {
                Result.failure(e)
            }
            // A null result counts as failure, so observers always get a Boolean here.
            removeFromBlackListListLiveData.postValue(Pair(result?.isSuccess ?: false, adId))
        }
    }
    fun getBlackList(page: Int, pageSize: Int) {
        asyncScope.launch {
            val result = try {
                drawResult(BlacklistApi.getApi().getBlacklistPage(page, pageSize))
            } catch (e: Exception) {
                Result.failure(e)
            }
            // A failed request posts null, so observers must accept a null page.
            blacklistLiveData.postValue(result?.getOrNull())
        }
    }

    fun getBlackReasonList() {
        asyncScope.launch {
            val result = try {
                drawResult(BlacklistApi.getApi().getBlockReasons())
            } catch (e: Exception) {
                Result.failure(e)
            }
            // As with the page, a failure or null result posts null.
            blackResonListLiveData.postValue(result?.getOrNull())
        }
    }
}
