/*
 * Drives BlackListViewModel against the StandInServer that OtcTestServer starts, reading each
 * outcome from the view model's LiveData through OtcTestServer.await. One test blocks advert 3
 * with a reason fetched from the server, sees it listed, unblocks it and sees the list empty. The
 * other unblocks an advert that was never blocked and expects a failed result and the server's
 * message on the toast LiveData.
 */
package io.lorravan.contract.ui.activity.otc

import io.lorravan.contract.ui.activity.otc.cw_otc.blacklist.BlackListViewModel
import io.lorravan.server.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Blocking and unblocking an advertiser, through BlackListViewModel against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BlacklistTest {
    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        // start() returns a pair, and only the server is kept, for shutdown.
        server = OtcTestServer.start().first
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun aBlockedAdvertIsListedUntilItIsUnblocked() {
        val vm = BlackListViewModel()
        vm.getBlackReasonList()
        val reason = OtcTestServer.await(vm.getBlackResonListLiveData())!!.first()

        // Advert 3 is blocked with the first reason the server offered.
        vm.addToBlacklist("3", listOf(reason.msg), null)
        assertEquals(true, OtcTestServer.await(vm.getAddToBlackListListLiveData()))
        vm.getBlackList(1, 20)
        val page = OtcTestServer.await(vm.getBlacklistLiveData())!!
        assertEquals(listOf("3"), page.list.map { it.adId })
        assertEquals("Swift Trade", page.list[0].adName)

        vm.removeFromBlacklist("3")
        // The remove result pairs the success flag with the advert id.
        assertEquals(true to "3", OtcTestServer.await(vm.getRemoveFromBlackListListLiveData()))
        // The LiveData still holds the earlier page, so it is cleared first. The await below then
        // has to wait for the new response.
        vm.getBlacklistLiveData().value = null
        vm.getBlackList(1, 20)
        assertTrue(OtcTestServer.await(vm.getBlacklistLiveData())!!.list.isEmpty())
    }

    @Test
    fun unblockingAnAdvertThatIsNotBlockedFailsAndToastsTheServersReason() {
        val vm = BlackListViewModel()
        vm.removeFromBlacklist("4")
        assertEquals(false to "4", OtcTestServer.await(vm.getRemoveFromBlackListListLiveData()))
        assertEquals("The advert is not blocked", OtcTestServer.await(vm.toastLiveData))
    }
}
