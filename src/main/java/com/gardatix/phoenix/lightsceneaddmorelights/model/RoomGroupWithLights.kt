/*
 * A named group with its id and its list of rooms.
 */
package com.gardatix.phoenix.lightsceneaddmorelights.model

data class RoomGroupWithLights (
    val id: Int,
    val rooms: List<RoomWithLights>,
    val name: String
)
