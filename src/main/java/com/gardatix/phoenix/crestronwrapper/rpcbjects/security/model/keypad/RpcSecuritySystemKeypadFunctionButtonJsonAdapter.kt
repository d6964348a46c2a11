/*
 * Converts RpcSecuritySystemKeypadFunctionButton to and from a JSON object with the keys
 * FunctionType, FunctionId, Icon and Label. The constructor takes one delegate adapter per
 * property type from the given Moshi, and both directions pass each value through its delegate.
 * Reading accepts the keys in any order and builds the object only after endObject. A null or
 * absent property aborts with JsonDataException.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.security.model.keypad

import com.gardatix.phoenix.crestronwrapper.rpcbjects.security.model.RpcSecuritySystemButtonIcon
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RpcSecuritySystemKeypadFunctionButtonJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RpcSecuritySystemKeypadFunctionButton>() {
    /**
     * selectName returns the index of a matched name in this list, so the branches 0 to 3 in
     * fromJson must keep this order.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("FunctionType", "FunctionId", "Icon", "Label")

    private val rpcSecuritySystemKeypadFunctionTypeAdapter:
            JsonAdapter<RpcSecuritySystemKeypadFunctionType> =
        moshi.adapter(
            RpcSecuritySystemKeypadFunctionType::class.java,
            emptySet(),
            "functionType"
        )

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "functionId")

    private val rpcSecuritySystemButtonIconAdapter: JsonAdapter<RpcSecuritySystemButtonIcon> =
        moshi.adapter(
            RpcSecuritySystemButtonIcon::class.java,
            emptySet(),
            "icon"
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "label")

    override fun fromJson(reader: JsonReader): RpcSecuritySystemKeypadFunctionButton {
        // Each value starts as null, so after the loop a null means the key never appeared. A key
        // given twice keeps its last value.
        var functionType: RpcSecuritySystemKeypadFunctionType? = null
        var functionId: Int? = null
        var icon: RpcSecuritySystemButtonIcon? = null
        var label: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    functionType = rpcSecuritySystemKeypadFunctionTypeAdapter.fromJson(reader)
                    // An explicit JSON null is rejected at once, reporting the reader's path at
                    // that value, rather than being treated as absent.
                    if (functionType == null) {
                        throw JsonDataException(
                            "Non-null value 'functionType' was null at ${reader.path}"
                        )
                    }
                }
                1 -> {
                    functionId = intAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'functionId' was null at ${reader.path}"
                    )
                }
                2 -> {
                    icon = rpcSecuritySystemButtonIconAdapter.fromJson(reader)
                    if (icon == null) {
                        throw JsonDataException(
                            "Non-null value 'icon' was null at ${reader.path}"
                        )
                    }
                }
                3 -> {
                    label = stringAdapter.fromJson(reader)
                    if (label == null) {
                        throw JsonDataException(
                            "Non-null value 'label' was null at ${reader.path}"
                        )
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // selectName leaves an unmatched name unconsumed, which is why skipName comes
                    // first. skipValue then drops the whole value, nested objects and arrays
                    // included, so the loop resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        // Missing keys are checked only after the object is closed, so the reported path is the
        // object's. The first absent property in the order functionType, functionId, icon, label
        // is the one named.
        reader.endObject()
        if (functionType == null) {
            throw JsonDataException("Required property 'functionType' missing at ${reader.path}")
        }
        // For example, {"FunctionType":"Custom","FunctionId":3,"Label":"A"} passes the
        // functionType and functionId checks and then throws for icon, so label is never checked.
        return RpcSecuritySystemKeypadFunctionButton(
            functionType = functionType,
            functionId = functionId
                ?: throw JsonDataException(
                    "Required property 'functionId' missing at ${reader.path}"
                ),
            icon = icon ?: throw JsonDataException(
                "Required property 'icon' missing at ${reader.path}"
            ),
            label = label ?: throw JsonDataException(
                "Required property 'label' missing at ${reader.path}"
            )
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: RpcSecuritySystemKeypadFunctionButton?
    ) {
        // A null value throws instead of writing JSON null. Moshi's nullSafe() wrapper writes the
        // null itself and calls this method only for non-null values.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("FunctionType")
        rpcSecuritySystemKeypadFunctionTypeAdapter.toJson(writer, value.functionType)
        writer.name("FunctionId")
        intAdapter.toJson(writer, value.functionId)
        writer.name("Icon")
        rpcSecuritySystemButtonIconAdapter.toJson(writer, value.icon)
        writer.name("Label")
        stringAdapter.toJson(writer, value.label)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RpcSecuritySystemKeypadFunctionButton)"
}
