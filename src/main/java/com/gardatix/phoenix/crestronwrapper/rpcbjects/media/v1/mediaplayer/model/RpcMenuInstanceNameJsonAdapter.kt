/*
 * Reads and writes RpcMenuInstanceName as a JSON object with one required string key,
 * "instanceName". fromJson scans the object, keeps the matching value and skips all other keys,
 * then builds the model. toJson writes that single key back.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RpcMenuInstanceNameJsonAdapter(moshi: Moshi) : JsonAdapter<RpcMenuInstanceName>() {
    /**
     * selectName returns 0 when the key matches "instanceName" exactly and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("instanceName")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "instanceName")

    override fun fromJson(reader: JsonReader): RpcMenuInstanceName {
        var instanceName: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null here fails at once with the reader's path. If the key repeats, the
                // last value wins.
                0 -> instanceName = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'instanceName' was null at ${reader.path}")
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reached with null only when the key never appeared, so {"other":1} fails here after
        // "other" is skipped.
        return RpcMenuInstanceName(instanceName ?: throw JsonDataException("Required property 'instanceName' missing at ${reader.path}"))
    }

    override fun toJson(writer: JsonWriter, value: RpcMenuInstanceName?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("instanceName")
        stringAdapter.toJson(writer, value.instanceName)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RpcMenuInstanceName)"
}
