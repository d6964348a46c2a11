/*
 * A Params value holding a load-list revstamp, written by Gson as loadListRevstamp and defaulting
 * to 0.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.lights

import com.gardatix.phoenix.crestronwrapper.model.Params
import com.google.gson.annotations.SerializedName

internal class AllLoadsRevstamp(@SerializedName("loadListRevstamp") private val revStamp: Long = 0L) : Params
