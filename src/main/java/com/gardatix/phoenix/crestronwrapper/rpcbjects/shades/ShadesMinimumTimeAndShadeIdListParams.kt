/*
 * Params object pairing "minimumTime", which defaults to 500, with "shadeIdList". Because the
 * defaulted parameter comes first, a caller that omits it must pass shadeIdList by name.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.shades

import com.gardatix.phoenix.crestronwrapper.model.Params
import com.google.gson.annotations.SerializedName

internal class ShadesMinimumTimeAndShadeIdListParams
(@SerializedName("minimumTime")
 private val minimumTime: Int = 500,

 @SerializedName("shadeIdList")
 private val shadeIdList: IntArray
) : Params
