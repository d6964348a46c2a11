/*
 * Params object carrying one state revstamp under the JSON key "stateRevstamp"; if the argument is
 * omitted, it is 0.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.shades

import com.gardatix.phoenix.crestronwrapper.model.Params
import com.google.gson.annotations.SerializedName

internal class ShadeStateRevstampParams(
        @SerializedName("stateRevstamp")
        private val stateRevstamp: Long = 0)
    : Params
