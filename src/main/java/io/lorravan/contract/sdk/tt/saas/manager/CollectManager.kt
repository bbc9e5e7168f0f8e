/*
 * Keeps per-market favorite symbol lists for the CFD, spot and option types, stored in MMKV and
 * mirrored in an in-memory map keyed by type. Every write goes through saveItems, which
 * Java-serializes the list, Base64-encodes it under the type's key and caches a copy. Add, prepend
 * and remove read storage, edit the list, then save it. Recommendation lists, an icon setter and a
 * bounce animation sit alongside.
 */
package io.lorravan.contract.sdk.tt.saas.manager

import android.animation.ObjectAnimator
import android.text.TextUtils
import android.util.Base64
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.util.ContractCache
import io.lorravan.contract.util.LogUtil
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream

object CollectManager {
    const val CFD = "cfd"
    const val SPOT = "spot"
    const val OPTION = "option"
    private const val marketCollectKey = "market_collect"
    private const val spotMarketCollectKey = "spot_market_collect"
    private const val optionMarketCollectKey = "option_market_collect"
    private val contractRecommend = ArrayList<String>()
    private val spotRecommend = ArrayList<String>()
    /**
     * A type missing here has not been loaded or saved yet; an empty list may still mean storage
     * holds items.
     */
    private val collected: MutableMap<String, MutableList<String>> =
        HashMap()

    /**
     * 封装一个根据market类型获取对应MMKV key的函数
     */
    private fun getMarketKey(type: String): String {
        // Any other type string, including unknown ones, shares CFD's stored list but gets its own
        // cache entry.
        return when (type) {
            OPTION -> optionMarketCollectKey
            SPOT -> spotMarketCollectKey
            else -> marketCollectKey
        }
    }

    /**
     * 增加一个币种，并同步到MMKV和内存缓存
     */
    fun addItem(name: String, type: String = CFD) {
        if (name.isEmpty()) return
        val items = loadItems(type)
        // No duplicate check: adding a stored name again appends a second copy.
        items.add(name)
        saveItems(items, type)
    }

    /**
     * 将一个币种插入到列表的头部，并同步到MMKV和内存缓存
     */
    fun prependItem(name: String, type: String = CFD) {
        if (name.isEmpty()) return
        val newItems = ArrayList<String>()
        val items = loadItems(type)
        // The new name goes first; an existing copy further down is kept.
        newItems.add(name)
        newItems.addAll(items)
        saveItems(newItems, type)
    }

    /**
     * 清空指定类型的收藏，并同步到MMKV和内存缓存
     */
    fun clearItems(type: String = CFD) {
        // loadItems reads an empty string as no favorites.
        ContractCache.getMmkvInstance().encode(getMarketKey(type), "")
        collected[type]?.clear()
    }

    /**
     * 返回contractRecommend
     */
    fun getContractRecommend(): ArrayList<String> {
        // Returns the live list, so callers' changes alter the shared one.
        return contractRecommend
    }

    /**
     * 从MMKV或内存缓存中获取收藏的币种列表
     * forceQueryFromMMKV=true时，实时查询MMKV
     */
    fun loadItems(
        type: String = CFD,
        forceQueryFromMMKV: Boolean = true
    ): ArrayList<String> {
        return if (forceQueryFromMMKV) {
            val symbols = ContractCache.getMmkvInstance()
                .decodeString(getMarketKey(type), "")
            val items: ArrayList<String> = if (TextUtils.isEmpty(symbols)) {
                ArrayList()
            } else {
                // If the decoded object is null or not an ArrayList, an empty list is used.
                val base64DecodedBytes = Base64.decode(symbols, Base64.DEFAULT)
                val byteArrayInputStream = ByteArrayInputStream(base64DecodedBytes)
                val objectInputStream = ObjectInputStream(byteArrayInputStream)
                (objectInputStream.readObject() as? ArrayList<String>) ?: ArrayList()
            }
            // The cache holds the very list returned, so mutating the result changes the cache
            // until the next save.
            collected[type] = items
            items
        } else {
            // Returns a copy of the cache, or an empty list for a type never loaded.
            ArrayList(collected[type] ?: ArrayList())
        }
    }

