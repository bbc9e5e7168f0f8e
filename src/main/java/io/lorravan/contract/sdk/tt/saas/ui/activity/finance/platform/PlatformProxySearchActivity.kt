/*
 * Hosts a search box above a LowerLevelDataFragment and forwards each edit of the box to the
 * fragment's search. The fragment starts with summary and filter hidden, search mode on and an
 * empty key.
 */
package io.lorravan.contract.sdk.tt.saas.ui.activity.finance.platform

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import io.lorravan.contract.common.base.activity.BaseActivity
import io.lorravan.contract.sdk.tt.saas.R
import io.lorravan.contract.util.ThreadUtils
import kotlinx.android.synthetic.main.activity_platform_search.*

class PlatformProxySearchActivity : BaseActivity() {

    private var fragment: LowerLevelDataFragment? = null

    companion object Launcher {
        fun start(context: Context) {
            context.startActivity(Intent(context, PlatformProxySearchActivity::class.java))
        }
    }

    override fun getContentViewId(): Int = R.layout.activity_platform_search

    override fun initViewsAndEvents() {
        setupSearchInput()
        setupFragment()
    }

    private fun setupFragment() {
        fragment = LowerLevelDataFragment.newInstance(showSummary = false, showFilter = false).apply {
            showToolSearch = true
            searchKey = ""
        }
        // replace drops any fragment already in the container, so a recreated activity shows only
        // this new instance.
        supportFragmentManager.beginTransaction().replace(R.id.content, fragment!!).commitAllowingStateLoss()
    }

    private fun setupSearchInput() {
        tvCancelButton.setOnClickListener { finish() }
        etSearchContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                ThreadUtils.execute {
                    // The field's current text is read when the task runs, not the s argument, so
                    // a queued run searches whatever the box holds then.
                    val content = etSearchContent.text
                    if (content != null) {
                        applySearch(content.toString())
                    }
                }
            }
        })
        // Setting empty text fires afterTextChanged, so clearing also runs a search with an empty
        // key.
        ivCleanText.setOnClickListener { etSearchContent.setText("") }
        etSearchContent.requestFocus()
    }

    private fun applySearch(content: String) {
        fragment?.search(content)
    }
}
