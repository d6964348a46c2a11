/*
 * Converts between a room's JSON object, whose keys are capitalised names such as "Id" and
 * "Volume", and an RpcMediaSmartObjectRoom. Per-type adapters are taken from Moshi once at
 * construction and shared across fields of the same type. fromJson walks the object's keys,
 * matches each one by position in the options list and stores its value in a nullable local. It
 * then builds the room, throwing JsonDataException if any non-list field was null or missing. The
 * five list fields may be null or absent, and toJson writes all fourteen keys back in a fixed
 * order.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.room.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RpcMediaSmartObjectRoomJsonAdapter(moshi: Moshi) : JsonAdapter<RpcMediaSmartObjectRoom>() {

    /**
     * selectName returns a key's index in this list, so the order must match the when branches in
     * fromJson; for example, "Volume" is index 7. A new key needs both a new entry here and a
     * matching branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "Id", "RoomId", "Name", "Endpoints", "Sources", "CanPowerOn", "Capabilities",
        "Volume", "IsMuted", "IsPoweredOn", "SleepTimeRemaining", "ActiveSources",
        "AudioSources", "VideoSources"
    )

    /**
     * The same adapter reads and writes id, roomId and capabilities.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * Int::class.javaObjectType gives the boxed Integer element type that a parameterized List
     * needs. This one adapter serves all five list fields, and its nullable type lets any of them
     * be null.
     */
    private val nullableListOfIntAdapter: JsonAdapter<List<Int>?> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            Int::class.javaObjectType
        ), emptySet(), "endpoints"
    )

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "canPowerOn")

    /**
     * Only volume uses this adapter, so the property is a Byte rather than an Int.
     */
    private val byteAdapter: JsonAdapter<Byte> =
        moshi.adapter(Byte::class.java, emptySet(), "volume")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "sleepTimeRemaining")

    /**
     * Each local starts as null, so after the loop a null means the key never appeared. If a key
     * appears twice, the later value overwrites the earlier one.
     */
    override fun fromJson(reader: JsonReader): RpcMediaSmartObjectRoom {
        var id: Int? = null
        var roomId: Int? = null
        var name: String? = null
        var endpoints: List<Int>? = null
        var sources: List<Int>? = null
        var canPowerOn: Boolean? = null
        var capabilities: Int? = null
        var volume: Byte? = null
        var isMuted: Boolean? = null
        var isPoweredOn: Boolean? = null
        var sleepTimeRemaining: Long? = null
        var activeSources: List<Int>? = null
        var audioSources: List<Int>? = null
        var videoSources: List<Int>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Key names are matched exactly as listed in options, so "id" in lower case does not
            // match index 0 and falls into the -1 branch.
            when (reader.selectName(options)) {
                // An explicit JSON null for a required field fails here, at the value's own path.
                // An absent key only fails later, when the room is built.
                0 -> id = intAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'id' was null at ${reader.path}"
                )
                1 -> roomId = intAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'roomId' was null at ${reader.path}"
                )
                2 -> name = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'name' was null at ${reader.path}"
                )
                // List fields accept JSON null, so a null value and a missing key both leave the
                // field null.
                3 -> endpoints = nullableListOfIntAdapter.fromJson(reader)
                4 -> sources = nullableListOfIntAdapter.fromJson(reader)
                5 -> canPowerOn = booleanAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'canPowerOn' was null at ${reader.path}"
                )
                6 -> capabilities = intAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'capabilities' was null at ${reader.path}"
                )
                7 -> volume = byteAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'volume' was null at ${reader.path}"
                )
                8 -> isMuted = booleanAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'isMuted' was null at ${reader.path}"
                )
                9 -> isPoweredOn = booleanAdapter.fromJson(reader) ?: throw JsonDataException(
                    "Non-null value 'isPoweredOn' was null at ${reader.path}"
                )
                10 -> sleepTimeRemaining =
                    longAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'sleepTimeRemaining' was null at ${reader.path}"
                    )
                11 -> activeSources = nullableListOfIntAdapter.fromJson(reader)
                12 -> audioSources = nullableListOfIntAdapter.fromJson(reader)
                13 -> videoSources = nullableListOfIntAdapter.fromJson(reader)
                -1 -> {
                    // After -1, the unmatched name has not been consumed yet. skipName and then
                    // skipValue drop the whole pair, and skipping only one would leave the reader
                    // out of step for the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required fields are checked in argument order, so the first missing one sets the
        // message. For example, {"Name":"Den"} fails on 'id' before roomId is checked.
        return RpcMediaSmartObjectRoom(
            id = id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
            roomId = roomId ?: throw JsonDataException("Required property 'roomId' missing at ${reader.path}"),
            name = name ?: throw JsonDataException("Required property 'name' missing at ${reader.path}"),
            endpoints = endpoints,
            sources = sources,
            canPowerOn = canPowerOn
                ?: throw JsonDataException("Required property 'canPowerOn' missing at ${reader.path}"),
            capabilities = capabilities
                ?: throw JsonDataException("Required property 'capabilities' missing at ${reader.path}"),
            volume = volume ?: throw JsonDataException("Required property 'volume' missing at ${reader.path}"),
            isMuted = isMuted ?: throw JsonDataException("Required property 'isMuted' missing at ${reader.path}"),
            isPoweredOn = isPoweredOn
                ?: throw JsonDataException("Required property 'isPoweredOn' missing at ${reader.path}"),
            sleepTimeRemaining = sleepTimeRemaining
                ?: throw JsonDataException(
                    "Required property 'sleepTimeRemaining' missing at ${reader.path}"
                ),
            activeSources = activeSources,
            audioSources = audioSources,
            videoSources = videoSources
        )
    }

    /**
     * A null room is rejected instead of being written as JSON null, so callers that need nulls
     * must use the nullSafe wrapper.
     */
    override fun toJson(writer: JsonWriter, value: RpcMediaSmartObjectRoom?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Keys are written with the same spelling as the options list, so the output can be read
        // back by fromJson.
        writer.name("Id")
        intAdapter.toJson(writer, value.id)
        writer.name("RoomId")
        intAdapter.toJson(writer, value.roomId)
        writer.name("Name")
        stringAdapter.toJson(writer, value.name)
        writer.name("Endpoints")
        // A null list is passed straight to the list adapter. With the writer's default setting of
        // serializeNulls off, the "Endpoints" key is then left out entirely.
        nullableListOfIntAdapter.toJson(writer, value.endpoints)
        writer.name("Sources")
        nullableListOfIntAdapter.toJson(writer, value.sources)
        writer.name("CanPowerOn")
        booleanAdapter.toJson(writer, value.canPowerOn)
        writer.name("Capabilities")
        intAdapter.toJson(writer, value.capabilities)
        writer.name("Volume")
        byteAdapter.toJson(writer, value.volume)
        writer.name("IsMuted")
        booleanAdapter.toJson(writer, value.isMuted)
        writer.name("IsPoweredOn")
        booleanAdapter.toJson(writer, value.isPoweredOn)
        writer.name("SleepTimeRemaining")
        // The long is written as a JSON number, and a value beyond 2^53 may lose precision in
        // readers that parse numbers as doubles.
        longAdapter.toJson(writer, value.sleepTimeRemaining)
        writer.name("ActiveSources")
        nullableListOfIntAdapter.toJson(writer, value.activeSources)
        writer.name("AudioSources")
        nullableListOfIntAdapter.toJson(writer, value.audioSources)
        writer.name("VideoSources")
        nullableListOfIntAdapter.toJson(writer, value.videoSources)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RpcMediaSmartObjectRoom)"
}
