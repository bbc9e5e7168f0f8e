/*
 * Login screens extend this to get a shared header: after the parent onCreate, the title and tips
 * come from subclass methods and the close icon finishes the activity.
 */
package io.lorravan.login.ui

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import io.lorravan.contract.common.base.BasePresenter
import io.lorravan.contract.common.base.activity.MvpBaseActivity
import io.lorravan.login.R

/**
 * activity 只确保 onCreate 方法的通用性，需要扩展会在子类处理
 */
abstract class BaseLoginActivity<T : BasePresenter<*>> : MvpBaseActivity<T>() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Each view is optional: ?. skips any id missing from the subclass layout.
        findViewById<TextView>(R.id.tvTitle)?.apply {
            text = getString(getTitleResId())
        }
        findViewById<TextView>(R.id.tvTips)?.apply {
            text = getTipsText()
        }

        findViewById<ImageView>(R.id.ivClose)?.apply {
            setOnClickListener { finish() }
        }
    }

    abstract fun getTitleResId(): Int

    abstract fun getTipsText(): String
}
