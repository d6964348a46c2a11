/*
 * Holds only the headers revstamp, a Long serialized by Gson under headersRevstamp.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.mediapresets

import com.gardatix.phoenix.crestronwrapper.model.Params
import com.google.gson.annotations.SerializedName

internal class GetPresetGroupHeadersParams(@SerializedName("headersRevstamp") private val headersRevstamp: Long): Params
