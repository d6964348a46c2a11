/*
 * Reads and writes RpcMediaRoomListChangedEventArgs as a JSON object with the keys "changes" and
 * "timestamp". fromJson collects both keys in any order, skips unknown names, and builds the
 * object only after endObject. A missing or null timestamp raises JsonDataException, while changes
 * may be absent or null. The changes value goes whole to a map adapter that relies on Moshi's
 * adapters for RpcChangeTypes and RpcMediaSmartObjectRoom. toJson writes both keys back under the
 * same JSON names.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.room.model

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.RpcChangeTypes
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RpcMediaRoomListChangedEventArgsJsonAdapter(moshi: Moshi) :
    JsonAdapter<RpcMediaRoomListChangedEventArgs>() {
    private val options: JsonReader.Options = JsonReader.Options.of("changes", "timestamp")

    /**
     * The JSON name "changes" feeds the roomChanges property. Each object name inside it becomes
     * an RpcChangeTypes key through Moshi's adapter for that type, and each value is a list of
     * rooms.
     */
    private val nullableMapOfRpcChangeTypesListOfRpcMediaSmartObjectRoomAdapter:
            JsonAdapter<Map<RpcChangeTypes, List<RpcMediaSmartObjectRoom>>?> =
        moshi.adapter(
            Types.newParameterizedType(Map::class.java, RpcChangeTypes::class.java,
            Types.newParameterizedType(List::class.java, RpcMediaSmartObjectRoom::class.java)),
            emptySet(), "roomChanges")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "timestamp")

    override fun fromJson(reader: JsonReader): RpcMediaRoomListChangedEventArgs {
        var roomChanges: Map<RpcChangeTypes, List<RpcMediaSmartObjectRoom>>? = null
        var timestamp: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> roomChanges = nullableMapOfRpcChangeTypesListOfRpcMediaSmartObjectRoomAdapter.fromJson(reader)
                // The timestamp stays the raw string, and nothing here parses or checks its
                // format.
                1 -> timestamp = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'timestamp' was null at ${reader.path}")
            }
        }
        reader.endObject()
        return RpcMediaRoomListChangedEventArgs(
            roomChanges = roomChanges,
            timestamp = timestamp
                ?: throw JsonDataException("Required property 'timestamp' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: RpcMediaRoomListChangedEventArgs?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("changes")
        // A null roomChanges is written as a JSON null under "changes", which a writer with
        // serializeNulls off leaves out.
        nullableMapOfRpcChangeTypesListOfRpcMediaSmartObjectRoomAdapter.toJson(writer, value.roomChanges)
        writer.name("timestamp")
        stringAdapter.toJson(writer, value.timestamp)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(RpcMediaRoomListChangedEventArgs)"
    }
}
