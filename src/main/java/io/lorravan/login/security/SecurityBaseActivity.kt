/*
 * Gives each security screen one SecurityViewModel, fetched lazily from the activity's
 * ViewModelProviders scope on first access.
 */
package io.lorravan.login.security

import androidx.lifecycle.ViewModelProviders
import io.lorravan.contract.common.base.activity.BaseActivity
import io.lorravan.login.security.viewmodel.SecurityViewModel

abstract class SecurityBaseActivity : BaseActivity() {

    protected val viewModel: SecurityViewModel by lazy {
        ViewModelProviders.of(this).get(SecurityViewModel::class.java)
    }
}
