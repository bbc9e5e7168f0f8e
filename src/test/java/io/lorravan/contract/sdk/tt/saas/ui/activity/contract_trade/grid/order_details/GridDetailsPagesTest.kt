/*
 * Checks that the grid details fragments render what is placed in the activity-scoped
 * GridTradeViewModel. Each test attaches a fragment to a bare FragmentActivity with commitNow,
 * then sets a LiveData value, gridDetails or gridDetailsPending, on the view model obtained for
 * that activity. It then idles the main looper so the fragment's observer runs before its views
 * are read. The value is set only once the page is attached, so it reaches the page as a change
 * the page must observe.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid.order_details

import android.os.Looper
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import io.lorravan.contract.common.AppRuntime
import io.lorravan.contract.common.bean.GridDetailsBean
import io.lorravan.contract.common.bean.GridDetailsPendingBean
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.sdk.tt.saas.ui.activity.contract_trade.grid.viewmodel.GridTradeViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The grid details pages show the details the strategy screen loads into the shared view model. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class GridDetailsPagesTest {

    @Test
    fun aShortGridShowsItsStopPricesInTheSwappedFields() {
        AppRuntime.getInstance().init(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = GridInformationFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        // The test treats directionId 3 as a short grid; stopProfit 90 lies below its 100-200
        // range and stopLoss 210 above it.
        val bean = Gson().fromJson("{\"id\":\"g2\",\"contractSymbol\":\"qqqusdt\",\"coinName\":\"qqq\",\"directionId\":3," +
            "\"gridStatus\":1,\"lowestPrice\":100,\"highestPrice\":200,\"gridNum\":10,\"stopProfit\":90,\"stopLoss\":210}", GridDetailsBean::class.java)
        // Using the activity as owner gives the activity-scoped instance; the page has to read
        // that same instance for this value to reach it.
        ViewModelProvider(activity, ViewModelProvider.NewInstanceFactory())[GridTradeViewModel::class.java].gridDetails.value = bean
        shadowOf(Looper.getMainLooper()).idle()
        // For this short grid the take-profit field shows stopLoss (210) and the stop-loss field
        // shows stopProfit (90), each at four decimals with a spaced USDT suffix.
        assertEquals("210.0000 USDT", page.requireView().findViewById<TextView>(R.id.tvTpPriceValue).text.toString())
        assertEquals("90.0000 USDT", page.requireView().findViewById<TextView>(R.id.tvSlPriceValue).text.toString())
    }

    @Test
    fun aRunningGridListsItsHangingOrdersOnePairARow() {
        AppRuntime.getInstance().init(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = GridHangingOrderFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        // Orders pair up by index into rows: row 0 is the 100 buy with the 130 sell, and row 1 is
        // the 110 buy with no sell.
        val pending = Gson().fromJson("{\"contractSymbol\":\"btcusdt\",\"gridStatus\":1,\"quantityPer\":2," +
            "\"buyOrders\":[{\"price\":100,\"number\":1},{\"price\":110,\"number\":2}],\"sellOrders\":[{\"price\":130,\"number\":3}]}",
            GridDetailsPendingBean::class.java)
        ViewModelProvider(activity, ViewModelProvider.NewInstanceFactory())[GridTradeViewModel::class.java].gridDetailsPending.value = pending
        shadowOf(Looper.getMainLooper()).idle()
        // The row count is the length of the longer list, 2, not the sum of both lists, 3.
        assertEquals(2, page.requireView().findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
        // the list fills the refresh layout below the labelled header, so its rows show
        val exactly = android.view.View.MeasureSpec.EXACTLY
        // Without a measure and layout pass the RecyclerView creates no child views here; the
        // exact 1080x1920 size leaves room under the header for both rows.
        page.requireView().measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, exactly), android.view.View.MeasureSpec.makeMeasureSpec(1920, exactly))
        page.requireView().layout(0, 0, 1080, 1920)
        // childCount counts the rows actually laid out, so 2 means neither row was pushed out by
        // the header.
        assertEquals(2, page.requireView().findViewById<RecyclerView>(R.id.recyclerView).childCount)
        // the row without a sell order hides its sell cells (they read 0.0 and +null)
        val rows = page.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(android.view.View.GONE, rows.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<android.view.View>(R.id.grid_pending_row_b7).visibility)
        // The buy column's header carries the buy-orders string resource.
        assertEquals(activity.getString(R.string.hyp_tiny_saas_buy_orders), page.requireView().findViewById<TextView>(R.id.tvBuyDelegatePrice).text.toString())
        // The empty state stays hidden because the pending data has orders.
        assertEquals(android.view.View.GONE, page.requireView().findViewById<android.view.View>(R.id.emptyLayout).visibility)
    }

    @Test
    fun theProfitPageShowsTotalProfitWithItsRate() {
        AppRuntime.getInstance().init(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val page = GridStrategyProfitFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        // The asserted text depends on profit 12.5 and totalInvest 250 only.
        val bean = Gson().fromJson("{\"id\":\"g3\",\"contractSymbol\":\"qqqusdt\",\"coinName\":\"qqq\",\"directionId\":2," +
            "\"gridStatus\":-1,\"lowestPrice\":100,\"highestPrice\":200,\"profit\":12.5,\"totalInvest\":250}", GridDetailsBean::class.java)
        ViewModelProvider(activity, ViewModelProvider.NewInstanceFactory())[GridTradeViewModel::class.java].gridDetails.value = bean
        shadowOf(Looper.getMainLooper()).idle()
        // The page's views come from data binding, so the binding is recovered from its root view
        // to reach markPriceValue.
        val binding = androidx.databinding.DataBindingUtil.getBinding<io.lorravan.contract.sdk.tt.saas.databinding.FragmentGridStrategyProfitBinding>(page.requireView())!!
        // Profit 12.5 shows at four decimals with USDT directly after, then the rate 12.5 / 250 =
        // 5% in brackets with a sign and two decimals.
        assertEquals("12.5000USDT (+5.00%)", binding.markPriceValue.text.toString())
    }
}
