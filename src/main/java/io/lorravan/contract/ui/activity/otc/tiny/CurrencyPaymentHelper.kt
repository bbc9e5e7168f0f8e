/*
 * Caches payment templates, grouped by currency, from the OTC API and answers lookups of
 * currencies, payment fields, template IDs and display colors. fetchPayments requests on the IO
 * scheduler and publishes the list to paymentsLiveData, the shared cache every data lookup reads.
 * Lookups are synchronous and return null while the cache is empty, and most of them start a fetch
 * at that point, so callers must retry or observe paymentsLiveData once data arrives.
 * getPaymentColor needs no cached data.
 */
package io.lorravan.contract.ui.activity.otc.tiny

import android.content.Context
import androidx.lifecycle.MutableLiveData
import io.lorravan.contract.R
import io.lorravan.contract.api.OtcApiService
import io.lorravan.contract.common.bean.otc.CurrencyPayment
import io.lorravan.contract.common.bean.otc.CurrencyPaymentsBean
import io.lorravan.contract.common.http.request2.RetrofitClient
import io.lorravan.contract.common.http.rxjava3.ErrorHandlingObserver
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

object CurrencyPaymentHelper {

    /**
     * Holds the last successful response; it stays null until one arrives, and a failed request
     * leaves it unchanged.
     */
    val paymentsLiveData = MutableLiveData<ArrayList<CurrencyPaymentsBean>>()

