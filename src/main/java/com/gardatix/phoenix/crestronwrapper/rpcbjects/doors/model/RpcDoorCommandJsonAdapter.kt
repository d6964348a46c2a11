/*
 * Reads and writes RpcDoorCommand as a JSON object with the keys DoorId and Passcode, passing each
 * value through Int and String adapters taken from the supplied Moshi. fromJson gathers fields
 * into nullable locals while it scans, then builds the command after the closing brace, so key
 * order does not matter. toJson always writes both keys in a fixed order.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.doors.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RpcDoorCommandJsonAdapter(moshi: Moshi) : JsonAdapter<RpcDoorCommand>() {
    /**
     * selectName returns a key's index in this list, so the when branches 0 and 1 depend on this
     * order; any other key gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("DoorId", "Passcode")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter<Int>(Int::class.java, emptySet(), "doorId")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter<String>(String::class.java, emptySet(), "passcode")

    override fun toString(): String = "GeneratedJsonAdapter(RpcDoorCommand)"

    override fun fromJson(reader: JsonReader): RpcDoorCommand {
        var doorId: Int? = null
        var passcode: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If a key repeats, its later value overwrites the earlier one.
                0 -> doorId = intAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'doorId' was null at ${reader.path}")
                1 -> passcode = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'passcode' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing DoorId throws only here, after endObject. For example, {"Passcode":"1"} fails,
        // while {"DoorId":5} succeeds.
        val result = RpcDoorCommand(
            doorId = doorId ?: throw JsonDataException("Required property 'doorId' missing at ${reader.path}")
        )
        // Keep the default passcode when none was read
        return result.copy(passcode = passcode ?: result.passcode)
    }

    override fun toJson(writer: JsonWriter, value: RpcDoorCommand?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("DoorId")
        intAdapter.toJson(writer, value.doorId)
        writer.name("Passcode")
        stringAdapter.toJson(writer, value.passcode)
        writer.endObject()
    }
}
