/*
 * Shows the TV presets group selection screen for a media item and its type by adding
 * TvPresetsGroupSelectionFragment to the main content container in a back-stack transaction, with
 * no animation helper applied.
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import com.gardatix.phoenix.mediacompositelib.model.MediaType
import com.gardatix.phoenix.phoenixnavigation.model.NavigationMediaId
import com.gardatix.phoenix.phoenixnavigation.util.inTransactionAndAddToBackStack
import com.gardatix.phoenix.tvpresetsgroupselection.ui.TvPresetsGroupSelectionFragment

/**
 * This action opens the TV presets group selection fragment.
 */
internal class MediaPresetsGroupSelectionAction(
    private val impl: MainRouterImpl<*, *, *>,
    private val mediaId: NavigationMediaId,
    private val mediaType: MediaType
) : Function0<Unit> {
    override fun invoke() {
        impl.fragmentManager.inTransactionAndAddToBackStack("TvPresetsGroupSelection") {
            // The fragment tag has a Fragment suffix that the back-stack name lacks, so lookups by
            // tag and pops by name need different strings.
            add(
                impl.CONTENT_CONTAINER_ID,
                TvPresetsGroupSelectionFragment.newInstance(mediaId, mediaType),
                "TvPresetsGroupSelectionFragment"
            )
        }
    }
}
