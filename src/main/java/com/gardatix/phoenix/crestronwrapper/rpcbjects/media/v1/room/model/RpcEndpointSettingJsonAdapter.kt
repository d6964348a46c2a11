/*
 * Converts RpcEndpointSetting objects to and from JSON objects with capitalised keys such as "Id"
 * and "MinValue". fromJson walks the object once. It matches each name against the options table,
 * hands the value to a shared per-type adapter built from the Moshi instance, and skips names that
 * do not match. Values collect in nullable locals and are checked only after endObject, so key
 * order does not matter. Any absent key except Labels raises JsonDataException, and toJson writes
 * all nine keys back in a fixed order.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.room.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RpcEndpointSettingJsonAdapter(moshi: Moshi) : JsonAdapter<RpcEndpointSetting>() {
    /**
     * Matching is exact and case-sensitive, and each name's position here is the index selectName
     * returns, so reordering this list means renumbering the branches in fromJson. For example, an
     * input key "id" matches nothing, is skipped, and then fails as a missing Id.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Id", "SettingType", "Name",
        "Units", "Capabilities", "MinValue", "MaxValue", "Value", "Labels")

    /**
     * Each adapter is shared by every field of its type: Id, SettingType and Capabilities read
     * through this one, and MinValue, MaxValue and Value share the float adapter.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "name")

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType,
        emptySet(), "minValue")

    /**
     * Labels is the only field read without a null check, so a missing key and a JSON null both
     * leave it null.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "labels")

    override fun fromJson(reader: JsonReader): RpcEndpointSetting? {
        // Each local stays null until its key is seen, and a repeated key overwrites the earlier
        // value, so the last occurrence wins.
        var id: Int? = null
        var settingType: Int? = null
        var name: String? = null
        var units: String? = null
        var capabilities: Int? = null
        var minValue: Float? = null
        var maxValue: Float? = null
        var value_: Float? = null
        var labels: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                 -1 -> {
                    // Both the unknown name and its whole value are consumed, so extra fields are
                    // ignored rather than rejected.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for any of the eight required fields fails with
                    // JsonDataException and the reader's path before the object is finished.
                    id = intAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'id' was null at ${reader.path}")
                }
                1 -> {
                    settingType = intAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'settingType' was null at ${reader.path}")
                }
                2 -> name = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'name' was null at ${reader.path}")

                3 -> units = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'units' was null at ${reader.path}")

                4 -> {
                    capabilities = intAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'capabilities' was null at ${reader.path}")
                }
                5 -> {
                    minValue = floatAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'minValue' was null at ${reader.path}")
                }
                6 -> {
                    maxValue = floatAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'maxValue' was null at ${reader.path}")
                }
                7 -> {
                    value_ = floatAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'value_' was null at ${reader.path}")
                }
                8 -> labels = nullableListOfStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
            // Missing required keys are detected only here, once the whole object has been read;
            // the JSON "Value" travels through the local value_ into the value property.
            return RpcEndpointSetting(
                id = id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
                settingType = settingType
                    ?: throw JsonDataException("Required property 'settingType' missing at ${reader.path}"),
                name = name ?: throw JsonDataException("Required property 'name' missing at ${reader.path}"),
                units = units ?: throw JsonDataException("Required property 'units' missing at ${reader.path}"),
                capabilities = capabilities
                    ?: throw JsonDataException("Required property 'capabilities' missing at ${reader.path}"),
                minValue = minValue
                    ?: throw JsonDataException("Required property 'minValue' missing at ${reader.path}"),
                maxValue = maxValue
                    ?: throw JsonDataException("Required property 'maxValue' missing at ${reader.path}"),
                value = value_ ?: throw JsonDataException("Required property 'value_' missing at ${reader.path}"),
                labels = labels
            )
    }

    override fun toJson(writer: JsonWriter, value: RpcEndpointSetting?) {
        // A null argument throws instead of producing a JSON null.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Id")
        intAdapter.toJson(writer, value.id)
        writer.name("SettingType")
        intAdapter.toJson(writer, value.settingType)
        writer.name("Name")
        stringAdapter.toJson(writer, value.name)
        writer.name("Units")
        stringAdapter.toJson(writer, value.units)
        writer.name("Capabilities")
        intAdapter.toJson(writer, value.capabilities)
        writer.name("MinValue")
        floatAdapter.toJson(writer, value.minValue)
        writer.name("MaxValue")
        floatAdapter.toJson(writer, value.maxValue)
        writer.name("Value")
        // value.value is the setting's own Value field, while the parameter value is the whole
        // RpcEndpointSetting.
        floatAdapter.toJson(writer, value.value)
        writer.name("Labels")
        // A null labels is written as JSON null, which a writer with serializeNulls off drops
        // together with the Labels name.
        nullableListOfStringAdapter.toJson(writer, value.labels)
        writer.endObject()
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(RpcEndpointSetting)"
    }
}
