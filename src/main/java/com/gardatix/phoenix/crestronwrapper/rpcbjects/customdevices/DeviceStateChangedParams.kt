/*
 * Gson parameters that pair "minimumTime" with "deviceIdList". Gson writes the IntArray as a JSON
 * array of numbers.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.customdevices

import com.gardatix.phoenix.crestronwrapper.model.Params
import com.google.gson.annotations.SerializedName

internal class DeviceStateChangedParams(

    @SerializedName(value = "minimumTime") private val minimumTime: Int,
    @SerializedName(value = "deviceIdList") private val deviceIdList: IntArray

) : Params
