/*
 * Supplies a ViewPager with one CloudRelayMultiHomeFragment per home id in an internal list.
 * setData swaps in new ids and notifies the pager, and since getItemPosition answers POSITION_NONE
 * for every page, each notification recreates all pages from the new ids.
 */
package com.gardatix.phoenix.cloudrelayusers.ui.viewpager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.gardatix.phoenix.cloudrelayusers.ui.multihome.CloudRelayMultiHomeFragment

class CloudRelayMultiHomeViewPagerAdapter(fragmentManager: FragmentManager) :
    FragmentStatePagerAdapter(fragmentManager) {

    private val multiHomes: MutableList<Int> = mutableListOf()

    override fun getItem(position: Int): Fragment = CloudRelayMultiHomeFragment.newInstance(multiHomes[position])

    override fun getCount(): Int = multiHomes.size

    override fun getItemPosition(obj: Any): Int = POSITION_NONE

    fun setData(homeIds: List<Int>) {
        // Only a change in the list of ids replaces the ids. An identical list is
        // ignored.
        if(multiHomes != homeIds) {
            multiHomes.clear()
            multiHomes.addAll(homeIds)
            notifyDataSetChanged()
        }
    }

    fun multiHomeUsers(): List<Int> {
        // Returns the backing list itself, so later setData calls change what callers hold.
        return multiHomes
    }
}
