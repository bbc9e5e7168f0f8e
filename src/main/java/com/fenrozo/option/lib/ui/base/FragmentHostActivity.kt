/*
 * Shows one fragment chosen at run time, with a title, both taken from the launching intent.
 * launch packs the fragment class name, the title and an optional argument bundle as extras.
 * initView creates that fragment with those arguments and puts it into the container. Back presses
 * go to the fragment first when it implements the callback interface.
 */
package com.fenrozo.option.lib.ui.base

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.fenrozo.option.lib.R

/**
 * @desc Fragment宿主Activity
 */
class FragmentHostActivity : BaseActivity() {

    companion object {
        fun launch(
            context: Context,
            fragmentClassName: String,
            title: String,
            args: Bundle? = null
        ) {
            val intent = Intent(context, FragmentHostActivity::class.java).apply {
                putExtra("fragmentClassName", fragmentClassName)
                putExtra("title", title)
                // The args extra is set only when a bundle is given, so getBundleExtra yields null
                // and the fragment gets no arguments.
                args?.let { putExtra("args", it) }
            }
            context.startActivity(intent)
        }
    }

    interface OnBackPressedCallback {
        /**
         * called when the user presses the back button.
         */
        fun onBackPressed(): Boolean
    }

    override fun getContentViewId(): Int = R.layout.legend_option_activity_fragment_host

    override fun initView() {
        val fragmentClassName = intent.getStringExtra("fragmentClassName")
        val args = intent.getBundleExtra("args")
        // A missing or empty class name leaves the container empty instead of failing on
        // instantiation.
        if(!fragmentClassName.isNullOrEmpty()){
            val fragment = Fragment.instantiate(this, fragmentClassName, args)
            supportFragmentManager.beginTransaction()
                .replace(R.id.fl_container, fragment)
                .commitAllowingStateLoss()
        }
    }

    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(R.id.fl_container)
        // The press is consumed only when the fragment implements the callback and returns true;
        // otherwise the activity's default handling runs.
        if (fragment !is OnBackPressedCallback || !fragment.onBackPressed()) {
            super.onBackPressed()
        }
    }

    fun updateTitle(title: String?) {
        // The safe call skips the update when the layout has no view with this id.
        findViewById<TextView>(R.id.tvTitle)?.text = title
    }

    override fun initTitle(): String? = intent.getStringExtra("title")
}
