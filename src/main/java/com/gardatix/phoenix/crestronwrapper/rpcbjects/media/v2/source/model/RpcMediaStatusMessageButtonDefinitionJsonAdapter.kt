/*
 * Converts a button definition between a JSON object with the keys Id, Label and Type and a
 * RpcMediaStatusMessageButtonDefinition. Each key is read or written through an adapter taken from
 * the Moshi instance passed to the constructor, so int, string and enum handling follows that
 * Moshi's setup. fromJson gathers values into nullable locals and builds the object only after the
 * whole JSON object has been consumed.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.source.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RpcMediaStatusMessageButtonDefinitionJsonAdapter(moshi: Moshi) :
        JsonAdapter<RpcMediaStatusMessageButtonDefinition>() {
    /**
     * selectName returns 0, 1 or 2 by position in this list, and the when branches in fromJson
     * depend on that order. Matching is exact, so a key spelled "id" goes to the unknown-name
     * branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Id", "Label", "Type")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!,
            emptySet(), "id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "label")
    private val rpcMediaStatusMessageButtonTypeAdapter: JsonAdapter<RpcMediaStatusMessageButtonType>
        = moshi.adapter(RpcMediaStatusMessageButtonType::class.java, emptySet(), "type")

    override fun fromJson(reader: JsonReader): RpcMediaStatusMessageButtonDefinition {
        var id: Int? = null
        var label: String? = null
        var type: RpcMediaStatusMessageButtonType? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key repeats, the later value overwrites the earlier one. A JSON null for any of
            // the three keys throws at once, while a key that never appears throws only in the
            // final check after endObject.
            when (reader.selectName(options)) {
                0 -> id = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null" +
                        " value 'id' was null at ${reader.path}")
                1 -> label = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null" +
                        " value 'label' was null at ${reader.path}")
                2 -> type = rpcMediaStatusMessageButtonTypeAdapter.fromJson(reader) ?:
                        throw JsonDataException("Non-null value 'type' was null at " +
                        reader.path)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and its value leaves the reader on the next name, so
                    // extra fields are ignored rather than rejected.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RpcMediaStatusMessageButtonDefinition(
                id = id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
                label = label ?: throw JsonDataException("Required property 'label' missing at ${reader.path}"),
                type = type ?: throw JsonDataException("Required property 'type' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: RpcMediaStatusMessageButtonDefinition?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Id")
        intAdapter.toJson(writer, value.id)
        writer.name("Label")
        stringAdapter.toJson(writer, value.label)
        writer.name("Type")
        rpcMediaStatusMessageButtonTypeAdapter.toJson(writer, value.type)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(${RpcMediaStatusMessageButtonDefinition::class.java
                .simpleName})"
    }


}
