/*
 * RoomService case carrying customDeviceId; data-class equality compares only that id.
 */
package com.gardatix.phoenix.roomskeleton.model

data class CustomDeviceService(val customDeviceId: Int) : RoomService()
