/*
 * Holds the preset group id, the provider id strings and a preset list revstamp; the
 * @SerializedName keys keep the JSON names fixed if the fields are renamed.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.mediapresets

import com.gardatix.phoenix.crestronwrapper.model.Params
import com.google.gson.annotations.SerializedName

internal class GetPresetsParams(@SerializedName("presetGroupId") private val presetGroupId: Int,
                                @SerializedName("setOfProviderIds") private val setOfProviderIds: List<String>,
                                @SerializedName("presetListRevstamp") private val presetListRevstamp: Long): Params
