/*
 * Converts between the shade-list JSON object and RpcShadeList in the same key-by-key way. Only
 * ShadeListRevstamp is mandatory, while Shades may be absent or null. Each element of the list is
 * handled by whatever adapter this Moshi instance resolves for RpcShade.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.shades.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RpcShadeListJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RpcShadeList>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("Shades", "ShadeListRevstamp")

    /**
     * The element type is RpcShade, so a malformed shade inside the array makes the whole list
     * fail to read.
     */
    private val nullableListOfRpcShadeAdapter: JsonAdapter<List<RpcShade>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, RpcShade::class.java),
            emptySet(), "shades")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "shadeListRevstamp")

    override fun fromJson(reader: JsonReader): RpcShadeList {
        var shades: List<RpcShade>? = null
        var shadeListRevstamp: Long? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                0 -> shades = this.nullableListOfRpcShadeAdapter.fromJson(reader)
                // A null stamp throws here, while a missing stamp is caught only after the object
                // closes.
                1 -> shadeListRevstamp = this.longAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'shadeListRevstamp' was null at ${reader.path}")
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Shades passes through as read, so an absent key and "Shades": null both yield null
        // rather than an empty list.
        return RpcShadeList(
            shades = shades,
            shadeListRevstamp = shadeListRevstamp ?: throw JsonDataException("Required property 'shadeListRevstamp' missing at ${reader.path}"))
    }

    override fun toJson(writer: JsonWriter, value: RpcShadeList?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Shades")
        this.nullableListOfRpcShadeAdapter.toJson(writer, value.shades)
        writer.name("ShadeListRevstamp")
        this.longAdapter.toJson(writer, value.shadeListRevstamp)
        writer.endObject()
    }

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("RpcShadeList").append(')')
    }
}
