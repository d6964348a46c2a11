/*
 * Streams a room's lights subsystem state, swapped for LightsSubsystemState.EMPTY while the lights
 * subsystem is hidden.
 */
package com.gardatix.phoenix.roomskeleton.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.hidesubsystemslib.model.SubsystemType
import com.gardatix.phoenix.hidesubsystemslib.usecase.QueryIsSubsystemHidden
import com.gardatix.phoenix.hidesubsystemslib.usecase.QueryIsSubsystemHiddenParam
import com.gardatix.phoenix.lightslib.usecase.LightsSubsystemState
import com.gardatix.phoenix.lightslib.usecase.QueryRoomLightSubsystem

import io.reactivex.Flowable

class QueryLightsWithHiddenState(
  private val queryIsSubsystemHidden: QueryIsSubsystemHidden,
  private val queryRoomLightSubsystem: QueryRoomLightSubsystem
) : QueryUseCaseWithParam<Int, LightsSubsystemState> {

  override operator fun invoke(roomId: Int): Flowable<LightsSubsystemState> =
      queryIsSubsystemHidden.invoke(QueryIsSubsystemHiddenParam(SubsystemType.LIGHTS))
        .switchMap { areLightsHidden ->
          if (areLightsHidden) {
            Flowable.just(LightsSubsystemState.EMPTY)
          } else {
            queryRoomLightSubsystem.invoke(roomId)
          }
        }
        .distinctUntilChanged()
}
