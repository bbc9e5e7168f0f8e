/*
 * Lets the user change their nickname. The field's hint shows the name the view model currently
 * holds, and confirm stays disabled until the trimmed input is 3 to 12 characters long. A click
 * then sends that trimmed text through editBullBearUsername. The edit result observed in
 * initObserve toasts success and closes the screen, or toasts the returned message and keeps the
 * screen open.
 */
package com.fenrozo.option.lib.ui

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.fenrozo.option.lib.LegendOptionSdk
import com.fenrozo.option.lib.R
import com.fenrozo.option.lib.core.ActivityViewModelFactoryProvider
import com.fenrozo.option.lib.core.LazyViewModelDelegate
import com.fenrozo.option.lib.core.ViewModelStoreProvider
import com.fenrozo.option.lib.ui.base.BaseActivity
import com.fenrozo.option.lib.ui.viewmodel.BullBearViewModel

class BullBearEditUsernameActivity : BaseActivity() {
    companion object {
        fun launch(context: Context) {
            val intent = Intent(context, BullBearEditUsernameActivity::class.java)
            context.startActivity(intent)
        }
    }

    private val viewModel: BullBearViewModel by LazyViewModelDelegate(
        BullBearViewModel::class,
        ViewModelStoreProvider,
        ActivityViewModelFactoryProvider(this)
    )

    override fun getContentViewId(): Int {
        return R.layout.legend_option_activity_bull_bear_edit_username
    }

    override fun initTitle(): String {
        return getString(R.string.legend_option_edit_nickname)
    }

    override fun initObserve() {
        super.initObserve()
        viewModel.editBullBearUserData.observe(this) {
            if (it.isSuccess) {
                LegendOptionSdk.provider.onToastMessage(
                    this@BullBearEditUsernameActivity,
                    getString(R.string.legend_option_edit_nickname_success)
                )
                finish()
            } else {
                LegendOptionSdk.provider.onToastMessage(this@BullBearEditUsernameActivity, it.message)
            }
        }
    }

    override fun initView() {
        // Reads the user data once, so if it has not loaded yet, the hint stays empty and is not
        // filled in later.
        viewModel.bullBearUserData.value?.data?.apply {
            findViewById<EditText>(R.id.etUsername).hint = userName
        }
        // Confirm stays disabled until the first text change passes the length check, since an
        // untouched field holds no name.
        findViewById<Button>(R.id.btnConfirm).isEnabled = false

        // The 3 and 12 passed here must match the bounds checked in onTextChanged, or the info
        // text would state a different limit from the one enforced.
        findViewById<TextView>(R.id.tvUserNameInfo).text =
            getString(
                R.string.legend_option_bull_bear_username_info,
                3,
                12
            )

        findViewById<EditText>(R.id.etUsername).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Reads the field directly instead of s. Because this watcher is attached to that
                // same field, both hold the same text.
                val text = findViewById<EditText>(R.id.etUsername).text.toString().trim()
                // The range is inclusive and counts the text trimmed of leading and trailing spaces. For example,
                // "ab" fails and "abc" passes.
                val isEnable = 3 <= text.length && 12 >= text.length
                findViewById<Button>(R.id.btnConfirm).isEnabled = isEnable
                // INVISIBLE rather than GONE keeps the info text's space in the layout, so the
                // screen does not shift as it toggles.
                findViewById<TextView>(R.id.tvUserNameInfo).visibility =
                    if (isEnable) View.INVISIBLE else View.VISIBLE
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        findViewById<Button>(R.id.btnConfirm).setOnClickListener {
            // Sends the same trimmed text that the length check accepted, so leading and trailing
            // spaces never reach editBullBearUsername.
            viewModel.editBullBearUsername(
                findViewById<EditText>(R.id.etUsername).text.toString().trim()
            )
        }
    }
}
