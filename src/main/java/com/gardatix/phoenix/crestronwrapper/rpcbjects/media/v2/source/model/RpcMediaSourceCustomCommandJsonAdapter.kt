/*
 * Converts RpcMediaSourceCustomCommand to and from a JSON object with keys "Id" and "Name". The
 * Int and String delegate adapters are resolved once from the given Moshi at construction.
 * fromJson collects each key into a nullable local and builds the object only after endObject.
 * Because of this, key order does not matter, and a null or missing key throws JsonDataException.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.source.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RpcMediaSourceCustomCommandJsonAdapter(moshi: Moshi) :
        JsonAdapter<RpcMediaSourceCustomCommand>() {
    private val options: JsonReader.Options = JsonReader.Options.of("Id", "Name")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "name")

    override fun fromJson(reader: JsonReader): RpcMediaSourceCustomCommand {
        var id: Int? = null
        var name: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index in options: 0 for "Id", 1 for "Name", or -1 for any
            // other key. Matching is exact, so a key spelled "id" is skipped and the read then
            // fails as missing. A repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> id = intAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'id' was null at ${reader.path}")
                1 -> name = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'name' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RpcMediaSourceCustomCommand(
                id = id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
                name = name ?: throw JsonDataException("Required property 'name' missing at ${reader.path}")
        )
    }

    /**
     * Always writes both keys, Id then Name. A null value throws unless the adapter is wrapped
     * with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: RpcMediaSourceCustomCommand?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Id")
        intAdapter.toJson(writer, value.id)
        writer.name("Name")
        stringAdapter.toJson(writer, value.name)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${"RpcMediaSourceCustomCommand"})"
}
