/*
 * Converts between JSON and RpcShadeStateList for Moshi. It reads the two known keys into nullable
 * locals, skips any others, and checks the required revision stamp only after the object ends.
 * Each list element is handed to whatever adapter the Moshi instance returns for RpcShadeState.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.shades.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RpcShadeStateListJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RpcShadeStateList>() {
    private val options: JsonReader.Options = JsonReader.Options.of("ShadeStates",
            "ShadeStateRevstamp")

    /**
     * A JSON null or absent ShadeStates yields a null list, not an empty one.
     */
    private val nullableListOfRpcShadeStateAdapter: JsonAdapter<List<RpcShadeState>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, RpcShadeState::class.java),
            emptySet(), "shadeStates")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "shadeStateRevstamp")

    override fun fromJson(reader: JsonReader): RpcShadeStateList {
        var shadeStates: List<RpcShadeState>? = null
        var shadeStateRevstamp: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> shadeStates = nullableListOfRpcShadeStateAdapter.fromJson(reader)
                // Example: {"ShadeStates":null,"ShadeStateRevstamp":7} gives a null list and stamp
                // 7; a null stamp throws here.
                1 -> shadeStateRevstamp = longAdapter.fromJson(reader) ?: throw JsonDataException(
                        "Non-null value 'shadeStateRevstamp' was null at " + reader.path)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing ShadeStateRevstamp throws even when ShadeStates was read successfully.
        return RpcShadeStateList(
                shadeStates = shadeStates,
                shadeStateRevstamp = shadeStateRevstamp ?: throw JsonDataException(
                        "Required property 'shadeStateRevstamp' missing at " + reader.path)
        )
    }

    /**
     * Writes both keys in fixed order; a null ShadeStates is passed to the list adapter, so
     * whether its key appears depends on the writer's null handling.
     */
    override fun toJson(writer: JsonWriter, value: RpcShadeStateList?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ShadeStates")
        nullableListOfRpcShadeStateAdapter.toJson(writer, value.shadeStates)
        writer.name("ShadeStateRevstamp")
        longAdapter.toJson(writer, value.shadeStateRevstamp)
        writer.endObject()
    }

    /**
     * Label only; it has no effect on conversion.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("RpcShadeStateList").append(')')
    }
}
