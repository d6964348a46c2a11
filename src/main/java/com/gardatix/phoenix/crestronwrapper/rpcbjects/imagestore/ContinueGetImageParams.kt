/*
 * Serializable parameter holder whose single int field is written under the JSON key imageToken.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.imagestore

import com.google.gson.annotations.SerializedName

internal data class ContinueGetImageParams (
        @SerializedName("imageToken")
        val imageToken: Int
)
