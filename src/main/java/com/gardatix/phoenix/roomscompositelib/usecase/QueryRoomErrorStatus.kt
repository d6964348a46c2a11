/*
 * Derives, for one room, a live pair of flags: whether any device shown for the room is offline,
 * and whether any has a low battery. invoke follows the active home and the room's media room id,
 * then combines seven device streams: lights, shades, thermostats, active video source, active
 * audio source, doors and pools. Each stream is gated by its subsystem's hidden flag, so a hidden
 * subsystem contributes only an empty list or an empty media source. Each combined emission goes
 * through toRoomErrorStatus, which applies the per-subsystem predicates below and returns one
 * RoomErrorStatus.
 */
package com.gardatix.phoenix.roomscompositelib.usecase

import com.gardatix.phoenix.climatelib.model.ThermostatWithState
import com.gardatix.phoenix.climatelib.usecase.QueryRoomThermostatsWithState
import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.doorslib.model.DoorWithState
import com.gardatix.phoenix.doorslib.usecase.QueryDoorsWithState
import com.gardatix.phoenix.hidesubsystemslib.model.SubsystemType
import com.gardatix.phoenix.hidesubsystemslib.usecase.QueryIsSubsystemHidden
import com.gardatix.phoenix.hidesubsystemslib.usecase.QueryIsSubsystemHiddenParam
import com.gardatix.phoenix.homelibskeleton.usecase.QueryActiveHome
import com.gardatix.phoenix.lightslib.model.LightLoadWithState
import com.gardatix.phoenix.lightslib.usecase.QueryRoomLightLoadsWithState
import com.gardatix.phoenix.mediacompositelib.usecase.QueryRoomAudioActiveSource
import com.gardatix.phoenix.mediacompositelib.usecase.QueryRoomVideoActiveSource
import com.gardatix.phoenix.mediaroomlib.usecase.QueryMediaRoomId
import com.gardatix.phoenix.mediasourceadapterlib.model.AdaptedMediaSource
import com.gardatix.phoenix.poolslib.model.PoolWithState
import com.gardatix.phoenix.poolslib.usecase.QueryPoolsWithState
import com.gardatix.phoenix.shadeslib.model.ShadeWithState
import com.gardatix.phoenix.shadeslib.usecase.QueryRoomShadesWithState

import io.reactivex.Flowable
import io.reactivex.functions.Function7

