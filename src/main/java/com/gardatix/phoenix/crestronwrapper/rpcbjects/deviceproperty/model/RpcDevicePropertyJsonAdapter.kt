/*
 * Converts RpcDeviceProperty to and from a JSON object with fourteen PascalCase keys. fromJson
 * collects the fields in any order into local nullable variables and then builds the property.
 * Key, Name and Type are required, and every other field may be absent or null. Enums and the two
 * list fields are delegated to adapters that Moshi resolves at construction, including the
 * RpcDevicePropertyAvailableValue adapter for each entry of AvailableValues. toJson writes the
 * keys in the same order as the options table.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.deviceproperty.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RpcDevicePropertyJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RpcDeviceProperty>() {

    /**
     * Each name's position here is the branch number used in fromJson; for example,
     * "AvailableValues" is 11 and "Class" is 13, so the table and the when branches must change
     * together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "Key",
        "Name",
        "LocalizedNameKey",
        "Attributes",
        "Type",
        "Subtype",
        "Units",
        "RenderHint",
        "MinValue",
        "MaxValue",
        "StepSize",
        "AvailableValues",
        "ParentPropertyKey",
        "Class"
    )

    /**
     * This adapter is used for Key and Name; a JSON null read through it makes fromJson throw.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "key")

    /**
     * One instance serves all optional string fields: LocalizedNameKey, Subtype, MinValue,
     * MaxValue, StepSize, ParentPropertyKey and Class.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "localizedNameKey")

    /**
     * The parameterized List<RpcDevicePropertyAttribute> type makes Moshi read each element
     * through the adapter for that element class.
     */
    private val nullableListOfRpcDevicePropertyAttributeAdapter:
        JsonAdapter<List<RpcDevicePropertyAttribute>?> = moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                RpcDevicePropertyAttribute::class.java
            ),
            emptySet(),
            "attributes"
        )

    /**
     * Type is required, so a null here is turned into an exception rather than stored.
     */
    private val rpcDevicePropertyTypeAdapter: JsonAdapter<RpcDevicePropertyType> =
        moshi.adapter(RpcDevicePropertyType::class.java, emptySet(), "type")

    /**
     * The JSON key is "Units" but the model field is unit, so the mapping lives only in options
     * and toJson.
     */
    private val nullableRpcDevicePropertyUnitAdapter: JsonAdapter<RpcDevicePropertyUnit?> =
        moshi.adapter(RpcDevicePropertyUnit::class.java, emptySet(), "unit")

    private val nullableRpcDevicePropertyRenderHintAdapter:
        JsonAdapter<RpcDevicePropertyRenderHint?> =
        moshi.adapter(RpcDevicePropertyRenderHint::class.java, emptySet(), "renderHint")

    /**
     * Each element of AvailableValues goes through the RpcDevicePropertyAvailableValue adapter, so
     * a bad element makes the whole property fail.
     */
    private val nullableListOfRpcDevicePropertyAvailableValueAdapter: JsonAdapter<List<RpcDevicePropertyAvailableValue>?> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                RpcDevicePropertyAvailableValue::class.java
            ),
            emptySet(),
            "availableValues"
        )

    override fun toString(): String =
        "GeneratedJsonAdapter(RpcDeviceProperty)"

    override fun fromJson(
        reader: JsonReader
    ): RpcDeviceProperty {
        // All fourteen fields start as null so that missing required keys can be detected after
        // the loop.
        var key: String? = null
        var name: String? = null
        var localizedNameKey: String? = null
        var attributes: List<RpcDevicePropertyAttribute>? = null
        var type: RpcDevicePropertyType? = null
        var subtype: String? = null
        var unit: RpcDevicePropertyUnit? = null
        var renderHint: RpcDevicePropertyRenderHint? = null
        var minValue: String? = null
        var maxValue: String? = null
        var stepSize: String? = null
        var availableValues: List<RpcDevicePropertyAvailableValue>? = null
        var parentPropertyKey: String? = null
        var className: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // An unlisted key returns -1 and is skipped; the numbered branches follow the order of
            // options.
            when (reader.selectName(this.options)) {
                0 ->
                    key = this.stringAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'key' was null at " + reader.path)
                1 ->
                    name = this.stringAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'name' was null at " + reader.path)
                2 ->
                    localizedNameKey = this.nullableStringAdapter.fromJson(reader)
                3 ->
                    attributes = this.nullableListOfRpcDevicePropertyAttributeAdapter.fromJson(reader)
                // For an enum, a JSON null comes back as null and is rejected here.
                4 ->
                    type = this.rpcDevicePropertyTypeAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'type' was null at " + reader.path)
                5 ->
                    subtype = this.nullableStringAdapter.fromJson(reader)
                6 ->
                    unit = this.nullableRpcDevicePropertyUnitAdapter.fromJson(reader)
                7 ->
                    renderHint = this.nullableRpcDevicePropertyRenderHintAdapter.fromJson(reader)
                8 ->
                    minValue = this.nullableStringAdapter.fromJson(reader)
                9 ->
                    maxValue = this.nullableStringAdapter.fromJson(reader)
                10 ->
                    stepSize = this.nullableStringAdapter.fromJson(reader)
                11 ->
                    availableValues =
                        this.nullableListOfRpcDevicePropertyAvailableValueAdapter.fromJson(reader)
                12 ->
                    parentPropertyKey = this.nullableStringAdapter.fromJson(reader)
                13 ->
                    className = this.nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and the whole value are skipped, including any nested
                    // structure.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The required checks come after endObject; for example, an object with Key and Name but
        // no Type throws "Required property 'type' missing".
        return RpcDeviceProperty(
            key = key ?: throw JsonDataException("Required property 'key' missing at " + reader.path),
            name = name ?: throw JsonDataException("Required property 'name' missing at " + reader.path),
            localizedNameKey = localizedNameKey,
            attributes = attributes,
            type = type ?: throw JsonDataException("Required property 'type' missing at " + reader.path),
            subtype = subtype,
            unit = unit,
            renderHint = renderHint,
            minValue = minValue,
            maxValue = maxValue,
            stepSize = stepSize,
            availableValues = availableValues,
            parentPropertyKey = parentPropertyKey,
            className = className
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: RpcDeviceProperty?
    ) {
        // Writing null is refused; nullSafe() is needed to write a null property.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Key")
        this.stringAdapter.toJson(writer, value.key)
        writer.name("Name")
        this.stringAdapter.toJson(writer, value.name)
        writer.name("LocalizedNameKey")
        this.nullableStringAdapter.toJson(writer, value.localizedNameKey)
        writer.name("Attributes")
        this.nullableListOfRpcDevicePropertyAttributeAdapter.toJson(writer, value.attributes)
        writer.name("Type")
        this.rpcDevicePropertyTypeAdapter.toJson(writer, value.type)
        writer.name("Subtype")
        this.nullableStringAdapter.toJson(writer, value.subtype)
        // The field is written back under "Units", matching the name that fromJson reads.
        writer.name("Units")
        this.nullableRpcDevicePropertyUnitAdapter.toJson(writer, value.unit)
        writer.name("RenderHint")
        this.nullableRpcDevicePropertyRenderHintAdapter.toJson(writer, value.renderHint)
        writer.name("MinValue")
        this.nullableStringAdapter.toJson(writer, value.minValue)
        writer.name("MaxValue")
        this.nullableStringAdapter.toJson(writer, value.maxValue)
        writer.name("StepSize")
        this.nullableStringAdapter.toJson(writer, value.stepSize)
        writer.name("AvailableValues")
        // A null list is passed through to the nullable list adapter rather than being replaced
        // with an empty list.
        this.nullableListOfRpcDevicePropertyAvailableValueAdapter.toJson(
            writer,
            value.availableValues
        )
        writer.name("ParentPropertyKey")
        this.nullableStringAdapter.toJson(writer, value.parentPropertyKey)
        // className is written under "Class", the same key that fromJson maps to option index 13.
        writer.name("Class")
        this.nullableStringAdapter.toJson(writer, value.className)
        writer.endObject()
    }
}
