/*
 * Request parameters for listing doors; Gson writes the revstamp under doorListRevstamp, default
 * 0.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.doors

import com.gardatix.phoenix.crestronwrapper.model.Params
import com.google.gson.annotations.SerializedName

internal data class DoorListParams(
    @SerializedName("doorListRevstamp")
    val doorListRevstamp: Long = 0
) : Params
