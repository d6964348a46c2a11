/*
 * Holds the optional arguments sent with media player RPC calls; each property maps to the JSON
 * key named in its @SerializedName annotation.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer

import com.gardatix.phoenix.crestronwrapper.model.Params
import com.google.gson.annotations.SerializedName

/**
 * Every argument defaults to null, so a caller sets only the ones a given call needs and leaves
 * the rest unset.
 */
internal class MediaPlayerParams(
    @SerializedName("uuid") val uuid: String? = null,
    @SerializedName("band") val band: String? = null,
    @SerializedName("text") val text: String? = null,
    @SerializedName("id") val id: Int? = null,
    @SerializedName("userInput") val userInput: String? = null,
    @SerializedName("state") val state: Int? = null,
    @SerializedName("localExit") val localExit: Boolean? = null,
    @SerializedName("frequency") val frequency: String? = null,
    @SerializedName("time") val time: Int? = null
) : Params
