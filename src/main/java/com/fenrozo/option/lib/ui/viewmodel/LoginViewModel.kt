package com.fenrozo.option.lib.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import com.fenrozo.option.lib.LegendOptionSdk
import com.fenrozo.option.lib.ui.base.BaseViewModel

/** The player's session as the SDK screens see it: logged in to the host app, and authorized. */
class LoginViewModel : BaseViewModel() {
    val loginData = MutableLiveData(false)
    val authorizedData = MutableLiveData(false)

    fun authorize() {
        authorizedData.value = LegendOptionSdk.isAuthorized()
    }

    fun login() {
        loginData.value = true
    }

    fun logout() {
        loginData.value = false
        authorizedData.value = false
    }
}
