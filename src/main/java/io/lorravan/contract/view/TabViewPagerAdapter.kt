package io.lorravan.contract.view

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

/**
 * Pages of fragments with their tab titles; pages can be added and removed later (then call
 * notifyDataSetChanged).
 */
class TabViewPagerAdapter(
    private val fragments: MutableList<Fragment>,
    private val titles: MutableList<String>,
    fm: FragmentManager
) : FragmentPagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

    override fun getPageTitle(position: Int): CharSequence = titles[position]

    /** Pages are told apart by their fragment, so a removed page is not shown again. */
    override fun getItemId(position: Int): Long = System.identityHashCode(fragments[position]).toLong()

    override fun getItemPosition(item: Any): Int {
        val index = fragments.indexOf(item)
        return if (index < 0) POSITION_NONE else index
    }

    fun containsFragment(fragment: Fragment): Boolean = fragments.contains(fragment)

    fun addFragment(fragment: Fragment, title: String) {
        fragments.add(fragment)
        titles.add(title)
    }

    fun removeFragment(fragment: Fragment, title: String) {
        fragments.remove(fragment)
        titles.remove(title)
    }
}
