/*
 * Holds a required command type with an optional door type and room id, each null unless given.
 */
package com.gardatix.phoenix.doorslib.usecase

import com.gardatix.phoenix.doorslib.model.DoorCommandType
import com.gardatix.phoenix.doorslib.model.DoorType

data class SendCommandToDoorsParams(val doorType: DoorType? = null,
                                    val roomId: Int? = null,
                                    val commandType: DoorCommandType)
