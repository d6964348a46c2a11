/*
 * Derives a single lighting status for a room from two sources: the room's lighting scenes and its
 * light loads with their state. Whenever either stream emits, once both have emitted at least
 * once, the latest pair goes through toLightRoomStatus. Consecutive equal statuses are then
 * dropped.
 */
package com.gardatix.phoenix.roomscompositelib.usecase

import com.gardatix.phoenix.core.extension.hasItemsAndAll
import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.lightslib.model.LightLoadWithState
import com.gardatix.phoenix.lightslib.translations.CommonLightTranslations
import com.gardatix.phoenix.lightslib.usecase.QueryRoomLightLoadsWithState
import com.gardatix.phoenix.roomscompositelib.model.SubsystemStatus
import com.gardatix.phoenix.sceneslib.model.SceneType
import com.gardatix.phoenix.sceneslib.model.SceneWithState
import com.gardatix.phoenix.sceneslib.usecase.QueryAllRoomSubsystemScenes

import io.reactivex.Flowable
import io.reactivex.functions.BiFunction

class QueryLightsRoomStatus(
    private val queryRoomLightLoadsWithState: QueryRoomLightLoadsWithState,
    private val queryAllRoomSubsystemScenes: QueryAllRoomSubsystemScenes,
    private val lightTranslations: CommonLightTranslations
) : QueryUseCaseWithParam<Int, SubsystemStatus> {

    override operator fun invoke(roomId: Int): Flowable<SubsystemStatus> {
        return Flowable.combineLatest(
            queryAllRoomSubsystemScenes(
                QueryAllRoomSubsystemScenes.Params(roomId, SceneType.LIGHTS)
            ),
            queryRoomLightLoadsWithState(roomId),
            BiFunction { scenes: List<SceneWithState>, loads: List<LightLoadWithState> ->
                toLightRoomStatus(scenes, loads)
            }
        ).distinctUntilChanged()
    }

    private fun toLightRoomStatus(
        lightScenesWithStates: List<SceneWithState>,
        lightLoadsWithState: List<LightLoadWithState>
    ): SubsystemStatus {
        // Cases are checked top to bottom. For example, three loads that are all offline give
        // AllDevicesOffline, and two online loads that are both off give AllDevicesOff.
        return when {
            // With no loads, the scenes decide the result: scenes alone give Unknown, and nothing
            // at all gives NoDevices.
            lightLoadsWithState.isEmpty() -> when {
                lightScenesWithStates.isEmpty() -> SubsystemStatus.NoDevices
                else -> SubsystemStatus.Unknown
            }
            lightLoadsWithState.filter { it.isOnline }.isEmpty() -> SubsystemStatus.AllDevicesOffline
            // Offline loads are left out before the off check. So an offline load that is on, plus
            // an online load that is off, still counts as all devices off.
            lightLoadsWithState.filter { it.isOnline }.hasItemsAndAll { it.isOff } -> SubsystemStatus.AllDevicesOff
            else -> SubsystemStatus.WithStatus(lightTranslations.lightsStatusOn())
        }
    }

}
