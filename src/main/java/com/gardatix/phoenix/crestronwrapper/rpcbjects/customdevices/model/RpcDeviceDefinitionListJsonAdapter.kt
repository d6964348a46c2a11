/*
 * Converts RpcDeviceDefinitionList to and from a JSON object with the keys Definitions and
 * DeviceDefinitionListRevstamp. fromJson accepts the keys in any order and treats both as
 * optional, leaving a missing revstamp to the data class default. toJson always writes both keys.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.customdevices.model

import com.squareup.moshi.Types

class RpcDeviceDefinitionListJsonAdapter(moshi: com.squareup.moshi.Moshi) : com.squareup.moshi.JsonAdapter<RpcDeviceDefinitionList>() {
    /**
     * Index 0 is Definitions and index 1 is DeviceDefinitionListRevstamp, and the when branches in
     * fromJson rely on this order.
     */
    private val options: com.squareup.moshi.JsonReader.Options = com.squareup.moshi.JsonReader.Options.of("Definitions", "DeviceDefinitionListRevstamp")

    private val nullableListOfRpcDeviceDefinitionAdapter: com.squareup.moshi.JsonAdapter<List<RpcDeviceDefinition>?> = moshi.adapter(Types.newParameterizedType(List::class.java, RpcDeviceDefinition::class.java), emptySet(), "definitions")

    private val longAdapter: com.squareup.moshi.JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "revstamp")

    override fun fromJson(reader: com.squareup.moshi.JsonReader): RpcDeviceDefinitionList {
        var definitions: List<RpcDeviceDefinition>? = null
        // The revstamp is held as a nullable Long so that an absent key can be told apart from an
        // explicit 0.
        var revstamp: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // Definitions is not checked for null, so an object with no Definitions key
                    // still parses, giving definitions = null.
                    definitions = this.nullableListOfRpcDeviceDefinitionAdapter.fromJson(reader)

                }
                1 -> {
                    // A key that is present with a null value is an error, while an absent key is
                    // allowed and handled after the loop.
                    var _revstamp: Long? = this.longAdapter.fromJson(reader)
                    if (_revstamp == null) {
                        throw com.squareup.moshi.JsonDataException(
                                "Non-null value 'revstamp' was null at " + reader.path)
                    }
                    revstamp = _revstamp
                }
            }
        }
        reader.endObject()

        // A missing revstamp keeps the constructor default
        val result = RpcDeviceDefinitionList(definitions = definitions)
        // For example, {"DeviceDefinitionListRevstamp": 42} yields definitions = null and revstamp
        // = 42, while {} yields null and 0.
        return result.copy(revstamp = revstamp ?: result.revstamp)
    }

    override fun toJson(writer: com.squareup.moshi.JsonWriter, rpcDeviceDefinitionList: RpcDeviceDefinitionList?) {
        if (rpcDeviceDefinitionList == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("Definitions")
        this.nullableListOfRpcDeviceDefinitionAdapter.toJson(writer, rpcDeviceDefinitionList.definitions)
        writer.name("DeviceDefinitionListRevstamp")
        this.longAdapter.toJson(writer, rpcDeviceDefinitionList.revstamp)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(RpcDeviceDefinitionList)"
    }
}
