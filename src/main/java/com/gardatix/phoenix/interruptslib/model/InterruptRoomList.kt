/*
 * Associates one interrupt id with a list of rooms given as ints.
 */
package com.gardatix.phoenix.interruptslib.model

data class InterruptRoomList(
    val interruptId: Int,
    val rooms: List<Int>
) {
    companion object {
        val EMPTY = InterruptRoomList(-1, emptyList())
    }
}
