/*
 * Converts RpcProgressBar to and from a JSON object with the single optional boolean key
 * "ProgressBar". The read loop matches that key, skips every other key, and builds the model from
 * the boolean or null it found. Writing emits only that key.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RpcProgressBarJsonAdapter(moshi: Moshi) : JsonAdapter<RpcProgressBar>() {
    private val options: JsonReader.Options = JsonReader.Options.of("ProgressBar")

    /**
     * The boxed Boolean type is used so the adapter can carry null, which a primitive boolean
     * cannot.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType, emptySet(), "progressBar")

    override fun fromJson(reader: JsonReader): RpcProgressBar {
        var progressBar: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> progressBar = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key yields RpcProgressBar(null), which differs from EMPTY's true.
        return RpcProgressBar(progressBar)
    }

    override fun toJson(writer: JsonWriter, value: RpcProgressBar?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ProgressBar")
        nullableBooleanAdapter.toJson(writer, value.progressBar)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RpcProgressBar)"
}
