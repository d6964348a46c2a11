/*
 * Holds the preset group ids whose change events are requested, serialized under presetGroupIds.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.mediapresets

import com.gardatix.phoenix.crestronwrapper.model.Params
import com.google.gson.annotations.SerializedName

internal class RequestPresetsChangedEventsParams(@SerializedName("presetGroupIds") private val presetGroupIds: List<Int>): Params
