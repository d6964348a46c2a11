/*
 * Removes each new scene interaction once its matching scenes finish recalling, or once its recall
 * time runs out. onBootUp keeps the interaction list subscribed and starts the tracking chain.
 * Every interaction from newSceneInteraction gets its own watch of the queried scene states, and
 * both ways a watch can end call removeInteraction.
 */
package com.gardatix.phoenix.sceneslib.robot

import com.gardatix.phoenix.core.extension.resubscribeWhen
import com.gardatix.phoenix.core.robot.BaseRobot
import com.gardatix.phoenix.crestronwrapper.actors.PyngReadyPublisher
import com.gardatix.phoenix.sceneslib.interaction.SceneInteractionPublisher
import com.gardatix.phoenix.sceneslib.usecase.QueryScenesWithStates
import io.reactivex.Scheduler
import java.util.concurrent.TimeUnit

/**
 * The values rise in order, so the later filter on EVENT_RECALLED or higher passes only after
 * recalling has started and then stopped.
 */
private const val EVENT_INITIAL = 0 // Observable just was subscribed to
private const val EVENT_RECALLING = 1 // Tracked scenes have just started recalling
private const val EVENT_RECALLED = 2 // Tracked scenes have just done recalling

class ScenesRobot(
    private val pyngReadyPublisher: PyngReadyPublisher,
    private val sceneInteractionPublisher: SceneInteractionPublisher,
    private val queryScenesWithStates: QueryScenesWithStates,
    private val backgroundScheduler: Scheduler
) : BaseRobot() {

    override fun onBootUp() {
        // Subscribed with no handlers and held in compositeDisposable, alongside the tracking
        // chain.
        compositeDisposable.add(sceneInteractionPublisher.allScenesUnderInteraction().subscribe())
        bootRecallingDelayDisposable()
    }

    // NOTE: This logic requires 3 statuses minimum to have been emited to pass
    private fun bootRecallingDelayDisposable() {
        // A scene matches when it shares the interaction's room and scene type and has at least
        // one of its capabilities. Example: if the matched sets go all idle, then one recalling,
        // then all idle, scan yields INITIAL, RECALLING, RECALLED, and only the last passes. If
        // recalling is never seen, or never ends, the recallTime timeout errors and
        // onErrorComplete turns that error into completion.
        compositeDisposable.add(
            sceneInteractionPublisher.newSceneInteraction()
                .flatMapCompletable { newSceneInteraction ->
                    queryScenesWithStates()
                        .map { scenesWithStates ->
                            scenesWithStates.filter { state ->
                                return@filter state.scene.roomId == newSceneInteraction.roomId &&
                                        state.scene.sceneType == newSceneInteraction.sceneType &&
                                        state.scene.capabilities.intersect(newSceneInteraction.sceneCapabilities)
                                            .isNotEmpty()
                            }
                        }
                        .distinctUntilChanged()
                        .scan(EVENT_INITIAL) { evt, recallingScenes ->
                            if (evt == EVENT_INITIAL && recallingScenes.any { sceneWithState ->
                                    sceneWithState.sceneState.state.isRecalling
                                }) EVENT_RECALLING
                            else if (evt == EVENT_RECALLING && recallingScenes.none { sceneWithState ->
                                    sceneWithState.sceneState.state.isRecalling
                                }) EVENT_RECALLED
                            else evt
                        }
                        .filter { it >= EVENT_RECALLED }
                        .firstOrError()
                        .timeout(
                            newSceneInteraction.recallTime.toLong(), TimeUnit.MILLISECONDS,
                            backgroundScheduler
                        )
                        .ignoreElement().onErrorComplete()
                        .doOnDispose {
                            // Runs when a watch is disposed before it ends, such as when the whole
                            // chain is disposed.
                            sceneInteractionPublisher.removeInteraction(
                                newSceneInteraction
                            )
                        }
                        .doOnTerminate {
                            // Runs on completion, including a timeout that was turned into
                            // completion.
                            sceneInteractionPublisher.removeInteraction(
                                newSceneInteraction
                            )
                        }
                }
                .toFlowable<Any>()
                .resubscribeWhen(pyngReadyPublisher.isPyngReady())
                .subscribe()
        )
    }
}
