/*
 * Holds each scene-building choice in its own BehaviorProcessor. Each on...Changed call pushes
 * into one processor. The matching flowable gives a new subscriber the latest value and then every
 * later one. The current getters read that latest value directly.
 */
package com.gardatix.phoenix.lightsceneskeleton.ui

import com.gardatix.phoenix.icons.SceneIcon
import com.gardatix.phoenix.phoenixnavigation.model.LightSceneAddLightsRoomLightLoads
import com.gardatix.phoenix.phoenixnavigation.model.LightSceneNameAndIcon

import io.reactivex.Flowable
import io.reactivex.Scheduler
import io.reactivex.processors.BehaviorProcessor

import java.util.HashSet

class LightSceneCreateUserSelectionsImpl(private val backgroundScheduler: Scheduler) : LightSceneCreateUserSelections {

    /**
     * Seeded with an empty set, so subscribers and currentLightLoads see no loads until
     * onLightLoadsChanged is called.
     */
    private val lightLoadIdsPublisher = BehaviorProcessor.createDefault<HashSet<LightSceneAddLightsRoomLightLoads>>(hashSetOf())
    /**
     * Seeded with a value built from -1 and an empty set, which each new subscriber receives until
     * onMoreLightLoadsChanged replaces it.
     */
    private val moreLightLoadsIdsPublisher = BehaviorProcessor.createDefault<LightSceneAddLightsRoomLightLoads>(LightSceneAddLightsRoomLightLoads(-1, hashSetOf()))
    private val visibleInRoomsPublisher = BehaviorProcessor.createDefault<HashSet<Int>>(hashSetOf())
    private val nameAndIconPublisher = BehaviorProcessor.createDefault(LightSceneNameAndIcon("", SceneIcon.IconGenericScene.name))
    /**
     * Seeded with -1L, so currentFadeTime returns -1 rather than its 0L fallback until
     * onFadeTimeChanged is called.
     */
    private val fadeTimeRoomsPublisher = BehaviorProcessor.createDefault<Long>(-1L)

    override fun nameAndIconChangeFlowable(): Flowable<LightSceneNameAndIcon> {
        // observeOn delivers to subscribers on backgroundScheduler; the next three flowables do
        // the same.
        return nameAndIconPublisher.observeOn(backgroundScheduler)
    }

    override fun sceneVisibilityChangeFlowable(): Flowable<HashSet<Int>> {
        return visibleInRoomsPublisher.observeOn(backgroundScheduler)
    }

    override fun fadeTimeChangeFlowable(): Flowable<Long> {
        return fadeTimeRoomsPublisher.observeOn(backgroundScheduler)
    }

    override fun lightLoadsChangeFlowable(): Flowable<HashSet<LightSceneAddLightsRoomLightLoads>> {
        return lightLoadIdsPublisher.observeOn(backgroundScheduler)
    }

    override fun moreLightLoadsChangeFlowable(): Flowable<LightSceneAddLightsRoomLightLoads> {
        // Without observeOn, subscribers run on whichever thread calls onMoreLightLoadsChanged.
        return moreLightLoadsIdsPublisher
    }

    override fun onSceneNameAndIconChanged(nameAndIcon: LightSceneNameAndIcon) {
        nameAndIconPublisher.onNext(nameAndIcon)
    }

    override fun onSceneVisibilityChanged(roomIds: HashSet<Int>) {
        visibleInRoomsPublisher.onNext(roomIds)
    }

    override fun onFadeTimeChanged(fadeTime: Long) {
        fadeTimeRoomsPublisher.onNext(fadeTime)
    }

    override fun onLightLoadsChanged(lightLoads: HashSet<LightSceneAddLightsRoomLightLoads>) {
        lightLoadIdsPublisher.onNext(lightLoads)
    }

    override fun onMoreLightLoadsChanged(lightLoads: LightSceneAddLightsRoomLightLoads) {
        moreLightLoadsIdsPublisher.onNext(lightLoads)
    }

    override val currentSceneNameAndIcon: LightSceneNameAndIcon get() {
        // value is null only if the processor holds no value, and the seed makes that unlikely;
        // the fallback repeats the seed.
        return nameAndIconPublisher.value ?: LightSceneNameAndIcon("", SceneIcon.IconGenericScene.name)
    }

    override val currentSceneVisibility: HashSet<Int> get() {
        return visibleInRoomsPublisher.value ?: hashSetOf()
    }

    override val currentFadeTime: Long get() {
        return fadeTimeRoomsPublisher.value ?: 0L
    }

    override val currentLightLoads: HashSet<LightSceneAddLightsRoomLightLoads> get() {
        return lightLoadIdsPublisher.value ?: hashSetOf()
    }
}
