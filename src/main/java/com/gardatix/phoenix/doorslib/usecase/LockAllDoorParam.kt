/*
 * Optional door type and room id for LockAllDoors; both default to null.
 */
package com.gardatix.phoenix.doorslib.usecase

import com.gardatix.phoenix.doorslib.model.DoorType

class LockAllDoorParam(
    val doorType: DoorType? = null,
    val roomId:Int? = null
)
