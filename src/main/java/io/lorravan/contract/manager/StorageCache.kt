/*
 * Persists user, home-screen and settings data in the shared MMKV store held by ContractCache,
 * with one string constant per key. The user profile is stored as a Parcelable, while banner,
 * home-function, check-item and OTC lists are turned into JSON with Gson and read back through the
 * TypeToken subclasses at the bottom. Readers of lists treat a missing, empty or unparsable value
 * as an empty list, so callers never get null from them. Generic put and get helpers let other
 * code use the same store with its own keys.
 */
package io.lorravan.contract.manager

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.lorravan.contract.common.bean.LorravanUserProfile
import io.lorravan.contract.common.bean.CheckItemBean
import io.lorravan.contract.common.bean.all.LorravanBanner
import io.lorravan.contract.util.ContractCache

object StorageCache {

    const val KEY_USER_INFO = "user_info"

    const val KEY_CHECK_ITEMS = "check_items"

    const val PUSH_READS = "push_msg_read"

    const val KEY_CURRENT_HTTP_HOST = "key_current_http_host"



    const val KEY_LEGAL_CURRENCY = "grid_legal_currency"

    const val KEY_ASSET_VISIBILITY = "key_asset_visibility"//资产金额可见

    const val KEY_ASSET_STAKING_VISIBILITY = "key_asset_staking_visibility"

    const val KEY_C2C_SETTING = "key_c2c_setting"//C2C设置

    const val OSS_SHARE_URL = "OSS_SHARE_URL"

    const val OSS_IMG_URL = "OSS_IMG_URL"

    const val OSS_OTC = "OSS_OTC"

    const val OSS_OTC_ARR = "OSS_OTC_ARR"

    const val MODE_NIGHT = "MODE_DAY_NIGHT"

    const val OSS_URLS_LIST = "oss_urls_list"

    const val OSS_REMOTE_LIST = "OSS_REMOTE_LIST"

    const val MARKET_1 = "market_1"

    const val MARKET_2 = "market_2"

    const val MARKET_3 = "market_3"

    const val BANNER = "banner_list"

    const val HOME_CUSTOM_FUN = "home_custom_fun"

    /**
     * 保存用户信息
     * @param userInfo 用户信息
     */
    fun setUserProfile(userInfo: LorravanUserProfile?) {
        // The profile goes in as a Parcelable and is read back by getUserProfile with the same
        // class; clearUserData removes it.
        ContractCache.mmkv.encode(KEY_USER_INFO, userInfo)
    }

    /**
     * 获取用户信息
     * @return 用户信息
     */
    fun getUserProfile(): LorravanUserProfile? {
        return ContractCache.mmkv.decodeParcelable(KEY_USER_INFO, LorravanUserProfile::class.java)
    }

    /**
     * 保存首页banner列表
     */
    fun setBanners(banners: List<LorravanBanner>?) {
       // Any exception from serialization or the write is swallowed, so a failed save leaves the
       // previously stored value in place.
       try {
           if (banners !=null){
               ContractCache.mmkv.encode(BANNER, Gson().toJson(banners))
           }else{
               // A null list is stored as an empty string, which getBanners reads back as an empty
               // list.
               ContractCache.mmkv.encode(BANNER, "")

           }
       }catch (e:Exception){
       }
    }

    /**
     * Follows the same null-to-empty-string and swallow-errors pattern as setBanners, but under
     * HOME_CUSTOM_FUN.
     */
    fun setHomeCustomFun(homeCustomFun: List<LorravanBanner>?) {
       try {
           if (homeCustomFun!=null){
               ContractCache.mmkv.encode(HOME_CUSTOM_FUN, Gson().toJson(homeCustomFun))

           }else{
               ContractCache.mmkv.encode(HOME_CUSTOM_FUN, "")

           }
       }catch (e:Exception){
       }
    }

