package io.lorravan.contract.kyc

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.widget.TextView
import io.lorravan.contract.R
import io.lorravan.contract.login.LoginFlows
import io.lorravan.contract.net.http.urls.Constants
import io.lorravan.contract.ui.activity.StartUpActivity
import io.lorravan.contract.ui.activity.kyc.CalvovikPreActivity
import io.lorravan.contract.ui.activity.kyc.KycActivity
import io.lorravan.contract.ui.activity.kyc.KycFailActivity
import io.lorravan.contract.ui.activity.rmex_mycenter.KycFlowManager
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
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.io.FileOutputStream

/** KYC from the profile centre's identity row, by the route the KYC setting gives. */
@RunWith(RobolectricTestRunner::class)
class ManualKycTest {
    private lateinit var f: LoginFlows
    private val demo get() = f.server.state.accounts[State.DEMO_LOGIN]!!
    private val delay = OnboardingRoutes.approveAfterMs

    @Before
    fun setUp() {
        f = LoginFlows()
        val login = f.open(LoginActivity::class.java)
        f.type(login, io.lorravan.login.R.id.etAccount, State.DEMO_LOGIN)
        f.type(login, io.lorravan.login.R.id.etPwd, State.DEMO_PASSWORD)
        f.click(login, io.lorravan.login.R.id.tvLogin)
        // the account's check items (the pre-screen looks for its e-mail) come with the profile asked for after login
        f.until { login.isFinishing && io.lorravan.login.LoginManager.loginCallback.checkItems.isNotEmpty() }
    }

    @After
    fun tearDown() {
        KycFlowManager.kycType = KycFlowManager.KYC_ONLY_MANUAL
        OnboardingRoutes.approveAfterMs = delay
        OnboardingRoutes.rejectReason = null
        f.close()
    }

    private fun identityRow(): Activity {
        val me = f.open(MyCenterActivity::class.java)
        f.until { me.findViewById<TextView>(R.id.tv_identity_status).text.isNotEmpty() }
        assertEquals(me.getString(R.string.hyp_tiny_saas_select_certificate_30), me.findViewById<TextView>(R.id.tv_identity_status).text.toString())
        f.click(me, R.id.rl_identity)
        return me
    }

