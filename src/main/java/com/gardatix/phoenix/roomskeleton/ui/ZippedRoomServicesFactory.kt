/*
 * Bundles six room-service inputs into one ZippedRoomServices value: the lights and shades
 * subsystem states plus four view-model lists. Its six-argument function type matches the combiner
 * shape described by the Function6 note below.
 */
package com.gardatix.phoenix.roomskeleton.ui

import com.gardatix.phoenix.lightslib.usecase.LightsSubsystemState
import com.gardatix.phoenix.roomskeleton.model.ZippedRoomServices
import com.gardatix.phoenix.roomskeleton.ui.roomservice.RoomServiceViewModel
import com.gardatix.phoenix.shadeslib.usecase.ShadesSubsystemState

/**
 * The four lists are positional and share one type. Swapping quickShows, acTemps, mediaRooms or
 * multiDisplayRooms at the call site still compiles but misfiles the data. They are passed on in
 * exactly the order received.
 */
internal class ZippedRoomServicesFactory : (LightsSubsystemState,
                                            ShadesSubsystemState,
                                            List<RoomServiceViewModel>,
                                            List<RoomServiceViewModel>,
                                            List<RoomServiceViewModel>,
                                            List<RoomServiceViewModel>) -> ZippedRoomServices {
    // Function6 has the following signature ->   <P1, P2, P3, P4, P5, P6, R> (P1, P2, P3, P4, P5, P6) -> R
    override fun invoke(lightsSubsystem: LightsSubsystemState,
                        shadesSubsystem: ShadesSubsystemState,
                        quickShows: List<RoomServiceViewModel>,
                        acTemps: List<RoomServiceViewModel>,
                        mediaRooms: List<RoomServiceViewModel>,
                        multiDisplayRooms: List<RoomServiceViewModel>) =
            ZippedRoomServices(lightsSubsystem,
                               shadesSubsystem,
                               quickShows,
                               acTemps,
                               mediaRooms,
                               multiDisplayRooms)
}
