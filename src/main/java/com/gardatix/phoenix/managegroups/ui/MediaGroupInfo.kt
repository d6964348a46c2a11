/*
 * Pairs a group's id and name with the ids of its media rooms.
 */
package com.gardatix.phoenix.managegroups.ui

internal data class MediaGroupInfo(
    val id: Int,
    val name: String,
    val mediaRoomIds: List<Int>
)
