/*
 * Builds a Params request body of four optional values: id, sourceId, command and params, whose
 * JSON names are set by Gson's SerializedName.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.source

import com.gardatix.phoenix.crestronwrapper.model.Params
import com.google.gson.annotations.SerializedName

internal class SourceParams(
    @SerializedName(value = "id") val id: Int? = null,
    @SerializedName(value = "sourceId") val sourceId: Int? = null,
    @SerializedName(value = "command") val command: Int? = null,
    @SerializedName(value = "params") val params: String? = null
) : Params
