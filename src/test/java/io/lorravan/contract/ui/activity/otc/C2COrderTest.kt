/*
 * Covers the C2C flow of TinyOtcViewModel and OrderStatusUtil against the StandInServer that
 * OtcTestServer starts. It lists sell adverts for USDT in CNY and places an order, following it
 * from unpaid to paid. It also checks that an amount outside the advert's limits is refused, and
 * how status text depends on side, status and complainant. OrderStatusUtil's detail and countdown
 * LiveData are shared across the process, so tests wait for a value carrying their own order's
 * sequence.
 */
package io.lorravan.contract.ui.activity.otc

import io.lorravan.contract.ui.activity.otc.tiny.OrderStatusUtil
import io.lorravan.contract.ui.activity.otc.tiny.TinyOtcViewModel
import io.lorravan.server.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** C2C adverts and orders, through TinyOtcViewModel and OrderStatusUtil against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class C2COrderTest {
    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        server = OtcTestServer.start().first
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun theAdvertListHoldsTheAdvertsOfTheChosenSideAndFiat() {
        val vm = TinyOtcViewModel()
        // The server answers this query with a single advert.
        vm.loadOtcCommodities("SELL", "USDT", "CNY", null, true, null, null, 20, 1)
        val ads = OtcTestServer.await(vm.otcSearchLiveData)!!.advertList!!
        assertEquals(1, ads.size)
        assertEquals("Lucky OTC", ads[0].otcNickName)
        assertEquals(7.21, ads[0].price, 0.0)
        assertTrue(ads[0].payments.any { it.key == "otc.payment.alipay" })
    }

    @Test
    fun placingAnOrderCreatesOneWhoseDetailShowsItAndPayingMovesItOn() {
        val vm = TinyOtcViewModel()
        vm.loadOtcCommodities("SELL", "USDT", "CNY", null, true, null, null, 20, 1)
        val advert = OtcTestServer.await(vm.otcSearchLiveData)!!.advertList!![0]

        // 100.0 at the advert's price of 7.21 gives the total of 721.0 asserted below.
        vm.placeOrder(advert, 100.0, null)
        val sequence = OtcTestServer.await(vm.placeOrderLiveData)!!
        // the shown order is one per process: a detail another test left may carry the same sequence
        (OrderStatusUtil.orderDetailLiveData() as androidx.lifecycle.MutableLiveData).value = null
        OrderStatusUtil.loadOrderDetail(sequence)
        // The predicate skips any detail whose sequence isn't this order's.
        val order = OtcTestServer.await(OrderStatusUtil.orderDetailLiveData()) { it?.sequence == sequence }!!
        assertEquals(OrderStatusUtil.UNPAID, order.status)
        assertEquals(721.0, order.totalPrice, 0.0)
        assertEquals("Lucky OTC", order.seller.otcNickName)
        assertTrue(order.payment!!.isNotEmpty())
        // The countdown LiveData's pair must name this order.
        assertEquals(sequence, OtcTestServer.await(OrderStatusUtil.countDownLiveData())!!.first)

        // Payment is confirmed with the order's first payment method. The detail is then reloaded
        // and awaited until its status reads PAID.
        vm.confirmPayment(sequence, order.payment!![0].payment)
        OtcTestServer.await(vm.confirmPayLiveData)
        OrderStatusUtil.loadOrderDetail(sequence)
        OtcTestServer.await(OrderStatusUtil.orderDetailLiveData()) { it?.status == OrderStatusUtil.PAID }
    }

    @Test
    fun anAmountOutsideTheAdvertsLimitsIsRefused() {
        val vm = TinyOtcViewModel()
        vm.loadOtcCommodities("SELL", "USDT", "CNY", null, true, null, null, 20, 1)
        val advert = OtcTestServer.await(vm.otcSearchLiveData)!!.advertList!![0]
        // 1.0 at this advert's price of 7.21 gives a total of 7.21, outside its limits. The
        // refusal arrives as the server's message on errorLiveData.
        vm.placeOrder(advert, 1.0, null)
        assertEquals("The amount is outside the advert's limits", OtcTestServer.await(vm.errorLiveData))
    }

    @Test
    fun theStatusTextFollowsTheStatusAndTheSide() {
        val context = RuntimeEnvironment.getApplication()
        // complainer defaults to 0. Statuses 1 and 2 show that the same status reads differently
        // for buyer and seller.
        fun text(buy: Boolean, status: Int, complainer: Int = 0) = OrderStatusUtil.getStatusText(context, buy, status, complainer)
        assertEquals("To be paid", text(true, 1))
        assertEquals("Waiting for the buyer to pay", text(false, 1))
        assertEquals("Paid, waiting for the seller to release", text(true, 2))
        assertEquals("Buyer paid, confirm receipt and release", text(false, 2))
        assertEquals("Completed", text(true, 3))
        assertEquals("Cancelled", text(false, 4))
        // Status 5 takes the complainer flag; status 10 reads as the other party's appeal.
        assertEquals("Appeal submitted", text(true, 5, 1))
        assertEquals("The other party appealed", text(true, 10))
        // Status 10 counts as active, while 3, completed, does not.
        assertTrue(OrderStatusUtil.isActiveStatus(10) && !OrderStatusUtil.isActiveStatus(3))
    }
}
