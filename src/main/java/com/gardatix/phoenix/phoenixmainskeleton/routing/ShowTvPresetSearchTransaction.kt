/*
 * Adds a TvPresetAddSearchFragment for the action's media id and type over the router's main
 * content container. Unlike the edit and thermostat transactions, it sets no custom animation.
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import androidx.fragment.app.FragmentTransaction

import com.gardatix.phoenix.tvpresetaddsearch.ui.TvPresetAddSearchFragment

internal class ShowTvPresetSearchTransaction(private val action : ShowTvPresetSearchAction) : (FragmentTransaction) -> FragmentTransaction {

    override fun invoke(fragmentTransaction: FragmentTransaction): FragmentTransaction {
        return fragmentTransaction.add(
                action.router.CONTENT_CONTAINER_ID,
                TvPresetAddSearchFragment.newInstance(action.navigationMediaId, action.mediaType),
                "TvPresetAddSearchFragment"
        )
    }

}
