/*
 * Records whether the command with this id is active; held in MediaEndpointState.commandStates.
 */
package com.gardatix.phoenix.mediasubsystemlib.model.room

data class MediaCommandState (
    val id: Int,
    val isActive: Boolean
)
