/*
 * Builds one room summary stream from the latest statuses of lights, shades, climate, audio,
 * video, doors, pool and spa, and custom devices. Lights, shades, climate, pool and doors each
 * depend on a hidden-subsystem flag, so a hidden subsystem yields a fixed NoDevices value instead
 * of its live query. Lock, garage and gate feeds are first merged into one door status. All eight
 * streams then meet in combineLatest, and toAggregatingStatus folds each combination into flags, a
 * primary text from climate and pool, and a space-joined secondary text from the rest.
 */
package com.gardatix.phoenix.roomscompositelib.usecase

import com.gardatix.phoenix.core.extension.hasItemsAndAll
import com.gardatix.phoenix.core.extension.hasNothingOrAny
import com.gardatix.phoenix.core.usecase.QueryUseCaseWithParam
import com.gardatix.phoenix.doorslib.usecase.DoorAction
import com.gardatix.phoenix.doorslib.usecase.QueryCombinedDoorStatus
import com.gardatix.phoenix.hidesubsystemslib.model.SubsystemType
import com.gardatix.phoenix.hidesubsystemslib.usecase.QueryIsSubsystemHidden
import com.gardatix.phoenix.hidesubsystemslib.usecase.QueryIsSubsystemHiddenParam
import com.gardatix.phoenix.roomscompositelib.model.SubsystemStatus

import io.reactivex.Flowable
import io.reactivex.functions.Function8

/**
 * Each invoke builds a fresh combined stream from new calls to every injected query for the given
 * room id.
 */
