/*
 * Carries a numeric pool id plus a string part id, property key and value as Gson-named request
 * parameters; the value is always a String here, so any conversion happens before construction.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.pools

import com.gardatix.phoenix.crestronwrapper.model.Params
import com.google.gson.annotations.SerializedName

internal data class SetValueCommandParams(
    @SerializedName("poolId") val poolId: Int,
    @SerializedName("poolPartId") val poolPartId: String,
    @SerializedName("propertyKey") val propertyKey: String,
    @SerializedName("value") val value: String
) : Params
