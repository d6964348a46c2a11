/*
 * Converts between RpcLevel and a JSON object holding one integer under the key "Level". Both
 * directions use an Int adapter taken from the Moshi instance at construction. Reading accepts
 * other keys, skips them, and throws JsonDataException when Level is null or absent.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RpcLevelJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RpcLevel>() {
    private val options: JsonReader.Options = JsonReader.Options.of("Level")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "level")

    override fun fromJson(reader: JsonReader): RpcLevel {
        var level: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns 0 for "Level" and -1 for any other key. The -1 branch skips both
            // the name and its value, so the next loop pass starts at the following key.
            when (reader.selectName(options)) {
                0 -> level =
                    intAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'level' was null at ${reader.path}")
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If Level appears twice, the later value overwrites the earlier one. For example,
        // {"Level":1,"Level":4} yields level 4.
        return RpcLevel(
            level = level ?: throw JsonDataException("Required property 'level' missing at ${reader.path}"),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: RpcLevel?,
    ) {
        // A null RpcLevel is rejected here rather than written as JSON null. Callers must wrap
        // this adapter with nullSafe() to write nulls.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Level")
        intAdapter.toJson(writer, value.level)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RpcLevel)"
}
