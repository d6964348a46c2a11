/*
 * Holds a source id and player position, serialized by Gson under the fixed JSON keys given in
 * SerializedName.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.source

import com.gardatix.phoenix.crestronwrapper.model.Params
import com.google.gson.annotations.SerializedName

internal data class SetPlayerPositionParams(
    @SerializedName("sourceId")
    val sourceId: Int,
    @SerializedName("position")
    val position: Int
) : Params
