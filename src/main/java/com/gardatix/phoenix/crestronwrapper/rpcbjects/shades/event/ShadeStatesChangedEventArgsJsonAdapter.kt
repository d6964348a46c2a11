/*
 * Reads and writes ShadeStatesChangedEventArgs as a JSON object with the single key ShadeStates,
 * passing the value to an RpcShadeStateList adapter taken from Moshi. fromJson scans every key,
 * keeps the last ShadeStates value and skips all others, then builds the event only after
 * endObject. toJson always writes exactly that one key.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.shades.event

import com.gardatix.phoenix.crestronwrapper.rpcbjects.shades.model.RpcShadeStateList
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

@Suppress(
    "DEPRECATION",
    "ClassName",
    "REDUNDANT_PROJECTION",
    "RedundantExplicitType",
    "LocalVariableName",
    "RedundantVisibilityModifier",
    "PARAMETER_NAME_CHANGED_ON_OVERRIDE",
    "UNNECESSARY_NOT_NULL_ASSERTION",
    "UNCHECKED_CAST",
    "RedundantExplicitType",
    "LocalVariableName",
    "RedundantVisibilityModifier"
)
class ShadeStatesChangedEventArgsJsonAdapter(moshi: Moshi) : JsonAdapter<ShadeStatesChangedEventArgs>() {


    private val options: JsonReader.Options = JsonReader.Options.of("ShadeStates")


    private val rpcShadeStateListAdapter: JsonAdapter<RpcShadeStateList> =
        moshi.adapter(RpcShadeStateList::class.java, emptySet(), "rpcShadeStateList")


    override fun fromJson(reader: JsonReader): ShadeStatesChangedEventArgs {
        // If this is still null after the loop, the key never appeared.
        var rpcShadeStateList : RpcShadeStateList? = null

        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails here, separately from the missing-key error thrown
                // when the result is built.
                0 -> rpcShadeStateList = rpcShadeStateListAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'rpcShadeStateList' was null at ${reader.path}")
                -1 -> {
                    // Any name other than ShadeStates (index -1) is dropped along with its value.
                    reader.skipName()
                    reader.skipValue()
                } else -> {

            }
            }
        }
        reader.endObject()
        return ShadeStatesChangedEventArgs(
            rpcShadeStateList = rpcShadeStateList?:throw JsonDataException("Required property 'rpcShadeStateList' missing at ${reader.path}")
        )
    }


    /**
     * Moshi APIs are inherently unsafe with nullability, relying on their callers to handle this.
     * Here, the APIs are used in ways that expose these unsafe parts publicly, making it the responsibility
     * of the adapter to force non-null values at the right times.
     */
    override fun toJson(writer: JsonWriter, value: ShadeStatesChangedEventArgs?) {
        // The parameter is nullable by signature only; callers that need null output wrap the
        // adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ShadeStates")
        rpcShadeStateListAdapter.toJson(writer,value!!.rpcShadeStateList)
        writer.endObject()

    }



    /**
     * Generated `toString()` representation
     */
    override fun toString(): String =
        buildString(61) {
            append("GeneratedJsonAdapter")
            append("(")
            append("ShadeStatesChangedEventArgs")
            append(")")
        }
}
