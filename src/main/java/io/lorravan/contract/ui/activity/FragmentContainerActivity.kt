/*
 * Hosts one fragment, chosen by the name stored under FRAGMENT in the launching intent, inside a
 * container with a title bar. The fragment receives the intent's extras as its arguments and this
 * activity as its title controller, so its calls to the title and right-image setters update this
 * screen's bar. The companion's start method builds the launching intent, copying a map of
 * parcelable values into it as extras.
 */
package io.lorravan.contract.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import io.lorravan.contract.R
import io.lorravan.contract.base.BaseFragment
import io.lorravan.contract.base.TitleController
import io.lorravan.contract.common.base.activity.BaseActivity
import io.lorravan.contract.ui.utils.FragmentFactory
import io.lorravan.contract.ui.utils.FragmentIntentBuilder
import java.util.HashMap

class FragmentContainerActivity : BaseActivity(), TitleController {
    override fun getContentViewId() = R.layout.activity_fragment_container

    override fun initViewsAndEvents() {
        // Without an intent there is no fragment name to read, so the screen closes at once.
        if (intent == null) {
            finish()
            return
        }

        val fragment = intent.getStringExtra(FRAGMENT)
        if (fragment != null) {
            val baseFragment: BaseFragment = FragmentFactory.create(fragment)
            // The whole extras bundle is passed on, so the FRAGMENT entry also reaches the
            // fragment's arguments.
            baseFragment.arguments = intent.extras
            baseFragment.setTitleController(this)
            supportFragmentManager.beginTransaction()
                .add(R.id.fg_container, baseFragment)
                .commitAllowingStateLoss()
        }

        findViewById<View>(com.example.kyx_calvovik.R.id.back_iv).setOnClickListener { finish() }
    }

    override fun setOnRightImageClick(listener: View.OnClickListener?) {
        val view = findViewById<ImageView>(R.id.iv_right)
        // A null listener still installs a click handler that does nothing.
        view.setOnClickListener { listener?.onClick(view) }
    }

    override fun setRightImageResource(res: Int) {
        findViewById<ImageView>(R.id.iv_right).setImageResource(res)
    }

    override fun setTitle(title: String?) {
        // A null title leaves the current text unchanged.
        title?.let { findViewById<TextView>(R.id.tv_title).text = it }
    }

    override fun setTitle(titleId: Int) {
        setTitle(getString(titleId))
    }

    companion object Launcher {
        const val FRAGMENT = "fragment"
        const val TITLE = "title"

        /** Opens the container for the named fragment, passing the given values as intent extras. */
        fun start(context: Context, fragment: String, map: HashMap<String, Parcelable>?) {
            val intentBuilder = FragmentIntentBuilder(context, fragment)
            // With a null map no extras intent is set, so the builder starts with only the
            // fragment name.
            map?.let {
                val extrasIntent = Intent()
                for ((key, value) in it) {
                    extrasIntent.putExtra(key, value)
                }
                intentBuilder.setIntent(extrasIntent)
            }
            intentBuilder.start()
        }
    }
}
