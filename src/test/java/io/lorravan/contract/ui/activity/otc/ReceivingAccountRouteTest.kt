/*
 * Checks how OtcPayTypeHelper.openEditPage routes a pay type number to an add-account form. A bare
 * activity is the host, and each call's started intent is read back from Robolectric's shadow and
 * compared by target class. Type 70 opens the generic form and must carry the address string
 * through as the bankAddress extra. Type 30 must pass its own number as the int extra type, and
 * type 10 starts nothing.
 */
package io.lorravan.contract.ui.activity.otc

import android.app.Activity
import io.lorravan.contract.common.AppRuntime
import io.lorravan.contract.ui.activity.otc.cw_otc.OtcPayTypeHelper
import io.lorravan.contract.ui.activity.otc.cw_otc.edit.OtcAddBankActivity
import io.lorravan.contract.ui.activity.otc.cw_otc.edit.OtcAddGenericActivity
import io.lorravan.contract.ui.activity.otc.cw_otc.edit.OtcAddMoMoActivity
import io.lorravan.contract.ui.activity.otc.cw_otc.edit.OtcAddVNDBankCardActivity
import io.lorravan.contract.ui.activity.otc.cw_otc.edit.OtcAddZhifubActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Adding a receiving account opens the form its pay type needs; types without a form open nothing. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ReceivingAccountRouteTest {

    @Test
    fun eachPayTypeOpensItsOwnForm() {
        val app = RuntimeEnvironment.getApplication()
        AppRuntime.getInstance().init(app)
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // nextStartedActivity pops the queue, so each call sees only the intent its own
        // openEditPage started, or null if it started none.
        val opened = { type: Int ->
            OtcPayTypeHelper.openEditPage(host, type, 1, "Bank:Street 1")
            shadowOf(host).nextStartedActivity
        }
        val generic = opened(70)
        assertEquals(OtcAddGenericActivity::class.java.name, generic.component!!.className)
        assertEquals("Bank:Street 1", generic.getStringExtra("bankAddress"))
        assertEquals(OtcAddBankActivity::class.java.name, opened(1).component!!.className)
        assertEquals(OtcAddZhifubActivity::class.java.name, opened(3).component!!.className)
        assertEquals(OtcAddVNDBankCardActivity::class.java.name, opened(29).component!!.className)
        // The -1 default would only come back if the type extra were missing.
        assertEquals(30, opened(30).let { assertEquals(OtcAddMoMoActivity::class.java.name, it.component!!.className); it.getIntExtra("type", -1) })
        // null here means openEditPage started no activity for this type.
        assertNull(opened(10))
    }
}
