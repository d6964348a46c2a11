/*
 * Room entity storing an interrupt's enabled flag, with homeId and id together forming the primary
 * key.
 */
package com.gardatix.phoenix.interruptslib.model

import androidx.room.Entity

@Entity(tableName = "Interrupts", primaryKeys = ["homeId", "id"])
data class InterruptEntity(
    val homeId: Int,
    val id: Int,
    val isEnabled: Boolean = false) {

    companion object {
        val EMPTY = InterruptEntity(-1, -1, false)
    }
}
