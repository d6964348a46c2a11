/*
 * Adds a NAXChimesDevicesFragment for the action's zoneName and zoneId into the router's content
 * container. It returns the transaction that add gives back, so further calls can chain on it.
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import androidx.fragment.app.FragmentTransaction

import com.gardatix.phoenix.naxchimesdevices.ui.NAXChimesDevicesFragment

internal class NaxInterruptsTransaction(
        val action: NaxInterruptsAction,
) : (FragmentTransaction) -> FragmentTransaction {

    /**
     * No animation is set before the add here. The tag "NAXChimesDevicesFragment" is the string
     * findFragmentByTag needs to locate the added fragment.
     */
    override fun invoke(
            fragmentTransaction: FragmentTransaction,
    ): FragmentTransaction =
            fragmentTransaction
                    .add(
                            action.router.CONTENT_CONTAINER_ID,
                            NAXChimesDevicesFragment.newInstance(
                                    zoneName = action.zoneName,
                                    zoneId = action.zoneId,
                            ),
                            "NAXChimesDevicesFragment",
                    )
}
