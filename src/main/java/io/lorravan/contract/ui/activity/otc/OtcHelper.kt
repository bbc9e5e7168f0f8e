/*
 * Keeps the list of OTC channel codes in memory, starting from StorageCache and falling back to
 * AppConfig.OTC_LIST, and routes the user to the matching screen. setOtcArr writes the new list to
 * StorageCache first and then replaces the in-memory copy, so every later check sees it.
 * showOtcEntry chooses by list size: an error toast for none, a direct launch for one, or a
 * CoinWinOtcDialog picker for more. startOtcActivity maps each code to its activity. The entry
 * flags are derived from the same list, and a list holding only ACH counts as the buy-crypto entry
 * rather than an OTC entry.
 */
package io.lorravan.contract.ui.activity.otc

import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import app.toast.ToastUtils
import io.lorravan.contract.AppConfig
import io.lorravan.contract.R
import io.lorravan.contract.manager.StorageCache
import io.lorravan.contract.ui.activity.otc.ach_otc.AchOtcActivity
import io.lorravan.contract.ui.activity.otc.cw_otc.CoinwShortcutOtcActivity
import io.lorravan.contract.ui.activity.otc.tiny.C2CAdListWrapperActivity
import io.lorravan.contract.ui.activity.ulian_otc.UlianBiyaOtcActivity
import pinyin.PinyinUtils

object OtcHelper {

    // Constants for OTC types
    const val NO_SUPPORT = "-1"
    /**
     * containsOtcType compares these codes ignoring case, but startOtcActivity matches them
     * exactly.
     */
    const val BIYA = "0"
    const val COINW = "1"
    const val ACH = "2"
    const val C2C = "3"

    // OTC array cache
    private var otcArr: Array<String> = StorageCache.getOtcArr() ?: AppConfig.OTC_LIST

    /**
     * 检查是否支持某个OTC类型
     */
    fun containsOtcType(type: String): Boolean = otcArr.any { it.equals(type, ignoreCase = true) }

    /**
     * 获取OTC数组
     */
    fun getOtcArr(): Array<String> = otcArr

    /**
     * 根据名称首字母获取对应颜色值
     */
    fun getLetterColor(name: String?): Int {
        // Takes the first character of the name, passes it through PinyinUtils, and uppercases the
        // first character of the result; a null or empty name gives "" and falls to the else
        // colour, -13408015.
        val letter = name?.takeIf { it.isNotEmpty() }?.first()?.let { PinyinUtils.getPinyin(it).first().toString().uppercase() } ?: ""
        return when (letter) {
            "A", "S", "P" -> -8682085
            "B", "C", "V" -> -12464459
            "D", "F", "G" -> -614288
            "E", "Q", "W" -> -13882324
            "H", "J", "K" -> -4212997
            "I", "O", "U" -> -11093368
            "L", "X", "Z" -> -14328460
            "R", "T", "Y" -> -10653482
            else -> -13408015
        }
    }

    /**
     * 显示OTC入口（单一入口或弹出对话框选择）
     */
    fun showOtcEntry(context: Context) {
        // With two or more codes, nothing opens if the context is not a FragmentActivity.
        when (otcArr.size) {
            0 -> ToastUtils.showErrorRes(R.string.hyp_tiny_saas_fb_trade_msg)
            1 -> startOtcActivity(context, otcArr[0])
            else -> (context as? FragmentActivity)?.supportFragmentManager?.let { fragmentManager ->
                CoinWinOtcDialog { selected ->
                    startOtcActivity(context, selected)
                }.show(fragmentManager, "CoinWinOtcDialog")
            }
        }
    }

    /**
     * 根据类型启动对应的OTC Activity
     */
    fun startOtcActivity(context: Context, otcSingle: String) {
        // The "-1" code shows the same error toast as an empty list, and any code outside these
        // five throws IllegalArgumentException.
        when (otcSingle) {
            BIYA -> context.startActivity(Intent(context, UlianBiyaOtcActivity::class.java))
            COINW -> context.startActivity(Intent(context, CoinwShortcutOtcActivity::class.java))
            ACH -> context.startActivity(Intent(context, AchOtcActivity::class.java))
            C2C -> C2CAdListWrapperActivity.start(context)
            NO_SUPPORT -> ToastUtils.showErrorRes(R.string.hyp_tiny_saas_fb_trade_msg)
            else -> throw IllegalArgumentException("Unsupported type of OTC")
        }
    }

    /**
     * 设置OTC数组并持久化缓存
     */
    fun setOtcArr(value: Array<String>) {
        StorageCache.setOtcArr(value)
        otcArr = value
    }

    /**
     * 是否有OTC选项可供展示
     */
    fun hasOtcOptions(): Boolean {
        // Worked cases: [] gives false, ["2"] gives false because ACH alone is excluded, and
        // ["2","0"] gives true.
        return hasOtcList().let {
            if (otcArr.size == 1 && containsOtcType(ACH)) false else it
        }
    }

    /**
     * 是否存在OTC列表
     */
    fun hasOtcList(): Boolean = otcArr.isNotEmpty()

    /** The OTC entry is shown while there are OTC options (ACH alone is the buy-crypto entry). */
    fun isOtcEnabled(): Boolean = hasOtcOptions()

    /** The buy-crypto entry is the ACH on-ramp. */
    fun isBuyCryptoEnabled(): Boolean = containsOtcType(ACH)

    /**
     * Launches the ACH screen even when ACH is absent from the list; callers should check
     * isBuyCryptoEnabled first.
     */
    fun openBuyCrypto(context: Context) = startOtcActivity(context, ACH)
}
