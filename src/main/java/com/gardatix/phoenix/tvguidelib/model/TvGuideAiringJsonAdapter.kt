/*
 * Converts TvGuideAiring objects to and from a JSON object with eight named members. fromJson
 * matches each member name against a fixed options table and reads its value through one of two
 * shared delegate adapters taken from the Moshi instance. It builds the object only after the
 * whole JSON object has been consumed. Every field is required and non-null, so a JSON null fails
 * as soon as it is read, and a missing member fails after the closing brace. toJson writes the
 * same eight names in a fixed order and throws on a null value instead of writing JSON null.
 */
package com.gardatix.phoenix.tvguidelib.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * JSON adapter for [TvGuideAiring]
 *
 */
class TvGuideAiringJsonAdapter(moshi: Moshi) : JsonAdapter<TvGuideAiring>() {

    /**
     * Positions in this list are the indexes selectName returns, so the when branches 0 to 7 in
     * fromJson must stay in this same order; reordering or renaming an entry changes which local
     * variable receives which value.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "contentId",
        "contentTitle",
        "startTime",
        "endTime",
        "imagePath",
        "title",
        "type"
    )

    /**
     * One delegate reads and writes both Long fields, id and contentId.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.java,
        emptySet(), "id"
    )

    /**
     * Shared by all six String fields, not only contentTitle.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "contentTitle"
    )

    /**
     * Locals start as null so the method can tell a missing member from one that was read. Members
     * may arrive in any order, and a repeated member overwrites the earlier value.
     */
    override fun fromJson(reader: JsonReader): TvGuideAiring { //NOSONAR complexity - JSON mapping prevents breakdown
        var id: Long? = null
        var contentId: Long? = null
        var contentTitle: String? = null
        var startTime: String? = null
        var endTime: String? = null
        var imagePath: String? = null
        var title: String? = null
        var type: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName consumes a matching name and returns its index in options. For a name not
            // in the list it returns -1 without consuming it; for example {"id":5,"extra":true}
            // gives 0 for id, then -1 for extra.
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null fails here at once, with the path of that member, instead of
                    // being treated as missing.
                    id = longAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'id' was null at ${reader.path}")
                }
                1 -> {
                    contentId = longAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'contentId' was null at ${reader.path}")
                }
                2 -> {
                    contentTitle = stringAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'contentTitle' was null at ${reader.path}")
                }
                3 -> {
                    startTime = stringAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'startTime' was null at ${reader.path}")
                }
                4 -> {
                    endTime = stringAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'endTime' was null at ${reader.path}")
                }
                5 -> {
                    imagePath = stringAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'imagePath' was null at ${reader.path}")
                }
                6 -> {
                    title = stringAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'title' was null at ${reader.path}")
                }
                7 -> {
                    type = stringAdapter.fromJson(reader)
                        ?: throw JsonDataException("Non-null value 'type' was null at ${reader.path}")
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName must come first because selectName left the unmatched name unread.
                    // skipValue then discards the whole value, including any nested object or
                    // array.
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace. Construction comes only after this, so every member has been
        // read before a missing one is reported.
        reader.endObject()
        // Any local still null here means its member never appeared. For example, an object
        // without type fails on type even though the other seven parsed, and the message reports
        // the path after the object has closed.
        return TvGuideAiring(
            id = id ?: throw JsonDataException("Required property 'id' missing at ${reader.path}"),
            contentId = contentId
                ?: throw JsonDataException("Required property 'contentId' missing at ${reader.path}"),
            contentTitle = contentTitle
                ?: throw JsonDataException("Required property 'contentTitle' missing at ${reader.path}"),
            startTime = startTime
                ?: throw JsonDataException("Required property 'startTime' missing at ${reader.path}"),
            endTime = endTime ?: throw JsonDataException("Required property 'endTime' missing at ${reader.path}"),
            imagePath = imagePath
                ?: throw JsonDataException("Required property 'imagePath' missing at ${reader.path}"),
            title = title ?: throw JsonDataException("Required property 'title' missing at ${reader.path}"),
            type = type ?: throw JsonDataException("Required property 'type' missing at ${reader.path}")
        )
    }

    override fun toJson(writer: JsonWriter, value: TvGuideAiring?) {
        // This adapter does not accept null by itself; callers with nullable airings need the
        // nullSafe() wrapper, which writes JSON null in place of this method.
        if (value == null) {
            throw NullPointerException(
                "value was null! Wrap in .nullSafe() to write nullable values."
            )
        }
        // All eight names are always written, in the same order as the options table, because no
        // property is nullable.
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value.id)
        writer.name("contentId")
        longAdapter.toJson(writer, value.contentId)
        writer.name("contentTitle")
        stringAdapter.toJson(writer, value.contentTitle)
        writer.name("startTime")
        stringAdapter.toJson(writer, value.startTime)
        writer.name("endTime")
        stringAdapter.toJson(writer, value.endTime)
        writer.name("imagePath")
        stringAdapter.toJson(writer, value.imagePath)
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("type")
        stringAdapter.toJson(writer, value.type)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(TvGuideAiring)"
}
