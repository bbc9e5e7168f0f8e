/*
 * Suspending wrapper that forwards the optional symbol id unchanged to api.getUserAsset.
 */
package com.fenrozo.option.lib.core

internal suspend fun getAssets(symbolId: String?) = api.getUserAsset(symbolId)
