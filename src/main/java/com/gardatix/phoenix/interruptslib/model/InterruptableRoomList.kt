/*
 * Holds rooms with a list revstamp; with no validity flag, EMPTY is told apart only by its value.
 */
package com.gardatix.phoenix.interruptslib.model

data class InterruptableRoomList(
    val rooms: List<InterruptableRoom>,
    val roomListRevstamp: Long)
{
    companion object {
        val EMPTY = InterruptableRoomList(
            emptyList(),
            0)
    }
}
