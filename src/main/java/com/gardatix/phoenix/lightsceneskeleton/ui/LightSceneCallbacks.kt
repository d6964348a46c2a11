/*
 * Entry points for reporting each scene-building choice: name and icon, visible rooms, fade time,
 * light loads, and a per-room set of further loads.
 */
package com.gardatix.phoenix.lightsceneskeleton.ui

import com.gardatix.phoenix.phoenixnavigation.model.LightSceneAddLightsRoomLightLoads
import com.gardatix.phoenix.phoenixnavigation.model.LightSceneNameAndIcon

import io.reactivex.Flowable

import java.util.HashSet

interface LightSceneCallbacks {

    fun onSceneNameAndIconChanged(nameAndIcon: LightSceneNameAndIcon)

    fun onSceneVisibilityChanged(roomIds: HashSet<Int>)

    fun onFadeTimeChanged(fadeTime: Long)

    fun onLightLoadsChanged(lightLoads: HashSet<LightSceneAddLightsRoomLightLoads>)

    fun onMoreLightLoadsChanged(lightLoads: LightSceneAddLightsRoomLightLoads)

    /**
     * Only the further-loads choice exposes its stream here; the streams for the other choices are
     * declared in LightSceneCreateUserSelections.
     */
    fun moreLightLoadsChangeFlowable(): Flowable<LightSceneAddLightsRoomLightLoads>

}
