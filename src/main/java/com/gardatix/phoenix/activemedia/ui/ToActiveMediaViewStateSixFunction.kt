/*
 * Adapts the presenter's six-argument toActiveMediaViewState to a Kotlin function type.
 * OnStartSwitchMapFunction wraps it in Function6 for the branch where multiple displays are
 * supported. It keeps no state, and all work happens in the presenter.
 */
package com.gardatix.phoenix.activemedia.ui

import com.gardatix.phoenix.activemedia.usecase.ActiveMedia
import com.gardatix.phoenix.mediacompositelib.usecase.QueryMediaRoomWithEndpointState
import com.gardatix.phoenix.mediaroomlib.model.MediaRoom

internal class ToActiveMediaViewStateSixFunction(private val presenter: ActiveMediaPresenter) :
        (List<ActiveMedia>, Boolean, List<MediaRoom>, List<MediaRoom>,
         List<QueryMediaRoomWithEndpointState.Response>, List<ActiveMediaPresenter.SourceCount>)
        -> (ActiveMediaViewState) -> Unit {
    override fun invoke(
            activeMedia: List<ActiveMedia>,
            isLocal: Boolean,
            hiddenRooms: List<MediaRoom>,
            roomsWithMultipleDisplays: List<MediaRoom>,
            responses: List<QueryMediaRoomWithEndpointState.Response>,
            sourceCounts: List<ActiveMediaPresenter.SourceCount>)
            : (ActiveMediaViewState) -> Unit {
        // The argument order must match the source order given to combineLatest: active media,
        // local flag, hidden rooms, multi-display rooms, endpoint responses, then source counts.
        return presenter.toActiveMediaViewState(activeMedia, isLocal, hiddenRooms, roomsWithMultipleDisplays, responses, sourceCounts)
    }
}
