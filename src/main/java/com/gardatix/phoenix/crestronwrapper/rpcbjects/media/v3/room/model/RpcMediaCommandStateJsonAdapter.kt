/*
 * Converts RpcMediaCommandState to and from a JSON object with the keys Id and IsActive, using
 * Moshi's int and boolean adapters for the values. Reading walks the object key by key and builds
 * the state only after the object is closed, so both keys must be present and non-null. Writing
 * always emits both keys in the same order.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v3.room.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RpcMediaCommandStateJsonAdapter(moshi: Moshi) : JsonAdapter<RpcMediaCommandState>() {
    /**
     * The key order fixes the indices selectName returns: Id is 0 and IsActive is 1; a key must
     * match exactly, including case, or it counts as unknown.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Id", "IsActive")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "id")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isActive")

    /**
     * A repeated key overwrites the earlier value, so for {"Id":1,"Id":2} the result has id 2.
     */
    override fun fromJson(reader: JsonReader): RpcMediaCommandState {
        var id: Int? = null
        var isActive: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = intAdapter.fromJson(reader)
                    // A JSON null is rejected here, and the error names the reader path where it
                    // was found.
                    if (id == null) {
                        throw JsonDataException("Non-null value 'id' was null at " + reader.path)
                    }
                }
                1 -> {
                    isActive = booleanAdapter.fromJson(reader)
                    if (isActive == null) {
                        throw JsonDataException("Non-null value 'isActive' was null at " +
                            reader.path)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes a nested object or array whole, so an unknown key of any
                    // shape is tolerated.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key leaves its local null, so for {"Id":4} the call fails on isActive only
        // after the whole object has been read.
        return RpcMediaCommandState(
            id = id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
            isActive = isActive ?: throw JsonDataException("Required property 'isActive' missing at ${reader.path}")
        )
    }

    /**
     * Throws for a null value instead of writing a JSON null.
     */
    override fun toJson(writer: JsonWriter, value: RpcMediaCommandState?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Id")
        intAdapter.toJson(writer, value.id)
        writer.name("IsActive")
        booleanAdapter.toJson(writer, value.isActive)
        writer.endObject()
    }

    /**
     * Returns a label naming the adapter's target type.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("RpcMediaCommandState").append(')')
    }
}
