/*
 * Params object carrying only shade ids, which Gson writes under the JSON key "shadeIdList".
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.shades

import com.gardatix.phoenix.crestronwrapper.model.Params
import com.google.gson.annotations.SerializedName

internal class ShadeIdListParams(
        @SerializedName("shadeIdList")
        private val shadeIdList: IntArray): Params
