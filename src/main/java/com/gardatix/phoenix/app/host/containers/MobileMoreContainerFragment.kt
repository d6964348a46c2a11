/*
 * Gives the more tab container its mobile layout and a MobileMoreRouter created by Koin for this
 * fragment's childFragmentManager. It also gets a routing-action source resolved through a named
 * Koin qualifier.
 */
package com.gardatix.phoenix.app.host.containers

import com.gardatix.phoenix.app.R
import com.gardatix.phoenix.mobilephoenixnavigation.MobileMoreRouter
import com.gardatix.phoenix.navigation.routing.RoutingActionsSource
import com.gardatix.phoenix.phoenixmainskeleton.host.containers.MoreContainerFragment
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

class MobileMoreContainerFragment : MoreContainerFragment<MobileMoreRouter>() {

	companion object {
		fun newInstance(): MobileMoreContainerFragment = MobileMoreContainerFragment()
	}

	override val layoutResource: Int
		get() = R.layout.fragment_more_container

	override val router: MobileMoreRouter
		by inject { parametersOf(childFragmentManager) }

	/**
	 * Resolution succeeds only if a definition was registered under exactly this qualifier string.
	 */
	override val routingActionsSource: RoutingActionsSource<MobileMoreRouter>
		by inject(named("Mobile more router dispatcher"))
}
