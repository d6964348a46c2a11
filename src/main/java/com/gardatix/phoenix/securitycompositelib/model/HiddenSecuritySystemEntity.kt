/*
 * Marks one system hidden per home; the two-column key stops duplicates.
 */
package com.gardatix.phoenix.securitycompositelib.model

import androidx.room.Entity

@Entity(primaryKeys = ["homeId", "systemId"])
data class HiddenSecuritySystemEntity(val homeId: Int, val systemId: Int)
