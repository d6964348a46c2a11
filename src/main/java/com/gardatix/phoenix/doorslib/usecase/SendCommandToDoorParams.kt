/*
 * Groups one door's id, type, operational state and capability list into a single value with
 * data-class equality and copy.
 */
package com.gardatix.phoenix.doorslib.usecase

import com.gardatix.phoenix.doorslib.model.DoorCapability
import com.gardatix.phoenix.doorslib.model.DoorOperationalState
import com.gardatix.phoenix.doorslib.model.DoorType

data class SendCommandToDoorParams(
    val doorId: Int,
    val doorType: DoorType,
    val operationalState: DoorOperationalState,
    val capabilities: List<DoorCapability>
)
