/*
 * Sealed root of the room service cases, so `when` over them can be exhaustive.
 */
package com.gardatix.phoenix.roomskeleton.model

sealed class RoomService
