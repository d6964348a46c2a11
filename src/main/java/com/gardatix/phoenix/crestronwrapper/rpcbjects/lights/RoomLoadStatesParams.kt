/*
 * Holds the room ids and a load-state revstamp for GetLoadStatesForRooms; the revstamp defaults to
 * 0 and is serialized as loadStateRevstamp.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.lights

import com.google.gson.annotations.SerializedName

internal class RoomLoadStatesParams(
        @SerializedName("roomIdList") private val roomIdList: IntArray,
        @SerializedName("loadStateRevstamp") private val revStamp: Long = 0)
