/*
 * Converts TvGuideAiringList to and from a JSON object that holds a channelId string and an
 * airings array. The array is handled by the adapter Moshi resolves for List<TvGuideAiring>, so
 * this class only checks the two top-level members. Both members are required and non-null,
 * unknown members are skipped, and a null value passed to toJson throws instead of writing JSON
 * null.
 */
package com.gardatix.phoenix.tvguidelib.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * JSON adapter for [TvGuideAiringList]
 *
 */
class TvGuideAiringListJsonAdapter(moshi: Moshi) : JsonAdapter<TvGuideAiringList>() {

    /**
     * Index 0 maps to channelId and index 1 to airings in the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("channelId", "airings")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "channelId"
    )

    /**
     * Built from a parameterized List type, so that Moshi resolves an adapter for the list
     * together with its TvGuideAiring element type rather than for a raw List.
     */
    private val listOfTvGuideAiringAdapter: JsonAdapter<List<TvGuideAiring>> = moshi.adapter(
        Types.newParameterizedType(
            List::class.java,
            TvGuideAiring::class.java
        ),
        emptySet(),
        "airings"
    )

    override fun fromJson(reader: JsonReader): TvGuideAiringList {
        var channelId: String? = null
        var airings: List<TvGuideAiring>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    channelId = stringAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'channelId' was null at ${reader.path}")
                }
                1 -> {
                    // An empty array is accepted and gives an empty list; only a null value or a
                    // missing member fails.
                    airings = listOfTvGuideAiringAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'airings' was null at ${reader.path}")
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Any name not in options is skipped together with its whole value.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Throws if either member never appeared, and reports the path after the closing brace.
        return TvGuideAiringList(
            channelId = channelId
                ?: throw JsonDataException("Required property 'channelId' missing at ${reader.path}"),
            airings = airings ?: throw JsonDataException("Required property 'airings' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: TvGuideAiringList?) {
        if (value == null) {
            throw NullPointerException(
                "value was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        // channelId is written before airings, the same order as in options.
        writer.beginObject()
        writer.name("channelId")
        stringAdapter.toJson(writer, value.channelId)
        writer.name("airings")
        listOfTvGuideAiringAdapter.toJson(writer, value.airings)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TvGuideAiringList)"
}
