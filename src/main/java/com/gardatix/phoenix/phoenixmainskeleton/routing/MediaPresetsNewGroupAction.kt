/*
 * Shows the TV presets new group popup for a media item and its type, fading it in over the main
 * content container within a back-stack transaction.
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import com.gardatix.phoenix.mediacompositelib.model.MediaType
import com.gardatix.phoenix.phoenixnavigation.model.NavigationMediaId
import com.gardatix.phoenix.phoenixnavigation.util.applyFadeInEnterAndFadeOutExitAnimation
import com.gardatix.phoenix.phoenixnavigation.util.inTransactionAndAddToBackStack
import com.gardatix.phoenix.tvpresetsnewgrouppopup.ui.TvPresetsNewGroupFragment

/**
 * This action opens the TV presets new group fragment.
 */
internal class MediaPresetsNewGroupAction(
    private val impl: MainRouterImpl<*, *, *>,
    private val mediaId: NavigationMediaId,
    private val mediaType: MediaType
) : Function0<Unit> {
    override fun invoke() {
        impl.fragmentManager.inTransactionAndAddToBackStack("TvPresetsNewGroup") {
            // Kept ahead of add, since FragmentTransaction applies custom animations only to
            // operations added after them.
            applyFadeInEnterAndFadeOutExitAnimation()
            // Here the fragment tag and the back-stack name are the same string.
            add(
                impl.CONTENT_CONTAINER_ID,
                TvPresetsNewGroupFragment.newInstance(mediaId, mediaType),
                "TvPresetsNewGroup"
            )
        }
    }
}
