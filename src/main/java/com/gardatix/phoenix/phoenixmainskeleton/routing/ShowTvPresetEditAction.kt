/*
 * Pushes the TV preset editor for one media id and media type under the entry
 * "TvPresetEditStackTag". It passes itself to ShowTvPresetEditTransaction, which reads these
 * fields to build the fragment.
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import com.gardatix.phoenix.mediacompositelib.model.MediaType
import com.gardatix.phoenix.phoenixnavigation.model.NavigationMediaId
import com.gardatix.phoenix.phoenixnavigation.util.inTransactionAndAddToBackStack

internal class ShowTvPresetEditAction(val router: MainRouterImpl<*, *, *>, val mediaId: NavigationMediaId, val mediaType: MediaType) : () -> Unit {

    override fun invoke() {
        router.fragmentManager.inTransactionAndAddToBackStack(
                "TvPresetEditStackTag",
                ShowTvPresetEditTransaction(this)
        )
    }

}
