/*
 * Gives the home tab container its mobile layout and a MobileHomeRouter built by Koin with this
 * fragment's childFragmentManager. It also gets a routing-action source that Koin resolves by its
 * qualifier name.
 */
package com.gardatix.phoenix.app.host.containers

import com.gardatix.phoenix.app.R
import com.gardatix.phoenix.mobilephoenixnavigation.MobileHomeRouter
import com.gardatix.phoenix.navigation.routing.RoutingActionsSource
import com.gardatix.phoenix.phoenixmainskeleton.host.containers.HomeContainerFragment
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

class MobileHomeContainerFragment : HomeContainerFragment<MobileHomeRouter>() {

	companion object {
		fun newInstance(): MobileHomeContainerFragment = MobileHomeContainerFragment()
	}

	override val layoutResource: Int
		get() = R.layout.fragment_home_container

	/**
	 * Koin's inject is lazy, so childFragmentManager is read only on the first access of router.
	 */
	override val router: MobileHomeRouter by inject { parametersOf(childFragmentManager) }

	override val routingActionsSource: RoutingActionsSource<MobileHomeRouter>
		by inject(named("Mobile home router dispatcher"))
}
