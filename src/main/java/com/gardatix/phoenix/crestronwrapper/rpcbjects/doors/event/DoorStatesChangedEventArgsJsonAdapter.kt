/*
 * Converts DoorStatesChangedEventArgs to and from a JSON object whose single field DoorStates is
 * handled by a Moshi adapter for RpcDoorStateList, obtained once at construction. Parsing skips
 * unknown fields and fails when DoorStates is null or absent; writing refuses a null value.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.doors.event

import com.gardatix.phoenix.crestronwrapper.rpcbjects.doors.model.RpcDoorStateList
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class DoorStatesChangedEventArgsJsonAdapter(moshi: Moshi) : JsonAdapter<DoorStatesChangedEventArgs>() {
    private val options: JsonReader.Options = JsonReader.Options.of("DoorStates")

    private val rpcDoorStateListAdapter: JsonAdapter<RpcDoorStateList> = moshi.adapter(RpcDoorStateList::class.java, emptySet(), "rpcDoorStateList")

    override fun fromJson(reader: JsonReader): DoorStatesChangedEventArgs {
        var rpcDoorStateList: RpcDoorStateList? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails here, with a different message than a field that
                // never appears, which is caught after the loop.
                0 -> rpcDoorStateList = rpcDoorStateListAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'rpcDoorStateList' was null at ${reader.path}")
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return DoorStatesChangedEventArgs(rpcDoorStateList = rpcDoorStateList
                ?: throw JsonDataException("Required property 'rpcDoorStateList' missing at ${reader.path}"))
    }

    override fun toJson(writer: JsonWriter, value: DoorStatesChangedEventArgs?) {
        // Null input is rejected instead of written as JSON null; callers wanting null output wrap
        // this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("DoorStates")
        rpcDoorStateListAdapter.toJson(writer, value.rpcDoorStateList)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(DoorStatesChangedEventArgs)"
}
