/*
 * Holds the ids of presets to delete, serialized as a JSON array under presetIds.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.mediapresets

import com.gardatix.phoenix.crestronwrapper.model.Params
import com.google.gson.annotations.SerializedName

internal class DeletePresetsParams(@SerializedName("presetIds") private val presetIds: List<Int>): Params
