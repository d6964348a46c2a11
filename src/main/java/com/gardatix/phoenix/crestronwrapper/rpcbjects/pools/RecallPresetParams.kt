/*
 * Carries a numeric pool id and a string preset id as Gson-named request parameters implementing
 * Params.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.pools

import com.gardatix.phoenix.crestronwrapper.model.Params
import com.google.gson.annotations.SerializedName

internal data class RecallPresetParams(
    @SerializedName("poolId") val poolId: Int,
    @SerializedName("poolPresetId") val poolPresetId: String
) : Params
