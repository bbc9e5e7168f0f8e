/*
 * Tests adding a US-dollar ACH payment method at two layers. Each test starts from
 * OtcTestServer.start with a freshly logged-in account, and the server is shut down afterwards.
 * The first test drives PaymentTemplate7Activity and watches its Next button track four fields.
 * The second calls TinyOtcViewModel directly: the server's refusal of a request without the
 * account address arrives through errorLiveData. A complete request is then added and read back
 * from the payment list.
 */
package io.lorravan.contract.ui.activity.otc

import android.content.Intent
import android.widget.Button
import android.widget.EditText
import io.lorravan.contract.R
import io.lorravan.contract.ui.activity.otc.tiny.CurrencyPaymentHelper
import io.lorravan.contract.ui.activity.otc.tiny.TinyOtcViewModel
import io.lorravan.contract.ui.activity.otc.tiny.edit.AbsAddPayActivity
import io.lorravan.contract.ui.activity.otc.tiny.edit.PaymentTemplate7Activity
import io.lorravan.server.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Adding a C2C payment method: the form's own checks, then the server's, then the list. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PaymentMethodTest {
    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        server = OtcTestServer.start().first
    }

    @After
    fun tearDown() = server.shutdown()

    @Test
    fun theAchFormEnablesNextOnlyWhenAllFourFieldsAreFilled() {
        // The payment catalogue is fetched and awaited before the form is built, so
        // CurrencyPaymentHelper already holds it when the activity starts.
        CurrencyPaymentHelper.fetchPayments()
        OtcTestServer.await(CurrencyPaymentHelper.paymentsLiveData)
        val intent = Intent(RuntimeEnvironment.getApplication(), PaymentTemplate7Activity::class.java)
            .putExtra(AbsAddPayActivity.KEY_PAYMENT_TYPE, "otc.payment.ACHBankTransfer")
            .putExtra(AbsAddPayActivity.KEY_CURRENCY, "USD")
        val activity = Robolectric.buildActivity(PaymentTemplate7Activity::class.java, intent).setup().get()
        val next = activity.findViewById<Button>(R.id.btn_next)
        activity.findViewById<EditText>(R.id.et_banklist).setText("Chase")
        activity.findViewById<EditText>(R.id.et_account).setText("123456789")
        activity.findViewById<EditText>(R.id.etBankAddress).setText("1 Main Street")
        // Three of the four fields are filled and the routing number is still empty, so Next stays
        // off.
        assertFalse(next.isEnabled)
        activity.findViewById<EditText>(R.id.etBankRouting).setText("   ")
        // A routing number of only spaces counts as empty.
        assertFalse(next.isEnabled)
        activity.findViewById<EditText>(R.id.etBankRouting).setText("021000021")
        // With all four fields holding text, Next turns on.
        assertTrue(next.isEnabled)
    }

    @Test
    fun theServerRefusesAMethodWithoutItsTemplatesFieldsAndListsAComplete() {
        val vm = TinyOtcViewModel()
        // This call stops before the trailing arguments that the second call supplies, so the
        // account address is missing and the server answers with the required-field error.
        vm.addPaymentWithQrcode("123456789", "otc.payment.ACHBankTransfer", "USD", "123456", "1", "Bob", null, null, "Chase")
        assertEquals("accountAddress is required", OtcTestServer.await(vm.errorLiveData))

        vm.addPaymentWithQrcode("123456789", "otc.payment.ACHBankTransfer", "USD", "123456", "1", "Bob", null, null,
            "Chase", null, null, "021000021", "1 Main Street")
        OtcTestServer.await(vm.addPaymentLiveData)
        vm.loadPaymentMethods()
        // The account is fresh, so the list must hold exactly the one saved method; single() fails
        // on any other count.
        val saved = OtcTestServer.await(vm.paymentListLiveData) { !it.isNullOrEmpty() }!!.single()
        assertEquals("Chase", saved.bankName)
        assertEquals("021000021", saved.routingNumber)
        // The server stores the new method with isOpen set to 1.
        assertEquals(1, saved.isOpen)
    }
}
