/*
 * Converts RpcPropertiesSupported to and from a JSON object whose "PropertiesSupported" key holds
 * an array of strings. fromJson walks the object's keys, hands the array to a list adapter
 * obtained from Moshi, skips unrelated keys, and wraps the list or null in the model. toJson
 * writes the key and passes the list back through the same adapter.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.mediaplayer.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RpcPropertiesSupportedJsonAdapter(moshi: Moshi) : JsonAdapter<RpcPropertiesSupported>() {
    private val options: JsonReader.Options = JsonReader.Options.of("PropertiesSupported")

    /**
     * A parameterized List<String> type is built because the raw List class alone would not tell
     * Moshi the element type.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "propertiesSupported")

    override fun fromJson(reader: JsonReader): RpcPropertiesSupported {
        var propertiesSupported: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> propertiesSupported = nullableListOfStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // {"PropertiesSupported":["a","b"]} gives a two-item list, and {} gives null.
        return RpcPropertiesSupported(propertiesSupported)
    }

    override fun toJson(writer: JsonWriter, value: RpcPropertiesSupported?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("PropertiesSupported")
        nullableListOfStringAdapter.toJson(writer, value.propertiesSupported)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RpcPropertiesSupported)"
}
