/*
 * Holds a source id and tuner frequency, serialized by Gson, with the frequency sent as text
 * rather than a number.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.source

import com.gardatix.phoenix.crestronwrapper.model.Params
import com.google.gson.annotations.SerializedName

internal data class SetTunerFrequencyParams(
    @SerializedName("sourceId")
    val sourceId: Int,
    @SerializedName("tunerFrequency")
    val tunerFrequency: String
) : Params
