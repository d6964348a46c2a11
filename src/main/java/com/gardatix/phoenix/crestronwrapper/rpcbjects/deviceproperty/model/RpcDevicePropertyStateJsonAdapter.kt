/*
 * Converts RpcDevicePropertyState to and from a JSON object with Moshi, using PascalCase keys such
 * as "Key" and "IsEnabled". fromJson reads the object's fields in one pass and hands each name to
 * a typed delegate adapter through the options table. It gathers the values in local nullable
 * variables, then checks that the four required ones are present before building the object.
 * toJson writes the seven keys in a fixed order. Both directions share delegate adapters that are
 * fetched from the Moshi instance once, at construction.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.deviceproperty.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

internal class RpcDevicePropertyStateJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RpcDevicePropertyState>() {
    /**
     * Each name's position here is the branch number in fromJson's when, so reordering this list
     * without renumbering the branches would send values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Key", "Value",
            "IsEnabled", "IsValueAvailable", "Id", "ObjectClass", "MemberIds")

    /**
     * Serves both Key and Value, which must be non-null strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "key")

    /**
     * Serves both IsEnabled and IsValueAvailable.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "isEnabled")

    /**
     * Serves Id and ObjectClass, which may be absent or explicitly null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "id")

    /**
     * Built from a parameterized List<String> type because List::class.java alone would not carry
     * the element type.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
                    emptySet(), "memberIds")

    override fun fromJson(reader: JsonReader): RpcDevicePropertyState {
        // Every local starts as null, so after the loop a null required field means its key never
        // appeared.
        var key: String? = null
        var value_: String? = null
        var isEnabled: Boolean? = null
        var isValueAvailable: Boolean? = null
        var id: String? = null
        var objectClass: String? = null
        var memberIds: List<String>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the matching option's index, or -1 for any name not in the table.
            when (reader.selectName(options)) {
                -1 -> {
                    // The name and value of an unknown key are both skipped, so extra fields from
                    // the other side do not fail the parse.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    key = stringAdapter.fromJson(reader)
                    // An explicit JSON null for a required field fails at once, and reader.path
                    // points at the offending value.
                    if (key == null) {
                        throw JsonDataException("Non-null value 'key' was null at ${reader.path}")
                    }
                }
                1 -> {
                    value_ = stringAdapter.fromJson(reader)
                    if (value_ == null) {
                        throw JsonDataException("Non-null value 'value_' was null at " +
                                reader.path)
                    }
                }
                2 -> {
                    isEnabled = booleanAdapter.fromJson(reader)
                    if (isEnabled == null) {
                        throw JsonDataException("Non-null value 'isEnabled' was null at " +
                                reader.path)
                    }
                }
                3 -> {
                    isValueAvailable = booleanAdapter.fromJson(reader)
                    if (isValueAvailable == null) {
                        throw JsonDataException("Non-null value 'isValueAvailable' was null at " +
                                reader.path)
                    }
                }
                // Optional fields take null as given; if a key repeats, the later value overwrites
                // the earlier one, as with every branch.
                4 -> id = nullableStringAdapter.fromJson(reader)
                5 -> objectClass = nullableStringAdapter.fromJson(reader)
                6 -> memberIds = nullableListOfStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // The checks run in declaration order and stop at the first failure, so {"IsEnabled":true}
        // reports only that 'key' is missing.
        if (key == null) {
            throw JsonDataException("Required property 'key' missing at ${reader.path}")
        } else if (value_ == null) {
            throw JsonDataException("Required property 'value_' missing at ${reader.path}")
        } else if (isEnabled == null) {
            throw JsonDataException("Required property 'isEnabled' missing at ${reader.path}")
        } else if (isValueAvailable == null) {
            throw JsonDataException("Required property 'isValueAvailable' missing at ${reader.path}")
        }
        // After the checks, the four required variables are smart-cast to non-null types for the
        // constructor.
        return RpcDevicePropertyState(
                key,
                value_,
                isEnabled,
                isValueAvailable,
                id,
                objectClass,
                memberIds
        )
    }

    override fun toJson(writer: JsonWriter,
                        value: RpcDevicePropertyState?) {
        // A null instance is rejected rather than written as JSON null; a caller that needs null
        // output must wrap the adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        // Keys are written in the same order as the options table.
        writer.beginObject()
        writer.name("Key")
        stringAdapter.toJson(writer, value.key)
        writer.name("Value")
        stringAdapter.toJson(writer, value.value)
        writer.name("IsEnabled")
        booleanAdapter.toJson(writer, value.isEnabled)
        writer.name("IsValueAvailable")
        booleanAdapter.toJson(writer, value.isValueAvailable)
        writer.name("Id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("ObjectClass")
        nullableStringAdapter.toJson(writer, value.objectClass)
        writer.name("MemberIds")
        nullableListOfStringAdapter.toJson(writer, value.memberIds)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RpcDevicePropertyState)"
}
