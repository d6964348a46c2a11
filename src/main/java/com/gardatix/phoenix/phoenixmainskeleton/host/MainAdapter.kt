/*
 * Feeds a pager a fixed set of three container fragments, in the order Home, Rooms, More. The
 * fragments are built elsewhere and passed in, so the adapter creates none. The list order alone
 * maps pager position to tab.
 */
package com.gardatix.phoenix.phoenixmainskeleton.host

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.gardatix.phoenix.phoenixmainskeleton.host.containers.HomeContainerFragment
import com.gardatix.phoenix.phoenixmainskeleton.host.containers.MoreContainerFragment
import com.gardatix.phoenix.phoenixmainskeleton.host.containers.RoomsContainerFragment
import com.gardatix.phoenix.phoenixnavigation.router.HomeRouter
import com.gardatix.phoenix.phoenixnavigation.router.MoreRouter
import com.gardatix.phoenix.phoenixnavigation.router.RoomsRouter

class MainAdapter<HomeRouterType : HomeRouter, RoomsRouterType : RoomsRouter, MoreRouterType : MoreRouter> (
        fragmentManager: FragmentManager,
        homeContainerFragment: HomeContainerFragment<HomeRouterType>,
        roomsContainerFragment: RoomsContainerFragment<RoomsRouterType>,
        moreContainerFragment: MoreContainerFragment<MoreRouterType>
) : FragmentPagerAdapter(fragmentManager) {

    /**
     * Position 0 is Home, 1 is Rooms and 2 is More. The activity uses MainScreenType ordinals as
     * pager positions, so this order must match that enum.
     */
    private val screens = listOf(homeContainerFragment, roomsContainerFragment, moreContainerFragment)

    /**
     * A position outside 0..2 throws IndexOutOfBoundsException from the list.
     */
    override fun getItem(position: Int): Fragment =
            screens[position]

    override fun getCount(): Int =
            screens.size
}
