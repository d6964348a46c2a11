/*
 * Gson parameter body holding one integer, serialized under "minimumTime".
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.imagestore

import com.google.gson.annotations.SerializedName

@Suppress("SpellCheckingInspection")
internal data class SetImageListChangedMinimumTime(
    @SerializedName("minimumTime")
    val minimumTime: Int
)
