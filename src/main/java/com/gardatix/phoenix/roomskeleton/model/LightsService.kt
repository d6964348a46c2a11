/*
 * Stateless singleton RoomService case; one shared instance, compared by identity.
 */
package com.gardatix.phoenix.roomskeleton.model

object LightsService : RoomService()
