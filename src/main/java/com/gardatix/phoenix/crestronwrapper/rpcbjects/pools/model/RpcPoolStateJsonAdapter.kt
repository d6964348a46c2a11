/*
 * Converts RpcPoolState to and from a JSON object whose keys are capitalised names, handing each
 * field to a Moshi adapter obtained once in the constructor. fromJson accepts the keys in any
 * order and holds each value in a local until the object ends, then builds the result. toJson
 * writes all five keys in a fixed order. The options table, the when branches and the names
 * written in toJson must keep the same key-to-field mapping.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.pools.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RpcPoolStateJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RpcPoolState>() {
    /**
     * selectName returns the position in this list, so the order must match the when branches in
     * fromJson: 0 is PoolId and 4 is PresetStates.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("PoolId", "DeviceState",
        "Enabled", "PartStates", "PresetStates")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "poolId")

    private val rpcPoolDeviceStateTypeAdapter: JsonAdapter<RpcPoolDeviceStateType> =
        moshi.adapter(RpcPoolDeviceStateType::class.java, emptySet(), "deviceState")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "isEnabled")

    private val nullableListOfRpcPoolPartStateAdapter:
            JsonAdapter<List<RpcPoolPartState>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
        RpcPoolPartState::class.java), emptySet(), "partStates")

    private val nullableListOfRpcPoolPresetStateAdapter:
            JsonAdapter<List<RpcPoolPresetState>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
        RpcPoolPresetState::class.java), emptySet(), "presetStates")

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("RpcPoolState").append(')')
    }

    override fun fromJson(reader: JsonReader): RpcPoolState {
        var poolId: Int? = null
        var deviceState: RpcPoolDeviceStateType? = null
        // Boxed and starting as null so that null can mean the key was never seen; false is still
        // a present value.
        var isEnabled: Boolean? = null
        var partStates: List<RpcPoolPartState>? = null
        var presetStates: List<RpcPoolPresetState>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A result of -1 means the name matched no option. Skipping both the name and its
            // value moves the reader to the next key, so unknown keys are ignored.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // If a key appears twice, the later value replaces the earlier one. A null from
                // the adapter fails at once, naming the current path.
                0 -> poolId = intAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'poolId' was null at ${reader.path}")
                1 -> deviceState = rpcPoolDeviceStateTypeAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'deviceState' was null at ${reader.path}")
                2 -> isEnabled = booleanAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'isEnabled' was null at ${reader.path}")
                // Unlike the first three fields, a null list is accepted and stored as it is.
                3 -> partStates = nullableListOfRpcPoolPartStateAdapter.fromJson(reader)
                4 -> presetStates = nullableListOfRpcPoolPresetStateAdapter.fromJson(reader)
            }
        }
        reader.endObject()

        // Missing required keys are reported only after endObject, so the whole object has been
        // consumed first. For example, {"PoolId":1} fails on deviceState.
        return RpcPoolState(
            poolId = poolId ?: throw JsonDataException("Required property 'poolId' missing at ${reader.path}"),
            deviceState = deviceState
                ?: throw JsonDataException("Required property 'deviceState' missing at ${reader.path}"),
            isEnabled = isEnabled
                ?: throw JsonDataException("Required property 'isEnabled' missing at ${reader.path}"),
            partStates = partStates,
            presetStates = presetStates
        )
    }

    override fun toJson(writer: JsonWriter, value: RpcPoolState?) {
        // A null top-level value is rejected, so callers that need null must wrap the adapter with
        // nullSafe.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("PoolId")
        intAdapter.toJson(writer, value.poolId)
        writer.name("DeviceState")
        rpcPoolDeviceStateTypeAdapter.toJson(writer, value.deviceState)
        writer.name("Enabled")
        booleanAdapter.toJson(writer, value.isEnabled)
        writer.name("PartStates")
        nullableListOfRpcPoolPartStateAdapter.toJson(writer, value.partStates)
        writer.name("PresetStates")
        nullableListOfRpcPoolPresetStateAdapter.toJson(writer, value.presetStates)
        writer.endObject()
    }
}