    /**
     * 优先返回内存缓存的副本，缓存为空时查询MMKV
     */
    fun getCachedItems(type: String = CFD): ArrayList<String> {
        val items = collected[type]
        // An empty cached list counts as missing and triggers a storage read.
        return if (items == null || items.isEmpty()) {
            loadItems(type)
        } else {
            ArrayList(collected[type] ?: ArrayList())
        }
    }

    /**
     * 返回spotRecommend
     */
    fun getSpotRecommend(): ArrayList<String> {
        return spotRecommend
    }

    /**
     * 判断币种是否已收藏
     */
    fun containsItem(name: String, type: String = CFD, forceQueryFromMMKV: Boolean = false): Boolean {
        // By default this reads the memory cache, and reads storage for a type that has not been
        // loaded or saved yet.
        return loadItems(type, forceQueryFromMMKV || collected[type] == null).contains(name)
    }

    /**
     * 播放弹跳动画
     */
    fun playBounceAnimation(view: View) {
        // Vertical scale goes from 80% up to 130%, then settles back to 100% over 600 ms.
        val scaleAnimator = ObjectAnimator.ofFloat(
            view,
            "scaleY",
            0.8f,
            1.3f,
            1.1f,
            0.9f,
            1.0f
        )
        scaleAnimator.duration = 600
        scaleAnimator.interpolator = AccelerateDecelerateInterpolator()
        scaleAnimator.start()
    }

    fun setContractRecommend(list: List<String>) {
        // Refilled in place so the instance handed out by the getter stays current.
        contractRecommend.clear()
        contractRecommend.addAll(list)
    }

    /**
     * 赋值为spotRecommend
     */
    fun setSpotRecommend(list: List<String>) {
        spotRecommend.clear()
        spotRecommend.addAll(list)
    }
    /**
     * 移除指定币种
     */
    fun removeItem(name: String, type: String = CFD) {
        val items = loadItems(type)
        // Removes only the first occurrence; an absent name still leads to a save.
        items.remove(name)
        saveItems(items, type)
    }

    /**
     * 用新的列表完全替换本地和内存中的收藏内容
     */
    fun replaceItems(list: List<String>, type: String = CFD) {
        // Copied before clearing, so the saved list does not depend on the caller's list.
        val items = ArrayList(list)
        clearItems(type)
        saveItems(items, type)
    }
    /**
     * 保存币种列表到MMKV和内存缓存
     */
    fun saveItems(items: List<String>?, type: String = CFD) {
        LogUtil.logDebug("wxy:collect:saveItems:${type}")
        val byteArrayOutputStream = ByteArrayOutputStream()
        val objectOutputStream = ObjectOutputStream(byteArrayOutputStream)
        // A null list is written as a serialized null, which loadItems reads back as empty.
        objectOutputStream.writeObject(items)
        val string = String(
            Base64.encode(
                byteArrayOutputStream.toByteArray(),
                Base64.DEFAULT
            ),
            Charsets.UTF_8
        )
        ContractCache.getMmkvInstance().encode(getMarketKey(type), string)
        // The cache gets its own copy, so later changes to the caller's list do not reach it.
        collected[type] = items?.toMutableList() ?: ArrayList()
    }

    /**
     * 设置收藏ICON
     */
    fun setCollectIcon(imageView: ImageView, coin: String, type: String = CFD) {
        // Reads storage on each call rather than the cache.
        if (loadItems(type).contains(coin)) {
            imageView.setImageResource(R.drawable.hyp_tiny_saas_icon_collect)
        } else {
            imageView.setImageResource(R.drawable.hyp_tiny_saas_icon_uncollect)
        }
    }
}
