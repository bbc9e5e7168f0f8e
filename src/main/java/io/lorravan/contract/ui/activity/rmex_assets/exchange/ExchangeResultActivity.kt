/*
 * Fetches the first page of exchange records, looks for the one whose uuid equals the exchangeId
 * extra, and shows its amounts and status. The request runs in initViewsAndEvents. The match is
 * found on the callback's thread and showRecord is posted to the UI thread. If the id is not among
 * the first ExchangeRecordActivity.PAGE_SIZE records, or the response yields no rows, the screen
 * stays as laid out.
 */
package io.lorravan.contract.ui.activity.rmex_assets.exchange

import android.widget.TextView
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.lorravan.contract.R
import io.lorravan.contract.api.ApiPaths
import io.lorravan.contract.common.base.activity.BaseActivity
import io.lorravan.contract.common.bean.all.ExchangeRecordBean
import io.lorravan.contract.common.http.request1.HttpRequestHelper
import io.lorravan.contract.common.http.request1.ResponseCallback
import io.lorravan.contract.common.http.result.BaseHttpResult
import io.lorravan.contract.common.utlis.NumberUtils
import io.lorravan.contract.view.CommonHeaderView
import okhttp3.Call
import java.io.IOException
import java.util.TreeMap

/**
 * Result of one coin exchange: finds the record of the "exchangeId" extra among the exchange
 * records and shows what was paid and got, cut to the pair's "s_unit" / "t_unit" decimals.
 */
class ExchangeResultActivity : BaseActivity() {

    override fun getContentViewId(): Int = R.layout.activity_exchange_result

    override fun initViewsAndEvents() {
        findViewById<CommonHeaderView>(R.id.chv).tvTitle.text = getString(R.string.hyp_tiny_saas_exchange_result)
        findViewById<TextView>(R.id.tv_record).setOnClickListener { startActivity(ExchangeRecordActivity::class.java) }
        val exchangeId = intent.getStringExtra("exchangeId")
        // Uses the same path, page 1 and page size as the records screen, so only those records
        // can be found.
        HttpRequestHelper.getInstance().postUrl<BaseHttpResult<*>>(String.format(ApiPaths.conversionBillPath, 1, ExchangeRecordActivity.PAGE_SIZE),
            TreeMap<String, String>(), object : ResponseCallback() {
                override fun onFailure(call: Call, e: IOException) {
                }

                override fun onSuccess(json: String) {
                    val result: BaseHttpResult<ExchangeRecordBean>? = Gson().fromJson(json,
                        object : TypeToken<BaseHttpResult<ExchangeRecordBean>>() {}.type)
                    // Stops on a null result, missing rows or no uuid match, so showRecord runs
                    // only with a found row.
                    val row = result?.data?.rows?.firstOrNull { it.uuid == exchangeId } ?: return
                    runOnUiThread { showRecord(row) }
                }
            })
    }

    private fun showRecord(row: ExchangeRecordBean.RowsBean) {
        // A missing or non-numeric unit extra falls back to 8 decimals; for example, "abc" or no
        // extra gives 8.
        val sourceUnit = intent.getStringExtra("s_unit")?.toIntOrNull() ?: 8
        val targetUnit = intent.getStringExtra("t_unit")?.toIntOrNull() ?: 8
        findViewById<TextView>(R.id.tv_pay_amount).text =
            NumberUtils.formatFloor(row.sourceChangeNum, sourceUnit) + " " + row.sourceCurrencyCode.uppercase()
        findViewById<TextView>(R.id.tv_get_amount).text =
            NumberUtils.formatFloor(row.targetChangeNum, targetUnit) + " " + row.targetCurrencyCode.uppercase()
        // Status 0 means in progress, 1 means success, and any other value means failure.
        findViewById<TextView>(R.id.tv_status).text = getString(when (row.status) {
            0 -> R.string.hyp_tiny_saas_redeeming
            1 -> R.string.hyp_tiny_saas_exchange_sucess
            else -> R.string.hyp_tiny_saas_exchange_fail
        })
    }
}
