package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2

import com.gardatix.phoenix.crestronwrapper.model.Params
import com.google.gson.annotations.SerializedName

/**
 * Parameters for [IRpcMedia.COMMAND_GET_SUBSYSTEM]
 */
internal data class GetSubsystemParams(
    @SerializedName("systemRevstamp")
    val revstamp: Long
) : Params
