/*
 * Converts RpcPoolPart to and from JSON, matching keys against one JsonReader.Options table and
 * handing values to adapters obtained from the Moshi instance for strings, the part type enum and
 * the nullable property list. Reading stores each field in a local nullable slot and builds the
 * part only after the object closes. Required fields are therefore checked twice: once when a key
 * is present with a null value, and again when a key never appeared. Writing emits the six keys in
 * a fixed order.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.pools.model

import com.gardatix.phoenix.crestronwrapper.rpcbjects.deviceproperty.model.RpcDeviceProperty
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RpcPoolPartJsonAdapter(
        moshi: Moshi
) : JsonAdapter<RpcPoolPart>() {
    /**
     * Index order must match the branches in fromJson: selectName returns 0 for Id through 5 for
     * Properties, and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
            "Id",
            "Name",
            "HardwareName",
            "SectionId",
            "Type",
            "Properties")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")
    private val rpcPoolPartTypeAdapter: JsonAdapter<RpcPoolPartType> =
            moshi.adapter(RpcPoolPartType::class.java, emptySet(), "type")
    /**
     * A JSON null here yields a null list, which fromJson accepts without a check, unlike the
     * other fields.
     */
    private val nullableListOfRpcDevicePropertyAdapter:
            JsonAdapter<List<RpcDeviceProperty>?> = moshi.adapter(
            Types.newParameterizedType(List::class.java, RpcDeviceProperty::class.java),
            emptySet(), "properties")

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("RpcPoolPart").append(')')
    }


    override fun fromJson(reader: JsonReader): RpcPoolPart {
        var id: String? = null
        var name: String? = null
        var hardwareName: String? = null
        var sectionId: String? = null
        var type: RpcPoolPartType? = null
        var properties: List<RpcDeviceProperty>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not in options are skipped together with their values, so extra fields
                    // in the object do not fail the read.
                    reader.skipName()
                    reader.skipValue()
                }
                // A present key holding JSON null fails here, before the missing-key checks below;
                // for example, {"Id":null} reports 'was null' rather than 'missing'.
                0 -> id = stringAdapter.fromJson(reader) ?: throw
                        JsonDataException("Non-null value 'id' was null at ${reader.path}")
                1 -> name = stringAdapter.fromJson(reader) ?: throw
                        JsonDataException("Non-null value 'name' was null at ${reader.path}")
                2 -> hardwareName = stringAdapter.fromJson(reader) ?: throw
                        JsonDataException("Non-null value 'hardwareName' was null at " +
                                "${reader.path}")
                3 -> sectionId = stringAdapter.fromJson(reader) ?: throw
                        JsonDataException("Non-null value 'sectionId' was null at ${reader.path}")
                4 -> type = rpcPoolPartTypeAdapter.fromJson(reader) ?: throw
                        JsonDataException("Non-null value 'type' was null at ${reader.path}")
                5 -> properties = nullableListOfRpcDevicePropertyAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Fields never seen in the object are reported here as missing; a key repeated earlier in
        // the loop simply overwrites its slot, so the last value wins.
        return RpcPoolPart(
                id = id ?: throw
                JsonDataException("Required property 'id' missing at ${reader.path}"),
                name = name ?: throw
                JsonDataException("Required property 'name' missing at ${reader.path}"),
                hardwareName = hardwareName ?: throw
                JsonDataException("Required property 'hardwareName' missing at ${reader.path}"),
                sectionId = sectionId ?: throw
                JsonDataException("Required property 'sectionId' missing at ${reader.path}"),
                type = type ?: throw
                JsonDataException("Required property 'type' missing at ${reader.path}"),
                properties = properties
        )
    }

    override fun toJson(writer: JsonWriter, value: RpcPoolPart?) {
        // Null parts are refused; callers that need to write null must wrap this adapter with
        // nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable" +
                    " values.")
        }
        writer.beginObject()
        writer.name("Id")
        stringAdapter.toJson(writer, value.id)
        writer.name("Name")
        stringAdapter.toJson(writer, value.name)
        writer.name("HardwareName")
        stringAdapter.toJson(writer, value.hardwareName)
        writer.name("SectionId")
        stringAdapter.toJson(writer, value.sectionId)
        writer.name("Type")
        rpcPoolPartTypeAdapter.toJson(writer, value.type)
        // A null list passes through the nullable adapter as a JSON null; whether the key then
        // appears depends on the writer's serializeNulls setting.
        writer.name("Properties")
        nullableListOfRpcDevicePropertyAdapter.toJson(writer, value.properties)
        writer.endObject()
    }
}
