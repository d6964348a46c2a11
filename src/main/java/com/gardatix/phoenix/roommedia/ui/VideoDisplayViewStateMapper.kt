/*
 * Combines a pair of a display-settings-supported flag and an endpoint id with the active source.
 * On each emission it stores the endpoint id on the shared presenter, then asks the presenter for
 * a VIDEO view-state action.
 */
package com.gardatix.phoenix.roommedia.ui

import com.gardatix.phoenix.mediacompositelib.model.MediaType
import com.gardatix.phoenix.mediasourceadapterlib.model.AdaptedMediaSource

import io.reactivex.functions.BiFunction

internal class VideoDisplayViewStateMapper(
    private val mediaRoomId: Int,
    private val presenter: RoomMediaPresenter
) : BiFunction<Pair<Boolean, Int>, AdaptedMediaSource, (RoomMediaViewState) -> Unit> {
    override fun apply(
        isDisplaySettingsSupportedWithEndpointId: Pair<Boolean, Int>,
        activeSource: AdaptedMediaSource
    ): (RoomMediaViewState) -> Unit {
        // Written before toViewStateAction runs, so the presenter holds this emission's endpoint
        // id when the action is built.
        presenter.endpointId = isDisplaySettingsSupportedWithEndpointId.second
        return presenter.toViewStateAction(
            activeSource = activeSource,
            mediaType = MediaType.VIDEO,
            isDisplaySettingsSupported = isDisplaySettingsSupportedWithEndpointId.first
        )
    }
}
