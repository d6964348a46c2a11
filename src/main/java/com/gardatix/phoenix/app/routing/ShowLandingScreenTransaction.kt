/*
 * Adds a MobileLandingScreenFragment to the router's content container, with no animation applied
 * first.
 */
package com.gardatix.phoenix.app.routing

import androidx.fragment.app.FragmentTransaction
import com.gardatix.phoenix.landingscreenskeleton.ui.LandingScreenFragment
import com.gardatix.phoenix.mobilelandingscreen.ui.MobileLandingScreenFragment

class ShowLandingScreenTransaction(private val action: ShowLandingScreenAction) : (FragmentTransaction) -> FragmentTransaction {

    override operator fun invoke(fragmentTransaction: FragmentTransaction): FragmentTransaction {
        // The tag is LandingScreenFragment.TAG, not one from MobileLandingScreenFragment, so
        // lookups by that tag find this fragment.
        return fragmentTransaction.add(action.router.CONTENT_CONTAINER_ID, MobileLandingScreenFragment.newInstance(), LandingScreenFragment.TAG)
    }
}
