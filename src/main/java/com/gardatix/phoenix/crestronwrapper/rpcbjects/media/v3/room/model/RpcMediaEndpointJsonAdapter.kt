/*
 * Converts RpcMediaEndpoint to and from a JSON object. Each value is passed to a Moshi adapter
 * fetched once when this adapter is built. fromJson collects keys in any order into nullable
 * locals. It then requires Id, Name and Type before building the endpoint. The other six fields
 * stay null when they are missing or null. toJson writes all nine keys in a fixed order.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v3.room.model

import com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v4.room.model.RpcMediaEndpointCapability
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RpcMediaEndpointJsonAdapter(moshi: Moshi) : JsonAdapter<RpcMediaEndpoint>() {
    /**
     * The position of each key is the index selectName returns and the when branch that handles
     * it, so the list and the branches must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Id", "Name", "Type", "Commands",
      "Index", "SourceIds", "Capabilities", "WarmupTime", "CooldownTime")
    /**
     * Used only for the required id, whose null check is done by fromJson.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")
    private val rpcMediaContentPartAdapter: JsonAdapter<RpcMediaContentPart> =
        moshi.adapter(RpcMediaContentPart::class.java, emptySet(), "type")
    private val nullableListOfRpcMediaCommandAdapter: JsonAdapter<List<RpcMediaCommand>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, RpcMediaCommand::class.java),
      emptySet(), "commands")
    /**
     * Shared by index, warmupTime and cooldownTime, which all accept null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "index")
    private val nullableListOfIntAdapter: JsonAdapter<List<Int>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Int::class.javaObjectType),
      emptySet(), "sourceIds")
    private val nullableListOfRpcMediaEndpointCapabilityAdapter:
      JsonAdapter<List<RpcMediaEndpointCapability>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
      RpcMediaEndpointCapability::class.java), emptySet(), "capabilities")

    /**
     * For example, {"Id":3,"Name":"Tv","Type":"Video","Index":null,"Extra":1} yields id 3, name
     * "Tv", type VIDEO and null for every other field, with Extra skipped.
     */
    override fun fromJson(reader: JsonReader): RpcMediaEndpoint {
        var id: Int? = null
        var name: String? = null
        var type: RpcMediaContentPart? = null
        var commands: List<RpcMediaCommand>? = null
        var index: Int? = null
        var sourceIds: List<Int>? = null
        var capabilities: List<RpcMediaEndpointCapability>? = null
        var warmupTime: Int? = null
        var cooldownTime: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value overwrites the earlier one.
            when (reader.selectName(options)) {
                0 -> {
                    id = intAdapter.fromJson(reader)
                    if (id == null) {
                        throw JsonDataException("Non-null value 'id' was null at " + reader.path)
                    }
                }
                1 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw JsonDataException("Non-null value 'name' was null at " +
                            reader.path)
                    }
                }
                // The enum adapter maps a string such as "Audio" to AUDIO by the constant's JSON
                // name.
                2 -> {
                    type = rpcMediaContentPartAdapter.fromJson(reader)
                    if (type == null) {
                        throw JsonDataException("Non-null value 'type' was null at " +
                            reader.path)
                    }
                }
                // The optional fields have no null check, so an explicit null and an absent key
                // give the same result.
                3 -> commands = nullableListOfRpcMediaCommandAdapter.fromJson(reader)
                4 -> index = nullableIntAdapter.fromJson(reader)
                5 -> sourceIds = nullableListOfIntAdapter.fromJson(reader)
                6 -> capabilities = nullableListOfRpcMediaEndpointCapabilityAdapter.fromJson(reader)
                7 -> warmupTime = nullableIntAdapter.fromJson(reader)
                8 -> cooldownTime = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue consumes a nested object or array whole, so an unknown key of any
                    // shape is tolerated.
                    reader.skipValue()
                }
            }
        }
        // The required checks come after the object is closed, so a missing Id, Name or Type is
        // reported only once all keys have been read.
        reader.endObject()
        return RpcMediaEndpoint(
            id = id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
            name = name ?: throw JsonDataException("Required property 'name' missing at ${reader.path}"),
            type = type ?: throw JsonDataException("Required property 'type' missing at ${reader.path}"),
            commands = commands,
            index = index,
            sourceIds = sourceIds,
            capabilities = capabilities,
            warmupTime = warmupTime,
            cooldownTime = cooldownTime
        )
    }

    /**
     * Throws for a null endpoint instead of writing a JSON null.
     */
    override fun toJson(writer: JsonWriter, value: RpcMediaEndpoint?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Id")
        intAdapter.toJson(writer, value.id)
        writer.name("Name")
        stringAdapter.toJson(writer, value.name)
        writer.name("Type")
        rpcMediaContentPartAdapter.toJson(writer, value.type)
        // Every optional key is written even when its value is null; the writer's serializeNulls
        // setting decides whether such a pair appears in the output.
        writer.name("Commands")
        nullableListOfRpcMediaCommandAdapter.toJson(writer, value.commands)
        writer.name("Index")
        nullableIntAdapter.toJson(writer, value.index)
        writer.name("SourceIds")
        nullableListOfIntAdapter.toJson(writer, value.sourceIds)
        writer.name("Capabilities")
        nullableListOfRpcMediaEndpointCapabilityAdapter.toJson(writer, value.capabilities)
        writer.name("WarmupTime")
        nullableIntAdapter.toJson(writer, value.warmupTime)
        writer.name("CooldownTime")
        nullableIntAdapter.toJson(writer, value.cooldownTime)
        writer.endObject()
    }

    /**
     * Returns a label naming the adapter's target type.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("RpcMediaEndpoint").append(')')
    }
}
