/*
 * Loads platform-agent data and airdrop records and publishes each outcome through the LiveData
 * fields that the UI observes. Each load method starts a coroutine on asyncScope and makes one
 * request through drawResult. A thrown Exception becomes Result.failure, and the value goes out
 * with postValue, so the methods can be called from any thread and their results are read only
 * through observers. Failures mostly surface as a posted null; only loadPlatformData sends its
 * error to a separate field, and releasesAirdrop posts a success flag. getLevelInfo is a pure
 * lookup that maps an agent level to icon and color resources.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.finance.platform

import androidx.lifecycle.MutableLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import io.lorravan.contract.common.base.viewmodel.BaseViewModel
import io.lorravan.contract.common.bean.all.PlatformProxyBelowBean
import io.lorravan.contract.common.bean.all.PlatformProxyInfoBean
import io.lorravan.contract.common.bean.all.PlatformProxyLevelBean
import io.lorravan.contract.common.bean.all.PlatformProxyLevelInfoBean
import io.lorravan.contract.common.bean.platform.AirdropActivityBean
import io.lorravan.contract.common.bean.platform.AirdropInformationBean
import io.lorravan.contract.common.bean.platform.AirdropRuler
import io.lorravan.contract.common.http.result.RowsHttpResult
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.api.PlatformProxyApi
import kotlinx.coroutines.launch
import saas.finance.ApiProvider

/**
 * 平台代理商ViewModel
 */
class PlatformProxyViewModel : BaseViewModel() {

    /** 平台代理商信息 */
    val platformLiveData: MutableLiveData<PlatformProxyInfoBean> = MutableLiveData()

    /** 平台代理商等级 */
    val platformLevelLiveData: MutableLiveData<List<PlatformProxyLevelBean>> = MutableLiveData()

    /** 平台代理商Error */
    val platformErrorLiveData: MutableLiveData<Throwable> = MutableLiveData()

    /** 下级代理 */
    val lowerLevelLiveData: MutableLiveData<List<PlatformProxyBelowBean>> = MutableLiveData()

    /**
     * Filled by loadAirdropActivitys; a null value means the request failed or returned no result.
     */
    val airdropActivitysLiveData = MutableLiveData<List<AirdropActivityBean>>()
    /**
     * This field and the next two each hold one page of rows from loadAirdrops, loadAirdropPoints
     * and loadAirdropReleasesRecord, in that order, and receive null on failure.
     */
    val airdropsLiveData = MutableLiveData<RowsHttpResult<AirdropActivityBean>>()
    val airdropPointsLiveData = MutableLiveData<RowsHttpResult<AirdropActivityBean>>()
    val airdropReleasesLiveData = MutableLiveData<RowsHttpResult<AirdropActivityBean>>()
    /**
     * Carries only the outcome of releasesAirdrop: true on success, false when the request failed
     * or threw, and null when no result came back.
     */
    val airdropDoReleasesLiveData = UnPeekLiveData<Boolean>()
    /**
     * Set by loadAirdropConfig, with null on failure.
     */
    val airdropConfigLiveData = MutableLiveData<AirdropRuler>()
    /**
     * Receives the string returned by convertIntegral, or null on failure.
     */
    val convertIntegralLiveData = MutableLiveData<String>()
    /**
     * Set by loadAirdropInformation, with null on failure.
     */
    val airdropInformationLiveData = MutableLiveData<AirdropInformationBean>()

    /** 业务接口 */
    val service : PlatformProxyApi = ApiProvider.getApi("FINANCE_PLATFORM_PROXY")

    /** 获取平台代理商数据 */
    fun loadPlatformData() {
        asyncScope.launch {
            val result = try {
                drawResult(service.fetchAgentInfo())
            } catch (e: Exception) {
                Result.failure(e)
            }
            // A null result takes the else branch as well, so platformErrorLiveData can receive
            // null and its observers cannot assume a non-null Throwable. A success whose value is
            // null still posts null to platformLiveData.
            if (result != null && result.isSuccess) {
                platformLiveData.postValue(result.getOrNull())
            } else {
                platformErrorLiveData.postValue(result?.exceptionOrNull())
            }
        }
    }

    /** 获取下级代理数据 */
    fun loadLowerLevelListData(page: Int, userId: String?, userName: String? = null, type: String? = null, sort: String? = null) {
        // The query always carries page and a fixed pageSize of 20, and each filter is added only
        // when non-null. For example, page 2 with userId "a1" gives {page=2, pageSize=20,
        // userId=a1}, with no userName, type or sort keys.
        val map = HashMap<String, String>()
        map["page"] = page.toString()
        map["pageSize"] = "20"
        userId?.let { map["userId"] = userId }
        userName?.let { map["userName"] = userName }
        type?.let { map["type"] = type }
        sort?.let { map["sort"] = sort }

        asyncScope.launch {
            val result = try {
                drawResult(service.fetchBelowAgents(map))
            } catch (e: Exception) {
                Result.failure(e)
            }
            // Failure and success without a list both post null, so observers see null rather than
            // an empty list when loading fails.
            lowerLevelLiveData.postValue(result?.getOrNull()?.list)
        }
    }

