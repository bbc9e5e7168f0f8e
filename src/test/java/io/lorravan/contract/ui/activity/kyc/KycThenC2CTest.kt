/*
 * Drives one signed-in journey end to end under Robolectric: the demo account signs in through the
 * login screen, the personal centre opens the identity screen, a name, a number and three
 * generated photos are submitted, and after the review delay the C2C advert list opens the first
 * advert's buy form. setUp shortens OnboardingRoutes.approveAfterMs to 1000 ms and tearDown puts
 * back the value captured when the test instance was built. The 1100 ms sleep after submission
 * relies on that shortened delay, so the two must change together. The buy form is checked twice
 * on one screen: a refused amount first, then an accepted one that leads to the order detail.
 */
package io.lorravan.contract.ui.activity.kyc

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import io.lorravan.contract.R
import io.lorravan.contract.databinding.FragmentOtcShortcutOrderDetailsDownstairsBinding
import io.lorravan.contract.databinding.ItemOtcBusinessAdvertisementBinding
import io.lorravan.contract.login.LoginFlows
import io.lorravan.contract.ui.activity.otc.OtcEntry
import io.lorravan.contract.ui.activity.otc.tiny.C2CAdListWrapperActivity
import io.lorravan.contract.ui.activity.otc.tiny.OTCShortcutBuyActivity
import io.lorravan.contract.ui.activity.otc.tiny.OTCShortcutOrderDetailActivity
import io.lorravan.contract.ui.activity.rmex_mycenter.MyCenterActivity
import io.lorravan.login.ui.LoginActivity
import io.lorravan.server.OnboardingRoutes
import io.lorravan.server.State
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.io.FileOutputStream

/** From the start: sign in, submit the manual KYC, and once the reviewer has approved it buy on a C2C advert. */
@RunWith(RobolectricTestRunner::class)
class KycThenC2CTest {
    /**
     * Created fresh in setUp and closed in tearDown, so no screen or state carries over from
     * another test.
     */
    private lateinit var f: LoginFlows
    /**
     * Read when the instance is constructed, before setUp overwrites it; JUnit 4 builds a new
     * instance per test method, so this holds the value that was in force before this test.
     */
    private val delay = OnboardingRoutes.approveAfterMs

    @Before
    fun setUp() {
        // The sleep after submission (1100 ms) has to outlast this delay, so the approval is due
        // by the time the C2C list loads.
        OnboardingRoutes.approveAfterMs = 1000
        f = LoginFlows()
    }

    @After
    fun tearDown() {
        // Restored before close so later tests see the original approval delay even if this one
        // failed.
        OnboardingRoutes.approveAfterMs = delay
        f.close()
    }

    /**
     * Feeds one identity photo into the given slot: it writes an 800 x 600 ARGB bitmap as a
     * quality-90 JPEG into the activity's cache, clicks the slot as a user would before picking,
     * then hands the file's Uri back through onActivityResult with request code 1001 and
     * RESULT_OK.
     */
    private fun photo(kyc: KycActivity, slot: Int, name: String) {
        val file = File(kyc.cacheDir, "$name.jpg")
        // use closes the stream even if compress throws, so the file is complete before its Uri is
        // delivered.
        FileOutputStream(file).use { Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        f.click(kyc, slot)
        kyc.onActivityResult(1001, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        f.idle()
    }

    @Test
    fun anApprovedKycLetsTheUserBuyOnAC2CAdvert() {
        val login = f.open(LoginActivity::class.java)
        f.type(login, io.lorravan.login.R.id.etAccount, State.DEMO_LOGIN)
        f.type(login, io.lorravan.login.R.id.etPwd, State.DEMO_PASSWORD)
        f.click(login, io.lorravan.login.R.id.tvLogin)
        // Signing in is done only when the screen is finishing and the login callback holds check
        // items; opening the centre earlier could show the signed-out state.
        f.until { login.isFinishing && io.lorravan.login.LoginManager.loginCallback.checkItems.isNotEmpty() }

        val me = f.open(MyCenterActivity::class.java)
        // A non-empty identity status means the centre has its user data before the identity row
        // is clicked.
        f.until { me.findViewById<TextView>(R.id.tv_identity_status).text.isNotEmpty() }
        f.click(me, R.id.rl_identity)
        val kyc = f.next(me, KycActivity::class.java)
        f.type(kyc, R.id.et_name, "Demo User")
        f.type(kyc, R.id.et_number, "11010519491231002X")
        // The three step buttons are pressed in order; the photos are supplied between the first
        // and second.
        f.click(kyc, R.id.tv_yes_step_1)
        photo(kyc, R.id.view_card_front, "front")
        photo(kyc, R.id.view_card_back, "back")
        photo(kyc, R.id.view_card_handle, "hand")
        f.click(kyc, R.id.tv_yes_step_2)
        f.click(kyc, R.id.tv_yes_step_3)
        // A finishing identity screen marks a completed submission.
        f.until { kyc.isFinishing }
        // Real time, not looper time, so the approval delay measured on the server side has
        // passed.
        Thread.sleep(1100)

        // the Trade tab's OTC chooser -> C2C
        val c2c = OtcEntry.fromStart(f, kyc.application, "3", C2CAdListWrapperActivity::class.java)
        // Both the child count and the binding are checked below because the list first shows an
        // empty view that has no advert binding.
        val list = c2c.findViewById<RecyclerView>(R.id.recycler_view)
        // the list shows its empty view until the adverts arrive
        f.until { list.childCount > 0 && DataBindingUtil.getBinding<ItemOtcBusinessAdvertisementBinding>(list.getChildAt(0)) != null }
        Thread.sleep(1010)
        // The !! makes the test fail at once if the first row has lost its advert binding.
        DataBindingUtil.getBinding<ItemOtcBusinessAdvertisementBinding>(list.getChildAt(0))!!.subtitleView.performClick()

        // the buy form: an amount outside the advert's limits (10 - 2000) is refused, 100 is placed
        val form = f.next(c2c, OTCShortcutBuyActivity::class.java)
        form.findViewById<EditText>(R.id.etInput).setText("5")
        form.findViewById<TextView>(R.id.tvConfirm).performClick()
        // The refusal is read from the form's view model rather than from a toast, and the form
        // stays open for a second attempt.
        f.until { form.viewModel.errorLiveData.value != null }
        assertEquals("The amount is outside the advert's limits", form.viewModel.errorLiveData.value)
        // Within the limits, so this confirm is expected to open the order detail instead of
        // setting an error.
        form.findViewById<EditText>(R.id.etInput).setText("100")
        form.findViewById<TextView>(R.id.tvConfirm).performClick()
        val order = f.next(form, OTCShortcutOrderDetailActivity::class.java)
        // the order's price with its own digits
        f.until { DataBindingUtil.getBinding<FragmentOtcShortcutOrderDetailsDownstairsBinding>(order.fragment.requireView())!!.tvStatus.text.toString() == "7.21 CNY" }
    }
}
