/*
 * Converts RpcPlayerState to and from a JSON object with the one optional key "PlayerState".
 * Unknown keys are skipped by name and value, so extra fields from the sender do not stop parsing.
 * The state is null when the key is absent or null.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RpcPlayerStateJsonAdapter(moshi: Moshi) : JsonAdapter<RpcPlayerState>() {
    private val options: JsonReader.Options = JsonReader.Options.of("PlayerState")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "playerState")

    override fun fromJson(reader: JsonReader): RpcPlayerState {
        var playerState: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // For {"PlayerState":"x","PlayerState":"y"}, the second value overwrites the
                // first, giving "y".
                0 -> playerState = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The model is built only after endObject, so the whole object has been read before the
        // method returns.
        return RpcPlayerState(playerState)
    }

    override fun toJson(writer: JsonWriter, value: RpcPlayerState?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("PlayerState")
        nullableStringAdapter.toJson(writer, value.playerState)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RpcPlayerState)"
}
