/*
 * Builds the flat list of rows for the selected lights of several rooms. invoke takes one snapshot
 * per selected room of the room and its light loads with state, keeps only the chosen loads and
 * gathers all rooms into one list. toRoomLoadsViewModel then turns that list into header-plus-load
 * rows, naming each load through formatLightLoadName.
 */
package com.gardatix.phoenix.lightsceneskeleton.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.lightsceneskeleton.model.RoomLoadsViewModel
import com.gardatix.phoenix.lightsceneskeleton.model.RoomWithLightLoads
import com.gardatix.phoenix.lightslib.model.LightChannelType
import com.gardatix.phoenix.lightslib.model.LightLoadCapability
import com.gardatix.phoenix.lightslib.model.LightLoadWithState
import com.gardatix.phoenix.lightslib.usecase.QueryRoomLightLoadsWithState
import com.gardatix.phoenix.phoenixnavigation.model.LightSceneAddLightsRoomLightLoads
import com.gardatix.phoenix.roomlib.model.Room
import com.gardatix.phoenix.roomlib.usecase.QueryRoom
import com.gardatix.phoenix.translations.CommonTranslations
import com.gardatix.phoenix.util.toUiFriendlyPercentageValue
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.functions.BiFunction

class QueryRoomsWithLightLoadsState(
    private val queryRoomLightLoadsWithState: QueryRoomLightLoadsWithState,
    private val queryRoom: QueryRoom,
    private val commonTranslations: CommonTranslations
) : QueryUseCaseWithParam<HashSet<LightSceneAddLightsRoomLightLoads>, List<RoomLoadsViewModel>> {
    override operator fun invoke(param: HashSet<LightSceneAddLightsRoomLightLoads>): Flowable<List<RoomLoadsViewModel>> {
        // flatMapSingle merges results in the order they finish, so room order follows neither the
        // set nor any sort. firstOrError keeps only the first combined emission, so the returned
        // Flowable emits one list and completes rather than following later state changes. An
        // empty set gives an empty list, and an error from any room fails the whole list.
        return Observable.fromIterable(param)
            .flatMapSingle { selectedRoomWithLights ->
                Flowable.combineLatest(
                    queryRoom(selectedRoomWithLights.roomId),
                    queryRoomLightLoadsWithState(selectedRoomWithLights.roomId),
                    BiFunction<Room, List<LightLoadWithState>, RoomWithLightLoads> { room, lightLoads ->
                        RoomWithLightLoads(
                            room,
                            lightLoads.filter { selectedRoomWithLights.lightLoadsIds.contains(it.lightLoad.id) })
                    }
                ).firstOrError()
            }.toList().toFlowable()
            .map(::toRoomLoadsViewModel)
    }

    private fun toRoomLoadsViewModel(roomsWithLightLoads: List<RoomWithLightLoads>): List<RoomLoadsViewModel> {
        val result = mutableListOf<RoomLoadsViewModel>()
        for (roomWithLightLoads in roomsWithLightLoads) {
            // A room with no selected loads left after filtering gets no header either. For
            // example, room A with two matching loads and room B with none give [header A, load,
            // load].
            if (roomWithLightLoads.lightLoads.isNotEmpty()) {
                val roomModel = RoomLoadsViewModel.HeaderViewModel(roomWithLightLoads.room.name, roomWithLightLoads.room.id)
                result.add(roomModel)
                val loadsModels = roomWithLightLoads.lightLoads.map { lightLoadWithState ->
                    RoomLoadsViewModel.LightLoadViewModel(
                        lightLoadWithState.lightLoad.id,
                        roomWithLightLoads.room.id,
                        formatLightLoadName(lightLoadWithState),
                        !lightLoadWithState.isOff
                    )
                }
                result.addAll(loadsModels)
            }
        }
        return result
    }

    private fun formatLightLoadName(it: LightLoadWithState): String {
        val whiteLightLevel = it.lightLoadState[LightChannelType.WHITE]?.destinationLevel
        // The percentage form is used only for a dimmable load whose white channel has a non-zero
        // destination level. A level of 0 or a missing white channel falls back to the on/off form
        // taken from isOff.
        return if (it.lightLoad.capabilities.contains(LightLoadCapability.DIMMABLE) && whiteLightLevel != null && whiteLightLevel != 0) {
            commonTranslations.lightLoadNameAndPercentage(it.lightLoad.name, whiteLightLevel.toUiFriendlyPercentageValue())
        } else commonTranslations.lightLoadNameAndPercentage(it.lightLoad.name, !it.isOff)
    }

}
