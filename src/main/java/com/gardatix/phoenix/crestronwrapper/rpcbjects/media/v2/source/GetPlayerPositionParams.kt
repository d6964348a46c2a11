/*
 * Wraps the single source id that is sent with a GetPlayerPosition query.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.source

import com.gardatix.phoenix.crestronwrapper.model.Params
import com.google.gson.annotations.SerializedName

internal data class GetPlayerPositionParams(
        @SerializedName("sourceId")
        val sourceId: Int
) : Params
