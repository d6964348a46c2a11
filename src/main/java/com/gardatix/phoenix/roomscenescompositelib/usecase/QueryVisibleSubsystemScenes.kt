/*
 * Assembles the ordered, capped scene list that one room shows for one scene type. invoke
 * recombines whole-house scenes, the room's visible scenes and all rooms whenever any of them
 * emits, once each has emitted, and reruns toSubsystemScenes. The order is the room's first
 * all-off scene, its first all-on scene, whole-house scenes shown in the room, the room's other
 * scenes, then scenes from other rooms grouped by room order.
 */
package com.gardatix.phoenix.roomscenescompositelib.usecase

import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.roomlib.model.Room
import com.gardatix.phoenix.roomlib.usecase.QueryRooms
import com.gardatix.phoenix.sceneslib.model.SceneCapability
import com.gardatix.phoenix.sceneslib.model.SceneType
import com.gardatix.phoenix.sceneslib.model.SceneWithState
import com.gardatix.phoenix.sceneslib.usecase.QueryRoomVisibleScenesWithStates
import com.gardatix.phoenix.translations.CommonTranslations

import io.reactivex.Flowable
import io.reactivex.functions.Function3

/**
 * The cut keeps the head of the list, so other-room scenes go first: 2 capability scenes, 3 own
 * scenes and 25 other-room scenes keep 2, 3 and 15.
 */
private const val MAX_NUMBER_OF_SCENES = 20

class QueryVisibleSubsystemScenes(
    private val queryWholeHouseScenes: QueryWholeHouseScenes,
    private val queryRoomVisibleScenesWithStates: QueryRoomVisibleScenesWithStates,
    private val queryRooms: QueryRooms,
    private val commonTranslations: CommonTranslations
) : QueryUseCaseWithParam<QueryVisibleSubsystemScenes.Params, List<SceneWithState>> {

    /**
     * distinctUntilChanged compares lists by element equality, so recomputations yielding the same
     * scenes are not re-emitted.
     */
    override fun invoke(
        param: Params
    ): Flowable<List<SceneWithState>> =
        Flowable.combineLatest(
            queryWholeHouseScenes.invoke(),
            queryRoomVisibleScenesWithStates.invoke(param.roomId),
            queryRooms.invoke(),
            Function3 { wholeHouseScenes: List<SceneWithState>,
                        roomVisibleScenesWithStates: List<SceneWithState>,
                        rooms: List<Room> ->
                toSubsystemScenes(param, wholeHouseScenes, roomVisibleScenesWithStates, rooms)
            }
        )
        .distinctUntilChanged()

    private fun toSubsystemScenes(
        params: Params,
        wholeHouseScenes: List<SceneWithState>,
        roomVisibleScenesWithStates: List<SceneWithState>,
        rooms: List<Room>
    ): List<SceneWithState> {
        // filter the list by the type of the subsystem.
        val subsystemScenes = roomVisibleScenesWithStates
            .filter {
                it.scene.sceneType == params.subsystemSceneType && it.scene.roomId == params.roomId
            }

        // Same type but another room's id; these go last, labelled with their room names.
        val otherRoomsSubsystemScenes = roomVisibleScenesWithStates
            .filter {
                it.scene.sceneType == params.subsystemSceneType && it.scene.roomId != params.roomId
            }

        // filter the list by the capability.
        val allOffScene = subsystemScenes.firstOrNull { SceneCapability.ALL_OFF in it.scene.capabilities }
        // firstOrNull leaves the slot empty when no own scene has the capability.
        val allOnScene = subsystemScenes.firstOrNull { SceneCapability.ALL_ON in it.scene.capabilities }

        // copy keeps each scene's state and replaces only roomName with the translated whole-house
        // label.
        val wholeHouse = wholeHouseScenes
            .filter { it.scene.visibleInRooms.contains(params.roomId) &&
                    it.scene.sceneType == params.subsystemSceneType
            }
            .map { it.copy(roomName = commonTranslations.wholeHouse()) }

        // once we filter by capability we can cover the rest of the scenes.
        val subsystemScenesExceptAllOnAndAllOff = subsystemScenes.filter {
            // Equality check. When a pick is null, this removes nothing.
            it != allOnScene && it != allOffScene
        }

        val otherRoomsScenes = getOtherRoomsScenes(otherRoomsSubsystemScenes, rooms)

        val finalSceneResultList = mutableListOf<SceneWithState>().apply {
            allOffScene?.let { add(it) }
            allOnScene?.let { add(it) }
            addAll(wholeHouse)
            addAll(subsystemScenesExceptAllOnAndAllOff)
            addAll(otherRoomsScenes)
        }.take(MAX_NUMBER_OF_SCENES)

        return finalSceneResultList
    }

    /**
     * Orders scenes by their room's position in rooms, keeps the scene order within each room and
     * stamps the room name. Scenes whose roomId matches no room are dropped. Rooms [A, B] with
     * scenes [b1, a1, b2] give [a1, b1, b2].
     */
    private fun getOtherRoomsScenes(
        otherRoomsSubsystemScenes: List<SceneWithState>,
        rooms: List<Room>,
    ): List<SceneWithState> {
        val sortedScenesByRoom = rooms
            .filter { room -> otherRoomsSubsystemScenes.map { scene ->
                scene.scene.roomId
            }.contains(room.id) }
            .flatMap {
                    room -> otherRoomsSubsystemScenes
                .filter { scene ->  scene.scene.roomId == room.id}.map {
                        scene -> scene.copy(
                    roomName = room.name
                )
                }
            }

        return sortedScenesByRoom
    }

    /**
     * Plain class, not a data class, so two Params with equal fields are still different by
     * equals.
     */
    class Params(val roomId: Int, val subsystemSceneType: SceneType)
}
