/*
 * Readiness flag for one room, keyed by the id it passes to MediaRoutingTargetState.
 */
package com.gardatix.phoenix.mediasubsystemlib.model.room

data class MediaRoomState(
    val isReady: Boolean,
    override val id: Int
) : MediaRoutingTargetState(id)
