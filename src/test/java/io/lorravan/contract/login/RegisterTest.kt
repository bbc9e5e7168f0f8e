/*
 * Runs registration, password reset and area-code choice through the login module's screens under
 * Robolectric. Each test gets its own LoginFlows with a fresh HTTPS server, closed after the test.
 * Screens are reached the way the app reaches them: a click records a started intent, and next
 * opens the activity for that intent. The captcha is passed by handing a success answer to the
 * dialog WebView's JavaScript bridge. Codes are read from the server's outbox by recipient, and
 * results are checked on the server's accounts map as well as in the UI.
 */
package io.lorravan.contract.login

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.widget.ListView
import android.widget.TextView
import io.lorravan.contract.common.bean.CodeTypeEnum
import io.lorravan.contract.share.AppStateManager
import io.lorravan.login.LoginManager
import io.lorravan.login.R
import io.lorravan.login.ui.AreaCodeChoiceActivity
import io.lorravan.login.security.SecurityVerifyActivity
import io.lorravan.login.ui.CodeVerifyActivity
import io.lorravan.login.ui.ForgetPwdActivity
import io.lorravan.login.ui.LoginActivity
import io.lorravan.login.ui.RegisterActivity
import io.lorravan.login.ui.ResetLoginPwdActivity
import io.lorravan.login.ui.SetRegisterPwdActivity
import io.lorravan.login.utils.manmachine.ManMachineDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import io.lorravan.server.State

/** Registration from the login screen, through the captcha's stand-in page, the mailed/sent code and the password. */
@RunWith(RobolectricTestRunner::class)
class RegisterTest {
    /**
     * Assigned fresh in setUp for each test.
     */
    private lateinit var f: LoginFlows

    @Before
    fun setUp() {
        f = LoginFlows()
    }

    /**
     * Destroys every screen the test opened, logs out and shuts the server down.
     */
    @After
    fun tearDown() = f.close()

    /** The captcha page's answer, handed to the dialog's JS bridge as tencentVerify.html hands it (Robolectric runs no page script). */
    private fun passCaptcha(screen: Activity, source: String = CodeTypeEnum.REGISTER.name) {
        val dialog = ManMachineDialog.newInstance()
        dialog.show3(screen, source)
        // The dialog's WebView is private, so reflection reads it.
        val web = ManMachineDialog::class.java.getDeclaredField("webView").apply { isAccessible = true }.get(dialog) as android.webkit.WebView
        // Compares the loaded URL only up to "lang=", so whatever language value follows does not
        // matter.
        assertEquals("file:///android_asset/tencentVerify.html?lang=", shadowOf(web).lastLoadedUrl.substringBefore("lang=") + "lang=")
        val bridge = shadowOf(web).getJavascriptInterface("jsBridge")
        // Calls getData reflectively because the bridge object's class is not visible to the test.
        // The answer has ret 0 with a ticket and randstr.
        bridge.javaClass.getMethod("getData", String::class.java).apply { isAccessible = true }
            .invoke(bridge, "{\"ret\":0,\"ticket\":\"standin-ticket\",\"randstr\":\"@abc\"}")
        f.idle()
    }

    private fun register(register: RegisterActivity, name: String): SetRegisterPwdActivity {
        f.click(register, R.id.tvAgree)
        f.click(register, R.id.tvNext)
        passCaptcha(register)
        val code = f.next(register, CodeVerifyActivity::class.java)
        f.until { f.server.state.outbox[name] != null }
        // A wrong code goes in first: "000000", unless that is exactly the code the server sent,
        // in which case "111111". Example: if the outbox holds "000000", the test types "111111".
        f.type(code, R.id.etCode, "000000".takeIf { it != f.server.state.outbox[name] } ?: "111111")
        // Waits until the wrong code has opened no screen and the sent code is still in the
        // outbox. The right code follows.
        f.until { shadowOf(code).peekNextStartedActivity() == null && f.server.state.outbox[name] != null }
        f.type(code, R.id.etCode, f.server.state.outbox[name]!!)
        val pwd = f.next(code, SetRegisterPwdActivity::class.java)
        f.type(pwd, R.id.rltPwd, "Newuser123")
        f.type(pwd, R.id.etPwd2, "Newuser124")
        f.click(pwd, R.id.tvComplete)
        // Mismatched passwords must not create the account on the server.
        assertFalse("two different passwords are refused", f.server.state.accounts.containsKey(name))
        f.type(pwd, R.id.etPwd2, "Newuser123")
        Thread.sleep(600)
        f.click(pwd, R.id.tvComplete)
        f.until { f.server.state.accounts.containsKey(name) }
        return pwd
    }

    @Test
    fun registersByEmailWithAnInviteCode() {
        val login = f.open(LoginActivity::class.java)
        f.click(login, R.id.tvRegister)
        val register = f.next(login, RegisterActivity::class.java)
        f.click(register, R.id.tvEmail)
        f.type(register, R.id.etEmail, "new@lorravan.test")
        f.type(register, R.id.etInviteCode, "INV42")
        val done = register(register, "new@lorravan.test")
        // The invite code typed on the register screen reaches the server's account as its
        // invitor.
        assertEquals("INV42", f.server.state.accounts["new@lorravan.test"]!!.invitor)
        // the new account is kept for the login screen to offer
        f.until { done.isFinishing }
        // Once the password screen finishes, the login manager holds the new address as its
        // account.
        assertEquals("new@lorravan.test", LoginManager.getInstance().account)
    }

