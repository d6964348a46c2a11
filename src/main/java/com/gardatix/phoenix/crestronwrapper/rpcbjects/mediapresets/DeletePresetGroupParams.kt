/*
 * Holds the single preset group id, serialized by Gson under the key presetGroupId.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.mediapresets

import com.gardatix.phoenix.crestronwrapper.model.Params
import com.google.gson.annotations.SerializedName

internal class DeletePresetGroupParams(@SerializedName("presetGroupId") private val presetGroupId: Int): Params
