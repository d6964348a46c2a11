/*
 * Sealed base for the room service tile models, so a when-expression over it can cover each
 * subclass exhaustively.
 */
package com.gardatix.phoenix.roomskeleton.ui.roomservice

import androidx.annotation.DrawableRes
import androidx.annotation.StyleRes
import com.gardatix.phoenix.coreui.util.DiffUtilViewModel
import com.gardatix.phoenix.roomskeleton.model.RoomService

/**
 * Each subclass overrides roomService and passes that same value to this constructor, which hands
 * it to DiffUtilViewModel.
 */
sealed class RoomServiceViewModel(roomService: RoomService) : DiffUtilViewModel(roomService) {
    abstract val roomService: RoomService
    abstract val name: String
    abstract val status: String?
    @get:StyleRes
    abstract val statusStyleRes: Int
    @get:DrawableRes
    abstract val warningIconResId: Int?
}
