/*
 * Converts RpcDeviceDefinition to and from a JSON object with the keys Id, Properties,
 * UiDefinition and TranslatedStrings. fromJson reads the object once. It matches each key against
 * the options table and passes the value to the adapter for that field, then checks the required
 * fields before building the result. toJson writes the same four keys in a fixed order. The member
 * adapters are taken from the Moshi instance once, in the constructor, and both directions reuse
 * them.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.customdevices.model

import com.gardatix.phoenix.crestronwrapper.rpcbjects.deviceproperty.model.RpcDeviceProperty
import com.squareup.moshi.Types

class RpcDeviceDefinitionJsonAdapter(moshi: com.squareup.moshi.Moshi) : com.squareup.moshi.JsonAdapter<RpcDeviceDefinition>() {
    /**
     * The position of each name is the index that selectName returns, so branches 0 to 3 in
     * fromJson depend on this order; adding or reordering a name means renumbering those branches.
     */
    private val options: com.squareup.moshi.JsonReader.Options = com.squareup.moshi.JsonReader.Options.of("Id", "Properties", "UiDefinition", "TranslatedStrings")
    private val intAdapter: com.squareup.moshi.JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "id")
    private val nullableListOfRpcDevicePropertyAdapter: com.squareup.moshi.JsonAdapter<List<RpcDeviceProperty>?> = moshi.adapter(Types.newParameterizedType(List::class.java, RpcDeviceProperty::class.java), emptySet(),
            "properties")
    private val stringAdapter: com.squareup.moshi.JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "uiDefinition")
    private val mapOfStringStringAdapter: com.squareup.moshi.JsonAdapter<Map<String, String>> = moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, String::class.java), emptySet(), "translatedStrings")

    /**
     * Each field stays null until its key is seen, and a repeated key overwrites the earlier
     * value, so the last occurrence wins.
     */
    override fun fromJson(reader: com.squareup.moshi.JsonReader): RpcDeviceDefinition {
        var id: Int? = null
        var properties: List<RpcDeviceProperty>? = null
        var uiDefinition: String? = null
        var translatedStrings: Map<String, String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    var _id: Int? = this.intAdapter.fromJson(reader)
                    if (_id == null) {
                        throw com.squareup.moshi.JsonDataException("Non-null value 'id' was null at " + reader.path)
                    }
                    id = _id
                }
                1 -> {
                    // Properties is the only optional field here: no null check follows, and a
                    // missing key leaves it null.
                    properties = this.nullableListOfRpcDevicePropertyAdapter.fromJson(reader)
                }
                2 -> {
                    uiDefinition = this.stringAdapter.fromJson(reader)
                    if (uiDefinition == null) {
                        throw com.squareup.moshi.JsonDataException(
                                "Non-null value 'uiDefinition' was null at " + reader.path)
                    }
                }
                3 -> {
                    var _translatedStrings: Map<String, String>? = this.mapOfStringStringAdapter.fromJson(reader)
                    if (_translatedStrings == null) {
                        throw com.squareup.moshi.JsonDataException(
                                "Non-null value 'translatedStrings' was null at " + reader.path)
                    }
                    translatedStrings = _translatedStrings
                }
            }
        }
        reader.endObject()

        // The checks run in the order id, uiDefinition, translatedStrings and report only the
        // first absent field; for example, an empty object {} fails with the message for 'id' even
        // though all three are missing.
        if (id == null) {
            throw com.squareup.moshi.JsonDataException("Required property 'id' missing at " + reader.path)
        } else if (uiDefinition == null) {
            throw com.squareup.moshi.JsonDataException("Required property 'uiDefinition' missing at " + reader.path)
        } else if (translatedStrings == null) {
            throw com.squareup.moshi.JsonDataException("Required property 'translatedStrings' missing at " + reader.path)
        }

        return RpcDeviceDefinition(id, properties, uiDefinition, translatedStrings)
    }

    override fun toJson(writer: com.squareup.moshi.JsonWriter, rpcDeviceDefinition: RpcDeviceDefinition?) {
        // A null argument is refused instead of being written as JSON null; callers that need null
        // must wrap the adapter with nullSafe().
        if (rpcDeviceDefinition == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("Id")
        this.intAdapter.toJson(writer, rpcDeviceDefinition.id)
        writer.name("Properties")
        this.nullableListOfRpcDevicePropertyAdapter.toJson(writer, rpcDeviceDefinition.properties)
        writer.name("UiDefinition")
        this.stringAdapter.toJson(writer, rpcDeviceDefinition.uiDefinition)
        writer.name("TranslatedStrings")
        this.mapOfStringStringAdapter.toJson(writer, rpcDeviceDefinition.translatedStrings)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(RpcDeviceDefinition)"
    }

}
