/*
 * Gson parameters that carry a single Long named "deviceListRevstamp". Built without an argument,
 * it sends 0.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.customdevices

import com.gardatix.phoenix.crestronwrapper.model.Params
import com.google.gson.annotations.SerializedName

internal class DeviceListRevstampParams(

    @SerializedName(value = "deviceListRevstamp")
    private val deviceListRevstamp: Long = 0L

) : Params
