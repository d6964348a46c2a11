/*
 * Emits, for a room id, whether that room has no lights state and no visible light scenes. It
 * combines the two upstream streams into a RoomLightSubsystem, reduces that to a boolean and
 * passes the result through shareReplayLatest.
 */
package com.gardatix.phoenix.lights.usecase

import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.core.mock.Mockable
import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.extensions.isNull
import com.gardatix.phoenix.lights.model.RoomLightSubsystem
import com.gardatix.phoenix.lightslib.usecase.LightsSubsystemState
import com.gardatix.phoenix.lightslib.usecase.QueryRoomLightSubsystem
import com.gardatix.phoenix.roomscenescompositelib.usecase.QueryVisibleLightScenes
import com.gardatix.phoenix.sceneslib.model.SceneWithState
import io.reactivex.Flowable
import io.reactivex.functions.BiFunction
import timber.log.Timber

@Mockable
open class QueryShouldCloseLights constructor(
    private val queryRoomLightSubsystem: QueryRoomLightSubsystem,
    private val queryVisibleLightScenes: QueryVisibleLightScenes
) : QueryUseCaseWithParam<Int, Boolean> {

    override fun invoke(param: Int): Flowable<Boolean> {
        // combineLatest emits nothing until both sources have emitted once. After that it
        // recombines on every new value from either source.
        return Flowable
            .combineLatest(
                queryRoomLightSubsystem(param),
                queryVisibleLightScenes(param),
                BiFunction { lightsSubsystemState: LightsSubsystemState, lightScenes: List<SceneWithState> ->
                    lightsSubsystemState.toRoomLightSubsystem(lightScenes)
                })
            .map { it.lightsSubsystemState.lightsState.isNull() && it.lightScenes.isEmpty() }
            .distinctUntilChanged()
            .doOnNext { Timber.i("QueryShouldCloseLights = $it") }
            .shareReplayLatest()
    }

    private fun LightsSubsystemState.toRoomLightSubsystem(
        lightScenes: List<SceneWithState>
    ): RoomLightSubsystem = RoomLightSubsystem(this, lightScenes)
}
