/*
 * Converts RpcTitle to and from a JSON object with the single key "Title", using the Moshi String
 * adapter for the value.
 */
package com.gardatix.phoenix.crestronwrapper.rpcbjects.media.v1.menu.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class RpcTitleJsonAdapter(moshi: Moshi) : JsonAdapter<RpcTitle>() {
    private val options: JsonReader.Options = JsonReader.Options.of("Title")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
            "title")

    override fun toString(): String = "GeneratedJsonAdapter(RpcTitle)"

    override fun fromJson(reader: JsonReader): RpcTitle {
        // If "Title" is absent, the title stays null; if it repeats, the later value replaces the
        // earlier one.
        var title: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> title = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unmatched keys are skipped with their values, so the loop always lands on
                    // the next key or the end of the object.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RpcTitle(
                title = title
        )
    }

    override fun toJson(writer: JsonWriter, value: RpcTitle?) {
        // A null RpcTitle is rejected instead of written; wrap the adapter with nullSafe() to
        // permit it.
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.endObject()
    }
}
