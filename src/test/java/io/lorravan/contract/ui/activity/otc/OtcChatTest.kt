/*
 * Checks the order chat path in Robolectric. OtcIMActivity.openConversation builds an intent from
 * an order map; the test resolves that intent through the package manager and launches the
 * activity with it. It then reads the order header views, and finally passes a bare message
 * through the IM kit's global send interceptor, which must now tag it with the order's id.
 * AppRuntime is initialised with the application before any of this.
 */
package io.lorravan.contract.ui.activity.otc

import android.widget.TextView
import io.lorravan.contract.R
import io.lorravan.contract.common.AppRuntime
import io.lorravan.contract.ui.activity.otc.cw_otc.OtcIMActivity
import io.rong.imkit.IMCenter
import io.rong.imlib.model.Message
import io.rong.imlib.model.MessageContent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Opening an order's chat with the counter-party: the route reaches the chat screen, which shows the order and tags each sent message with it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class OtcChatTest {

    @Test
    fun theOrdersChatShowsTheOrderAndTagsSentMessagesWithItsNumber() {
        val app = RuntimeEnvironment.getApplication()
        AppRuntime.getInstance().init(app)
        // The order is a plain map, and only some keys are checked below: oppositeUserName becomes
        // the name, totalAmount the shown total, status picks the pay-state text, and id becomes
        // the orderNo tag.
        val order = hashMapOf<String, Any>(
            "id" to "7001", "oppositeUserIMID" to "im-42", "oppositeUserName" to "Bob",
            "totalAmount" to 150.0, "payCoinName" to "CNY", "countdown" to 0L, "status" to 1
        )
        OtcIMActivity.openConversation(app, "im-42", order)
        val intent = shadowOf(app).nextStartedActivity
        // Resolving through the package manager also proves the intent reaches a declared
        // activity, not just a class name.
        assertEquals(OtcIMActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)!!.activityInfo.name)
        assertEquals("im-42", intent.getStringExtra("targetId"))

        val chat = Robolectric.buildActivity(OtcIMActivity::class.java, intent).setup().get()
        assertEquals("Bob", chat.findViewById<TextView>(R.id.name).text.toString())
        // The Double 150.0 is expected as its plain toString text, with no currency or grouping.
        assertEquals("150.0", chat.findViewById<TextView>(R.id.total_money).text.toString())
        assertEquals(chat.getString(R.string.hyp_tiny_saas_paied_), chat.findViewById<TextView>(R.id.pay_state).text.toString())

        val message = Message(MessageContent())
        IMCenter.getInstance().messageInterceptor.interceptOnSendMessage(message)
        // The string id "7001" must come out as the unquoted JSON number 7001.
        assertEquals("{\"orderNo\":7001}", message.content.extra)
    }
}
