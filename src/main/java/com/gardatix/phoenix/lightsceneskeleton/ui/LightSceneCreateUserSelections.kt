/*
 * Extends the callbacks with read access: one flowable per choice to observe changes, and a
 * current property giving each choice's latest value.
 */
package com.gardatix.phoenix.lightsceneskeleton.ui

import com.gardatix.phoenix.phoenixnavigation.model.LightSceneAddLightsRoomLightLoads
import com.gardatix.phoenix.phoenixnavigation.model.LightSceneNameAndIcon

import io.reactivex.Flowable

import java.util.HashSet

interface LightSceneCreateUserSelections : LightSceneCallbacks {

    fun nameAndIconChangeFlowable(): Flowable<LightSceneNameAndIcon>

    fun sceneVisibilityChangeFlowable(): Flowable<HashSet<Int>>

    fun fadeTimeChangeFlowable(): Flowable<Long>

    fun lightLoadsChangeFlowable(): Flowable<HashSet<LightSceneAddLightsRoomLightLoads>>

    /**
     * These return the latest reported value at once, without subscribing to any stream.
     */
    val currentSceneNameAndIcon: LightSceneNameAndIcon

    val currentSceneVisibility: HashSet<Int>

    val currentFadeTime: Long

    val currentLightLoads: HashSet<LightSceneAddLightsRoomLightLoads>

}
