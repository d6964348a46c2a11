/*
 * Converts keypad indicator records between JSON objects with keys Id, Label and Color and
 * RpcSecuritySystemKeypadIndicator values. fromJson walks the object once, matching each key
 * against the prepared options and keeping the last value seen for each key. It builds the
 * indicator only after the object closes, so a missing key is reported only at the end. toJson
 * writes the three keys in a fixed order, using the same int and string adapters that reading
 * uses.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.security.model.keypad

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RpcSecuritySystemKeypadIndicatorJsonAdapter(moshi: Moshi) : JsonAdapter<RpcSecuritySystemKeypadIndicator>() {

    private val options: JsonReader.Options = JsonReader.Options.of("Id", "Label", "Color")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "id")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "label")

    override fun fromJson(reader: JsonReader): RpcSecuritySystemKeypadIndicator {
        var id: Int? = null
        var label: String? = null
        var color: Int? = null

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the key's index in options, or -1 for any other key. For
            // {"Id":3,"Label":"Ready","Color":5,"Extra":1} the steps are 0, 1, 2, -1, and Extra is
            // dropped.
            when (reader.selectName(options)) {
                // An explicit JSON null fails here at once, while an absent key fails later in the
                // constructor call.
                0 -> id = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'id' was null at ${reader.path}")
                1 -> label = stringAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'label' was null at ${reader.path}")
                2 -> color = intAdapter.fromJson(reader) ?: throw JsonDataException("Non-null value 'color' was null at ${reader.path}")
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RpcSecuritySystemKeypadIndicator(
                id = id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
                label = label ?: throw JsonDataException("Required property 'label' missing at ${reader.path}"),
                color = color ?: throw JsonDataException("Required property 'color' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: RpcSecuritySystemKeypadIndicator?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("Id")
        intAdapter.toJson(writer, value.id)
        writer.name("Label")
        stringAdapter.toJson(writer, value.label)
        writer.name("Color")
        intAdapter.toJson(writer, value.color)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(${RpcSecuritySystemKeypadIndicator::class.java.simpleName})"
}
