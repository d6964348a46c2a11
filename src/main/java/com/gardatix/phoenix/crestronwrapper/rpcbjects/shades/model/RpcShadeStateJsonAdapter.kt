/*
 * Converts between JSON objects and RpcShadeState for Moshi. The constructor resolves one adapter
 * per field type from the given Moshi instance, and fromJson and toJson send every field through
 * those adapters. Reading matches names against a fixed option list and collects values into
 * nullable locals. The object is built only after the whole JSON object is consumed, so missing
 * required keys are reported at the end. Writing emits all eight keys in a fixed order.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.shades.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RpcShadeStateJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RpcShadeState>() {
    /**
     * selectName returns the index of a matching name in this list, so this order must match the
     * numbered branches in fromJson; changing one without the other puts values into the wrong
     * fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ShadeId",
            "IsControllableNow", "Channel", "ChannelPosition", "DestinationPosition",
            "Duration", "DeviceState", "ShadeErrors")

    /**
     * One int adapter serves id, channelPosition, destinationPosition and duration; the string
     * argument is only a field label, not a JSON key.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "id")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "isControllableNow")

    private val rpcShadeChannelTypeAdapter: JsonAdapter<RpcShadeChannelType> =
            moshi.adapter(RpcShadeChannelType::class.java, emptySet(), "channel")

    private val rpcShadeDeviceStateTypeAdapter: JsonAdapter<RpcShadeDeviceStateType> =
            moshi.adapter(RpcShadeDeviceStateType::class.java, emptySet(), "deviceState")

    /**
     * shadeErrors is the one property whose JSON null is accepted and kept as null.
     */
    private val nullableListOfRpcShadeErrorTypeAdapter:
            JsonAdapter<List<RpcShadeErrorType>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
            RpcShadeErrorType::class.java), emptySet(), "shadeErrors")

    override fun fromJson(reader: JsonReader): RpcShadeState {
        // Locals start null so that a key absent from the input can be told apart from one that
        // was read.
        var id: Int? = null
        var isControllableNow: Boolean? = null
        var channel: RpcShadeChannelType? = null
        var channelPosition: Int? = null
        var destinationPosition: Int? = null
        var duration: Int? = null
        var deviceState: RpcShadeDeviceStateType? = null
        var shadeErrors: List<RpcShadeErrorType>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A repeated key overwrites the earlier value for that field; -1 means the name is not
            // in options.
            when (reader.selectName(options)) {
                // A JSON null for a required field fails at once with JsonDataException naming the
                // reader path.
                0 -> id = intAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'id' was null at " + reader.path)
                1 -> isControllableNow = booleanAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'isControllableNow' was null at " + reader.path)
                2 -> channel = rpcShadeChannelTypeAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'channel' was null at " + reader.path)
                3 -> channelPosition = intAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'channelPosition' was null at " + reader.path)
                4 -> destinationPosition = intAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'destinationPosition' was null at " + reader.path)
                5 -> duration = intAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'duration' was null at " + reader.path)
                6 -> deviceState = rpcShadeDeviceStateTypeAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'deviceState' was null at " + reader.path)
                7 -> shadeErrors = nullableListOfRpcShadeErrorTypeAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value must be skipped too, or the next loop pass would start on the
                    // value instead of the next name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required checks run in argument order, so for input {"ShadeId":3} the error reported is
        // the missing isControllableNow; shadeErrors stays null when absent.
        return RpcShadeState(
                id = id ?: throw JsonDataException("Required property 'id' missing at " + reader.path),
                isControllableNow = isControllableNow ?: throw JsonDataException(
                        "Required property 'isControllableNow' missing at " + reader.path),
                channel = channel ?: throw JsonDataException("Required property 'channel' missing at " + reader.path),
                channelPosition = channelPosition ?: throw JsonDataException(
                        "Required property 'channelPosition' missing at " + reader.path),
                destinationPosition = destinationPosition ?: throw JsonDataException(
                        "Required property 'destinationPosition' missing at " + reader.path),
                duration = duration ?: throw JsonDataException("Required property 'duration' missing at " + reader.path),
                deviceState = deviceState ?: throw JsonDataException(
                        "Required property 'deviceState' missing at " + reader.path),
                shadeErrors = shadeErrors
        )
    }

    /**
     * Null input is refused rather than written as JSON null; callers who need that use nullSafe,
     * as the message says.
     */
    override fun toJson(writer: JsonWriter, value: RpcShadeState?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ShadeId")
        intAdapter.toJson(writer, value.id)
        writer.name("IsControllableNow")
        booleanAdapter.toJson(writer, value.isControllableNow)
        writer.name("Channel")
        rpcShadeChannelTypeAdapter.toJson(writer, value.channel)
        writer.name("ChannelPosition")
        intAdapter.toJson(writer, value.channelPosition)
        writer.name("DestinationPosition")
        intAdapter.toJson(writer, value.destinationPosition)
        writer.name("Duration")
        intAdapter.toJson(writer, value.duration)
        writer.name("DeviceState")
        rpcShadeDeviceStateTypeAdapter.toJson(writer, value.deviceState)
        writer.name("ShadeErrors")
        // A null list goes to the list adapter, so whether the ShadeErrors key then appears
        // depends on the writer's serializeNulls setting.
        nullableListOfRpcShadeErrorTypeAdapter.toJson(writer, value.shadeErrors)
        writer.endObject()
    }

    /**
     * Only a readable label for the adapter; the argument is an initial buffer capacity.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("RpcShadeState").append(')')
    }
}
