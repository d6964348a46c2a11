/*
 * Declares one lookup per RPC area, each taking an RpcApiVersion and returning the object for that
 * area or null. RpcObjectProviderImpl implements it and uses threshold tests on the version to
 * decide which implementation each call gets, when it returns null and when it throws.
 */
package com.gardatix.phoenix.crestronwrapper.apiversion

import com.gardatix.phoenix.crestronwrapper.rpcbjects.cameras.IRpcCameras
import com.gardatix.phoenix.crestronwrapper.rpcbjects.climate.IRpcClimate
import com.gardatix.phoenix.crestronwrapper.rpcbjects.doors.IRpcDoors
import com.gardatix.phoenix.crestronwrapper.rpcbjects.interrupts.IRpcInterrupts
import com.gardatix.phoenix.crestronwrapper.rpcbjects.customdevices.IRpcCustomDevices
import com.gardatix.phoenix.crestronwrapper.rpcbjects.house.IRpcHouse
import com.gardatix.phoenix.crestronwrapper.rpcbjects.imagestore.IRpcImageStore
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.IRpcMedia
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.source.IRpcMediaSources
import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v4.room.IRpcMediaRooms
import com.gardatix.phoenix.crestronwrapper.rpcbjects.mediapresets.IRpcMediaPresets
import com.gardatix.phoenix.crestronwrapper.rpcbjects.lights.IRpcLights
import com.gardatix.phoenix.crestronwrapper.rpcbjects.pools.IRpcPoolSpa
import com.gardatix.phoenix.crestronwrapper.rpcbjects.pyng.IRpcPyng
import com.gardatix.phoenix.crestronwrapper.rpcbjects.quickactions.IRpcQuickActions
import com.gardatix.phoenix.crestronwrapper.rpcbjects.scenes.IRpcScenes
import com.gardatix.phoenix.crestronwrapper.rpcbjects.security.IRpcSecuritySystems
import com.gardatix.phoenix.crestronwrapper.rpcbjects.shades.IRpcShades
import com.gardatix.phoenix.crestronwrapper.rpcbjects.system.IRpcSystem

/**
 * The nullable return types let an implementation report that no object fits the version. In
 * RpcObjectProviderImpl that happens for the no-connection value and for one media tier; other
 * unmatched versions throw instead.
 */
interface RpcObjectProvider {

    /**
     * The parameter is named version here but rpcApiVersion in RpcObjectProviderImpl. Kotlin
     * resolves named arguments from the declaration on the static type, so a call written as
     * version = ... compiles only through an RpcObjectProvider reference.
     */
    fun getRpcSystem(version: RpcApiVersion): IRpcSystem?

    fun getRpcClimate(version: RpcApiVersion): IRpcClimate?

    fun getRpcDoors(version: RpcApiVersion): IRpcDoors?

    fun getRpcSecuritySystems(version: RpcApiVersion): IRpcSecuritySystems?

    fun getRpcCameras(version: RpcApiVersion): IRpcCameras?

    fun getRpcInterrupts(version: RpcApiVersion): IRpcInterrupts?

    fun getRpcHouse(version: RpcApiVersion): IRpcHouse?

    fun getRpcLights(version: RpcApiVersion): IRpcLights?

    fun getRpcShades(version: RpcApiVersion): IRpcShades?

    fun getRpcQuickActions(version: RpcApiVersion): IRpcQuickActions?

    fun getRpcMedia(version: RpcApiVersion): IRpcMedia?

    fun getRpcMediaRooms(version: RpcApiVersion): IRpcMediaRooms?

    fun getRpcMediaSources(version: RpcApiVersion): IRpcMediaSources?

    fun getRpcMediaPresets(version: RpcApiVersion): IRpcMediaPresets?

    fun getRpcScenes(version: RpcApiVersion): IRpcScenes?

    fun getRpcPoolSpa(version: RpcApiVersion): IRpcPoolSpa?

    fun getRpcCustomDevices(version: RpcApiVersion): IRpcCustomDevices?

    fun getRpcPyng(version: RpcApiVersion): IRpcPyng?

    fun getRpcImageStore(version: RpcApiVersion): IRpcImageStore?

}
