/*
 * Maps raw integer occupancy readings to a two-state enum, treating anything but 1 as unoccupied.
 */
package com.gardatix.phoenix.mercuryminigstreamlib.model

enum class OccupancyState {
    UNOCCUPIED,
    OCCUPIED;

    companion object {
        fun getOccupancyState(state: Int): OccupancyState {
            // Only 1 means occupied, so 0, -1 or 2 all become UNOCCUPIED.
            return when (state) {
                1 -> OCCUPIED
                else -> UNOCCUPIED
            }
        }
    }
}
