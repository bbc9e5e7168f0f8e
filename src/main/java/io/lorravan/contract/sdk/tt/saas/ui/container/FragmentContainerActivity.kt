/*
 * Hosts one fragment picked by a name in an intent extra, and acts as that fragment's title bar
 * controller. start passes the name to FragmentContainerBuilder. On creation the activity gets an
 * instance from FragmentRegistry and adds it to the container. The fragment can later set the
 * title, right image and right click through the TitleController methods.
 */
package io.lorravan.contract.sdk.tt.saas.ui.container

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import io.lorravan.contract.base.TitleController
import io.lorravan.contract.common.base.activity.BaseActivity
import io.lorravan.contract.sdk.tt.saas.R

/**
 * 片段容器Activity
 */
class FragmentContainerActivity : BaseActivity(), TitleController {

    companion object {

        const val TITLE: String = "title"

        const val FRAGMENT: String = "fragment"

        fun start(context: Context,
                  fragment: String) {
            FragmentContainerBuilder(context,
                    fragment).launch()
        }
    }

    override fun getContentViewId(): Int = R.layout.activity_fragment_container

    override fun initViewsAndEvents() {
        if (intent == null) {
            finish()
            return
        }
        // If the name is missing or the registry returns null, the container stays empty, but the
        // back button below is still wired.
        val fragmentName = intent.getStringExtra(FRAGMENT)
        if (fragmentName != null) {
            val fragment = FragmentRegistry.create(fragmentName)
            if (fragment != null) {
                // The whole extras bundle is passed on, so the fragment also receives the FRAGMENT
                // key next to its own keys.
                fragment.arguments = intent.extras
                fragment.setTitleController(this)
                supportFragmentManager
                        .beginTransaction()
                        .add(R.id.fg_container, fragment)
                        .commitAllowingStateLoss()
            }
        }
        findViewById<View>(R.id.back_iv)
                .setOnClickListener { finish() }

    }

    override fun setOnRightImageClick(listener: View.OnClickListener?) {
        val right = findViewById<ImageView>(R.id.iv_right)
        // A null listener still installs a handler, which then does nothing on click.
        right.setOnClickListener {
            listener?.onClick(right)
        }
    }

    override fun setRightImageResource(res: Int) {
        val right = findViewById<ImageView>(R.id.iv_right)
        right.setImageResource(res)
    }

    override fun setTitle(title: String?) {
        // A null title leaves the current text unchanged.
        if (title != null) {
            val titleView = findViewById<TextView>(R.id.tv_title)
            titleView.text = title
        }
    }

    override fun setTitle(titleId: Int) {
        setTitle(getString(titleId))
    }
}
