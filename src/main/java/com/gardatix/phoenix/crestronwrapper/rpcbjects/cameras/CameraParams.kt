/*
 * Holds the optional revision stamp and minimum time passed as camera request params; either field
 * left unset stays null.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.cameras

import com.gardatix.phoenix.crestronwrapper.model.Params
import com.google.gson.annotations.SerializedName

internal class CameraParams(
            @SerializedName("cameraListRevstamp") val cameraListRevstamp: Long? = null,
            @SerializedName("minimumTime") val minimumTime: Int? = null
) : Params
