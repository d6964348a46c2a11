/*
 * Converts between RpcMediaSmartObjectSourceUpdate and JSON objects keyed Id, Channel,
 * IsRecording, PlayerState, NowPlayingInfo and UnavailableCommands. When reading, it matches each
 * key against a prebuilt options table and passes the value to a per-type adapter taken from the
 * Moshi instance at construction. Results collect in local variables until the object closes.
 * Writing emits the same six keys in a fixed order through the same adapters.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.source.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * JsonAdapter for [RpcMediaSmartObjectSourceUpdate].
 */
class RpcMediaSmartObjectSourceUpdateJsonAdapter(moshi: Moshi) :
        JsonAdapter<RpcMediaSmartObjectSourceUpdate>() {

    /**
     * The order of these names fixes the indices selectName returns in fromJson. Reordering them
     * without reordering the when branches would put values into the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Id", "Channel", "IsRecording",
            "PlayerState", "NowPlayingInfo", "UnavailableCommands")

    /**
     * Shared by id and playerState.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "id")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "channel")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isRecording")

    private val nullableRpcMediaNowPlayingInfoAdapter: JsonAdapter<RpcMediaNowPlayingInfo?> = moshi.adapter(RpcMediaNowPlayingInfo::class.java, emptySet(), "nowPlayingInfo")

    private val nullableListOfIntAdapter: JsonAdapter<List<Int>?> = moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType), emptySet(), "unavailableCommands")

    override fun fromJson(reader: JsonReader): RpcMediaSmartObjectSourceUpdate {
        // Each property starts as null, so after the loop a null marks an absent key. If a key
        // repeats, its last value wins.
        var id: Int? = null
        var channel: String? = null
        var isRecording: Boolean? = null
        var playerState: Int? = null
        var nowPlayingInfo: RpcMediaNowPlayingInfo? = null
        var unavailableCommands: List<Int>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = intAdapter.fromJson(reader) ?: throw com.squareup.moshi.JsonDataException("Non-null value 'id' was null at " + reader.path)
                1 -> channel = nullableStringAdapter.fromJson(reader)
                2 -> isRecording = booleanAdapter.fromJson(reader) ?: throw com.squareup.moshi.JsonDataException("Non-null value 'isRecording' was null at " + reader.path)
                3 -> playerState = intAdapter.fromJson(reader) ?: throw com.squareup.moshi.JsonDataException("Non-null value 'playerState' was null at " + reader.path)
                4 -> nowPlayingInfo = nullableRpcMediaNowPlayingInfoAdapter.fromJson(reader)
                5 -> unavailableCommands = nullableListOfIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value must be consumed too, so the next selectName starts at a name.
                    // Nested objects or arrays are skipped whole.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only id, isRecording and playerState are required, and a missing one raises
        // JsonDataException with the reader's path. For example, {"Id":1,"IsRecording":false}
        // fails on playerState. Channel, nowPlayingInfo and unavailableCommands simply stay null
        // when absent.
        return RpcMediaSmartObjectSourceUpdate(
                id = id ?: throw com.squareup.moshi.JsonDataException("Required property 'id' missing at " + reader.path),
                channel = channel,
                isRecording = isRecording ?: throw com.squareup.moshi.JsonDataException("Required property 'isRecording' missing at " + reader.path),
                playerState = playerState ?: throw com.squareup.moshi.JsonDataException("Required property 'playerState' missing at " + reader.path),
                nowPlayingInfo = nowPlayingInfo,
                unavailableCommands = unavailableCommands
        )
    }

    override fun toJson(writer: JsonWriter, value: RpcMediaSmartObjectSourceUpdate?) {
        if (value == null) {
            // Null input is refused rather than written as JSON null, so a nullable property of
            // this type needs a nullSafe() wrapper.
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All six names are written every time, in options-table order. Null properties go to
        // their adapters as null, and Moshi writes them as JSON null or drops them depending on
        // the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("Id")
        intAdapter.toJson(writer, value.id)
        writer.name("Channel")
        nullableStringAdapter.toJson(writer, value.channel)
        writer.name("IsRecording")
        booleanAdapter.toJson(writer, value.isRecording)
        writer.name("PlayerState")
        intAdapter.toJson(writer, value.playerState)
        writer.name("NowPlayingInfo")
        nullableRpcMediaNowPlayingInfoAdapter.toJson(writer, value.nowPlayingInfo)
        writer.name("UnavailableCommands")
        nullableListOfIntAdapter.toJson(writer, value.unavailableCommands)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RpcMediaSmartObjectSourceUpdate)"
}
