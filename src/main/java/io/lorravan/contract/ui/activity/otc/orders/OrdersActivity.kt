/*
 * Lists the user's OTC orders for one platform and opens the tapped one. On start it asks
 * OtcPaymentApi for page 1 with 50 rows, filtered by PLATFORM, and on success replaces the shared
 * orders list and redraws the RecyclerView. The inner adapter reads that same list, shows each
 * order on the system two-line row, and sends a tap to open, which picks the buy or sell detail
 * screen by orderType. Only that first page is ever requested.
 */
package io.lorravan.contract.ui.activity.otc.orders

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.lorravan.contract.R
import io.lorravan.contract.api.OtcPaymentApi
import io.lorravan.contract.common.base.activity.BaseActivity
import io.lorravan.contract.common.bean.all.OTCOrderDetailBean
import io.lorravan.contract.common.http.request2.RetrofitClient
import io.lorravan.contract.common.http.rxjava3.ErrorHandlingObserver
import io.lorravan.contract.ui.activity.otc.cw_otc.OtcBuyOrderDetailActivity
import io.lorravan.contract.ui.activity.otc.cw_otc.OtcSellOrderDetailActivity
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import io.lorravan.contract.view.CommonHeaderView
import paging.PageData

/** The user's quick-buy/sell OTC orders, newest page first; a row opens its buy or sell detail. */
class OrdersActivity : BaseActivity() {

    /**
     * Starts this screen from any Context; reached through the shared launcher instance.
     */
    class Launcher {
        fun start(context: Context) = context.startActivity(Intent(context, OrdersActivity::class.java))
    }

    companion object {
        /**
         * Sent as the platform filter of the order request.
         */
        const val PLATFORM = "coinw"

        @JvmField
        val launcher = Launcher()
    }

    /**
     * Shared by the response handler, which refills it, and OrderAdapter, which reads it; only
     * touched on the main thread.
     */
    private val orders = ArrayList<OTCOrderDetailBean>()

    override fun getContentViewId() = R.layout.activity_otc_orders

    override fun initViewsAndEvents() {
        findViewById<CommonHeaderView>(R.id.chv).tvTitle.setText(R.string.otc_orders)
        val list = findViewById<RecyclerView>(R.id.rv_otc_orders)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = OrderAdapter()
        RetrofitClient.createService(OtcPaymentApi::class.java)
            .getOtcOrderPagerByPlatform(1, 50, PLATFORM)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ErrorHandlingObserver<PageData<OTCOrderDetailBean>>(this) {
                override fun doNext(data: PageData<OTCOrderDetailBean>) {
                    // Cleared before adding, so the list holds just the latest response; a null
                    // page body leaves it empty.
                    orders.clear()
                    data.data?.let { orders.addAll(it) }
                    list.adapter?.notifyDataSetChanged()
                }
            })
    }

    private fun open(order: OTCOrderDetailBean) {
        // Only orderType "buy" opens the buy detail; every other value, including null, opens the
        // sell detail.
        if (order.orderType == "buy") OtcBuyOrderDetailActivity.open(this, order.id)
        else OtcSellOrderDetailActivity.openWithOrderId(this, order.id)
    }

    private inner class OrderAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Uses Android's built-in two-line list row, so text1 and text2 are the only fields
         * filled.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false)
        ) {}

        override fun getItemCount() = orders.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val order = orders[position]
            // Values are printed as they are, without number formatting.
            holder.itemView.findViewById<TextView>(android.R.id.text1).text =
                "${order.orderType} ${order.number} ${order.coinName} · ${order.totalPrice} ${order.payCoinName}"
            holder.itemView.findViewById<TextView>(android.R.id.text2).text = "${order.id}  ${order.orderStateNote}"
            // Set on every bind, so a recycled holder opens the order now in its row.
            holder.itemView.setOnClickListener { open(order) }
        }
    }
}
