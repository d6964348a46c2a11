/*
 * Maps RpcPoolSection to and from a JSON object with the keys Id and Name, both read through one
 * String adapter. fromJson requires both keys with non-null values and ignores any others; toJson
 * writes Id, then Name.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.pools.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RpcPoolSectionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RpcPoolSection>() {
    private val options: JsonReader.Options = JsonReader.Options.of("Id", "Name")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("RpcPoolSection").append(')')
    }

    /**
     * A null value fails as soon as it is read; an absent key fails only after endObject, once the
     * whole object has been consumed.
     */
    override fun fromJson(reader: JsonReader): RpcPoolSection {
        var id: String? = null
        var name: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // If Id appears twice, the later value replaces the earlier one.
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'id' was null at ${reader.path}")
                1 -> name = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'name' was null at ${reader.path}")
            }
        }
        reader.endObject()
        return RpcPoolSection(
            id = id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
            name = name ?: throw JsonDataException("Required property 'name' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: RpcPoolSection?) {
        // Null values are refused; wrap the adapter with nullSafe() to write null.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Id")
        stringAdapter.toJson(writer, value.id)
        writer.name("Name")
        stringAdapter.toJson(writer, value.name)
        writer.endObject()
    }
}
