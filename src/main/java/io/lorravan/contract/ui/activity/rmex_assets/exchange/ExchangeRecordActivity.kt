/*
 * Shows the first page of exchange records in a pull-to-refresh list. loadRecords posts to the
 * bill path, parses the JSON with Gson on the callback's thread, then switches to the UI thread to
 * stop the spinner and fill the adapter. Both the first load and each pull call it. Tapping a row
 * opens ExchangeDetailActivity with that row as the recordBean extra.
 */
package io.lorravan.contract.ui.activity.rmex_assets.exchange

import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import io.lorravan.contract.R
import io.lorravan.contract.api.ApiPaths
import io.lorravan.contract.common.base.activity.BaseActivity
import io.lorravan.contract.common.bean.all.ExchangeRecordBean
import io.lorravan.contract.common.http.request1.HttpRequestHelper
import io.lorravan.contract.common.http.request1.ResponseCallback
import io.lorravan.contract.common.http.result.BaseHttpResult
import io.lorravan.contract.view.CommonHeaderView
import app.toast.ToastUtils
import okhttp3.Call
import java.io.IOException
import java.util.TreeMap

/**
 * The user's coin exchange records, newest first; a row opens its details.
 */
class ExchangeRecordActivity : BaseActivity() {
    private val adapter = ExchangeRecordAdapter(ArrayList())

    override fun getContentViewId(): Int = R.layout.activity_exchange_record

    override fun initViewsAndEvents() {
        findViewById<CommonHeaderView>(R.id.chv).tvTitle.text = getString(R.string.hyp_tiny_saas_exchange_record)
        val list = findViewById<RecyclerView>(R.id.recyclerView)
        list.layoutManager = LinearLayoutManager(this)
        adapter.bindToRecyclerView(list)
        adapter.setOnItemClickListener { _, _, position ->
            val row = adapter.data[position] ?: return@setOnItemClickListener
            // A null row is skipped, so a tap opens nothing rather than passing an empty extra.
            startActivity(Intent(this, ExchangeDetailActivity::class.java).putExtra("recordBean", row))
        }
        findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setOnRefreshListener { loadRecords() }
        loadRecords()
    }

    private fun loadRecords() {
        // Always asks for page 1 with PAGE_SIZE 50, so at most the first 50 records are shown. The
        // request body is an empty map.
        HttpRequestHelper.getInstance().postUrl<BaseHttpResult<*>>(String.format(ApiPaths.conversionBillPath, 1, PAGE_SIZE),
            TreeMap<String, String>(), object : ResponseCallback() {
                override fun onFailure(call: Call, e: IOException) {
                    // A network failure only stops the spinner, and the rows already shown stay.
                    runOnUiThread { findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = false }
                }

                override fun onSuccess(json: String) {
                    // The TypeToken keeps the generic type, so data is read as ExchangeRecordBean
                    // rather than as a raw map.
                    val result: BaseHttpResult<ExchangeRecordBean>? = Gson().fromJson(json,
                        object : TypeToken<BaseHttpResult<ExchangeRecordBean>>() {}.type)
                    runOnUiThread {
                        // The spinner stops first, so it stops on every path below.
                        findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = false
                        if (result == null) return@runOnUiThread
                        if (!result.isRequsetSuccess()) {
                            ToastUtils.showShort(result.msg)
                            return@runOnUiThread
                        }
                        // Missing rows replace the list with an empty one, which clears any old
                        // rows.
                        adapter.setNewData(result.data?.rows ?: ArrayList())
                    }
                }
            })
    }

    companion object {
        /**
         * ExchangeResultActivity also uses this size for its lookup.
         */
        const val PAGE_SIZE = 50
    }
}
