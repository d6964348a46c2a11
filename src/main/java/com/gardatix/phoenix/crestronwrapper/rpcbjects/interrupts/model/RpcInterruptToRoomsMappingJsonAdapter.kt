/*
 * Converts RpcInterruptToRoomsMapping to and from a JSON object with the keys InterruptId and
 * Rooms, using Moshi. Reading walks the object's names once, matches each against a fixed options
 * table and hands the value to a delegate adapter taken from the Moshi instance at construction.
 * Writing emits both keys in the same order.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.interrupts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * The generated JsonAdapter for [RpcInterruptToRoomsMapping].
 */
@Suppress("ClassName")
class RpcInterruptToRoomsMappingJsonAdapter(moshi: Moshi) : JsonAdapter<RpcInterruptToRoomsMapping>() {
    /**
     * The index order matters: selectName returns 0 for InterruptId and 1 for Rooms, and the when
     * branches below rely on those numbers.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("InterruptId", "Rooms")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "interruptId")
    private val nullableListOfIntAdapter: JsonAdapter<List<Int>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType), emptySet(), "rooms")

    override fun toString(): String = "GeneratedJsonAdapter(RpcInterruptToRoomsMapping)"

    @Suppress("Detekt.ComplexMethod")
    override fun fromJson(reader: JsonReader): RpcInterruptToRoomsMapping {
        // Both values start as null so that a missing key can be told apart from a present one.
        // Rooms may stay null, but InterruptId may not.
        var interruptId: Int? = null
        var rooms: List<Int>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    interruptId = intAdapter.fromJson(reader) ?: throw JsonDataException(
                            "Non-null value 'interruptId' was null at ${reader.path}")
                1 -> rooms = nullableListOfIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An input such as {"Rooms":[1,2]} leaves interruptId null, so this throws. An input with
        // no Rooms key yields a null rooms list.
        return RpcInterruptToRoomsMapping(
                interruptId = interruptId ?: throw JsonDataException(
                        "Required property 'interruptId' missing at ${reader.path}"),
                rooms = rooms
        )
    }

    override fun toJson(writer: JsonWriter, value: RpcInterruptToRoomsMapping?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("InterruptId")
        intAdapter.toJson(writer, value.interruptId)
        writer.name("Rooms")
        nullableListOfIntAdapter.toJson(writer, value.rooms)
        writer.endObject()
    }
}
