/*
 * Parameters for the GetImage query; getImage wraps the requested id in this object.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.imagestore

import com.google.gson.annotations.SerializedName

internal data class GetImageParams (
        @SerializedName("imageId")
        val imageId: Int
)
