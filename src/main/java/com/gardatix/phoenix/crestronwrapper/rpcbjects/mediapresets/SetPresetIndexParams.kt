/*
 * Holds the arguments of setPresetIndex: the preset id, the provider id strings and the
 * destination index, under the Gson keys presetId, setOfProviderIds and moveToIndex.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.mediapresets

import com.gardatix.phoenix.crestronwrapper.model.Params
import com.google.gson.annotations.SerializedName

internal class SetPresetIndexParams(@SerializedName("presetId") private val presetId: Int,
                                    @SerializedName("setOfProviderIds") private val setOfProviderIds: List<String>,
                                    @SerializedName("moveToIndex") private val moveToIndex: Int): Params
