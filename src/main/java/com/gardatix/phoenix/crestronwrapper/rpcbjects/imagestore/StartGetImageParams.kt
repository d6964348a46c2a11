/*
 * Gson parameter body for StartGetImage, carrying the image id under "imageId".
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.imagestore

import com.google.gson.annotations.SerializedName

internal data class StartGetImageParams(

    @SerializedName("imageId")
    val imageId: Int

)
