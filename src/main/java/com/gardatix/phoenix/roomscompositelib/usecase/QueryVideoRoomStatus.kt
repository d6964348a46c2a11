/*
 * Derives a room's video status through a chain of switchMap lookups. It checks whether the media
 * subsystem is hidden, then resolves the room's media room id, checks whether that room has video
 * sources, and finally maps the active video source to a SubsystemStatus. Each switchMap drops the
 * inner stream when its upstream emits, so the status always follows the latest hidden flag, media
 * room id and source availability.
 */
package com.gardatix.phoenix.roomscompositelib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.hidesubsystemslib.model.SubsystemType
import com.gardatix.phoenix.hidesubsystemslib.usecase.QueryIsSubsystemHidden
import com.gardatix.phoenix.hidesubsystemslib.usecase.QueryIsSubsystemHiddenParam
import com.gardatix.phoenix.mediacompositelib.resources.MediaCompositeResources
import com.gardatix.phoenix.mediacompositelib.usecase.QueryHasVideoSources
import com.gardatix.phoenix.mediacompositelib.usecase.QueryRoomVideoActiveSource
import com.gardatix.phoenix.mediaroomlib.usecase.QueryMediaRoomId
import com.gardatix.phoenix.roomscompositelib.model.SubsystemStatus

import io.reactivex.Flowable

class QueryVideoRoomStatus(
    private val queryRoomVideoActiveSource: QueryRoomVideoActiveSource,
    private val queryHasVideoSources: QueryHasVideoSources,
    private val queryMediaRoomId: QueryMediaRoomId,
    private val mediaCompositeResources: MediaCompositeResources,
    private val queryIsSubsystemHidden: QueryIsSubsystemHidden
) : QueryUseCaseWithParam<Int, SubsystemStatus> {

    /**
     * A hidden media subsystem reports NoDevices regardless of what devices the room has.
     */
    override fun invoke(roomId: Int) = queryIsSubsystemHidden(QueryIsSubsystemHiddenParam(SubsystemType.MEDIA)).switchMap {
        if (!it) {
            // The media room id, not the roomId argument, keys the video source queries.
            // distinctUntilChanged applies only to this non-hidden branch.
            queryMediaRoomId(roomId)
                .switchMap { mediaRoomId ->
                    queryHasVideoSources(mediaRoomId).switchMap { hasVideoSources ->
                        if (hasVideoSources) {
                            queryRoomVideoActiveSource(QueryRoomVideoActiveSource.Params(mediaRoomId)).map {
                                // isEmpty is tested first, so an empty active source gives
                                // AllDevicesOff. A non-empty source shows its name through
                                // sourceStatus.
                                when {
                                    it.isEmpty -> SubsystemStatus.AllDevicesOff
                                    it.isNotEmpty -> SubsystemStatus.WithStatus(
                                        mediaCompositeResources.sourceStatus(
                                            it.name
                                        )
                                    )
                                    it.deviceState.isOffline -> SubsystemStatus.AllDevicesOffline
                                    else -> SubsystemStatus.AllDevicesOff
                                }
                            }
                        } else Flowable.just(SubsystemStatus.NoDevices)
                    }
                }
                .distinctUntilChanged()
        } else {
            // Emits once and completes, so the outer switchMap simply waits for the next
            // hidden-flag change.
            Flowable.just(SubsystemStatus.NoDevices)
        }
    }
}
