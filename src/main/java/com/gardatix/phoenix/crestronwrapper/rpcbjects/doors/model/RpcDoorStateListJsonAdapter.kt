/*
 * Converts RpcDoorStateList to and from a JSON object with the keys "DoorStates" and
 * "DoorStateRevstamp", using a Moshi adapter for List<RpcDoorState> and one for Long. Reading
 * accepts the keys in any order, skips unknown keys and falls back to the class's own defaults for
 * missing fields, while writing always emits both keys.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.doors.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

@Suppress("unused") // generated code
class RpcDoorStateListJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RpcDoorStateList>() {

    /**
     * The position of each name here is the index that selectName returns, so the order must match
     * the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "DoorStates", "DoorStateRevstamp"
    )

    private val nullableListOfRpcDoorStateAdapter: JsonAdapter<List<RpcDoorState>?> =
        moshi.adapter<List<RpcDoorState>?>(Types.newParameterizedType(List::class.java, RpcDoorState::class.java), emptySet(),
            "states")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java, emptySet(),
        "revstamp")

    override fun fromJson(reader: JsonReader): RpcDoorStateList {
        var states: List<RpcDoorState>? = null
        var revstamp: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> states = nullableListOfRpcDoorStateAdapter.fromJson(reader)
                // A JSON null for the revstamp is rejected here, whereas a missing key falls back
                // to the default below.
                1 -> revstamp = longAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'revstamp' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only the states are passed, so revstamp takes its constructor default; an object holding
        // just "DoorStates" yields that list plus the default revstamp.
        val defaults = RpcDoorStateList(states = states)
        return RpcDoorStateList(
            states = states ?: defaults.states,
            revstamp = revstamp ?: defaults.revstamp
        )
    }

    override fun toJson(writer: JsonWriter, value: RpcDoorStateList?): Unit = writer.run {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        beginObject()
        name("DoorStates")
        // The states may be null and go through the nullable list adapter.
        nullableListOfRpcDoorStateAdapter.toJson(writer, value.states)
        name("DoorStateRevstamp")
        longAdapter.toJson(writer, value.revstamp)
        endObject()
    }

    override fun toString(): String = ("GeneratedJsonAdapter(" + "RpcDoorStateList" + ")")
}
