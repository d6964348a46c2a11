/*
 * Combines a support flag, the active source and an endpoint with its state into a VIDEO
 * view-state action. On each emission it writes the fixed constructor endpoint id onto the shared
 * presenter, then builds the action, using the endpoint's name as the source subtitle.
 */
package com.gardatix.phoenix.roommedia.ui

import com.gardatix.phoenix.mediacompositelib.model.MediaType
import com.gardatix.phoenix.mediasourceadapterlib.model.AdaptedMediaSource
import com.gardatix.phoenix.mediasubsystemlib.model.MediaEndpointWithState

import io.reactivex.functions.Function3

internal class VideoEndpointViewStateMapper(
    private val mediaEndpointId: Int,
    private val presenter: RoomMediaPresenter
) : Function3<Boolean, AdaptedMediaSource, MediaEndpointWithState, (RoomMediaViewState) -> Unit> {
    override fun apply(
        isSupported: Boolean,
        activeSource: AdaptedMediaSource,
        mediaEndpointWithState: MediaEndpointWithState
    ): (RoomMediaViewState) -> Unit {
        presenter.endpointId = mediaEndpointId
        return presenter.toViewStateAction(
            activeSource = activeSource,
            mediaType = MediaType.VIDEO,
            isDisplaySettingsSupported = isSupported,
            sourceSubTitleName = mediaEndpointWithState.mediaEndpoint.name
        )
    }
}
