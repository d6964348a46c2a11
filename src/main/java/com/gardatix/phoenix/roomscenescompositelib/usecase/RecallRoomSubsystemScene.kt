/*
 * Toggles a room's lights or shades tile by reading the room's scenes once and picking the first
 * scene of the requested type that offers the opposite of the current capability. It then logs an
 * analytics event and runs that scene. invoke takes a single snapshot, and recallRoomScene chooses
 * the command: shades go through ToggleScene, and every other type goes through RecallScene. If no
 * scene matches, the result completes without doing anything.
 */
package com.gardatix.phoenix.roomscenescompositelib.usecase

import com.gardatix.phoenix.analytics.Analytics
import com.gardatix.phoenix.analytics.model.EventName.ROOM_LIGHTS_TILE_TOGGLE
import com.gardatix.phoenix.analytics.model.EventName.ROOM_SHADES_TILE_TOGGLE
import com.gardatix.phoenix.analytics.model.EventParameter
import com.gardatix.phoenix.analytics.model.EventParameterName.SCENE_ID
import com.gardatix.phoenix.analytics.model.EventParameterName.SCENE_NAME
import com.gardatix.phoenix.core.usecase.CommandUseCaseWithParam
import com.gardatix.phoenix.sceneslib.model.SceneCapability
import com.gardatix.phoenix.sceneslib.model.SceneCapability.ALL_OFF
import com.gardatix.phoenix.sceneslib.model.SceneCapability.ALL_ON
import com.gardatix.phoenix.sceneslib.model.SceneType
import com.gardatix.phoenix.sceneslib.model.SceneType.SHADES
import com.gardatix.phoenix.sceneslib.model.SceneWithState
import com.gardatix.phoenix.sceneslib.usecase.QueryRoomScenesWithStates

import io.reactivex.Completable

class RecallRoomSubsystemScene(
    private val queryRoomScenesWithStates: QueryRoomScenesWithStates,
    private val recallScene: RecallScene,
    private val toggleScene: ToggleScene
) : CommandUseCaseWithParam<RecallRoomSubsystemScene.Params> {

    class Params(val roomId: Int, val sceneType: SceneType, val currentSceneCapability: SceneCapability)

    override fun invoke(param: Params): Completable {

        /**
         * firstOrError takes only the first emitted list, so the command acts on one snapshot; if
         * the stream ends without emitting, the Completable fails.
         */
        return queryRoomScenesWithStates(param.roomId).firstOrError()
            .flatMapCompletable {
                recallRoomScene(it, param.sceneType, param.currentSceneCapability)
            }
    }

    private fun recallRoomScene(
        scenesWithStates: List<SceneWithState>,
        sceneType: SceneType,
        sceneCapability: SceneCapability
    ): Completable {
        scenesWithStates.asSequence().filter {
            it.scene.sceneType == sceneType
        }.firstOrNull {
            // Looks for the inverse capability: a current ALL_ON looks for a scene with ALL_OFF,
            // and any other current value, ALL_OFF included, looks for ALL_ON.
            it.scene.capabilities.contains(if (sceneCapability == ALL_ON) ALL_OFF else ALL_ON)
        }?.let {
            return if (it.scene.sceneType == SHADES) {
                Analytics.logEvent(
                    ROOM_SHADES_TILE_TOGGLE,
                    EventParameter(SCENE_ID, it.scene.id),
                    EventParameter(SCENE_NAME, it.scene.sceneName)
                )
                toggleScene(it.scene.id)
            } else {
                Analytics.logEvent(
                    ROOM_LIGHTS_TILE_TOGGLE,
                    EventParameter(SCENE_ID, it.scene.id),
                    EventParameter(SCENE_NAME, it.scene.sceneName)
                )
                // The scene's isRecalling state is passed as the recallInstantly flag.
                recallScene(RecallScene.Params(it.scene.id, it.sceneState.state.isRecalling))
            }
        }
        // Reached only when no scene matched, in which case nothing is logged or sent.
        return Completable.complete()
    }
}
