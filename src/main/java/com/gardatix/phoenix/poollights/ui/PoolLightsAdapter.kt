/*
 * Supplies one pager page per colour category string. updateColorsScreen replaces the category
 * list and tells the pager it changed. getCount and getItem then build a PoolLightsTabFragment for
 * each category, using the fixed pool, part, property key and timeout values. getPageTitle turns
 * each category into an upper-case tab title.
 */
package com.gardatix.phoenix.poollights.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.gardatix.phoenix.poollights.ui.tab.PoolLightsTabFragment
import com.gardatix.phoenix.poolslib.translations.PoolsLibResources

class PoolLightsAdapter(
    fragmentManager: FragmentManager,
    private val poolId: Int,
    private val poolPartId: String,
    private val devicePropertyKey: String,
    private val interactionTimeout: Long,
    private val poolsLibResources: PoolsLibResources
) : FragmentStatePagerAdapter(fragmentManager) {
    private var poolLightsColorsCategory: List<String> = emptyList()

    fun updateColorsScreen(newScreens: List<String>) {
        // Lists are compared by content, so a render with equal categories leaves the existing
        // pages in place rather than rebuilding them.
        if (poolLightsColorsCategory != newScreens) {
            poolLightsColorsCategory = newScreens
            notifyDataSetChanged()
        }
    }

    override fun getItem(position: Int): Fragment = getFragment(position)

    private fun getFragment(position: Int): Fragment {
        return PoolLightsTabFragment.newInstance(
            poolId,
            poolPartId,
            devicePropertyKey,
            poolLightsColorsCategory[position],
            interactionTimeout
        )
    }

    override fun getCount() = poolLightsColorsCategory.size

    override fun getPageTitle(position: Int): CharSequence {
        val value = poolLightsColorsCategory[position]

        // The "Other" category takes the uncategorised title from PoolsLibResources, while any
        // other value is its own title, so "blue" becomes "BLUE".
        return if (value == "Other") {
            poolsLibResources.unCategorizedTabTitle()
        } else {
            value
        }.toUpperCase()
    }

    // Forces the pager to recreate its pages whenever the categories change
    override fun getItemPosition(obj: Any): Int {
        return POSITION_NONE
    }
}