    /**
     * Every call starts a new request; calls made while one is still pending are not merged.
     */
    fun fetchPayments() {
        RetrofitClient.createService(OtcApiService::class.java).getPaymentTemplates()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ErrorHandlingObserver<ArrayList<CurrencyPaymentsBean>>() {
                override fun doNext(t: ArrayList<CurrencyPaymentsBean>) {
                    // postValue applies the list on the main thread later, so reading value right
                    // after this can still return the previous list or null.
                    paymentsLiveData.postValue(t)
                }

                // Since nothing is posted, the cache stays null and the next lookup that checks it
                // starts the request again.
                override fun error(e: Throwable) {
                    // 请求失败时不做处理
                }
            })
    }

    /**
     * Returns currency codes in response order, duplicates kept, or null after starting a fetch
     * when nothing is cached.
     */
    fun getCurrencies(): List<String>? {
        val payments = paymentsLiveData.value
        if (payments == null) {
            fetchPayments()
            return null
        }
        return payments.map { currencyPaymentsBean ->
            currencyPaymentsBean.currency
        }
    }

    /**
     * 查找指定币种下的支付方式，数据未加载时会发起请求并返回null
     */
    private fun findPayment(currency: String, typeName: String): CurrencyPayment? {
        val payments = paymentsLiveData.value
        if (payments == null) {
            fetchPayments()
            return null
        }
        // Takes the first group whose currency matches, then that group's first payment whose code
        // equals typeName; a currency absent from a loaded list yields null without refetching.
        return payments.firstOrNull { currencyPaymentsBean -> currencyPaymentsBean.currency == currency }
            ?.payments
            ?.firstOrNull { payment -> payment.payment == typeName }
    }

    /**
     * These getters all delegate to findPayment, so null means either the data is not loaded yet
     * or no currency and payment pair matched.
     */
    fun getPaymentOptionName(currency: String, typeName: String): String? {
        return findPayment(currency, typeName)?.optionName
    }

    fun getPaymentSrc(currency: String, typeName: String): String? {
        return findPayment(currency, typeName)?.src
    }

    fun getPaymentTitle(currency: String, typeName: String): String? {
        return findPayment(currency, typeName)?.title
    }

    fun getPaymentTitle2(currency: String, typeName: String): String? {
        return findPayment(currency, typeName)?.title2
    }

    fun getPaymentTitle3(currency: String, typeName: String): String? {
        return findPayment(currency, typeName)?.title3
    }

    fun getPaymentTitle4(currency: String, typeName: String): String? {
        return findPayment(currency, typeName)?.title4
    }

    fun getPaymentPlaceholder(currency: String, typeName: String): String? {
        return findPayment(currency, typeName)?.placeholder
    }

    fun getPaymentPlaceholder2(currency: String, typeName: String): String? {
        return findPayment(currency, typeName)?.placeholder2
    }

    fun getPaymentPlaceholder3(currency: String, typeName: String): String? {
        return findPayment(currency, typeName)?.placeholder3
    }

    fun getPaymentPlaceholder4(currency: String, typeName: String): String? {
        return findPayment(currency, typeName)?.placeholder4
    }

    /**
     * 根据币种获取支持的支付方式信息
     * @param currency 币种代码
     * @return 该币种的支付方式信息，如果数据未加载或币种不存在则返回null
     */
    fun findPaymentsByCurrency(currency: String): CurrencyPaymentsBean? {
        // Unlike the other data lookups, this one does not start a fetch when nothing is cached.
        val payments = paymentsLiveData.value
        return payments?.firstOrNull { it.currency == currency }
    }

    /**
     * 获取指定币种和支付方式的模板ID
     * @param currency 币种代码
     * @param typeName 支付方式代码
     * @return 模板ID，如果未找到则返回null
     */
    fun getPaymentTemplateId(currency: String, typeName: String): Int? {
        val payments = paymentsLiveData.value
        if (payments == null) {
            fetchPayments()
            return null
        }
        
        // Same first-match rules as findPayment, repeated here to read templateId.
        val currencyPayment = payments.firstOrNull { currencyBean ->
            currencyBean.currency == currency
        }
        
        return currencyPayment?.payments?.firstOrNull { payment ->
            payment.payment == typeName
        }?.templateId
    }

    /**
     * 根据支付方式获取专属颜色
     * @param context Context对象
     * @param name 支付方式代码
     * @return 颜色值(Int)，如果未找到对应颜色则返回默认颜色
     */
    fun getPaymentColor(context: Context, name: String?): Int {
        // A null name gives the neutral grey, while an unknown non-null name falls through to the
        // theme color below.
        if (name == null) {
            return 0xFF888C95.toInt()
        }
        
        // Names match by exact, case-sensitive equality. The literals are ARGB Longs because they
        // exceed Int.MAX_VALUE; toInt keeps the low 32 bits, so 0xFF4086FF becomes -12548353, the
        // packed Int color form Android uses.
        return when (name) {
            "otc.payment.alipay" -> 0xFF4086FF.toInt()
            "otc.payment.wxpay" -> 0xFF05C28C.toInt()
            
            "otc.payment.paypal" -> 0xFF179BD7.toInt()
            "otc.payment.stripe" -> 0xFF625BF6.toInt()
            "otc.payment.Wise" -> 0xFFAFE67F.toInt()
            "otc.payment.PayBy" -> 0xFF169E5A.toInt()
            "otc.payment.revolut" -> 0xFF3D3D3D.toInt()
            "otc.payment.eDir" -> 0xFF888C95.toInt()
            
            "otc.payment.CareemPay" -> 0xFF01493D.toInt()
            "otc.payment.etisalat" -> 0xFFD33025.toInt()
            "otc.payment.jkopay" -> 0xFFD33025.toInt()
            
            "otc.payment.linebank" -> 0xFF314DD3.toInt()
            "otc.payment.ADCBHayyak" -> 0xFFD33025.toInt()
            "otc.payment.UAEExchange" -> 0xFFD33025.toInt()
            "otc.payment.AlAnsariExchange" -> 0xFF081E5C.toInt()
            
            "otc.payment.zelle" -> 0xFF6425CC.toInt()
            "otc.payment.MoneyGram" -> 0xFFD33025.toInt()
            "otc.payment.WesternUnion" -> 0xFFFFDD00.toInt()
            "otc.payment.bankcashdeposit" -> 0xFFB3DF00.toInt()
            
            "otc.payment.domestic.bank.transfer" -> 0xFFF8984B.toInt()
            "otc.payment.UAEBankTransfer" -> 0xFFF8984B.toInt()
            "otc.payment.InternationalBankTransfer" -> 0xFFF8984B.toInt()
            "otc.payment.ACHBankTransfer" -> 0xFF888C95.toInt()
            "otc.payment.cash" -> 0xFF888C95.toInt()
            "otc.payment.aggregated" -> 0xFF888C95.toInt()
            "otc.payment.usd.bank" -> 0xFFF8984B.toInt()
            
            // 默认颜色：主主题色
            else -> context.getColor(R.color.hyp_tiny_saas_main_theme)
        }
    }
}
