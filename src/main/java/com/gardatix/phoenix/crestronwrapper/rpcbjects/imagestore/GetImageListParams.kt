/*
 * Parameters for GetImageList; the revstamp is 0 when the caller omits it, matching the interface
 * default.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.imagestore

import com.google.gson.annotations.SerializedName

internal data class GetImageListParams (
        @SerializedName("imageListRevstamp")
        val imageListRevstamp: Long = 0
)
