package com.gardatix.phoenix.doorslib.usecase

import com.gardatix.phoenix.doorslib.model.DoorType

/**
 *  Used with the use case to query for a group of doors based on a type or room
 */
class QueryDoorWithStateParams(val type: DoorType, val roomId: Int? = null)
