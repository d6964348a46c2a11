/*
 * Holds the revstamp sent with GetAllPoolStates, which Gson names poolStateRevstamp.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.pools

import com.gardatix.phoenix.crestronwrapper.model.Params
import com.google.gson.annotations.SerializedName

internal data class PoolStatesListParams(
  @SerializedName("poolStateRevstamp")
  val poolStateRevstamp: Long = 0
) : Params
