/*
 * Converts RpcPlayerName to and from a JSON object with the single optional key "PlayerName".
 * Reading accepts a missing key, a null value and unknown keys, and the first two leave the name
 * null. Writing emits only that one key.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RpcPlayerNameJsonAdapter(moshi: Moshi) : JsonAdapter<RpcPlayerName>() {
    private val options: JsonReader.Options = JsonReader.Options.of("PlayerName")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "playerName")

    override fun fromJson(reader: JsonReader): RpcPlayerName {
        var playerName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // There is no null check here, so {"PlayerName":null} and {} both produce
                // RpcPlayerName(null). A repeated key keeps the last value.
                0 -> playerName = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RpcPlayerName(playerName)
    }

    override fun toJson(writer: JsonWriter, value: RpcPlayerName?) {
        if (value == null) {
            // A null model is rejected, and the message points callers to nullSafe() for nullable
            // values.
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("PlayerName")
        nullableStringAdapter.toJson(writer, value.playerName)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RpcPlayerName)"
}
