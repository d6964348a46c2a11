/*
 * Rx mapper that turns a Unit signal into an empty room list.
 */
package com.gardatix.phoenix.mediasubsystemlib.source

import com.gardatix.phoenix.mediasubsystemlib.model.room.MediaRoom
import io.reactivex.functions.Function

// Return empty list of media rooms
internal object MediaSubsystemMediaRoomsEmpty : Function<Unit, List<MediaRoom>> {
    /**
     * The Unit input is ignored, so every signal maps to no rooms.
     */
    override fun apply(it: Unit): List<MediaRoom> {
        return emptyList()
    }
}
