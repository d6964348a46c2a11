/*
 * Adapts a thermostat view model into a room service tile model. Name and status default to the
 * thermostat's title and status, which are read once when the data class is built, while the
 * status style has no default and must always be supplied.
 */
package com.gardatix.phoenix.roomskeleton.ui.roomservice

import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import com.gardatix.phoenix.climatelib.model.viewmodel.ThermostatViewModel
import com.gardatix.phoenix.roomskeleton.model.RoomService

data class ClimateServiceViewModel(
    override val roomService: RoomService,
    val thermostatViewModel: ThermostatViewModel,
    override val name: String = thermostatViewModel.title,
    override val status: String = thermostatViewModel.status,
    @StyleRes override val statusStyleRes: Int,
    @DrawableRes override val warningIconResId: Int? = null
) : RoomServiceViewModel(roomService = roomService)
