/*
 * Keeps the set of scenes under interaction as reactive state and separately broadcasts each newly
 * published interaction. Publishing and removing never change the set directly: each pushes a
 * reducer, and the scan applies reducers to the previous set in arrival order. Reducers pushed
 * while nothing subscribes to the chain are not folded in. Publishing is accepted only while the
 * Pyng readiness check passes.
 */
package com.gardatix.phoenix.sceneslib.interaction

import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.crestronwrapper.actors.PyngReadyPublisher
import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.processors.PublishProcessor

class SceneInteractionPublisherImpl(
    private val pyngReadyPublisher: PyngReadyPublisher,
    backgroundScheduler: Scheduler,
    private val serialBackgroundScheduler: Scheduler
) : SceneInteractionPublisher {

    /**
     * Emits each accepted interaction once; PublishProcessor replays nothing, so late subscribers
     * miss earlier ones.
     */
    private val sceneInteractionPublisher = PublishProcessor.create<SceneInteraction>()
    private val reducerPublisher = PublishProcessor.create<Reducer>()

    // Folds every published reducer into the current set of scenes under interaction
    private val scenesUnderInteraction: Flowable<Set<SceneInteraction>> = reducerPublisher
            .scan(emptySet<SceneInteraction>()) { currentInteractions, reducer: Reducer -> reducer(currentInteractions) }
            .distinctUntilChanged()
            .observeOn(backgroundScheduler)
            .shareReplayLatest()

    override fun publishInteraction(sceneInteraction: SceneInteraction) {
        if (!pyngReadyPublisher.getIsPyngReady()) {
            return
        }
        // Adds to a copy; re-adding an equal interaction leaves the set equal, so
        // distinctUntilChanged emits nothing.
        reducerPublisher.onNext { currentInteractions ->
            currentInteractions.toMutableSet().also { it.add(sceneInteraction) }
        }
        sceneInteractionPublisher.onNext(sceneInteraction)
    }

    override fun removeInteraction(sceneInteraction: SceneInteraction) {
        // Removal skips the readiness check.
        reducerPublisher.onNext { currentInteractions: Set<SceneInteraction> ->
            currentInteractions.filterNot { it == sceneInteraction }.toSet()
        }
    }

    override fun newSceneInteraction(): Flowable<SceneInteraction> {
        return sceneInteractionPublisher
                .observeOn(serialBackgroundScheduler)
    }

    override fun allScenesUnderInteraction(): Flowable<Set<SceneInteraction>> {
        return scenesUnderInteraction
    }
}
