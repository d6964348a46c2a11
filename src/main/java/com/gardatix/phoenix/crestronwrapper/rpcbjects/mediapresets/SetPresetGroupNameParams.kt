/*
 * Holds the target preset group id and its new name, serialized by Gson under presetGroupId and
 * name.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.mediapresets

import com.gardatix.phoenix.crestronwrapper.model.Params
import com.google.gson.annotations.SerializedName

internal class SetPresetGroupNameParams(@SerializedName("presetGroupId") private val presetGroupId: Int,
                                        @SerializedName("name") private val name: String): Params
