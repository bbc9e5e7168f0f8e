/*
 * Drives sign-in and the profile centre's security screens in Robolectric, checking each change
 * both on screen and in the account state of the server that LoginFlows exposes. setUp creates a
 * new LoginFlows for every test and tearDown closes it, so no test sees another's screens or
 * sessions. logIn and securityCentre are the shared entry paths: a test signs in first, then
 * reopens the security centre after each change to read the refreshed status texts. A refusal
 * shows up as a new toast together with an unchanged account, and a success as the changed account
 * field or LoginManager state.
 */
package io.lorravan.contract.login

import android.app.Activity
import android.widget.TextView
import io.lorravan.contract.R
import io.lorravan.contract.manager.StorageCache
import io.lorravan.contract.ui.activity.rmex_mycenter.MyCenterActivity
import io.lorravan.contract.ui.activity.safesetting.SafeSettingActivity
import io.lorravan.login.LoginManager
import io.lorravan.login.security.BindEmailActivity
import io.lorravan.login.security.FundPwdGuideActivity
import io.lorravan.login.security.ResetPwdActivity
import io.lorravan.login.security.GoogleAuthBindActivity
import io.lorravan.login.security.SecurityVerifyActivity
import io.lorravan.login.security.SetFundPwdActivity
import io.lorravan.login.security.UnbindGoogleAuthActivity
import io.lorravan.login.security.widget.SecurityInputTextView
import io.lorravan.login.ui.LoginActivity
import io.lorravan.server.SecurityRoutes
import io.lorravan.server.State
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import io.lorravan.login.R as LR

/** Signed in from the login screen, the profile centre's security centre: Google Authenticator, the fund password, logout. */
@RunWith(RobolectricTestRunner::class)
class SecurityCentreTest {
    private lateinit var f: LoginFlows
    /**
     * A getter, not a stored value, so every read looks the demo account up again in the server's
     * accounts map and sees changes the screens have made; the !! fails the test at once if that
     * account is absent.
     */
    private val demo get() = f.server.state.accounts[State.DEMO_LOGIN]!!

    @Before
    fun setUp() {
        f = LoginFlows()
    }

    @After
    fun tearDown() = f.close()

    /**
     * Opens the login screen with a true returnToCaller extra and submits the demo login with the
     * given password; it returns without waiting, so callers wait on isFinishing or on a toast
     * themselves.
     */
    private fun logIn(password: String): LoginActivity {
        val login = f.open(LoginActivity::class.java, android.content.Intent().putExtra("returnToCaller", true))
        f.type(login, LR.id.etAccount, State.DEMO_LOGIN)
        f.type(login, LR.id.etPwd, password)
        f.click(login, LR.id.tvLogin)
        return login
    }

    /**
     * Opens the profile centre, taps its security-settings row and returns the SafeSettingActivity
     * that tap started; each call opens a new centre, which is how later steps see statuses
     * updated after a change.
     */
    private fun securityCentre(): SafeSettingActivity {
        val centre = f.open(MyCenterActivity::class.java)
        f.click(centre, R.id.rl_safe_setting)
        return f.next(centre, SafeSettingActivity::class.java)
    }

