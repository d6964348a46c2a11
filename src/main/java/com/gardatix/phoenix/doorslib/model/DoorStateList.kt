/*
 * Holds door states with a revision stamp; as a plain class it compares by identity.
 */
package com.gardatix.phoenix.doorslib.model

class DoorStateList(
    val states: List<DoorState>,
    val revstamp: Long = 0
) {
    companion object {
        val EMPTY = DoorStateList(emptyList())
    }
}
