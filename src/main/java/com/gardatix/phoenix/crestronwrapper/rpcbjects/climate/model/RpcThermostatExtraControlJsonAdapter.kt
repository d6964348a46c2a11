/*
 * Converts RpcThermostatExtraControl to and from JSON objects with Moshi. The constructor asks the
 * given Moshi for one delegate adapter per property. fromJson matches each key against the options
 * table by index, hands the value to the matching delegate, and builds the object only after the
 * whole JSON object is read. toJson writes the four keys in a fixed order through the same
 * delegates.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.climate.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RpcThermostatExtraControlJsonAdapter(moshi: Moshi) : JsonAdapter<RpcThermostatExtraControl>() {

    /**
     * Order matters: selectName returns the index of the matched name, so the 0 to 3 branches in
     * fromJson must follow this list.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "Type",
        "SetpointMetadata",
        "AffectedRoomIds",
        "Capabilities")

    private val rpcThermostatExtraControlTypeAdapter: JsonAdapter<RpcThermostatExtraControlType> =
        moshi.adapter(RpcThermostatExtraControlType::class.java, emptySet(), "type")

    private val nullableRpcThermostatSetpointMetadataAdapter:
            JsonAdapter<RpcThermostatSetpointMetadata?> =
        moshi.adapter(RpcThermostatSetpointMetadata::class.java, emptySet(), "setpointMetadata")

    private val nullableListOfIntAdapter: JsonAdapter<List<Int>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
            emptySet(),
            "affectedRoomIds"
        )

    private val nullableListOfRpcThermostatExtraControlCapabilityAdapter:
            JsonAdapter<List<RpcThermostatExtraControlCapability>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                RpcThermostatExtraControlCapability::class.java
            ),
            emptySet(),
            "capabilities"
        )

    /**
     * Each property starts null, so a key absent from the JSON leaves it null, and a repeated key
     * keeps the last value read.
     */
    override fun fromJson(reader: JsonReader): RpcThermostatExtraControl {
        var type: RpcThermostatExtraControlType? = null
        var setpointMetadata: RpcThermostatSetpointMetadata? = null
        var affectedRoomIds: List<Int>? = null
        var capabilities: List<RpcThermostatExtraControlCapability>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    type = rpcThermostatExtraControlTypeAdapter.fromJson(reader)
                    // A JSON null for Type is rejected at once, and the message uses the reader
                    // path to show where it occurred.
                    if (type == null) {
                        throw JsonDataException(
                            "Non-null value 'type' was null at " + reader.path)
                    }
                }
                1 -> setpointMetadata = nullableRpcThermostatSetpointMetadataAdapter.fromJson(reader)
                2 -> affectedRoomIds = nullableListOfIntAdapter.fromJson(reader)
                3 -> capabilities = nullableListOfRpcThermostatExtraControlCapabilityAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value must be skipped as well as the name, or the reader would next try
                    // to read that value as a name.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Type is checked again here because a missing Type key never reaches the 0 branch, while
        // the other three properties may stay null.
        return RpcThermostatExtraControl(
            type = type
                ?: throw JsonDataException("Required property 'type' missing at " + reader.path),
            setpointMetadata = setpointMetadata,
            affectedRoomIds = affectedRoomIds,
            capabilities = capabilities)
    }

    override fun toJson(writer: JsonWriter, value: RpcThermostatExtraControl?) {
        // The adapter rejects a null value instead of writing a JSON null, so callers that need
        // null output must wrap it with nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("Type")
        rpcThermostatExtraControlTypeAdapter.toJson(writer, value.type)

        // Nullable properties are passed to their delegates even when null, so whether the key
        // appears with a null value depends on those adapters and the writer's settings.
        writer.name("SetpointMetadata")
        nullableRpcThermostatSetpointMetadataAdapter.toJson(writer, value.setpointMetadata)

        writer.name("AffectedRoomIds")
        nullableListOfIntAdapter.toJson(writer, value.affectedRoomIds)

        writer.name("Capabilities")
        nullableListOfRpcThermostatExtraControlCapabilityAdapter.toJson(writer, value.capabilities)

        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(RpcThermostatExtraControl)"
}
