/*
 * Describes a tile that navigates elsewhere on click. Only name and iconResId must be given, and
 * the navigation view holder does not read statusStyleRes or warningIconResId.
 */
package com.gardatix.phoenix.roomskeleton.ui.roomservice

import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import com.gardatix.phoenix.roomskeleton.model.RoomService

data class NavigationServiceViewModel(
    override val roomService: RoomService,
    override val name: String,
    override val status: String? = null,
    @StyleRes override val statusStyleRes: Int = 0,
    @DrawableRes override val warningIconResId: Int? = null,
    @DrawableRes val iconResId: Int
) : RoomServiceViewModel(roomService = roomService)
