/*
 * Gson writes the private field by reflection under the JSON key newOrModifiedPresets, carrying
 * the presets to add or update.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.mediapresets

import com.gardatix.phoenix.crestronwrapper.model.Params
import com.gardatix.phoenix.crestronwrapper.rpcbjects.mediapresets.model.RpcMediaPreset
import com.google.gson.annotations.SerializedName

internal class AddOrUpdatePresetsParams(@SerializedName("newOrModifiedPresets") private val newOrModifiedPresets: List<RpcMediaPreset>): Params
