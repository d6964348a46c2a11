/*
 * Shows the TV presets rename popup for one group, identified only by its numeric id, fading it in
 * over the main content container in a back-stack transaction.
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import com.gardatix.phoenix.phoenixnavigation.util.applyFadeInEnterAndFadeOutExitAnimation
import com.gardatix.phoenix.phoenixnavigation.util.inTransactionAndAddToBackStack
import com.gardatix.phoenix.tvpresetsrenamegrouppopup.ui.TvPresetsRenameGroupFragment

/**
 * This action opens the TV presets rename group fragment.
 */
internal class MediaPresetsRenameGroupAction(
    private val impl: MainRouterImpl<*, *, *>,
    private val groupId: Int
) : Function0<Unit> {
    override fun invoke() {
        impl.fragmentManager.inTransactionAndAddToBackStack("TvPresetsRenameGroup") {
            applyFadeInEnterAndFadeOutExitAnimation()
            // Only groupId reaches the fragment; no media id or media type is passed, unlike the
            // other presets actions.
            add(
                impl.CONTENT_CONTAINER_ID,
                TvPresetsRenameGroupFragment.newInstance(groupId),
                "TvPresetsRenameGroup"
            )
        }
    }
}
