package com.gardatix.phoenix.crestronwrapper.rpcbjects.system

import com.gardatix.phoenix.crestronwrapper.model.Params
import com.google.gson.annotations.SerializedName

/**
 * A class holding parameters for IRpcSystem.SetClientCulture command.
 */
internal class SetClientCultureParams(
    /** @see IRpcSystem.setClientCulture.culture */
    @SerializedName("culture")
    private val culture: String
) : Params
