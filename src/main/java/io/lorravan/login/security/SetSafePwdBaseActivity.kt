/*
 * Builds a password-setting screen from one layout with up to three PassTipTextView rows (old, new
 * and confirm password), where subclasses decide through the abstract hooks which rows and tips
 * appear, what counts as a valid new password and what notice to show. initViewsAndEvents applies
 * those hooks and then attaches a watcher to each row's inner etContent field. Each watcher sets
 * its row's status, and the new and confirm watchers both rerun checkPwdConfirmMatch, so editing
 * either field refreshes the mismatch tip. Every watcher ends with onPwdChanged, so subclasses see
 * row statuses that are already updated.
 */
package io.lorravan.login.security

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewTreeObserver
import android.widget.EditText
import android.widget.TextView
import io.lorravan.login.LoginManager
import io.lorravan.login.R
import io.lorravan.login.widget.PassTipTextView

/**
 * 设置安全密码页面基类
 *
 * 包含3个密码输入框（旧密码、密码、确认密码）
 * 子类通过覆写抽象方法控制各 View 的可见性和校验逻辑
 */
abstract class SetSafePwdBaseActivity : SecurityBaseActivity() {
    override fun getContentViewId() = R.layout.activity_reset_pwd

    /**
     * 是否显示旧密码行
     */
    abstract fun isOldPwdVisible(): Boolean

    /**
     * 标题文字
     */
    abstract fun getTitleText(): String

    /**
     * 是否显示提示区域（tvTip）
     */
    abstract fun isTipVisible(): Boolean

    /**
     * 获取 tvTip 显示文本
     */
    abstract fun getTipText(): String

    /**
     * 是否显示 tvTip2
     */
    abstract fun shouldShowTip2(): Boolean

    /**
     * 任一密码输入框内容变化后回调，子类用于更新其他 UI 状态
     */
    abstract fun onPwdChanged()

    /**
     * 判断密码格式是否合法，不合法时 ptPwd 显示对应错误提示
     * @param pwd 当前输入的密码
     * @return true 合法，false 不合法
     */
    abstract fun isPwdValid(pwd: String): Boolean

    /**
     * 获取密码格式不合法时的错误提示文案
     */
    abstract fun getPwdTipMessage(): String

    /**
     * 是否显示提示弹窗
     */
    abstract fun shouldShowNotice(): Boolean

    /**
     * 获取提示弹窗内容文案
     */
    abstract fun getNoticeText(): String

    override fun initViewsAndEvents() {
        viewModel.apply {
            errorLiveData.observe(this@SetSafePwdBaseActivity) {
            }
        }

        findViewById<View>(R.id.back_iv)?.setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_title)?.text = getTitleText()

        // 旧密码行显隐
        findViewById<PassTipTextView>(R.id.ptOldPwd)?.visibility =
            if (isOldPwdVisible()) View.VISIBLE else View.GONE

        // tvTip 显隐及文字
        findViewById<TextView>(R.id.tvTip)?.visibility =
            if (isTipVisible()) View.VISIBLE else View.GONE

        // The tip text is only written when the tip is visible, so a hidden tip keeps whatever
        // text the layout gives it.
        if (isTipVisible()) {
            findViewById<TextView>(R.id.tvTip)?.text = getTipText()
        }

        // tvTip2 显隐
        findViewById<TextView>(R.id.tvTip2)?.visibility =
            if (shouldShowTip2()) View.VISIBLE else View.GONE
        // 旧密码输入框监听
        findViewById<PassTipTextView>(R.id.ptOldPwd)?.findViewById<EditText>(R.id.etContent)?.addTextChangedListener(oldPwdTextWatcher)

