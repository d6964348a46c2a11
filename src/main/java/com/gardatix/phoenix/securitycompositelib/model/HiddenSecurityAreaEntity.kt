/*
 * Marks one area hidden; the three-column key stops duplicate rows.
 */
package com.gardatix.phoenix.securitycompositelib.model

import androidx.room.Entity

@Entity(primaryKeys = ["homeId", "systemId", "areaId"])
data class HiddenSecurityAreaEntity(val homeId: Int, val systemId: Int, val areaId: Int)
