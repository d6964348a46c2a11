/*
 * Wraps a custom device service for the room service list. The tile reads only the service, so the
 * inherited display fields are deprecated and default to an empty name, null status, style 0 and
 * no warning icon.
 */
package com.gardatix.phoenix.roomskeleton.ui.roomservice

import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import com.gardatix.phoenix.roomskeleton.model.CustomDeviceService

data class CustomDeviceServiceViewModel(
    override val roomService: CustomDeviceService,
    @Deprecated("Legacy room service view model property") override val name: String = "",
    @Deprecated("Legacy room service view model property") override val status: String? = null,
    @Deprecated("Legacy room service view model property") @StyleRes override val statusStyleRes: Int = 0,
    @Deprecated("Legacy room service view model property") @DrawableRes override val warningIconResId: Int? = null
) : RoomServiceViewModel(roomService = roomService)
