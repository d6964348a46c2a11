/*
 * Pairs a door's description with its current state; nothing here ties doorState.doorId to
 * door.id.
 */
package com.gardatix.phoenix.doorslib.model

data class DoorWithState(val door: Door, val doorState: DoorState)