        // 旧密码失去焦点时显示错误
        findViewById<PassTipTextView>(R.id.ptOldPwd)?.findViewById<EditText>(R.id.etContent)?.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                // On focus loss the field is read again rather than relying on the watcher's last
                // result, so leaving an untouched empty old-password field also shows the "please
                // input old password" status.
                val content = findViewById<PassTipTextView>(R.id.ptOldPwd)?.findViewById<EditText>(R.id.etContent)?.text?.toString()
                if (content.isNullOrEmpty()) {
                    findViewById<PassTipTextView>(R.id.ptOldPwd)?.setStatus(false, getString(R.string.hyp_tiny_saas_please_input_old_pas))
                } else {
                    findViewById<PassTipTextView>(R.id.ptOldPwd)?.setStatus(true, "")
                }
            }
        }

        // 密码输入框监听
        findViewById<PassTipTextView>(R.id.ptPwd)?.findViewById<EditText>(R.id.etContent)?.addTextChangedListener(pwdTextWatcher)

        // 密码第2遍输入详细监听
        findViewById<PassTipTextView>(R.id.ptPwd2)?.findViewById<EditText>(R.id.etContent)?.addTextChangedListener(pwd2TextWatcher)

        // The notice is scheduled after all listeners are attached and is posted with a delay, so
        // it does not block the setup above.
        showNoticeIfNeeded()

        // 等待 布局完成后再调用 setLinePercent
        val ptPwd2 = findViewById<PassTipTextView>(R.id.ptPwd2)
        // The title width inside the confirm row, divided by that row's width, gives one shared
        // fraction; for example, a 90px title in a 360px row yields 0.25. That fraction is applied
        // to all three rows so their lines start at the same point.
        val tvTitle = ptPwd2.findViewById<TextView>(R.id.tvTitle)
        tvTitle.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val titleWidth = tvTitle.width
                val totalWidth = ptPwd2.width
                val percent = titleWidth.toFloat() / totalWidth
                findViewById<PassTipTextView>(R.id.ptOldPwd).setLinePercent(percent)
                findViewById<PassTipTextView>(R.id.ptPwd).setLinePercent(percent)
                findViewById<PassTipTextView>(R.id.ptPwd2).setLinePercent(percent)
                // The listener removes itself after its first callback, so the percent is computed
                // once; later layout passes do not recompute it.
                tvTitle.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    /**
     * 需要时延迟500ms显示提示弹窗
     */
    fun showNoticeIfNeeded() {
        if (shouldShowNotice()) {
            // Posting on back_iv runs the dialog on the UI thread 500 ms later; if loginCallback
            // is null at that moment, no dialog is shown.
            findViewById<View>(R.id.back_iv)?.postDelayed({
                LoginManager.loginCallback?.showDialog(
                    this,
                    getString(R.string.hyp_tiny_saas_notic),
                    getNoticeText(),
                    getString(R.string.hyp_tiny_saas_iknow1),
                    null
                )
            }, 500)
        }
    }

    /**
     * 旧密码输入框变化监听：内容为空时提示请输入旧密码
     */
    private val oldPwdTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        // This runs after every edit, including deletions, so clearing the field brings the error
        // back at once.
        override fun afterTextChanged(s: Editable?) {
            val content = s?.toString()
            if (content.isNullOrEmpty()) {
                findViewById<PassTipTextView>(R.id.ptOldPwd)?.setStatus(false, getString(R.string.hyp_tiny_saas_please_input_old_pas))
            } else {
                // 有输入内容就去掉错误提示，整体状态之后失去焦点时再判断
                findViewById<PassTipTextView>(R.id.ptOldPwd)?.setStatus(true, "")
            }
            // Called on both branches so the subclass always sees the row status that was just
            // set.
            onPwdChanged()
        }
    }

    /**
     * ptPwd 输入框变化监听：密码格式校验 + 确认密码一致校验
     */
    private val pwdTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            // An empty new password returns early, after the confirm check and onPwdChanged have
            // run for this edit.
            if (s.isNullOrEmpty()) {
                findViewById<PassTipTextView>(R.id.ptPwd)?.setStatus(false, getString(R.string.hyp_tiny_saas_please_input_new_pass))
                checkPwdConfirmMatch()
                onPwdChanged()
                return
            }
            val pwdText = s.toString()
            // A valid password clears the row error, and an invalid one shows the subclass
            // message; the confirm row is then rechecked because its match depends on this value.
            if (isPwdValid(pwdText)) {
                findViewById<PassTipTextView>(R.id.ptPwd)?.setStatus(true, "")
            } else {
                findViewById<PassTipTextView>(R.id.ptPwd)?.setStatus(false, getPwdTipMessage())
            }
            checkPwdConfirmMatch()
            onPwdChanged()
        }
    }

    /**
     * ptPwd2 输入框变化监听：确认密码一致校验
     */
    private val pwd2TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            // Only the match is checked here; the new-password row status is left unchanged while
            // the confirm field is edited.
            checkPwdConfirmMatch()
            onPwdChanged()
        }
    }
    /**
     * 实时检查确认密码是否与新密码一致
     * 由 pwdTextWatcher 和 pwd2TextWatcher 调用
     */
    private fun checkPwdConfirmMatch() {
        // Both values are trimmed before comparing, so "abc " and "abc" count as matching.
        val pwd = findViewById<PassTipTextView>(R.id.ptPwd)?.findViewById<EditText>(R.id.etContent)?.text?.toString()?.trim()
        val pwd2 = findViewById<PassTipTextView>(R.id.ptPwd2)?.findViewById<EditText>(R.id.etContent)?.text?.toString()?.trim()
        // An empty confirm field gets a failed status with an empty message, so it is marked not
        // OK without showing mismatch text.
        if (pwd2.isNullOrEmpty()) {
            findViewById<PassTipTextView>(R.id.ptPwd2)?.setStatus(false, "")
            return
        }
        // This is plain string equality on the trimmed values, so an empty new password with any
        // non-empty confirm value shows the mismatch message.
        if (pwd != pwd2) {
            findViewById<PassTipTextView>(R.id.ptPwd2)?.setStatus(false, getString(R.string.hyp_tiny_saas_confirm_pwd_different))
        } else {
            findViewById<PassTipTextView>(R.id.ptPwd2)?.setStatus(true, "")
        }
    }
}
