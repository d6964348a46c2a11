/*
 * Converts RpcMediaRoom to and from a JSON object with the keys Id, Name and EndpointIds. fromJson
 * collects each key into a nullable local and skips unknown keys. It then builds the room, failing
 * if Id or Name is absent or null, while EndpointIds may be absent or null. toJson writes all
 * three keys in a fixed order and rejects a null room.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v3.room.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Moshi adapter for [RpcMediaRoom] with its nullable [IntArray] of endpoint ids.
 */
class RpcMediaRoomJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RpcMediaRoom>() {

    /**
     * The indexes 0 to 2 returned by selectName follow this order and must match the branches in
     * fromJson.
     */
    private val options = JsonReader.Options.of("Id", "Name", "EndpointIds")
    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "id")
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "name")
    private val nullableIntArrayAdapter = moshi.adapter<IntArray?>(
        IntArray::class.java,
        emptySet(),
        "endpointIds"
    )

    override fun fromJson(reader: JsonReader): RpcMediaRoom {
        var id: Int? = null
        var name: String? = null
        var endpointIds: IntArray? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null Id fails at once with the reader's current path. A missing Id
                // is only caught when the room is built.
                0 -> id = intAdapter.fromJson(reader) ?: throw
                JsonDataException("Non-null value 'id' was null at ${reader.path}")
                1 -> name = stringAdapter.fromJson(reader) ?: throw
                JsonDataException("Non-null value 'name' was null at ${reader.path}")
                // A null or absent EndpointIds leaves the array null rather than empty.
                2 -> endpointIds = nullableIntArrayAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The unmatched name is still pending after selectName, so it is skipped
                    // before its value.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The constructor runs after endObject, so a missing Id or Name is reported only after the
        // whole object has been read.
        return RpcMediaRoom(
            id = id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
            name = name ?: throw JsonDataException("Required property 'name' missing at ${reader.path}"),
            endpointIds = endpointIds
        )
    }

    /**
     * Name and EndpointIds follow Id in the same order as the options table.
     */
    override fun toJson(writer: JsonWriter, value: RpcMediaRoom?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Id")
        intAdapter.toJson(writer, value.id)
        writer.name("Name")
        stringAdapter.toJson(writer, value.name)
        writer.name("EndpointIds")
        nullableIntArrayAdapter.toJson(writer, value.endpointIds)
        writer.endObject()
    }

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("RpcMediaRoom").append(')')
    }
}
