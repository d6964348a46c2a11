/*
 * Combines a room's shade subsystem state with its visible shade scenes into one stream of
 * RoomShadeSubsystem values, keeping only those where the room has neither a shades state nor any
 * shade scenes. Each new value from either source is paired with the latest value of the other.
 */
package com.gardatix.phoenix.shades.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.extensions.isNull
import com.gardatix.phoenix.roomscenescompositelib.usecase.QueryVisibleShadeScenes
import com.gardatix.phoenix.sceneslib.model.SceneWithState
import com.gardatix.phoenix.shades.model.RoomShadeSubsystem
import com.gardatix.phoenix.shadeslib.usecase.QueryRoomShadesSubsystem
import com.gardatix.phoenix.shadeslib.usecase.ShadesSubsystemState
import io.reactivex.Flowable

class QueryShouldCloseShades(
  private val queryRoomShadesSubsystem: QueryRoomShadesSubsystem,
  private val queryVisibleShadeScenes: QueryVisibleShadeScenes,
) : QueryUseCaseWithParam<Int, RoomShadeSubsystem> {

  /**
   * Nothing is emitted until both sources have emitted at least once. distinctUntilChanged then
   * drops any result equal to the one emitted just before, so repeated empty combinations surface
   * only once.
   */
  override operator fun invoke(roomId: Int): Flowable<RoomShadeSubsystem> =
    Flowable.combineLatest(
      queryRoomShadesSubsystem(roomId),
      queryVisibleShadeScenes(roomId),
      { shadeSubsystemState: ShadesSubsystemState, shadeScenes: List<SceneWithState> ->
        toRoomShadeSubsystem(shadeSubsystemState, shadeScenes)
      },
    )
      .filter { roomShadeSubsystem: RoomShadeSubsystem ->
        //Passes only when there is no shades state and no shade scenes
        roomShadeSubsystem.shadesSubsystemState.shadesState.isNull() &&
          roomShadeSubsystem.shadeScenes.isEmpty()
      }
      .distinctUntilChanged()

  private fun toRoomShadeSubsystem(
    shadeSubsystemState: ShadesSubsystemState,
    shadeScenes: List<SceneWithState>
  ): RoomShadeSubsystem = RoomShadeSubsystem(shadeSubsystemState, shadeScenes)
}
