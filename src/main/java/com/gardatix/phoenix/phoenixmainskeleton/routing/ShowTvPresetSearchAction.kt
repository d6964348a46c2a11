/*
 * Pushes the TV preset search screen for one media id and media type under the entry
 * "TvPresetAddSearchBackStack". ShowTvPresetSearchTransaction builds the fragment from this
 * action's fields.
 */
package com.gardatix.phoenix.phoenixmainskeleton.routing

import com.gardatix.phoenix.mediacompositelib.model.MediaType
import com.gardatix.phoenix.phoenixnavigation.model.NavigationMediaId
import com.gardatix.phoenix.phoenixnavigation.util.inTransactionAndAddToBackStack

internal class ShowTvPresetSearchAction(val router: MainRouterImpl<*, *, *>, val navigationMediaId: NavigationMediaId, val mediaType: MediaType) : () -> Unit {

    override fun invoke() {
        router.fragmentManager.inTransactionAndAddToBackStack(
                "TvPresetAddSearchBackStack",
                ShowTvPresetSearchTransaction(this)
        )
    }

}
