/*
 * Reads and writes RpcMediaEndpointState as a JSON object. fromJson walks the object's keys and
 * matches each against the options table by index. It stores each value in a nullable local, then
 * builds the state once the object closes, so a missing required key only surfaces at the end.
 * toJson writes all seven keys in the same order as the table and refuses a null state.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v3.room.model

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v2.source.model.RpcMediaPowerState
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * Moshi adapter for [RpcMediaEndpointState], including the optional [RpcMediaEndpointState.powerState].
 */
class RpcMediaEndpointStateJsonAdapter(
moshi: Moshi
) : JsonAdapter<RpcMediaEndpointState>() {

    /**
     * selectName returns a key's position in this list, so the order here must match the branch
     * numbers in fromJson. For example, "PowerState" is index 6.
     */
    private val options = JsonReader.Options.of("Id", "IsReady", "CurrentSourceId", "CommandStates", "IsAudioActive", "CanPowerOnExplicitly", "PowerState")
    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "id")
    /**
     * Boolean::class.java is the primitive boolean type, used only for the required isReady.
     */
    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "isReady")
    private val nullableListOfRpcMediaCommandStateAdapter =
        moshi.adapter<List<RpcMediaCommandState>>(
            Types.newParameterizedType(List::class.java, RpcMediaCommandState::class.java),
            emptySet(),
            "commandStates"
        )
    /**
     * javaObjectType asks for the boxed Boolean so null can be carried. The same adapter serves
     * both IsAudioActive and CanPowerOnExplicitly.
     */
    private val nullableBooleanAdapter = moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "isAudioActive")

    private val nullableRpcMediaPowerStateAdapter = moshi.adapter<RpcMediaPowerState>(RpcMediaPowerState::class.java, emptySet(), "powerState")

    @Suppress("ComplexMethod")
    override fun fromJson(reader: JsonReader): RpcMediaEndpointState {
        // Every field starts as null, which is how a key that never appears is told apart once the
        // loop ends.
        var id: Int? = null
        var isReady: Boolean? = null
        var currentSourceId: Int? = null
        var commandStates: List<RpcMediaCommandState>? = null
        var isAudioActive: Boolean? = null
        var canPowerOnExplicitly: Boolean? = null
        var powerState: RpcMediaPowerState? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // If a key repeats, each occurrence overwrites the previous value, so the last one
            // wins.
            when (reader.selectName(options)) {
                // An explicit JSON null for a required field fails here, while an absent key fails
                // later when the object is built.
                0 -> id = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'id' was null at ${reader.path}")
                1 -> isReady = booleanAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'isReady' was null at ${reader.path}")
                2 -> currentSourceId = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'currentSourceId' was null at ${reader.path}")
                // For the optional fields, an explicit null is accepted and leaves the field null.
                3 -> commandStates = nullableListOfRpcMediaCommandStateAdapter.fromJson(reader)
                4 -> isAudioActive = nullableBooleanAdapter.fromJson(reader)
                5 -> canPowerOnExplicitly = nullableBooleanAdapter.fromJson(reader)
                6 -> powerState = nullableRpcMediaPowerStateAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName does not consume an unmatched name, so skipName drops it first,
                    // then skipValue discards its whole value, including nested objects or arrays.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Required fields are checked only here, after endObject, so their errors report the path
        // after the object has closed.
        return RpcMediaEndpointState(
            id = id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
            isReady = isReady ?: throw JsonDataException("Required property 'isReady' missing at ${reader.path}"),
            currentSourceId = currentSourceId ?: throw JsonDataException("Required property 'currentSourceId' missing at ${reader.path}"),
            commandStates = commandStates,
            isAudioActive = isAudioActive,
            canPowerOnExplicitly = canPowerOnExplicitly,
            powerState = powerState
        )
    }

    override fun toJson(writer: JsonWriter, value: RpcMediaEndpointState?) {
        if (value == null) {
            // Null is rejected rather than written, so callers that need null handling must wrap
            // the adapter.
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Id")
        intAdapter.toJson(writer, value.id)
        writer.name("IsReady")
        booleanAdapter.toJson(writer, value.isReady)
        writer.name("CurrentSourceId")
        intAdapter.toJson(writer, value.currentSourceId)
        writer.name("CommandStates")
        // Optional fields are passed through as they are, with their null values included.
        nullableListOfRpcMediaCommandStateAdapter.toJson(writer, value.commandStates)
        writer.name("IsAudioActive")
        nullableBooleanAdapter.toJson(writer, value.isAudioActive)
        writer.name("CanPowerOnExplicitly")
        nullableBooleanAdapter.toJson(writer, value.canPowerOnExplicitly)
        writer.name("PowerState")
        nullableRpcMediaPowerStateAdapter.toJson(writer, value.powerState)
        writer.endObject()
    }

    /**
     * 42 is only the initial capacity hint for the builder.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("RpcMediaEndpointState").append(')')
    }
}
