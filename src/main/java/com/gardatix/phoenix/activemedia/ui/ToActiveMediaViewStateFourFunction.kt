/*
 * Adapts the presenter's four-argument toActiveMediaViewState to a Kotlin function type.
 * OnStartSwitchMapFunction wraps it in Function4 for the branch where multiple displays are not
 * supported. It keeps no state and forwards each argument unchanged.
 */
package com.gardatix.phoenix.activemedia.ui

import com.gardatix.phoenix.activemedia.usecase.ActiveMedia
import com.gardatix.phoenix.mediaroomlib.model.MediaRoom

internal class ToActiveMediaViewStateFourFunction(private val presenter: ActiveMediaPresenter) :
        (List<ActiveMedia>, Boolean, List<MediaRoom>, List<ActiveMediaPresenter.SourceCount>)
        -> (ActiveMediaViewState) -> Unit {
    override fun invoke(
            activeMedia: List<ActiveMedia>,
            isLocal: Boolean, hiddenRooms: List<MediaRoom>,
            sourceCounts: List<ActiveMediaPresenter.SourceCount>): (ActiveMediaViewState) -> Unit {
        return presenter.toActiveMediaViewState(activeMedia, isLocal, hiddenRooms, sourceCounts)
    }
}
