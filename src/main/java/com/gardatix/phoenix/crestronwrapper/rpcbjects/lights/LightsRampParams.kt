/*
 * Carries the room ids for the three ramp commands, serialized under the roomIdList name.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.lights

import com.gardatix.phoenix.crestronwrapper.model.Params
import com.google.gson.annotations.SerializedName

internal class LightsRampParams(
        @SerializedName("roomIdList") private val roomIdList: IntArray) : Params
