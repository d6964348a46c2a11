/*
 * Moshi adapter that reads and writes RpcApi as a JSON object with the keys Type and ApiVersion.
 * Reading makes one pass that fills two nullable locals, then rejects a missing or null field with
 * JsonDataException. Writing emits both keys in a fixed order through the per-field adapters.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.house

import com.gardatix.phoenix.crestronwrapper.rpcbjects.house.model.RpcApiType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RpcApiJsonAdapter(moshi: Moshi) : JsonAdapter<RpcApi>() {
    /**
     * Option indices match the when branches: 0 is Type and 1 is ApiVersion.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Type", "ApiVersion")
    private val rpcApiTypeAdapter: JsonAdapter<RpcApiType> =
        moshi.adapter(RpcApiType::class.java, setOf<Annotation>(), "type")
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, setOf<Annotation>(), "apiVersion")

    override fun fromJson(reader: JsonReader): RpcApi {
        var type: RpcApiType? = null
        var apiVersion: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped together with their values, so extra fields are
            // ignored. A repeated key keeps its last value.
            when (reader.selectName(options)) {
                0 -> type = rpcApiTypeAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'type' was null at " + reader.path
                )
                1 -> apiVersion = intAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'apiVersion' was null at " + reader.path
                )
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // These checks come after endObject, so the whole object is consumed before a missing
        // field is reported.
        if (type == null) {
            throw JsonDataException("Required property 'type' missing at ${reader.path}")
        }
        if (apiVersion == null) {
            throw JsonDataException("Required property 'apiVersion' missing at ${reader.path}")
        }
        return RpcApi(type = type, apiVersion = apiVersion)
    }

    override fun toJson(writer: JsonWriter, value: RpcApi?) {
        // Null is refused here; wrapping the adapter with nullSafe() handles null before this
        // method is called.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Type")
        rpcApiTypeAdapter.toJson(writer, value.type)
        writer.name("ApiVersion")
        intAdapter.toJson(writer, value.apiVersion)
        writer.endObject()
    }

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter")
        append('(').append("RpcApi").append(')')
    }
}
