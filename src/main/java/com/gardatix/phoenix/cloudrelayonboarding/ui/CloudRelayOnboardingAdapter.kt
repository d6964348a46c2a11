/*
 * Supplies a FragmentPagerAdapter whose pages come from a mutable list that callers fill. The
 * pager reads the list through getItem and getCount, so pages must be added before the adapter is
 * attached.
 */
package com.gardatix.phoenix.cloudrelayonboarding.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class CloudRelayOnboardingAdapter(fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {

    private val onBoardingScreens = mutableListOf<Fragment>()

    override fun getItem(position: Int): Fragment = onBoardingScreens[position]

    override fun getCount(): Int = onBoardingScreens.size

    /**
     * Appends to the end, so the call order sets the page order; returns the list add result.
     */
    fun addFragments(fragment: Fragment): Boolean = onBoardingScreens.add(fragment)
}
