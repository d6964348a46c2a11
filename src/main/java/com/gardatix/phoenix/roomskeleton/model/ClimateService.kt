/*
 * RoomService case keyed by thermostatId; equal ids give equal values and hashes.
 */
package com.gardatix.phoenix.roomskeleton.model

data class ClimateService(val thermostatId: Int) : RoomService()