    /**
     * Reads a TextView's text by id as a String, for comparison with resource strings.
     */
    private fun status(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    @Test
    fun logInRefusesEmptyAndWrongThenSignsInWithTheAccountsCheckItems() {
        val empty = f.open(LoginActivity::class.java)
        // Login with both fields empty must leave the session signed out.
        f.click(empty, LR.id.tvLogin)
        assertFalse(LoginManager.isLogin())
        // The toast count before the wrong attempt is the baseline, so only a toast shown after it
        // ends the wait below.
        val toasts = ShadowToast.shownToastCount()
        logIn("Wrong999")
        f.until { ShadowToast.shownToastCount() > toasts }
        assertFalse(LoginManager.isLogin())

        val login = logIn(State.DEMO_PASSWORD)
        f.until { login.isFinishing }
        assertTrue(LoginManager.isLogin())
        // The check items arrive after the screen finishes, so the test waits for them; for the
        // demo account the only item is email.
        f.until { LoginManager.loginCallback.checkItems.isNotEmpty() }
        assertEquals(listOf("email"), LoginManager.loginCallback.checkItems.map { it.mName })
    }

    @Test
    fun bindsGoogleAuthenticatorThenUnbindsIt() {
        val login = logIn(State.DEMO_PASSWORD)
        f.until { login.isFinishing }
        var centre = securityCentre()
        // The status must first show the bind text, the state of an account without an
        // authenticator.
        f.until { status(centre, R.id.tvGoogleStatus) == centre.getString(R.string.hyp_tiny_saas_security_bind) }
        f.click(centre, R.id.rlGoogleAuth)
        val bind = f.next(centre, GoogleAuthBindActivity::class.java)
        f.until { status(bind, LR.id.tvCode).isNotEmpty() }
        // The key shown on the bind screen is the secret whose current code totp computes later.
        val key = status(bind, LR.id.tvCode)
        f.click(bind, LR.id.tvConfirm)
        // the e-mail check (behavior 31), then the Google code (32)
        val mailCheck = f.next(bind, SecurityVerifyActivity::class.java)
        f.passCodeCheck(mailCheck, State.DEMO_LOGIN)
        val googleCheck = f.next(mailCheck, SecurityVerifyActivity::class.java)
        // Types a code known to differ from the current one: 000000, unless that happens to be the
        // current code, in which case 111111.
        f.type(googleCheck, LR.id.security_input_code, "000000".takeIf { it != totp(key) } ?: "111111")
        val toasts = ShadowToast.shownToastCount()
        f.click(googleCheck, LR.id.tvConfirm)
        f.until { ShadowToast.shownToastCount() > toasts }
        // A refused code must leave no key stored on the account.
        assertNull("a wrong Google code is refused", demo.googleKey)
        f.type(googleCheck, LR.id.security_input_code, totp(key))
        f.click(googleCheck, LR.id.tvConfirm)
        // The correct code stores on the account exactly the key that was shown.
        f.until { demo.googleKey == key }

        centre = securityCentre()
        f.until { status(centre, R.id.tvGoogleStatus) == centre.getString(R.string.hyp_tiny_saas_reun_bind) }
        // With an authenticator bound, the login check items list google after email.
        assertEquals(listOf("email", "google"), LoginManager.loginCallback.checkItems.map { it.mName })
        f.click(centre, R.id.rlGoogleAuth)
        val unbind = f.next(centre, UnbindGoogleAuthActivity::class.java)
        f.click(unbind, LR.id.tvConfirm)
        val check = f.next(unbind, SecurityVerifyActivity::class.java)
        // Google first; the method picker offers e-mail too, which is picked
        assertEquals(check.getString(LR.string.hyp_tiny_saas_google_auth), status(check, LR.id.tv_title))
        f.click(check, LR.id.tvChangeType)
        // The picker fragment is found by its tag select_verify; the !! fails the test if tapping
        // tvChangeType showed none.
        val picker = check.supportFragmentManager.findFragmentByTag("select_verify")!!
        // The first entry switches verification to e-mail, as the title asserted next shows.
        picker.requireView().findViewById<android.view.View>(LR.id.tv_security_item1).performClick()
        f.idle()
        assertEquals(check.getString(LR.string.hyp_tiny_saas_email_auth), status(check, LR.id.tv_title))
        f.passCodeCheck(check, State.DEMO_LOGIN)
        f.until { demo.googleKey == null }
    }

    @Test
    fun setsTheFundPasswordThenChangesItAndLogsOut() {
        val login = logIn(State.DEMO_PASSWORD)
        f.until { login.isFinishing }
        var centre = securityCentre()
        // Without a fund password the row shows the go-to-set text.
        f.until { status(centre, R.id.tvZJMMStatus) == centre.getString(R.string.hyp_tiny_saas_go_to_set) }
        f.click(centre, R.id.rlZJMM)
        val set = f.next(centre, SetFundPwdActivity::class.java)
        f.type(set, LR.id.ptPwd, "Fund1234")
        f.type(set, LR.id.ptPwd2, "Fund9999")
        // Confirm stays disabled while the two new entries differ.
        assertFalse("two different entries are refused", set.findViewById<TextView>(LR.id.tvConfirm).isEnabled)
        f.type(set, LR.id.ptPwd2, "Fund1234")
        f.click(set, LR.id.tvConfirm)
        f.passCodeCheck(f.next(set, SecurityVerifyActivity::class.java), State.DEMO_LOGIN)
        // The account holds the fund password as typed, so the wait compares it directly with
        // Fund1234.
        f.until { demo.assetPwd == "Fund1234" }

        centre = securityCentre()
        // Once a fund password is set, the row shows the change text and opens
        // FundPwdGuideActivity rather than the set screen.
        f.until { status(centre, R.id.tvZJMMStatus) == centre.getString(R.string.hyp_tiny_saas_change) }
        f.click(centre, R.id.rlZJMM)
        val guide = f.next(centre, FundPwdGuideActivity::class.java)
        f.click(guide, LR.id.rlModifyPwd)
        val change = f.next(guide, SetFundPwdActivity::class.java)
        f.type(change, LR.id.ptOldPwd, "Wrong123")
        f.type(change, LR.id.ptPwd, "Fund5678")
        f.type(change, LR.id.ptPwd2, "Fund5678")
        val toasts = ShadowToast.shownToastCount()
        f.click(change, LR.id.tvConfirm)
        f.until { ShadowToast.shownToastCount() > toasts }
        // No next activity was started after the wrong old password, so no verification screen
        // followed the refusal.
        assertNull("a wrong old fund password is refused", shadowOf(change).peekNextStartedActivity())
        f.type(change, LR.id.ptOldPwd, "Fund1234")
        f.click(change, LR.id.tvConfirm)
        f.passCodeCheck(f.next(change, SecurityVerifyActivity::class.java), State.DEMO_LOGIN)
        f.until { demo.assetPwd == "Fund5678" }

        // Logout from the profile centre ends the session on the server
        val session = LoginManager.getInstance().getToken()
        val me = f.open(MyCenterActivity::class.java)
        f.click(me, R.id.tvLogout)
        // Logout first shows a confirmation dialog; tv_yes confirms it.
        f.until { ShadowDialog.getLatestDialog()?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(LR.id.tv_yes).performClick()
        f.until { !f.server.state.sessions.containsKey(session) }
        assertFalse(LoginManager.isLogin())
    }

    @Test
    fun loggingOutDropsTheProfileTheScreensRead() {
        val login = logIn(State.DEMO_PASSWORD)
        // Waits for both the finished login screen and the cached profile, since the profile can
        // land after the screen closes.
        f.until { login.isFinishing && StorageCache.getUserProfile() != null }
        assertEquals(State.DEMO_LOGIN, StorageCache.getUserProfile()!!.email)

        // Fully qualified because the imported LoginManager is a different class with the same
        // simple name.
        io.lorravan.contract.sdk.tt.saas.LoginManager.onLogout()
        // the security centre, share and payment-account screens read the profile from StorageCache
        assertNull(StorageCache.getUserProfile())
    }

    @Test
    fun emptyingTheNewFundPasswordDisablesConfirm() {
        // Opened with no sign-in: enabling Confirm is checked on the screen alone.
        val set = f.open(SetFundPwdActivity::class.java)
        f.type(set, LR.id.ptPwd, "Fund1234")
        f.type(set, LR.id.ptPwd2, "Fund1234")
        assertTrue(set.findViewById<TextView>(LR.id.tvConfirm).isEnabled)
        // Clearing only the first entry must disable Confirm again, even though the second entry
        // still holds Fund1234.
        f.type(set, LR.id.ptPwd, "")
        assertFalse("an empty password is refused", set.findViewById<TextView>(LR.id.tvConfirm).isEnabled)
    }

    @Test
    fun bindsAnEmailToAPhoneAccountAndChangesTheLoginPassword() {
        // Registers a phone account with no e-mail; the returned account object is read later to
        // see the bound address and the changed password.
        val phone = f.server.state.register(null, "81230000", "65", "Phone1234", null)
        // The area code is set before login so that the number 81230000 is signed in under 65, the
        // code it was registered with.
        LoginManager.getInstance().areaCode = "65"
        val login = f.open(LoginActivity::class.java)
        f.type(login, LR.id.etAccount, "81230000")
        f.type(login, LR.id.etPwd, "Phone1234")
        f.click(login, LR.id.tvLogin)
        f.until { login.isFinishing }
        var centre = securityCentre()
        f.until { status(centre, R.id.tvEmailStatus) == centre.getString(R.string.hyp_tiny_saas_security_bind) }
        f.click(centre, R.id.rlEmail)
        val bind = f.next(centre, BindEmailActivity::class.java)
        f.type(bind, LR.id.security_input_email, "phone@lorravan.test")
        // The code field's right button requests an e-mail code; the server's outbox, keyed by the
        // address, then holds it.
        bind.findViewById<SecurityInputTextView>(LR.id.security_input_code).rightButtonView.performClick()
        f.until { f.server.state.outbox["phone@lorravan.test"] != null }
        f.type(bind, LR.id.security_input_code, f.server.state.outbox["phone@lorravan.test"]!!)
        f.click(bind, LR.id.tvConfirm)
        // then the code of the phone the account has
        f.passCodeCheck(f.next(bind, SecurityVerifyActivity::class.java), "81230000")
        f.until { phone.email == "phone@lorravan.test" }

        centre = securityCentre()
        // After the bind the e-mail row shows the already-bound text.
        f.until { status(centre, R.id.tvEmailStatus) == centre.getString(R.string.hyp_tiny_saas_already_bind) }
        f.click(centre, R.id.rlLoginPwd)
        val change = f.next(centre, ResetPwdActivity::class.java)
        f.type(change, LR.id.ptOldPwd, "Wrong1234")
        f.type(change, LR.id.ptPwd, "Newpass123")
        f.type(change, LR.id.ptPwd2, "Newpass123")
        val toasts = ShadowToast.shownToastCount()
        f.click(change, LR.id.tvConfirm)
        f.until { ShadowToast.shownToastCount() > toasts }
        // A wrong old password leaves the stored password as it was.
        assertEquals("a wrong old password is refused", "Phone1234", phone.password)
        f.type(change, LR.id.ptOldPwd, "Phone1234")
        f.click(change, LR.id.tvConfirm)
        f.until { phone.password == "Newpass123" }
    }

    /**
     * Computes the code through SecurityRoutes.totp at the current 30-second step; for example at
     * 95,000 ms since the epoch the step is 95000 / 30000 = 3.
     */
    private fun totp(key: String) = SecurityRoutes.totp(key, System.currentTimeMillis() / 30000)
}
