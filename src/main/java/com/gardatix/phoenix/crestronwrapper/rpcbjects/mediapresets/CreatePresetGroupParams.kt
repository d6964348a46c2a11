/*
 * Carries a user id and a group name, serialized by Gson under the explicit keys userId and name.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.mediapresets

import com.gardatix.phoenix.crestronwrapper.model.Params
import com.google.gson.annotations.SerializedName

internal class CreatePresetGroupParams(@SerializedName("userId") private val userId: Int,
                                       @SerializedName("name") private val name: String): Params
