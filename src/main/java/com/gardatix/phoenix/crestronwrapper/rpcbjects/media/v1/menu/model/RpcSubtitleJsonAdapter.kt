/*
 * Converts RpcSubtitle to and from a JSON object with the single key "Subtitle", using the Moshi
 * String adapter for the value.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RpcSubtitleJsonAdapter(moshi: Moshi) : JsonAdapter<RpcSubtitle>() {
    private val options: JsonReader.Options = JsonReader.Options.of("Subtitle")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "subtitle")

    override fun toString(): String = "GeneratedJsonAdapter(RpcSubtitle)"

    override fun fromJson(reader: JsonReader): RpcSubtitle {
        // If "Subtitle" is missing, the result has a null subtitle; if it repeats, the last value
        // wins.
        var subtitle: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> subtitle = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown keys are skipped along with their values. For example,
                    // {"X":{"a":1},"Subtitle":"s"} still yields subtitle "s".
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RpcSubtitle(
                subtitle = subtitle
        )
    }

    override fun toJson(writer: JsonWriter, value: RpcSubtitle?) {
        // Passing null throws; use nullSafe() to allow a null RpcSubtitle.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Subtitle")
        nullableStringAdapter.toJson(writer, value.subtitle)
        writer.endObject()
    }
}