class QueryRoomErrorStatus
constructor(
                private val queryRoomLightLoadsWithState: QueryRoomLightLoadsWithState,
                private val queryRoomShadesWithState: QueryRoomShadesWithState,
                private val queryRoomThermostatsWithState: QueryRoomThermostatsWithState,
                private val queryRoomVideoActiveSource: QueryRoomVideoActiveSource,
                private val queryRoomAudioActiveSource: QueryRoomAudioActiveSource,
                private val queryDoorsWithState: QueryDoorsWithState,
                private val queryPoolsWithState: QueryPoolsWithState,
                private val queryMediaRoomId: QueryMediaRoomId,
                private val queryActiveHome: QueryActiveHome,
                private val queryIsSubsystemHidden: QueryIsSubsystemHidden) : QueryUseCaseWithParam<Int, QueryRoomErrorStatus.RoomErrorStatus> {

    // The outer switchMaps mean that a new active home or a new media room id drops the previous
    // combination and builds a fresh one. combineLatest emits nothing until all seven sources have
    // emitted at least once. After that, any single source emitting produces a new status built
    // from the latest value of every source.
    override fun invoke(roomId: Int): Flowable<RoomErrorStatus> {
        return queryActiveHome()
                .switchMap { home ->
                    queryMediaRoomId(roomId).switchMap { mediaRoomId ->
                        Flowable.combineLatest(
                                queryIsSubsystemHidden(QueryIsSubsystemHiddenParam(SubsystemType.LIGHTS))
                                        .switchMap { isLightHidden ->
                                            if (!isLightHidden) {
                                                // While lights are visible, the room's light loads
                                                // drive this slot. If the hidden flag flips,
                                                // switchMap drops this stream and subscribes to the
                                                // other branch.
                                                queryRoomLightLoadsWithState(roomId)
                                            } else {
                                                // A hidden subsystem emits one empty list right
                                                // away. That keeps combineLatest from waiting on it,
                                                // and the `any` checks on an empty list return
                                                // false, so hidden lights never set either flag.
                                                Flowable.just(emptyList())
                                            }
                                        },
                                queryIsSubsystemHidden(QueryIsSubsystemHiddenParam(SubsystemType.SHADES))
                                        .switchMap { isShadesHidden ->
                                            if (!isShadesHidden) {
                                                // Same gating as lights. An empty list here makes
                                                // both shade predicates false.
                                                queryRoomShadesWithState(roomId)
                                            } else {
                                                Flowable.just(emptyList())
                                            }
                                        },
                                queryIsSubsystemHidden(QueryIsSubsystemHiddenParam(SubsystemType.CLIMATE))
                                        .switchMap { isClimateHidden ->
                                            if (!isClimateHidden) {
                                                // Same gating as lights, applied to the room's
                                                // thermostats.
                                                queryRoomThermostatsWithState(roomId)
                                            } else {
                                                Flowable.just(emptyList())
                                            }
                                        },
                                queryIsSubsystemHidden(QueryIsSubsystemHiddenParam(SubsystemType.MEDIA))
                                        .switchMap { isMediaHidden ->
                                            if (!isMediaHidden) {
                                                // Video and audio are looked up by the media room id
                                                // from queryMediaRoomId, not by roomId. The media
                                                // hidden flag is queried separately for each of the
                                                // two slots.
                                                queryRoomVideoActiveSource(QueryRoomVideoActiveSource.Params(mediaRoomId))
                                            } else {
                                                // The EMPTY placeholder never counts as offline,
                                                // because isVideoOffline checks isNotEmpty before
                                                // reading deviceState.
                                                Flowable.just(AdaptedMediaSource.EMPTY)
                                            }
                                        },
                                queryIsSubsystemHidden(QueryIsSubsystemHiddenParam(SubsystemType.MEDIA))
                                        .switchMap { isMediaHidden ->
                                            if (!isMediaHidden) {
                                                // Audio is gated the same way, with its own
                                                // subscription to the media hidden flag.
                                                queryRoomAudioActiveSource(QueryRoomAudioActiveSource.Params(mediaRoomId))
                                            } else {
                                                Flowable.just(AdaptedMediaSource.EMPTY)
                                            }
                                        },
                                toDoorsFeature(roomId, home.id),
                                poolsWithStateForRoomId(roomId, home.id),
                                Function7 { lightLoadsWithState, shadesWithState, thermostatsWithState, activeVideoSource, activeAudioSource, doorWithState, poolsWithState ->
                                    toRoomErrorStatus(roomId, lightLoadsWithState, shadesWithState, thermostatsWithState, activeVideoSource, activeAudioSource, doorWithState, poolsWithState)
                                })
                    }
                }
                .distinctUntilChanged()
    }

    // The offline flag ORs all seven inputs, while the low-battery flag reads only lights, shades,
    // thermostats and doors, so media and pools can never raise it. Both chains short-circuit on
    // the first true. Example: one shade partially offline with everything else healthy gives
    // isAnyDeviceOffline true and hasAnyDeviceLowBattery false.
    private fun toRoomErrorStatus(
                    roomId: Int,
                    lightLoadsWithState: List<LightLoadWithState>,
                    shadesWithState: List<ShadeWithState>,
                    thermostatsWithState: List<ThermostatWithState>,
                    activeVideoSource: AdaptedMediaSource,
                    activeAudioSource: AdaptedMediaSource,
                    doorsWithState: List<DoorWithState>,
                    poolWithState: List<PoolWithState>): RoomErrorStatus {
        return RoomErrorStatus(
                        roomId,
                        isAnyDeviceOffline = isLightLoadOffline(lightLoadsWithState) ||
                                        isShadeOffline(shadesWithState) ||
                                        isClimateOffline(thermostatsWithState) ||
                                        isVideoOffline(activeVideoSource) ||
                                        isAudioOffline(activeAudioSource) ||
                                        isDoorOffline(doorsWithState) ||
                                        isPoolSpaOffline(poolWithState),
                        hasAnyDeviceLowBattery = hasLightLoadLowBattery(lightLoadsWithState) ||
                                        hasShadeLowBattery(shadesWithState) ||
                                        hasClimateLowBattery(thermostatsWithState) ||
                                        hasDoorLowBattery(doorsWithState))
    }

    private fun hasClimateLowBattery(thermostatsWithState: List<ThermostatWithState>): Boolean {
        // Thermostat battery and offline state are read from the nested thermostatState, not from
        // the wrapper.
        return thermostatsWithState.any { it.thermostatState.hasLowBattery }
    }

    private fun hasShadeLowBattery(shadesWithState: List<ShadeWithState>): Boolean {
        return shadesWithState.any { it.hasLowBattery() }
    }

    private fun hasLightLoadLowBattery(lightLoadsWithState: List<LightLoadWithState>): Boolean {
        return lightLoadsWithState.any { it.hasLowBattery() }
    }

    private fun isAudioOffline(activeAudioSource: AdaptedMediaSource): Boolean {
        // Both checks are required, so the empty placeholder from a hidden media subsystem is
        // rejected before its deviceState matters.
        return activeAudioSource.isNotEmpty && activeAudioSource.deviceState.isOffline
    }

    private fun isVideoOffline(activeVideoSource: AdaptedMediaSource): Boolean {
        return activeVideoSource.isNotEmpty && activeVideoSource.deviceState.isOffline
    }

    private fun isClimateOffline(thermostatsWithState: List<ThermostatWithState>): Boolean {
        return thermostatsWithState.any { it.thermostatState.isOffline }
    }

    private fun isShadeOffline(shadesWithState: List<ShadeWithState>): Boolean {
        // A shade that is only partially offline also counts as offline for the room.
        return shadesWithState.any { it.isOffline || it.isPartiallyOffline }
    }

    private fun isLightLoadOffline(lightLoadsWithState: List<LightLoadWithState>): Boolean {
        return lightLoadsWithState.any { it.isOffline }
    }

    private fun isDoorOffline(doorWithState: List<DoorWithState>): Boolean {
        // Door offline and battery state come from doorState, as methods rather than properties.
        return doorWithState.any { it.doorState.isOffline() }
    }

    private fun hasDoorLowBattery(doorWithState: List<DoorWithState>): Boolean {
        return doorWithState.any { it.doorState.hasLowBattery() }
    }

    private fun isPoolSpaOffline(poolsWithState: List<PoolWithState>): Boolean {
        // Only offline state is read for pools, and no pool battery check feeds the status.
        return poolsWithState.any { it.poolState.isOffline() }
    }

    // Pools come from a query that takes no room argument, so they are narrowed to this room by
    // pool.roomId. Like the other slots, a hidden pools subsystem yields an immediate empty list.
    private fun poolsWithStateForRoomId(roomId: Int, homeId: Int): Flowable<List<PoolWithState>> {
        return queryIsSubsystemHidden(QueryIsSubsystemHiddenParam(SubsystemType.POOLS))
                        .switchMap { isPoolsHidden ->
                            if (!isPoolsHidden) {
                                // The filter runs on every emission. A pool whose roomId differs
                                // never affects this room, and a room with no pools produces an
                                // empty list, which counts as not offline.
                                queryPoolsWithState()
                                                .map { pools ->
                                                    pools.filter { it.pool.roomId == roomId }
                                                }

                            } else {
                                Flowable.just(emptyList())
                            }
                        }
    }

    // Doors also come from a query that takes no room argument and are narrowed by door.roomId.
    // When the doors subsystem is hidden, one empty list is emitted instead, so door offline and
    // low-battery checks both read false.
    private fun toDoorsFeature(roomId: Int, homeId: Int): Flowable<List<DoorWithState>> {
        return queryIsSubsystemHidden(QueryIsSubsystemHiddenParam(SubsystemType.DOORS))
                        .switchMap { isDoorsHidden ->
                            if (!isDoorsHidden) {
                                // If the room has no matching doors, the empty result makes both
                                // door predicates false rather than holding back combineLatest.
                                queryDoorsWithState()
                                                .map { doorsWithState ->
                                                    doorsWithState.filter { it.door.roomId == roomId }
                                                }

                            } else {
                                Flowable.just(emptyList())
                            }
                        }
    }

    // Per-room result. isAnyDeviceOffline covers all seven slots; hasAnyDeviceLowBattery covers
    // only lights, shades, thermostats and doors.
    class RoomErrorStatus(val roomId: Int, val isAnyDeviceOffline: Boolean, val hasAnyDeviceLowBattery: Boolean)
}
