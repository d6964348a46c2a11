package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2

import com.gardatix.phoenix.crestronwrapper.model.Params
import com.google.gson.annotations.SerializedName

/**
 * Parameters for [IRpcMedia.COMMAND_GET_SUBSYSTEM_STATE]
 */
internal data class GetSubsystemStateParams(
    @SerializedName("stateRevstamp")
    val revstamp: Long
) : Params
