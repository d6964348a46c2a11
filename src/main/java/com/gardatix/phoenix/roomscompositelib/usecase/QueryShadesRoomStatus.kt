/*
 * Derives one room-level shades status by combining the room's shade scenes with the live state of
 * its shades. invoke wires the two query streams together, and toShadeRoomStatus maps each pair of
 * lists to a SubsystemStatus. Offline shades are dropped before the open or closed check.
 */
package com.gardatix.phoenix.roomscompositelib.usecase

import com.gardatix.phoenix.core.extension.hasItemsAndAll
import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.roomscompositelib.model.SubsystemStatus
import com.gardatix.phoenix.sceneslib.model.SceneType
import com.gardatix.phoenix.sceneslib.model.SceneWithState
import com.gardatix.phoenix.sceneslib.usecase.QueryAllRoomSubsystemScenes
import com.gardatix.phoenix.shadeslib.model.ShadeWithState
import com.gardatix.phoenix.shadeslib.translations.CommonShadesTranslations
import com.gardatix.phoenix.shadeslib.usecase.QueryRoomShadesWithState

import io.reactivex.Flowable
import io.reactivex.functions.BiFunction

class QueryShadesRoomStatus(
    private val queryRoomShadesWithState: QueryRoomShadesWithState,
    private val queryAllRoomSubsystemScenes: QueryAllRoomSubsystemScenes,
    private val shadesTranslations: CommonShadesTranslations
) : QueryUseCaseWithParam<Int, SubsystemStatus> {

    /**
     * Each call builds a fresh pair of source streams for the given room, so nothing is shared
     * between rooms or between calls.
     */
    override operator fun invoke(roomId: Int): Flowable<SubsystemStatus> {
        val sceneStatesSource = queryAllRoomSubsystemScenes(QueryAllRoomSubsystemScenes.Params(roomId, SceneType.SHADES))
        val shadeStatesSource = queryRoomShadesWithState(roomId)

        // combineLatest emits only after both sources have emitted at least once, then
        // re-evaluates on any update. distinctUntilChanged drops consecutive equal statuses.
        return Flowable.combineLatest(sceneStatesSource, shadeStatesSource, BiFunction(::toShadeRoomStatus))
            .distinctUntilChanged()
    }

    private fun toShadeRoomStatus(
        shadeScenesWithStates: List<SceneWithState>,
        shadesWithState: List<ShadeWithState>
    ): SubsystemStatus {
        // Scenes without shades give Unknown rather than NoDevices, because the room still has
        // shade configuration. Only both lists being empty means NoDevices.
        if (shadesWithState.isEmpty()) {
            return if (shadeScenesWithStates.isEmpty()) {
                SubsystemStatus.NoDevices
            } else {
                SubsystemStatus.Unknown
            }
        }

        // Example: three shades with one online and open and two offline give WithStatus(opened).
        // Offline shades do not count.
        val onlineShades = shadesWithState.filter { it.isOnline }

        if (onlineShades.isEmpty()) {
            return SubsystemStatus.AllDevicesOffline
        }

        return when {
            // onlineShades is non-empty at this point. Any result other than hasItemsAndAll on
            // isClosed falls through to the opened status.
            onlineShades.hasItemsAndAll(ShadeWithState::isClosed) -> SubsystemStatus.AllDevicesOff
            else -> SubsystemStatus.WithStatus(shadesTranslations.shadesStatusOpened())
        }
    }
}
