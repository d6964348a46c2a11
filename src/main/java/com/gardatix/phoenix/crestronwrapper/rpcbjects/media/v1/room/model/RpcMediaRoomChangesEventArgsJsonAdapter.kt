/*
 * Reads and writes RpcMediaRoomChangesEventArgs as a JSON object with one optional key,
 * roomChanges. fromJson hands that value to a nested-map adapter and skips every other key, and
 * toJson writes the single key back. Nothing is required, so {} yields an instance whose
 * roomChanges is null.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.room.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RpcMediaRoomChangesEventArgsJsonAdapter(moshi: Moshi) :
    JsonAdapter<RpcMediaRoomChangesEventArgs>() {
    private val options: JsonReader.Options = JsonReader.Options.of("roomChanges")

    /**
     * JSON object names are strings, so the Int keys come from the map adapter reading each name
     * as a number. A name "12" becomes key 12, and a non-numeric name fails. Inner Any values come
     * back in Moshi's default forms, with numbers as Double.
     */
    private val nullableMapOfIntMapOfStringAnyAdapter: JsonAdapter<Map<Int, Map<String, Any>>?> =
        moshi.adapter(Types.newParameterizedType(Map::class.java, Int::class.javaObjectType,
                Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)),
            emptySet(), "roomChanges")

    override fun fromJson(reader: JsonReader): RpcMediaRoomChangesEventArgs {
        var roomChanges: Map<Int, Map<String, Any>>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A repeated roomChanges key replaces the earlier map.
                0 -> roomChanges = nullableMapOfIntMapOfStringAnyAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return RpcMediaRoomChangesEventArgs(
            roomChanges = roomChanges
        )
    }

    override fun toJson(writer: JsonWriter, value: RpcMediaRoomChangesEventArgs?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("roomChanges")
        nullableMapOfIntMapOfStringAnyAdapter.toJson(writer, value.roomChanges)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(RpcMediaRoomChangesEventArgs)"
    }
}
