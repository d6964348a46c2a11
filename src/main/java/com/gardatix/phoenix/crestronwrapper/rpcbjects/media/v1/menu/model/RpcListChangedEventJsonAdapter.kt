/*
 * Converts between RpcListChangedEvent and a JSON object with integer keys "item" and "count".
 * Reading goes key by key into two nullable locals and checks both after endObject. Keys may come
 * in any order, and unknown keys are skipped. A null value or a missing key throws
 * JsonDataException.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RpcListChangedEventJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RpcListChangedEvent>() {
    private val options: JsonReader.Options = JsonReader.Options.of("item", "count")
    /**
     * One Int adapter serves both item and count, even though it is requested under the name
     * "item".
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "item")

    override fun fromJson(reader: JsonReader): RpcListChangedEvent {
        var item: Int? = null
        var count: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 matches "item" and 1 matches "count", following their order in options. A
            // JSON null for either key throws at once rather than falling through to the
            // missing-key check.
            when (reader.selectName(options)) {
                0 -> item = intAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'item' was null at ${reader.path}")
                1 -> count = intAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'count' was null at ${reader.path}")
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Worked case: {"count":3,"x":9,"item":2} yields item 2 and count 3, with x skipped.
        // {"count":3} throws "Required property 'item' missing", because item is checked first.
        return RpcListChangedEvent(
            item = item ?: throw JsonDataException("Required property 'item' missing at ${reader.path}"),
            count = count ?: throw JsonDataException("Required property 'count' missing at ${reader.path}")
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: RpcListChangedEvent?,
    ) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Both keys are always written, item before count.
        writer.beginObject()
        writer.name("item")
        intAdapter.toJson(writer, value.item)
        writer.name("count")
        intAdapter.toJson(writer, value.count)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RpcListChangedEvent)"
}
