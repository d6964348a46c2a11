/*
 * Holds the sourceId and presetId arguments of recallPreset as two Int fields with matching Gson
 * keys.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.mediapresets

import com.gardatix.phoenix.crestronwrapper.model.Params
import com.google.gson.annotations.SerializedName

internal class RecallPresetParams(@SerializedName("sourceId") private val sourceId: Int, @SerializedName("presetId") private val presetId: Int): Params
