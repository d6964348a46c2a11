/*
 * Holds the lights and shades subsystem states plus four RoomServiceViewModel lists as one value.
 * Data-class equality compares all six fields, and list equality depends on order, so reordering
 * any list gives an unequal value.
 */
package com.gardatix.phoenix.roomskeleton.model

import com.gardatix.phoenix.lightslib.usecase.LightsSubsystemState
import com.gardatix.phoenix.roomskeleton.ui.roomservice.RoomServiceViewModel
import com.gardatix.phoenix.shadeslib.usecase.ShadesSubsystemState

data class ZippedRoomServices(
        val lightSubsystemState: LightsSubsystemState,
        val shadesSubsystemState: ShadesSubsystemState,
        val thermostatWithStateServices: List<RoomServiceViewModel>,
        val doorsSubsystemServices: List<RoomServiceViewModel>,
        val poolSpaServices: List<RoomServiceViewModel>,
        val mediaRoomServices: List<RoomServiceViewModel>
)