    @Test
    fun theCaptchaDialogShowsACloseIconThatClosesIt() {
        val login = f.open(LoginActivity::class.java)
        f.click(login, R.id.tvRegister)
        val register = f.next(login, RegisterActivity::class.java)
        f.click(register, R.id.tvEmail)
        f.type(register, R.id.etEmail, "new@lorravan.test")
        f.click(register, R.id.tvAgree)
        f.click(register, R.id.tvNext)
        // the captcha dialog, shown once its page has loaded (Robolectric loads no page: the test reports it loaded)
        val captcha = ManMachineDialog.newInstance()
        val dialog = captcha.show3(register, CodeTypeEnum.REGISTER.name)
        val web = ManMachineDialog::class.java.getDeclaredField("webView").apply { isAccessible = true }.get(captcha) as android.webkit.WebView
        // Progress 100 through the chrome client makes the dialog treat its page as loaded, so it
        // is shown.
        shadowOf(web).webChromeClient.onProgressChanged(web, 100)
        f.idle()
        val close = dialog.findViewById<android.widget.ImageView>(R.id.iv_close)!!
        // A drawable and a non-zero size show that the close icon is laid out and visible.
        assertTrue(dialog.isShowing && close.drawable != null && close.width > 0 && close.height > 0)
        close.performClick()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun theUserAgreementAcceptedOnRegisteringIsKept() {
        val register = f.open(RegisterActivity::class.java)
        f.click(register, R.id.tvEmail)
        f.type(register, R.id.etEmail, "new@lorravan.test")
        f.click(register, R.id.tvAgree)
        f.click(register, R.id.tvNext)
        // Tapping Next with the agreement ticked is enough to record the agreement in the app
        // state.
        assertTrue(AppStateManager.getInstance().isAgreed)
    }

    @Test
    fun resetsAForgottenPasswordThenOnlyTheNewOneSignsIn() {
        val login = f.open(LoginActivity::class.java)
        f.click(login, R.id.tvForgetPwd)
        val forget = f.next(login, ForgetPwdActivity::class.java)
        f.type(forget, R.id.etLogin, State.DEMO_LOGIN)
        f.click(forget, R.id.tvNext)
        passCaptcha(forget, CodeTypeEnum.FORGET.name)
        val check = f.next(forget, SecurityVerifyActivity::class.java)
        f.passCodeCheck(check, State.DEMO_LOGIN)
        val reset = f.next(check, ResetLoginPwdActivity::class.java)
        f.type(reset, R.id.rltPwd, "Reset1234")
        f.type(reset, R.id.etPwd2, "Reset1234")
        f.click(reset, R.id.tvComplete)
        // Waits until the server's copy of the demo account holds the new password.
        f.until { f.server.state.accounts[State.DEMO_LOGIN]!!.password == "Reset1234" }

        // Tries the old password and then the new one, each on a fresh login screen. A rise in the
        // toast count marks that the response arrived. Only the new password leaves the app logged
        // in.
        for ((pwd, accepted) in listOf(State.DEMO_PASSWORD to false, "Reset1234" to true)) {
            val again = f.open(LoginActivity::class.java)
            f.type(again, R.id.etAccount, State.DEMO_LOGIN)
            f.type(again, R.id.etPwd, pwd)
            val toasts = ShadowToast.shownToastCount()
            f.click(again, R.id.tvLogin)
            f.until { ShadowToast.shownToastCount() > toasts }
            assertEquals(accepted, LoginManager.isLogin())
        }
    }

    @Test
    fun theFirstIndexLetterScrollsToItsCountriesAndIsMarked() {
        val codes = f.open(AreaCodeChoiceActivity::class.java)
        val letters = codes.findViewById<ListView>(R.id.right_listview)
        letters.performItemClick(letters.getChildAt(0), 0, 0)
        f.idle()
        val list = codes.findViewById<ListView>(R.id.listView)
        assertEquals("a*Australia*61", list.adapter.getItem(list.firstVisiblePosition))
        // Collects the indices of letters whose text background is a GradientDrawable. Only the
        // first letter, the one clicked, may be marked.
        val marked = (0 until letters.childCount).filter { letters.getChildAt(it).findViewById<TextView>(R.id.textView).background is GradientDrawable }
        assertEquals(listOf(0), marked)
    }

    @Test
    fun registersByPhoneWithAnAreaCodePickedBySearch() {
        val register = f.open(RegisterActivity::class.java)
        f.click(register, R.id.tvAreaCode)
        val codes = f.next(register, AreaCodeChoiceActivity::class.java)
        f.type(codes, R.id.et_content, "Singapore")
        val list = codes.findViewById<ListView>(R.id.listView)
        f.until { list.adapter.count > 0 }
        val row = list.adapter.getView(0, null, list)
        assertTrue(row.findViewById<TextView>(R.id.country_tv).text.contains("Singapore"))
        list.performItemClick(row, 0, 0)
        f.idle()
        assertTrue(codes.isFinishing)
        // The picker's result never reaches the register screen by itself in this test, so
        // receiveResult hands it the picker's result code and intent.
        shadowOf(register).receiveResult(Intent(register, AreaCodeChoiceActivity::class.java), shadowOf(codes).resultCode, shadowOf(codes).resultIntent)
        assertEquals("65", register.findViewById<TextView>(R.id.tvAreaCode).text.toString())
        f.type(register, R.id.etPhone, "81234567")
        // A phone registration uses the number as the account key in the server's outbox and
        // accounts.
        register(register, "81234567")
        assertEquals("65", f.server.state.accounts["81234567"]!!.areaCode)
    }
}
