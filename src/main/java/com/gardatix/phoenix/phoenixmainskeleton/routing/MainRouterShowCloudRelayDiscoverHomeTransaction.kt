/*
 * Builds the discover home transaction. The custom animations are set before add so that they
 * apply to it. A discover home fragment created with true is then added under the tag
 * DiscoverHomeFragment, the tag that the show action checks before adding another.
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import androidx.fragment.app.FragmentTransaction
import com.gardatix.phoenix.discoverhomeskeleton.ui.DiscoverHomeFragment
import com.gardatix.phoenix.phoenixmainskeleton.R

internal class MainRouterShowCloudRelayDiscoverHomeTransaction(
    private val action: MainRouterShowCloudRelayDiscoverHome,
) : (FragmentTransaction) -> FragmentTransaction {
    override fun invoke(fragmentTransaction: FragmentTransaction): FragmentTransaction =
        fragmentTransaction
            .setCustomAnimations(
                R.anim.fragment_fade_in_and_translate,
                R.anim.fragment_fade_out_and_scale,
                R.anim.fragment_fade_in_and_scale,
                R.anim.fragment_fade_out_and_translate,
            )
            .add(
                action.mainRouter.CONTENT_CONTAINER_ID,
                DiscoverHomeFragment.newInstance(true),
                "DiscoverHomeFragment",
            )
}
