/*
 * Holds the preset group id and the user id to assign it to, keyed presetGroupId and userId.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.mediapresets

import com.gardatix.phoenix.crestronwrapper.model.Params
import com.google.gson.annotations.SerializedName

internal class SetPresetGroupUserParams(@SerializedName("presetGroupId") private val presetGroupId: Int,
                                        @SerializedName("userId") private val userId: Int): Params