    /**
     * 获取首页banner列表
     */
    fun getBanners(): List<LorravanBanner> {
        val banners = ContractCache.mmkv.decodeString(BANNER)
        try {
            // A missing key and an empty string both return an empty list, and malformed JSON
            // falls through to the catch and also returns an empty list.
            return if (banners.isNullOrEmpty()){
                emptyList()
            }else{
                // The TypeToken subclass keeps the List element type at runtime, so Gson builds
                // LorravanBanner objects instead of generic maps.
                val result: List<LorravanBanner> = Gson().fromJson(banners,BannerListType().type)
                result
            }
        }catch (e:Exception){
            return emptyList()

        }

    }
    fun getHomeCustomFun(): List<LorravanBanner> {
        val banners = ContractCache.mmkv.decodeString(HOME_CUSTOM_FUN)
        try {
            return if (banners.isNullOrEmpty()){
                emptyList()
            }else{
                val result: List<LorravanBanner> = Gson().fromJson(banners,HomeFunListType().type)
                result
            }
        }catch (e:Exception){
            return emptyList()

        }

    }

    /**
     * 保存检查项列表
     */
    fun setCheckItems(checkItems: List<CheckItemBean>?) {

        // Unlike setBanners, there is no try here, so an exception from Gson reaches the caller.
        if (checkItems !=null){
            ContractCache.mmkv.encode(KEY_CHECK_ITEMS, Gson().toJson(checkItems))
        }else{
            ContractCache.mmkv.encode(KEY_CHECK_ITEMS, "")

        }
    }

    /**
     * 获取检查项列表
     */
    fun getCheckItems(): List<CheckItemBean> {
        val banners = ContractCache.mmkv.decodeString(KEY_CHECK_ITEMS)
        try {
            return if (banners.isNullOrEmpty()){
                emptyList()
            }else{
                val result: List<CheckItemBean> = Gson().fromJson(banners,CheckItemListType().type)
                result
            }
        }catch (e:Exception){
            return emptyList()

        }

    }
    fun setLegalCurrency(name: String) {
        ContractCache.mmkv.encode(KEY_LEGAL_CURRENCY, name)
    }

    /**
     * Returns an empty string rather than null when no currency was saved.
     */
    fun getLegalCurrency(): String? =
        ContractCache.mmkv.decodeString(KEY_LEGAL_CURRENCY, "")

    fun getOtcArr(): Array<String>? {
        // Unlike the list readers, a missing key or bad JSON yields null here, not an empty value.
        val json = ContractCache.mmkv.decodeString(OSS_OTC_ARR) ?: return null

        return try {
            Gson().fromJson(json, StringArrayType().type)

        } catch (e: Exception) {
            null
        }
    }

    fun setOtcArr(otcArr: Array<String>) {
        ContractCache.mmkv.encode(OSS_OTC_ARR,Gson().toJson(otcArr))
    }

    /**
     * Callers pass their own keys, such as the constants above, for values with no dedicated
     * accessor.
     */
    fun putString(key: String, value: String?) {
        ContractCache.mmkv.encode(key, value)
    }

    fun getString(key: String, defValue: String?): String? =
        ContractCache.mmkv.decodeString(key, defValue)

    fun getBoolean(key: String, defValue: Boolean) =
        ContractCache.mmkv.decodeBool(key, defValue)

    fun putBoolean(key: String, value: Boolean) {
        ContractCache.mmkv.encode(key, value)
    }

    /**
     * 清除用户信息及检查项
     */
    fun clearUserData() {
        // Only the profile and check items are removed; banners, currency, OTC data and other
        // settings stay stored.
        ContractCache.mmkv.remove(KEY_USER_INFO)
        ContractCache.mmkv.remove(KEY_CHECK_ITEMS)

    }

    /**
     * Each subclass pins a generic type argument so it survives erasure for Gson to read.
     */
    class BannerListType : TypeToken<List<LorravanBanner>>()
    class HomeFunListType : TypeToken<List<LorravanBanner>>()

    class CheckItemListType : TypeToken<List<CheckItemBean>>()

    class StringArrayType : TypeToken<Array<String>>()

}
