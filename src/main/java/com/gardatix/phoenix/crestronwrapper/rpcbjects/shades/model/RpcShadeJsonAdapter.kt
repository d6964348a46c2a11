/*
 * Converts between a shade's JSON object and RpcShade by hand, using one Moshi adapter per field
 * type, each looked up once when this adapter is built. Reading collects each key's value into a
 * local variable and builds the RpcShade only after the closing brace. Writing emits all seven
 * keys in a fixed order.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.shades.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RpcShadeJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RpcShade>() {
    /**
     * The order of these keys sets the index that selectName returns, so it must stay in step with
     * the numbered branches in fromJson. Matching is exact, so "id" in lower case would be skipped
     * as unknown.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Id",
        "RoomId",
        "Name",
        "Type",
        "Movement",
        "IsGroup",
        "Capabilities")

    /**
     * This single adapter reads and writes both id and roomId. The last argument only names the
     * property in Moshi's messages.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")

    private val rpcShadeTypeAdapter: JsonAdapter<RpcShadeType> =
        moshi.adapter(RpcShadeType::class.java, emptySet(), "type")

    private val rpcShadeMovementAdapter: JsonAdapter<RpcShadeMovement> =
        moshi.adapter(RpcShadeMovement::class.java, emptySet(), "movement")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isGroup")

    private val nullableListOfRpcShadeCapabilityAdapter:
            JsonAdapter<List<RpcShadeCapability>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, RpcShadeCapability::class.java),
            emptySet(), "capabilities")

    override fun fromJson(reader: JsonReader): RpcShade {
        // Null in these locals means the key has not been seen yet. If a key repeats in the input,
        // the later value overwrites the earlier one.
        var id: Int? = null
        var roomId: Int? = null
        var name: String? = null
        var type: RpcShadeType? = null
        var movement: RpcShadeMovement? = null
        var isGroup: Boolean? = null
        var capabilities: List<RpcShadeCapability>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // An explicit JSON null for a required field fails at once with the reader's path.
                // For example, "Id": null stops reading here.
                0 -> id = this.intAdapter.fromJson(reader) ?: throw
                        JsonDataException("Non-null value 'id' was null at ${reader.path}")
                1 -> roomId = this.intAdapter.fromJson(reader) ?: throw
                        JsonDataException("Non-null value 'roomId' was null at ${reader.path}")
                2 -> name = this.stringAdapter.fromJson(reader) ?: throw
                        JsonDataException("Non-null value 'name' was null at ${reader.path}")
                3 -> type = this.rpcShadeTypeAdapter.fromJson(reader) ?: throw
                        JsonDataException("Non-null value 'type' was null at ${reader.path}")
                4 -> movement = this.rpcShadeMovementAdapter.fromJson(reader) ?: throw
                        JsonDataException("Non-null value 'movement' was null at ${reader.path}")
                5 -> isGroup = this.booleanAdapter.fromJson(reader) ?: throw
                        JsonDataException("Non-null value 'isGroup' was null at ${reader.path}")
                // Capabilities is the only key that accepts null, so "Capabilities": null and an
                // absent key both give a null list.
                6 -> capabilities = this.nullableListOfRpcShadeCapabilityAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both calls are needed: the key and its whole value, nested parts included,
                    // are dropped so the loop resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A required field still null here was never present, and the first one in this order
        // throws. For example, an object holding only Id and RoomId fails on 'name'.
        return RpcShade(
            id = id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
            roomId = roomId ?: throw
            JsonDataException("Required property 'roomId' missing at ${reader.path}"),
            name = name ?: throw
            JsonDataException("Required property 'name' missing at ${reader.path}"),
            type = type ?: throw
            JsonDataException("Required property 'type' missing at ${reader.path}"),
            movement = movement ?: throw
            JsonDataException("Required property 'movement' missing at ${reader.path}"),
            isGroup = isGroup ?: throw
            JsonDataException("Required property 'isGroup' missing at ${reader.path}"),
            capabilities = capabilities)
    }

    override fun toJson(writer: JsonWriter, value: RpcShade?) {
        // A null shade is rejected rather than written as JSON null, so callers needing null
        // output must use nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("Id")
        this.intAdapter.toJson(writer, value.id)
        writer.name("RoomId")
        this.intAdapter.toJson(writer, value.roomId)
        writer.name("Name")
        this.stringAdapter.toJson(writer, value.name)
        writer.name("Type")
        this.rpcShadeTypeAdapter.toJson(writer, value.type)
        writer.name("Movement")
        this.rpcShadeMovementAdapter.toJson(writer, value.movement)
        writer.name("IsGroup")
        this.booleanAdapter.toJson(writer, value.isGroup)
        // The key is always named. When the list is null, the writer's serializeNulls setting
        // decides whether "Capabilities":null appears or the pair is dropped.
        writer.name("Capabilities")
        this.nullableListOfRpcShadeCapabilityAdapter.toJson(writer, value.capabilities)
        writer.endObject()
    }

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("RpcShade").append(')')
    }
}
