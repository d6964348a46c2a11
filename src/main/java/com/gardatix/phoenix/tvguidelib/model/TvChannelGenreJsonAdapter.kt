/*
 * Converts TvChannelGenre to and from a JSON object with one string field, "name". fromJson
 * matches each key against a prebuilt option list, reads "name" with Moshi's String adapter and
 * skips every other key; toJson writes back only that one field.
 */
package com.gardatix.phoenix.tvguidelib.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * JSON adapter for [TvChannelGenre], in the form of the other generated adapters.
 */
class TvChannelGenreJsonAdapter(moshi: Moshi) : JsonAdapter<TvChannelGenre>() {

    private val options: JsonReader.Options = JsonReader.Options.of("name")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    override fun fromJson(reader: JsonReader): TvChannelGenre {
        var name: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives 0 for "name" and -1 for any other key, whose name and value are
            // both skipped, so unknown fields are tolerated.
            when (reader.selectName(options)) {
                0 -> name = stringAdapter.fromJson(reader)
                    ?: throw JsonDataException("Non-null value 'name' was null at ${reader.path}")
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing "name" key fails here with JsonDataException; if the key appears twice, the
        // last value read is kept.
        return TvChannelGenre(name = name ?: throw JsonDataException("Required property 'name' missing at ${reader.path}"))
    }

    override fun toJson(writer: JsonWriter, value: TvChannelGenre?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TvChannelGenre)"
}
