/*
 * Converts between a security-system JSON object and RpcSecuritySystem, delegating each of its
 * seven values to a Moshi adapter built once in the constructor. Reading accepts the keys in any
 * order, keeps the last value for a repeated key, ignores unrecognised keys and assembles the
 * object after the closing brace. Id and Name are required and must be non-null. Keypad, Areas,
 * Capabilities, SupportedStates and SupportedAlarms may be absent or null, and then they are null
 * in the result. Writing walks the seven properties in the order of the options list.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.security.model

import com.gardatix.phoenix.crestronwrapper.rpcbjects.security.model.keypad.RpcSecuritySystemKeypad
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RpcSecuritySystemJsonAdapter(moshi: Moshi) : JsonAdapter<RpcSecuritySystem>() {
    /**
     * Each name's position is the index selectName returns, and the when branches below rely on
     * it: 0 Id, 1 Name, 2 Keypad, 3 Areas, 4 Capabilities, 5 SupportedStates, 6 SupportedAlarms.
     * Reordering this list without renumbering the branches would put values into the wrong
     * properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Id", "Name", "Keypad", "Areas",
        "Capabilities", "SupportedStates", "SupportedAlarms")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "name")

    private val nullableRpcSecuritySystemKeypadAdapter: JsonAdapter<RpcSecuritySystemKeypad?> =
        moshi.adapter(RpcSecuritySystemKeypad::class.java, emptySet(), "keypad")

    /**
     * List adapters are requested for a parameterized List type, so Moshi reads each array element
     * with its adapter for the element class.
     */
    private val nullableListOfRpcSecuritySystemAreaAdapter:
        JsonAdapter<List<RpcSecuritySystemArea>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
        RpcSecuritySystemArea::class.java), emptySet(), "areas")

    private val nullableListOfRpcSecuritySystemCapabilityAdapter:
        JsonAdapter<List<RpcSecuritySystemCapability>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
        RpcSecuritySystemCapability::class.java), emptySet(), "capabilities")

    private val nullableListOfRpcSecuritySystemElementArmingStateAdapter:
        JsonAdapter<List<RpcSecuritySystemElementArmingState>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
        RpcSecuritySystemElementArmingState::class.java), emptySet(), "supportedStates")

    private val nullableListOfRpcSecuritySystemAlarmTypeAdapter:
        JsonAdapter<List<RpcSecuritySystemAlarmType>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
        RpcSecuritySystemAlarmType::class.java), emptySet(), "supportedAlarms")

    override fun fromJson(reader: JsonReader): RpcSecuritySystem {
        var id: Int? = null
        var name: String? = null
        var keypad: RpcSecuritySystemKeypad? = null
        var areas: List<RpcSecuritySystemArea>? = null
        var capabilities: List<RpcSecuritySystemCapability>? = null
        var supportedStates: List<RpcSecuritySystemElementArmingState>? = null
        var supportedAlarms: List<RpcSecuritySystemAlarmType>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // An unrecognised key yields -1, and because selectName leaves that name unread, the
            // branch skips the name before its value.
            when (reader.selectName(options)) {
                // Id and Name reject an explicit JSON null at once, while the nullable branches
                // below store a null just as it was read.
                0 -> id = intAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'id' was null at ${reader.path}")
                1 -> name = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'name' was null at ${reader.path}")
                2 -> keypad = nullableRpcSecuritySystemKeypadAdapter.fromJson(reader)
                3 -> areas = nullableListOfRpcSecuritySystemAreaAdapter.fromJson(reader)
                4 -> capabilities = nullableListOfRpcSecuritySystemCapabilityAdapter.fromJson(reader)
                5 -> supportedStates = nullableListOfRpcSecuritySystemElementArmingStateAdapter.fromJson(reader)
                6 -> supportedAlarms = nullableListOfRpcSecuritySystemAlarmTypeAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only Id and Name are checked for absence; for example {"Id":3,"Name":"Main"} yields a
        // system whose keypad, areas, capabilities, supportedStates and supportedAlarms are all
        // null.
        return RpcSecuritySystem(
            id = id
                ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
            name = name
                ?: throw JsonDataException("Required property 'name' missing at ${reader.path}"),
            keypad = keypad,
            areas = areas,
            capabilities = capabilities,
            supportedStates = supportedStates,
            supportedAlarms = supportedAlarms
        )
    }

    override fun toJson(writer: JsonWriter, value: RpcSecuritySystem?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Id")
        intAdapter.toJson(writer, value.id)
        writer.name("Name")
        stringAdapter.toJson(writer, value.name)
        writer.name("Keypad")
        // A null keypad or list is still passed to its adapter after the name is written, so
        // whether the key appears in the output depends on that adapter and on the writer's
        // serializeNulls setting.
        nullableRpcSecuritySystemKeypadAdapter.toJson(writer, value.keypad)
        writer.name("Areas")
        nullableListOfRpcSecuritySystemAreaAdapter.toJson(writer, value.areas)
        writer.name("Capabilities")
        nullableListOfRpcSecuritySystemCapabilityAdapter.toJson(writer, value.capabilities)
        writer.name("SupportedStates")
        nullableListOfRpcSecuritySystemElementArmingStateAdapter.toJson(writer, value.supportedStates)
        writer.name("SupportedAlarms")
        nullableListOfRpcSecuritySystemAlarmTypeAdapter.toJson(writer, value.supportedAlarms)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RpcSecuritySystem)"
}
