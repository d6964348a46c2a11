/*
 * Stateless singleton RoomService case; every reference is one shared instance.
 */
package com.gardatix.phoenix.roomskeleton.model

object ShadesService : RoomService()
