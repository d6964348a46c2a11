/*
 * Room row keeping one enabled flag per home; homeId is the primary key.
 */
package com.gardatix.phoenix.interruptscompositelibskeleton.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class RoomDoNotDisturbEnabledEntity(
        @PrimaryKey val homeId: Int,
        val isEnabled: Boolean = true
)
