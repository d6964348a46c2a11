/*
 * Row data for one room in the rooms list: titles, status texts, image key, favorite and
 * do-not-disturb flags, and home id.
 */
package com.gardatix.phoenix.rooms.ui

data class RoomViewModel(
    override val id: Int,
    val roomTitle: String,
    val primaryRoomStatus: String,
    val secondaryRoomStatus: String,
    val primaryImageKey: String,
    val isFavorite: Boolean,
    val doNotDisturb: Boolean,
    val supportsRoomDoNotDisturb: Boolean,
    val warningIcon: Int,
    val homeId: Int
) : RoomsListViewModel(id)
