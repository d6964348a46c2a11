/*
 * Parameters for the DeleteImage command; deleteImage wraps the caller's id in this object.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.imagestore

import com.google.gson.annotations.SerializedName

internal data class DeleteImageParams (
        @SerializedName("imageId")
        val imageId: Int
)
