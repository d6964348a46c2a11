/*
 * Converts RpcMediaPlayerPositionMetadata to and from a JSON object with six PascalCase keys,
 * using Moshi. Reading stores each known key's value in a nullable local and builds the object
 * only after the whole JSON object is consumed, so the order of keys in the input does not matter.
 * Writing always emits all six keys in one fixed order, with the same names the reader matches, so
 * output can be read back. The int, float and boolean adapters are looked up once from the Moshi
 * instance given to the constructor and reused for every field of their type.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.source.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RpcMediaPlayerPositionMetadataJsonAdapter(moshi: Moshi) :
        JsonAdapter<RpcMediaPlayerPositionMetadata>() {

     /**
      * The position of each name is the index that selectName returns, and fromJson's branches
      * depend on it: 0 is Duration and 5 is PositionAvailable, so reordering this list would send
      * values into the wrong fields.
      */
     private val options: JsonReader.Options = JsonReader.Options.of("Duration", "UpdateInterval",
        "MinimumPlaybackSpeed", "MaximumPlaybackSpeed", "PlaybackSpeedPrecision",
        "PositionAvailable")

     /**
      * One primitive int adapter serves both Duration and UpdateInterval.
      */
     private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
        emptySet(), "duration")

     /**
      * Shared by all three playback speed fields.
      */
     private val floatAdapter: JsonAdapter<Float> = moshi.adapter<Float>(Float::class.javaPrimitiveType,
        emptySet(), "minimumPlaybackSpeed")

     private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType,
        emptySet(), "positionAvailable")

     /**
      * A JSON null for any known key throws at once. A key that is absent throws after the object
      * ends. A repeated key keeps its last value. For example, {"Duration":120,"Extra":1,...}
      * skips Extra and keeps 120.
      */
     override fun fromJson(reader: JsonReader): RpcMediaPlayerPositionMetadata {
        // Null here means the key has not been seen yet, not that JSON supplied null, because a
        // JSON null never reaches these locals.
        var duration: Int? = null
        var updateInterval: Int? = null
        var minimumPlaybackSpeed: Float? = null
        var maximumPlaybackSpeed: Float? = null
        var playbackSpeedPrecision: Float? = null
        var positionAvailable: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Returns the matching index in options, or -1 for any name not listed there.
            when (reader.selectName(options)) {
                0 -> duration = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'duration' was null at ${reader.getPath()}")
                1 -> updateInterval = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'updateInterval' was null at ${reader.getPath()}")
                2 -> minimumPlaybackSpeed = floatAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'minimumPlaybackSpeed' was null at ${reader.getPath()}")
                3 -> maximumPlaybackSpeed = floatAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'maximumPlaybackSpeed' was null at ${reader.getPath()}")
                4 -> playbackSpeedPrecision = floatAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'playbackSpeedPrecision' was null at ${reader.getPath()}")
                5 -> positionAvailable = booleanAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'positionAvailable' was null at ${reader.getPath()}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // On -1 the name is still unread, so skipName consumes it and skipValue then
                    // consumes its value, whether a scalar, array or object. Without skipValue,
                    // the next loop would read the value as a name.
                    reader.skipValue()
                }
            }
        }
        // Closing the object first means missing-property errors report the path after this
        // object.
        reader.endObject()
        // Required fields are checked in declaration order, so only the first missing one is named
        // in the exception.
        return RpcMediaPlayerPositionMetadata(
                duration = duration ?: throw JsonDataException("Required property 'duration' missing at ${reader.getPath()}"),
                updateInterval = updateInterval ?: throw JsonDataException("Required property 'updateInterval' missing at ${reader.getPath()}"),
                minimumPlaybackSpeed = minimumPlaybackSpeed ?: throw JsonDataException("Required property 'minimumPlaybackSpeed' missing at ${reader.getPath()}"),
                maximumPlaybackSpeed = maximumPlaybackSpeed ?: throw JsonDataException("Required property 'maximumPlaybackSpeed' missing at ${reader.getPath()}"),
                playbackSpeedPrecision = playbackSpeedPrecision ?: throw JsonDataException("Required property 'playbackSpeedPrecision' missing at ${reader.getPath()}"),
                positionAvailable = positionAvailable ?: throw JsonDataException("Required property 'positionAvailable' missing at ${reader.getPath()}")
        )
    }

     /**
      * Fails with NullPointerException on a null value instead of writing JSON null, and the
      * message points callers to nullSafe().
      */
     override fun toJson(writer: JsonWriter, value: RpcMediaPlayerPositionMetadata?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Duration")
        intAdapter.toJson(writer, value.duration)
        writer.name("UpdateInterval")
        intAdapter.toJson(writer, value.updateInterval)
        writer.name("MinimumPlaybackSpeed")
        floatAdapter.toJson(writer, value.minimumPlaybackSpeed)
        writer.name("MaximumPlaybackSpeed")
        floatAdapter.toJson(writer, value.maximumPlaybackSpeed)
        writer.name("PlaybackSpeedPrecision")
        floatAdapter.toJson(writer, value.playbackSpeedPrecision)
        writer.name("PositionAvailable")
        booleanAdapter.toJson(writer, value.positionAvailable)
        writer.endObject()
    }

     /**
      * Returns a fixed label naming the model type, with no field values.
      */
     override fun toString(): String {
        return "GeneratedJsonAdapter(RpcMediaPlayerPositionMetadata)"
    }

}
