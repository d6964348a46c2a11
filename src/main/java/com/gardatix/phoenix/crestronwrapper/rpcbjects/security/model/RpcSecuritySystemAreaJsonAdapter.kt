/*
 * Converts RpcSecuritySystemArea to and from JSON with Moshi by matching its six capitalized keys
 * directly. Reading walks the object once and matches each key against a fixed option table. It
 * keeps each value in a local nullable slot, then builds the area and rejects the object if id,
 * securitySystemId or name never appeared. Writing emits all six keys in a fixed order. The field
 * adapters are fetched from the Moshi instance once, in the constructor, and both directions share
 * them.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.security.model

import com.gardatix.phoenix.crestronwrapper.rpcbjects.security.model.command.RpcSecuritySystemAreaCommand
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RpcSecuritySystemAreaJsonAdapter(moshi: Moshi) : JsonAdapter<RpcSecuritySystemArea>() {

    /**
     * The positions in this table are the indices that selectName returns, so the when branches in
     * fromJson must follow this exact order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("Id", "SecuritySystemId", "Name", "SupportedCommands", "SupportedAreaStates", "SupportedAreaAlarms")

    /**
     * Both id and securitySystemId use this adapter, and it asks for the primitive int type. A
     * null result is still turned into a JsonDataException below.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType!!, emptySet(), "id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")
    /**
     * The three list adapters differ only in element type, and each gives null for a JSON null.
     */
    private val nullableListOfRpcSecuritySystemAreaCommandAdapter: JsonAdapter<List<RpcSecuritySystemAreaCommand>?> = moshi.adapter(Types.newParameterizedType(List::class.java, RpcSecuritySystemAreaCommand::class.java), emptySet(), "supportedCommands")
    private val nullableListOfRpcSecuritySystemElementArmingStateAdapter: JsonAdapter<List<RpcSecuritySystemElementArmingState>?> = moshi.adapter(Types.newParameterizedType(List::class.java, RpcSecuritySystemElementArmingState::class.java), emptySet(), "supportedAreaStates")
    private val nullableListOfRpcSecuritySystemAlarmTypeAdapter: JsonAdapter<List<RpcSecuritySystemAlarmType>?> = moshi.adapter(Types.newParameterizedType(List::class.java, RpcSecuritySystemAlarmType::class.java), emptySet(), "supportedAreaAlarms")

    override fun fromJson(reader: JsonReader): RpcSecuritySystemArea {
        var id: Int? = null
        var securitySystemId: Int? = null
        var name: String? = null
        var supportedCommands: List<RpcSecuritySystemAreaCommand>? = null
        var supportedAreaStates: List<RpcSecuritySystemElementArmingState>? = null
        var supportedAreaAlarms: List<RpcSecuritySystemAlarmType>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped along with their values, so extra fields from
            // the server do not fail parsing. A repeated key overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null for a required field fails here at once, while an absent key is
                // caught only after endObject.
                0 -> id = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'id' was null at ${reader.path}")
                1 -> securitySystemId = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'securitySystemId' was null at ${reader.path}")
                2 -> name = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'name' was null at ${reader.path}")
                // An absent key and an explicit null both leave the list null, so callers cannot
                // tell the two apart.
                3 -> supportedCommands = nullableListOfRpcSecuritySystemAreaCommandAdapter.fromJson(reader)
                4 -> supportedAreaStates = nullableListOfRpcSecuritySystemElementArmingStateAdapter.fromJson(reader)
                5 -> supportedAreaAlarms = nullableListOfRpcSecuritySystemAlarmTypeAdapter.fromJson(reader)
            }
        }
        reader.endObject()

        // Example: {"Id":3,"SecuritySystemId":1,"Name":"Hall","Extra":0} matches 0, 1, 2 and then
        // -1, which gives an area with id 3 and three null lists.
        return RpcSecuritySystemArea(
            id = id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
            securitySystemId = securitySystemId ?: throw JsonDataException("Required property 'securitySystemId' missing at ${reader.path}"),
            name = name ?: throw JsonDataException("Required property 'name' missing at ${reader.path}"),
            supportedCommands = supportedCommands,
            supportedAreaStates = supportedAreaStates,
            supportedAreaAlarms = supportedAreaAlarms
        )
    }

    override fun toJson(writer: JsonWriter, value: RpcSecuritySystemArea?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("Id")
        intAdapter.toJson(writer, value.id)
        writer.name("SecuritySystemId")
        intAdapter.toJson(writer, value.securitySystemId)
        writer.name("Name")
        stringAdapter.toJson(writer, value.name)
        writer.name("SupportedCommands")
        // Null lists are written as JSON null values, so whether the key appears at all depends on
        // the writer's serializeNulls setting.
        nullableListOfRpcSecuritySystemAreaCommandAdapter.toJson(writer, value.supportedCommands)
        writer.name("SupportedAreaStates")
        nullableListOfRpcSecuritySystemElementArmingStateAdapter.toJson(writer, value.supportedAreaStates)
        writer.name("SupportedAreaAlarms")
        nullableListOfRpcSecuritySystemAlarmTypeAdapter.toJson(writer, value.supportedAreaAlarms)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RpcSecuritySystemArea)"
}
