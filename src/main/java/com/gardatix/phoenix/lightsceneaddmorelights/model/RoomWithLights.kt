/*
 * One room's id and name, plus whether it has lights.
 */
package com.gardatix.phoenix.lightsceneaddmorelights.model

data class RoomWithLights (
    val id: Int,
    val name: String,
    val hasLights: Boolean
)
