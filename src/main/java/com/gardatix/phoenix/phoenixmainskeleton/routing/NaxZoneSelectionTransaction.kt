/*
 * Adds a new NAXChimesZonesFragment, built with no arguments, into the router's content container
 * under the tag "NAXChimesZonesFragment". The action is read only for its router, and no animation
 * is applied.
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import androidx.fragment.app.FragmentTransaction

import com.gardatix.phoenix.naxchimeszones.ui.NAXChimesZonesFragment

internal class NaxZoneSelectionTransaction(
        val action: NaxZoneSelectionAction,
) : (FragmentTransaction) -> FragmentTransaction {

    override fun invoke(
            fragmentTransaction: FragmentTransaction,
    ): FragmentTransaction =
            fragmentTransaction
                    .add(
                            action.router.CONTENT_CONTAINER_ID,
                            NAXChimesZonesFragment.newInstance(),
                            "NAXChimesZonesFragment",
                    )
}
