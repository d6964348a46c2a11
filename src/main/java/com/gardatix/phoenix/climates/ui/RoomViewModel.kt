/*
 * The room entry of the climate list, carrying the room's id and title.
 */
package com.gardatix.phoenix.climates.ui

data class RoomViewModel(
    override val id: Int,
    val roomTitle: String
) : ClimateListViewModel(id)
