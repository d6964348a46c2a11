/*
 * Builds the list of zones interrupts can target by putting a device zone ahead of the room zones.
 * The room-zone stream and the active-home stream are combined once at construction and passed
 * through shareReplayLatest. Every invoke returns that one stream, so callers never trigger a
 * rebuild.
 */
package com.gardatix.phoenix.mobileinterruptscompositelib.usecase

import com.gardatix.phoenix.core.extension.shareReplayLatest
import com.gardatix.phoenix.homelibskeleton.model.Home
import com.gardatix.phoenix.homelibskeleton.usecase.QueryActiveHome
import com.gardatix.phoenix.interruptscompositelibskeleton.model.InterruptableZone
import com.gardatix.phoenix.interruptscompositelibskeleton.model.ZoneType
import com.gardatix.phoenix.interruptscompositelibskeleton.usecase.QueryInterruptableRoomZones
import com.gardatix.phoenix.interruptscompositelibskeleton.usecase.QueryInterruptableZones
import com.gardatix.phoenix.interruptslib.model.InterruptRoomCapability
import com.gardatix.phoenix.interruptslib.translations.InterruptsLibTranslations

import io.reactivex.Flowable
import io.reactivex.functions.BiFunction

class QueryInterruptableZonesImpl(queryInterruptableRoomZones: QueryInterruptableRoomZones,
                                  queryActiveHome: QueryActiveHome,
                                  private val interruptsLibTranslations: InterruptsLibTranslations) : QueryInterruptableZones {

    private val interruptableZones: Flowable<List<InterruptableZone>>

    init {
        val currentRooms = queryInterruptableRoomZones()
        val activeHome = queryActiveHome()

        // combineLatest waits until both rooms and home have emitted once, then emits again on
        // each new value from either. The home is ignored by toCurrentInterruptableZones, so a
        // home change alone rebuilds the same list, which distinctUntilChanged then drops when it
        // equals the previous one.
        interruptableZones = Flowable.combineLatest(
            currentRooms,
            activeHome,
            BiFunction(::toCurrentInterruptableZones)
        )
            .distinctUntilChanged()
            .shareReplayLatest()

    }

    fun toCurrentInterruptableZones(interruptableRoomZones: List<InterruptableZone>,
                                    @Suppress("UNUSED_PARAMETER") activeHome: Home): List<InterruptableZone> {
        // The device zone is built again on each emission from the translated name, -1,
        // DEVICE_ZONE, only the DEFAULT capability and 0. With two room zones the result has three
        // entries, and the device zone is at index 0.
        val interruptableZones = mutableListOf<InterruptableZone>()

        //Always add the current device zone to the list.
        interruptableZones.add(
            InterruptableZone(
                interruptsLibTranslations.thisDeviceZoneName(),
                -1,
                ZoneType.DEVICE_ZONE,
                listOf(InterruptRoomCapability.DEFAULT),
                0
            )
        )

        //Add the room zones to the list.
        interruptableZones.addAll(interruptableRoomZones)

        return interruptableZones
    }

    /**
     * Hands back the stream built in init; nothing is recomputed per call.
     */
    override fun invoke(): Flowable<List<InterruptableZone>> = interruptableZones
}
