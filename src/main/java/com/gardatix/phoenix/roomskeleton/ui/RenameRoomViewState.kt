/*
 * Holds the rename popup's pending error message in a mutable Box.
 */
package com.gardatix.phoenix.roomskeleton.ui

import com.gardatix.phoenix.core.Box

data class RenameRoomViewState(
    var error: Box<String>
)