    /** 获取平台代理商等级 */
    fun loadPlatformLevel(page: Int = 0) {
        asyncScope.launch {
            val result = try {
                // The page argument is passed through unchanged and defaults to 0 when omitted.
                drawResult(service.getPlatformLevel(page))
            } catch (e: Exception) {
                Result.failure(e)
            }
            if (result != null && result.isSuccess) {
                // Only the rows of the response are published. The else branch posts null
                // explicitly, which matches a success whose rows are null.
                platformLevelLiveData.postValue(result.getOrNull()?.rows)
            } else {
                platformLevelLiveData.postValue(null)
            }
        }
    }

    /** 获取空投活动列表 */
    fun loadAirdropActivitys() {
        asyncScope.launch {
            val result = try {
                // The airdrop calls go through PlatformProxyApi.getApi() rather than the
                // service field above.
                drawResult(PlatformProxyApi.getApi().fetchRecentFeed())
            } catch (e: Exception) {
                Result.failure(e)
            }
            // A failed request posts null here, and the same pattern holds for every airdrop
            // loader below.
            airdropActivitysLiveData.postValue(result?.getOrNull())
        }
    }

    /** 获取空投记录 */
    fun loadAirdrops(page: Int, limit: Int) {
        asyncScope.launch {
            val result = try {
                // page and limit are forwarded as they are, with no defaults or range checks, as
                // in the two record loaders that follow.
                drawResult(PlatformProxyApi.getApi().fetchAirdropRecord(page, limit))
            } catch (e: Exception) {
                Result.failure(e)
            }
            airdropsLiveData.postValue(result?.getOrNull())
        }
    }

    /** 获取空投积分记录 */
    fun loadAirdropPoints(page: Int, limit: Int) {
        asyncScope.launch {
            val result = try {
                drawResult(PlatformProxyApi.getApi().fetchIntegralRecord(page, limit))
            } catch (e: Exception) {
                Result.failure(e)
            }
            airdropPointsLiveData.postValue(result?.getOrNull())
        }
    }

    /** 获取空投解冻记录 */
    fun loadAirdropReleasesRecord(page: Int, limit: Int) {
        asyncScope.launch {
            val result = try {
                drawResult(PlatformProxyApi.getApi().fetchUnfrozenRecord(page, limit))
            } catch (e: Exception) {
                Result.failure(e)
            }
            airdropReleasesLiveData.postValue(result?.getOrNull())
        }
    }

    /** 获取空投相关配置 */
    fun loadAirdropConfig() {
        asyncScope.launch {
            val result = try {
                // The configuration is published as a single object, not a page of rows.
                drawResult(PlatformProxyApi.getApi().fetchAirdropConfig())
            } catch (e: Exception) {
                Result.failure(e)
            }
            airdropConfigLiveData.postValue(result?.getOrNull())
        }
    }

    /** 获取空投信息 */
    fun loadAirdropInformation() {
        asyncScope.launch {
            val result = try {
                drawResult(PlatformProxyApi.getApi().fetchAirdropInformation())
            } catch (e: Exception) {
                Result.failure(e)
            }
            airdropInformationLiveData.postValue(result?.getOrNull())
        }
    }

    /**
     * 换算空投积分
     */
    fun convertIntegral(convertAmount: Double) {
        asyncScope.launch {
            val result = try {
                // convertAmount is sent as a Double, and the server's string reply is posted
                // unchanged.
                drawResult(PlatformProxyApi.getApi().fetchConvertIntegral(convertAmount))
            } catch (e: Exception) {
                Result.failure(e)
            }
            convertIntegralLiveData.postValue(result?.getOrNull())
        }
    }

    /** 释放空投积分，成功与否通过airdropDoReleasesLiveData通知 */
    fun releasesAirdrop(convertIntegral: Double) {
        asyncScope.launch {
            val result = try {
                // The body is built inside the try, so it shares the same failure path as the
                // request. Double.toString gives "12.5" for 12.5 and "1.0E7" for 10,000,000, and
                // that text is what gets sent.
                val map = hashMapOf("convertIntegral" to convertIntegral.toString())
                drawResult(PlatformProxyApi.getApi().postUnfrozen(map))
            } catch (e: Exception) {
                Result.failure(e)
            }
            // Posting isSuccess rather than the value means observers learn only whether the
            // release worked, not what it returned.
            airdropDoReleasesLiveData.postValue(result?.isSuccess)
        }
    }

