/*
 * Turns a list of per-home view states into HomeViewFragment pages. setData swaps the list only
 * when it differs, and then notifies the pager. Because every item reports POSITION_NONE, each
 * change rebuilds all pages. For more than two homes, the page width becomes a fraction taken from
 * resources, so neighbouring cards show.
 */
package com.gardatix.phoenix.homeswitcher.ui.viewpager

import android.content.res.Resources
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.PagerAdapter
import com.gardatix.phoenix.extensions.getFloatDimension
import com.gardatix.phoenix.homeswitcher.R
import com.gardatix.phoenix.homeswitcher.ui.home.HomeViewFragment

class HomeSwitcherViewPagerAdapter(fragmentManager: FragmentManager, private val resources: Resources) :
    FragmentStatePagerAdapter(fragmentManager) {

    private val homeIds = mutableListOf<HomeSwithcerPagerViewState>()

    override fun getItem(position: Int): Fragment =
        HomeViewFragment.newInstance(homeIds[position].homeId, homeIds[position].serialNumber)

    override fun getCount(): Int =
        homeIds.size

    override fun getItemPosition(obj: Any): Int =
        PagerAdapter.POSITION_NONE

    override fun getPageWidth(position: Int): Float {
        // With one or two homes, each page fills the pager, which matches the padding-based
        // centring in HomeSwitcherViewPager.
        return if (homeIds.size <= 2) {
            1.0f
        } else {
            resources.getFloatDimension(R.dimen.homeswitcher_viewpager_pageWidthFactor)
        }
    }

    fun setData(homeIds: List<HomeSwithcerPagerViewState>) {
        // Any change in the entries replaces the list; an equal list is ignored.
        if (this.homeIds != homeIds) {
            this.homeIds.clear()
            this.homeIds.addAll(homeIds)
            notifyDataSetChanged()
        }
    }

    /**
     * This hands out the adapter's own list, so a later setData changes what earlier callers hold.
     */
    fun homeIds(): List<HomeSwithcerPagerViewState> =
        homeIds
}
