/*
 * Converts a keypad JSON object with optional NumericButtons, FunctionButtons and Indicators
 * arrays to and from RpcSecuritySystemKeypad. Each array goes through a list adapter obtained from
 * Moshi for the matching element type, and that list adapter uses the element's own adapter, such
 * as the indicator adapter for Indicators entries. Unlike the indicator adapters, no key here is
 * required. A missing or null array never makes fromJson throw; it just leaves that property null.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.security.model.keypad

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RpcSecuritySystemKeypadJsonAdapter(moshi: Moshi) : JsonAdapter<RpcSecuritySystemKeypad>() {

    private val options: JsonReader.Options = JsonReader.Options.of("NumericButtons", "FunctionButtons", "Indicators")

    /**
     * Types.newParameterizedType builds the List-of-element type at runtime, because a plain List
     * class carries no element type for Moshi to choose an element adapter from.
     */
    private val nullableListOfRpcSecuritySystemKeypadNumericButtonAdapter: JsonAdapter<List<RpcSecuritySystemKeypadNumericButton>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, RpcSecuritySystemKeypadNumericButton::class.java), emptySet(), "numericButtons")
    private val nullableListOfRpcSecuritySystemKeypadFunctionButtonAdapter: JsonAdapter<List<RpcSecuritySystemKeypadFunctionButton>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, RpcSecuritySystemKeypadFunctionButton::class.java), emptySet(), "functionButtons")
    private val nullableListOfRpcSecuritySystemKeypadIndicatorAdapter: JsonAdapter<List<RpcSecuritySystemKeypadIndicator>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, RpcSecuritySystemKeypadIndicator::class.java), emptySet(), "indicators")

    override fun fromJson(reader: JsonReader): RpcSecuritySystemKeypad {
        var numericButtons: List<RpcSecuritySystemKeypadNumericButton>? = null
        var functionButtons: List<RpcSecuritySystemKeypadFunctionButton>? = null
        var indicators: List<RpcSecuritySystemKeypadIndicator>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // There is no null check here, so both an absent key and a JSON null leave the
                // list null, while [] gives an empty list. For example, {"Indicators":[]} yields
                // null, null and an empty list.
                0 -> numericButtons = nullableListOfRpcSecuritySystemKeypadNumericButtonAdapter.fromJson(reader)
                1 -> functionButtons = nullableListOfRpcSecuritySystemKeypadFunctionButtonAdapter.fromJson(reader)
                2 -> indicators = nullableListOfRpcSecuritySystemKeypadIndicatorAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RpcSecuritySystemKeypad(
                numericButtons = numericButtons,
                functionButtons = functionButtons,
                indicators = indicators
        )
    }

    override fun toJson(writer: JsonWriter, value: RpcSecuritySystemKeypad?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("NumericButtons")
        // Null lists are handed to the list adapters as they are, so the output keeps null
        // distinct from an empty array.
        nullableListOfRpcSecuritySystemKeypadNumericButtonAdapter.toJson(writer, value.numericButtons)
        writer.name("FunctionButtons")
        nullableListOfRpcSecuritySystemKeypadFunctionButtonAdapter.toJson(writer, value.functionButtons)
        writer.name("Indicators")
        nullableListOfRpcSecuritySystemKeypadIndicatorAdapter.toJson(writer, value.indicators)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${RpcSecuritySystemKeypad::class.java.simpleName})"
}
