/*
 * Adds a TvPresetEditFragment for the action's media id and type over the router's main content
 * container with a bottom slide, under the fragment tag "TvPresetEditFragment". It only fills the
 * transaction; the action owns the back stack entry.
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import androidx.fragment.app.FragmentTransaction

import com.gardatix.phoenix.phoenixnavigation.util.applyBottomSlideEnterAndExitAnimation
import com.gardatix.phoenix.tvpresetedit.ui.TvPresetEditFragment

internal class ShowTvPresetEditTransaction(private val action: ShowTvPresetEditAction) : (FragmentTransaction) -> FragmentTransaction {

    override fun invoke(fragmentTransaction: FragmentTransaction): FragmentTransaction {
        fragmentTransaction.applyBottomSlideEnterAndExitAnimation()
        return fragmentTransaction.add(
                action.router.CONTENT_CONTAINER_ID,
                TvPresetEditFragment.newInstance(action.mediaId, action.mediaType),
                "TvPresetEditFragment"
        )
    }

}