class QueryAggregatingRoomStatus constructor(
    private val queryLightsRoomStatus: QueryLightsRoomStatus,
    private val queryShadesRoomStatus: QueryShadesRoomStatus,
    private val queryClimateRoomStatus: QueryClimateRoomStatus,
    private val queryAudioRoomStatus: QueryAudioRoomStatus,
    private val queryVideoRoomStatus: QueryVideoRoomStatus,
    private val queryLockRoomStatus: QueryLockRoomStatus,
    private val queryGarageRoomStatus: QueryGarageRoomStatus,
    private val queryGateRoomStatus: QueryGateRoomStatus,
    private val queryCombinedDoorStatus: QueryCombinedDoorStatus,
    private val queryPoolAndSpaStatus: QueryPoolAndSpaStatus,
    private val queryCustomDevicesRoomStatus: QueryCustomDevicesRoomStatus,
    private val queryIsSubsystemHidden: QueryIsSubsystemHidden
) : QueryUseCaseWithParam<Int, RoomStatus> {

    override fun invoke(roomId: Int): Flowable<RoomStatus> {
        // combineLatest emits nothing until all eight sources have produced a value, then reruns
        // the combiner whenever any source emits, so one slow subsystem delays the first
        // RoomStatus for the whole room.
        return Flowable.combineLatest(
            queryIsSubsystemHidden(QueryIsSubsystemHiddenParam(SubsystemType.LIGHTS)).switchMap {
                // switchMap cancels the running lights query when the hidden flag changes; true
                // maps to a single NoDevices, false subscribes to the live lights status.
                if (!it)
                    queryLightsRoomStatus(roomId)
                else
                    Flowable.just(SubsystemStatus.NoDevices)
            },
            queryIsSubsystemHidden(QueryIsSubsystemHiddenParam(SubsystemType.SHADES)).switchMap {
                if (!it)
                    queryShadesRoomStatus(roomId)
                else
                    Flowable.just(SubsystemStatus.NoDevices)
            },
            queryIsSubsystemHidden(QueryIsSubsystemHiddenParam(SubsystemType.CLIMATE)).switchMap {
                if (!it)
                    queryClimateRoomStatus(roomId)
                else
                    Flowable.just(SubsystemStatus.NoDevices)
            },
            queryAudioRoomStatus(roomId),
            queryVideoRoomStatus(roomId),
            toDoorStatuses(roomId),
            queryIsSubsystemHidden(QueryIsSubsystemHiddenParam(SubsystemType.POOLS)).switchMap {
                if (!it)
                    queryPoolAndSpaStatus(roomId)
                else
                    Flowable.just(SubsystemStatus.NoDevices)
            },
            queryCustomDevicesRoomStatus(roomId),
            Function8 { lightsStatus: SubsystemStatus, shadesStatus: SubsystemStatus, climateStatus: SubsystemStatus, mediaAudioStatus: SubsystemStatus, mediaVideoStatus: SubsystemStatus, doorsStatuses: SubsystemStatus, poolAndSpaStatuses: SubsystemStatus, customDevicesStatus: SubsystemStatus ->
                toAggregatingStatus(
                    roomId,
                    lightsStatus,
                    shadesStatus,
                    climateStatus,
                    mediaAudioStatus,
                    mediaVideoStatus,
                    doorsStatuses,
                    poolAndSpaStatuses,
                    customDevicesStatus
                )
            })
            .distinctUntilChanged()
    }

    private fun toAggregatingStatus(
        roomId: Int,
        lightsStatus: SubsystemStatus,
        shadesStatus: SubsystemStatus,
        climateStatus: SubsystemStatus,
        mediaAudioStatus: SubsystemStatus,
        mediaVideoStatus: SubsystemStatus,
        doorsStatuses: SubsystemStatus,
        poolAndSpaStatus: SubsystemStatus,
        customDevicesStatus: SubsystemStatus
    ): RoomStatus {

        // The order of additions sets the word order of the secondary text: pool, lights, media,
        // shades, climate, doors, custom devices, with climate and pool removed from that text
        // later.
        val statuses = mutableListOf<SubsystemStatus>()
        statuses.add(poolAndSpaStatus)
        statuses.add(lightsStatus)

        // Audio and video are listed once when they report the same status
        statuses.add(mediaAudioStatus)
        if (mediaAudioStatus != mediaVideoStatus) {
            statuses.add(mediaVideoStatus)
        }

        statuses.add(shadesStatus)
        statuses.add(climateStatus)
        statuses.add(doorsStatuses)
        statuses.add(customDevicesStatus)

        // Drops every status whose isEmpty is true or that is Unknown.
        val statusesWithoutNoDevicesOrUnknown = statuses.filterNot { it.isEmpty || it == SubsystemStatus.Unknown }

        // Subsystems reported as all offline are removed next, so they count as no devices for
        // hasNoDevices and add no secondary text.
        val statusesWithoutAllDevicesOffline = statusesWithoutNoDevicesOrUnknown.filterNot { it.isAllOffline }

        // Climate and pool feed primaryStatus instead, so they are excluded here by equality with
        // those two values; null status texts are skipped.
        val secondaryStatusesWithoutNoDevicesAndMedia =
            statusesWithoutAllDevicesOffline
                .asSequence()
                .filter { it != climateStatus && it != poolAndSpaStatus }
                .mapNotNull { it.status }
                .toList()

        val isEmpty = statuses.hasItemsAndAll { it.isEmpty }
        // True when nothing is left after both filters, e.g. every subsystem empty, unknown or all
        // offline.
        val hasNoDevices = statusesWithoutAllDevicesOffline.isEmpty()
        // allOff is judged only over the subsystems left after both filters.
        val allOff = statusesWithoutAllDevicesOffline.hasItemsAndAll { it.isAllOff }
        val unknown = statuses.hasItemsAndAll { it == SubsystemStatus.Unknown }
        // With climate text A and pool text B the result is A<br />B; a null climate text gives B
        // alone, a null pool text gives A, and both null gives null.
        val primaryStatus: String? =
            climateStatus.status?.let {
                poolAndSpaStatus
                    .status?.let { psStatus ->
                        "$it<br />$psStatus"
                    } ?: it
            } ?: poolAndSpaStatus.status

        return RoomStatus(
            roomId,
            isEmpty,
            hasNoDevices,
            allOff,
            unknown,
            primaryStatus,
            getSecondaryStatus(secondaryStatusesWithoutNoDevicesAndMedia)
        )
    }

    /**
     * Example: A and B give "A B"; an empty list gives null, not an empty string.
     */
    private fun getSecondaryStatus(statuses: List<String>): String? = if (statuses.isEmpty()) null else statuses.joinToString(" ")

    private fun toDoorStatuses(roomId: Int): Flowable<SubsystemStatus> {
        // Doors are hidden as one unit: when DOORS is hidden, the lock, garage and gate queries
        // are not subscribed at all.
        return queryIsSubsystemHidden(QueryIsSubsystemHiddenParam(SubsystemType.DOORS)).switchMap {
            if (!it) {
                Flowable.combineLatest(
                    queryLockRoomStatus(roomId),
                    queryGarageRoomStatus(roomId),
                    queryGateRoomStatus(roomId),
                    ::listOfDoorSubsystems
                )
            } else
                Flowable.just(SubsystemStatus.NoDevices)
        }
    }

    private fun listOfDoorSubsystems(
        lockStatus: SubsystemStatus,
        garageStatus: SubsystemStatus,
        gateStatus: SubsystemStatus
    ): SubsystemStatus {

        // A status other than WithDoorStatus adds no entries, so one such feed does not stop the
        // others from counting.
        val lockList = (lockStatus as? SubsystemStatus.WithDoorStatus)?.doorStatus ?: emptyList()
        val garageList = (garageStatus as? SubsystemStatus.WithDoorStatus)?.doorStatus ?: emptyList()
        val gateList = (gateStatus as? SubsystemStatus.WithDoorStatus)?.doorStatus ?: emptyList()
        val allOfflineAllowed = listOf(lockList, garageList, gateList).all { list ->

            list.hasNothingOrAny {
                // && binds tighter than ||, so an entry qualifies when it is ALL_OFFLINE, or
                // SINGLE_OFFLINE with a count of exactly 1; SINGLE_OFFLINE with count 2 does not.
                it.action == DoorAction.ALL_OFFLINE ||
                        it.action == DoorAction.SINGLE_OFFLINE &&
                        it.count == 1
            }

        }

        // The empty check runs first, so three empty lists give NoDevices before the offline test
        // is reached; otherwise the three raw lists go to queryCombinedDoorStatus and its text is
        // wrapped in WithStatus.
        return when {
            listOf(lockList, garageList, gateList).flatten().isEmpty() -> SubsystemStatus.NoDevices
            allOfflineAllowed -> SubsystemStatus.AllDevicesOffline
            else -> SubsystemStatus.WithStatus(queryCombinedDoorStatus.toCombinedDoorStatus(lockList, garageList, gateList))
        }

    }
}

private const val SEPARATOR = " "
