/*
 * Converts one room update between JSON and RpcMediaSmartObjectRoomUpdate by hand. fromJson reads
 * keys in any order into nullable locals, matching each key by its index in the options table, and
 * then builds the object. It throws JsonDataException when any field other than ActiveSources is
 * missing or is given as null. toJson writes all seven keys in a fixed order, always including
 * ActiveSources. The primitive adapters come from the Moshi instance passed to the constructor and
 * serve both directions.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.room.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RpcMediaSmartObjectRoomUpdateJsonAdapter(moshi: Moshi) : JsonAdapter<RpcMediaSmartObjectRoomUpdate>() {

    /**
     * The position of each name here is the index that selectName returns and that the when
     * branches in fromJson match, so reordering or inserting names must be mirrored there.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "Id",
        "RoomId",
        "Volume",
        "IsMuted",
        "IsPoweredOn",
        "SleepTimeRemaining",
        "ActiveSources"
    )

    /**
     * Serves both Id and RoomId, just as booleanAdapter serves both IsMuted and IsPoweredOn.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType!!,
        emptySet(),
        "id"
    )

    private val byteAdapter: JsonAdapter<Byte> = moshi.adapter(
        Byte::class.javaPrimitiveType!!,
        emptySet(),
        "volume"
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType!!,
        emptySet(),
        "isMuted"
    )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType!!,
        emptySet(),
        "sleepTimeRemaining"
    )

    /**
     * Built with the boxed Integer element type because a List cannot hold primitives; this is the
     * only field whose null result is accepted without error.
     */
    private val nullableListOfIntAdapter: JsonAdapter<List<Int>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Integer::class.java),
        emptySet(),
        "activeSources"
    )

    override fun fromJson(reader: JsonReader): RpcMediaSmartObjectRoomUpdate {
        // Every field starts as null, so after the loop a null means the key never appeared.
        var id: Int? = null
        var volume: Byte? = null
        var isMuted: Boolean? = null
        var isPoweredOn: Boolean? = null
        var sleepTimeRemaining: Long? = null
        var activeSources: List<Int>? = null
        var roomId: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for a key not listed there; a
            // duplicate key overwrites the earlier value.
            when (reader.selectName(options)) {
                0 -> id = intAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'id' was null at ${reader.path}")
                1 -> roomId =
                    intAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'roomId' was null at ${reader.path}")

                2 -> volume = byteAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'volume' was null at ${reader.path}")

                3 -> isMuted = booleanAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'isMuted' was null at ${reader.path}")

                4 -> isPoweredOn = booleanAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'isPoweredOn' was null at ${reader.path}")

                5 -> sleepTimeRemaining = longAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'sleepTimeRemaining' was null at ${reader.path}")

                // No null check here: ActiveSources may be absent or JSON null, and either case
                // leaves the field null.
                6 -> activeSources = nullableListOfIntAdapter.fromJson(reader)
                -1 -> {
                    // The name and value of an unlisted key are both consumed so the loop can move
                    // on to the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // These required-field checks run after endObject, so reader.path in their messages
        // reports the enclosing object rather than the missing key.
        return RpcMediaSmartObjectRoomUpdate(
            id = id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
            roomId = roomId ?: throw JsonDataException("Required property 'roomId' missing at ${reader.path}"),
            volume = volume ?: throw JsonDataException("Required property 'volume' missing at ${reader.path}"),
            isMuted = isMuted ?: throw JsonDataException("Required property 'isMuted' missing at ${reader.path}"),
            isPoweredOn = isPoweredOn ?: throw JsonDataException(
                "Required property 'isPoweredOn' missing at ${reader.path}"
            ),
            sleepTimeRemaining = sleepTimeRemaining ?: throw JsonDataException(
                "Required property 'sleepTimeRemaining' missing at ${reader.path}"
            ),
            activeSources = activeSources
        )
    }

    override fun toJson(writer: JsonWriter, value: RpcMediaSmartObjectRoomUpdate?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Id")
        intAdapter.toJson(writer, value.id)
        writer.name("RoomId")
        intAdapter.toJson(writer, value.roomId)

        writer.name("Volume")
        byteAdapter.toJson(writer, value.volume)
        writer.name("IsMuted")
        booleanAdapter.toJson(writer, value.isMuted)
        writer.name("IsPoweredOn")
        booleanAdapter.toJson(writer, value.isPoweredOn)
        writer.name("SleepTimeRemaining")
        longAdapter.toJson(writer, value.sleepTimeRemaining)
        writer.name("ActiveSources")
        // Written even when the list is null, which relies on the list adapter to output JSON
        // null.
        nullableListOfIntAdapter.toJson(writer, value.activeSources)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(RpcMediaSmartObjectRoomUpdate)"
    }
}
