/*
 * Holds doors with a revision stamp defaulting to 0; EMPTY is one shared empty instance.
 */
package com.gardatix.phoenix.doorslib.model

data class DoorList(
    val doors: List<Door>,
    val revstamp: Long = 0
) {
    companion object {
        val EMPTY = DoorList(emptyList())
    }
}
