/*
 * Converts RpcDevicePropertyAvailableValue to and from a JSON object whose keys are PascalCase.
 * fromJson reads the keys in any order into local nullable variables. It uses the options table to
 * turn each name into a branch index, then builds the value and fails if Name or Value is absent
 * or null. toJson writes all six keys in a fixed order. The sub-adapters are looked up once from
 * the Moshi instance when the adapter is built and are reused on every call.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.deviceproperty.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RpcDevicePropertyAvailableValueJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RpcDevicePropertyAvailableValue>() {

    /**
     * The order of these names sets the index that selectName returns in fromJson, so reordering
     * them without renumbering the when branches would store values in the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "Name",
        "LocalizedNameKey",
        "Value",
        "Category",
        "LocalizedCategoryKey",
        "Enabled"
    )

    /**
     * This adapter handles Name and Value, which are typed as non-null. A JSON null still comes
     * back as null, and fromJson turns that into a JsonDataException.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * LocalizedNameKey, Category and LocalizedCategoryKey share this adapter, and a null for any
     * of them is kept as null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "localizedNameKey")

    /**
     * javaObjectType requests the boxed Boolean, so an explicit null for Enabled can be held.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "enabled")

    override fun toString(): String =
        "GeneratedJsonAdapter(RpcDevicePropertyAvailableValue)"

    override fun fromJson(
        reader: JsonReader
    ): RpcDevicePropertyAvailableValue {
        // Every field starts as null so that a key missing from the input can be detected at the
        // end; if a key appears twice, the later value wins.
        var name: String? = null
        var localizedNameKey: String? = null
        var value_: String? = null
        var category: String? = null
        var localizedCategoryKey: String? = null
        var enabled: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Returns the key's position in options, or -1 for an unlisted name; for example,
            // "Category" gives 3.
            when (reader.selectName(this.options)) {
                0 ->
                    name = this.stringAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'name' was null at " + reader.path)
                1 ->
                    localizedNameKey = this.nullableStringAdapter.fromJson(reader)
                2 ->
                    value_ = this.stringAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'value_' was null at " + reader.path)
                3 ->
                    category = this.nullableStringAdapter.fromJson(reader)
                4 ->
                    localizedCategoryKey = this.nullableStringAdapter.fromJson(reader)
                5 ->
                    enabled = this.nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue also consumes a nested object or array, so unexpected extra keys
                    // do not break reading.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The required checks run only after the whole object has been consumed; for example,
        // {"Value":"1"} throws "Required property 'name' missing".
        return RpcDevicePropertyAvailableValue(
            name = name ?: throw JsonDataException("Required property 'name' missing at " + reader.path),
            localizedNameKey = localizedNameKey,
            value = value_ ?: throw JsonDataException("Required property 'value_' missing at " + reader.path),
            category = category,
            localizedCategoryKey = localizedCategoryKey,
            enabled = enabled
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: RpcDevicePropertyAvailableValue?
    ) {
        // Writing null is refused here; a caller that needs to write null must use the adapter's
        // nullSafe() wrapper.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Name")
        this.stringAdapter.toJson(writer, value.name)
        writer.name("LocalizedNameKey")
        this.nullableStringAdapter.toJson(writer, value.localizedNameKey)
        writer.name("Value")
        this.stringAdapter.toJson(writer, value.value)
        writer.name("Category")
        this.nullableStringAdapter.toJson(writer, value.category)
        writer.name("LocalizedCategoryKey")
        this.nullableStringAdapter.toJson(writer, value.localizedCategoryKey)
        writer.name("Enabled")
        this.nullableBooleanAdapter.toJson(writer, value.enabled)
        writer.endObject()
    }
}
