/*
 * Holds the revstamp sent with GetAllPools, which Gson names poolListRevstamp.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.pools

import com.gardatix.phoenix.crestronwrapper.model.Params
import com.google.gson.annotations.SerializedName

internal data class PoolListParams(
  @SerializedName("poolListRevstamp")
  val poolListRevstamp: Long = 0
) : Params
