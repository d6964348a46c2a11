/*
 * Works out which hardkey behaviors one architectural room can offer and updates the list as the
 * room's lights, shades and media state change. The three room queries are combined, and every
 * combined state is mapped to a list. That list always holds NO_FUNCTION and adds one entry for
 * each subsystem the room has.
 */
package com.gardatix.phoenix.settingslib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.lightslib.usecase.LightsSubsystemState
import com.gardatix.phoenix.lightslib.usecase.QueryRoomLightSubsystem
import com.gardatix.phoenix.mediaroomlib.model.MediaRoom
import com.gardatix.phoenix.mediaroomlib.usecase.QueryMediaRoomForArchitecturalRoomId
import com.gardatix.phoenix.settingslib.model.HardkeyBehaviorType
import com.gardatix.phoenix.shadeslib.usecase.QueryRoomShadesSubsystem
import com.gardatix.phoenix.shadeslib.usecase.ShadesSubsystemState

import io.reactivex.Flowable

class QueryAvailableHardkeyBehaviors(
    private val queryRoomLightSubsystem: QueryRoomLightSubsystem,
    private val queryRoomShadesSubsystem: QueryRoomShadesSubsystem,
    private val queryMediaRoom: QueryMediaRoomForArchitecturalRoomId
) : QueryUseCaseWithParam<Int, List<HardkeyBehaviorType>> {
    override fun invoke(architecturalRoomId: Int): Flowable<List<HardkeyBehaviorType>> {
        val lightsSubsystemSource = queryRoomLightSubsystem(architecturalRoomId)
        val shadesSubsystemSource = queryRoomShadesSubsystem(architecturalRoomId)
        val mediaRoomSource = queryMediaRoom(architecturalRoomId)
        // combineLatest emits nothing until each of the three sources has emitted once. After
        // that, it rebuilds the list whenever any of them changes, using the latest value of the
        // other two.
        return Flowable.combineLatest(
            lightsSubsystemSource,
            shadesSubsystemSource,
            mediaRoomSource,
            { lightsState, shadesState, mediaState ->
                getHardkeyBehaviorList(
                    lightsState, shadesState, mediaState
                )
            })
    }

    private fun getHardkeyBehaviorList(
        lightsState: LightsSubsystemState,
        shadesState: ShadesSubsystemState,
        mediaRoom: MediaRoom
    ): List<HardkeyBehaviorType> {
        // NO_FUNCTION is always present, so the list is never empty. Example: a room with lights,
        // no shades and an EMPTY media room gives NO_FUNCTION and LIGHT_CONTROL.
        val hardkeyBehaviorsList = mutableListOf(HardkeyBehaviorType.NO_FUNCTION)

        if (lightsState.lightsState != null) {
            hardkeyBehaviorsList.add(HardkeyBehaviorType.LIGHT_CONTROL)
        }
        if (shadesState.shadesState != null) {
            hardkeyBehaviorsList.add(HardkeyBehaviorType.SHADE_CONTROL)
        }
        if (mediaRoom != MediaRoom.EMPTY) {
            hardkeyBehaviorsList.add(HardkeyBehaviorType.MEDIA_CONTROL)
        }
        // Sorting by displayOrder keeps the result order independent of the order in which entries
        // were added above.
        return hardkeyBehaviorsList.sortedBy { it.displayOrder }
    }
}
