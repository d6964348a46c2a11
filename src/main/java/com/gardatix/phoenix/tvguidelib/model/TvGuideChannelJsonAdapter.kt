/*
 * Converts TvGuideChannel objects to and from JSON with Moshi. The adapter for each field type is
 * fetched from the Moshi instance once, at construction, and both directions reuse it. fromJson
 * matches each key against a fixed name table and holds the values in nullable locals. After the
 * object closes, it rejects any missing required field and then builds the channel. toJson writes
 * all nine keys in one fixed order, including logoUrl and genres when they are null.
 */
package com.gardatix.phoenix.tvguidelib.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class TvGuideChannelJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TvGuideChannel>() {
    /**
     * selectName returns the position of a key in this table, so the when branches 0 to 8 in
     * fromJson depend on this exact order. Reordering or inserting a name shifts every later
     * branch.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("channelId", "name",
            "fullName", "source", "type", "number", "logoUrl", "isHd", "genres")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
            "channelId")

    /**
     * This one string adapter serves name, fullName, source, type and number. The string passed
     * here does not decide which key is read.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "name")

    /**
     * It has the same element type as stringAdapter. The difference is at the call sites: a null
     * from this adapter is stored, not rejected.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
            emptySet(), "logoUrl")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "isHd")

    /**
     * A JSON null or an absent genres key leaves genres null instead of failing.
     */
    private val nullableListOfTvChannelGenreAdapter: JsonAdapter<List<TvChannelGenre>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, TvChannelGenre::class.java),
            emptySet(), "genres")

    /**
     * Example: for {"channelId":7,"name":"A","extra":1,...} the extra key maps to -1 and is
     * skipped. A name that is present but null throws the "was null" error at once, while a
     * missing name throws "missing" only after the loop. A key that appears twice keeps its last
     * value.
     */
    override fun fromJson(reader: JsonReader): TvGuideChannel {
        var channelId: Long? = null
        var name: String? = null
        var fullName: String? = null
        var source: String? = null
        var type: String? = null
        var number: String? = null
        var logoUrl: String? = null
        var isHd: Boolean? = null
        var genres: List<TvChannelGenre>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    channelId = longAdapter.fromJson(reader) ?: throw JsonDataException(
                            "Non-null value 'channelId' was null at ${reader.path}")
                }
                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                            "Non-null value 'name' was null at ${reader.path}")
                }
                2 -> {
                    fullName = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                            "Non-null value 'fullName' was null at ${reader.path}")
                }
                3 -> {
                    source = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                            "Non-null value 'source' was null at ${reader.path}")
                }
                4 -> {
                    type = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                            "Non-null value 'type' was null at ${reader.path}")
                }
                5 -> {
                    number = stringAdapter.fromJson(reader) ?: throw JsonDataException(
                            "Non-null value 'number' was null at ${reader.path}")
                }
                6 -> {
                    logoUrl = nullableStringAdapter.fromJson(reader)
                }
                7 -> {
                    isHd = booleanAdapter.fromJson(reader) ?: throw JsonDataException(
                            "Non-null value 'isHd' was null at ${reader.path}")
                }
                8 -> {
                    genres = nullableListOfTvChannelGenreAdapter.fromJson(reader)
                }
                -1 -> {
                    // After a -1 match the name has not been consumed yet, so it is skipped before
                    // its value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The checks run in this order, so when several fields are missing, only the first one in
        // this order is reported. logoUrl and genres are not checked.
        if (channelId == null) {
            throw JsonDataException("Required property 'channelId' missing at ${reader.path}")
        }
        if (name == null) {
            throw JsonDataException("Required property 'name' missing at ${reader.path}")
        }

        if (fullName == null) {
            throw JsonDataException("Required property 'fullName' missing at ${reader.path}")
        }

        if (source == null) {
            throw JsonDataException("Required property 'source' missing at ${reader.path}")
        }

        if (type == null) {
            throw JsonDataException("Required property 'type' missing at ${reader.path}")
        }

        if (number == null) {
            throw JsonDataException("Required property 'number' missing at ${reader.path}")
        }

        if (isHd == null) {
            throw JsonDataException("Required property 'isHd' missing at ${reader.path}")
        }

        return TvGuideChannel(
                channelId = channelId,
                name = name,
                fullName = fullName,
                source = source,
                type = type,
                number = number,
                logoUrl = logoUrl,
                isHd = isHd,
                genres = genres
        )
    }

    /**
     * A null channel throws instead of writing JSON null, so callers that need null must use the
     * nullSafe wrapper named in the message.
     */
    override fun toJson(writer: JsonWriter, value: TvGuideChannel?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.beginObject()
        writer.name("channelId")
        longAdapter.toJson(writer, value.channelId)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("fullName")
        stringAdapter.toJson(writer, value.fullName)
        writer.name("source")
        stringAdapter.toJson(writer, value.source)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.name("number")
        stringAdapter.toJson(writer, value.number)
        writer.name("logoUrl")
        nullableStringAdapter.toJson(writer, value.logoUrl)
        writer.name("isHd")
        booleanAdapter.toJson(writer, value.isHd)
        writer.name("genres")
        nullableListOfTvChannelGenreAdapter.toJson(writer, value.genres)
        writer.endObject()
    }

    /**
     * The number is only an initial buffer size, and the result is
     * GeneratedJsonAdapter(TvGuideChannel).
     */
    override fun toString(): String = buildString(39) { append("GeneratedJsonAdapter(").append("TvGuideChannel").append(')') }
}
