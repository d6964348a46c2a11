/*
 * Wraps the array of RpcLightLoadState entries that SetLoadStates sends, exposed under the
 * stateList JSON name rather than loadListStates.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.lights

import com.gardatix.phoenix.crestronwrapper.model.Params
import com.gardatix.phoenix.crestronwrapper.rpcbjects.lights.model.RpcLightLoadState
import com.google.gson.annotations.SerializedName

internal class SetLoadStatesParams(@SerializedName("stateList") private val loadListStates: Array<RpcLightLoadState>) : Params