    /**
     * 根据等级获取对应等级信息
     *
     * @return 等级信息
     */
    fun getLevelInfo(level: Int): PlatformProxyLevelInfoBean {
        // Level 0 has no icon but keeps the daynight text color with the F0B90B background. Levels
        // 1 and 2 share that same color pair, and each later pair of levels shares one color for
        // both text and background.
        if (level == 0) {
            return PlatformProxyLevelInfoBean(
                    levelId = null,
                    valueColor = R.color.hyp_tiny_saas_daynight_333333_ffffff,
                    valueBg = R.color.hyp_tiny_saas_F0B90B
            )
        } else if (level == 1) {
            return PlatformProxyLevelInfoBean(
                    levelId = R.drawable.hyp_tiny_saas_ic_lv1,
                    valueColor = R.color.hyp_tiny_saas_daynight_333333_ffffff,
                    valueBg = R.color.hyp_tiny_saas_F0B90B
            )
        } else if (level == 2) {
            return PlatformProxyLevelInfoBean(
                    levelId = R.drawable.hyp_tiny_saas_ic_lv2,
                    valueColor = R.color.hyp_tiny_saas_daynight_333333_ffffff,
                    valueBg = R.color.hyp_tiny_saas_F0B90B
            )
        } else if (level == 3) {
            // Levels 3 and 4 both use C57329 for text and background and differ only in icon. For
            // example, level 4 gives hyp_tiny_saas_ic_lv4 with C57329 twice.
            return PlatformProxyLevelInfoBean(
                    levelId = R.drawable.hyp_tiny_saas_ic_lv3,
                    valueColor = R.color.hyp_tiny_saas_C57329,
                    valueBg = R.color.hyp_tiny_saas_C57329
            )
        } else if (level == 4) {
            return PlatformProxyLevelInfoBean(
                    levelId = R.drawable.hyp_tiny_saas_ic_lv4,
                    valueColor = R.color.hyp_tiny_saas_C57329,
                    valueBg = R.color.hyp_tiny_saas_C57329
            )
        } else if (level == 5) {
            // Levels 5 and 6 both use 3368F1.
            return PlatformProxyLevelInfoBean(
                    levelId = R.drawable.hyp_tiny_saas_ic_lv5,
                    valueColor = R.color.hyp_tiny_saas_3368F1,
                    valueBg = R.color.hyp_tiny_saas_3368F1
            )
        } else if (level == 6) {
            return PlatformProxyLevelInfoBean(
                    levelId = R.drawable.hyp_tiny_saas_ic_lv6,
                    valueColor = R.color.hyp_tiny_saas_3368F1,
                    valueBg = R.color.hyp_tiny_saas_3368F1
            )
        } else if (level == 7) {
            // Levels 7 and 8 both use E33600.
            return PlatformProxyLevelInfoBean(
                    levelId = R.drawable.hyp_tiny_saas_ic_lv7,
                    valueColor = R.color.hyp_tiny_saas_E33600,
                    valueBg = R.color.hyp_tiny_saas_E33600
            )
        } else if (level == 8) {
            return PlatformProxyLevelInfoBean(
                    levelId = R.drawable.hyp_tiny_saas_ic_lv8,
                    valueColor = R.color.hyp_tiny_saas_E33600,
                    valueBg = R.color.hyp_tiny_saas_E33600
            )
        } else if (level == 9) {
            // Levels 9 and 10 both use F0B90B for text as well as background, unlike level 0.
            return PlatformProxyLevelInfoBean(
                    levelId = R.drawable.hyp_tiny_saas_ic_lv9,
                    valueColor = R.color.hyp_tiny_saas_F0B90B,
                    valueBg = R.color.hyp_tiny_saas_F0B90B
            )
        } else if (level == 10) {
            return PlatformProxyLevelInfoBean(
                    levelId = R.drawable.hyp_tiny_saas_ic_lv10,
                    valueColor = R.color.hyp_tiny_saas_F0B90B,
                    valueBg = R.color.hyp_tiny_saas_F0B90B
            )
        } else {
            // Any other value, including negatives and anything above 10, gets no icon and F0B90B
            // for both colors, so the method never throws for an unknown level.
            return PlatformProxyLevelInfoBean(
                    levelId = null,
                    valueColor = R.color.hyp_tiny_saas_F0B90B,
                    valueBg = R.color.hyp_tiny_saas_F0B90B
            )
        }
    }

}
