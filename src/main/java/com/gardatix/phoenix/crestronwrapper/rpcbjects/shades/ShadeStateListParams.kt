/*
 * Params object wrapping an array of RpcShadeState under the JSON key "shadeStateList". The array
 * is stored by reference, so later changes to it show up when it is serialised.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.shades

import com.gardatix.phoenix.crestronwrapper.model.Params
import com.gardatix.phoenix.crestronwrapper.rpcbjects.shades.model.RpcShadeState
import com.google.gson.annotations.SerializedName

internal class ShadeStateListParams(
        @SerializedName("shadeStateList")
        private val shadeStateList: Array<RpcShadeState>): Params
