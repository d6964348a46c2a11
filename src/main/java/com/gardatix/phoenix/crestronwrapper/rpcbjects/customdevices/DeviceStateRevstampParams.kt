/*
 * Gson parameters that carry a single Long named "deviceStateRevstamp". It is 0 when no argument
 * is given.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.customdevices

import com.gardatix.phoenix.crestronwrapper.model.Params
import com.google.gson.annotations.SerializedName

internal class DeviceStateRevstampParams(

    @SerializedName(value = "deviceStateRevstamp")
    private val deviceStateRevstamp: Long = 0L

) : Params
