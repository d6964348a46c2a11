/*
 * Carries the room id array for IncrementRooms and DecrementRooms, serialized under the roomIdList
 * name.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.lights

import com.gardatix.phoenix.crestronwrapper.model.Params
import com.google.gson.annotations.SerializedName

internal class IncDecRoomsParams(@SerializedName("roomIdList") private val roomIdList: IntArray) : Params
