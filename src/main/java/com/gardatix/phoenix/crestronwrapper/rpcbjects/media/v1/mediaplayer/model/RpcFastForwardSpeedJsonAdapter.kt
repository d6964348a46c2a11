/*
 * Converts between RpcFastForwardSpeed and a JSON object whose only known key is "FfwdSpeed".
 * Reading walks every key, decodes that key's value with a nullable Int adapter from Moshi and
 * skips all other keys. Writing emits that one key with its value.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * JsonAdapter for [RpcFastForwardSpeed].
 */
class RpcFastForwardSpeedJsonAdapter(moshi: Moshi) : JsonAdapter<RpcFastForwardSpeed>() {
    /**
     * selectName returns 0 for "FfwdSpeed" and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("FfwdSpeed")

    /**
     * The boxed Integer type lets a JSON null decode to null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType, emptySet(),
        "fastForwardSpeed"
    )

    override fun fromJson(reader: JsonReader): RpcFastForwardSpeed {
        // Stays null when the key is missing, so {} gives a speed of null.
        var fastForwardSpeed: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    fastForwardSpeed = nullableIntAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return RpcFastForwardSpeed(fastForwardSpeed)
    }

    override fun toJson(writer: JsonWriter, value: RpcFastForwardSpeed?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("FfwdSpeed")
        nullableIntAdapter.toJson(writer, value.fastForwardSpeed)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RpcFastForwardSpeed)"
}
