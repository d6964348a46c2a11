/*
 * Converts between RpcMaxReqItems and a JSON object with one integer key, "MaxReqItems", using an
 * Int adapter from Moshi. Unknown keys are skipped while reading. A null or missing MaxReqItems
 * throws JsonDataException.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RpcMaxReqItemsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RpcMaxReqItems>() {
    private val options: JsonReader.Options = JsonReader.Options.of("MaxReqItems")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "maxReqItems")

    override fun fromJson(reader: JsonReader): RpcMaxReqItems {
        var maxReqItems: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null throws here with the "Non-null value" message, which is distinct
                // from the missing-key error raised after the loop.
                0 -> maxReqItems =
                    intAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'maxReqItems' was null at ${reader.path}")
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For {"other":true} the loop only skips, so maxReqItems stays null and the "Required
        // property" exception is thrown.
        return RpcMaxReqItems(
            maxReqItems = maxReqItems
                ?: throw JsonDataException("Required property 'maxReqItems' missing at ${reader.path}"),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: RpcMaxReqItems?,
    ) {
        // Null values are rejected. Wrapping with nullSafe() is needed to emit JSON null.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("MaxReqItems")
        intAdapter.toJson(writer, value.maxReqItems)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RpcMaxReqItems)"
}
