/*
 * Serializable parameter holder whose single int field is written under the JSON key imageId.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.imagestore

import com.google.gson.annotations.SerializedName

internal data class CancelGetImageParams(
        @SerializedName("imageId")
        val imageId: Int
)
