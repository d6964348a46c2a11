/*
 * Request parameters for door states; Gson writes the doorListRevstamp property under the key
 * doorStateRevstamp, default 0.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.doors

import com.gardatix.phoenix.crestronwrapper.model.Params
import com.google.gson.annotations.SerializedName

internal data class DoorStatesListParams(
    @SerializedName("doorStateRevstamp")
    val doorListRevstamp: Long = 0
) : Params
