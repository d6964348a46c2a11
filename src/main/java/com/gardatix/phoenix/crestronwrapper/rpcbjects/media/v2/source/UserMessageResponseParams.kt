/*
 * Pairs a source id with a button id and a user input string, serialized by Gson under the listed
 * JSON keys.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.source

import com.gardatix.phoenix.crestronwrapper.model.Params
import com.google.gson.annotations.SerializedName

internal data class UserMessageResponseParams(
    @SerializedName("sourceId")
    val sourceId: Int,
    @SerializedName("buttonId")
    val buttonId: Int,
    @SerializedName("userInput")
    val userInput: String
) : Params
