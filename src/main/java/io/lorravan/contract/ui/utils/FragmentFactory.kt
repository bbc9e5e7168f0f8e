package io.lorravan.contract.ui.utils

import io.lorravan.contract.base.BaseFragment

/**
 * Makes the fragment FragmentContainerActivity shows from the name in its intent: a registered
 * short name, or else a fragment class name. The classes are looked up by name, so the container
 * does not depend on every page it can host.
 */
object FragmentFactory {

    private val fragments = mapOf(
        "otcPayAccount" to "io.lorravan.contract.ui.fragment.otc.OtcPayAccountFragment"
    )

    /** Throws if the name is neither registered nor a BaseFragment class in the app. */
    fun create(name: String): BaseFragment =
        Class.forName(fragments[name] ?: name).newInstance() as BaseFragment
}
