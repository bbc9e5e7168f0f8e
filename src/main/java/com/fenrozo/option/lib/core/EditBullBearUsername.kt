/*
 * Suspending wrapper that passes the username straight to api.editUser and returns its result.
 */
package com.fenrozo.option.lib.core

internal suspend fun editBullBearUsername(username: String) = api.editUser(username)