    /** A photo as the gallery hands it back. */
    private fun photo(kyc: KycActivity, slot: Int, name: String) {
        val file = File(kyc.cacheDir, "$name.jpg")
        FileOutputStream(file).use { Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        f.click(kyc, slot)
        kyc.onActivityResult(1001, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        f.idle()
    }

    /** A photo taken with the camera: "Take a photo" hands the camera a file of the app's provider, which it writes. */
    private fun cameraPhoto(kyc: KycActivity, slot: Int) {
        f.click(kyc, slot)
        val sheet = kyc.supportFragmentManager.findFragmentByTag("dialog")!!.requireView() as android.view.ViewGroup
        (0 until sheet.childCount).map { sheet.getChildAt(it) as TextView }.first { it.text == kyc.getString(R.string.take_photo) }.performClick()
        val camera = shadowOf(kyc).nextStartedActivity
        assertEquals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE, camera.action)
        val out = camera.getParcelableExtra<Uri>(android.provider.MediaStore.EXTRA_OUTPUT)!!
        val jpeg = java.io.ByteArrayOutputStream().also { Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // what the camera wrote, read back through the provider (this JDK's Robolectric can't open its file descriptor)
        shadowOf(kyc.contentResolver).registerInputStream(out, jpeg.toByteArray().inputStream())
        kyc.onActivityResult(1002, Activity.RESULT_OK, null)
        f.idle()
    }

    /** The manual form filled and committed: photos from the album, the last one taken when [camera]. */
    private fun upload(kyc: KycActivity, camera: Boolean) {
        f.type(kyc, R.id.et_name, "Demo User")
        f.type(kyc, R.id.et_number, "11010519491231002X")
        f.click(kyc, R.id.tv_yes_step_1)
        photo(kyc, R.id.view_card_front, "front")
        photo(kyc, R.id.view_card_back, "back")
        if (camera) cameraPhoto(kyc, R.id.view_card_handle) else photo(kyc, R.id.view_card_handle, "hand")
        f.click(kyc, R.id.tv_yes_step_2)
        f.click(kyc, R.id.tv_yes_step_3)
        f.until { kyc.isFinishing }
    }

    @Test
    fun manualUploadOfThreePhotosIsAcceptedAndShowsAsChecking() {
        // the route config names no KYC route: the manual upload, the app's default route
        upload(f.next(identityRow(), KycActivity::class.java), camera = true)
        assertEquals("audit", OnboardingRoutes.record(demo)["status"])

        val again = f.open(MyCenterActivity::class.java)
        f.until { again.findViewById<TextView>(R.id.tv_identity_status).text.toString() == again.getString(R.string.hyp_tiny_saas_kyc_checking) }
    }

    @Test
    fun aRefusedReviewOpensTheFailPageWithItsReasonAndVerifyAgainOpensTheForm() {
        // the stand-in's reviewer refuses (-Dstandin.kycreject) once the record under review is read
        OnboardingRoutes.approveAfterMs = 0
        OnboardingRoutes.rejectReason = "The ID photo is blurred"
        upload(f.next(identityRow(), KycActivity::class.java), camera = false)
        val me = f.open(MyCenterActivity::class.java)
        // the page shows the cached profile first; the row is tapped once the refused record has come in
        val presenter = io.lorravan.contract.common.base.activity.MvpBaseActivity::class.java.getDeclaredField("mPresenter")
            .apply { isAccessible = true }.get(me) as io.lorravan.contract.ui.activity.rmex_mycenter.KycFailPresenter
        f.until { presenter.userProfile?.kyc?.firstOrNull()?.let { KycFlowManager.mapKycStatus(it) } == "fail" }
        f.click(me, R.id.rl_identity)
        val fail = f.next(me, KycFailActivity::class.java)
        f.until { fail.findViewById<TextView>(R.id.tv_reason).text.toString() == "The ID photo is blurred" }
        f.click(fail, R.id.tv_yes)
        f.next(fail, KycActivity::class.java)
    }

    @Test
    fun anIdNumberWithAWrongCheckDigitIsCalledNotValid() {
        val kyc = f.next(identityRow(), KycActivity::class.java)
        f.type(kyc, R.id.et_name, "Demo User")
        f.type(kyc, R.id.et_number, "110105194912310021")
        val error = kyc.findViewById<TextView>(R.id.tv_number_error)
        assertEquals(android.view.View.VISIBLE, error.visibility)
        assertEquals("The ID number is not valid", error.text.toString())
    }

    @Test
    fun onboardingRouteOpensThePreScreenWithTheNameFields() {
        // the server's route config names the onboarding SDK; the app reads it as it starts, and keeps its host
        f.server.onboarding.kyc2 = "2"
        val app = org.robolectric.RuntimeEnvironment.getApplication()
        val splash = f.open(StartUpActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName))
        f.until { KycFlowManager.kycType == KycFlowManager.KYC_CALVOVIK && splash.isFinishing }
        assertEquals(f.server.host(), Constants.baseHost)
        f.next(splash, io.lorravan.contract.ui.activity.main.LorravanMainActivity::class.java)
        val pre = f.next(identityRow(), CalvovikPreActivity::class.java)
        // the demo account has an e-mail among its check items, so no e-mail binding is asked for first
        assertEquals(null, shadowOf(pre).peekNextStartedActivity())
        f.type(pre, R.id.et1, "Demo")
        f.type(pre, R.id.et2, "User")
        assertEquals(true, pre.findViewById<TextView>(R.id.tvConfirm).isEnabled)
        // a device with a camera; Confirm ignores a tap within 2 s of the last one
        shadowOf(pre.packageManager).setSystemFeature(android.content.pm.PackageManager.FEATURE_CAMERA_ANY, true)
        Thread.sleep(2100)
        f.click(pre, R.id.tvConfirm)
        // the verification token opens the document wizard on its verify link
        val wizard = f.next(pre, com.calvovik.sdk.RTSdkActivity::class.java)
        f.until { f.server.onboarding.requests.values.any { it.account == demo } }
        assertEquals("User", demo.profileExtras["lastName"])
        assertEquals("REQUESTED", OnboardingRoutes.record(demo)["status"])
        wizard.finish()
    }
}
