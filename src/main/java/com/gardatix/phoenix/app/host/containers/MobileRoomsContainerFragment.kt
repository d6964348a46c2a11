/*
 * Gives the rooms tab container its mobile layout and a MobileRoomsRouter that Koin builds around
 * this fragment's childFragmentManager. It also gets the rooms routing-action source, found by its
 * Koin qualifier name.
 */
package com.gardatix.phoenix.app.host.containers

import com.gardatix.phoenix.app.R
import com.gardatix.phoenix.mobilephoenixnavigation.MobileRoomsRouter
import com.gardatix.phoenix.navigation.routing.RoutingActionsSource
import com.gardatix.phoenix.phoenixmainskeleton.host.containers.RoomsContainerFragment
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

class MobileRoomsContainerFragment : RoomsContainerFragment<MobileRoomsRouter>() {

    companion object {
        fun newInstance(): MobileRoomsContainerFragment = MobileRoomsContainerFragment()
    }

    override val layoutResource: Int
        get() = R.layout.fragment_rooms_container

    /**
     * The lazy delegate resolves the router on first use and reuses that same instance on later
     * reads.
     */
    override val router: MobileRoomsRouter
        by inject { parametersOf(childFragmentManager) }

    override val routingActionsSource: RoutingActionsSource<MobileRoomsRouter>
            by inject(named("Mobile rooms router dispatcher"))
}
