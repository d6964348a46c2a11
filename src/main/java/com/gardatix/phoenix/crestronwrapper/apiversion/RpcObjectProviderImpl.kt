/*
 * Maps an RpcApiVersion to one of several injected implementations for each RPC area. Every getter
 * is a when chain that tests RpcApiVersions thresholds in the order written, from the top tier
 * down, and the first satisfied comparison wins. A null version counts as NO_API in the threshold
 * tests. The no-connection test compares the raw value and yields null. Any other version that
 * passes no threshold makes error throw IllegalStateException, except in getRpcPyng. The class
 * keeps no mutable state, so the getters can be called in any order.
 */
package com.gardatix.phoenix.crestronwrapper.apiversion

import com.gardatix.phoenix.crestronwrapper.rpcbjects.RpcApiVersions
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
 * Because ?: binds tighter than >=, each threshold test reads (version ?: NO_API) >= threshold. A
 * null version therefore passes only thresholds whose value is 0 or less.
 */
private const val NO_API = 0

/**
 * Each constructor parameter is returned only by the getter for its own area. Some areas have one
 * implementation per tier, and some have a single implementation for every accepted version.
 */
class RpcObjectProviderImpl(
    private val iRpcCamerasOne: IRpcCameras,
    private val iRpcCamerasTwo: IRpcCameras,
    private val iRpcClimateOne: IRpcClimate,
    private val iRpcDoorsOne: IRpcDoors,
    private val iRpcSecuritySystemsOne: IRpcSecuritySystems,
    private val iRpcSecuritySystemsTwo: IRpcSecuritySystems,
    private val iRpcHouseOne: IRpcHouse,
    private val iRpcHouseTwo: IRpcHouse,
    private val iRpcHouseFour: IRpcHouse,
    private val iRpcImageStoreOne: IRpcImageStore,
    private val iRpcImageStoreTwo: IRpcImageStore,
    private val iRpcLightsOne: IRpcLights,
    private val iRpcMediaTwo: IRpcMedia,
    private val iRpcMediaSix: IRpcMedia,
    private val iRpcMediaPresetsOne: IRpcMediaPresets,
    private val iRpcMediaSourcesTwo: IRpcMediaSources,
    private val iRpcMediaSourcesSix: IRpcMediaSources,
    private val iRpcMediaRoomsThree: IRpcMediaRooms,
    private val iRpcMediaRoomsFour: IRpcMediaRooms,
    private val iRpcQuickActionsOne: IRpcQuickActions,
    private val iRpcScenesOne: IRpcScenes,
    private val iRpcScenesTwo: IRpcScenes,
    private val iRpcShadesOne: IRpcShades,
    private val iRpcShadesTwo: IRpcShades,
    private val iRpcPoolSpa: IRpcPoolSpa,
    private val iRpcSystem: IRpcSystem,
    private val iRpcInterruptsOne: IRpcInterrupts,
    private val iRpcInterruptsTwo: IRpcInterrupts,
    private val iRpcInterruptsThree: IRpcInterrupts,
    private val iRpcCustomDevices: IRpcCustomDevices,
    private val iRpcCustomDevicesTwo: IRpcCustomDevices,
    private val iRpcPyngOne: IRpcPyng
) : RpcObjectProvider {

    // There are two camera tiers, tested TWO first. Swapping the two branches would send every
    // version that meets both thresholds to iRpcCamerasOne.
    override fun getRpcCameras(rpcApiVersion: RpcApiVersion): IRpcCameras? {
        return when {
            // Parsed as (version ?: NO_API) >= Cameras.TWO.value, so a null version is compared as
            // 0.
            rpcApiVersion.version ?: NO_API >= RpcApiVersions.Cameras.TWO.value -> iRpcCamerasTwo
            rpcApiVersion.version ?: NO_API >= RpcApiVersions.Cameras.ONE.value -> iRpcCamerasOne
            // This branch is reached only after both thresholds fail. It compares the raw nullable
            // version, not the NO_API substitute, so a null version matches only if
            // NO_CONNECTION_API_VERSION is itself null.
            rpcApiVersion.version == NO_CONNECTION_API_VERSION -> null
            else -> error("Pyng doesn't have the required API version for Cameras")
        }
    }

    // There are three tiers, tested THREE, then TWO, then ONE. A version that meets several
    // thresholds gets the first one listed that it meets.
    override fun getRpcInterrupts(rpcApiVersion: RpcApiVersion): IRpcInterrupts? =
        when {
            rpcApiVersion.version ?: NO_API >= RpcApiVersions.Interrupts.THREE.value -> iRpcInterruptsThree
            rpcApiVersion.version ?: NO_API >= RpcApiVersions.Interrupts.TWO.value -> iRpcInterruptsTwo
            rpcApiVersion.version ?: NO_API >= RpcApiVersions.Interrupts.ONE.value -> iRpcInterruptsOne
            rpcApiVersion.version == NO_CONNECTION_API_VERSION -> null
            else -> error("Pyng doesn't have the required API version for Interrupts")
        }

    // There is a single tier: any version meeting Climate.ONE gets iRpcClimateOne. Below it, only
    // the no-connection value avoids the thrown error, and the doors, lights, quick-actions and
    // presets getters follow the same shape.
    override fun getRpcClimate(rpcApiVersion: RpcApiVersion): IRpcClimate? =
        when {
            rpcApiVersion.version ?: NO_API >= RpcApiVersions.Climate.ONE.value -> iRpcClimateOne
            rpcApiVersion.version == NO_CONNECTION_API_VERSION -> null
            else -> error("Pyng doesn't have the required API version for Climate")
        }

    override fun getRpcDoors(rpcApiVersion: RpcApiVersion): IRpcDoors? =
        when {
            rpcApiVersion.version ?: NO_API >= RpcApiVersions.Doors.ONE.value -> iRpcDoorsOne
            rpcApiVersion.version == NO_CONNECTION_API_VERSION -> null
            else -> error("Pyng doesn't have the required API version for Doors")
        }

    // Same two-tier shape as cameras, keyed on the SecuritySystems thresholds.
    override fun getRpcSecuritySystems(rpcApiVersion: RpcApiVersion): IRpcSecuritySystems? =
        when {
            rpcApiVersion.version ?: NO_API >= RpcApiVersions.SecuritySystems.TWO.value -> iRpcSecuritySystemsTwo
            rpcApiVersion.version ?: NO_API >= RpcApiVersions.SecuritySystems.ONE.value -> iRpcSecuritySystemsOne
            rpcApiVersion.version == NO_CONNECTION_API_VERSION -> null
            else -> error("Pyng doesn't have the required API version for SecuritySystems")
        }

    // House has no implementation named for THREE. Any version that fails House.FOUR but meets
    // House.TWO gets iRpcHouseTwo.
    override fun getRpcHouse(rpcApiVersion: RpcApiVersion): IRpcHouse? {
        return when {
            rpcApiVersion.version ?: NO_API >= RpcApiVersions.House.FOUR.value -> iRpcHouseFour
            rpcApiVersion.version ?: NO_API >= RpcApiVersions.House.TWO.value -> iRpcHouseTwo
            rpcApiVersion.version ?: NO_API >= RpcApiVersions.House.ONE.value -> iRpcHouseOne
            rpcApiVersion.version == NO_CONNECTION_API_VERSION -> null
            else -> error("Pyng doesn't have the required API version for House")
        }
    }

    // ImageStore, scenes and shades each have two tiers, each tested TWO before ONE.
    override fun getRpcImageStore(rpcApiVersion: RpcApiVersion): IRpcImageStore? =
        when {
            rpcApiVersion.version ?: NO_API >= RpcApiVersions.ImageStore.TWO.value -> iRpcImageStoreTwo
            rpcApiVersion.version ?: NO_API >= RpcApiVersions.ImageStore.ONE.value -> iRpcImageStoreOne
            rpcApiVersion.version == NO_CONNECTION_API_VERSION -> null
            else -> error("Pyng doesn't have the required API version for ImageStore")
        }

    override fun getRpcLights(rpcApiVersion: RpcApiVersion): IRpcLights? =
        when {
            rpcApiVersion.version ?: NO_API >= RpcApiVersions.Lights.ONE.value -> iRpcLightsOne
            rpcApiVersion.version == NO_CONNECTION_API_VERSION -> null
            else -> error("Pyng doesn't have the required API version for Lights")
        }

    override fun getRpcQuickActions(rpcApiVersion: RpcApiVersion): IRpcQuickActions? =
        when {
            rpcApiVersion.version ?: NO_API >= RpcApiVersions.QuickActions.ONE.value -> iRpcQuickActionsOne
            rpcApiVersion.version == NO_CONNECTION_API_VERSION -> null
            else -> error("Pyng doesn't have the required API version for QuickActions")
        }

    override fun getRpcScenes(rpcApiVersion: RpcApiVersion): IRpcScenes? =
        when {
            rpcApiVersion.version ?: NO_API >= RpcApiVersions.Scenes.TWO.value -> iRpcScenesTwo
            rpcApiVersion.version ?: NO_API >= RpcApiVersions.Scenes.ONE.value -> iRpcScenesOne
            rpcApiVersion.version == NO_CONNECTION_API_VERSION -> null
            else -> error("Pyng doesn't have the required API version for Scenes")
        }

    override fun getRpcShades(rpcApiVersion: RpcApiVersion): IRpcShades? =
        when {
            rpcApiVersion.version ?: NO_API >= RpcApiVersions.Shades.TWO.value -> iRpcShadesTwo
            rpcApiVersion.version ?: NO_API >= RpcApiVersions.Shades.ONE.value -> iRpcShadesOne
            rpcApiVersion.version == NO_CONNECTION_API_VERSION -> null
            else -> error("Pyng doesn't have the required API version for Shades")
        }

    // The one pool/spa implementation is returned for any version meeting PoolSpa.ONE.
    override fun getRpcPoolSpa(rpcApiVersion: RpcApiVersion): IRpcPoolSpa? =
        when {
            rpcApiVersion.version ?: NO_API >= RpcApiVersions.PoolSpa.ONE.value -> iRpcPoolSpa
            rpcApiVersion.version == NO_CONNECTION_API_VERSION -> null
            else -> error("Pyng doesn't have the required API version for PoolSpa")
        }

    // Media has implementations only at the SIX and TWO tiers. A version that meets Media.ONE but
    // not TWO gets null instead of an error, so callers must handle null for that tier as well as
    // for the no-connection value.
    override fun getRpcMedia(rpcApiVersion: RpcApiVersion): IRpcMedia? =
        when {
            rpcApiVersion.version ?: NO_API >= RpcApiVersions.Media.SIX.value -> iRpcMediaSix
            rpcApiVersion.version ?: NO_API >= RpcApiVersions.Media.TWO.value -> iRpcMediaTwo
            // Returning null here is what keeps Media.ONE versions out of the error branch.
            rpcApiVersion.version ?: NO_API >= RpcApiVersions.Media.ONE.value -> null
            rpcApiVersion.version == NO_CONNECTION_API_VERSION -> null
            else -> error("Pyng doesn't have the required API version for Media")
        }

    override fun getRpcMediaPresets(rpcApiVersion: RpcApiVersion): IRpcMediaPresets? =
        when {
            rpcApiVersion.version ?: NO_API >= RpcApiVersions.MediaPresets.ONE.value -> iRpcMediaPresetsOne
            rpcApiVersion.version == NO_CONNECTION_API_VERSION -> null
            else -> error("Pyng doesn't have the required API version for MediaPresets")
        }

    // This getter is keyed on the shared Media thresholds rather than a sources enum, so sources
    // switch implementations at the same versions as getRpcMedia. SIX gives iRpcMediaSourcesSix,
    // TWO gives iRpcMediaSourcesTwo, ONE gives null, and the error message also names Media.
    override fun getRpcMediaSources(rpcApiVersion: RpcApiVersion): IRpcMediaSources? =
        when {
            rpcApiVersion.version ?: NO_API >= RpcApiVersions.Media.SIX.value -> iRpcMediaSourcesSix
            rpcApiVersion.version ?: NO_API >= RpcApiVersions.Media.TWO.value -> iRpcMediaSourcesTwo
            rpcApiVersion.version ?: NO_API >= RpcApiVersions.Media.ONE.value -> null
            rpcApiVersion.version == NO_CONNECTION_API_VERSION -> null
            else -> error("Pyng doesn't have the required API version for Media")
        }

    // This getter is also keyed on Media thresholds, but at FOUR and THREE. Unlike getRpcMedia, a
    // version below Media.THREE has no null branch, so it throws unless it is the no-connection
    // value.
    override fun getRpcMediaRooms(rpcApiVersion: RpcApiVersion): IRpcMediaRooms? {
        return when {
            rpcApiVersion.version ?: NO_API >= RpcApiVersions.Media.FOUR.value -> iRpcMediaRoomsFour
            rpcApiVersion.version ?: NO_API >= RpcApiVersions.Media.THREE.value -> iRpcMediaRoomsThree
            rpcApiVersion.version == NO_CONNECTION_API_VERSION -> null
            else -> error("Pyng doesn't have the required API version for MediaRooms")
        }
    }

    // The single system implementation requires System.TWO, and no lower tier is tested. Lower
    // versions therefore throw unless they equal the no-connection value.
    override fun getRpcSystem(rpcApiVersion: RpcApiVersion): IRpcSystem? =
        when {
            rpcApiVersion.version ?: NO_API >= RpcApiVersions.System.TWO.value -> iRpcSystem
            rpcApiVersion.version == NO_CONNECTION_API_VERSION -> null
            else -> error("Pyng doesn't have the required API version for System")
        }

    // iRpcCustomDevices serves the ONE tier and iRpcCustomDevicesTwo serves the TWO tier.
    override fun getRpcCustomDevices(rpcApiVersion: RpcApiVersion): IRpcCustomDevices? =
        when {
            rpcApiVersion.version ?: NO_API >= RpcApiVersions.CustomDevices.TWO.value -> iRpcCustomDevicesTwo
            rpcApiVersion.version ?: NO_API >= RpcApiVersions.CustomDevices.ONE.value -> iRpcCustomDevices
            rpcApiVersion.version == NO_CONNECTION_API_VERSION -> null
            else -> error("Pyng doesn't have the required API version for CustomDevices")
        }

    // Unlike every other getter, the fallback returns iRpcPyngOne instead of calling error, so
    // this getter never throws. It returns null only when the version both fails Pyng.ONE's
    // threshold and equals NO_CONNECTION_API_VERSION; all other inputs yield iRpcPyngOne.
    override fun getRpcPyng(rpcApiVersion: RpcApiVersion): IRpcPyng? =
        when {
            rpcApiVersion.version ?: NO_API >= RpcApiVersions.Pyng.ONE.value -> iRpcPyngOne
            rpcApiVersion.version == NO_CONNECTION_API_VERSION -> null
            else -> iRpcPyngOne
        }

}
