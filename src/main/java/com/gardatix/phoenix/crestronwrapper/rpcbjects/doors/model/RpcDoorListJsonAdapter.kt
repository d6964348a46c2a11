/*
 * Converts RpcDoorList to and from a JSON object with the keys "Doors" and "DoorListRevstamp".
 * Both value adapters come from the Moshi instance given at construction. fromJson accepts the
 * keys in any order and skips unknown keys. toJson always writes both keys in a fixed order.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.doors.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RpcDoorListJsonAdapter(moshi: Moshi) : JsonAdapter<RpcDoorList>() {
    /**
     * The index of each name here is the number matched in fromJson's when branches, so reordering
     * these names changes which field receives which value.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Doors", 
            "DoorListRevstamp")

    private val nullableListOfRpcDoorAdapter: JsonAdapter<List<RpcDoor>?>
            = moshi.adapter<List<RpcDoor>?>(Types.newParameterizedType(List::class.java,
            RpcDoor::class.java), emptySet(), "doors")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java, emptySet(),
            "revstamp")

    override fun fromJson(reader: JsonReader): RpcDoorList {
        var doors: List<RpcDoor>? = null
        var revstamp: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> doors = nullableListOfRpcDoorAdapter.fromJson(reader)
                // An explicit JSON null for the revstamp fails. A missing key only leaves the
                // local null.
                1 -> revstamp = longAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'revstamp' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName returns -1 without consuming the name, so skipName must run
                    // before skipValue or the reader would be left on the key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        val result = RpcDoorList(doors = doors)
        // The object is first built without a revstamp, so it takes whatever RpcDoorList sets by
        // itself. The copy replaces that only when the key was read, e.g. {"DoorListRevstamp":5}
        // yields 5 and {"Doors":[]} keeps the built-in value.
        return result.copy(revstamp = revstamp ?: result.revstamp)
    }

    override fun toJson(writer: JsonWriter, value: RpcDoorList?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Doors")
        nullableListOfRpcDoorAdapter.toJson(writer, value.doors)
        writer.name("DoorListRevstamp")
        longAdapter.toJson(writer, value.revstamp)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RpcDoorList)"
}
