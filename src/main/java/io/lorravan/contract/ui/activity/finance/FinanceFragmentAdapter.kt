/*
 * Serves a fixed list of fragments that are already built to a ViewPager2: the page count is the
 * list size, and createFragment returns the instance at that position.
 */
package io.lorravan.contract.ui.activity.finance

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/** The finance tab's pages, in the order given. */
class FinanceFragmentAdapter(private val fragments: List<Fragment>, activity: FragmentActivity) :
    FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = fragments.size

    override fun createFragment(position: Int): Fragment = fragments[position]
}
