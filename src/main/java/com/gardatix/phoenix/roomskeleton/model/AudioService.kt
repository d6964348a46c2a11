/*
 * Stateless singleton RoomService case; every reference is the same instance.
 */
package com.gardatix.phoenix.roomskeleton.model

object AudioService : RoomService()
