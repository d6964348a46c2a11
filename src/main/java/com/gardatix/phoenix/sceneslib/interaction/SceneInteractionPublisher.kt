/*
 * Contract for announcing and withdrawing scene interactions, streaming each new one and the
 * current set of all.
 */
package com.gardatix.phoenix.sceneslib.interaction

import io.reactivex.Flowable

interface SceneInteractionPublisher {
    fun publishInteraction(sceneInteraction: SceneInteraction)
    fun removeInteraction(sceneInteraction: SceneInteraction)
    fun newSceneInteraction(): Flowable<SceneInteraction>
    fun allScenesUnderInteraction(): Flowable<Set<SceneInteraction>>
}
