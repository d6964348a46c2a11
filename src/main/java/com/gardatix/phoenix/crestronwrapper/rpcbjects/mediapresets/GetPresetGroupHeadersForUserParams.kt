/*
 * Holds the user ids to query plus a headers revstamp, which the interface's default sets to 0
 * when a caller omits it.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.mediapresets

import com.gardatix.phoenix.crestronwrapper.model.Params
import com.google.gson.annotations.SerializedName

internal class GetPresetGroupHeadersForUserParams(@SerializedName("userIds") private val userIds: List<Int>,
                                                  @SerializedName("headersRevstamp") private val headersRevstamp: Long): Params
