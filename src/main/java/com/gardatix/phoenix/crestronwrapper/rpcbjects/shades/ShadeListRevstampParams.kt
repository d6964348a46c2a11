/*
 * Params object carrying one shade list revstamp under the JSON key "shadeListRevstamp"; if the
 * argument is omitted, it is 0.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.shades

import com.gardatix.phoenix.crestronwrapper.model.Params
import com.google.gson.annotations.SerializedName

internal class ShadeListRevstampParams(
        @SerializedName("shadeListRevstamp")
        private val shadeListRevstamp: Long = 0)
    : Params
