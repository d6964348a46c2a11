package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * JsonAdapter for [RpcElapsedSec].
 */
class RpcElapsedSecJsonAdapter(moshi: Moshi) : JsonAdapter<RpcElapsedSec>() {
    /**
     * selectName returns 0 for "ElapsedSec" and -1 for any other name, which matches the branches
     * below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ElapsedSec")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType, emptySet(),
        "elapsedSec"
    )

    override fun fromJson(reader: JsonReader): RpcElapsedSec {
        // Stays null when the key is absent or its value is JSON null, so both cases give a null
        // elapsed time.
        var elapsedSec: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // If the key repeats, the last value read wins.
                    elapsedSec = nullableIntAdapter.fromJson(reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value must be skipped too, or the next selectName would land on it
                    // instead of on a name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return RpcElapsedSec(elapsedSec)
    }

    override fun toJson(writer: JsonWriter, value: RpcElapsedSec?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("ElapsedSec")
        // A null elapsed time is written as JSON null only if the writer serializes nulls; otherwise
        // Moshi drops the key.
        nullableIntAdapter.toJson(writer, value.elapsedSec)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RpcElapsedSec)"
}
