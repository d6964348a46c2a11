package com.gardatix.phoenix.advancedsettings.ui

/**
 * Id of a room row, as the room list and the toggle callbacks pass it.
 */
typealias RoomId = Int

/**
 * Id of one security system, shown as its own row when the security API supports several.
 */
typealias SecuritySubsystemId = Int
