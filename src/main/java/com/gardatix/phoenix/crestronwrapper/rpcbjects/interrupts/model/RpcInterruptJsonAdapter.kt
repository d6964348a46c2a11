/*
 * Converts RpcInterrupt to and from a JSON object keyed by the PascalCase names in options.
 * Reading walks the object once, matches each key by its index in options, keeps values in
 * nullable locals and skips unknown keys. Only after the closing brace does it build RpcInterrupt,
 * throwing JsonDataException if a required value is missing. Writing emits all eleven keys in the
 * same order, using the same delegate adapters, which are fetched once from Moshi at construction.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.interrupts.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

@Suppress("DEPRECATION")
class RpcInterruptJsonAdapter(
        moshi: Moshi
) : JsonAdapter<RpcInterrupt>() {
    /**
     * selectName returns a key's position in this list, and the when branches in fromJson rely on
     * those numbers. "Id" is 0 and "ChimeName" is 10, so reordering here breaks decoding, and a
     * new key needs a branch with its index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Id",
            "Message",
            "Chime",
            "Duration",
            "EnabledInRooms",
            "OwnerId",
            "OwnerType",
            "EventType",
            "BypassDoNotDisturb",
            "PreferRoomSpeakers",
            "ChimeName")

    /**
     * Serves both id and duration. The trailing string is a label for Moshi's messages, not a JSON
     * key, so sharing the adapter changes nothing.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType, setOf(),
            "id")

    /**
     * Shared by message and chime.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, setOf(),
            "message")

    /**
     * The element type is boxed Integer, the type a List<Int> element has at runtime.
     */
    private val nullableListOfIntAdapter: JsonAdapter<List<Int>?> = moshi.adapter<List<Int>?>(Types.newParameterizedType(
            List::class.java, Int::class.javaObjectType), setOf(), "enabledInRooms")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
            setOf(), "ownerId")

    private val nullableRpcOwnerTypeAdapter: JsonAdapter<RpcOwnerType?> = moshi.adapter<RpcOwnerType?>(RpcOwnerType::class.java,
            setOf(), "ownerType")

    private val nullableRpcEventTypeAdapter: JsonAdapter<RpcEventType?> = moshi.adapter<RpcEventType?>(RpcEventType::class.java,
            setOf(), "eventType")

    /**
     * Shared by bypassDoNotDisturb and preferRoomSpeakers.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(Boolean::class.javaObjectType,
            setOf(), "bypassDoNotDisturb")

    private val nullableRpcChimeFriendlyNameAdapter: JsonAdapter<RpcChimeFriendlyName?> = moshi.adapter<RpcChimeFriendlyName?>(RpcChimeFriendlyName::class.java,
            setOf(), "chimeName")

    override fun toString(): String = "GeneratedJsonAdapter(${"RpcInterrupt"})"

    /**
     * Every local starts as null, so after the loop null means the key never appeared or held JSON
     * null. A key repeated in the object is read again, and the last value wins.
     */
    override fun fromJson(reader: JsonReader): RpcInterrupt {
        var id: Int? = null
        var message: String? = null
        var chime: String? = null
        var duration: Int? = null
        var enabledInRooms: List<Int>? = null
        var ownerId: Int? = null
        var ownerType: RpcOwnerType? = null
        var eventType: RpcEventType? = null
        var bypassDoNotDisturb: Boolean? = null
        var preferRoomSpeakers: Boolean? = null
        var chimeName: RpcChimeFriendlyName? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for a required field is rejected here, with the reader's path,
                    // as soon as it is read. It does not wait for the missing-property check after
                    // the loop.
                    id = intAdapter.fromJson(reader)
                            ?: throw JsonDataException("Non-null value 'id' was null at ${reader.getPath()}")
                }
                1 -> {
                    message = stringAdapter.fromJson(reader) ?:
                            throw JsonDataException("Non-null value 'message' was null at ${reader.getPath()}")
                }
                2 -> {
                    chime = stringAdapter.fromJson(reader) ?:
                            throw JsonDataException("Non-null value 'chime' was null at ${reader.getPath()}")
                }
                3 -> {
                    duration = intAdapter.fromJson(reader)
                            ?: throw JsonDataException("Non-null value 'duration' was null at ${reader.getPath()}")
                }
                4 -> {
                    enabledInRooms = nullableListOfIntAdapter.fromJson(reader)
                }
                // Optional fields accept JSON null directly, so null and an absent key give the
                // same result.
                5 -> ownerId = nullableIntAdapter.fromJson(reader)
                6 -> ownerType = nullableRpcOwnerTypeAdapter.fromJson(reader)
                7 -> eventType =
                        nullableRpcEventTypeAdapter.fromJson(reader)
                8 -> bypassDoNotDisturb = nullableBooleanAdapter.fromJson(reader)
                9 -> preferRoomSpeakers = nullableBooleanAdapter.fromJson(reader)
                10 -> {
                    chimeName =
                            nullableRpcChimeFriendlyNameAdapter.fromJson(reader)
                }
                -1 -> { // Unknown name, skip it.
                    // selectName leaves an unmatched name unread. Both the name and its whole
                    // value, including any nested object or array, must be consumed before the
                    // next hasNext.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required properties are checked only here. For {"Id":5,"Message":"a","Chime":"b"}, id,
        // message and chime pass, and the absent Duration throws a JsonDataException naming
        // 'duration'.
        @Suppress("UNCHECKED_CAST")
        return RpcInterrupt(
                id = id ?: throw JsonDataException("Required property 'id' missing at ${reader.getPath()}"),
                message = message ?: throw JsonDataException("Required property 'message' missing at ${reader.getPath()}"),
                chime = chime ?: throw JsonDataException("Required property 'chime' missing at ${reader.getPath()}"),
                duration = duration ?: throw JsonDataException("Required property 'duration' missing at ${reader.getPath()}"),
                enabledInRooms = enabledInRooms,
                ownerId = ownerId,
                ownerType = ownerType,
                eventType = eventType,
                bypassDoNotDisturb = bypassDoNotDisturb,
                preferRoomSpeakers = preferRoomSpeakers,
                chimeName = chimeName
        )
    }

    /**
     * Writes the eleven keys in a fixed order and passes null optional values to the nullable
     * adapters. With Moshi's default writer, a null value drops its key unless serializeNulls is
     * on. A null RpcInterrupt itself is refused and needs the nullSafe() wrapper.
     */
    override fun toJson(
            writer: JsonWriter,
            rpcInterrupt: RpcInterrupt?
    ) {
        if (rpcInterrupt == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Id")
        intAdapter.toJson(writer, rpcInterrupt.id)
        writer.name("Message")
        stringAdapter.toJson(writer, rpcInterrupt.message)
        writer.name("Chime")
        stringAdapter.toJson(writer, rpcInterrupt.chime)
        writer.name("Duration")
        intAdapter.toJson(writer, rpcInterrupt.duration)
        writer.name("EnabledInRooms")
        nullableListOfIntAdapter.toJson(writer, rpcInterrupt.enabledInRooms)
        writer.name("OwnerId")
        nullableIntAdapter.toJson(writer, rpcInterrupt.ownerId)
        writer.name("OwnerType")
        nullableRpcOwnerTypeAdapter.toJson(writer, rpcInterrupt.ownerType)
        writer.name("EventType")
        nullableRpcEventTypeAdapter.toJson(writer, rpcInterrupt.eventType)
        writer.name("BypassDoNotDisturb")
        nullableBooleanAdapter.toJson(writer, rpcInterrupt.bypassDoNotDisturb)
        writer.name("PreferRoomSpeakers")
        nullableBooleanAdapter.toJson(writer, rpcInterrupt.preferRoomSpeakers)
        writer.name("ChimeName")
        nullableRpcChimeFriendlyNameAdapter.toJson(writer, rpcInterrupt.chimeName)
        writer.endObject()
    }
}
