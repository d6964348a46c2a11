/*
 * Gson parameters that carry a single Long named "deviceDefinitionListRevstamp". It is 0 when not
 * given.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.customdevices

import com.gardatix.phoenix.crestronwrapper.model.Params
import com.google.gson.annotations.SerializedName

internal class DeviceDefinitionListRevstampParams(

    @SerializedName(value = "deviceDefinitionListRevstamp")
    private val deviceDefinitionListRevstamp: Long = 0L

) : Params
